/*
 * Fills one RecyclerView row that lists a sport session's achievements under a localized title.
 * bindData chooses the sport name from the sport type and joins it with the achievement title in a
 * word order that depends on the current language. It then builds a fresh
 * RunningAchievementAdapter over the given strings and attaches it to the embedded ListView. The
 * inner adapter shows each string in a recycled row whose TextView is cached in the view tag.
 */
package com.quarinor.link.ui.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.model.KmSpeedInfo;
import com.quarinor.link.data.model.Sport;
import com.quarinor.link.data.model.SportRecord;
import com.quarinor.link.ui.training.MapTrackActivity;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.ListViewUtils;
import com.quarinor.link.util.LocationUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SportRunningAchievementHolder extends RecyclerView.ViewHolder {
    private static final String TAG = "SportRunningAchievementHolder";
    List<SportRecord> sportRecords;
    /**
     * Replaced by each bindData call; the adapter keeps a reference to the same list instance.
     */
    List<String> achievementItems = new ArrayList<>();
    DataRepository mRepository = DataRepository.peekInstance();
    private MapTrackActivity mapActivity;
    private ListView achievementListView;
    private View itemView;
    private List<KmSpeedInfo> speedInfoList = new ArrayList<>();
    private List<String> itemTitles = new ArrayList<>();
    private RunningAchievementAdapter adapter;
    private TextView achievementTitleText;
    private TextView sportTypeText;

    public SportRunningAchievementHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        achievementListView = (ListView) itemView.findViewById(R.id.lv_running_achievement);
        achievementTitleText = (TextView) itemView.findViewById(R.id.tv_sport_type_achievement);
        // setFocusable(false) keeps the list view itself from taking focus.
        achievementListView.setFocusable(false);
        sportTypeText = (TextView) itemView.findViewById(R.id.tv_sport_type);

    }

    /**
     * A new adapter is created on every bind instead of updating the old one, so the list reflects
     * the latest items. The height helper runs after setAdapter so it works on the new rows.
     */
    private void setupAdapter() {
        adapter = new RunningAchievementAdapter(achievementItems, itemView.getContext());
        achievementListView.setAdapter(adapter);
        ListViewUtils.setListViewHeightBasedOnChildren(achievementListView);

    }

    /**
     * Type 0 shows indoor running and 1 outdoor running; types 5 and 6 share the swimming title.
     * Any other type gets an empty sport name.
     */
    public void bindData(Sport sport, List<KmSpeedInfo> speedInfoList, List<String> items) {
        // Types 2, 3 and 4 map to trekking, cross country and outdoor cycling.
        byte type = sport.getSportType();
        achievementItems = items;
        String sportType = "";
        if (type == 0) {
            sportType = AppUtils.getResources().getString(R.string.indoor_running);
        } else if (type == 2) {
            sportType = AppUtils.getResources().getString(R.string.trekking);
        } else if (type == 3) {
            sportType = AppUtils.getResources().getString(R.string.cross_country);
        } else if (type == 4) {
            sportType = AppUtils.getResources().getString(R.string.outdoor_cycling);
        } else if (type == 5) {
            sportType = AppUtils.getResources().getString(R.string.title_swiming_achievement);
        } else if (type == 6) {
            sportType = AppUtils.getResources().getString(R.string.title_swiming_achievement);
        } else if (type == 1) {
            sportType = AppUtils.getResources().getString(R.string.outdoor_running);
        }
        // German puts the achievement title first with a space, both Chinese locales join the two
        // parts with no space, and every other language puts the sport name first with a space.
        String currentLanguage = LocationUtil.getCurrentLanguage();
        if (currentLanguage.equals(Locale.GERMANY.getLanguage())) {
            achievementTitleText.setText(AppUtils.getResources().getString(R.string.achievement_title)
                    + " " + sportType);
        } else if (currentLanguage.equals(Locale.CHINA.getLanguage()) || currentLanguage
                .equals(Locale.TRADITIONAL_CHINESE.getLanguage())) {
            achievementTitleText.setText(sportType
                    + AppUtils.getResources().getString(R.string.achievement_title));
        } else {
            achievementTitleText.setText(sportType
                    + " " + AppUtils.getResources().getString(R.string.achievement_title));
        }

        // Must run after achievementItems is replaced above, since the adapter is built from that
        // field.
        setupAdapter();
    }

    /**
     * Adapter over a list of plain strings with one TextView row per string; the position doubles
     * as the item id.
     */
    private class RunningAchievementAdapter extends BaseAdapter {
        List<String> items;
        Context mContext;

        public RunningAchievementAdapter(List<String> items, Context context) {
            this.items = items;
            this.mContext = context;
        }

        @Override
        public int getCount() {
            // A null list reports zero rows, so the list shows nothing.
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView statusText;
            // A new row is inflated only when there is no recycled view; its TextView is stored as
            // the tag so recycled rows skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.item_running_achievement, null);
                statusText = (TextView) convertView.findViewById(R.id.tv_sport_type);
                convertView.setTag(statusText);
            } else {
                statusText = (TextView) convertView.getTag();
            }
            statusText.setText(items.get(position));
            return convertView;
        }
    }
}
