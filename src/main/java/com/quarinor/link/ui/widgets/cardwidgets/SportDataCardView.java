/*
 * Shows running records on a card: total distance, longest distance, longest time and best pace,
 * plus a sync indicator driven by a ViewFlipper. init inflates sport_card into the card and makes
 * both the card and its sport_ll section open SportInformationActivity. fillContent does nothing
 * when DataRepository has no newest sport. Otherwise it reads the json flag to start, stop or hide
 * the sync animation, then loads stored values as strings and formats them through the setters.
 * Distances are read in meters and shown in kilometers, and time and pace are read in seconds.
 */
package com.quarinor.link.ui.widgets.cardwidgets;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.ui.training.SportInformationActivity;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.widgets.card.BaseCardView;

public class SportDataCardView extends BaseCardView {

    private TextView mTv_distance;
    private TextView mTv_speed;
    private TextView mTv_Sysnc_Time;
    private TextView mTv_time;
    private TextView mTv_Max_Distance;
    private TextView mTv_sysnc;
    private View mInflate;
    private ViewFlipper mFlipper;
    private LinearLayout mInfoSport;
    private RelativeLayout mFlipper_layout;
    private DataRepository mDataRepository = DataRepository.peekInstance();
    private static String TAG = "SportDataCard";

    Context mContext;

    public SportDataCardView(Context context) {
        super(context);
        mContext = context;
        init(context);
    }

    private void init(Context context) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The layout is inflated without a parent, so the same layout params are set on the view
        // and also passed to addContent.
        mInflate = View.inflate(mContext, R.layout.sport_card, null);
        mInflate.setLayoutParams(layoutParams);
        addContent(mInflate, layoutParams);
        // These lookups go through the card's own findViewById, which finds the views only because
        // addContent has just attached the inflated layout.
        mTv_distance = (TextView) findViewById(R.id.tv_map_distance);
        mTv_Sysnc_Time = (TextView) findViewById(R.id.sysnc_time);
        mTv_speed = (TextView) findViewById(R.id.tv_bestspeed);
        mTv_time = (TextView) findViewById(R.id.tv_time);
        mTv_Max_Distance = (TextView) findViewById(R.id.tv_max_distance);
        mTv_sysnc = (TextView) findViewById(R.id.sysnc_tv);
        mFlipper = (ViewFlipper) findViewById(R.id.flipper);
        mFlipper_layout = (RelativeLayout) findViewById(R.id.flipper_ll);

        mInfoSport = (LinearLayout) findViewById(R.id.sport_ll);
        // The sport_ll section and the whole card both start the same activity.
        mInfoSport.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SportInformationActivity.class);
                mContext.startActivity(intent);
            }
        });

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SportInformationActivity.class);
                mContext.startActivity(intent);
            }
        });

    }

    public void setDistance(String distance) {
        mTv_distance.setText(distance);
    }

    public void setTime(String time) {
        // time is whole seconds, so 3725 gives 01:02:05. Hours have no upper limit, so 100 hours
        // shows as 100.
        int h = Integer.parseInt(time) / 3600;
        int m = (Integer.parseInt(time)) % 3600 / 60;
        int s = (Integer.parseInt(time)) % 3600 % 60;
        String format = String.format("%02d", h) + ":" + String.format("%02d", m) + ":" + String.format("%02d", s);
        mTv_time.setText(format);
    }

    public void setSpeed(String speed) {
        StringBuilder sb = new StringBuilder();
        // speed holds seconds and is shown as minutes, an apostrophe, two-digit seconds and a
        // double quote: 330 gives 5'30".
        int m = Integer.parseInt(speed) / 60;
        int s = (Integer.parseInt(speed)) % 60;
        sb.append(m).append("'").append(String.format("%02d", s)).append("\"");
        LogUtil2.d(TAG, "配速:" + sb.toString());
        mTv_speed.setText(sb.toString());
    }

    @Override
    public void fillContent(String json) {
        LogUtil2.d(TAG, "  json  = " + json);
        // Without a newest sport record the method returns before touching any view, so earlier
        // values stay on screen.
        if (mDataRepository.getNewestSport() == null) {
            return;
        }
        // json is a sync flag. "1" starts the animation, and "0" sets the sync complete text and
        // hides the flipper. Empty, "null" or any other integer hides it without changing the
        // text. Text that is not an integer makes parseInt throw NumberFormatException.
        if (TextUtils.isEmpty(json) || "null".equals(json)) {
            mFlipper.stopFlipping();
            mFlipper.setVisibility(View.GONE);
            mFlipper_layout.setVisibility(View.INVISIBLE);
        } else {
            if (Integer.parseInt(json) == 1) {
                startFlipper();
            } else if (Integer.parseInt(json) == 0) {
                stopFlipper();
            } else {
                mFlipper.stopFlipping();
                mFlipper.setVisibility(View.GONE);
                mFlipper_layout.setVisibility(View.INVISIBLE);
            }
        }
        // Each value has a default used when nothing is stored, so each setter below receives text
        // it can parse.
        String maxDistance = mDataRepository.getSportData("run_max_distance", "0.00");
        String time = mDataRepository.getSportData("run_max_time", "0");
        String speed = mDataRepository.getSportData("run_min_pace", "0");
        String distance = mDataRepository.getSportData("run_total_distance", "0");
        setMaxDistance(maxDistance);
        // Total distance is in meters, so "12340" becomes "12.34".
        setDistance(String.format("%.2f", Double.valueOf(distance) / 1000));
        setTime(time);
        setSpeed(speed);
    }

    private void setMaxDistance(String maxDistance) {
        // Example: "12340" gives 12.34 followed by the unit. Because 12.34 is five characters, the
        // span covers characters 5 and 6, the first two after the number. Below 10 km, such as
        // "5670", the number is "5.67" and the span covers characters 4 and 5.
        Double maxDis = Double.valueOf(maxDistance);
        String distanceUnit = getResources().getString(R.string.training_distance_quantifier);
        String distanceUnitShow = String.format("%.2f", Double.valueOf(maxDistance) / 1000) + distanceUnit;

        SpannableString distanceUnitSpan = new SpannableString(distanceUnitShow);
        // shrink the unit that follows the formatted number, one digit further right from 10 km on
        if (maxDis / 1000 >= 10.0) {
            distanceUnitSpan.setSpan(
                    new AbsoluteSizeSpan(12, true),
                    5,
                    7,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            );
        } else {
            distanceUnitSpan.setSpan(
                    new AbsoluteSizeSpan(12, true),
                    4,
                    6,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            );
        }
        mTv_Max_Distance.setText(distanceUnitSpan);

    }

    public void startFlipper() {
        mFlipper_layout.setVisibility(View.VISIBLE);
        mTv_sysnc.setText(getResources().getString(R.string.sync_speed));
        mFlipper.setVisibility(View.VISIBLE);
        // Each child of the flipper is shown for 100 ms, which gives a fast cycling animation
        // during a sync.
        mFlipper.setFlipInterval(100);
        mFlipper.startFlipping();
    }

    public void stopFlipper() {
        // Unlike the hiding path in fillContent, this also replaces the status text with the sync
        // complete message.
        mTv_sysnc.setText(getResources().getString(R.string.sync_complete));
        mFlipper.stopFlipping();
        mFlipper.setVisibility(View.GONE);
        mFlipper_layout.setVisibility(View.INVISIBLE);
    }
}
