/*
 * A FrameLayout that inflates the training-args grid layout into itself and fills it
 * synchronously, with no messages involved. loadArgs chooses a model parser from type and subType.
 * It passes that parser the context and only the record lists it accepts, then shows the resulting
 * strings through a DetailsGridAdapter.
 */
package com.quarinor.link.ui.training;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.quarinor.link.R;
import com.quarinor.link.data.model.QuarinorTrainArgs;
import com.quarinor.link.data.model.RunGps;
import com.quarinor.link.data.model.RunIndoor;
import com.quarinor.link.data.model.Sport;
import com.quarinor.link.data.model.TargetPlanArgs1;
import com.quarinor.link.data.model.TargetPlanArgs2;
import com.quarinor.link.data.model.TargetPlanArgs3;
import com.quarinor.link.data.model.TargetPlanArgs4;
import com.quarinor.link.data.model.TargetPlanArgs5;
import com.quarinor.link.data.model.TargetPlanArgs6;
import com.quarinor.link.data.model.TargetPlanArgs7;
import com.quarinor.link.data.model.TargetPlanArgs8;
import com.quarinor.link.ui.adapter.DetailsGridAdapter;

import java.util.ArrayList;
import java.util.List;

public class TrainArgsLayout extends FrameLayout {
  private static final String TAG = "TrainArgsLayout";

  /**
   * Kept from construction; it is used to inflate, and it is passed to each parser and to the
   * adapter.
   */
  private Context mContext;

  private CustomGridView sportDetailGrid;

  public TrainArgsLayout(@NonNull Context context) {
    super(context);
    init(context);
  }

  public TrainArgsLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public TrainArgsLayout(@NonNull Context context, @Nullable AttributeSet attrs,
      @AttrRes int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  /**
   * All three constructors call this, so the grid is found whichever one the inflater or calling
   * code uses. Inflating with this view as root adds the layout's views directly as its children.
   */
  private void init(Context context) {
    mContext = context;
    LayoutInflater.from(mContext).inflate(R.layout.fragment_train_args, this);
    sportDetailGrid = (CustomGridView) findViewById(R.id.sport_detail);
  }

  /**
   * Type 1 parses a QuarinorTrainArgs from all three lists. Type 2 picks a TargetPlanArgs class by
   * subType 6 to 13. Any other type or subType leaves the grid unchanged.
   */
  public void loadArgs(int type, int subType, List<Sport> sports, List<RunGps> gpsInfo,
      List<RunIndoor> indoorInfo) {
    // Stays null when no branch matches, so the grid keeps the adapter it already had.
    ArrayList<String> result = null;
    if (type == 1) {
      QuarinorTrainArgs args = QuarinorTrainArgs
          .parseArgs(mContext, sports, gpsInfo, indoorInfo);
      result = args.getArgs();
    } else if (type == 2) {

      // Subtype numbers do not line up with class numbers: 6 maps to TargetPlanArgs3, 7 to
      // TargetPlanArgs1 and 8 to TargetPlanArgs2, and then 9 to 13 map to TargetPlanArgs4 to
      // TargetPlanArgs8 in order. Subtype 8 reads indoor records in place of GPS records, and 11
      // and 12 read only the sports list.
      if (subType == 6) {
        TargetPlanArgs3 targetPlanArgs3 = TargetPlanArgs3.parseArgs(mContext, sports, gpsInfo);
        result = targetPlanArgs3.getArgs();
      } else if (subType == 7) {
        TargetPlanArgs1 targetPlanArgs1 = TargetPlanArgs1.parseArgs(mContext, sports, gpsInfo);
        result = targetPlanArgs1.getArgs();
      } else if (subType == 8) {
        TargetPlanArgs2 targetPlanArgs2 = TargetPlanArgs2.parseArgs(mContext, sports, indoorInfo);
        result = targetPlanArgs2.getArgs();
      } else if (subType == 9) {
        TargetPlanArgs4 targetPlanArgs4 = TargetPlanArgs4.parseArgs(mContext, sports, gpsInfo);
        result = targetPlanArgs4.getArgs();
      } else if (subType == 10) {
        TargetPlanArgs5 targetPlanArgs5 = TargetPlanArgs5.parseArgs(mContext, sports, gpsInfo);
        result = targetPlanArgs5.getArgs();
      } else if (subType == 11) {
        TargetPlanArgs6 targetPlanArgs6 = TargetPlanArgs6.parseArgs(mContext, sports);
        result = targetPlanArgs6.getArgs();
      } else if (subType == 12) {
        TargetPlanArgs7 targetPlanArgs7 = TargetPlanArgs7.parseArgs(mContext, sports);
        result = targetPlanArgs7.getArgs();
      } else if (subType == 13) {
        TargetPlanArgs8 targetPlanArgs8 = TargetPlanArgs8.parseArgs(mContext, sports, gpsInfo);
        result = targetPlanArgs8.getArgs();
      }

    }
    // An empty result keeps the current adapter; a nonempty one replaces it with a new adapter
    // over this result.
    if ((result != null) && (result.size() > 0)) {
      sportDetailGrid.setAdapter(new DetailsGridAdapter(mContext, result));
    }
  }
}
