/*
 * Builds and shows alert dialogs whose title, message, buttons, list and custom view are laid out
 * by a PhiAlertController rather than by AlertDialog's own layout. The nested builder writes every
 * setting into one AlertParams object. buildDialog then picks a dialog constructor, applies those
 * params to the dialog's mAlert controller and copies the cancel, dismiss and key settings onto
 * the dialog. On the first show, onCreate has the controller install its views and then sets the
 * window's animation style and size. Key events reach the controller before the framework.
 */
package com.quarinor.widgets.alertdialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.quarinor.widgets.R;

public class PhiAlertDialog extends AlertDialog implements DialogInterface {
    /**
     * Chooses the window animation style in init: true picks the style without an exit animation.
     * Only the four-argument constructor sets it, so every other way of constructing the dialog
     * keeps the animated style.
     */
    private boolean mIswithoutExitAnimation = false;

    /**
     * Collects settings in alertParams instead of the superclass's own parameters. Nothing reaches
     * a dialog until buildDialog runs, and each setter overwrites whatever an earlier call stored
     * in the same fields.
     */
    public static class PhiAlertDialogBuilder extends AlertDialog.Builder {
        /**
         * The one store for every setting, created with the builder's context. buildDialog applies
         * it to the new dialog's controller and reads the cancel, dismiss and key settings from
         * it.
         */
        private final PhiAlertController.AlertParams alertParams;
        /**
         * The dialog most recently made by buildDialog or showDialog; cancel() acts on it, and it
         * stays null until one of those has run.
         */
        private PhiAlertDialog dialog;
        /**
         * Together with parentGroup, this only decides which dialog constructor buildDialog calls:
         * both null selects the one-argument form.
         */
        private Activity activity;
        private ViewGroup parentGroup;
        /**
         * Set only by the four-argument constructor. It selects the dialog constructor that stores
         * the no-exit-animation flag, but only when activity or parentGroup is non-null.
         */
        private boolean withoutExitAnimation = false;


        public PhiAlertDialogBuilder(Context context) {
            super(context);

            alertParams = new PhiAlertController.AlertParams(context);
        }


        /**
         * Leaves withoutExitAnimation false, so a dialog built from this builder uses the animated
         * exit style.
         */
        public PhiAlertDialogBuilder(Context context, Activity activity,
                                     ViewGroup parentGroup) {
            super(context);
            alertParams = new PhiAlertController.AlertParams(context);
            this.activity = activity;
            this.parentGroup = parentGroup;
        }

        public PhiAlertDialogBuilder(Context context, Activity activity,
                                     ViewGroup parentGroup, boolean withoutExitAnimation) {
            super(context);
            alertParams = new PhiAlertController.AlertParams(context);
            this.activity = activity;
            this.parentGroup = parentGroup;
            this.withoutExitAnimation = withoutExitAnimation;
        }

        /**
         * The resource is resolved to text when this setter is called, not when the dialog is
         * built.
         */
        public PhiAlertDialogBuilder setTitleRes(int titleId) {
            alertParams.title = alertParams.mContext.getText(titleId);
            return this;
        }

        public PhiAlertDialogBuilder setTitleText(CharSequence title) {
            alertParams.title = title;
            return this;
        }

        public PhiAlertDialogBuilder setCustomTitleView(View customTitleView) {
            alertParams.customTitleView = customTitleView;
            return this;
        }

        public PhiAlertDialogBuilder setMessageRes(int messageId) {
            alertParams.message = alertParams.mContext.getText(messageId);
            return this;
        }

        public PhiAlertDialogBuilder setMessageText(CharSequence message) {
            alertParams.message = message;
            return this;
        }

        public PhiAlertDialogBuilder setIconRes(int iconId) {
            alertParams.iconId = iconId;
            return this;
        }

        public PhiAlertDialogBuilder setIconDrawable(Drawable mIcon) {
            alertParams.mIcon = mIcon;
            return this;
        }

        /**
         * Text and listener are stored as a pair, so a later positive-button call replaces both,
         * even when its listener is null.
         */
        public PhiAlertDialogBuilder setPositiveButtonRes(int textId, OnClickListener listener) {
            alertParams.positiveButtonText = alertParams.mContext.getText(textId);
            alertParams.positiveButtonListener = listener;
            return this;
        }

        public PhiAlertDialogBuilder setPositiveButtonText(CharSequence text, OnClickListener listener) {
            alertParams.positiveButtonText = text;
            alertParams.positiveButtonListener = listener;
            return this;
        }

        public PhiAlertDialogBuilder setNegativeButtonRes(int textId, OnClickListener listener) {
            alertParams.negativeButtonText = alertParams.mContext.getText(textId);
            alertParams.negativeButtonListener = listener;
            return this;
        }

        public PhiAlertDialogBuilder setNegativeButtonText(CharSequence text, OnClickListener listener) {
            alertParams.negativeButtonText = text;
            alertParams.negativeButtonListener = listener;
            return this;
        }

        public PhiAlertDialogBuilder setNeutralButtonRes(int textId, OnClickListener listener) {
            alertParams.neutralButtonText = alertParams.mContext.getText(textId);
            alertParams.neutralButtonListener = listener;
            return this;
        }

        public PhiAlertDialogBuilder setNeutralButtonText(CharSequence text, OnClickListener listener) {
            alertParams.neutralButtonText = text;
            alertParams.neutralButtonListener = listener;
            return this;
        }

        /**
         * buildDialog applies this through dialog.setCancelable after the dialog is constructed,
         * so it takes precedence over the cancelable state set by the constructors.
         */
        public PhiAlertDialogBuilder setCancelableValue(boolean mCancelable) {
            alertParams.mCancelable = mCancelable;
            return this;
        }

        public PhiAlertDialogBuilder setOnCancelCallback(OnCancelListener onCancelListener) {
            alertParams.onCancelListener = onCancelListener;
            return this;
        }

        public PhiAlertDialogBuilder setOnDismissCallback(OnDismissListener onDismissListener) {
            alertParams.onDismissListener = onDismissListener;
            return this;
        }

        /**
         * Passed to the dialog only when non-null, unlike the cancel and dismiss listeners.
         */
        public PhiAlertDialogBuilder setOnKeyCallback(OnKeyListener onKeyListener) {
            alertParams.onKeyListener = onKeyListener;
            return this;
        }

        /**
         * The items, adapter, cursor and single-choice setters all write the same itemsListener,
         * so the listener from the last such call is the one kept.
         */
        public PhiAlertDialogBuilder setItemsRes(int itemsId, OnClickListener listener) {
            alertParams.items = alertParams.mContext.getResources().getTextArray(itemsId);
            alertParams.itemsListener = listener;
            return this;
        }

        public PhiAlertDialogBuilder setItemsArray(CharSequence[] items, OnClickListener listener) {
            alertParams.items = items;
            alertParams.itemsListener = listener;
            return this;
        }

        public PhiAlertDialogBuilder setAdapterItems(ListAdapter adapter, OnClickListener listener) {
            alertParams.adapter = adapter;
            alertParams.itemsListener = listener;
            return this;
        }

        public PhiAlertDialogBuilder setCursorItems(Cursor cursor, OnClickListener listener,
                                                    String labelColumn) {
            alertParams.cursor = cursor;
            alertParams.labelColumn = labelColumn;
            alertParams.itemsListener = listener;
            return this;
        }

        /**
         * This builder only ever sets isMultiChoice to true; no setter clears it once set.
         */
        public PhiAlertDialogBuilder setMultiChoiceItemsRes(int itemsId, boolean[] checkedItems,
                                                            OnMultiChoiceClickListener listener) {
            alertParams.items = alertParams.mContext.getResources().getTextArray(itemsId);
            alertParams.multiChoiceListener = listener;
            alertParams.checkedItems = checkedItems;
            alertParams.isMultiChoice = true;
            return this;
        }

        public PhiAlertDialogBuilder setMultiChoiceItemsArray(CharSequence[] items, boolean[] checkedItems,
                                                              OnMultiChoiceClickListener listener) {
            alertParams.items = items;
            alertParams.multiChoiceListener = listener;
            alertParams.checkedItems = checkedItems;
            alertParams.isMultiChoice = true;
            return this;
        }

        public PhiAlertDialogBuilder setMultiChoiceCursor(Cursor cursor, String isCheckedColumn,
                                                          String labelColumn, OnMultiChoiceClickListener listener) {
            alertParams.cursor = cursor;
            alertParams.multiChoiceListener = listener;
            alertParams.isCheckedColumn = isCheckedColumn;
            alertParams.labelColumn = labelColumn;
            alertParams.isMultiChoice = true;
            return this;
        }

        /**
         * checkedItem is the index of the row shown as selected at first, and it is stored exactly
         * as given.
         */
        public PhiAlertDialogBuilder setSingleChoiceItemsRes(int itemsId, int checkedItem,
                                                             OnClickListener listener) {
            alertParams.items = alertParams.mContext.getResources().getTextArray(itemsId);
            alertParams.itemsListener = listener;
            alertParams.checkedItem = checkedItem;
            alertParams.isSingleChoice = true;
            return this;
        }

        public PhiAlertDialogBuilder setSingleChoiceCursor(Cursor cursor, int checkedItem,
                                                           String labelColumn, OnClickListener listener) {
            alertParams.cursor = cursor;
            alertParams.itemsListener = listener;
            alertParams.checkedItem = checkedItem;
            alertParams.labelColumn = labelColumn;
            alertParams.isSingleChoice = true;
            return this;
        }

        public PhiAlertDialogBuilder setSingleChoiceArray(CharSequence[] items, int checkedItem,
                                                          OnClickListener listener) {
            alertParams.items = items;
            alertParams.itemsListener = listener;
            alertParams.checkedItem = checkedItem;
            alertParams.isSingleChoice = true;
            return this;
        }

        public PhiAlertDialogBuilder setSingleChoiceAdapter(ListAdapter adapter, int checkedItem,
                                                            OnClickListener listener) {
            alertParams.adapter = adapter;
            alertParams.itemsListener = listener;
            alertParams.checkedItem = checkedItem;
            alertParams.isSingleChoice = true;
            return this;
        }

        public PhiAlertDialogBuilder setOnItemSelectedCallback(AdapterView.OnItemSelectedListener onItemSelectedListener) {
            alertParams.onItemSelectedListener = onItemSelectedListener;
            return this;
        }

        /**
         * Clears viewSpacingSpecified, which setViewWithPadding sets. Spacing values stored by an
         * earlier call stay in the params but are marked as not specified.
         */
        public PhiAlertDialogBuilder setViewContent(View mView) {
            alertParams.mView = mView;
            alertParams.viewSpacingSpecified = false;
            return this;
        }

        public PhiAlertDialogBuilder setViewWithPadding(View mView, int viewSpacingLeft, int viewSpacingTop,
                                                        int viewSpacingRight, int viewSpacingBottom) {
            alertParams.mView = mView;
            alertParams.viewSpacingSpecified = true;
            alertParams.viewSpacingLeft = viewSpacingLeft;
            alertParams.viewSpacingTop = viewSpacingTop;
            alertParams.viewSpacingRight = viewSpacingRight;
            alertParams.viewSpacingBottom = viewSpacingBottom;
            return this;
        }

        public PhiAlertDialogBuilder setInverseBackground(boolean inverseBackground) {
            alertParams.inverseBackground = inverseBackground;
            return this;
        }

        public PhiAlertDialogBuilder setOptionFlag(boolean optionFlag) {
            alertParams.optionFlag = optionFlag;
            return this;
        }

        /**
         * Example: a builder made with the one-argument constructor has activity and parentGroup
         * null, so it gets the one-argument dialog and the animated exit style. A builder given a
         * non-null activity and withoutExitAnimation true gets the four-argument dialog and the
         * no-exit style. Each call creates a new dialog and replaces the dialog field.
         */
        public PhiAlertDialog buildDialog() {
            if (activity == null && parentGroup == null) {
                dialog = new PhiAlertDialog(
                        alertParams.mContext);
            } else {
                if (withoutExitAnimation) {
                    dialog = new PhiAlertDialog(
                            alertParams.mContext, activity, parentGroup, withoutExitAnimation);
                } else {
                    dialog = new PhiAlertDialog(
                            alertParams.mContext, activity, parentGroup);
                }
            }

            // The parameters reach the controller before any show, so mAlert holds them by the
            // time onCreate runs installContent. setCancelable runs after construction, so a false
            // value here also stops the cancel-on-touch-outside that these constructors turn on.
            alertParams.apply(dialog.mAlert);
            dialog.setCancelable(alertParams.mCancelable);
            // The cancel and dismiss listeners are set even when null, which replaces any listener
            // the dialog already had. The key listener below is set only when one was given.
            dialog.setOnCancelListener(alertParams.onCancelListener);
            dialog.setOnDismissListener(alertParams.onDismissListener);
            if (alertParams.onKeyListener != null) {
                dialog.setOnKeyListener(alertParams.onKeyListener);
            }

            return dialog;
        }

        /**
         * Builds a fresh dialog on every call and shows it. The first show triggers onCreate,
         * which installs the controller's content.
         */
        public PhiAlertDialog showDialog() {
            dialog = buildDialog();
            dialog.show();
            return dialog;
        }

        /**
         * buildDialog or showDialog must have run first, because this cancels the last dialog they
         * stored.
         */
        public void cancel() {
            dialog.cancel();
        }

        /**
         * Returns a PhiAlertDialog with the params applied, so code written against
         * AlertDialog.Builder.create gets this dialog type.
         */
        @Override
        public AlertDialog create() {
            return buildDialog();
        }

        /**
         * This override and every Builder override below forward to the matching builder setter.
         * Calls made through an AlertDialog.Builder reference therefore fill alertParams, the only
         * parameters buildDialog reads, instead of the superclass's own parameters.
         */
        @Override
        public AlertDialog.Builder setAdapter(ListAdapter adapter, OnClickListener listener) {
            return setAdapterItems(adapter, listener);
        }

        @Override
        public AlertDialog.Builder setCancelable(boolean cancelable) {
            return setCancelableValue(cancelable);
        }

        @Override
        public AlertDialog.Builder setCursor(Cursor cursor, OnClickListener listener,
                                             String labelColumn) {
            return setCursorItems(cursor, listener, labelColumn);
        }

        @Override
        public AlertDialog.Builder setCustomTitle(View customTitleView) {
            return setCustomTitleView(customTitleView);
        }

        @Override
        public AlertDialog.Builder setIcon(int iconId) {
            return setIconRes(iconId);
        }

        @Override
        public AlertDialog.Builder setIcon(Drawable icon) {
            return setIconDrawable(icon);
        }

        @Override
        public AlertDialog.Builder setInverseBackgroundForced(boolean useInverseBackground) {
            return setInverseBackground(useInverseBackground);
        }

        @Override
        public AlertDialog.Builder setItems(int itemsId, OnClickListener listener) {
            return setItemsRes(itemsId, listener);
        }

        @Override
        public AlertDialog.Builder setItems(CharSequence[] items, OnClickListener listener) {
            return setItemsArray(items, listener);
        }

        @Override
        public AlertDialog.Builder setMessage(int messageId) {
            return setMessageRes(messageId);
        }

        @Override
        public AlertDialog.Builder setMessage(CharSequence message) {
            return setMessageText(message);
        }

        @Override
        public AlertDialog.Builder setMultiChoiceItems(int itemsId, boolean[] checkedItems,
                                                       OnMultiChoiceClickListener listener) {
            return setMultiChoiceItemsRes(itemsId, checkedItems, listener);
        }

        @Override
        public AlertDialog.Builder setMultiChoiceItems(Cursor cursor, String isCheckedColumn,
                                                       String labelColumn, OnMultiChoiceClickListener listener) {
            return setMultiChoiceCursor(cursor, isCheckedColumn, labelColumn, listener);
        }

        @Override
        public AlertDialog.Builder setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems,
                                                       OnMultiChoiceClickListener listener) {
            return setMultiChoiceItemsArray(items, checkedItems, listener);
        }

        @Override
        public AlertDialog.Builder setNegativeButton(int textId, OnClickListener listener) {
            return setNegativeButtonRes(textId, listener);
        }

        @Override
        public AlertDialog.Builder setNegativeButton(CharSequence text, OnClickListener listener) {
            return setNegativeButtonText(text, listener);
        }

        @Override
        public AlertDialog.Builder setNeutralButton(int textId, OnClickListener listener) {
            return setNeutralButtonRes(textId, listener);
        }

        @Override
        public AlertDialog.Builder setNeutralButton(CharSequence text, OnClickListener listener) {
            return setNeutralButtonText(text, listener);
        }

        @Override
        public AlertDialog.Builder setOnCancelListener(OnCancelListener onCancelListener) {
            return setOnCancelCallback(onCancelListener);
        }

        @Override
        public AlertDialog.Builder setOnDismissListener(OnDismissListener onDismissListener) {
            return setOnDismissCallback(onDismissListener);
        }

        @Override
        public AlertDialog.Builder setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
            return setOnItemSelectedCallback(listener);
        }

        @Override
        public AlertDialog.Builder setOnKeyListener(OnKeyListener onKeyListener) {
            return setOnKeyCallback(onKeyListener);
        }

        @Override
        public AlertDialog.Builder setPositiveButton(int textId, OnClickListener listener) {
            return setPositiveButtonRes(textId, listener);
        }

        @Override
        public AlertDialog.Builder setPositiveButton(CharSequence text, OnClickListener listener) {
            return setPositiveButtonText(text, listener);
        }

        @Override
        public AlertDialog.Builder setSingleChoiceItems(int itemsId, int checkedItem,
                                                        OnClickListener listener) {
            return setSingleChoiceItemsRes(itemsId, checkedItem, listener);
        }

        @Override
        public AlertDialog.Builder setSingleChoiceItems(Cursor cursor, int checkedItem,
                                                        String labelColumn, OnClickListener listener) {
            return setSingleChoiceCursor(cursor, checkedItem, labelColumn, listener);
        }

        @Override
        public AlertDialog.Builder setSingleChoiceItems(ListAdapter adapter, int checkedItem,
                                                        OnClickListener listener) {
            return setSingleChoiceAdapter(adapter, checkedItem, listener);
        }

        @Override
        public AlertDialog.Builder setSingleChoiceItems(CharSequence[] items, int checkedItem,
                                                        OnClickListener listener) {
            return setSingleChoiceArray(items, checkedItem, listener);
        }

        @Override
        public AlertDialog.Builder setTitle(int titleId) {
            return setTitleRes(titleId);
        }

        @Override
        public AlertDialog.Builder setTitle(CharSequence title) {
            return setTitleText(title);
        }

        @Override
        public AlertDialog.Builder setView(View view) {
            return setViewContent(view);
        }

        /**
         * Goes through showDialog, so each call builds and shows a new dialog rather than reusing
         * the last one.
         */
        @Override
        public AlertDialog show() {
            return showDialog();
        }
    }

    /**
     * The controller that owns the dialog's content views, buttons and list. buildDialog applies
     * the builder's params straight into it, and most content setters on this dialog forward to
     * it.
     */
    public PhiAlertController mAlert;

    /**
     * Each constructor enables cancel-on-touch-outside (the cancelable form only when cancelable)
     * before creating the controller for this dialog's window. Only the four-argument form sets
     * mIswithoutExitAnimation.
     */
    protected PhiAlertDialog(Context context) {
        super(context, R.style.fxlib_phialertdialog_theme_alert);
        setCanceledOnTouchOutside(true);
        mAlert = new PhiAlertController(context, this, getWindow());
    }

    /**
     * Uses the caller's theme instead of the library alert theme.
     */
    protected PhiAlertDialog( Context context, int themeResId) {
        super(context, themeResId);
        setCanceledOnTouchOutside(true);
        mAlert = new PhiAlertController(context, this, getWindow());
    }

    protected PhiAlertDialog(Context context, Activity activity,
                             ViewGroup parentGroup) {
        super(context, R.style.fxlib_phialertdialog_theme_alert);
        setCanceledOnTouchOutside(true);
        mAlert = new PhiAlertController(context, this, getWindow());
    }

    protected PhiAlertDialog(Context context, Activity activity, ViewGroup parentGroup
            , boolean withoutExitAnimation) {
        super(context, R.style.fxlib_phialertdialog_theme_alert);
        setCanceledOnTouchOutside(true);
        mAlert = new PhiAlertController(context, this, getWindow());
        mIswithoutExitAnimation = withoutExitAnimation;
    }

    /**
     * The only constructor that ties cancel-on-touch-outside to cancelable and takes a cancel
     * listener. It uses the theme chosen by AlertDialog(Context), not the library alert theme.
     */
    protected PhiAlertDialog(Context context, boolean cancelable,
                             OnCancelListener cancelListener) {
        super(context);
        setCancelable(cancelable);
        setOnCancelListener(cancelListener);
        setCanceledOnTouchOutside(cancelable);
        mAlert = new PhiAlertController(context, this, getWindow());
    }

    /**
     * Called from onCreate after installContent. It sets fields on the LayoutParams returned by
     * getAttributes: the animation style follows mIswithoutExitAnimation, and width and height
     * wrap the content.
     */
    private void init(Context context) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        if (mIswithoutExitAnimation) {
            lp.windowAnimations = R.style.fxlib_phialertdialog_insert_style_without_exit_animation;
        } else {
            lp.windowAnimations = R.style.fxlib_phialertdialog_insert_style_animation;
        }
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Dims the content behind the window to 0.4 on the 0-to-1 scale. This runs after super.show,
     * so the window is already showing and onCreate has run on the first show. setAttributes then
     * hands the changed value back to the window.
     */
    @Override
    public void show() {
        super.show();

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0.4f;
        getWindow().setAttributes(lp);
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The answer comes from mAlert, the controller that built the content, not from AlertDialog's
     * own layout.
     */
    @Override
    public Button getButton(int whichButton) {
        return mAlert.getButton(whichButton);
    }

    @Override
    public ListView getListView() {
        return mAlert.getListView();
    }

    /**
     * Unlike the other content setters, the title also goes to the superclass before mAlert, so
     * both the window title and the controller's title change.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        mAlert.setTitle(title);
    }

    @Override
    public void setCustomTitle(View customTitleView) {
        mAlert.setCustomTitle(customTitleView);
    }

    @Override
    public void setMessage(CharSequence message) {
        mAlert.setMessage(message);
    }

    @Override
    public void setView(View view) {
        mAlert.setView(view);
    }

    @Override
    public void setView(View view, int viewSpacingLeft, int viewSpacingTop,
                        int viewSpacingRight, int viewSpacingBottom) {
        mAlert.setView(view, viewSpacingLeft, viewSpacingTop, viewSpacingRight,
                viewSpacingBottom);
    }

    /**
     * The message form passes a null listener, and the listener form below passes a null message.
     * Each call therefore sets exactly one way of reacting to a click on that button.
     */
    @Override
    public void setButton(int whichButton, CharSequence text, Message msg) {

        mAlert.setButton(whichButton, text, null, msg);

    }

    @Override
    public void setButton(int whichButton, CharSequence text,
                          OnClickListener listener) {
        mAlert.setButton(whichButton, text, listener, null);

    }

    /**
     * The deprecated forms map setButton to BUTTON_POSITIVE, setButton2 to BUTTON_NEGATIVE and
     * setButton3 to BUTTON_NEUTRAL, then go through the two-way forms above.
     */
    @Override
    @Deprecated
    public void setButton(CharSequence text, Message msg) {
        setButton(DialogInterface.BUTTON_POSITIVE, text, msg);
    }

    @Override
    @Deprecated
    public void setButton2(CharSequence text, Message msg) {
        setButton(DialogInterface.BUTTON_NEGATIVE, text, msg);
    }

    @Override
    @Deprecated
    public void setButton3(CharSequence text, Message msg) {
        setButton(DialogInterface.BUTTON_NEUTRAL, text, msg);
    }

    @Override
    @Deprecated
    public void setButton(CharSequence text, OnClickListener listener) {
        setButton(DialogInterface.BUTTON_POSITIVE, text, listener);
    }

    @Override
    @Deprecated
    public void setButton2(CharSequence text, OnClickListener listener) {
        setButton(DialogInterface.BUTTON_NEGATIVE, text, listener);
    }

    @Override
    @Deprecated
    public void setButton3(CharSequence text, OnClickListener listener) {
        setButton(DialogInterface.BUTTON_NEUTRAL, text, listener);
    }

    @Override
    public void setIcon(int resId) {
        mAlert.setIcon(resId);
    }

    @Override
    public void setIcon(Drawable icon) {
        mAlert.setIcon(icon);
    }

    @Override
    public void setInverseBackgroundForced(boolean forceInverseBackground) {
        mAlert.setInverseBackgroundForced(forceInverseBackground);
    }

    /**
     * Runs once, on the first show. super.onCreate is not called, so AlertDialog's own content is
     * not installed. The controller builds the views from the params applied in buildDialog, and
     * init then sets the window animation and size.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mAlert.installContent();
        init(getContext());
    }


    /**
     * The controller sees each key-down first. A true result stops the event from reaching
     * Dialog's own onKeyDown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mAlert.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Key-ups follow the same order. Dialog's onKeyUp is where a back key-up leads to
     * onBackPressed, so a key-up the controller consumes never gets there.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (mAlert.onKeyUp(keyCode, event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

}
