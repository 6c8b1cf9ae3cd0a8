/*
 * Binds a list of device state records to list rows, each showing a device image and name chosen
 * by device type, the MAC text, and a connection-state icon with its label. setDevices copies the
 * caller's records into the adapter's own list and requests a redraw, and getView then reads that
 * list by position. Row child views are looked up through ViewFinder, which caches them in the
 * row's tag so that recycled rows skip repeated findViewById calls. A status of 1 also starts an
 * endless rotation on the state icon. updateConnectState clears any running animation on each bind
 * that reaches it, and the connecting branch restarts the rotation afterwards.
 */
package com.quarinor.link.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinor.link.R;
import com.quarinor.link.data.remote.http.entry.DeviceStateInfo;
import com.quarinor.link.ui.device.DeviceResources;

import java.util.ArrayList;

/**
 * 设备界面展示的adapter
 */

public class DeviceDisplayAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Owned list that setDevices clears and refills in place and that is never reassigned, so
     * getDevices keeps returning the same instance.
     */
    private ArrayList<DeviceStateInfo> devices;

    public DeviceDisplayAdapter(Context context) {
        mContext = context;
        devices = new ArrayList<>();
    }

    /**
     * Copies the records instead of keeping the caller's reference, so later changes to the
     * argument do not reach the rows.
     */
    public void setDevices(ArrayList<DeviceStateInfo> devices) {
        this.devices.clear();
        this.devices.addAll(devices);
        notifyDataSetChanged();
    }

    /**
     * Returns the live internal list, and edits made through it show up only after the next
     * notifyDataSetChanged.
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
        // Inflated with attachToRoot false so the list view can attach the row itself. Recycled
        // rows are reused as they are and fully rebound below.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_device_display, viewGroup, false);
        }
        DeviceStateInfo deviceInfo = devices.get(position);
        ImageView deviceImageView = ViewFinder.findView(view, R.id.device_photo_view);
        TextView deviceNameView = ViewFinder.findView(view, R.id.device_name_view);
        TextView deviceMacView = ViewFinder.findView(view, R.id.device_mac_view);
        ImageView state_icon_view = ViewFinder.findView(view, R.id.device_state_icon_view);
        TextView state_text_view = ViewFinder.findView(view, R.id.device_state_text_view);
        // 更新设备连接状态(需要根据设备类型和当前连接状态).
        int connectStatus = deviceInfo.getDeviceConnectStatus();
        int deviceType = deviceInfo.getDeviceType();
        deviceNameView.setText(DeviceResources.getDeviceNameRes(deviceType));
        // 设置相应设备图片
        Drawable deviceImgDrawable = DeviceResources.getAnalogDialDrawable(deviceType, mContext);
        deviceImageView.setBackground(deviceImgDrawable);
        deviceMacView.setText(deviceInfo.getDeviceMac());
        // Status codes are 2 for connected, 1 for connecting and 0 for not connected. Each branch
        // sets both the icon and the label, so a recycled row shows the current state.
        if (connectStatus == 2) {//已经连接
            Drawable connectedDrawable = ContextCompat.getDrawable(mContext, R.drawable.device_bond_icon_connected);
            String stateConnected = mContext.getResources().getString(R.string.connected);
            updateConnectState(state_icon_view, connectedDrawable, state_text_view, stateConnected);
        } else if (connectStatus == 1) {//正在连接
            Drawable connectingDrawable = ContextCompat.getDrawable(mContext, R.drawable.device_bond_icon_connecting);
            String stateConnecting = mContext.getResources().getString(R.string.connecting);
            updateConnectState(state_icon_view, connectingDrawable, state_text_view, stateConnecting);
            // 给连接图标加上动画
            Animation operatingAnim = AnimationUtils.loadAnimation(mContext, R.anim.rotate_anim);
            operatingAnim.setRepeatCount(Animation.INFINITE);
            state_icon_view.setAnimation(operatingAnim);
            state_icon_view.startAnimation(operatingAnim);
        } else if (connectStatus == 0) {//未连接
            Drawable disconnectDrawable = ContextCompat.getDrawable(mContext, R.drawable.device_bond_icon_notconnected);
            String textDisconnect = mContext.getResources().getString(R.string.device_disconnected);
            updateConnectState(state_icon_view, disconnectDrawable, state_text_view, textDisconnect);
        }
        return view;
    }

    /**
     * 更新界面显示的蓝牙连接状态
     *
     * @param stateIconView 状态图标控件
     * @param drawable 图标drawble
     * @param stateTextView 状态文字控件
     * @param stateTxt 状态显示文字
     */
    private void updateConnectState(ImageView stateIconView, Drawable drawable,
                                    TextView stateTextView, String stateTxt) {
        // Clearing the animation here stops a rotation that a recycled icon view may still carry
        // from an earlier connecting row.
        stateIconView.setBackground(drawable);
        stateTextView.setText(stateTxt);
        stateIconView.clearAnimation();
    }

    /**
     * Per-row cache of child views: the row's tag holds a SparseArray keyed by view id and filled
     * on first lookup, so the tag must not be used for anything else. For example, the first
     * findView(row, R.id.device_name_view) calls findViewById and stores the result, and later
     * calls for the same row and id return the stored view.
     */
    private static class ViewFinder {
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
