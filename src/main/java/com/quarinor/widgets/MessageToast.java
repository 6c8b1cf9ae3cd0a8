package com.quarinor.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A toast showing one message in white on a dark rounded panel; its text can be changed and the
 * toast shown again.
 */
public class MessageToast {
    private final Toast mToast;
    private final TextView mMessageView;

    private MessageToast(Context context, CharSequence text, int duration) {
        float density = context.getResources().getDisplayMetrics().density;
        mMessageView = new TextView(context);
        mMessageView.setTextColor(Color.WHITE);
        mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mMessageView.setGravity(Gravity.CENTER);
        int padding = Math.round(12 * density);
        mMessageView.setPadding(padding, padding / 2, padding, padding / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(16 * density);
        mMessageView.setBackground(background);
        mMessageView.setText(text);
        mToast = new Toast(context);
        mToast.setView(mMessageView);
        mToast.setDuration(duration);
    }

    /**
     * duration is Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
     */
    public static MessageToast makeText(Context context, CharSequence text, int duration) {
        return new MessageToast(context, text, duration);
    }

    public void setText(CharSequence text) {
        mMessageView.setText(text);
    }

    public void show() {
        mToast.show();
    }
}
