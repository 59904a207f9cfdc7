package com.video.lizhi.utils.net;

import com.aldano.library.callback.EncryptedJsonCallback;

/**
 * EncryptedJsonCallback under the name the play and download requests use: the decrypted
 * "response_key" of a 200 reply reaches onStringResponse.
 */
public abstract class AESKeyResponseCallback extends EncryptedJsonCallback {

    @Override
    public boolean onJsonResponse(String response, int errorId, String considered, int state, boolean isNewData) {
        return onStringResponse(response, errorId, considered, state, isNewData);
    }

    public abstract boolean onStringResponse(String response, int errorId, String considered, int state, boolean isNewData);
}
