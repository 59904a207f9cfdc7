// Stand-in for Flutter's StringCodec (io.flutter, an engine that is not rebuilt here).
package io.flutter.plugin.common;

public class StringCodec implements MessageCodec<String> {
    public static final StringCodec INSTANCE = new StringCodec();
}
