package com.video.lizhi.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.video.lizhi.server.api.API_TV;
import com.video.lizhi.server.entry.FlvcdDefInfo;
import com.video.lizhi.utils.crack.crackUtils.TVParticularsCallBack;
import com.video.lizhi.utils.net.AESKeyResponseCallback;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Asks the server to read a playable address out of an episode's web page (parse/index/parseWeb)
 * when the episode's own addresses fail; isParseUrl tells the player the address came this way.
 */
public class ParseTVHelp {
    public boolean isParseUrl = false;

    public void initUrlList(final Activity activity, String newsId, String playlinkNum, final String webUrl,
                            final int password, final TVParticularsCallBack callBack) {
        API_TV.ins().getTvparse("ParseTVHelp", newsId, playlinkNum, webUrl, new AESKeyResponseCallback() {
            @Override
            public boolean onStringResponse(String response, int errorId, String considered, int state, boolean isNewData) {
                if (activity.isFinishing()) return false;
                String url = null;
                try {
                    url = errorId == 200 && !TextUtils.isEmpty(response) ? new JSONObject(response).optString("url") : null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (TextUtils.isEmpty(url)) {
                    callBack.flvcdError(errorId, webUrl, password);
                    return false;
                }
                isParseUrl = true;
                FlvcdDefInfo defInfo = new FlvcdDefInfo();
                ArrayList<String> defs = new ArrayList<>();
                defs.add("高清");
                defInfo.setDefs(defs);
                defInfo.setDef("高清");
                callBack.flvcdPlay(url, defInfo, webUrl, password);
                return false;
            }
        });
    }
}
