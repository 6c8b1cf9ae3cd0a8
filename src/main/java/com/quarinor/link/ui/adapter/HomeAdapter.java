/*
 * Binds a list of Sport records into one of two row layouts: a detailed one (TYPE_TODAY) or a
 * compact one (TYPE_YESTERDAY). The viewType given at construction picks one layout for the whole
 * adapter. The constructor loads parallel resource arrays, which are indexed through
 * findSportTypeIndex by a record's position in R.array.sport_type. Binding stores the Sport in the
 * row's tag, and the holders' click handlers read it back. They use it to open MapTrackActivity or
 * SportInformationActivity, or to call LittleDataListener for records flagged as little data.
 */
package com.quarinor.link.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinor.link.R;
import com.quarinor.link.data.model.Sport;
import com.quarinor.link.ui.training.MapTrackActivity;
import com.quarinor.link.ui.training.SportInformationActivity;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.DateUtils;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.link.util.SportUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter {

    public static final int TYPE_TODAY = 100;
    public static final int TYPE_YESTERDAY = 101;
    private static final String TAG = HomeAdapter.class.getSimpleName();
    private Context mContext;
    private LayoutInflater inflater;
    private List sports;
    /**
     * sportTypeValues and the string arrays below are read as parallel arrays. The index found for
     * a sport type here selects its icon, descriptions, colour and unit, so these resource arrays
     * need the same order and length.
     */
    private int[] sportTypeValues;
    private String[] sportTypeIcons;
    private String[] speedDescribes;
    private String[] caloryDescribes;
    private String[] caloryDescribesW3;
    private String[] sportColors;
    private String[] sportUnits;
    /**
     * The same value is used for every row; getItemViewType returns it for every position.
     */
    private int viewType;
    private LittleDataListener listener;

    public HomeAdapter(Context context, List sports, int viewType) {
        this(context, sports, viewType, null);
    }

    /**
     * The list is kept by reference, not copied. The listener may be null, in which case taps on
     * little-data rows do nothing.
     */
    public HomeAdapter(Context context, List sports, int viewType,
            LittleDataListener listener) {
        this.sports = sports;
        this.mContext = context;
        this.inflater = LayoutInflater.from(mContext);
        this.viewType = viewType;
        this.listener = listener;
        sportTypeValues = context.getResources().getIntArray(R.array.sport_type);
        sportTypeIcons = context.getResources().getStringArray(R.array.sport_type_icon);
        speedDescribes = context.getResources().getStringArray(R.array.speed_describe);
        caloryDescribes = context.getResources().getStringArray(R.array.calory_describe);
        caloryDescribesW3 = context.getResources().getStringArray(R.array.calory_describe_w3);
        sportColors = context.getResources().getStringArray(R.array.sport_color);
        sportUnits = context.getResources().getStringArray(R.array.sport_unit);
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated without a parent, so its root does not get layout parameters from
        // the RecyclerView.
        if (TYPE_TODAY == viewType) {
            return new TodayViewHolder(inflater.inflate(R.layout.home_today_sport_recycle_item,
                    null, false));
        } else if (TYPE_YESTERDAY == viewType) {
            return new YesterdayViewHolder(inflater
                    .inflate(R.layout.home_yesterday_sport_recycle_item, null, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // After binding, the Sport is also set as the row's tag, so the click handlers can reach
        // the record without asking for an adapter position.
        if (TYPE_TODAY == holder.getItemViewType()) {
            Sport sport = (Sport) sports.get(position);
            TodayViewHolder todayViewHolder = (TodayViewHolder) holder;
            bindTodayViewHolder(todayViewHolder, sport);
            todayViewHolder.itemView.setTag(sport);
        } else if (TYPE_YESTERDAY == holder.getItemViewType()) {
            Sport sport = (Sport) sports.get(position);
            YesterdayViewHolder yesterdayViewHolder = (YesterdayViewHolder) holder;
            bindYesterdayViewHolder(yesterdayViewHolder, sport);
            yesterdayViewHolder.itemView.setTag(sport);
        }
    }

    @Override
    public int getItemCount() {
        return sports.size();
    }

    /**
     * Returns the first index whose value equals sportType, or -1 when none does; a miss is
     * detected on the last element. For values {0, 1, 2}, type 2 breaks at i = 2 before the
     * last-element check and returns 2. Type 5 fails every compare and returns -1 at i = 2.
     */
    private int findSportTypeIndex(int sportType) {
        int i = 0;
        for (; i < sportTypeValues.length; i++) {
            if (sportType == sportTypeValues[i]) {
                break;
            }
            if (i == sportTypeValues.length - 1) {
                LogUtil2.error(TAG, sportType + " not find. ");
                i = -1;
                break;
            }
        }
        return i;
    }

    /**
     * Binds the compact row shown for a sport record of an earlier day.
     *
     * @param holder view holder
     * @param sport  sport record
     */
    private void bindYesterdayViewHolder(YesterdayViewHolder holder, Sport sport) {
        int index = findSportTypeIndex(sport.getSportType());
        // A missing type (-1) leaves the label empty and keeps the current text colour.
        holder.sportTypeText.setText(index >= 0 ? sportTypeIcons[index] : "");
        if (index >= 0) {
            holder.sportTypeText.setTextColor(Color.parseColor(sportColors[index]));
        }

        // The end time is multiplied by 1000L so the product is a long. The same scaled value
        // drives both the AM/PM choice and the shown time.
        int amPm = DateUtils.getAmPm(sport.getEndTime() * 1000L);
        // With a 12-hour clock the label shows AM or PM for the end time. With a 24-hour clock it
        // is hidden, but as INVISIBLE it still takes its space.
        if (!DateFormat.is24HourFormat(mContext)) {
            holder.amOrPm.setVisibility(View.VISIBLE);
            if (amPm == Calendar.AM) {
                holder.amOrPm.setText(R.string.home_am);
            } else {
                holder.amOrPm.setText(R.string.home_pm);
            }
        } else {
            holder.amOrPm.setVisibility(View.INVISIBLE);
        }

        holder.startTime.setText(DateUtils.formatTimeByLocale(mContext, sport.getEndTime() * 1000L));
        // Distance is divided by 1000 before formatting, so 5230 becomes 5.23. Types 5 and 6
        // instead show the raw value cut to an int, such as 1500.
        double distanceValue = sport.getDistance() / 1000.0;
        String distanceString = AppUtils.formatDecimal(distanceValue);
        if (sport.getSportType() == 6 || sport.getSportType() == 5) {
            distanceString = String.valueOf((int) sport.getDistance());
        }
        holder.distance.setText(distanceString);

        // Type 4 shows speed, divided by 1000 for "w3" device data and by 10000 otherwise, so
        // 250000 becomes 250.0 or 25.0 before formatting. Type 6 shows its stroke count, and every
        // other type shows pace.
        if (sport.getSportType() == 4) {
            if (sport.getDeviceDataType().equals("w3")) {
                holder.speed.setText(AppUtils.formatDecimal(sport.getSpeed() / 1000.0));
            } else {
                holder.speed.setText(AppUtils.formatDecimal(sport.getSpeed() / 10000.0));
            }
        } else {
            if (sport.getSportType() == 6) {
                holder.speed.setText("" + sport.getTotalStrokesNumber().intValue());
            } else {
                // A pace of 3600 or more is shown as formatPace(0) instead of its own value.
                if (sport.getPace() >= 3600) {
                    holder.speed.setText(AppUtils.formatPace(0));
                } else {
                    holder.speed.setText(AppUtils.formatPace(sport.getPace()));
                }
            }
        }
        holder.useTime.setText(AppUtils.formatDuration(sport.getUsedTime()));
        holder.speedDescribe.setText(index >= 0 ? speedDescribes[index] : "");
        holder.sportUnit.setText(index >= 0 ? sportUnits[index] : "");
    }

    /**
     * Fills the detailed row using the same time, distance and speed rules as the compact row,
     * plus a third value and its caption. Unlike the compact row, it does not set the type colour.
     */
    private void bindTodayViewHolder(TodayViewHolder holder, Sport sport) {
        int index = findSportTypeIndex(sport.getSportType());
        holder.sportTypeText.setText(index >= 0 ? sportTypeIcons[index] : "");

        int amPm = DateUtils.getAmPm(sport.getEndTime() * 1000L);
        if (!DateFormat.is24HourFormat(mContext)) {
            holder.amOrPm.setVisibility(View.VISIBLE);
            if (amPm == Calendar.AM) {
                holder.amOrPm.setText(R.string.home_am);
            } else {
                holder.amOrPm.setText(R.string.home_pm);
            }
        } else {
            holder.amOrPm.setVisibility(View.INVISIBLE);
        }

        holder.startTime.setText(DateUtils.formatTimeByLocale(mContext, sport.getEndTime() * 1000L));
        double distanceValue = sport.getDistance() / 1000.0;
        String distanceString = AppUtils.formatDecimal(distanceValue);
        if (sport.getSportType() == 6 || sport.getSportType() == 5) {
            distanceString = String.valueOf((int) sport.getDistance());
        }
        holder.distance.setText(distanceString);

        if (sport.getSportType() == 4) {
            if (sport.getDeviceDataType().equals("w3")) {
                holder.speed.setText(AppUtils.formatDecimal(sport.getSpeed() / 1000.0));
            } else {
                holder.speed.setText(AppUtils.formatDecimal(sport.getSpeed() / 10000.0));
            }
        } else {
            if (sport.getSportType() == 6) {
                holder.speed.setText("" + sport.getTotalStrokesNumber().intValue());
            } else {
                if (sport.getPace() >= 3600) {
                    holder.speed.setText(AppUtils.formatPace(0));
                } else {
                    holder.speed.setText(AppUtils.formatPace(sport.getPace()));
                }
            }
        }
        holder.useTime.setText(AppUtils.formatDuration(sport.getUsedTime()));

        // The third value depends on the device data and the type. For "w3" data, type 6 shows the
        // getSwolfScore result and other types show calories. For other data, types 3 and 4 show
        // altitude difference, type 6 the getSwolfScore result and the rest calories.
        if (sport.getDeviceDataType().equals("w3")) {
            if (sport.getSportType() == 6) {
                holder.calory.setText("" + SportUtils.getSwolfScore(sport));
            } else {
                // Calories are divided by 1000, set to scale 0 with HALF_UP, and shown as a whole
                // number.
                holder.calory.setText(""
                        + new BigDecimal(sport.getCalory() / 1000)
                        .setScale(0, RoundingMode.HALF_UP).intValue());
            }
        } else {
            if (sport.getSportType() == 4 || sport.getSportType() == 3) {
                holder.calory.setText(sport.getAltitudeDiff() + "");
            } else {
                if (sport.getSportType() == 6) {
                    holder.calory.setText("" + SportUtils.getSwolfScore(sport));
                } else {
                    holder.calory.setText(""
                            + new BigDecimal(sport.getCalory() / 1000)
                            .setScale(0, RoundingMode.HALF_UP).intValue());
                }
            }
        }
        holder.speedDescribe.setText(index >= 0 ? speedDescribes[index] : "");
        // The caption comes from calory_describe_w3 for "w3" data and from calory_describe
        // otherwise, matching the branch chosen for the value above.
        if (sport.getDeviceDataType().equals("w3")) {
            holder.caloryDescribe.setText(index >= 0 ? caloryDescribesW3[index] : "");
        } else {
            holder.caloryDescribe.setText(index >= 0 ? caloryDescribes[index] : "");
        }
        holder.sportUnit.setText(index >= 0 ? sportUnits[index] : "");
    }

    public interface LittleDataListener {

        void onLittleDataClick();
    }

    /**
     * Clicks on the whole row and on the trend icon share one handler, which tells them apart by
     * the view that was clicked.
     */
    private class TodayViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        public TextView sportTypeText;
        public TextView amOrPm;
        public TextView startTime;
        public TextView distance;
        public ImageView trend;
        public TextView speed;
        public TextView useTime;
        public TextView calory;
        public TextView speedDescribe;
        public TextView caloryDescribe;
        public TextView useTimeDescribe;
        public TextView sportUnit;

        public TodayViewHolder(View view) {
            super(view);
            sportTypeText = (TextView) view.findViewById(R.id.tv_type);
            amOrPm = (TextView) view.findViewById(R.id.tv_am_or_pm);
            startTime = (TextView) view.findViewById(R.id.tv_start_time);
            distance = (TextView) view.findViewById(R.id.tv_distance);
            trend = (ImageView) view.findViewById(R.id.tv_trend);
            speed = (TextView) view.findViewById(R.id.tv_speed);
            speedDescribe = (TextView) view.findViewById(R.id.tv_speed_describe);
            useTime = (TextView) view.findViewById(R.id.tv_use_time);
            useTimeDescribe = (TextView) view.findViewById(R.id.tv_use_time_describe);
            calory = (TextView) view.findViewById(R.id.tv_calory);
            caloryDescribe = (TextView) view.findViewById(R.id.tv_calory_describe);
            sportUnit = (TextView) view.findViewById(R.id.tv_sport_util);
            view.setOnClickListener(this);
            trend.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The tag is the Sport set in onBindViewHolder; if it is null, neither branch acts on
            // the tap.
            Sport sport = (Sport) itemView.getTag();
            if (v == itemView) {
                if (sport != null) {
                    // Little-data records go to the listener instead of the track screen; with no
                    // listener the tap is ignored.
                    if (sport.isLittleData()) {
                        if (listener != null) {
                            listener.onLittleDataClick();
                        }
                    } else {
                        Intent i = new Intent(mContext, MapTrackActivity.class);
                        i.putExtra("sport", (Sport) itemView.getTag());
                        mContext.startActivity(i);
                    }
                }
            } else if (v == trend) {
                if (sport != null) {
                    // The trend icon opens the information screen for this record's sport type,
                    // passed as an int under "sportType".
                    Intent i = new Intent(mContext, SportInformationActivity.class);
                    i.putExtra("sportType", (int) ((Sport) itemView.getTag()).getSportType());
                    mContext.startActivity(i);
                }
            }
        }
    }

    private class YesterdayViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        public TextView sportTypeText;
        public TextView amOrPm;
        public TextView startTime;
        public TextView distance;
        public TextView useTime;
        public TextView speed;
        public TextView speedDescribe;
        public TextView sportUnit;

        public YesterdayViewHolder(View view) {
            super(view);
            sportTypeText = (TextView) view.findViewById(R.id.tv_sport_type);
            distance = (TextView) view.findViewById(R.id.tv_distance);
            useTime = (TextView) view.findViewById(R.id.tv_use_time);
            speed = (TextView) view.findViewById(R.id.tv_speed);
            amOrPm = (TextView) view.findViewById(R.id.tv_am_or_pm);
            startTime = (TextView) view.findViewById(R.id.tv_start_time);
            speedDescribe = (TextView) view.findViewById(R.id.tv_speed_describe);
            sportUnit = (TextView) view.findViewById(R.id.tv_sport_util);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Every tap on a compact row opens the track screen with the Sport from the row's tag,
            // with no little-data check.
            Intent i = new Intent(mContext, MapTrackActivity.class);
            i.putExtra("sport", (Sport) itemView.getTag());
            mContext.startActivity(i);
        }
    }
}
