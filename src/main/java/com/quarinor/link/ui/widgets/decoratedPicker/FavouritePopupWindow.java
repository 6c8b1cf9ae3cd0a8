/*
 * A wheel popup that lists the favourite_sports string array. OK reports the selected position as
 * a decimal string rather than the item text, and setFavouriteSportValue preselects an item by
 * index.
 */
package com.quarinor.link.ui.widgets.decoratedPicker;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.quarinor.link.R;
import com.quarinor.widgets.birthday.wheel.PhiWheelPicker;

import java.util.Arrays;
import java.util.List;

public class FavouritePopupWindow extends AbstractWheelPickerPopupWindow implements PopupWindow.OnDismissListener {
    public FavouritePopupWindow(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        View view = mLayoutInflater.inflate(R.layout.popup_window_favourite_sport, null);
        setContentView(view);

        view.findViewById(R.id.ok).setOnClickListener(this);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        mPhiWheelPicker = (PhiWheelPicker) view.findViewById(R.id.favourite_sport_picker);
        // mDatas is null here if the activity was gone during construction.
        mPhiWheelPicker.setData(mDatas);
    }

    @Override
    public List<String> initData() {
        List<String> datas = null;
        if (null != mReference.get()) {
            // Arrays.asList gives a fixed-size list backed by the resource array.
            datas = Arrays.asList(mReference.get().getResources().getStringArray(R.array.favourite_sports));
        }
        return datas;
    }

    @Override
    public void onValueUpdate() {
        // The index is sent, not the label; for example, the third item gives "2".
        String value = String.valueOf(mPhiWheelPicker.getCurrentItemPosition());
        mListener.onItemSelected(value);
    }

    public FavouritePopupWindow setFavouriteSportValue(int selected) {
        mPhiWheelPicker.setSelectedItemPosition(selected);
        return this;
    }
}
