/*
 * Builds a themed confirm dialog from optional texts and click listeners. The chained setters only
 * store values, so they must be called before build(), which reads them once. build() creates the
 * Dialog, attaches the held layout and fills and shows only the text views whose text is
 * non-blank. It then wires the sure and cancel buttons to call their listener and dismiss, and
 * sizes the window to 80% of the display width and 50% of its height.
 */
package com.quarinor.link.ui.widgets;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.TextView;

import com.quarinor.link.R;

/**
 * 简单的DialogBuilder
 */

public class PhiDialogBuilder {

    /**
     * Root view that every text and button is looked up in by id; build() attaches this same
     * instance to the dialog it creates.
     */
    private View layout;

    private CharSequence title;
    private CharSequence titlename;
    private CharSequence message;
    private CharSequence desc;
    private CharSequence sureText;
    private Context context;
    private OnClickListener sureClickListener;
    private OnClickListener cancelClickListener;
    /**
     * Defaults to true, so the dialog can be dismissed with the back key unless
     * setCancelable(false) is called.
     */
    private boolean cancelable = true;
    private int themeResId;


    public PhiDialogBuilder(Context context, int themeResId, View layout) {
        this.context = context;
        this.themeResId = themeResId;
        this.layout = layout;
    }

    public PhiDialogBuilder(Context context) {
        // Delegates twice: first adds the default theme, then inflates the default layout.
        this(context, R.style.WidgetPhiDialog);
    }

    public PhiDialogBuilder(Context context, int themeResId) {
        // Inflated with a null parent, so the view gets its layout params only when build() adds
        // it with MATCH_PARENT width and WRAP_CONTENT height.
        this(context, themeResId, ((LayoutInflater)context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.widget_phidialog_layout, null));
    }

    /**
     * The Boolean is auto-unboxed here, so passing null throws a NullPointerException.
     */
    public PhiDialogBuilder setCancelable(Boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public PhiDialogBuilder title(CharSequence title) {
        this.title = title;
        return this;
    }

    public PhiDialogBuilder titlename(CharSequence titlename) {
        this.titlename = titlename;
        return this;
    }

    public PhiDialogBuilder message(CharSequence message) {
        this.message = message;
        return this;
    }
    public PhiDialogBuilder desc(CharSequence desc) {
        this.desc = desc;
        return this;
    }
    public PhiDialogBuilder sureText(CharSequence sureText) {
        this.sureText = sureText;
        return this;
    }

    public PhiDialogBuilder setSureOnClickListener(OnClickListener listener) {
        this.sureClickListener = listener;
        return this;
    }

    public PhiDialogBuilder setCancelOnClickListener(OnClickListener listener) {
        this.cancelClickListener = listener;
        return this;
    }

    public Dialog build() {
        final Dialog dialog = new Dialog(context, themeResId);
        dialog.setCancelable(cancelable);
        dialog.addContentView(layout, new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // setText leaves a view untouched when its text is null or blank, so that view keeps
        // whatever visibility and text the layout gives it.
        setText(title, R.id.title);

        setText(titlename, R.id.titlename);
        setText(message, R.id.message);
        setText(desc, R.id.desc);
        setText(sureText, R.id.sure);
        // When there is no usable title, the message text is set to 16dip.
        if (!isValid(title)) {
            TextView message = (TextView)layout.findViewById(R.id.message);
            message.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        }

        final TextView textView = (TextView)layout.findViewById(R.id.message);
        ViewTreeObserver vto = textView.getViewTreeObserver();
        // Runs before each draw and stays registered; once the message fits on one line it is
        // centred, and returning true lets the draw go ahead.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (textView.getLineCount() == 1) {
                    textView.setGravity(Gravity.CENTER);
                }
                return true;
            }
        });
        // Without a sure listener the button gets no handler here, so tapping it does not dismiss
        // the dialog.
        if (sureClickListener != null) {
            layout.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The caller's listener runs first, then the dialog is dismissed.
                    sureClickListener.onClick(v);
                    dialog.dismiss();
                }
            });
        }

        if (cancelClickListener != null) {
            // The cancel button is made visible only when a cancel listener is supplied.
            layout.findViewById(R.id.cancel).setVisibility(View.VISIBLE);
            layout.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    cancelClickListener.onClick(v);
                    dialog.dismiss();
                }
            });
        }
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // On a 1080x1920 px display this gives a window of 864 x 960 px; the casts truncate any
        // fraction.
        params.width = (int)(context.getResources().getDisplayMetrics().widthPixels * 0.8);
        params.height = (int)(context.getResources().getDisplayMetrics().heightPixels * 0.5);
        dialog.getWindow().setAttributes(params);
        return dialog;
    }

    private void setText(CharSequence text, int id) {
        if (isValid(text)) {
            TextView textView = (TextView)layout.findViewById(id);
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Whitespace-only text counts as missing: "  " trims to "" and returns false, the same as
     * null.
     */
    private boolean isValid(CharSequence ch) {
        if (ch == null || "".equals(ch.toString().trim())) {
            return false;
        } else {
            return true;
        }
    }
}
