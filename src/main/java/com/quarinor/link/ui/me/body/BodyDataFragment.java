/*
 * Lists body data records for one time range and is built by the body data screen. The caller must
 * call setRange before the page is shown. onAttach later gives the adapter a Context, and
 * onCreateView binds a list to that same adapter. The owning screen pushes records through the
 * DataListener methods, which go straight to the adapter.
 */
package com.quarinor.link.ui.me.body;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ListView;

import com.quarinor.link.R;
import com.quarinor.link.data.model.BodyData;
import com.quarinor.link.ui.adapter.BodyDataAdapter;
import com.quarinor.link.ui.widgets.lineChart.DataLine;

import java.util.List;

public class BodyDataFragment extends Fragment implements BodyDataActivity.DataListener {

    private static final String TAG = "BaseBodyFragment";
    private BodyDataAdapter adapter;

    public BodyDataFragment() {
        // The adapter is created here rather than in onCreateView so that setRange, setData and
        // notifyDataChanged work even before the page is attached or has a view.
        adapter = new BodyDataAdapter();
    }

    public void setRange(DataLine.Range range) {
        adapter.setRange(range);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        adapter.setContext(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_body_data_list, container, false);
        ListView listView = view.findViewById(R.id.body_data_list);
        listView.setAdapter(adapter);
        // Zero-size ViewStub header and footer, matching the list on the body data screen.
        listView.addHeaderView(new ViewStub(getContext()));
        listView.addFooterView(new ViewStub(getContext()));
        return view;
    }

    @Override
    public void setData(List<BodyData> data) {
        adapter.setData(data);
    }

    @Override
    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }


}
