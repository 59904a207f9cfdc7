package com.video.lizhi.future.user.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tencent.smtt.sdk.WebView;
import com.video.lizhi.R;
import com.video.lizhi.future.login.LoginActivity;
import com.video.lizhi.future.main.ScreensTestBase;

import org.junit.Test;

/**
 * The sign-in and game wall pages open the pages the app's settings name; sign-in asks for a
 * login first.
 */
public class WebPagesTest extends ScreensTestBase {

    private static String loaded(android.app.Activity activity) {
        WebView page = activity.findViewById(R.id.web_view);
        return shadowOf((android.webkit.WebView) page.getView()).getLastLoadedUrl();
    }

    @Test
    public void signInAndGameWall() throws Exception {
        SignInWebActivity signOut = open(SignInWebActivity.class, new Intent());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(true, signOut.isFinishing());

        logIn("13800000000");
        // the pages the server's settings (index/app) name, served by the backend replacement
        assertEquals(lizhi.url + "h5/sign.html", loaded(open(SignInWebActivity.class, new Intent())));
        assertEquals(lizhi.url + "h5/gamewall.html", loaded(open(GameWallWebActivity.class, new Intent())));
    }
}
