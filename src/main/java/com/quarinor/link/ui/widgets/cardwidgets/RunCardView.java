/*
 * Shows today's step count in a card header, with a progress bar toward the step target and the
 * distance, calories and target in an inflated run_card layout. init builds the header and the
 * content and shows a 0-step subtitle. fillContent loads today's Step from DataRepository on an io
 * thread. When no Step exists, it builds a zero Step with the latest stored target, and setData
 * then writes the bar and the texts on the main thread. When no positive target is known, the bar
 * uses a maximum of 8000 steps.
 */
package com.quarinor.link.ui.widgets.cardwidgets;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.model.Step;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.DateUtils;
import com.quarinor.link.util.LogUtil2;

import java.util.Date;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RunCardView extends DefaultCardView implements View.OnClickListener {

    public final static String TAG = RunCardView.class.getSimpleName();
    private TextView mTarget;
    private TextView mDistance;
    private TextView mConsume;
    private ProgressBar mStepProgressbar;
    private View mInflate;
    private View mContent;
    Context mContext;
    private DefaultHeader mHeader;
    private DataRepository mDataRepository;

    public RunCardView(Context context) {
        super(context);
        mContext = context;
        init(context);
    }

    private void init(Context context) {
        LogUtil2.d("dev", "RunCardView init");
        mHeader = new DefaultHeader(context);
        mHeader.setPaddingVertical(0, 0);
        mHeader.setIcon(R.drawable.training_icon_step);
        mHeader.setTitle(R.string.step_number);
        mHeader.setActionClickListener(this);
        addHeader(mHeader);
        // Inflating with getContainer as the parent but attachToRoot false gives the views the
        // container's layout params, and addContent attaches them afterwards.
        mContent = LayoutInflater.from(context).inflate(R.layout.run_card, getContainer(), false);
        mStepProgressbar = (ProgressBar) mContent.findViewById(R.id.step_progressbar);
        mTarget = (TextView) mContent.findViewById(R.id.target);
        mDistance = (TextView) mContent.findViewById(R.id.distance);
        mConsume = (TextView) mContent.findViewById(R.id.consume);
        addContent(mContent);
        // Until data arrives, the subtitle reads 0 followed by the steps unit, with only the digit
        // enlarged to 24sp.
        String subTitle = 0 + " " + getResources().getString(R.string.steps);

        SpannableString style = new SpannableString(subTitle);
        style.setSpan(new AbsoluteSizeSpan(
                getResources().getDimensionPixelSize(R.dimen.text_size_24sp)),
                0, "0".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mHeader.setSubtitle(style);
        setOnClickListener(this);
    }

    @Override
    public void fillContent(final String json) {
        // The repository is captured here so the io-thread callback below can use it.
        mDataRepository = DataRepository.peekInstance();
        Observable.create(new Observable.OnSubscribe<Step>() {
            @Override
            public void call(Subscriber<? super Step> subscriber) {
                // Only the record for the current day is requested.
                Step step = mDataRepository.getStepOn(new Date(
                        System.currentTimeMillis()));
                if (step == null) {
                    step = new Step();
                    step.setDistance(0.0);
                    step.setDaySteps(0L);
                    step.setCalory(0.0);
                    // If no target is stored, setStepTarget is not called, and setData decides
                    // based on whatever target the new Step already holds.
                    if (mDataRepository.getLatestTargetStep() != null) {
                        step.setStepTarget(mDataRepository.getLatestTargetStep().getStepValue());
                    }
                }
                subscriber.onNext(step);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Step>() {
                    @Override
                    public void call(Step step) {
                        setData(step);
                    }
                });
    }

    private void setData(Step step) {
        // A missing step or a target of 0 or less sets the bar's max to 8000. A missing step is
        // replaced by a zero Step whose target is 8000.
        if (step == null || step.getStepTarget() <= 0 ||
                String.valueOf(step.getStepTarget()).length() < 1) {
            mStepProgressbar.setMax(8000);
            mStepProgressbar.setProgress(step == null ? 0 : (int) step.getDaySteps());
            if (step == null) {
                step = new Step(AppUtils.getId(),
                        DateUtils.formatDateMillis(System.currentTimeMillis()),
                        System.currentTimeMillis(),0L,0.0,0.0,8000);
            }
        } else {
            // With a positive target the bar runs from 0 to that target, and ProgressBar clamps
            // any step count above it to a full bar.
            mStepProgressbar.setMax(step.getStepTarget());
            mStepProgressbar.setProgress((int) step.getDaySteps());
        }
        // Example: 5234 steps gives "5234 " followed by the unit, with the four digits enlarged.
        // parsText holds only the number, so the space keeps its normal size here.
        String subTitle = step.getDaySteps() + " " + getResources().getString(R.string.steps);
        String parsText = (step.getDaySteps() + "");
        SpannableString style = new SpannableString(subTitle);
        style.setSpan(new AbsoluteSizeSpan(
                        this.getResources().getDimensionPixelSize(R.dimen.text_size_24sp)), 0,
                parsText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mHeader.setSubtitle(style);
        // Distance is divided by 1000 before formatting, so 3500 becomes 3.5 and is passed to
        // AppUtils.formatDistance.
        mDistance.setText((AppUtils.formatDistance((float) step.getDistance() / 1000.0F) + ""));
        // Calory is divided by 1000 and rounded half up by adding 0.5 before the int cast, so 2499
        // shows 2 and 2500 shows 3.
        mConsume.setText(((int) ((step.getCalory() / 1000.0) + 0.5) + ""));
        // The text shows the step's own target, so a step with target 0 reads 0 here while the bar
        // uses 8000.
        mTarget.setText(step.getStepTarget() + "");
    }

    @Override
    public void onClick(View v) {
    }
}
