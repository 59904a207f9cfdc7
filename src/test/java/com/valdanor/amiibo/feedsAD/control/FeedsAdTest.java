package com.valdanor.amiibo.feedsAD.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valdanor.amiibo.R;
import com.valdanor.amiibo.RetryPolicy;
import com.valdanor.amiibo.SspTest;
import com.valdanor.amiibo.feedsAD.template.view.FeedsAdView;
import com.valdanor.amiibo.feedsAD.template.view.FeedsAdViewV291;
import com.valdanor.amiibo.feedsAD.template.view.FeedsAdViewV391;
import com.valdanor.amiibo.feedsAD.template.view.FeedsBaseADView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FeedsAdTest extends SspTest {

    private final List<String> events = new CopyOnWriteArrayList<>();
    private final List<FeedsBaseADView> views = new CopyOnWriteArrayList<>();

    private final FeedsAdListener listener = new FeedsAdListener() {
        @Override
        public void onADLoadSuccess(@NonNull List<FeedsBaseADView> list) {
            views.addAll(list);
            events.add("loaded");
        }

        @Override
        public void onRenderSuccess(@NonNull FeedsBaseADView view) {
            events.add("rendered");
        }

        @Override
        public void onRenderFail(@NonNull FeedsBaseADView view) {
            events.add("render failed");
        }

        @Override
        public void onADExposure(@NonNull FeedsBaseADView view) {
            events.add("exposed");
        }

        @Override
        public void onADClicked(@NonNull FeedsBaseADView view) {
            events.add("clicked");
        }

        @Override
        public void onADLeftApplication(@NonNull FeedsBaseADView view) {
            events.add("left");
        }

        @Override
        public void onADLoadFailure(@NonNull Exception exception) {
            events.add("failed " + exception.getMessage());
        }

        @Override
        public void onLandViewDismissed() {
        }
    };

    @Test
    public void feedAdsComeAsTemplateViewsThatRenderAndTrack() throws Exception {
        server.putAd("feed1", ad("f1", "3.9.1", 90, "f1a.png", "f1b.png", "f1c.png"));
        server.putAd("feed1", ad("f2", "2.9.1", 70, "f2.png"));
        initSdk();

        FeedsAdLoader.load(app, new RetryPolicy("feed1", 600, 400, 2), listener, true);
        waitFor(() -> !events.isEmpty());
        assertEquals("loaded", events.get(0));
        assertEquals(FeedsAdViewV391.class, views.get(0).getClass());
        assertEquals(FeedsAdViewV291.class, views.get(1).getClass());
        assertEquals(90, views.get(0).getPrice());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        FeedsBaseADView view = views.get(0);
        container.addView(view);
        view.render();
        assertEquals("title f1", ((TextView) view.findViewById(R.id.amiibo_feeds_title)).getText().toString());
        waitFor(() -> server.getHits().contains("track/imp?ad=f1&price=__WIN_PRICE__"));
        assertEquals(List.of("loaded", "rendered", "exposed"), events);

        view.performClick();
        assertEquals("clicked", events.get(3));
        waitFor(() -> server.getHits().stream().anyMatch(hit -> hit.startsWith("track/click?ad=f1&w=")));
    }

    @Test
    public void anUnknownTemplateGetsTheDefaultView() throws Exception {
        FeedsAdData adData = new FeedsAdData();
        adData.getAdData().setTitle("1.0.0");
        assertEquals(FeedsAdView.class, TemplateViewFactory.createView(app, adData).getClass());
    }
}
