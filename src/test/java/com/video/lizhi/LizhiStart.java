package com.video.lizhi;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calralio.clingdemo.MyAndroidUpnpServiceImpl;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jd.ad.sdk.net.HostConfig;
import com.poly.base.CipherHelper;
import com.video.lizhi.future.main.acitivity.MainActivity;
import com.video.lizhi.future.main.acitivity.SplashActivity;
import com.video.lizhi.server.net.ServerAddressManager;

import com.zaltelio.core.utils.UrlConstants;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import ad.AdUrls;
import adserver.jd.JdAdServer;
import adserver.ralvedor.HlServer;
import adserver.zaltelio.UmnAdServer;
import adserver.zenretra.ZenretraServer;
import app.config.ServerConfig;
import sdk.config.ApiConfig;
import server.briririx.HmSspServer;
import server.lizhi.LizhiServer;
import server.quadatro.InMeServer;
import server.valdanor.SspServer;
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
 * started here. The weather server and the stand-in servers of the bundled ad SDKs that the ad
 * configuration names are started here. What a phone's system does for the app and Robolectric's
 * device does not is done first (device()).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LizhiStart {
    /** The channel of the installed build (Walle's), a store's channel build as a user installs it. */
    public static final String CHANNEL = "vivo";

    /** Points the app's three server addresses and the basic mode's detail address at url, the short-drama SDK's media (dp.server) too, and the AES key it shares with its server at the backend replacement's. */
    public static void useBackend(String url) {
        ServerAddressManager.DEFAULT_BASE_ADDRESS_GAME = url;
        ServerAddressManager.DEFAULT_BASE_ADDRESS = url;
        ServerAddressManager.PAY_HOM_PATH = url;
        ServerAddressManager.DOUBAN_ADDRESS = url;
        System.setProperty("dp.server", url);
        ServerAddressManager.AES_KEY = LizhiServer.AES_KEY;
        ServerAddressManager.AES_IV = LizhiServer.AES_IV;
    }

    /**
     * The phone's media player under Robolectric, which plays nothing itself: a stream (or a file)
     * is read, an MP4 plays for the length its header (mvhd) gives, an HLS playlist for the lengths
     * it lists; anything else fails to play.
     */
    public static void usePlayer() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            try {
                Field uri = DataSource.class.getDeclaredField("dataSource");
                uri.setAccessible(true);
                String address = (String) uri.get(source);
                byte[] file;
                try (InputStream in = address.startsWith("/") ? new FileInputStream(address) : new URL(address).openStream()) {
                    file = in.readAllBytes();
                }
                String text = new String(file, StandardCharsets.ISO_8859_1);
                if (text.startsWith("#EXTM3U")) {
                    double seconds = 0;
                    for (Matcher length = Pattern.compile("#EXTINF:([0-9.]+)").matcher(text); length.find(); ) {
                        seconds += Double.parseDouble(length.group(1));
                    }
                    return new ShadowMediaPlayer.MediaInfo((int) (seconds * 1000), 0);
                }
                // the movie header: version and flags, two times, then the time scale and the length
                int box = text.indexOf("mvhd");
                ByteBuffer header = ByteBuffer.wrap(file);
                return box < 0 ? null : new ShadowMediaPlayer.MediaInfo((int) (1000L * header.getInt(box + 20) / header.getInt(box + 16)), 0);
            } catch (Exception e) {
                return null;
            }
        });
    }

    /** The phone's task list under Robolectric, which keeps none: the activity resumed last is on top. */
    public static void useTaskList() {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
                task.topActivity = activity.getComponentName();
                shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** Points the weather client at the local weather server, with the app's own account. */
    public static void useWeather(WeatherServer weather) {
        ServerConfig.setBaseUrl(weather.url);
        ApiConfig.geoUrl = weather.url + "/v2/sdk/";
        ApiConfig.datasetUrl = weather.url + "/v7/sdk/";
        ApiConfig.authUrl = weather.url + "/sdk/authorize";
    }

    /**
     * The host's part of a phone that Robolectric's device leaves out: an Android id, the sticky
     * broadcasts a receiver gets when it registers (the Wi-Fi connection, the battery), the
     * binding of the app's UPnP (Cling) service to the service itself, and an installed package
     * carrying its build's channel.
     */
    public static void device(Application app) {
        String androidId = String.format("%016x", new SecureRandom().nextLong());
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
        // a phone answers it under Settings.System too, from Secure, where it has moved
        Settings.System.putString(app.getContentResolver(), Settings.System.ANDROID_ID, androidId);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, wifi));
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MyAndroidUpnpServiceImpl.class),
                Robolectric.buildService(MyAndroidUpnpServiceImpl.class).create().get().onBind(null));
        // the storage has room, as a phone's has (downloads check it before they start)
        ShadowStatFs.registerStats("/", 1000000, 500000, 500000);
        // the installed package is a channel build's: Walle's channel in its signing block
        try {
            app.getApplicationInfo().sourceDir = channelApk(CHANNEL).getPath();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** An APK (a zip) with a signing block holding Walle's channel pair, as Walle writes it into a channel build. */
    public static File channelApk(String channel) throws IOException {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("classes.dex"));
            out.write(new byte[]{1, 2, 3});
            out.closeEntry();
        }
        ByteBuffer bytes = ByteBuffer.wrap(zip.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
        int eocd = bytes.capacity() - 22;
        int centralDirectory = bytes.getInt(eocd + 16);
        byte[] value = ("{\"channel\":\"" + channel + "\"}").getBytes(StandardCharsets.UTF_8);
        long size = 8 + 4 + value.length + 8 + 16;
        ByteBuffer block = ByteBuffer.allocate((int) size + 8).order(ByteOrder.LITTLE_ENDIAN);
        block.putLong(size).putLong(4 + value.length).putInt(0x71777777).put(value).putLong(size)
                .put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        bytes.putInt(eocd + 16, centralDirectory + block.capacity());
        File file = File.createTempFile("walle", ".apk");
        file.deleteOnExit();
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes.array(), 0, centralDirectory);
            out.write(block.array());
            out.write(bytes.array(), centralDirectory, bytes.capacity() - centralDirectory);
        }
        return file;
    }

    /**
     * Starts the stand-in servers of the bundled ad SDKs that the splash config's init_config names
     * (HILIANG: ralvedor's Hl, with briririx's SSP for its API source; ubix: zaltelio's UMN; inmobi:
     * quadatro's InMe, with JD's server for its JD network and valdanor's SSP for its PDD network;
     * honglu: zenretra), points each SDK at its server by the setting it reads, and gives each the
     * slots the ad configuration names it for: Hl's hand on to GDT, UMN's to GroMore, InMe's to PDD
     * (valdanor's ad), then JD, zenretra's (a splash and the interstitials) to GDT. Returns how to stop
     * them (and clear the settings).
     */
    public static List<Runnable> startAdServers() throws Exception {
        JsonObject slots = LizhiServer.adSlots();
        JsonObject sdks = slots.getAsJsonObject("1").getAsJsonObject("init_config");
        List<Runnable> stops = new ArrayList<>();
        if (sdks.has("HILIANG")) {
            HlServer hl = HlServer.start();
            HmSspServer ssp = HmSspServer.start();
            System.setProperty("ralvedor.server", hl.url());
            System.setProperty(AdUrls.AD_URL_PROPERTY, ssp.url() + "/ad");
            System.setProperty(AdUrls.IP_URL_PROPERTY, ssp.url() + "/ip");
            hl.config.put("tmax", 5000);
            for (String slot : slotsOf(slots, "18")) {
                hl.source(slot, "sdk_gdt", sdks.getAsJsonObject("youlianghui").get("init").getAsString(), slot, "");
            }
            stops.add(hl::stop);
            stops.add(ssp::stop);
        }
        if (sdks.has("ubix")) {
            UmnAdServer umn = UmnAdServer.start();
            System.setProperty(UrlConstants.SERVER_PROPERTY, umn.url());
            for (String slot : slotsOf(slots, "28")) {
                umn.slot(slot, 1, 5000, 1, 1, UmnAdServer.source(17, sdks.getAsJsonObject("chuanshanjia").get("init").getAsString(), slot, false, 100, 1, 3000));
            }
            stops.add(umn::stop);
        }
        if (sdks.has("inmobi")) {
            InMeServer inMe = InMeServer.start();
            JdAdServer jd = JdAdServer.start();
            useInMe(inMe);
            System.setProperty(HostConfig.SERVER_PROPERTY, jd.url());
            SSLSocketFactory tls = HttpsURLConnection.getDefaultSSLSocketFactory();
            SspServer valdanor = startValdanor();
            inMe.initSdkList.put("JD", new JSONObject().put("realId", "jd-app"));
            inMe.initSdkList.put("PDD", new JSONObject().put("realId", "pdd-app").put("tripartitePlatformAppKey", "pdd-secret"));
            for (String slot : slotsOf(slots, "29")) {
                // PDD, the higher price, first; JD after it
                inMe.addPlacement(slot, 1, new JSONArray(), new JSONArray().put(InMeServer.network("PDD", slot, 200)).put(InMeServer.network("JD", slot, 100)));
                valdanor.putAd(slot, new JSONObject().put("ad_id", slot).put("imp_id", "imp-" + slot).put("price", 0)
                        .put("title", "valdanor ad").put("description", "valdanor ad").put("logo_name", "valdanor " + slot)
                        .put("icon_url", valdanor.url("/img/icon.png")).put("img_list", new JSONArray().put(valdanor.url("/img/" + slot + ".png")))
                        .put("impression_link", new JSONArray().put(valdanor.url("/track/imp?ad=" + slot)))
                        .put("click_link", new JSONArray().put(valdanor.url("/track/click?ad=" + slot))));
            }
            stops.add(inMe::stop);
            stops.add(jd::stop);
            stops.add(() -> {
                HttpsURLConnection.setDefaultSSLSocketFactory(tls);
                try {
                    valdanor.stop();
                } catch (Exception ignored) {
                }
            });
        }
        if (sdks.has("honglu")) {
            ZenretraServer zenretra = ZenretraServer.start();
            JsonObject splash = new JsonObject();
            splash.add("1", slots.get("1"));
            List<String> splashSlots = slotsOf(splash, "5");
            for (String slot : new LinkedHashSet<>(slotsOf(slots, "5"))) {
                // the splash's slot is a splash space, the others (the interstitials') an interstitial one
                zenretra.settings.put(ZenretraServer.slot(slot, splashSlots.contains(slot) ? "_splash" : "_insters", 2,
                        sdks.getAsJsonObject("youlianghui").get("init").getAsString(), slot));
            }
            stops.add(zenretra::stop);
        }
        stops.add(() -> {
            for (String setting : new String[]{"ralvedor.server", AdUrls.AD_URL_PROPERTY, AdUrls.IP_URL_PROPERTY, UrlConstants.SERVER_PROPERTY,
                    "inme.server", HostConfig.SERVER_PROPERTY, "https.proxyHost", "https.proxyPort", "zenretra.ad.host", "zenretra.city.url", "zenretra.news.host", "zenretra.api.host"}) {
                System.clearProperty(setting);
            }
        });
        return stops;
    }

    /** Points the InMe SDK at its stand-in: its servers' address and the AES key they share. */
    public static void useInMe(InMeServer inMe) {
        System.setProperty("inme.server", inMe.url());
        CipherHelper.AES_KEY = InMeServer.AES_KEY;
        CipherHelper.AES_IV = InMeServer.AES_IV;
    }

    /**
     * Starts valdanor's SSP stand-in (InMe's PDD network) and points the SDK's fixed https hosts at
     * it (valdanor's own tests start it so too): the JVM's https proxy settings, and a client trusting
     * the stand-in's certificate (valdanor/ssp-standin.p12).
     */
    public static SspServer startValdanor() throws Exception {
        char[] password = "standin".toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = LizhiStart.class.getResourceAsStream("/valdanor/ssp-standin.p12")) {
            store.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, password);
        SSLContext serverTls = SSLContext.getInstance("TLS");
        serverTls.init(keys.getKeyManagers(), null, null);
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(store);
        SSLContext clientTls = SSLContext.getInstance("TLS");
        clientTls.init(null, trust.getTrustManagers(), null);
        SspServer server = new SspServer(serverTls);
        server.start();
        HttpsURLConnection.setDefaultSSLSocketFactory(clientTls.getSocketFactory());
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.getPort()));
        // the SDK gives its key request 500 ms, which a first TLS connection can spend loading its classes
        HttpsURLConnection warmUp = (HttpsURLConnection) new URL("https://ssp.example/").openConnection();
        warmUp.getResponseCode();
        warmUp.disconnect();
        return server;
    }

    /** The slot ids the ad configuration gives a network (ad_company_id) */
    private static List<String> slotsOf(JsonObject slots, String company) {
        List<String> ids = new ArrayList<>();
        for (String type : slots.keySet()) {
            JsonObject reply = slots.getAsJsonObject(type);
            for (JsonElement entry : (reply.has("open") ? reply.getAsJsonObject("open") : reply).getAsJsonArray("code_list")) {
                if (entry.getAsJsonObject().get("ad_company_id").getAsString().equals(company)) {
                    ids.add(entry.getAsJsonObject().get("code_id").getAsString());
                }
            }
        }
        return ids;
    }

    @Test
    public void start() throws Exception {
        String backend = System.getProperty("lizhi.server", "");
        LizhiServer lizhi = backend.isEmpty() ? LizhiServer.start(0) : null;
        useBackend(lizhi != null ? lizhi.url : backend.endsWith("/") ? backend : backend + "/");
        usePlayer();
        useTaskList();
        WeatherServer weather = WeatherServer.start("YOUR_HEFENG_PUBLIC_ID", "YOUR_HEFENG_KEY");
        device(RuntimeEnvironment.getApplication());
        List<Runnable> adServers = startAdServers();
        try {
            Activity top = Robolectric.buildActivity(SplashActivity.class).setup().get();
            idle(1);
            Dialog privacy = ShadowDialog.getLatestDialog();
            if (privacy != null && privacy.isShowing()) {
                com.video.lizhi.future.main.ScreensTestBase.tap(privacy.findViewById(R.id.tv_queding));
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
            adServers.forEach(Runnable::run);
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
