/*
 * Lets the signed-in user edit their profile: avatar, nickname, gender, birthday, height and
 * weight. initViews fills the views from the AccountManager singleton, and the title-bar save
 * action validates the fields before passing them to the presenter. An avatar change goes from
 * AvatarHelper's dialog to a camera or gallery intent, then to a crop step, and onActivityResult
 * hands the cropped file to the presenter. Nickname and description are edited in
 * PersonInfoItemModifyActivity and read back from AccountManager. tempFile, the camera's output
 * target, is kept across recreation through onSaveInstanceState and restoreTempFile. A global
 * layout listener, added in onCreate and removed in onDestroy on Lollipop and later, keeps the
 * scroll view above the soft keyboard.
 */
package com.quarinor.link.ui.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quarinor.account.AccountManager;
import com.quarinor.link.AppConfig;
import com.quarinor.link.R;
import com.quarinor.link.data.model.DecimalTextWatcher;
import com.quarinor.link.presenter.account.PersonInfoModifyContract;
import com.quarinor.link.presenter.account.PersonInfoModifyPresenterImpl;
import com.quarinor.link.ui.BaseActivity;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.BitmapUtils;
import com.quarinor.link.util.DateUtils;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.link.util.PermissionUtil;
import com.quarinor.link.util.TitleBarHelper;
import com.quarinor.link.util.ToastHelper;
import com.quarinor.widgets.PhiTitleBar;
import com.quarinor.widgets.birthday.BirthdayPicker;

import java.io.File;

public class PersonInfoModifyActivity extends BaseActivity
        implements View.OnClickListener, PersonInfoModifyContract.PersonInfoModifyView,
        AvatarHelper.AvatarPickListener {
    private static final String TAG = "PersonInfoModifyActivity";
    /**
     * onActivityResult matches on these request codes. The camera and gallery codes reach
     * AvatarHelper through onCameraSelected and onAlbumSelected.
     */
    private static final int REQUEST_CAMERA = 1000;
    private static final int REQUEST_GALLERY = 1001;
    private static final int REQUEST_CROP = 1002;
    /**
     * Public request codes for PersonInfoItemModifyActivity; only the nickname result is handled
     * on return.
     */
    public static final int REQUEST_NICKNAME = 1004;
    public static final int REQUEST_DESCRIPTION = 1005;
    /**
     * Sent under the TYPE extra key so the item editor knows which field it is editing.
     */
    public static final int TYPE_NICKNAME = 1;
    public static final int TYPE_DESCRIPTION = 2;
    public static final String TYPE = "type";

    AccountManager userInfo;
    EditText heightView;
    EditText weightView;
    TextView birthdayView;
    ImageView oldAvatar;
    /**
     * The camera writes the full-size photo to this file, so the same path must survive until the
     * camera result comes back, including across process recreation.
     */
    File tempFile;
    PersonInfoModifyContract.PersonInfoModifyPresenter presenter;
    AvatarHelper avatarPicker;
    EditText genderView;
    TextView nicknameView;
    RelativeLayout avatarArea;
    /**
     * A snapshot taken in initViews; the save action reads the description from AccountManager
     * again instead.
     */
    private String description;
    View decorView;
    ScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personinfo_modify);
        // The presenter must exist before initViews, because initViews calls presenter.loadAvatar.
        presenter = new PersonInfoModifyPresenterImpl(this, this);
        // Gives the presenter the subscriptions collection held by BaseActivity.
        presenter.setSubscription(subscriptions);
        userInfo = AccountManager.getInstance();
        avatarPicker = new AvatarHelper(this);
        avatarPicker.setPickListener(this);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        decorView = getWindow().getDecorView();
        // onDestroy uses the same version check to remove the listener, which keeps registration
        // and removal paired.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        }
        initViews();
        // Must run before any camera request can start; those only come from user clicks after
        // onCreate.
        restoreTempFile(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Makes the avatar image take focus on start, so the height and weight EditTexts do not
        // begin focused.
        oldAvatar.setFocusableInTouchMode(true);
        oldAvatar.requestFocus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
    }

    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new
            ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Treats the gap between the display height and the bottom of the visible frame as the
            // keyboard height. For example, a 1920 px screen with a visible bottom of 1100 gives a
            // bottom margin of 820, and with the keyboard hidden the margin is 0.
            Point displayPoint = new Point();
            getWindowManager().getDefaultDisplay().getSize(displayPoint);
            // 获取屏幕的高度
            int allHeight = displayPoint.y;
            Rect rect = new Rect();
            decorView.getWindowVisibleDisplayFrame(rect);
            int visibleHeight = rect.bottom;
            // 高度差去掉底部的虚拟按键高度，得到的键盘高度是不包括底部下部虚拟按键的
            int diffHeight = allHeight - visibleHeight;
            LogUtil2.debug(TAG, "allHeight=" + allHeight + ",visibleHeight=" + visibleHeight +
                    ",diffHeight=" + diffHeight);
            // The cast assumes that the scroll view's parent is a LinearLayout.
            LinearLayout.LayoutParams params =
                    (LinearLayout.LayoutParams) scrollView.getLayoutParams();
            // requestLayout triggers another global layout pass, so it is only requested when the
            // margin actually changes; without this guard every pass would request a new one.
            if (params.bottomMargin != diffHeight) {
                params.setMargins(params.leftMargin, params.topMargin,
                        params.rightMargin, diffHeight);
                scrollView.requestLayout();
            }
        }
    };

    /**
     * Fills every view from AccountManager and wires click, focus and touch listeners. It needs
     * userInfo and presenter to be set first.
     */
    private void initViews() {
        description = userInfo.getDescription();
        PhiTitleBar titleBar = findViewById(R.id.phiTitleBar);
        TitleBarHelper.setTitleResWithColor(this, titleBar, R.string.person_info,
                Color.BLACK);
        titleBar.setLeftImageResource(R.drawable.button_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PersonInfoModifyActivity.this.finish();
            }
        });
        titleBar.setActionTextColor(R.color.black);
        // Checks height, then weight, then birthday, then the network, and stops at the first
        // failure with a toast. For example, a height of "25" is below 30, so height_invalid is
        // shown and nothing is sent.
        titleBar.addAction(new PhiTitleBar.TitleBarAction(getString(R.string.save)) {
            @Override
            public void performAction(View v) {
                String nickName = nicknameView.getText().toString();
                String birthday = birthdayView.getText().toString();
                String heightString = heightView.getText().toString();
                String weightString = weightView.getText().toString();
                // Both bounds are inclusive: "240" passes and "240.5" fails. The weight range
                // below is 3 to 150, and the focus listeners further down repeat the same ranges.
                if (TextUtils.isEmpty(heightString) || Double.parseDouble(heightString) < 30
                        || Double.parseDouble(heightString) > 240) {
                    ToastHelper.showToastRes(R.string.height_invalid);
                    return;
                }
                if (TextUtils.isEmpty(weightString) || Double.parseDouble(weightString) < 3
                        || Double.parseDouble(weightString) > 150) {
                    ToastHelper.showToastRes(R.string.weight_invalid);
                    return;
                }
                if (TextUtils.isEmpty(birthday)) {
                    ToastHelper.showToastRes(R.string.birthday_tip);
                    return;
                }
                if (!AppUtils.isNetworkAvailable()) {
                    ToastHelper.showToastRes(R.string.please_check_net);
                    return;
                }
                // 生日参数需要转成yyyy-MM-dd HH:mm:ss格式
                String converted = DateUtils.reformatDate(birthday, "yyyy-MM-dd HH:mm:ss");
                // The description is read from AccountManager at save time, so one changed in
                // the description editor since initViews is kept.
                presenter.saveProfileLocation(nickName, converted,
                        Double.parseDouble(heightString),
                        Double.parseDouble(weightString),
                        userInfo.getDescription(), null);
            }
        });

        // The avatar image and the avatar row both open the same picker dialog through onClick.
        oldAvatar = findViewById(R.id.old_avatar);
        oldAvatar.setOnClickListener(this);
        avatarArea = findViewById(R.id.avatar_area);
        avatarArea.setOnClickListener(this);
        findViewById(R.id.weight_area).setOnClickListener(this);
        findViewById(R.id.height_area).setOnClickListener(this);
        findViewById(R.id.description_area).setOnClickListener(this);
        findViewById(R.id.nickname_area).setOnClickListener(this);
        findViewById(R.id.birthday_area).setOnClickListener(this);
        String value;
        value = userInfo.getAvatar();
        // The avatar is loaded only when a stored value exists; otherwise the layout's default
        // image stays.
        if (!TextUtils.isEmpty(value)) {
            presenter.loadAvatar(value, oldAvatar);
        }
        nicknameView = findViewById(R.id.nickname_modify);
        genderView = findViewById(R.id.gender_modify);
        birthdayView = findViewById(R.id.birthday_modify);
        nicknameView.setText(userInfo.getNickName());
        value = userInfo.getGender();
        if (!TextUtils.isEmpty(value)) {
            // "1" shows man and any other non-empty value shows woman; an empty value leaves the
            // field untouched.
            genderView.setText(value.equals("1") ? R.string.man : R.string.woman);
        }
        value = userInfo.getBirthday();
        if (!TextUtils.isEmpty(value)) {
            // Keeps only the part before the first space, so a stored "1990-05-01 00:00:00" is
            // shown as "1990-05-01". The save action converts it back with reformatDate.
            String date = value.split(" ")[0];
            birthdayView.setText(date);
        }
        heightView = findViewById(R.id.height_modify);
        // The watcher is attached before the stored value is set, so it also receives that initial
        // text.
        heightView.addTextChangedListener(new DecimalTextWatcher(heightView));
        value = userInfo.getHeight();
        if (!TextUtils.isEmpty(value)) {
            // Parsed as a float and shown through AppUtils.formatDecimal.
            heightView.setText(AppUtils.formatDecimal(Float.parseFloat(value)));
        }
        heightView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            /**
             * Called when the focus state of a view has changed.
             *
             * @param v        The view whose state has changed.
             * @param hasFocus The new focus state of v.
             */
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus only shows a toast; the text is neither cleared nor corrected, and
                // the save action checks it again.
                if (!hasFocus) {
                    String heightString = heightView.getText().toString();
                    if (TextUtils.isEmpty(heightString) || Double.parseDouble(heightString) < 30
                            || Double.parseDouble(heightString) > 240) {
                        ToastHelper.showToastRes(R.string.height_invalid);
                    }
                }
            }
        });
        // A touch anywhere on the row focuses the field, opens the keyboard and passes the event
        // on to the EditText. The EditText's return value decides whether the touch is consumed.
        findViewById(R.id.height_area).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                heightView.requestFocus();
                AppUtils.showSoftInput(heightView);
                return heightView.onTouchEvent(event);
            }
        });
        // Set up the same way as height, with the 3 to 150 range.
        weightView = findViewById(R.id.weight_modify);
        weightView.addTextChangedListener(new DecimalTextWatcher(weightView));
        value = userInfo.getWeight();
        if (!TextUtils.isEmpty(value)) {
            weightView.setText(AppUtils.formatDecimal(Float.parseFloat(value)));
        }
        weightView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            /**
             * Called when the focus state of a view has changed.
             *
             * @param v        The view whose state has changed.
             * @param hasFocus The new focus state of v.
             */
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String weightString = weightView.getText().toString();
                    if (TextUtils.isEmpty(weightString) || Double.parseDouble(weightString) < 3
                            || Double.parseDouble(weightString) > 150) {
                        ToastHelper.showToastRes(R.string.weight_invalid);
                    }
                }
            }
        });
        findViewById(R.id.weight_area).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                weightView.requestFocus();
                AppUtils.showSoftInput(weightView);
                return weightView.onTouchEvent(event);
            }
        });
    }

    /**
     * Without saved state or the "tempFile" key it uses avatar.jpg in the app image directory.
     * Otherwise it restores the file stored by onSaveInstanceState under the same key.
     */
    private void restoreTempFile(Bundle savedInstanceState) {
        if (savedInstanceState == null || !savedInstanceState.containsKey("tempFile")) {
            tempFile = new File(AppUtils.getDirPath(AppConfig.IMAGE_DIR), "avatar.jpg");
        } else {
            tempFile = (File) savedInstanceState.getSerializable("tempFile");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("tempFile", tempFile);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to PermissionUtil together with AvatarHelper's callback, so the picker
        // can continue once the user answers a permission prompt.
        PermissionUtil.onRequestPermissionsResult(this, requestCode, permissions, grantResults,
                avatarPicker.getPermissionCallback());
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // The height and weight rows fall through to default here; their touch listeners handle
        // them instead.
        switch (v.getId()) {
            case R.id.avatar_area:
            case R.id.old_avatar:
                avatarPicker.showAvatarDialog();
                break;
            case R.id.nickname_area:
                intent = new Intent(this, PersonInfoItemModifyActivity.class);
                intent.putExtra(TYPE, TYPE_NICKNAME);
                startActivityForResult(intent, REQUEST_NICKNAME);
                break;
            case R.id.description_area:
                intent = new Intent(this, PersonInfoItemModifyActivity.class);
                intent.putExtra(TYPE, TYPE_DESCRIPTION);
                startActivityForResult(intent, REQUEST_DESCRIPTION);
                break;
            case R.id.birthday_area:
                // Hides the keyboard first so it does not cover the picker, which opens at the
                // bottom of the screen.
                AppUtils.hideSoftInput(this);
                String date = birthdayView.getText().toString();
                // The picker starts at the date currently shown. A picked date only updates the
                // text view and is persisted only by the save action.
                new BirthdayPicker(this).setThemeColor(getResources().getColor(R.color
                        .colorPrimary)).setDate(date)
                        .setOnBirthdayPickedListener(new BirthdayPicker.OnBirthdayPickedListener() {
                            @Override
                            public void onBirthdayPicked(String date) {
                                birthdayView.setText(date);
                            }
                        }).showAtBottom();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The camera result carries no image data, because the photo was written to tempFile, so
        // the crop step starts from that file's Uri.
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == RESULT_OK) {
                AvatarHelper.cropPhotoFromActivity(
                        this, REQUEST_CROP, Uri.fromFile(tempFile));
            }
        } else if (requestCode == REQUEST_GALLERY) {
            // A gallery pick returns its content Uri in the intent data.
            if (resultCode == RESULT_OK && data != null) {
                AvatarHelper.cropPhotoFromActivity(this, REQUEST_CROP, data.getData());
            }
        } else if (requestCode == REQUEST_CROP) {
            // The crop branch checks only for data and a non-empty "path" extra. It shows the
            // decoded bitmap and passes the file to the presenter.
            if (data != null) {
                String path = data.getStringExtra("path");
                if (!TextUtils.isEmpty(path)) {
                    Bitmap bitmap = BitmapUtils.decodeBitmapFromFileDescriptor(path);
                    oldAvatar.setImageBitmap(bitmap);
                    File file = new File(path);
                    presenter.setAvatarFile(file);
                }
            }
        } else if (requestCode == REQUEST_NICKNAME) {
            if (resultCode == RESULT_OK) {
                nicknameView.setText(userInfo.getNickName());
            }
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showStatusCode(int statusCode) {
        ToastHelper.showToastRes(statusCode);
    }

    /**
     * On success it shows a toast, sets RESULT_OK for the caller and closes the screen. On failure
     * it shows please_check_net.
     */
    @Override
    public void showSaveResult(boolean status) {
        if (status) {
            showStatusCode(R.string.modify_success);
            setResult(RESULT_OK);
            finish();
        } else {
            showStatusCode(R.string.please_check_net);
        }
    }

    @Override
    public void onCameraSelected() {
        // The camera writes into tempFile's Uri; this is why tempFile is kept in the saved
        // instance state.
        AvatarHelper.takePhoto(this, REQUEST_CAMERA, Uri.fromFile(tempFile));
    }

    @Override
    public void onAlbumSelected() {
        AvatarHelper.pickPhoto(this, REQUEST_GALLERY);
    }
}
