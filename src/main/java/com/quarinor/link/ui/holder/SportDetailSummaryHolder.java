/*
 * Fills the summary row of a sport detail screen from one Sport, its per-kilometre items and its
 * raw GPS or indoor samples. bind is the entry point. It first works out the average heart rate
 * and the total steps, falling back to the samples when the Sport does not carry them. It then
 * shows, hides and relabels the step, altitude and cycling slots by sport type and device data
 * type. After that it fills distance, average pace or speed, date, fastest and slowest split,
 * duration and calories, and starts the avatar load with Glide. Best and worst split values come
 * from getMaxSecondsKm and getMinSecondsKm. Type 4 reads the maximum divided by 100 as a speed;
 * other types read the minimum as a pace.
 */
package com.quarinor.link.ui.holder;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.quarinor.account.AccountManager;
import com.quarinor.link.PhiLinkApp;
import com.quarinor.link.R;
import com.quarinor.link.data.model.KmSpeedInfo;
import com.quarinor.link.data.model.RunGps;
import com.quarinor.link.data.model.RunIndoor;
import com.quarinor.link.data.model.Sport;
import com.quarinor.link.data.model.SportHeartRateHelp;
import com.quarinor.link.ui.widgets.NumberTextView;
import com.quarinor.link.ui.widgets.glideTransform.GlideCircleTransform;
import com.quarinor.link.ui.widgets.glideTransform.GlideRoundTransform;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.BitmapUtils;
import com.quarinor.link.util.DateUtils;
import com.quarinor.link.util.LogUtil2;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SportDetailSummaryHolder extends RecyclerView.ViewHolder {
    private static final String TAG = "SportDetailSummary";

    private Sport sport;
    private long firstTimestamp, lastTimestamp;


    /**
     * Step length, computed in bind as distance * 100 / total steps.
     */
    private double stepTread;

    /**
     * Replaced by the list passed to each bind; all split extremes in bind read from it.
     */
    private List<KmSpeedInfo> kmSpeedList = new ArrayList<>();


    TextView distanceText, distanceUnitText, dateText;
    NumberTextView primaryNumberText, secondaryNumberText;
    ProgressBar speedProgressBar;
    ImageView avatarImage;
    TextView userNameText, speedLabelText, speedValueText;
    NumberTextView runTimeText;
    TextView calorieText;
    NumberTextView avgHeartRateText;
    TextView fastSpeedText, slowSpeedText;

    TextView sportTypeText;
    RelativeLayout cyclingLayout, cyclingNameLayout;
    NumberTextView bestSpeedText;
    TextView stepFreqText, stepTreadText;
    TextView stepFreqNameText, stepTreadNameText;
    TextView bestPaceNameText;

    RelativeLayout valuesNumTwoLayout, tvNumTwoLayout;


    public SportDetailSummaryHolder(View view) {
        super(view);

        distanceText = (TextView) view.findViewById(R.id.tv_map_distance);
        distanceUnitText = (TextView) view.findViewById(R.id.tv_map_distance_unit);
        dateText = (TextView) view.findViewById(R.id.tv_track_date);
        speedProgressBar = (ProgressBar) view.findViewById(R.id.pb_run_speed);

        avatarImage = (ImageView) view.findViewById(R.id.iv_track_head);
        userNameText = (TextView) view.findViewById(R.id.tv_user_name);
        speedLabelText = (TextView) view.findViewById(R.id.iv_peisu);
        speedValueText = (TextView) view.findViewById(R.id.tv_item_speed);
        runTimeText = (NumberTextView) view.findViewById(R.id.tv_item_run_time);
        calorieText = (TextView) view.findViewById(R.id.tv_item_calorie);
        avgHeartRateText = (NumberTextView) view.findViewById(R.id.tv_avg_heart_rate);
        fastSpeedText = (TextView) view.findViewById(R.id.tv_fast_speed_value);
        slowSpeedText = (TextView) view.findViewById(R.id.tv_slow_speed_value);

        sportTypeText = (TextView) view.findViewById(R.id.tv_device_sport_type);
        cyclingLayout = (RelativeLayout) view.findViewById(R.id.cycling_layout);
        cyclingNameLayout = (RelativeLayout) view.findViewById(R.id.cycling_name_layout);
        bestSpeedText = (NumberTextView) view.findViewById(R.id.tv_best_speed_value);
        stepFreqText = (TextView) view.findViewById(R.id.tv_step_freq);
        stepTreadText = (TextView) view.findViewById(R.id.tv_step_tread);
        stepFreqNameText = (TextView) view.findViewById(R.id.tv_step_freq_name);
        stepTreadNameText = (TextView) view.findViewById(R.id.tv_step_tread_name);
        bestPaceNameText = (TextView) view.findViewById(R.id.tv_best_pace_name);
        valuesNumTwoLayout = (RelativeLayout) view.findViewById(R.id.values_num_tow_layout);
        tvNumTwoLayout = (RelativeLayout) view.findViewById(R.id.tv_num_tow_layout);
    }

    public void bind(Sport sport, Activity activity, List<KmSpeedInfo> mKmSpeedItems, List<RunGps> runGpsList, List<RunIndoor> runIndoorList) {
        this.sport = sport;
        this.kmSpeedList = mKmSpeedItems;
        int totalStep;
        String averageHeartRate;

        // For "w1" data the average heart rate is computed from the per-sample readings; other
        // device types use the value already stored on the Sport.
        if (sport.getDeviceDataType().equals("w1")) {
            averageHeartRate = averageHeartRate(getHeartRateList(sport, runGpsList, runIndoorList));
        } else {
            averageHeartRate = "" + sport.getAvgHeartRate();
        }

        totalStep = sport.getTotalStep();
        // A stored step count of 0 falls back to summing the sample steps. The sum can also be 0,
        // which the step length code below guards against.
        if (totalStep == 0) {
            totalStep = countTotalSteps(sport, runGpsList, runIndoorList);
        }

        Log.d(TAG, " max = " + getMaxSecondsKm(kmSpeedList) + " min = " + getMinSecondsKm(kmSpeedList));
        Log.d(TAG, " sportType = " + (int) sport.getSportType());
        // Types 3 and 4 (cross-country and outdoor cycling by their labels) reuse the step slots
        // for altitude and best-speed values.
        if (this.sport.getSportType() == 4 ||
                this.sport.getSportType() == 3) {

            // For "w3" data only one slot stays visible, holding the maximum split divided by 100
            // to two decimals; a maximum of 2534 shows as "25.34".
            if (this.sport.getDeviceDataType().equals("w3")) {
                stepFreqNameText.setVisibility(View.GONE);
                stepFreqText.setVisibility(View.GONE);
                stepTreadNameText.setText(R.string.best_speed_cycling);
                DecimalFormat df = new DecimalFormat("#0.00");
                stepTreadText.setText("" + df.format(getMaxSecondsKm(kmSpeedList) / 100.0));

            } else {
                // Other device types show the cycling layouts and put the ascent in the step
                // frequency slot. When the descent is 0, the second slot shows best speed instead
                // and the cycling layouts are hidden again.
                cyclingLayout.setVisibility(View.VISIBLE);
                cyclingNameLayout.setVisibility(View.VISIBLE);
                stepFreqNameText.setText(AppUtils.getResources().getString(R.string.sport_altitude_Diff_up));
                stepFreqText.setText("" + this.sport.getAltitudeDiff());
                if (this.sport.getAltitudeDiffDown() == 0) {
                    if (this.sport.getSportType() == 4) {
                        stepTreadNameText.setText(AppUtils.getResources().getString(R.string.best_speed_cycling));
                        DecimalFormat df = new DecimalFormat("#0.00");
                        stepTreadText.setText("" + df.format(getMaxSecondsKm(kmSpeedList) / 100.0));

                    } else {
                        stepTreadNameText.setText(AppUtils.getResources().getString(R.string.training_best_speed));
                        stepTreadText.setText("" + AppUtils.formatPace((long) getMinSecondsKm(kmSpeedList)));
                    }
                    cyclingLayout.setVisibility(View.GONE);
                    cyclingNameLayout.setVisibility(View.GONE);
                } else {
                    stepTreadNameText.setText(AppUtils.getResources().getString(R.string.sport_altitude_Diff_down));
                    stepTreadText.setText("" + this.sport.getAltitudeDiffDown());
                }

                // Only types 3 and 4 reach this heading; type 3 gets the best-pace wording and
                // type 4 the cycling best-speed wording.
                if (this.sport.getSportType() == 3) {
                    bestPaceNameText.setText(AppUtils.getResources().getString(R.string.training_best_speed));
                } else if (this.sport.getSportType() == 4) {
                    bestPaceNameText.setText(AppUtils.getResources().getString(R.string.best_speed_cycling));
                }
            }

        } else if (this.sport.getSportType() == 5 || this.sport.getSportType() == 6) {
            // Swimming types 5 and 6 hide the whole second row of values and headings.
            valuesNumTwoLayout.setVisibility(View.GONE);
            tvNumTwoLayout.setVisibility(View.GONE);
        } else {
            // Every remaining type lands here. "w1" data hides both step slots entirely.
            if (this.sport.getDeviceDataType().equals("w1")) {
                stepTreadNameText.setVisibility(View.GONE);
                stepTreadText.setVisibility(View.GONE);
                stepFreqText.setVisibility(View.GONE);
                stepFreqNameText.setVisibility(View.GONE);

            } else {
                // 步长 = 距离 * 100 / 总步数
                if (totalStep != 0) {
                    // With distance 5000 and 6250 steps this gives 80. The division is only done
                    // when the step count is not 0.
                    stepTread = (this.sport.getDistance() * 100 / totalStep);
                }
                // Without an average step frequency, the frequency slot shows the step length
                // under the step-length heading and the second slot is hidden.
                if (this.sport.getAvgStepFreq() == 0) {
                    stepFreqText.setText("" + (int) stepTread);
                    stepFreqNameText.setText(AppUtils
                            .getResources()
                            .getString(R.string.sport_detail_step_tread));
                    stepTreadNameText.setVisibility(View.GONE);
                    stepTreadText.setVisibility(View.GONE);
                } else {
                    stepFreqText.setText("" + this.sport.getAvgStepFreq());
                }
                stepTreadText.setText("" + (int) stepTread);
                // Type 2 shows the Sport's stored total step count in the second slot, not the
                // step length.
                if (sport.getSportType() == 2) {
                    stepTreadNameText.setText(AppUtils.getResources().getString(R.string.sport_step_number));
                    stepTreadText.setText("" + this.sport.getTotalStep());
                }
            }
        }

        // Cycling shows the largest split divided by 100 as a speed. Every other type shows the
        // smallest split formatted as a pace, since fewer seconds means faster.
        if (this.sport.getSportType() == 4) {
            DecimalFormat df = new DecimalFormat("#0.00");
            bestSpeedText.setText("" + df.format(getMaxSecondsKm(kmSpeedList) / 100.0));
        } else {
            bestSpeedText.setText(AppUtils.formatPace((long) getMinSecondsKm(kmSpeedList)));

        }

        // distance
        double distance = sport.getDistance();
        // pace
        long pace = sport.getPace();
        // usedTime
        long usedTime = sport.getUsedTime();

        String mapDistanceUnit = AppUtils.getResources().getString(R.string.training_distance_quantifier);


        sportTypeText.setText(buildSportTypeLabel(sport));
        // A pace of 3600 or more is formatted as 0.
        String averagePace = AppUtils.formatPace(pace >= 3600 ? 0 : pace);
        if (sport.getSportType() == 4) {
            speedLabelText.setText(R.string.speed);
            // The divisor depends on the device data type: "w2" divides by 10000, everything else
            // by 1000. A raw speed of 123450 becomes 12.345 for "w2" and 123.45 otherwise.
            if ("w2".equals(sport.getDeviceDataType())) {
                speedValueText.setText(AppUtils.formatSpeed((float) (sport.getSpeed() / 10000.0)));
            } else {
                speedValueText.setText(AppUtils.formatSpeed((float) (sport.getSpeed() / 1000.0)));
            }
        } else {
            speedLabelText.setText(R.string.average_pace);
            speedValueText.setText("" + averagePace);
        }

        // Swimming shows the distance as a whole number under the metre quantifier, so 1537.8 is
        // truncated to "1537". Other types divide by 1000 and keep the default quantifier.
        if (sport.getSportType() == 5 || sport.getSportType() == 6) {
            String mapMi = "" + (int) distance;// 显示m
            mapDistanceUnit = AppUtils.getResources().getString(R.string.training_distance_quantifier_m);
            distanceText.setText(mapMi); // 显示m
            distanceUnitText.setText(mapDistanceUnit); // 米
        } else {
            String mapMi = AppUtils.formatDistance((float) distance / 1000);
            distanceText.setText(mapMi); // 里程公里
            distanceUnitText.setText(mapDistanceUnit);//公里
        }


        // The 1000L factor keeps the product in long arithmetic when the end time is scaled up.
        String date = DateUtils.formatDateTimeLocale(activity,
                sport.getEndTime() * 1000L);
        dateText.setText(date);

        // tv_fast_speed_value
        // tv_slow_speed_value设置
        if (sport.getSportType() == 5 || sport.getSportType() == 6) {
            // 泳道游泳最快最慢比数
            if (this.sport.getDistance() >= 200) {
                // Swimming fills fastest and slowest only from 200 upward. The fastest is the
                // smallest value and the slowest the largest. Below the threshold both texts are
                // left unchanged.
                fastSpeedText.setText(AppUtils.formatPace((long) getMinSecondsKm(kmSpeedList)));
                slowSpeedText.setText(AppUtils.formatPace((long) getMaxSecondsKm(kmSpeedList)));
            }
        } else {
            // Other types need a distance of at least 2000. Cycling shows the max and min divided
            // by 100 as speeds; the rest show min and max as paces.
            if (sport.getDistance() >= 2000) {
                if (sport.getSportType() == 4) {
                    fastSpeedText.setText(AppUtils.formatDecimal(getMaxSecondsKm(kmSpeedList) / 100));
                    slowSpeedText.setText(AppUtils.formatDecimal(getMinSecondsKm(kmSpeedList) / 100));
                } else {
                    fastSpeedText.setText(AppUtils.formatPace((long) getMinSecondsKm(kmSpeedList)));
                    slowSpeedText.setText(AppUtils.formatPace((long) getMaxSecondsKm(kmSpeedList)));
                }
            }
        }
        runTimeText.setText(AppUtils.formatDuration(usedTime));
        // The calorie value is divided by 1000 and rounded, so 345600 shows as 346.
        calorieText.setText("" + Math.round(sport.getCalory() / 1000.0));
        avgHeartRateText.setText(averageHeartRate);

        // The avatar load is posted through AppUtils.runOnUiThread before Glide is started on the
        // image view.
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final String avatar = AccountManager.getInstance().getAvatar();
                // Accounts whose user type is not "phone" load the avatar directly, bypassing both
                // the memory and the disk cache. "phone" accounts first load the bitmap so its
                // shape can pick the transformation, then load again with that transformation.
                if (!AccountManager.getInstance().getQuarinorUserType().equals("phone")) {
                    Glide
                            .with(PhiLinkApp.getContext())
                            .load(avatar)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .dontAnimate()
                            .error(R.drawable.ic_default_head)
                            .placeholder(R.drawable.icon_photo_loading)
                            .priority(Priority.HIGH)
                            .into(avatarImage);
                } else {
                    Glide
                            .with(PhiLinkApp.getContext())
                            .load(avatar)
                            .asBitmap()
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(
                                        Bitmap bitmap,
                                        com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                                    com.bumptech.glide.load.resource.bitmap.BitmapTransformation transform;
                                    // Square bitmaps are cut to a circle; any other shape gets
                                    // rounded corners.
                                    if (BitmapUtils.isSquare(bitmap)) {
                                        transform = new GlideCircleTransform(
                                                PhiLinkApp.getContext());
                                    } else {
                                        transform = new GlideRoundTransform(
                                                PhiLinkApp.getContext());
                                    }
                                    Glide
                                            .with(PhiLinkApp.getContext())
                                            .load(avatar)
                                            .dontAnimate()
                                            .error(R.drawable.ic_default_head)
                                            .placeholder(R.drawable.icon_photo_loading)
                                            .priority(Priority.HIGH)
                                            .transform(transform)
                                            .into(avatarImage);
                                }

                                @Override
                                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                    LogUtil2.debug(TAG, "头像加载异常");
                                    Glide
                                            .with(PhiLinkApp.getContext())
                                            .load(avatar)
                                            .dontAnimate()
                                            .error(R.drawable.ic_default_head)
                                            .placeholder(R.drawable.icon_photo_loading)
                                            .priority(Priority.HIGH)
                                            .transform(new GlideCircleTransform(PhiLinkApp.getContext()))
                                            .into(avatarImage);
                                }
                            });
                }
            }
        });

        String userName = AccountManager.getInstance(activity).getNickName();
        // An empty nickname leaves whatever text the name view already had.
        if (!TextUtils.isEmpty(userName)) {
            userNameText.setText(userName);
        }


    }

    /**
     * Builds "device•sport", for example the smart-watch label and the outdoor-cycling label for
     * "w2" data of type 4. Any device type other than "w1" or "w2" gets the w3 band label. An
     * unknown sport type leaves only the device label and the separator. A null sport returns "".
     */
    private String buildSportTypeLabel(Sport sport) {
        String deviceType;
        String sportType;

        if (sport == null) {
            return "";
        }

        if (sport.getDeviceDataType().equals("w1")) {
            deviceType = AppUtils.getResources().getString(R.string.smart_band);
        } else if (sport.getDeviceDataType().equals("w2")) {
            deviceType = AppUtils.getResources().getString(R.string.smart_watch);
        } else {
            deviceType = AppUtils.getResources().getString(R.string.smart_band_w3);
        }

        switch (sport.getSportType()) {
            case 0:
                sportType = AppUtils.getResources().getString(R.string.indoor_running);
                break;
            case 2:
                sportType = AppUtils.getResources().getString(R.string.trekking_sport);
                break;
            case 3:
                sportType = AppUtils.getResources().getString(R.string.cross_country);
                break;
            case 1:
                sportType = AppUtils.getResources().getString(R.string.outdoor_running_2);
                break;
            case 5:
                sportType = AppUtils.getResources().getString(R.string.public_swiming_area);
                break;
            case 4:
                sportType = AppUtils.getResources().getString(R.string.outdoor_cycling);
                break;
            case 6:
                // Pool swimming appends the pool-length string filled in with the sport's lane
                // length.
                sportType = AppUtils.getResources().getString(R.string.pool_swiming_aera) + AppUtils.getResources().getString(R.string.pool_length, sport.getLaneLength());//单位根据泳池的长度
                break;
            case 7:
                sportType = AppUtils.getResources().getString(R.string.climb_stairs);
                break;
            default:
                sportType = "";
                break;
        }

        return deviceType + "•" + sportType;

    }

    /**
     * True for sport types 1, 2, 3 and 4, false for every other type.
     */
    private boolean isOutdoors(Sport sport) {
        boolean result = sport.getSportType() == 1
                || sport.getSportType() == 2  //-室外跑 室外步行 室外骑行 越野跑
                || sport.getSportType() == 4
                || sport.getSportType() == 3;
        result = (sport != null && result);
        Log.d(TAG, "isOutdoors: " + result);
        return result;
    }


    /**
     * 根据sportType统计总步数
     */
    public int countTotalSteps(Sport sport, List<RunGps> runGpsList, List<RunIndoor> runIndoorList) {
        // Type 0 sums the indoor samples and every other type sums the GPS samples. A null or
        // empty list gives 0, and step counts of 120, 130 and 95 give 345.
        int totalStep = 0;
        if (sport.getSportType() == 0) {
            if (runIndoorList == null || runIndoorList.size() == 0) {
                LogUtil2.debug(TAG, "getTotalStep  runIndoorList is null  ");
            } else {
                for (int i = 0; i < runIndoorList.size(); i++) {
                    totalStep += runIndoorList.get(i).getSteps();
                }
                LogUtil2.debug(TAG, "getTotalStep indoor  totalstep: " + totalStep);
            }
        } else {
            if (runGpsList == null || runGpsList.size() == 0) {
                LogUtil2.debug(TAG, "getTotalStep  runGpsList is null  ");
            } else {
                for (int i = 0; i < runGpsList.size(); i++) {
                    totalStep += runGpsList.get(i).getSteps();
                }
                LogUtil2.debug(TAG, "getTotalStep Gps  totalstep: " + totalStep);
            }
        }
        return totalStep;
    }

    /**
     * Starts from the first item's value whatever its flag or value. From index 1 on, it skips
     * items flagged as less than a kilometre and items with 0 seconds. For 300, 320, 0 and a
     * flagged 350 the result is 320. A null or empty list gives 0.
     */
    public double getMaxSecondsKm(List<KmSpeedInfo> mKmSpeedItems)
    {
        double max = 0;
        if (mKmSpeedItems != null && mKmSpeedItems.size() > 0) {
            Log.d(TAG, "getmMAX()  mKmSpeedItems  size = " + mKmSpeedItems.size());
            List<KmSpeedInfo> childRecords = new ArrayList<KmSpeedInfo>();
            for (int i = 0; i < mKmSpeedItems.size(); i++) {
                childRecords.add(mKmSpeedItems.get(i));
            }

            max = childRecords.get(0).getSecondsKm();
            for (int i = 0; i < childRecords.size(); i++) {
                if (!childRecords.get(i).getLessKmFlag() && i > 0 && childRecords.get(i).getSecondsKm() != 0 && max < childRecords.get(i).getSecondsKm()) {
                    max = childRecords.get(i).getSecondsKm();
                }
            }
        }
        return max;
    }

    /**
     * Mirrors getMaxSecondsKm with the comparison reversed. For 300, 280, 0 and a flagged 260 the
     * result is 280. A null or empty list gives 0.
     */
    public double getMinSecondsKm(List<KmSpeedInfo> mKmSpeedItems)
    {
        double min = 0;
        if (mKmSpeedItems != null && mKmSpeedItems.size() > 0) {
            Log.d(TAG, "getmMIN()  mKmSpeedItems  size = " + mKmSpeedItems.size());
            List<KmSpeedInfo> childRecords = new ArrayList<KmSpeedInfo>();
            for (int i = 0; i < mKmSpeedItems.size(); i++) {
                childRecords.add(mKmSpeedItems.get(i));
            }
            min = childRecords.get(0).getSecondsKm();
            for (int i = 0; i < childRecords.size(); i++) {
                if (!childRecords.get(i).getLessKmFlag() && i > 0 && childRecords.get(i).getSecondsKm() != 0 && min > childRecords.get(i).getSecondsKm()) {
                    min = childRecords.get(i).getSecondsKm();
                }
            }
        }

        return min;
    }

    /**
     * Picks indoor samples for type 0 and GPS samples otherwise, keeping readings from
     * SportHeartRateHelp.minHR up to 254. A null or empty sample list returns null rather than an
     * empty list.
     */
    private ArrayList<Short> getHeartRateList(Sport sport, List<RunGps> runGpsList, List<RunIndoor> runIndoorList) {
        ArrayList<Short> heartRateList = new ArrayList<>();

        if (sport.getSportType() == 0) {
            if (runIndoorList == null || runIndoorList.size() == 0) {
                heartRateList = null;
            } else {
                for (int i = 0; i < runIndoorList.size(); i++) {
                    RunIndoor runIndoor = runIndoorList.get(i);
                    if (runIndoor.getHeartRate() >= SportHeartRateHelp.minHR && runIndoor.getHeartRate() < 255) {
                        heartRateList.add(runIndoor.getHeartRate());
                    }
                }
            }
        } else {
            if (runGpsList == null || runGpsList.size() == 0) {
                heartRateList = null;
            } else {
                for (int i = 0; i < runGpsList.size(); i++) {
                    RunGps runGps = runGpsList.get(i);
                    if (runGps.getHeartRate() >= SportHeartRateHelp.minHR && runGps.getHeartRate() < 255) {
                        heartRateList.add(runGps.getHeartRate());
                    }
                }
            }
        }
        return heartRateList;
    }

    /**
     * The mean is truncated to an int, so 120, 130 and 131 give 381 / 3 = 127. A null or empty
     * list gives "0".
     */
    private String averageHeartRate(ArrayList<Short> heartRateList) {
        double sum = 0;
        int averageHeartRate = 0;
        DecimalFormat df = new DecimalFormat("#0.00");
        if (heartRateList != null && heartRateList.size() > 0) {
            for (int i = 0; i < heartRateList.size(); i++) {
                sum += heartRateList.get(i);
            }
            // 心率
            averageHeartRate = (int) (sum / heartRateList.size());
        }
        return "" + averageHeartRate;
    }




}
