/*
 * Uploads locally stored health and sport records to the server as gzip files, then marks the
 * matching local tables synced when the server answers with code "0". Each public upload method
 * builds an RxJava chain that runs on the io scheduler. The chain fetches records from
 * DataRepository by tag, writes them to a file with SyncFileWriter, gzips it and sends it with its
 * MD5 and request fields. handleUploadResponse then processes the reply and the compressed file is
 * deleted. Results are observed on the Android main thread, and every subscription is kept in one
 * shared list until cancelSubscriptions stops them.
 */
package com.quarinor.link.transaction.http;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;

import com.autonavi.amap.mapcore.FileUtil;
import com.quarinor.account.AccountManager;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.model.HeartRateTable;
import com.quarinor.link.data.model.RestingHeartRate;
import com.quarinor.link.data.model.RunGps;
import com.quarinor.link.data.model.RunIndoor;
import com.quarinor.link.data.model.Sleep;
import com.quarinor.link.data.model.SleepDetail;
import com.quarinor.link.data.model.Sport;
import com.quarinor.link.data.model.SportRecord;
import com.quarinor.link.data.model.Step;
import com.quarinor.link.data.model.StepDetail;
import com.quarinor.link.data.remote.http.entry.CommonResponse;
import com.quarinor.link.data.remote.http.entry.SyncUpload;
import com.quarinor.link.data.remote.http.entry.SyncUploadMac;
import com.quarinor.link.data.remote.http.entry.UploadDataResult;
import com.quarinor.link.presenter.training.ResultListener;
import com.quarinor.link.transaction.request2.StatisticalSportManager;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.DateUtils;
import com.quarinor.link.util.GzipUtils;
import com.quarinor.link.util.LogUtil2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Process-wide singleton reached through getInstance; the single instance lives in InstanceHolder.
 */
public class DataUploader {

    private static final String TAG = "UploadToServer";

    private DataRepository mRepository;
    /**
     * Shared by all three upload methods. It grows by one entry per call and is emptied only by
     * cancelSubscriptions, including entries whose chains have already finished.
     */
    private ArrayList<Subscription> subscriptions = new ArrayList<>();

    private DataUploader() {
        // The repository reference is captured once, when InstanceHolder first builds the
        // singleton; the completion callbacks below call peekInstance again instead of using this
        // field.
        mRepository = DataRepository.peekInstance();
    }

    public final static DataUploader getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Uploads the records tagged dataTag of kind mType, together with the device MACs and earliest
     * sample times they came from.
     */
    public void updateDataWithMac(String dataTag, final String mType) {

        // The single dataTag item drives the whole chain, so each stage below handles at most one
        // batch per call.
        Subscription subscription = Observable.just(dataTag).flatMap(new Func1<String, Observable<UploadBatch>>() {
            @Override
            public Observable<UploadBatch> call(String dataTag) {
                // Runs on an io thread because of subscribeOn at the end of the chain, so the
                // repository query and the file write below stay off the main thread.
                List dataList = mRepository.getUnsyncedRecordsOfAllDevices(dataTag);
                LogUtil2.debug("wen", "wen type:" + mType + " list:" + dataList.size());
                List<MacData> macDataList =null ;
                File uploadFile = null;
                Observable<UploadBatch> result;
                // With no records the chain emits nothing and never terminates. No file is
                // written, no request is sent, and none of the subscriber callbacks run, including
                // the repository notification in onCompleted.
                if (dataList == null || dataList.size() <= 0) {
                    result = Observable.never();
                } else {
                    //mac list
                     macDataList = buildMacDataList(dataList, mType);
                    LogUtil2.debug(TAG, "macDataList:" + macDataList+" type:" + mType);
                    //file
                    uploadFile = SyncFileWriter.writeUploadFile(mType, dataList);

                    // The file and the MAC list travel together in UploadBatch so later stages can
                    // reach both. For a type that buildMacDataList has no branch for, the list is
                    // empty and the request goes out without mac fields.
                    result = Observable.just(new UploadBatch(uploadFile, macDataList));
                }
                return result;
            }
        }).map(new Func1<UploadBatch,UploadBatch>() {
            @Override
            public UploadBatch call(UploadBatch source) {

                // Compresses beside the original file, then points the batch at the same path plus
                // ".gz". The MD5, the upload and the deletion below all use that path, so they
                // depend on compressFileSafely writing exactly that name.
                GzipUtils.compressFileSafely(source.getFile());
                source.setFile(new File(source.getFile().getPath() + ".gz"));
                return source;
            }
        }).flatMap(new Func1<UploadBatch, Observable<Pair<File, CommonResponse>>>() {
            @Override
            public Observable<Pair<File, CommonResponse>> call(final UploadBatch source) {
                SyncUploadMac upload = new SyncUploadMac();
                upload.setUserId(AccountManager.getInstance().getId());
                upload.setType(mType);
                // The checksum is taken from the compressed file, which is the same file sent with
                // the request.
                upload.setMd5(AppUtils.getFileMD5(source.getFile()));


                List<MacData> macDataList = source.getList();
                LogUtil2.debug(TAG, " SyncUploadMac mMacDataList" + macDataList+" "+mType);
                // With an empty MAC list, mac and this_earliest_time are simply left unset on the
                // request.
                if (macDataList != null && macDataList.size() > 0) {

                    // Each pass prefixes "_", and the leading one is cut off after the loop.
                    // Example: entries (A, 100) and (B, 200) give mac "A_B" and times "100_200",
                    // so position i in one string matches position i in the other.
                    String macs = "";
                    String the_earliest_time = "";
                    for (MacData macData : macDataList) {
                        macs += "_" + AppUtils.formatMac(macData.getMac());
                        the_earliest_time += "_" + macData.getEarliestTime();
                    }

                    //去掉第一个_
                    macs = macs.substring(1);
                    the_earliest_time = the_earliest_time.substring(1);

                    upload.setMac(macs);
                    upload.setThis_earliest_time(the_earliest_time);


                    LogUtil2.debug(TAG, " upload mac" + upload.getMac()+" type:"+mType);
                    LogUtil2.debug(TAG, " upload the_earliest_time:" + upload.getThis_earliest_time()+ " type:" + mType);
                }

                // zip pairs the file with the response so the next stage deletes the right file.
                // Because one side emits a single file, at most one pair comes out. If the request
                // fails, the error goes straight to onError, and neither response handling nor
                // deletion takes place.
                return Observable.zip(Observable.just(source.getFile()), mRepository.submitSyncUploadMac(upload, source.getFile()),
                        new Func2<File, CommonResponse, Pair<File, CommonResponse>>() {
                    @Override
                    public Pair<File, CommonResponse> call(File src, CommonResponse another) {
                        return new Pair<>(src, another);
                    }
                });
            }

        }).flatMap(new Func1<Pair<File, CommonResponse>, Observable<CommonResponse>>() {
            @Override
            public Observable<CommonResponse> call(Pair<File, CommonResponse> pair) {

                // Marks the local table synced only when the response code is "0".
                handleUploadResponse(pair.second, mType);
                // The compressed file is deleted whatever the response code was, but only after
                // handleUploadResponse returns without throwing.
                FileUtil.deleteFile(pair.first);
                return Observable.just(pair.second);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<CommonResponse>() {
                // This runs only after the whole chain finishes. Both sleep kinds report through
                // onSyncEnd, and the run record, run GPS and run indoor kinds report nothing.
                @Override
                public void onCompleted() {
                    DataRepository repository = DataRepository.peekInstance();
                    LogUtil2.debug(TAG, "data update complete, type:" + mType);
                    // Types that are not listed, such as WalkDetailBean and RestingHeartRateBean,
                    // also fall through to default and notify nothing.
                    switch (mType) {
                        case "SleepDetailBean":
                            repository.onSyncEnd();
                            break;
                        case "SleepBean":
                            repository.onSyncEnd();
                            break;
                        case "RunBean":
                            repository.onSportSynced();
                            break;
                        case "HeartRateBean":
                            repository.onHeartRateSynced();
                            break;
                        case "WalkBean":
                            repository.onStepSynced();
                            break;
                        case "RunRecordBean":
                        case "RunGpsBean":
                        case "RunIndoorBean":
                        default:
                            break;
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Delivered on the main thread because of observeOn, so the new Handler posts
                    // to the main looper. For RunBean, the statistics are refreshed 5000 ms later
                    // even though the upload failed.
                    if ("RunBean".equals(mType)) {
                        Handler mHandler = new Handler();
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil2.debug(TAG, "   updateDataWithMac        onError    refreshSportStatisticalData");
                                StatisticalSportManager.refreshStatisticalData();
                                StatisticalSportManager.refreshTotalStatisticalData();
                            }
                        }, 5000);
                    }
                }

                @Override
                public void onNext(CommonResponse commonResponse) {
                    // Fires at most once per call because of the zip above, and schedules the same
                    // delayed RunBean refresh as onError; other types do nothing per response.
                    if ("RunBean".equals(mType)) {
                        Handler mHandler = new Handler();
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil2.debug(TAG, "   updateDataWithMac        onNext    refreshSportStatisticalData");
                                StatisticalSportManager.refreshStatisticalData();
                                StatisticalSportManager.refreshTotalStatisticalData();
                            }
                        }, 5000);
                    }

                }
            });

        // Stored so cancelSubscriptions can stop the chain; nothing removes it when the chain ends
        // on its own.
        subscriptions.add(subscription);
    }

    /**
     * Follows the same pipeline as updateDataWithMac but carries no MAC data. The request holds
     * only the user id, the type and the MD5 of the .gz file, and it is sent through
     * submitSyncUploadResult.
     */
    public void updateFusionData(String dataTag, final String type) {
        Subscription subscription = Observable.just(dataTag).flatMap(new Func1<String, Observable<File>>() {
            @Override
            public Observable<File> call(String dataTag) {
                List dataList = mRepository.getUnsyncedRecordsOfAllDevices(dataTag);
                Observable<File> result;
                File uploadFile = null;
                LogUtil2.debug("wen", "wen type:" + type + " list:" + dataList.size());
                // As in updateDataWithMac, an empty record list yields never(), so the chain stays
                // open and onCompleted is not reached.
                if (dataList == null || dataList.size() <= 0) {
                    result = Observable.never();
                } else {
                    uploadFile = SyncFileWriter.writeUploadFile(type, dataList);
                    result = Observable.just(uploadFile);
                }
                return result;
            }
        }).map(new Func1<File, File>() {
            @Override
            public File call(File source) {
                // The returned File is the compressed path, which replaces the original for the
                // MD5, the upload and the later deletion.
                GzipUtils.compressFileSafely(source);
                return new File(source.getPath() + ".gz");
            }
        }).flatMap(new Func1<File, Observable<Pair<File, CommonResponse>>>() {
            @Override
            public Observable<Pair<File, CommonResponse>> call(final File file) {
                SyncUpload upload = new SyncUpload();
                upload.setUserId(AccountManager.getInstance().getId());
                upload.setType(type);
                upload.setMd5(AppUtils.getFileMD5(file));
                // Pairing the file with the single response lets the next stage delete exactly the
                // uploaded file; a request error skips both the response handling and the
                // deletion.
                return Observable.zip(Observable.just(file), mRepository.submitSyncUploadResult(upload, file), new Func2<File, CommonResponse, Pair<File, CommonResponse>>() {
                    @Override
                    public Pair<File, CommonResponse> call(File src, CommonResponse another) {
                        return new Pair<>(src, another);
                    }
                });
            }
        }).flatMap(new Func1<Pair<File, CommonResponse>, Observable<CommonResponse>>() {
            @Override
            public Observable<CommonResponse> call(Pair<File, CommonResponse> pair) {
                // A response code other than "0" leaves the tables unmarked, and the .gz file is
                // still removed on the next line.
                handleUploadResponse(pair.second, type);
                FileUtil.deleteFile(pair.first);
                return Observable.just(pair.second);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CommonResponse>() {
            @Override
            public void onCompleted() {
                DataRepository repository = DataRepository.peekInstance();
                LogUtil2.debug(TAG, "data update complete, type:" + type);
                // These are the same per-type repository notifications as in updateDataWithMac.
                switch (type) {
                    case "SleepDetailBean":
                        repository.onSyncEnd();
                        break;
                    case "SleepBean":
                        repository.onSyncEnd();
                        break;
                    case "RunBean":
                        repository.onSportSynced();
                        break;
                    case "HeartRateBean":
                        repository.onHeartRateSynced();
                        break;
                    case "WalkBean":
                        repository.onStepSynced();
                        break;
                    case "RunRecordBean":
                    case "RunGpsBean":
                    case "RunIndoorBean":
                    default:
                        break;
                }

            }

            @Override
            public void onError(Throwable e) {
                // A failed RunBean upload still triggers the two statistics refreshes after 5000
                // ms, posted through a Handler created on the main thread.
                if ("RunBean".equals(type)) {
                    Handler mHandler = new Handler();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil2.debug(TAG, "   updateFusionData        onError   refreshSportStatisticalData ");
                            StatisticalSportManager.refreshStatisticalData();
                            StatisticalSportManager.refreshTotalStatisticalData();
                        }
                    }, 5000);
                }
            }

            @Override
            public void onNext(CommonResponse commonResponse) {
                // onNext arrives at most once here, since zip pairs the response with a single
                // file.
                if ("RunBean".equals(type)) {
                    Handler mHandler = new Handler();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil2.debug(TAG, "   updateFusionData        onNext   refreshSportStatisticalData  ");
                            StatisticalSportManager.refreshStatisticalData();
                            StatisticalSportManager.refreshTotalStatisticalData();
                        }
                    }, 5000);

                }
            }
        });
        subscriptions.add(subscription);
    }

    /**
     * Merges the records tagged dataTag from the "w1" and "w2" sources, w1 first, and reports the
     * outcome to callback, which may be null.
     */
    @Deprecated
    public void uploadWithCallback(final ResultListener callback, String dataTag, final String type) {
        Subscription subscription = Observable.just(dataTag).flatMap(new Func1<String, Observable<UploadFileInfo>>() {
            @Override
            public Observable<UploadFileInfo> call(String dataTag) {
                // Records of the current device are gathered from source "w1" first and then "w2"
                // into one list, so the file lists w1 records before w2 records.
                List dataList = new ArrayList();
                String deviceType = "";
                String deviceMac = "";
                List w1List = mRepository.getUnsyncedDataForCurrentDevice(dataTag, "w1");
                if (w1List != null && w1List.size() > 0) {
                    // The value stored through setDeviceMac is this first sample time, not a MAC.
                    // It is later sent as this_earliest_time.
                    long firstW1Time = getFirstSampleTime(w1List);
                    deviceType = "w1";
                    deviceMac = String.valueOf(firstW1Time);

                    dataList.addAll(w1List);
                }

                List w2List = mRepository.getUnsyncedDataForCurrentDevice(dataTag, "w2");
                if (w2List != null && w2List.size() > 0) {
                    long firstW2Time = getFirstSampleTime(w2List);
                    // deviceType and the time string grow together. Only w1 gives "w1" and its
                    // time, only w2 gives "w2", and both give "w1_w2" with for example "100_250"
                    // for first times 100 and 250.
                    if (TextUtils.isEmpty(deviceType)) {
                        deviceType = "w2";
                    } else {
                        deviceType += "_w2";
                    }

                    if (TextUtils.isEmpty(deviceMac)) {
                        deviceMac = String.valueOf(firstW2Time);
                    } else {
                        deviceMac += "_" + String.valueOf(firstW2Time);
                    }

                    dataList.addAll(w2List);

                }

                Observable<UploadFileInfo> result;
                // Unlike the other two methods, no records yields empty(), which completes at
                // once. onCompleted then calls callback.onSuccess and notifies the repository even
                // though nothing was uploaded.
                if (dataList == null || dataList.size() <= 0) {
                    result = Observable.empty();
                } else {
                    // The w1 and w2 records are written together into one file.
                    File uploadFile = SyncFileWriter.writeUploadFile(type, dataList);
                    UploadFileInfo fileInfo = new UploadFileInfo();
                    fileInfo.setDeviceMac(deviceMac);
                    fileInfo.setDeviceType(deviceType);
                    fileInfo.setFile(uploadFile);
                    result = Observable.just(fileInfo);
                }
                return result;
            }
        }).map(new Func1<UploadFileInfo, UploadFileInfo>() {
            @Override
            public UploadFileInfo call(UploadFileInfo source) {
                File file = source.getFile();
                // Compresses the file and swaps in the ".gz" path, as in the other two chains.
                GzipUtils.compressFileSafely(file);
                source.setFile(new File(file.getPath() + ".gz"));
                return source;
            }
        }).flatMap(new Func1<UploadFileInfo, Observable<Pair<UploadFileInfo, CommonResponse>>>() {
            @Override
            public Observable<Pair<UploadFileInfo, CommonResponse>> call(final UploadFileInfo fileInfo) {
                SyncUpload upload = new SyncUpload();
                upload.setUserId(AccountManager.getInstance().getId());
                upload.setType(type);
                // device_type carries the w1/w2 tag, and this_earliest_time carries the joined
                // first sample times built above.
                upload.setDevice_type(fileInfo.getDeviceType());
                upload.setThis_earliest_time(fileInfo.getDeviceMac());
                File file = fileInfo.getFile();
                upload.setMd5(AppUtils.getFileMD5(file));

                // The whole UploadFileInfo is paired with the response, not just the file, and the
                // next stage reads the file back out of it.
                return Observable.zip(Observable.just(fileInfo), mRepository.submitSyncUpload(upload, file), new Func2<UploadFileInfo, CommonResponse, Pair<UploadFileInfo, CommonResponse>>() {
                    @Override
                    public Pair<UploadFileInfo, CommonResponse> call(UploadFileInfo srcInfo, CommonResponse another) {
                        return new Pair<>(srcInfo, another);
                    }
                });
            }
        }).flatMap(new Func1<Pair<UploadFileInfo, CommonResponse>, Observable<CommonResponse>>() {
            @Override
            public Observable<CommonResponse> call(Pair<UploadFileInfo, CommonResponse> pair) {
                handleUploadResponse(pair.second, type);
                // The compressed file is deleted whatever the response code was, after
                // handleUploadResponse returns.
                FileUtil.deleteFile(pair.first.getFile());
                return Observable.just(pair.second);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CommonResponse>() {
            @Override
            public void onCompleted() {
                // callback may be null and is checked before each use.
                if (callback != null) {
                    callback.onSuccess();
                }
                DataRepository repository = DataRepository.peekInstance();
                LogUtil2.debug(TAG, "data update complete, type:" + type);
                switch (type)
                {
                    case "SleepDetailBean" :
                        repository.onSyncEnd();
                        break;
                    case "SleepBean" :
                        repository.onSyncEnd();
                        break;
                    case "RunBean" :
                        repository.onSportSynced();
                        break;
                    case "HeartRateBean" :
                        repository.onHeartRateSynced();
                        break;
                    case "WalkBean" :
                        repository.onStepSynced();
                        break;
                    case "RunRecordBean":
                    case "RunGpsBean":
                    case "RunIndoorBean":
                    default:
                        break;
                }
            }

            // Any exception in the chain ends here, including one from the repository query, the
            // file write or handleUploadResponse. It is reported as callback.onError without
            // passing the throwable on.
            @Override
            public void onError(Throwable e) {
                if (callback != null) {
                    callback.onError();
                }
            }

            // Per-response work is already done in handleUploadResponse, so nothing happens here
            // per item.
            @Override
            public void onNext(CommonResponse commonResponse) {

            }
        });
        subscriptions.add(subscription);
    }

    /**
     * Called on the io thread from each upload chain, before the file is deleted.
     */
    private void handleUploadResponse(CommonResponse response, String mType) {
        LogUtil2.debug("tong", "wen 上传code:" + response.getCode()+" mType = "+mType);
        // response.getData() must be an UploadDataResult. A null value makes the next line throw,
        // which sends the chain to onError and skips the file deletion.
        UploadDataResult uploadResult = (UploadDataResult) response.getData();
        String serverCreateTime = uploadResult.getCreate_document_time();
        LogUtil2.debug("tong", "wen serverCreateTime:" + uploadResult + " mType = "+mType);
        // Only code "0" counts as success, compared as a string; the create time is read for every
        // response but stored only on success.
        if (response.getCode().equals("0")) {
            // Each known type maps to one local table name. All types except RunGpsBean,
            // RunIndoorBean and RunRecordBean also save the server creation time for that table.
            // An unknown type marks nothing and count stays 0.
            int count = 0;
            if ("SleepBean".equals(mType)) {
                count = mRepository.markTableSynced("sleep");
                mRepository.saveServerCreateTime("sleep", serverCreateTime);
            } else if ("SleepDetailBean".equals(mType)) {
                count = mRepository.markTableSynced("sleep_detail");
                mRepository.saveServerCreateTime("sleep_detail", serverCreateTime);
            } else if ("WalkBean".equals(mType)) {
                count = mRepository.markTableSynced("step");
                mRepository.saveServerCreateTime("step", serverCreateTime);
            } else if ("RunBean".equals(mType)) {
                count = mRepository.markTableSynced("sport");
                mRepository.saveServerCreateTime("sport", serverCreateTime);
            } else if ("HeartRateBean".equals(mType)) {
                count = mRepository.markTableSynced("heart_rate");
                mRepository.saveServerCreateTime("heart_rate", serverCreateTime);
            }
            else if ("RunGpsBean".equals(mType)) {
                count = mRepository.markTableSynced("run_gps");
            } else if ("RunIndoorBean".equals(mType)) {
                count = mRepository.markTableSynced("run_indoor");
            } else if ("RunRecordBean".equals(mType)) {
                count = mRepository.markTableSynced("sport_record");
            } else if ("RestingHeartRateBean".equals(mType)) {
                count = mRepository.markTableSynced("reseting_heart_rate");
                mRepository.saveServerCreateTime("reseting_heart_rate", serverCreateTime);
            } else if ("WalkDetailBean".equals(mType)) {
                count = mRepository.markTableSynced("step_detail");
                mRepository.saveServerCreateTime("step_detail", serverCreateTime);
            }


            // count is the value markTableSynced returned; only a positive count is logged, and
            // zero changes nothing else.
            if (count > 0) {
                LogUtil2.debug(TAG, "更新标志成功:" + mType);
            }
        }

    }

    /**
     * Stops every chain started so far, including those left open by never(), and empties the
     * list. A delayed statistics refresh already posted to a Handler is not cancelled by this.
     */
    public void cancelSubscriptions() {
        if (subscriptions != null) {
            for (Subscription subscription : subscriptions) {
                subscription.unsubscribe();
            }
            subscriptions.clear();
        }
    }

    /**
     * Used only by uploadWithCallback. It reads element 0 and does not scan the rest of the list.
     * It returns 0 for a null or empty list or for a record of an unlisted class.
     */
    private long getFirstSampleTime(List dataList) {
        long firstSampleTime = 0;
        if (dataList != null && dataList.size() > 0) {
            Object object = dataList.get(0);
            if (object instanceof Sleep) {
                Sleep entry = (Sleep) object;
                if (entry != null) {
                    // Sleep keeps its date as a string. The first ten characters are parsed by
                    // DateUtils.parseDate and the milliseconds divided by 1000 to give seconds; a
                    // string shorter than ten characters makes substring throw.
                    String date = entry.getSampleDate().substring(0, 10);
                    firstSampleTime = DateUtils.parseDate(date).getTime() / 1000;
                }
            } else if (object instanceof SleepDetail) {
                SleepDetail entry = (SleepDetail) object;
                if (entry != null) {
                    firstSampleTime = entry.getSampleTime();
                }
            } else if (object instanceof Step) {
                Step entry = (Step) object;
                if (entry != null) {
                    firstSampleTime = entry.getSampleTime();
                }
            } else if (object instanceof HeartRateTable) {
                HeartRateTable entry = (HeartRateTable) object;
                if (entry != null) {
                    firstSampleTime = entry.getSampleTime();
                }
            }
            else if (object instanceof Sport) {
                Sport entry = (Sport) object;
                if (entry != null) {
                    // Sport records use their start time, not a sample time.
                    firstSampleTime = entry.getStartTime();
                }
            }else if (object instanceof RunGps) {
                RunGps entry = (RunGps) object;
                if (entry != null) {
                    firstSampleTime = entry.getSampleTime();
                }
            }else if (object instanceof RunIndoor) {
                RunIndoor entry = (RunIndoor) object;
                if (entry != null) {
                    firstSampleTime = entry.getSampleTime();
                }
            }else if (object instanceof SportRecord) {
                SportRecord entry = (SportRecord) object;
                if (entry != null) {
                    firstSampleTime = entry.getSampleTime();
                }
            }
            else if (object instanceof RestingHeartRate) {
                RestingHeartRate entry = (RestingHeartRate) object;
                if (entry != null) {
                    // Handled like Sleep, but through getSimpleDate; the other branches return
                    // their stored times unchanged.
                    String date = entry.getSimpleDate().substring(0, 10);
                    firstSampleTime = DateUtils.parseDate(date).getTime() / 1000;
                }
            }
            else if (object instanceof StepDetail) {
                StepDetail entry = (StepDetail) object;
                if (entry != null) {
                    firstSampleTime = entry.getSampleTime();
                }
            }

        }
        return firstSampleTime;
    }

    /**
     * Loaded only when getInstance first touches it, so the instance is created once, on first
     * use, under the JVM class-initialisation lock.
     */
    private static class InstanceHolder {
        private static final DataUploader instance = new DataUploader();
    }

    /**
     * Pairs each record's MAC with its time for the given type, keeping record order. No minimum
     * is taken, so two records from one device with different times give two entries. Sleep and
     * RestingHeartRate times come from parseDateToMillis of the whole date string divided by 1000.
     * Each element must be of the class matching type, or the cast throws.
     */
    public List<MacData> buildMacDataList(List dataList,String type) {
        List<MacData> macDataList = new ArrayList<>();
        if( type.equals("SleepBean") ) {
            for (int i = 0; i < dataList.size(); i++) {
                Sleep sleep = (Sleep) dataList.get(i);
                String macstr = sleep.getMac();
                long this_earliest_time = DateUtils.parseDateToMillis(sleep.getSampleDate())/1000;
                MacData macData = new MacData(macstr,this_earliest_time);
                // contains uses MacData.equals, so only pairs it finds equal are skipped, and each
                // check scans the list built so far.
                if(!macDataList.contains(macData)) {
                    macDataList.add(macData);
                }
            }
        }
        else if(type.equals("SleepDetailBean")){
            for (int i = 0; i < dataList.size(); i++) {
                SleepDetail sleepDetail = (SleepDetail) dataList.get(i);
                String macstr = sleepDetail.getMac();
                long this_earliest_time = sleepDetail.getSampleTime();
                MacData macData = new MacData(macstr,this_earliest_time);
                if(!macDataList.contains(macData)) {
                    macDataList.add(macData);
                }
            }
        }
        else if(type.equals("WalkBean")){
            for (int i = 0; i < dataList.size(); i++) {
                Step step = (Step) dataList.get(i);
                String macstr = step.getMac();
                long this_earliest_time = step.getSampleTime();
                MacData macData = new MacData(macstr,this_earliest_time);
                if(!macDataList.contains(macData)) {
                    macDataList.add(macData);
                }
            }
        }
        else if(type.equals("WalkDetailBean")){
            for (int i = 0; i < dataList.size(); i++) {
                StepDetail stepDetail = (StepDetail) dataList.get(i);
                String macstr = stepDetail.getMac();
                long this_earliest_time = stepDetail.getSampleTime();
                MacData macData = new MacData(macstr,this_earliest_time);
                if(!macDataList.contains(macData)) {
                    macDataList.add(macData);
                }
            }
        }
        else if(type.equals("HeartRateBean")){
            for (int i = 0; i < dataList.size(); i++) {
                HeartRateTable heartRateTable = (HeartRateTable) dataList.get(i);
                String macstr = heartRateTable.getMac();
                long this_earliest_time = heartRateTable.getSampleTime();
                MacData macData = new MacData(macstr,this_earliest_time);
                if(!macDataList.contains(macData)) {
                    macDataList.add(macData);
                }
            }
        }
        else if(type.equals("RestingHeartRateBean")){
            for (int i = 0; i < dataList.size(); i++) {
                RestingHeartRate restingHeartRate = (RestingHeartRate) dataList.get(i);
                String macstr = restingHeartRate.getMac();
                long this_earliest_time = DateUtils.parseDateToMillis(restingHeartRate.getSimpleDate())/1000;
                MacData macData = new MacData(macstr,this_earliest_time);
                if(!macDataList.contains(macData)) {
                    macDataList.add(macData);
                }
            }
        }
        else if(type.equals("RunBean")){
            for (int i = 0; i < dataList.size(); i++) {
                Sport entity = (Sport) dataList.get(i);
                String macstr = entity.getMac();
                // Sport contributes its start time, matching getFirstSampleTime.
                long this_earliest_time = entity.getStartTime();
                MacData macData = new MacData(macstr,this_earliest_time);
                if(!macDataList.contains(macData)) {
                    macDataList.add(macData);
                }
            }
        }

        // Types without a branch, such as RunGpsBean, RunIndoorBean and RunRecordBean, return an
        // empty list rather than null.
        return macDataList;
    }


}
