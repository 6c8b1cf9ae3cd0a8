package com.quarinor.widgets.alertdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The app's confirmation and choice dialogs, built with PhiAlertDialogBuilder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhiAlertDialogTest {

    @Test
    public void positiveButtonRunsItsListenerAndClosesTheDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] which = {0};
        PhiAlertDialog dialog = new PhiAlertDialog.PhiAlertDialogBuilder(activity)
                .setTitleText("Unbind the watch?")
                .setMessageText("Its data stays on the phone.")
                .setPositiveButtonText("Unbind", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int w) {
                        which[0] = w;
                    }
                })
                .showDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(DialogInterface.BUTTON_POSITIVE, which[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void singleChoiceStaysOpenWhilePlainItemsCloseOnClick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] chosen = {-1};
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int position) {
                chosen[0] = position;
            }
        };
        PhiAlertDialog single = new PhiAlertDialog.PhiAlertDialogBuilder(activity)
                .setSingleChoiceArray(new CharSequence[]{"Left hand", "Right hand"}, 0, listener)
                .showDialog();
        ListView list = single.getListView();
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(1, chosen[0]);
        assertEquals(1, list.getCheckedItemPosition());
        assertTrue(single.isShowing());

        PhiAlertDialog plain = new PhiAlertDialog.PhiAlertDialogBuilder(activity)
                .setItemsArray(new CharSequence[]{"Camera", "Album"}, listener)
                .showDialog();
        plain.getListView().performItemClick(null, 0, 0);
        assertEquals(0, chosen[0]);
        assertFalse(plain.isShowing());
    }

    /** Many choices and no message: the list gives way and the button bar stays inside the dialog. */
    @Test
    public void aLongChoiceListLeavesTheButtonsInTheDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CharSequence[] cities = new CharSequence[60];
        for (int i = 0; i < cities.length; i++) {
            cities[i] = "City " + i;
        }
        PhiAlertDialog dialog = new PhiAlertDialog.PhiAlertDialogBuilder(activity)
                .setTitleText("City")
                .setSingleChoiceArray(cities, 0, null)
                .setPositiveButtonText("OK", null)
                .showDialog();
        shadowOf(Looper.getMainLooper()).idle();
        View ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        int[] at = new int[2];
        ok.getLocationInWindow(at);
        assertTrue(ok.getHeight() > 0);
        assertTrue(at[1] + ok.getHeight() <= dialog.getWindow().getDecorView().getHeight());
    }

    @Test
    public void aDialogMadeNotCancelableStaysOnBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PhiAlertDialog dialog = new PhiAlertDialog(activity, false, null) {
        };
        dialog.show();
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }
}
