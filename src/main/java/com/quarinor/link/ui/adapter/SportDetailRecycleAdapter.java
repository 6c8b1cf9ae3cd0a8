/*
 * Builds the card list of a sport-detail screen: setGpsData or setIndoorData stores the sport and
 * its samples, setSpeedInfo adds per-kilometre speed info and achievement labels, and each setter
 * rebuilds itemTypes and refreshes the whole list. itemTypes decides which cards appear and in
 * what order. getItemViewType and getItemCount read it, onCreateViewHolder inflates the matching
 * holder, and onBindViewHolder hands every holder the shared fields rather than a per-position
 * item. Call a data setter before setSpeedInfo, because rebuilding itemTypes reads the sport.
 */
package com.quarinor.link.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quarinor.link.R;
import com.quarinor.link.data.model.KmSpeedInfo;
import com.quarinor.link.data.model.RunGps;
import com.quarinor.link.data.model.RunIndoor;
import com.quarinor.link.data.model.Sport;
import com.quarinor.link.ui.holder.SportAltitudeChartHodler;
import com.quarinor.link.ui.holder.SportDetailParameterHolder;
import com.quarinor.link.ui.holder.SportDetailSpeedHolder;
import com.quarinor.link.ui.holder.SportDetailSummaryHolder;
import com.quarinor.link.ui.holder.SportHeartRateChartHodler;
import com.quarinor.link.ui.holder.SportRunningAchievementHolder;
import com.quarinor.link.ui.holder.SportSpeedChartHodler;
import com.quarinor.link.ui.holder.SportStepChartHolder;
import com.quarinor.link.ui.holder.SportStrokesChartHodler;
import com.quarinor.link.ui.training.MapTrackActivity;

import java.util.ArrayList;
import java.util.List;

public class SportDetailRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String TAG = "SportDetailRecycleAdapter";
    private LayoutInflater mInflater;
    /**
     * The sport being shown; while it is null, onBindViewHolder leaves every card unfilled.
     */
    private Sport sport;
    /**
     * True after setGpsData and false after setIndoorData; only the parameter card receives it.
     */
    private boolean isGpsData;
    private List<RunGps> gpsRuns;
    private List<RunIndoor> indoorRuns;
    /**
     * Starts as an empty list so holders receive an empty list, not null, until setSpeedInfo
     * replaces it.
     */
    private List<KmSpeedInfo> kmSpeedInfos = new ArrayList<>();
    private List<String> achievementLabels = new ArrayList<>();
    private MapTrackActivity mapActivity;
    /**
     * Rebuilt from scratch by updateItemTypes; each index is an adapter position and each value a
     * TYPE_ constant.
     */
    private List<Integer> itemTypes = new ArrayList<>(); //用来保存布局item的类型


    /**
     * View-type codes stored in itemTypes and switched on in onCreateViewHolder; they only need to
     * be distinct.
     */
    private static final int TYPE_SUMMARY = 0;
    private static final int TYPE_SPEED = 1;
    private static final int TYPE_STEP = 2;
    private static final int TYPE_ALTITUDE = 3;
    private static final int TYPE_HEART_RATE = 4;
    private static final int TYPE_PARAMETER = 5;
    private static final int TYPE_ACHIEVEMENT = 6;
    private static final int TYPE_SPEED_CHART = 7;
    private static final int TYPE_STROKES = 8;


    public SportDetailRecycleAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Inflates the layout for the type with no parent and wraps it in its holder; a type outside
     * the switch leaves the result null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_SUMMARY:
                View convertView_summary = mInflater.inflate(R.layout.train_sport_summary, null, false);
                viewHolder = new SportDetailSummaryHolder(convertView_summary);
                break;
            case TYPE_SPEED:
                View convertView_speed = mInflater.inflate(R.layout.train_sport_speed, null, false);
                viewHolder = new SportDetailSpeedHolder(convertView_speed);
                break;
            case TYPE_STEP:
                View convertView_step = mInflater.inflate(R.layout.chart_sport_step, null, false);
                viewHolder = new SportStepChartHolder(convertView_step);
                break;
            case TYPE_ALTITUDE:
                View convertView_altitude = mInflater.inflate(R.layout.chart_sport_altitude, null, false);
                viewHolder = new SportAltitudeChartHodler(convertView_altitude);
                break;
            case TYPE_HEART_RATE:
                View convertView_heart = mInflater.inflate(R.layout.chart_sport_hearte, null, false);
                viewHolder = new SportHeartRateChartHodler(convertView_heart);
                break;
            case TYPE_PARAMETER:
                View convertView_parameter = mInflater.inflate(R.layout.train_sport_parameter, null, false);
                viewHolder = new SportDetailParameterHolder(convertView_parameter);
                ((SportDetailParameterHolder) viewHolder).setActivity(mapActivity);
                break;
            case TYPE_ACHIEVEMENT:
                View convertView_achievement = mInflater.inflate(R.layout.train_running_achievement, null, false);
                viewHolder = new SportRunningAchievementHolder(convertView_achievement);
                break;
            case TYPE_SPEED_CHART:
                View convertView_speedChart = mInflater.inflate(R.layout.chart_sport_speed, null, false);
                viewHolder = new SportSpeedChartHodler(convertView_speedChart);
                break;
            case TYPE_STROKES:
                View convertView_stroke = mInflater.inflate(R.layout.chart_swimming_strokes, null, false);
                viewHolder = new SportStrokesChartHodler(convertView_stroke);
                break;

        }

        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions map one-to-one onto itemTypes, so the list is rebuilt whenever the sport,
        // samples or labels change.
        return itemTypes.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Binding is skipped entirely until a data setter has supplied the sport.
        if (null == sport) {
            return;
        } else {
            // Holders are matched by class, not by position; each one pulls what it needs from the
            // shared fields.
            if (viewHolder instanceof SportDetailSummaryHolder) {
                ((SportDetailSummaryHolder) viewHolder).bind(sport, mapActivity, kmSpeedInfos, gpsRuns, indoorRuns);
            }
            if (viewHolder instanceof SportDetailSpeedHolder) {
                ((SportDetailSpeedHolder) viewHolder).bind(sport, mapActivity, kmSpeedInfos);
            }
            if (viewHolder instanceof SportHeartRateChartHodler) {
                ((SportHeartRateChartHodler) viewHolder).fillChart(sport, gpsRuns, indoorRuns);
            }
            if (viewHolder instanceof SportStepChartHolder) {
                ((SportStepChartHolder) viewHolder).fillStepChart(sport, gpsRuns, indoorRuns);
            }
            if (viewHolder instanceof SportAltitudeChartHodler) {
                ((SportAltitudeChartHodler) viewHolder).fillAltitudeChart(sport, gpsRuns);
            }
            if (viewHolder instanceof SportDetailParameterHolder) {
                ((SportDetailParameterHolder) viewHolder).
                        fillSportParametersCard(sport, isGpsData, gpsRuns, indoorRuns);
            }
            if (viewHolder instanceof SportRunningAchievementHolder) {
                ((SportRunningAchievementHolder) viewHolder).bindData(sport, kmSpeedInfos, achievementLabels);
            }
            if (viewHolder instanceof SportSpeedChartHodler) {
                ((SportSpeedChartHodler) viewHolder).fillChart(sport, gpsRuns);
            }
            if (viewHolder instanceof SportStrokesChartHodler) {
                ((SportStrokesChartHodler) viewHolder).fillStrokesChart(sport, gpsRuns, indoorRuns);
            }
        }
    }

    @Override
    public int getItemCount() {
        return itemTypes.size();
    }


    /**
     * indoorRuns from an earlier setIndoorData call stays in place; only the flag, sport and GPS
     * samples change before the rebuild.
     */
    public void setGpsData(Sport sport, List<RunGps> gpsRuns) {
        isGpsData = true;
        this.sport = sport;
        this.gpsRuns = gpsRuns;
        updateItemTypes();
        notifyDataSetChanged();
    }

    /**
     * Mirror of setGpsData for indoor samples; gpsRuns from an earlier call is kept and is still
     * read by the altitude check in updateItemTypes.
     */
    public void setIndoorData(Sport sport, List<RunIndoor> indoorRuns) {
        isGpsData = false;


        this.sport = sport;
        this.indoorRuns = indoorRuns;
        updateItemTypes();
        notifyDataSetChanged();
    }

    /**
     * A non-empty labels list adds the achievement card. The sport must already be set, because
     * updateItemTypes reads it.
     */
    public void setSpeedInfo(List<KmSpeedInfo> kmInfos, List<String> achievementLabels) {
        this.kmSpeedInfos = kmInfos;
        this.achievementLabels = achievementLabels;
        updateItemTypes();
        notifyDataSetChanged();
    }

    /**
     * Always starts with the summary and ends with the parameter card, plus the achievement card
     * when labels exist. Example: type 5, 50 m and no labels gives SUMMARY, STROKES, PARAMETER.
     * Type 4, 1500 m, w2 data with a non-zero altitude sample and one label gives SUMMARY, SPEED,
     * SPEED_CHART, ALTITUDE, HEART_RATE, PARAMETER, ACHIEVEMENT.
     */
    private void updateItemTypes() {
        itemTypes.clear();
        itemTypes.add(TYPE_SUMMARY);
        //类型 5、6 的运动，距离不小于 100 米时显示配速
        if (sport.getSportType() == 5 || sport.getSportType() == 6) {
            // The boundary is inclusive: a distance of exactly 100 shows the speed card.
            if (sport.getDistance() >= 100) {
                itemTypes.add(TYPE_SPEED);
            }
        } else {//其他类型的运动，距离不小于 1000 米时显示配速
            if (sport.getDistance() >= 1000) {
                itemTypes.add(TYPE_SPEED);
            }
        }

        //类型 5、6 显示划水率图表，其余类型显示步频/速度、海拔和心率图表
        if (sport.getSportType() == 6 || sport.getSportType() == 5) {
            itemTypes.add(TYPE_STROKES);
        } else {
            // These choices are exclusive. Type 4 gets the speed chart and skips the step checks.
            // w3 data always gets the step chart, w2 data gets it only when a sample has non-zero
            // step frequency, and any other device data type gets no step chart.
            if (sport.getSportType() == 4) {
                itemTypes.add(TYPE_SPEED_CHART);
            } else if (sport.getDeviceDataType().equals("w3")) {//如果是 W3 的数据，则直接显示步频图
                itemTypes.add(TYPE_STEP);
            } else if (sport.getDeviceDataType().equals("w2") && hasStepFrequencyData()) {//如果是 W2 的数据，检查是否有步频，如果有，则显示步频图
                itemTypes.add(TYPE_STEP);
            }

            //如果是 W2 的数据，则检查是否有高度值，如果有，则显示海拔图
            if (sport.getSportType() != 0 && sport.getDeviceDataType().equals("w2")) {
                // Type 0 never reaches this check, whatever its altitude values.
                if (hasAltitudeData(gpsRuns)) {
                    itemTypes.add(TYPE_ALTITUDE);
                }
            }

            itemTypes.add(TYPE_HEART_RATE);
        }

        itemTypes.add(TYPE_PARAMETER);

        // A null or empty labels list adds no achievement card.
        if (achievementLabels != null && achievementLabels.size() > 0) {
            itemTypes.add(TYPE_ACHIEVEMENT);
        }

    }

    /**
     * 获取某项运动中是否有步频数据
     */
    private boolean hasStepFrequencyData() {
        if (sport.getSportType() == 0) { //判断室内
            if (indoorRuns != null && indoorRuns.size() > 0) {
                for (RunIndoor runIndoor : indoorRuns) {
                    if (runIndoor.getStepFreq().intValue() != 0) {
                        Log.d("linqiu", " 室内有步频数据");
                        return true;
                    }
                }
            }
        } else { //判断室外
            if (gpsRuns != null && gpsRuns.size() > 0) {
                for (RunGps runGps : gpsRuns) {
                    if (runGps.getStepFreq().intValue() != 0) {
                        Log.d("linqiu", " 室外有步频数据");
                        return true;
                    }
                }
            }
        }
        Log.d("linqiu", " 没有步频数据");
        return false;
    }

    /**
     * 判断运动中是否有海拔数据
     */
    private boolean hasAltitudeData(List<RunGps> gpsRuns) {
        if (gpsRuns != null && gpsRuns.size() > 0) {
            for (RunGps runGps : gpsRuns) {
                if (runGps.getAltitude().intValue() != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Stores the activity passed to the summary, speed and parameter holders.
     */
    public void setActivity(MapTrackActivity mapActivity) {
        this.mapActivity = mapActivity;
    }
}
