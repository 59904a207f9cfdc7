package com.video.lizhi.doustore.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.king.image.imageviewer.ImageViewerActivity;
import com.video.lizhi.R;
import com.video.lizhi.future.main.ScreensTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** A product's picture tapped in its pager opens the pictures full screen at that one (the image viewer). */
@RunWith(RobolectricTestRunner.class)
public class ShopPagerAdapterTest {

    @Test
    public void aTappedPictureOpensTheViewerAtIt() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<String> images = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            File file = new File(activity.getCacheDir(), "product" + i + ".png");
            try (OutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            images.add(file.getPath());
        }
        // the item's pictures in their pager, as its detail shows them, moved on to the second
        ViewPager pager = new ViewPager(activity);
        activity.setContentView(pager);
        pager.setAdapter(new ShopPagerAdapter(activity, images));
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        ImageView second = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                second = pager.getChildAt(i).findViewById(R.id.bg_image);
            }
        }
        for (int i = 0; i < 50 && second.getDrawable() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        ScreensTestBase.tap(second);

        Intent open = shadowOf(activity).getNextStartedActivity();
        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class, open).setup().get();
        ViewGroup screen = (ViewGroup) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        ViewPager shown = (ViewPager) screen.getChildAt(0);
        assertEquals(1, shown.getCurrentItem());
        assertEquals("2/3", ((TextView) screen.getChildAt(1)).getText().toString());
        // its pages load their pictures through Glide
        ImageView page = (ImageView) shown.getChildAt(0);
        for (int i = 0; i < 50 && page.getDrawable() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNotNull(page.getDrawable());
    }
}
