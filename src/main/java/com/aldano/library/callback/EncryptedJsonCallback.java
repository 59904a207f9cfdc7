/*
 * Turns a raw response body into a decrypted payload string for subclasses. The body is used only
 * when urlId is 200 and rawResult is a byte[]. It is parsed as a JSON envelope with code and msg.
 * Code 200 decrypts data.response_key with the AES key and IV from ServerAddressManager and passes
 * the plaintext on. Other codes pass null with the message. Any exception passes -1 with a fixed
 * message.
 */
package com.aldano.library.callback;

import com.aldano.library.log.LogUtil;
import com.video.lizhi.server.net.ServerAddressManager;
import com.video.lizhi.utils.AESUtils;

import org.json.JSONObject;

public abstract class EncryptedJsonCallback extends ResponseCallback{

    public abstract boolean onJsonResponse(String response, int errorId, String considered, int state, boolean isNewData);


    @Override
    public boolean onResponse(Object rawResult, int urlId, String considered, int state, boolean isNewData) {
        if (urlId == 200 && rawResult != null && rawResult instanceof byte[]) {
            try {
                // new String(byte[]) uses the platform default charset, which is UTF-8 on Android.
                String result = new String((byte[]) rawResult);
                JSONObject jsonObject = new JSONObject(result);
                int code = jsonObject.optInt("code", -1);
                considered = jsonObject.optString("msg");
                // optInt returns -1 when code is absent or not numeric, and the server text is
                // then replaced by a fixed network message.
                if (code == -1) {
                    considered = "网络异常，请检查网络是否畅通";
                }
                JSONObject jsonData = jsonObject.optJSONObject("data");
                if (code == 200) {
                    // When data is absent, jsonData is null; the call then throws, and the catch
                    // reports -1.
                    return onJsonResponse(AESUtils.decrypt(ServerAddressManager.AES_KEY, ServerAddressManager.AES_IV, jsonData.getString("response_key")), code, considered, state, isNewData);
                } else {
                    return onJsonResponse(null, code, considered, state, isNewData);
                }
            } catch (Exception mE) {
                mE.printStackTrace();
                LogUtil.print((Object) "json parse error!");
                LogUtil.printError((Object) ("打印返回dddd" + mE));
                return onJsonResponse(null, -1, "网络异常啦~", state, isNewData);
            }
        } else {
            if (urlId == -1) {
                // For -1 the message is blanked; other non-200 values pass on with their incoming
                // message.
                considered = "";
            }
            return onJsonResponse(null, urlId, considered, state, isNewData);
        }
    }
}
