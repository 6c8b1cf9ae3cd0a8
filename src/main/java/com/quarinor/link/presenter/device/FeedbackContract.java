package com.quarinor.link.presenter.device;

import com.quarinor.link.presenter.SubscriptionAware;

import java.util.List;

public interface FeedbackContract {
    /**
     * onImageUploaded can arrive off the main thread, because uploadImage calls it from a worker
     * thread.
     */
    interface FeedbackView {
        /**
         * 意见反馈结果回调
         *
         * @param result 结果【{@link FeedbackPresenterImpl#STATUS_SUCCESS},{@link FeedbackPresenterImpl#STATUS_FAILURE}】
         */
        void onFeedbackResult(int result);

        /**
         * 图片上传完毕回调
         *
         * @param result 图片url
         */
        void onImageUploaded(String result);
    }

    /**
     * Requests are added to the CompositeSubscription from setSubscription, so it must be set
     * before uploadImage or submitFeedback.
     */
    interface FeedbackPresenter extends SubscriptionAware {
        /**
         * 图片上传
         *
         * @param path 图片本地路径
         */
        void uploadImage(String path);

        /**
         * 意见反馈
         *
         * @param phone      联系方式
         * @param question   问题描述
         * @param deviceInfo 设备信息
         * @param imageUrls  上传成功后图片的Url
         */
        void submitFeedback(String phone, String question, String deviceInfo, List<String> imageUrls);

        /**
         * 检测电话号码是否合法
         *
         * @param phone 电话号码
         * @return 电话号码合法性 true：合法；false：不合法
         */
        boolean isValidPhone(String phone);

    }
}
