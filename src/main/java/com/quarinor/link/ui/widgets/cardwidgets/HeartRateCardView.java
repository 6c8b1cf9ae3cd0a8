/*
 * Shows the most recent heart rate as the subtitle of a card header, with the number enlarged.
 * init builds the header with its icon, title and a default tip. fillContent fetches the latest
 * record from DataRepository on an io thread and hands it to setHeartRateCardData on the main
 * thread. That method skips readings of 255 or more by reading further records, and setSubTitle
 * formats the value or falls back to the tip when it lies outside 30 to 254.
 */
package com.quarinor.link.ui.widgets.cardwidgets;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.model.HeartRateTable;
import com.quarinor.link.util.LogUtil2;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HeartRateCardView extends DefaultCardView implements View.OnClickListener {
    private TextView mAverageHeartRate;
    private TextView mRecentHeartRate;
    private TextView mLowestHeartRate;
    private TextView mHighestHeartRate;
    private LineChart mChart;
    private List<HeartRateTable> mList;
    private RelativeLayout mNoDataTip;
    private TextView mStartTime;
    private TextView mEndTime;
    private View mContent;
    private View mInflate;
    private String TAG = "HeartRateCardView";
    Context mContext;
    private static final int DATABASE_UPDATA = 0x7C;
    private DefaultHeader mHeader;

    public HeartRateCardView(Context context) {
        super(context);
        mContext = context;
        init(context);
    }

    private void init(Context context) {
        LogUtil2.d(TAG, "HeartRateCardView init");
        mHeader = new DefaultHeader(context);
        mHeader.setPaddingVertical(0, 0);
        mHeader.setIcon(R.drawable.training_icon_heartrate);
        mHeader.setTitle(R.string.heart_rate);
        mHeader.setActionClickListener(this);

        // The header height is fixed to the card_header_default_height dimension, and its width
        // fills the card.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.card_header_default_height));
        addHeader(mHeader, lp);
        setOnClickListener(this);

        // The tip is the first subtitle and stays until fillContent finds a usable reading.
        mHeader.setSubtitle(getResources().getString(R.string.heart_rate_chart_tip));

    }

    @Override
    public void onClick(View v) {
    }

    /**
     * The json argument is not read; the value always comes from getLatestHeartRateAny. The query
     * runs on Schedulers.io, and setHeartRateCardData runs on the main thread because it updates
     * views.
     */
    @Override
    public void fillContent(final String json) {
        Observable.create(
                new Observable.OnSubscribe<HeartRateTable>() {
                    @Override
                    public void call(Subscriber<? super HeartRateTable> subscriber) {
                        final HeartRateTable heartRateTable =
                        DataRepository.peekInstance().getLatestHeartRateAny();
                        subscriber.onNext(heartRateTable);
                        subscriber.onCompleted();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<HeartRateTable>() {
                    @Override
                    public void call(HeartRateTable heartRateTable) {
                        setHeartRateCardData(heartRateTable);
                    }
                });
    }

    private void setHeartRateCardData(HeartRateTable heartRateTable) {
        // A null record means nothing is stored, so the tip is shown.
        if (heartRateTable == null) {
            mHeader.setSubtitle(getResources().getString(R.string.heart_rate_chart_tip));
        } else {
            if (heartRateTable.getHeartRate() >= 0xff) {
                // 255 and above is no valid reading: query further records until a valid one turns up
                HeartRateTable table = new HeartRateTable();
                table.setHeartRate(0xff);
                // i starts at 0 and is raised before each query, so the first record read here is
                // index 1. The dummy table holding 0xff only forces the loop to run once. Example:
                // if index 1 holds 255 and index 2 holds 68, the loop stops at i = 2 and 68 is
                // shown.
                int i = 0;
                while (table.getHeartRate() >= 0xff) {
                    i++;
                    table = DataRepository.peekInstance().getHeartRateTableAt(i);
                    // Running past the stored records ends the search, and the subtitle is then
                    // left as it was.
                    if (table == null) {
                        break;
                    }
                }
                if (table != null) {
                    setSubTitle(table.getHeartRate());
                }
                LogUtil2.d(TAG, "dev setRecentHeartRate");
            } else {
                setSubTitle(heartRateTable.getHeartRate());
            }
        }
    }

    private void setSubTitle(int recentHeartRate) {
        // Example: 72 gives "72 " followed by the unit string. parsText covers the number and the
        // space, so only that prefix (three characters here) gets the 24sp size.
        String subTitle = recentHeartRate + " " + getResources().getString(R.string.heart_rate_unit);
        String parsText = recentHeartRate + " ";
        SpannableString style = new SpannableString(subTitle);
        style.setSpan(new AbsoluteSizeSpan(
                this.getResources().getDimensionPixelSize(R.dimen.text_size_24sp)), 0,
                parsText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Values under 30, or 255 and above, show the tip instead, so in that case the span built
        // above is not used.
        if (recentHeartRate < 30 || recentHeartRate >= 0xff) {
            mHeader.setSubtitle(getResources().getString(R.string.heart_rate_chart_tip));
        } else {
            mHeader.setSubtitle(style);
        }
    }

}
