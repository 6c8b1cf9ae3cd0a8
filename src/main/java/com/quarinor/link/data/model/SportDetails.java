/*
 * Holds one sport's detail data as mutable fields behind plain getters and setters. It keeps the
 * heart-rate and speed summaries and the raw RunGps rows. It also keeps four families of map data
 * (plain, Pdr, Withoutkalman and PdrWithoutkalman), each with a LatLng path, Integer colours and
 * PhiLatLng km-node points, and a valid-point list for the first two. Every field starts as an
 * empty list or a new object, so a fresh instance returns null only after a setter is given null.
 * Getters return the stored objects, so SportHeartRateHelp's writes of max and average into the
 * HeartRatePoint land in this instance.
 */
package com.quarinor.link.data.model;

import com.amap.api.maps.model.LatLng;
import com.quarinor.link.transaction.map.PhiLatLng;

import java.util.ArrayList;
import java.util.List;

public class SportDetails<T> {
    /**
     * Both summary objects start non-null, so getHeartRatePoint() can be dereferenced at once on a
     * fresh instance, as SportHeartRateHelp does when it stores its totals.
     */
    private HeartRatePoint heartRatePoint = new HeartRatePoint();
    private SpeedPoint speedPoint = new SpeedPoint();

    /**
     * Raw per-sample GPS rows, the same RunGps type whose heart rate SportHeartRateHelp rewrites
     * in place.
     */
    private List<RunGps> runGpsRes = new ArrayList<>();
    /**
     * Plain family: path points, Integer colours and km-node points, with validGpsPoints below;
     * validGpsPoints has no modifier, so classes in this package can reach it without the
     * accessor.
     */
    private List<LatLng> pathOptimizeList = new ArrayList<>();
    private List<Integer> colorList = new ArrayList<>();
    private List<PhiLatLng> kmNodePoints = new ArrayList<>();
    List<PhiLatLng> validGpsPoints = new ArrayList<>();

    /**
     * Pdr family, laid out the same way as the plain one; validGpsPointsPdr is package-private
     * too.
     */
    private List<LatLng> pathOptimizeListPdr = new ArrayList<>();
    private List<Integer> colorListPdr = new ArrayList<>();
    private List<PhiLatLng> kmNodePointsPdr = new ArrayList<>();
    List<PhiLatLng> validGpsPointsPdr = new ArrayList<>();

    /**
     * The Withoutkalman variants of both families keep path, colours and km nodes only, with no
     * valid-point list of their own.
     */
    private List<LatLng> pathOptimizeListWithoutkalman = new ArrayList<>();
    private List<Integer> colorListWithoutkalman = new ArrayList<>();
    private List<PhiLatLng> kmNodePointsWithoutkalman = new ArrayList<>();
    private List<LatLng> pathOptimizeListPdrWithoutkalman = new ArrayList<>();
    private List<Integer> colorListPdrWithoutkalman = new ArrayList<>();
    private List<PhiLatLng> kmNodePointsPdrWithoutkalman = new ArrayList<>();

    /**
     * Raw List, so it accepts elements of any type and readers must cast what they take out.
     */
    private List heartList = new ArrayList();
    /**
     * False by default; nothing in this class reads it.
     */
    private boolean fromDebug;


    /**
     * Each getter returns the stored reference rather than a copy, so changes made to a returned
     * object or list are visible through this instance.
     */
    public HeartRatePoint getHeartRatePoint() {
        return heartRatePoint;
    }

    /**
     * Each setter swaps the reference and accepts null, after which the matching getter returns
     * null.
     */
    public void setHeartRatePoint(HeartRatePoint heartRatePoint) {
        this.heartRatePoint = heartRatePoint;
    }

    public SpeedPoint getSpeedPoint() {
        return speedPoint;
    }

    public void setSpeedPoint(SpeedPoint speedPoint) {
        this.speedPoint = speedPoint;
    }

    public List getHeartList() {
        return heartList;
    }

    public void setHeartList(List heartList) {
        this.heartList = heartList;
    }

    public List<RunGps> getRunGpsRes() {
        return runGpsRes;
    }

    public void setRunGpsRes(List<RunGps> runGpsRes) {
        this.runGpsRes = runGpsRes;
    }

    public boolean isFromDebug() {
        return fromDebug;
    }

    public void setFromDebug(boolean fromDebug) {
        this.fromDebug = fromDebug;
    }

    public List<LatLng> getPathOptimizeList() {
        return pathOptimizeList;
    }

    public void setPathOptimizeList(List<LatLng> pathOptimizeList) {
        this.pathOptimizeList = pathOptimizeList;
    }

    public List<Integer> getColorList() {
        return colorList;
    }

    public void setColorList(List<Integer> colorList) {
        this.colorList = colorList;
    }

    public List<PhiLatLng> getKmNodePoints() {
        return kmNodePoints;
    }

    public void setKmNodePoints(List<PhiLatLng> kmNodePoints) {
        this.kmNodePoints = kmNodePoints;
    }

    public List<LatLng> getPathOptimizeListPdr() {
        return pathOptimizeListPdr;
    }

    public void setPathOptimizeListPdr(List<LatLng> pathOptimizeListPdr) {
        this.pathOptimizeListPdr = pathOptimizeListPdr;
    }

    public List<Integer> getColorListPdr() {
        return colorListPdr;
    }

    public void setColorListPdr(List<Integer> colorListPdr) {
        this.colorListPdr = colorListPdr;
    }

    public List<PhiLatLng> getKmNodePointsPdr() {
        return kmNodePointsPdr;
    }

    public void setKmNodePointsPdr(List<PhiLatLng> kmNodePointsPdr) {
        this.kmNodePointsPdr = kmNodePointsPdr;
    }

    public List<LatLng> getPathOptimizeListWithoutkalman() {
        return pathOptimizeListWithoutkalman;
    }

    public void setPathOptimizeListWithoutkalman(List<LatLng> pathOptimizeListWithoutkalman) {
        this.pathOptimizeListWithoutkalman = pathOptimizeListWithoutkalman;
    }

    public List<Integer> getColorListWithoutkalman() {
        return colorListWithoutkalman;
    }

    public void setColorListWithoutkalman(List<Integer> colorListWithoutkalman) {
        this.colorListWithoutkalman = colorListWithoutkalman;
    }

    public List<PhiLatLng> getKmNodePointsWithoutkalman() {
        return kmNodePointsWithoutkalman;
    }

    public void setKmNodePointsWithoutkalman(List<PhiLatLng> kmNodePointsWithoutkalman) {
        this.kmNodePointsWithoutkalman = kmNodePointsWithoutkalman;
    }

    public List<LatLng> getPathOptimizeListPdrWithoutkalman() {
        return pathOptimizeListPdrWithoutkalman;
    }

    public void setPathOptimizeListPdrWithoutkalman(List<LatLng> pathOptimizeListPdrWithoutkalman) {
        this.pathOptimizeListPdrWithoutkalman = pathOptimizeListPdrWithoutkalman;
    }

    public List<Integer> getColorListPdrWithoutkalman() {
        return colorListPdrWithoutkalman;
    }

    public void setColorListPdrWithoutkalman(List<Integer> colorListPdrWithoutkalman) {
        this.colorListPdrWithoutkalman = colorListPdrWithoutkalman;
    }

    public List<PhiLatLng> getKmNodePointsPdrWithoutkalman() {
        return kmNodePointsPdrWithoutkalman;
    }

    public void setKmNodePointsPdrWithoutkalman(List<PhiLatLng> kmNodePointsPdrWithoutkalman) {
        this.kmNodePointsPdrWithoutkalman = kmNodePointsPdrWithoutkalman;
    }

    public List<PhiLatLng> getValidGpsPoints() {
        return validGpsPoints;
    }

    public void setValidGpsPoints(List<PhiLatLng> validGpsPoints) {
        this.validGpsPoints = validGpsPoints;
    }

    public List<PhiLatLng> getValidGpsPointsPdr() {
        return validGpsPointsPdr;
    }

    public void setValidGpsPointsPdr(List<PhiLatLng> validGpsPointsPdr) {
        this.validGpsPointsPdr = validGpsPointsPdr;
    }

    @Override
    public String toString() {
        // Includes the summaries, runGpsRes, the plain and Pdr path, colour and km-node lists, and
        // heartList, with a Res suffix on the plain-list labels that the field names lack. The
        // Withoutkalman lists, both valid-point lists and fromDebug are left out, and since whole
        // lists are concatenated the string grows with the number of points.
        return "SportDetails{" +
                "heartRatePoint=" + heartRatePoint +
                ", speedPoint=" + speedPoint +
                ", runGpsRes=" + runGpsRes +
                ", pathOptimizeListRes=" + pathOptimizeList +
                ", colorListRes=" + colorList +
                ", kmNodePointsRes=" + kmNodePoints +
                ", pathOptimizeListPdr=" + pathOptimizeListPdr +
                ", colorListPdr=" + colorListPdr +
                ", kmNodePointsPdr=" + kmNodePointsPdr +
                ", heartList=" + heartList +
                '}';
    }
}
