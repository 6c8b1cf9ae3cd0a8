/*
 * Shows a card for today's unstarted training plans under a header. Construction builds the header
 * and content and starts in the empty state. fillContent ignores its argument, queries the
 * repository on an IO thread for today's date and hands the result on the main thread to
 * updateTrainCardViewUI. That method shows the count in the header subtitle and renders only the
 * first plan. Tapping either the header or the content opens TrainActivity.
 */
package com.quarinor.link.ui.widgets.cardwidgets;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.model.TrainPlanToday;
import com.quarinor.link.ui.training.TrainActivity;
import com.quarinor.link.util.LogUtil2;

import java.text.SimpleDateFormat;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TrainCardView extends DefaultCardView {

  private static final String TAG = "TrainCardView";

  private DefaultHeader mHeader;
  private View mInflate;
  private View itemTrain;
  /**
   * Exactly one of itemTrain and itemEmpty is visible after each update.
   */
  private View itemEmpty;
  private ImageView bg;
  private TextView title1;
  private TextView title2;
  private TextView title3;

  Context mContext;

  public TrainCardView(Context context) {
    super(context);
    mContext = context;
    init(context);
  }

  /**
   * The header is added before the content so it sits above it in the card.
   */
  private void init(Context context) {
    mHeader = new DefaultHeader(context);
    mHeader.setIcon(R.drawable.training_icon_mytraining);
    mHeader.setTitle(com.quarinor.link.R.string.my_train);
    mHeader.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent it = new Intent(mContext, TrainActivity.class);
        mContext.startActivity(it);
      }
    });
    this.addHeader(mHeader);
    mInflate = View.inflate(context, R.layout.train_card, null);
    itemTrain = mInflate.findViewById(R.id.train_item);
    itemEmpty = mInflate.findViewById(R.id.train_empty);

    bg = (ImageView) mInflate.findViewById(R.id.bg_image);
    title1 = (TextView) mInflate.findViewById(R.id.title1);
    title2 = (TextView) mInflate.findViewById(R.id.title2);
    title3 = (TextView) mInflate.findViewById(R.id.title3);

    mInflate.setClickable(true);
    mInflate.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent it = new Intent(mContext, TrainActivity.class);
        mContext.startActivity(it);
      }
    });

    LinearLayout.LayoutParams params =
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    mInflate.setLayoutParams(params);
    this.addContent(mInflate, params);

    // A null list renders the empty state with a count of 0 until fillContent delivers real data.
    updateTrainCardViewUI(null);
  }

  @Override
  public void fillContent(String json) {
    // The date key is taken in the device's default time zone at the moment fillContent is called,
    // e.g. "2024-03-05" form yyyy-MM-dd.
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    String dateStr = sdf.format(System.currentTimeMillis());
    // The repository query runs when the subscription starts, on the Schedulers.io thread; it
    // emits the single list and then completes.
    Observable.create((Observable.OnSubscribe<List<TrainPlanToday>>) (Subscriber<? super List<TrainPlanToday>> subscriber) -> {
      List<TrainPlanToday> list =
          DataRepository.peekInstance().getUnstartedTrainPlans(dateStr);
      subscriber.onNext(list);
      subscriber.onCompleted();
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<List<TrainPlanToday>>() {
          @Override
          public void onCompleted() {
            LogUtil2.debug(TAG, "getUnStartTrainPlan--onCompleted()");
          }

          @Override
          public void onError(Throwable e) {
            // Errors are only logged, so the card keeps whatever it showed before.
            LogUtil2.debug(TAG, "getUnStartTrainPlan--onError()-e" + e.getMessage());
          }

          @Override
          public void onNext(List<TrainPlanToday> list) {
            LogUtil2.debug(TAG, "getUnStartTrainPlan--onNext()-list--" + list);
            updateTrainCardViewUI(list);
          }
        });
  }

  public void updateTrainCardViewUI(List<TrainPlanToday> list) {
    LogUtil2.debug(TAG, "updateTrainCardViewUI, list=" + list);

    // A null or empty list both lead to the empty-state branch below.
    if (list != null && list.size() > 0) {
      int count = list.size();
      mHeader.setSubtitle(String.format("今天有 %d 项训练", count));

      itemTrain.setVisibility(View.VISIBLE);
      itemEmpty.setVisibility(View.GONE);
      TrainPlanToday trainPlanToday = list.get(0);

      // The background depends on the category code and sport type; category 2 maps types 6 to 10
      // to their own images and any other type to a generic one, category 1 uses one image, and
      // any other category leaves the previous image in place.
      if (trainPlanToday.getCategoryCode() == 2) {
        if (trainPlanToday.getSportType() == 6) {
          bg.setImageResource(R.drawable.target_train_item_bg_walk);
        } else if (trainPlanToday.getSportType() == 7) {
          bg.setImageResource(R.drawable.target_train_item_bg_run_outdoor);
        } else if (trainPlanToday.getSportType() == 8) {
          bg.setImageResource(R.drawable.target_train_item_bg_run_indoor);
        } else if (trainPlanToday.getSportType() == 10) {
          bg.setImageResource(R.drawable.target_train_item_bg_ride);
        } else if (trainPlanToday.getSportType() == 9) {
          bg.setImageResource(R.drawable.target_train_item_bg_field);
        } else {
          bg.setImageResource(R.drawable.target_train_icon);
        }
      } else if (trainPlanToday.getCategoryCode() == 1) {
        bg.setImageResource(R.drawable.quarinor_train_icon);
      }
      title1.setText(trainPlanToday.getTitles()[0]);
      title2.setText(trainPlanToday.getTitles()[1]);
      // A missing third title is cleared so that text from an earlier update does not remain.
      if (trainPlanToday.getTitles().length >= 3) {
        title3.setText(trainPlanToday.getTitles()[2]);
      } else {
        title3.setText("");
      }
    } else {
      mHeader.setSubtitle(String.format("今天有 %d 项训练", 0));
      itemTrain.setVisibility(View.GONE);
      itemEmpty.setVisibility(View.VISIBLE);
    }
  }
}
