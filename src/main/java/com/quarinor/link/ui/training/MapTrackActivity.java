/*
 * Shows one recorded workout: a map of its GPS track with a short replay animation, plus a sliding
 * panel that holds a detail list, pager tabs and, for indoor types, an indoor header. The sport
 * comes from the launching intent, either as a parcel or as an id, time range and type that
 * MapTrackPresenter resolves. The presenter then calls back through the SportTrainContract methods
 * to feed the adapter and the map. The map callback and the details callback can arrive in either
 * order, so the mapLoaded and dataLoaded flags make whichever comes second draw the track. A
 * hidden debug panel lets path optimizer settings be changed, and each change asks the presenter
 * to rebuild the track.
 */
package com.quarinor.link.ui.training;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RoundCap;
import com.quarinor.link.AppConfig;
import com.quarinor.link.PhiLinkApp;
import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.model.KmSpeedInfo;
import com.quarinor.link.data.model.RunGps;
import com.quarinor.link.data.model.Sport;
import com.quarinor.link.data.model.SportDetails;
import com.quarinor.link.presenter.training.MapTrackPresenter;
import com.quarinor.link.presenter.training.SportTrainContract;
import com.quarinor.link.transaction.map.PhiLatLng;
import com.quarinor.link.transaction.map.TrackDrawer;
import com.quarinor.link.ui.BaseFragmentActivity;
import com.quarinor.link.ui.adapter.SportDetailAdapter;
import com.quarinor.link.ui.adapter.SportDetailRecycleAdapter;
import com.quarinor.link.ui.widgets.IconFontTextView;
import com.quarinor.link.ui.widgets.PhiRecycleView;
import com.quarinor.link.ui.widgets.SlidingUpPanel.SlidingUpPanelLayout;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.BitmapUtils;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.link.util.ToastHelper;
import com.quarinor.widgets.RefreshRecyclerView.SpaceItemDecoration;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the map-ready callback, as the click listener for the map and title buttons wired in
 * initViews, and as the view half of SportTrainContract that MapTrackPresenter reports into.
 */
public class MapTrackActivity extends BaseFragmentActivity implements View.OnClickListener,
        OnMapReadyCallback, SportTrainContract.SportTrainView {

    private static final String TAG = "MapTrackActivity";
    /**
     * Intent extra keys read by onCreate. When RECENT_SPORT_ID is present, the sport is looked up
     * by id, type and time range; otherwise the Sport parcel stored under SPORT is used.
     */
    public static final String RECENT_SPORT_ID = "recent_sport_id";
    public static final String RECENT_START_TIME = "recent_start_time";
    public static final String RECENT_END_TIME = "recent_end_time";
    public static final String RECENT_SPORT_TYPE = "recent_sport_type";
    public static final String SPORT = "sport";

    private IconFontTextView backButton;
    private IconFontTextView eyeButton;
    private IconFontTextView kmNodeButton;
    private ImageView indoorSportTypeIcon;
    private TextView sportTypeText;
    TextView speedText;
    ViewPager viewPager;
    TabLayout tabLayout;
    TextView titleSportType;
    RelativeLayout titleLayout;
    TextView summaryHint;
    TextView summaryText;
    LinearLayout summaryContainer;
    private PhiRecycleView sportRecycleView;
    SportDetailRecycleAdapter sportDetailAdapter;
    private SlidingUpPanelLayout slidingPanel;
    private IconFontTextView pdrButton;
    private IconFontTextView noFilterButton;
    private IconFontTextView trendButton;
    private IconFontTextView playTrackButton;
    private IconFontTextView locationButton;
    private GradientDrawable summaryBackground;
    private GoogleMap googleMap;
    private UiSettings uiSettings;
    private Polygon maskPolygon;
    private Polygon secondaryPolygon;
    private Polyline trackPolyline;
    /**
     * Replaced with a fresh instance on each drawTrackOnMap call, so points from an earlier draw
     * are not added to the new polyline.
     */
    private PolylineOptions trackOptions = new PolylineOptions();
    private Polyline pdrPolyline;
    private Polyline trackAnimPolyline;
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();
    private ArrayList<Integer> colorList = new ArrayList<>();
    /**
     * Shared by playTrack and addRawTrackToMap, and rebuilt by each. During replay the visible
     * line takes its points from setPoints, not from this object.
     */
    private PolylineOptions animatedPathOptions;

    /**
     * Set once in onMapReady. Drawing from showSportDetails waits for it, because googleMap is
     * null until then.
     */
    private boolean mapLoaded;
    /**
     * Marks that the track has been drawn once, so the second of the two callbacks does not draw
     * it again unless new points are reported.
     */
    private boolean dataLoaded;
    private boolean pdrShown;
    /**
     * True from playTrack until stopTrackAnimation. It gates the play button and lets a touch on
     * the detail list end a running replay.
     */
    private boolean trackPlaying;
    private boolean pendingRedraw;
    private boolean hasDebugNode;
    /**
     * Fixed layout choice for the detail panel; isOutdoorType is called again wherever the current
     * sport matters.
     */
    private boolean isOutdoor;
    private boolean pointsReceived;
    /**
     * Set from the "isFromTrend" extra; the trend button then finishes this screen instead of
     * opening another trend screen.
     */
    private boolean fromTrend;
    /**
     * Raised by any touch on the detail list and cleared once the list settles and the pager is
     * synced. Tab taps scroll the list without raising it, so they do not feed back into the
     * pager.
     */
    private boolean userScrolling;
    private Sport sport;
    private SportDetails mSportDetails;
    /**
     * Path points in the amap LatLng type as the details supply them; drawTrackOnMap copies them
     * into trackPoints for the Google map.
     */
    private ArrayList<com.amap.api.maps.model.LatLng> amapPoints = new ArrayList<>();
    private TrackDrawer mapConfig;
    private LatLng lastLatLng;
    /**
     * Markers for the whole-kilometre points currently on the map, kept so they can be removed on
     * toggle or on hidePdrTrack.
     */
    private ArrayList<Marker> kmNodeMarkers = new
            ArrayList<>();
    private Marker pdrStartMarker;
    private Marker pdrEndMarker;
    /**
     * Kept so the replay can hide the end marker while the light ball moves, and
     * stopTrackAnimation can show it again.
     */
    private Marker endMarker;
    private ValueAnimator trackAnimator;
    private Marker lightBallMarker;
    /**
     * Path in the map's LatLng type. Drawing, camera fitting and replay use it, and its size is
     * the emptiness check for the eye and km toggles.
     */
    private ArrayList<LatLng> trackPoints = new ArrayList<>();
    private MapTrackActivity.TabViewHolder tabViewHolder;
    LinearLayoutManager mLinearLayoutManager;
    /**
     * Three gradient stops (start, center, end) filled in onCreate and handed out through
     * getSpeedColors.
     */
    private int[] speedColors = null;

    private Polyline unusedPolyline;

    /**
     * Counts presses of the location button, including presses made before the map is ready.
     */
    private int locateClickCount;
    private MapTrackPresenter presenter;
    private TextView intensityText;
    private TextView thresholdText;
    private TextView noiseThresholdText;

    /**
     * Created without a Looper argument, so it runs on the thread that builds the activity. This
     * lets the debug worker thread in initDebugPanel post a view change back to that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only initDebugPanel's worker thread sends what 1, after onDebugPointsLoad returns,
            // and the debug layout is revealed here.
            if (msg.what == 1) {
                RelativeLayout rlDebugLayout = (RelativeLayout) findViewById(R.id.map_debug_content);
                rlDebugLayout.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_track);

        // The presenter must exist before the map request and the sport lookup below, because
        // loadSport and findSport both go through it.
        presenter = new MapTrackPresenter(this);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady is delivered later. Details from the presenter can arrive before or after it,
        // which is why both paths check the flags.
        mapFragment.getMapAsync(this);

        speedColors = new int[] {
            getResources().getColor(R.color.speed_card_start),
            getResources().getColor(R.color.speed_card_center),
            getResources().getColor(R.color.speed_card_end) };

        // There are two launch routes: without an id the full Sport is parcelled in the extras,
        // and with an id the sport is looked up from the id, type and time range.
        String sportId = getIntent().getStringExtra(RECENT_SPORT_ID);
        if (TextUtils.isEmpty(sportId)) {
            Bundle bundle = getIntent().getExtras();

            // In this route getExtras is dereferenced directly, so the caller must supply extras.
            sport = (Sport) bundle.getParcelable(SPORT);
            fromTrend = bundle.getBoolean("isFromTrend");
            presenter.loadSport(sport);
        } else {
            int sportType = getIntent().getIntExtra(RECENT_SPORT_TYPE, 0);
            long startTime = getIntent().getLongExtra(RECENT_START_TIME, 0);
            long endTime = getIntent().getLongExtra(RECENT_END_TIME, 0);
            // findSport can return null; in that case the sport arrives later through
            // showErrorMessage with this id as its tag.
            sport = presenter.findSport(sportId, sportType, startTime, endTime);
        }

        // This is computed from the sport known at creation (showErrorMessage sets it again for a
        // sport that had to be downloaded) and drives the detail panel layout. Later checks call
        // isOutdoorType() again because showSportDetails can replace sport.
        isOutdoor = isOutdoorType();
        // sport is still null here when findSport has to download it.
        initViews(savedInstanceState);

        LogUtil2.d(TAG, "onCreate initMapView");

        // When the sport is already known, the detail view is built now. The id is only used
        // inside showErrorMessage when sport is still null, which this branch excludes.
        if (sport != null) {
            showErrorMessage(sportId);
        }
    }

    /**
     * Finds the map and title buttons and sets this activity as their listener. Visibility of the
     * two extra path buttons depends on sport, so they keep their layout visibility when sport is
     * still null here.
     */
    private void initViews(Bundle savedInstanceState) {
        trendButton = (IconFontTextView) findViewById(R.id.icon_title_trend);
        trendButton.setOnClickListener(this);
        backButton = (IconFontTextView) findViewById(R.id.iv_map_back);
        backButton.setOnClickListener(this);
        eyeButton = (IconFontTextView) findViewById(R.id.iv_map_eye);
        eyeButton.setSelected(false);
        eyeButton.setOnClickListener(this);
        kmNodeButton = (IconFontTextView) findViewById(R.id.iv_map_km_node);
        kmNodeButton.setSelected(false);
        kmNodeButton.setOnClickListener(this);
        sportRecycleView = (PhiRecycleView) findViewById(R.id.sport_recycle);
        playTrackButton = (IconFontTextView) findViewById(R.id.iv_map_play_track);
        locationButton = (IconFontTextView) findViewById(R.id.icon_location);
        locationButton.setOnClickListener(this);

        pdrButton = (IconFontTextView) findViewById(R.id.icon_pdr);
        pdrButton.setOnClickListener(this);
        noFilterButton = (IconFontTextView) findViewById(R.id.icon_no_filter);
        noFilterButton.setOnClickListener(this);
        // PDR 和未滤波轨迹按钮只对 W3 设备显示
        if (AppConfig.sAnalyticsEnabled && !AppUtils.isReleaseMode() && sport != null && "w3"
                .equalsIgnoreCase(sport.getDeviceDataType())) {
            pdrButton.setVisibility(View.VISIBLE);
        }
        // The unfiltered-path button needs only a non-release build and the "w3" data type; unlike
        // the PDR button, it does not need the analytics flag.
        if (sport != null && "w3".equalsIgnoreCase(sport.getDeviceDataType()) && !AppUtils.isReleaseMode()) {
            noFilterButton.setVisibility(View.VISIBLE);
        }

        playTrackButton.setOnClickListener(this);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        uiSettings = googleMap.getUiSettings();
        // Rotation, tilt, zoom controls, compass and toolbar are turned off, so the map stays flat
        // and north-up with only pan and pinch zoom.
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setCompassEnabled(false);
        uiSettings.setMapToolbarEnabled(false);
        mapLoaded = true;
        // Covers the case where details arrived before the map. sport is non-null here because
        // showSportDetails sets it together with mSportDetails. Only outdoor types and type 7 get
        // a track.
        if (mSportDetails != null && !dataLoaded && (isOutdoorType() || sport.getSportType() == 7)) {
            drawTrackOnMap();
            onPointsUpdated();
            dataLoaded = true;
        }
    }

    /**
     * Rebuilds the track overlay from the details: it converts the points, adds a dark mask, the
     * blue track, start and end markers, fits the camera and then starts the replay. Each call
     * adds new overlays and does not remove earlier ones.
     */
    public void drawTrackOnMap() {
        LogUtil2.d(TAG, "mapLoad     " + mSportDetails);
        if (mSportDetails != null) {
            // The cast requires the details to return an ArrayList; any other List type would
            // throw ClassCastException here.
            amapPoints = (ArrayList<com.amap.api.maps.model.LatLng>) mSportDetails
                    .getPathOptimizeListPdr();
            colorList = (ArrayList<Integer>) mSportDetails.getColorListPdr();
            LogUtil2.d(TAG, "mapLoad    " + amapPoints);
            trackPoints.clear();
            trackOptions = new PolylineOptions();
            for (int i = 0; i < amapPoints.size(); i++) {
                trackPoints.add(new LatLng(amapPoints.get(i).latitude, amapPoints
                        .get(i).longitude));
            }

            // An empty path returns before anything is added to the map, so there is no mask,
            // marker or replay, and playTrack's own size check is never reached from here.
            if (amapPoints.size() == 0 || trackPoints.size() == 0) {
                return;
            }
            // buildRectangle with 20 and 20 spans 40 degrees of latitude and 40 of longitude
            // around the start point, tinted black at alpha 90 of 255 and drawn at z-index 1 like
            // the track.
            maskPolygon = googleMap.addPolygon(new PolygonOptions()
                    .addAll(buildRectangle(trackPoints.get(0), 20.0, 20.0))
                    .fillColor(Color.argb(90, 0, 0, 0))
                    .strokeColor(Color.argb(50, 0, 0, 0))
                    .strokeWidth(100)
                    .zIndex(1.0f));
            maskPolygon.setVisible(true);
            trackOptions.startCap(new RoundCap());
            trackOptions.endCap(new RoundCap());
            // 2 is JointType.ROUND in the maps library, which matches the round caps on both ends.
            trackOptions.jointType(2);
            trackOptions.width(14);
            trackOptions.addAll(trackPoints);
            trackOptions.color(Color.BLUE);
            trackOptions.zIndex(1.0f);

            trackPolyline = googleMap.addPolyline(trackOptions);
            LogUtil2.d(TAG, "mapLoad   " + trackPoints);
            // The bounds are fitted into a 260 by 320 dp box with no padding. fitTrackBounds later
            // uses a 350 dp height for the same points.
            googleMap.animateCamera(
                    CameraUpdateFactory.newLatLngBounds(
                            buildBounds(trackPoints),
                            AppUtils.dp2px(260),
                            AppUtils.dp2px(320), 0));

            MarkerOptions startMarkerOptions = new MarkerOptions()
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.icon_track_start)).position(trackPoints.get(0))
                    .draggable(false);
            googleMap.addMarker(startMarkerOptions);
            MarkerOptions EndMarkerOptions = new MarkerOptions()
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.icon_track_end)).position(trackPoints.get
                            (trackPoints.size() - 1)).draggable(false);
            // The start marker is not kept, since nothing hides it; the end marker is kept for the
            // replay.
            endMarker = googleMap.addMarker(EndMarkerOptions);
            // The replay starts as soon as the track is drawn; playTrack hides the full polyline
            // and end marker until it finishes.
            playTrack();
        }
    }

    /**
     * Collects every point into a bounds box. LatLngBounds.Builder.build throws on an empty
     * builder, so callers only pass lists they have checked to be non-empty.
     */
    private LatLngBounds buildBounds(List<LatLng> points) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (int i = 0; i < points.size(); i++) {
            builder.include(points.get(i));
        }

        return builder.build();
    }

    /**
     * Shows the eye and km buttons only for outdoor types. For other types it inflates the indoor
     * header stub and finds its label and icon. After inflate the stub leaves the view tree, so
     * this relies on running once; showErrorMessage is its only caller.
     */
    private void updateModeViews(boolean isOutdoor) {
        eyeButton.setVisibility(isOutdoor ? View.VISIBLE : View.GONE);
        kmNodeButton.setVisibility(isOutdoor ? View.VISIBLE : View.GONE);
        if (!isOutdoor) {

            ViewStub runIndoorStub = (ViewStub) findViewById(R.id.map_run_indoor_stub);
            runIndoorStub.inflate();
            sportTypeText = (TextView) findViewById(R.id.tv_sport_type);
            indoorSportTypeIcon = (ImageView) findViewById(R.id.iv_indoor_sport_type);

        }
    }

    /**
     * Builds the tab titles and one placeholder fragment per title. The list always has a detail
     * tab and a chart tab, and a pace tab between them when the distance rule below allows it, so
     * the count is two or three.
     */
    private void initTabFragments() {
        tabTitles.add(getResources().getString(R.string.sport_detail));
        // Types 5 and 6 get a pace tab from 100 upward, inclusive; every other type needs more
        // than 1000, so a distance of exactly 1000 gives only two tabs.
        if (sport.getSportType() == 6 || sport.getSportType() == 5) {
            // 游泳 横向距离大于100米就开始配速详情
            if (sport.getDistance() >= 100) {
                tabTitles.add(getResources().getString(R.string.pace));
            }
        } else {
            if (sport.getDistance() > 1000) {
                tabTitles.add(getResources().getString(R.string.pace));
            }
        }

        tabTitles.add(getResources().getString(R.string.sport_chart));

        for (int i = 0; i < tabTitles.size(); i++) {
            fragments.add(TabFragment.newInstance(tabTitles.get(i)));
        }
    }

    /**
     * Order matters here: the fragments must exist before the adapter reads getCount, and
     * setupWithViewPager must create the tabs before the margins and custom views are applied to
     * them.
     */
    private void initTabLayout() {

        viewPager = (ViewPager) findViewById(R.id.empty_viewpage);
        initTabFragments();

        tabLayout = (TabLayout) findViewById(R.id.tab_layout);

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Child 0 of the TabLayout is its tab strip; dividers go between its tabs, inset 10 dp
        // from top and bottom.
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // 设置分割线的margin
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable
                .tab_divider));
        linearLayout.setDividerPadding(AppUtils.dp2px(10));

        MapTrackActivity.TrackPagerAdapter pagerAdapter = new MapTrackActivity.TrackPagerAdapter(
                getSupportFragmentManager());

        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Two tabs get 50 dp side margins and three tabs get 15 dp, so the indicator width stays
        // proportionate to the tab count.
        if (fragments.size() == 2) {
            // 设置tab indicator的长度
            setTabIndicatorMargins(this, tabLayout, 50, 50);
        } else {
            // 设置tab indicator的长度
            setTabIndicatorMargins(this, tabLayout, 15, 15);
        }

        setupTabViews();

    }

    /**
     * This reaches the private "slidingTabIndicator" field by reflection (the tab strip of the
     * support TabLayout 28), so it depends on that field name. getDeclaredField only searches the exact runtime class, so a
     * TabLayout subclass would not find it. Each tab is given an equal-weight, zero-width slot
     * with the given side margins and no padding.
     */
    public static void setTabIndicatorMargins(Context context, TabLayout tabLayout, int
            leftMarginDp, int
            rightMarginDp) {
        Class<?> tabLayoutClass = tabLayout.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayoutClass.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout layout = null;
        try {
            layout = (LinearLayout) tabStrip.get(tabLayout);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converts dp to pixels by truncation. For example, 50 dp at density 2.75 gives 137.5,
        // which becomes 137 px.
        int dpLeft = (int) (leftMarginDp * getDisplayMetrics(context).density);
        int dpRight = (int) (rightMarginDp * getDisplayMetrics(context).density);
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = dpLeft;
            params.rightMargin = dpRight;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * The context is cast to Activity to reach its window manager, so any other Context type
     * throws ClassCastException.
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }

    /**
     * Gives each tab a custom tab_item view with its title, and marks the first tab's text as
     * selected. It also tags each tab's internal view with its index so a tap scrolls the detail
     * list. A missing tab or tab view returns early, which also skips registering the selection
     * listener at the end.
     */
    private void setupTabViews() {
        // The holder ends up referring to the last tab's view; each loop pass replaces it.
        tabViewHolder = null;
        for (int i = 0; i < tabTitles.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                return;
            }
            tab.setCustomView(R.layout.tab_item);
            tabViewHolder = new MapTrackActivity.TabViewHolder(tab.getCustomView());
            tabViewHolder.tabName.setText(tabTitles.get(i));
            if (i == 0) {
                tabViewHolder.tabName.setSelected(true);
            }

            try {
                Class tabClass = tab.getClass();

                // The Tab's "view" (TabLayout 28) is read by reflection so that a tap can scroll the
                // detail list rather than only switch pages. The view's tag carries the tab index
                // that the click handler reads back.
                Field tabViewField = tabClass.getDeclaredField("view");
                tabViewField.setAccessible(true);
                View view = (View) tabViewField.get(tab);

                if (view == null) {
                    return;
                }
                view.setTag(i);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = (int) v.getTag();

                        smoothScrollToTab(pos);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // When a tab is selected, the pager moves to the same page. Together with
        // setupWithViewPager, this keeps tabs and pages in step in both directions.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Scrolls the detail list so item position reaches the top, using the index passed from a tab
     * tap. An item above or at the first visible row uses smoothScrollToPosition. A visible item
     * is scrolled by its current top offset; for example, with rows 0 to 3 visible and child 1 at
     * top 400 px, the list scrolls by 400. Items below the last visible row fall back to
     * smoothScrollToPosition.
     */
    private void smoothScrollToTab(int position) {
        int firstItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mLinearLayoutManager.findLastVisibleItemPosition();

        if (position <= firstItem) {
            sportRecycleView.smoothScrollToPosition(position);
            LogUtil2.d(TAG, "smoothMoveToPosition    n <= firstItem  ");
        } else if (position <= lastItem) {
            int offset = 0;
            // Item 2 is read by adapter position; other visible items are read by child index.
            if (position == 2 && mLinearLayoutManager.findViewByPosition(2)
                    != null) {

                offset = mLinearLayoutManager.findViewByPosition(2).getTop();
                LogUtil2.d(TAG,
                        "smoothMoveToPosition n <= lastItem    findViewByPosition(2) offset "
                                + offset);
            } else {

                // RecyclerView children are indexed from the first visible row, so the adapter
                // position is shifted by firstItem to get the child.
                offset = sportRecycleView.getChildAt(position - firstItem).getTop();
                LogUtil2.d(TAG,
                        "smoothMoveToPosition n <= lastItem    getChildAt offset " + offset);
            }
            sportRecycleView.smoothScrollBy(0, offset);
        } else {

            sportRecycleView.smoothScrollToPosition(position);
        }
    }

    /**
     * Maps sport types 0 to 7 to their title strings, and uses "--" for any other type. When sport
     * is null, the title text is left as the layout has it. titleSportType must already be found,
     * which initSportDetailView does before calling this.
     */
    private void initTitle() {
        String sportTypeStr = "--";
        if (sport != null) {
            int sportType = sport.getSportType();
            switch (sportType) {
                case 0:
                    sportTypeStr = getResources().getString(R.string.indoor_running);
                    break;
                case 1:
                    sportTypeStr = getResources().getString(R.string.outdoor_running_2);
                    break;
                case 2:
                    sportTypeStr = getResources().getString(R.string.trekking_sport);
                    break;
                case 3:
                    sportTypeStr = getResources().getString(R.string.cross_country);
                    break;
                case 4:
                    sportTypeStr = getResources().getString(R.string.outdoor_cycling);
                    break;
                case 5:
                    sportTypeStr = getResources().getString(R.string.public_swiming_area);
                    break;
                case 6:
                    sportTypeStr = getResources().getString(R.string.pool_swiming_aera);
                    break;
                case 7:
                    sportTypeStr = getResources().getString(R.string.climb_stairs);
                    break;
                default:
                    break;
            }
            titleSportType.setText(sportTypeStr);
        }
    }

    /**
     * Builds the sliding detail panel. It creates the tabs, finds the title views, attaches the
     * list with its adapter, sets the title, and fills the adapter with the sport before any
     * details arrive (hence the null list argument). It also registers the panel and list
     * listeners. It runs once, at the end of showErrorMessage.
     */
    private void initSportDetailView() {
        Log.d(TAG, "initSportDetailView: ");
        initTabLayout();
        titleLayout = (RelativeLayout) findViewById(R.id.ll_title);
        speedText = (TextView) findViewById(R.id.tv_speed);
        titleSportType = (TextView) findViewById(R.id.tv_title_sport_type);

        mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        sportRecycleView.setLayoutManager(mLinearLayoutManager);

        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(0, 0, 0, 0);
        sportRecycleView.addItemDecoration(spaceItemDecoration);
        sportDetailAdapter = new SportDetailRecycleAdapter(getApplicationContext());
        sportRecycleView.setAdapter(sportDetailAdapter);
        sportDetailAdapter.setActivity(this);

        //获取SlidingUpPanelLayout
        slidingPanel = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);

        initTitle();

        // Indoor layouts have no map to reveal, so the panel is locked open, the title is shown at
        // full opacity and the list gets a white background.
        if (!isOutdoor) {
            titleLayout.setAlpha(1);
            slidingPanel.setTouchEnabled(false);
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            sportDetailAdapter.setIndoorData(sport, null);
            sportRecycleView.setBackgroundColor(Color.WHITE);
        } else {
            sportDetailAdapter.setGpsData(sport, null);
        }
        // As the panel slides, the title fades in and the summary card's top corners flatten.
        // slideOffset runs from 0 when collapsed to 1 when expanded.
        slidingPanel.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                titleLayout.setAlpha(slideOffset);
                titleLayout.invalidate();
                View summaryView = sportRecycleView.getChildAt(0);
                if (summaryView != null) {

                    // 底部概述框圆角
                    summaryBackground = (GradientDrawable) summaryView.findViewById(R.id
                            .train_sport_summary_container).getBackground();
                    // GradientDrawable takes x and y radius pairs in the order top-left,
                    // top-right, bottom-right, bottom-left, so only the top corners change here.
                    // At offset 0.5 with 20 dp equal to 60 px, both top corners get a 30 px
                    // radius.
                    summaryBackground.setCornerRadii(new float[] { (1.0f - slideOffset)
                            * AppUtils
                            .dip2px(PhiLinkApp.getContext(), 20f), (1.0f - slideOffset) * AppUtils
                            .dip2px(PhiLinkApp.getContext(), 20f), (1.0f - slideOffset) * AppUtils
                            .dip2px(PhiLinkApp.getContext(), 20f), (1.0f - slideOffset) * AppUtils
                            .dip2px(PhiLinkApp.getContext(), 20f), 0, 0, 0, 0 });
                }
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState
                    previousState, SlidingUpPanelLayout.PanelState newState) {
                Log.i(TAG, "onPanelStateChanged " + newState);
            }
        });

        slidingPanel.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Returning false leaves the event to the list, so scrolling still works. The touch also
        // marks the scroll as user-driven and ends any running replay.
        sportRecycleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                userScrolling = true;
                if (trackPlaying) {
                    stopTrackAnimation();
                }
                return false;
            }
        });
        sportRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // State 0 is RecyclerView.SCROLL_STATE_IDLE. When a user scroll settles with row 1
                // at the top, the pager moves to page 1. If no row is visible (-1), the flag stays
                // set for the next settle.
                if (userScrolling && newState == 0) {
                    int position = mLinearLayoutManager.findFirstVisibleItemPosition();
                    if (position != -1) {
                        viewPager.setCurrentItem(position);
                        userScrolling = false;
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    public void onDataLoaded() {
    }

    /**
     * Finishes setup for the current sport. If the sport was not found in onCreate, it takes it
     * from DataRepository by the id in tag, asks the presenter to load it and recomputes
     * isOutdoor. It then sets up the mode views, the adapter type, the indoor header and the
     * detail panel. onCreate calls it directly when the sport is already known.
     */
    @Override
    public void showErrorMessage(String tag) {
        Log.d(TAG, "upDateData: ");

        if (sport == null) {
            sport = DataRepository.peekInstance().getSportById(tag);
            presenter.loadSport(sport);
            isOutdoor = isOutdoorType();
        }
        updateModeViews(isOutdoorType());

        // sportType is static on SportDetailAdapter, so this value applies to every user of that
        // class until it is set again.
        if (sport.getSportType() == 7) {
            SportDetailAdapter.sportType = 1;
        } else {

            SportDetailAdapter.sportType = 0;
        }
        // Types 0 and 7 are both non-outdoor, so updateModeViews has just inflated the indoor stub
        // and the label and icon found there are non-null.
        if (sport.getSportType() == 0) {
            sportTypeText.setText(getResources().getString(R.string.indoor_running));
            indoorSportTypeIcon.setImageDrawable(getResources().getDrawable(R.drawable
                    .icon_run_indoors_peo));
        } else if (sport.getSportType() == 7) {
            sportTypeText.setText(getResources().getString(R.string.climb_stairs));
            indoorSportTypeIcon.setImageDrawable(getResources().getDrawable(R.drawable
                    .icon_climbing_peo));
        }

        onDataLoaded();
        initSportDetailView();
    }

    /**
     * Passes the per-kilometre speed entries and achievement types to the adapter. Both lists are
     * dereferenced for the log, so neither may be null.
     */
    @Override
    public void showSpeedChart(List<KmSpeedInfo> kmSpeedInfos, List<String>
            sportAchievementTypes) {
        Log.d(TAG, "activity  updateSpeedUI   kmSpeedInfos size = " + kmSpeedInfos
                .size() + "sportAchievementTypes size = " + sportAchievementTypes
                .size());
        sportDetailAdapter.setSpeedInfo(kmSpeedInfos, sportAchievementTypes);
    }

    /**
     * Receives the loaded sport and its details from the presenter. It replaces sport, chooses
     * which list the adapter gets by type, draws the track when the map allows, and saves the
     * sport. isPointsUpdated forces a redraw on an already drawn map.
     */
    @Override
    public void showSportDetails(Sport sport, SportDetails sportDetails, boolean
            isPointsUpdated) {
        Log.d(TAG, "upDatePoints: ");
        this.sport = sport;
        mSportDetails = sportDetails;
        // Types 0 and 6 get heart data in indoor form. Outdoor types and type 7 get the GPS form,
        // and type 5 uses its own GPS list instead of the heart list.
        if (!isOutdoorType() && sport.getSportType() != 7) {
            sportDetailAdapter.setIndoorData(sport, sportDetails.getHeartList());
        } else {

            if (sport.getSportType() == 5) {
                sportDetailAdapter.setGpsData(sport, sportDetails.getRunGpsRes());
            } else {
                sportDetailAdapter.setGpsData(sport, sportDetails.getHeartList());
            }
            // Nothing is drawn here unless the map is ready; onMapReady draws details that came
            // earlier.
            if ((mapLoaded && !dataLoaded) || (mapLoaded && isPointsUpdated)) {
                drawTrackOnMap();
                onPointsUpdated();
                dataLoaded = true;
            }
        }
        // Saved on every delivery, whether or not a track was drawn; pointsReceived then records
        // that details have arrived.
        presenter.saveSport(this.sport);
        pointsReceived = true;
    }

    /**
     * Types 1 to 5 count as outdoor; types 0, 6, 7, any other value and a null sport do not.
     */
    private boolean isOutdoorType() {
        boolean isOutdoor = false;
        if (sport != null) {
            if (sport.getSportType() == 2 || sport.getSportType() == 1 || sport
                    .getSportType()
                    == 4 || sport.getSportType() == 3 || sport.getSportType() == 5) {
                isOutdoor = true;
            }
        }
        Log.d(TAG, "isOutdoors: " + isOutdoor);
        return isOutdoor;
    }

    /**
     * Offsets are in degrees, not metres. Corners go south-west, south-east, north-east,
     * north-west. For a center at (10, 20) with width and height 20, the corners run from (-10, 0)
     * to (30, 40).
     */
    private List<LatLng> buildRectangle(LatLng center, double width, double height) {
        List<LatLng> rectanglePoints = new ArrayList<>();
        rectanglePoints.add(new LatLng(center.latitude - height, center.longitude - width));
        rectanglePoints.add(new LatLng(center.latitude - height, center.longitude + width));
        rectanglePoints.add(new LatLng(center.latitude + height, center.longitude + width));
        rectanglePoints.add(new LatLng(center.latitude + height, center.longitude - width));

        return rectanglePoints;
    }

    public void onPointsUpdated() {
    }

    @Override
    public void showOptimizedPath() {
    }

    /**
     * Clears every overlay, including the track, mask and markers. It then covers almost the whole
     * globe with a darker mask at alpha 180: center (0, 0) with width 179.999999 and height 90
     * gives latitudes -90 to 90 and longitudes ±179.999999. The raw path is drawn on top of that.
     */
    @Override
    public void showUnfilteredPath() {
        googleMap.clear();
        googleMap.addPolygon(new PolygonOptions().addAll(buildRectangle(new LatLng(0, 0), 179.999999,
                90.0)).fillColor
                (Color.argb(180, 0, 0, 0))
                .strokeColor(Color.argb(50, 0, 0, 0)).strokeWidth(0).zIndex(1.0f));
        onMapCleared();
        addRawTrackToMap();
    }

    /**
     * Draws the path that skipped the Kalman step as a green line with its own start and end
     * markers, and only when that list is non-empty. The list must be an ArrayList of map LatLng
     * values for the cast to succeed.
     */
    public void addRawTrackToMap() {
        Log.d(TAG, "addResTracksWithoutKalmanToMap(): ");
        if (mSportDetails != null) {
            List<LatLng> list = (ArrayList<LatLng>) mSportDetails
                    .getPathOptimizeListWithoutkalman();
            if (list != null && !list.isEmpty()) {
                LogUtil2.d(TAG, "addResTracksWithoutKalmanToMap: " + list.size());
                animatedPathOptions = new PolylineOptions();
                animatedPathOptions.width(14);
                // One above the track, which is drawn at z-index 1.
                animatedPathOptions.zIndex(1.0f + 1.0f);
                animatedPathOptions.addAll(list);
                animatedPathOptions.color(0xff00ff00);
                googleMap.addPolyline(animatedPathOptions);

                LatLng startPoint = list.get(0);
                MarkerOptions startMarkerOptions = new MarkerOptions()
                        .icon(BitmapDescriptorFactory
                                .fromResource(R.drawable.icon_track_start)).position(startPoint).draggable
                                (false);
                googleMap.addMarker(startMarkerOptions);
                LatLng endPoint = list.get(list.size() - 1);
                MarkerOptions endMarkerOptions = new MarkerOptions()
                        .icon(BitmapDescriptorFactory
                                .fromResource(R.drawable.icon_track_end)).position(endPoint).draggable(false);
                googleMap.addMarker(endMarkerOptions);
            }
        }
    }

    public void onMapCleared() {
    }

    /**
     * Hides the PDR line and its two markers, and also removes every km node marker and empties
     * that list, so PDR and km overlays go away together.
     */
    public void hidePdrTrack() {
        Log.d(TAG, "hidePdrTrack: ");
        pdrPolyline.setVisible(false);
        pdrEndMarker.setVisible(false);
        pdrStartMarker.setVisible(false);

        for (int i = 0; i < kmNodeMarkers.size(); i++) {
            kmNodeMarkers.get(i).remove();
        }
        kmNodeMarkers.clear();
        pdrShown = false;
    }

    /**
     * Replays the track: the full line and end marker are hidden, and a second line grows along
     * trackPoints while a light-ball marker leads it. Duration depends on point count: more than
     * 500 points take 3500 ms, fewer than 100 take 1000 ms, and the rest take 2500 ms, so 300
     * points take 2500 ms.
     */
    public void playTrack() {
        LogUtil2.d(TAG, "playTrack: ");
        if (trackPoints.size() == 0) {
            return;
        }

        trackPolyline.setVisible(false);
        endMarker.setVisible(false);

        trackPlaying = true;
        // The upper bound is size minus 2 because each frame also draws the point after the
        // animated value. With 10 points the value runs 0 to 8, and at 8 the line covers indices 0
        // to 9.
        trackAnimator = ValueAnimator.ofInt(0, trackPoints.size() - 2);
        if (trackPoints.size() > 500) {
            trackAnimator.setDuration(3500);
        } else if (trackPoints.size() < 100) {
            trackAnimator.setDuration(1000);
        } else {
            trackAnimator.setDuration(2500);
        }
        trackAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        trackAnimator.setEvaluator(new IntEvaluator());

        animatedPathOptions = new PolylineOptions();
        animatedPathOptions.width(14);
        animatedPathOptions.color(0xff0000ff);

        final List<Integer> colors = new ArrayList<>();

        // The polyline starts with no points; each frame sets its points directly from a prefix of
        // trackPoints.
        trackAnimPolyline = googleMap.addPolyline(animatedPathOptions);
        trackAnimPolyline.setStartCap(new RoundCap());
        trackAnimPolyline.setEndCap(new RoundCap());
        trackAnimPolyline.setJointType(2);
        trackAnimPolyline.setWidth(14.0f);
        trackAnimPolyline.setZIndex(1.0f);

        MarkerOptions lightBallMarkerOptions = new MarkerOptions()
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.icon_track_lightball))
                .position(trackPoints.get(0)).draggable(false);
        lightBallMarker = googleMap.addMarker(lightBallMarkerOptions);

        // drawnIndex persists across frames inside this listener; a frame only redraws when the
        // animated value has moved from it.
        trackAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            int drawnIndex = 0;
            int currentValue;

            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                currentValue = (int) animation.getAnimatedValue();
                if (drawnIndex != currentValue) {
                    // With drawnIndex 3 and value 5, the loop adds points 3, 4 and 5 to the
                    // options and leaves drawnIndex at 6, the one-ahead point added just below.
                    while (drawnIndex <= currentValue) {
                        animatedPathOptions.add(trackPoints.get(drawnIndex));
                        colors.add(0xff0000ff);
                        drawnIndex++;
                    }
                    LogUtil2.d(TAG, "playTrack     addPolyline    " + drawnIndex);
                    animatedPathOptions.add(trackPoints.get(drawnIndex));
                    colors.add(0xff0000ff);
                    animatedPathOptions.color(0xff0000ff);

                    // With drawnIndex 6, the line shows points 0 to 6 and the ball sits on point
                    // 6.
                    trackAnimPolyline.setPoints(trackPoints.subList(0, drawnIndex + 1));
                    trackAnimPolyline.setColor(0xff0000ff);
                    lightBallMarker.setPosition(trackPoints.get(drawnIndex));
                    // Stepping back to the animated value makes the next frame's loop start from
                    // that value again.
                    drawnIndex = currentValue;
                }
                // The replay ends before the last value is reached. With 10 points it stops once
                // the value reaches 7, and stopTrackAnimation then restores the full track.
                if (currentValue >= trackPoints.size() - 3) {

                    stopTrackAnimation();
                }
            }
        });

        trackAnimator.start();
    }

    /**
     * Cancels the replay, hides the growing line and the ball, and brings back the full track and
     * end marker. Both the list touch listener and the animation's own end check call it.
     */
    public void stopTrackAnimation() {
        trackAnimator.cancel();
        trackPlaying = false;
        trackAnimPolyline.setVisible(false);
        lightBallMarker.setVisible(false);
        trackPolyline.setVisible(true);
        endMarker.setVisible(true);
    }

    /**
     * Adds one numbered marker per kilometre point from the details, after emptying the list of
     * any earlier markers. An empty point list adds nothing.
     */
    private void addKmNodeMarkers() {
        if (mSportDetails != null) {
            kmNodeMarkers.clear();
            List<PhiLatLng> phiPoints = mSportDetails
                    .getKmNodePointsPdr();

            if (phiPoints.isEmpty()) {
                return;
            }
            int index;
            for (index = 0; index < phiPoints.size(); index++) {

                PhiLatLng phiLatLng = phiPoints.get(index);
                // Distance is truncated before the integer division, so 2999.7 gives 2999 / 1000 =
                // 2.
                int kmNumber = (int) (phiLatLng.distance) / 1000;
                int textSize = AppUtils.sp2px(this, 9);
                // Numbers from 10 upward use a 7 sp label instead of 9 sp so that two digits fit
                // on the marker.
                if (kmNumber > 9) {
                    textSize = AppUtils.sp2px(this, 7);
                }

                Bitmap bitmap = BitmapUtils.drawTextOnDrawable(getResources()
                        .getDrawable(R.drawable.km_node_mark_little),
                        "" + kmNumber,
                        textSize, -1, 0, -3);

                LatLng position = new LatLng(phiLatLng.latitude, phiLatLng.longitude);

                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap))
                        .position(position).draggable(false);

                Marker marker = googleMap.addMarker(markerOptions);
                kmNodeMarkers.add(marker);
            }
        }
    }

    /**
     * Refits the camera to the whole track in a 260 by 350 dp box. It does nothing for an empty
     * track, and is only reached from the location button once the map is ready.
     */
    private void fitTrackBounds() {
        if (trackPoints.size() != 0) {
            googleMap.animateCamera(
                    CameraUpdateFactory.newLatLngBounds(
                            buildBounds(trackPoints), AppUtils.dp2px(260), AppUtils
                                    .dp2px
                                            (350), 0));
        }
    }

    @Override
    public int[] getSpeedColors() {
        return speedColors;
    }

    /**
     * Asks the presenter to rerun the debug path processing with the current optimizer settings;
     * each debug button calls it after changing a value.
     */
    public void refreshMapTrack() {
        presenter.processMapDebug();
    }

    /**
     * Wires the debug panel. A worker thread runs onDebugPointsLoad and then posts to the handler,
     * which reveals the panel. Map type buttons switch between normal and satellite, and
     * plus/minus pairs step the optimizer's smoothing degree, distance threshold and noise
     * threshold. Each step redraws through refreshMapTrack.
     */
    private void initDebugPanel() {
        Log.d(TAG, "showDebugPoints: ");
        final Button basicMapButton = (Button) findViewById(R.id.basicmap);
        final Button rsGgMapButton = (Button) findViewById(R.id.rsmap);
        new Thread(new Runnable() {
            @Override
            public void run() {
                onDebugPointsLoad();
                handler.sendEmptyMessage(1);
            }
        }).start();
        basicMapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            }
        });
        rsGgMapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
            }
        });

        intensityText = (TextView) findViewById(R.id.intensity_tv);
        // Labels start from the optimizer's current values, so they match whatever the presenter
        // already holds.
        intensityText.setText("" + presenter.getPathOptimizer()
                .getSmoothDegree());
        Button intensityReduce = (Button) findViewById(R.id.intensity_redu);
        intensityReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int reduIntensity = presenter.getPathOptimizer()
                        .getSmoothDegree() - 1;
                presenter.getPathOptimizer().setSmoothDegree(reduIntensity);
                // The new level goes both to the optimizer and to the presenter, so both hold the
                // same smoothing value.
                presenter.setSmoothLevel(reduIntensity);
                intensityText.setText("" + reduIntensity);
                refreshMapTrack();
                // The toast appears at zero and below; the lowered value is applied in every case.
                if (reduIntensity <= 0) {
                    ToastHelper.showToastText(getResources().getString(R.string
                            .original_trajectory));
                }
            }
        });
        Button intensityAdd = (Button) findViewById(R.id.intensity_add);
        intensityAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int addItensity = presenter.getPathOptimizer()
                        .getSmoothDegree() + 1;
                presenter.getPathOptimizer().setSmoothDegree(addItensity);
                presenter.setSmoothLevel(addItensity);
                intensityText.setText("" + addItensity);
                refreshMapTrack();
            }
        });

        thresholdText = (TextView) findViewById(R.id.thresh_hold_tv);

        thresholdText.setText("" + presenter.getPathOptimizer()
                .getDistanceThreshold());
        Button thresholdReduce = (Button) findViewById(R.id.thresh_hold_redu);
        thresholdReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 0.1f has no exact binary value, so repeated steps can drift. The threshold label
                // goes through AppUtils.formatDecimal, while the whole-unit noise label does not.
                float reduThreshold = presenter.getPathOptimizer()
                        .getDistanceThreshold() - 0.1f;
                presenter.getPathOptimizer().setDistanceThreshold(reduThreshold);
                thresholdText.setText("" + AppUtils.formatDecimal(reduThreshold));
                refreshMapTrack();
            }
        });
        Button thresholdAdd = (Button) findViewById(R.id.thresh_hold_add);
        thresholdAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                float addThreshold = presenter.getPathOptimizer()
                        .getDistanceThreshold() + 0.1f;
                presenter.getPathOptimizer().setDistanceThreshold(addThreshold);
                thresholdText.setText("" + AppUtils.formatDecimal(addThreshold));
                refreshMapTrack();
            }
        });
        noiseThresholdText = (TextView) findViewById(R.id.noise_thresh_hold_tv);
        noiseThresholdText.setText("" + presenter.getPathOptimizer()
                .getNoiseThreshold());
        Button reduNoiseButton = (Button) findViewById(R.id.noise_thresh_hold_redu);
        reduNoiseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The noise threshold moves in whole steps of 1 and is shown with Java's default
                // float text, for example "4.0".
                float noiseReduThreshold = presenter.getPathOptimizer()
                        .getNoiseThreshold() - 1;
                presenter.getPathOptimizer().setNoiseThreshold(noiseReduThreshold);
                noiseThresholdText.setText("" + noiseReduThreshold);
                refreshMapTrack();
            }
        });

        Button addNoiseButton = (Button) findViewById(R.id.noise_thresh_hold_add);
        addNoiseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                float addNoiseThreshold = presenter.getPathOptimizer()
                        .getNoiseThreshold() + 1;
                presenter.getPathOptimizer().setNoiseThreshold(addNoiseThreshold);
                noiseThresholdText.setText("" + addNoiseThreshold);
                refreshMapTrack();
            }
        });
        // mSportDetails must already be set when the panel is wired, because it is dereferenced
        // here.
        mSportDetails.setFromDebug(false);
    }

    private void onDebugPointsLoad() {
    }

    /**
     * Only an elevation equal to exactly 1 counts as flagged.
     */
    private boolean isElevationFlagged(RunGps point) {
        return point.getElevation() == 1;
    }

    @Override
    public void showLoading() {
        AppUtils.showProgressDialog(this);
    }

    /**
     * Posts the dismissal to the UI thread so the presenter can call it from any thread;
     * showLoading runs on the calling thread.
     */
    @Override
    public void hideLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppUtils.dismissDialog();
            }
        });
    }

    /**
     * Switches the base map between none and normal. With MAP_TYPE_NONE no tiles are drawn, but
     * the track and markers stay. The button icon, size and padding change with it, and nothing
     * happens before a track or details exist.
     */
    private void toggleEyeMode() {
        if (trackPoints.size() != 0) {
            if (mSportDetails == null) {
                return;
            }
            boolean isEyeModeOn = !eyeButton.isSelected();
            eyeButton.setSelected(isEyeModeOn);
            if (isEyeModeOn) {
                eyeButton.setText(getResources().getString(R.string.icon_eyes_x));
                eyeButton.setTextSize(31);
                eyeButton.setPadding(-3, 4, 0, 0);
                googleMap.setMapType(GoogleMap.MAP_TYPE_NONE);
            } else {
                eyeButton.setText(getResources().getString(R.string.icon_eyes));
                eyeButton.setTextSize(24);
                eyeButton.setPadding(0, 0, 0, 0);
                googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            }
        }
    }

    /**
     * Shows or removes the kilometre markers along with the button icon. Removal leaves the list
     * populated, and the next addKmNodeMarkers call empties it before adding new markers.
     */
    private void toggleKmNodes() {
        if (trackPoints.size() != 0) {
            if (mSportDetails == null) {
                return;
            }
            boolean isShowKmNodes = !kmNodeButton.isSelected();
            kmNodeButton.setSelected(isShowKmNodes);
            if (isShowKmNodes) {
                kmNodeButton.setText(getResources().getString(R.string.icon_km));
                addKmNodeMarkers();
            } else {
                kmNodeButton.setText(getResources().getString(R.string.icon_km_x));
                for (int i = 0; i < kmNodeMarkers.size(); i++) {
                    kmNodeMarkers.get(i).remove();
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        // Map actions check mapLoaded first, because googleMap stays null until onMapReady. The
        // play button also ignores taps while a replay runs.
        switch (v.getId()) {
            case R.id.iv_map_play_track:
                if (mapLoaded && !trackPlaying) {
                    playTrack();
                }
                break;
            case R.id.iv_map_km_node:
                if (mapLoaded) {
                    toggleKmNodes();
                }
                break;
            case R.id.iv_map_eye:
                if (mapLoaded) {
                    toggleEyeMode();
                }
                break;
            case R.id.icon_location:
                Log.d(TAG, "点击复位 mMapLoaded = " + mapLoaded);
                if (mapLoaded) {
                    fitTrackBounds();
                }
                // The count increases even when the map is not ready yet.
                locateClickCount += 1;
                break;
            case R.id.icon_pdr:
                // When PDR is hidden, an optimized path that is missing or empty is built by the
                // presenter, and an existing path goes to showOptimizedPath. When PDR is shown,
                // the tap hides it.
                if (!pdrShown) {
                    if (mSportDetails.getPathOptimizeList() == null || mSportDetails
                            .getPathOptimizeList()
                            .isEmpty()) {
                        presenter.buildOptimizedPath();
                    } else {
                        showOptimizedPath();
                    }
                } else {
                    hidePdrTrack();
                }
                break;
            case R.id.icon_no_filter:
                presenter.buildUnfilteredPaths();
                break;
            case R.id.iv_map_back:
                finish();
                break;
            case R.id.icon_title_trend:
                // Coming from the trend screen, finishing returns to it; otherwise a new trend
                // screen is opened for this sport's type.
                if (fromTrend) {
                    finish();
                } else {
                    Intent intent = new Intent(getApplicationContext(), SportInformationActivity
                            .class);
                    intent.putExtra("sportType", (int) sport.getSportType());
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The mask is shown again only when both polygons exist.
        if (maskPolygon != null && secondaryPolygon != null) {
            maskPolygon.setVisible(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * For outdoor types this restores the 20 dp top corners that onPanelSlide flattened on the
     * summary background, and clears the map when it was created. The presenter is then destroyed
     * and dropped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isOutdoorType()) {
            if (summaryBackground != null) {
                summaryBackground.setCornerRadii(new float[] { AppUtils.dp2px(20), AppUtils.dp2px(20),
                        AppUtils.dp2px(20), AppUtils.dp2px(20), 0, 0, 0, 0 });
            }
            if (googleMap != null) {
                googleMap.clear();
            }
        }
        presenter.destroy();
        presenter = null;
    }

    /**
     * Pages over the same fragments and titles lists that initTabFragments filled, so tab titles
     * come from getPageTitle by index.
     */
    class TrackPagerAdapter extends FragmentPagerAdapter {

        public TrackPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }

        /**
         * A NullPointerException raised while the base class finishes a transaction is logged and
         * dropped instead of propagating.
         */
        @Override
        public void finishUpdate(ViewGroup container) {
            try {
                super.finishUpdate(container);
            } catch (NullPointerException nullPointerException) {
                Log.d(TAG, "Catch the NullPointerException in FragmentPagerAdapter" +
                        ".finishUpdate");
            }
        }
    }

    /**
     * Placeholder page that shows its tab title as centered 30 sp text.
     */
    public static class TabFragment extends Fragment {
        private String content;
        private Context context;

        /**
         * The title is kept in the arguments bundle under "content", so a fragment that the system
         * recreates still finds it in onCreateView.
         */
        public static TabFragment newInstance(String content) {
            TabFragment fragment = new TabFragment();
            Bundle bundle = new Bundle();
            bundle.putString("content", content);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable
                ViewGroup container, @Nullable Bundle savedInstanceState) {
            Bundle bundle = getArguments();
            content = bundle.getString("content");
            context = getActivity();
            TextView textView = new TextView(context);
            textView.setText(content);
            textView.setTextSize(30);
            textView.setGravity(Gravity.CENTER);
            return textView;
        }
    }

    /**
     * These inner fragments are non-static and empty; the annotation silences the lint rule that
     * fragments be public static classes with a no-argument constructor.
     */
    @SuppressLint("ValidFragment")
    public class ChartFragment extends Fragment {
    }

    @SuppressLint("ValidFragment")
    public class SpeedFragment extends Fragment {

    }

    @SuppressLint("ValidFragment")
    public class DetailFragment extends Fragment {
    }

    /**
     * Holds the title view found in a tab's custom tab_item layout, as set up in setupTabViews.
     */
    class TabViewHolder {
        TextView tabName;

        public TabViewHolder(View view) {
            tabName = (TextView) view.findViewById(R.id.tv_tab_name);
        }
    }
}
