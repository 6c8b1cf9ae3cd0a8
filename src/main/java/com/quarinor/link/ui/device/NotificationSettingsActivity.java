package com.quarinor.link.ui.device;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.model.Notification;
import com.quarinor.link.presenter.device.NotificationContract;
import com.quarinor.link.presenter.device.NotificationPresenter;
import com.quarinor.link.transaction.bluetooth.BluetoothManager;
import com.quarinor.link.ui.adapter.NotificationSettingsAdapter;
import com.quarinor.link.util.TitleBarHelper;
import com.quarinor.link.util.ToastHelper;
import com.quarinor.widgets.PhiSwitchButton;
import com.quarinor.widgets.PhiTitleBar;

/**
 * 消息通知设置: the apps whose notifications go to the device. The "allow all" switch turns the
 * per-app switches on; each app switch is saved at once.
 */
public class NotificationSettingsActivity extends DeviceBaseActivity
        implements NotificationContract.NotificationView {

    /**
     * Sent by the presenter when the apps are loaded, with the "allow all" state as obj.
     */
    private static final int MSG_APPS_LOADED = 16;

    private NotificationPresenter presenter;
    private NotificationSettingsAdapter adapter;
    private PhiSwitchButton allSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_settings);
        PhiTitleBar titleBar = (PhiTitleBar) findViewById(R.id.phiTitleBar);
        TitleBarHelper.setTitleResAndColor(this, titleBar, R.string.notification_setting, Color.BLACK);
        titleBar.setLeftImageResource(R.drawable.button_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        DataRepository dataRepository = DataRepository.getInstance(getApplicationContext());
        presenter = new NotificationPresenter(this, dataRepository, this, handler);
        adapter = new NotificationSettingsAdapter(this, BluetoothManager.getInstance(this), presenter);
        adapter.setToggleListener(new NotificationSettingsAdapter.NotificationToggleListener() {
            @Override
            public void onToggled(Notification notification, boolean enabled) {
                presenter.updateNotification(notification, enabled);
            }
        });
        ((ListView) findViewById(R.id.notification_list)).setAdapter(adapter);

        allSwitch = (PhiSwitchButton) findViewById(R.id.all_notifications_switch);
        allSwitch.setBitmapOn(ContextCompat.getDrawable(this, R.drawable.btn_swi_open));
        allSwitch.setBitmapOff(ContextCompat.getDrawable(this, R.drawable.btn_swi_close));
        // The stored "allow all" state is read before the list loads; the loader needs it.
        presenter.cancelEdit();
        allSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.setEditable(isChecked);
            }
        });
        presenter.startEdit();
    }

    @Override
    public WeakHandler2 createHandler() {
        return new WeakHandler2<>(this);
    }

    @Override
    public void onHandleMessage(Message msg) {
        if (msg.what == MSG_APPS_LOADED) {
            adapter.setNotifications(presenter.getNotifications());
            adapter.setEditMode((Boolean) msg.obj);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        allSwitch.setChecked(refreshing);
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    @Override
    public void showToast(int stringId) {
        ToastHelper.showToastRes(stringId);
    }

    @Override
    public void setEmptyVisible(boolean visible) {
        adapter.setEditMode(visible);
        adapter.notifyDataSetChanged();
    }
}
