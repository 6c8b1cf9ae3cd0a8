/*
 * Hosts the sport trend screen: a three-page pager (day, week, month fragments) under a tab strip,
 * with a title-bar dropdown that picks the sport type. The starting page, sport type and date come
 * from the launching intent. A sport type chosen in the popup is stored in currentSportType and
 * pushed to all three fragments. The fragments can read it back through getSportType and
 * isYesterday. startShare captures a header view plus the visible page into one bitmap and passes
 * it as PNG bytes to ShareActivity.
 */
package com.quarinor.link.ui.training;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.quarinor.account.AccountManager;
import com.quarinor.link.PhiLinkApp;
import com.quarinor.link.R;
import com.quarinor.link.data.model.FragmentInfo;
import com.quarinor.link.data.model.Sport;
import com.quarinor.link.data.remote.http.entry.StatisticalSport;
import com.quarinor.link.presenter.training.SportDataPresenter;
import com.quarinor.link.ui.BaseFragmentActivity;
import com.quarinor.link.ui.adapter.SportInformationAdapter;
import com.quarinor.link.ui.share.ShareActivity;
import com.quarinor.link.ui.widgets.IconFontTextView;
import com.quarinor.link.ui.widgets.PhiPagerSlidingTab;
import com.quarinor.link.ui.widgets.glideTransform.GlideCircleTransform;
import com.quarinor.link.ui.widgets.glideTransform.GlideRoundTransform;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.BitmapUtils;
import com.quarinor.link.util.DateUtils;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.link.util.ShareUtils;
import com.quarinor.link.util.SportUtils;
import com.quarinor.link.util.TitleBarHelper;
import com.quarinor.widgets.PhiTitleBar;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Sport types are plain ints throughout: 0 and 1 are both running, 2 trekking, 3 cross-country, 4
 * cycling, 5 and 6 both swimming, and 100 (or any other value) means all sports.
 */
public class SportInformationActivity extends BaseFragmentActivity implements android.view.View.OnTouchListener {
    public static final String TAG = "SportInformation";
    private ViewPager mViewPager;
    private PhiPagerSlidingTab tabLayout;
    private TextView mTitleView;
    private TextView runningItem, cyclingItem, trekkingItem, crossCountryItem, swimmingItem, allSportItem;
    private PopupWindow mPopupWindow;
    private LinearLayout popupShadowLayout;
    private PhiTitleBar titleBar;
    /**
     * Selected sport type; it starts from the "sportType" intent extra, and changes only in
     * selectSportType.
     */
    private int currentSportType;
    /**
     * True whenever the intent's date formats differently from today, so any other day sets it,
     * not just the previous one.
     */
    private boolean yesterday;
    private IconFontTextView sportTypeArrow;
    /**
     * Intent key for the page to open; its value is used directly as the pager index.
     */
    public static final String CURRENT_FRAGMENT_EXTRA = "current_fragment";
    public static final int FRAGMENT_DAY = 0;
    public static final int FRAGMENT_WEEK = 1;
    public static final int FRAGMENT_MONTH = 2;
    public static final int FRAGMENT_ALL = 3;
    /**
     * Created with the activity and reused as the pager pages, so the activity can call them
     * directly before and after they are attached.
     */
    private SportDayFragment dayFragment = new SportDayFragment();
    private SportWeekFragment weekFragment = new SportWeekFragment();
    private SportMonthFragment monthFragment = new SportMonthFragment();
    private List<FragmentInfo> fragmentInfos = new ArrayList<FragmentInfo>();
    /**
     * Stays null until the first share; onResume uses it to show the icon again that startShare
     * hid.
     */
    private IconFontTextView fullScreenIcon;
    protected SportDataPresenter sportPresenter;
    /**
     * shareHeadView is inflated once in initShareHead and never attached to the window; shareView
     * is set to the current page's share section on each share.
     */
    private View shareView, shareHeadView;
    private String shareTitle;
    private LinearLayout sportTrendLayout, noSportTrendLayout;


    /**
     * Order matters: the presenter must exist before initData queries it, and initView must find
     * the layouts that initData then fills.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.sportPresenter = new SportDataPresenter();
        setContentView(R.layout.activity_sport_information);
        initView();
        initData();
        initShareHead();
    }

    private void initView() {
        sportTrendLayout = (LinearLayout) findViewById(R.id.ll_sport_trend);
        noSportTrendLayout = (LinearLayout) findViewById(R.id.ll_no_sport_trend);
        tabLayout = (PhiPagerSlidingTab) findViewById(R.id.pst_title_layout);
        mViewPager = (ViewPager) findViewById(R.id.vp_sport_show_layout);
        titleBar = (PhiTitleBar) findViewById(R.id.phiTitleBar);
    }

    /**
     * Fills the pager, chooses between the trend and empty-state layouts, builds the custom title
     * with the sport dropdown, and styles the tabs.
     */
    private void initData() {
        // Adding order fixes the page indexes: day 0, week 1, month 2, matching FRAGMENT_DAY,
        // FRAGMENT_WEEK and FRAGMENT_MONTH.
        fragmentInfos.add(new FragmentInfo(getResources().getString(R.string.day_trend), dayFragment));
        fragmentInfos.add(new FragmentInfo(getResources().getString(R.string.week_trend), weekFragment));
        fragmentInfos.add(new FragmentInfo(getResources().getString(R.string.month_trend), monthFragment));


        final StatisticalSport statisticalSport = sportPresenter.loadStatisticalSport(1, SportUtils.getStatisticalSportKey(1));
        final Sport latestSport = sportPresenter.getLatestSport();

        Intent intent = getIntent();
        int currentItem = intent.getIntExtra(CURRENT_FRAGMENT_EXTRA, FRAGMENT_DAY);
        // With no extra, type 100 is used, so the title shows all sports.
        currentSportType = intent.getIntExtra("sportType", 100);
        final Date date = (Date) intent.getSerializableExtra("date");
        Date today = new Date();

        // Days are compared by their formatted strings, so two times on the same calendar day
        // count as equal.
        if (date != null && !DateUtils.formatDate(date).equals(DateUtils.formatDate(today))) {
            yesterday = true;
        } else {
            yesterday = false;
        }

        LogUtil2.debug(TAG, "   mIsYesterday:    " + yesterday + "     date:    " + date + "  today: " + today);
        LogUtil2.debug(TAG, "   statisticalSport:    " + statisticalSport.toString() + "     mCurrentSportType:    " + currentSportType + "  earliestSport: " + latestSport);


        if (null != sportTrendLayout && null != noSportTrendLayout) {
            // The empty-state layout is shown only when the statistics count zero sport days and
            // there is no latest sport.
            if (statisticalSport.getTotalSportDay() == 0 && latestSport == null) {
                sportTrendLayout.setVisibility(View.GONE);
                noSportTrendLayout.setVisibility(View.VISIBLE);
            } else {
                sportTrendLayout.setVisibility(View.VISIBLE);
                noSportTrendLayout.setVisibility(View.GONE);
            }
        }

        SportInformationAdapter pagerAdapter = new SportInformationAdapter(getSupportFragmentManager(), fragmentInfos);
        // A limit of 2 keeps all three pages alive from any position, which notifySportTypeChanged
        // and startShare rely on when they reach every fragment's view.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(pagerAdapter);
        TitleBarHelper.setupBackTitleBarWithIcon(this, getSportNameRes(currentSportType), R.drawable.back_black);

        View headerView = LayoutInflater.from(this).inflate(R.layout.sport_title_select_text, null, false);
        mTitleView = (TextView) headerView.findViewById(R.id.tv_sport_head_popup);
        mTitleView.setText(getResources().getString(getSportNameRes(currentSportType)));
        sportTypeArrow = (IconFontTextView) headerView.findViewById(R.id.iftv_sport_type_select);
        titleBar.setCustomTitle(headerView);
        titleBar.setHeight(AppUtils.dp2px(44));
        titleBar.setBackgroundColor(this.getResources().getColor(R.color.white));
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same data test as the empty-state check, so the dropdown never opens over the
                // empty layout.
                if (statisticalSport.getTotalSportDay() != 0 || latestSport != null) {
                    mPopupWindow.showAsDropDown(titleBar, 0, 0);
                    sportTypeArrow.setText(getResources().getString(R.string.icon_up_arrow));
                    // Focus is applied before refreshItemStates, which may then grey out items
                    // with no sports.
                    focusSportTypeItem(currentSportType);
                    refreshItemStates();
                }
            }
        });
        titleBar.setActionTextColor(R.color.icon_color_black);
        tabLayout.setShouldExpand(true);
        tabLayout.setViewPager(mViewPager);
        tabLayout.setAllCaps(false);
        tabLayout.setTextSize(AppUtils.dp2px(14));
        tabLayout.setTextColorResource(R.color.icon_color_black);
        tabLayout.setTabSelectedTextColorRes(R.color.running);
        tabLayout.setDrawTabIndicatorBackground(false);
        tabLayout.setTabBackground(R.drawable.tab_background_gray);
        tabLayout.setDividerColor(getResources().getColor(R.color.transparent));
        tabLayout.setUnderlineHeight(AppUtils.dp2px(1));
        tabLayout.setUnderlineColor(getResources().getColor(R.color.all_line));
        tabLayout.setIndicatorHeight(AppUtils.dp2px(2));
        tabLayout.setIndicatorPadding(AppUtils.dp2px(45));
        tabLayout.setIndicatorDrawable(getResources().getDrawable(R.drawable.select_under_line));

        // Set after the adapter and tab strip are wired, so the tab indicator follows the starting
        // page.
        mViewPager.setCurrentItem(currentItem);
        initPopupWindow();

    }

    /**
     * Greys out each popup item whose sport has no counted sessions. Type 0 covers running, and 5
     * covers swimming, since setItemEnabledByCount adds the paired codes.
     */
    public void refreshItemStates() {
        setItemEnabledByCount(0, runningItem);
        setItemEnabledByCount(2, trekkingItem);
        setItemEnabledByCount(4, cyclingItem);
        setItemEnabledByCount(3, crossCountryItem);
        setItemEnabledByCount(5, swimmingItem);

        setItemEnabledByCount(100, allSportItem);
    }

    /**
     * Builds the sport-type dropdown once; every item and the shadow area below it use this
     * activity as their touch listener.
     */
    private void initPopupWindow() {
        View popupWindowView = LayoutInflater.from(this).inflate(R.layout.popupwindow_sport_type_layout, null, false);
        runningItem = (TextView) popupWindowView.findViewById(R.id.item_running_sport);
        trekkingItem = (TextView) popupWindowView.findViewById(R.id.item_trekking_sport);
        cyclingItem = (TextView) popupWindowView.findViewById(R.id.item_cycling_sport);
        crossCountryItem = (TextView) popupWindowView.findViewById(R.id.item_cross_country_sport);
        swimmingItem = (TextView) popupWindowView.findViewById(R.id.item_swimming_sport);
        allSportItem = (TextView) popupWindowView.findViewById(R.id.item_all_sport);
        popupShadowLayout = (LinearLayout) popupWindowView.findViewById(R.id.ll_sport_popup_window_shadow);

        runningItem.setOnTouchListener(this);
        trekkingItem.setOnTouchListener(this);
        cyclingItem.setOnTouchListener(this);
        crossCountryItem.setOnTouchListener(this);
        swimmingItem.setOnTouchListener(this);
        allSportItem.setOnTouchListener(this);
        popupShadowLayout.setOnTouchListener(this);

        // Height is the screen height minus the 44dp title bar and the status bar. Shown as a
        // dropdown under the title bar, it fills the rest of the screen.
        mPopupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, (AppUtils.getScreenHeight(this) - AppUtils.dp2px(44) - TitleBarHelper.getStatusBarHeight(this)), true);
        // Transparent background, so only the inflated layout is visible.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                sportTypeArrow.setText(getResources().getString(R.string.icon_down_arrow));
            }
        });
    }

    /**
     * Maps the touched popup item to its sport code. Touching the shadow area closes the popup.
     * Returning false leaves the event to the view's own handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.item_running_sport:
                selectSportType(1);
                break;
            case R.id.item_trekking_sport:
                selectSportType(2);
                break;
            case R.id.item_cycling_sport:
                selectSportType(4);
                break;
            case R.id.item_cross_country_sport:
                selectSportType(3);
                break;
            case R.id.item_swimming_sport:
                selectSportType(5);
                break;
            case R.id.item_all_sport:
                selectSportType(100);
                break;
            case R.id.ll_sport_popup_window_shadow:
                mPopupWindow.dismiss();
                break;
        }
        return false;
    }

    /**
     * If either the week or the day fragment has no sport data, the popup just closes and the type
     * stays the same. Otherwise the title and all fragments change before it closes.
     */
    private void selectSportType(int sportType) {
        LogUtil2.debug(TAG, "selectSportType :  isSportDataMapNull " + (weekFragment.isSportDataMapEmpty() || dayFragment.isSportDataMapEmpty()));
        if (weekFragment.isSportDataMapEmpty() || dayFragment.isSportDataMapEmpty()) {
            mPopupWindow.dismiss();
        } else {
            currentSportType = sportType;
            mTitleView.setText(getResources().getString(getSportNameRes(currentSportType)));
            notifySportTypeChanged();
            mPopupWindow.dismiss();
        }
    }

    /**
     * Returns the title string for a sport code. For example, 6 gives the swimming name, and 100
     * or any unknown code gives the all-sports name.
     */
    public int getSportNameRes(final int sportType) {
        // default is running
        int sportsTypeRes = R.string.running_sport;
        LogUtil2.debug(TAG, "getSportNameByType :   " + sportType);
        switch (sportType) {
            case 0:
            case 1:
                sportsTypeRes = R.string.running_sport;
                break;
            case 2:
                sportsTypeRes = R.string.trekking_sport;
                break;
            case 4:
                sportsTypeRes = R.string.cycling_sport;
                break;
            case 3:
                sportsTypeRes = R.string.cross_country_sport;
                break;
            case 5:
                sportsTypeRes = R.string.swimming_sport;
                break;
            case 6:
                sportsTypeRes = R.string.swimming_sport;
                break;
            default:
                sportsTypeRes = R.string.all_sport;
                break;
        }
        return sportsTypeRes;

    }

    /**
     * Sums counts from the day fragment's map. Running adds keys 0 and 1 (e.g. 2 + 3 = 5).
     * Swimming adds 5 and 6. All-sports starts from key 100's count and adds keys 0 to 6. An item
     * whose total is 0 is greyed and disabled. A null or empty map leaves every item as it is.
     */
    private void setItemEnabledByCount(int sportType, TextView textView) {
        LinkedHashMap<Integer, Integer> sportCountsMap = dayFragment.getSportCountsMap();
        if (sportCountsMap == null || sportCountsMap.isEmpty()) {
            return;
        }
        int sportTotal = sportCountsMap.get(sportType);
        if (sportType == 0) {
            sportTotal = sportCountsMap.get(sportType) + sportCountsMap.get(sportType + 1);
        } else if (sportType == 5) {
            sportTotal = sportCountsMap.get(sportType) + sportCountsMap.get(sportType + 1);
        } else if (sportType == 100) {
            for (int i = 0; i <= 6; i++) {
                sportTotal += sportCountsMap.get(i);
            }

        }
        if (sportTotal == 0) {
            textView.setTextColor(getResources().getColor(R.color.text_shadow_color));
            textView.setEnabled(false);
        }
    }

    /**
     * Uses the same code-to-item grouping as getSportNameRes, so the highlighted item matches the
     * title.
     */
    private void focusSportTypeItem(int currentSportType) {
        switch (currentSportType) {
            case 0:
                focusView(runningItem);
                break;
            case 1:
                focusView(runningItem);
                break;
            case 2:
                focusView(trekkingItem);
                break;
            case 4:
                focusView(cyclingItem);
                break;
            case 3:
                focusView(crossCountryItem);
                break;
            case 5:
                focusView(swimmingItem);
                break;
            case 6:
                focusView(swimmingItem);
                break;
            default:
                focusView(allSportItem);
                break;
        }
    }

    /**
     * Making the view focusable in touch mode is what lets requestFocusFromTouch mark it while the
     * user is touching the screen.
     */
    private void focusView(TextView textView) {
        if (textView != null) {
            textView.setFocusable(true);
            textView.setFocusableInTouchMode(true);
            textView.requestFocus();
            textView.requestFocusFromTouch();
        }
    }

    public int getSportType() {
        return currentSportType;
    }

    public boolean isYesterday() {
        return yesterday;
    }

    /**
     * All three fragments switch together, so changing page after a type change shows the same
     * sport.
     */
    public void notifySportTypeChanged() {
        dayFragment.switchSportType(currentSportType);
        monthFragment.switchSportType((currentSportType));
        weekFragment.switchSportType(currentSportType);
    }


    @Override
    public void onPause() {
        super.onPause();
        AppUtils.dismissDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (fullScreenIcon != null) {
            fullScreenIcon.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The header shows the user's nickname and a period-plus-sport title. Only the all-sports
     * layout id 100 gets the alternative period prefix and has the day fragment's sport type label
     * appended to the image.
     */
    public void startShare() {

        //设置昵称
        TextView shareUserNameText = (TextView) shareHeadView.findViewById(R.id.tv_share_user_name);
        shareUserNameText.setText(AccountManager.getInstance().getNickName());
        //设置类型
        TextView shareTrendTypeText = (TextView) shareHeadView.findViewById(R.id.tv_share_trend_type);

        boolean isShowSportLevel = false;

        //get CurrentItem
        int currentItem = mViewPager.getCurrentItem();
        View sportTypeLabelView = dayFragment.getView().findViewById(R.id.ll_sport_type_label);
        switch (currentItem) {
            case 0:
                shareView = dayFragment.getView().findViewById(R.id.ll_share_sport);
                LogUtil2.debug("ShareDebug", dayFragment.getLayoutId() + "");
                // The fragment's layout id is passed as a sport code, so it picks the title text
                // from setShareTitle's mapping.
                setShareTitle(dayFragment.getLayoutId());
                if (dayFragment.getLayoutId() == 100) {
                    shareTrendTypeText.setText("每日" + shareTitle);
                    isShowSportLevel = true;
                } else {
                    shareTrendTypeText.setText("日" + shareTitle);
                }
                break;
            case 1:
                shareView = weekFragment.getView().findViewById(R.id.ll_share_sport);
                LogUtil2.debug("ShareDebug", weekFragment.getLayoutId() + "");
                setShareTitle(weekFragment.getLayoutId());
                if (weekFragment.getLayoutId() == 100) {
                    shareTrendTypeText.setText("每周" + shareTitle);
                    isShowSportLevel = true;
                } else {
                    shareTrendTypeText.setText("周" + shareTitle);
                }
                break;
            case 2:
                shareView = monthFragment.getView().findViewById(R.id.ll_share_sport);
                LogUtil2.debug("ShareDebug", monthFragment.getLayoutId() + "");
                setShareTitle(monthFragment.getLayoutId());
                if (monthFragment.getLayoutId() == 100) {
                    shareTrendTypeText.setText("每月" + shareTitle);
                    isShowSportLevel = true;
                } else {
                    shareTrendTypeText.setText("月" + shareTitle);
                }
                break;
        }

        // Hides the full-screen icon so it is not in the captured image; onResume shows it again
        // on return.
        fullScreenIcon = (IconFontTextView) shareView.findViewById(R.id.tv_full_screen_icon);
        fullScreenIcon.setVisibility(View.GONE);
        LogUtil2.debug("ShareDebug", "" + shareTrendTypeText.getText());
        Intent intent = new Intent(this, ShareActivity.class);
        // A white background is set so the capture does not come out transparent.
        shareView.setBackgroundColor(getResources().getColor(R.color.white));
        Bitmap headBmp = ShareUtils.captureView(shareHeadView);
        Bitmap bottomBmp = ShareUtils.captureLaidOutView(shareView);
        Bitmap mergeBmp;

        // Bitmaps are merged top to bottom in argument order: header, page content, then the
        // optional sport label.
        if (isShowSportLevel) {
            Bitmap sportTypeBmp = ShareUtils.captureLaidOutView(sportTypeLabelView);
            mergeBmp = ShareUtils.mergeBitmapsVertically(headBmp, bottomBmp, sportTypeBmp);
        } else {
            mergeBmp = ShareUtils.mergeBitmapsVertically(headBmp, bottomBmp);
        }

        byte[] shareBytes = ShareUtils.toPngBytes(mergeBmp);
        intent.putExtra("share_bmp", shareBytes);
        startActivity(intent);
    }

    /**
     * Loads the avatar twice. The first load only decides the shape: a square bitmap gets a circle
     * crop, any other a rounded one. The second load draws into the header image with the default
     * head as placeholder and error image.
     */
    public void initShareHead() {
        shareHeadView = getLayoutInflater().inflate(R.layout.sport_trend_share_head, null);
        final ImageView headImage = (ImageView) shareHeadView.findViewById(R.id.iv_share_track_head);
        final String url = AccountManager.getInstance().getAvatar();

        // Uses the application context, so the request is not bound to this activity's lifecycle.
        Glide.with(PhiLinkApp.getContext()).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                boolean isCircular = BitmapUtils.isSquare(bitmap);
                BitmapTransformation transform = isCircular ? new GlideCircleTransform(PhiLinkApp.getContext()) : new GlideRoundTransform(PhiLinkApp.getContext());
                Glide.with(PhiLinkApp.getContext()).load(url).centerCrop().error(R.drawable.ic_default_head).placeholder(R.drawable.ic_default_head).priority(Priority.HIGH).transform(transform).into(headImage);
            }
        });


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share SDK so that share flows started from ShareActivity's
        // platform screens can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sets shareTitle from a sport code using the same pairings as getSportNameRes. A code with no
     * case leaves the previous title in place.
     */
    public void setShareTitle(int sportType) {
        switch (sportType) {
            case 0:
            case 1:
                shareTitle = "跑步运动趋势";
                break;
            case 2:
                shareTitle = "徒步运动趋势";
                break;
            case 3:
                shareTitle = "越野运动趋势";
                break;
            case 5:
                shareTitle = "游泳运动趋势";
                break;
            case 6:
                shareTitle = "游泳运动趋势";
                break;
            case 4:
                shareTitle = "骑行运动趋势";
                break;
            case 100:
                shareTitle = "运动趋势";
                break;

        }
    }


    /**
     * Swaps in an empty layout, destroys the presenter and drops the fragments and views. After
     * this, getSportType still works but the fragment fields are null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        setContentView(R.layout.null_view);
        sportPresenter.destroy();
        sportPresenter = null;
        dayFragment = null;
        weekFragment = null;
        monthFragment = null;
        clearViews();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Empties the tab strip and the pager, then binds the tab strip again to the now empty pager,
     * and clears the page list.
     */
    private void clearViews() {

        sportTrendLayout = null;
        noSportTrendLayout = null;
        tabLayout.removeAllViews();
        mViewPager.removeAllViews();
        tabLayout.setViewPager(mViewPager);
        fragmentInfos.clear();
        titleBar = null;
        runningItem = null;
        trekkingItem = null;
        cyclingItem = null;
        crossCountryItem = null;
        swimmingItem = null;
        allSportItem = null;
        popupShadowLayout = null;
        mPopupWindow = null;
    }
}
