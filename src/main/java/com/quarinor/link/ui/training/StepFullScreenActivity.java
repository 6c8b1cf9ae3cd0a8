/*
 * Full-screen view of step history with day, week and month tabs, each backed by its own fragment
 * in one container. onCreate first clears tagged fragments left from a restored state, then
 * creates fresh fragments and binds the tabs. It then starts fetching history totals for the title
 * and shows the day fragment. changeFragment is the one switch point: it highlights the matching
 * tab and adds the new fragment under its tag the first time, and later only hides the old
 * fragment and shows the new one. onNewIntent can pick a tab by tag through the select_fragment
 * extra.
 */
package com.quarinor.link.ui.training;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.remote.http.entry.CommonResponse;
import com.quarinor.link.ui.BaseFragment;
import com.quarinor.link.ui.BaseFragmentLandActivity;
import com.quarinor.link.ui.training.step.DayStepFragment;
import com.quarinor.link.ui.training.step.MonthStepFragment;
import com.quarinor.link.ui.training.step.WeekStepFragment;
import com.quarinor.link.util.LogUtil2;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.json.JSONObject;

import rx.Subscription;
import rx.Observer;

/**
 *
 * view the history step in fullscreen.
 *
 */
public class StepFullScreenActivity extends BaseFragmentLandActivity implements View.OnClickListener {
    private static final String TAG = StepFullScreenActivity.class.getSimpleName();
    // Variables related to the Bundle
    private static final String savedStateKey = "activity_on_saved_state";
    // intent extra naming the fragment to show
    public static final String selectFragmentExtra = "select_fragment";

    // define a variable for the fragment tags.
    public static final String dayFragmentTag = "fragment_daystep";
    /**
     * These tags are also the values accepted by the select_fragment extra in onNewIntent.
     */
    public static final String weekFragmentTag = "fragment_weekstep";
    public static final String monthFragmentTag = "fragment_monthstep";

    // define fragment instance variables.
    // The dayFragement, weekFragment, monthFragment inherits from different class
    private BaseFragment currentFragment;
    /**
     * Created once in initFragments; after that, switching only hides and shows them, so each
     * keeps its state.
     */
    private BaseFragment dayFragment;
    private BaseFragment weekFragment;
    private BaseFragment monthFragment;

    // bottom tabs layout and click listener.
    /** Layout **/
    private View tabsLayout;
    /**
     * At most one of these is selected after highlightTab runs.
     */
    private View dayTab;
    private View weekTab;
    private View monthTab;

    // step class,such as total step,total calory etc
    private TextView titleText;
    private TextView infoText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil2.d(TAG, "onCreate()");
        setContentView(R.layout.step_fullscreen);

        // get FragmentManager and lookup for existing fragment.
        FragmentManager fragmentManager = getFragmentManager();
        // The flag is written only by onSaveInstanceState, so this runs on a restore. The fragment
        // manager may hold the old tagged fragments, which are removed because initFragments makes
        // new ones that are added again under the same tags.
        if (savedInstanceState != null && savedInstanceState.getBoolean(savedStateKey, false)) {
            DayStepFragment dayFrg = (DayStepFragment) fragmentManager.findFragmentByTag(dayFragmentTag);
            WeekStepFragment weekFrg = (WeekStepFragment) fragmentManager.findFragmentByTag(weekFragmentTag);
            MonthStepFragment monthFrg = (MonthStepFragment) fragmentManager.findFragmentByTag(monthFragmentTag);
            if (dayFrg != null && dayFrg.isAdded()) {
                // Each removal is committed in its own transaction.
                FragmentTransaction t = fragmentManager.beginTransaction();
                t.remove(dayFrg).commit();
            }

            if (weekFrg != null && weekFrg.isAdded()) {
                FragmentTransaction t = fragmentManager.beginTransaction();
                t.remove(weekFrg).commit();
            }
            if (monthFrg != null && monthFrg.isAdded()) {
                FragmentTransaction t = fragmentManager.beginTransaction();
                t.remove(monthFrg).commit();
            }
        }

        // Fragments and views must exist before initData, whose callback writes titleText, and
        // before the first changeFragment.
        initFragments();
        initView();
        bindListeners();
        initData();
        // The placeholder currentFragment differs from dayFragment, so this call adds the day
        // fragment and selects its tab.
        changeFragment(currentFragment, dayFragment);
    }

    /**
     * Show data
     * */
    private void initData() {
        LogUtil2.d(TAG, "initData()");
        // The returned subscription goes into the inherited subscriptions; onNext parses the
        // response and writes titleText, while onError only logs.
        Subscription subscription =
                DataRepository.peekInstance().fetchHistoryStatistics(new Observer() {
                    @Override
                    public void onCompleted() {
                        // unused.
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil2.e(TAG, "getCompleteNumber --onError = " + e.getMessage());
                    }

                    @Override
                    public void onNext(Object response) {
                        // Each item is cast to CommonResponse, so an item of any other type throws
                        // ClassCastException here.
                        handleResponse((CommonResponse) response);
                    }

                    public void handleResponse(CommonResponse response) {
                        LogUtil2.e(TAG, "getCompleteNumber --CommonResponse = " + response);
                        // Only code "0" is parsed; a null response or any other code leaves the
                        // title unchanged.
                        if (response != null
                                && "0".equals(response.getCode())) {
                            try {
                                Gson gson = new Gson();
                                String totalStep;
                                String totalCalory;
                                String avgStep;
                                String totalDay;
                                // The data is serialized with Gson and read back as a JSONObject
                                // so fields can be read by key; getString throws for a missing
                                // key, and the catch below logs it.
                                String jsonStr = gson.toJson(response.getData());
                                JSONObject jsonObject = new JSONObject(jsonStr);
                                totalStep = jsonObject.getString("total_step");
                                totalCalory = jsonObject.getString("total_calory");
                                avgStep = jsonObject.getString("avg_step");
                                totalDay = jsonObject.getString("total_day");
                                if (avgStep != null) {
                                    // Locale.US keeps the decimal point a period so
                                    // Double.parseDouble below can read the result; for example
                                    // 1234.567 becomes 1234.57 and is then rounded to 1235.
                                    if (avgStep.contains(".")) {
                                        DecimalFormat df = new DecimalFormat(".00",
                                                new DecimalFormatSymbols(Locale.US));
                                        avgStep = df.format(
                                                Double.parseDouble(avgStep));
                                    }
                                }
                                // Each value is rounded to a whole number and grouped by
                                // formatNumber; for example a total_step of 123456.7 rounds to
                                // 123457 and becomes 123,457.
                                totalStep = formatNumber(
                                        String.valueOf(Math.round(Double.valueOf(totalStep)
                                                .doubleValue())));
                                totalDay = formatNumber(
                                        String.valueOf(Math.round(Double.valueOf(totalDay)
                                                .doubleValue())));
                                avgStep = formatNumber(
                                        String.valueOf(Math.round(Double.valueOf(avgStep)
                                                .doubleValue())));
                                // Calories are divided by 1000 before rounding, so 45600 becomes
                                // 45.6 and then 46.
                                totalCalory = formatNumber(String.valueOf(
                                        Math.round(Double.valueOf(totalCalory).doubleValue() /
                                                1000)));

                                // Wraps each number in an orange font tag, which Html.fromHtml
                                // renders as coloured text.
                                totalStep = String.format("<font color=\"#FD8027\">%s</font>",
                                        totalStep);
                                totalDay = String.format("<font color=\"#FD8027\">%s</font>",
                                        totalDay);
                                avgStep = String.format("<font color=\"#FD8027\">%s</font>",
                                        avgStep);
                                totalCalory = String.format("<font color=\"#FD8027\">%s</font>",
                                        totalCalory);
                                String info = getString(R.string.history_step_info_without_calory);
                                // The template receives three values in order: total steps, total
                                // days and average steps.
                                String titleHtml = String.format(info,
                                        totalStep, totalDay, avgStep);
                                LogUtil2.e(TAG, "getCompleteNumber --info = " + titleHtml);
                                titleText.setText(Html.fromHtml(titleHtml));
                            } catch (Exception e) {
                                e.printStackTrace();
                                LogUtil2.e(TAG, "getCompleteNumber --error exception = " + e
                                        .getMessage());
                            }
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Rounds to a whole number and groups digits in threes with the default locale's separator, so
     * 1234567 gives 1,234,567 in a US locale; a non-numeric string throws NumberFormatException.
     */
    private static String formatNumber(String num) {
        DecimalFormat df = new DecimalFormat("###,###");
        return df.format(Double.parseDouble(num));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil2.d(TAG, "onNewIntent()");
        // A null intent or a missing extra switches nothing, and an unknown tag is only logged.
        String selectedFragment = null;
        if (intent != null) {
            selectedFragment = intent.getStringExtra(selectFragmentExtra);
        }

        if (selectedFragment != null) {
            switch (selectedFragment) {
                case dayFragmentTag:
                    changeFragment(currentFragment, dayFragment);
                    break;
                case weekFragmentTag:
                    changeFragment(currentFragment, weekFragment);
                    break;
                case monthFragmentTag:
                    changeFragment(currentFragment, monthFragment);
                    break;
                default:
                    LogUtil2.w(TAG, "onNewIntent: unknow switch to fragment. selectedFragment = " +
                            selectedFragment);
                    break;
            }
        }
    }

    /**
     * titleText must be found here before the callback from initData writes to it.
     */
    private void initView() {
        LogUtil2.d(TAG, "initView()");
        tabsLayout = findViewById(R.id.ll_tabs);
        dayTab = findViewById(R.id.tab_day);
        weekTab = findViewById(R.id.tab_week);
        monthTab = findViewById(R.id.tab_month);
        titleText = (TextView) findViewById(R.id.tv_title);
        infoText = (TextView) findViewById(R.id.tv_info);
    }

    private void bindListeners() {
        LogUtil2.d(TAG, "initEvent()");
        dayTab.setOnClickListener(this);
        weekTab.setOnClickListener(this);
        monthTab.setOnClickListener(this);
        findViewById(R.id.fl_exit).setOnClickListener(this);
    }

    /**
     * Clears all three tabs, maps the tag to an index, then selects that one tab; an unknown tag
     * leaves no tab selected.
     */
    private void highlightTab(String fragmentTag) {
        LogUtil2.d(TAG, "selectFragment()");
        dayTab.setSelected(false);
        weekTab.setSelected(false);
        monthTab.setSelected(false);
        int selectedTab;
        switch (fragmentTag) {
            case dayFragmentTag:
                selectedTab = 0;
                break;
            case weekFragmentTag:
                selectedTab = 1;
                break;
            case monthFragmentTag:
                selectedTab = 2;
                break;
            default:
                selectedTab = -1;
                break;
        }
        switch (selectedTab) {
            case 0:
                dayTab.setSelected(true);
                break;
            case 1:
                weekTab.setSelected(true);
                break;
            case 2:
                monthTab.setSelected(true);
                break;
            default:
                break;
        }
    }

    /**
     * 切换窗口.
     * */
    public void changeFragment(BaseFragment currentFragment, BaseFragment newFragment) {
        // The tag comes from the new fragment's type, and any other type keeps the empty tag and
        // changes no tab.
        LogUtil2.d(TAG, "changeFragment()");
        String curFragmentTag = "";
        if (newFragment instanceof DayStepFragment) {
            curFragmentTag = dayFragmentTag;
            highlightTab(dayFragmentTag);
        } else if (newFragment instanceof WeekStepFragment) {
            curFragmentTag = weekFragmentTag;
            highlightTab(weekFragmentTag);
        } else if (newFragment instanceof MonthStepFragment) {
            curFragmentTag = monthFragmentTag;
            highlightTab(monthFragmentTag);
        }

        // Compares with the field, not the parameter, so choosing the tab already shown only
        // highlights it again.
        if (this.currentFragment != newFragment) {
            this.currentFragment = newFragment;

            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // On its first visit a fragment is added to fl_content under its tag, which onCreate
            // looks up after a restore; later visits only hide and show, keeping the fragment's
            // state.
            if (!newFragment.isAdded()) {
                // Hides the parameter; every caller passes the current field value, so this hides
                // the fragment on screen.
                transaction.hide(currentFragment)
                        .add(R.id.fl_content, newFragment, curFragmentTag)
                        .commit();
            } else {
                transaction
                        .hide(currentFragment)
                        .show(newFragment)
                        .commit();
            }


        }
    }

    /**
     * 初始化所有 Fragment 的实例
     */
    private void initFragments() {
        LogUtil2.d(TAG, "initFragment()");
        // A plain placeholder so the first changeFragment call sees a change and adds
        // dayFragment.
        this.currentFragment = new BaseFragment();
        this.dayFragment = new DayStepFragment();
        this.weekFragment = new WeekStepFragment();
        this.monthFragment = new MonthStepFragment();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtil2.d(TAG, "onSaveInstanceState()");
        // Tells onCreate that fragments may have been restored and must be removed.
        outState.putBoolean(savedStateKey, true);
    }

    @Override
    public void onClick(View v) {
        LogUtil2.d(TAG, "onClick()");
        if (R.id.tab_day == v.getId()) {
            changeFragment(currentFragment, dayFragment);
        } else if (R.id.tab_week == v.getId()) {
            changeFragment(currentFragment, weekFragment);
        } else if (R.id.tab_month == v.getId()) {
            changeFragment(currentFragment, monthFragment);
        } else if (R.id.fl_exit == v.getId()) {
            // The exit button closes the activity.
            finish();
        }
    }
}
