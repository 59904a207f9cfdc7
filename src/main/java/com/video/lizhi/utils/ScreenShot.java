package com.video.lizhi.utils;

import app.screenshot.observer.ScreenShotFileObserverManager;

/**
 * The screenshot watcher under the name the main screen uses.
 */
public class ScreenShot extends ScreenShotFileObserverManager {
}
