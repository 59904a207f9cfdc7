package com.video.lizhi.utils;

import io.flutter.plugin.common.BasicMessageChannel;

/**
 * Asks the Flutter module, over its "increment" channel, to sign a request time; the answer is
 * the signKey sent along with it.
 */
public class GetFlParams {

    public interface GetFLCallBack {
        void sendSueeccd(String sign);
    }

    private final BasicMessageChannel<String> messageChannel;

    public GetFlParams(BasicMessageChannel<String> messageChannel) {
        this.messageChannel = messageChannel;
    }

    public void sendDataParams(String retime, final GetFLCallBack callBack) {
        messageChannel.send(retime, new BasicMessageChannel.Reply<String>() {
            @Override
            public void reply(String sign) {
                callBack.sendSueeccd(sign);
            }
        });
    }
}
