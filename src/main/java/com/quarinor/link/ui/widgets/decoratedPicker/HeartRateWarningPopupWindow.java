/*
 * A wheel popup for a heart-rate warning. Its list starts with the close label, followed by
 * numeric thresholds. OK reports the selected entry's own text. setHeartRateWarningValue
 * preselects by matching that text and falls back to the first entry.
 */
package com.quarinor.link.ui.widgets.decoratedPicker;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.quarinor.link.R;
import com.quarinor.widgets.birthday.wheel.PhiWheelPicker;

import java.util.ArrayList;
import java.util.List;

public class HeartRateWarningPopupWindow extends AbstractWheelPickerPopupWindow implements PopupWindow.OnDismissListener {
    public HeartRateWarningPopupWindow(Context context) {
        super(context);
        initView();

    }

    private void initView() {
        View view = mLayoutInflater.inflate(R.layout.popup_window_heart_rate_warning, null);
        setContentView(view);

        view.findViewById(R.id.ok).setOnClickListener(this);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        mPhiWheelPicker = (PhiWheelPicker) view.findViewById(R.id.heart_rate_warning_picker);
        mPhiWheelPicker.setData(mDatas);
    }

    @Override
    public List<String> initData() {
        List<String> data = null;
        if (null != mReference.get()) {
            data = new ArrayList<>();
            data.add(mReference.get().getResources().getString(R.string.close));

            // This adds 90, 95, …, 180, which are 19 entries at indices 1 to 19.
            for (int i = 90; i <= 180; i += 5) {
                data.add(String.valueOf(i));
            }

            // This adds every value from 181 to 205, which are 25 entries at indices 20 to 44, for
            // 45 entries in all.
            for (int i = 181; i <= 205; i++) {
                data.add(String.valueOf(i));
            }
        }
        return data;
    }

    @Override
    public void onValueUpdate() {
        // This reports the text at the wheel position; for example, position 1 gives "90" and
        // position 0 gives the close label.
        mListener.onItemSelected(mDatas.get(mPhiWheelPicker.getCurrentItemPosition()));
    }

    public HeartRateWarningPopupWindow setHeartRateWarningValue(String value) {
        int selectedIndex = mDatas.indexOf(value);
        // A value not in the list, such as "92", falls back to index 0, which is the close entry.
        if (selectedIndex == -1) {
            selectedIndex = 0;
        }
        mPhiWheelPicker.setSelectedItemPosition(selectedIndex);
        return this;
    }
}
