/*
 * Builds a horizontal, snapping RecyclerView from the training_curtain layout and hands sport
 * details to its SportDetailAdapter. The constructor inflates the layout and configures the list,
 * scrolling it to a very large start position, so the adapter exists before setActivity or
 * setSport can forward to it.
 */
package com.quarinor.link.ui.widgets;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.quarinor.link.R;
import com.quarinor.link.data.model.Sport;
import com.quarinor.link.ui.adapter.SportDetailAdapter;
import com.quarinor.link.ui.training.MapTrackActivity;
import com.quarinor.link.util.AppUtils;
import com.quarinor.widgets.RefreshRecyclerView.SpaceItemDecoration;

public class PhiCurtainView extends RelativeLayout {

    private static final String TAG = PhiCurtainView.class.getSimpleName();

    public PhiCurtainView(Context context) {
        super(context);
        init(context);
    }

    public PhiCurtainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    private RecyclerView mRecyclerView;
    private SportDetailAdapter mSportDetailAdapter;


    private void init(Context context) {
        inflate(context, R.layout.training_curtain, this);
        mRecyclerView = (RecyclerView) findViewById(R.id.sport_detail_recycle);
        initRecycleView(context);
    }

    private void initRecycleView(Context context) {
        // Horizontal and not reversed, so items run left to right.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(0, 0, 20, 0);
        mRecyclerView.addItemDecoration(spaceItemDecoration);
        mSportDetailAdapter = new SportDetailAdapter(getContext());
        mRecyclerView.setAdapter(mSportDetailAdapter);
        //Support the scroll and display in the screen center
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(mRecyclerView);
        // add start point of padding
        // using position 2^30 as the start point could be large enough to set to the center, as
        // large enough to be useless to the list in short time.
        int startPoint = 1 << 30;
        // 1 << 30 is 1073741824; for the offset, a 360 dp wide screen gives (360 - 307) / 2, about
        // 26 dp, turned back into pixels by dp2px and used as that item's distance from the left
        // edge.
        linearLayoutManager.scrollToPositionWithOffset(startPoint, AppUtils.dp2px((AppUtils.px2dip
                (getContext(), getResources().getDisplayMetrics().widthPixels) - 307) / 2));
    }

    public SportDetailAdapter getAdapter() {
        return mSportDetailAdapter;
    }

    /**
     * Both setters forward to the adapter created in init, which is never null after construction.
     */
    public void setActivity(MapTrackActivity activity) {
        mSportDetailAdapter.setActivity(activity);
    }

    public void setSport(Sport sport) {
        mSportDetailAdapter.setSport(sport);
    }
}
