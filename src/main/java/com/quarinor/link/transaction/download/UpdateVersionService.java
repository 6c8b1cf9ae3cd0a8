/*
 * Installs an update APK named by the start intent. If the file is already in the shared apk
 * folder, the package manager checks it and it is either opened with the system installer or
 * deleted when it can't be parsed. Otherwise the system download manager fetches it, and the
 * download id and the downloading flag are recorded. A receiver for completion broadcasts then
 * clears the flag, opens the downloaded file and stops the service.
 */
package com.quarinor.link.transaction.download;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.util.ToastHelper;

import java.io.File;

public class UpdateVersionService extends Service {

  private String mUrl;

  private String TAG = "UpdateService";
  public final static String EXTRA_DOWNLOAD_URL = "downloadurl";
  public final static String EXTRA_DOWNLOAD_NAME = "downloadname";
  // Under the public Downloads folder: from Android 10 the download manager only writes to the
  // standard public folders.
  public final static String APK_DIRECTORY = Environment.getExternalStoragePublicDirectory(
      Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/link/apk/";
  private DownloadManager downloadManager;
  private DownloadCompleteReceiver downloadReceiver;
  private String downloadName;
  DataRepository mDataRepository = DataRepository.peekInstance();

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // Both extras are read on every start; the name is the file name under both APK_DIRECTORY and
    // the download destination.
    mUrl = intent.getStringExtra(EXTRA_DOWNLOAD_URL);
    downloadName = intent.getStringExtra(EXTRA_DOWNLOAD_NAME);
    String path = APK_DIRECTORY + downloadName;
    Log.d(TAG, "update service start");
    File apkFile = new File(path);
    // An existing file is reused without downloading, and every outcome of this branch stops the
    // service.
    if (apkFile.exists()) {
      Uri apkFileUri = Uri.fromFile(apkFile);
      if (apkFileUri != null) {
        boolean isValid = isApkValid(getApplicationContext(), path);
        if (isValid) {
          String realPath = getRealFilePath(getApplicationContext(), Uri.fromFile(apkFile));
          File realFile = new File(realPath);
          if (realFile.exists()) {
            openApk(realFile, getApplicationContext());
          }
        } else {
          deleteApkFile(path);
          ToastHelper.showToastRes(R.string.apk_unavailable);
        }
      }
      stopSelf();
    } else {
      try {
        startDownload();
      } catch (Exception e) {
        e.printStackTrace();
        try {
          // If the download cannot be started, fall back to the store page for this package; if no
          // activity handles that Uri, only a toast is shown.
          Uri uri = Uri.parse("market://details?id=" + getPackageName());
          Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
          marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          startActivity(marketIntent);
        } catch (Exception ex) {
          ToastHelper.showToastRes(R.string.download_failure);
        }
      }
    }
    return Service.START_NOT_STICKY;
  }

  /**
   * check apk is valid.
   */
  public boolean isApkValid(Context context, String archiveFilePath) {
    // getPackageArchiveInfo returns null for a file it cannot parse as a package, and any
    // exception is also treated as invalid.
    try {
      PackageManager pm = context.getPackageManager();
      PackageInfo packageInfo = pm.getPackageArchiveInfo(archiveFilePath,
          PackageManager.GET_ACTIVITIES);
      return packageInfo != null;
    } catch (Exception e) {
    }
    return false;
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  private void startDownload() {
    // The receiver is created before enqueue but registered last, after the id and the downloading
    // flag are stored.
    downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

    downloadReceiver = new DownloadCompleteReceiver();

    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(mUrl));
    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
        | DownloadManager.Request.NETWORK_MOBILE);
    request.setAllowedOverRoaming(false);

    // The MIME type is looked up from the URL's extension; the lookup returns null for an unknown
    // extension.
    String mimeString = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
        MimeTypeMap.getFileExtensionFromUrl(mUrl));
    request.setMimeType(mimeString);
    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
    request.setVisibleInDownloadsUi(true);
    // Same location as APK_DIRECTORY, so a later start finds this file and skips the download.
    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "link/apk/" + downloadName);

    long downloadId = downloadManager.enqueue(request);
    mDataRepository.setDownloadApkId(downloadId);
    DownloadStatus.getInstance().setDownloading(true);
    ToastHelper.showToastRes(R.string.download_wait);
    registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
  }

  @Override
  public void onDestroy() {
    if (downloadReceiver != null) {
      unregisterReceiver(downloadReceiver);
    }
    super.onDestroy();
  }


  /**
   * Turns a Uri into a file-system path. File Uris and Uris with no scheme give their path, and
   * content Uris are queried for the DATA column. Any other scheme, an empty cursor or a missing
   * column yields null.
   */
  public String getRealFilePath(final Context context, final Uri uri) {
    if (null == uri) {
      return null;
    }
    final String scheme = uri.getScheme();
    String data = null;
    if (scheme == null) {
      data = uri.getPath();
    } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
      data = uri.getPath();
    } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
      Cursor cursor = context.getContentResolver()
          .query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
      if (null != cursor) {
        if (cursor.moveToFirst()) {
          int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
          if (index > -1) {
            data = cursor.getString(index);
          }
        }
        cursor.close();
      }
    }
    return data;
  }

  public void openApk(File res, Context context) {
    Intent intent = new Intent();
    // NEW_TASK is required because the activity may be started from a service or another
    // non-activity context.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.setAction(Intent.ACTION_VIEW);
    // From Android 7 a file Uri cannot be handed to another app. The file is therefore shared
    // through the FileProvider whose authority is the package name plus .FileProvider, read
    // permission is granted, and the type comes from the resolver.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      Uri apkUri = FileProvider
          .getUriForFile(context, context.getApplicationContext().getPackageName() + ".FileProvider",
              res);
      intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      intent.setDataAndType(apkUri, context.getContentResolver().getType(apkUri));
    } else {
      intent.setDataAndType(Uri.fromFile(res), getMimeType(res));
    }
    try {
      context.startActivity(intent);
    } catch (Exception e) {
      e.printStackTrace();
      ToastHelper.showToastRes(R.string.open_file_failure);
    }
  }

  /**
   * get apk mime-type.
   */
  public String getMimeType(File file) {
    String name = file.getName();
    // Takes the text after the last dot, lower-cased: "Link.APK" gives "apk". With no dot,
    // lastIndexOf is -1, so the whole name is used.
    String extension = name.substring(name.lastIndexOf(".") + 1, name.length()).toLowerCase();
    return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
  }

  /**
   * delete invalid apk file.
   */
  public static boolean deleteApkFile(String path) {

    // checkDelete throws SecurityException if deleting the path is refused, before the file is
    // touched.
    SecurityManager checker = new SecurityManager();

    File file = new File(path);
    checker.checkDelete(path);

    // Returns true when the path names a regular file, and false for a directory or a missing
    // path.
    if (file.isFile()) {
      file.delete();
      return true;
    }
    return false;
  }

  class DownloadCompleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      // Any completion broadcast that arrives while the receiver is registered is handled; the id
      // comes from the intent, -1 when absent.
      if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
        ToastHelper.showToastRes(R.string.update_success);
        DownloadStatus.getInstance().setDownloading(false);
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        // A null Uri means the manager has no downloaded file for that id.
        Uri uri = downloadManager.getUriForDownloadedFile(id);
        if (uri != null) {
          String path = getRealFilePath(context, downloadManager.getUriForDownloadedFile(id));
          installDownloaded(context, path);
        } else {
          ToastHelper.showToastRes(R.string.download_failure);
        }
        UpdateVersionService.this.stopSelf();
      }
    }

    private void installDownloaded(Context context, String path) {
      File file = new File(path);
      if (file.exists()) {
        openApk(file, context);
      } else {
        ToastHelper.showToastRes(R.string.download_failure);
      }
    }
  }
}
