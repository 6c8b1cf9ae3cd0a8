/*
 * Shows a device's general settings as a RecyclerView list and routes user actions to
 * DeviceGeneralSettingPresenter, which reports back through the DeviceSettingView callbacks.
 * onCreate builds the views, then creates the repository, device type and presenter. It fills the
 * adapter either at once from getSettingList for band devices or later through refreshSettings for
 * W3 devices that are not bands. Switch toggles go straight to the presenter, while picker rows
 * open a bottom wheel popup whose selection is passed to the presenter along with the cached
 * device type. The popups are kept in fields so the presenter's showEmpty and showError callbacks
 * can dismiss them.
 */
package com.quarinor.link.ui.device;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.remote.http.entry.DeviceGeneralSettingInfo;
import com.quarinor.link.presenter.device.DeviceGeneralSettingPresenter;
import com.quarinor.link.presenter.device.DeviceSettingContract;
import com.quarinor.link.transaction.bluetooth.BluetoothConfig;
import com.quarinor.link.ui.adapter.DeviceGeneralSettingAdapter;
import com.quarinor.link.ui.widgets.decoratedPicker.AbstractWheelPickerPopupWindow;
import com.quarinor.link.ui.widgets.decoratedPicker.FavouritePopupWindow;
import com.quarinor.link.ui.widgets.decoratedPicker.HeartRateWarningPopupWindow;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.link.util.TitleBarHelper;
import com.quarinor.link.util.ToastHelper;
import com.quarinor.widgets.PhiTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示设备通用设置页面
 */
public class DeviceGeneralSettingsActivity extends DeviceAutoReturnBaseActivity
        implements DeviceSettingContract.DeviceSettingView, DeviceGeneralSettingAdapter.SettingClickListener {

    private DataRepository mDataRepository;
    private DeviceGeneralSettingPresenter presenter;
    private RecyclerView recyclerView;
    private DeviceGeneralSettingAdapter adapter;
    /**
     * Holds the last popup created by onPickerClicked, or null if none was opened yet; showEmpty
     * dismisses it through this reference.
     */
    private HeartRateWarningPopupWindow heartRateWarningPopup;
    /**
     * Holds the last favourite-sport popup, or null; showError dismisses it through this
     * reference.
     */
    private FavouritePopupWindow favouritePopup;
    /**
     * Read once in initData; the picker lookups and the presenter setters all use this cached
     * value rather than asking the repository again.
     */
    private int deviceType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData, because initData attaches the adapter to
        // recyclerView, which is only assigned in initView.
        initView();
        initData();
        initExtraData();
    }

    private void initView() {
        setContentView(R.layout.activity_device_general_settings);
        PhiTitleBar phiTitleBar = (PhiTitleBar) findViewById(R.id.phiTitleBar);

        TitleBarHelper.setTitleResAndColor(this, phiTitleBar, R.string.general_setting, Color.BLACK);
        phiTitleBar.setLeftImageResource(R.drawable.button_back);
        phiTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.general_setting_layout);
        recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                LogUtil2.debug("fly", "通用设置页面，onLayoutChange结束");
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The decoration draws a divider under every visible row; see SimpleDividerItemDecoration.
        recyclerView.addItemDecoration(new SimpleDividerItemDecoration(this));
    }

    private void initData() {
        mDataRepository = DataRepository.getInstance(getApplicationContext());
        deviceType = mDataRepository.getDeviceType();
        presenter = new DeviceGeneralSettingPresenter(this, mDataRepository, getApplicationContext(), handler);
        // Starts as an empty list, so a device that is neither a band nor a W3 still gets an
        // adapter with no rows rather than null data.
        List<DeviceGeneralSettingInfo> list = new ArrayList<DeviceGeneralSettingInfo>();
        if (BluetoothConfig.isBandDevice()) {
            list = presenter.getSettingList();
        }
        // The adapter is built before the W3 refresh, so showSettingList always finds it.
        adapter = new DeviceGeneralSettingAdapter(this, list);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        // The W3 refresh runs only for non-band devices, so a device reported as both keeps the
        // list already loaded from getSettingList.
        if (!BluetoothConfig.isBandDevice() && BluetoothConfig.isW3Device()) {
            presenter.refreshSettings();
        }
    }

    private void initExtraData() {

    }

    @Override protected void onResume() {
        super.onResume();
    }

    @Override
    public DeviceBaseActivity.WeakHandler2 createHandler() {
        return new DeviceBaseActivity.WeakHandler2<>(this);
    }

    @Override
    public void onDestroy() {
        // clearSettings is called while the presenter reference is still set, and the reference is
        // dropped before the base class tears down.
        presenter.clearSettings();
        presenter = null;
        super.onDestroy();
    }

    @Override public void showMessage(int resId) {
        ToastHelper.showToastRes(resId);
    }

    @Override public void setSwitchState(int position, boolean state) {
        // The presenter chooses the state; this only forwards the row position and the state to
        // the adapter.
        adapter.revertSwitchState(position, state);
    }

    @Override public void showSettingList(List<DeviceGeneralSettingInfo> list) {
        // refreshSettings runs after the adapter is assigned, so the adapter is normally set here.
        if (adapter != null) {
            adapter.setData(list);
        }
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    @Override public void showEmpty() {
        // Only a popup already created by a heart-rate picker click can be dismissed; before any
        // click the field is null and nothing happens.
        if (null != heartRateWarningPopup) {
            heartRateWarningPopup.dismiss();
        }
    }

    @Override public void showError() {
        // Same pattern as showEmpty, for the favourite-sport popup.
        if (null != favouritePopup) {
            favouritePopup.dismiss();
        }
    }


    /**
     * Divider lines are drawn in onDrawOver, after the rows, and no item offsets are reserved, so
     * each divider is painted over the space just below a row.
     */
    public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
        private Drawable mDivider;

        private SimpleDividerItemDecoration(Context context) {
            mDivider = context.getResources().getDrawable(R.drawable.device_menu_list_border);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int left = parent.getPaddingLeft();
            // The divider spans the padded width: for a 1080-pixel-wide list with 16-pixel side
            // padding, left is 16 and right is 1064.
            int right = parent.getWidth() - parent.getPaddingRight();

            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

                // Each divider starts below the row's bottom margin and is as tall as the
                // drawable: a row ending at 200 with margin 0 and a 2-pixel drawable gives bounds
                // 200 to 202.
                int top = child.getBottom() + params.bottomMargin;
                int bottom = top + mDivider.getIntrinsicHeight();

                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }
    }

    @Override public void onSwitchChanged(final DeviceGeneralSettingInfo info, final ImageView imageView, final TextView itemTitle,
        final TextView itemText, boolean isChecked, int position) {
        LogUtil2.debug("fly", "通用设置页面**" + "这里走了onCheckedChange回调 type = " + info.getType() + ", isChecked = " + isChecked);
        // The row's views and position are passed along so the presenter can update that row
        // directly or later revert it through setSwitchState.
        presenter.bindSettingItem(info, imageView, itemTitle, itemText, isChecked, position);
    }

    @Override public void onPickerClicked(final DeviceGeneralSettingInfo info, final TextView itemText, int position) {
        String type = info.getType();
        if ("device_heart_rate_warning".equals(type)) {
            // A new popup is created on every click and replaces the stored reference; the chosen
            // value goes to setItemText together with the row's text view.
            heartRateWarningPopup = (HeartRateWarningPopupWindow) new HeartRateWarningPopupWindow(this)
                .setOnItemSelectedListener(new AbstractWheelPickerPopupWindow.OnItemSelectedListener() {
                    @Override public void onItemSelected(String value) {
                        presenter.setItemText(value, itemText, deviceType);
                    }
                });
            if (!heartRateWarningPopup.isShowing()) {
                // The wheel is preset to the stored heart-rate warning for the cached device type,
                // converted to text.
                heartRateWarningPopup.setHeartRateWarningValue(String.valueOf(mDataRepository.getDeviceHeartRateWarning(deviceType))).showAtBottom();
            }
        } else if ("device_favourite_sport".equals(type)) {
            // Same flow for the favourite sport, but the selection goes to setItemTitle; other
            // setting types open no popup.
            favouritePopup = (FavouritePopupWindow) new FavouritePopupWindow(this)
                .setOnItemSelectedListener(new AbstractWheelPickerPopupWindow.OnItemSelectedListener() {
                    @Override public void onItemSelected(String value) {
                        presenter.setItemTitle(value, itemText, deviceType);
                    }
                });
            if (!favouritePopup.isShowing()) {
                favouritePopup.setFavouriteSportValue(mDataRepository.getDeviceFavouriteSport(deviceType)).showAtBottom();
            }
        }

    }
}
