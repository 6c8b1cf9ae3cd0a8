/*
 * Supplies list rows that each show a text label and an icon, and one chosen position gets the
 * selected icon drawable while the others get the normal one. Rows are inflated once and then
 * reused. Child views are found through a small cache kept in each row's tag, so rebinding a
 * reused row skips findViewById. Callers replace the labels with setData and pick the highlighted
 * row with setSelectedPosition before the list redraws.
 */
package com.quarinor.link.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinor.link.R;

import java.util.ArrayList;
import java.util.List;

public class AlarmReminderAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> items;

    public AlarmReminderAdapter(Context context) {
        this.mContext = context;
        this.items = new ArrayList<>();
    }

    /**
     * Copies the incoming items into the adapter's own list, so later changes to the caller's list
     * do not show up here. A null argument fails at addAll.
     */
    public void setData(List<String> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setSelectedPosition(int location) {
        this.selectedPosition = location;
    }

    /**
     * Defaults to 0, so the first row is drawn as selected until setSelectedPosition is called.
     * Any value outside 0..getCount()-1 leaves every row unselected.
     */
    private int selectedPosition;

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.alarm_reminder_item, viewGroup, false);
        }
        ImageView iconView = ViewFinder.findView(convertView, R.id.reminder_image_view);
        TextView labelView = ViewFinder.findView(convertView, R.id.reminder_text_view);
        labelView.setText(items.get(position));
        if (position == selectedPosition) {
            iconView.setBackground(mContext.getResources().getDrawable(R.drawable.device_alarmset_icon_repeat_sel));
        } else {
            iconView.setBackground(mContext.getResources().getDrawable(R.drawable.device_alarmset_icon_repeat_nor));
        }

        return convertView;
    }

    /**
     * Caches child views per row in a SparseArray keyed by view id and stored as the row's tag.
     * The first lookup of an id calls findViewById, and later lookups return the cached view.
     * Because this cache owns the tag, nothing else may call setTag on these rows.
     */
    private static class ViewFinder {
        public static <T extends View> T findView(View root, int id) {
            @SuppressWarnings({"unchecked", "deprecation"})
            SparseArray<View> views = (SparseArray<View>) root.getTag();
            if (views == null) {
                views = new SparseArray<>();
                root.setTag(views);
            }

            View view = views.get(id);
            if (view == null) {
                view = root.findViewById(id);
                views.put(id, view);
            }

            @SuppressWarnings("unchecked")
            T result = (T) view;
            return result;
        }
    }
}
