/*
 * Builds a statistics card for one sport from the StatisticalSportForView handed to the
 * constructor and fills it once during construction. The constructor stores the context and bean,
 * then init inflates the layout, caches its views in initView, adds the layout to the card and
 * writes all text in updata. The same bean is read again inside both click listeners, so a tap
 * uses whatever the bean holds at that moment. Tapping the main area opens the sport's information
 * screen, and tapping the recent area opens the map track for the most recent session when one
 * exists.
 */
package com.quarinor.link.ui.widgets.cardwidgets;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarinor.link.R;
import com.quarinor.link.data.model.StatisticalSportForView;
import com.quarinor.link.ui.training.MapTrackActivity;
import com.quarinor.link.ui.training.SportInformationActivity;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.widgets.card.BaseCardView;

public class SportStatisticalView extends BaseCardView {

  private TextView name;
  private TextView totalAndUnit;
  private TextView amount;
  private TextView syncTime;
  private TextView maxDistance;
  private TextView bestSpeed;
  private TextView recentTitle;
  private TextView recentAmount;
  private TextView recentUseTime;
  private Context mContext;
  /**
   * Shared by the initial fill and both click handlers; it must be non-null, since init
   * dereferences it during construction.
   */
  private StatisticalSportForView bean;
  private TextView maxDistanceTitle;
  private TextView bestSpeedTitle;
  private RelativeLayout mainContainer;
  private RelativeLayout recentContainer;
  private static final String TAG = SportStatisticalView.class.getSimpleName();
  /**
   * Both fields have to be assigned before init runs, because init inflates with mContext and
   * fills from bean.
   */
  public SportStatisticalView(Context context, StatisticalSportForView date) {
    super(context);
    mContext = context;
    bean = date;
    init();
  }

  /**
   * initView must run before updata, because updata writes into the view fields that initView
   * assigns.
   */
  private void init() {
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    View view = View.inflate(mContext, R.layout.view_sport_statistical, null);
    view.setLayoutParams(params);
    initView(view);
    addContent(view, params);
    updata();
  }

  private void initView(View view) {
    name = (TextView) view.findViewById(R.id.name);
    totalAndUnit = (TextView) view.findViewById(R.id.total_and_unit);
    amount = (TextView) view.findViewById(R.id.amount);
    mainContainer = (RelativeLayout) view.findViewById(R.id.main_container);
    Typeface font = Typeface.createFromAsset(mContext.getAssets(), "fonts/link.ttf");
    amount.setTypeface(font);
    syncTime = (TextView) view.findViewById(R.id.sync_time);
    maxDistance = (TextView) view.findViewById(R.id.max_distance);
    bestSpeed = (TextView) view.findViewById(R.id.best_speed);
    maxDistanceTitle = (TextView)view.findViewById(R.id.max_distance_title);
    bestSpeedTitle = (TextView)view.findViewById(R.id.best_speed_title);
    recentTitle = (TextView) view.findViewById(R.id.recent_title);
    recentAmount = (TextView) view.findViewById(R.id.recent_amount);
    recentUseTime = (TextView) view.findViewById(R.id.recent_usetime);
    recentContainer = (RelativeLayout) view.findViewById(R.id.recent_container);
    // Opens SportInformationActivity on its first fragment (index 0) for this card's sport type.
    mainContainer.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        LogUtil2.debug(TAG, "currentSportType   "+bean.getStatisticalSport().getSportType());
        Intent intent = new Intent(mContext, SportInformationActivity.class);
        intent.putExtra("current_fragment", 0);
        intent.putExtra("sportType", bean.getStatisticalSport().getSportType());
        mContext.startActivity(intent);
      }
    });
    recentContainer.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(mContext, MapTrackActivity.class);
        // Without a recent sport id the tap does nothing, so MapTrackActivity is never started
        // without an id to show.
        if (bean.getStatisticalSport().getRecentSportId() != null) {
          intent.putExtra("recent_sport_id", bean.getStatisticalSport().getRecentSportId());
          intent.putExtra("recent_sport_type", bean.getStatisticalSport().getSportType());
          intent.putExtra("recent_start_time", bean.getStatisticalSport().getRecentStartTime());
          intent.putExtra("recent_end_time", bean.getStatisticalSport().getRecentEndTime());
          mContext.startActivity(intent);
        }
      }
    });
  }

  private void updata() {
    name.setText(bean.getName());
    // Joins the title and unit, e.g. title "Distance" and unit "km" give "Distance(km)".
    totalAndUnit.setText(bean.getTitle() + "(" + bean.getUnit() + ")");
    // Sport type 7 shows whole numbers. Other types divide by 1000 with two decimals, e.g. 12345
    // becomes "12.35". Both branches show the best distance in maxDistance.
    if (bean.getStatisticalSport().getSportType() == 7) {
      amount.setText(String.valueOf((int) bean.getStatisticalSport().getTotalDistance()));
      // The int cast drops any fraction, e.g. 1234.9 with unit "m" shows "1234m".
      maxDistance.setText((int) bean.getStatisticalSport().getBestDistance() + bean.getUnit());
    } else {
      amount.setText(
          String.format("%.2f", ((double) bean.getStatisticalSport().getTotalDistance() / 1000)));
      maxDistance.setText(
          String.format("%.2f", ((double) bean.getStatisticalSport().getBestDistance() / 1000))
              + bean.getUnit());
    }
    StringBuilder stringBuilder = new StringBuilder();
    // Splits the recent pace into minutes and seconds, e.g. 330 gives 5 and 30, which prints as
    // 05'30"; %02d pads to two digits but prints wider values in full, e.g. 125 minutes.
    int minute = (int) (bean.getStatisticalSport().getRecentPace() / 60);
    int second = (int) (bean.getStatisticalSport().getRecentPace() % 60);
    stringBuilder.append(String.format("%02d", minute)).append("'")
        .append(String.format("%02d", second)).append("\"");
    bestSpeed.setText(stringBuilder);
    // For sport type 4 the pace text above is replaced; a best pace of zero or less shows "0",
    // which also avoids dividing by zero, and otherwise 3600 / pace is formatted, e.g. 240 gives
    // 15.0.
    if (bean.getStatisticalSport().getSportType() == 4) {
      if (bean.getStatisticalSport().getBestPace() <= 0) {

        bestSpeed.setText("0");
      } else {
        bestSpeed.setText(AppUtils.formatSpeed(
            1 / ((float) bean.getStatisticalSport().getBestPace() / (60 * 60))));
      }
    }
    // A title is replaced only when the bean supplies a non-empty one; otherwise the layout's own
    // text stays.
    if (!TextUtils.isEmpty(bean.getMaxDestanceTitle())) {
      maxDistanceTitle.setText(bean.getMaxDestanceTitle());
    }

    if (!TextUtils.isEmpty(bean.getBestSpeedTitle())) {
      bestSpeedTitle.setText(bean.getBestSpeedTitle());
    }

    // A null or empty sync time falls back to the not_yet_sync string.
    if (TextUtils.isEmpty(bean.getSyncTime())) {
      syncTime.setText(getResources().getString(R.string.not_yet_sync));
    } else {
      syncTime.setText(bean.getSyncTime());
    }

    recentTitle.setText(bean.getRecentTitle());

    // The recent distance is divided by 1000 for every sport type, e.g. 5230 becomes "5.23", then
    // the recent unit is appended.
    recentAmount.setText(
        String.format("%.2f", ((double) bean.getStatisticalSport().getRecentDistance() / 1000))
            + bean.getRecentUtil());

    // The recent_usetime resource is a format string that receives the duration formatted by
    // AppUtils.
    String time = String.format(getResources().getString(R.string.recent_usetime),
        AppUtils.formatDuration(bean.getStatisticalSport().getRecentUseTime()));
    recentUseTime.setText(time);
  }


  /**
   * Does nothing: all content comes from the bean passed to the constructor.
   */
  @Override
  public void fillContent(String json) {

  }
}
