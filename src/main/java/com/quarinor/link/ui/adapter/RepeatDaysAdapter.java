/*
 * Shows a list of strings, each row with a text and an icon that is drawn as selected only for the
 * row at selectedPosition. setData replaces the strings and setSelectedPosition moves the
 * selection, but neither refreshes the list, so callers notify afterwards. Row subviews are cached
 * per row through a SparseArray kept in the row's tag.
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

public class RepeatDaysAdapter extends BaseAdapter {
    private List<String> items;
    private Context mContext;
    /**
     * Defaults to 0, so the first row shows the selected icon until another position is set.
     */
    private int selectedPosition;

    /**
     * constructor
     */
    public RepeatDaysAdapter(Context context) {
        this.mContext = context;
        items = new ArrayList<>();
    }

    /**
     * Copies the given strings into the owned list and expects a non-null list.
     */
    public void setData(List<String> repeatList) {
        items.clear();
        items.addAll(repeatList);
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.alarm_reminder_item, parent, false);
        }

        ImageView imageView = RepeatViewCache.findView(convertView, R.id.reminder_image_view);
        TextView textView = RepeatViewCache.findView(convertView, R.id.reminder_text_view);

        textView.setText(items.get(position));
        // Both branches set a background, so a recycled row never keeps the previous row's icon.
        if (position == selectedPosition) {
            imageView.setBackground(mContext.getResources().getDrawable(R.drawable.device_alarmset_icon_repeat_sel));
        } else {
            imageView.setBackground(mContext.getResources().getDrawable(R.drawable.device_alarmset_icon_repeat_nor));
        }

        return convertView;
    }

    public void setSelectedPosition(int mSelectedPosition) {
        this.selectedPosition = mSelectedPosition;
    }

    /**
     * Keeps a SparseArray of child views in the row's tag, keyed by id, so each id is looked up
     * with findViewById once per row.
     */
    private static class RepeatViewCache {
        public static <T extends View> T findView(View view, int id) {
            SparseArray<View> cache = (SparseArray<View>) view.getTag();
            if (cache == null) {
                cache = new SparseArray<View>();
                view.setTag(cache);
            }

            View resultView = cache.get(id);
            if (resultView == null) {
                resultView = view.findViewById(id);
                cache.put(id, resultView);
            }
            return (T) resultView;
        }
    }
}
