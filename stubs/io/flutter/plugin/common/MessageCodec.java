// Stand-in for Flutter's MessageCodec (io.flutter, an engine that is not rebuilt here): how a
// channel's messages are written.
package io.flutter.plugin.common;

public interface MessageCodec<T> {
}
