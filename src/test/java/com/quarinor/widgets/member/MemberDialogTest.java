package com.quarinor.widgets.member;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quarinor.widgets.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/**
 * The bottom member dialog and its list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MemberDialogTest {

    /** Shows each member by name, with no avatar and nothing selected at first. */
    private static class NameAdapter extends MemberAdapter<String> {
        NameAdapter(Context context) {
            super(context, android.R.color.black, android.R.color.darker_gray);
        }

        @Override
        protected int getInitialPosition() {
            return -1;
        }

        @Override
        public void onItemSelected(int position) {
        }

        @Override
        protected String getItemNickname(int position) {
            return items.get(position);
        }

        @Override
        protected void bindAvatar(int position, ImageView avatar) {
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
