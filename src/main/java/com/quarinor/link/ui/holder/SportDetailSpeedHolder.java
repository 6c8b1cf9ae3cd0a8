/*
 * Shows the per-kilometre speed list inside one RecyclerView row for a finished Sport. bind stores
 * the sport and the map activity, gives the kilometre items to a KmSpeedAdapter, attaches it to
 * the embedded ListView, and then stretches the ListView to the full height of its children.
 * Column headings depend on the sport type: type 4 gets a speed heading, every other type gets a
 * pace heading, and types 5 and 6 also get a per-hundred swimming heading for distance. Two
 * private helpers work on SportRecord lists: one trims a list to the covered distance, the other
 * drops records that share a sample time.
 */
package com.quarinor.link.ui.holder;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quarinor.link.R;
import com.quarinor.link.data.model.KmSpeedInfo;
import com.quarinor.link.data.model.Sport;
import com.quarinor.link.data.model.SportRecord;
import com.quarinor.link.ui.adapter.KmSpeedAdapter;
import com.quarinor.link.ui.training.MapTrackActivity;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.ListViewUtils;
import com.quarinor.link.util.SportUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class SportDetailSpeedHolder extends RecyclerView.ViewHolder {
    private static final String TAG = "SportDetailSpeedHolder";
    private KmSpeedAdapter adapter;
    private ListView speedListView;
    /**
     * Created empty in the constructor and handed out by getSpeedKm; nothing in this class adds to
     * it.
     */
    private List<String> speedKmList;
    private Sport sport;
    private MapTrackActivity mapActivity;
    private View itemView;
    private TextView speedText;
    private TextView distanceText;
    private int mode;

    public SportDetailSpeedHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        speedKmList = new ArrayList<>();
        speedListView = (ListView) itemView
                .findViewById(R.id.lv_speed_datail);
        // Keeps the nested ListView from taking focus from the enclosing RecyclerView row.
        speedListView.setFocusable(false);
        speedText = (TextView) itemView.findViewById(R.id.speed_tv);
        distanceText = (TextView) itemView.findViewById(R.id.tv_distance);
    }

    public void setMapActivity(MapTrackActivity mapActivity) {
        this.mapActivity = mapActivity;
    }

    public void bind(Sport sport, MapTrackActivity mapActivity, List<KmSpeedInfo> mKmSpeedItems) {
        this.mapActivity = mapActivity;
        this.sport = sport;
        AppUtils.formatPace(sport.getPace());
        // A null or empty item list returns early, so the row keeps whatever adapter and headings
        // an earlier bind set.
        if (mKmSpeedItems != null && mKmSpeedItems.size() > 0) {
            // The adapter is built once with this row's context and reused on later binds through
            // setData.
            if (adapter != null) {
                adapter.setData(mKmSpeedItems);
            } else {
                adapter = new KmSpeedAdapter(mKmSpeedItems, itemView.getContext());
            }
            adapter.setSportType(this.sport.getSportType());
            // 设置mADapter
            speedListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // Must run after the adapter has its data, because the height is measured from the
            // children that exist at this moment.
            ListViewUtils.setListViewHeightBasedOnChildren(speedListView);
            if (sport.getSportType() == 4) {
                speedText.setText(R.string.speed_without_unit);
            } else {
                speedText.setText(R.string.pace);
            }
            if (sport.getSportType() == 5 || sport.getSportType() == 6) {
                distanceText.setText(R.string.swimming_speed_hunder);
            }
        }
    }

    /**
     * Keeps at most one record per whole kilometre plus one for the partial kilometre: a distance
     * formatted as 5.37 gives floor 5, so a list of 8 records becomes its first 6. If the
     * formatted distance cannot be parsed, the exception is caught and the list comes back uncut.
     */
    private List<SportRecord> cutRecordsToDistance(List<SportRecord> sportRecords) {
        float distance_float = 0;

        try {
            String distanceFormat = SportUtils.formatDistanceKm(sport.getDistance());
            distance_float = Float.parseFloat(distanceFormat);

            if (sportRecords.size() > Math.floor(distance_float) + 1) {
                Log.w(TAG, "fillListView cutLastIfNeed subList distance:" + distance_float + "    sportRecords " + sportRecords.size());
                // subList returns a view backed by the caller's list, not a separate copy.
                sportRecords = sportRecords.subList(0, (int) Math.floor(distance_float) + 1);
                Log.w(TAG, "fillListView cutLastIfNeed subList Math.floor(distance):" + Math.floor(distance_float) + "  subbed  sportRecords " + sportRecords.size());
            }
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }

        return sportRecords;
    }

    /**
     * Records are keyed by sample time in a LinkedHashMap. A later record with the same time
     * replaces the earlier value but keeps the first one's position. For times 10, 20, 10 the
     * result has two entries: the third record at time 10, then the second record. A null input is
     * logged and returned as null.
     */
    private List<SportRecord> removeDuplicateRecords(List<SportRecord> sportRecords) {
        List<SportRecord> filteredRecords = null;
        if (sportRecords == null) {
            Log.e(TAG, "filterRepetition error sportRecords null");
        } else {
            LinkedHashMap<Long, SportRecord> recordsByTime = new LinkedHashMap<Long, SportRecord>();
            for (int i = 0; i < sportRecords.size(); i++) {
                SportRecord record = sportRecords.get(i);
                recordsByTime.put(record.getSampleTime(), record);
            }
            filteredRecords = new ArrayList<>();
            Iterator<Long> iterator = recordsByTime.keySet().iterator();
            while (iterator.hasNext()) {
                filteredRecords.add(recordsByTime.get(iterator.next()));
            }
            Log.d(TAG, "filterRepetition: " + filteredRecords.size());
            sportRecords = filteredRecords;
        }
        return sportRecords;
    }

    public List<String> getSpeedKm() {
        return speedKmList;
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
}
