package com.quarinor.link.ui.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.quarinor.link.R;

/**
 * Bottom sheet to pick a picture: take a photo, choose from the album, or cancel. The buttons
 * only report the tap; the caller dismisses the dialog.
 */
public class PhiAvatarDialog extends Dialog {
    private View.OnClickListener cameraClickListener;
    private View.OnClickListener albumClickListener;
    private View.OnClickListener mCancelClickListener;

    public static PhiAvatarDialog create(Context context) {
        return new PhiAvatarDialog(context);
    }

    private PhiAvatarDialog(Context context) {
        super(context, R.style.PhiBottomDialog);
        setContentView(R.layout.dialog_phi_avatar);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.PhiBottomDialog_Animation);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
        findViewById(R.id.avatar_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cameraClickListener != null) {
                    cameraClickListener.onClick(v);
                }
            }
        });
        findViewById(R.id.avatar_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (albumClickListener != null) {
                    albumClickListener.onClick(v);
                }
            }
        });
        findViewById(R.id.avatar_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCancelClickListener != null) {
                    mCancelClickListener.onClick(v);
                } else {
                    cancel();
                }
            }
        });
    }

    public void setCameraClickListener(View.OnClickListener listener) {
        this.cameraClickListener = listener;
    }

    public void setAlbumClickListener(View.OnClickListener listener) {
        this.albumClickListener = listener;
    }

    public void setmCancelClickListener(View.OnClickListener listener) {
        this.mCancelClickListener = listener;
    }
}
