/*
 * An EditText that keeps digit input in a 3-4-4 grouping with spaces, such as 123 4567 8901. After
 * each change the watcher checks the text against mPattern and rebuilds the spacing in place only
 * when it doesn't fit. It detaches itself during the rebuild so its own edits don't call it again.
 * onSelectionChanged keeps the caret from resting just after a separator, and getResult returns
 * the text without spaces.
 */
package com.quarinor.link.ui.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.quarinor.link.R;

import java.util.regex.Pattern;

/**
 * 3-4-4以空格的形式分隔EditText组件。
 */

public class PhoneEditText extends AppCompatEditText {

    private static final String TAG = "PhoneEditText";
    /**
     * 11 digits plus two spaces.
     */
    private static final int MAX_LENGTH = 13;
    /**
     * Accepts each well-formed prefix: up to 3 digits, 3 digits, a space and 1–4 digits, or 3,
     * space, 4, space, 1–4; a trailing or misplaced space fails it.
     */
    private Pattern mPattern =
            Pattern.compile("^\\d{0,3}$|^\\d{3}\\s\\d{1,4}$|^\\d{3}\\s\\d{4}\\s\\d{1,4}$");
    private DivisionTextWatcher mWatcher;

    public PhoneEditText(Context context) {
        this(context, null);
    }

    public PhoneEditText(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.editTextStyle);
    }

    public PhoneEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mWatcher = new DivisionTextWatcher();
        addTextChangedListener(mWatcher);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (selStart == selEnd) {
            // A caret at 4 or 9 sits just after a space, so it is moved to 3 or 8, before it; that
            // move fires this method again with an index that doesn't match, so it doesn't repeat.
            if (atDivisionPlusIndex(selStart)) {
                setSelection(selStart - 1);
            }
        }
    }

    /**
     * get user input
     *
     * @return user input string
     */
    public String getResult() {
        // Strips all spaces: 123 4567 8901 gives 12345678901.
        return getText().toString().replace(" ", "");
    }

    private boolean atDivisionIndex(int index) {
        // 3 and 8 are where the spaces sit in 123 4567 8901; 4 and 9 are just after them.
        return index == 3 || index == 8;
    }

    private boolean notAtDivisionIndex(int index) {
        return index != 3 && index != 8;
    }

    private boolean atDivisionPlusIndex(int index) {
        return index == 4 || index == 9;
    }

    private class DivisionTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            int length = s.length();
            if (length > 0 && !mPattern.matcher(s).matches()) {
                removeTextChangedListener(mWatcher);
                // Each deletion does i-- and length-- so the character that shifts into slot i is
                // checked next; each insertion does i++ to skip the new space. Typing 1234 inserts
                // a space at 3, giving 123 4.
                for (int i = 0; i < length; i++) {
                    char currentChar = s.charAt(i);
                    if (currentChar == ' ' && i == length - 1) {
                        s.delete(i, i + 1);
                        i--;
                        length--;
                    } else if (currentChar == ' ' && notAtDivisionIndex(i)) {
                        s.delete(i, i + 1);
                        i--;
                        length--;
                    } else if (currentChar != ' ' && atDivisionIndex(i)) {
                        // At 13 characters an insert would overflow, so safeDelete drops one
                        // first: 0123 4567 890 becomes 012 34567 890, then 012 3456 7890, and the
                        // length stays 13.
                        if (length == MAX_LENGTH) {
                            safeDelete(s, i);
                            s.insert(i, " ");
                        } else {
                            s.insert(i, " ");
                            length++;
                        }
                        i++;
                    }
                }
                addTextChangedListener(mWatcher);
            }
        }

        /**
         * Removes the first space at or after i, or the last character if there is none, so the
         * caller's insert keeps the length unchanged.
         */
        private void safeDelete(Editable s, int i) {
            int length = s.length();
            boolean isDeleted = false;
            for (int j = i; j < length; j++) {
                if (s.charAt(j) == ' ') {
                    s.delete(j, j + 1);
                    isDeleted = true;
                    break;
                }
            }
            if (!isDeleted) {
                s.delete(length - 1, length);
            }
        }
    }

}
