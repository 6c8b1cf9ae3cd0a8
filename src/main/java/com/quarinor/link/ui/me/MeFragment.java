/*
 * Runs the "me" tab, showing the user's avatar, name, gender and current address, plus links to
 * body data, targets and a four-entry menu. onCreate builds the presenter, avatar helper and
 * geocoder. onCreateView fills the views from cached account data and then asks the presenter to
 * refresh, and the presenter calls back through the ProfileContract.View2 methods. Each onStart
 * requests a location fix, and each fix is geocoded off the UI thread by AddressLookupTask before
 * showAddress displays it. Avatar changes go through camera or album, then crop, then upload, all
 * chained by request codes in onActivityResult. The isLaunching flag blocks repeated launches
 * until a resume or result clears it.
 */
package com.quarinor.link.ui.me;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quarinor.account.AccountManager;
import com.quarinor.link.AppConfig;
import com.quarinor.link.PhiLinkApp;
import com.quarinor.link.R;
import com.quarinor.link.presenter.account.MePresenter;
import com.quarinor.link.presenter.account.ProfileContract;
import com.quarinor.link.ui.BaseFragmentV4;
import com.quarinor.link.ui.adapter.MeListAdapter;
import com.quarinor.link.ui.device.DeviceAllWebActivity;
import com.quarinor.link.ui.me.location.GoogleLocationService;
import com.quarinor.link.ui.me.location.LocationInfo;
import com.quarinor.link.ui.me.location.LocationUtil;
import com.quarinor.link.ui.me.body.BodyDataActivity;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.link.util.PermissionUtil;
import com.quarinor.link.util.TitleBarHelper;
import com.quarinor.link.util.ToastHelper;
import com.quarinor.widgets.PhiTitleBar;

import java.io.File;
import java.util.Locale;

/**
 * 主界面, 包括身体数据, 我的目标, 四个选项:操作说明, 帐户管理, 检查更新和关于我们
 */
public class MeFragment extends BaseFragmentV4
		implements View.OnClickListener, AdapterView.OnItemClickListener, ProfileContract.View2, AvatarHelper.AvatarPickListener {
	private static final String TAG = "MeFragment";
	/**
	 * Request codes that onActivityResult routes on: capture and pick both feed into crop, and the
	 * crop result is uploaded.
	 */
	private static final int REQUEST_CROP = 1002;
	public static final int REQUEST_PERSON_INFO = 1004;
	private static final int REQUEST_CAPTURE = 1000;
	private static final int REQUEST_PICK_IMAGE = 1001;
	private static final int REQUEST_TARGET = 1005;
	private static final int REQUEST_BODY_DATA = 1006;
	private static final int REQUEST_REFRESH = 1007;
	/**
	 * Set from the target screen's result in onActivityResult; the shown code never displays it.
	 */
	String stepsText;
	String sleepTimeText;

	/**
	 * Holds the camera output, which is also the source for cropping. It is saved in
	 * onSaveInstanceState and restored in onActivityCreated, so a recreated fragment still finds
	 * the photo after the camera returns.
	 */
	File tempAvatarFile;
	AccountManager accountManager;
	ProfileContract.Presenter profilePresenter;
	AvatarHelper avatarHelper;

    MeListAdapter menuAdapter;
    ImageView avatarView, titleBarView;
	TextView accountNameView, addressView;
	ImageView genderView;
	/**
	 * Set by the startActivity overrides and cleared in onResume and onActivityResult; while it is
	 * true, onClick ignores taps.
	 */
	private boolean isLaunching = false;
	ScrollView scrollView;
	private Geocoder geocoder;
	/**
	 * Last address whose formatted text was non-empty; empty or null lookups leave it unchanged.
	 */
	LocationInfo locationInfo;

	/**
	 * Applies immersive mode and the status bar color on Lollipop and later,
	 * turns immersive mode off on older devices, and hides the action bar.
	 *
	 * @param activity activity which apply the
	 *                 mode to.
	 */
	public static void applyImmersive(Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// setStatusBarColor exists only from Lollipop, hence the version check.
			activity.getWindow().setStatusBarColor(ContextCompat.getColor(PhiLinkApp.getContext(), R.color.coordinator_layout_bg));
			activity.setImmersive(true);
		} else {
			activity.setImmersive(false);
		}
		ActionBar bar = activity.getActionBar();
		if (bar != null) {
			bar.hide();
		}
	}

	/**
	 * Geocoding may block, so it runs in doInBackground, and the result is delivered to
	 * showAddress on the UI thread in onPostExecute.
	 */
	class AddressLookupTask extends AsyncTask<Location, Object, LocationInfo> {

		@Override
		protected LocationInfo doInBackground(Location... locations) {
			return fetchAddress(locations);
		}

		@Override
		protected void onPostExecute(LocationInfo info) {
			onAddressFetched(info);
		}

		protected LocationInfo fetchAddress(Location... locations) {
			// Only the first argument is used; execute passes the fix first, followed by two
			// nulls.
			return LocationUtil.toLocationInfo(LocationUtil.getAddress(locations[0]));
		}

		protected void onAddressFetched(LocationInfo info) {
			showAddress(info);
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		// A location request is made on every start; it is stopped only in onDetach.
		LocationUtil.requestLocation(getActivity(), new GoogleLocationService.LocationListener() {
			@Override
			public void onLocation(Location l) {
				LogUtil2.debug(TAG, "onResult! " + l);
				// A new task is created for each fix, because an AsyncTask instance can be
				// executed only once.
				new AddressLookupTask().execute(l, null, null);
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Immersive mode is also reapplied in onCreateView and onResume, so the status bar stays
		// consistent whenever the fragment becomes visible.
		applyImmersive(getActivity());
		profilePresenter = new MePresenter(this);
		profilePresenter.setSubscription(subscriptions);

		accountManager = AccountManager.getInstance();
		avatarHelper = new AvatarHelper(getActivity());
		avatarHelper.setPickListener(this);

		geocoder = new Geocoder(getActivity(), Locale.getDefault());
		// Gives LocationUtil the geocoder before onStart requests a fix, since the address lookup
		// relies on it.
		LocationUtil.setGeocoder(geocoder);
	}

	private void loadUserData() {
		profilePresenter.loadSleepInfo();
		// The refresh ends in onAccountRefreshed, which calls initData again to show the updated
		// fields.
		profilePresenter.refreshAccountInfo(accountManager.getId());
	}

	@Override
	public void trackPage(boolean isInfoManagerFragment, boolean isForeground) {
		super.trackPage(isInfoManagerFragment, isForeground);
	}

	@Override
	public void onResume() {
		super.onResume();
		applyImmersive(getActivity());
		// Returning to this screen clears the launch guard, so taps work again.
		isLaunching = false;
	}

	@Override
	public void showSportLevel(String sportLevel) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.main_me, container, false);
		initViews(rootView);

		applyImmersive(getActivity());

		// Cached values from AccountManager appear immediately; loadUserData then fetches fresh
		// ones.
		initData();
		loadUserData();
		return rootView;
	}

	private void initViews(View rootView) {
		PhiTitleBar titleBar = (PhiTitleBar) rootView.findViewById(R.id.me_titlebar);
		TitleBarHelper.setTitleRes(getActivity(), titleBar, R.string.my);
		titleBarView = (ImageView) rootView.findViewById(R.id.ptb_me_title_bar);
		// Opens profile editing for a result; REQUEST_PERSON_INFO makes onActivityResult reload
		// the header through initData.
		titleBarView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), PersonInfoModifyActivity.class);
				startActivityForResult(intent, REQUEST_PERSON_INFO);
			}
		});
		accountNameView = (TextView) rootView.findViewById(R.id.account_name);
		genderView = (ImageView) rootView.findViewById(R.id.account_gender);
		addressView = (TextView) rootView.findViewById(R.id.address);
		avatarView = (ImageView) rootView.findViewById(R.id.avatar);
		avatarView.setOnClickListener(this);
		View health = rootView.findViewById(R.id.health_chart);
		health.setOnClickListener(this);
		View targetBmp = rootView.findViewById(R.id.target_im);
		targetBmp.setOnClickListener(this);
		View scoretBmp = rootView.findViewById(R.id.score_im);
		scoretBmp.setOnClickListener(this);
		View healthTv = rootView.findViewById(R.id.health_tv);
		healthTv.setOnClickListener(this);
		View targetNav = rootView.findViewById(R.id.nav_target);
		targetNav.setOnClickListener(this);
		View scoreTv = rootView.findViewById(R.id.score_tv);
		scoreTv.setOnClickListener(this);

		View bodyData = rootView.findViewById(R.id.boday_data_layout);
		bodyData.setOnClickListener(this);
		View targetView = rootView.findViewById(R.id.target_me_layout);
		targetView.setOnClickListener(this);
		View pointView = rootView.findViewById(R.id.point_layout);
		pointView.setOnClickListener(this);
		scrollView = (ScrollView) rootView.findViewById(R.id.scroll_layout);
		ListView menuListView = (ListView) rootView.findViewById(R.id.me_menu_list_one);
		// onItemClick relies on this order (guide, account, update, about), and the icon array is
		// parallel to it.
		String[] menuItems = {getString(R.string.operate_guide), getString(R.string.account_manage),
			getString(R.string.check_update), getString(R.string.about)};
		menuAdapter = new MeListAdapter(getActivity(), 0,
			menuItems, new int[]{
			R.drawable.me_icon_operationguide,
			R.drawable.me_icon_accountmanagement,
			R.drawable.me_icon_update,
			R.drawable.me_icon_aboutus});
		menuListView.setAdapter(menuAdapter);
		menuListView.setOnItemClickListener(this);
		menuListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
	}

	private void updateView() {
		menuAdapter.notifyDataSetChanged();
	}

	public void showAddress(LocationInfo locationInfo) {
		// A null result or an empty formatted address leaves the previous text showing.
		if (locationInfo != null) {
			String formatted = locationInfo.formatAddress();
			if (!TextUtils.isEmpty(formatted)) {
				this.locationInfo = locationInfo;
				addressView.setText(formatted);
			}
		}
	}

	private void initData() {
		// Each field is set only when its cached value is non-empty, so missing data keeps
		// whatever the view already shows.
		if (!TextUtils.isEmpty(accountManager.getAvatar())) {
			profilePresenter.loadAvatar(accountManager.getAvatar(), avatarView);
		}
		String nickName = accountManager.getNickName();
		if (!TextUtils.isEmpty(nickName)) {
			accountNameView.setText(nickName);
		}
		String gender = accountManager.getGender();
		// isAdded guards getResources, which needs an attached fragment. Gender "1" shows the male
		// icon, and any other non-empty value, such as "2", shows the female icon.
		if (!TextUtils.isEmpty(gender) && isAdded()) {
			if (gender.equals("1")) {
				genderView.setImageDrawable(getResources().getDrawable(R.drawable.me_icon_gender_male));
			} else {
				genderView.setImageDrawable(getResources().getDrawable(R.drawable.me_icon_gender_female));
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
		// The temp file must be resolved before any camera result can arrive, and it is taken from
		// the saved bundle when one exists.
		restoreTempFile(bundle);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Permission results are forwarded to the avatar helper's callback, so a granted camera or
		// storage permission can continue its flow.
		PermissionUtil.onRequestPermissionsResult(getActivity(), requestCode, permissions, grantResults, avatarHelper.getPermissionCallback());
	}

	private void restoreTempFile(Bundle bundle) {
		if (bundle != null && bundle.containsKey("tempFile")) {
			tempAvatarFile = (File) bundle.getSerializable("tempFile");
		} else {
			// Without saved state, the default avatar.jpg path in the app's image directory is
			// used.
			tempAvatarFile = new File(AppUtils.getDirPath(AppConfig.IMAGE_DIR), "avatar.jpg");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		LogUtil2.debug(TAG, "onDetach()");
		// Ends the updates started in onStart.
		LocationUtil.stopAutoLocation();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("tempFile", tempAvatarFile);
	}

	@Override
	public void onClick(View v) {
		if (isLaunching) {
			return;
		}
		switch (v.getId()) {
			case R.id.boday_data_layout:
			case R.id.health_chart:
			case R.id.health_tv:
				startActivityForResult(new Intent(getActivity(), BodyDataActivity.class), REQUEST_BODY_DATA);
				break;
			case R.id.target_me_layout:
			case R.id.target_im:
			case R.id.nav_target:
				startActivityForResult(new Intent(getActivity(), MyTargetActivity.class), REQUEST_TARGET);
				break;
			case R.id.avatar:
				// Changing the avatar ends in an upload, so the dialog is not offered while
				// offline.
				if (!AppUtils.isNetworkAvailable()) {
					showMessage(R.string.please_check_net);
					break;
				}
				avatarHelper.showAvatarDialog();
				break;
			case R.id.point_layout:
			case R.id.score_im:
			case R.id.score_tv:
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showMessage(R.string.coming_soon);
					}
				});
				break;
			default:
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onResume();
		isLaunching = false;
		// Camera and album results both lead to a crop request; the crop result then triggers the
		// upload.
		if (requestCode == REQUEST_PERSON_INFO) {
			initData();
		} else if (requestCode == REQUEST_CAPTURE) {
			if (resultCode == Activity.RESULT_OK) {
				// The camera wrote into tempAvatarFile, because onCameraSelected passed its Uri as
				// the output.
				Uri cropSrc = Uri.fromFile(tempAvatarFile);
				AvatarHelper.cropPhotoFromFragment(this, REQUEST_CROP, cropSrc);
			}
		} else if (requestCode == REQUEST_PICK_IMAGE) {
			if (resultCode == Activity.RESULT_OK && data != null) {
				Uri cropSrc = data.getData();
				AvatarHelper.cropPhotoFromFragment(this, REQUEST_CROP, cropSrc);
			}
		} else if (requestCode == REQUEST_CROP) {
			// A null intent is ignored; an intent without a non-empty "path" extra is reported as
			// a failed avatar change.
			if (data != null) {
				String avatarPath = data.getStringExtra("path");
				if (!TextUtils.isEmpty(avatarPath)) {
					profilePresenter.uploadAvatar(avatarPath);
				} else {
					onAvatarUpdated(false);
				}
			}
		} else if (requestCode == REQUEST_TARGET) {
			if (resultCode == Activity.RESULT_OK) {
				// Falls back to 8000 when the extra is absent. For example, a returned value of
				// 10000 is formatted through the steps_value string.
				int stepValue = data.getExtras().getInt("steps_value", 8000);
				stepsText = String.format(getResources().getString(R.string.steps_value), stepValue);
				sleepTimeText =
					data.getExtras().getString("sleeptime_value", getResources().getString(R.string.default_total_time));
			}
		} else if (requestCode == REQUEST_BODY_DATA) {
			// A cancelled body-data screen still causes the locally stored height and weight to be
			// reloaded.
			if (resultCode == Activity.RESULT_CANCELED) {
				profilePresenter.loadLocalHeightWeight();
			}
		} else if (requestCode == REQUEST_REFRESH) {
			if (resultCode == Activity.RESULT_OK) updateView();
		}
	}

	@Override
	public void showAvatar(Bitmap bitmap) {
		avatarView.setImageBitmap(bitmap);
	}

	public void showMessage(int resId) {
		ToastHelper.showToastRes(resId);
	}

	@Override
	public void showSteps(int resId) {
		showMessage(resId);
	}

	@Override
	public void onAvatarUpdated(boolean success) {
		if (success) {
			showMessage(R.string.avatar_switch_success);
		} else {
			showMessage(R.string.avatar_switch_failure);
		}
	}

	@Override
	public void onAccountRefreshed() {
		initData();
	}

	@Override
	public void showStepTarget(String stepTarget) {
		String stepsValue = String.format(getResources().getString(R.string.steps_value), Integer.valueOf(stepTarget));
	}

	@Override
	public void showSleepTotal(String total) {
	}

	@Override
	public void showHeightWeight(double height, double weight) {
	}

	@Override
	public void onTargetUpdated() {
	}

	@Override
	public void onTargetSaved(boolean success) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only the menu list is handled; clicks from any other adapter view fall through.
		switch (parent.getId()) {
			case R.id.me_menu_list_one:
				// Positions follow the order of menuItems in initViews: guide, account, update,
				// about.
				switch (position) {
					case 0:
						Intent guideIntent =
							new Intent(getActivity(), DeviceAllWebActivity.class);
						guideIntent.putExtra("web_key", getActivity().getString(R.string.operate_guide));
						getActivity().startActivity(guideIntent);
						break;
					case 1:
						// 账户管理界面
						Intent accountIntent = new Intent(getActivity(), AccountManageActivity.class);
						getActivity().startActivity(accountIntent);
						break;
					case 2:
						LogUtil2.debug(TAG, "go to google play!!");
						openStoreListing();
						break;
					case 3:
						// 关于我们界面
						Intent aboutIntent = new Intent(getActivity(), AboutActivity.class);
						getActivity().startActivity(aboutIntent);
						break;
					default:
						break;
				}
				break;

			default:
				break;
		}
	}

	private void openStoreListing() {
		// Opens this app's store details page, addressed by its own package name.
		Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// Targets the store app's browser activity by class name, so the link opens there rather
		// than through an activity chooser.
		intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}


	@Override
	public void onCameraSelected() {
		// The camera writes the full image to tempAvatarFile, which REQUEST_CAPTURE later crops.
		AvatarHelper.takePhotoFromFragment(this, REQUEST_CAPTURE, Uri.fromFile(tempAvatarFile));
	}

	@Override
	public void onAlbumSelected() {
		AvatarHelper.pickPhotoFromFragment(this, REQUEST_PICK_IMAGE);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			// Restores the status bar color when the tab is shown again after being hidden.
			TitleBarHelper.applyStatusBarColor(getActivity(), ContextCompat.getColor(getActivity(), R.color.coordinator_layout_bg));
		}
	}

	@Override
	public void startActivity(Intent intent) {
		// The first launch sets isLaunching, and further launches are dropped until onResume or
		// onActivityResult clears it. Menu items start through getActivity().startActivity, so
		// they do not pass through this method.
		if (!isLaunching) {
			isLaunching = true;
			super.startActivity(intent);
		}
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
		// This is the same guard for launches that expect a result; every startActivityForResult
		// call in this fragment reaches it.
		if (!isLaunching) {
			isLaunching = true;
			super.startActivityForResult(intent, requestCode, options);
		}
	}

}
