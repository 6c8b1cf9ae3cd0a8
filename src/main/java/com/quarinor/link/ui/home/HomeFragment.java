/*
 * Runs the home screen of an activity-tracking app: today's activity list with step, heart-rate,
 * sleep and training cards, a yesterday summary, a seven-day summary, current weather and air
 * quality, and a Bluetooth sync button. A HomePresenter built in onCreate loads the data and
 * reports back through the HomeContract.HomeView callbacks implemented below. Callbacks that touch
 * views either post a Runnable or send a numbered Message to HomeHandler, so the view work runs on
 * the main looper in the order it was queued. Device-type changes, debounced refresh requests,
 * time changes and midnight all lead to MSG_REFRESH_ALL, which reloads every card and asks the
 * presenter for fresh summaries. Order matters: onCreate builds the presenter and handler,
 * onCreateView creates the adapters from presenter lists before initView attaches them, and
 * presenter.start runs only after the views exist.
 */
package com.quarinor.link.ui.home;

import com.quarinor.link.transaction.bluetooth.BluetoothUtils;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarinor.link.R;
import com.quarinor.link.data.model.RestingHeartRate;
import com.quarinor.link.data.model.SleepQueryResult;
import com.quarinor.link.data.model.Step;
import com.quarinor.link.data.remote.http.entry.WeatherInfo;
import com.quarinor.link.presenter.home.HomeContract;
import com.quarinor.link.presenter.home.HomePresenter;
import com.quarinor.link.transaction.bluetooth.AutomaticSyncManager;
import com.quarinor.link.transaction.bluetooth.BluetoothConfig;
import com.quarinor.link.transaction.receiver.HomeBroadcastReceiver;
import com.quarinor.link.ui.BaseFragmentV4;
import com.quarinor.link.ui.MainPageActivity;
import com.quarinor.link.ui.adapter.HomeAdapter;
import com.quarinor.link.ui.adapter.HomeSevendayAdapter;
import com.quarinor.link.ui.device.QrScannerActivity;
import com.quarinor.link.ui.home.heartrate.HeartRateActivity;
import com.quarinor.link.ui.training.RunningDetailsCurrentDayActivity;
import com.quarinor.link.ui.training.SportInformationActivity;
import com.quarinor.link.ui.training.sleep.SleepSecondActivity;
import com.quarinor.link.ui.widgets.NewsIconFontTextView;
import com.quarinor.link.ui.widgets.PhiProgressBar;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.DateUtils;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.link.util.TitleBarHelper;
import com.quarinor.link.util.ToastHelper;
import com.quarinor.widgets.PhiTitleBar;

import java.util.Calendar;
import java.util.HashMap;

/**
 * Serves as the presenter's view, as the click listener for its own widgets, and as the
 * little-data listener handed to the today adapter.
 */
public class HomeFragment extends BaseFragmentV4
        implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        HomeContract.HomeView, HomeAdapter.LittleDataListener {

    /**
     * Message codes for HomeHandler; each is the previous plus one, so the nine codes run from
     * 3301 to 3309 and stay distinct, which the if-chain in handleMessage relies on.
     */
    private static final int MSG_CONNECTION_STATE = 3301;
    private static final int MSG_START_SYNC = MSG_CONNECTION_STATE + 1;
    private static final int MSG_HIDE_SYNC_PROGRESS = MSG_START_SYNC + 1;
    private static final int MSG_SYNC_PROGRESS = MSG_HIDE_SYNC_PROGRESS + 1;
    private static final int MSG_SYNC_COMPLETED = MSG_SYNC_PROGRESS + 1;
    private static final int MSG_DEVICE_TYPE = MSG_SYNC_COMPLETED + 1;
    private static final int MSG_HIDE_SYNCING = MSG_DEVICE_TYPE + 1;
    private static final int MSG_SYNC_FAILED = MSG_HIDE_SYNCING + 1;
    private static final int MSG_REFRESH_ALL = MSG_SYNC_FAILED + 1;
    /**
     * Matched exactly against the quality string of the air data in getAirQualityColor; the
     * numeric suffix of each name matches the suffix of the color resource it selects.
     */
    private static final String AIR_LABEL_0_50 = "优";
    private static final String AIR_LABEL_50_100 = "良";
    private static final String AIR_LABEL_100_150 = "轻度污染";
    private static final String AIR_LABEL_150_200 = "中度污染";
    private static final String AIR_LABEL_200_300 = "重度污染";
    private static final String AIR_LABEL_300_500 = "严重污染";
    private static final String TAG = HomeFragment.class.getSimpleName();
    private NestedScrollView scrollView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView syncingText;
    private NewsIconFontTextView syncButton;
    private RecyclerView todaySportRecycler;
    private ImageView recentDeviceIcon;
    private View sportInfoView;
    private RecyclerView yesterdaySportRecycler;
    private HomeAdapter todayAdapter;
    private HomeAdapter yesterdayAdapter;
    private View yesterdayView;
    private RelativeLayout yesterdayStepLayout;
    private RelativeLayout yesterdayHeartRateLayout;
    private RelativeLayout yesterdaySleepLayout;
    private TextView yesterdayStepText;
    private TextView yesterdayRestingHeartRateText;
    private TextView yesterdayMorningHeartRateText;
    private TextView yesterdaySleepText;
    private ImageView yesterdayTrendIcon;
    private View sevenDayView;
    private RelativeLayout sevenDayStepLayout;
    private RelativeLayout sevenDayHeartRateLayout;
    private RelativeLayout sevenDaySleepLayout;
    private TextView sevenDayStepText;
    private TextView sevenDayHeartRateText;
    private TextView sevenDaySleepText;
    private ImageView sevenDayTrendIcon;
    private RecyclerView sevenDayRecycler;
    private HomeSevendayAdapter sevenDayAdapter;
    private PhiProgressBar syncProgressBar;
    private RelativeLayout syncContainer;
    /**
     * Set from getActivity in onCreate and used for every Intent, color lookup and the receiver
     * register and unregister calls, so both of those see the same context.
     */
    private Context mContext;
    /**
     * Maps a weather code to its icon text; filled in onCreateView from two parallel string arrays
     * and read by updateWeatherNow.
     */
    private HashMap<String, String> weatherIconMap;
    private HomePresenter presenter;
    private PhiTitleBar titleBar;
    private TextView scanCodeText;
    private TextView weatherPhenomenonText;
    private TextView temperatureText;
    private TextView pm25Text;
    private TextView airPollutionText;
    private RelativeLayout airPollutionContainer;
    private TextView noNetworkText;
    private HomeStepCard stepCard;
    private HomeHeartRateCard heartRateCard;
    private HomeSleepCard sleepCard;
    private HomeTrainCard trainCard;
    private View placeholderViewOne;
    private View placeholderViewTwo;
    /**
     * Created in onCreate and nulled in onDestroy; every view update that comes from a presenter
     * callback passes through it.
     */
    private HomeHandler handler;
    /**
     * Registered in onCreate for connectivity, time-change and the custom midnight action, and
     * unregistered in onDestroy.
     */
    private HomeReceiver receiver;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        presenter = new HomePresenter(mContext, this, this.subscriptions);
        weatherIconMap = new HashMap<>();
        // A Handler built with no Looper argument binds to the calling thread's looper; onCreate
        // runs on the main thread, so queued messages and posted runnables run there.
        handler = new HomeHandler();
        receiver = new HomeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction("midnight_alarm_filter");
        // Registration is paired with unregisterReceiver in onDestroy rather than onDestroyView,
        // so the receiver lives for the whole fragment instance.
        mContext.registerReceiver(receiver, filter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the inflater does not apply the root element's layout
        // parameters from the XML.
        View view = inflater.inflate(R.layout.home_fragment, null);
        // The adapters must exist before initView, which attaches them to their RecyclerViews;
        // only the today adapter is passed this fragment as its listener, which is how
        // onLittleDataClick is reached.
        todayAdapter = new HomeAdapter(mContext, presenter.getCurrentDaySports(), 100, this);
        yesterdayAdapter = new HomeAdapter(mContext, presenter.getYesterdaySports(),
                101);
        sevenDayAdapter = new HomeSevendayAdapter(mContext, presenter.getSevenDaySports());
        initView(view);
        String[] phenomenonKeys = getResources().getStringArray(
                R.array.weather_phenomenon_key);
        String[] phenomenonIcons = getResources().getStringArray(
                R.array.weather_phenomenon_icon);
        // Cleared first because onCreateView can run again on the same fragment instance when its
        // view is recreated, while the map field outlives the view.
        weatherIconMap.clear();
        // Keys and icons are paired by index, so the arrays must line up one to one; an icon array
        // shorter than the key array throws ArrayIndexOutOfBoundsException, and extra icons are
        // ignored.
        for (int i = 0; i < phenomenonKeys.length; i++) {
            weatherIconMap.put(phenomenonKeys[i], phenomenonIcons[i]);
        }
        // Started last so that any callback the presenter makes already finds the views and
        // adapters in place.
        presenter.start();
        return view;
    }

    @Override
    public void onStart() {
        LogUtil2.debug("[Bluetooth]HomeFragment",
                "HomeFragment onStart");
        super.onStart();
    }

    @Override
    public void onResume() {
        LogUtil2.debug(TAG, "onResume...");
        super.onResume();
        // Asks for a sync on every resume; onHiddenChanged covers the show/hide case, which does
        // not pass through onResume.
        presenter.startSync();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each card's destroy runs before its field is nulled, and the presenter is torn down
        // after the cards.
        stepCard.destroy();
        heartRateCard.destroy();
        sleepCard.destroy();
        trainCard.destroy();
        sleepCard = null;
        stepCard = null;
        heartRateCard = null;
        trainCard = null;
        presenter.onDestroy();
        presenter = null;
        // A null token removes every pending Message and posted Runnable, so no queued refresh or
        // card update runs against the nulled cards and presenter.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        // Unregisters through the same context object the receiver was registered with in
        // onCreate.
        mContext.unregisterReceiver(receiver);
    }

    @Override
    public void trackPage(boolean isCreate, boolean isResume) {
        super.trackPage(isCreate, isResume);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Fragments toggled with hide and show get no onResume, so becoming visible again
            // repeats the sync request and reapplies the immersive status bar.
            presenter.startSync();
            TitleBarHelper.applyStatusBarImmersive(getActivity());
        }
    }

    /**
     * Initialize the view from the layout file. Setup onclicklistener to widgets
     * if needed;
     *
     * @param view fragment layout view
     */
    private void initView(View view) {
        //title bar
        titleBar = (PhiTitleBar) view.findViewById(R.id.home_titlebar);
        TitleBarHelper.applyStatusBarImmersive(getActivity());
        // Below API 21 the title bar is taken out of the layout entirely; from API 21 on it stays
        // visible.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            titleBar.setVisibility(View.GONE);
        }

        scanCodeText = (TextView) view.findViewById(R.id.tv_scan_code);
        scanCodeText.setOnClickListener(this);

        weatherPhenomenonText = (TextView) view
                .findViewById(R.id.tv_weather_phenomenon);
        temperatureText = (TextView) view.findViewById(R.id.tv_temperature);
        pm25Text = (TextView) view.findViewById(R.id.tv_pm25);
        airPollutionText = (TextView) view.findViewById(R.id.tv_air_pollution);
        airPollutionContainer = (RelativeLayout) view.findViewById(R.id.rl_air_pollution_container);
        // Stays gone until updateAirQuality has data to show.
        airPollutionContainer.setVisibility(View.GONE);

        recentDeviceIcon = (ImageView) view
                .findViewById(R.id.iv_recent_binding_device);
        // Alpha 255 is fully opaque and 100 is dimmed, the same two values handleConnectionState
        // uses, so this sets the initial look from the current connection; the icon stays hidden
        // until a device-type message picks its image.
        if (presenter.getBluetoothManager().isConnected()) {
            recentDeviceIcon.setImageAlpha(255);
        } else {
            recentDeviceIcon.setImageAlpha(100);
        }
        recentDeviceIcon.setVisibility(View.GONE);
        recentDeviceIcon.setOnClickListener(this);

        syncButton = (NewsIconFontTextView) view.findViewById(R.id.tv_sync);
        syncButton.setOnClickListener(this);

        syncContainer = (RelativeLayout) view.findViewById(R.id.rl_sync_container);
        syncProgressBar = (PhiProgressBar) view
                .findViewById(R.id.sync_bt_progress);
        syncProgressBar.setVisibility(View.VISIBLE);

        noNetworkText = (TextView) view.findViewById(R.id.tv_no_network);
        syncingText = (TextView) view.findViewById(R.id.tv_syncing);

        // today's sports info
        todaySportRecycler = (RecyclerView) view
                .findViewById(R.id.rv_today_sport);
        // Nested scrolling is turned off so the outer NestedScrollView does the scrolling, and a
        // change duration of 0 stops the default item animator from cross-fading rows on each
        // notify.
        todaySportRecycler.setNestedScrollingEnabled(false);
        LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(getActivity());
        todaySportRecycler.setLayoutManager(linearlayoutmanager);
        todaySportRecycler.setAdapter(todayAdapter);
        todaySportRecycler.setFocusable(false);
        todaySportRecycler.getItemAnimator().setChangeDuration(0L);

        stepCard = (HomeStepCard) view.findViewById(R.id.step_card);
        heartRateCard = (HomeHeartRateCard) view.findViewById(R.id.heart_rate_card);
        sleepCard = (HomeSleepCard) view.findViewById(R.id.sleep_card);
        stepCard.setVisibility(View.GONE);
        heartRateCard.setVisibility(View.GONE);
        sleepCard.setVisibility(View.GONE);

        // Each card gets the fragment's subscriptions object, the same one handed to the presenter
        // in onCreate.
        stepCard.setCompositeSubscription(subscriptions);
        heartRateCard.setCompositeSubscription(subscriptions);
        sleepCard.setCompositeSubscription(subscriptions);

        // yesterday's sports info
        yesterdayView = view.findViewById(R.id.home_yesterday_include);
        // The yesterday section starts hidden; updateYesterdayCard shows it once at least one kind
        // of data is present.
        yesterdayView.setVisibility(View.GONE);
        yesterdayStepLayout = (RelativeLayout) yesterdayView.findViewById(R.id.rl_yesterday_step);
        yesterdayStepText = (TextView) yesterdayView
                .findViewById(R.id.tv_yesterday_step);
        yesterdayHeartRateLayout = (RelativeLayout) yesterdayView
                .findViewById(R.id.rl_yesterday_heartrate);
        yesterdayRestingHeartRateText = (TextView) yesterdayView
                .findViewById(R.id.tv_yesterday_resting_heartrate);
        yesterdayMorningHeartRateText = (TextView) yesterdayView.findViewById(R.id.tv_yesterday_morning_heartrate);
        yesterdaySleepLayout = (RelativeLayout) yesterdayView.findViewById(R.id.rl_yesterday_sleep);
        yesterdaySleepText = (TextView) yesterdayView
                .findViewById(R.id.tv_yesterday_sleep);
        yesterdayTrendIcon = (ImageView) yesterdayView
                .findViewById(R.id.yesterday_trend);
        // All four targets are matched by reference in onClick, and each opens a detail screen
        // dated one day back.
        yesterdayStepLayout.setOnClickListener(this);
        yesterdayHeartRateLayout.setOnClickListener(this);
        yesterdaySleepLayout.setOnClickListener(this);
        yesterdayTrendIcon.setOnClickListener(this);

        yesterdaySportRecycler = (RecyclerView) view
                .findViewById(R.id.rv_yesterday_sport);
        // Same list setup as the today list: the outer scroll view scrolls and change animations
        // are off.
        yesterdaySportRecycler.setNestedScrollingEnabled(false);
        LinearLayoutManager linearlayoutmanagerTwo = new LinearLayoutManager(getActivity());
        yesterdaySportRecycler.setLayoutManager(linearlayoutmanagerTwo);
        yesterdaySportRecycler.setAdapter(yesterdayAdapter);
        yesterdaySleepLayout.setFocusable(false);
        yesterdaySportRecycler.getItemAnimator().setChangeDuration(0L);

        // seven day's sports info
        sevenDayView = view.findViewById(R.id.home_sevenday_include);
        // The seven-day section starts hidden; the first updateSevenDayCard shows it without any
        // data check.
        sevenDayView.setVisibility(View.GONE);
        sevenDayStepLayout = (RelativeLayout) sevenDayView.findViewById(R.id.rl_sevenday_step);
        sevenDayStepLayout.setOnClickListener(this);
        sevenDayHeartRateLayout = (RelativeLayout) sevenDayView.findViewById(R.id.rl_sevenday_heartrate);
        sevenDayHeartRateLayout.setOnClickListener(this);
        sevenDaySleepLayout = (RelativeLayout) sevenDayView.findViewById(R.id.rl_sevenday_sleep);
        sevenDaySleepLayout.setOnClickListener(this);
        sevenDayStepText = (TextView) sevenDayView.findViewById(R.id.tv_sevenday_step);
        sevenDayHeartRateText = (TextView) sevenDayView.findViewById(R.id.tv_sevenday_heartrate);
        sevenDaySleepText = (TextView) sevenDayView.findViewById(R.id.tv_sevenday_sleep);
        sevenDayTrendIcon = (ImageView) sevenDayView.findViewById(R.id.sevenday_trend);
        sevenDayTrendIcon.setOnClickListener(this);

        sevenDayRecycler = (RecyclerView) sevenDayView.findViewById(R.id.rv_sevenday);
        sevenDayRecycler.setAdapter(sevenDayAdapter);
        // Same list setup as the other two lists.
        sevenDayRecycler.setNestedScrollingEnabled(false);
        LinearLayoutManager linearlayoutmanagerThree = new LinearLayoutManager(getActivity());
        sevenDayRecycler.setLayoutManager(linearlayoutmanagerThree);
        sevenDayRecycler.setFocusable(false);
        sevenDayRecycler.getItemAnimator().setChangeDuration(0L);

        trainCard = (HomeTrainCard) view.findViewById(R.id.train_card);
        trainCard.setCompositeSubscription(subscriptions);
        trainCard.setVisibility(View.GONE);

        Button test = (Button) view.findViewById(R.id.test);
        test.setVisibility(View.GONE);
        test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < 50; i++) {
                    sleepCard.update();
                }
            }
        });

    }

    @Override
    public void notifyTodayAdapter() {
        // The null check covers a call that arrives before onCreateView has built the adapter;
        // this runs both as a direct view callback and through the Runnable posted by
        // onTodayDataChanged.
        if (todayAdapter != null) {
            todayAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateYesterdayCard(HomeStatisticsBean bean) {
        // dataFlag collects one bit per kind of data: bit 0 for list items, bit 4 steps, bit 8
        // heart rate, bit 12 sleep. The mask 0x1111 is exactly those bits (0x1 + 0x10 + 0x100 +
        // 0x1000), so the section shows when any is set; only sleep gives 0x1000, which survives
        // the mask and shows the section.
        int dataFlag = 0;
        if (yesterdayAdapter != null) {
            yesterdayAdapter.notifyDataSetChanged();
            LogUtil2.debug(TAG, "yesterdayAdapter.getItemCount()=" + yesterdayAdapter.getItemCount());
            // A plain assignment rather than an OR; it runs first, while dataFlag is still 0, so
            // the result is either 1 or 0.
            dataFlag = yesterdayAdapter.getItemCount() > 0 ? 1 << 0 : dataFlag;
        }
        if (bean.getStep() > 0) {
            yesterdayStepLayout.setVisibility(View.VISIBLE);
            yesterdayStepText.setText(bean.getStep() + "");
            dataFlag |= 1 << 4;
        } else {
            yesterdayStepLayout.setVisibility(View.GONE);
        }
        // The row appears if either value is positive; a missing value shows "- -" while the other
        // shows its number, so morning 0 and resting 58 read "- -" and "58".
        if (bean.getMorningHeartrate() > 0 || bean.getRestingHeartrate() > 0) {
            yesterdayHeartRateLayout.setVisibility(View.VISIBLE);
            yesterdayMorningHeartRateText.setText(bean.getMorningHeartrate() > 0 ? bean.getMorningHeartrate() + "" : "- -");
            yesterdayRestingHeartRateText.setText(bean.getRestingHeartrate() > 0 ? bean.getRestingHeartrate() + "" : "- -");
            dataFlag |= 1 << 8;
        } else {
            yesterdayHeartRateLayout.setVisibility(View.GONE);
        }
        if (bean.getSleep() > 0) {
            yesterdaySleepLayout.setVisibility(View.VISIBLE);
            // The value is split as minutes: 485 gives 8 hours and 5 minutes, shown as "8h05min"
            // thanks to the %02d padding; hours are taken modulo 24, so 1500 would show as
            // "1h00min".
            int sleepH = (int) ((bean.getSleep() / 60) % 24);
            int sleepM = (int) (bean.getSleep() % 60);
            yesterdaySleepText.setText(bean.getSleep() > 0 ? sleepH + "h" + String.format("%02d", sleepM) + "min" : "- -");
            dataFlag |= 1 << 12;
        } else {
            yesterdaySleepLayout.setVisibility(View.GONE);
        }
        LogUtil2.debug(TAG, "dataFlag = " + dataFlag);
        if ((dataFlag & 0x1111) == 0) {
            yesterdayView.setVisibility(View.GONE);
        } else {
            yesterdayView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateSevenDayCard(HomeStatisticsBean bean) {
        // Unlike the yesterday card this always shows the section; zero steps display "0" while
        // zero heart rate or sleep display "- -", and sleep uses the same hour and minute split as
        // the yesterday card.
        sevenDayAdapter.notifyDataSetChanged();
        sevenDayStepText.setText(bean.getStep() > 0 ? bean.getStep() + "" : 0 + "");
        sevenDayHeartRateText.setText(bean.getRestingHeartrate() > 0 ? bean.getRestingHeartrate() + "" : "- -");
        int sleepH = (int) ((bean.getSleep() / 60) % 24);
        int sleepM = (int) (bean.getSleep() % 60);
        sevenDaySleepText.setText(bean.getSleep() > 0 ? sleepH + "h" + String.format("%02d", sleepM) + "min" : "- -");
        sevenDayView.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateWeatherNow(WeatherInfo.DataBean.NowBean bean) {
        // A code missing from weatherIconMap gives null text.
        String phenomenon = weatherIconMap.get(bean.getCode());
        weatherPhenomenonText.setText(phenomenon);
        String temperature = bean.getTemperature();
        // String.valueOf turns a null temperature into the literal text "null"; a temperature of
        // "23" shows as 23 followed by the degree sign and C.
        temperatureText.setText((String.valueOf(temperature) + "\u00B0" + "C"));
    }

    @Override
    public void updateAirQuality(WeatherInfo.DataBean.AirBean bean) {
        pm25Text.setText(bean.getAqi());
        String namemap = bean.getQuality();
        // The container background must be a GradientDrawable or the cast throws
        // ClassCastException; its fill color comes from getAirQualityColor, which gives black for
        // any unknown label.
        GradientDrawable drawable = (GradientDrawable) airPollutionContainer.getBackground();
        drawable.setColor(getAirQualityColor(namemap));
        airPollutionText.setText(namemap);
        airPollutionContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDeviceTypeUpdated(int type) {
        LogUtil2.debug(TAG, "updateDeviceType type=" + type);
        // Both messages go into the same handler queue and the refresh is queued after the
        // device-type message, so the icon updates before the cards reload; a refresh already
        // pending from requestRefreshAll is not cancelled here.
        Message message = new Message();
        message.what = MSG_DEVICE_TYPE;
        message.arg1 = type;
        handler.sendMessage(message);
        handler.sendEmptyMessageDelayed(MSG_REFRESH_ALL, 0);
    }

    @Override
    public void requestRefreshAll() {
        LogUtil2.debug(TAG, "refreshAll");
        // Debounce: each call cancels any queued refresh and queues a new one 200 ms out, so a
        // burst of calls spaced less than 200 ms apart ends in one refreshAllCards, 200 ms after
        // the last call.
        if (handler.hasMessages(MSG_REFRESH_ALL)) {
            handler.removeMessages(MSG_REFRESH_ALL);
        }
        handler.sendEmptyMessageDelayed(MSG_REFRESH_ALL, 200);
    }

    @Override
    public void onStepsUnavailable() {
    }

    @Override
    public void onHeartRateUnavailable() {
    }

    @Override
    public void onSleepUnavailable() {
    }

    @Override
    public void onTrainingUnavailable() {
    }

    @Override
    public void onRecordsCleared() {
    }

    @Override
    public void onConnectionStateChanged(int newState) {
        // Passes the raw state to the main thread in arg1; handleConnectionState decides what it
        // means for the views.
        Message message = new Message();
        message.what = MSG_CONNECTION_STATE;
        message.arg1 = newState;
        handler.sendMessage(message);
    }

    // (0, 0) starts a sync, -1 reports a failed sync
    @Override
    public void onSyncStatusChanged(int packageNum, int totalPackage) {
        // Any pair not covered here is dropped, including the Integer.MAX_VALUE pair and ordinary
        // progress such as (3, 10); a packageNum of -1 counts as failure whatever totalPackage is.
        if (packageNum == 0 && totalPackage == 0) {
            handler.sendEmptyMessage(MSG_START_SYNC);
        } else if (packageNum == Integer.MAX_VALUE && totalPackage == Integer.MAX_VALUE) {
            // do nothing
        } else if (packageNum == -1) {
            handler.sendEmptyMessage(MSG_SYNC_FAILED);
        }
    }

    @Override
    public void onSyncPaused() {

    }

    @Override
    public void onTodayDataChanged() {
        // Posting instead of calling notifyTodayAdapter directly moves the adapter notify onto the
        // handler's thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                notifyTodayAdapter();
            }
        });
    }

    @Override
    public void updateStepCard(final Step step) {
        // The card setters, here and in the heart-rate and sleep updates below, run through the
        // handler so the card views are touched on the main thread; the final parameters are
        // captured by each Runnable.
        handler.post(new Runnable() {
            @Override
            public void run() {
                stepCard.setStep(step);
            }
        });
    }

    @Override
    public void updateHeartRateCard(final RestingHeartRate restingHeartRate) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                LogUtil2.debug(TAG, "refreshHeartRateCardUI restingHeartRate=" + String.valueOf(restingHeartRate));
                heartRateCard.setStatisticHeartRate(restingHeartRate);
            }
        });
    }

    @Override
    public void updateSleepCard(final SleepQueryResult sleepQueryResult) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                sleepCard.setSleep(sleepQueryResult);
            }
        });
    }

    public void handleConnectionState(int newState) {
        // States 5 and 6 dim the device icon to alpha 100 and end the sync button's animation;
        // state 9 restores alpha 255; any other state changes nothing.
        switch (newState) {
            case 5:
            case 6:
                recentDeviceIcon.setImageAlpha(100);
                syncButton.finishedSync();
                break;
            case 9:
                recentDeviceIcon.setImageAlpha(255);
                break;
            default:
                break;
        }
    }

    public int getAirQualityColor(String quality) {
        // equals is called on the constant, so a null quality does not throw and, like any unknown
        // label, falls back to black.
        int bgColor = Color.BLACK;
        if (AIR_LABEL_0_50.equals(quality)) {
            bgColor = ContextCompat.getColor(mContext, R.color.air_polltion_bg_0_50);
        } else if (AIR_LABEL_50_100.equals(quality)) {
            bgColor = ContextCompat.getColor(mContext, R.color.air_polltion_bg_50_100);
        } else if (AIR_LABEL_100_150.equals(quality)) {
            bgColor = ContextCompat.getColor(mContext, R.color.air_polltion_bg_100_150);
        } else if (AIR_LABEL_150_200.equals(quality)) {
            bgColor = ContextCompat.getColor(mContext, R.color.air_polltion_bg_150_200);
        } else if (AIR_LABEL_200_300.equals(quality)) {
            bgColor = ContextCompat.getColor(mContext, R.color.air_polltion_bg_200_300);
        } else if (AIR_LABEL_300_500.equals(quality)) {
            bgColor = ContextCompat.getColor(mContext, R.color.air_polltion_bg_300_500);
        }
        return bgColor;
    }

    public int getAirPollutionColor(int pollutionValue) {
        // The first bucket is 0 to 50 inclusive and the rest are half-open, so 50 takes the first
        // color and the second bucket starts at 51; 120 picks the 100_150 color, 300 and above
        // share the last color, and negative values stay black.
        int color = Color.BLACK;
        if (pollutionValue >= 0 && pollutionValue <= 50) {
            color = ContextCompat.getColor(mContext, R.color.air_polltion_bg_0_50);
        } else if (50 <= pollutionValue && pollutionValue < 100) {
            color = ContextCompat.getColor(mContext, R.color.air_polltion_bg_50_100);
        } else if (100 <= pollutionValue && pollutionValue < 150) {
            color = ContextCompat.getColor(mContext, R.color.air_polltion_bg_100_150);
        } else if (150 <= pollutionValue && pollutionValue < 200) {
            color = ContextCompat.getColor(mContext, R.color.air_polltion_bg_150_200);
        } else if (200 <= pollutionValue && pollutionValue < 300) {
            color = ContextCompat.getColor(mContext, R.color.air_polltion_bg_200_300);
        } else if (300 <= pollutionValue) {
            color = ContextCompat.getColor(mContext, R.color.air_polltion_bg_300_500);
        }
        return color;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Widgets are matched by identity; a tap on the device icon asks the hosting
        // MainPageActivity to show the device fragment, so the host must be that activity type.
        if (v == sportInfoView) {
            startActivity(new Intent(mContext, SportInformationActivity.class));
        } else if (v == recentDeviceIcon) {
            ((MainPageActivity) getActivity()).showFragmentByTag(this, "fragment_device");
        } else if (v == syncButton) {
            // A sync starts only when the device is connected and checkVersion returns 0; 1 and -1
            // show the matching version toast, and any other result does nothing. checkVersion may
            // be called up to three times here.
            if (presenter.getBluetoothManager().isConnected()) {
                if (BluetoothConfig.checkVersion() == 0) {
                    startSync(true);
                } else if (BluetoothConfig.checkVersion() == 1) {
                    ToastHelper.showToastText(getString(R.string.app_version_low));
                } else if (BluetoothConfig.checkVersion() == -1) {
                    ToastHelper.showToastText(getString(R.string.device_version_low));
                }
            } else {
                ToastHelper.showToastText(getString(R.string.connect_device));
            }
        } else if (v == scanCodeText) {
            intent = new Intent(mContext, QrScannerActivity.class);
            startActivity(intent);
        } else if (v == yesterdayStepLayout) {
            // Yesterday is the current date and time minus one calendar day, so the time of day is
            // kept; it is sent as a Date extra under "date".
            intent = new Intent(mContext, RunningDetailsCurrentDayActivity.class);
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, -1);
            intent.putExtra("date", calendar.getTime());
            startActivity(intent);
        } else if (v == yesterdayHeartRateLayout) {
            intent = new Intent(mContext, HeartRateActivity.class);
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, -1);
            intent.putExtra("date", calendar.getTime());
            startActivity(intent);
        } else if (v == yesterdaySleepLayout) {
            intent = new Intent(mContext, SleepSecondActivity.class);
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, -1);
            // The sleep screen gets yesterday as a millisecond value from DateUtils.getMillis,
            // unlike the step, heart-rate and trend screens, which get a Date.
            intent.putExtra("date", DateUtils.getMillis(calendar.getTime()));
            startActivity(intent);
        } else if (v == yesterdayTrendIcon) {
            intent = new Intent(mContext, SportInformationActivity.class);
            // The trend screen opens on "current_fragment" 0 for yesterday and 1 for the seven-day
            // icon below.
            intent.putExtra("current_fragment", 0);
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, -1);
            intent.putExtra("date", calendar.getTime());
            startActivity(intent);
        } else if (v == sevenDayStepLayout) {
            // The seven-day entries send no date extra.
            intent = new Intent(mContext, RunningDetailsCurrentDayActivity.class);
            startActivity(intent);
        } else if (v == sevenDayHeartRateLayout) {
            intent = new Intent(mContext, HeartRateActivity.class);
            startActivity(intent);
        } else if (v == sevenDaySleepLayout) {
            intent = new Intent(mContext, SleepSecondActivity.class);
            startActivity(intent);
        } else if (v == sevenDayTrendIcon) {
            intent = new Intent(mContext, SportInformationActivity.class);
            intent.putExtra("current_fragment", 1);
            startActivity(intent);
        }
    }

    private void startSync(boolean isClicked) {
        // With isClicked true the data sync starts unless syncButton.isInSyncing() is already
        // true; with false, as sent by MSG_START_SYNC, only the button animation starts. With no
        // network a toast shows and the button is left unchanged.
        if (AppUtils.isNetworkAvailable()) {
            if (isClicked && !syncButton.isInSyncing()) {
                AutomaticSyncManager.getInstance().syncData(false, true, false);
            }
            syncButton.startSync();
        } else {
            showNoNetworkToast();
        }
    }

    private void showNoNetworkToast() {
        ToastHelper.showToastText(getString(R.string.no_netwoek));
    }

    @Override
    public void onNewsStatusChanged(final boolean newsStatus) {
        // The news flag is applied to the sync button on the handler's thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                syncButton.setHasNews(newsStatus);
            }
        });
    }

    @Override
    public void onSyncFinished() {
        // Completion waits one second before the button stops and the toast appears; a failure
        // message sent during that second is handled first.
        handler.sendEmptyMessageDelayed(MSG_SYNC_COMPLETED, 1000);
    }

    @Override
    public void onRefresh() {
    }

    public void setNetworkOnline(boolean isOnline) {
        // Driven by HomeReceiver's connectivity callback; the no-network banner shows only while
        // offline.
        if (isOnline) {
            noNetworkText.setVisibility(View.GONE);
        } else {
            noNetworkText.setVisibility(View.VISIBLE);
        }
    }

    private void showSyncingText() {
        // Each call queues its own hide 3000 ms later without cancelling earlier ones, so after
        // rapid taps the text hides 3 seconds after the first tap.
        syncingText.setVisibility(View.VISIBLE);
        handler.sendEmptyMessageDelayed(MSG_HIDE_SYNCING, 3000);
    }

    private void refreshAllCards() {
        LogUtil2.debug(TAG, "home updataAll");
        // The four cards reload first, then the presenter reloads the home data and the yesterday
        // and seven-day summaries.
        stepCard.update();
        heartRateCard.update();
        sleepCard.update();
        trainCard.update();
        presenter.loadHomeData();
        presenter.updateYesterdaySport();
        presenter.updateSevenDay();
    }

    @Override
    public void onLittleDataClick() {
        showSyncingText();
    }

    private void updateRecentDeviceIcon(int type) {
        LogUtil2.debug(TAG, "setRecentBinderDevice type=" + type);
        // Types 1 and 3 share the same drawable, -1 hides the icon, and any other value leaves it
        // as it was.
        if (type == 0) {
            recentDeviceIcon.setVisibility(View.VISIBLE);
            recentDeviceIcon.setImageResource(R.drawable.w1);
        } else if (type == 1) {
            recentDeviceIcon.setVisibility(View.VISIBLE);
            recentDeviceIcon.setImageResource(R.drawable.w2);
        } else if (type == 2) {
            recentDeviceIcon.setVisibility(View.VISIBLE);
            recentDeviceIcon.setImageResource(R.drawable.w3);
        } else if (type == 3) {
            recentDeviceIcon.setVisibility(View.VISIBLE);
            recentDeviceIcon.setImageResource(R.drawable.w2);
        } else if (type == -1) {
            recentDeviceIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches on msg.what; arg1 carries the connection state or device type where one is
     * needed, and completion and failure both end the button animation, differing only in their
     * toast.
     */
    private class HomeHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_CONNECTION_STATE) {
                handleConnectionState(msg.arg1);
            } else if (msg.what == MSG_START_SYNC) {
                startSync(false);
            } else if (msg.what == MSG_HIDE_SYNC_PROGRESS) {
                syncContainer.setVisibility(View.GONE);
                syncProgressBar.setVisibility(View.GONE);
            } else if (msg.what == MSG_SYNC_PROGRESS) {
                syncProgressBar.setProgress(msg.arg1);
            } else if (msg.what == MSG_SYNC_COMPLETED) {
                syncButton.finishedSync();
                ToastHelper.showToastText(getString(R.string.completed_sync));
            } else if (msg.what == MSG_DEVICE_TYPE) {
                // A type of -1 falls back to presenter.getCurrentDeviceType(), which is then
                // read as a device type by updateRecentDeviceIcon.
                if (msg.arg1 == -1) {
                    updateRecentDeviceIcon(presenter.getCurrentDeviceType());
                } else {
                    updateRecentDeviceIcon(msg.arg1);
                }
                // A device-type update also ends the sync button's animation.
                syncButton.finishedSync();
            } else if (msg.what == MSG_HIDE_SYNCING) {
                syncingText.setVisibility(View.GONE);
            } else if (msg.what == MSG_SYNC_FAILED) {
                syncButton.finishedSync();
                ToastHelper.showToastText(getString(R.string.sync_failed));
            } else if (msg.what == MSG_REFRESH_ALL) {
                refreshAllCards();
            }
        }
    }

    private class HomeReceiver extends HomeBroadcastReceiver {

        @Override
        public void onOnlineChanged(boolean online) {
            LogUtil2.debug(TAG, "isOnline = " + online);
            setNetworkOnline(online);
        }

        @Override
        public void onTimeSet() {
            BluetoothUtils.initTimeZone();
            // Runs BluetoothUtils.initTimeZone first, then reloads every card against the new clock.
            handler.sendEmptyMessage(MSG_REFRESH_ALL);
        }

        @Override
        public void onMidnight() {
            // Sends the refresh with no delay, so it skips the 200 ms debounce of
            // requestRefreshAll and reloads the cards at once.
            handler.sendEmptyMessage(MSG_REFRESH_ALL);
        }
    }
}
