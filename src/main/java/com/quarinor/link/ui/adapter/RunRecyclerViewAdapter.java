/*
 * Binds Sport records into rows showing a type icon, distance, duration, pace or speed, calories
 * and, for one type, altitude gain, with group headers and footers worked out from date-keyed
 * maps. The host sets the date cycle, the map of sports per date label and, optionally, the map of
 * ids per date label before binding. bindDateHead rebuilds the date label from each sport's end
 * time to look up its group, so the map keys must be built the same way. Rows that open a group
 * record their adapter position in headerPositions, which callers read through getHeaderPositions.
 */
package com.quarinor.link.ui.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quarinor.link.R;
import com.quarinor.link.data.model.Sport;
import com.quarinor.link.ui.training.SportDataAbsFragment;
import com.quarinor.link.ui.widgets.CircleView;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.DateUtils;
import com.quarinor.link.util.LogUtil2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class RunRecyclerViewAdapter extends BaseQuickAdapter {
    private static String TAG = "RunRecyclerViewAdapter";

    /**
     * Filled during binding: each time a group's first row binds, its adapter position is appended
     * here.
     */
    private List<Integer> headerPositions = new ArrayList<>();

    /**
     * Keyed by the date label built in bindDateHead; the first and last entries of each list mark
     * the rows that get the group header and the group footer.
     */
    private Map<String, List<Sport>> dateSportsMap;
    private Map<String, List<Long>> dateIdsMap;
    private SportDataAbsFragment.DateCycle mDateCycle;
    private Context mContext;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindSportItem(baseViewHolder, (Sport) o);
    }

    public RunRecyclerViewAdapter(Context context) {
        super(R.layout.item_sport_details);
        mContext = context;
    }

    protected void bindSportItem(BaseViewHolder holder, Sport sport) {
        LogUtil2.debug(TAG, "bindSportsItemView getAdapterPosition:    " + holder.getAdapterPosition()
                + "     sport    " + sport);
        CircleView sportCircleView = (CircleView) holder.convertView.findViewById(R.id.iv_icon_circle);
        // Types 0 and 1 share the running color and 5 and 6 the swimming color; any other type
        // leaves the icon text and circle color that the recycled row already had.
        switch (sport.getSportType()) {
            case 0:
                holder.setText(R.id.tv_sport_type, R.string.icon_run_indoor);
                sportCircleView.setColor(AppUtils.getResources().getColor(R.color.running));
                break;
            case 1:
                holder.setText(R.id.tv_sport_type, R.string.icon_run);
                sportCircleView.setColor(AppUtils.getResources().getColor(R.color.running));
                break;
            case 2:
                holder.setText(R.id.tv_sport_type, R.string.icon_hike);
                sportCircleView.setColor(AppUtils.getResources().getColor(R.color.trekking));
                break;
            case 3:
                holder.setText(R.id.tv_sport_type, R.string.icon_cross_country);
                sportCircleView.setColor(AppUtils.getResources().getColor(R.color.cross_country));
                break;
            case 4:
                holder.setText(R.id.tv_sport_type, R.string.icon_cycle);
                sportCircleView.setColor(AppUtils.getResources().getColor(R.color.cycling));
                break;
            case 5:
                holder.setText(R.id.tv_sport_type, R.string.icon_swim_outdoor);
                sportCircleView.setColor(AppUtils.getResources().getColor(R.color.swimming));
                break;
            case 6:
                holder.setText(R.id.tv_sport_type, R.string.icon_swim_indoor);
                sportCircleView.setColor(AppUtils.getResources().getColor(R.color.swimming));
                break;
            default:
                break;
        }

        String distanceStr;
        String unit = AppUtils.getResources().getString(R.string.training_distance_quantifier);
        double distanceMeters = sport.getDistance();
        long pace = sport.getPace();
        long useTime = sport.getUsedTime();
        // Distance arrives in meters and is divided by 1000, so 5230 m is passed to formatDistance
        // as 5.23.
        String kiloDistance = AppUtils.formatDistance((float) distanceMeters / 1000.0F);
        // Swimming distances are shown in meters
        if (sport.getSportType() == 5
                || sport.getSportType() == 6) {
            // Swimming types 5 and 6 skip the kilometer conversion and print the raw double, so
            // 1500 m shows as 1500.0 with the meter unit.
            kiloDistance = String.valueOf(distanceMeters);
            unit = AppUtils.getResources().getString(R.string.training_distance_quantifier_m);
        }
        distanceStr = kiloDistance;

        holder.setText(R.id.tv_item_distance, distanceStr);
        holder.setText(R.id.tv_item_unit, unit);
        LogUtil2.debug(TAG, "bindSportsItemView DateCycle: " + mDateCycle);
        LogUtil2.debug(TAG, "bindSportsItemView time: " + DateUtils
                .formatTimeByLocale(mContext, sport.getEndTime() * 1000L));
        // Day-cycle rows show only the time of day, while other cycles add month and day; outside
        // China every 月 in that text becomes a slash and every 日 is removed.
        if (mDateCycle == SportDataAbsFragment.DateCycle.DAY) {
            holder.setText(R.id.tv_item_hour, DateUtils
                    .formatTimeWithAmPm(mContext, sport.getEndTime() * 1000L));
        } else {
            if (AppUtils.getResources().getConfiguration().locale.getCountry().equals("CN")) {
                holder.setText(R.id.tv_item_hour, DateUtils
                        .formatMonthDayTimeAmPm(mContext, sport.getEndTime() * 1000L));
            } else {
                holder.setText(R.id.tv_item_hour, DateUtils
                        .formatMonthDayTimeAmPm(mContext, sport.getEndTime() * 1000L).replace("月", "/").replace("日", ""));
            }
        }

        String useTimeStr = AppUtils.formatDuration(useTime);
        LogUtil2.debug(TAG, "bindItemView: useTime："
                + useTime + " time:" + useTimeStr);
        holder.setText(R.id.tv_item_tiem, useTimeStr);

        // A pace of 3600 or more is shown as zero pace; this formatted pace is used for every type
        // except cycling.
        String speed = AppUtils.formatPace(pace >= 3600L ? 0L : pace);
        // Cycling shows speed instead of pace: the raw speed is divided by 10000 for device data
        // type w2 and by 1000 otherwise, so a raw 250000 reads 25 for w2 and 250 for other
        // devices.
        if (sport.getSportType() == 4) {
            if (sport.getDeviceDataType().equals("w2")) {
                holder.setText(R.id.tv_item_speed, AppUtils.formatSpeed((float) (sport.getSpeed() / 10000.0))
                        + AppUtils.getResources().getString(R.string.speed_unit_ma));
            } else {
                holder.setText(R.id.tv_item_speed, AppUtils.formatSpeed((float) (sport.getSpeed() / 1000.0))
                        + AppUtils.getResources().getString(R.string.speed_unit_ma));
            }
        } else {
            holder.setText(R.id.tv_item_speed, speed);
        }
        // The raw calory value is divided by 1000 and rounded half up, so 125600 shows as 126.
        holder.setText(R.id.tv_item_calorie, "" + Math.round(sport.getCalory() / 1000.0));

        // Only type 3 shows the altitude row; for other types setGone with false collapses it, so
        // a recycled row never shows an earlier value.
        if (sport.getSportType() == 3) {
            holder.setVisible(R.id.ll_item_rise, true);
            holder.setText(R.id.tv_item_rise, "" + sport.getAltitudeDiff());
        } else {
            holder.setGone(R.id.ll_item_rise, false);
        }

        bindDateHead(holder, sport);
    }

    /**
     * First resets header, footer and divider to the middle-of-group state, because a recycled row
     * may still carry a header or footer from its previous item; the checks below then switch them
     * on for a group's first or last sport.
     */
    private void bindDateHead(BaseViewHolder holder, Sport sport) {
        TextView countTextView = (TextView) holder.convertView.findViewById(R.id.tv_item_count);

        holder.setGone(R.id.ll_date_head, false);
        holder.setGone(R.id.iv_date_head, false);
        holder.setVisible(R.id.iv_sport_item_divider, true);

        String date;

        // Without group data the row stays in that reset state, with no header, no footer and the
        // divider shown.
        if (dateSportsMap == null || dateSportsMap.isEmpty()) {
            return;
        }

        long time = sport.getEndTime();
        // Rebuilds the group key from the end time in seconds. Day splits the formatted date on -
        // and joins its second and third parts with 月 and 日; month joins the first two parts with
        // 年 and 月; week and any other cycle use the first week label for that date.
        switch (mDateCycle) {
            case DAY:
                String[] timeSplit = DateUtils.formatDateNoPadding(time * 1000L).split("-");
                date = timeSplit[1] + "月" + timeSplit[2] + "日";
                break;
            case MONTH:
                String[] monthTimeSplit = DateUtils.formatYearMonthNoPadding(time * 1000L).split("-");
                date = monthTimeSplit[0] + "年" + monthTimeSplit[1] + "月";
                break;
            case WEEK:
            default:
                date = DateUtils.getMonthDayTwo(AppUtils.getWeekLabels(new Date(time * 1000L), 1, true)[0]);
                break;
        }
        LogUtil2.debug(TAG, "mDateMapDetail        sport.getId()  " + sport.getId()
                + "   mDateMap.get(date).size() - 1   " + String.valueOf(dateSportsMap.get(date))
                + "   date    " + date + "   mDateMap.size()      " + dateSportsMap.size()
                + dateSportsMap.containsKey(date));

        // Last sport of the group: hide the divider and show the group footer
        if (sport.getId().equals(dateSportsMap.get(date).get(dateSportsMap.get(date).size() - 1)
                .getId())) {
            holder.setVisible(R.id.iv_sport_item_divider, false);
            holder.setVisible(R.id.iv_date_head, true);
        }

        // First sport of the group: show the date header
        if (sport.getId().equals(dateSportsMap.get(date).get(0).getId())) {
            headerPositions.add(holder.getAdapterPosition());
            holder.setVisible(R.id.ll_date_head, true);

            if (AppUtils.getResources().getConfiguration().locale.getCountry().equals("CN")) {
                holder.setText(R.id.tv_item_date, date);
            } else {
                if (mDateCycle == SportDataAbsFragment.DateCycle.MONTH) {
                    holder.setText(R.id.tv_item_date, date.replace("年", "/").replace("月", ""));
                } else {
                    holder.setText(R.id.tv_item_date, date.replace("月", "/").replace("日", ""));
                }
            }
            // setDateLabel runs after the text above and writes tv_item_date again: it shows a
            // current or previous period label when the key matches one, and otherwise the same
            // localized key.
            setDateLabel(holder, date);
            // The count comes from the id map when it has an entry for this key: 5 ids against 3
            // sports gives 5, but 2 ids against 3 sports leaves 0. With no id map or no entry for
            // the key, the group's own size is used.
            int sportCount = 0;
            if (dateIdsMap != null && !dateIdsMap.isEmpty() && dateIdsMap.get(date) != null) {
                if (dateIdsMap.get(date).size() >= dateSportsMap.get(date).size()) {
                    sportCount = dateIdsMap.get(date).size();
                }
            } else {
                sportCount = dateSportsMap.get(date).size();
            }
            countTextView.setText(String.format(AppUtils.getResources()
                    .getString(R.string.sport_item_count), sportCount));

            // The formatted count text is read back so that the number inside it can be colored.
            String sportCountStr = countTextView.getText().toString();
            String changeStr = String.valueOf(sportCount);
            setTextForeground(countTextView, sportCountStr, changeStr,
                    AppUtils.getResources().getColor(R.color.cross_country));
        }
    }

    /**
     * Compares the key against labels built the same way from the current clock, so the wording
     * follows the device date at the moment the row binds, not when the data was loaded.
     */
    private void setDateLabel(BaseViewHolder holder, String date) {
        Date now = new Date();
        Calendar lastCalendar = Calendar.getInstance();
        lastCalendar.setTime(now);
        String[] currentTimeSplit;
        String[] timeSplit;
        String lastDayStr;
        String currentDayStr;
        switch (mDateCycle) {
            case DAY:
                // Subtracting one day through Calendar handles month and year rollover before the
                // key for the previous day is built.
                lastCalendar.add(Calendar.DAY_OF_MONTH, -1);
                currentTimeSplit = DateUtils.formatDateNoPadding(now.getTime()).split("-");
                timeSplit = DateUtils.formatDateNoPadding(lastCalendar.getTime().getTime()).split("-");
                currentDayStr = currentTimeSplit[1] + "月" + currentTimeSplit[2] + "日";
                lastDayStr = timeSplit[1] + "月" + timeSplit[2] + "日";
                if (date.equals(currentDayStr)) {
                    holder.setText(R.id.tv_item_date,
                            AppUtils.getResources().getString(R.string.current_day));
                } else if (date.equals(lastDayStr)) {
                    holder.setText(R.id.tv_item_date,
                            AppUtils.getResources().getString(R.string.last_day));
                } else {
                    if (AppUtils.getResources().getConfiguration().locale.getCountry().equals("CN")) {
                        holder.setText(R.id.tv_item_date, date);
                    } else {
                        holder.setText(R.id.tv_item_date, date.replace("月", "/").replace("日", ""));
                    }
                }
                break;
            case WEEK:
                Date weekDate = new Date(now.getTime());

                String currentWeek = AppUtils.getWeekLabels(weekDate, 1, true)[0];
                // Asks for two week labels from now and compares against the second one for the
                // last_week text; the first label of a one-label request is used for the
                // current_week text.
                String lastWeek = AppUtils.getWeekLabels(weekDate, 2, true)[1];
                currentWeek = DateUtils.getMonthDayTwo(currentWeek);
                lastWeek = DateUtils.getMonthDayTwo(lastWeek);
                if (date.equals(currentWeek)) {
                    holder.setText(R.id.tv_item_date,
                            AppUtils.getResources().getString(R.string.current_week));
                } else if (date.equals(lastWeek)) {
                    holder.setText(R.id.tv_item_date,
                            AppUtils.getResources().getString(R.string.last_week));
                } else {
                    if (AppUtils.getResources().getConfiguration().locale.getCountry().equals("CN")) {
                        holder.setText(R.id.tv_item_date, date);
                    } else {
                        holder.setText(R.id.tv_item_date, date.replace("月", "/").replace("日", ""));
                    }
                }
                break;
            case MONTH:
            default:
                // Month and any other cycle compare against this month and the month before;
                // Calendar rolls January back to December of the prior year.
                lastCalendar.add(Calendar.MONTH, -1);
                currentTimeSplit = DateUtils.formatYearMonthNoPadding(now.getTime()).split("-");
                timeSplit = DateUtils.formatYearMonthNoPadding(lastCalendar.getTime().getTime()).split("-");
                currentDayStr = currentTimeSplit[0] + "年" + currentTimeSplit[1] + "月";
                lastDayStr = timeSplit[0] + "年" + timeSplit[1] + "月";

                if (date.equals(currentDayStr)) {
                    holder.setText(R.id.tv_item_date,
                            AppUtils.getResources().getString(R.string.current_month));
                } else if (date.equals(lastDayStr)) {
                    holder.setText(R.id.tv_item_date,
                            AppUtils.getResources().getString(R.string.last_month));
                } else {
                    if (AppUtils.getResources().getConfiguration().locale.getCountry().equals("CN")) {
                        holder.setText(R.id.tv_item_date, date);
                    } else {
                        holder.setText(R.id.tv_item_date, date.replace("年", "/").replace("月", ""));
                    }
                }
                break;
        }
    }

    public void setDateCycle(SportDataAbsFragment.DateCycle dateCycle) {
        mDateCycle = dateCycle;
    }

    public void setDateSportsMap(Map<String, List<Sport>> dateSportsMap) {
        this.dateSportsMap = dateSportsMap;
    }

    public void setDateIdsMap(Map<String, List<Long>> dateIdsMap) {
        this.dateIdsMap = dateIdsMap;
    }

    public List<Integer> getHeaderPositions() {
        return headerPositions;
    }

    /**
     * Clears the maps in place; they are the same objects passed to the setters, so the caller's
     * maps are emptied too. headerPositions is left as it is.
     */
    public void clearData() {
        dateSportsMap.clear();
        dateIdsMap.clear();
    }

    /**
     * Colors the first occurrence of changeStr in str; for "Total 12" and "12" the span covers
     * indexes 6 to 8. If changeStr is missing, the span starts at 0 with changeStr's length.
     */
    private void setTextForeground(TextView view, String str, String changeStr, int color) {
        SpannableStringBuilder spanStr = new SpannableStringBuilder(str);
        ForegroundColorSpan blueForegroundSpan = new ForegroundColorSpan(color);
        int start = str.indexOf(changeStr);
        if (start < 0) {
            Log.e(TAG, "setTextForeground error: start " + start
                    + "  string    " + str + "    highLightStr:" + changeStr);
            start = 0;
        }
        spanStr.setSpan(blueForegroundSpan, start, start + changeStr.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(spanStr);
    }
}
