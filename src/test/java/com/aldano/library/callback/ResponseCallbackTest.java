package com.aldano.library.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.video.lizhi.server.net.ServerAddressManager;
import com.video.lizhi.utils.AESUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ResponseCallbackTest {

    private final List<Object> got = new ArrayList<>();

    @Test
    public void stringReplyGivesTheDataTextOrTheNoNetworkMessage() {
        ResponseCallback callback = new com.aldano.library.net.StringResponseCallback() {
            @Override
            public boolean onStringResponse(String response, int code, String msg, int state, boolean cache) {
                got.add(response + "|" + code + "|" + msg);
                return false;
            }
        };
        assertTrue(callback.onResponse("{\"code\":200,\"msg\":\"ok\",\"data\":[{\"a\":1}]}".getBytes(), 200, "", 0, false));
        callback.onResponse("{\"code\":402,\"message\":\"no vip\",\"data\":{}}".getBytes(), 200, "", 0, false);
        callback.onResponse(null, -1, "", 0, false);
        callback.onResponse(null, 403, "denied", 0, false);
        assertEquals(List.of("[{\"a\":1}]|200|ok", "null|402|no vip", "null|-1|我的天啊，没有网啦！", "null|403|denied"), got);
    }

    @Test
    public void jsonReplyGivesDataOnlyForCode200() {
        ResponseCallback callback = new com.aldano.library.b.JsonResponseCallback() {
            @Override
            public boolean onJsonResponse(JSONObject data, int code, String msg, int state, boolean cache) {
                got.add(data + "|" + code + "|" + msg);
                return true;
            }
        };
        callback.onResponse("{\"code\":200,\"message\":\"m\",\"data\":{\"a\":1}}".getBytes(), 200, "", 0, false);
        callback.onResponse("{\"code\":500,\"message\":\"bad\",\"data\":{\"a\":1}}".getBytes(), 200, "", 0, false);
        callback.onResponse("not json".getBytes(), 200, "", 0, false);
        assertEquals(List.of("{\"a\":1}|200|m", "null|500|bad", "null|-1|网络异常啦~"), got);
    }

    @Test
    public void arrayReplyGivesTheDataArray() {
        ResponseCallback callback = new JsonArrayResponseCallback() {
            @Override
            public boolean onJsonArrayResponse(JSONArray data, int code, String msg, int state, boolean cache) {
                got.add(data + "|" + code + "|" + msg);
                return true;
            }
        };
        callback.onResponse("{\"code\":200,\"message\":\"m\",\"data\":[1,2]}".getBytes(), 200, "", 0, false);
        callback.onResponse(null, -1, "", 0, false);
        assertEquals(List.of("[1,2]|200|m", "null|-1|网络异常，请检查网络是否畅通"), got);
    }

    @Test
    public void encryptedReplyDecryptsResponseKeyWithTheKeySharedWithTheServer() {
        ResponseCallback callback = new EncryptedJsonCallback() {
            @Override
            public boolean onJsonResponse(String response, int code, String msg, int state, boolean cache) {
                got.add(response + "|" + code + "|" + msg);
                return true;
            }
        };
        // the server's key, as the start sets it
        ServerAddressManager.AES_KEY = "0123456789abcdef";
        ServerAddressManager.AES_IV = "fedcba9876543210";
        try {
            String sealed = AESUtils.encrypt("0123456789abcdef", "", "{\"pl_id\":\"7_1\"}");
            String other = AESUtils.encrypt("another-key-0000", "", "{\"pl_id\":\"7_1\"}");
            callback.onResponse(("{\"code\":200,\"msg\":\"m\",\"data\":{\"response_key\":\"" + sealed + "\"}}").getBytes(), 200, "", 0, false);
            // sealed with a key the app does not share: nothing to read
            callback.onResponse(("{\"code\":200,\"msg\":\"m\",\"data\":{\"response_key\":\"" + other + "\"}}").getBytes(), 200, "", 0, false);
            callback.onResponse("{\"code\":401,\"msg\":\"login\"}".getBytes(), 200, "", 0, false);
            assertEquals(List.of("{\"pl_id\":\"7_1\"}|200|m", "null|200|m", "null|401|login"), got);
        } finally {
            ServerAddressManager.AES_KEY = "YOUR_AES_KEY";
            ServerAddressManager.AES_IV = "YOUR_AES_IV";
        }
    }
}
