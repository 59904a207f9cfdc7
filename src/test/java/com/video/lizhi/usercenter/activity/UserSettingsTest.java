package com.video.lizhi.usercenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.video.lizhi.R;
import com.video.lizhi.future.main.ScreensTestBase;
import com.video.lizhi.future.main.acitivity.MainActivity;
import com.video.lizhi.rest.Acticity.GetPhotoActivity;
import com.video.lizhi.rest.Acticity.ImageCropActivity;
import com.video.lizhi.server.entry.User;
import com.video.lizhi.utils.logic.UserManager;

import com.yanzhenjie.permission.PermissionActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * User settings show the profile; a new nickname goes to the server and is kept once it took it;
 * a city picked from the server's list goes to it by its code and is shown by its name;
 * logout signs the user out. About shows the app's version.
 */
public class UserSettingsTest extends ScreensTestBase {

    /** The user settings of a user logged in, opened from the avatar on the 我的 tab as the user taps it. */
    private UserSettingActivity settings() throws Exception {
        logIn("13800000000");
        MainActivity home = open(MainActivity.class, main);
        TabWidget tabs = home.findViewById(android.R.id.tabs);
        tap(tabs.getChildTabViewAt(tabs.getTabCount() - 1));
        tap(home.findViewById(R.id.user_icon));
        return open(UserSettingActivity.class, nextStarted());
    }

    @Test
    public void nicknameLogoutAndAbout() throws Exception {
        UserSettingActivity settings = settings();
        // The backend names a new user after the end of the number.
        assertEquals("用户0000", ((TextView) settings.findViewById(R.id.user_name)).getText().toString());

        tap(settings.findViewById(R.id.user_setting_nick));
        UserModifyNickActivity nick = open(UserModifyNickActivity.class, nextStarted());
        ((EditText) nick.findViewById(R.id.modify_edit)).setText("大明白");
        tap(nick.findViewById(R.id.modify_over));
        assertEquals("大明白", sent("user/editUserInfo").get("nickname"));
        await(() -> "大明白".equals(UserManager.ins().getNickname()));

        tap(settings.findViewById(R.id.user_logout));
        sent("login/logout");
        await(() -> !UserManager.ins().isLogin());
        assertTrue(settings.isFinishing());

        AboutActivity about = open(AboutActivity.class, new Intent());
        String version = ((TextView) about.findViewById(R.id.tv_version)).getText().toString();
        assertTrue(version, version.startsWith("版本号："));
        assertFalse(version.endsWith("："));
    }

    @Test
    public void aPickedCityIsKeptByItsCodeAndShownByItsName() throws Exception {
        UserSettingActivity settings = settings();
        tap(settings.findViewById(R.id.user_setting_address));
        UserModifyAddressActivity address = open(UserModifyAddressActivity.class, nextStarted());
        ExpandableListView cities = address.findViewById(R.id.rv_community);
        // the province opens its cities, and the user picks one
        tap(cityRow(cities, "四川省"));
        tap(cityRow(cities, "成都市").findViewById(R.id.ll_root));
        assertEquals("510100", sent("user/editUserInfo").get("city"));
        await(address::isFinishing);

        // back on the 我的 tab the user's data comes again from the server, and the settings show the city by its name
        User before = UserManager.ins().getLoginUser();
        MainActivity home = open(MainActivity.class, main);
        TabWidget tabs = home.findViewById(android.R.id.tabs);
        tap(tabs.getChildTabViewAt(tabs.getTabCount() - 1));
        await(() -> UserManager.ins().getLoginUser() != before);
        tap(home.findViewById(R.id.user_icon));
        settings = open(UserSettingActivity.class, nextStarted());
        assertEquals("成都市", ((TextView) settings.findViewById(R.id.user_address)).getText().toString());
    }

    /** The row of the city list that shows name, once it does. */
    private static View cityRow(ExpandableListView list, String name) throws InterruptedException {
        View[] row = new View[1];
        await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (name.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.city)).getText())) {
                    row[0] = list.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        return row[0];
    }

    @Test
    public void aPickedPictureIsUploadedAndBecomesTheAvatar() throws Exception {
        UserSettingActivity settings = settings();
        tap(settings.findViewById(R.id.user_setting_icon));
        // 从相册选择 on the picker's popup, then the gallery answers with the picture the user chose
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_photo));
        GetPhotoActivity photo = open(GetPhotoActivity.class, nextStarted());
        File picture = new File(settings.getCacheDir(), "me.png");
        Bitmap red = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(photo).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // the phone asks to read it, and the user allows it
        PermissionActivity asking = open(PermissionActivity.class, nextStarted());
        ShadowActivity.PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
        shadowOf(asking.getApplication()).grantPermissions(request.requestedPermissions);
        asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        // the crop, finished
        ImageCropActivity crop = open(ImageCropActivity.class, nextStarted());
        tap(crop.findViewById(R.id.tv_finish));

        // the server got the cropped picture (800 x 800), the progress label goes, and the avatar is the server's copy of it
        await(() -> !lizhi.avatars.isEmpty());
        byte[] sent = lizhi.avatars.values().iterator().next();
        assertTrue(isRed(BitmapFactory.decodeByteArray(sent, 0, sent.length), 800));
        await(() -> settings.findViewById(R.id.tv_schedule).getVisibility() == View.GONE);
        assertTrue(UserManager.ins().getHeadpic(), UserManager.ins().getHeadpic().startsWith(lizhi.url + "avatar/"));
        ImageView avatar = settings.findViewById(R.id.user_icon);
        await(() -> isRed(shown(avatar), 0));
    }

    /** What view shows, drawn as the screen draws it. */
    private static Bitmap shown(View view) {
        Bitmap shown = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shown));
        return shown;
    }

    /** Whether a picture (of the width given, any for 0) is red in its middle. */
    private static boolean isRed(Bitmap picture, int width) {
        int middle = picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
        return (width == 0 || picture.getWidth() == width) && Color.red(middle) > 240 && Color.green(middle) < 16 && Color.blue(middle) < 16;
    }
}
