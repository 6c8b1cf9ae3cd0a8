/*
 * Shows a looping pager of sport statistics cards, with one page for each sport type that has
 * stored statistics. updata rebuilds the data list from JSON strings in DataRepository, matched by
 * index against several resource arrays of names, titles and units, and stamps each page with the
 * formatted last sync time. fillContent rebuilds the list, sets a new adapter, reopens the page
 * whose sport type was saved earlier and attaches the indicator. The page change listener saves
 * the sport type of each page the user selects, so that choice survives the next rebuild.
 */
package com.quarinor.link.ui.widgets.cardwidgets;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.model.StatisticalSportForView;
import com.quarinor.link.data.remote.http.entry.StatisticalSport;
import com.quarinor.link.ui.adapter.SportStatisticalAdapter;
import com.quarinor.link.ui.widgets.CirclePageIndicator;
import com.quarinor.link.ui.widgets.LoopViewPager;
import com.quarinor.link.util.DateUtils;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.widgets.card.BaseCardView;

import java.util.Calendar;
import java.util.LinkedList;

public class SportStatisticalContentView extends BaseCardView {

    private static final String TAG = SportStatisticalContentView.class.getSimpleName();
    LinkedList<StatisticalSportForView> data;
    private Context mContext;
    private LoopViewPager viewPager;
    private CirclePageIndicator indicator;
    private SportStatisticalAdapter adapter;


    public SportStatisticalContentView(Context context) {
        super(context);
        mContext = context;
        intiView(mContext);
        // The list is built once here and built again on every fillContent.
        updata();
    }

    private void intiView(Context context) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        View view = View.inflate(mContext, R.layout.view_sport_statistical_content, null);
        view.setLayoutParams(layoutParams);
        addContent(view);
        viewPager = (LoopViewPager) view.findViewById(R.id.view_page);
        indicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
    }

    private void updata() {
        try {
            LogUtil2.d(TAG, "updata");
            // A fresh list is made on each call, so pages from an earlier call are not kept.
            data = new LinkedList<StatisticalSportForView>();
            Resources res = mContext.getResources();
            DataRepository dataRepository = DataRepository.peekInstance();
            String syncTime = dataRepository.getDeviceLastSyncTime(dataRepository.getDeviceType());
            LogUtil2.d(TAG, "updata syncTime before = " + syncTime);
            // An empty sync time is passed on unchanged. Otherwise the +1 is needed because
            // Calendar.MONTH counts from zero: a sync on March 5 at 14:07 is formatted with 3, 5,
            // 14 and 7.
            if (!TextUtils.isEmpty(syncTime)) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(DateUtils.parseDateTime(syncTime));
                syncTime = String.format(getResources().getString(R.string.sync_time),
                        calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY),
                        calendar.get(Calendar.MINUTE));
            }
            LogUtil2.d(TAG, "updata syncTime after = " + syncTime);
            Gson gson = new Gson();
            // The five string arrays are read with the same index as statistic_sport_types, so
            // each one needs at least as many entries.
            int[] statisticSportTypes = res.getIntArray(R.array.statistic_sport_types);
            String[] names = res.getStringArray(R.array.statistic_sport_name);
            String[] tiles = res.getStringArray(R.array.statistic_sport_title);
            String[] units = res.getStringArray(R.array.statistic_sport_unit);
            String[] recentTitles = res.getStringArray(R.array.statistic_sport_recent_title);
            String[] recentUnits = res.getStringArray(R.array.statistic_sport_recent_unit);
            // walk backwards so offerFirst keeps the resource order; an empty placeholder page is added if nothing is stored
            for (int i = statisticSportTypes.length - 1; i >= 0; i--) {
                StatisticalSportForView view = new StatisticalSportForView();
                // An empty stored string makes Gson return null, which marks a sport type that has
                // no statistics, and its page is skipped.
                StatisticalSport statisticalSport = gson.fromJson(
                        dataRepository.getSportDataValue("statistical_sport" + statisticSportTypes[i], ""), StatisticalSport.class);
                // When i reaches 0 and no type had data, one placeholder page is built from index
                // 0 with sport type 100, so a completed loop always leaves at least one page.
                if (statisticalSport != null || (i == 0 && data.isEmpty())) {
                    if (statisticalSport == null) {
                        statisticalSport = new StatisticalSport();
                        statisticalSport.setSportType(100);
                    }
                    view.setStatisticalSport(statisticalSport);
                    view.setName(names[i]);
                    view.setTitle(tiles[i]);
                    view.setUnit(units[i]);
                    view.setRecentTitle(recentTitles[i]);
                    view.setRecentUtil(recentUnits[i]);
                    view.setSyncTime(syncTime);
                    data.offerFirst(view);
                }
            }
        } catch (Exception e) {
            // Any failure, such as unparsable JSON or an unparsable sync time, is only logged, and
            // data keeps the pages added before it.
            LogUtil2.e(TAG, "updata: e = " + e);
            e.printStackTrace();
        }
    }

    @Override
    public void fillContent(String json) {
        LogUtil2.d(TAG, "fillContent json=" + json);
        updata();
        adapter = new SportStatisticalAdapter(mContext, data);
        viewPager.setAdapter(adapter);
        int index = 0;
        // The saved value is a sport type, not a page position, so it still matches when pages
        // appear or disappear. index stays 0 when no page matches.
        int heartRateLimit = DataRepository.getInstance(this.getContext()).getSportCardIndex();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getStatisticalSport() != null
                    && data.get(i).getStatisticalSport().getSportType() == heartRateLimit) {
                index = i;
                break;
            }
        }
        LogUtil2.d(TAG, "fillContent index=" + index);
        // Passing false jumps to the page without a scroll animation.
        viewPager.setCurrentItem(index, false);
        indicator.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new SportStatisticalPageChangeListener());
    }

    class SportStatisticalPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            LogUtil2.d(TAG, "SportStatisticalPageChangeListener position=" + position);
            // Saving the sport type of the selected page lets the next fillContent reopen it.
            // Every page built by updata has a StatisticalSport, because the placeholder page is
            // always given one.
            DataRepository.getInstance(SportStatisticalContentView.this.getContext()).
                    saveSportCardIndex(data.get(position).getStatisticalSport().getSportType());
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

}
