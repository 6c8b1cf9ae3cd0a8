/*
 * Lets the user pick a gender by tapping either the image or one of two labels for each option.
 * The choice is kept in gender and shown by swapping both images between their pressed and normal
 * drawables. Male is selected when the view is created.
 */
package com.quarinor.link.ui.me.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarinor.link.R;
import com.quarinor.link.ui.BaseFragmentV4;

public class InfoGenderFragment extends BaseFragmentV4 implements
		View.OnClickListener {

	private static final int MALE = 1;
	private static final int FEMALE = 0;
	ImageView manImage;
	ImageView womanImage;
	TextView manText1;
	TextView manText2;
	TextView womanText1;
	TextView womanText2;
	/**
	 * Stays 0 (FEMALE) until onCreateView calls selectMale.
	 */
	int gender;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.info_gender, container, false);
		manImage = (ImageView) view.findViewById(R.id.info_man_img);
		manText1 = (TextView) view.findViewById(R.id.info_man_text1);
		manText2 = (TextView) view.findViewById(R.id.info_man_text2);
		womanImage = (ImageView) view.findViewById(R.id.info_woman_img);
		womanText1 = (TextView) view.findViewById(R.id.info_woman_text1);
		womanText2 = (TextView) view.findViewById(R.id.info_woman_text2);
		manImage.setOnClickListener(this);
		manText1.setOnClickListener(this);
		manText2.setOnClickListener(this);
		womanImage.setOnClickListener(this);
		womanText1.setOnClickListener(this);
		womanText2.setOnClickListener(this);
		selectMale();
		return view;
	}

	@Override
	public void onClick(View view) {
		// The three male views and the three female views each map to one selection; any other id
		// is ignored.
		switch (view.getId()) {
		case R.id.info_man_img:
		case R.id.info_man_text1:
		case R.id.info_man_text2:
			selectMale();
			break;
		case R.id.info_woman_img:
		case R.id.info_woman_text1:
		case R.id.info_woman_text2:
			selectFemale();
			break;
		default:
			break;
		}
	}

	/**
	 * Only the images change; the labels keep their styling.
	 */
	public void selectMale() {
		gender = MALE;
		manImage.setImageResource(R.drawable.login_button_man_pre);
		womanImage.setImageResource(R.drawable.login_button_girl);
	}

	public void selectFemale() {
		gender = FEMALE;
		womanImage.setImageResource(R.drawable.login_button_girl_pre);
		manImage.setImageResource(R.drawable.login_button_man);
	}

	/**
	 * Returns MALE (1) or FEMALE (0); getGender simply delegates here.
	 */
	public int getSelectedGender() {
		return gender;
	}

	public int getGender() {
		return getSelectedGender();
	}
}
