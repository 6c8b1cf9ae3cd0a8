/*
 * Builds the rows of a per-segment list for a workout. Each row shows the segment number, a pace
 * or speed, the elapsed time, a difference to the previous segment, and a bar whose length grows
 * with the segment's secondsKm value. computeRange, run from the constructor and from setData,
 * finds the largest and smallest secondsKm among the full segments. getView fills speedDiffs
 * through computeSpeedDiffs, then bindView formats the row, carrying lastTakeTime and
 * previousSecondsKm from one call to the next. The row equal to maxSpeed (sport type 4) or to
 * minSpeed (other types) gets a white label and the alternate bar drawable.
 */
package com.quarinor.link.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quarinor.link.PhiLinkApp;
import com.quarinor.link.R;
import com.quarinor.link.data.model.KmSpeedInfo;
import com.quarinor.link.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 运动记录运动详情分段页面adapter
 */

public class KmSpeedAdapter extends BaseAdapter {

    private static final String TAG = "KmSpeedAdapter";
    private List<KmSpeedInfo> kmSpeedList;//运动信息
    private Context mContext;
    private boolean highlightLast;//是否高亮最后一项
    /**
     * Compared with 4, 5 and 6 in bindView to choose between speed and pace formatting and between
     * the two partial-segment labels.
     */
    private int mSportType;//运动类型
    /**
     * Differences in whole seconds between consecutive secondsKm values, read in bindView at index
     * number - 1.
     */
    private List<Long> speedDiffs = new ArrayList();
    /**
     * Set by computeRange. bindView scales the bar by maxSpeed and picks the highlighted row from
     * maxSpeed or minSpeed, depending on the sport type.
     */
    public double maxSpeed, minSpeed;
    private double previousSecondsKm = 0;
    /**
     * Take time of the row bound just before, used as the start of a partial segment's duration.
     */
    private long lastTakeTime = 0;

    public KmSpeedAdapter(List kmSpeedList, Context mContext) {

        this.kmSpeedList = kmSpeedList;
        for (Object o : this.kmSpeedList) {
            KmSpeedInfo km = (KmSpeedInfo) o;
            Log.d(TAG, "KmSpeedAdapter  km  = " + km);
        }
        this.mContext = mContext;
        //计算每个分段相对于整个运动最大最小值
        computeRange(kmSpeedList);
    }

    /**
     * Replaces the list reference and recomputes the range, but it does not call
     * notifyDataSetChanged.
     */
    public void setData(List kmSpeedList) {
        this.kmSpeedList = kmSpeedList;
        speedDiffs.clear();
        //计算每个分段相对于整个运动最大最小值
        computeRange(kmSpeedList);
    }

    public void setHighlightLast(boolean highlightLast) {
        this.highlightLast = highlightLast;
    }

    public void setSportType(int personType) {
        this.mSportType = personType;
    }

    @Override
    public int getCount() {
        return kmSpeedList == null ? 0 : kmSpeedList.size();
    }

    @Override
    public Object getItem(int position) {
        return getSpeedInfo(position);
    }

    /**
     * 获取速度信息
     * @param position 数据position
     * @return 对应的KmSpeedInfo
     */
    public KmSpeedInfo getSpeedInfo(int position) {
        return kmSpeedList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_km_speed, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        KmSpeedInfo appInfo = kmSpeedList.get(position);
        computeSpeedDiffs();
        bindView(holder, appInfo);
        // Stored after binding so the next bound row can subtract it, which means partial-segment
        // durations depend on rows being bound in list order.
        lastTakeTime = appInfo.getTakeTime();
        return convertView;
    }

    /**
     * Each entry is the current secondsKm minus the previous one, truncated to long. For values
     * 300 then 280, the second entry is -20.
     */
    private void computeSpeedDiffs() {
        for (KmSpeedInfo km : kmSpeedList) {
            speedDiffs.add((long) (km.getSecondsKm() - previousSecondsKm));
            previousSecondsKm = km.getSecondsKm();
        }
    }

    /**
     * 绑定视图
     */
    private void bindView(final ViewHolder holder, KmSpeedInfo appInfo) {
        Log.d(TAG, " appInfo =  " + appInfo);
        holder.numView.setText(appInfo.getNumber() + "");
        //速度
        String speed;
        // A partial last segment shows a label plus the time since the previous row, instead of a
        // per-km figure.
        if (appInfo.getLessKmFlag()) {
            if (mSportType == 6 || mSportType == 5) {
                speed = mContext.getString(R.string.speed_less_hektometer_text)
                        + AppUtils.formatPace(appInfo.getTakeTime() - lastTakeTime);
            } else {
                speed = mContext.getString(R.string.speed_less_km_text)
                        + AppUtils.formatPace(appInfo.getTakeTime() - lastTakeTime);
            }
        } else {
            // Type 4 passes secondsKm / 100 to formatSpeed. Other types treat secondsKm as seconds
            // and format it as a pace.
            if (mSportType == 4) {
                speed = AppUtils.formatSpeed(appInfo.getSecondsKm() / 100);
            } else {
                speed = AppUtils.formatPace((long) appInfo.getSecondsKm());
            }
        }
        holder.speedView.setText(speed);
        holder.speedProgress.setMax(100);
        // 将时间转换成分钟例如--> 02:43
        String takeTimeString = AppUtils.formatTime(appInfo.getTakeTime());
        holder.takeTimeView.setText(takeTimeString);

        //第一个分段没有对比
        if (Integer.parseInt(appInfo.getNumber()) > 1) {
            long sd = speedDiffs.get(Integer.parseInt(appInfo.getNumber()) - 1);
            if (!appInfo.getLessKmFlag()) {
                // 将秒转换成00:00格式例如--> 02:10
                String speedDiffString = "";
                if (mSportType == 4) {
                    speedDiffString += AppUtils.formatDecimal(Math.abs(sd / 100f));
                } else {
                    speedDiffString = AppUtils.formatTime(Math.abs(sd));
                }
                // A difference of zero falls into the else branch and is shown with a minus sign.
                if (sd > 0) {
                    holder.differenceView.setText("+" + speedDiffString);
                    holder.differenceView.setTextColor(Color.parseColor("#F9251D"));
                } else {
                    holder.differenceView.setText("-" + speedDiffString);
                    holder.differenceView.setTextColor(Color.parseColor("#2ECD70"));
                }
            }
        }

        previousSecondsKm = appInfo.getSecondsKm();

        //设置进度值
        float maxvalue = 1.0f;//最大值
        float process_bg_min = 0.3f;//进度最小值
        // Maps secondsKm onto 0.3 to 1.0 of the bar. With maxSpeed 400 and secondsKm 300, progress
        // is 300 / 400 * 0.7 + 0.3 = 0.825, shown as 82 out of 100.
        double progress = appInfo.getSecondsKm() / (float) maxSpeed * (maxvalue - process_bg_min) + process_bg_min;
        // A zero maxSpeed makes the division above non-finite, so the result is replaced by the
        // 0.3 floor.
        if (maxSpeed == 0) {
            progress = process_bg_min;
        }
        if (!appInfo.getLessKmFlag()) {
            holder.speedProgress.setProgress((int) (progress * 100));
        } else {
            //最后一个不足一公里的以固定百分比显示
            holder.speedProgress.setProgress(0);
        }

        //设置最大速度为绿色
        boolean maxS = false;
        // Uses exact double equality with the value that computeRange stored, so only rows whose
        // secondsKm equals that extreme are marked.
        if (mSportType == 4) {
            if (maxSpeed == appInfo.getSecondsKm()) {
                maxS = true;
            }
        } else {
            if (minSpeed == appInfo.getSecondsKm()) {
                maxS = true;
            }
        }
        if (maxS) {
            holder.speedView.setTextColor(Color.WHITE);
        } else {
            holder.speedView.setTextColor(holder.defaultSpeedColors);
        }
        holder.speedProgress.setProgressDrawable(maxS ? PhiLinkApp.getContext().getResources().
                getDrawable(R.drawable.pgb_km_speed_green) : PhiLinkApp.getContext().getResources().
                getDrawable(R.drawable.pgb_km_speed_green_no_bg));
    }

    /**
     * 计算出 最大速度和最小速度
     * @param kmList 运动信息的list
     */
    public void computeRange(List kmList) {
        // Works on a copy of the kmSpeedList field, so the removal below leaves the adapter's list
        // intact.
        List<KmSpeedInfo> infoList = new ArrayList<KmSpeedInfo>();
        for (int i = 0; i < kmSpeedList.size(); i++) {
            infoList.add(kmSpeedList.get(i));
        }

        // An empty list leaves maxSpeed and minSpeed at their previous values.
        if (infoList != null && infoList.size() > 0) {
            // Seeded from the first segment before the partial last one is dropped, so a list
            // holding only one partial segment still yields that segment's value.
            double maxV = infoList.get(0).getSecondsKm();
            double minC = infoList.get(0).getSecondsKm();
            int lastIndex = infoList.size() - 1;
            if (infoList.get(lastIndex).getLessKmFlag()) {
                infoList.remove(lastIndex);
            }

            for (int i = 0; i < infoList.size(); i++) {

                // Later segments with secondsKm 0 are skipped. For example, 300, 280, 0, 320 and a
                // partial 150 give maxSpeed 320 and minSpeed 280.
                if (i > 0 && infoList.get(i).getSecondsKm() != 0) {
                    if (maxV < infoList.get(i).getSecondsKm()) {
                        maxV = infoList.get(i).getSecondsKm();
                    }
                    if (minC > infoList.get(i).getSecondsKm()) {
                        minC = infoList.get(i).getSecondsKm();
                    }
                }
            }
            maxSpeed = maxV;
            minSpeed = minC;
            Log.d(TAG, " Minspeed  = " + minC + "  Maxspeed = " + maxV);
        }
    }

    /**
     * 初始化ViewHolder
     */
    private class ViewHolder {
        View itemView;
        ProgressBar speedProgress;
        TextView numView;// 001
        TextView speedView;//24'2''
        TextView takeTimeView;// 旁边的时间 02:43
        TextView differenceView;// 旁边的 -00:10
        ColorStateList defaultSpeedColors;

        /**
         * Looks up the child views once and records the speed text's default colors, so that rows
         * which are not highlighted can be reset.
         */
        private ViewHolder(View itemView) {
            this.itemView = itemView;
            speedProgress = (ProgressBar) itemView.findViewById(R.id.iv_speed_progress);
            numView = (TextView) itemView.findViewById(R.id.tv_num_km);//001
            speedView = (TextView) itemView.findViewById(R.id.tv_km_speed);//速度
            defaultSpeedColors = speedView.getTextColors();
            takeTimeView = (TextView) itemView.findViewById(R.id.tv_take_time_value);//时间.
            differenceView = (TextView) itemView.findViewById(R.id.tv_deference_time_value);
        }
    }
}
