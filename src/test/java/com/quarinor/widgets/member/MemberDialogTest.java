package com.quarinor.widgets.member;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.quarinor.widgets.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The bottom member dialog and its list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MemberDialogTest {

    /** The dialog's plain adapter, with each member shown by name. */
    private static class NameAdapter extends SimpleMemberAdapter {
        NameAdapter(Context context) {
            super(context, new ArrayList<>());
        }

        @Override
        protected String getItemNickname(int position) {
            return (String) items.get(position);
        }
    }

    @Test
    public void membersSetAgainReplaceTheShownRows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MemberDialog dialog = MemberDialog.builder(activity).setAdapter(new NameAdapter(activity)).build();
        dialog.setMembers(Arrays.asList("Ann", "Bob"));
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        dialog.setMembers(Arrays.asList("Cy", "Dee"));
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.member_content);
        assertEquals("Cy", ((TextView) list.getChildAt(0).findViewById(R.id.member_nickname)).getText().toString());
        assertEquals("Dee", ((TextView) list.getChildAt(1).findViewById(R.id.member_nickname)).getText().toString());
    }
}
