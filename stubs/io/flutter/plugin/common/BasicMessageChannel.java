// Stand-in for Flutter's BasicMessageChannel (io.flutter, an engine that is not rebuilt here): no
// Dart side listens, so every message is answered with null on the main thread, as Flutter answers a
// message that no handler takes.
package io.flutter.plugin.common;

import android.os.Handler;
import android.os.Looper;

public class BasicMessageChannel<T> {
    public interface Reply<T> {
        void reply(T reply);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());

    public BasicMessageChannel(BinaryMessenger messenger, String name, MessageCodec<T> codec) {
    }

    public void send(T message, final Reply<T> callback) {
        if (callback == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.reply(null);
            }
        });
    }
}
