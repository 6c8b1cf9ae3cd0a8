/*
 * Collects a nickname and an optional avatar during profile setup, prefilling both from
 * AccountManager. Nickname edits toggle the host activity's Next button and a clear button. Avatar
 * taps open AvatarHelper's dialog; the camera or album choice starts an activity whose result goes
 * to ClipImageActivity, and the cropped file is then shown and handed to the presenter. The camera
 * target file survives recreation through the saved state, and the host must be a
 * PersonInfoSettingActivity because several callbacks cast getActivity() to it.
 */
package com.quarinor.link.ui.me.info;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.quarinor.account.AccountManager;
import com.quarinor.link.AppConfig;
import com.quarinor.link.R;
import com.quarinor.link.presenter.account.PersonInfoSettingContract;
import com.quarinor.link.ui.BaseFragmentV4;
import com.quarinor.link.ui.me.AvatarHelper;
import com.quarinor.link.ui.me.ClipImageActivity;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.BitmapUtils;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.link.util.PermissionUtil;
import com.quarinor.link.util.ToastHelper;

import java.io.File;

public class InfoNicknameFragment extends BaseFragmentV4 implements View.OnClickListener, AvatarHelper.AvatarPickListener {
    AvatarHelper avatarPicker;
    ImageView avatarView;
    EditText nicknameEdit;

    /**
     * Same value as Activity.RESULT_OK; used to check camera and album results.
     */
    public final static int RESULT_OK = -1;
    private static final String TAG = "register";

    PersonInfoSettingContract.PersonInfoSettingPresenter callback;

    /**
     * The path the camera writes to and the capture result is clipped from; it is set in
     * initTempFile.
     */
    private File tempFile;

    /**
     * Each step has its own code so onActivityResult can chain a capture or a pick into clipping.
     */
    private static final int REQUEST_CAPTURE_IMAGE = 1000;
    private static final int REQUEST_PICK_IMAGE = 1001;
    private static final int REQUEST_CLIP_IMAGE = 1002;

    public void setCallback(PersonInfoSettingContract.PersonInfoSettingPresenter callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.info_nickname, container, false);
        // The helper reports the user's dialog choice back through onCameraSelected and
        // onAlbumSelected.
        avatarPicker = new AvatarHelper(getActivity());
        avatarPicker.setPickListener(this);
        avatarView = (ImageView) view.findViewById(R.id.iv_avatar);
        avatarView.setOnClickListener(this);
        LogUtil2.debug("shi", "avatar is null:" + String.valueOf(TextUtils.isEmpty(AccountManager.getInstance().getAvatar())));
        if (!TextUtils.isEmpty(AccountManager.getInstance().getAvatar())) {
            // Loads the stored avatar URL with the memory cache skipped and at high priority;
            // failures show ic_default_head and pass through glideListener, which only logs.
            Glide.with(this)
                    .load(AccountManager.getInstance().getAvatar())
                    .dontAnimate()
                    .listener(glideListener)
                    .skipMemoryCache(true)
                    .error(R.drawable.ic_default_head)
                    .placeholder(R.drawable.icon_photo_loading)
                    .priority(Priority.HIGH)
                    .into(avatarView);
        }
        nicknameEdit = (EditText) view.findViewById(R.id.et_nickname);
        final View deleteButton = view.findViewById(R.id.iv_edit_delete);
        nicknameEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Next is enabled only for 2 to 20 characters, counted before trimming; for
                // example, 21 characters disable it.
                int length = s.length();
                if (length >= 2 && length <= 20) {
                    ((PersonInfoSettingActivity) getActivity())
                            .getNextButton().setEnabled(true);
                } else {
                    ((PersonInfoSettingActivity) getActivity())
                            .getNextButton().setEnabled(false);
                }
                // The clear button follows the text only while the field has focus; the focus
                // listener below handles focus changes.
                if (nicknameEdit.hasFocus()) {
                    deleteButton.setVisibility(length > 0 ? View.VISIBLE
                            : View.INVISIBLE);

                }
            }
        });

        nicknameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                deleteButton.setVisibility(hasFocus
                        && nicknameEdit.getText().length() > 0 ? View.VISIBLE
                        : View.INVISIBLE);
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the text runs the watcher, which disables Next.
                nicknameEdit.setText("");
            }
        });
        String nickName = AccountManager.getInstance().getNickName();
        if (!TextUtils.isEmpty(nickName)) {
            // Stored names longer than 20 characters are cut to the first 20, matching the
            // watcher's upper bound.
            if(nickName.length() > 20){
                nicknameEdit.setText(nickName.substring(0,20));
            }else {
                nicknameEdit.setText(nickName);
            }
            // After moving the cursor, the next line enables Next; setText above has already run
            // the watcher, and this overrides its result.
            AppUtils.moveCursorToEnd(nicknameEdit);
            ((PersonInfoSettingActivity) getActivity()).getNextButton().setEnabled(true);
        }
        TextView label = (TextView) view.findViewById(R.id.tv_avatar_title);
        label.setOnClickListener(this);
        // Runs on every view creation; savedInstanceState restores the earlier path, so a capture
        // started before recreation can still be found.
        initTempFile(savedInstanceState);
        return view;
    }

    /**
     * Shows a long toast on the host activity; validate uses ToastHelper instead.
     */
    public void showToast(int resId) {
        Toast.makeText(getActivity(), resId, Toast.LENGTH_LONG).show();
    }

    /**
     * Falls back to avatar.jpg in the app image directory when no saved path exists.
     */
    private void initTempFile(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey("tempFile")) {
            tempFile = (File) savedInstanceState.getSerializable("tempFile");
        } else {
            tempFile = new File(AppUtils.getDirPath(AppConfig.IMAGE_DIR), "avatar.jpg");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // File is Serializable, so the path fits in the bundle.
        outState.putSerializable("tempFile", tempFile);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to PermissionUtil along with the avatar helper's callback, so that
        // callback receives the outcome.
        PermissionUtil.onRequestPermissionsResult(getActivity(), requestCode, permissions, grantResults, avatarPicker.getPermissionCallback());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_avatar:
            case R.id.tv_avatar_title:
                // Both the avatar image and its title open the same chooser dialog.
                avatarPicker.showAvatarDialog();
                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The capture result's data is not used; clipping starts from tempFile, the file handed to
        // the camera in onCameraSelected.
        if (requestCode == REQUEST_CAPTURE_IMAGE) {
            if (resultCode == RESULT_OK) {
                Intent intent = new Intent(getActivity(), ClipImageActivity.class);
                intent.setData(Uri.fromFile(tempFile));
                startActivityForResult(intent, REQUEST_CLIP_IMAGE);
            }
        } else if (requestCode == REQUEST_PICK_IMAGE) {
            // An album pick must return data; its URI is passed on to ClipImageActivity.
            if (resultCode == RESULT_OK && data != null) {
                Intent intent = new Intent(getActivity(), ClipImageActivity.class);
                intent.setData(data.getData());
                startActivityForResult(intent, REQUEST_CLIP_IMAGE);

            }
        } else if (requestCode == REQUEST_CLIP_IMAGE) {
            // The clip result is read whenever data is present, without a resultCode check; the
            // cropped file's path comes from the "path" extra.
            if (data != null) {
                String clipFile = data.getStringExtra("path");
                if (!TextUtils.isEmpty(clipFile)) {
                    Bitmap bitmap = BitmapUtils.decodeBitmapFromFileDescriptor(clipFile);
                    avatarView.setImageBitmap(bitmap);
                    File file = new File(clipFile);
                    // Falls back to the host activity's userInfo presenter when setCallback was
                    // never called.
                    if (callback == null) {
                        callback = ((PersonInfoSettingActivity) getActivity()).userInfo;
                    }
                    if (callback != null) {
                        callback.setAvatarFile(file);
                    }
                }
            }
        }
    }

    private void startClip(Uri uri) {
        if (uri != null) {
            Intent clipIntent = new Intent(getActivity(), ClipImageActivity.class);
            clipIntent.setData(uri);
            startActivityForResult(clipIntent, REQUEST_CLIP_IMAGE);
        }
    }

    @Override
    public void onCameraSelected() {
        // Called by AvatarHelper after the camera choice; the output URI is tempFile, so the
        // REQUEST_CAPTURE_IMAGE branch can find the photo.
        AvatarHelper.takePhotoFromFragment(this, REQUEST_CAPTURE_IMAGE, Uri.fromFile(tempFile));
    }

    @Override
    public void onAlbumSelected() {
        // Handles the album choice; the result arrives under REQUEST_PICK_IMAGE.
        AvatarHelper.pickPhotoFromFragment(this, REQUEST_PICK_IMAGE);
    }

    /**
     * Initialized with the instance, so it already exists when onCreateView passes it to Glide.
     */
    private RequestListener<String, GlideDrawable> glideListener = new RequestListener<String, GlideDrawable>() {
        @Override
        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
            return handleException(e, model, target, isFirstResource);
        }

        @Override
        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
            return handleResourceReady(resource, model, target, isFromMemoryCache, isFirstResource);
        }

        public boolean handleException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
            if (e != null) {
                LogUtil2.error("shi", e.toString() + " model:" + model + " isFirstResource:" + isFirstResource);
            } else {
                LogUtil2.error("shi", "unknown exception model:" + model + " isFirstResource:" + isFirstResource);
            }
            // Returning false lets Glide carry on with its normal handling, which here shows the
            // error drawable.
            return false;
        }

        public boolean handleResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
            LogUtil2.debug("shi", "isFromMemoryCache:" + isFromMemoryCache + " model:" + model + " isFirstResource:" + isFirstResource);
            // Also returns false, so Glide still sets the loaded image on avatarView.
            return false;
        }
    };

    /**
     * Returns the raw, untrimmed text; call validate first.
     */
    public String getNickname() {
        return nicknameEdit.getText().toString();
    }

    /**
     * Checks in order: empty, fewer than 2 chars after trimming, then AppUtils.isNicknameValid.
     * Only the first failure is toasted. For example, " a " trims to "a" and gets the length tip.
     */
    public boolean validate() {
        boolean valid = false;
        String nickname = nicknameEdit.getText().toString();
        if (TextUtils.isEmpty(nickname)) {
            ToastHelper.showToastRes(R.string.nickname_input_tip);
        } else if (TextUtils.isEmpty(nickname) || nickname.trim().length() < 2) {
            ToastHelper.showToastRes(R.string.nickname_length_tip);
        } else if (!AppUtils.isNicknameValid(nickname)) {
            ToastHelper.showToastRes(R.string.nickname_text_tip);
        } else {
            valid = true;
        }
        return valid;
    }

    // REQUEST_CODE_ALL: camera, storage index: album
    private PermissionUtil.PermissionCallback pickerCallback = new PermissionUtil.PermissionCallback() {
        @Override
        public void onPermissionGranted(int requestCode) {
            switch (requestCode) {
                case PermissionUtil.REQUEST_CODE_ALL:
                    // Writes the photo to tempFile, the same file the capture result is clipped
                    // from.
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                    startActivityForResult(intent, REQUEST_CAPTURE_IMAGE);
                    break;
                case PermissionUtil.PERMISSION_INDEX_STORAGE:
                    // Asks for any image type; the pick result is then clipped in
                    // onActivityResult.
                    Intent intentPick = new Intent(Intent.ACTION_PICK);
                    intentPick.setType("image/*");
                    startActivityForResult(intentPick, REQUEST_PICK_IMAGE);
                    break;
                default:
                    break;
            }
        }
    };
}
