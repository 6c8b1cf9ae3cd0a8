/*
 * Shows messages through one shared MessageToast stored in a static field. It is created on the
 * first call with PhiLinkApp's application context and reused afterwards, so a new message
 * replaces the previous text instead of stacking a second toast.
 */
package com.quarinor.link.util;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

import com.quarinor.link.PhiLinkApp;
import com.quarinor.widgets.MessageToast;

public class ToastHelper {
    
    private static MessageToast toast = null;
    
    /**
     * duration only takes effect when the shared toast is first created; later calls keep that
     * first duration.
     */
    public static void showToast(Context context, String s, int duration) {
        if (toast == null) {
            toast = MessageToast.makeText(PhiLinkApp.getContext(), s, duration);
        } else {
            toast.setText(s);
        }
        toast.show();
    }
    
    /**
     * getString and getText throw Resources.NotFoundException for an unknown id, before anything
     * is shown.
     */
    public static void showToastRes(int strRes) throws Resources.NotFoundException {
        if (toast == null) {
            toast = MessageToast.makeText(PhiLinkApp.getContext(), PhiLinkApp.getContext().getResources()
                    .getString(strRes), Toast.LENGTH_SHORT);
        } else {
            toast.setText(PhiLinkApp.getContext().getResources().getText(strRes));
        }
        toast.show();
    }
    
    public static void showToastText(@android.support.annotation.NonNull String text) {
        if (toast == null) {
            toast = MessageToast.makeText(PhiLinkApp.getContext(), text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        toast.show();
    }
}
