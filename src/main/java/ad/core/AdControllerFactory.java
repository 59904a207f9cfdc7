package ad.core;

import android.content.Context;

import ad.click.AdClickHandler;
import ad.click.AdController;

/**
 * Hands each ad its own controller, so that its click and tracking listeners stay its own.
 */
public final class AdControllerFactory {

    private static AdControllerFactory instance;

    private AdControllerFactory() {
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new AdControllerFactory();
        }
    }

    public static synchronized AdControllerFactory getInstance(Context context) {
        init(context);
        return instance;
    }

    public static AdController getController(Context context) {
        return new AdClickHandler(context);
    }

    /**
     * Drops the factory; the next init makes a new one.
     */
    public void release() {
        synchronized (AdControllerFactory.class) {
            instance = null;
        }
    }
}
