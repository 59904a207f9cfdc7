package com.video.lizhi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.video.lizhi.future.main.acitivity.MainActivity;
import com.video.lizhi.future.main.acitivity.SplashActivity;
import com.video.lizhi.server.net.ServerAddressManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.config.ServerConfig;
import sdk.config.ApiConfig;
import server.lizhi.LizhiServer;
import weatherserver.WeatherServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start in Robolectric (not a test): the Application the manifest names, then the
 * launcher; the privacy dialog is confirmed as a user does, each activity the app starts is
 * started, up to MainActivity's first tab (or the screen named by -Dlizhi.screen, a class under
 * com.video.lizhi). Prints the visible texts and saves the screen as a PNG (-Dlizhi.shot).
 *
 * The app's servers: -Dlizhi.server points ServerAddressManager's three addresses at a local
 * backend (the replacement of the app's server); without it, the replacement (LizhiServer) is
 * started here. The weather server is started here.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LizhiStart {


    /** Points the app's three server addresses at url. */
    public static void useBackend(String url) {
        ServerAddressManager.DEFAULT_BASE_ADDRESS_GAME = url;
        ServerAddressManager.DEFAULT_BASE_ADDRESS = url;
        ServerAddressManager.PAY_HOM_PATH = url;
    }

    /** Points the weather client at the local weather server, with the app's own account. */
    public static void useWeather(WeatherServer weather) {
        ServerConfig.setBaseUrl(weather.url);
        ApiConfig.geoUrl = weather.url + "/v2/sdk/";
        ApiConfig.datasetUrl = weather.url + "/v7/sdk/";
        ApiConfig.authUrl = weather.url + "/sdk/authorize";
    }

    @Test
    public void start() throws Exception {
        String backend = System.getProperty("lizhi.server", "");
        LizhiServer lizhi = backend.isEmpty() ? LizhiServer.start(0) : null;
        useBackend(lizhi != null ? lizhi.url : backend.endsWith("/") ? backend : backend + "/");
        WeatherServer weather = WeatherServer.start("YOUR_HEFENG_PUBLIC_ID", "YOUR_HEFENG_KEY");
        // the device's storage has room, as a phone's has (downloads check it before they start)
        ShadowStatFs.registerStats("/", 1000000, 500000, 500000);
        try {
            Activity top = Robolectric.buildActivity(SplashActivity.class).setup().get();
            idle(1);
            Dialog privacy = ShadowDialog.getLatestDialog();
            if (privacy != null && privacy.isShowing()) {
                privacy.findViewById(R.id.tv_queding).performClick();
            }
            // the privacy gate initialises the SDKs (and the weather client) within 100 ms
            idle(1);
            useWeather(weather);
            for (int i = 0; i < 30 && !(top instanceof MainActivity); i++) {
                Intent next = shadowOf(top).getNextStartedActivity();
                if (next == null) {
                    // the backend answers on its own threads, in real time
                    Thread.sleep(200);
                    idle(1);
                    continue;
                }
                top = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
            String screen = System.getProperty("lizhi.screen");
            if (screen != null && !screen.isEmpty()) {
                Class<? extends Activity> screenClass = Class.forName("com.video.lizhi." + screen).asSubclass(Activity.class);
                top = Robolectric.buildActivity(screenClass, new Intent(top, screenClass)).setup().get();
            }
            idle(3);
            View root = top.getWindow().getDecorView();
            System.out.println("== " + top.getClass().getName());
            printTexts(root);
            save(root, new File(System.getProperty("lizhi.shot", "target/lizhi-start.png")));
        } finally {
            weather.stop();
            if (lizhi != null) {
                lizhi.stop();
            }
        }
    }

    private static void idle(int seconds) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static void printTexts(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void save(View root, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }
}
