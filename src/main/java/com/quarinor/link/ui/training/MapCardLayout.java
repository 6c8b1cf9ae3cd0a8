/*
 * Draws a recorded run on an AMap map inside a card, colouring the track by speed. The host must
 * call initMap first, since it assigns aMap and trackDrawer; setRunData then stores the GPS
 * samples and calls drawGpsTrack. drawGpsTrack filters and converts the points, optionally smooths
 * them with PathOptimizer, computes a speed for each point, and only then picks colours. Colour
 * picking has to wait for that pass because calculatePointSpeed widens the shared
 * maxSpeedRange/minSpeedRange fields that getSpeedColor reads. onDestroy passes the host's destroy
 * on to the map view.
 */
package com.quarinor.link.ui.training;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.quarinor.link.R;
import com.quarinor.link.data.model.KmSpeedInfo;
import com.quarinor.link.data.model.RunGps;
import com.quarinor.link.data.model.SpeedPoint;
import com.quarinor.link.data.model.Sport;
import com.quarinor.link.data.model.SportDetails;
import com.quarinor.link.presenter.training.SportTrainContract;
import com.quarinor.link.transaction.map.PathOptimizer;
import com.quarinor.link.transaction.map.PhiLatLng;
import com.quarinor.link.transaction.map.TrackDrawer;
import com.quarinor.link.ui.widgets.mapview.MapViewContainer;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.LocationUtil;
import com.quarinor.link.util.LogUtil2;

import java.util.ArrayList;
import java.util.List;

public class MapCardLayout extends FrameLayout implements AMap.OnMapLoadedListener, SportTrainContract.SportTrainView {

    private static final String TAG = "MapCardLayout";
    /**
     * 上下文
     */
    private Context mContext;

    /**
     * gps地图
     */
    private TextureMapView mapView;

    /**
     * 画轨迹地图
     */
    private AMap aMap;


    /**
     * 高德地图的功能配置开关
     */
    private UiSettings uiSettings;

    /**
     * 轨迹点集合
     */
    private List<PhiLatLng> phiLatLngs = new ArrayList<>();

    /**
     * gps原始
     */
    private List<RunGps> runGpsList;

    /**
     * 轨迹点最后的中点坐标
     */
    private LatLng centerPoint;

    /**
     * 轨迹中的 最大速度-最小速度
     */
    private float maxSpeed;
    private float minSpeed;
    /**
     * 轨迹点最后的经纬度范围
     */
    private double minLatitude;
    private double maxLatitude;
    private double minLongitude;
    private double maxLongitude;

    /**
     * 经纬度集合
     */
    private double[] latitudes;
    private double[] longitudes;
    /**
     * Settings passed to PathOptimizer in drawGpsTrack; a level of 0 or a false flag skips
     * smoothing.
     */
    private int optimizeLevel = 1;
    private float optimizeTolerance = 0.3f;
    private float optimizeDistance = 22.0f;
    private boolean pathOptimizeEnabled = true;
    private PathOptimizer pathOptimizer;
    /**
     * Running colour range built from long-window speeds. It starts inverted so the first speed
     * sets both ends, and drawGpsTrack never resets it, so a later track keeps widening the range
     * left by earlier ones.
     */
    private float maxSpeedRange = Integer.MIN_VALUE;
    private float minSpeedRange = Integer.MAX_VALUE;
    /**
     * Five colours used from the lowest to the highest fifth of the speed range; getSpeedColors
     * also hands this array out.
     */
    private int[] speedColors = null;
    /**
     * Sample counts for the point-speed window and the range window; calculatePointSpeed and its
     * helpers read them.
     */
    final int shortWindow = 9;
    final int longWindow = 23;
    TrackDrawer trackDrawer;

    /**
     * 构造函数
     *
     * @param context
     */
    public MapCardLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public MapCardLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MapCardLayout(
            @NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 加载布局
     *
     * @param context
     */
    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.layout_sport_map, this);
        // Builds the colour array once at construction, so getSpeedColor can index 0 to 4 without
        // a null check.
        speedColors = new int[]{getResources().getColor(R.color.speed_pro_start),
                getResources().getColor(R.color.speed_pro_1), getResources().getColor(R.color.speed_pro_center),
                getResources().getColor(R.color.speed_pro_4), getResources().getColor(R.color.speed_pro_end)};

    }

    /**
     * 设置轨迹数据并绘制
     *
     * @param runGpsList
     * @param kilometrePositions
     */
    public void setRunData(List<RunGps> runGpsList, List<SpeedPoint> kilometrePositions) {

        /**
         * 计算最大速度和最小速度，实际没啥用
         */
        for (int i = 0; i < kilometrePositions.size(); i++) {
            SpeedPoint item = kilometrePositions.get(i);
            if (i == 0) {
                maxSpeed = item.getMaxSpeed();
                minSpeed = item.getMinSpeed();
            } else {
                if (maxSpeed < item.getMaxSpeed()) {
                    maxSpeed = item.getMaxSpeed();
                }
                if (minSpeed > item.getMinSpeed()) {
                    minSpeed = item.getMinSpeed();
                }
            }
        }
        // aMap must already be set by initMap, because drawGpsTrack calls aMap.clear() straight
        // away.
        this.runGpsList = runGpsList;
        drawGpsTrack();
    }


    /**
     * 初始化地图 mapview;
     * 初始化地图轨迹绘制 trackDrawer;
     * 配置地图相关参数
     * 添加地图加载完毕监听
     *
     * @param savedInstanceState
     */
    public void initMap(Bundle savedInstanceState) {

        // Casts the context to Activity, so this view must be inflated with an Activity whose
        // layout contains scroll_view.
        ScrollView scrollView = (ScrollView) ((Activity) mContext).findViewById(R.id.scroll_view);
        ((MapViewContainer) findViewById(R.id.mapview_container)).setScrollView(scrollView);
        mapView = (TextureMapView) findViewById(R.id.sport_map_path);

        /**
         * mapView 用于gps显示地图数据
         */
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();

        /**
         * aMap 用于绘制轨迹,需要传入 点集合 和 轨迹点最后的中点坐标 用于绘制
         */
        aMap = mapView.getMap();
        // TrackDrawer gets the same AMap instance, so its drawing and the polyline added in
        // drawGpsTrack share one map.
        trackDrawer = new TrackDrawer(aMap);
        // 地图的配置开关
        uiSettings = aMap.getUiSettings();
        // 禁止地图手势
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setZoomControlsEnabled(false);
        // 设置地图加载完毕监听
        aMap.setOnMapLoadedListener(this);

    }


    /**
     * 准备：
     * 初始化 路径优化
     * 初始化 坐标系转换
     * 过程 ：
     * 遍历 轨迹点
     * 坐标系转换
     * 构建 准备添加的 phiLatLngs 对象
     * 最终： 更新轨迹
     */
    private void drawGpsTrack() {

        /**
         * 0、清空地图和点集合
         */
        aMap.clear();
        phiLatLngs.clear();

        /**
         * 1、判空
         */
        if (runGpsList == null || runGpsList.size() == 0) {
            Log.w(TAG, "addGpsTrackToMap: no run gps points ");
            return;
        }
        Log.d(TAG, "addGpsTrackToMap gpsPoints: " + runGpsList.size());

        /**
         * 2、过滤无效点，转换为PhiLatLng 并且加入到 phiLatLngs 对象中
         */
        for (int i = 0; i < runGpsList.size(); i++) {
            RunGps itemPoint = runGpsList.get(i);
            // 无效点直接过滤掉
            if (itemPoint.getLatitude() == 0 || itemPoint.getLongitude() == 0) {
                LogUtil2.debug(TAG, "addGpsTrackToMap: ignore runGps :" + itemPoint);
                continue;
            }

            // Raw values go through LocationUtil.dmToDegrees, then get converted from the GPS
            // coordinate type to the map's coordinate system.
            LatLng latLng = new LatLng(LocationUtil.dmToDegrees(itemPoint.getLatitude()),
                    LocationUtil.dmToDegrees(itemPoint.getLongitude()));
            // 进行坐标系转换
            LatLng targetLatlng = convertCoord(latLng, CoordinateConverter.CoordType.GPS);

            PhiLatLng phiLatLng = new PhiLatLng(targetLatlng.latitude, targetLatlng.longitude,
                    false);
            // Copies speed, pause flag, distance and sample time, which the optimizer and the
            // speed window later read.
            phiLatLng.speed = itemPoint.getSpeed();
            phiLatLng.isPause = itemPoint.getIsPause();
            phiLatLng.distance = itemPoint.getDistance();
            phiLatLng.sampleTime = itemPoint.getSampleTime();
            phiLatLngs.add(phiLatLng);

        }

        /**
         * 3、判空，异常处理
         */
        if (phiLatLngs.size() == 0) {
            Log.w(TAG, "addGpsTrackToMap : no  gps");
            return;
        }

        /**
         * 4、轨迹优化
         */
        List<LatLng> list = new ArrayList<LatLng>();
        List<PhiLatLng> phiLatLngList = phiLatLngs;
        // optimizeDistance is truncated to int and passed as the optimizer's max speed, so 22.0f
        // becomes 22.
        if (pathOptimizeEnabled && optimizeLevel > 0) {
            pathOptimizer = new PathOptimizer();
            pathOptimizer.setSmoothDegree(optimizeLevel);
            pathOptimizer.setDistanceThreshold(optimizeTolerance);
            pathOptimizer.setMaxSpeed((int) optimizeDistance);
            phiLatLngList = pathOptimizer.smoothPathFull(phiLatLngs);
            Log.d(TAG, "addGpsTrackToMap pathOptimize: 优化前 " + phiLatLngs.size() + " 优化后 "
                    + phiLatLngList.size());
            // If smoothing returns no points, the raw points are drawn instead, so list is never
            // empty after this.
            if (phiLatLngList.size() < 1) {
                phiLatLngList = phiLatLngs;
            }
        }
        List<Integer> colorlist = new ArrayList<Integer>();
        for (int i = 0; i < phiLatLngList.size(); i++) {
            PhiLatLng phiLatLng = phiLatLngList.get(i);
            LatLng latLng = new LatLng(phiLatLng.latitude, phiLatLng.longitude);
            list.add(latLng);
            // Speed must be recomputed before getSpeedColor reads it. Colours are picked in a
            // second pass, once the range has been gathered from the whole track.
            phiLatLng.speed = calculatePointSpeed(i, phiLatLngList);
        }
        // Second pass: each colour uses the finished range, so early points are coloured against
        // the whole track.
        for (int i = 0; i < phiLatLngList.size(); i++) {
            colorlist.add(getSpeedColor(phiLatLngList.get(i)));
        }

        /**
         * 5、添加轨迹
         */
        trackDrawer.setPoints(list, centerPoint);
        // Fits the camera to the track with padding converted from dp to pixels.
        trackDrawer.zoomToPointsWithPadding(AppUtils.dp2px(10), AppUtils.dp2px(10), AppUtils.dp2px(27), AppUtils.dp2px(34));
        PolylineOptions polyLineOption = new PolylineOptions();
        polyLineOption.width(10);
        polyLineOption.addAll(list);
        polyLineOption.useGradient(true);
        // One colour per point, matching list in order, so the gradient changes colour at each
        // point.
        polyLineOption.colorValues(colorlist);
        // Drawn one layer above the drawer's z-index so the gradient line stays on top.
        polyLineOption.zIndex(trackDrawer.getZIndex() + 1);
        aMap.addPolyline(polyLineOption);
        /**
         * 6、添加 起点
         */
        LatLng startLatLng = list.get(0);
        final MarkerOptions markerOptions = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_track_start))
                .position(startLatLng).draggable(false);
        aMap.addMarker(markerOptions);

        /**
         * 7、添加 终点
         */
        LatLng endLatLng = list.get(list.size() - 1);
        final MarkerOptions endMarkerOptions = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_track_end))
                .position(endLatLng).draggable(false);
        aMap.addMarker(endMarkerOptions);
    }


    /**
     * 从经纬度集合中找出最大值
     *
     * @param longitudes
     * @return
     */
    private double maxOf(double[] longitudes) {
        // Returns -1 for a null or empty array; otherwise the largest element.
        double max = -1;
        if (longitudes != null && longitudes.length > 0) {
            max = longitudes[0];
            for (int i = 0; i < longitudes.length; i++) {
                if (max < longitudes[i]) {
                    max = longitudes[i];
                }
            }
        }
        return max;
    }

    /**
     * 从经纬度集合中找出最小值
     *
     * @param latitudes
     * @return
     */
    private double minOf(double[] latitudes) {
        // Returns -1 for a null or empty array; otherwise the smallest element.
        double min = -1;
        if (latitudes != null && latitudes.length > 0) {
            min = latitudes[0];
            for (int i = 0; i < latitudes.length; i++) {
                if (min > latitudes[i]) {
                    min = latitudes[i];
                }
            }
        }
        return min;
    }

    private LatLng convertCoord(LatLng sourceLatLng, CoordinateConverter.CoordType coordType) {
        // Builds a new converter on every call, one per GPS point in drawGpsTrack.
        CoordinateConverter converter = new CoordinateConverter(mContext);
        converter.from(coordType);
        converter.coord(sourceLatLng);
        return converter.convert();
    }

    /**
     * Returns the short-window speed. As a side effect, once index passes longWindow (23), or for
     * any index when the list is too short for that, it widens the colour range with the
     * long-window speed.
     */
    public float calculatePointSpeed(int index, List<PhiLatLng> list) {
        Log.d(TAG, "calculatePointSpeed: ");
        float speed = this.getSpeed(shortWindow, index, list);
        // The range is widened only past index 23 on long lists, or at every index on lists of 24
        // or fewer points; e.g. index 30 compares point 30 with point 7.
        if (index > longWindow || list.size() <= longWindow + 1) {

            float speedMax = getSpeedMax(longWindow, index, list);
            if (speedMax > maxSpeedRange) {
                maxSpeedRange = speedMax;
            }
            if (speedMax < minSpeedRange) {
                minSpeedRange = speedMax;
            }

        }
        return speed;
    }

    /**
     * For lists of more than 24 points it is only called with index > longWindow, so the last
     * branch is taken; shorter lists use the partial-window branches.
     */
    private float getSpeedMax(int window, int index, List<PhiLatLng> list) {
        float speed;

        // Both partial-window branches measure from point 0, so early points get the average speed
        // from the start.
        if (window >= list.size()) {
            speed = ((list.get(index).getDistance() - list
                    .get(0).getDistance()) * 1.0f / (int) (list.get(index).getSampleTime() - list
                    .get(0).getSampleTime()));

        } else if (index < window && window < list.size()) {
            speed = ((list.get(index).getDistance() - list
                    .get(0).getDistance()) * 1.0f / (int) (list.get(index).getSampleTime() - list
                    .get(0).getSampleTime()));

        } else {
            // Full window: distance change over sample-time change between index and index-window.
            // The time difference is cast to int, and a zero gap gives Infinity or NaN in float
            // division rather than an exception.
            speed = ((list.get(index).getDistance() - list
                    .get(index - window).getDistance()) * 1.0f / (int) (list.get(index)
                    .getSampleTime() - list.get(index - window).getSampleTime()));
        }

        Log.d(TAG, "getSpeedMax " + speed);
        return speed;
    }

    private float getSpeed(int window, int index, List<PhiLatLng> list) {

        float speed;

        // Same formula as getSpeedMax, with shortWindow 9: in a 50-point list index 4 measures
        // from point 0, and index 12 from point 3.
        if (window >= list.size()) {
            // 如果滑动窗口大于数据长度，窗口变为所有数据长度
            speed = ((list.get(index).getDistance() - list
                    .get(0).getDistance()) * 1.0f / (int) (list.get(index).getSampleTime() - list
                    .get(0).getSampleTime()));
        } else if (index < window && window < list.size()) {
            // 如果窗口没有达到设置长度，用非完全窗口计算
            speed = ((list.get(index).getDistance() - list
                    .get(0).getDistance()) * 1.0f / (int) (list.get(index).getSampleTime() - list
                    .get(0).getSampleTime()));

        } else {
            // 完全窗口计算
            speed = ((list.get(index).getDistance() - list
                    .get(index - window).getDistance()) * 1.0f / (int) (list.get(index)
                    .getSampleTime() - list.get(index - window).getSampleTime()));
        }

        Log.d(TAG, "getSpeed speed" + speed);
        return speed;
    }


    @Override
    public void onMapLoaded() {

    }

    @Override
    public int[] getSpeedColors() {
        return speedColors;
    }

    /**
     * These SportTrainView callbacks do nothing here; only getSpeedColors returns data.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void showErrorMessage(String message) {

    }

    @Override
    public void showSportDetails(Sport sport, SportDetails sportDetails, boolean isSportOldOne) {

    }

    @Override
    public void showOptimizedPath() {

    }

    @Override
    public void showUnfilteredPath() {

    }

    @Override
    public void showSpeedChart(List<KmSpeedInfo> kmSpeedInfos, List<String> speedStartDates) {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * 获取速度对应的折线颜色
     *
     * @param point
     * @return
     */
    private int getSpeedColor(PhiLatLng point) {
        float speed = point.speed;

        // Falls back to speedColors[3] when the range is zero, and for NaN speeds, since every
        // comparison below is then false.
        int color = speedColors[3];
        float speedRange = maxSpeedRange - minSpeedRange;
        LogUtil2.debug(TAG, "getSpeedColor: " + minSpeedRange + "->" + maxSpeedRange + "   " + speed);
        // Paused points get the pause colour whatever their speed.
        if (point.isPause) {
            // 暂停的点间颜色填充为灰色
            color = getResources().getColor(R.color.track_pause);
        } else if (0 != speedRange) {
            // Point speed uses the short window but the range uses the long one, so percentage can
            // fall outside 0 to 1; below 0 gives colour 0 and above 1 gives colour 4. Example:
            // range 2 to 6 and speed 3.5 give 1.5/4 = 0.375, so speedColors[1].
            float percentage = (speed - minSpeedRange) / speedRange;
            Log.d(TAG, "getSpeedColor speed: " + speed + "    percentage = " + percentage);
            if (percentage < 0.2) {
                color = speedColors[0];
            } else if (percentage < 0.4) {
                color = speedColors[1];
            } else if (percentage < 0.6) {
                color = speedColors[2];
            } else if (percentage < 0.8) {
                color = speedColors[3];
            } else if (percentage >= 0.8) {
                color = speedColors[4];
            }
        }
        return color;
    }

    public void onDestroy() {
        // Needs initMap to have run, since mapView is assigned only there.
        mapView.onDestroy();
    }

}
