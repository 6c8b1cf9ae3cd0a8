/*
 * Pairs a view that receives a ready share image with a presenter that saves one.
 */
package com.quarinor.link.presenter.training;

import android.graphics.Bitmap;

public interface ShareContract {

    interface View2 {

        void onBitmapReady(Bitmap bitmap);

    }

    interface Presenter {

        void saveBitmap(Bitmap bitmap);

    }
}
