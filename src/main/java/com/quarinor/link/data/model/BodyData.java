/*
 * Describes one body measurement for display: its type string, name, unit, description, chart
 * entries and whether the user may edit it. Static helpers convert a stored value into the shown
 * one and back, and check user input against a fixed range for the type. Every type string given
 * to these helpers must equal a TYPE constant name exactly. TYPE.valueOf throws
 * IllegalArgumentException on any other string and NullPointerException on null.
 */
package com.quarinor.link.data.model;

import com.github.mikephil.charting.data.Entry;
import com.quarinor.link.R;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.ToastHelper;

import java.util.List;

public class BodyData {

    public enum TYPE {
        weight, height, bmi, waist, bust, hip
    }

    public interface Callback<T> {
        void onSuccess(T data);

        void onFailure(String errCode);
    }

    /**
     * Kept as a plain string; only a value that is one of the TYPE names can be passed on to the
     * static helpers.
     */
    private String type;

    private String name;

    private String unit;

    private String description;

    /**
     * The data displayed in the chart
     */
    private List<Entry> data;

    private boolean isEditable;

    public BodyData() {
    }

    public BodyData(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<Entry> getData() {
        return data;
    }

    public void setData(List<Entry> data) {
        this.data = data;
    }

    public boolean isEditable() {
        return isEditable;
    }

    public void setEditable(boolean editable) {
        isEditable = editable;
    }

    public void loadMore(Callback callback) {

    }

    public void updateValue(float value, Callback<Entry> callback) {

    }

    /**
     * Weight is divided by 1000, so a stored 65500 shows as 65.5. bmi is sent through
     * AppUtils.formatDecimal and parsed back into a float. Every other type comes back unchanged.
     */
    public static float getShowingValue(String type, float value) {
        if (TYPE.valueOf(type) == TYPE.weight) {
            value = value / 1000;
        } else if (TYPE.valueOf(type) == TYPE.bmi) {
            value = Float.valueOf(AppUtils.formatDecimal(value));
        }
        return value;
    }

    /**
     * Reverses the weight step of getShowingValue: it multiplies by 1000 and truncates toward
     * zero, so 65.5 becomes 65500 and 65.5004 also becomes 65500. Other types pass through
     * unchanged.
     */
    public static float getTransferValue(String type, float value) {
        if (TYPE.valueOf(type) == TYPE.weight) {
            value = (int) (value * 1000);
        }
        return value;
    }

    /**
     * Both bounds are inclusive, so a weight of 150 passes while 150.1 shows the weight_invalid
     * toast and returns false. bmi has no case of its own and always returns true.
     */
    public static boolean checkInputValueIsValidate(String type, float inputNumber) {
        switch (TYPE.valueOf(type)) {
            case weight:
                if (inputNumber < 3 || inputNumber > 150) {
                    ToastHelper.showToastRes(R.string.weight_invalid);
                    return false;
                }
                break;
            case height:
                if (inputNumber < 30 || inputNumber > 240) {
                    ToastHelper.showToastRes(R.string.height_invalid);
                    return false;
                }
                break;
            case hip:
                if (inputNumber < 50 || inputNumber > 140) {
                    ToastHelper.showToastRes(R.string.hip_invalid);
                    return false;
                }
                break;
            case waist:
                if (inputNumber < 40 || inputNumber > 120) {
                    ToastHelper.showToastRes(R.string.waist_invalid);
                    return false;
                }
                break;
            case bust:
                if (inputNumber < 50 || inputNumber > 150) {
                    ToastHelper.showToastRes(R.string.bust_invalid);
                    return false;
                }
                break;
            default:
                break;
        }
        return true;
    }
}
