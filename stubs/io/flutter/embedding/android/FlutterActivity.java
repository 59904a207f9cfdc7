// Stand-in for Flutter's FlutterActivity (io.flutter, an engine that is not rebuilt here): an
// activity showing an empty FlutterView, as no engine runs the Dart page.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;

public class FlutterActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FlutterView(this));
    }

    /** The route the Dart side would open first: the intent's "route" extra, else "/". */
    public String getInitialRoute() {
        String route = getIntent().getStringExtra("route");
        return route == null ? "/" : route;
    }
}
