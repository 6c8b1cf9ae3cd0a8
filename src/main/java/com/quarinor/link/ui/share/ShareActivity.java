/*
 * Builds a share image by capturing header and footer views, the footer carrying a QR code, and
 * stacking them with either a map image read from the image directory or an image passed as bytes
 * in the intent. The result goes to the presenter, which calls back onBitmapReady; that callback
 * picks a preview widget by height and stores the bitmap the four share buttons hand back to the
 * presenter. initView must run before loadShareImage, because the views it captures are inflated
 * there. onDestroy releases the Umeng share API after the activity is torn down.
 */
package com.quarinor.link.ui.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.quarinor.link.AppConfig;
import com.quarinor.link.R;
import com.quarinor.link.presenter.training.ShareContract;
import com.quarinor.link.presenter.training.SharePresenter;
import com.quarinor.link.ui.BaseActivity;
import com.quarinor.link.ui.widgets.IconFontTextView;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.BitmapUtils;
import com.quarinor.link.util.QrCodeUtil;
import com.quarinor.link.util.ShareUtils;
import com.quarinor.link.util.statusbar.ActivityStatusHelper;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareActivity extends BaseActivity implements View.OnClickListener,
        ShareContract.View2 {
    private SharePresenter presenter;

    private LinearLayout previewMoreLayout;
    private ImageView wechatButton;
    private ImageView wxCircleButton;
    private ImageView qqButton;
    private ImageView qzoneButton;
    private IconFontTextView closeButton;
    /**
     * Set only in onBitmapReady, so a share button tapped before that callback passes null to the
     * presenter.
     */
    private Bitmap shareBitmap;
    private ImageView shortImageView;
    private SubsamplingScaleImageView longImageView;
    private View headView;
    private View bottomView;
    private View sportHeadView;
    private ImageView qrCodeView;
    /**
     * Used twice: as the factor in the long-or-short preview test and as the initial scale of the
     * long preview.
     */
    public static final float SCALE_RATIO = 0.88f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        presenter = new SharePresenter(this);
        initView();
        loadShareImage();
    }

    public void initView() {
        // Inflated with no parent and never added to the window; these views exist only to be
        // rendered into bitmaps in loadShareImage.
        headView = getLayoutInflater().inflate(R.layout.share_image_head, null);
        sportHeadView = getLayoutInflater().inflate(R.layout.share_image_head_sport, null);
        bottomView = getLayoutInflater().inflate(R.layout.share_image_bottom, null);
        qrCodeView = (ImageView) bottomView.findViewById(R.id.QRCode);
        // The QR bitmap must be in place before loadShareImage captures bottomView, or the footer
        // image would be captured without it.
        qrCodeView.setImageBitmap(QrCodeUtil.getQrBitmap("https://cloud.example/ota/service/app/downloadpage?appid=YOUR_APP_ID&channel=1NEW", this));

        longImageView = (SubsamplingScaleImageView) findViewById(R.id.long_share_image);
        shortImageView = (ImageView) findViewById(R.id.short_share_image);
        // With zoom off, the long preview stays at the fixed scale that onBitmapReady gives it.
        longImageView.setZoomEnabled(false);
        previewMoreLayout = (LinearLayout) findViewById(R.id.preview_more);
        wechatButton = (ImageView) findViewById(R.id.share_wechat);
        wxCircleButton = (ImageView) findViewById(R.id.share_wxcircle);
        qqButton = (ImageView) findViewById(R.id.share_qq);
        qzoneButton = (ImageView) findViewById(R.id.share_qzone);
        closeButton = (IconFontTextView) findViewById(R.id.share_close);

        wechatButton.setOnClickListener(this);
        wxCircleButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        qzoneButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        ActivityStatusHelper.setStatusBarColor(this,getResources().getColor(R.color.status_bar_bg));
    }

    public void loadShareImage() {
        // Header and footer are captured at fixed heights of 70dp and 150dp, converted to pixels
        // for this device.
        Bitmap headBitmap = ShareUtils.captureViewWithHeight(headView, AppUtils.dip2px(this, 70));
        Bitmap bottomBitmap = ShareUtils.captureViewWithHeight(bottomView, AppUtils.dip2px(this, 150));
        Intent intent = getIntent();
        boolean isMap = intent.getBooleanExtra("map_share", false);
        boolean isOutdoor = intent.getBooleanExtra("is_outdoor", false);
        Bitmap contentBitmap;
        // Three cases: an outdoor map gets map plus footer with the sport header drawn over its
        // top; an indoor map gets header, map and footer; anything else decodes the bytes from the
        // intent and gets header, content and footer.
        if (isMap) {
            contentBitmap = BitmapUtils.decodeBitmapFromFileDescriptor(AppUtils.getDirPath(AppConfig.IMAGE_DIR) + "share.png");
            if (isOutdoor) {
                Bitmap newBitmap = ShareUtils.mergeBitmapsVertically(contentBitmap, bottomBitmap);
                // The sport header is drawn only when the merge produced a different bitmap; if it
                // returned contentBitmap itself, nothing is drawn over it.
                if (newBitmap != contentBitmap) {
                    // Draw the sport header on top of the merged map image
                    Canvas mCanvas = new Canvas(newBitmap);
                    // The bitmap this returns is not used; it is sportHeadView itself that is
                    // drawn onto the canvas two lines below.
                    ShareUtils.captureViewWithHeight(sportHeadView, AppUtils.dip2px(this, 110));
                    sportHeadView.setBackground(ContextCompat.getDrawable(this, R.drawable.map_share_head));
                    sportHeadView.draw(mCanvas);
                }
                contentBitmap = newBitmap;
            } else {
                contentBitmap = ShareUtils.mergeBitmapsVertically(headBitmap, contentBitmap, bottomBitmap);
            }
        } else {
            // Non-map shares expect the encoded image under the share_bmp extra.
            byte[] bytes = intent.getByteArrayExtra("share_bmp");
            contentBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            contentBitmap = ShareUtils.mergeBitmapsVertically(headBitmap, contentBitmap, bottomBitmap);
        }
        // Neither the preview nor shareBitmap is set here; both wait for the presenter's
        // onBitmapReady callback.
        presenter.saveBitmap(contentBitmap);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_close:
                ShareActivity.this.onBackPressed();
                break;
            case R.id.share_wechat:
                presenter.share(this, shareBitmap, SHARE_MEDIA.WEIXIN);
                break;
            case R.id.share_wxcircle:
                presenter.share(this, shareBitmap, SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.share_qq:
                presenter.share(this, shareBitmap, SHARE_MEDIA.QQ);
                break;
            case R.id.share_qzone:
                presenter.share(this, shareBitmap, SHARE_MEDIA.QZONE);
                break;
        }
    }

    @Override
    public void onBitmapReady(Bitmap shareBitmap) {
        // Example with a 1000px preview area: a 1200px-tall image gives 1200 × 0.88 = 1056 ≥ 1000,
        // so the scrollable long view is used; a 1100px image gives 968 and the plain ImageView is
        // used. An unmeasured view has height 0, which sends every image down the long branch.
        if (shareBitmap.getHeight() * SCALE_RATIO >= longImageView.getHeight()) {
            longImageView.setVisibility(View.VISIBLE);
            shortImageView.setVisibility(View.GONE);
            previewMoreLayout.setVisibility(View.VISIBLE);
            // The long view loads the file at the same path the map branch reads from, not the
            // bitmap passed in, and starts at scale 0.88 anchored at the top-left, unrotated.
            longImageView.setImage(ImageSource.uri(AppUtils.getDirPath(AppConfig.IMAGE_DIR) + "share.png"),
                    new ImageViewState(SCALE_RATIO, new PointF(0, 0), SubsamplingScaleImageView.ORIENTATION_0));
        } else {
            longImageView.setVisibility(View.GONE);
            shortImageView.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the space of the "more" hint in the layout.
            previewMoreLayout.setVisibility(View.INVISIBLE);
            shortImageView.setImageBitmap(shareBitmap);
        }
        this.shareBitmap = shareBitmap;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
    }
}
