package sdk.core.params;

import android.content.Context;

import app.util.DeviceUtils;

/**
 * The device parameter the SDK identifies the device by: its Android ID, read at init.
 */
public class ParamsProvider {
    private static ParamsProvider instance;
    private String param;

    public static synchronized ParamsProvider getInstance() {
        if (instance == null) {
            instance = new ParamsProvider();
        }
        return instance;
    }

    public void init(Context context) {
        param = DeviceUtils.getAndroidId(context);
    }

    public String getParam() {
        return param;
    }
}
