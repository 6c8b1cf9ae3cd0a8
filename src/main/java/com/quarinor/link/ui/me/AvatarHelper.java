/*
 * Runs the avatar-choosing flow. Static helpers start camera capture, gallery pick and
 * ClipImageActivity crop intents from an activity or a fragment. An instance shows a
 * PhiAvatarDialog whose buttons report camera, album or cancel to the listeners set on it. On
 * Android M and later, each camera or album tap first checks runtime permissions. If a permission
 * is missing, the tap asks PermissionUtil to request it with the shared permissionCallback, which
 * later routes the grant to the same pick listener. Set the listeners before calling
 * showAvatarDialog, because the click handlers read the fields when they fire.
 */
package com.quarinor.link.ui.me;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.quarinor.link.AppConfig;
import com.quarinor.link.R;
import com.quarinor.link.ui.BaseFragmentV4;
import com.quarinor.link.ui.widgets.PhiAvatarDialog;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.BitmapUtils;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.link.util.PermissionUtil;
import com.quarinor.link.util.ToastHelper;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Help handling the avatar related stuff such as photo, crop and selection
 * menu.
 */
public class AvatarHelper {

    /**
     * Held weakly so the helper does not keep the activity alive; once it is cleared,
     * showAvatarDialog reports a cancel instead of showing anything.
     */
    private WeakReference<Activity> mActivity;
    private String[] menuItems;
    /**
     * May stay null; every call site checks it before use, so an unset listener just drops the
     * event.
     */
    private AvatarPickListener pickListener;
    private AvatarCancelListener cancelListener;
    /**
     * Listens to permission request callback.
     */
    private PermissionUtil.PermissionCallback permissionCallback = new PermissionUtil.PermissionCallback() {
        @Override
        public void onPermissionGranted(int requestCode) {
            // The storage index matches the code the album handler passes to requestPermission
            // and leads to the album. REQUEST_CODE_ALL leads to the camera. Any other code is
            // reported as a cancel.
            switch (requestCode) {
                case PermissionUtil.PERMISSION_INDEX_STORAGE:
                    if (null != pickListener) {
                        pickListener.onAlbumSelected();
                    }
                    break;
                case PermissionUtil.REQUEST_CODE_ALL:
                    if (null != pickListener) {
                        pickListener.onCameraSelected();
                    }
                    break;
                default:
                    if (null != cancelListener) {
                        cancelListener.onCancel();
                    }
                    break;
            }
        }
    };

    /**
     * Returns the default avatar path located at local pictures folder.
     *
     * @param context application context.
     * @return default avatar path string.
     */
    public static String getDefaultAvatarPath(Context context) {
        // The image is written only on the first call; later calls see that the file exists and
        // return the same path without touching the drawable.
        String defaultPicPath = AppUtils.getDirPath(
                AppConfig.IMAGE_DIR) + "default_avatar.png";
        File defaultFile = new File(defaultPicPath);
        // if the default avatar not exist, creating one.
        if (!defaultFile.exists()) {
            // Converts the built-in default head drawable to a bitmap and compresses it into the
            // file at defaultPicPath.
            Bitmap bmp = BitmapUtils.drawableToBitmap(
                    context.getResources().getDrawable(R.drawable.ic_default_head));
            BitmapUtils.compressToFileUnderSize(bmp, defaultPicPath);
        }
        return defaultPicPath;
    }

    /**
     * The camera app writes the full image to the given uri through EXTRA_OUTPUT, and the result
     * comes back to the activity's onActivityResult under requestCode. A null activity or uri does
     * nothing, and a missing camera app only logs and shows a toast.
     */
    public static void takePhoto(Activity activity, int requestCode, Uri uri) {
        if (activity != null && uri != null) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            try {
                activity.startActivityForResult(intent, requestCode);
            } catch (ActivityNotFoundException e) {
                LogUtil2.error("Avatar", "activity not found");
                ToastHelper.showToastRes(R.string.no_camera);
            }
        }
    }

    /**
     * Opens a picker for any image type; the chosen image arrives in the result intent under
     * requestCode, or a toast appears when no app handles the pick.
     */
    public static void pickPhoto(Activity activity, int requestCode) {
        if (activity != null) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*"); // Select images which type
            try {
                activity.startActivityForResult(intent, requestCode);
            } catch (ActivityNotFoundException e) {
                LogUtil2.error("Avatar", "activity not found");
                ToastHelper.showToastRes(R.string.no_album);
            }
        }
    }

    /**
     * Opens the in-app ClipImageActivity with the image uri as its data; there is no
     * ActivityNotFoundException guard, because the target is an explicit class.
     */
    public static void cropPhoto(FragmentActivity activity, int requestCode, Uri uri) {
        if (activity != null && uri != null) {
            Intent intent = new Intent(activity, ClipImageActivity.class);
            intent.setData(uri);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Behaves the same as cropPhoto but accepts any Activity instead of a FragmentActivity.
     */
    public static void cropPhotoFromActivity(Activity activity, int requestCode, Uri uri) {
        if (activity != null && uri != null) {
            Intent intent = new Intent(activity, ClipImageActivity.class);
            intent.setData(uri);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * The fragment form sends the result to the fragment's onActivityResult and returns true only
     * when the camera activity actually started.
     */
    public static boolean takePhotoFromFragment(
            BaseFragmentV4 fragment, int requestCode, Uri uri) {
        boolean result = false;
        if (fragment != null && uri != null) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            try {
                fragment.startActivityForResult(intent, requestCode);
                result = true;
            } catch (ActivityNotFoundException e) {
                ToastHelper.showToastRes(R.string.no_camera);
                LogUtil2.error("Avatar", "activity not found");
            }
        }
        return result;
    }

    /**
     * Returns false when the fragment is null or no app can pick images, so the caller can tell
     * whether a result will come.
     */
    public static boolean pickPhotoFromFragment(BaseFragmentV4 fragment, int requestCode) {
        boolean result = false;
        if (fragment != null) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*"); // Select images which type
            try {
                fragment.startActivityForResult(intent, requestCode);
                result = true;
            } catch (ActivityNotFoundException e) {
                LogUtil2.error("Avatar", "activity not found");
                ToastHelper.showToastRes(R.string.no_album);
            }
        }
        return result;
    }

    /**
     * Uses the fragment's host activity as the Context for the explicit intent, and returns true
     * whenever both the fragment and the uri are non-null.
     */
    public static boolean cropPhotoFromFragment(
            final BaseFragmentV4 fragment, int requestCode, Uri uri) {
        boolean result = false;
        if (fragment != null && uri != null) {
            Intent intent = new Intent(fragment.getActivity(), ClipImageActivity.class);
            intent.setData(uri);
            fragment.startActivityForResult(intent, requestCode);
            result = true;
        }
        return result;
    }

    /**
     * The activity must be non-null, because its strings are read right after the reference is
     * stored.
     */
    public AvatarHelper(Activity activity) {
        mActivity = new WeakReference<>(activity);
        menuItems = new String[2];
        menuItems[0] = activity.getString(R.string.take_photo);
        menuItems[1] = activity.getString(R.string.album);
    }

    /**
     * Returns the same callback object the dialog passes to PermissionUtil, so grant results can
     * be routed to it from outside.
     */
    public PermissionUtil.PermissionCallback getPermissionCallback() {
        return permissionCallback;
    }

    /**
     * Sets the pick avatar callback.
     *
     * @param listener listens to avatar pick.
     */
    public void setPickListener(AvatarPickListener listener) {
        this.pickListener = listener;
    }

    /**
     * Sets the cancel avatar callback.
     *
     * @param listener listens to avatar cancel action.
     */
    public void setCancelListener(AvatarCancelListener listener) {
        this.cancelListener = listener;
    }

    /**
     * Shows avatar selection dialog.
     *
     */
    public void showAvatarDialog() {
        // The activity may have been collected between construction and this call; the caller
        // still gets a cancel, so its flow ends.
        if (null == mActivity.get()) {
            if (null != cancelListener) {
                cancelListener.onCancel();
            }
        } else {
            final Activity context = mActivity.get();
            final PhiAvatarDialog dialog = PhiAvatarDialog.create(context);
            dialog.setCameraClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Before M, permissions are granted at install, so the tap goes straight to
                    // the listener.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int cameraState = ActivityCompat.checkSelfPermission(
                                context, Manifest.permission.CAMERA);
                        int storageState = ActivityCompat.checkSelfPermission(
                                context, Manifest.permission.READ_EXTERNAL_STORAGE);
                        // The dialog stays open while the request is pending; permissionCallback
                        // reports the choice once the grant arrives.
                        if (cameraState != PackageManager.PERMISSION_GRANTED
                                || storageState != PackageManager.PERMISSION_GRANTED) {
                            // Check permission status every time.
                            PermissionUtil.requestCameraStoragePermissions(
                                    context, permissionCallback);
                        } else {
                            if (null != pickListener) {
                                pickListener.onCameraSelected();
                            }
                            // The listener is notified before the dialog closes, so it runs while
                            // the dialog is still showing.
                            dialog.dismiss();
                        }
                    } else {
                        if (null != pickListener) {
                            pickListener.onCameraSelected();
                        }
                        dialog.dismiss();
                    }
                }
            });
            dialog.setAlbumClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int storageState = ActivityCompat.checkSelfPermission(
                                context, Manifest.permission.READ_EXTERNAL_STORAGE);
                        if (storageState != PackageManager.PERMISSION_GRANTED) {
                            // Check permission status every time.
                            PermissionUtil.requestPermission(context, PermissionUtil.PERMISSION_INDEX_STORAGE, permissionCallback);
                        } else {
                            if (null != pickListener) {
                                pickListener.onAlbumSelected();
                            }
                            dialog.dismiss();
                        }
                    } else {
                        if (null != pickListener) {
                            pickListener.onAlbumSelected();
                        }
                        dialog.dismiss();
                    }
                }
            });
            // The cancel button closes the dialog itself and then reports the cancel.
            dialog.setmCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (null != cancelListener) {
                        cancelListener.onCancel();
                    }
                }
            });
            // Reports cancels that come through the dialog's own cancel path, not through its
            // buttons.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (null != cancelListener) {
                        cancelListener.onCancel();
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * Listener for picture selection.
     */
    public interface AvatarPickListener {
        void onCameraSelected();

        void onAlbumSelected();
    }

    /**
     * Listener for cancel avatar.
     */
    public interface AvatarCancelListener {
        /**
         * Also fires when the activity is already gone or when the permission callback gets a
         * request code it does not map.
         */
        void onCancel();
    }
}
