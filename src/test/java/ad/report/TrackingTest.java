package ad.report;

import static org.junit.Assert.assertEquals;

import androidx.annotation.NonNull;

import com.valdanor.amiibo.RetryPolicy;
import com.valdanor.amiibo.SspTest;
import com.valdanor.amiibo.ad.loader.AdHandle;
import com.valdanor.amiibo.ad.loader.AdLoadListener;
import com.valdanor.amiibo.ad.loader.AdLoader;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ad.store.TrackStore;
import ad.track.model.TrackDbInfo;

public class TrackingTest extends SspTest {

    private final List<AdHandle> handles = new CopyOnWriteArrayList<>();

    private AdHandle load(String posId) {
        AdLoader.load(new RetryPolicy(posId, 640, 100, 1), new AdLoadListener() {
            @Override
            public void onADLoadSuccess(@NonNull List<AdHandle> adHandle) {
                handles.addAll(adHandle);
            }

            @Override
            public void onADLoadFailure(@NonNull Exception e) {
            }

            @Override
            public void onLandViewDismissed() {
            }
        }, false);
        waitFor(() -> !handles.isEmpty());
        return handles.remove(0);
    }

    private long count(String hit) {
        return server.getHits().stream().filter(hit::equals).count();
    }

    @Test
    public void winImpressionAndClickReachTheTracker() throws Exception {
        server.putAd("native1", ad("t1", "", 150, "t1.png"));
        initSdk();
        AdHandle handle = load("native1");

        handle.show(150);
        // the win price goes out encrypted with the exchanged key
        waitFor(() -> count("track/win?ad=t1&price=150") == 1);
        handle.dismiss();
        waitFor(() -> count("track/imp?ad=t1&price=150") == 1);
        handle.showAt(640, 100);
        waitFor(() -> count("track/click?ad=t1&w=640&h=100&x=-999") == 1);

        // a request wins once
        handle.show(200);
        handle.dismiss();
        waitFor(() -> count("track/imp?ad=t1&price=200") == 1);
        assertEquals(1, server.getHits().stream().filter(hit -> hit.startsWith("track/win")).count());
    }

    @Test
    public void aWaterfallAdWinsAtLoadWithoutPrice() throws Exception {
        server.putAd("native1", ad("w1", "", 0, "w1.png"));
        initSdk();
        load("native1");
        waitFor(() -> count("track/win?ad=w1&price=__WIN_PRICE__") == 1);
    }

    @Test
    public void anUnansweredTrackStaysUntilItIsSentAgain() throws Exception {
        server.putAd("native1", ad("p1", "", 150, "p1.png"));
        initSdk();
        AdHandle handle = load("native1");
        TrackStore store = TrackStore.getInstance(app);

        server.setFailTracking(true);
        handle.dismiss();
        waitFor(() -> count("track/imp?ad=p1&price=__WIN_PRICE__") == 1);
        assertEquals(1, store.getPendingTracks().size());

        server.setFailTracking(false);
        AdSdkManager.getInstance().sendPendingTracks();
        // the refused send tries again on its own 2 s later, so the resend need not be the last hit
        waitFor(() -> count("track/imp?ad=p1&price=__WIN_PRICE__") >= 2 && store.getPendingTracks().isEmpty());
    }

    @Test
    public void anUnsentShakeTrackIsSentAgain() throws Exception {
        initSdk();
        TrackStore store = TrackStore.getInstance(app);
        // the row reportShakeTracks leaves when its send fails
        store.insert(TrackDbInfo.create("s1", server.url("/track/click?ad=s1&w=640&h=100&x=-999"), 4));
        AdSdkManager.getInstance().sendPendingTracks();
        waitFor(() -> count("track/click?ad=s1&w=640&h=100&x=-999") == 1 && store.getPendingTracks().isEmpty());
    }
}
