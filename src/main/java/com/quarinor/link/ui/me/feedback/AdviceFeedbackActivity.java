/*
 * A feedback form that takes advice text of up to 300 characters, a phone number and up to four
 * images, then submits them through the presenter. The submit button is enabled only while
 * contentValid and phoneValid are both true, and the two text watchers keep those flags current.
 * An image comes from the camera or the album. Its local path travels in currentImagePath through
 * onActivityResult to presenter.uploadImage, and onImageUploaded then adds a thumbnail and records
 * the returned URL. currentImagePath survives activity recreation through the saved state, and the
 * uploading flag blocks another pick until the current upload reports back.
 */
package com.quarinor.link.ui.me.feedback;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarinor.link.R;
import com.quarinor.link.presenter.device.FeedbackContract;
import com.quarinor.link.presenter.device.FeedbackPresenterImpl;
import com.quarinor.link.ui.BaseActivity;
import com.quarinor.link.ui.widgets.PhiAvatarDialog;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.BitmapUtils;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.link.util.TitleBarHelper;
import com.quarinor.link.util.ToastHelper;
import com.quarinor.link.util.UriPathUtils;
import com.quarinor.widgets.PhiTitleBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AdviceFeedbackActivity extends BaseActivity implements
        View.OnClickListener, FeedbackContract.FeedbackView {
    public static final String TAG = "AdviceFeedbackActivity";
    /**
     * Request codes for startActivityForResult and requestPermissions; onActivityResult and
     * onRequestPermissionsResult tell the replies apart by these values.
     */
    public static final int REQUEST_ALBUM = 1;
    public static final int REQUEST_CALL_PERMISSION = 2;
    public static final int REQUEST_CAMERA = 3;
    public static final int REQUEST_CAMERA_PERMISSION = 4;
    private static final int MAX_CONTENT_LENGTH = 300;
    private static final int MAX_IMAGE_COUNT = 4;
    private PhiTitleBar titleBar;
    private EditText mEditText;
    private LinearLayout imageList;
    private TextView addImgTipText;
    private ImageView addImgButton;
    private TextView submitButton;
    private EditText phoneEdit;
    private ImageView contractServiceButton;
    private TextView servicePhoneText;
    private TextView phoneLabel;
    private FeedbackContract.FeedbackPresenter presenter;
    /**
     * 已添加图片的本地路径
     */
    private List<String> imagePaths;
    /**
     * Remote URLs returned by uploads, kept in the same order as imagePaths and as the thumbnail
     * views in imageList, so one index addresses all three.
     */
    private List<String> imageUrls;
    private String imagePath;
    /**
     * 当前图片路径
     */
    private String currentImagePath;
    private Handler mHandler;
    /**
     * True from the start of an upload until onImageUploaded runs; while set, the add-image button
     * only shows a toast.
     */
    private boolean uploading;
    /**
     * 描述是否都打开了submit button
     */
    private boolean contentValid = false;
    /**
     * Mirrors contentValid for the phone field; each watcher enables submit only when the other
     * flag is already true.
     */
    private boolean phoneValid = false;
    private LinearLayout feedbackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.advice_feedback);
        presenter = new FeedbackPresenterImpl(this);
        presenter.setSubscription(subscriptions);
        imagePaths = new ArrayList();
        imageUrls = new ArrayList();
        if (savedInstanceState != null) {
            // The camera app may run long enough for this activity to be recreated, and
            // onActivityResult still needs the path the camera was told to write to.
            currentImagePath = savedInstanceState.getString("mPathNow");
        }
        mHandler = new Handler();
        uploading = false;
        titleBar = findViewById(R.id.feedback_title_bar);
        mEditText = findViewById(R.id.advice_edit);
        addImgTipText = (TextView) findViewById(R.id.img_add_tip_text);
        addImgButton = findViewById(R.id.add_advice_img_btn);
        imageList = findViewById(R.id.advice_img_list);
        submitButton = findViewById(R.id.submit_btn);
        // Starts disabled because both the content and the phone are empty at this point.
        submitButton.setEnabled(false);
        contractServiceButton = findViewById(R.id.contract_service_btn);
        servicePhoneText = findViewById(R.id.service_phone_number);
        phoneEdit = (EditText) findViewById(R.id.feedback_phone_number);
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                // Checked on every change. A valid phone enables submit only if the content is
                // also valid, while an invalid phone always disables it.
                String phoneNum = phoneEdit.getText().toString();
                if (presenter.isValidPhone(phoneNum)) {
                    if (contentValid) {
                        submitButton.setEnabled(true);
                    }
                    phoneValid = true;
                } else {
                    phoneValid = false;
                    submitButton.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        addImgButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        contractServiceButton.setOnClickListener(this);

        initTitleBar();
        initHints();
        // The tip and the limit use 300, the same value as MAX_CONTENT_LENGTH.
        String limitmsg = String.format(getString(R.string.input_limit_tip), 300);
        limitInputLength(mEditText, 300, limitmsg);
        servicePhoneText.setText(R.string.contract_custom_service_number);
    }

    private void initTitleBar() {
        if (titleBar != null) {
            TitleBarHelper.setTitleResWithColor(this, titleBar, R.string.advice_feedback, Color.BLACK);
            titleBar.setLeftImageResource(R.drawable.button_back);
            titleBar.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdviceFeedbackActivity.this.finish();
                }
            });
        }
    }

    private void initHints() {
        // Both hints are filled with the limits that the code enforces, 300 characters and 4
        // images.
        String editHint = String.format(getResources().getString(R.string.advice_text_hint), MAX_CONTENT_LENGTH);
        mEditText.setHint(editHint);
        String imgHint = String.format(getResources().getString(R.string.add_advice_img), MAX_IMAGE_COUNT);
        addImgTipText.setText(imgHint);
    }

    /**
     * Joins the items into one string and colors each item's span with the color at the same
     * index. For example, items {"ab","cde"} with colors {c1,c2} give "abcde", with c1 on 0–2 and
     * c2 on 2–5. It returns null when either array is null or the lengths differ.
     */
    private SpannableString buildColorSpannable(String[] items, int[] colors) {
        String joined;
        SpannableString colorSpannable = null;
        int start = 0;
        int i;
        if (items == null || colors == null || items.length != colors.length) {
            LogUtil2.debug(TAG, "parameter illegal in getColorSpannableString");
            return null;
        } else {
            joined = TextUtils.join("", items);
            colorSpannable = new SpannableString(joined);
            for (i = 0; i < items.length; i++) {
                colorSpannable.setSpan(new ForegroundColorSpan(colors[i]), start, start + items[i].length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                start += items[i].length();
            }
        }
        return colorSpannable;
    }

    /**
     * Keeps contentValid in step with the text and cuts any text beyond the given length. For
     * example, with length 300 and a paste that makes 305 characters, the first 300 are kept, the
     * cursor is clamped to at most 300 and the tip is shown as a toast.
     */
    public void limitInputLength(final EditText editText, final int length, final String tip) {
        if (editText != null) {
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    Editable editable = editText.getText();
                    int len = editable.length();
                    // An over-long edit does not set contentValid here. The setText below runs
                    // this watcher again with exactly the allowed length, and that pass sets it.
                    if (len > 0 && len <= length) {
                        if (phoneValid) {
                            submitButton.setEnabled(true);
                        }
                        contentValid = true;
                    }
                    if (len == 0) {
                        contentValid = false;
                        submitButton.setEnabled(false);
                    }
                    if (len > length) {
                        // The cursor position is read before setText, because replacing the text
                        // resets the selection.
                        int selEndIndex = Selection.getSelectionEnd(editable);
                        String text = editable.toString();
                        //截取新字符串
                        String newStr = text.substring(0, length);
                        editText.setText(newStr);
                        editable = editText.getText();

                        //新字符串的长度
                        int newLen = editable.length();
                        //旧光标位置超过字符串长度
                        if (selEndIndex > newLen) {
                            selEndIndex = editable.length();
                        }
                        ToastHelper.showToastText(tip);// 表示超过字数
                        //设置新光标所在的位置
                        Selection.setSelection(editable, selEndIndex);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    /**
     * 设置点击事件
     * 图片添加按钮；意见反馈；客服热线
     *
     * @param v 点击的控件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_advice_img_btn:
                // Only one image upload runs at a time, because currentImagePath holds a single
                // path.
                if (uploading) {
                    ToastHelper.showToastRes(R.string.image_uploading);
                } else {
                    showAvatarDialog();
                }
                break;
            case R.id.contract_service_btn:
                callServicePhone();
                break;
            case R.id.submit_btn:
                String adviceText = mEditText.getText().toString();
                String phoneNum = phoneEdit.getText().toString();
                // Sends a fixed device name together with the uploaded image URLs, not the local
                // file paths.
                presenter.submitFeedback("示例智能手环W1",
                        adviceText, phoneNum, imageUrls);
                break;
            default:
                break;
        }
    }

    public void showAvatarDialog() {
        // Offers camera, album or cancel. Each button first dismisses the dialog, and the camera
        // choice goes through the permission check.
        final PhiAvatarDialog dialog = PhiAvatarDialog.create(this);
        dialog.setCameraClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                checkCameraPermission();
            }
        });
        dialog.setAlbumClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openAlbum();
            }
        });
        dialog.setmCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void checkCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Below API 23, permissions are granted at install, so the camera opens directly.
            if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                // The answer arrives in onRequestPermissionsResult, which opens the camera only if
                // the first result is granted.
                ActivityCompat.requestPermissions(this, new String[]{
                        "android.permission.CAMERA"}, REQUEST_CAMERA_PERMISSION);
            } else {
                openCamera();
            }
        } else {
            openCamera();
        }
    }

    /**
     * 打开照相界面拍照
     */
    public void openCamera() {
        // "mounted" is the media-mounted storage state. Without mounted storage the method only
        // logs, and the user gets no message.
        if (Environment.getExternalStorageState().equals("mounted")) {
            // Every capture targets the same fixed path, so the thumbnail is decoded from it as
            // soon as the upload reports back.
            currentImagePath = FeedbackPresenterImpl.FEEDBACK_IMAGE_PATH;
            Uri uri = Uri.fromFile(new File(currentImagePath));
            Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
            // "output" is the media-store output key, so the camera writes the full image to this
            // file instead of returning it in the result Intent.
            cameraIntent.putExtra("output", uri);
            startActivityForResult(cameraIntent, REQUEST_CAMERA);
        } else {
            LogUtil2.debug(TAG, "Please ensure there have a SD card");
        }
    }

    /**
     * 跳转相册界面，选择图片
     */
    public void openAlbum() {
        Intent intent = new Intent();
        // GET_CONTENT is used before KitKat and OPEN_DOCUMENT from KitKat on; both are restricted
        // to images and shown through a chooser.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent.setAction("android.intent.action.GET_CONTENT");
        } else {
            intent.setAction("android.intent.action.OPEN_DOCUMENT");
        }

        intent.setType("image/*");
        startActivityForResult(
                Intent.createChooser(intent, getString(R.string.choose_img)),
                REQUEST_ALBUM
        );
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        // A denied permission does nothing further in either branch.
        if (requestCode == REQUEST_CALL_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                dialPhone(servicePhoneText.getText().toString());
            }
        } else if (requestCode == REQUEST_CAMERA_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Pairs with the restore in onCreate under the same key.
        outState.putString("mPathNow", currentImagePath);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. For the album, the path is resolved from the returned
        // URI. For the camera, currentImagePath was already set by openCamera or restored from the
        // saved state.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_ALBUM) {
                currentImagePath = UriPathUtils.getPathFromUri(this, data.getData());
            }
            uploading = true;
            AppUtils.showProgressDialog(this);
            presenter.uploadImage(currentImagePath);
        }
    }

    @Override
    public void onImageUploaded(final String url) {
        uploading = false;
        // A null URL means the upload failed, so only the progress dialog is closed and no image
        // is added.
        if (url == null) {
            AppUtils.dismissDialog();
        } else {
            int width = (int) getResources().getDimension(R.dimen.advice_feedback_img_width);
            int height = (int) getResources().getDimension(R.dimen.advice_feedback_img_height);
            View itemView = LayoutInflater.from(this).inflate(R.layout.advice_img_item, imageList, false);
            ImageView imageView = (ImageView) itemView.findViewById(R.id.advice_img);
            // The image is decoded at thumbnail size to limit memory, then rotated by its EXIF
            // data so it displays upright.
            Bitmap bitmap = BitmapUtils.decodeSampledBitmap(currentImagePath, width, height);
            bitmap = BitmapUtils.rotateBitmapByExif(bitmap, currentImagePath);
            BitmapDrawable drawable = new BitmapDrawable(bitmap);
            imageView.setBackground(drawable);
            ImageView deleteButton = (ImageView) itemView.findViewById(R.id.del_advice_img_btn);
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The thumbnail's position in imageList is also its index in imagePaths and
                    // imageUrls, because all three are appended together below.
                    View imgItem = (View) v.getParent();
                    int index = imageList.indexOfChild(imgItem);
                    imagePaths.remove(index);
                    imageUrls.remove(index);
                    imageList.removeViewAt(index);
                    if ((imageUrls.size() < MAX_IMAGE_COUNT)
                            && (addImgButton.getVisibility() == View.GONE)) {
                        addImgButton.setVisibility(View.VISIBLE);
                    }
                }
            });
            imageList.addView(itemView);
            imagePaths.add(currentImagePath);
            imageUrls.add(url);
            // At four images the add button is hidden, and the delete handler shows it again once
            // the count drops below four.
            if (imageUrls.size() >= MAX_IMAGE_COUNT) {
                addImgButton.setVisibility(View.GONE);
            }
        }
    }

    public void callServicePhone() {
        String phoneNumber = servicePhoneText.getText().toString();
        // From API 23 on, the phone permission is requested at runtime, and
        // onRequestPermissionsResult dials once it is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.CALL_PHONE") != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{
                        "android.permission.CALL_PHONE"}, REQUEST_CALL_PERMISSION);
            } else {
                dialPhone(phoneNumber);
            }
        } else {
            dialPhone(phoneNumber);
        }
    }

    public void dialPhone(String phoneNumber) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.DIAL");
        // Builds a tel: URI, for example "tel:" followed by the number, so the dialer opens with
        // the number filled in.
        intent.setData(Uri.parse(new StringBuilder().append("tel:").append(phoneNumber).toString()));
        startActivity(intent);
    }

    @Override
    public void onFeedbackResult(int result) {
        // 0 means success, which shows a toast and closes the form. Any other value shows the
        // network timeout message and keeps the form open.
        if (result == 0) {
            ToastHelper.showToastRes(R.string.submit_success);
            finish();
        } else {
            ToastHelper.showToastRes(R.string.network_timeout);
        }
    }
}
