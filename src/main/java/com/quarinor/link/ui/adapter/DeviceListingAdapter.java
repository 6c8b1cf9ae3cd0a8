/*
 * Binds device state records to listing rows that show only a device image and a name, both chosen
 * by device type. setDevices copies the records into the adapter's own list and requests a redraw,
 * and getView reads that list by position. Bonded devices are drawn dimmed, with a
 * half-transparent image and a different name color. Child views come from ItemViewFinder, which
 * caches them in each row's tag.
 */
package com.quarinor.link.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinor.link.R;
import com.quarinor.link.data.remote.http.entry.DeviceStateInfo;
import com.quarinor.link.ui.device.DeviceResources;

import java.util.ArrayList;

/**
 * 设备列表显示的adapter
 */

public class DeviceListingAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<DeviceStateInfo> devices;

    public DeviceListingAdapter(Context context) {
        mContext = context;
        devices = new ArrayList<>();
    }

    /**
     * Copies into the owned list, so the caller can change its list afterwards without affecting
     * the rows.
     */
    public void setDevices(ArrayList<DeviceStateInfo> devices) {
        this.devices.clear();
        this.devices.addAll(devices);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list rather than a copy, so edits made through it change what
     * getView binds.
     */
    public ArrayList<DeviceStateInfo> getDevices() {
        return devices;
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_device_listing, viewGroup, false);
        }
        DeviceStateInfo deviceInfo = devices.get(position);
        int deviceType = deviceInfo.getDeviceType();
        ImageView deviceImageView = ItemViewFinder.findView(view, R.id.device_photo_view);
        TextView deviceNameView = ItemViewFinder.findView(view, R.id.device_name_view);
        deviceNameView.setText(DeviceResources.getDeviceNameRes(deviceType));
        // 设置相应设备图片
        Drawable deviceImgDrawable = DeviceResources.getAnalogDialDrawable(deviceType, mContext);
        deviceImageView.setBackground(deviceImgDrawable);
        // Both branches set the text color and the alpha, so a recycled row that was dimmed is
        // restored for an unbonded device.
        if (deviceInfo.isBond()) {
            deviceNameView.setTextColor(ContextCompat.getColor(mContext, R.color.device_bluetooth_unopened_title_bg));
            deviceImageView.setAlpha(0.5f);
        } else {
            deviceNameView.setTextColor(ContextCompat.getColor(mContext, R.color.device_setting_list_text));
            deviceImageView.setAlpha(1.0f);
        }
        return view;
    }

    /**
     * Uses the same tag-based cache as the display adapter. The first lookup of an id on a row
     * calls findViewById, and later lookups read the SparseArray stored as the row's tag.
     */
    private static class ItemViewFinder {
        public static <T extends View> T findView(View convertView, int id) {
            SparseArray<View> findViews = (SparseArray<View>) convertView.getTag();
            if (findViews == null) {
                findViews = new SparseArray<>();
                convertView.setTag(findViews);
            }
            View findView = findViews.get(id);
            if (findView == null) {
                findView = convertView.findViewById(id);
                findViews.put(id, findView);
            }
            return (T) findView;
        }
    }
}
