/*
 * Hosts the today, this-week and this-month step detail screens in one container, switched through
 * a drop-down popup under the title bar. It also fills an off-screen share card that is captured
 * as a bitmap and sent to social platforms. The three fragments are created once and afterwards
 * only hidden or shown. currentFragment records which one is visible and drives the title, the
 * popup labels and the share card layout. Range bounds and totals arrive through public fields
 * this class never assigns, and setShareData reads them and parses them back into numbers. The
 * activity is the click listener for both the popup options and the share targets.
 */
package com.quarinor.link.ui.training.runningdetails;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.Glide;
import com.quarinor.account.AccountManager;
import com.quarinor.link.PhiLinkApp;
import com.quarinor.link.R;
import com.quarinor.link.data.DataChangeListener;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.model.Step;
import com.quarinor.link.data.remote.http.entry.StepShareStatistic;
import com.quarinor.link.transaction.http.SyncService;
import com.quarinor.link.transaction.statistics.StatisticsManager;
import com.quarinor.link.ui.BaseActivity;
import com.quarinor.link.ui.BaseFragment;
import com.quarinor.link.ui.widgets.ShareDialog;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.DateUtils;
import com.quarinor.link.util.ShareUtils;
import com.quarinor.link.util.ToastHelper;
import com.quarinor.widgets.PhiTitleBar;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.NumberFormat;
import java.util.Date;
import java.util.List;

public class RunningDetailsActivity extends BaseActivity implements
        View.OnClickListener {
    private static final String TAG = "RunningDetailsActivity";

    private PhiTitleBar titleBar;

    /**
     * Display strings for the current range. setShareData shows them and then parses them, so
     * steps and calories must be integer strings.
     */
    public String totalStep;

    public String totalDistance;

    public String totalCalory;

    private RelativeLayout downArrowLayout;

    private RunningDetailsDayFragment dayFragment;
    private RunningDetailsWeekFragment weekFragment;
    private RunningDetailsMonthFragment monthFragment;

    private PopupWindow mPopupWindow;

    private SyncService.SyncBinder syncListener;
    private DataRepository dataManager;

    /**
     * Daily goal as a string, divided into totalStep to give the day share card's completion
     * percentage.
     */
    public String targetSteps;

    public static final int RANGE_DAY = 0;

    public static final int RANGE_WEEK = 1;

    public static final int RANGE_MONTH = 2;

    public static final int NO_RANGE = -1;

    /**
     * Range start in seconds since the epoch. Every use here multiplies by 1000 before building a
     * Date.
     */
    public long startTime;

    /**
     * Range end, also in seconds since the epoch.
     */
    public long endTime;

    /**
     * Created afresh on each share tap, then filled in by setShareData with the date text and the
     * parsed totals.
     */
    private StepShareStatistic shareStatistic;

    // Share
    private View shareView;

    private ShareDialog shareDialog;

    /**
     * Bitmap of the share card, recaptured on every onClick before the clicked id is checked.
     */
    private Bitmap mBitmap;


    /**
     * Starts as a placeholder BaseFragment, so the first switchFragment call has something to
     * hide.
     */
    private BaseFragment currentFragment;
    /**
     * Labels of the two popup options. onClick decides where to switch by comparing their text
     * with the range title strings.
     */
    private TextView switchOptionOne;
    private TextView switchOptionTwo;

    /**
     * Sets the title for the target even when it is already shown, then runs a transaction only if
     * the target differs from the current one. The first display of a fragment adds it to the
     * container with a tag, and later displays only show it. So each instance is added once and
     * keeps its state while hidden. Showing an already added fragment triggers its
     * onHiddenChanged(false), which the week, month and day fragments answer by calling their
     * presenter's sync method. The first add does not trigger it.
     */
    public void switchFragment(BaseFragment from, BaseFragment to) {
        String tag = "";
        if (to instanceof RunningDetailsDayFragment) {
            tag = "day";
            titleBar.setTitle(getResources().getString(R.string.today_steps));
        } else if (to instanceof RunningDetailsWeekFragment) {
            tag = "healthfrg";
            titleBar.setTitle(getResources().getString(R.string.this_week_steps));
        } else if (to instanceof RunningDetailsMonthFragment) {
            tag = "devicefrg";
            titleBar.setTitle(getResources().getString(R.string.this_month_steps));
        }
        if (currentFragment != to) {
            currentFragment = to;
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            if (!to.isAdded()) {
                transaction.hide(from).add(R.id.running_details_content, to, tag).commit();
            } else {
                transaction.hide(from).show(to).commit();
            }
        }
    }

    /**
     * Replaces the container content outright. Unlike switchFragment, it leaves currentFragment
     * and the title as they were.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.running_details_content, fragment);
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, which Android enforces by
        // throwing an exception otherwise.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_running_details);
        // The listener registered here is removed again in onDestroy.
        dataManager = DataRepository.peekInstance();
        dataManager.addDatabaseListener(stepDataListener);

        // initView must run before initData, which configures the title bar and arrow layout that
        // initView looks up.
        initView();
        initData();
        initExtra();
        currentFragment = new BaseFragment();
        // Shows the day view first by hiding the placeholder and adding dayFragment.
        switchFragment(currentFragment, dayFragment);
    }

    @Override
    public void onPause() {
        super.onPause();
        AppUtils.dismissDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dataManager.removeDatabaseListener(stepDataListener);
        // Releases the share SDK's resources held for this activity.
        UMShareAPI.get(this).release();
    }

    @Override
    public void onEnterAnimationComplete() {
        super.onEnterAnimationComplete();
    }

    private void initExtra() {

    }

    private void initData() {
        // The initial title matches the day fragment that onCreate shows first.
        titleBar.setTitle(getResources().getString(R.string.today_steps));
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setTitleSize(20);
        titleBar.setLeftImageResource(R.drawable.button_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        titleBar.setActionTextColor(R.color.white);
        titleBar.addAction(
                new PhiTitleBar.ImageAction(R.drawable.step_detail_share) {
                    @Override
                    public void performAction(View v) {
                        // share button clicked
                        if (!AppUtils.isNetworkAvailable()) {
                            ToastHelper.showToastRes(R.string.please_check_net);
                        } else {
                            // A new statistic object must exist before startShare, because
                            // setShareData writes the date and totals into it.
                            shareStatistic = new StepShareStatistic();
                            startShare();
                        }
                    }
                }
        );


        // Must run after titleBar is found, since it marks the bar as immersive.
        setupImmersiveStatusBar();
        downArrowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSwitchPopup();
            }
        });
    }

    private void initView() {
        titleBar = (PhiTitleBar) findViewById(R.id.running_details_title);
        downArrowLayout = (RelativeLayout) findViewById(R.id.rl_down_arrow);

        dayFragment = new RunningDetailsDayFragment();
        weekFragment = new RunningDetailsWeekFragment();
        monthFragment = new RunningDetailsMonthFragment();
    }

    /**
     * Inflates a new popup on every open. Its two options name the two ranges not currently shown:
     * on the week view, option one reads today and option two this month. onClick reads these
     * labels back to decide where to switch.
     */
    private void showSwitchPopup() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_layout, null, false);
        switchOptionOne = (TextView) contentView.findViewById(R.id.switch_fragment);
        switchOptionTwo = (TextView) contentView.findViewById(R.id.switch_fragment2);
        if (currentFragment instanceof RunningDetailsDayFragment) {
            switchOptionOne.setText(getResources().getString(R.string.this_week_steps));
            switchOptionTwo.setText(getResources().getString(R.string.this_month_steps));
        } else if (currentFragment instanceof RunningDetailsWeekFragment) {
            switchOptionOne.setText(getResources().getString(R.string.today_steps));
            switchOptionTwo.setText(getResources().getString(R.string.this_month_steps));
        } else if (currentFragment instanceof RunningDetailsMonthFragment) {
            switchOptionOne.setText(getResources().getString(R.string.today_steps));
            switchOptionTwo.setText(getResources().getString(R.string.this_week_steps));
        }
        switchOptionOne.setOnClickListener(this);
        switchOptionTwo.setOnClickListener(this);
        // Full width, 73 dp tall and focusable, so the popup holds touch focus until it is
        // dismissed.
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dp2px(73), true);
        // A background drawable is set so that touches outside can dismiss the popup. Being
        // transparent, it adds nothing visible.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.showAsDropDown(titleBar, 0, 0);
    }

    private void setupImmersiveStatusBar() {
        // Below API 21 nothing changes, and the title bar keeps its normal layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Window window = getWindow();
            // Content is laid out under the status bar, which is made transparent, so the title
            // bar is told to handle the overlap.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
            titleBar.setImmersive(true);
        }
    }

    /**
     * With no super call, neither view state nor the fragment manager's state is written to the
     * bundle. A recreated activity therefore starts over from onCreate with new fragments.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }


    /**
     * Overrides only onStepDataModified and adds nothing to the adapter's behaviour. It is
     * registered in onCreate.
     */
    DataChangeListener.DataChangeAdapter stepDataListener = new DataChangeListener.DataChangeAdapter() {

        @Override
        public void onStepDataModified() {
            super.onStepDataModified();
        }
    };


    /**
     * The card is inflated without a parent, so it is never on screen. It exists only to be filled
     * here and captured as a bitmap in onClick.
     */
    public void startShare() {
        // The dialog is given this activity, and onClick handles the share target ids such as
        // share_wechat.
        shareDialog = new ShareDialog(this, this);
        shareDialog.show();
        // inflate the dialog view.
        shareView = LayoutInflater.from(this).inflate(R.layout.step_share_layout, null, false);
        this.setShareData(shareView);
    }

    @Override
    public void onClick(View v) {
        // Captured on every click, popup choices included, so the bitmap shows the card as filled
        // by the latest startShare.
        mBitmap = ShareUtils.captureView(shareView);
        // Hands this activity's subscriptions to the statistics manager before any share is
        // started.
        StatisticsManager.getInstance().setSubscriptions(getSubscriptions());
        switch (v.getId()) {
            // Option one only ever reads today or this week, so two checks cover it. Option two
            // reads this week or this month.
            case R.id.switch_fragment:
                if (getResources().getString(R.string.today_steps).equals(switchOptionOne.getText())) {
                    switchFragment(currentFragment, dayFragment);
                } else if (getResources().getString(R.string.this_week_steps).equals(switchOptionOne.getText())) {
                    switchFragment(currentFragment, weekFragment);
                }
                mPopupWindow.dismiss();
                break;
            case R.id.switch_fragment2:
                if (getResources().getString(R.string.this_week_steps).equals(switchOptionTwo.getText())) {
                    switchFragment(currentFragment, weekFragment);
                } else if (getResources().getString(R.string.this_month_steps).equals(switchOptionTwo.getText())) {
                    switchFragment(currentFragment, monthFragment);
                }
                mPopupWindow.dismiss();
                break;
            case R.id.share_wechat:
                // Each share target sends the same captured bitmap with the same listener; only
                // the platform differs.
                ShareUtils.shareBitmap(this, mBitmap, SHARE_MEDIA.WEIXIN, ShareUtils.getShareListener());
                break;
            case R.id.share_wxcircle:
                ShareUtils.shareBitmap(this, mBitmap, SHARE_MEDIA.WEIXIN_CIRCLE, ShareUtils.getShareListener());
                break;
            case R.id.share_qq_options:
                ShareUtils.shareBitmap(this, mBitmap, SHARE_MEDIA.QQ, ShareUtils.getShareListener());
                break;
            case R.id.share_qzone:
                ShareUtils.shareBitmap(this, mBitmap, SHARE_MEDIA.QZONE, ShareUtils.getShareListener());
                break;
            default:
                break;
        }
    }

    /**
     * Returns true unless some step in the range is unsynced, and a null or empty list also counts
     * as synced. Steps flagged true, false, true give false: once isSync turns false, the ternary
     * keeps it false for the rest of the loop.
     */
    public boolean isAllSynced() {
        boolean isSync = true;

        Date startDate = new Date(startTime * 1000);
        Date endDate = new Date(endTime * 1000);
        List<Step> steps = DataRepository.peekInstance().getSteps(startDate, endDate);
        if (null != steps && steps.size() > 0) {
            for (Step one : steps) {
                isSync = one.getIsSync() ? isSync : false;
            }
        }
        return isSync;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share SDK so it can complete callbacks from the target
        // apps.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Fills the share card for the range in currentFragment, then copies the shown totals into
     * shareStatistic, which must already exist.
     */
    public void setShareData(View shareView) {
        ImageView headImage = (ImageView) shareView.findViewById(R.id.image_avatar);
        TextView nickName = (TextView) shareView.findViewById(R.id.nickname);
        TextView stepType = (TextView) shareView.findViewById(R.id.step_type);
        TextView stepNum = (TextView) shareView.findViewById(R.id.step_number);
        TextView stepDescription = (TextView) shareView.findViewById(R.id.step_description);
        TextView distanceText = (TextView) shareView.findViewById(R.id.distance_text);
        TextView distance = (TextView) shareView.findViewById(R.id.distance);
        TextView consumeText = (TextView) shareView.findViewById(R.id.consume_text);
        TextView consume = (TextView) shareView.findViewById(R.id.consume);

        // The avatar and nickname are set only when non-empty. Otherwise the layout's own content
        // stays.
        if (!TextUtils.isEmpty(AccountManager.getExistingInstance().getAvatar())) {
            Glide.with(this).load(AccountManager.getExistingInstance().getAvatar())
                    .centerCrop()
                    .error(R.drawable.ic_default_head)
                    .placeholder(R.drawable.ic_default_head)
                    .priority(Priority.HIGH)
                    .into(headImage);
        }

        if (!TextUtils.isEmpty(AccountManager.getExistingInstance().getNickName())) {
            nickName.setText(AccountManager.getExistingInstance().getNickName());
        }

        if (currentFragment instanceof RunningDetailsDayFragment) {
            // Both strings must parse as numbers. 6500 steps against a 10000 goal gives 0.65,
            // which the default-locale percent format shows as 65% in English locales.
            if (null != totalStep && null != targetSteps) {
                double stepProgress = Double.parseDouble(totalStep) / Double.parseDouble(targetSteps);
                NumberFormat percentInstance = NumberFormat.getPercentInstance();
                String strProgress = percentInstance.format(stepProgress);
                stepDescription.setText(getString(R.string.complete_target) + strProgress);
            }
            // set stepType;
            stepType.setText(DateUtils.formatMonthDayChinese(new Date(startTime * 1000)));
            // set distanceTitle
            distanceText.setText(getString(R.string.distance));
            // set consumeTitle
            consumeText.setText(getString(R.string.consume));
            // Day shares store the single start date, week shares a start-end pair, and month
            // shares the year and month.
            shareStatistic.setDate(DateUtils.formatYearMonthDayCompact(new Date(startTime * 1000)));
        } else if (currentFragment instanceof RunningDetailsWeekFragment) {
            stepType.setText(getString(R.string.week_step));
            stepDescription.setText(DateUtils.formatMonthDayChinese(new Date(startTime * 1000)) + "-" + DateUtils.formatMonthDayChinese(new Date(endTime * 1000)));
            // set distanceTitle
            distanceText.setText(getString(R.string.total_distance));
            // set consumeTitle
            consumeText.setText(getString(R.string.total_burn));
            shareStatistic.setDate(DateUtils.formatYearMonthDayCompact(new Date(startTime * 1000)) + "-" + DateUtils.formatYearMonthDayCompact(new Date(endTime * 1000)));
        } else if (currentFragment instanceof RunningDetailsMonthFragment) {
            stepType.setText(getString(R.string.month_step));
            // Keeps the part after the first dash of the formatted year-month and appends 月.
            stepDescription.setText(extractSecondPart(DateUtils.formatYearMonth(startTime * 1000)) + "月");
            // set distanceTitle
            distanceText.setText(getString(R.string.total_distance));
            // set consumeTitle
            consumeText.setText(getString(R.string.total_burn));
            shareStatistic.setDate(DateUtils.formatYearMonthCompact(new Date(startTime * 1000)));
        }

        // The font is loaded from assets on every call, and only the step number uses it.
        Typeface typeText = Typeface.createFromAsset(PhiLinkApp.getContext().getAssets(),
                "fonts/link.ttf");
        stepNum.setTypeface(typeText);
        stepNum.setText(totalStep);
        distance.setText(totalDistance);
        consume.setText(totalCalory);

        // The displayed text is parsed back into numbers. Steps and calories must be integer
        // strings and distance a decimal string, or valueOf throws NumberFormatException. A null
        // total shows as empty text and fails the same way.
        shareStatistic.setStepNum(Integer.valueOf(stepNum.getText().toString()));
        shareStatistic.setDistance(Double.valueOf(distance.getText().toString()));
        shareStatistic.setCalory(Integer.valueOf(consume.getText().toString()));

    }

    /**
     * Returns the piece between the first and second dash, so "a-b-c" gives "b". Null gives null.
     * Input without a dash leaves only one piece, and indexing the second throws
     * ArrayIndexOutOfBoundsException.
     */
    public String extractSecondPart(String src) {
        if (src == null) {
            return null;
        }
        String[] split = src.split("-");
        return split[1];
    }

}
