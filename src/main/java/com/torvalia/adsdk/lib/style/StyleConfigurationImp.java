/*
 * Stores styles in a map keyed by each style's attribute and answers lookups by attribute,
 * attribute name or exact style class. setAttribute replaces any style already under the same key.
 * Getters copy keys or values under the map's lock, scan the copy outside it, and return the
 * matched style's value or null.
 */
package com.torvalia.adsdk.lib.style;

import com.torvalia.adsdk.lib.interf.PtgAttribute;
import com.torvalia.adsdk.lib.interf.PtgStyle;
import com.torvalia.adsdk.lib.interf.StyleConfiguration;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 通知栏样式配置
 */
public class StyleConfigurationImp implements StyleConfiguration {

    /**
     * Every access in this class locks on this map.
     */
    private final Map<PtgAttribute, PtgStyle<?>> configs = new HashMap<PtgAttribute, PtgStyle<?>>();

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getAttribute(String name) {
        PtgStyle<?> config = null;
        Set<PtgAttribute> keys;
        synchronized (configs) {
            keys = new HashSet<PtgAttribute>(configs.keySet());
        }
        // HashSet order is unspecified, so if two keys share a name, which one matches is not
        // fixed.
        for (PtgAttribute key : keys) {
            if (key.name().equals(name)) {
                synchronized (configs) {
                    config = configs.get(key);
                }
                break;
            }
        }
        T value = null;
        if (config != null) {
            try {
                value = (T) config.getValue();
            } catch (Exception e) {
                // ignore
            }
        }
        return value;
    }

    @Override
    public <T> T getAttribute(PtgAttribute attribute) {
        // Matches by name, not by instance, so any attribute object with the same name finds the
        // stored style.
        return getAttribute(attribute.name());
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getAttributeByClass(Class<?> configClass) {
        PtgStyle<?> config = null;
        Set<PtgStyle<?>> values;
        synchronized (configs) {
            values = new HashSet<PtgStyle<?>>(configs.values());
        }
        for (PtgStyle<?> value : values) {
            // Exact class match: after setting a Drawable board background and then a color one, a
            // lookup for the Drawable class returns null, since the second replaced the first.
            if (value.getClass() == configClass) {
                config = value;
                break;
            }
        }

        T value = null;
        if (config != null) {
            try {
                value = (T) config.getValue();
            } catch (Exception e) {
                // ignore
            }
        }
        return value;
    }

    @Override
    public void setAttribute(PtgStyle<?> config) {
        // Styles whose attribute is null are dropped without notice.
        if (config.getAttribute() != null) {
            synchronized (configs) {
                configs.put(config.getAttribute(), config);
            }
        }
    }

}
