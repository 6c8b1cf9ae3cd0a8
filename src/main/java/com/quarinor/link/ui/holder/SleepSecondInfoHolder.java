/*
 * Fills an activity's sleep summary panel with one night's figures. The constructor caches the
 * text views inside the sleep_info container. updateSleepInfo then either writes a placeholder
 * into the four duration views or splits minute counts into hours and two-digit minutes through
 * the sleep_time_format string. setTextWithSizedUnits shrinks fixed character positions of each
 * formatted string. Total sleep is also rated A, B or C against age bands taken from the account
 * birthday, and the rating sets the status icon, colours and label text.
 */
package com.quarinor.link.ui.holder;

import android.app.Activity;
import android.content.res.Resources;
import android.support.annotation.StringRes;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.quarinor.account.AccountManager;
import com.quarinor.link.R;
import com.quarinor.link.data.model.SleepInfo;
import com.quarinor.link.util.LogUtil2;

import java.util.Calendar;

public class SleepSecondInfoHolder {
    private static final String TAG = "SleepSecondInfoHolder";
    private Resources mResources;
    private TextView deepValue;
    private TextView lightValue;
    private TextView wakeValue;
    private TextView totalAsleepLabel;
    private TextView totalAsleepValue;
    private TextView statusLabel;
    private TextView statusValue;

    /**
     * Two separate span objects are needed because one span instance can cover only one range in a
     * Spannable. Setting the same instance a second time would move it rather than add a second
     * range.
     */
    private AbsoluteSizeSpan mSizeSpan1;
    private AbsoluteSizeSpan mSizeSpan2;

    /**
     * The activity's layout must already be set: if R.id.sleep_info is not found, secondGroup is
     * null and the first child lookup throws.
     */
    public SleepSecondInfoHolder(Activity rootView) {
        View secondGroup = rootView.findViewById(R.id.sleep_info);
        mResources = rootView.getResources();
        deepValue = (TextView) secondGroup.findViewById(R.id.info_value_deep);
        lightValue = (TextView) secondGroup.findViewById(R.id.info_value_light);
        wakeValue = (TextView) secondGroup.findViewById(R.id.info_value_wake);
        totalAsleepLabel = (TextView) secondGroup.findViewById(R.id.info_label_total_asleep);
        totalAsleepValue = (TextView) secondGroup.findViewById(R.id.info_value_total_asleep);
        statusLabel = (TextView) secondGroup.findViewById(R.id.info_label_status);
        statusValue = (TextView) secondGroup.findViewById(R.id.info_value_status);
        mSizeSpan1 = new AbsoluteSizeSpan(mResources.getDimensionPixelSize(R.dimen.text_size_13sp));
        mSizeSpan2 = new AbsoluteSizeSpan(mResources.getDimensionPixelSize(R.dimen.text_size_13sp));
    }

    /**
     * When isDaily is true the daily_ label strings are chosen, otherwise the plain ones, and both
     * sets are handed to the two label setters.
     */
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
     * Null or invalid info puts the zero string into the total, deep, light and wake values, and
     * the status views keep whatever was set last. Valid info writes the durations first, which
     * also rates quality, and then the wake time.
     */
    public void updateSleepInfo(SleepInfo info) {
        if (info == null || !info.isDataValidate()) {
            showPlaceholder(mResources.getString(R.string.zero));
        } else {
            updateDurations(info.getTotalDuration(), info.getDeepDuration(), info.getLightDuration());
            updateSleepTimes(info.getSleepTime(), info.getGetupTime(), info.getAwakeTime());
        }
    }

    /**
     * Only the total-sleep label receives text here.
     */
    public void setTopLabels(@StringRes int totalSleep, @StringRes int deepSleep, @StringRes int lightSleep) {
        totalAsleepLabel.setText(totalSleep);
    }

    public void setBottomLabels(@StringRes int fallAsleep, @StringRes int getUp, @StringRes int wakingHours) {
    }

    /**
     * Each minute count is split into whole hours and remaining minutes. For example, 135 becomes
     * "2" and "15", and 7 becomes "0" and "07" because of %02d. Both parts fill the
     * sleep_time_format resource.
     */
    private void updateDurations(int totalDuration, int deepDuration, int lightDuration) {
        String sDeep = mResources.getString(R.string.sleep_time_format, String.format("%d", (deepDuration / 60)),
            String.format("%02d", (deepDuration % 60)));
        String sLight = mResources.getString(R.string.sleep_time_format, String.format("%d", (lightDuration / 60)),
            String.format("%02d", (lightDuration % 60)));
        String sTotalDuration = mResources.getString(R.string.sleep_time_format, String.format("%d", totalDuration / 60),
            String.format("%02d", (totalDuration % 60)));
        setTextWithSizedUnits(deepValue, sDeep);
        setTextWithSizedUnits(lightValue, sLight);
        setTextWithSizedUnits(totalAsleepValue, sTotalDuration);
        // The rating text goes to statusLabel, while getSleepQuality itself sets the icon and the
        // colours on both status views.
        String result = getSleepQuality(totalDuration);
        statusLabel.setText(result);
    }

    /**
     * awakeTime is shown using the same hours and two-digit minutes split as the durations, then
     * passed through the unit sizing.
     */
    private void updateSleepTimes(int sleepTime, int getupTime, int awakeTime) {
        LogUtil2.debug(TAG, "fallAsleep=" + sleepTime + ",getUp=" + getupTime);
        String wakeStr = mResources.getString(R.string.sleep_time_format, String.format("%d", (awakeTime / 60)),
            String.format("%02d", (awakeTime % 60)));

        setTextWithSizedUnits(wakeValue, wakeStr);
    }

    /**
     * Returns true when the locale's language code ends in "zh". The result decides which span
     * range setTextWithSizedUnits uses.
     */
    private boolean isChinese() {
        String language = mResources.getConfiguration().locale.getLanguage();
        return language.endsWith("zh");
    }

    // Shrinks the unit characters of a formatted duration.
    private void setTextWithSizedUnits(TextView textView, String text) {
        // Offsets are counted from the end of the string. The minute part is always two digits, so
        // the tail has a fixed length whatever the hour width. The "zh" branch shrinks the two
        // characters starting at len-5, other locales the one at len-4, and both shrink the last
        // character. A string shorter than five characters would give a negative start, and
        // setSpan would throw.
        int len = text.length();
        LogUtil2.debug(TAG, "text=" + text + ",len=" + len);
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
     * The same text goes into the total, deep, light and wake values as plain text, with no span
     * sizing.
     */
    private void showPlaceholder(String s) {
        totalAsleepValue.setText(s);
        deepValue.setText(s);
        lightValue.setText(s);
        wakeValue.setText(s);
    }

    // Rates the total sleep minutes against thresholds that depend on the user's age.
    private String getSleepQuality(int value) {
        // Age is taken as current year minus birth year, ignoring month and day.
        Calendar now = Calendar.getInstance();
        int currenYear = now.get(Calendar.YEAR);
        String birthday = AccountManager.getInstance().getBirthday();
        int diffYear;
        // With no stored birthday, the age falls back to 30, which lands in the over-18-to-60
        // band.
        if (TextUtils.isEmpty(birthday)) {
            diffYear = 30;
        } else {
            birthday = AccountManager.getInstance().getBirthday();
            // Keeps the text before the first space, then the text before the first hyphen, and
            // parses that as a year. A non-numeric leading part makes Integer.parseInt throw
            // NumberFormatException.
            birthday = birthday.split(" ")[0];
            birthday = birthday.split("-")[0];
            diffYear = currenYear - Integer.parseInt(birthday);
        }
        String result = "";
        // The age bands are up to 12, 13 to 18, 19 to 60, and over 60, and ages of 12 or less
        // include negative differences. Each band has an A threshold and a B range just below it,
        // and anything lower is C. For example, age 35 with 400 minutes satisfies 360 <= 400 < 420
        // and gets B.
        if (diffYear <= 12) {
            if (value >= 600) {
                result = mResources.getString(R.string.sleep_quality_A);
                statusValue.setText(mResources.getString(R.string.icon_praise));
                statusValue.setTextColor(mResources.getColor(R.color.sleep_deep));
                statusLabel.setTextColor(mResources.getColor(R.color.sleep_deep));
            } else if (480 <= value && value < 600) {

                result = mResources.getString(R.string.sleep_quality_B);
                statusValue.setText(mResources.getString(R.string.icon_face));
                statusValue.setTextColor(mResources.getColor(R.color.sleep_light));
                statusLabel.setTextColor(mResources.getColor(R.color.sleep_light));
            } else {
                result = mResources.getString(R.string.sleep_quality_C);
                statusValue.setText(mResources.getString(R.string.icon_unhappy));
                statusValue.setTextColor(mResources.getColor(R.color.sleep_wake_up));
                statusLabel.setTextColor(mResources.getColor(R.color.sleep_wake_up));
            }
        } else if (12 < diffYear && diffYear <= 18) {
            if (value >= 480) {
                result = mResources.getString(R.string.sleep_quality_A);
                statusValue.setText(mResources.getString(R.string.icon_praise));
                statusValue.setTextColor(mResources.getColor(R.color.sleep_deep));
                statusLabel.setTextColor(mResources.getColor(R.color.sleep_deep));
            } else if (420 <= value && value < 480) {
                result = mResources.getString(R.string.sleep_quality_B);
                statusValue.setText(mResources.getString(R.string.icon_face));
                statusValue.setTextColor(mResources.getColor(R.color.sleep_light));
                statusLabel.setTextColor(mResources.getColor(R.color.sleep_light));
            } else {
                result = mResources.getString(R.string.sleep_quality_C);
                statusValue.setText(mResources.getString(R.string.icon_unhappy));
                statusValue.setTextColor(mResources.getColor(R.color.sleep_wake_up));
                statusLabel.setTextColor(mResources.getColor(R.color.sleep_wake_up));
            }
        } else if (18 < diffYear && diffYear <= 60) {
            if (value >= 420) {
                result = mResources.getString(R.string.sleep_quality_A);
                statusValue.setText(mResources.getString(R.string.icon_praise));
                statusValue.setTextColor(mResources.getColor(R.color.sleep_deep));
                statusLabel.setTextColor(mResources.getColor(R.color.sleep_deep));
            } else if (360 <= value && value < 420) {
                result = mResources.getString(R.string.sleep_quality_B);
                statusValue.setText(mResources.getString(R.string.icon_face));
                statusValue.setTextColor(mResources.getColor(R.color.sleep_light));
                statusLabel.setTextColor(mResources.getColor(R.color.sleep_light));
            } else {
                result = mResources.getString(R.string.sleep_quality_C);
                statusValue.setText(mResources.getString(R.string.icon_unhappy));
                statusValue.setTextColor(mResources.getColor(R.color.sleep_wake_up));
                statusLabel.setTextColor(mResources.getColor(R.color.sleep_wake_up));
            }
        } else if (diffYear > 60) {
            // The thresholds are computed as doubles, 330.0 and 270.0 minutes, so the int value is
            // widened before each comparison.
            if (value >= (5.5 * 60)) {
                result = mResources.getString(R.string.sleep_quality_A);
                statusValue.setText(mResources.getString(R.string.icon_praise));
                statusValue.setTextColor(mResources.getColor(R.color.sleep_deep));
                statusLabel.setTextColor(mResources.getColor(R.color.sleep_deep));
            } else if ((4.5 * 60) <= value && value < (5.5 * 60)) {
                result = mResources.getString(R.string.sleep_quality_B);
                statusValue.setText(mResources.getString(R.string.icon_face));
                statusValue.setTextColor(mResources.getColor(R.color.sleep_light));
                statusLabel.setTextColor(mResources.getColor(R.color.sleep_light));
            } else {
                result = mResources.getString(R.string.sleep_quality_C);
                statusValue.setText(mResources.getString(R.string.icon_unhappy));
                statusValue.setTextColor(mResources.getColor(R.color.sleep_wake_up));
                statusLabel.setTextColor(mResources.getColor(R.color.sleep_wake_up));
            }
        } else {
            result = mResources.getString(R.string.sleep_quality_A);
            statusValue.setText(mResources.getString(R.string.icon_praise));
            statusValue.setTextColor(mResources.getColor(R.color.sleep_deep));
            statusLabel.setTextColor(mResources.getColor(R.color.sleep_deep));
        }
        LogUtil2.debug(TAG, "birthday=" + birthday + ", currentYear=" + currenYear + ", diffYear=" + diffYear + ", result="
            + result);
        return result;
    }
}
