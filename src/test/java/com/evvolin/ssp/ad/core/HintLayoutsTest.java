package com.evvolin.ssp.ad.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HintLayoutsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void shakeHintShowsTheShakeIconAndItsText() {
        ShakeHintLayout hint = new ShakeHintLayout(activity, true, true);
        TextView text = hint.findViewById(910102);
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals("摇动手机\n跳转详情或第三方应用", text.getText().toString());
        ImageView icon = hint.findViewById(910101);
        assertNotNull(((BitmapDrawable) icon.getDrawable()).getBitmap());
        assertNotNull(icon.getBackground());

        ShakeHintLayout bare = new ShakeHintLayout(activity, false, false);
        assertEquals(View.GONE, bare.findViewById(910102).getVisibility());
        assertNull(bare.findViewById(910101).getBackground());
    }

    @Test
    public void slideHintAnimatesItsArrowsWhenShown() {
        SlideHintLayout hint = new SlideHintLayout(activity, false, true);
        assertEquals(View.INVISIBLE, hint.findViewById(910203).getVisibility());
        activity.setContentView(hint);
        // Robolectric keeps activity windows GONE: show this one
        hint.dispatchWindowVisibilityChanged(View.VISIBLE);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertNotNull(hint.findViewById(910202).getAnimation());
        assertNotNull(hint.findViewById(910201).getAnimation());
    }
}
