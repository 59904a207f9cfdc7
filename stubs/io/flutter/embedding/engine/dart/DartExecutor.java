// Stand-in for Flutter's DartExecutor (io.flutter, an engine that is not rebuilt here): takes the
// entry point and runs nothing; as a messenger it has no Dart side to answer.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

public class DartExecutor implements BinaryMessenger {
    public static class DartEntrypoint {
        public static DartEntrypoint createDefault() {
            return new DartEntrypoint();
        }
    }

    public void executeDartEntrypoint(DartEntrypoint entrypoint) {
    }
}
