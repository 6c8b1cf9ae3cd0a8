/*
 * Wraps Android runtime permission checks and requests for an activity or a fragment. It covers
 * one permission picked by index, a fixed set of eight, camera plus storage, or the two location
 * permissions. Single requests use the permission's position in ALL_PERMISSIONS as the request
 * code, and group requests use REQUEST_CODE_ALL or REQUEST_CODE_LOCATION;
 * onRequestPermissionsResult routes the system's answer back by that code. The getNoGranted
 * helpers split missing permissions into those the system would explain and those it would not,
 * and the request methods ask for one of these groups per call. Success reaches the caller only
 * through PermissionCallback, while each refused result handled here ends in a dialog that opens
 * the app's settings page and finishes the activity.
 */
package com.quarinor.link.util;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.Toast;

import com.quarinor.link.R;
import com.quarinor.widgets.alertdialog.PhiAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 权限请求类
 */
public class PermissionUtil {
    /**
     * The group request codes sit above the highest single-permission code (ALL_PERMISSIONS has
     * eight entries, so codes 0 to 7), which lets onRequestPermissionsResult tell the two kinds
     * apart.
     */
    public static final int REQUEST_CODE_ALL = 100;
    public static final int REQUEST_CODE_LOCATION = 101;
    /**
     * Positions in ALL_PERMISSIONS for use as requestCode in requestPermission; the entries at 5
     * to 7 (call log, SMS, contacts) have no named index here.
     */
    public static final int PERMISSION_INDEX_CAMERA = 0;
    public static final int PERMISSION_INDEX_STORAGE = 1;
    public static final int PERMISSION_INDEX_PHONE_STATE = 2;
    public static final int PERMISSION_INDEX_LOCATION_FINE = 3;
    public static final int PERMISSION_INDEX_LOCATION_COARSE = 4;
    private static final String TAG = PermissionUtil.class.getSimpleName();
    /**
     * Order matters: a single-permission request code is a position in this array, and the same
     * position picks the name again for the granted toast.
     */
    private static final String[] ALL_PERMISSIONS = new String[]{Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_SMS,
            Manifest.permission.READ_CONTACTS};
    /**
     * Set checked by requestCameraStoragePermissions and by the fragment overload of
     * requestAllPermissions.
     */
    private static final String[] CAMERA_STORAGE_PERMISSIONS = new String[]{Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    private static final String PERMISSION_CAMERA = Manifest.permission.CAMERA;
    private static final String PERMISSION_READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    private static final String PERMISSION_READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;
    private static final String PERMISSION_ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    private static final String PERMISSION_ACCESS_COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;
    private static final String PERMISSION_READ_CALL_LOG = Manifest.permission.READ_CALL_LOG;
    private static final String PERMISSION_READ_SMS = Manifest.permission.READ_SMS;
    private static final String PERMISSION_READ_CONTACTS = Manifest.permission.READ_CONTACTS;

    /**
     * Set scanned by getNoGrantedLocationPermissions; requestFineAndCoarseLocation checks the same
     * two names one by one.
     */
    private static final String[] LOCATION_PERMISSIONS = new String[]{PERMISSION_ACCESS_FINE_LOCATION,
            PERMISSION_ACCESS_COARSE_LOCATION};

    /**
     * 申请一个权限.
     *
     * @param activity    The activity requesting permissions.
     * @param requestCode Id of the request that is used to match with granted
     *                    {@link Activity#onRequestPermissionsResult(int, String[], int[])}
     *                    callback. Caller provided.
     */
    public static void requestPermission(final Activity activity, int requestCode, PermissionCallback callback) {
        // A null activity makes the call do nothing at all: no request, no toast, no callback.
        if (activity != null) {
            Log.i(TAG, "requestPermission requestCode:" + requestCode);
            // Only 0 to 7 are accepted, so the group codes 100 and 101 are refused here and only
            // logged.
            if (requestCode >= 0 && requestCode < ALL_PERMISSIONS.length) {
                final String permission = ALL_PERMISSIONS[requestCode];
                int permissionCheck;
                // A RuntimeException from the check ends the call after a toast; nothing is
                // requested and the callback is not invoked.
                try {
                    permissionCheck = ActivityCompat.checkSelfPermission(activity, permission);
                } catch (RuntimeException e) {
                    Toast.makeText(activity, "please open this permission", Toast.LENGTH_SHORT).show();
                    LogUtil2.error(TAG, "RuntimeException:" + e);
                    return;
                }
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    Log.i(TAG, "ActivityCompat.checkSelfPermission != PackageManager.PERMISSION_GRANTED");
                    // True when the user denied this permission before without blocking further
                    // prompts; then the OK-only dialog comes first and the system prompt follows
                    // when it is tapped.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                        Log.i(TAG, "requestPermission shouldShowRequestPermissionRationale");
                        showRationaleAndRequest(activity, requestCode, permission);
                    } else {
                        LogUtil2.debug(TAG, "requestCameraPermission else");
                        // The answer arrives later in the activity's onRequestPermissionsResult
                        // with this same requestCode, to be passed on to the static
                        // onRequestPermissionsResult below.
                        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
                    }
                } else {
                    // permission has been granted,
                    // do you work
                    LogUtil2.debug(TAG, "ActivityCompat.checkSelfPermission ==== PackageManager.PERMISSION_GRANTED");
                    Toast.makeText(activity, "opened:" + ALL_PERMISSIONS[requestCode], Toast.LENGTH_SHORT).show();
                    // When the permission is already held, the callback runs synchronously, before
                    // this method returns, with the index as its code.
                    callback.onPermissionGranted(requestCode);
                }
            } else {
                Log.w(TAG, "requestPermission illegal requestCode:" + requestCode);
            }
        }
    }

    /**
     * 在fragment中申请一个权限.
     *
     * @param fragment    The fragment requesting permissions.
     * @param requestCode Id of the request that is used to match with granted
     *                    {@link Activity#onRequestPermissionsResult(int, String[], int[])}
     *                    callback. Caller provided.
     */
    public static void requestPermission(final Fragment fragment, int requestCode, PermissionCallback callback) {
        // The same flow as the activity overload, but state is read through the fragment's host
        // activity and the request goes through the fragment, so the answer is delivered to the
        // fragment's own onRequestPermissionsResult.
        if (fragment != null) {
            Log.i(TAG, "requestPermission requestCode:" + requestCode);
            if (requestCode >= 0 && requestCode < ALL_PERMISSIONS.length) {
                // A final copy, so the dialog's click listener can capture it.
                final int finalRequestCode = requestCode;
                final String permission = ALL_PERMISSIONS[requestCode];
                int permissionCheck;
                try {
                    permissionCheck = ActivityCompat.checkSelfPermission(fragment.getActivity(), permission);
                } catch (RuntimeException e) {
                    Toast.makeText(fragment.getActivity(), "please open this permission", Toast.LENGTH_SHORT).show();
                    LogUtil2.error(TAG, "RuntimeException:" + e);
                    return;
                }
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    Log.i(TAG, "ActivityCompat.checkSelfPermission != PackageManager.PERMISSION_GRANTED");
                    if (ActivityCompat.shouldShowRequestPermissionRationale(fragment.getActivity(), permission)) {
                        Log.i(TAG, "requestPermission shouldShowRequestPermissionRationale");
                        // The system request is made only once the user taps OK in this dialog.
                        showMessageOKNoCancel(fragment.getActivity(), R.string.need_permission,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        fragment.requestPermissions(new String[]{permission}, finalRequestCode);
                                        LogUtil2.debug(TAG, "showMessageOKNoCancel requestPermissions:"
                                                + permission);
                                    }
                                });
                    } else {
                        LogUtil2.debug(TAG, "requestCameraPermission else");
                        fragment.requestPermissions(new String[]{permission}, requestCode);
                    }
                } else {
                    // permission has been granted,
                    // do you work
                    LogUtil2.debug(TAG, "ActivityCompat.checkSelfPermission ==== PackageManager.PERMISSION_GRANTED");
                    Toast.makeText(fragment.getActivity(), "opened:" + ALL_PERMISSIONS[requestCode],
                            Toast.LENGTH_SHORT).show();
                    callback.onPermissionGranted(requestCode);
                }
            } else {
                Log.w(TAG, "requestPermission illegal requestCode:" + requestCode);
            }
        }
    }

    /**
     * 处理同时请求多个权限的返回结果.
     *
     * @param activity    当前activity
     * @param permissions 权限数组
     * @param grantResults 权限结果
     * @param callback 回调
     */
    private static void handleMultiPermissionResult(Activity activity, String[]
                                                            permissions, int[] grantResults, PermissionCallback callback) {
        // The callback fires only when every entry in grantResults is granted; a single denial
        // shows the settings dialog instead. Empty arrays mean the request was cancelled, and
        // neither follows. grantResults must be at least as long as permissions.
        if (activity != null && grantResults.length > 0) {
            LogUtil2.debug(TAG, "onRequestPermissionsResult permissions length:" + permissions.length);
            List<String> notAllowPermissions = new ArrayList<String>();
            for (int i = 0; i < permissions.length; i++) {
                LogUtil2.debug(TAG, "permissions: [i]:" + i + ", permissions[i]" + permissions[i] + ",grantResults" +
                        "[i]:" + grantResults[i]);
                // Refused names are gathered only to test for emptiness; with camera granted and
                // storage refused the list is [storage] and the settings dialog appears.
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    notAllowPermissions.add(permissions[i]);
                }
            }
            if (notAllowPermissions.isEmpty()) {
                // The callback gets REQUEST_CODE_ALL whichever subset was actually asked for, such
                // as only camera and storage.
                callback.onPermissionGranted(REQUEST_CODE_ALL);
            } else {
                showGoToSettingsDialog(activity, R.string.please_grant_app_permission);
            }
        }
    }

    /**
     * 处理位置权限请求的返回结果.
     *
     * @param activity    当前activity
     * @param permissions 权限数组
     * @param grantResults 权限结果
     * @param callback 回调
     */
    private static void handleLocationPermissionResult(Activity activity, String[]
                                                               permissions, int[] grantResults, PermissionCallback callback) {
        // Empty arrays mean the request was cancelled: neither the callback nor the dialog follows.
        if (activity != null && grantResults.length > 0) {
            LogUtil2.debug(TAG, "onRequestPermissionsResult permissions length:" + permissions.length);
            List<String> notAllowPermissions = new ArrayList<String>();
            for (int i = 0; i < permissions.length; i++) {
                // The current state is read again alongside the delivered result, so a permission
                // counts as allowed only when both say granted.
                int checkSelfPermission = ContextCompat.checkSelfPermission(activity, permissions[i]);
                LogUtil2.debug(TAG, "permissions: [i]:" + i + ", permissions[i]" + permissions[i] + ",grantResults" +
                        "[i]:" + grantResults[i] + ", checkSelfPermission = " + checkSelfPermission);
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED
                        || checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                    notAllowPermissions.add(permissions[i]);
                }
            }
            if (notAllowPermissions.isEmpty()) {
                // Coarse alone is not enough: with fine refused and coarse granted, the list holds
                // fine and the location settings dialog is shown.
                callback.onPermissionGranted(REQUEST_CODE_LOCATION);
            } else {
                showGoToSettingsDialog(activity, R.string.please_grant_app_location_permission);
            }
        }
    }

    /**
     * 申请所有权限.
     *
     * @param activity 当前activity
     * @param callback 回调
     */
    public static void requestAllPermissions(final Activity activity, PermissionCallback callback) {
        // The first list holds missing permissions the system would not explain (never asked, or
        // blocked from further prompts); the second holds missing ones it would explain after an
        // earlier denial. Either is null when a check threw, and then nothing happens.
        List<String> permissionsList = getNoGrantedAllPermissions(activity, false);
        List<String> shouldRationalePermissionsList = getNoGrantedAllPermissions(activity, true);
        if (permissionsList != null && shouldRationalePermissionsList != null) {
            LogUtil2.debug(TAG, "requestMultiPermissions permissionsList:" + permissionsList.size()
                    + ",shouldRationalePermissionsList:" + shouldRationalePermissionsList.size());
            // first time : no dp should rationale
            if (!permissionsList.isEmpty()) {
                // Only one group is requested per call, and the other waits for a later call.
                // Example: storage never asked and camera denied once give a first list of
                // [storage] and a second of [camera], so only storage is requested now.
                ActivityCompat.requestPermissions(activity, permissionsList.toArray(new
                        String[permissionsList.size()]), REQUEST_CODE_ALL);
                LogUtil2.debug(TAG, "showMessageOKNoCancel requestPermissions");
                // if had no refused
            } else if (!shouldRationalePermissionsList.isEmpty()) {
                ActivityCompat.requestPermissions(activity, shouldRationalePermissionsList.toArray(new
                        String[shouldRationalePermissionsList.size()]), REQUEST_CODE_ALL);
                LogUtil2.debug(TAG, "showMessageOKNoCancel requestPermissions");
            } else { // all permission had granted , do your work
                // Reached only when all eight are already held; the callback then runs
                // synchronously.
                callback.onPermissionGranted(REQUEST_CODE_ALL);
            }
        }
    }

    /**
     * 申请位置权限.
     *
     * @param activity 当前activity
     * @param callback 回调
     */
    public static void requestLocationPermissions(final Activity activity, PermissionCallback callback) {
        // The same two-list scheme as requestAllPermissions, over the two location permissions and
        // with REQUEST_CODE_LOCATION, so the answer is routed to handleLocationPermissionResult.
        List<String> permissionsList = getNoGrantedLocationPermissions(activity, false);
        List<String> shouldRationalePermissionsList = getNoGrantedLocationPermissions(activity, true);
        if (permissionsList != null && shouldRationalePermissionsList != null) {
            // first time : no dp should rationale
            if (!permissionsList.isEmpty()) {
                ActivityCompat.requestPermissions(activity, permissionsList.toArray(new
                        String[permissionsList.size()]), REQUEST_CODE_LOCATION);
                LogUtil2.debug(TAG, "showMessageOKNoCancel requestPermissions");
                // if had no refused
            } else if (!shouldRationalePermissionsList.isEmpty()) {
                ActivityCompat.requestPermissions(activity, shouldRationalePermissionsList.toArray(new
                        String[shouldRationalePermissionsList.size()]), REQUEST_CODE_LOCATION);
                LogUtil2.debug(TAG, "showMessageOKNoCancel requestPermissions");
            } else { // all permission had granted , do your work
                callback.onPermissionGranted(REQUEST_CODE_LOCATION);
            }
        }
    }

    /**
     * 在fragment中申请相机和存储权限.
     *
     * @param fragment 当前fragment
     * @param callback 回调
     */
    public static void requestAllPermissions(final Fragment fragment, PermissionCallback callback) {
        // Although it shares its name with the activity overload, this checks only camera and
        // storage. The lists are built from the host activity, but the request goes through the
        // fragment, so the answer reaches the fragment's onRequestPermissionsResult under
        // REQUEST_CODE_ALL.
        List<String> permissionsList = getNoGrantedCameraStoragePermissions(fragment.getActivity(), false);
        List<String> shouldRationalePermissionsList = getNoGrantedCameraStoragePermissions(fragment.getActivity(), true);
        if (permissionsList != null && shouldRationalePermissionsList != null) {
            LogUtil2.debug(TAG, "requestMultiPermissions permissionsList:" + permissionsList.size()
                    + ",shouldRationalePermissionsList:" + shouldRationalePermissionsList.size());
            // first time : no dp should rationale
            if (!permissionsList.isEmpty()) {
                fragment.requestPermissions(permissionsList.toArray(new
                        String[permissionsList.size()]), REQUEST_CODE_ALL);
                LogUtil2.debug(TAG, "showMessageOKNoCancel requestPermissions");
                // if had no refused
            } else if (!shouldRationalePermissionsList.isEmpty()) {
                fragment.requestPermissions(shouldRationalePermissionsList.toArray(new
                        String[shouldRationalePermissionsList.size()]), REQUEST_CODE_ALL);
                LogUtil2.debug(TAG, "showMessageOKNoCancel requestPermissions");
            } else { // all permission had granted , do your work
                callback.onPermissionGranted(REQUEST_CODE_ALL);
            }
        }
    }

    /**
     * 申请相机和存储权限.
     *
     * @param activity 当前activity
     * @param callback 回调
     */
    public static void requestCameraStoragePermissions(Activity activity, PermissionCallback callback) {
        // Uses REQUEST_CODE_ALL, so the answer is judged by handleMultiPermissionResult and the
        // callback receives 100, not a camera or storage index.
        List<String> permissionsList = getNoGrantedCameraStoragePermissions(activity, false);
        List<String> shouldRationalePermissionsList = getNoGrantedCameraStoragePermissions(activity, true);
        if (permissionsList != null && shouldRationalePermissionsList != null) {
            LogUtil2.debug(TAG, "requestMultiPermissions permissionsList:" + permissionsList.size()
                    + ",shouldRationalePermissionsList:" + shouldRationalePermissionsList.size());
            // first time : no dp should rationale
            if (!permissionsList.isEmpty()) {
                ActivityCompat.requestPermissions(activity, permissionsList.toArray(new
                        String[permissionsList.size()]), REQUEST_CODE_ALL);
                LogUtil2.debug(TAG, "showMessageOKNoCancel requestPermissions");
                // if had no refused
            } else if (!shouldRationalePermissionsList.isEmpty()) {
                ActivityCompat.requestPermissions(activity, shouldRationalePermissionsList.toArray(new
                        String[shouldRationalePermissionsList.size()]), REQUEST_CODE_ALL);
                LogUtil2.debug(TAG, "showMessageOKNoCancel requestPermissions");
            } else { // all permission had granted , do your work
                callback.onPermissionGranted(REQUEST_CODE_ALL);
            }
        }
    }


    /**
     * 申请精确和大概位置权限.
     */
    static void requestFineAndCoarseLocation(Activity activity) {
        // Skips the rationale split and has no callback: it asks for whichever location
        // permissions are missing and does nothing when both are held.
        if (activity != null) {
            List<String> permissionsList = new ArrayList<String>();
            if (ActivityCompat.checkSelfPermission(activity, PERMISSION_ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(PERMISSION_ACCESS_FINE_LOCATION);
            }
            if (ActivityCompat.checkSelfPermission(activity, PERMISSION_ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(PERMISSION_ACCESS_COARSE_LOCATION);
            }
            if (permissionsList.size() > 0) {
                ActivityCompat.requestPermissions(activity, permissionsList.toArray(new
                        String[permissionsList.size()]), REQUEST_CODE_LOCATION);
            }
        }
    }

    /**
     * 请求权限，请求之前先提示.
     *
     * @param activity    The activity requesting permissions.
     * @param requestCode Id of the request that is used to match with granted
     *                    {@link Activity#onRequestPermissionsResult(int, String[], int[])}
     *                    callback. Caller provided.
     */
    private static void showRationaleAndRequest(final Activity activity, final int requestCode, final String permission) {
        // The parameters are final so the click listener can capture them; the request is sent
        // only after OK is tapped.
        showMessageOKNoCancel(activity, R.string.need_permission, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ActivityCompat.requestPermissions(activity, new String[]
                        {permission}, requestCode);
                LogUtil2.debug(TAG, "showMessageOKNoCancel requestPermissions:" + permission);
            }
        });
    }

    /**
     * A dialog to show message and dialog.
     *
     * @param message  The message to show by the dialog.
     */
    private static void showMessageOKNoCancel(Activity activity, int message, DialogInterface.OnClickListener
            onClickListener) {
        // message is a string resource id, not text; only a positive button is set and
        // setCancelableValue(false) is passed, so the listener given is the dialog's one action.
        new PhiAlertDialog.PhiAlertDialogBuilder(activity).setMessageRes(message)
                .setPositiveButtonRes(R.string.ok, onClickListener).setCancelableValue(false).buildDialog().show();
    }

    /**
     * 处理权限请求返回.
     *
     * @param activity    activity对象
     * @param requestCode Id of the request that is used to match with granted
     *                    {@link Activity#onRequestPermissionsResult(int, String[], int[])}
     *                    callback. Caller provided.
     * @param permissions Permissions that have been granted or rejected.
     * @param grantResults Result of grant or rejection for each permission.
     * @param callback    The callback should implement {@link PermissionUtil
     *                    .PermissionCallback} interface to handle
     *                    permission granted event.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, @NonNull String[] permissions,
                                                  @NonNull int[] grantResults, PermissionCallback callback) {
        // Meant to be called from the activity's own onRequestPermissionsResult with its arguments
        // passed through; a null activity drops the answer.
        if (activity != null) {
            LogUtil2.debug(TAG, "requestPermissionsResult requestCode:" + requestCode);
            // Routing by code: 100 goes to the all-granted check, and 101 goes to the location
            // check, which also rereads the current state.
            if (requestCode == REQUEST_CODE_ALL) {
                handleMultiPermissionResult(activity, permissions, grantResults, callback);
            } else if (requestCode == REQUEST_CODE_LOCATION) {
                handleLocationPermissionResult(activity, permissions, grantResults, callback);
            } else if (requestCode >= 0 && permissions.length < ALL_PERMISSIONS.length) {
                Log.i(TAG, "onRequestPermissionsResult requestCode:" + requestCode + ",permissions:" + Arrays
                        .toString(permissions) + ",grantResults:" + Arrays.toString(grantResults) + ",length:" +
                        grantResults.length);
                // Success needs exactly one result, and it must be granted; an empty array, as
                // after a cancelled prompt, fails this test and leads to the settings dialog. This
                // branch tolerates a null callback.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.i(TAG, "onRequestPermissionsResult PERMISSION_GRANTED");
                    // permission has been granted,
                    // do you work
                    if (callback != null) {
                        callback.onPermissionGranted(requestCode);
                    }
                } else {
                    Log.i(TAG, "onRequestPermissionsResult PERMISSION NOT GRANTED");
                    // permission has been rejected
                    showGoToSettingsDialog(activity, R.string.please_grant_app_permission);
                }
            } else {
                Log.w(TAG, "requestPermissionsResult illegal requestCode:" + requestCode);
            }
        }
    }

    // permission had been denied before and choose reject and don't remind me, so
    // go to app settings activity.
    private static void showGoToSettingsDialog(final Activity activity, int message) {
        // Every refused answer handled by this class ends in this dialog, with a message chosen by
        // the caller.
        showMessageOKNoCancel(activity, message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // On OK, this opens the system's detail settings page for this app's package and
                // then finishes the activity that showed the dialog.
                Intent intent = new Intent();
                // NEW_TASK starts the settings page in a task of its own.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                LogUtil2.debug(TAG, "getPackageName(): " + activity.getPackageName());
                Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                intent.setData(uri);
                activity.startActivity(intent);
                activity.finish();
            }
        });
    }

    /**
     * 获取没有被授权的位置权限.
     *
     * @param activity       The activity requesting permissions for {@code PERMISSION_REQUESTED} request code.
     * @param shouldRationale shouldRationale 是否之前被拒绝了
     * @return 没有被授权的权限列表
     */
    private static List<String> getNoGrantedLocationPermissions(Activity activity, boolean
            shouldRationale) {
        // shouldRationale picks which missing permissions are kept: false keeps those with no
        // rationale pending (never asked, or blocked from further prompts), and true keeps those
        // denied once and still promptable. Granted ones are never listed. Example: fine denied
        // once and coarse never asked give [coarse] for false and [fine] for true.
        List<String> permissionsList = new ArrayList<String>();
        int permissionCheck;
        for (String permission : LOCATION_PERMISSIONS) {
            try {
                permissionCheck = ContextCompat.checkSelfPermission(activity, permission);
            } catch (RuntimeException e) {
                // A throw on any permission discards the partial list and returns null, which
                // makes the request methods skip both the request and the callback.
                Toast.makeText(activity, "please open those permission", Toast.LENGTH_SHORT).show();
                LogUtil2.error(TAG, "RuntimeException:" + e);
                return null;
            }
            LogUtil2.debug(TAG, "checkSelfPermission = " + permissionCheck);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                Log.i(TAG,
                        "getNoGrantedPermission ActivityCompat.checkSelfPermission != PackageManager.PERMISSION_GRANTED:" +
                                permission);
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    // the user has previously denied the request
                    LogUtil2.debug(TAG, "shouldShowRequestPermissionRationale if");
                    if (shouldRationale) {
                        permissionsList.add(permission);
                    }
                } else {
                    // dont remind me TODO 这种情况下shouldShowRequestPermissionRationale 为false，与
                    // TODO 所有都没被拒绝区别不大
                    if (!shouldRationale) {
                        permissionsList.add(permission);
                    }
                    LogUtil2.debug(TAG, "shouldShowRequestPermissionRationale else");
                }
            }
        }
        return permissionsList;
    }

    /**
     * 获取没有被授权的相机和存储权限.
     *
     * @param activity       The activity requesting permissions for {@code PERMISSION_REQUESTED} request code.
     * @param shouldRationale shouldRationale 是否之前被拒绝了
     * @return 没有被授权的权限列表
     */
    private static List<String> getNoGrantedCameraStoragePermissions(Activity activity, boolean
            shouldRationale) {
        // The same split as getNoGrantedLocationPermissions, over camera and storage; the returned
        // list follows the order of CAMERA_STORAGE_PERMISSIONS.
        List<String> permissionsList = new ArrayList<String>();
        int permissionCheck;
        for (int i = 0; i < CAMERA_STORAGE_PERMISSIONS.length; i++) {
            String permission = CAMERA_STORAGE_PERMISSIONS[i];
            try {
                permissionCheck = ActivityCompat.checkSelfPermission(activity, permission);
            } catch (RuntimeException e) {
                Toast.makeText(activity, "please open those permission", Toast.LENGTH_SHORT).show();
                LogUtil2.error(TAG, "RuntimeException:" + e);
                return null;
            }
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                Log.i(TAG,
                        "getNoGrantedPermission ActivityCompat.checkSelfPermission != PackageManager.PERMISSION_GRANTED:" +
                                permission);
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    // the user has previously denied the request
                    LogUtil2.debug(TAG, "shouldShowRequestPermissionRationale if");
                    if (shouldRationale) {
                        permissionsList.add(permission);
                    }
                } else {
                    // dont remind me
                    if (!shouldRationale) {
                        permissionsList.add(permission);
                    }
                    LogUtil2.debug(TAG, "shouldShowRequestPermissionRationale else");
                }
            }
        }
        return permissionsList;
    }

    /**
     * 获取没有被授权的所有权限.
     *
     * @param activity       The activity requesting permissions for {@code PERMISSION_REQUESTED} request code.
     * @param shouldRationale shouldRationale 是否之前被拒绝了
     * @return 没有被授权的权限列表
     */
    private static List<String> getNoGrantedAllPermissions(Activity activity, boolean
            shouldRationale) {
        // The same split over all eight names; each request method calls it twice, so each check
        // and rationale query runs twice per request.
        List<String> permissionsList = new ArrayList<String>();
        int permissionCheck;
        for (int i = 0; i < ALL_PERMISSIONS.length; i++) {
            String permission = ALL_PERMISSIONS[i];
            try {
                permissionCheck = ActivityCompat.checkSelfPermission(activity, permission);
            } catch (RuntimeException e) {
                Toast.makeText(activity, "please open those permission", Toast.LENGTH_SHORT).show();
                LogUtil2.error(TAG, "RuntimeException:" + e);
                return null;
            }
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                Log.i(TAG,
                        "getNoGrantedPermission ActivityCompat.checkSelfPermission != PackageManager.PERMISSION_GRANTED:" +
                                permission);
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    // the user has previously denied the request
                    LogUtil2.debug(TAG, "shouldShowRequestPermissionRationale if");
                    if (shouldRationale) {
                        permissionsList.add(permission);
                    }
                } else {
                    // dont remind me
                    if (!shouldRationale) {
                        permissionsList.add(permission);
                    }
                    LogUtil2.debug(TAG, "shouldShowRequestPermissionRationale else");
                }
            }
        }
        return permissionsList;
    }

    /**
     * all allowed.
     */
    public static boolean allGranted(int[] grantResults) {
        // An empty array, as delivered when the prompt is cancelled, counts as not granted.
        if (grantResults.length < 1) {
            return false;
        } else {
            // Returns false at the first refusal, so {GRANTED, DENIED} gives false and {GRANTED,
            // GRANTED} gives true.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        }

    }

    /**
     * 权限请求接口.
     */
    public interface PermissionCallback {
        /**
         * Reports grants only, with the request code: 0 to 7 for single requests, or 100 or 101
         * for groups. Refusals never reach it and are shown as a settings dialog instead.
         */
        void onPermissionGranted(int requestCode);
    }
}
