/*
 * Fills the seven-day average sleep panel under a given view. The constructor caches six value
 * views. updateSleepInfo then either writes the zero string into all six or formats durations
 * through sleep_time_format and the fall-asleep and get-up values as hour:minute readings.
 * setTextWithSizedUnits shrinks fixed character positions of the duration strings, and which
 * positions depends on whether the locale language ends in "zh".
 */
package com.quarinor.link.ui.holder;

import android.content.res.Resources;
import android.support.annotation.StringRes;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.quarinor.link.R;
import com.quarinor.link.data.model.SleepInfo;
import com.quarinor.link.util.LogUtil2;

public class SleepSecondSevenInfoHolder {
    private static final String TAG = "SleepSecondSevenInfoHolder";
    private Resources mResources;

    private TextView sevenTotalAsleepValue;
    private TextView sevenFallAsleepValue;
    private TextView sevenGetUpValue;
    private TextView sevenDeepValue;
    private TextView sevenLightValue;
    private TextView sevenWakeValue;

    /**
     * These are separate instances because one span object can mark only one range in a Spannable.
     */
    private AbsoluteSizeSpan mSizeSpan1;
    private AbsoluteSizeSpan mSizeSpan2;

    /**
     * Views are looked up directly under rootView rather than inside a nested container, so
     * rootView must contain all six ids.
     */
    public SleepSecondSevenInfoHolder(View rootView) {
        LogUtil2.debug(TAG, "SleepSecondSevenInfoHolder, begin");
        mResources = rootView.getResources();
        mSizeSpan1 = new AbsoluteSizeSpan(mResources.getDimensionPixelSize(R.dimen.text_size_13sp));
        mSizeSpan2 = new AbsoluteSizeSpan(mResources.getDimensionPixelSize(R.dimen.text_size_13sp));

        sevenTotalAsleepValue = (TextView) rootView.findViewById(R.id.seven_average_value_total_asleep);
        sevenFallAsleepValue = (TextView) rootView.findViewById(R.id.seven_average_value_fall_asleep);
        sevenGetUpValue = (TextView) rootView.findViewById(R.id.seven_average_value_get_up);
        sevenDeepValue = (TextView) rootView.findViewById(R.id.seven_average_value_deep);
        sevenLightValue = (TextView) rootView.findViewById(R.id.seven_average_value_light);
        sevenWakeValue = (TextView) rootView.findViewById(R.id.seven_average_value_wake);
    }


    public void setDailyMode(boolean isDaily) {
        if (!isDaily) {
            setTopLabels(R.string.total_sleep, R.string.deep_sleep, R.string.light_sleep);
            setBottomLabels(R.string.fall_asleep, R.string.get_up, R.string.waking_hours);
        } else {
            setTopLabels(R.string.daily_total_sleep, R.string.daily_deep_sleep, R.string.daily_light_sleep);
            setBottomLabels(R.string.daily_fall_asleep, R.string.daily_get_up, R.string.daily_waking_hours);
        }
    }

    /**
     * Null or invalid info puts the zero string into all six values, fall-asleep and get-up
     * included. Otherwise the durations are written first, then the times.
     */
    public void updateSleepInfo(SleepInfo info) {
        LogUtil2.debug("SleepSecondSevenInfoHolder", "updateSleepInfo");
        if (info == null || !info.isDataValidate()) {
            showPlaceholder(mResources.getString(R.string.zero));
        } else {
            updateDurationValues(info.getTotalDuration(), info.getDeepDuration(), info.getLightDuration());
            updateSleepTimes(info.getSleepTime(), info.getGetupTime(), info.getAwakeTime());
        }
    }

    /**
     * Uses the same hour and minute split as the single-night holder; for example, 135 minutes
     * gives "2" and "15". The split values are then sized by setTextWithSizedUnits.
     */
    private void updateDurationValues(int totalDuration, int deepDuration, int lightDuration) {
        LogUtil2.debug(TAG, "updateDurationValue=" + totalDuration);
        String sDeep = mResources.getString(R.string.sleep_time_format, String.format("%d", (deepDuration / 60)),
            String.format("%02d", (deepDuration % 60)));
        String sLight = mResources.getString(R.string.sleep_time_format, String.format("%d", (lightDuration / 60)),
            String.format("%02d", (lightDuration % 60)));
        String sTotalDuration = mResources.getString(R.string.sleep_time_format, String.format("%d", totalDuration / 60),
            String.format("%02d", (totalDuration % 60)));
        setTextWithSizedUnits(sevenDeepValue, sDeep);
        setTextWithSizedUnits(sevenLightValue, sLight);
        setTextWithSizedUnits(sevenTotalAsleepValue, sTotalDuration);
    }


    /**
     * %2d pads the hour with a space, so 425 becomes " 7:05". The two clock strings are set as
     * plain text without span sizing. Only the wake duration goes through sleep_time_format and
     * the sizing.
     */
    private void updateSleepTimes(int sleepTime, int getupTime, int awakeTime) {
        String fallAsleepStr = String.format("%s:%s", String.format("%2d", (sleepTime / 60)),
            String.format("%02d", (sleepTime % 60)));
        String getUpStr = String.format("%s:%s", String.format("%2d", (getupTime / 60)),
            String.format("%02d", (getupTime % 60)));
        String wakeStr = mResources.getString(R.string.sleep_time_format, String.format("%d", (awakeTime / 60)),
            String.format("%02d", (awakeTime % 60)));
        LogUtil2.debug(TAG, "fallAsleepStr=" + fallAsleepStr);
        sevenFallAsleepValue.setText(fallAsleepStr);
        sevenGetUpValue.setText(getUpStr);
        setTextWithSizedUnits(sevenWakeValue, wakeStr);
    }


    public void setTopLabels(@StringRes int totalSleep, @StringRes int deepSleep, @StringRes int lightSleep) {
    }

    public void setBottomLabels(@StringRes int fallAsleep, @StringRes int getUp, @StringRes int wakingHours) {
    }

    /**
     * A language code ending in "zh" selects the two-character span range.
     */
    private boolean isChinese() {
        String language = mResources.getConfiguration().locale.getLanguage();
        return language.endsWith("zh");
    }

    // Shrinks the unit characters of a formatted duration.
    private void setTextWithSizedUnits(TextView textView, String text) {
        // As in the single-night holder, positions count from the end because the minute part has
        // a fixed two-digit width. The last character is always shrunk.
        int len = text.length();
        LogUtil2.debug(TAG, "len= " + len);
        LogUtil2.debug(TAG, "text= " + text);

        SpannableString ss = new SpannableString(text);
        if (isChinese()) {
            ss.setSpan(mSizeSpan1, len - 5, len - 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            ss.setSpan(mSizeSpan1, len - 4, len - 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        ss.setSpan(mSizeSpan2, len - 1, len, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(ss);
    }

    /**
     * The placeholder is written as unsized text, so no span offsets are computed for it.
     */
    private void showPlaceholder(String s) {
        sevenTotalAsleepValue.setText(s);
        sevenFallAsleepValue.setText(s);
        sevenGetUpValue.setText(s);
        sevenDeepValue.setText(s);
        sevenLightValue.setText(s);
        sevenWakeValue.setText(s);
    }
}
