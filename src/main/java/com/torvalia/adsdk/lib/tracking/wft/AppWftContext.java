/*
 * Root of the tracking tree: it attaches to its own channel with a null parent and reports each
 * event to its children, which are the slot contexts created with it as parent. Its who and where
 * are always 0.
 */
package com.torvalia.adsdk.lib.tracking.wft;

import android.app.Application;
import android.content.Context;

import com.torvalia.adsdk.lib.PtgAdSdk;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Who where what first app context: 应用追踪上下文
 */
public class AppWftContext implements WftContext<Application> {
    private final String globalContextId;
    private final WftContextChannel channel;
    private Application application;
    private final List<WftEvent> workFlows = new ArrayList<>();

    @Override
    public WftContextChannel getChannel() {
        return channel;
    }

    @Override
    public String getId() {
        return globalContextId;
    }

    /**
     * Resolves the Application lazily from the SDK context, using getApplicationContext when that
     * context is not an Application; while the SDK context is null it returns null and tries again
     * on the next call.
     */
    @Override
    public Application getReference() {
        if (application == null) {
            Context context = PtgAdSdk.getContext();
            if (context != null) {
                if (context instanceof Application) {
                    application = (Application) context;
                } else {
                    application = (Application) context.getApplicationContext();
                }
            }
        }
        return application;
    }

    @Override
    public int where() {
        return 0;
    }

    @Override
    public int who() {
        return 0;
    }

    @Override
    public AppWftContext report(WftEvent wftEvent) {
        // Unlike the slot context, a repeated event is still dispatched to the children; only the
        // record skips the duplicate.
        synchronized (workFlows) {
            if (!workFlows.contains(wftEvent)) {
                workFlows.add(wftEvent);
            }
        }
        channel.dispatchChildren(wftEvent);
        return this;
    }

    public AppWftContext() {
        globalContextId = UUID.randomUUID().toString();
        channel = new WftContextChannel();
        channel.attach(null, this);
    }
}
