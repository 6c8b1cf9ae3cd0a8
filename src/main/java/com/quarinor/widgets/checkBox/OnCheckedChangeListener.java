package com.quarinor.widgets.checkBox;

/**
 * Told by PhiCheckBox each time its checked state is set.
 */
public interface OnCheckedChangeListener {
    void onCheckedChanged(boolean checked, PhiCheckBox checkBox);
}
