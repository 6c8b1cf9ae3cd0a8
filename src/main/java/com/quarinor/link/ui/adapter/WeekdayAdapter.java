/*
 * Shows the seven weekdays, each with a checked or unchecked icon, and keeps their on/off states
 * in a boolean array. toggleWeekday flips one state. getWeekdayStates returns the same array the
 * caller passed in, so flips are also visible through the caller's reference. Child views are
 * found through a per-row cache stored in the row's tag.
 */
package com.quarinor.link.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinor.link.R;

public class WeekdayAdapter extends BaseAdapter {

    private Context mContext;
    private String[] weekdays;
    private boolean[] weekdayStates;

    public WeekdayAdapter(Context context, String[] weekdays, boolean[] weekdayStates) {
        this.mContext = context;
        // A null weekdayStates is rejected with a message. A null weekdays array instead fails
        // with a NullPointerException at the length check below.
        if (weekdayStates == null) {
            throw new NullPointerException("weekdayStates should not be null!");
        }
        // Both arrays must have exactly seven entries, and index 0 is the first row shown. A
        // length of 6 or 8 throws IndexOutOfBoundsException.
        if (weekdays.length != 7 || weekdayStates.length != 7) {
            throw new IndexOutOfBoundsException("the size of weekdays or weekdayStates should be 7!");
        }
        this.weekdays = weekdays;
        this.weekdayStates = weekdayStates;
    }

    @Override
    public int getCount() {
        return weekdays.length;
    }

    @Override
    public Object getItem(int position) {
        return weekdays[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.layout_item_weekday, viewGroup, false);
        }
        TextView weekdayTextView = ViewFinder.findView(convertView, R.id.customize_text_view);
        ImageView checkStateView = ViewFinder.findView(convertView, R.id.customize_icon_view);
        String weekday = weekdays[position];
        weekdayTextView.setText(weekday);
        // The state at the same index as the label picks the selected or normal icon.
        if (weekdayStates[position]) {
            checkStateView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.device_alarmset_customize_icon_sel));
        } else {
            checkStateView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.device_alarmset_customize_icon_nor));
        }

        return convertView;
    }

    /**
     * Caches child views per row in a SparseArray keyed by view id and kept as the row's tag. The
     * first lookup of an id calls findViewById, and later lookups reuse the result. Because this
     * cache owns the tag, nothing else may set one on these rows.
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

    /**
     * No redraw is requested here, so the icon changes only when the row is next bound. A position
     * outside 0..6 throws ArrayIndexOutOfBoundsException.
     */
    public void toggleWeekday(int position) {
        weekdayStates[position] = !weekdayStates[position];
    }

    public boolean[] getWeekdayStates() {
        return this.weekdayStates;
    }
}
