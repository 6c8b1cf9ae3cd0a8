/*
 * Uploads a feedback image and submits feedback text. uploadImage works on a new thread: unless
 * the path already is COMPRESSED_IMAGE_PATH, it resizes the image into that file, then uploads it
 * through DataRepository with uploadSubscriber. That subscriber builds the image URL, reports it
 * to the view and deletes both temp files. submitFeedback sends the question and image URLs
 * through FeedbackApi and reports STATUS_SUCCESS or STATUS_FAILURE. setSubscription must precede
 * both calls.
 */
package com.quarinor.link.presenter.device;

import android.text.TextUtils;

import com.quarinor.account.ResultCallback;
import com.quarinor.account.request.FeedbackApi;
import com.quarinor.link.AppConfig;
import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.remote.http.entry.ServiceResponse;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.BitmapUtils;
import com.quarinor.link.util.ToastHelper;

import java.io.File;
import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class FeedbackPresenterImpl implements FeedbackContract.FeedbackPresenter {

    //反馈问题成功
    public static final int STATUS_SUCCESS = 0;
    //反馈问题失败
    public static final int STATUS_FAILURE = 5;
    public static final String TAG = "FeedbackPresenter";
    /**
     * Resize settings for the uploaded image: at most 300 by 300 pixels, written as a JPEG at
     * quality 60.
     */
    private static final int COMPRESS_QUALITY = 60;
    private static final int IMAGE_WIDTH = 300;
    private static final int IMAGE_HEIGHT = 300;
    public static final String FEEDBACK_IMAGE_PATH = AppConfig.IMAGE_DIR + "feedback.png";
    public static final String COMPRESSED_IMAGE_PATH = AppConfig.IMAGE_DIR + "feedback_compress" + ".jpeg";

    private CompositeSubscription subscriptions;
    private FeedbackContract.FeedbackView view;

    public FeedbackPresenterImpl(FeedbackContract.FeedbackView view) {
        this.view = view;
    }

    @Override
    public void uploadImage(final String path) {
        new Thread() {
            @Override
            public void run() {
                // Checks run on the worker thread, so view callbacks made here are not on the UI
                // thread.
                if (path == null || path.length() == 0) {
                    view.onImageUploaded(null);
                    return;
                }
                File imgFile = new File(path);

                if (imgFile.exists()) {

                    // An image already at the compressed path is uploaded as is, and a failed
                    // resize reports null without uploading.
                    if (!path.equals(COMPRESSED_IMAGE_PATH)) {
                        boolean ret = BitmapUtils.resizeAndSaveJpeg(path, COMPRESSED_IMAGE_PATH, IMAGE_WIDTH,
                            IMAGE_HEIGHT, COMPRESS_QUALITY);
                        if (!ret) {
                            view.onImageUploaded(null);
                            return;
                        }
                    }

                    // Every upload reads from the single compressed path, so two overlapping
                    // uploads share one file.
                    File file = new File(COMPRESSED_IMAGE_PATH);
                    Subscription subscription = DataRepository.peekInstance()
                        .uploadFile(file, uploadSubscriber);
                    subscriptions.add(subscription);
                }
            }
        }.start();
    }

    @Override
    public void submitFeedback(String phone, String question, String deviceInfo, List<String> imageUrls) {
        Subscription subscription = new FeedbackApi()
            .submitFeedback(AppConfig.APP_ID, question, imageUrls, new ResultCallback() {
                @Override
                public void onSuccess() {
                    view.onFeedbackResult(FeedbackPresenterImpl.STATUS_SUCCESS);
                }

                @Override
                public void onFailure(int e) {
                    view.onFeedbackResult(FeedbackPresenterImpl.STATUS_FAILURE);
                }
            });
        subscriptions.add(subscription);
    }

    @Override
    public void setSubscription(CompositeSubscription subscription) {
        this.subscriptions = subscription;
    }

    @Override
    public boolean isValidPhone(String phone) {
        // Exactly 11 characters are required, then the regex checks a leading 1, a second digit of
        // 3, 4, 5, 7 or 8, and nine more digits. "13800000000" passes; "12800000000" fails on its
        // second digit.
        if (TextUtils.isEmpty(phone) || phone == null || phone.length() != 11) {
            return false;
        }
        String regex = "[1][34578]\\d{9}";
        return phone.matches(regex);
    }

    /**
     * Created with the presenter, so every upload reports through this one observer.
     */
    rx.Observer<ServiceResponse> uploadSubscriber = new rx.Observer<ServiceResponse>() {
        @Override
        public void onCompleted() {
            // Completion and error both close the dialog, so it closes however the upload ends.
            AppUtils.dismissDialog();
        }

        @Override
        public void onError(Throwable e) {
            AppUtils.dismissDialog();
            ToastHelper.showToastRes(R.string.network_timeout);
            view.onImageUploaded(null);
        }

        @Override
        public void onNext(ServiceResponse serviceResponse) {
            handleUploadResponse(serviceResponse);
        }

        public void handleUploadResponse(ServiceResponse commonResponse) {
            // Status 0 means success, and any other value shows a toast and reports a null URL.
            int code = Integer.parseInt(commonResponse.getStatus());
            String url = null;
            if (code == 0) {// 成功
                url = "https://uploads.example:8443/account/hermes/image/" + commonResponse.getDescription();
            } else{
                ToastHelper.showToastRes(R.string.network_timeout);
            }
            view.onImageUploaded(url);

            // Both temp files are deleted after the view is told, whatever the status was.
            File temp = new File(FEEDBACK_IMAGE_PATH);
            if(temp.exists()) {
                temp.delete();
            }

            temp = new File(COMPRESSED_IMAGE_PATH);
            if(temp.exists()) {
                temp.delete();
            }
        }
    };
}
