package sdk.core.apm;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import sdk.core.config.PapmConfig;

/**
 * Process-wide state of the crash reporter: the host application, its config and preferences.
 */
public class AppStorage {
    private static AppStorage instance;
    private Application application;
    private PapmConfig config;
    private String appKey;

    public static synchronized AppStorage getInstance() {
        if (instance == null) {
            instance = new AppStorage();
        }
        return instance;
    }

    public void init(Application application, PapmConfig config) {
        this.application = application;
        this.config = config;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public Application getApplication() {
        return application;
    }

    public PapmConfig getConfig() {
        return config;
    }

    public SharedPreferences getPrefs() {
        return application.getSharedPreferences("papm_prefs", Context.MODE_PRIVATE);
    }
}
