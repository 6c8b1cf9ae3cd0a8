/*
 * Hosts the sleep detail screen: title bar, the daily detail fragment, the seven-day fragment, a
 * summary holder and an empty-state view. The fragments call back into it: updateSleepInfo
 * switches between the summary and empty views, and showSevenDayInfo toggles the seven-day
 * container. startShare stacks a dated header, the detail fragment's share view and whichever info
 * view is current into one bitmap, then sends it as PNG bytes to ShareActivity. The steps in
 * onCreate must keep their order, because initData's fragments rely on isYesterday and on the
 * views found earlier.
 */
package com.quarinor.link.ui.training.sleep;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quarinor.link.R;
import com.quarinor.link.data.model.SleepInfo;
import com.quarinor.link.ui.BaseActivity;
import com.quarinor.link.ui.holder.SleepSecondInfoHolder;
import com.quarinor.link.ui.me.SleepGoalActivity;
import com.quarinor.link.ui.share.ShareActivity;
import com.quarinor.link.ui.widgets.IconFontTextView;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.link.util.ShareUtils;
import com.quarinor.link.util.TitleBarHelper;

/**
 * Sleep second page.
 */
public class SleepSecondActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "SleepSecondActivity";
    private IconFontTextView titleButton;
    private IconFontTextView targetButton;
    private IconFontTextView shareButton;
    private IconFontTextView backButton;
    private FrameLayout sevenInfoContainer;
    private FragmentSecondSleepDetail detailFragment;
    private FragmentSleepSeven sevenDayFragment;
    /**
     * Static, so every instance shares these three colours; initData refills them on each create
     * in the order wake, light, deep.
     */
    public static final int[] barColors = new int[3];
    private SleepSecondInfoHolder summaryHolder;
    private View sleepInfoView;
    private View sleepInfoEmptyView;
    private View shareHeadView;
    private View shareView;
    /**
     * Mirrors the last updateSleepInfo call and chooses which info view startShare captures.
     */
    private boolean hasData = false;

    private boolean isYesterday = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_sleep);
        readDateExtra();
        initTitleBar();
        initData();
    }

    private void readDateExtra() {
        // Any non-zero "date" extra only turns on isYesterday; the value itself is not used
        // further.
        long date = getIntent().getLongExtra("date", 0);
        LogUtil2.debug(TAG, "date= " + date);
        if (date != 0) {
            isYesterday = true;
        }
    }

    private void initTitleBar() {
        TitleBarHelper.applyStatusBarImmersive(this);
        backButton = (IconFontTextView) findViewById(R.id.sleep_title_back);
        backButton.setOnClickListener(this);

        titleButton = (IconFontTextView) findViewById(R.id.sleep_title_text);
        titleButton.setOnClickListener(this);

        targetButton = (IconFontTextView) findViewById(R.id.sleep_title_target);
        targetButton.setOnClickListener(this);

        // Found here so showSevenDayInfo can toggle it once the seven-day fragment reports data.
        sevenInfoContainer = (FrameLayout) findViewById(R.id.sleep_seven_info);
    }

    private void initData() {
        Resources resources = getResources();
        barColors[0] = resources.getColor(R.color.card_sleep_wake_seven);
        barColors[1] = resources.getColor(R.color.card_sleep_light_seven);
        barColors[2] = resources.getColor(R.color.card_sleep_deep_seven);
        summaryHolder = new SleepSecondInfoHolder(this);
        // The summary holder is built in non-daily mode, and updateSleepInfo feeds it each focused
        // day.
        summaryHolder.setDailyMode(false);
        sleepInfoView = findViewById(R.id.sleep_info);
        sleepInfoEmptyView = findViewById(R.id.sleep_info_empty);
        // The seven-day transaction is committed before the detail one; both commits run
        // asynchronously, after onCreate returns.
        sevenDayFragment = new FragmentSleepSeven();
        showSevenDayFragment();

        showDetailFragment();
    }

    private void showDetailFragment() {

        FragmentManager fragmentManager = getFragmentManager();

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Every call builds a new detail fragment carrying isYesterday, and replace swaps out any
        // fragment already in the container.
        detailFragment = FragmentSecondSleepDetail.newInstance(isYesterday);
        // Handed over before commit, so the fragment has the subscriptions before it attaches and
        // passes them to its presenter.
        detailFragment.setSubscriptions(subscriptions);
        transaction.replace(R.id.sleep_second_detail_container, detailFragment);

        transaction.commit();
    }

    private void showSevenDayFragment() {

        FragmentManager fragmentManager = getFragmentManager();

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        sevenDayFragment.setSubscriptions(subscriptions);
        transaction.replace(R.id.sleep_seven_info, sevenDayFragment);

        transaction.commit();
    }

    public void showSevenDayInfo(boolean isShow) {
        LogUtil2.debug(TAG, "isShowFragmentSleepSeven,isShow = " + isShow);
        if (isShow) {
            sevenInfoContainer.setVisibility(View.VISIBLE);
        } else {
            // GONE also frees the space the seven-day block took up.
            sevenInfoContainer.setVisibility(View.GONE);
        }
    }

    public void updateSleepInfo(SleepInfo sleepInfo) {

        LogUtil2.debug(TAG, "updateSleepInfo,sleepInfo.isDataValidate() = " + sleepInfo.isDataValidate());
        if (sleepInfo.isDataValidate()) {
            sleepInfoView.setVisibility(View.VISIBLE);
            sleepInfoEmptyView.setVisibility(View.GONE);
            hasData = true;
        } else {
            sleepInfoView.setVisibility(View.GONE);
            sleepInfoEmptyView.setVisibility(View.VISIBLE);
            hasData = false;
        }
        // The summary is refreshed even when the data is invalid and the empty view is shown.
        summaryHolder.updateSleepInfo(sleepInfo);
    }

    public void startShare() {
        shareHeadView = getLayoutInflater().inflate(R.layout.sleep_heart_share_head, null);
        // Needs the detail fragment's view to exist already, and its layout must contain the share
        // view.
        shareView = detailFragment.getView().findViewById(R.id.sleep_share_view);
        ((TextView) shareHeadView.findViewById(R.id.tv_sleep_heart_share_date))
            .setText(detailFragment.getDateText());
        Intent intent = new Intent(this, ShareActivity.class);
        // Sets a white background on the on-screen view before capture; the change stays after
        // sharing.
        shareView.setBackgroundColor(getResources().getColor(R.color.white));
        Bitmap head = ShareUtils.captureView(shareHeadView);
        Bitmap body = ShareUtils.captureLaidOutView(shareView);
        Bitmap infoBitmap = null;
        if (hasData) {
            LogUtil2.debug(TAG, "a,getWidth=" + sleepInfoView.getWidth()
                + ", getHeight=" + sleepInfoView.getHeight());
            // A view that has not been laid out has zero size and is skipped, so infoBitmap stays
            // null and the merge gets only the header and body.
            if (sleepInfoView.getWidth() != 0
                && sleepInfoView.getHeight() != 0) {
                infoBitmap = ShareUtils.captureLaidOutView(sleepInfoView);
            }
        } else {
            LogUtil2.debug(TAG, "b,getWidth=" + sleepInfoEmptyView.getWidth()
                + ", getHeight=" + sleepInfoEmptyView.getHeight());
            if (sleepInfoEmptyView.getWidth() != 0
                && sleepInfoEmptyView.getHeight() != 0) {
                infoBitmap = ShareUtils.captureLaidOutView(sleepInfoEmptyView);
            }
        }
        Bitmap images = ShareUtils.mergeBitmapsVertically(head, body, infoBitmap);
        // The merged image goes to ShareActivity as PNG bytes under the "share_bmp" key.
        intent.putExtra("share_bmp", ShareUtils.toPngBytes(images));
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sleep_title_back:
                finish();
                break;
            case R.id.sleep_title_target:
                // Opens the sleep goal screen on top of this one, which stays in the back stack.
                Intent intent = new Intent(SleepSecondActivity.this, SleepGoalActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
