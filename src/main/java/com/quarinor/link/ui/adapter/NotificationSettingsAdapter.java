/*
 * Lists apps from Notification entries, each row showing an icon, the app name and a switch. In
 * edit mode the switch shows whether the repository already holds that package, and the user can
 * flip it. A flip reaches the registered NotificationToggleListener only while the Bluetooth link
 * is connected; otherwise the presenter shows a check-connection message for the current device
 * type. Outside edit mode the switch is hidden, unchecked and not clickable. Callers fill the list
 * with setNotifications, choose the mode with setEditMode and register the listener.
 */
package com.quarinor.link.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.model.Notification;
import com.quarinor.link.presenter.device.NotificationContract;
import com.quarinor.link.transaction.bluetooth.BluetoothManager;
import com.quarinor.link.ui.device.DeviceResources;
import com.quarinor.widgets.PhiSwitchButton;

import java.util.ArrayList;
import java.util.List;

public class NotificationSettingsAdapter extends BaseAdapter {
    private Context mContext;
    private List<Notification> notifications;
    /**
     * Read both when binding rows and inside the switch listener at the moment of a flip. A mode
     * change therefore affects callbacks at once, but switch visibility only changes once rows are
     * bound again.
     */
    private boolean editMode;
    private DataRepository mDataRepository;
    private BluetoothManager connection;
    private NotificationContract.NotificationPresenter presenterCallback;

    public NotificationSettingsAdapter(Context context, BluetoothManager connection,
            NotificationContract.NotificationPresenter presenterCallback) {
        mContext = context;

        notifications = new ArrayList<>();
        mDataRepository = DataRepository.getInstance(context);
        this.connection = connection;
        this.presenterCallback = presenterCallback;
    }

    /**
     * Copies the notifications into the adapter's own list and requests no redraw. The null branch
     * covers the field itself being null; a null argument fails at addAll.
     */
    public void setNotifications(List<Notification> notifications) {
        if (this.notifications == null) {
            this.notifications = new ArrayList<>();
        } else {
            this.notifications.clear();
        }
        this.notifications.addAll(notifications);
    }

    @Override
    public int getCount() {
        return notifications.size();
    }

    @Override
    public Object getItem(int position) {
        return notifications.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        Notification notification = notifications.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_notification_settings, parent,
                    false);
            final ViewHolder newHolder = new ViewHolder();
            newHolder.icon = (ImageView) convertView.findViewById(R.id.app_icon);
            newHolder.nameView = (TextView) convertView.findViewById(R.id.app_name);
            newHolder.switchButton = (PhiSwitchButton) convertView.findViewById(R.id.access_switch);
            newHolder.switchButton.setBitmapOn(ContextCompat.getDrawable(mContext, R.drawable.btn_swi_open));
            newHolder.switchButton.setBitmapOff(ContextCompat.getDrawable(mContext, R.drawable.btn_swi_close));
            newHolder.switchButton.setTrackDrawable(ContextCompat.getDrawable(mContext, R.drawable.switch_track_green));
            // The listener is attached once per inflated row, but the row is later rebound to
            // other items. It reads the item from the switch's tag instead of capturing one, so a
            // recycled row reports the Notification it currently shows.
            newHolder.switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The connection is checked first. The toggle is passed on only when the link
                    // is up and edit mode is on.
                    if (!connection.isConnected()) {
                        presenterCallback.showMessage(DeviceResources.getCheckConnectionRes(
                                DataRepository.peekInstance().getDeviceType()));
                    } else {
                        if (editMode) {
                            toggleListener.onToggled((Notification) newHolder.switchButton.getTag(), isChecked);
                        }
                    }
                }
            });

            convertView.setTag(newHolder);
            holder = newHolder;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Set on every bind, reused rows included, because the switch listener relies on this tag
        // to know which item was flipped.
        holder.switchButton.setTag(notification);

        String packageName = notification.getPackageName();
        // Both of the first two package names get the same call icon. Each listed package uses a
        // bundled drawable, and any other package falls back to the icon stored on the
        // Notification.
        if (packageName.equals("com.android.server.telecom") || packageName.equals("com.android.phone")) {
            holder.icon.setImageDrawable(
                    ContextCompat.getDrawable(mContext, R.drawable.device_notificationsettings_icon_call));
        } else if (packageName.equals("com.tencent.mm")) {
            holder.icon.setImageDrawable(
                    ContextCompat.getDrawable(mContext, R.drawable.device_notificationsettings_icon_wechat));
        } else if (packageName.equals("com.tencent.mobileqq")) {
            holder.icon.setImageDrawable(
                    ContextCompat.getDrawable(mContext, R.drawable.device_notificationsettings_icon_qq));
        } else if (packageName.equals("com.android.mms")) {
            holder.icon.setImageDrawable(
                    ContextCompat.getDrawable(mContext, R.drawable.device_notificationsettings_icon_sms));
        } else if (packageName.equals("com.android.email")) {
            holder.icon.setImageDrawable(
                    ContextCompat.getDrawable(mContext, R.drawable.device_notificationsettings_icon_mail));
        } else {
            holder.icon.setImageDrawable(notification.getPackageIcon());
        }

        holder.nameView.setText(notification.getAppName());
        // In edit mode the checked state comes from the repository lookup. Outside it the switch
        // is reset to unchecked and hidden with INVISIBLE, which keeps its space in the row so the
        // layout does not shift.
        if (editMode) {
            holder.switchButton.setChecked(isNotificationEnabled(notification));
            holder.switchButton.setVisibility(View.VISIBLE);
            holder.switchButton.setClickable(true);
        } else {
            holder.switchButton.setChecked(false);
            holder.switchButton.setVisibility(View.INVISIBLE);
            holder.switchButton.setClickable(false);
        }
        return convertView;
    }

    /**
     * True when the repository's hasNotification finds this package name.
     */
    private boolean isNotificationEnabled(Notification notification) {
        return mDataRepository.hasNotification(notification.getPackageName());
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setToggleListener(NotificationToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    private NotificationToggleListener toggleListener;

    /**
     * Callback for edit-mode flips. It receives the item bound to the flipped row and the switch's
     * new checked state.
     */
    public interface NotificationToggleListener {
        void onToggled(Notification notificationHost, boolean enabled);
    }

    private static class ViewHolder {
        private ImageView icon;
        private TextView nameView;
        private PhiSwitchButton switchButton;
    }
}
