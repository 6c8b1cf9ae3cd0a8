/*
 * Shows a list of pace rows for a set of sports inside a frame. setSports rebuilds the rows. A
 * sport shorter than 1000 distance units gets one row from its own pace. A longer sport is split
 * into segments, taken from stored sport records or, when none are stored, parsed from GPS or
 * indoor data. Every row goes into one list bound to a fresh KmSpeedAdapter, so rows from several
 * sports follow one another.
 */
package com.quarinor.link.ui.training;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.model.KmSpeedInfo;
import com.quarinor.link.data.model.Sport;
import com.quarinor.link.data.model.SportRecord;
import com.quarinor.link.data.model.SportRecordParser;
import com.quarinor.link.ui.adapter.KmSpeedAdapter;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.ListViewUtils;

import java.util.ArrayList;
import java.util.List;

public class SpeedCardLayout extends FrameLayout {

    private static final String TAG = "SpeedCardLayout";

    private ListView speedListView;

    /**
     * Backing list shared with the adapter, cleared at the start of each build.
     */
    private List<KmSpeedInfo> speedInfos = new ArrayList<>();

    private Context mContext;

    private KmSpeedAdapter speedAdapter;
    public SpeedCardLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public SpeedCardLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SpeedCardLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.layout_speed_detail_item, this);
        speedListView = (ListView)findViewById(R.id.lv_speed_datail);
        speedListView.setFocusable(false);
    }

    public void setSports(List<Sport> sports) {
        buildSpeedList(sports);
    }

    private void buildSpeedList(List<Sport> sports) {
        // A null list leaves the previous rows and adapter in place.
        if (sports != null) {
            speedInfos.clear();
            speedAdapter = new KmSpeedAdapter(speedInfos, mContext);
            speedListView.setAdapter(speedAdapter);
            // Sports below this distance get a single row labelled with their actual distance. For
            // example, 850 is formatted as 0.85.
            float distances = 1000f;
            float currentDis = 0f;
            for (Sport sport : sports) {
                AppUtils.formatTime(sport.getUsedTime());
                if (sport.getDistance() < distances) {
                    currentDis = (float)sport.getDistance();
                    long pace = sport.getPace();
                    String kmName = AppUtils.formatDistance(currentDis / 1000);
                    KmSpeedInfo info = new KmSpeedInfo(kmName, AppUtils.formatPace(pace));
                    info.setSecondsKm(pace);
                    speedInfos.add(info);
                    speedAdapter.setData(speedInfos);
                    speedAdapter.notifyDataSetChanged();
                    ListViewUtils.setListViewHeightBasedOnChildren(speedListView);
                } else {
                    // Records already stored for the sport id are used before any parsing.
                    List<SportRecord> records = DataRepository.peekInstance().getSportRecordsByTag(sport.getId());
                    if (records != null && records.size() > 0) {
                        addRecordSpeeds(records);
                    } else {
                        SportRecordParser parser = SportRecordParser.getInstance();
                        // Sport types 1 to 4 and 7 are parsed from GPS points, and every other
                        // type from indoor run data.
                        records = isOutdoors(sport) || sport.getSportType()
                                == 7 ? parser.parserGps(sport,
                                DataRepository.peekInstance().getRunGpsByTag(sport.getId())) : parser
                                .parserRunIndoor(sport, DataRepository.peekInstance().getRunIndoorsOf(sport.getId()));
                        addRecordSpeeds(records);
                    }
                }
            }
        }
    }

    private boolean isOutdoors(Sport sport) {
        boolean isBase = sport.getSportType() == 2
                || sport.getSportType() == 1
                || sport.getSportType() == 4
                || sport.getSportType() == 3;
        return sport != null && isBase;
    }

    private void addRecordSpeeds(List<SportRecord> record) {
        if (record == null || record.size() == 0) {
            return;
        }
        long segmentTime;
        String kmName;
        long pace;
        String speed;
        float segmentDistance;
        for (int i = 0; i < record.size(); i++) {
            SportRecord r = record.get(i);
            AppUtils.formatTime(record.get(i).getSampleTime());
            // Record 0 is only the starting point. Each later record yields one row from its
            // difference with the previous record, labelled with its index.
            if (i > 0) {
                kmName = Integer.toString(i);
                segmentTime = record.get(i).getSampleTime() - record.get(i - 1).getSampleTime();
                segmentDistance = record.get(i).getDistanceNumber() - record.get(i - 1).getDistanceNumber();
                // A segment with no distance ends the loop, which also avoids dividing by zero.
                // Any later records are dropped.
                if (segmentDistance == 0.0f) {
                    break;
                }

                // Pace is segment time per kilometre. For example, a time difference of 300 over
                // 1000 distance units gives 300.
                pace = (long) (segmentTime / (segmentDistance / 1000f));
                speed = AppUtils.formatPace(pace);
                // 最后一段不足整公里，显示实际距离
                if (i == (record.size() - 1)) {
                    kmName = AppUtils.formatDistance(r.getDistanceNumber() / 1000f);
                }
                // The segment time and pace text are also written back into the record.
                r.setUsedTime(segmentTime);
                r.setSpeedTime(speed);

                KmSpeedInfo info = new KmSpeedInfo(kmName, speed);
                info.setSecondsKm(pace);
                speedInfos.add(info);
            }
        }
        speedAdapter.setData(speedInfos);
        speedAdapter.notifyDataSetChanged();
        ListViewUtils.setListViewHeightBasedOnChildren(speedListView);
    }
}
