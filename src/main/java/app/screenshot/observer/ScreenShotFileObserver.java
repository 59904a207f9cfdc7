package app.screenshot.observer;

import android.os.FileObserver;

import java.io.File;

/**
 * Watches one screenshot folder and reports each new file in it.
 */
public class ScreenShotFileObserver extends FileObserver {

    public interface ScreenShotListener {
        void onScreenShot(String path);
    }

    private final String dir;
    private final ScreenShotListener listener;

    public ScreenShotFileObserver(String dir, ScreenShotListener listener) {
        super(dir, FileObserver.CREATE);
        this.dir = dir;
        this.listener = listener;
    }

    @Override
    public void onEvent(int event, String path) {
        if (path != null && listener != null) {
            listener.onScreenShot(dir + File.separator + path);
        }
    }
}
