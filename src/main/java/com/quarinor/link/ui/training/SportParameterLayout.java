/*
 * Reusable FrameLayout that inflates the same sport parameter layout as SportParameterFragment
 * into itself. Callers supply sports, GPS points and indoor records through bindSportData, which
 * forwards them to its SportDetailParameterHolder.
 */
package com.quarinor.link.ui.training;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.quarinor.link.R;
import com.quarinor.link.data.model.RunGps;
import com.quarinor.link.data.model.RunIndoor;
import com.quarinor.link.data.model.Sport;
import com.quarinor.link.ui.holder.SportDetailParameterHolder;

import java.util.List;

public class SportParameterLayout extends FrameLayout {
    private static final String TAG = "SportParameterLayout";
    private Context mContext;
    SportDetailParameterHolder detailHolder;

    public SportParameterLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public SportParameterLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SportParameterLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors end here. The layout is inflated with this view as parent and
     * attached, so the holder built on this finds its child views inside it.
     */
    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.layout_sport_parameter_item, this);
        detailHolder = new SportDetailParameterHolder(this);
    }

    /**
     * Passes true as the holder's second argument, as SportParameterFragment does, and the lists
     * are passed on as given.
     */
    public void bindSportData(List<Sport> sports, List<RunGps> runGpsList, List<RunIndoor> runIndoorsOf) {
        detailHolder.fillSportsSummary(sports, true, runGpsList, runIndoorsOf);
    }
}
