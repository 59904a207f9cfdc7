package com.norvabex.sspsdk.ssp.provider;

import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.dispatch.Config;

/**
 * Provides the SDK's log switch (Config's debug setting) to whoever controls the log.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class LogControllerProvider {

    /**
     * The listener is told the switch at once.
     */
    public static void setLogListener(LogListener listener) {
        listener.onLogSwitch(Config.isEnabled());
    }

    public interface LogListener {
        void onLogSwitch(boolean enabled);
    }
}
