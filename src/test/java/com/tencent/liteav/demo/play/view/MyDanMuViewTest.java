package com.tencent.liteav.demo.play.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.aldano.library.c.c.EventBus;
import com.aldano.library.c.c.MessageListener;
import com.tencent.liteav.demo.play.danmu.DanmukuBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MyDanMuViewTest {

    private static DanmukuBean item(String content, String jumpType, String jumpUrl) {
        DanmukuBean bean = new DanmukuBean();
        bean.setContent(content);
        bean.setProgress("0");
        bean.setType("1");
        bean.setFontsize("20");
        bean.setColor("4294967295");
        bean.setJump_type(jumpType);
        bean.setJump_url(jumpUrl);
        return bean;
    }

    @Test
    public void tappingALinkedCommentPostsItsJumpUrl() {
        final List<Object> posted = new ArrayList<>();
        EventBus.getInstance().register(615539, new MessageListener() {
            public void handleMessage(int what, int arg1, int arg2, Object data) {
                posted.add(data);
            }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyDanMuView view = new MyDanMuView(activity);
        activity.setContentView(view);
        ShadowLooper.idleMainLooper();  // laid out over the window, and prepared: the view starts
        int middle = view.getWidth() / 2;

        view.danmuStart(Arrays.asList(item("go to the show", "1", "lizhi://show/42")));
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);  // the comment takes line 0
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);  // half way across
        view.draw(canvas);

        view.setSimulateClick(middle, 10);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.<Object>asList("lizhi://show/42"), posted);

        // a comment without a link posts nothing when tapped
        view.danmuStart(Arrays.asList(item("just a comment", "0", "")));
        view.seekto(0);
        view.draw(canvas);
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        view.draw(canvas);
        view.setSimulateClick(middle, 10);
        ShadowLooper.idleMainLooper();
        assertEquals(1, posted.size());
    }
}
