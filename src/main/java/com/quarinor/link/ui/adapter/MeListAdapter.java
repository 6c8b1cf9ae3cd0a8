/*
 * Fills a menu list from parallel arrays of labels and icon resources, one row per label. The row
 * whose label matches the check_update string shows an unread marker when DataRepository reports a
 * new version, and every other row hides the marker. Child views are found once per inflated row
 * and kept in a ViewHolder stored in the row's tag.
 */
package com.quarinor.link.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;

/**
 * 我的界面listview列表adapter
 */

public class MeListAdapter extends ArrayAdapter<String> {
    private String[] labels;
    private int[] icons;
    private Context mContext;
    /**
     * Taken once when the adapter is created, and queried by getView each time the update row is
     * bound.
     */
    private DataRepository mDataRepository = DataRepository.peekInstance();

    public MeListAdapter(Context context, int resource,
                         String[] labels, int[] icons) {
        super(context, resource, labels);
        this.mContext = context;
        this.labels = labels;
        this.icons = icons;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_me_list,
                    parent, false);
            viewHolder.icon = ((ImageView) convertView.findViewById(R.id.item_icon));
            viewHolder.title = ((TextView) convertView.findViewById(R.id.item_me_title));
            viewHolder.arrow = ((ImageView) convertView.findViewById(R.id.arrow));
            viewHolder.unread = ((ImageView) convertView.findViewById(R.id.unread));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // icons must be at least as long as labels, because both arrays are indexed by the same
        // position.
        viewHolder.icon.setImageResource(icons[position]);
        viewHolder.title.setText(labels[position]);
        // Matched by the displayed text, so the update row is found by its localized label rather
        // than by its position.
        if (labels[position].equals(mContext.getString(R.string.check_update))) {
            if (mDataRepository.isNewVersion()) {
                viewHolder.unread.setVisibility(View.VISIBLE);
            } else {
                viewHolder.unread.setVisibility(View.GONE);
            }
        } else {
            // Hidden explicitly so that a recycled row which showed the marker does not keep it.
            viewHolder.unread.setVisibility(View.GONE);
        }
        return convertView;
    }

    private static class ViewHolder {
        ImageView icon;
        TextView title;
        ImageView arrow;
        ImageView unread;
    }
}
