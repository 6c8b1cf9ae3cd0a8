/*
 * Shows a month calendar of past training days and, below it, the completed plans for one date.
 * onCreate creates a TrainPresenter, hands it the subscription set and asks for month plans; the
 * hideLoading callback then loads today's records. Changing the month (arrows or the today button)
 * rebuilds trainDates, the list of every date in that month, and passes it to
 * presenter.requestPermissions. The presenter answers through updateCalendarUI, which marks the
 * days that have training. Tapping a day or the today button sets selectedDate, which the
 * presenter reads through getPlanDate when it loads the plan list.
 */
package com.quarinor.link.ui.training;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quarinor.link.PhiLinkApp;
import com.quarinor.link.R;
import com.quarinor.link.data.model.TrainPlanToday;
import com.quarinor.link.presenter.training.TrainingCalendarContract;
import com.quarinor.link.presenter.training.TrainPresenter;
import com.quarinor.link.transaction.sync.TrainPlanSorter;
import com.quarinor.link.ui.BaseActivity;
import com.quarinor.link.ui.training.trainmonthcalendar.MonthDateView;
import com.quarinor.link.ui.widgets.TargetTrainChildView;
import com.quarinor.link.util.DateUtils;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.link.util.TitleBarHelper;
import com.quarinor.widgets.PhiTitleBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import rx.subscriptions.CompositeSubscription;

/**
 * Screen that shows a month calendar with marked training days and a list of completed plans for
 * one selected date; the TrainPresenter loads the data and calls back into the view methods here.
 */
public class TrainHistoryActivity extends BaseActivity implements TrainingCalendarContract.TrainingCalendarView {
    private PhiTitleBar titleBar;
    private ImageView mIvLeft;
    private ImageView mIvRight;
    private TextView mTvDate;
    private TextView mTvToday;
    private MonthDateView monthDateView;
    /**
     * Not read or written anywhere in this class.
     */
    private String DateCache;
    private TrainPresenter presenter;
    private Context mContext;

    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private HistoryTrainAdapter historyAdapter;
    /**
     * Day-of-month numbers of the visible month that have training; these are passed to the
     * calendar to be marked.
     */
    private List<Integer> mList = new ArrayList<>();
    /**
     * Set from the date parsed in getMonthDates.
     */
    private int selYear, selMonth, selDay;
    /**
     * The date, as yyyy-MM-dd, that plan queries use; the presenter reads it through getPlanDate.
     */
    private String selectedDate;
    private String TAG = "TrainHistoryActivity";
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Every date of the month on screen, as yyyy-MM-dd strings in day order; updateCalendarUI and
     * the right arrow both rely on that order and format.
     */
    private String[] trainDates = {};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_history);
        mContext = getApplicationContext();
        presenter = new TrainPresenter(this);
        // Gives the presenter the subscription set before any load is started, so its requests can
        // be tracked from the first one.
        addSubscription(getSubscriptions());
        presenter.loadMonthPlans();
        initHistoryView();
        initRecyclerView();
    }

    @Override
    public void hideLoading() {
        // "-1" asks loadRecordData to use today's date.
        loadRecordData("-1");
    }

    /**
     * Sets selectedDate before calling loadCompletedPlans, because the presenter reads the date
     * back through getPlanDate. It then rebuilds the month's dates so the calendar marks can be
     * refreshed.
     */
    private void loadRecordData(String date) {
        LogUtil2.debug(TAG, "LoadRecordData" + date);
        if (date.equals("-1")) {
            date = DateUtils.formatDateMillis(System.currentTimeMillis());
        }
        LogUtil2.debug(TAG, " 查询历史记录的日期: = " + date);
        selectedDate = date;
        presenter.loadCompletedPlans(getPlanDate());
        trainDates = getMonthDates(date);
        presenter.requestPermissions(trainDates);
    }

    /**
     * Expects "year-month-day"; parsing the parts with Integer.valueOf means unpadded parts such
     * as "7" work as well as "07". For a 30-day month, first starts at 0 and is incremented to 1
     * through 30 before each use, giving Y-M-01 through Y-M-30. Each date is parsed, moved to the
     * start of its day (in seconds, converted to millis) and formatted back, so every entry
     * follows dateFormat's pattern.
     */
    private String[] getMonthDates(String date) {
        String[] split = date.split("-");
        selYear = Integer.valueOf(split[0]);
        selMonth = Integer.valueOf(split[1]);
        selDay = Integer.valueOf(split[2]);
        int daysCount = DateUtils.getMonthDaysCount(Integer.parseInt(split[0]), Integer.parseInt(split[1]));
        String dateStr = dateFormat.format(DateUtils.parseMonthStart(split[0] + "-" + split[1]));
        String[] monthStartParts = dateStr.split("-");
        // The month start's day part is "01", so first starts at 0 and becomes 1 on the first
        // pass.
        int first = Integer.parseInt(monthStartParts[2]) - 1;
        String[] dates = new String[daysCount];
        for (int i = 0; i < dates.length; i++) {
            first++;
            dates[i] = dateFormat.format(DateUtils.getDayStartSeconds(DateUtils.parseDate(monthStartParts[0] + "-" + monthStartParts[1] + "-" + String.format("%02d", first))) * 1000L);
        }
        return dates;
    }

    private void initHistoryView() {
        LogUtil2.debug(TAG, "initHistoryView");
        initTitleBar();
        mIvLeft = (ImageView) findViewById(R.id.iv_left);
        mIvRight = (ImageView) findViewById(R.id.iv_right);
        monthDateView = (MonthDateView) findViewById(R.id.monthDateView);
        mTvDate = (TextView) findViewById(R.id.date_text);
        mTvToday = (TextView) findViewById(R.id.tv_today);
        //设置日期展示
        monthDateView.setTextView(mTvDate);
        //打卡日期改变的监听
        monthDateView.setDateClick(new MonthDateView.OnDateClickListener() {
            @Override
            public void onDateClick() {
                // The calendar's month getter is zero-based, so one is added. Month and day are
                // zero-padded so the result matches yyyy-MM-dd; for example, month index 2 and day
                // 5 give Y-03-05.
                String date = monthDateView.getmSelYear() + "";
                String time = date + "-"
                        + ((monthDateView.getmSelMonth() + 1 < 10) ? "0" + (monthDateView.getmSelMonth() + 1) :
                        (monthDateView.getmSelMonth() + 1) + "") + "-"
                        + ((monthDateView.getmSelDay() < 10) ? "0" + monthDateView.getmSelDay() :
                        monthDateView.getmSelDay() + "");
                selectedDate = time;
                presenter.loadDayPlans(getPlanDate());
            }
        });
        bindClickListeners();
    }

    private void initRecyclerView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mLinearLayoutManager = new LinearLayoutManager(getApplicationContext());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mLinearLayoutManager.setStackFromEnd(false);//列表再底部开始展示，反转后由上面开始展示
        mLinearLayoutManager.setReverseLayout(false);//列表翻转
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        historyAdapter = new HistoryTrainAdapter();
        mRecyclerView.setAdapter(historyAdapter);
    }


    @Override
    public void updateCalendarUI(Set<String> trainDays) {
        LogUtil2.debug(TAG, "updateMonthCalendar");
        LogUtil2.debug(TAG, "lastDates=" + Arrays.toString(trainDates) + "--trainDays=" + trainDays);
        if (mList.size() > 0) {
            mList.clear();
        }
        for (int i = 0; i < trainDates.length; i++) {
            if (trainDates != null && DateUtils.parseJodaDateTime(trainDates[i]) > System.currentTimeMillis()) {
                break;
            }
            if (trainDays.contains(trainDates[i])) {
                String[] split = trainDates[i].split("-");
                mList.add(Integer.valueOf(split[2]));
            }
        }
        LogUtil2.debug(TAG, "updateMonthCalendar" + "--mList-=" + mList);
        monthDateView.setDaysHasThingList(mList);
        monthDateView.invalidate();
    }

    public void initTitleBar() {
        titleBar = (PhiTitleBar) findViewById(R.id.ptb_train_title_bar);
        TitleBarHelper.setDefaultTitleStyle(this, titleBar);
        titleBar.setTitle(this.getResources().getString(R.string.history));
        titleBar.setTitleColor(Color.BLACK);
        titleBar.setTitleSize(20f);
        titleBar.setLeftImageResource(R.drawable.button_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * True when the start of the selected month, in milliseconds, lies after the current time. The
     * arrow handlers use it to skip requests for a month that has no past days.
     */
    private boolean isSelectedMonthInFuture() {
        return DateUtils.getDayStartSeconds(
                DateUtils.parseMonthStart(monthDateView.getmSelYear() + "-" + (monthDateView.getmSelMonth() + 1)))
                * 1000L > System.currentTimeMillis();
    }

    private void bindClickListeners() {
        findViewById(R.id.iv_left_contain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moving back is blocked once the presenter reports that the first training day
                // has been reached. The old marks are cleared first so they are never drawn on the
                // new month.
                if (!presenter.beforeFirstTrainDay()) {
                    mList.clear();
                    monthDateView.previousMonth();
                    if (!isSelectedMonthInFuture()) {
                        String selectTime = monthDateView.getmSelYear() + "-"
                                + (monthDateView.getmSelMonth() + 1) + "-" + monthDateView.getmSelDay();
                        trainDates = getMonthDates(selectTime);
                        presenter.requestPermissions(trainDates);
                    }
                }

            }
        });
        findViewById(R.id.iv_right_contain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the loaded month contains today, the user is already on the current month and
                // the right arrow does nothing. The check compares against trainDates, so it
                // depends on those strings sharing dateFormat's pattern.
                String todayTime = dateFormat.format(System.currentTimeMillis());
                for (String date : trainDates) {
                    if (date.equals(todayTime)) {
                        return;
                    }
                }
                mList.clear();
                monthDateView.nextMonth();
                if (!isSelectedMonthInFuture()) {
                    String trainTime = monthDateView.getmSelYear() + "-"
                            + (monthDateView.getmSelMonth() + 1) + "-" + monthDateView.getmSelDay();
                    trainDates = getMonthDates(trainTime);
                    presenter.requestPermissions(trainDates);
                }
            }
        });
        mTvToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds today's date zero-padded, because it is stored in selectedDate and must
                // match yyyy-MM-dd.
                String now = monthDateView.getCurrentYear() + "-"
                        + String.format("%02d", monthDateView.getCurrentMonth() + 1) + "-" + String.format("%02d", monthDateView.getCurrentDay());
                // The month's marks are reloaded only when the calendar shows another month.
                if (monthDateView.getCurrentYear() != monthDateView.getmSelYear()
                        || monthDateView.getCurrentMonth() != monthDateView.getmSelMonth()) {
                    mList.clear();
                    trainDates = getMonthDates(now);
                    presenter.requestPermissions(trainDates);
                }
                // The plan list is reloaded and the calendar moved back whenever the selected day
                // differs from today, even within the current month.
                if (monthDateView.getCurrentYear() != monthDateView.getmSelYear()
                        || monthDateView.getCurrentMonth() != monthDateView.getmSelMonth()
                        || monthDateView.getCurrentDay() != monthDateView.getmSelDay()) {
                    selectedDate = now;
                    presenter.loadCompletedPlans(getPlanDate());
                    monthDateView.backToToday();
                }
            }
        });
    }


    @Override
    public void showTip(String tip) {
        Toast.makeText(PhiLinkApp.getContext(), tip, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showUnStartPlans(List<TrainPlanToday> unStartPlans) {

    }

    /**
     * Sorts the given list in place, then replaces the adapter's list and redraws every row.
     */
    @Override
    public void showCompletedPlans(List<TrainPlanToday> completedPlans) {
        LogUtil2.debug(TAG, " TrainHistoryActivity   updateStartedListView()  ");
        TrainPlanSorter.sortPlans(completedPlans);
        historyAdapter.setData(completedPlans);
        historyAdapter.notifyDataSetChanged();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showEmptyView() {

    }

    /**
     * Always returns today's date, whatever day is selected. The date used for plan queries is
     * returned by getPlanDate.
     */
    @Override
    public String getSelectedDate() {
        return new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis());//默认时间
    }

    @Override
    public String getPlanDate() {
        return selectedDate;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its work when the screen is destroyed.
        presenter.onDestroy();
    }

    public void addSubscription(CompositeSubscription subscription) {
        presenter.setSubscription(subscription);
    }

    /**
     * Uses the list object given to setData directly; the caller must call notifyDataSetChanged
     * afterwards.
     */
    public class HistoryTrainAdapter extends RecyclerView.Adapter {
        private List<TrainPlanToday> completedPlans = new ArrayList<>();

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((TrainHistoryHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateHolder(parent, viewType);
        }

        public void setData(List<TrainPlanToday> plans) {
            LogUtil2.debug(TAG, "++++++++++++已完成训练计划的数量+++++++++++ " + plans.size());
            this.completedPlans = plans;
        }

        public TrainHistoryHolder inflateHolder(ViewGroup parent, int viewType) {
            LogUtil2.debug(TAG, "++++++++++++onCreateViewHolder+++++++++++ ");
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_train_started_train_item, parent, false);
            return new TrainHistoryHolder(itemView);
        }

        public void bindHolder(TrainHistoryHolder holder, int position) {
            LogUtil2.debug(TAG, "++++++++++++onBindViewHolder+++++++++++ " + "  size = " + completedPlans.size() + " position = " + position);
            // Only the first title of a plan is shown.
            TrainPlanToday trainPlanToday = completedPlans.get(position);
            String title = trainPlanToday.getTitles()[0];
            holder.title.setText(title);
            double percentage = trainPlanToday.getPercentage();
            // A percentage of 1.0 or more counts as completed. The selected flag is false for
            // completed plans and true for the rest, which keeps the two states apart on the
            // label.
            if (percentage >= 1.0) {
                holder.completionText.setText(R.string.completed);
                holder.completionText.setSelected(false);
            } else {
                holder.completionText.setText(R.string.uncomplete);
                holder.completionText.setSelected(true);
            }
            holder.targetChildView.setData(trainPlanToday);
            // Category code 2 and category code 1 each get their own tag icon; no other code sets
            // an icon.
            if (trainPlanToday.getCategoryCode() == 2) {
                holder.image.setImageResource(R.drawable.target_tag_icon);
            } else if (trainPlanToday.getCategoryCode() == 1) {
                holder.image.setImageResource(R.drawable.quarinor_tag_icon);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        @Override
        public int getItemCount() {
            return completedPlans.size();
        }

        public class TrainHistoryHolder extends RecyclerView.ViewHolder {
            View rootView;
            TextView completionText;
            ImageView image;
            TextView title;
            TargetTrainChildView targetChildView;

            public TrainHistoryHolder(View itemView) {
                super(itemView);
                LogUtil2.debug(TAG, "++++++++++++TrainHistoryHolder+++++++++++ ");
                rootView = itemView;
                completionText = (TextView) itemView.findViewById(R.id.tv_completion);
                image = (ImageView) itemView.findViewById(R.id.image);
                title = (TextView) itemView.findViewById(R.id.title);
                targetChildView = (TargetTrainChildView) itemView.findViewById(R.id.hs_content);
            }
        }
    }
}
