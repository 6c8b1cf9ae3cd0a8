package com.quarinor.link.ui.widgets;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.quarinor.link.R;
import com.quarinor.link.ui.adapter.GroupedAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Rules the shell's dialogs and lists rest on. */
@RunWith(RobolectricTestRunner.class)
public class ShellRulesTest {

    @Test
    public void theDialogsCancelButtonRunsTheCancelActionAndLeavesOkItsOwn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> clicks = new ArrayList<>();
        Dialog dialog = new PhiDialogBuilder(activity).title("Delete?").sureText("OK")
                .setSureOnClickListener(v -> clicks.add("sure"))
                .setCancelOnClickListener(v -> clicks.add("cancel")).build();
        dialog.show();
        View cancel = dialog.findViewById(R.id.cancel);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        cancel.performClick();
        dialog.findViewById(R.id.sure).performClick();
        assertEquals(Arrays.asList("cancel", "sure"), clicks);
    }

    /** The date filter dims the page only while it is shown, each time it is shown. */
    @Test
    public void theDateFilterDimsThePageWhileShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DateFilterPopupWindow popup = new DateFilterPopupWindow(activity);
        assertEquals(1.0f, activity.getWindow().getAttributes().alpha, 0);
        popup.showAtBottom();
        assertEquals(0.6f, activity.getWindow().getAttributes().alpha, 0);
        popup.dismiss();
        assertEquals(1.0f, activity.getWindow().getAttributes().alpha, 0);
        popup.showAtBottom();
        assertEquals(0.6f, activity.getWindow().getAttributes().alpha, 0);
    }

    /** The number picker dims the page only while it is shown, each time it is shown. */
    @Test
    public void theNumberPickerDimsThePageWhileShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PhiNumberPopupWindow popup = new PhiNumberPopupWindow(activity).setNumbers(30, 240, 1, 170);
        List<Float> alphas = new ArrayList<>();
        alphas.add(activity.getWindow().getAttributes().alpha);
        for (int i = 0; i < 2; i++) {
            popup.showAtBottom();
            alphas.add(activity.getWindow().getAttributes().alpha);
            popup.getContentView().findViewById(R.id.cancel_action).performClick();
            alphas.add(activity.getWindow().getAttributes().alpha);
        }
        assertEquals(Arrays.asList(1.0f, 0.6f, 1.0f, 0.6f, 1.0f), alphas);
    }

    private static GroupedAdapter.Group<String, String> group(String header, List<String> children) {
        GroupedAdapter.Group<String, String> group = new GroupedAdapter.Group<>();
        group.setHeader(header);
        group.setChildren(children);
        return group;
    }

    @Test
    public void aGroupWithoutChildrenTakesOnlyItsHeaderAndLaterGroupsKeepTheirRows() {
        GroupedAdapter<String, String> adapter = new GroupedAdapter<String, String>() {
            @Override
            public View getChildView(int start, int position, View convertView, ViewGroup parent) {
                return null;
            }

            @Override
            public View getGroupView(int position, boolean isFirst, View convertView, ViewGroup parent) {
                return null;
            }
        };
        adapter.setData(new ArrayList<>(Arrays.asList(group("Mon", null),
                group("Tue", Arrays.asList("run", "ride")))));
        assertEquals(4, adapter.getCount());
        assertEquals("Tue", ((GroupedAdapter.Group) adapter.getItem(1)).getHeader());
        assertEquals("ride", adapter.getItem(3));

        adapter.setData(new ArrayList<>(Arrays.asList(group("Wed", Arrays.asList("swim")))));
        assertEquals(2, adapter.getCount());
        assertEquals("swim", adapter.getItem(1));
    }
}
