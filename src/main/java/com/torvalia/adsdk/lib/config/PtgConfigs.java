/*
 * Stores configuration objects at two levels: a static set shared by the whole process and a
 * per-instance set, each a HashSet locked on itself during access. getConfig searches the instance
 * set first and falls back to the global one, so an instance entry shadows a global entry of the
 * same type.
 */
package com.torvalia.adsdk.lib.config;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class PtgConfigs {
    private static final Set<PtgConfig> globalConfigs = new HashSet<>();

    private final Set<PtgConfig> configs = new HashSet<>();

    public static void addGlobalConfig(PtgConfig... config) {
        synchronized (globalConfigs) {
            if (config != null) {
                for (PtgConfig item : config) {
                    globalConfigs.add(item);
                }
            }
        }
    }

    /**
     * Matches only the exact runtime class, not subclasses; when several entries match, HashSet
     * iteration order decides which one is returned.
     */
    public static <T extends PtgConfig> T getGlobalConfig(Class<T> clazz) {
        synchronized (globalConfigs) {
            for (PtgConfig item : globalConfigs) {
                if (item.getClass() == clazz) {
                    return (T) item;
                }
            }
        }
        return null;
    }

    public PtgConfigs() {

    }

    public PtgConfigs(Collection<PtgConfig> configs) {
        this.configs.addAll(configs);
    }

    public <T extends PtgConfig> T getConfig(Class<T> clazz) {
        T config = innerGetConfig(clazz);
        if (config == null) {
            config = getGlobalConfig(clazz);
        }
        return config;
    }

    /**
     * Unlike the global lookup, any subclass or implementer of clazz matches here.
     */
    public <T extends PtgConfig> T innerGetConfig(Class<T> clazz) {
        synchronized (configs) {
            for (PtgConfig config : configs) {
                if (clazz.isAssignableFrom(config.getClass())) {
                    return (T) config;
                }
            }
        }

        return null;
    }
}
