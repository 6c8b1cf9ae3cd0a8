/*
 * Lets the user pick a weather city in three ways: the hot-city grid, the located current city, or
 * the search list. Each way ends in returnSelectedCity, which sets RESULT_OK with four extras and
 * finishes. Location starts in onCreate when services are on. The presenter callbacks write the
 * local-city label, and its click handler uses that text as its state. The search adapter's Filter
 * fills searchResults through WeatherUtils.queryCities and keeps the entries that contain the
 * query. It wraps them in JSON, and publishResults unpacks them into the adapter.
 */
package com.quarinor.link.ui.device;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Filter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.remote.http.entry.WeatherInfo;
import com.quarinor.link.presenter.device.WeatherPresenter;
import com.quarinor.link.ui.adapter.HotCityAdapter;
import com.quarinor.link.ui.widgets.weathersearch.WeatherCityListAdapter;
import com.quarinor.link.ui.widgets.weathersearch.WeatherEditSearchView;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.DialogUtils;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.link.util.TitleBarHelper;
import com.quarinor.link.util.WeatherUtils;
import com.quarinor.widgets.PhiTitleBar;
import com.quarinor.widgets.alertdialog.PhiAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 天气选择城市界面
 */
public class WeatherSelectCityActivity extends DeviceBaseActivity implements WeatherCallback {

	private final static String TAG = "WeatherSelectCityActivity";

	private WeatherPresenter weatherPresenter;

	private String[] hotCityNames;

	private DataRepository dataStore;

	private TextView localCityView;

	private WeatherEditSearchView searchView;

	/**
	 * City name passed in by the caller under "city_name" and handed to HotCityAdapter; it is null
	 * when the extra is absent.
	 */
	private String initialCityName = null;

	private WeatherCityListAdapter cityListAdapter;
	private List<Object> searchResults = new ArrayList<>();
	private String searchQuery = "";
	/**
	 * Two lines for the settings dialog: the location-failed message first, then the permission
	 * hint.
	 */
	private ArrayList<String> locationErrorMessages;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_weather_select_city);
		initView();
		initTitleBar();
		initLocationView();
		initSearchView();
		initCitySearch();

		// Assigned last in onCreate; the only reader here is the local-city click handler, which
		// cannot run until onCreate has returned.
		dataStore = DataRepository.peekInstance();
	}

	private void initView() {
		// 默认的热门城市名称
		hotCityNames = this.getResources().getStringArray(R.array.weather_hot_city_list);
		weatherPresenter = new WeatherPresenter(this, this);
		localCityView = (TextView) findViewById(R.id.local_city_textview);
		initialCityName = getIntent().getStringExtra("city_name");
		GridView hotCityGrid = (GridView) findViewById(R.id.gv_hot_city);
		hotCityGrid.setAdapter(new HotCityAdapter(this, buildHotCityList(), initialCityName));
		hotCityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int selected,
					long l) {
				// getCountry gives the region code; in region CN the pinyin is looked up,
				// elsewhere the displayed name is sent as the pinyin too, and all three name slots
				// get the same hot-city string.
				String language = getResources().getConfiguration().locale.getCountry();
				if (language.equals("CN")) {
					returnSelectedCity(hotCityNames[selected], WeatherUtils
							.getCityPhone(WeatherSelectCityActivity.this, hotCityNames[selected]), hotCityNames[selected], false);
				} else {
					returnSelectedCity(hotCityNames[selected], hotCityNames[selected], hotCityNames[selected], false);
				}
				LogUtil2.d(TAG, "language = " + language);
				LogUtil2.d(TAG, "mHotCity[i] = " + hotCityNames[selected]);
			}
		});
	}

	/**
	 * Result read by the caller: display name, pinyin, parent city, and whether the city came from
	 * location; setResult comes before finish so the caller receives it.
	 */
	private void returnSelectedCity(String cityName, String pinyin, String upperCity, boolean isLocationCity) {
		Intent intent = new Intent();
		intent.putExtra("respone_character", cityName);
		intent.putExtra("respone_pinyin", pinyin);
		intent.putExtra("respone_upper_city", upperCity);
		intent.putExtra("respone_is_location_city", isLocationCity);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	private void initTitleBar() {
		PhiTitleBar titleBar = (PhiTitleBar)findViewById(R.id.phiTitleBar);
		TitleBarHelper.setTitleResAndColor(this,titleBar,R.string.weather_select_city,Color.BLACK);
		titleBar.setLeftImageResource(R.drawable.button_back);
		titleBar.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	private void initLocationView() {
		locationErrorMessages = new ArrayList<>();
		locationErrorMessages.add(getResources().getString(
				R.string.weather_location_fail));
		locationErrorMessages.add(getResources().getString(
				R.string.click_to_open_notification_permision));
		// With services off the dialog points to system settings and the label shows the retry
		// text, which the click handler below treats as a request to try again.
		if (!AppUtils.isLocationServiceEnabled()) {
			showLocationPermissionDialog();
			localCityView
					.setText(getResources().getString(
							R.string.weather_location_retry));
			localCityView.setTextColor(getResources().getColor(
					R.color.weather_click_retry));
		} else {
			localCityView.setText(getResources().getString(R.string.locating));
			localCityView.setTextColor(getResources().getColor(
					R.color.green_color));
			weatherPresenter.startLocation();
		}
		localCityView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String cityName = localCityView.getText().toString();
				// The label text is the state: retry text restarts location or reopens the dialog,
				// locating text is ignored, and any other text is a located city name.
				if (getResources().getString(R.string.weather_location_retry).equals(cityName)) {
					localCityView.setTextColor(getResources().getColor(R.color.weather_click_retry));
					if (AppUtils.isLocationServiceEnabled()) {
						localCityView
								.setText(getResources().getString(
										R.string.locating));
						localCityView.setTextColor(getResources().getColor(
								R.color.green_color));
						weatherPresenter.startLocation();
					} else {
						showLocationPermissionDialog();
					}
				}else if(getResources().getString(R.string.locating).equals(cityName)) {
					// Clicks while locating are ignored until onCitySelected or
					// onLocationFailed replaces the text.
					return;
				} else {
					localCityView.setTextColor(getResources().getColor(
							R.color.green_color));
					String upperCityName = dataStore.getLocationUpperCityName();
					LogUtil2.d(TAG, "upperCityName = " + upperCityName);
					// A located city is returned only when a parent city name is stored; with none
					// the click just recolours the label.
					if (!TextUtils.isEmpty(upperCityName)) {
						returnSelectedCity(cityName, WeatherUtils.getCityPhone(WeatherSelectCityActivity.this, cityName), upperCityName, true);
					}
				}
			}
		});
	}

	/**
	 * Copies the resource array into a list in the same order for HotCityAdapter.
	 */
	private List<String> buildHotCityList() {
		List<String> hotCities = new ArrayList<>();
		for (int i = 0; i < hotCityNames.length; i++) {
			hotCities.add(i, hotCityNames[i]);
		}
		return hotCities;
	}

	private void initSearchView() {
		searchView = (WeatherEditSearchView) findViewById(R.id.search_view);
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.mll);
		linearLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				searchView.setMenuItem(view);
			}
		});
	}

	private void initCitySearch() {
		List<Object> items = new ArrayList<>();
		cityListAdapter = new WeatherCityListAdapter(items) {
			@Override
			public View getView(int position, View view, ViewGroup viewGroup) {
				CityViewHolder cityViewHolder = null;
				if (view == null) {
					view = View.inflate(
							WeatherSelectCityActivity.this,
							R.layout.weather_city_list_item,
							null);

					cityViewHolder = new CityViewHolder();
					cityViewHolder.cityNameView = (TextView) view.findViewById(R.id.name);
					view.setTag(cityViewHolder);
				} else {
					cityViewHolder = (CityViewHolder) view.getTag();
				}
				String itemText = (String) cityListAdapter.getItem(position);
				// searchQuery is written by onQueryTextChange; with an empty query, or an entry
				// without a comma, the entry is shown unchanged.
				String query = searchQuery;
				if (!query.equals("") && query != null && itemText.contains(",")) {
					int start = itemText.toLowerCase().indexOf(query.toLowerCase());
					int end = start + query.length();
					LogUtil2.d(TAG, "_info = " + itemText + ",str = " + query);
					String city1 = "";
					String city2 = "";
					String city3 = "";
					// entries look like "name,  parent,  region,  country"
					String[] letters = itemText.split(",  ");
					city1 = letters[0];
					city2 = letters[1];
					city3 = letters[2];
					// Repeated names are collapsed. For example, "A,  A,  A,  X" shows "A,  X",
					// "A,  A,  B,  X" shows "A,  B,  X", and "A,  B,  B,  X" shows "A,  B,  X".
					if (city1.equals(city2) && city2.equals(city3)) {
						cityViewHolder.cityNameView.setText(city1 + ",  "
								+ letters[3]);

					} else if (city1.equals(city2)) {
						cityViewHolder.cityNameView.setText(city1 + ",  "
								+ city3 + ",  " + letters[3]);

					} else if (city2.equals(city3)) {
						cityViewHolder.cityNameView.setText(city1 + ",  "
								+ city2 + ",  " + letters[3]);

					} else {
						cityViewHolder.cityNameView.setText(itemText);

					}
				} else {
					cityViewHolder.cityNameView.setText(itemText);
				}
				return view;
			}

			@Override
			public Filter getFilter() {
				return new Filter() {
					@Override
					protected FilterResults performFiltering(CharSequence constraint) {
						FilterResults results = new FilterResults();

						// An empty constraint leaves values null, so publishResults keeps the
						// current list.
						if (!TextUtils.isEmpty(constraint)) {

							// Pattern.quote makes the query match literally, so characters such as
							// '.' or '(' are not regex operators; both sides are lower-cased
							// before matching.
							Pattern pattern = Pattern.compile(Pattern.quote(constraint.toString().toLowerCase()));

							JSONArray tempArray = new JSONArray();
							LogUtil2.d(TAG, "constraint.toString()= " + constraint.toString());
							// searchResults is cleared and refilled by queryCities on each pass;
							// Filter runs performFiltering on a worker thread, not the UI thread.
							searchResults.clear();
							WeatherUtils.queryCities(WeatherSelectCityActivity.this, constraint.toString(), searchResults);
							for (int i = 0; i < searchResults.size(); i++) {
								String city = (String) searchResults.get(i);
								Matcher m = pattern.matcher(city.toLowerCase());
								if (m.find()) {
									tempArray.put(city);
								}
							}
							// The placeholder appears only when queryCities found nothing; if
							// results exist but none contain the query, the list ends up empty
							// with no placeholder.
							if (searchResults.isEmpty()) {
								tempArray.put(getResources().getString(R.string.weather_city_inexistence));
							}

							// Results travel inside a JSONObject under the key "data", and
							// publishResults reads the same key back into a list.
							JSONObject objectValues = new JSONObject();
							try {
								objectValues.put("data", tempArray);

							} catch (JSONException e) {
								e.printStackTrace();
							}
							results.values = objectValues;
							results.count = tempArray.length();
						}
						return results;
					}

					@Override
					protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
						if (filterResults.values != null) {
							List<Object> messageResults = new ArrayList<>();
							JSONObject values = (JSONObject) filterResults.values;
							if (values.has("data")) {
								try {
									JSONArray data = values.getJSONArray("data");
									for (int i = 0; i < data.length(); i++) {
										messageResults.add((String) data.get(i));
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							// Replaces the adapter contents; publishResults runs on the UI thread.
							cityListAdapter.setData(messageResults);
						}
					}

				};
			}

		};
		searchView.setAdapter(cityListAdapter);

		searchView.setOnQueryTextListener(new WeatherEditSearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				searchQuery = newText;
				return false;
			}
		});

		searchView.setOnSearchViewListener(new WeatherEditSearchView.SearchViewListener() {
			@Override
			public void onSearchViewShown() {
				searchView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onSearchViewClosed() {
				searchView.setVisibility(View.GONE);
			}
		});

		searchView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String itemText = (String) cityListAdapter.getItem(position);
				// Clicking the not-found placeholder does nothing, because it is compared against
				// the same resource string the filter inserted.
				if (!getResources().getString(R.string.weather_city_inexistence).equals(itemText)) {
					String city1 = "";
					String city2 = "";
					// The first two fields, split on a comma plus two spaces, become the city name
					// and parent city, and the pinyin is looked up from the name.
					String[] letters = itemText.split(",  ");
					city1 = letters[0];
					city2 = letters[1];
					String pinyin = WeatherUtils.getCityPhone(WeatherSelectCityActivity.this, city1);

					returnSelectedCity(city1, pinyin, city2, false);
					LogUtil2.d(TAG, "_info = " + itemText + ",pinyin = " + pinyin + ",city = " + city2);
				}
			}
		});
	}

	/**
	 * This activity only calls startLocation on the presenter, and any forecast data is ignored.
	 */
	@Override
	public void onWeatherInfo(WeatherInfo weatherInfo) {
	}

	@Override
	public void onCitySelected(String city, String upperCity) {
		// Replacing the locating text with the city name makes the next label click return this
		// city.
		localCityView.setText(city);
		localCityView.setTextColor(getResources().getColor(R.color.green_color));
	}

	@Override
	public void loadAccountCity() {
		// Resets the label to the retry text, so the next click restarts location or reopens the
		// settings dialog.
		localCityView.setText(getResources().getString(
				R.string.weather_location_retry));
		localCityView.setTextColor(getResources().getColor(
				R.color.weather_click_retry));
	}

	@Override
	public void onAnalyticResult(boolean result) {
	}

	private class CityViewHolder {
		private TextView cityNameView;
	}

	private void showLocationPermissionDialog() {
		View dialogView = DialogUtils.createMultiLineTitleView(this,
				locationErrorMessages);
		AlertDialog.Builder dialogBuilder = new PhiAlertDialog.PhiAlertDialogBuilder(this)
				.setView(dialogView)
				.setNegativeButton(android.R.string.cancel, null)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							// Opens the general system settings screen; if no activity handles it,
							// the exception is only printed.
							Intent intent = new Intent(Settings.ACTION_SETTINGS);
							startActivity(intent, null);
						} catch (ActivityNotFoundException e) {
							e.printStackTrace();
						}
					}
				});
		DialogUtils.applyDialogStyle((PhiAlertDialog) dialogBuilder.show(), this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		initialCityName = null;
		// Releases the presenter subscription that startLocation may have opened.
		weatherPresenter.unsubscribeWeather();
	}

	@Override
	public DeviceBaseActivity.WeakHandler2 createHandler() {
		return new DeviceBaseActivity.WeakHandler2<>(this);
	}
}
