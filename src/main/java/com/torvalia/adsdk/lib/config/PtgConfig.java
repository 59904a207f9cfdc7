/*
 * Empty marker type; PtgConfigs stores its implementations and looks them up by class.
 */
package com.torvalia.adsdk.lib.config;

public interface PtgConfig {

}
