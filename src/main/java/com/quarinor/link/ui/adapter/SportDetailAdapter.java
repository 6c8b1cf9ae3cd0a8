/*
 * Presents an endlessly repeating sequence of sport detail cards (summary, speed, heart and
 * parameter) for one Sport. The static sportType decides how positions map to card types and which
 * card types appear, so it has to be set before the list lays out, and changing it affects every
 * instance. setGpsData, setIndoorData and setSport store the record and refresh the list; binding
 * passes that record, with the GPS or indoor records, to the parameter card.
 */
package com.quarinor.link.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quarinor.link.R;
import com.quarinor.link.data.model.RunGps;
import com.quarinor.link.data.model.RunIndoor;
import com.quarinor.link.data.model.Sport;
import com.quarinor.link.ui.holder.SportDetailHeartHolder;
import com.quarinor.link.ui.holder.SportDetailParameterHolder;
import com.quarinor.link.ui.holder.SportDetailSpeedHolder;
import com.quarinor.link.ui.holder.SportDetailSummaryHolder;
import com.quarinor.link.ui.training.MapTrackActivity;
import com.quarinor.link.util.LogUtil2;

import java.util.List;

public class SportDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "SportDetailAdapter";
    public static int sportType = 0;
    private LayoutInflater mInflater;
    private boolean isGps;
    private Sport sport;
    private List<RunIndoor> indoorRecords;
    private List<RunGps> gpsRecords;
    private MapTrackActivity activity;
    private static final int TYPE_SUMMARY = 0;
    private static final int TYPE_SPEED = 1;
    private static final int TYPE_HEART = 2;
    private static final int TYPE_PARAMETER = 3;
    private int viewTypeCount = 4;


    public SportDetailAdapter(Context mContext) {
        mInflater = LayoutInflater.from(mContext);
    }

    // The cards repeat endlessly
    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public int getItemViewType(int position) {
        // With sportType 0, positions cycle through types 0, 1, 2, 3. With 1 the cycle has three
        // types, shifted back by one: position 0 gives ((-1 % 3) + 3) % 3 = 2, position 1 gives 0
        // and position 2 gives 1. Adding the modulus before the second % turns Java's negative
        // remainder at position 0 into a valid type.
        int viewType;
        if (sportType == 0) {
            viewType = position % (viewTypeCount - sportType);
        } else {
            viewType = ((position - 1) % (viewTypeCount - sportType) + (viewTypeCount - sportType))
                    % (viewTypeCount - sportType);
        }
        LogUtil2.debug(TAG, "mSportCardView " + position);
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LogUtil2.debug(TAG, "onCreateViewHolder: ");
        LogUtil2.debug(TAG, "mSportCardView  sportType " + sportType);
        // Each type is matched against a target that depends on sportType: with 0, 1 is speed, 2
        // heart and 3 parameter; with 1, the speed target becomes 4, which the three-type cycle
        // never yields, while heart moves to 1 and parameter to 2.
        if (viewType == TYPE_SUMMARY) {
            View view = mInflater.inflate(R.layout.train_sport_summary, null, false);
            viewHolder = new SportDetailSummaryHolder(view);
        } else if (viewType == (TYPE_SPEED + TYPE_PARAMETER * sportType)) {
                View view = mInflater.inflate(R.layout.train_sport_speed, null, false);
                viewHolder = new SportDetailSpeedHolder(view);
        } else if (viewType == (TYPE_HEART - TYPE_SPEED * sportType)) {
            View view = mInflater.inflate(R.layout.train_sport_heart, null, false);
            viewHolder = new SportDetailHeartHolder(view);
        } else if (viewType == (TYPE_PARAMETER - TYPE_SPEED * sportType)) {
            View view = mInflater.inflate(R.layout.train_sport_parameter, null, false);
            SportDetailParameterHolder parameterHolder = new SportDetailParameterHolder(view);
            // The parameter card gets the activity stored earlier through setActivity; a later
            // setActivity call does not reach cards that already exist.
            parameterHolder.setActivity(activity);
            viewHolder = parameterHolder;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (sport != null) {
            if (holder instanceof SportDetailSummaryHolder) {
                SportDetailSummaryHolder viewHolder = (SportDetailSummaryHolder) holder;

            }
            if (holder instanceof SportDetailSpeedHolder) {
                SportDetailSpeedHolder viewHolder = (SportDetailSpeedHolder) holder;

            }
            if (holder instanceof SportDetailHeartHolder) {
                SportDetailHeartHolder viewHolder = (SportDetailHeartHolder) holder;

            }
            // The record list that does not match isGps keeps whatever an earlier setter call
            // stored there.
            if (holder instanceof SportDetailParameterHolder) {
                SportDetailParameterHolder viewHolder = (SportDetailParameterHolder) holder;
                viewHolder.fillSportParametersCard(sport, isGps, gpsRecords, indoorRecords);
            }
        }
    }

    public void setGpsData(Sport sport, List<RunGps> list) {
        isGps = true;
        this.sport = sport;
        gpsRecords = list;
        notifyDataSetChanged();
    }

    public void setIndoorData(Sport sport, List<RunIndoor> list) {
        isGps = false;
        this.sport = sport;
        indoorRecords = list;
        notifyDataSetChanged();
    }

    public void setActivity(MapTrackActivity activity) {
        LogUtil2.debug(TAG, "setActivity: ");
        this.activity = activity;
    }

    public void setSport(Sport sport) {
        // A null sport is replaced with an empty Sport, so the non-null check in onBindViewHolder
        // passes and the cards still bind.
        if (sport == null) {
            sport = new Sport();
        }
        this.sport = sport;
        notifyDataSetChanged();
    }
}
