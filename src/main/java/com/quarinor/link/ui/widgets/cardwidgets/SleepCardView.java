/*
 * Shows the day's sleep duration as hours and minutes in a card header. fillContent queries
 * DataRepository for today's sleep on an io thread, copies the averages of the result into a
 * SleepInfo and passes it to setSleepCardData on the main thread. That method shows either a
 * no-data message or the formatted duration with the hour and minute numbers enlarged. initData
 * must run before fillContent because it creates the two size spans that every update reuses.
 */
package com.quarinor.link.ui.widgets.cardwidgets;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.LinearLayout;

import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.model.SleepInfo;
import com.quarinor.link.data.model.SleepQueryResult;
import com.quarinor.link.util.LogUtil2;

import java.util.Date;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SleepCardView extends DefaultCardView {
    private static final String TAG = "SleepCardView";
    private DefaultHeader mHeader;
    /**
     * Two separate span objects are needed because attaching the same span object to one Spannable
     * a second time only moves its range.
     */
    private AbsoluteSizeSpan mSizeSpan1;
    private AbsoluteSizeSpan mSizeSpan2;

    public SleepCardView(Context context) {
        super(context);
        init(context);
        initData();
    }

    private void init(Context context) {
        mHeader = new DefaultHeader(context);
        mHeader.setPaddingVertical(0, 0);
        mHeader.setIcon(R.drawable.icon_train_sleep);
        mHeader.setTitle(R.string.sleep);
        int cardHeight = getResources().getDimensionPixelSize(R.dimen.card_header_default_height);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, cardHeight);
        addHeader(mHeader, layoutParams);
        // Setting an empty listener makes the card clickable without any action on click.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    private void initData() {
        mSizeSpan1 = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.text_size_24sp));
        mSizeSpan2 = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.text_size_24sp));
    }

    @Override
    public void fillContent(String json) {
        Observable.just(new Date())
            .flatMap(new Func1<Date, Observable<SleepInfo>>() {
                @Override
                public Observable<SleepInfo> call(Date date) {
                // Start and end are the same date, so the result covers only the current day. Each
                // average is cast to int when it is copied.
                SleepQueryResult info = DataRepository.peekInstance().querySleep(date, date);
                // A SleepInfo is emitted even when the query returns null, holding only the
                // timestamp, so setSleepCardData always receives a non-null object.
                SleepInfo sleepInfo = new SleepInfo(date.getTime());
                if (info != null) {
                    sleepInfo.setTotalDuration((int) info.getAvgSleepTime());
                    sleepInfo.setLightDuration((int) info.getAvgLightSleepTime());
                    sleepInfo.setDeepDuration((int) info.getAvgDeepSleepTime());
                    sleepInfo.setSleepTime((int) info.getAvgStartSleepTime());
                    sleepInfo.setGetupTime((int) info.getAvgEndSleepTime());
                    sleepInfo.setAwakeTime((int) info.getAvgWakeTime());
                }
                    return Observable.just(sleepInfo);
            }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<SleepInfo>() {
                @Override
                public void call(SleepInfo sleepInfo) {
                    setSleepCardData(sleepInfo);
            }
            });
    }

    private void setSleepCardData(SleepInfo info) {
        if (!info.isDataValidate()) {
            mHeader.setSubtitle(R.string.sleep_no_data);
            LogUtil2.d(TAG, "without sleep data today");
        } else {
            int totalDuration = info.getTotalDuration();
            // Total duration is split as minutes: 435 gives hour 7 and minute 15, and %02d pads
            // minutes below 10, so 5 becomes 05.
            int hour = totalDuration / 60;
            int minute = totalDuration % 60;
            String subTitle = getResources()
                    .getString(R.string.sleep_duration_format,
                            String.format("%d", hour),
                            String.format("%02d", minute));
            SpannableString style = new SpannableString(subTitle);
            // The span positions assume the formatted string has a space after the hour number and
            // another after the minutes. The hour span runs from 0 to the first space, and the
            // minute span covers the two characters just before the last space, which match the
            // two-digit minute.
            int spaceIndex1 = subTitle.indexOf(" ");
            int spaceIndex2 = subTitle.lastIndexOf(" ");

            style.setSpan(
                    mSizeSpan1, spaceIndex2 - 2, spaceIndex2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            style.setSpan(
                    mSizeSpan2, 0, spaceIndex1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mHeader.setSubtitle(style);
        }
    }
}
