/*
 * Declares the operations a wheel-style picker offers for reading and changing its selected and
 * current positions, the look of its item text and optional indicator, cyclic scrolling, its item
 * list, a hint text and two listener callbacks. The listener types are nested in PhiWheelPicker,
 * so implementers depend on that class.
 */
package com.quarinor.widgets.birthday.wheel;

import android.graphics.Typeface;

import java.util.List;

public interface WheelPickerControls {
    int getSelectedItemPosition();

    int getCurrentItemPosition();

    String getMaximumWidthText();

    int getMaximumWidthTextPosition();

    int getSelectedItemTextColor();

    int getItemTextColor();

    int getItemTextSize();

    Typeface getTypeface();

    int getItemSpace();

    /**
     * Alpha is given as a float, and the interface sets no range for it.
     */
    float getFarthestItemAlpha();

    /**
     * A raw List, so the interface fixes no element type for the items.
     */
    List getData();

    boolean isSameWidth();

    boolean isIndicator();

    int getIndicatorSize();

    int getIndicatorColor();

    boolean isCyclic();

    int getItemAlign();

    void setSelectedItemPosition(int position);

    void setSameWidth(boolean sameWidth);

    void setMaximumWidthText(String text);

    void setMaximumWidthTextPosition(int position);

    void setSelectedItemTextColor(int color);

    void setItemTextColor(int color);

    void setItemTextSize(int size);

    void setTypeface(Typeface font);

    void setIndicator(boolean indicator);

    void setIndicatorColor(int indicatorColor);

    void setIndicatorSize(int indicatorSize);

    void setCyclic(boolean cyclic);

    void setItemAlign(int align);

    void setItemSpace(int space);

    void setFarthestItemAlpha(float farthestItemAlpha);

    void setData(List data);

    void setOnItemSelectedListener(PhiWheelPicker.OnItemSelectedListener listener);

    void setOnWheelChangeListener(PhiWheelPicker.OnWheelChangeListener listener);

    void setTextHint(String hint);
}
