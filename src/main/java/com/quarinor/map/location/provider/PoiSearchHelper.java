/*
 * Runs asynchronous AMap POI searches and turns each hit into a LocationPoiInfo for the registered
 * callback. Each search is limited to a fixed list of category types and asks for the first page
 * of 30 results, sorted by distance. searchByKeyword searches with no city. searchNearby searches
 * a 5 km circle around a point after passing it through CoordinateUtil.convertFromGps. When a
 * search succeeds with no POIs but the suggested cities include the city from setCity, the
 * remembered keyword is searched again inside that city. The callback must be set before any
 * search completes.
 */
package com.quarinor.map.location.provider;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.amap.api.location.DPoint;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.quarinor.map.poi.LocationPoiInfo;
import com.quarinor.map.util.CoordinateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 高德地图POI搜索工具类
 */
public class PoiSearchHelper implements PoiSearch.OnPoiSearchListener {

    private Context mContext;
    private PoiSearch poiSearch;
    private PoiSearch.Query query;
    private static final String TAG = "LocationPOISearch";

    /**
     * Pipe-separated category names, passed as the type filter of every query that buildQuery
     * creates.
     */
    private static final String POI_TYPES = "汽车服务|汽车销售|汽车维修|摩托车服务|餐饮服务"
            + "|购物服务|生活服务|体育休闲服务|医疗保健服务|住宿服务"
            + "|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|交通设施服务"
            + "|金融保险服务|公司企业|道路附属设施|地名地址信息|公共设施";

    /**
     * 接口回调监听器
     */
    public interface PoiSearchCallback{
        void onPoiResults(List<LocationPoiInfo> pois);
        void onSearchFailed(int rCode);
    }

    private PoiSearchCallback callback;

    /**
     * 搜索半径，单位米
     */
    private final int searchRadius = 5000;
    /**
     * 分页页码，默认从0开始
     */
    private final int pageNum = 0;
    /**
     * 每页返回结果数量
     */
    private final int pageSize = 30;
    /**
     * Set only through setCity and read only by the empty-result retry, never by the first search.
     */
    private String city = null;

    private String keyword = "";
    private double latitude;
    private double longitude;

    public PoiSearchHelper(@NonNull Context context){
        this.mContext = context;
    }

    /**
     * A new PoiSearch is built for each query with this object as its listener, so the results of
     * every query arrive in onPoiSearched.
     */
    private void buildQuery(@Nullable String keyword, String city) {
        // 第一个参数表示搜索字符串，第二个参数表示POI搜索类型，第三个参数表示POI搜索区域
        query = new PoiSearch.Query(keyword, POI_TYPES, city);
        query.setPageNum(pageNum);// 设置查第一页
        query.setPageSize(pageSize);
        query.setDistanceSort(true);
        poiSearch = new PoiSearch(mContext, query);
        poiSearch.setOnPoiSearchListener(this);
    }

    private void doSearch(String keyWord, String city){
        // The keyword is remembered for the empty-result retry in onPoiSearched.
        this.keyword = keyWord;
        buildQuery(keyWord, city);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        Log.d(TAG,"search result code: " + rCode + "\npoiResult = " + poiResult);
        if(poiResult != null && rCode == AMapException.CODE_AMAP_SUCCESS){
            List<PoiItem> poiItems = poiResult.getPois();

            if(poiItems.size() <= 0 ) {
                // 搜索不到结果时，若建议城市中包含当前城市，则在当前城市内重新搜索
                Log.d(TAG, "current located city is " + city);
                List<SuggestionCity> suggestionCities = poiResult.getSearchSuggestionCitys();
                if(suggestionCities != null && 1 <= suggestionCities.size()) {
                    // The retry needs both a non-empty remembered keyword and a non-empty city
                    // from setCity.
                    if(keyword != null && !"".equals(keyword)
                            && city != null && !"".equals(city)) {
                        for(SuggestionCity suggestionCity : suggestionCities) {
                            String name = suggestionCity.getCityName();
                            // Matching is by substring, so a suggestion named 北京市 matches a set
                            // city of 北京. The retry sends a new request and returns, so this
                            // response is not reported.
                            if(name != null && name.contains(city)) {
                                doSearch(keyword, city);
                                return;
                            }
                        }
                    }
                }
            }

            List<LocationPoiInfo> pois = new ArrayList<>();
            for(PoiItem poiItem : poiItems){

                LocationPoiInfo locationPoiInfo = new LocationPoiInfo();

                LatLonPoint latLonPoint = poiItem.getLatLonPoint();
                String title = poiItem.getTitle();
                String cityName = poiItem.getCityName();

                // The detail address joins province, city, district and snippet with no separator,
                // while the title becomes the short address.
                String address = poiItem.getProvinceName() + cityName
                        + poiItem.getAdName() + poiItem.getSnippet() ;
                // Coordinates are stored as strings by appending to an empty string, e.g. 39.9
                // becomes "39.9".
                locationPoiInfo.setLatitude(latLonPoint.getLatitude() + "");
                locationPoiInfo.setLongitude(latLonPoint.getLongitude() + "");
                locationPoiInfo.setAddress(title);
                locationPoiInfo.setCity(cityName);
                locationPoiInfo.setDetailAddress(address);

                pois.add(locationPoiInfo);
            }

            // An empty list after a successful search is reported as a failure that carries the
            // success code.
            if(poiItems != null && 1 <= poiItems.size()) {
                callback.onPoiResults(pois);
            } else {
                callback.onSearchFailed(rCode);
            }
        } else {
            callback.onSearchFailed(rCode);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }

    public void setListener(PoiSearchCallback callback){
        this.callback = callback;
    }

    public void setCity(String cityName){
        this.city = cityName;
    }

    /**
     * 按关键词搜索
     * @param keyWord
     */
    public void searchByKeyword(String keyWord) {
        // The city argument is null, so no city limit is applied.
        doSearch(keyWord, null);
    }

    /**
     * 搜索附近五公里数据
     * @param latitude
     * @param longitude
     */
    public void searchNearby(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        // Nearby search uses an empty keyword, so only the type list and the circle select POIs.
        buildQuery("", null);
        // Only the converted point is used for the bound; the stored latitude and longitude keep
        // the values passed in.
        DPoint dPoint = CoordinateUtil.convertFromGps(mContext, latitude, longitude);
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(dPoint.getLatitude(), dPoint.getLongitude()), searchRadius));
        poiSearch.searchPOIAsyn();
    }
}
