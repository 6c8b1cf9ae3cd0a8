/*
 * Shows one body measurement series as a card that switches between an empty prompt page and a
 * page with a line chart. updateView takes a BodyData, picks the page, and for data fills the
 * chart through fillChartData, which filters the points, colours the line by the measurement type
 * and hands the data to DataLineChart2. The add buttons on both pages open a shared
 * InputDialogHolder dialog, which checks the entered number and passes it to BodyData.updateValue.
 * mBodyData is shared by the chart colouring, the marker highlight and the dialog, so updateView
 * must have been given data before any of them run.
 */
package com.quarinor.link.ui.widgets.cardwidgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.quarinor.link.PhiLinkApp;
import com.quarinor.link.R;
import com.quarinor.link.data.model.BodyData;
import com.quarinor.link.data.model.DecimalTextWatcher;
import com.quarinor.link.ui.widgets.lineChart.BalloonMarkerView;
import com.quarinor.link.ui.widgets.lineChart.DataLineChart2;
import com.quarinor.link.ui.widgets.lineChart.DataLineMarkerView;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.widgets.alertdialog.PhiDeleteDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BodyDataCard extends BaseCard implements View.OnClickListener, OnChartValueSelectedListener {

    private static final String TAG = "BodyDataCard";
    private View mEmptyView;
    private View mDataEmpty;
    private TextView mEmptyDescription;
    private TextView mEmptyName;
    private ImageView mDataAdd;
    private ImageView mEmptyAdd;
    private DataLineChart2 mLineChart;
    private InputDialogHolder mInputDialogHolder;
    private View mDataView;
    private BodyData mBodyData;
    private TextView mMarkerTv;
    private TextView mDateTv;
    private BalloonMarkerView mMarkerView;
    private TextView mDataName;
    private TextView mDataUnit;
    private ArrayList<Entry> mEntryList;
    public int mLineColorTwo = 0x18cbfd;
    /**
     * Largest and smallest positive values found by the last fillChartData call; they keep their
     * old values when a refresh finds no positive point.
     */
    private float hightY = 0.0F;
    private float lowY = 0.0F;

    public BodyDataCard(Context context) {
        super(context);
        initView(context);
    }

    /**
     * 初始化容器和绑定事件
     *
     * @param context
     */
    private void initView(Context context) {
        // Replaces the FrameLayout params set by BaseCard with AbsListView params, so the card can
        // sit directly in a list.
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
        LogUtil2.debug(TAG, "initView()");

        // Inflated without attaching, then placed into the base container through addContent
        // below, which also sets its layout params.
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_body_data, this, false);

        mEmptyView = rootView.findViewById(R.id.body_data_empty);
        mEmptyName = (TextView) mEmptyView.findViewById(R.id.body_data_empty_name);
        mEmptyDescription = (TextView) mEmptyView.findViewById(R.id.body_data_empty_description);
        mEmptyAdd = (ImageView) mEmptyView.findViewById(R.id.body_data_empty_add);
        mEmptyAdd.setOnClickListener(this);

        mDataView = rootView.findViewById(R.id.body_data_content);
        mDataName = (TextView) mDataView.findViewById(R.id.body_data_name);
        mDataUnit = (TextView) mDataView.findViewById(R.id.body_data_name_unit);
        mDataAdd = (ImageView) mDataView.findViewById(R.id.body_data_content_add);
        mDataAdd.setOnClickListener(this);

        mDataEmpty = mDataView.findViewById(R.id.chart_no_data);
        mLineChart = (DataLineChart2) mDataView.findViewById(R.id.body_data_chart);
        mMarkerTv = (TextView) mDataView.findViewById(R.id.chart_selected_marker);
        mDateTv = (TextView) mDataView.findViewById(R.id.chart_selected_data);

        // The chart and its marker are set up once here; later refreshes only change the data.
        initChartView(mLineChart);

        addContent(rootView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setCardElevation(0);
    }

    /**
     * 刷新页面数据
     *
     */
    public void updateView(BodyData data) {
        LogUtil2.debug(TAG, "updateView()");
        //数据为空直接返回
        if (data == null) {
            return;
        }
        mBodyData = data;
        if (mBodyData == null || mBodyData.getData() == null || data.getData().size() == 0) {
            refreshEmptyPage();
            return;
        }
        // Reaching this point means the list is non-null and non-empty, so the data page is shown
        // with a chart.
        if (mBodyData != null && mBodyData.getData().size() > 0) {
            refreshDataPage(false);
        } else {
            refreshDataPage(true);
        }
    }

    /**
     * 刷新空页面
     */
    private void refreshEmptyPage() {
        // Only one of the two pages is visible at a time; refreshDataPage sets the opposite
        // visibility.
        mEmptyView.setVisibility(VISIBLE);
        mDataView.setVisibility(GONE);

        if (mBodyData != null) {
            mEmptyName.setText(mBodyData.getName());
            mEmptyDescription.setText(mBodyData.getDescription());
            mEmptyAdd.setVisibility(mBodyData.isEditable() ? VISIBLE : GONE);
        }
    }

    /**
     * 刷新数据页面
     *
     * @param empty 数据列表是否为空
     */
    private void refreshDataPage(boolean empty) {
        mEmptyView.setVisibility(GONE);
        mDataView.setVisibility(VISIBLE);

        if (mBodyData != null) {
            mDataName.setText(mBodyData.getName());
            // With no unit the unit label is hidden; otherwise the unit is formatted into the
            // body_data_name_unit string.
            if (TextUtils.isEmpty(mBodyData.getUnit())) {
                mDataUnit.setVisibility(GONE);
            } else {
                String unitStr = getResources().getString(R.string.body_data_name_unit, mBodyData.getUnit());
                mDataUnit.setText(unitStr);
                mDataUnit.setVisibility(VISIBLE);
            }
            // The add button appears only for editable data, as on the empty page.
            mDataAdd.setVisibility(mBodyData.isEditable() ? VISIBLE : GONE);

            // When empty is true the chart is hidden and the no-data view shown in its place, and
            // fillChartData is skipped.
            if (empty) {
                mLineChart.setVisibility(GONE);
                mDataEmpty.setVisibility(VISIBLE);
            } else {
                mLineChart.setVisibility(VISIBLE);
                mDataEmpty.setVisibility(GONE);
                fillChartData();
            }
        }

    }

    /**
     * 初始化图表
     *
     * @param lineChart
     */
    private void initChartView(final LineChart lineChart) {

        // Created once and reused; fillChartData clears it on each refresh.
        mEntryList = new ArrayList<Entry>();

        //自定义图表样式
        mLineChart.configChartCustom();

        //初始化marker
        setMarkerView(mLineChart);

    }

    private void setMarkerView(final LineChart lineChart) {
        // The marker writes the selected value and date into the two text views found in initView.
        DataLineMarkerView dataLineMarkerView = new DataLineMarkerView(getContext(), mMarkerTv, mDateTv, R.layout.data_trends_marker_view);
        dataLineMarkerView.setChartView(lineChart);
        lineChart.setMarker(dataLineMarkerView);
        dataLineMarkerView.setHighLightProvide(new DataLineMarkerView.IHighLightProvide() {
            @Override
            public Drawable getHighLightDrawable() {
                Drawable drawable = getResources().getDrawable(R.drawable.shape_circle_blue);
                // The dot colour follows the same type-to-colour mapping as setLineColor; a type
                // that matches none of these keeps the drawable untinted.
                if (!TextUtils.isEmpty(mBodyData.getType())) {
                    if (BodyData.TYPE.weight.name().equals(mBodyData.getType())) {
                        // 蓝色
                        DrawableCompat.setTint(drawable, getResources().getColor(R.color.tab_blue));
                    } else if (BodyData.TYPE.height.name().equals(mBodyData.getType())) {
                        DrawableCompat.setTint(drawable, getResources().getColor(R.color.fat_line_color));
                    } else if (BodyData.TYPE.bmi.name().equals(mBodyData.getType())) {
                        DrawableCompat.setTint(drawable, getResources().getColor(R.color.bmi_line_color));
                    } else if (BodyData.TYPE.hip.name().equals(mBodyData.getType())) {
                        DrawableCompat.setTint(drawable, getResources().getColor(R.color.fat_line_color));
                    } else if (BodyData.TYPE.bust.name().equals(mBodyData.getType())) {
                        DrawableCompat.setTint(drawable, getResources().getColor(R.color.titlebar));
                    } else if (BodyData.TYPE.waist.name().equals(mBodyData.getType())) {
                        DrawableCompat.setTint(drawable, getResources().getColor(R.color.chart_weight_fill_color));
                    }

                }
                return drawable;
            }

            @Override
            public Drawable getHighLightDrawable2() {
                Drawable drawable = getResources().getDrawable(R.drawable.shape_circle_blue);
                // The second highlight is always tinted with fat_line_color, whatever the type.
                DrawableCompat.setTint(drawable, getResources().getColor(R.color.fat_line_color));
                return drawable;
            }

            @Override
            public String getValues(float value) {
                // An empty string is given for every value.
                return "";
            }
        });
    }

    /**
     * 添加图表数据
     */
    private void fillChartData() {
        // 清空上次数据
        mEntryList.clear();
        List<Entry> rawDataList = mBodyData.getData();

        List<Float> lowHeightList = new ArrayList<Float>();

        for (int i = 0; i < rawDataList.size(); i++) {
            Entry itemEntry = rawDataList.get(i);
            // Points with Y of zero or below are dropped, but each kept point keeps its original
            // index as X, so gaps stay; for example Y values 60, 0, 62 become points (0, 60) and
            // (2, 62).
            if (itemEntry.getY() > 0) {
                mEntryList.add(new Entry(i, itemEntry.getY(), itemEntry.getData()));
                lowHeightList.add(itemEntry.getY());
            }
        }

        // 取最大值和最小值
        Collections.sort(lowHeightList);
        if (!lowHeightList.isEmpty()) {
            hightY = lowHeightList.get(lowHeightList.size() - 1);
            lowY = lowHeightList.get(0);
        }

        // The series is labelled with the data name and styled by the chart before colouring.
        LineDataSet set1 = new LineDataSet(mEntryList, mBodyData.getName());
        mLineChart.customLineFeature(set1);

        //setColor
        setLineColor(set1);
        LineData data = null;

        LogUtil2.debug(TAG, "card type : " + mBodyData.getName());
        LogUtil2.debug(TAG, "card data : " + mBodyData.getData().size());

        if (set1 != null) {
            data = new LineData(set1);
        }

        // 体重图表设置上下留白
        if (BodyData.TYPE.weight.name().equals(mBodyData.getType())) {
            mLineChart.setSpaceTopBottom();
        }

        // Highlighting is turned on so that touching a point shows the marker set up in
        // setMarkerView.
        data.setHighlightEnabled(true);
        mLineChart.setData(data);
        mLineChart.setAxisMinMax(10);
        updateChartView(set1);
    }

    private void setLineColor(LineDataSet set1) {
        // Colours are applied only when the data has a non-empty name; otherwise the data set
        // keeps the chart's styling.
        if (mBodyData.getName() != null && mBodyData.getName().length() > 0) {
            if (BodyData.TYPE.weight.name().equals(mBodyData.getType())) {
                // 蓝色
                set1.setColor(PhiLinkApp.getContext().getResources().getColor(R.color.tab_blue));
                set1.setCircleColorHole(PhiLinkApp.getContext().getResources().getColor(R.color.tab_blue));
            } else if (BodyData.TYPE.height.name().equals(mBodyData.getType())) {
                set1.setColor(PhiLinkApp.getContext().getResources().getColor(R.color.fat_line_color));
                set1.setCircleColorHole(PhiLinkApp.getContext().getResources().getColor(R.color.fat_line_color));
            } else if (BodyData.TYPE.bmi.name().equals(mBodyData.getType())) {
                set1.setColor(PhiLinkApp.getContext().getResources().getColor(R.color.bmi_line_color));
                set1.setCircleColorHole(PhiLinkApp.getContext().getResources().getColor(R.color.bmi_line_color));
            } else if (BodyData.TYPE.hip.name().equals(mBodyData.getType())) {
                set1.setColor(PhiLinkApp.getContext().getResources().getColor(R.color.fat_line_color));
                set1.setCircleColorHole(PhiLinkApp.getContext().getResources().getColor(R.color.fat_line_color));
            } else if (BodyData.TYPE.bust.name().equals(mBodyData.getType())) {
                set1.setColor(PhiLinkApp.getContext().getResources().getColor(R.color.titlebar));
                set1.setCircleColorHole(PhiLinkApp.getContext().getResources().getColor(R.color.titlebar));
            } else if (BodyData.TYPE.waist.name().equals(mBodyData.getType())) {
                set1.setColor(PhiLinkApp.getContext().getResources().getColor(R.color.chart_weight_fill_color));
                set1.setCircleColorHole(PhiLinkApp.getContext().getResources().getColor(R.color.chart_weight_fill_color));
            }

        }
    }

    /**
     * 刷新图表
     */
    private void updateChartView(LineDataSet set1) {
        // Redraws with the new data, then applies the chart's scaleToLarge zoom.
        mLineChart.invalidate();
        mLineChart.scaleToLarge();
    }

    @Override
    public void onClick(View v) {
        // Both the empty-page and the data-page add buttons open the same input dialog.
        switch (v.getId()) {
            case R.id.body_data_empty_add:
            case R.id.body_data_content_add:
                showInputDialog();
                break;
            default:
                break;
        }
    }

    private void showInputDialog() {
        // The dialog holder is built on first use and reused for every later click.
        if (mInputDialogHolder == null) {
            mInputDialogHolder = new InputDialogHolder(getContext());
        }

        mInputDialogHolder.show(mBodyData);
    }

    /**
     * Forwards to the chart so callers can enable its left axis.
     */
    public void setAxisLeftEnabled() {
        mLineChart.setAxisLeftEnabled();
    }

    @Override
    public void fillContent(String cardContent) {
        // empty
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // Only logs the selected X values; nothing on the card changes.
        LogUtil2.debug(TAG, "onValueSelected entry  X: " + e.getX());
        LogUtil2.debug(TAG, "onValueSelected highlight X: " + h.getX());

    }

    @Override
    public void onNothingSelected() {
    }

    /**
     * Owns one input dialog built in the constructor and reused; show() points it at the BodyData
     * to edit and sets up the input for that data's type.
     */
    static class InputDialogHolder {
        private Context mContext;
        private TextView mTitleView;
        private EditText mValueView;
        private TextView mUnitView;
        private PhiDeleteDialog mInputDialog;
        private BodyData mData;
        /**
         * Weight accepts up to six characters so a decimal point fits; other types accept three
         * digits.
         */
        private InputFilter[] mLengthFilterSix = new InputFilter[]{new InputFilter.LengthFilter(6)};
        private InputFilter[] mLengthFilterThree = new InputFilter[]{new InputFilter.LengthFilter(3)};


        public InputDialogHolder(Context context) {
            mContext = context;
            View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_add_body_data, null);
            mTitleView = (TextView) dialogView.findViewById(R.id.body_data_input_tip);
            mValueView = (EditText) dialogView.findViewById(R.id.body_data_value);
            // The DecimalTextWatcher is attached once and stays on the field for all types.
            DecimalTextWatcher decimal = new DecimalTextWatcher(mValueView);
            mValueView.addTextChangedListener(decimal);
            mUnitView = (TextView) dialogView.findViewById(R.id.body_data_unit);

            mInputDialog = new PhiDeleteDialog(mContext);
            mInputDialog.setCustomContent(dialogView);
            mInputDialog.setLeftButtonWithColor(mContext.getResources().getString(R.string.cancel), R.color.syn_text_color, new
                    PhiDeleteDialog.OnLeftGuideClickListener() {
                        @Override
                        public void onLeftGuideClick() {
                            mInputDialog.dismiss();
                        }
                    });
            mInputDialog.setRightButtonWithColor(mContext.getResources().getString(R.string.ok), R.color.main_page_selected, new
                    PhiDeleteDialog.OnRightGuideClickListener() {
                        @Override
                        public void onRightGuideClick() {
                            // 对于非法数据，不关闭对话框
                            try {
                                // Any input that fails (empty, unparsable or rejected by
                                // checkInputValueIsValidate) leaves the dialog open so the value
                                // can be corrected.
                                String inputStr = mValueView.getText().toString();

                                if (TextUtils.isEmpty(inputStr)) {
                                    return;
                                }

                                // A string that is not a number throws here and is caught and
                                // logged below, leaving the dialog open.
                                float inputVal = Float.parseFloat(inputStr);
                                //效验输入数据
                                if (BodyData.checkInputValueIsValidate(mData.getType(), inputVal)) {
                                    // The value is saved through updateValue before the dialog
                                    // closes.
                                    mData.updateValue(inputVal, null);
                                    mInputDialog.dismiss();
                                }
                            } catch (Exception e) {
                                LogUtil2.error(TAG, "onClick() error : " + e.toString());
                            }
                        }
                    });
        }

        private void show(BodyData data) {
            // Null data, or a dialog that is already showing, leaves the current state untouched.
            if (data == null || mInputDialog.isShowing()) {
                return;
            }
            LogUtil2.debug(TAG, "showInputDialog()");

            mData = data;

            String tipStr = mContext.getResources().getString(R.string.body_data_input_tip, mData.getName());
            mTitleView.setText(tipStr);
            //体重可输入小数，其他类型只能输入整数
            if (BodyData.TYPE.weight.name().equals(mData.getType())) {
                mValueView.setFilters(mLengthFilterSix);
                mValueView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            } else {
                mValueView.setFilters(mLengthFilterThree);
                mValueView.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
            //清空EditText数据
            mValueView.setText("");
            mUnitView.setText(mData.getUnit());
            mInputDialog.show();
            // Sizing runs after show(), so the panels are looked up once the dialog is showing.
            setDialogSize();
        }

        private void setDialogSize() {
            // Outer and content panels are set to 312 by 183 and 312 by 141 through
            // AppUtils.dip2px, the same width for both.
            RelativeLayout outerPanel = (RelativeLayout) mInputDialog.findViewById(R.id.rl_delete_dialog);
            ViewGroup.LayoutParams outerParams = outerPanel.getLayoutParams();
            outerParams.width = AppUtils.dip2px(mContext, 312f);
            outerParams.height = AppUtils.dip2px(mContext, 183f);
            outerPanel.setLayoutParams(outerParams);
            RelativeLayout contentPanel = (RelativeLayout) mInputDialog.findViewById(R.id.rl_content_panel);
            ViewGroup.LayoutParams contentParams = contentPanel.getLayoutParams();
            contentParams.width = AppUtils.dip2px(mContext, 312f);
            contentParams.height = AppUtils.dip2px(mContext, 141f);
            contentPanel.setLayoutParams(contentParams);
        }

    }


}
