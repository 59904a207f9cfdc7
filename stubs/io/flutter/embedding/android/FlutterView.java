// Stand-in for Flutter's FlutterView (io.flutter, an engine that is not rebuilt here): an empty view,
// as no engine draws into it.
package io.flutter.embedding.android;

import android.content.Context;
import android.widget.FrameLayout;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterView extends FrameLayout {
    public FlutterView(Context context) {
        super(context);
    }

    public void attachToFlutterEngine(FlutterEngine engine) {
    }
}
