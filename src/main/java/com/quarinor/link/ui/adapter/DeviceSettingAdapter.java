/*
 * Feeds device-setting rows into a list view, each row an icon resource and title pair, and
 * decides for each row whether it is drawn as enabled. Position 0 is always drawn enabled and
 * carries the battery reading, and the last position can carry a new-firmware badge. Enabled flags
 * live in enabledItems and are rebuilt from powerEnabled and BluetoothConfig.checkVersion()
 * whenever setItems or setPowerEnabled runs. The firmware and battery setters only store display
 * state and call notifyDataSetChanged, so getView picks up the new values on the next redraw.
 */
package com.quarinor.link.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinor.link.R;
import com.quarinor.link.transaction.bluetooth.BluetoothConfig;

import java.util.ArrayList;

/**
 * 设备设置界面列表适配器
 */

public class DeviceSettingAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<Pair<Integer, String>> items;
    /**
     * When true, getView shows the badge on the last row only.
     */
    private boolean showNewFirmware;
    /**
     * Either empty or null, which makes row 0 show the empty-battery image, or the reading with a
     * percent sign appended.
     */
    private String powerText;
    //第一个位置为true;最后一个位置根据powerEnabled值;
    // 中间的位置根据powerEnabled和当前蓝牙版本值
    private SparseBooleanArray enabledItems;
    /**
     * Starts false, so until setPowerEnabled is called every row except the first is drawn
     * disabled.
     */
    private boolean powerEnabled = false;

    public DeviceSettingAdapter(Context context) {
        this.mContext = context;
        items = new ArrayList<>();
    }

    /**
     * A null list clears the rows. Enabled flags are rebuilt here for the new list, as well as in
     * setPowerEnabled and on the first isItemEnabled call.
     */
    public void setItems(ArrayList<Pair<Integer, String>> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        initEnabledItems();
        notifyDataSetChanged();
    }

    /**
     * The flags must be rebuilt because they are cached. Changing the field alone would leave the
     * rows showing the old enabled state.
     */
    public void setPowerEnabled(boolean powerEnabled) {
        this.powerEnabled = powerEnabled;
        initEnabledItems();
        notifyDataSetChanged();
    }

    /**
     * 设置电池电量和是否有新固件显示
     *
     * @param needNewFirmView true 有新固件 false无
     * @param remainPower 电池电量
     */
    public void setFirmwareState(boolean needNewFirmView, String remainPower) {
        showNewFirmware = needNewFirmView;
        // A non-empty value such as "85" becomes "85%". An empty or null value is stored as it is,
        // and row 0 then shows the empty-battery image instead of text.
        if (!TextUtils.isEmpty(remainPower)) {
            powerText = remainPower + "%";
        } else {
            powerText = remainPower;
        }
        notifyDataSetChanged();
    }

    /**
     * 设置是否显示最新设备固件提示
     *
     * @param needNewFirmView true 有新固件 false无
     */
    public void setNewFirmware(boolean needNewFirmView) {
        this.showNewFirmware = needNewFirmView;
        notifyDataSetChanged();
    }

    /**
     * 设置电池电量显示(0-100)
     *
     * @param remainPower 电池剩余电量
     */
    public void setPowerText(String remainPower) {
        // Applies the same percent rule as setFirmwareState, for when only the battery reading
        // changes.
        if (!TextUtils.isEmpty(remainPower)) {
            remainPower = remainPower + "%";
        }
        powerText = remainPower;
        notifyDataSetChanged();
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_device_setting, parent, false);
            holder = new ViewHolder();
            holder.itemIcon = (ImageView) convertView.findViewById(R.id.device_item_icon);
            holder.itemTitle = (TextView) convertView.findViewById(R.id.device_item_title);
            holder.newFirmwareView = (ImageView) convertView.findViewById(R.id.new_firm_view);
            holder.powerView = (TextView) convertView.findViewById(R.id.power_view);
            holder.powerTextView = (TextView) convertView.findViewById(R.id.power_text_view);
            holder.powerEmptyView = (ImageView) convertView.findViewById(R.id.power_empty_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // item.first is a drawable resource id used as the icon background, and item.second is the
        // title text.
        Pair<Integer, String> item = items.get(position);
        holder.itemIcon.setBackgroundResource(item.first);
        holder.itemTitle.setText(item.second);
        // Row 0 ignores enabledItems and is always drawn at full color and opacity.
        if (position == 0) {
            holder.powerView.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(powerText)) {
                holder.powerTextView.setVisibility(View.GONE);
                holder.powerEmptyView.setVisibility(View.VISIBLE);
            } else {
                holder.powerTextView.setVisibility(View.VISIBLE);
                holder.powerTextView.setText(powerText); // 电池电量
                holder.powerEmptyView.setVisibility(View.GONE);
            }
            holder.itemTitle.setTextColor(ContextCompat.getColor(mContext, R.color.device_setting_list_text));
            holder.itemIcon.setAlpha(1f);
        } else if (isItemEnabled(position)) {
            holder.itemTitle.setTextColor(ContextCompat.getColor(mContext, R.color.device_setting_list_text));
            holder.itemIcon.setAlpha(1f);
        } else {
            holder.itemTitle.setTextColor(ContextCompat.getColor(mContext, R.color.device_bluetooth_unopened_title_bg));
            holder.itemIcon.setAlpha(0.5f);
        }

        // The size check keeps an empty list from matching. With three rows and showNewFirmware
        // true, only position 2 shows the badge.
        if (items.size() > 0 && showNewFirmware && position == items.size() - 1) {
            holder.newFirmwareView.setVisibility(View.VISIBLE);
        } else {
            holder.newFirmwareView.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Builds the flags lazily on first use. A position with no stored flag returns false, the
     * SparseBooleanArray default.
     */
    public boolean isItemEnabled(int position) {
        if (enabledItems == null) {
            initEnabledItems();
        }
        return enabledItems.get(position);
    }

    /**
     * Example with four rows and powerEnabled true: positions 0 and 3 are true, and positions 1
     * and 2 are true only when checkVersion() returns 0. With two rows, position 1 is the last row
     * and follows powerEnabled alone. With one row, only position 0 exists and it is true. The
     * array is reused across calls, so its entries are overwritten rather than recreated.
     */
    private void initEnabledItems() {
        if (enabledItems == null) {
            enabledItems = new SparseBooleanArray();
        }
        for (int i = 0; i < items.size(); i++) {
            if (i == 0) {
                enabledItems.put(i, true);
            } else if (i == items.size() - 1) {
                enabledItems.put(i, powerEnabled);
            } else {
                enabledItems.put(i, powerEnabled && BluetoothConfig.checkVersion() == 0);
            }
        }
    }

    /**
     * Holds the six child views that are found once at inflation and stored in the row's tag.
     */
    public final class ViewHolder {
        ImageView itemIcon;
        TextView itemTitle;
        ImageView newFirmwareView;
        TextView powerView;
        TextView powerTextView;
        ImageView powerEmptyView;
    }
}
