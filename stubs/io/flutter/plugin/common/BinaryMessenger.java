// Stand-in for Flutter's BinaryMessenger (io.flutter, an engine that is not rebuilt here): what a
// channel talks through.
package io.flutter.plugin.common;

public interface BinaryMessenger {
}
