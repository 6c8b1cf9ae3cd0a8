/*
 * Shows one summary row per SportQueryDistance entry. Each row parses the entry's type, count and
 * distance strings into an icon with a circle colour, a distance value, a plural title and a unit.
 * A switch on the parsed type picks the resources for each row. The type is also stored in the
 * row's tag. A tap reads it back and opens SportInformationActivity with that type and
 * current_fragment set to 1.
 */
package com.quarinor.link.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarinor.link.R;
import com.quarinor.link.data.model.SportQueryDistance;
import com.quarinor.link.ui.training.SportInformationActivity;
import com.quarinor.link.ui.widgets.CircleIconFontTextView;
import com.quarinor.link.util.AppUtils;

import java.util.List;

public class HomeSevendayAdapter extends RecyclerView.Adapter {
    private static final String TAG = HomeSevendayAdapter.class.getSimpleName();
    private Context mContext;
    /**
     * The list is held by reference and cast to SportQueryDistance per position, so every element
     * must be one.
     */
    private List data;
    private LayoutInflater inflater;

    public HomeSevendayAdapter(Context context, List dataList) {
        this.mContext = context;
        this.data = dataList;
        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root layout parameters of the item layout are not
        // applied.
        return new SevenDayViewHolder(
                inflater.inflate(R.layout.home_sevenday_sport_recycle_item, null, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SportQueryDistance sportQueryDistance = (SportQueryDistance) data.get(position);
        // Type and count arrive as strings; Integer.valueOf throws NumberFormatException if either
        // is not a whole number.
        int sportType = Integer.valueOf(sportQueryDistance.getSportType());
        int count = Integer.valueOf(sportQueryDistance.getCount());
        SevenDayViewHolder sevenDayViewHolder = (SevenDayViewHolder) holder;
        // Types 0 to 4 and 100 show distance divided by 1000 in kilometres, so "12345" gives
        // 12.345 before formatting. Types 5, 6 and 101 show the distance string unchanged, in
        // metres. A type outside the cases updates no view, so a recycled row keeps the text of
        // its previous binding.
        switch (sportType) {
            case 0:
                // Each case sets the same four views (icon, value, title and unit), so a row bound
                // to a listed type shows nothing left over from another type.
                sevenDayViewHolder.icon.setText(mContext.getResources().getString(R.string.icon_run_indoor));
                // ContextCompat.getColor resolves the colour resource to an ARGB int, which
                // CircleIconFontTextView uses for its circle.
                sevenDayViewHolder.icon.setCircleColor(ContextCompat.getColor(mContext, R.color.sport_run_indoor));
                // Double.valueOf parses the distance string, so a non-numeric distance throws
                // NumberFormatException for these types.
                sevenDayViewHolder.value.setText(AppUtils.formatDecimal(Double.valueOf(sportQueryDistance.getDistance()) / 1000));
                // The count both picks the plural form and fills its format argument; in English,
                // a count of 1 uses the "one" form with 1 filled in.
                sevenDayViewHolder.title.setText(mContext.getResources().getQuantityString(R.plurals.run_count, count
                        , count));
                sevenDayViewHolder.unit.setText(mContext.getResources().getString(R.string.run_km));
                break;
            case 1:
                sevenDayViewHolder.icon.setText(mContext.getResources().getString(R.string.icon_run));
                sevenDayViewHolder.icon.setCircleColor(ContextCompat.getColor(mContext, R.color.sport_run_outdoor));
                sevenDayViewHolder.value.setText(AppUtils.formatDecimal(Double.valueOf(sportQueryDistance.getDistance()) / 1000));
                sevenDayViewHolder.title.setText(mContext.getResources().getQuantityString(R.plurals.run_count, count
                        , count));
                sevenDayViewHolder.unit.setText(mContext.getResources().getString(R.string.run_km));
                break;
            case 2:
                sevenDayViewHolder.icon.setText(mContext.getResources().getString(R.string.icon_hike));
                sevenDayViewHolder.icon.setCircleColor(ContextCompat.getColor(mContext, R.color.sport_hike));
                sevenDayViewHolder.value.setText(AppUtils.formatDecimal(Double.valueOf(sportQueryDistance.getDistance()) / 1000));
                sevenDayViewHolder.title.setText(mContext.getResources().getQuantityString(R.plurals.walk_count, count
                        , count));
                // Hiking, cross-country and cycling rows also use the run_km unit string.
                sevenDayViewHolder.unit.setText(mContext.getResources().getString(R.string.run_km));
                break;
            case 3:
                sevenDayViewHolder.icon.setText(mContext.getResources().getString(R.string.icon_cross_country));
                sevenDayViewHolder.icon.setCircleColor(ContextCompat.getColor(mContext, R.color.sport_cross_country));
                sevenDayViewHolder.value.setText(AppUtils.formatDecimal(Double.valueOf(sportQueryDistance.getDistance()) / 1000));
                sevenDayViewHolder.title.setText(mContext.getResources().getQuantityString(R.plurals.off_road_count,
                        count, count));
                sevenDayViewHolder.unit.setText(mContext.getResources().getString(R.string.run_km));
                break;
            case 4:
                sevenDayViewHolder.icon.setText(mContext.getResources().getString(R.string.icon_cycle));
                sevenDayViewHolder.icon.setCircleColor(ContextCompat.getColor(mContext, R.color.sport_cycle));
                sevenDayViewHolder.value.setText(AppUtils.formatDecimal(Double.valueOf(sportQueryDistance.getDistance()) / 1000));
                sevenDayViewHolder.title.setText(mContext.getResources().getQuantityString(R.plurals.rides_count, count
                        , count));
                sevenDayViewHolder.unit.setText(mContext.getResources().getString(R.string.run_km));
                break;
            case 5:
                sevenDayViewHolder.icon.setText(mContext.getResources().getString(R.string.icon_swim_outdoor));
                sevenDayViewHolder.icon.setCircleColor(ContextCompat.getColor(mContext, R.color.sport_swim_outdoor));
                // Swimming distances are shown as stored, without parsing, so they keep whatever
                // format the string has.
                sevenDayViewHolder.value.setText(sportQueryDistance.getDistance());
                sevenDayViewHolder.title.setText(mContext.getResources().getQuantityString(R.plurals.swims_count, count
                        , count));
                sevenDayViewHolder.unit.setText(mContext.getResources().getString(R.string.unit_meters));
                break;
            case 6:
                sevenDayViewHolder.icon.setText(mContext.getResources().getString(R.string.icon_swim_indoor));
                sevenDayViewHolder.icon.setCircleColor(ContextCompat.getColor(mContext, R.color.sport_swim_indoor));
                sevenDayViewHolder.value.setText(sportQueryDistance.getDistance());
                sevenDayViewHolder.title.setText(mContext.getResources().getQuantityString(R.plurals.swims_count, count
                        , count));
                sevenDayViewHolder.unit.setText(mContext.getResources().getString(R.string.unit_meters));
                break;
            // Type 100 is shown with the same icon, colour, plural and unit as type 1.
            case 100:
                sevenDayViewHolder.icon.setText(mContext.getResources().getString(R.string.icon_run));
                sevenDayViewHolder.icon.setCircleColor(ContextCompat.getColor(mContext, R.color.sport_run_outdoor));
                sevenDayViewHolder.value.setText(AppUtils.formatDecimal(Double.valueOf(sportQueryDistance.getDistance()) / 1000));
                sevenDayViewHolder.title.setText(mContext.getResources().getQuantityString(R.plurals.run_count, count
                        , count));
                sevenDayViewHolder.unit.setText(mContext.getResources().getString(R.string.run_km));
                break;
            // Type 101 is shown exactly like type 5.
            case 101:
                sevenDayViewHolder.icon.setText(mContext.getResources().getString(R.string.icon_swim_outdoor));
                sevenDayViewHolder.icon.setCircleColor(ContextCompat.getColor(mContext, R.color.sport_swim_outdoor));
                sevenDayViewHolder.value.setText(sportQueryDistance.getDistance());
                sevenDayViewHolder.title.setText(mContext.getResources().getQuantityString(R.plurals.swims_count, count
                        , count));
                sevenDayViewHolder.unit.setText(mContext.getResources().getString(R.string.unit_meters));
                break;
        }
        // This is set after the switch for every row, including unlisted types, so a bound row's
        // click handler finds an int tag.
        sevenDayViewHolder.itemView.setTag(sportType);
    }

    @Override
    public int getItemCount() {
        // The size is read on each call, so the adapter follows later changes to the shared list
        // once it is notified.
        return data.size();
    }

    /**
     * Only the whole row is clickable; the icon, title, value and unit are display only.
     */
    private class SevenDayViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        public CircleIconFontTextView icon;
        public TextView title;
        public TextView value;
        public TextView unit;

        public SevenDayViewHolder(View view) {
            super(view);
            icon = (CircleIconFontTextView) view.findViewById(R.id.tv_sevenday_icon);
            title = (TextView) view.findViewById(R.id.tv_sevenday_title);
            unit = (TextView) view.findViewById(R.id.tv_sevenday_unit);
            value = (TextView) view.findViewById(R.id.tv_sevenday_value);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Opens the information screen with current_fragment 1 and the row's sport type,
            // unboxed from the Integer tag.
            Intent i = new Intent(mContext, SportInformationActivity.class);
            i.putExtra("current_fragment", 1);
            i.putExtra("sportType", (int) itemView.getTag());
            mContext.startActivity(i);
        }
    }
}
