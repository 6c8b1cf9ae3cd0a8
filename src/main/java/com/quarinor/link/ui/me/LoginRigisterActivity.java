/*
 * Shows a welcome screen with an auto-scrolling image banner and two buttons that open the login
 * or registration screens. onCreate wires both buttons to onClick, sets up and starts the banner,
 * and then creates the presenter that onClick consults. Banner auto-play runs only between onStart
 * and onStop. Before navigating, onClick checks connectivity through the presenter, and on a
 * mobile network it asks for confirmation first.
 */
package com.quarinor.link.ui.me;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quarinor.link.R;
import com.quarinor.link.presenter.account.LoginPresenter2;
import com.quarinor.link.presenter.account.NetworkContract;
import com.quarinor.link.ui.BaseFragmentActivity;
import com.quarinor.link.ui.me.register.RegisterActivity;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.TitleBarHelper;
import com.quarinor.widgets.alertdialog.PhiAlertDialog;
import com.quarinor.widgets.banner.Banner;
import com.quarinor.widgets.banner.loader.ImageLoader;
import com.quarinor.widgets.banner.transformer.DefaultTransformer;
import com.quarinor.widgets.checkBox.OnCheckedChangeListener;
import com.quarinor.widgets.checkBox.PhiCheckBox;

import java.util.ArrayList;
import java.util.List;

public class LoginRigisterActivity extends BaseFragmentActivity
		implements View.OnClickListener, NetworkContract.View2 {
	private Banner banner;
	/**
	 * Created last in onCreate; onClick depends on it being set, which holds because clicks can
	 * only arrive after onCreate has finished.
	 */
	private NetworkContract.Callback presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TitleBarHelper.applyImmersiveActivity(this);
		setContentView(R.layout.login_register);
		Button loginBtn = (Button) findViewById(R.id.login_btn);
		Button registerBtn = (Button) findViewById(R.id.register_btn);
		loginBtn.setOnClickListener(this);
		registerBtn.setOnClickListener(this);
		banner = (Banner) findViewById(R.id.login_banner);
		// Must run before banner.start(), because start works with the image loader, style and
		// image list that setupBanner installs.
		setupBanner();
		banner.start();
		presenter = new LoginPresenter2(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Paired with stopAutoPlay in onStop, so a hidden activity does not keep cycling images.
		banner.startAutoPlay();
	}

	@Override
	public void onStop() {
		super.onStop();
		banner.stopAutoPlay();
	}

	@Override
	public void onClick(final View view) {
		// There are three outcomes. With no network, only an information dialog appears and
		// nothing is launched. If the presenter is not connecting and the network is mobile, a
		// confirmation dialog appears. Otherwise the target screen opens at once.
		if (!presenter.isNetworkAvailable(this)) {// 网络不可用
			new PhiAlertDialog.PhiAlertDialogBuilder(this)
					.setTitleRes(R.string.net_tips)
					.setMessageRes(R.string.net_unaviable)
					.setPositiveButtonRes(R.string.ok, null).showDialog();
		} else if (!presenter.isConnecting() && AppUtils.isMobileNetwork(getApplicationContext())) {
			final View viewC = LayoutInflater.from(this).inflate(
					R.layout.dialog_checkbox, null);// checkbox的自定义view
			TextView dialogTv = (TextView) viewC.findViewById(R.id.dialog_tv);
			dialogTv.setText(R.string.net_tips_msg);
			final RelativeLayout dialogBackground = (RelativeLayout) viewC
					.findViewById(R.id.background_dialog_checkbox);
			final PhiCheckBox checkBox = (PhiCheckBox) viewC
					.findViewById(R.id.dialog_checkbox);
			// Swaps the dialog background between the pressed and normal drawables to mirror the
			// checkbox state.
			checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(boolean checked, PhiCheckBox checkBox) {
					if (checked) {
						dialogBackground.setBackgroundDrawable(getResources()
								.getDrawable(R.drawable.background_checkbox_pre));
					} else {
						dialogBackground.setBackgroundDrawable(getResources()
								.getDrawable(R.drawable.background_checkbox_nor));
					}
				}
			});
			new PhiAlertDialog.PhiAlertDialogBuilder(this)
					.setTitleRes(R.string.net_tips).setViewContent(viewC)
					.setPositiveButtonRes(R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// setConnecting receives the checkbox state; isConnecting in the
							// condition above is what lets later clicks go straight to the
							// direct-launch branch.
							presenter.onConnected();
							boolean isChecked = checkBox.checked;
							presenter.setConnecting(isChecked);
							// The clicked view is captured as final, so the button that opened the
							// dialog still picks the destination here; the cancel button launches
							// nothing.
							switch (view.getId()) {
								case R.id.login_btn:
									Intent intentLogin = new Intent(LoginRigisterActivity.this, LoginActivity.class);
									startActivity(intentLogin);
									break;
								case R.id.register_btn:
									Intent intent = new Intent(LoginRigisterActivity.this, RegisterActivity.class);
									startActivity(intent);
									break;
								default:
									break;
							}
						}
					}).setNegativeButtonRes(R.string.cancel, null)
					.showDialog();
		} else {
			// This branch is reached when the presenter reports connecting or the network is not
			// mobile.
			presenter.onConnected();
			switch (view.getId()) {
				case R.id.login_btn:
					Intent intentLogin = new Intent(this, LoginActivity.class);
					startActivity(intentLogin);
					break;
				case R.id.register_btn:
					startActivity(new Intent(this, RegisterActivity.class));
					break;
				default:
					break;
			}
		}
	}

	/**
	 * 初始化滑动图片的框架
	 *
	 */
	private void setupBanner() {
		banner.setImageLoader(new ImageLoader() {
			@Override
			public void displayImage(Context context, Object path, ImageView imageView) {
				// Each banner entry here is a drawable resource id, which Glide loads
				// center-cropped into the page's ImageView.
				Glide.with(context).load(path).centerCrop().into(imageView);
			}
		});
		banner.setBannerStyle(Banner.CIRCLE_INDICATOR);
		banner.setIndicatorGravity(Banner.CENTER);
		banner.setBannerAnimation(DefaultTransformer.class);
		banner.setAutoPlay(true);
		banner.setDelayTime(3);
		// The banner shows these four background drawables, in the order they are added.
		List<Integer> images = new ArrayList<>();
		images.clear();
		images.add(R.drawable.login_bg1);
		images.add(R.drawable.login_bg2);
		images.add(R.drawable.login_bg3);
		images.add(R.drawable.login_bg4);
		banner.setImages(images);
	}
}
