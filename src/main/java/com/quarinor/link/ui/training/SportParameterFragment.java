/*
 * Shows a sport detail summary in a plain platform Fragment. Once the view exists, it loads three
 * sports by fixed ids from the DataRepository singleton, collects each sport's GPS points and
 * indoor records, and passes all of them to SportDetailParameterHolder to fill the inflated
 * layout.
 */
package com.quarinor.link.ui.training;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.model.RunGps;
import com.quarinor.link.data.model.RunIndoor;
import com.quarinor.link.data.model.Sport;
import com.quarinor.link.ui.holder.SportDetailParameterHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The three lists are fields and are cleared before each load, so creating the view again does not
 * append a second copy.
 */
public class SportParameterFragment extends Fragment {
    View mView;
    SportDetailParameterHolder sportDetailHolder;
    DataRepository mDataRepository;
    List<Sport> sportList = new ArrayList<>();
    private List<RunGps> gpsList = new ArrayList<>();
    private List<RunIndoor> indoorList = new ArrayList<>();

    /**
     * Arguments start as an empty bundle; nothing in this class reads them.
     */
    public static SportParameterFragment newInstance() {
        SportParameterFragment fragment = new SportParameterFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No parent is passed, so the root's XML layout parameters are not applied, and the
        // container decides sizing.
        mView = inflater.inflate(R.layout.layout_sport_parameter_item, null);
        // The holder is created before onViewCreated, which needs it to fill the summary.
        this.sportDetailHolder = new SportDetailParameterHolder(mView);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.mDataRepository = DataRepository.peekInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            sdf.parse("2017-10-14 08:32:44");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final String[] sportIdArray = new String[]{"61770068-8345-4f7f-94be-2172219ede81", "ec504008-df41-42a3-92f0-7fc7054665f1", "4ab37730-1b81-4684-9ea7-d951f379a931"};
        List<Sport> sports = DataRepository.peekInstance().getSportsByIds("", sportIdArray);
        sportList.clear();
        gpsList.clear();
        indoorList.clear();
        // GPS points and indoor records from every sport go into the same two flat lists, in the
        // order the sports were returned.
        for (Sport sport : sports) {
            sportList.add(sport);
            gpsList.addAll(DataRepository.peekInstance().getRunGpsByTag(sport.getId()));
            indoorList.addAll(DataRepository.peekInstance().getRunIndoorsOf(sport.getId()));
        }
        sportDetailHolder.fillSportsSummary(sportList, true, gpsList, indoorList);
    }
}
