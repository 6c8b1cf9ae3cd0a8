/*
 * Defines the device-settings screen as two interfaces. DeviceSettingItemView binds each
 * DeviceGeneralSettingInfo to an icon, title and text view with its switch state and list
 * position, and takes setting replies as raw payloads. DeviceSettingView shows the setting list,
 * switch states and the loading, empty, error or message states, the last by resource id.
 */
package com.quarinor.link.presenter.device;

import android.widget.ImageView;
import android.widget.TextView;

import com.quarinor.link.data.remote.http.entry.DeviceGeneralSettingInfo;

import java.util.List;

/**
 * MVP契约类
 */

public class DeviceSettingContract {

    /**
     * presenter层接口，view层需要访问presenter的方法在此定义
     */
    public interface DeviceSettingItemView {

        void setItemTitle(String title, TextView title_tv, int pos);

        void setItemText(String text, TextView text_tv, int pos);

        void refreshSettings();

        void clearSettings();

        List<DeviceGeneralSettingInfo> getSettingList();

        void bindSettingItem(
                final DeviceGeneralSettingInfo settingInfo,
                ImageView icon,
                TextView title,
                TextView text,
                boolean isSwitchOn,
                final int pos);

        /**
         * Receives a setting command's outcome as a success flag and status, with the payload
         * given both as bytes with their length and as a string.
         */
        void onSettingResult(
                boolean success,
                int payloadlength,
                int cmdStatus,
                byte[] payload,
                String payloadToString);

        void onSettingData(int cmdStatus, byte[] payload);
    }

    /**
     * view层接口，由view层进行实现
     */
    public interface DeviceSettingView {

        /**
         * 显示通用设置项列表
         *
         * @param data 通用设置项列表的信息集合
         */
        void showSettingList(List<DeviceGeneralSettingInfo> data);

        /**
         * 设置开关的状态
         *
         * @param type  开关的类型
         * @param check 是否选中
         */
        void setSwitchState(int type, boolean check);

        void showLoading();

        void hideLoading();

        void showEmpty();

        void showError();

        void showMessage(int resId);
    }
}
