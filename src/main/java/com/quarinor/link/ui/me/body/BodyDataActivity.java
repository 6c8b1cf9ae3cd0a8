/*
 * Shows the user's body measurement records in a list, loaded through a presenter that reports
 * back through the View2 callbacks. onCreate sets the layout and then runs initData. initData
 * builds three range pages (month, season, year) with their tab titles, registers each page as a
 * DataListener, creates the presenter, gives it the shared subscriptions and starts the load. Only
 * after that does initView build this screen's own list and adapter. Results reach the screen
 * through showBodyData, showEmptyState and showErrorMessage, and showBodyData fills only this
 * screen's adapter.
 */
package com.quarinor.link.ui.me.body;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.ViewStub;
import android.widget.ListView;

import com.quarinor.link.R;
import com.quarinor.link.data.model.BodyData;
import com.quarinor.link.data.model.FragmentInfo;
import com.quarinor.link.presenter.account.BodyDataContract;
import com.quarinor.link.presenter.account.BodyDataPresenter;
import com.quarinor.link.ui.BaseFragmentActivity;
import com.quarinor.link.ui.adapter.BodyDataAdapter;
import com.quarinor.link.ui.widgets.PhiPagerSlidingTab;
import com.quarinor.link.ui.widgets.lineChart.DataLine;
import com.quarinor.link.util.TitleBarHelper;
import com.quarinor.link.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class BodyDataActivity extends BaseFragmentActivity implements BodyDataContract.View2 {

    private static final String TAG = "BodyDataActivity";

    private ListView listView;
    private BodyDataAdapter adapter;
    /**
     * Each range page paired with its localized tab title, in month, season, year order.
     */
    private List<FragmentInfo> fragmentInfos;

    /**
     * The same three pages as fragmentInfos, in the same order, seen through the DataListener
     * interface.
     */
    private List<DataListener> mListeners;

    private BodyDataContract.Presenter presenter;
    private PhiPagerSlidingTab pagerTab;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_body_data);
        initData();
        initView();
    }

    private void initView() {
        TitleBarHelper.setupBlackTitleBar(this, R.string.body_data);
        listView = findViewById(R.id.body_data_list);
        adapter = new BodyDataAdapter();
        adapter.setContext(this);
        listView.setAdapter(adapter);
        // A ViewStub has zero size and draws nothing, so these header and footer rows hold list
        // positions without showing any content.
        listView.addHeaderView(new ViewStub(getContext()));
        listView.addFooterView(new ViewStub(getContext()));
    }

    private void initData() {
        // init data listener
        mListeners = new ArrayList<>();
        fragmentInfos = new ArrayList<>();
        // month
        BodyDataFragment fragment = new BodyDataFragment();
        fragment.setRange(DataLine.Range.MONTH);
        mListeners.add(fragment);
        fragmentInfos.add(new FragmentInfo(getString(R.string.month), fragment));

        // season
        fragment = new BodyDataFragment();
        fragment.setRange(DataLine.Range.SEASON);
        mListeners.add(fragment);
        fragmentInfos.add(new FragmentInfo(getString(R.string.season), fragment));

        // year
        fragment = new BodyDataFragment();
        fragment.setRange(DataLine.Range.YEAR);
        mListeners.add(fragment);
        fragmentInfos.add(new FragmentInfo(getString(R.string.year), fragment));

        //init presenter
        presenter = new BodyDataPresenter(this);
        // Hands the presenter the subscriptions container inherited from the base activity, so its
        // work shares this screen's container.
        presenter.setSubscription(subscriptions);
        presenter.loadBodyData();
    }

    private void initViews() {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showErrorMessage(int resId) {
        ToastHelper.showToastRes(resId);
    }

    @Override
    public void showBodyData(List<BodyData> data) {
        // Replaces the rows of this screen's list; the three range pages in mListeners are not
        // updated here.
        adapter.setData(data);
    }

    @Override
    public void showEmptyState() {
        // Refreshes the adapter with whatever data it already holds; no separate empty view is
        // shown.
        adapter.notifyDataSetChanged();
    }

    /**
     * Receiver for body data: setData replaces the records and notifyDataChanged asks for a
     * redraw. BodyDataFragment implements it, one instance per time range.
     */
    public interface DataListener {
        void setData(List<BodyData> data);

        void notifyDataChanged();
    }

}
