/*
 * Lets the user crop an image given by the launching intent's data URI and returns the path of a
 * 100 by 100 JPEG to the caller. onResume loads the image once storage read permission is
 * available, asking for it at most once per activity instance. The title-bar OK action clips,
 * writes a temporary file, resizes it into a fixed clip.jpeg and deletes the temporary file. On
 * success the path goes back in the "path" extra with RESULT_OK; on failure the activity just
 * finishes.
 */
package com.quarinor.link.ui.me;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;

import com.quarinor.link.AppConfig;
import com.quarinor.link.R;
import com.quarinor.link.ui.BaseActivity;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.BitmapUtils;
import com.quarinor.link.util.PermissionUtil;
import com.quarinor.link.util.TitleBarHelper;
import com.quarinor.link.util.UriPathUtils;
import com.quarinor.widgets.PhiTitleBar;
import com.quarinor.widgets.alertdialog.LoadingDialog;
import com.quarinor.widgets.clip.PhiClipImageView;

import java.io.File;

public class ClipImageActivity extends BaseActivity {
    private PhiClipImageView clipImageView;
    private Uri mUri;
    /**
     * Set before the first request so later onResume calls, including the one after the permission
     * dialog closes, do not ask again.
     */
    private boolean permissionRequested;
    LoadingDialog savingDialog;

    /**
     * These three values are passed to resizeAndSaveJpeg as the output quality, width and height.
     */
    private static final int outputQuality = 100;
    private static final int outputWidth = 100;
    private static final int outputHeight = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clip_image);
        initViews();
    }

    private void initViews() {
        PhiTitleBar titleBar = findViewById(R.id.phiTitleBar);
        TitleBarHelper.setupBlackTitleBar(this, R.string.clip_image);

        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setActionTextColor(R.color.black);
        titleBar.addAction(new PhiTitleBar.TitleBarAction(getString(R.string.ok)) {
            @Override
            public void performAction(View view) {
                savingDialog.show();
                Bitmap bm = clipImageView.clip();
                // The temporary name uses the current time in milliseconds, while newPath is
                // always the same clip.jpeg, so each clip overwrites the previous result.
                String imagePath = AppUtils.getDirPath(AppConfig.IMAGE_DIR) + System.currentTimeMillis() + ".jpeg";
                String newPath = AppUtils.getDirPath(AppConfig.IMAGE_DIR) + "clip" +".jpeg";

                BitmapUtils.compressToFileUnderSize(bm, imagePath);
               boolean success = BitmapUtils.resizeAndSaveJpeg(imagePath,newPath,outputWidth,outputHeight,outputQuality);
               // The temporary file is deleted whether or not the resize succeeded.
               AppUtils.deleteFile(new File(imagePath));
                if(!success){
                    // Finishing without setResult leaves the caller with the default
                    // RESULT_CANCELED and no path.
                    savingDialog.dismiss();
                    finish();
                }else {
                    savingDialog.dismiss();
                    Intent intent =new Intent();
                    intent.putExtra("path", newPath);
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }
        });
        clipImageView = (PhiClipImageView) findViewById(R.id.id_clipImageLayout);
        mUri = getIntent().getData();
        savingDialog = new LoadingDialog(this);
        savingDialog.setMessage(getResources().getString(R.string.avatar_saving));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.onRequestPermissionsResult(this, requestCode, permissions, grantResults, permissionCallback);
    }

    private PermissionUtil.PermissionCallback permissionCallback =
            new PermissionUtil.PermissionCallback() {
                @Override
                public void onPermissionGranted(int requestCode) {
                    // No request code has an action; once permission is granted, the next onResume
                    // loads the image.
                    switch (requestCode) {
                        default:
                            break;
                    }
                }
            };

    @Override
    protected void onResume() {
        super.onResume();

        // onResume runs again when the permission dialog closes, so after a grant that pass takes
        // the else branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ActivityCompat
                .checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (!permissionRequested) {
                permissionRequested = true;
                PermissionUtil.requestPermission(
                        ClipImageActivity.this, 1,
                        permissionCallback);
            }
        } else {
            String path = UriPathUtils.getPathFromUri(getApplicationContext(), mUri);
            if (!TextUtils.isEmpty(path)) {
                int screenWidth = AppUtils.getScreenWidth(this);
                // Decodes a bitmap sampled toward a screenWidth square, then rotates it by the
                // file's EXIF orientation; a null result leaves the clip view unchanged.
                Bitmap bm = BitmapUtils.rotateBitmapByExif(
                        BitmapUtils.decodeSampledBitmap(path, screenWidth, screenWidth), path);
                if (bm != null) {
                    clipImageView.setClipImage(bm);
                }
            }
        }
    }
}
