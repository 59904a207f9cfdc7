package com.lenovo.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.lenovo.sdk.open.LXSDK;
import com.lenovo.sdk.open.LXSdkConfig;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import adserver.lenovo.LenovoAdServer;

/**
 * What the lenovo SDK's tests share: the SDK initialized against the ad server stand-in, and a
 * wait that runs the main looper while the SDK's worker threads answer.
 */
final class LenovoTests {

    static LenovoAdServer startSdk() throws Exception {
        LenovoAdServer server = LenovoAdServer.start();
        Application app = RuntimeEnvironment.getApplication();
        LXSDK.init(app, new LXSdkConfig().setAppId("lx-app"));
        return server;
    }

    /**
     * A real package file to download and install: the app's own compiled resources, which the
     * package manager parses like an APK.
     */
    static byte[] anApk() throws Exception {
        Properties config = new Properties();
        try (InputStream in = LenovoTests.class.getClassLoader().getResourceAsStream("com/android/tools/test_config.properties")) {
            config.load(in);
        }
        return Files.readAllBytes(Paths.get(config.getProperty("android_resource_apk")));
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
