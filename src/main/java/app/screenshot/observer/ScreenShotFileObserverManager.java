package app.screenshot.observer;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Watches the folders the system saves screenshots to (Pictures/Screenshots, DCIM/Screenshots)
 * once a listener is set, until unregister.
 */
public class ScreenShotFileObserverManager {
    private final List<ScreenShotFileObserver> observers = new ArrayList<>();

    public void setScreenShotListener(ScreenShotFileObserver.ScreenShotListener listener) {
        unregister();
        for (String type : new String[]{Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_DCIM}) {
            File dir = new File(Environment.getExternalStoragePublicDirectory(type), "Screenshots");
            ScreenShotFileObserver observer = new ScreenShotFileObserver(dir.getPath(), listener);
            observer.startWatching();
            observers.add(observer);
        }
    }

    public void unregister() {
        for (ScreenShotFileObserver observer : observers) {
            observer.stopWatching();
        }
        observers.clear();
    }
}
