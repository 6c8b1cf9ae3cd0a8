/*
 * Binds the sport-parameters card of a sport detail list: it derives metabolic, oxygen-uptake and
 * calorie figures for one sport and writes them into text views. fillSportParametersCard reads the
 * user's weight, height and gender from AccountManager and the age at the sport from SportUtils.
 * It then fills the views and stores the computed values in fields. Tapping one of four info icons
 * calls showDetailDialog, which reads those stored fields, so the dialog shows the figures from
 * the latest fill. setActivity must be called before any icon is tapped, because the dialog is
 * built on that activity and its resources. setActivity also finds the background view used by
 * setBehindViewDimmed.
 */
package com.quarinor.link.ui.holder;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarinor.account.AccountManager;
import com.quarinor.link.PhiLinkApp;
import com.quarinor.link.R;
import com.quarinor.link.data.model.RunGps;
import com.quarinor.link.data.model.RunIndoor;
import com.quarinor.link.data.model.Sport;
import com.quarinor.link.ui.training.MapTrackActivity;
import com.quarinor.link.ui.widgets.PhiBadgeView;
import com.quarinor.link.ui.widgets.PhiDialogBuilder;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.link.util.SportUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Fill sport detail data.
 */
public class SportDetailParameterHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private static final String TAG = "SportDetailParameterHol";
    /**
     * Codes passed from onClick to showDetailDialog to choose which stored value and which strings
     * the dialog shows.
     */
    private final int dialogTypeBasal = 0;
    private final int dialogTypeRestingMetabolic = 1;
    private final int dialogTypeMaxOxygen = 2;
    private final int dialogTypeAvgSwolf = 3;

    /**
     * Source of the weight, height and gender strings read on each fill.
     */
    private AccountManager userInfo;
    private TextView basalMetabolicRateView;
    private TextView restingMetabolicRateView;
    private TextView maxOxygenUptakeView;
    private TextView totalCalorieView;
    private TextView netCalorieView;
    private TextView basalMetabolicRateUnitView;
    private TextView restingMetabolicRateUnitView;
    private TextView maxOxygenUptakeUnitView;
    private TextView totalCalorieUnitView;
    private TextView netCalorieUnitView;
    RelativeLayout maxOxygenUptakeLayout;
    RelativeLayout avgSwolfLayout;
    RelativeLayout swimmingNumberTurnsLayout;
    RelativeLayout totalSwimmingTimesLayout;
    TextView avgSwolfView;
    TextView swimmingNumberTurnsView;
    TextView totalSwimmingTimesView;
    private ImageView basalMetabolicRateIcon;
    private ImageView restingMetabolicRateIcon;
    private ImageView maxOxygenUptakeIcon;
    private ImageView avgSwolfIcon;
    private TextView unusedTextView;

    private View itemView;
    /**
     * Assigned only through setActivity; showDetailDialog calls its getResources, so it must be
     * set first.
     */
    Activity activity;
    private View behindView;

    /**
     * Values from the last fill, kept for showDetailDialog; before the first fill they hold their
     * default of 0, and a sport type that skips a computation leaves the older value in place.
     */
    double restingMetabolicRate;
    double maxOxygenUptake;
    double basalMetabolicRate;
    int avgSwolf;
    int totalCircleNumber;
    int totalStrokesNumber;

    public SportDetailParameterHolder(View itemView) {
        super(itemView);
        LogUtil2.d(TAG, "SportDetailParameterHolder: ");
        this.itemView = itemView;
        userInfo = AccountManager.getInstance();
        basalMetabolicRateView = (TextView) itemView.findViewById(R.id.basal_metabolic_rate_view);
        restingMetabolicRateView = (TextView) itemView.findViewById(R.id.resting_metabolic_rate_view);
        maxOxygenUptakeView = (TextView) itemView.findViewById(R.id.max_oxygen_uptake_view);
        totalCalorieView = (TextView) itemView.findViewById(R.id.total_calorie_expenditure_view);
        netCalorieView = (TextView) itemView.findViewById(R.id.net_calorie_expenditure_view);

        basalMetabolicRateIcon = (ImageView) itemView.findViewById(R.id.basal_metabolic_rate_icon);
        restingMetabolicRateIcon = (ImageView) itemView.findViewById(R.id.resting_metabolic_rate_icon);
        maxOxygenUptakeIcon = (ImageView) itemView.findViewById(R.id.max_oxygen_uptake_icon);
        avgSwolfIcon = (ImageView) itemView.findViewById(R.id.avg_swolf_icon);
        // The holder itself handles the clicks; onClick tells the four icons apart by view id.
        restingMetabolicRateIcon.setOnClickListener(this);
        basalMetabolicRateIcon.setOnClickListener(this);
        maxOxygenUptakeIcon.setOnClickListener(this);
        avgSwolfIcon.setOnClickListener(this);

        basalMetabolicRateUnitView = (TextView) itemView.findViewById(R.id.basal_metabolic_rate_unit_view);
        restingMetabolicRateUnitView = (TextView) itemView.findViewById(R.id.resting_metabolic_rate_unit_view);
        maxOxygenUptakeUnitView = (TextView) itemView.findViewById(R.id.max_oxygen_uptake_unit);
        totalCalorieUnitView = (TextView) itemView.findViewById(R.id.total_calorie_expenditure_unit);
        netCalorieUnitView = (TextView) itemView.findViewById(R.id.net_calorie_expenditure_unit);
        maxOxygenUptakeLayout = (RelativeLayout) itemView.findViewById(R.id.max_oxygen_uptake_layout);
        avgSwolfLayout = (RelativeLayout) itemView.findViewById(R.id.avg_swolf_layout);

        swimmingNumberTurnsLayout = (RelativeLayout) itemView.findViewById(R.id
                .swimming_number_turns_layout);
        totalSwimmingTimesLayout = (RelativeLayout) itemView.findViewById(R.id
                .total_swimming_times_layout);
        avgSwolfView = (TextView) itemView.findViewById(R.id.avg_swolf_view);
        swimmingNumberTurnsView = (TextView) itemView.findViewById(R.id.tv_swimming_number_turns);
        totalSwimmingTimesView = (TextView) itemView.findViewById(R.id.tv_total_swimming_times);
        addUnitBadges(itemView);
    }

    /**
     * Attaches a small "2" badge, in the unit text's own color on a transparent background, to the
     * right of the basal and the resting metabolic rate unit labels.
     */
    private void addUnitBadges(View itemView) {
        PhiBadgeView badgeView = new PhiBadgeView(itemView.getContext());
        badgeView.setTargetView(basalMetabolicRateUnitView);
        badgeView.setText("2");
        badgeView.setTextColor(basalMetabolicRateUnitView.getTextColors());
        badgeView.setTextSize(5);
        badgeView.setBadgeGravity(Gravity.RIGHT);
        badgeView.setBadgeMargin(0, -2, 5, 0);
        badgeView.setBackground(0, Color.TRANSPARENT);

        PhiBadgeView badgeView2 = new PhiBadgeView(itemView.getContext());
        badgeView2.setTargetView(restingMetabolicRateUnitView);
        badgeView2.setText("2");
        badgeView2.setTextColor(restingMetabolicRateUnitView.getTextColors());
        badgeView2.setTextSize(5);
        badgeView2.setBadgeGravity(Gravity.RIGHT);
        badgeView2.setBadgeMargin(0, -2, 5, 0);
        badgeView2.setBackground(0, Color.TRANSPARENT);
    }

    @Override
    public void onClick(View view) {
        // Maps each icon id to its dialog type; ids not listed are ignored.
        switch (view.getId()) {
            case R.id.basal_metabolic_rate_icon:
                showDetailDialog(dialogTypeBasal);
                break;
            case R.id.resting_metabolic_rate_icon:
                showDetailDialog(dialogTypeRestingMetabolic);
                break;
            case R.id.max_oxygen_uptake_icon:
                showDetailDialog(dialogTypeMaxOxygen);
                break;
            case R.id.avg_swolf_icon:
                showDetailDialog(dialogTypeAvgSwolf);
                break;
            default:
                break;
        }
    }

    /**
     * mIsOutdoors, mRunGpsList and mRunIndoorsList are only logged or not read at all; every shown
     * figure comes from mCurrentSport and the account data.
     */
    public void fillSportParametersCard(Sport mCurrentSport, boolean mIsOutdoors, List<RunGps> mRunGpsList, List<RunIndoor> mRunIndoorsList) {
        Log.d(TAG, "fillSportParametersCard: sport = " + mCurrentSport.getSportType());
        double weight = 0;
        // Double.parseDouble throws NumberFormatException on text that is not a number; empty or
        // null text leaves the value at 0.
        if (!TextUtils.isEmpty(userInfo.getWeight())) {
            weight = Double.parseDouble(userInfo.getWeight());
        }
        Log.d(TAG, "fillSportParametersCard weight: " + weight);

        double height = 0;
        if (!TextUtils.isEmpty(userInfo.getHeight())) {
            height = Double.parseDouble(userInfo.getHeight());
        }
        Log.d(TAG, "fillSportParametersCard height: " + height);

        int age = SportUtils.getAgeAtSport(mCurrentSport);
        Log.d(TAG, "fillSportParametersCard age: " + age);

        // Only the gender string "1" gives sex 1; an empty or any other value gives 0.
        int sex = 0;
        if (!TextUtils.isEmpty(userInfo.getGender())) {
            if (userInfo.getGender().equals("1")) {
                sex = 1;
            }
        }
        Log.d(TAG, "fillSportParametersCard sex: " + sex);

        if (mIsOutdoors) {
            Log.d(TAG, "fillSportParametersCard: mIsOutdoors");
        }

        // Same choice as the heart-rate card: "w1" reads the detail heart-rate point, any other
        // device type reads the Sport's own average.
        int avgHeartRate;
        if (mCurrentSport.getDeviceDataType().equals("w1")) {
            avgHeartRate = mCurrentSport.getSportDetails().getHeartRatePoint().getAvgHeartRate();
        } else {
            avgHeartRate = mCurrentSport.getAvgHeartRate();
        }

        LogUtil2.d(TAG, "fillSportParametersCard 平均活动心率: " + avgHeartRate);
        // With no positive average heart rate, every sport type except 5 and 6 shows "--" in all
        // five values and computes nothing; types 5 and 6 go on to the computations even then.
        if (avgHeartRate <= 0 && mCurrentSport.getSportType() != 6 && mCurrentSport.getSportType() != 5) {
            basalMetabolicRateView.setText("--");
            restingMetabolicRateView.setText("--");
            maxOxygenUptakeView.setText("--");
            totalCalorieView.setText("--");
            netCalorieView.setText("--");
        } else {
            //静息心率
            int restingHeartRate = SportUtils.getRestingHeartRateForDate(new
                    Date(mCurrentSport.getEndTime() * 1000L), mCurrentSport.getMac());
            LogUtil2.d(TAG, "fillSportParametersCard 静息心率: " + restingHeartRate);
            // A missing or non-positive resting heart rate falls back to 70 before it is used in
            // the oxygen-uptake formula.
            if (restingHeartRate <= 0) {
                restingHeartRate = 70;
            }
            // 最大心率

            int maxHeartRate = mCurrentSport.getSportDetails().getHeartRatePoint().getMaxHeartRate();
            LogUtil2.d(TAG, "fillSportParametersCard 最大心率: " + maxHeartRate);

            // 基础代谢
            basalMetabolicRate = SportUtils.getBasalMetabolicRate(sex,
                    weight, height, age);
            // The stored field keeps full precision; only the text is rounded, and the dialog
            // rounds it again the same way.
            basalMetabolicRateView.setText(Math.round(basalMetabolicRate) + "");
            LogUtil2.d(TAG, "fillSportParametersCard 基础代谢率: " + basalMetabolicRate);

            int sportType = mCurrentSport.getSportType();
            LogUtil2.d(TAG, "fillSportParametersCard getSportType " + sportType);
            // Type 6 hides the oxygen-uptake row and shows the swolf, turns and total-times rows.
            if (mCurrentSport.getSportType() == 6) {
                maxOxygenUptakeLayout.setVisibility(View.GONE);
                avgSwolfLayout.setVisibility(View.VISIBLE);
                swimmingNumberTurnsLayout.setVisibility(View.VISIBLE);
                totalSwimmingTimesLayout.setVisibility(View.VISIBLE);

                avgSwolf = SportUtils.getSwolfScore(mCurrentSport);
                totalCircleNumber = mCurrentSport.getTotalCircleNumber();
                totalStrokesNumber = mCurrentSport.getTotalStrokesNumber();
                LogUtil2.d(TAG, " mTotalCircleNumber =  " + totalCircleNumber + " mTotalStrokesNumber = " + totalStrokesNumber);
                // Each of these three shows "--" when its value is zero or negative.
                avgSwolfView.setText(avgSwolf > 0 ? "" + avgSwolf : "--");
                swimmingNumberTurnsView.setText(totalCircleNumber > 0 ? "" + totalCircleNumber : "--");
                totalSwimmingTimesView.setText(totalStrokesNumber > 0 ? "" + totalStrokesNumber : "--");

            } else if (mCurrentSport.getSportType() == 5) {

                // Type 5 shows only the total-times row next to the hidden oxygen-uptake row and
                // does not compute swolf or turns.
                totalSwimmingTimesLayout.setVisibility(View.VISIBLE);
                maxOxygenUptakeLayout.setVisibility(View.GONE);
                totalStrokesNumber = mCurrentSport.getTotalStrokesNumber();
                totalSwimmingTimesView.setText(totalStrokesNumber > 0 ? "" + totalStrokesNumber : "--");

            } else {
                // 最大摄氧量
                maxOxygenUptake = SportUtils.getMaxOxygenUptake(maxHeartRate, restingHeartRate);
                // Other types get the uptake from the maximum and resting heart rates; a result of
                // zero or below shows "--".
                maxOxygenUptakeView.setText(maxOxygenUptake > 0 ? "" + Math.round(maxOxygenUptake) : "--");
                LogUtil2.d(TAG, "fillSportParametersCard 最大摄氧量: " + maxOxygenUptake);
            }

            if (mCurrentSport != null) {
                long sportTime = mCurrentSport.getUsedTime();
                Log.d(TAG, "fillSportParametersCard usedTime = " + sportTime);
                // usedTime is turned into hours, so 5400 gives 1.5.
                double sportHour = (sportTime / 60.0f / 60.0f);
                LogUtil2.d(TAG, "fillSportParametersCard 活动时间 = " + sportHour);
                // 静息代谢率
                restingMetabolicRate = SportUtils.getRestingMetabolic(basalMetabolicRate,
                        sportHour);

                // The resting metabolic figure is derived from the basal rate and the hours of
                // activity, so it depends on basalMetabolicRate being set above.
                restingMetabolicRateView.setText(Math.round(restingMetabolicRate) + "");
                LogUtil2.d(TAG, "fillSportParametersCard 静息代谢: " + restingMetabolicRate);
                // getCalory() is divided by 1000 and rounded, so 253600 gives 253.6 and then 254.
                double netCalorie = (mCurrentSport.getCalory()) / 1000.0;
                netCalorie = Math.round(netCalorie);
                netCalorieView.setText(Math.round(netCalorie) + "");

                LogUtil2.d(TAG, "fillSportParametersCard 总卡路里消耗: " + netCalorie);
                // The total adds the resting metabolic figure to the rounded net calories;
                // example: 254 + 96.4 = 350.4, shown as 350.
                double totalCalorie = netCalorie + restingMetabolicRate;
                totalCalorieView.setText(Math.round(totalCalorie) + "");

                LogUtil2.d(TAG, "fillSportParametersCard 净卡路里消耗: " + totalCalorie);
            }
        }
    }

    public void fillSportsSummary(List<Sport> sports, boolean mIsOutdoors, List<RunGps> mRunGpsList,
                                  List<RunIndoor> mRunIndoorsList) {
    }

    /**
     * Show detail dialog and detail information.
     */
    private void showDetailDialog(int type) {
        // Dialog types other than the four codes leave num, name and desc empty.
        String num = "";
        String name = "";
        String desc = "";
        if (type == dialogTypeBasal) {
            num = Math.round(basalMetabolicRate) + "";
            name = activity.getResources().getString(R.string.basal_metabolic_rate);
            desc = activity.getResources().getString(R.string.dialog_basal_metabolic_reate_desc);
        } else if (type == dialogTypeRestingMetabolic) {
            num = Math.round(restingMetabolicRate) + "";
            name = activity.getResources().getString(R.string.resting_metabolic_rate);
            desc = activity.getResources().getString(R.string.dialog_resting_metabolic_reate_desc);
        } else if (type == dialogTypeMaxOxygen) {
            num = Math.round(maxOxygenUptake) + "";
            name = activity.getResources().getString(R.string.max_oxygen_uptake);
            desc = activity.getResources().getString(R.string.dialog_max_oxygen_uptake_desc);
        } else if (type == dialogTypeAvgSwolf) {
            // The swolf dialog sets no name, so its title name stays empty.
            num = avgSwolf + "";
            desc = activity.getResources().getString(R.string.avg_swolf_desc);
        }
        List<String> doUseList = new ArrayList<>();
        doUseList.add(PhiLinkApp.getContext().getResources().getString(R.string.fota_remind_update_again));
        doUseList.add(PhiLinkApp.getContext().getResources().getString(R.string.dialog_basal_metabolic_reate_desc));

        // The dialog cannot be cancelled; the confirm button's own listener does nothing.
        new PhiDialogBuilder(activity).title(num).titlename(name).desc(desc).setCancelable(false)
                .sureText(activity.getResources().getString(R.string.got_it))
                .setSureOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).build().show();
    }

    /** Dims or clears the background of the view behind this card. */
    private void setBehindViewDimmed(boolean isDimmedNow) {
        // Does nothing when setActivity never found a view with the behind_view id.
        if (behindView != null) {
            behindView.setBackgroundColor(isDimmedNow ? Color.parseColor("#40666666") : Color.TRANSPARENT);
        }
    }

    /**
     * A null activity is ignored and any earlier activity and behind view are kept.
     */
    public void setActivity(MapTrackActivity activity) {
        LogUtil2.d(TAG, "setActivity: " + activity);
        if (activity != null) {
            this.activity = activity;
            behindView = activity.findViewById(R.id.behind_view);
        }
    }
}
