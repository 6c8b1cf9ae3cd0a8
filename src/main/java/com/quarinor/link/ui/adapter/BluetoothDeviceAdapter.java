/*
 * Backs a list of Bluetooth devices with one row per device. Each row shows a shortened address, a
 * name chosen by the deviceType given at construction, and an icon that marks the single selected
 * row. setDevices replaces the contents and triggers a redraw. setSelectedPosition only records
 * the index, so the icon moves on the next getView, and getSelectedDevice reads back the device at
 * that index. Row subviews are looked up once per inflated row through an id cache kept in the
 * row's tag.
 */
package com.quarinor.link.ui.adapter;

import android.bluetooth.BluetoothDevice;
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
import com.quarinor.link.transaction.bluetooth.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class BluetoothDeviceAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Owned copy of the devices; setDevices refills it instead of keeping the caller's list.
     */
    private ArrayList<BluetoothDevice> devices;
    /**
     * -1 means no selection, and getSelectedDevice then returns null.
     */
    private int mSelectedPosition = -1;
    private int deviceType;

    public BluetoothDeviceAdapter(Context context, int deviceType) {
        this.mContext = context;
        this.devices = new ArrayList<>();
        this.deviceType = deviceType;
    }

    public void setDevices(List<BluetoothDevice> devices) {
        if (this.devices != null) {
            this.devices.clear();
            this.devices.addAll(devices);
            notifyDataSetChanged();
        }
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.layout_item_bluetooth_device, parent, false);
        }

        BluetoothDevice device = devices.get(position);
        TextView deviceNameView = DeviceViewCache.findView(convertView, R.id.device_name);
        TextView deviceMacView = DeviceViewCache.findView(convertView, R.id.device_mac_address);

        ImageView customizeIconView = DeviceViewCache.findView(convertView, R.id.customize_icon_view);
        // The address shown is what DeviceInfo.shortAddressOf returns for the raw device address.
        deviceMacView.setText(DeviceInfo.shortAddressOf(device.getAddress()));

        // Every row gets the same name, picked by deviceType: 0 uses the smart_band string
        // resource and 1 a fixed literal. For any other value the name view keeps the text it
        // already had.
        if (deviceType == 0) {
            deviceNameView.setText(mContext.getResources().getString(R.string.smart_band));
        } else if (deviceType == 1) {
            deviceNameView.setText("智能手表W2");
        }

        // Only the row at mSelectedPosition gets the _sel drawable and every other row is set back
        // to _nor, because recycled rows may carry the old background.
        if (position == mSelectedPosition) {
            customizeIconView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.device_alarmset_customize_icon_sel));
        } else {
            customizeIconView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.device_alarmset_customize_icon_nor));
        }

        return convertView;
    }


    /**
     * Does not call notifyDataSetChanged, so callers refresh the list to see the icon move.
     */
    public void setSelectedPosition(int position) {
        this.mSelectedPosition = position;
    }

    public BluetoothDevice getSelectedDevice() {
        return (devices.size() > 0 && mSelectedPosition != -1) ?
                devices.get(mSelectedPosition) : null;
    }


    /**
     * Caches child views in a SparseArray stored as the row view's tag, keyed by view id, so
     * findViewById runs once per id per row. It assumes nothing else uses that tag.
     */
    private static class DeviceViewCache {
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
