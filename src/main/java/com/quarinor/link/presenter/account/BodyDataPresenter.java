/*
 * Loads six body measurements (weight, height, bmi, waist, bust, hip) from the server and turns
 * each into a list of chart entries held by a BodyData item. Each item is kept both in a
 * display-ordered list and in a map keyed by type name, and both hold the same objects. A
 * successful response is stored in an encrypted local cache, and that cache is read back when the
 * request fails. Edits made through an item are uploaded, and the value the server returns is
 * merged into that item's entries. setSubscription must be called before loadBodyData or any edit,
 * because each request adds its subscription to that set.
 */
package com.quarinor.link.presenter.account;

import android.content.Context;
import android.text.TextUtils;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.EntryXComparator;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.quarinor.account.AccountManager;
import com.quarinor.account.data.remote.entry.BodyDataServer;
import com.quarinor.account.data.remote.entry.BodyDataServer.DataEntity;
import com.quarinor.account.data.remote.entry.BodyDataServer.DataEntity.BodyEntity;
import com.quarinor.account.data.remote.entry.BodyDataGetRequest;
import com.quarinor.account.data.remote.entry.BodyDataUpdateRequest;
import com.quarinor.account.data.remote.entry.UpBodyDataResponse;
import com.quarinor.account.request.BodyDataApi;
import com.quarinor.crypto.PbeCrypto;
import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.model.BodyData;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.CacheManager;
import com.quarinor.link.util.DateUtils;
import com.quarinor.link.util.JsonUtils;
import com.quarinor.link.util.LogUtil2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Body data presenter implement.
 */
public class BodyDataPresenter implements BodyDataContract.Presenter {

    public static final String TAG = "BodyDataPresenter";

    public static final int HISTORY_LIMIT = 12;

    private BodyDataContract.View2 view;
    private DataRepository mRepository;
    private String emptyDescription;
    /**
     * Same BodyData instances as bodyDataList, looked up by the enum name, e.g. "weight".
     */
    private Map<String, BodyData> bodyDataByType;
    /**
     * Display order is weight, height, bmi, waist, bust, hip. It is fixed in initBodyDataItems and
     * passed to the view as is.
     */
    private List<BodyData> bodyDataList;

    private CompositeSubscription subscriptions;

    /**
     * Encrypts the body data and writes it to the local cache.
     */
    public static void cacheBodyData(BodyDataServer.DataEntity bodyDataEntity) {
        // A null entity writes nothing, so the previous cache stays in place.
        if (bodyDataEntity != null) {
            String encryptedJson = PbeCrypto.encrypt(JsonUtils.toJson(bodyDataEntity));
            CacheManager.getInstance().writeCache(encryptedJson, "user_body_data_file");
        }
    }

    /**
     * load data from local cache.
     */
    public static BodyDataServer.DataEntity loadCachedData() {
        // The cache is decrypted before parsing. An empty result yields null, which toEntryMap
        // turns into an empty map.
        String encryptedString = CacheManager.getInstance().readCache("user_body_data_file");
        String jsonString = PbeCrypto.decrypt(encryptedString);

        BodyDataServer.DataEntity entity = null;
        if (!TextUtils.isEmpty(jsonString)) {
            new TypeToken<List<?>>() {
            }.getType();
            entity = JsonUtils.fromJson(jsonString, BodyDataServer.DataEntity.class);
        }
        return entity;
    }

    public static void clearCache() {
        CacheManager.getInstance().deleteCache("user_body_data_file");
    }

    /**
     * Presenter of view show body data
     */
    public BodyDataPresenter(BodyDataContract.View2 view) {
        this.view = view;
        mRepository = DataRepository.peekInstance();
        bodyDataByType = new HashMap<>();
        // Must be set before initBodyDataItems, because initBodyData formats each item's
        // description from it.
        emptyDescription = this.view.getContext().getString(R.string.body_data_empty_description);
        bodyDataList = new ArrayList<>();
        // init body data and put them into list.
        initBodyDataItems();
    }

    private void initBodyDataItems() {
        String type = BodyData.TYPE.weight.name();
        BodyData data = createBodyData(type);
        bodyDataList.add(data);
        bodyDataByType.put(type, data);

        type = BodyData.TYPE.height.name();
        data = createBodyData(type);
        bodyDataList.add(data);
        bodyDataByType.put(type, data);

        type = BodyData.TYPE.bmi.name();
        data = createBodyData(type);
        bodyDataList.add(data);
        bodyDataByType.put(type, data);

        type = BodyData.TYPE.waist.name();
        data = createBodyData(type);
        bodyDataList.add(data);
        bodyDataByType.put(type, data);

        type = BodyData.TYPE.bust.name();
        data = createBodyData(type);
        bodyDataList.add(data);
        bodyDataByType.put(type, data);

        type = BodyData.TYPE.hip.name();
        data = createBodyData(type);
        bodyDataList.add(data);
        bodyDataByType.put(type, data);
    }

    @Override
    public void loadBodyData() {
        // The request order differs from the display order. That does no harm, because results are
        // matched by type name and not by position.
        List<String> requestType = new ArrayList<>();
        String type = BodyData.TYPE.weight.name();
        requestType.add(type);
        type = BodyData.TYPE.height.name();
        requestType.add(type);
        type = BodyData.TYPE.hip.name();
        requestType.add(type);
        type = BodyData.TYPE.bmi.name();
        requestType.add(type);
        type = BodyData.TYPE.bust.name();
        requestType.add(type);
        type = BodyData.TYPE.waist.name();
        requestType.add(type);

        fetchBodyData(requestType);
    }

    private void fetchBodyData(List<String> fields) {

        // The dialog is dismissed in onCompleted or onError, whichever ends the stream.
        AppUtils.showProgressDialog(view.getContext());

        String userId = AccountManager.getInstance().getId();
        BodyDataGetRequest bdp = new BodyDataGetRequest();
        bdp.setUserId(userId);
        bdp.setFields(fields);

        String json = JsonUtils.toJson(bdp);

        Subscription sub = new BodyDataApi().fetchByJson(json, new Subscriber<BodyDataServer>() {
            private Map<String, List<Entry>> bodyDataMap;

            private void handleServer(BodyDataServer response) {
                String status = response.getStatus();
                LogUtil2.debug(TAG, "onNext() status=" + status);
                // Only status "0" fills bodyDataMap. Any other status leaves it null, and
                // onCompleted then falls back to the cache.
                if ("0".equals(status)) {

                    List<BodyEntity> weightEntity = response.getData().getWeight();

                    for (int i = 0; i < weightEntity.size(); i++) {
                        BodyEntity entity = weightEntity.get(i);
                        // The server sends weight in a unit 1000 times smaller than shown, e.g.
                        // 65000 becomes 65.0.
                        entity.setValue(entity.getValue() / 1000.0f);
                    }

                    List<BodyEntity> bmiEntity = response.getData().getBmi();
                    for (BodyEntity entity : bmiEntity) {
                        // Rounds bmi through the shared decimal formatter so the cached and
                        // displayed values match.
                        float showingValue = Float.parseFloat(AppUtils.formatDecimal((float) entity.getValue()));
                        entity.setValue(showingValue);
                    }
                    // Caching happens after the conversions, so the cache holds display-ready
                    // values and needs no conversion when read back.
                    cacheBodyData(response.getData());

                    bodyDataMap = toEntryMap(response.getData());
                }
            }

            @Override
            public void onNext(BodyDataServer response) {
                handleServer(response);
            }

            @Override
            public void onCompleted() {
                AppUtils.dismissDialog();
                // Reaching completion does not mean success: a non-"0" status still ends here with
                // a null map.
                if (bodyDataMap != null) {
                    applyData(bodyDataMap);
                } else {
                    view.showErrorMessage(R.string.please_check_net);
                    applyData(null);
                }

            }

            @Override
            public void onError(Throwable e) {
                LogUtil2.debug(TAG, "onError():" + e.toString());
                AppUtils.dismissDialog();
                view.showErrorMessage(R.string.please_check_net);
                applyData(null);
            }
        });
        subscriptions.add(sub);
    }

    /**
     * Null data means the network result was unusable, so cached data is used instead. With no
     * cache, toEntryMap(null) returns an empty map and the items keep their earlier data.
     */
    private void applyData(Map<String, List<Entry>> data) {
        if (data == null) {
            DataEntity dataEntity = loadCachedData();
            data = toEntryMap(dataEntity);
        }

        for (String key : data.keySet()) {
            // Entries are sorted by x because addHeightData treats the last element as the latest
            // point.
            Collections.sort(data.get(key), new EntryXComparator());
            // All six known types are created in the constructor, so this branch handles only a
            // key outside that set. Such an item goes into the map but not into bodyDataList, so
            // the view does not show it.
            if (bodyDataByType.get(key) == null) {
                BodyData bodyData = createBodyData(key);
                bodyData.setData(data.get(key));
                bodyDataByType.put(key, bodyData);
            } else {
                bodyDataByType.get(key).setData(data.get(key));
            }
        }

        // Sends the list first, then extends height and refreshes the empty state. The height
        // entry added afterwards is in the same list objects the view already holds.
        view.showBodyData(bodyDataList);
        updateView();
    }

    /**
     * Also runs after a successful upload, so a new weight point pulls the height line forward
     * again.
     */
    private void updateView() {

        addHeightData();

        view.showEmptyState();
    }

    private BodyData createBodyData(String type) {
        // Each item uploads its own edits: the entered value goes through getTransferValue for its
        // type before uploadValue sends it.
        BodyData bodyData = new BodyData(type) {
            @Override
            public void updateValue(float newValue, BodyData.Callback<Entry> callback) {
                float preHandleValue = getTransferValue(getType(), newValue);
                uploadValue(getType(), preHandleValue);
            }
        };

        initBodyData(bodyData);

        return bodyData;
    }

    /**
     * Makes the height series reach as far as the weight series, so the latest height is shown
     * next to the latest weight. Example: weight's last x is 5 and height's last entry is (3,
     * 170), so (5, 170) is appended. The x values are list positions taken from putEntries, not
     * timestamps.
     */
    private void addHeightData() {
        BodyData weightData = bodyDataByType.get(BodyData.TYPE.weight.name());
        BodyData heightData = bodyDataByType.get(BodyData.TYPE.height.name());
        LogUtil2.debug(TAG, "addHeightData()");
        if (weightData == null || heightData == null) {
            return;
        }
        List<Entry> weightList = weightData.getData();
        if (weightList == null || weightList.size() <= 0) {
            return;
        }

        // x position of the latest weight entry.
        float weightDataXPosition = weightList.get(weightList.size() - 1).getX();
        List<Entry> heightList = heightData.getData();
        if (heightList == null || heightList.size() <= 0) {
            return;
        }

        // extend the latest height value up to the latest weight position.
        Entry entry = heightList.get(heightList.size() - 1);
        // After one append the last height x equals the weight x, so repeated calls add nothing
        // more until weight grows.
        if (entry.getX() < weightDataXPosition) {
            LogUtil2.debug(TAG, "add height entry()");
            Entry ee = new Entry(weightDataXPosition, entry.getY());
            heightList.add(ee);
        }

    }

    /**
     * Upload changed value to server.
     */
    private void uploadValue(String type, float preHandleValue) {
        String userId = AccountManager.getInstance().getId();

        BodyDataUpdateRequest bdu = new BodyDataUpdateRequest();
        bdu.setUserId(userId);
        bdu.setField(type);
        bdu.setValue(preHandleValue);

        String json = JsonUtils.toJson(bdu);
        Subscription sub = new BodyDataApi().updateByJson(json, new Subscriber<UpBodyDataResponse>() {
            private boolean isSuccess;

            @Override
            public void onNext(UpBodyDataResponse response) {
                handleResponse(response);
            }

            @Override
            public void onCompleted() {
                // isSuccess is set only by a status "0" response, so completing without one shows
                // the network error.
                if (isSuccess) {
                    view.showErrorMessage(R.string.setting_success);
                    // refresh list
                    updateView();
                } else {
                    view.showErrorMessage(R.string.please_check_net);
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtil2.debug(TAG, "onError():" + e.toString());
                view.showErrorMessage(R.string.please_check_net);
            }

            private void handleResponse(UpBodyDataResponse response) {
                String status = response.getStatus();
                LogUtil2.debug(TAG, "onNext() =" + response.toString());

                if ("0".equals(status)) {
                    updateLocalValue(response.getData());
                    isSuccess = true;
                }
            }
        });
        subscriptions.add(sub);
    }

    @SuppressWarnings("unchecked")
    private void updateLocalValue(Object data) {
        try {
            LogUtil2.debug(TAG, "updateLocalValue():" + data.toString());
            LinkedTreeMap<String, Object> bodyMaps = (LinkedTreeMap<String, Object>) data;
            String timeString = bodyMaps.get("date").toString();
            long pointTime = DateUtils.parseDateToMillis(timeString);
            // Every key other than "date" is taken as a measurement type.
            for (String type : bodyMaps.keySet()) {
                if ("date".equals(type)) {
                    continue;
                }
                float itemValue = Float.parseFloat(bodyMaps.get(type).toString());
                // invalid data...
                if (!(itemValue > 0)) {
                    continue;
                }
                float showingValue = BodyData.getShowingValue(type, itemValue);
                // An unknown type returns null here, and the NPE that follows ends the loop
                // through the catch below.
                BodyData bodyData = bodyDataByType.get(type);
                List<Entry> dataList = bodyData.getData();
                // With no data yet, the single entry sits at index 0 and keeps the timestamp as data.
                if (dataList == null) {// first data:
                    LogUtil2.debug(TAG, "first no data");
                    List<Entry> firtList = new ArrayList<>();
                    Entry entry = new Entry(0, showingValue, pointTime);
                    firtList.add(entry);
                    bodyData.setData(firtList);
                } else {
                    // The entry data holds the epoch millis set in putEntries or below, so the
                    // cast to long relies on that.
                    Entry dataLast = dataList.get(dataList.size() - 1);
                    long lastEpochTime = (long) dataLast.getData();
                    String lastTimeString = DateUtils.formatDateMillis(lastEpochTime);
                    // Example: the list has x 0..2 and the point is newer than the last, so it is
                    // appended at x = 3.
                    if (pointTime > lastEpochTime) { // add new data
                        Entry newEntry = new Entry(dataList.size(), showingValue, pointTime);
                        dataList.add(newEntry);

                    } else if (timeString.equals(lastTimeString)) {
                        // the time string is the same: update the last value.
                        dataLast.setY(showingValue);
                    } else {
                        // A date older than the last point matches neither case and is reported
                        // rather than inserted.
                        view.showErrorMessage(R.string.please_check_net);
                    }
                }

            }

        } catch (Exception e) {
            LogUtil2.error(TAG, "parseBodyData() error : " + e.toString());
        }
    }

    private void initBodyData(BodyData bodyData) {
        // valueOf throws IllegalArgumentException for a type that is not an enum name.
        BodyData.TYPE type = BodyData.TYPE.valueOf(bodyData.getType());
        Context context = view.getContext();
        // Everything starts as editable. Height and bmi turn it off below, and bmi is given no
        // unit.
        bodyData.setEditable(true);
        switch (type) {
        case weight:
            bodyData.setName(context.getString(R.string.weight));
            bodyData.setUnit(context.getString(R.string.kg));
            bodyData.setDescription(String.format(emptyDescription, bodyData.getName()));
            break;
        case height:
            bodyData.setName(context.getString(R.string.height));
            bodyData.setUnit(context.getString(R.string.cm));
            bodyData.setEditable(false);
            bodyData.setDescription(String.format(emptyDescription, bodyData.getName()));
            break;
        case bmi:
            bodyData.setName(context.getString(R.string.bmi));
            bodyData.setEditable(false);
            bodyData.setDescription(String.format(emptyDescription, bodyData.getName()));
            break;
        case hip:
            bodyData.setName(context.getString(R.string.hip));
            bodyData.setUnit(context.getString(R.string.cm));
            bodyData.setDescription(String.format(emptyDescription, bodyData.getName()));
            break;
        case waist:
            bodyData.setName(context.getString(R.string.waist));
            bodyData.setUnit(context.getString(R.string.cm));
            bodyData.setDescription(String.format(emptyDescription, bodyData.getName()));
            break;
        case bust:
            bodyData.setName(context.getString(R.string.bust));
            bodyData.setUnit(context.getString(R.string.cm));
            bodyData.setDescription(String.format(emptyDescription, bodyData.getName()));
            break;
        }// end of switch(type)
    }

    /**
     * A null entity makes the first getter throw. The catch then returns the map as it was filled
     * up to that point: empty for null, partial if a later type fails.
     */
    static Map<String, List<Entry>> toEntryMap(BodyDataServer.DataEntity bd) {

        Map<String, List<Entry>> bodyDataMap = new HashMap<>();
        try {
            String type = BodyData.TYPE.weight.name();
            putEntries(bodyDataMap, type, bd.getWeight());

            type = BodyData.TYPE.height.name();
            putEntries(bodyDataMap, type, bd.getHeight());

            type = BodyData.TYPE.bmi.name();
            putEntries(bodyDataMap, type, bd.getBmi());

            type = BodyData.TYPE.waist.name();
            putEntries(bodyDataMap, type, bd.getWaist());

            type = BodyData.TYPE.bust.name();
            putEntries(bodyDataMap, type, bd.getBust());

            type = BodyData.TYPE.hip.name();
            putEntries(bodyDataMap, type, bd.getHip());

        } catch (Exception e) {
            LogUtil2.error(TAG, "parseBodyData() error : " + e.toString());
        }

        return bodyDataMap;
    }

    private static Map<String, List<Entry>> putEntries(Map<String, List<Entry>> map, String type,
            List<BodyDataServer.DataEntity.BodyEntity> list) {
        // A null or empty list adds no key, so in applyData that type keeps the entries it already
        // had.
        if (list != null && list.size() > 0) {
            List<Entry> entryList = new ArrayList<>();
            int xIndex = 0;
            for (BodyEntity ee : list) {
                DateUtils.formatDateMillis(ee.getDate());
                // x is the position in the server list (0, 1, 2, …), not the date. The date is
                // stored as the entry's data for the later comparisons in updateLocalValue.
                Entry entry = new Entry(xIndex, (float) ee.getValue(), ee.getDate());
                entryList.add(entry);
                xIndex++;
            }
            map.put(type, entryList);
        }
        return map;
    }

    @Override
    public void setSubscription(CompositeSubscription subscription) {
        // Must be set before loadBodyData or an upload, or adding the subscription throws an NPE.
        this.subscriptions = subscription;
    }

}
