/*
 * Attached to an EditText, it rewrites the text inside onTextChanged and moves the cursor to the
 * end whenever the rewrite differs; the before and after callbacks do nothing.
 */
package com.quarinor.link.data.model;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Strips leading zeros and keeps at most two digits after the decimal point.
 */
public class DecimalTextWatcher implements TextWatcher {

    private EditText mEditView;

    public DecimalTextWatcher(EditText editText) {
        this.mEditView = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (mEditView != null) {
            String sequence = s.toString();
            // Strips every leading zero, so "007.456" becomes "7.456" and a lone "0" becomes
            // empty.
            String replaceResult = sequence.replaceAll("^0*", "");
            if (replaceResult.contains(".")) {
                // Position just past the second decimal digit: for "7.456" it is 1 + 3 = 4, which
                // cuts the text to "7.45".
                int index = replaceResult.indexOf(".") + 3;
                if (replaceResult.length() > index) {
                    replaceResult = replaceResult.substring(0, index);
                }
                // A leading point left after stripping, as from "00.5", gets one zero back in
                // front, giving "0.5".
                if (replaceResult.indexOf(".") == 0) {
                    replaceResult = "0".concat(replaceResult);
                }
            }
            // setText fires onTextChanged again. The second pass sees text that already matches
            // its rewrite and stops here, so the watcher does not loop.
            if (!sequence.equals(replaceResult)) {
                mEditView.setText(replaceResult);
                mEditView.setSelection(replaceResult.length());
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
