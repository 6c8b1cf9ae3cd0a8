/*
 * Collects gender, height, weight and birthday on one screen and hands them back through getters
 * once validate passes. Gender taps restyle the two gender options and reset height and weight to
 * that gender's defaults. Taps on the height, weight and birthday rows open pickers whose
 * callbacks write the chosen value back into that row's TextView. The TextViews are the only store
 * for height and weight, while the birthday keeps its raw dash-separated string in the view tag
 * and a localized display string in the text.
 */
package com.quarinor.link.ui.me.info;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinor.link.R;
import com.quarinor.link.ui.BaseFragmentV4;
import com.quarinor.link.ui.widgets.PhiNumberPopupWindow;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.link.util.ToastHelper;
import com.quarinor.widgets.birthday.BirthdayPicker;

public class InfoCompleteFragment extends BaseFragmentV4 implements
        View.OnClickListener {

    /**
     * Values returned by getGender; InfoHeightFragment also treats 1 as male.
     */
    private static final int MALE = 1;
    private static final int FEMALE = 0;

    /**
     * Set only by selectMale and selectFemale; it picks the fallback height and weight when a
     * row's text doesn't parse.
     */
    private int gender;

    private TextView manText;
    private TextView womanText;
    private ImageView manImage;
    private ImageView womanImage;

    private TextView heightText;
    private TextView weightText;
    private TextView birthdayText;

    private int manSelectedColor;
    private int womanSelectedColor;
    private int defaultTextColor;

    /**
     * Passed to setTextSize as plain numbers, so they are scaled sp units.
     */
    private static final int NORMAL_TEXT_SIZE = 16;
    private static final int SELECTED_TEXT_SIZE = 21;

    private String lang;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.info_complete, container, false);
        Bundle args = this.getArguments();
        // Needs non-null arguments with a "lang" string, because setBirthday calls lang.equals
        // later in this method.
        lang = (String) args.get("lang");
        LogUtil2.debug("InfoCompleteFragment", "lang\uff1a" + lang);
        manSelectedColor = getResources().getColor(R.color.complete_info_man_select_text);
        womanSelectedColor = getResources().getColor(R.color.complete_info_woman_select_text);
        defaultTextColor = getResources().getColor(R.color.default_text_color);

        manImage = (ImageView) view.findViewById(R.id.info_man_img);
        womanImage = (ImageView) view.findViewById(R.id.info_woman_img);
        manText = (TextView) view.findViewById(R.id.info_man_cn);
        womanText = (TextView) view.findViewById(R.id.info_woman_cn);
        view.findViewById(R.id.info_man_area).setOnClickListener(this);
        view.findViewById(R.id.info_woman_area).setOnClickListener(this);

        heightText = (TextView) view.findViewById(R.id.height_text);
        view.findViewById(R.id.height_area).setOnClickListener(this);
        weightText = (TextView) view.findViewById(R.id.weight_text);
        view.findViewById(R.id.weight_area).setOnClickListener(this);
        birthdayText = (TextView) view.findViewById(R.id.birthday_text);
        view.findViewById(R.id.birthday_area).setOnClickListener(this);
        // The views must be found before these calls, since both write to them; selectMale also
        // fills in the height and weight defaults.
        selectMale();
        setBirthday("1994-07-15");
        return view;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.info_man_area || viewId == R.id.info_man_img) {
            selectMale();
        } else if (viewId == R.id.info_woman_area || viewId == R.id.info_woman_img) {
            selectFemale();
        } else if (viewId == R.id.height_area) {
            // Empty or non-numeric text gives -1, which is then replaced by the gender default;
            // for example, female gives 160.
            int height = AppUtils.parseIntOrDefault(heightText.getText().toString(), -1);
            if (height == -1) {
                height = gender == MALE ? 170 : 160;
            }
            new PhiNumberPopupWindow(getActivity()).setTextHint(getString(R.string.cm))
                    .setNumbers(30, 240, 1, height)
                    .setOnNumberSelectedListener(new PhiNumberPopupWindow.OnNumberSelectedListener() {
                        @Override
                        public void onNumberSelected(int number) {
                            heightText.setText("" + number);
                        }
                    }).showAtBottom();
        } else if (viewId == R.id.weight_area) {
            int weight = AppUtils.parseIntOrDefault(weightText.getText().toString(), -1);
            if (weight == -1) {
                weight = gender == MALE ? 60 : 50;
            }
            new PhiNumberPopupWindow(getActivity()).setTextHint(getString(R.string.kg))
                    .setNumbers(3,
                            150, 1, weight)
                    .setOnNumberSelectedListener(new PhiNumberPopupWindow.OnNumberSelectedListener() {
                        @Override
                        public void onNumberSelected(int number) {
                            weightText.setText("" + number);
                        }
                    }).showAtBottom();
        } else if (viewId == R.id.birthday_area) {
            // The tag, not the displayed text, holds the raw value that setBirthday stored; an
            // empty or missing tag falls back to the same default string used at start.
            String birthday = birthdayText.getTag() == null ? null : birthdayText
                    .getTag().toString();
            if (TextUtils.isEmpty(birthday)) {
                birthday = "1994-07-15";
            }
            new BirthdayPicker(getActivity()).setDate(birthday)
                    .setOnBirthdayPickedListener(new BirthdayPicker.OnBirthdayPickedListener() {
                        @Override
                        public void onBirthdayPicked(String birthday) {
                            // Goes through setBirthday so the tag and the display text stay in
                            // step.
                            setBirthday(birthday);
                        }
                    }).showAtBottom();
        }

    }

    /**
     * Splits the raw string on "-" and needs at least three parts; otherwise the display text
     * stays empty, which validate then reports as a missing birthday. For "de" the parts go to
     * birthday_format in reverse order, so a value split into Y, M, D is formatted as D, M, Y;
     * every other language passes Y, M, D.
     */
    private void setBirthday(String birthday) {
        String formatted = "";
        if (!TextUtils.isEmpty(birthday)) {
            String[] parts = birthday.split("-");
            if (parts != null && parts.length >= 3) {
                if(lang.equals("de")){
                	formatted = getString(R.string.birthday_format, parts[2], parts[1], parts[0]);
                }else{
                	formatted = getString(R.string.birthday_format, parts[0], parts[1], parts[2]);
                }
                
            }
        }
        // The raw input, or "" for null, is kept as the tag for getBirthday and for the next
        // picker.
        birthdayText.setTag(birthday == null ? "" : birthday);
        birthdayText.setText(formatted);
    }

    /**
     * Makes the male option full opacity and large, dims the female option to 0.2 alpha, and
     * overwrites any entered height and weight with 170 and 60.
     */
    public void selectMale() {
        gender = MALE;
        manImage.setImageResource(R.drawable.personalinformation_gender_icon_man_sel);
        manImage.setAlpha(1.0f);
        manText.setTextColor(manSelectedColor);
        manText.setTextSize(SELECTED_TEXT_SIZE);
        womanImage.setImageResource(R.drawable.personalinformation_gender_icon_woman_nor);
        womanImage.setAlpha(0.2f);
        womanText.setTextColor(defaultTextColor);
        womanText.setTextSize(NORMAL_TEXT_SIZE);
        heightText.setText(String.valueOf(170));
        weightText.setText(String.valueOf(60));
    }

    /**
     * Mirrors selectMale, using the female defaults of 160 and 50.
     */
    public void selectFemale() {
        gender = FEMALE;
        womanImage.setImageResource(R.drawable.personalinformation_gender_icon_woman_sele);
        womanImage.setAlpha(1.0f);
        womanText.setTextColor(womanSelectedColor);
        womanText.setTextSize(SELECTED_TEXT_SIZE);
        manImage.setImageResource(R.drawable.personalinformation_gender_icon_man_nor);
        manImage.setAlpha(0.2f);
        manText.setTextColor(defaultTextColor);
        manText.setTextSize(NORMAL_TEXT_SIZE);
        heightText.setText(String.valueOf(160));
        weightText.setText(String.valueOf(50));
    }

    /**
     * Checks only that each field's text is non-empty and toasts the first empty one. For the
     * birthday this is the formatted text, so a raw value that can't be split counts as missing.
     */
    public boolean validate() {
        boolean valid = false;
        if (TextUtils.isEmpty(heightText.getText())) {
            ToastHelper.showToastRes(R.string.height_invalid);
        } else if (TextUtils.isEmpty(weightText.getText())) {
            ToastHelper.showToastRes(R.string.weight_invalid);
        } else if (TextUtils.isEmpty(birthdayText.getText())) {
            ToastHelper.showToastRes(R.string.birthday_tip);
        } else {
            valid = true;
        }
        return valid;
    }

    public int getGender() {
        return gender;
    }

    /**
     * Call after validate; Integer.valueOf throws NumberFormatException on empty text.
     */
    public int getHeight() {
        return Integer.valueOf(heightText.getText().toString());
    }

    public int getWeight() {
        return Integer.valueOf(weightText.getText().toString());
    }

    /**
     * Returns the raw tag string, not the localized text shown on screen.
     */
    public String getBirthday() {
        return birthdayText.getTag().toString();
    }

}
