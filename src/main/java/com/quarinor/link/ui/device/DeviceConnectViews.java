/*
 * Drives the device page's connection and sync widgets inside a given parent view: a state icon
 * with label, a device image, the last-sync date and time, a syncing panel, a start-sync button
 * and a connect row. A click on the start-sync button calls the connect list view's startScan, and
 * a click on the connect row calls onConnectRequested. The caller pushes state in: updateState
 * switches between the syncing panel and the last-sync panel, the show and animation methods set
 * the state icon, and the Bluetooth methods show or hide the connect row.
 */
package com.quarinor.link.ui.device;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarinor.link.R;
import com.quarinor.link.presenter.device.DeviceConnectContract;
import com.quarinor.link.transaction.bluetooth.BluetoothConfig;
import com.quarinor.link.transaction.bluetooth.BluetoothManager;
import com.quarinor.link.util.LogUtil2;

class DeviceConnectViews {

    private TextView connectStateText;
    private ImageView connectStateIcon;
    private ImageView skeletonView;

    private LinearLayout lastSyncLayout;
    private TextView lastSyncDateView;
    private TextView lastSyncTimeView;

    private LinearLayout syncingLayout;
    private Button startSyncView;

    private ImageView connectDeviceImage;
    private TextView connectDeviceText;
    private LinearLayout connectDeviceLayout;

    DeviceConnectViews(View parent, final DeviceConnectContract.ConnectListView connectListView) {
        connectStateIcon = (ImageView) parent.findViewById(R.id.device_connect_state_icon_view);
        connectStateText = (TextView) parent.findViewById(R.id.device_connect_state_text_view);
        skeletonView = (ImageView) parent.findViewById(R.id.device_skeleton_view);

        lastSyncLayout = (LinearLayout) parent.findViewById(R.id.last_sync_layout);
        lastSyncDateView = (TextView) parent.findViewById(R.id.last_sync_date_view);
        lastSyncTimeView = (TextView) parent.findViewById(R.id.last_sync_time_view);

        syncingLayout = (LinearLayout) parent.findViewById(R.id.syncing_layout);
        startSyncView = (Button) parent.findViewById(R.id.start_sync_view);
        startSyncView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                connectListView.startScan();
            }
        });
        connectDeviceImage = (ImageView) parent.findViewById(R.id.connect_device_image_view);
        connectDeviceText = (TextView) parent.findViewById(R.id.connect_device_text_view);
        connectDeviceLayout = (LinearLayout) parent.findViewById(R.id.connect_device_view);
        connectDeviceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                connectListView.onConnectRequested();
            }
        });
    }

    /**
     * Shows the syncing panel only when the shared BluetoothConfig.connected flag is set, the
     * manager reports a connection and the second entry of getSupportedIds() is 9; otherwise it
     * shows the last-sync panel, with the button's clickability taken from clickable. The sync
     * time is written in both cases, so the last-sync fields stay current even while hidden.
     */
    void updateState(boolean clickable, BluetoothManager bluetoothManager, String currentSyncTime) {
        LogUtil2.debug("[Bluefly", "设备展示页 判断当前同步状态isSyncing = " + BluetoothConfig.connected + ", 当前连接状态 = " + bluetoothManager.isConnected()
                + ", 获取到状态 = " + bluetoothManager.getSupportedIds()[1] + ", 同步时间更新 = " + currentSyncTime + ", isClickable = " + clickable);
        if (BluetoothConfig.connected
                && bluetoothManager.isConnected()
                && bluetoothManager.getSupportedIds()[1] == 9) {
            showSyncing();
        } else {
            showLastSync(clickable);
        }
        setLastSyncTime(currentSyncTime);
    }

    void setSkeleton(Drawable drawable) {
        skeletonView.setBackground(drawable);
    }

    /**
     * Shared by every state-icon method; because it clears any running animation, showConnected
     * and showNotConnected also stop the connecting rotation.
     */
    private void setStateIcon(Drawable drawable, String stateText) {
        connectStateIcon.setBackground(drawable);
        connectStateText.setText(stateText);
        connectStateIcon.clearAnimation();
        LogUtil2.debug("[Bluefly", "设备展示页 已清除正在连接中动画, 动画是否正在执行：" + (connectStateIcon.getAnimation() != null));
    }

    /**
     * setStateIcon runs first because it clears animations; running it afterwards would stop the
     * rotation just started. The loaded rotate animation repeats forever until the next state-icon
     * call clears it.
     */
    void startConnectingAnimation(Context context, Drawable drawable, String stateText) {
        setStateIcon(drawable, stateText);
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.rotate_anim);
        anim.setRepeatCount(Animation.INFINITE);
        connectStateIcon.setAnimation(anim);
        connectStateIcon.startAnimation(anim);
        LogUtil2.debug("[Bluefly", "设备展示页 已开启正在连接中动画, 动画是否正在执行：" + (connectStateIcon.getAnimation() != null));
    }

    void showConnected(Drawable drawable, String stateText) {
        setStateIcon(drawable, stateText);
    }

    void showNotConnected(Drawable drawable, String stateText) {
        setStateIcon(drawable, stateText);
    }

    /**
     * Greys out and disables the start-sync button while a sync is shown, so startScan cannot be
     * requested again; showLastSync restores full opacity.
     */
    void showSyncing() {
        syncingLayout.setVisibility(View.VISIBLE);
        lastSyncLayout.setVisibility(View.GONE);

        startSyncView.setClickable(false);
        startSyncView.setAlpha(0.5f);
    }

    private void showLastSync(boolean isClickable) {
        syncingLayout.setVisibility(View.GONE);
        lastSyncLayout.setVisibility(View.VISIBLE);
        startSyncView.setClickable(isClickable);
        startSyncView.setAlpha(1f);
    }

    /**
     * Reads fixed character ranges, so the value must be laid out like "yyyy-MM-dd HH:mm" with at
     * least 16 characters: index 5 to 10 gives "MM-dd" and 11 to 16 gives "HH:mm". A shorter
     * non-empty string throws StringIndexOutOfBoundsException. Null or empty shows "- -" with a
     * blank time.
     */
    void setLastSyncTime(String lastSyncDate) {
        if (!TextUtils.isEmpty(lastSyncDate)) {
            lastSyncDateView.setText(lastSyncDate.substring(5, 10));
            lastSyncTimeView.setText(lastSyncDate.substring(11, 16));
        } else {
            lastSyncDateView.setText("- -");
            lastSyncTimeView.setText("");
        }
    }

    /**
     * Shows the connect row with the disallow marker but makes it unclickable, so
     * onConnectRequested cannot fire from it; showReadyToConnect differs only in the marker and in
     * clickability.
     */
    void showBluetoothClosed(Context context) {
        connectDeviceImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.point_disallow_connect));
        connectDeviceText.setTextColor(ContextCompat.getColor(context, R.color.device_bluetooth_unopened_title_bg));
        connectDeviceLayout.setVisibility(View.VISIBLE);
        connectDeviceLayout.setClickable(false);
    }

    void hideConnectView() {
        connectDeviceLayout.setVisibility(View.GONE);
    }

    void showReadyToConnect(Context context) {
        connectDeviceImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.point_allow_connect));
        connectDeviceText.setTextColor(ContextCompat.getColor(context, R.color.device_bluetooth_unopened_title_bg));
        connectDeviceLayout.setVisibility(View.VISIBLE);
        connectDeviceLayout.setClickable(true);
    }
}
