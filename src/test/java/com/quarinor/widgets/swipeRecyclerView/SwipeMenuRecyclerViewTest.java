package com.quarinor.widgets.swipeRecyclerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quarinor.widgets.R;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The alarm lists' swipe-to-delete: each row gets the creator's menu, a menu click tells which row
 * it was on, and a row removed from the app's adapter leaves the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SwipeMenuRecyclerViewTest {
    private final List<String> rows = new ArrayList<>(Arrays.asList("06:00", "07:30", "22:15"));

    /**
     * Keeps its text view: the wrapper puts the row's swipe layout in itemView.
     */
    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView text;

        RowHolder(TextView text) {
            super(text);
            this.text = text;
        }
    }

    private final RecyclerView.Adapter<RowHolder> adapter = new RecyclerView.Adapter<RowHolder>() {
                @Override
                public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    return new RowHolder(new TextView(parent.getContext()));
                }

                @Override
                public void onBindViewHolder(RowHolder holder, int position) {
                    holder.text.setText(rows.get(position));
                }

                @Override
                public int getItemCount() {
                    return rows.size();
                }
            };

    /**
     * A list of the rows, each with a right menu of one 100 px wide Delete item.
     */
    private SwipeMenuRecyclerView deleteList(final Activity activity) {
        SwipeMenuRecyclerView list = new SwipeMenuRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        list.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu left, SwipeMenu right, int viewType) {
                right.addMenuItem(new SwipeMenuItem(activity).setTitle("Delete").setWidth(100));
            }
        });
        return list;
    }

    @Test
    public void deleteItemTellsItsRowAndTheRemovedRowLeavesTheList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final SwipeMenuRecyclerView list = deleteList(activity);
        final int[] clicked = {-1, -1};
        list.setSwipeItemClickListener(new OnSwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                clicked[0] = position;
            }
        });
        list.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                clicked[1] = menuBridge.getAdapterPosition();
                rows.remove(menuBridge.getAdapterPosition());
                adapter.notifyItemRemoved(menuBridge.getAdapterPosition());
                menuBridge.closeMenu();
            }
        });
        activity.setContentView(list);
        ShadowLooper.idleMainLooper();

        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(row instanceof SwipeMenuLayout);
        ((ViewGroup) row.findViewById(R.id.swipe_content)).getChildAt(0).performClick();
        assertEquals(1, clicked[0]);

        ((ViewGroup) row.findViewById(R.id.swipe_right)).getChildAt(0).performClick();
        assertEquals(1, clicked[1]);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("22:15", ((TextView) ((ViewGroup) list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.swipe_content)).getChildAt(0)).getText().toString());
    }

    @Test
    public void tapOnAnOpenMenuItemFiresItsClick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwipeMenuRecyclerView list = deleteList(activity);
        final int[] clicked = {-1};
        list.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                clicked[0] = menuBridge.getAdapterPosition();
            }
        });
        activity.setContentView(list);
        ShadowLooper.idleMainLooper();

        View row = list.findViewHolderForAdapterPosition(1).itemView;
        row.scrollTo(100, 0);
        long now = SystemClock.uptimeMillis();
        float x = row.getWidth() - 50;
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 10, 0));
        ShadowLooper.idleMainLooper();
        assertEquals(1, clicked[0]);
    }
}
