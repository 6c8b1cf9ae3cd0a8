/*
 * Shows a grid of training argument strings inside a fragment. A Handler takes a message whose
 * what code picks which args model is in obj, pulls its string list and gives it to a
 * DetailsGridAdapter on the grid that onCreateView inflated. newInstance stores a list of Sport
 * under the "plan" key, and onCreate reads that key back, keeping it only when it is a
 * TrainPlanToday. The view has to be created before a message is handled, because the handler sets
 * the adapter on gridView directly.
 */
package com.quarinor.link.ui.training;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quarinor.link.R;
import com.quarinor.link.data.model.QuarinorTrainArgs;
import com.quarinor.link.data.model.Sport;
import com.quarinor.link.data.model.TargetPlanArgs1;
import com.quarinor.link.data.model.TargetPlanArgs2;
import com.quarinor.link.data.model.TargetPlanArgs3;
import com.quarinor.link.data.model.TargetPlanArgs4;
import com.quarinor.link.data.model.TargetPlanArgs5;
import com.quarinor.link.data.model.TargetPlanArgs6;
import com.quarinor.link.data.model.TargetPlanArgs7;
import com.quarinor.link.data.model.TargetPlanArgs8;
import com.quarinor.link.data.model.TrainPlanToday;
import com.quarinor.link.ui.adapter.DetailsGridAdapter;

import java.util.ArrayList;

public class TrainArgsFragment extends Fragment {
  /**
   * Set in onCreate only when the "plan" argument is a TrainPlanToday; otherwise it stays null.
   */
  private TrainPlanToday mTrainPlanToday;
  private static final String TAG = "TrainArgsFragment";
  /**
   * Assigned in onCreateView; the handler puts each new adapter here.
   */
  private CustomGridView gridView;
  /**
   * Message codes: what 1 carries a QuarinorTrainArgs, and what 2 to 9 carry TargetPlanArgs1 to
   * TargetPlanArgs8 (what 5 holds a TargetPlanArgs4). Any other code, or a null message, leaves
   * list null.
   */
  private Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      ArrayList<String> list = null;
      if ((msg != null) && (msg.what == 1)) {
        // The cast relies on the sender putting the model that matches the code into obj; any
        // other type throws ClassCastException.
        QuarinorTrainArgs args = (QuarinorTrainArgs) msg.obj;
        list = args.getArgs();
      } else if ((msg != null) && (msg.what == 2)) {
        TargetPlanArgs1 args = (TargetPlanArgs1) msg.obj;
        list = args.getArgs();
      } else if ((msg != null) && (msg.what == 3)) {
        TargetPlanArgs2 args = (TargetPlanArgs2) msg.obj;
        list = args.getArgs();
      } else if ((msg != null) && (msg.what == 4)) {
        TargetPlanArgs3 args = (TargetPlanArgs3) msg.obj;
        list = args.getArgs();
      } else if ((msg != null) && (msg.what == 5)) {
        TargetPlanArgs4 args = (TargetPlanArgs4) msg.obj;
        list = args.getArgs();
      } else if ((msg != null) && (msg.what == 6)) {
        TargetPlanArgs5 args = (TargetPlanArgs5) msg.obj;
        list = args.getArgs();
      } else if ((msg != null) && (msg.what == 7)) {
        TargetPlanArgs6 args = (TargetPlanArgs6) msg.obj;
        list = args.getArgs();
      } else if ((msg != null) && (msg.what == 8)) {
        TargetPlanArgs7 args = (TargetPlanArgs7) msg.obj;
        list = args.getArgs();
      } else if ((msg != null) && (msg.what == 9)) {
        TargetPlanArgs8 args = (TargetPlanArgs8) msg.obj;
        list = args.getArgs();
      }

      // A null or empty list keeps whatever adapter the grid already has, while a nonempty one
      // replaces it with a new adapter built for this message.
      if ((list != null) && (list.size() > 0)) {
        gridView.setAdapter(new DetailsGridAdapter(getActivity(), list));
      }
    }
  };

  /**
   * Stores the list as a parcelable array under "plan", so Sport has to be Parcelable for this
   * call to compile.
   */
  public static TrainArgsFragment newInstance(ArrayList<Sport> plan) {
    TrainArgsFragment tf = new TrainArgsFragment();

    Bundle b = new Bundle();
    b.putParcelableArrayList("plan", plan);
    tf.setArguments(b);

    return tf;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    Log.d(TAG, "onViewCreated: ");
    super.onViewCreated(view, savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    Log.d(TAG, "onCreateView: ");
    // Inflating with a null parent attaches nothing here and does not apply the root's layout
    // params against a container; the fragment manager attaches the returned view.
    View view = inflater.inflate(R.layout.fragment_train_args, null);
    // Kept so the handler can reach the grid later; it is null until this method has run.
    gridView = (CustomGridView) view.findViewById(R.id.sport_detail);
    return view;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Expects arguments set through newInstance or setArguments, because get is called on the
    // bundle with no null check.
    Bundle bundle = this.getArguments();
    Object plan = bundle.get("plan");
    // instanceof is false for null, so a missing key also leaves mTrainPlanToday null.
    if (plan instanceof TrainPlanToday) {
      mTrainPlanToday = (TrainPlanToday) plan;
    }
    Log.d("fragment", "mTrainPlanToday  =   " + mTrainPlanToday);
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }
}
