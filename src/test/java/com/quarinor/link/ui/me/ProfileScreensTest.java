package com.quarinor.link.ui.me;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quarinor.account.AccountConfig;
import com.quarinor.account.AccountManager;
import com.quarinor.link.R;
import com.quarinor.link.ui.me.info.PersonInfoSettingActivity;
import com.quarinor.widgets.birthday.BirthdaySpinnerView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Callable;

/**
 * Editing the profile: nickname, description, birthday, height, weight and an avatar cropped
 * from a picture; and the rules those edits must keep.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileScreensTest extends ScreenTest {

    /** Starts the field editor the row opens, saves text in it and hands the result back. */
    private void editItem(PersonInfoModifyActivity profile, int row, int field, String text) throws Exception {
        click(profile, row);
        Intent intent = started(profile, PersonInfoItemModifyActivity.class);
        final PersonInfoItemModifyActivity item = start(PersonInfoItemModifyActivity.class, intent);
        type(item, field, text);
        pressTitleAction(item, R.id.phiTitleBar);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return item.isFinishing();
            }
        });
        shadowOf(profile).receiveResult(intent, Activity.RESULT_OK, null);
    }

    /** A picture made here, picked from the album and cropped on the crop screen. */
    private void pickAvatar(PersonInfoModifyActivity profile) throws Exception {
        Bitmap picture = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(30, 136, 229));
        File file = new File(app.getCacheDir(), "picture.png");
        FileOutputStream out = new FileOutputStream(file);
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        click(profile, R.id.avatar_area);
        pressDialog(R.id.avatar_album);
        Intent pick = started(profile, null);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        Intent crop = started(profile, ClipImageActivity.class);
        ClipImageActivity clip = start(ClipImageActivity.class, crop);
        pressTitleAction(clip, R.id.phiTitleBar);
        assertEquals(Activity.RESULT_OK, shadowOf(clip).getResultCode());
        Intent cropped = shadowOf(clip).getResultIntent();
        assertTrue(new File(cropped.getStringExtra("path")).exists());
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, cropped);
    }

    @Test
    public void editTheProfileAndUploadACroppedAvatar() throws Exception {
        signedIn();
        grantPermissions();
        final PersonInfoModifyActivity profile = start(PersonInfoModifyActivity.class, new Intent());
        editItem(profile, R.id.nickname_area, R.id.nickname, "Sprinter");
        assertEquals("Sprinter", ((TextView) profile.findViewById(R.id.nickname_modify)).getText().toString());
        editItem(profile, R.id.description_area, R.id.description, "Runs at dawn");

        click(profile, R.id.birthday_area);
        View picker = shadowOf(app).getLatestPopupWindow().getContentView();
        ((BirthdaySpinnerView) picker.findViewById(com.quarinor.widgets.R.id.birthday_spinner)).setCurrentValue("1985-03-04");
        picker.findViewById(com.quarinor.widgets.R.id.ok_action).performClick();
        type(profile, R.id.height_modify, "181");
        type(profile, R.id.weight_modify, "72.5");
        pickAvatar(profile);
        pressTitleAction(profile, R.id.phiTitleBar);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return profile.isFinishing();
            }
        });

        AccountManager account = AccountManager.getInstance();
        assertEquals("Sprinter", account.getNickName());
        assertEquals("Runs at dawn", account.getDescription());
        assertTrue(account.getBirthday().startsWith("1985-03-04"));
        assertEquals(181.0, Double.parseDouble(account.getHeight()), 0.01);
        assertEquals(72.5, Double.parseDouble(account.getWeight()), 0.01);
        String avatar = account.getAvatar();
        assertTrue(avatar.startsWith(AccountConfig.BASE_URL + "download/image/"));
        InputStream in = new URL(avatar).openStream();
        assertTrue(in.read() >= 0);
        in.close();
    }

    /** Nickname 2 to 20, description up to 140, height 30 to 240 cm, weight 3 to 150 kg. */
    @Test
    public void theProfileRulesRefuseValuesOutOfRange() throws Exception {
        String twenty = "abcdefghijklmnopqrst";
        PersonInfoSettingActivity first = start(PersonInfoSettingActivity.class, new Intent());
        View next = first.findViewById(R.id.info_next);
        String[] names = {"A", twenty, twenty + "u"};
        boolean[] accepted = {false, true, false};
        for (int i = 0; i < names.length; i++) {
            type(first, R.id.et_nickname, names[i]);
            assertEquals(accepted[i], next.isEnabled());
        }

        Intent nickname = new Intent().putExtra(PersonInfoModifyActivity.TYPE, PersonInfoModifyActivity.TYPE_NICKNAME);
        PersonInfoItemModifyActivity item = start(PersonInfoItemModifyActivity.class, nickname);
        type(item, R.id.nickname, "A");
        pressTitleAction(item, R.id.phiTitleBar);
        assertEquals(string(R.string.nickname_length_tip), toast());
        type(item, R.id.nickname, "abcdefghijklmnopqrstuvwxy");
        assertEquals(20, ((EditText) item.findViewById(R.id.nickname)).length());

        Intent description = new Intent().putExtra(PersonInfoModifyActivity.TYPE, PersonInfoModifyActivity.TYPE_DESCRIPTION);
        item = start(PersonInfoItemModifyActivity.class, description);
        type(item, R.id.description, new String(new char[141]).replace('\0', 'x'));
        assertEquals(140, ((EditText) item.findViewById(R.id.description)).length());

        PersonInfoModifyActivity profile = start(PersonInfoModifyActivity.class, new Intent());
        ((TextView) profile.findViewById(R.id.birthday_modify)).setText("1990-01-01");
        String[][] refused = {{"29", "60"}, {"241", "60"}, {"170", "2.9"}, {"170", "151"}};
        int[] messages = {R.string.height_invalid, R.string.height_invalid, R.string.weight_invalid,
                R.string.weight_invalid};
        for (int i = 0; i < refused.length; i++) {
            type(profile, R.id.height_modify, refused[i][0]);
            type(profile, R.id.weight_modify, refused[i][1]);
            pressTitleAction(profile, R.id.phiTitleBar);
            assertEquals(string(messages[i]), toast());
            assertFalse(profile.isFinishing());
        }
    }
}
