/*
 * Wraps a birthday spinner widget in a fragment so a host can read the chosen value; the spinner
 * is looked up once when the view is inflated.
 */
package com.quarinor.link.ui.me.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quarinor.link.R;
import com.quarinor.link.ui.BaseFragmentV4;
import com.quarinor.widgets.birthday.BirthdayInfoSpinnerView;

public class InfoBirthdayFragment extends BaseFragmentV4 {

	BirthdayInfoSpinnerView birthdaySpinner;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.info_brithday, container, false);
		birthdaySpinner = (BirthdayInfoSpinnerView) view.findViewById(R.id.spinnerView);
		return view;
	}

	/**
	 * Reads straight from the spinner, so it only works after onCreateView has assigned
	 * birthdaySpinner.
	 */
	public String getBirthdayValue(){
		return birthdaySpinner.getCurrentValue();
	}

}
