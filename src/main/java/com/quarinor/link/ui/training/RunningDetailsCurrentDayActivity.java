/*
 * Shows one day's step statistics chosen from a horizontal day selector, with an hourly step bar
 * chart and a share image. The presenter is created first in onCreate because initView hands it
 * the title bar and chart. The presenter then delivers day lists through showSteps, hourly bars
 * through showChartData and the goal-reached count through showCompleteNumber. Selecting a day by
 * snap or tap passes that day's Step to updateDetailText, which fills the target, counts and
 * progress bar and forwards the step to presenter.showStep. When scrolling stops near the end of
 * the list, the next page is requested and appended to the adapter.
 */
package com.quarinor.link.ui.training;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.quarinor.link.PhiLinkApp;
import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.model.Step;
import com.quarinor.link.data.model.StepDetail;
import com.quarinor.link.data.model.TargetStep;
import com.quarinor.link.presenter.training.RunningDetailsCurrentDayPresenter;
import com.quarinor.link.presenter.training.TrainingChartContract;
import com.quarinor.link.ui.BaseActivity;
import com.quarinor.link.ui.holder.RightSnapHelper;
import com.quarinor.link.ui.me.StepGoalActivity;
import com.quarinor.link.ui.share.ShareActivity;
import com.quarinor.link.ui.training.runningdetails.RunningDetailsActivity;
import com.quarinor.link.ui.training.step.StepChartViewAdapter;
import com.quarinor.link.ui.training.step.StepDaysSelectorAdapter;
import com.quarinor.link.ui.widgets.IconFontTextView;
import com.quarinor.link.ui.widgets.PhiProgressBar;
import com.quarinor.link.ui.widgets.histogram.CustomRecycleView;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.DateUtils;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.link.util.ShareUtils;
import com.quarinor.link.util.TitleBarHelper;
import com.quarinor.link.util.ToastHelper;
import com.quarinor.widgets.PhiTitleBar;
import com.umeng.socialize.UMShareAPI;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RunningDetailsCurrentDayActivity extends BaseActivity implements View.OnClickListener, TrainingChartContract.View2 {
	private static final String TAG = "RunningDetailsCurrentDayActivity";

	private PhiTitleBar titleBar;
	private TextView targetValueText;
	private TextView distanceText;
	private TextView caloryText;
	private TextView stepCountText;
	private TextView finishNumberText;
	private PhiProgressBar progressBar;
	private BarChart stepHourChart;
	private RelativeLayout titleBackLayout;
	private TextView toDetailBtn;
	private TextView infoText;
	private RelativeLayout statisticalChartLayout;

	private StepDaysSelectorAdapter daysAdapter;
	private CustomRecycleView daysRecyclerView;
	private LinearLayoutManager mLinearLayoutManager;

	private final int initialSelection = 1;
	/**
	 * Last visible adapter position, refreshed on every scroll event and read by
	 * loadNextPageIfNeeded. It stays 0 until the first scroll, so a tap before any scroll only
	 * loads a page when the list has 3 or fewer items.
	 */
	private int lastVisibleItem = 0;
	/**
	 * True until the first showSteps call. It decides whether incoming days replace the adapter
	 * data and jump to the requested date, or are appended as a further page.
	 */
	private boolean isFirstLoad = true;
	private long date; // 分享过来的时间到主界面的日期，用于定位


	private TextView shareDateBtn;
	/**
	 * Date text drawn into the share image. It starts as today's date and is replaced through
	 * setShareDate whenever a day is selected.
	 */
	private String shareDate;
	private IconFontTextView iconFontText;

	TrainingChartContract.Presenter presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_running_details_current_day);
		// The presenter must exist before initView, which passes it the title bar and chart.
		presenter = new RunningDetailsCurrentDayPresenter(this);
		presenter.setSubscription(subscriptions);
		initView();
		initRecyclerView();
		initData();
		bindClickListeners();
		shareDate = DateUtils.getCurrentChineseDate();
	}

	private void initView() {
		daysRecyclerView = (CustomRecycleView) findViewById(R.id.run_recyclerview_day);
		statisticalChartLayout= (RelativeLayout) findViewById(R.id.rl_statistical_chart);
		titleBar = (PhiTitleBar) findViewById(R.id.running_details_title);
		presenter.setTitleBar(titleBar);
		// titleBar has to be assigned before this call, which switches it to immersive mode on
		// Lollipop and later.
		applyImmersiveStatusBar(this);
		targetValueText = (TextView) findViewById(R.id.target_value);
		distanceText = (TextView) findViewById(R.id.distance_count);
		caloryText = (TextView) findViewById(R.id.calory_count);
		stepCountText = (TextView) findViewById(R.id.step);
		infoText = (TextView) findViewById(R.id.tv_info);
		finishNumberText = (TextView) findViewById(R.id.finishNumber);
		progressBar = (PhiProgressBar) findViewById(R.id.progress);
		stepHourChart = (BarChart) findViewById(R.id.step_hour_chart);
		// The chart gets its touch callbacks before the presenter starts drawing into it.
		setupChart(stepHourChart);
		presenter.showChart(stepHourChart);
		TitleBarHelper.applyStatusBarImmersive(RunningDetailsCurrentDayActivity.this);

		findViewById(R.id.distance_calory_content).setVisibility(View.GONE); // 当前页面隐藏行走距离和消耗的热量视图
	}

	public void initRecyclerView() {
		SimpleItemAnimator animator = (SimpleItemAnimator) daysRecyclerView.getItemAnimator();
		// Turning change animations off makes selection changes redraw items in place instead of
		// animating them.
		animator.setSupportsChangeAnimations(false);
		// Reverse layout puts adapter position 0 at the right edge, so higher positions, including
		// pages appended later, extend to the left.
		mLinearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, true);
		mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		mLinearLayoutManager.setStackFromEnd(false);
		daysRecyclerView.setLayoutManager(mLinearLayoutManager);
		daysAdapter = new StepDaysSelectorAdapter(PhiLinkApp.getContext());
		daysRecyclerView.setAdapter(daysAdapter);

		// 列表前后各有3个占位项，数据下标 = 位置 - 3
		RightSnapHelper snapHelper = new RightSnapHelper();
		snapHelper.attachToRecyclerView(daysRecyclerView);
		snapHelper.setOnSnapListener(new RightSnapHelper.OnSnapListener() {
			@Override
			public void onSnapped() {
				// After a snap, the selected position is the first fully visible position plus 3.
				// The details and share date change only when that position maps into the loaded
				// data, so snapping onto placeholders only moves the highlight. Sample times are
				// in seconds and are multiplied by 1000 for milliseconds.
				int newPos = mLinearLayoutManager.findFirstCompletelyVisibleItemPosition() + 3;
				daysAdapter.setSelectedItem(newPos);
				if (newPos - 3 >= 0 && newPos - 3 < daysAdapter.getData().size()) {
						updateDetailText(daysAdapter.getSelectedStep());
						setShareDate(daysAdapter.getSelectedStep().getSampleTime() * 1000L);
				}
			}
		});

		// Position 3 is the first real day.
		daysAdapter.setSelectedItem(3);

		daysAdapter.setItemClickListener(new StepDaysSelectorAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// Taps on the leading or trailing placeholders are ignored.
				if (position < 3 || position >= daysAdapter.getItemCount() - 3) {
					return;
				}

				daysRecyclerView.smoothToCenter(position);

				int newPos = position - 3;
				if (newPos < 0 || newPos >= daysAdapter.getData().size()) {
					return;
				}
				// Reads the adapter's selected step rather than the tapped position. It then
				// checks for a further page, because a tap can bring the end of the list into
				// view.
				updateDetailText(daysAdapter.getSelectedStep());
				loadNextPageIfNeeded();
				setShareDate(daysAdapter.getSelectedStep().getSampleTime() * 1000L);
			}

			@Override
			public void onItemLongClick(View view, int position) {
				ToastHelper.showToastText("长按了第" + position + "个item");
			}
		});

		daysRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
				LogUtil2.debug(TAG,
						"onScrolled lastVisiableItem : " + lastVisibleItem + "--getItemCount=" + mLinearLayoutManager.getItemCount());
			}

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				LogUtil2.debug(TAG, "onScrolled onScrollStateChanged :lastVisiableItem " + lastVisibleItem + "--getItemCount="
						+ mLinearLayoutManager.getItemCount() + "--newState=" + newState);
				// Paging is checked only once scrolling stops, not on every scroll frame.
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					LogUtil2.debug(TAG, "onScrolled SCROLL_STATE_IDLE ");
					loadNextPageIfNeeded();
				}

			}
		});
	}

	/**
	 * Calls presenter.loadNextPage once the last visible position is within 3 of the item count.
	 * For example, with 40 items this happens when position 37 becomes visible.
	 */
	private void loadNextPageIfNeeded() {
		if (lastVisibleItem + 3 >= mLinearLayoutManager.getItemCount()) {
			LogUtil2.debug(TAG, "onScrolled getNestPageChartData ");
			presenter.loadNextPage();
		}
	}

	private void setupChart(BarChart barChart) {
		StepChartViewAdapter.create(this, barChart, StepChartViewAdapter.DateUnit.HOUR, new StepChartViewAdapter.StepChartCallback() {

			@Override
			public void onNextPeriod() {
				LogUtil2.debug("TestMarkTag4", "nextPage");
			}

			@Override
			public void onPreviousPeriod() {
				LogUtil2.debug("TestMarkTag4", "previousPage");

			}

			@Override
			public void onEntrySelected(Object value) {
				StepDetail stepD = (StepDetail) value;
				// Empty or stepless hours are ignored, so the info line is not shown for them.
				if (stepD == null || stepD.getSteps() <= 0) {
					return;
				}
				String deviceType = stepD.getDeviceDataType();
				String deviceName = "";
				// Known device type codes map to a display name. Any other code leaves the name
				// empty, and the line then ends with a trailing space.
				if ("w1".equals(deviceType)) {
					deviceName = getString(R.string.smart_band);
				} else if ("w2".equals(deviceType)) {
					deviceName = getString(R.string.smart_watch);
				} else if ("w3".equals(deviceType)) {
					deviceName = getString(R.string.smart_band_w3);
				}
				// The sample time is in seconds, and the minutes are printed as a fixed 00. For
				// example, a sample at 14:37 shows as 14:00, followed by the formatted step count
				// and the device name.
				SimpleDateFormat sdf = new SimpleDateFormat("HH:00");
				String str = getString(R.string.steps_value_detail);
				String infoStr = sdf.format(stepD.getSampleTime() * 1000L) + " "
						+ String.format(str, formatNumber(stepD.getSteps())) + " " + deviceName;
				infoText.setText(infoStr);
				infoText.setVisibility(View.VISIBLE);
			}

			@Override
			public void onEmptyTouch() {
			}

			@Override
			public void onTouchRelease() {
				// INVISIBLE rather than GONE keeps the info line's space, so the layout does not
				// shift on each touch.
				infoText.setVisibility(View.INVISIBLE);
			}
		}).initChart();

	}

	private void initData() {
		titleBar.setTitle(R.string.step_number);
		presenter.reloadCurrentPage();
		// The optional "date" extra is a Date. Its millisecond time is kept for
		// scrollToSelectedDate, and 0 means none was passed.
		Date startDate = (Date) getIntent().getSerializableExtra("date");
		date = (startDate != null) ? startDate.getTime() : 0;
	}

	private void bindClickListeners() {
		statisticalChartLayout.setOnClickListener(this);
		findViewById(R.id.rl_step_title_back).setOnClickListener(this);
		toDetailBtn = (TextView) findViewById(R.id.to_detail_btn);
		toDetailBtn.setOnClickListener(this);
	}

	/**
	 * Fills the header for one day. A step with no target gets the target stored for its day, or
	 * 8000 if there is none. That value is written back into the Step, so the adapter's object
	 * keeps it. With a null step, the latest saved target is shown with zero counts. Both paths
	 * request the goal-reached count and end in presenter.showStep, which also receives null.
	 */
	private void updateDetailText(Step stepBarChart) {
		LogUtil2.debug(TAG, "changeDetailText stepBarChart = " + stepBarChart);
		if (stepBarChart != null) {
			// 目标步数为0时取当天的目标步数
			if (stepBarChart.getStepTarget() == 0) {
				TargetStep target = DataRepository.peekInstance().getTargetStepOn(new Date(stepBarChart.getSampleTime() * 1000L));
				if (target == null) {
					target = new TargetStep();
				}
				if (target.getStepValue() == 0) {
					target.setStepValue(8000);
				}
				stepBarChart.setStepTarget(target.getStepValue());
			}
			targetValueText.setText(String.format(getString(R.string.target_number), formatNumber(stepBarChart.getStepTarget())));
			if (stepBarChart.getDistance() <= 0) {
				distanceText.setText("0");
			} else {
				// Distance is divided by 1000 before formatting, and non-positive values show a
				// plain 0.
				distanceText.setText("" + AppUtils.formatDistance((float) stepBarChart.getDistance() / 1000f));
			}
			// Calories are divided by 1000 and rounded half up. For example, 2499 gives 2 and 2500
			// gives 3.
			caloryText.setText("" + (int) (stepBarChart.getCalory() / 1000d + 0.5));
			stepCountText.setText("" + formatNumber(stepBarChart.getDaySteps()));
			long stepTarget = stepBarChart.getStepTarget() == 0 ? 8000: stepBarChart.getStepTarget();
			// The 100L makes the product a long before dividing. For example, 6000 steps against
			// an 8000 target gives 75. Steps above the target give values over 100, since no clamp
			// is applied here.
			progressBar.setProgress((int) (100L * stepBarChart.getDaySteps() / stepTarget));
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// The goal-reached query takes the day as a yyyy-MM-dd string.
			presenter.loadCompleteNumber(sdf.format(stepBarChart.getSampleTime() * 1000L), stepTarget);
		} else {
			// 如果没有数数据则取最新的目标步数进行显示
			TargetStep lastTarget = DataRepository.peekInstance().getLatestTargetStep();
			if (lastTarget == null) {
				lastTarget = new TargetStep();
			}
			if (lastTarget.getStepValue() == 0) {
				lastTarget.setStepValue(8000);
			}
			targetValueText.setText(String.format(getString(R.string.target_number), formatNumber(lastTarget.getStepValue())));
			distanceText.setText("0");
			caloryText.setText("0");
			stepCountText.setText("0");
			progressBar.setProgress(0);
			// Here the date comes from the target record itself rather than from a step.
			presenter.loadCompleteNumber(lastTarget.getDate(), lastTarget.getStepValue());
		}

		presenter.showStep(stepBarChart);
	}

	public static String formatNumber(double num) {
		// Groups digits for the device locale. For example, 12345.0 becomes 12,345 in an English
		// locale, with no decimals.
		return NumberFormat.getInstance(Locale.getDefault()).format(num);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.to_detail_btn:
				startActivity(new Intent(this, StepFullScreenActivity.class));
				break;
			case R.id.rl_step_title_back:
				finish();
				break;
			case R.id.rl_statistical_chart:
				Intent intent = new Intent(this, StepGoalActivity.class);
				// Opens the goal editor with the latest target, or 8000 when none is stored.
				// Request code 1 is matched in onActivityResult.
				TargetStep targetStep = DataRepository.peekInstance().getLatestTargetStep();
				if (targetStep == null) {
					targetStep = new TargetStep();
				}
				if (targetStep.getStepValue() == 0) {
					targetStep.setStepValue(8000);
				}
				intent.putExtra("steps", targetStep.getStepValue());
				startActivityForResult(intent, 1);
				break;
			default:
				break;
		}
	}

	@Override
	public void closeScreen() {
		finish();
	}

	@Override
	public void openShare() {
		startShare();
	}

	@Override
	public void openStepList() {
		startActivity(new Intent(this, RunningDetailsActivity.class));
	}


	@Override
	public void showSteps(ArrayList<Step> chartDataList) {
		LogUtil2.debug(TAG, "getChartDataList chartDataListsize = " + chartDataList.size() + "--chartDataList="
				+ chartDataList);

		// Reverses the caller's list in place before it reaches the adapter.
		Collections.reverse(chartDataList);
		for (Step data : chartDataList) {
			LogUtil2.debug(TAG, "getChartDataList date = " + new SimpleDateFormat("MM/dd").format(data.getSampleTime() * 1000L));
		}

		// The first page replaces the data and jumps to the requested date, while later pages are
		// appended.
		if (isFirstLoad) {
			daysAdapter.setDatas(chartDataList);
			daysAdapter.notifyDataSetChanged();
			scrollToSelectedDate();
		} else {
			daysAdapter.addDatas(chartDataList);
			daysAdapter.notifyDataSetChanged();
		}

		// Details are filled once, after scrollToSelectedDate has set the selection.
		if (isFirstLoad) {
			isFirstLoad = false;
			updateDetailText(daysAdapter.getSelectedStep());
		}
	}

	private void scrollToSelectedDate() {
		// Matches by calendar day in the default time zone. If no day matches, the index stays 0
		// and the first loaded day is selected.
		int index = 0;
		List<Step> stepBarChartList = daysAdapter.getData();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		LogUtil2.debug("TestDateT", "date:" + sdf.format(date));
		if (stepBarChartList != null) {
			for (int i = 0; i < stepBarChartList.size(); i++) {
				LogUtil2.debug("TestDateT", "i:" + i + "--" + sdf.format(stepBarChartList.get(i).getSampleTime() * 1000L));
				if (sdf.format(date).equals(sdf.format(stepBarChartList.get(i).getSampleTime() * 1000L))) {
					index = i;
					// The requested date is cleared once it has been located.
					date = 0;
					break;
				}
			}
		}
		LogUtil2.debug("TestDateT", "index:" + index);
		// Adds 3 to turn the data index into an adapter position.
		daysAdapter.setSelectedItem(index + 3);
		daysRecyclerView.smoothToCenter(index + 3);
	}

	private void refreshBarChart(BarData barData) {
		if (barData != null) {
			int sizeGroup = barData.getDataSetByIndex(0).getEntryCount();
			for (int i = 0; i < sizeGroup; i++) {
				LogUtil2.debug(TAG, "refreshBarChart barData = " + ((IBarDataSet) barData.getDataSetByIndex(0)).getEntryForIndex(i));
			}
		}
		// MPAndroidChart does not redraw on setData alone, so invalidate follows it.
		stepHourChart.setData(barData);
		stepHourChart.invalidate();
	}

	@Override
	public void showCompleteNumber(long steps) {
		String formatStr = getString(R.string.complete_target_step_number);
		// The count is inserted as plain text, without the locale grouping used by formatNumber.
		String detailStr = String.format(formatStr, "" + steps);
		finishNumberText.setText(detailStr);
	}

	@Override
	public void setTitle(String title) {

	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public void showChartData(BarData barData) {
		refreshBarChart(barData);
	}

	public void applyImmersiveStatusBar(Activity activity) {
		// On Lollipop and later, content is laid out behind a transparent status bar.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			getWindow().setStatusBarColor(Color.TRANSPARENT);
				titleBar.setImmersive(true);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			activity.setImmersive(true);
		} else {
			activity.setImmersive(false);
		}
		// The window's action bar, if any, is hidden because the layout supplies its own title
		// bar.
		ActionBar actionBar = activity.getActionBar();
		if (actionBar != null) {
			actionBar.hide();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		presenter.showLoading();
		// Releases the UMeng share API instance held for this activity.
		UMShareAPI.get(this).release();
	}

	public void startShare() {
		View view1 = findViewById(R.id.step_share_view1);
		View view2 = findViewById(R.id.step_share_view2);
		// This date strip is inflated without a parent and never attached to the window. It is
		// captured at a fixed height of 52dp.
		View date = getLayoutInflater().inflate(R.layout.step_share_date, null);
		shareDateBtn = (TextView) date.findViewById(R.id.share_date_btn);
		shareDateBtn.setText(shareDate);
		Intent intent = new Intent(this, ShareActivity.class);
		// A white background keeps the first capture from being transparent.
		view1.setBackgroundColor(getResources().getColor(R.color.white));

		Bitmap bitmap1 = ShareUtils.captureLaidOutView(view1);
		Bitmap bitmap2 = ShareUtils.captureLaidOutView(view2);
		Bitmap dateBit = ShareUtils.captureViewWithHeight(date, AppUtils.dip2px(this, 52));
		// The share image stacks the first view, the date strip and the second view from top to
		// bottom. It is passed to ShareActivity as PNG bytes.
		byte[] bytesLong = ShareUtils.toPngBytes(ShareUtils.mergeBitmapsVertically(bitmap1, dateBit, bitmap2));
		intent.putExtra("share_bmp", bytesLong);
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results go to UMShareAPI first so its share callbacks run. Request code 1 comes from the
		// goal editor opened in onClick.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				Bundle bun = data.getExtras();
				int num = bun.getInt("steps_value");
				// The new goal is written into data item 0 only. The details are redrawn only when
				// that item is the selected one.
				if (daysAdapter.getData() != null && daysAdapter.getData().size() > 0) {
					((Step) daysAdapter.getData().get(0)).setStepTarget(num);
					Step	stepBarChart = daysAdapter.getSelectedStep();
					if (stepBarChart == daysAdapter.getData().get(0)) {
						stepBarChart.setStepTarget(num);
						updateDetailText(stepBarChart);
					}
					daysAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	public void setShareDate(long date) {
		// Takes milliseconds. Callers convert sample seconds by multiplying by 1000.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年M月d日");
		shareDate = simpleDateFormat.format(date);
	}
}
