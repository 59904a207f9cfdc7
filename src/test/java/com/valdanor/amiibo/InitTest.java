package com.valdanor.amiibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import androidx.annotation.NonNull;

import com.valdanor.amiibo.ad.loader.AdHandle;
import com.valdanor.amiibo.ad.loader.AdLoadListener;
import com.valdanor.amiibo.ad.loader.AdLoader;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.util.PreferenceStore;

public class InitTest extends SspTest {

    private final List<Object> results = new CopyOnWriteArrayList<>();

    private final AdLoadListener listener = new AdLoadListener() {
        @Override
        public void onADLoadSuccess(@NonNull List<AdHandle> adHandle) {
            results.add(adHandle);
        }

        @Override
        public void onADLoadFailure(@NonNull Exception e) {
            results.add(e);
        }

        @Override
        public void onLandViewDismissed() {
        }
    };

    @Test
    public void initExchangesTheKeyAndRequestsGoOutEncrypted() throws Exception {
        // the device has a fix from GPS alone
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.92);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        server.putAd("native1", ad("a1", "", 0, "a1.png"));
        initSdk();

        assertEquals(1, server.keysIssued());
        assertFalse(PreferenceStore.getInstance().getString("encryptKey", "").isEmpty());

        AdLoader.load(new RetryPolicy("native1", 640, 360, 1), listener, false);
        waitFor(() -> !results.isEmpty());
        assertTrue(String.valueOf(results.get(0)), results.get(0) instanceof List);
        // the stand-in read the request with the exchanged key
        JSONObject request = server.getAdRequests().get(0);
        assertEquals("native1", request.getString("pos_id"));
        assertEquals(640, request.getInt("width"));
        assertEquals(360, request.getInt("height"));
        assertEquals(app.getPackageName(), request.getString("app_bundle_id"));
        assertEquals(39.92, request.getJSONObject("device").getDouble("lat"), 0);
    }

    @Test
    public void aMissingKeyIsFetchedBeforeTheAdRequest() throws Exception {
        server.putAd("native1", ad("a1", "", 0, "a1.png"));
        // init's three key requests all fail
        server.refuseSecrets(3);
        AdSdk.init(app, "amiibo-app", "amiibo-secret", true);
        waitFor(() -> server.getSecretsToRefuse() == 0);

        AdLoader.load(new RetryPolicy("native1", 640, 360, 1), listener, false);
        waitFor(() -> !results.isEmpty());
        assertTrue(String.valueOf(results.get(0)), results.get(0) instanceof List);
        assertEquals(1, server.keysIssued());

        // the failures at init do not hold back the exchange after the key is rejected
        server.forgetKeys();
        results.clear();
        AdLoader.load(new RetryPolicy("native1", 640, 360, 1), listener, false);
        waitFor(() -> !results.isEmpty());
        assertTrue(String.valueOf(results.get(0)), results.get(0) instanceof List);
        assertEquals(1, server.keysIssued());
    }

    @Test
    public void aRejectedKeyIsReplacedAndTheRequestRepeated() throws Exception {
        server.putAd("native1", ad("a1", "", 0, "a1.png"));
        initSdk();
        server.forgetKeys();

        AdLoader.load(new RetryPolicy("native1", 640, 360, 1), listener, false);
        waitFor(() -> !results.isEmpty());
        assertTrue(String.valueOf(results.get(0)), results.get(0) instanceof List);
        assertEquals(1, server.keysIssued());
        assertEquals(1, server.getAdRequests().size());
    }
}
