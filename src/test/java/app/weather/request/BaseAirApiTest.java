package app.weather.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.qweather.sdk.bean.base.Code;
import com.qweather.sdk.bean.base.Lang;
import com.qweather.sdk.bean.base.Unit;

import org.junit.Test;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import app.config.ServerConfig;
import app.config.WeatherApi;
import app.weather.WeatherTestBase;
import app.weather.model.RangeCityResult;
import app.weather.model.forecast.IndexResult;

/**
 * Authorisation, request signing, and how replies that fail or break reach the listener.
 */
public class BaseAirApiTest extends WeatherTestBase {

    private int authorisations() {
        int count = 0;
        for (String request : server.requests.toArray(new String[0])) {
            count += request.startsWith("/sdk/authorize?") ? 1 : 0;
        }
        return count;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("weather_sdk", 0);
    }

    private Code now(WeatherClient client) throws Exception {
        Reply<WeatherApi.IndexListener> now = reply(WeatherApi.IndexListener.class);
        client.requestNow("101010100", Lang.ZH_HANS, Unit.METRIC, now.listener);
        return now.<IndexResult>result().getCode();
    }

    @Test
    public void authorisationIsAskedOnceAndSignedRequestsAreServed() throws Exception {
        WeatherClient client = new WeatherClient(context);
        assertEquals(Code.OK, now(client));
        String authorise = requestTo("/sdk/authorize");
        assertTrue(authorise.contains("other=") && authorise.contains("sign=") && authorise.contains("username=" + USERNAME));
        assertNotNull(prefs().getString("he_l", null));
        long granted = prefs().getLong("he_t", 0);
        assertTrue(Math.abs(System.currentTimeMillis() - granted) < 60_000);

        assertEquals(Code.OK, now(new WeatherClient(context)));
        assertEquals(1, authorisations());
    }

    /** The server's grant, dated days ago (the SDK counts the 15 days from the grant's time). */
    private void grantedDaysAgo(int days) {
        server.replies.put("/sdk/authorize", "{\"status\":\"ok\",\"token\":\"t" + days + "\",\"time\":\""
                + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis() - days * 24L * 3600_000L)) + "\"}");
    }

    @Test
    public void aCachedAuthorisationLastsFifteenDays() throws Exception {
        // a grant of 16 days ago is asked for again at the next request
        grantedDaysAgo(16);
        assertEquals(Code.OK, now(new WeatherClient(context)));
        assertEquals(Code.OK, now(new WeatherClient(context)));
        assertEquals(2, authorisations());
        // one of 14 days ago still holds
        grantedDaysAgo(14);
        assertEquals(Code.OK, now(new WeatherClient(context)));
        assertEquals(Code.OK, now(new WeatherClient(context)));
        assertEquals(3, authorisations());
    }

    @Test
    public void aRefusedAuthorisationStillLetsTheRequestGoAndIsAskedAgain() throws Exception {
        server.replies.put("/sdk/authorize", "{\"status\":\"403\"}");
        WeatherClient client = new WeatherClient(context);
        assertEquals(Code.OK, now(client));
        assertNull(prefs().getString("he_l", null));
        assertEquals(Code.OK, now(client));
        assertEquals(2, authorisations());
    }

    @Test
    public void signatureCoversTheSortedValuesAndLeavesOutEmptiesAndTheKey() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("location", "101010100");
        params.put("adm", "");
        params.put("key", KEY);
        new WeatherClient(context).addSignature(params);
        assertFalse(params.containsKey("adm") || params.containsKey("key"));
        assertEquals(USERNAME, params.get("username"));
        long t = Long.parseLong(params.get("t"));
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - t) < 60);
        String text = "location=101010100&t=" + t + "&username=" + USERNAME + KEY;
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
        assertEquals(md5, params.get("sign"));

        ServerConfig.setServer(USERNAME, null);
        Map<String, String> unsigned = new HashMap<>();
        unsigned.put("adm", "");
        new WeatherClient(context).addSignature(unsigned);
        assertEquals(1, unsigned.size());
    }

    @Test
    public void refusedAndFailedRepliesReachOnError() throws Exception {
        ServerConfig.setServer(USERNAME, "wrong key");
        Reply<WeatherApi.IndexListener> refused = reply(WeatherApi.IndexListener.class);
        WeatherApi.getNow(context, "101010100", refused.listener);
        assertEquals(" Weather data is empty, null", refused.error().getMessage());

        ServerConfig.setServer(USERNAME, KEY);
        ServerConfig.setBaseUrl(server.url + "/gone");
        Reply<WeatherApi.IndexListener> failed = reply(WeatherApi.IndexListener.class);
        WeatherApi.getNow(context, "101010100", failed.listener);
        assertTrue(failed.error().getMessage().startsWith("HTTP 404"));
    }

    @Test
    public void missingOrBrokenFieldsAreLeftNull() throws Exception {
        // B has one field of two; N has obsTime, an empty temp, then ends
        server.replies.put("/v7/sdk/weather/now", "200\nB002北京\nN005T1200000");
        Reply<WeatherApi.IndexListener> now = reply(WeatherApi.IndexListener.class);
        WeatherApi.getNow(context, "101010100", now.listener);
        IndexResult result = now.result();
        assertEquals("北京", result.getRefer().getCode());
        assertNull(result.getRefer().getLabel());
        assertEquals("T1200", result.getNow().getObsTime());
        assertNull(result.getNow().getTemp());
        assertNull(result.getNow().getDew());

        // a length that is no number, or runs past the entry, ends that entry only
        server.replies.put("/v7/sdk/minutely/5m", "200\nP0zz0.1|0040.12|00912:05");
        Reply<WeatherApi.RangeCityListener> minutely = reply(WeatherApi.RangeCityListener.class);
        WeatherApi.getStationWeather(context, "101010100", minutely.listener);
        RangeCityResult entries = minutely.result();
        assertNull(entries.getNow().get(0).getTemp());
        assertEquals("0.12", entries.getNow().get(1).getTemp());
        assertNull(entries.getNow().get(2).getTemp());
    }
}
