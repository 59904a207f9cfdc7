/*
 * Runs DLNA casting for the player. The constructor starts discovery through DemoActivity, with
 * dlnaListener receiving the callbacks. Those callbacks post onto the handler to add or drop
 * devices in a static list shared by all instances. One lazily built ScreemnItemAdapter shows that
 * list in a TVProjectionScreen popup. setPlayUrl, playUrl and castUrl each swap a loopback host
 * for the phone's local IP and store the URL and any headers, but only castUrl starts playback.
 */
package com.video.lizhi.projection.dlna;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.aldano.library.log.LogUtil;
import com.tencent.liteav.demo.play.utils.VideoGestureUtil;
import com.video.lizhi.AppUtils;
import com.video.lizhi.future.video.adapter.ScreemnItemAdapter;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.views.popup.TVProjectionScreen;
import com.calralio.clingdemo.DemoActivity;
import com.calralio.clingdemo.MyAndroidUpnpServiceImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.fourthline.cling.model.meta.b_2;
import org.fourthline.cling.registry.c_2;

public class ProjectionScreenManager {
    private String url;
    /**
     * Static, so every instance shares one device list; each discovery callback appends only a
     * device not already listed.
     */
    private static List<b_2> devices = new ArrayList<>();
    private ScreemnItemAdapter adapter;
    private Context context;
    /**
     * Created once per manager; init and start must run before play, seekTo or stop are called.
     */
    private DemoActivity dlnaManager = new DemoActivity();
    /**
     * Static, so the last value set through any instance is seen by all of them.
     */
    public static int state = 0;

    public ProjectionScreenManager(Context context) {
        LogUtil.d("初始化投屏插件");
        // Clears the device chosen in the adapter, so a new manager starts with no device
        // selected.
        ScreemnItemAdapter.selectedName = null;
        this.context = context;
        dlnaManager.init(context, dlnaListener);
        dlnaManager.start();
    }

    DemoActivity.UpnpListener dlnaListener = new DemoActivity.UpnpListener() {
        @Override
        public void a(final c_2 registry, final b_2 device) {
            super.a(registry, device);
            // Posted to the handler so the list and adapter change on the handler's thread rather
            // than on the discovery thread.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (screen != null && screen.isShowing()) {
                        screen.showDevice();
                    }
                    LogUtil.d("获取投屏列表----");
                    // The contains check keeps a device reported twice from being listed twice.
                    if (!devices.contains(device)) {
                        devices.add(device);
                    }
                    // Building the adapter here lets notifyDataSetChanged run safely even before
                    // showScreen has ever been called.
                    initAdapter();
                    adapter.notifyDataSetChanged();
                }
            }, 0);
        }

        @Override
        public void b(c_2 registry, final b_2 device) {
            super.b(registry, device);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    devices.remove(device);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    };

    private void initAdapter() {
        // Built only once. Later URLs reach it through adapter.url, because the constructor only
        // takes the url current at that moment.
        if (adapter == null)
            adapter = new ScreemnItemAdapter(context, devices, url, dlnaManager);
    }

    TVProjectionScreen screen;

    /**
     * Each call makes a new popup and replaces screen. The adapter is reused, so devices found
     * earlier show at once.
     */
    public void showScreen(Activity activity, View vv) {
        UMUpLog.upLog(context, "click_project_screen");
        screen = new TVProjectionScreen(activity);
        screen.show(vv);
        initAdapter();
        screen.getWrlView().setAdapter(adapter);
        if (devices != null && devices.size() > 0) {
            screen.showDevice();
        }
    }

    public void dismissScreen() {
        if (screen != null && screen.isShowing()) {
            screen.dismiss();
            // Cleared so later discovery callbacks skip a popup that is already closed.
            screen = null;
        }
    }

    /**
     * Only used for post and postDelayed, so its handleMessage adds nothing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    public void stopCast() {
        dlnaManager.stop();
    }

    public void setPlayUrl(String url, HashMap<String, String> dlnaHeader) {
        VideoGestureUtil.zPlayRatio = 0;
        if (url.contains("127.0.0.1")) {
            String replaceUrl = AppUtils.getLocalIpAddress();
            url = url.replace("127.0.0.1", replaceUrl);
        }
        this.url = url;
        if (dlnaHeader != null) {
            MyAndroidUpnpServiceImpl.DLNAHaeder = dlnaHeader;
        }
        if (adapter != null) {
            adapter.url = url;
        }
    }

    /**
     * Does the same as setPlayUrl, and likewise sends nothing to a device.
     */
    public void playUrl(String url, HashMap<String, String> dlnaHeader) {
        if (url.contains("127.0.0.1")) {
            String replaceUrl = AppUtils.getLocalIpAddress();
            url = url.replace("127.0.0.1", replaceUrl);
        }
        VideoGestureUtil.zPlayRatio = 0;
        this.url = url;
        if (dlnaHeader != null) {
            MyAndroidUpnpServiceImpl.DLNAHaeder = dlnaHeader;
        }
        if (adapter != null) {
            adapter.url = url;
        }
    }

    /**
     * The only method here that starts playback on a device. The headers are set before play is
     * called, so they are already in place when it runs.
     */
    public void castUrl(String url, HashMap<String, String> dlnaHeader) {
        VideoGestureUtil.zPlayRatio = 0;
        if (dlnaHeader != null) {
            MyAndroidUpnpServiceImpl.DLNAHaeder = dlnaHeader;
        }
        if (url.contains("127.0.0.1")) {
            String replaceUrl = AppUtils.getLocalIpAddress();
            url = url.replace("127.0.0.1", replaceUrl);
        }
        dlnaManager.play(url);
        this.url = url;
        if (adapter != null) {
            adapter.url = url;
        }
    }

    /**
     * this.state is the static field, so the value is shared by every instance.
     */
    public void setState(int state) {
        if (this.state == state) {
            return;
        }
        this.state = state;
    }

    public void seekTo(int progress) {
        dlnaManager.seekTo(progress);
    }

    public long getDuration() {
        return 0;
    }

    /** Like the duration, the renderer's play position is not asked for: casting resumes from 0. */
    public long getPosition() {
        return 0;
    }

    /** The control point sends no volume action; the volume stays the renderer's own. */
    public void setVolume(int volume) {
        LogUtil.d("投屏音量" + volume);
    }

    /** The device list is closed when the screen goes to the background. */
    public void onPause() {
        dismissScreen();
    }
}
