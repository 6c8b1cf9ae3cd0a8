/*
 * Draws a route on an AMap map. setPoints or addPoint collect coordinates; addPointMarkers and
 * addPoint place markers tagged with each point's list index, and updateCenter creates or moves a
 * single center marker. The zoom methods fit the camera either to the points alone or to a region
 * mirrored around the center, which puts the center in the middle. showMask lays a polygon of
 * nearly the whole globe over the map. zoomToFit, zoomToPoints and removeMarkers use the center
 * marker, so updateCenter must run before them.
 */
package com.quarinor.link.transaction.map;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.quarinor.link.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 轨迹管理
 */
public class TrackDrawer {
    private AMap map;
    /**
     * Points only accumulate: setPoints and addPoint append, and nothing here clears the list.
     */
    private List<LatLng> points = new ArrayList<LatLng>();
    private ArrayList<Marker> pointMarkers = new ArrayList<Marker>();
    private Marker centerMarker;
    private LatLng center;
    private Polygon maskPolygon;
    private final LatLng origin = new LatLng(0d, 0d);
    /**
     * Z index given to the mask polygon.
     */
    private float zIndex = 1f;

    public TrackDrawer(AMap aMap) {
        this.map = aMap;
    }

    /**
     * 以中心点添加路线
     *
     * @param points 路线点
     * @param centerLatLng 中心点
     */
    public void setPoints(List<LatLng> points, LatLng centerLatLng) {
        this.center = centerLatLng;
        // Appends to the existing points rather than replacing them; the center is stored, but no
        // marker is drawn until updateCenter.
        addPoints(points);
    }

    /**
     * 添加路线
     *
     * @param points 路线点
     */
    private void addPoints(List<LatLng> points) {
        if (points != null && points.size() > 0) {
            for (LatLng latlng : points) {
                this.points.add(latlng);
            }
        }
    }

    /**
     * 生成中心点
     */
    private void addCenterMarker() {
        // center must already be set, since it becomes the marker position.
        centerMarker =
                map.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.point_new_firm))
                        .position(center).title("中心点"));
        centerMarker.showInfoWindow();
    }

    /**
     * 更新中心点
     *
     * @param latLng 新的中心点
     */
    public void updateCenter(LatLng latLng) {
        this.center = latLng;
        // The marker is created on first use and then moved on every call.
        if (centerMarker == null) {
            addCenterMarker();
        }
        centerMarker.setPosition(latLng);
        centerMarker.setVisible(true);
        centerMarker.showInfoWindow();
    }

    /**
     * 在轨迹点位置添加marker
     */
    public void addPointMarkers() {
        try {
            for (int i = 0; i < points.size(); i++) {
                Marker marker =
                        map.addMarker(new MarkerOptions().position(points.get(i)).icon(
                                BitmapDescriptorFactory.defaultMarker(0)));
                // Tags each marker with its index in points, so the marker can be mapped back to
                // its point.
                marker.setObject(i);

                pointMarkers.add(marker);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除所有轨迹点位置的marker以及中心点marker
     */
    public void removeMarkers() {
        for (Marker marker : pointMarkers) {
            marker.remove();
        }
        centerMarker.remove();
    }

    /**
     * 缩放以完整显示整条路线
     */
    public void zoomToFit() {
        if (points != null && points.size() > 0 && null != map) {
            centerMarker.setVisible(true);
            centerMarker.showInfoWindow();

            // 以中心点对称的区域
            LatLngBounds bounds = buildMirroredBounds(center, points);
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
        }
    }

    /**
     * 构建以中心点对称的范围
     *
     * @param origin 对称中心
     * @param latLngs 路线点
     * @return 包含所有点及其对称点的范围
     */
    private LatLngBounds buildMirroredBounds(LatLng origin, List<LatLng> latLngs) {
        LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
        // With no center, no point is included in the bounds.
        if (origin == null) {
            return boundsBuilder.build();
        }
        // Each point and its reflection through origin go into the bounds, so origin is their
        // midpoint. For example, center (30,120) and point (30.01,120.02) add the mirror
        // (29.99,119.98).
        for (int i = 0; i < latLngs.size(); i++) {
            LatLng point = latLngs.get(i);
            LatLng mirrorLatLng =
                    new LatLng(origin.latitude * 2 - point.latitude, origin.longitude * 2
                            - point.longitude);
            boundsBuilder.include(point);
            boundsBuilder.include(mirrorLatLng);
        }
        return boundsBuilder.build();
    }

    /**
     * 缩放以完整显示整条路线
     */
    public void zoomToPoints() {
        if (points != null && points.size() > 0 && null != map) {
            // Hides the center marker; these bounds are the points alone, not mirrored around the
            // center.
            centerMarker.setVisible(false);
            LatLngBounds bounds = buildBounds(points);
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
        }
    }

    public void zoomToPointsWithPadding(int left, int right, int top, int bottom) {
        if (points != null && points.size() > 0 && null != map) {
            LatLngBounds bounds = buildBounds(points);
            // Unlike the other zoom methods this one leaves the center marker untouched, so it
            // works before updateCenter.
            map.moveCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, left, right, top, bottom));
        }
    }

    /**
     * 构建包含所有点的区域
     *
     * @param latLngs 路线点
     * @return 区域范围
     */
    private LatLngBounds buildBounds(List<LatLng> latLngs) {
        LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
        for (int i = 0; i < latLngs.size(); i++) {
            LatLng point = latLngs.get(i);
            boundsBuilder.include(point);
        }
        return boundsBuilder.build();
    }

    /**
     * 添加点
     *
     * @param latLng 新的点
     */
    public void addPoint(LatLng latLng) {
        points.add(latLng);
        Marker marker =
                map.addMarker(new MarkerOptions().position(latLng).icon(
                        BitmapDescriptorFactory.defaultMarker(330)));

        // Index of the point just appended, matching the tagging in addPointMarkers; hue 330 sets
        // these markers apart from the hue 0 ones.
        marker.setObject(points.size() - 1);
        pointMarkers.add(marker);
    }

    /**
     * 移除遮罩层
     */
    public void removeMask() {
        if (null != maskPolygon) {
            // Does nothing until showMask has run.
            maskPolygon.remove();
        }
    }

    /**
     * 生成遮罩层
     */
    public void showMask(int color) {
        // 使用覆盖整个地图的polygon作为遮罩层
        PolygonOptions maskOptions =
                new PolygonOptions().addAll(makeRect(origin, 179.999999, 90)).fillColor(color)
                        .strokeColor(color).strokeWidth(100).zIndex(zIndex);
        // The polygon spans latitude -90 to 90 and longitude ±179.999999 around origin, drawn at
        // zIndex with fill and stroke in the same color.
        maskPolygon = map.addPolygon(maskOptions);
    }

    /**
     * 创建矩形
     *
     * @param center 矩形中心
     * @param halfWidth 经度方向半宽
     * @param halfHeight 纬度方向半高
     * @return 矩形四个顶点
     */
    private List<LatLng> makeRect(LatLng center, double halfWidth, double halfHeight) {

        // Vertices go south-west, south-east, north-east, north-west, without repeating the first
        // point.
        List<LatLng> rectLatlngs = new ArrayList<LatLng>();
        rectLatlngs.add(new LatLng(center.latitude - halfHeight, center.longitude - halfWidth));
        rectLatlngs.add(new LatLng(center.latitude - halfHeight, center.longitude + halfWidth));
        rectLatlngs.add(new LatLng(center.latitude + halfHeight, center.longitude + halfWidth));
        rectLatlngs.add(new LatLng(center.latitude + halfHeight, center.longitude - halfWidth));
        return rectLatlngs;
    }

    public float getZIndex() {
        return zIndex;
    }
}
