/*
 * Downloads the first ad's image through ImageLoaderManager as an AsyncUtil task. When a file
 * comes back, it stores the file path with a gif flag and then the whole ad list. Exceptions are
 * only logged.
 */
package com.quarinor.adplatform.net;

import android.content.Context;

import com.quarinor.adplatform.entity.AdDataStore;
import com.quarinor.adplatform.entity.AdImage;
import com.quarinor.adplatform.imageload.ImageLoaderManager;
import com.quarinor.adplatform.util.AsyncUtil;
import com.quarinor.adplatform.video.LogUtil;

import java.io.File;
import java.util.List;

public class DownloadImageTask implements AsyncUtil.SyncTask {
    private List<AdImage> adImages;
    private Context context;

    public DownloadImageTask(List<AdImage> adImages, Context context) {
        this.adImages = adImages;
        this.context = context;
    }

    @Override
    public void onError(Exception ex) {
        LogUtil.e(ex.getMessage());
    }

    @Override
    public void onTaskComplete() {
        LogUtil.i("DownloadImageTask完成");
    }

    @Override
    public void work() throws Exception {
        File file = ImageLoaderManager.getInstance().downloadImage(context, ImageLoaderManager.getStartPageOptions
                (adImages.get(0).getUrl()));
        if (file != null && file.exists()) {
            LogUtil.i("起屏缓存文件的位置：" + file.getAbsolutePath());
            if (adImages.get(0).getUrl().endsWith("gif")) {
                AdDataStore.getInstance().storeFileInfo(file.getPath(), "true");
            } else {
                AdDataStore.getInstance().storeFileInfo(file.getPath(), "false");
            }
            AdDataStore.getInstance().storeStartImage(adImages);
        }
    }
}
