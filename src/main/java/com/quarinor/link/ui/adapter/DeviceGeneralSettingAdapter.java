/*
 * Lists a device's general settings in a RecyclerView, in two row kinds picked by each setting's
 * type string: on/off switch rows and value picker rows. getItemViewType maps the type to an enum
 * ordinal, onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it by
 * holder class. Switch changes and picker taps go to the SettingClickListener set with
 * setListener, which must be set before the user interacts. If a switch change fails,
 * revertSwitchState flips the stored state back and redraws the row.
 */
package com.quarinor.link.ui.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarinor.link.R;
import com.quarinor.link.data.remote.http.entry.DeviceGeneralSettingInfo;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.widgets.PhiSwitchButton;

import java.util.List;

/**
 * 设备通用设置的数据适配器.
 */

public class DeviceGeneralSettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * The caller's list, kept by reference; setData changes its contents in place.
     */
    private List<DeviceGeneralSettingInfo> settings;
    private SettingClickListener listener;

    /**
     * If the same list instance is passed back, nothing is copied, because clearing it first would
     * also empty the source and leave no rows. In every case the whole list is redrawn.
     */
    public void setData(List<DeviceGeneralSettingInfo> newSettings) {
        if (settings != newSettings) {
            settings.clear();
            settings.addAll(newSettings);
        }
        notifyDataSetChanged();
    }

    /**
     * The ordinals serve as view types: ITEM_TYPE_SWITCH is 0 and ITEM_TYPE_PICKER is 1.
     */
    enum Type {
        ITEM_TYPE_SWITCH, ITEM_TYPE_PICKER
    }

    public DeviceGeneralSettingAdapter(Context context, List<DeviceGeneralSettingInfo> settings) {
        this.mContext = context;
        this.settings = settings;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the switch ordinal gets a picker row.
        if (viewType == Type.ITEM_TYPE_SWITCH.ordinal()) {
            return new SwitchViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_device_general_settings_switch, parent, false), mContext);
        } else {
            return new PickerViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_device_general_settings_picker, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Branches on the holder's class rather than the view type; the two match, because each
        // type creates its own holder class.
        if (holder instanceof SwitchViewHolder) {
            bindSwitchItem(holder, settings.get(position), position);
        } else {
            bindPickerItem(holder, settings.get(position), position);
        }
    }

    /**
     * Draws the icon text on an oval in the setting's color and builds the value text from the
     * type. For the heart rate warning, 0 shows the "close" string and another value shows as a
     * number, for example 120 as "120". For the favourite sport, the value is an index into
     * favourite_sports and must be in range. Other types show empty text.
     */
    private void bindPickerItem(final RecyclerView.ViewHolder holder, final DeviceGeneralSettingInfo setting, final int position) {
        String type = setting.getType();
        int settingValue = setting.getSettingValue();
        String value = "";
        ((PickerViewHolder)holder).iconView.setText(setting.getIconText());
        GradientDrawable backgroundColor = new GradientDrawable();
        backgroundColor.setShape(GradientDrawable.OVAL);
        backgroundColor.setColor(setting.getIconColor());
        backgroundColor.setSize((((PickerViewHolder)holder).iconView.getWidth()), ((PickerViewHolder)holder).iconView.getHeight());
        ((PickerViewHolder)holder).iconView.setBackground(backgroundColor);
        ((PickerViewHolder)holder).titleView.setText(setting.getSettingTitle());
        if ("device_heart_rate_warning".equals(type)) {
            value = settingValue == 0 ? mContext.getResources().getString(R.string.close) : String.valueOf(settingValue);
        } else if ("device_favourite_sport".equals(type)) {
            String[] labelArray = mContext.getResources().getStringArray(R.array.favourite_sports);
            value = labelArray[settingValue];
        }
        ((PickerViewHolder)holder).hintView.setText(setting.getSettingHint());
        ((PickerViewHolder)holder).valueView.setText(value);
        ((PickerViewHolder)holder).itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes valueView so the caller can show a new value chosen from the picker.
                listener.onPickerClicked(setting, ((PickerViewHolder)holder).valueView, position);
            }
        });
    }

    private void bindSwitchItem(final RecyclerView.ViewHolder holder,
                                final DeviceGeneralSettingInfo setting, final int position) {
        LogUtil2.debug("fly","通用设置页面，更新RecyclerView.ViewHolder的view状态，type = "
                + setting.getType());
        // isOpen sets both the switch and the dimming; the switch listener below is removed before
        // setChecked, so restoring a recycled row does not report a change.
        boolean isOpen = setting.isOpen();
        ((SwitchViewHolder)holder).iconImage.setImageDrawable(ContextCompat.getDrawable(mContext, setting.getIconId()));
        ((SwitchViewHolder)holder).titleView.setText(setting.getSettingTitle());
        ((SwitchViewHolder)holder).hintView.setText(setting.getSettingHint());

        ((SwitchViewHolder)holder).switchButton.setOnCheckedChangeListener(null);
        ((SwitchViewHolder)holder).switchButton.setChecked(isOpen);
        ((SwitchViewHolder)holder).switchButton.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Hands over the row's icon, title and hint views so the caller can
                        // restyle them at once.
                        listener.onSwitchChanged(setting, ((SwitchViewHolder)holder).iconImage,
                                ((SwitchViewHolder)holder).titleView,
                                ((SwitchViewHolder)holder).hintView, isChecked, position);
                    }
                });

        // Closed settings are drawn at half opacity, and open ones at full.
        float alphaValue = isOpen ? 1f : 0.5f;
        ((SwitchViewHolder)holder).iconImage.setAlpha(alphaValue);
        ((SwitchViewHolder)holder).titleView.setAlpha(alphaValue);
        ((SwitchViewHolder)holder).hintView.setAlpha(alphaValue);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so it follows the row rather than the setting shown in it.
        return position;
    }

    @Override
    public int getItemCount() {
        // settings must not be null here, unlike in getItemViewType and revertSwitchState.
        return settings.size();
    }

    /**
     * 根据设置类型返回对应的itemType
     */
    @Override
    public int getItemViewType(int position) {
        // Sedentary reminder and lift-the-wrist are switch rows, while heart rate warning and
        // favourite sport are picker rows; any other type string falls through to a switch row.
        if (settings != null) {
            String type = settings.get(position).getType();
            if ("device_sedentary_Reminder".equals(type) ||
                    "device_lift_the_wrist".equals(type)) {
                return Type.ITEM_TYPE_SWITCH.ordinal();
            } else if ("device_heart_rate_warning".equals(type) ||
                    "device_favourite_sport".equals(type)) {
                return Type.ITEM_TYPE_PICKER.ordinal();
            }
        }
        return Type.ITEM_TYPE_SWITCH.ordinal();
    }

    /**
     * isOpen is the state the user tried to set, and the stored state becomes its opposite; for
     * example, a failed switch-on (true) is stored as off. A position past the end throws here; a
     * negative one throws from the list's get.
     */
    public void revertSwitchState(int position, boolean isOpen) {
        if (settings == null) {
            return;
        }

        if (position > settings.size() - 1) {
            throw new IndexOutOfBoundsException("position is out of bounds!");
        }

        settings.get(position).setOpen(!isOpen);
        LogUtil2.debug("fly","通用设置页面，同步失败复原状态，type = "
                + settings.get(position).getType());
        notifyItemChanged(position);
    }

    public void setListener(SettingClickListener listener) {
        // Must be set before the user taps a row, because the click handlers call it without a
        // null check.
        this.listener = listener;
    }

    /**
     * holder静态内部类.
     */
    static class SwitchViewHolder extends RecyclerView.ViewHolder {

        private ImageView iconImage;
        private TextView titleView;
        private PhiSwitchButton switchButton;
        private TextView hintView;

        /**
         * The context is used only to load the switch's on, off and track drawables.
         */
        SwitchViewHolder(View itemView, Context context) {
            super(itemView);
            iconImage = itemView.findViewById(R.id.general_setting_icon);
            titleView = itemView.findViewById(R.id.general_setting_title);
            hintView = itemView.findViewById(R.id.general_setting_hint);

            switchButton = itemView.findViewById(R.id.general_setting_switch);
            switchButton.setBitmapOn(ContextCompat.getDrawable(context, R.drawable.btn_swi_open));
            switchButton.setBitmapOff(ContextCompat.getDrawable(context, R.drawable.btn_swi_close));
            switchButton.setTrackDrawable(ContextCompat.getDrawable(context, R.drawable.switch_track_green));
        }

    }

    /**
     * holder静态内部类.
     */
    static class PickerViewHolder extends RecyclerView.ViewHolder {

        private TextView iconView;
        private TextView titleView;
        private TextView valueView;
        private RelativeLayout itemLayout;
        private TextView hintView;

        PickerViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.general_setting_item_layout);
            iconView = itemView.findViewById(R.id.general_setting_icon);
            titleView = itemView.findViewById(R.id.general_setting_title);
            valueView = itemView.findViewById(R.id.general_setting_value_view);
            hintView = itemView.findViewById(R.id.general_setting_hint);
        }
    }

    /**
     * Reports user actions with the setting, its position and the row views to update; applying
     * the change is left to the implementer.
     */
    public interface SettingClickListener {
        void onSwitchChanged(DeviceGeneralSettingInfo setting, ImageView iconImageView,
                             TextView titleView, TextView hintView, boolean isChecked, int position);

        void onPickerClicked(DeviceGeneralSettingInfo setting, TextView valueView, int position);
    }
}
