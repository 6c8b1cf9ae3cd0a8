/*
 * Shows sport statistics full screen in landscape. Three pages (day, week and month trend) sit in
 * a ViewPager with a sliding tab strip. A header popup picks the sport type, and two summary rows
 * show an overall total and a per-period total. The start page, the sport type and the per-type
 * counts come from the launching Intent. The public methods showSportAllSummary, showSportSummary
 * and hideSummary fill the rows from data their callers pass in. Picking a type in the popup
 * stores it in currentSportType, passes it to every fragment as a filter and recomputes the
 * overall row from the page data cached by the last showSportAllSummary call.
 */
package com.quarinor.link.ui.training;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quarinor.account.AccountManager;
import com.quarinor.link.PhiLinkApp;
import com.quarinor.link.R;
import com.quarinor.link.data.model.FragmentInfo;
import com.quarinor.link.data.model.SportPageAllData;
import com.quarinor.link.ui.BaseFragmentLandActivity;
import com.quarinor.link.ui.adapter.SportInformationAdapter;
import com.quarinor.link.ui.widgets.IconFontTextView;
import com.quarinor.link.ui.widgets.PhiPagerSlidingTab;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.link.util.SportUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SportFullScreenActivity extends BaseFragmentLandActivity implements View.OnClickListener,
        View.OnTouchListener {
    private Context mContext;
    /**
     * Page data keyed by sport type code. showSportAllSummary caches it so changeSportType can
     * recompute totals; it stays null until that method has run once.
     */
    LinkedHashMap<Integer, SportPageAllData> sportPagesData;
    private SportFullScreenDayFragment dayFragment = new SportFullScreenDayFragment();
    private SportFullScreenWeekFragment weekFragment = new SportFullScreenWeekFragment();
    private SportFullScreenMonthFragment monthFragment = new SportFullScreenMonthFragment();
    public static final String CURRENT_FRAGMENT_KEY = "current_fragment";
    public static final int FRAGMENT_DAY = 0;
    public static final int FRAGMENT_WEEK = 1;
    public static final int FRAGMENT_MONTH = 2;
    public static final String TAG = "SportFullScreenActivity";
    private PopupWindow mPopupWindow;
    AccountManager account;
    private ViewPager mViewPager;
    private PhiPagerSlidingTab slidingTab;
    /**
     * Selected sport type code. 100 means all sports, 0 and 1 are shown together as running, 5 and
     * 6 together as swimming, and 2, 3 and 4 stand alone. The code also picks which indices are
     * read from the summary arrays.
     */
    private int currentSportType;
    /**
     * Per-type record counts taken from the Intent and used to grey out empty popup items; when
     * this is null or empty, the day fragment's map is used instead.
     */
    HashMap<Integer, Integer> sportCountsMap;

    //抬头里面的控件
    private LinearLayout headLayout;
    private LinearLayout headPopupLayout;
    private TextView headPopupText;
    private IconFontTextView sportTypeArrow;

    //概括数据里面的控件
    private TextView allSportDistanceText;
    private TextView allSportCountsText;
    private TextView allSportUsedTimeText;
    private TextView allSportCalorieText;

    private LinearLayout backLayout;

    //弹框布局
    private TextView runningItemText;
    private TextView cyclingItemText;
    private TextView trekkingItemText;
    private TextView crossCountryItemText;
    private TextView swimmingItemText;
    private TextView allItemText;
    private LinearLayout popupShadowLayout;

    private LinearLayout summaryLayout;
    /**
     * First summary row and its overflow row. showAllSportsSummary moves the total entry, and if
     * needed the swimming entry, into the second row when the first row is wider than the screen.
     */
    private LinearLayout summaryLayout1, summaryLayout2;

    private TextView currentDateText;
    private TextView currentRunningText;
    private TextView currentCyclingText;
    private TextView currentTrekkingText;
    private TextView currentCrossCountryText;
    private TextView currentSwimmingText;
    private TextView currentSwimmingText2, currentAllText2;
    private TextView currentAllText;

    /**
     * Titles and fragments for the pager in day, week, month order, so FRAGMENT_DAY, FRAGMENT_WEEK
     * and FRAGMENT_MONTH double as page indices.
     */
    private List<FragmentInfo> fragmentInfos = new ArrayList<FragmentInfo>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_information);
        mContext = this;
        account = AccountManager.getInstance();
        initView();
        initData();
    }

    /**
     * Left empty without calling super, so nothing is written to the bundle, not even the view or
     * fragment state the framework would normally save.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }


    private void initView() {
        slidingTab = (PhiPagerSlidingTab) findViewById(R.id.pst_title_layout);
        mViewPager = (ViewPager) findViewById(R.id.vp_sport_show_layout);
        headLayout = (LinearLayout) findViewById(R.id.ll_full_screen_head);
        headPopupLayout = (LinearLayout) findViewById(R.id.ll_full_screen_head_popup);
        headPopupText = (TextView) findViewById(R.id.tv_full_screen_head_popup);
        sportTypeArrow = (IconFontTextView) findViewById(R.id.iftv_sport_type_select);
        allSportDistanceText = (TextView) findViewById(R.id.tv_all_sport_distance);
        allSportCountsText = (TextView) findViewById(R.id.tv_all_sport_counts);
        allSportUsedTimeText = (TextView) findViewById(R.id.tv_all_sport_used_time);
        allSportCalorieText = (TextView) findViewById(R.id.tv_all_sport_calorie);
        backLayout = (LinearLayout) findViewById(R.id.ll_x_back);
        summaryLayout = (LinearLayout) findViewById(R.id.ll_sport_data_summary);
        summaryLayout1 = (LinearLayout) findViewById(R.id.ll_sport_data_summary1);
        summaryLayout2 = (LinearLayout) findViewById(R.id.ll_sport_data_summary2);
        summaryLayout.setOnClickListener(this);
        currentDateText = (TextView) findViewById(R.id.tv_current_date);
        currentRunningText = (TextView) findViewById(R.id.tv_current_running);
        currentCyclingText = (TextView) findViewById(R.id.tv_current_cycling);
        currentTrekkingText = (TextView) findViewById(R.id.tv_current_trekking);
        currentCrossCountryText = (TextView) findViewById(R.id.tv_current_cross_country);
        currentSwimmingText = (TextView) findViewById(R.id.tv_current_swimming);
        currentSwimmingText2 = (TextView) findViewById(R.id.tv_current_swimming2);
        currentAllText = (TextView) findViewById(R.id.tv_current_all);
        currentAllText2 = (TextView) findViewById(R.id.tv_current_all2);
        headPopupLayout.setOnTouchListener(this);
        backLayout.setOnClickListener(this);
        // Built here so the popup item views exist before any touch on the header tries to show
        // the popup.
        initPopupWindow();
        Typeface.createFromAsset(
                PhiLinkApp.getContext().getAssets(), "fonts/link.ttf"
        );
    }


    private void initData() {
        fragmentInfos.add(new FragmentInfo(getResources().getString(R.string.day_trend), dayFragment));
        fragmentInfos.add(new FragmentInfo(getResources().getString(R.string.week_trend), weekFragment));
        fragmentInfos.add(new FragmentInfo(getResources().getString(R.string.month_trend), monthFragment));
        Intent intent = getIntent();
        // Page to open first; defaults to the day page when the extra is absent.
        int currentFragment = intent.getIntExtra("current_fragment", FRAGMENT_DAY);
        // A missing type falls back to 100, the all-sports selection.
        currentSportType = intent.getIntExtra("sportType", 100);
        LogUtil2.debug(TAG, "initData      currentSportType  " + currentSportType);
        // Read as a Serializable extra and cast directly; it stays null when the extra is absent.
        sportCountsMap = (HashMap<Integer, Integer>) intent.getSerializableExtra("sportCountsMap");
        LogUtil2.debug(TAG, "initData      mSortCountsMap   " + sportCountsMap);
        headPopupText.setText(getResources().getString(getSportNameRes(currentSportType)));
        SportInformationAdapter adapter = new SportInformationAdapter(getSupportFragmentManager(), fragmentInfos);
        // With three pages, a limit of 2 keeps every page attached whichever one is showing.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(adapter);


        slidingTab.setShouldExpand(true);
        slidingTab.setViewPager(mViewPager);
        slidingTab.setTextColorResource(R.color.icon_color_black);
        slidingTab.setTabSelectedTextColorRes(R.color.running);
        slidingTab.setDrawTabIndicatorBackground(false);
        slidingTab.setTabBackground(R.drawable.tab_background_gray);
        slidingTab.setDividerColor(getResources().getColor(R.color.transparent));
        slidingTab.setUnderlineHeight(AppUtils.dp2px(1.0F));
        slidingTab.setUnderlineColor(getResources().getColor(R.color.all_line));
        slidingTab.setIndicatorHeight(AppUtils.dp2px(2.0F));
        slidingTab.setIndicatorPadding(AppUtils.dp2px(82.0F));
        slidingTab.setIndicatorDrawable(getResources().getDrawable(R.drawable.select_under_line));
        mViewPager.setCurrentItem(currentFragment);
    }

    private void initPopupWindow() {
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.popupwindow_sport_type_layout,
                null,
                false
        );
        runningItemText = (TextView) contentView.findViewById(R.id.item_running_sport);
        trekkingItemText = (TextView) contentView.findViewById(R.id.item_trekking_sport);
        cyclingItemText = (TextView) contentView.findViewById(R.id.item_cycling_sport);
        crossCountryItemText = (TextView) contentView.findViewById(R.id.item_cross_country_sport);
        swimmingItemText = (TextView) contentView.findViewById(R.id.item_swimming_sport);
        allItemText = (TextView) contentView.findViewById(R.id.item_all_sport);
        popupShadowLayout = (LinearLayout) contentView.findViewById(R.id.ll_sport_popup_window_shadow);
        runningItemText.setOnTouchListener(this);
        trekkingItemText.setOnTouchListener(this);
        cyclingItemText.setOnTouchListener(this);
        crossCountryItemText.setOnTouchListener(this);
        swimmingItemText.setOnTouchListener(this);
        allItemText.setOnTouchListener(this);
        popupShadowLayout.setOnTouchListener(this);

        // Focusable popup as wide as the screen and as tall as the screen height minus 44 dp.
        mPopupWindow = new PopupWindow(
                contentView,
                LinearLayout.LayoutParams.MATCH_PARENT,
                AppUtils.getScreenHeight(SportFullScreenActivity.this) - AppUtils.dp2px(44.0F),
                true
        );
        // A background drawable, here transparent, combined with outside-touchable lets a touch
        // outside the popup dismiss it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchable(true);
        // Every dismissal, whether from picking an item, touching the shadow area or touching
        // outside, turns the header arrow back down.
        mPopupWindow.setOnDismissListener(
                new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        sportTypeArrow.setText(SportFullScreenActivity.this.getResources().getString(R.string.icon_down_arrow));
                    }
                }
        );
    }

    /**
     * Passes the current type code to all three fragments as their filter.
     */
    public void refreshFragments() {
        dayFragment.setSportFilter(currentSportType);
        monthFragment.setSportFilter(currentSportType);
        weekFragment.setSportFilter(currentSportType);
    }

    /**
     * Totals distance, count, sport days and calories for the selected type and writes them into
     * the four overall summary views. pageData must hold an entry for every code read below;
     * otherwise get returns null and the chained call fails. The method also caches pageData for
     * changeSportType.
     */
    public void showSportAllSummary(LinkedHashMap<Integer, SportPageAllData> pageData) {
        double allSportDistance = 0;
        int allSportCounts = 0;
        long allSportUsedTime = 0;
        double allSportCal = 0;
        sportPagesData = pageData;
        Integer[] sportTypeIds = SportUtils.getSportTypeIds();
        // All sports: add up every type id except the 100 aggregate itself.
        if (currentSportType == 100) {
            for (int i = 0; i < sportTypeIds.length; i++) {
                if (sportTypeIds[i] != 100) {
                    allSportDistance += pageData.get(sportTypeIds[i]).getStatisticalSport().getTotalDistance();
                    allSportCounts += pageData.get(sportTypeIds[i]).getStatisticalSport().getTotalCount();
                    allSportCal += pageData.get(sportTypeIds[i]).getStatisticalSport().getTotalCalory();
                    // Sport days are not summed here; the value from the last type with a nonzero
                    // total sport day is kept.
                    if (pageData.get(sportTypeIds[i]).getStatisticalSport().getTotalSportDay() != 0) {
                        allSportUsedTime = pageData.get(sportTypeIds[i]).getStatisticalSport().getTotalSportDay();
                    }
                    LogUtil2.debug(TAG, "showSportAllSummary    mCurrentSportType "
                            + sportTypeIds[i] + "     getTotalCount    " + pageData.get(sportTypeIds[i]).
                            getStatisticalSport().getTotalCount()
                            + "    allSportCounts   " + allSportCounts);
                }
            }
        } else if (currentSportType == 0 || currentSportType == 1) {
            // Running combines codes 0 and 1, summing each metric and taking days from
            // getSportDay.
            allSportDistance = pageData.get(1).getStatisticalSport().getTotalDistance()
                    + pageData.get(0).getStatisticalSport().getTotalDistance();
            allSportCounts = pageData.get(1).getStatisticalSport().getTotalCount() +
                    pageData.get(0).getStatisticalSport().getTotalCount();
            allSportUsedTime = pageData.get(1).getStatisticalSport().getSportDay() +
                    pageData.get(0).getStatisticalSport().getSportDay();
            allSportCal = pageData.get(1).getStatisticalSport().getTotalCalory()
                    + pageData.get(0).getStatisticalSport().getTotalCalory();
        } else if (currentSportType == 5 || currentSportType == 6) {
            // Swimming likewise combines codes 5 and 6.
            allSportDistance = pageData.get(5).getStatisticalSport().getTotalDistance()
                    + pageData.get(6).getStatisticalSport().getTotalDistance();
            allSportCounts = pageData.get(5).getStatisticalSport().getTotalCount() +
                    pageData.get(6).getStatisticalSport().getTotalCount();
            allSportUsedTime = pageData.get(5).getStatisticalSport().getSportDay() +
                    pageData.get(6).getStatisticalSport().getSportDay();
            allSportCal = pageData.get(5).getStatisticalSport().getTotalCalory()
                    + pageData.get(6).getStatisticalSport().getTotalCalory();
        } else {
            allSportDistance = pageData.get(currentSportType).getStatisticalSport().getTotalDistance();
            allSportCounts = pageData.get(currentSportType).getStatisticalSport().getTotalCount();
            allSportUsedTime = pageData.get(currentSportType).getStatisticalSport().getSportDay();
            allSportCal = pageData.get(currentSportType).getStatisticalSport().getTotalCalory();
        }

        // Distance and calories are divided by 1000. For example, distances of 1500 and 2500 give
        // 4000, shown as 4 in formatDecimal's format. Calories of 123456 give Math.round(123.456)
        // = 123, passed through formatNumber.
        setFormattedText(allSportDistanceText, R.string.all_sport_distance, AppUtils.formatDecimal((float) allSportDistance / 1000.0F));
        setFormattedText(allSportCountsText, R.string.all_sport_counts, formatNumber(String.valueOf(Math.round(allSportCounts))));
        setFormattedText(allSportUsedTimeText, R.string.all_sport_used_time, formatNumber(String.valueOf(allSportUsedTime)));
        setFormattedText(allSportCalorieText, R.string.all_sport_calorie, formatNumber(String.valueOf(Math.round(allSportCal / 1000))));
    }

    /**
     * Fills the per-period summary row for the selected type, and hides the whole row when that
     * type has no distance above 0.001. sportValue is indexed by type code and needs at least
     * seven entries, because the debug log reads indices 0 to 6 unconditionally. sportCount and
     * calories use the same indexing.
     */
    public void showSportSummary(Double[] sportValue, int[] sportCount, Double[] calories, String currentDate) {
        LogUtil2.debug(TAG, "showSportSummary   sportValue" + sportValue[0] + "      " + sportValue[1] + "      " +
                sportValue[2] + "      " + sportValue[3] + "      " + sportValue[4] + "      "
                + sportValue[5] + "      " + sportValue[6]);
        if (currentSportType == 100) {
            boolean isShow = false;
            // Shows the row as soon as any entry exceeds 0.001, and hides it only on reaching the
            // last entry with none found; an empty array leaves the visibility unchanged.
            for (int i = 0; i < sportValue.length; i++) {
                if (sportValue[i] > 0.001) {
                    summaryLayout.setVisibility(View.VISIBLE);
                    isShow = true;
                    break;
                }
                if (i == (sportValue.length - 1) && isShow == false) {
                    summaryLayout.setVisibility(View.GONE);
                    isShow = true;
                    break;
                }
            }
        } else if (currentSportType == 0 || currentSportType == 1) {
            if (sportValue[1] > 0.001 || sportValue[0] > 0.001) {
                summaryLayout.setVisibility(View.VISIBLE);
            } else {
                summaryLayout.setVisibility(View.GONE);
            }
        } else if (currentSportType == 5 || currentSportType == 6) {
            if (sportValue[5] > 0.001 || sportValue[6] > 0.001) {
                summaryLayout.setVisibility(View.VISIBLE);
            } else {
                summaryLayout.setVisibility(View.GONE);
            }
        } else {
            if (sportValue[currentSportType] > 0.001) {
                summaryLayout.setVisibility(View.VISIBLE);
            } else {
                summaryLayout.setVisibility(View.GONE);
            }
        }

        currentDateText.setText(currentDate);
        // Codes 0 and 1 share the running label and 5 and 6 the swimming label;
        // showSingleSportSummary then sums each pair.
        switch (currentSportType) {
            case 100:
                showAllSportsSummary(sportValue);
                break;
            case 0:
                showSingleSportSummary(sportValue, sportCount, calories, R.string.current_sport_run);
                break;
            case 1:
                showSingleSportSummary(sportValue, sportCount, calories, R.string.current_sport_run);
                break;
            case 2:
                showSingleSportSummary(sportValue, sportCount, calories, R.string.current_sport_trekking);
                break;
            case 3:
                showSingleSportSummary(sportValue, sportCount, calories, R.string.current_sport_cross_country);
                break;
            case 4:
                showSingleSportSummary(sportValue, sportCount, calories, R.string.current_sport_cycling);
                break;
            case 5:
                showSingleSportSummary(sportValue, sportCount, calories, R.string.current_sport_swimming);
                break;
            case 6:
                showSingleSportSummary(sportValue, sportCount, calories, R.string.current_sport_swimming);
                break;
        }

    }

    /**
     * Writes each sport's distance divided by 1000 plus a grand total, then fits the first row to
     * the screen by measuring it twice.
     */
    private void showAllSportsSummary(Double[] sportValue) {
        setFormattedText(currentRunningText, R.string.current_sport_run, AppUtils.formatDistance((sportValue[0] + sportValue[1]) / 1000));
        setFormattedText(currentCyclingText, R.string.current_sport_cycling, AppUtils.formatDistance(sportValue[4] / 1000));
        setFormattedText(currentTrekkingText, R.string.current_sport_trekking, AppUtils.formatDistance(sportValue[2] / 1000));
        setFormattedText(currentCrossCountryText, R.string.current_sport_cross_country, AppUtils.formatDistance(sportValue[3] / 1000));
        setFormattedText(currentSwimmingText, R.string.current_sport_swimming, AppUtils.formatDistance((sportValue[5] + sportValue[6]) / 1000));
        setFormattedText(currentSwimmingText2, R.string.current_sport_swimming, AppUtils.formatDistance((sportValue[5] + sportValue[6]) / 1000));
        // The total sums every entry, so the pairs 0+1 and 5+6 each count once, matching the
        // per-sport lines above.
        double allvalue = 0.00;
        for (int i = 0; i < sportValue.length; i++) {
            allvalue = allvalue + sportValue[i];
        }
        setFormattedText(currentAllText, R.string.current_sport_all, AppUtils.formatDistance(allvalue / 1000));
        setFormattedText(currentAllText2, R.string.current_sport_all, AppUtils.formatDistance(allvalue / 1000));

        LogUtil2.debug(TAG, "showSportSummary   allValue" + allvalue);
        currentCrossCountryText.setVisibility(View.VISIBLE);
        currentSwimmingText.setVisibility(View.VISIBLE);
        currentAllText.setVisibility(View.VISIBLE);

        // Measures the row with at most the screen width and lays it out, so getWidth reflects the
        // new texts before any frame is drawn.
        int w = View.MeasureSpec.makeMeasureSpec(AppUtils.getScreenWidth(this), View.MeasureSpec.AT_MOST);
        int h = View.MeasureSpec.UNSPECIFIED;
        summaryLayout1.measure(w, h);
        summaryLayout1.layout(0, 0, summaryLayout1.getMeasuredWidth(), summaryLayout1.getMeasuredHeight());
        LogUtil2.debug(TAG, "widthCompare   mSportSummaryll1.getWidth():" + summaryLayout1.getWidth() + "   getWindowWidth:    " + AppUtils.getScreenWidth(this));
        // Keeps a 20 px margin. On a 1920 px screen, a row 1905 px wide counts as too wide (1925 >
        // 1920), so the total moves to the second row.
        if ((summaryLayout1.getWidth() + 20) > AppUtils.getScreenWidth(this)) {
            LogUtil2.debug(TAG, "showSportSummary   all is down");
            currentAllText.setVisibility(View.GONE);
            summaryLayout2.setVisibility(View.VISIBLE);
        } else {
            currentAllText.setVisibility(View.VISIBLE);
            summaryLayout2.setVisibility(View.GONE);
        }


        // Second pass measures again after the total may already be hidden; only if the row is
        // still too wide does swimming move down too. Swapping the two passes would make the
        // swimming test ignore the space freed by hiding the total.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(AppUtils.getScreenWidth(this), View.MeasureSpec.AT_MOST);
        int heightSpec = View.MeasureSpec.UNSPECIFIED;
        summaryLayout1.measure(widthSpec, heightSpec);
        summaryLayout1.layout(0, 0, summaryLayout1.getMeasuredWidth(), summaryLayout1.getMeasuredHeight());
        LogUtil2.debug(TAG, "widthCompare   mSportSummaryll1.getWidth():" + summaryLayout1.getWidth() + "   getWindowWidth:    " + AppUtils.getScreenWidth(this));
        if ((summaryLayout1.getWidth() + 20) > AppUtils.getScreenWidth(this)) {
            LogUtil2.debug(TAG, "showSportSummary   swimming is down");
            currentSwimmingText.setVisibility(View.GONE);
            currentSwimmingText2.setVisibility(View.VISIBLE);
        } else {
            currentSwimmingText.setVisibility(View.VISIBLE);
            currentSwimmingText2.setVisibility(View.GONE);
        }
    }

    /**
     * Reuses the first three views of the row to show distance, calories and count for one sport,
     * pairing codes 0+1 and 5+6 as elsewhere, then hides the views only the all-sports layout
     * uses.
     */
    private void showSingleSportSummary(Double[] sportValue, int[] sportCount, Double[] calories, int R_string_type) {
        if (currentSportType == 0 || currentSportType == 1) {
            setFormattedText(currentRunningText, R_string_type, AppUtils.formatDistance((sportValue[0] + sportValue[1]) / 1000));
            setFormattedText(currentCyclingText, R.string.all_sport_calorie,
                    formatNumber(String.valueOf(Math.round((calories[0] + calories[1]) / 1000))));
            setFormattedText(currentTrekkingText, R.string.all_sport_counts, formatNumber(String.valueOf(sportCount[0] + sportCount[1])));
        } else if (currentSportType == 5 || currentSportType == 6) {
            setFormattedText(currentRunningText, R_string_type, AppUtils.formatDistance((sportValue[5] + sportValue[6]) / 1000));

            setFormattedText(currentCyclingText, R.string.all_sport_calorie,
                    formatNumber(String.valueOf(Math.round((calories[5] + calories[6]) / 1000))));
            setFormattedText(currentTrekkingText, R.string.all_sport_counts, formatNumber(String.valueOf(
                    sportCount[5] + sportCount[6])));
        } else {
            setFormattedText(currentRunningText, R_string_type, AppUtils.formatDistance((sportValue[currentSportType]) / 1000));
            setFormattedText(currentCyclingText, R.string.all_sport_calorie, formatNumber(String.valueOf(Math.round(calories[currentSportType] / 1000))));
            setFormattedText(currentTrekkingText, R.string.all_sport_counts, formatNumber(String.valueOf(sportCount[currentSportType])));
        }
        // Hiding these clears anything an earlier all-sports call made visible, including the
        // overflow row.
        currentCrossCountryText.setVisibility(View.GONE);
        currentSwimmingText.setVisibility(View.GONE);
        currentAllText.setVisibility(View.GONE);
        summaryLayout2.setVisibility(View.GONE);

    }

    public void hideSummary() {
        if (summaryLayout != null) {
            summaryLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Formats the string resource with value and colours the value inside the result. For example,
     * a template "Run %s" with value "4.00" becomes "Run 4.00" with "4.00" coloured.
     */
    private void setFormattedText(TextView text, int resource, String value) {
        text.setText(String.format(getResources().getString(resource), value));
        highlightText(text, text.getText().toString(), value, getResources().getColor(R.color.cross_country));
    }


    @Override
    public void onClick(View v) {
        // Only the back area is handled; clicks on the summary layout also arrive here but fall
        // into default and do nothing.
        switch (v.getId()) {
            case R.id.ll_x_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.ll_full_screen_head_popup:
                // Opening the popup: show it under the header, flip the arrow up, focus the
                // current choice, then grey out types that have no records.
                mPopupWindow.showAsDropDown(headLayout, 0, 0);
                sportTypeArrow.setText(getResources().getString(R.string.icon_up_arrow));
                focusSportItem(currentSportType);
                updatePopupItemColors();
                break;
            case R.id.item_running_sport:
                changeSportType(1);
                break;
            case R.id.item_trekking_sport:
                changeSportType(2);
                break;
            case R.id.item_cycling_sport:
                changeSportType(4);
                break;
            case R.id.item_cross_country_sport:
                changeSportType(3);
                break;
            case R.id.item_swimming_sport:
                changeSportType(5);
                break;
            case R.id.item_all_sport:
                changeSportType(100);
                break;
            case R.id.ll_sport_popup_window_shadow:
                mPopupWindow.dismiss();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Running checks code 0 and swimming checks code 5, because checkSportEmpty adds the following
     * code for those two.
     */
    public void updatePopupItemColors() {
        checkSportEmpty(0, runningItemText);
        checkSportEmpty(2, trekkingItemText);
        checkSportEmpty(4, cyclingItemText);
        checkSportEmpty(3, crossCountryItemText);
        checkSportEmpty(5, swimmingItemText);
        checkSportEmpty(100, allItemText);
    }

    /**
     * Greys out and disables itemText when its type has zero records, using counts from the Intent
     * map or, failing that, the day fragment. The map must hold keys 0 to 6, and 100 for the all
     * item, because unboxing a missing entry throws. Items are only disabled here, never
     * re-enabled.
     */
    private void checkSportEmpty(int sportType, TextView itemText) {
        Map<Integer, Integer> checkMap;
        if (sportCountsMap == null || sportCountsMap.isEmpty()) {
            checkMap = dayFragment.getSportCountsMap();

        } else {
            checkMap = sportCountsMap;
        }
        if (checkMap != null && !checkMap.isEmpty()) {
            LogUtil2.debug(TAG, "checkSports     sportCountsMap   " + checkMap.toString());
            int sportCounts = checkMap.get(sportType);
            if (sportType == 0) {
                sportCounts = checkMap.get(sportType) + checkMap.get(sportType + 1);
            } else if (sportType == 5) {
                sportCounts = checkMap.get(sportType) + checkMap.get(sportType + 1);
            } else if (sportType == 100) {
                // For the all item, counting starts from the value stored under 100 and adds codes
                // 0 to 6. If all eight values are 0, the sum is 0 and the item is disabled.
                for (int i = 0; i <= 6; i++) {
                    sportCounts = sportCounts + checkMap.get(i);
                }
            }

            LogUtil2.debug(TAG, "checkSports   sportType    " + sportType + "    sportCounts   " + sportCounts);
            if (sportCounts == 0) {
                itemText.setTextColor(getResources().getColor(R.color.text_shadow_color));
                itemText.setEnabled(false);
            }
        }
    }


    public int getCurrentSportType() {
        return currentSportType;
    }


    /**
     * Order: header text, then fragment filters, then popup dismissal, then the summary recomputed
     * from cached page data. That data must already have been set by showSportAllSummary.
     */
    private void changeSportType(int sportType) {
        currentSportType = sportType;
        headPopupText.setText(getResources().getString(getSportNameRes(currentSportType)));
        refreshFragments();
        mPopupWindow.dismiss();
        showSportAllSummary(sportPagesData);
    }

    /**
     * Maps a type code to its name resource; any code not listed, including 100, gives the
     * all-sports name.
     */
    public int getSportNameRes(int sport_type) {
        int resId = R.string.running_sport;
        LogUtil2.debug(TAG, "getSportNameByType :   " + sport_type);

        switch (sport_type) {

            case 0:
                resId = R.string.running_sport;
                break;
            case 1:
                resId = R.string.running_sport;
                break;
            case 2:
                resId = R.string.trekking_sport;
                break;
            case 3:
                resId = R.string.cross_country_sport;
                break;

            case 4:
                resId = R.string.cycling_sport;
                break;
            case 5:
                resId = R.string.swimming_sport;
                break;
            case 6:
                resId = R.string.swimming_sport;
                break;
            default:
                resId = R.string.all_sport;
                break;
        }
        return resId;
    }

    private void focusSportItem(int sportType) {
        switch (sportType) {
            case 0:
                focusView(runningItemText);
                break;
            case 1:
                focusView(runningItemText);
                break;
            case 2:
                focusView(trekkingItemText);
                break;
            case 3:
                focusView(crossCountryItemText);
                break;
            case 4:
                focusView(cyclingItemText);
                break;
            case 5:
                focusView(swimmingItemText);
                break;
            case 6:
                focusView(swimmingItemText);
                break;
            default:
                focusView(allItemText);
                break;
        }
    }

    /**
     * Makes the item focusable in touch mode first, so requestFocusFromTouch can move focus to it
     * while the user is touching the screen.
     */
    private void focusView(TextView view) {
        if (view != null) {
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.requestFocus();
            view.requestFocusFromTouch();
        }
    }

    /**
     * Drops the fraction and groups thousands with the default locale's separator; for example,
     * "12345" becomes "12,345" in an English locale. The value must parse as a number.
     */
    private static String formatNumber(String value) {
        DecimalFormat df = new DecimalFormat("###,###");
        return df.format(Double.parseDouble(value));
    }


    /**
     * 将字符串中的某一个字符串设置成特殊颜色
     *
     * @param textview        控件
     * @param string          String
     * @param highLightStr    需要变色的字符串
     * @param highLightColour 变色的颜色
     */
    private void highlightText(TextView textview, String string, String highLightStr, int highLightColour) {
        SpannableStringBuilder style = new SpannableStringBuilder(string);
        ForegroundColorSpan span = new ForegroundColorSpan(highLightColour);

        // When value does not occur in the text, the span falls back to starting at index 0,
        // covering value's length.
        int start = string.indexOf(highLightStr);
        if (start < 0) {
            Log.e(TAG, "setTextForeground error: start " + start + "  string    " + string + "    highLightStr:" + highLightStr);
            start = 0;
        }
        style.setSpan(span, start, start + highLightStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textview.setText(style);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes any dialog AppUtils has open before the activity leaves the foreground.
        AppUtils.dismissDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
