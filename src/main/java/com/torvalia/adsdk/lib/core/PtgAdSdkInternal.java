/*
 * Process-wide SDK state kept in one eagerly created singleton. The dispatcher and
 * installed-provider sets live only in memory, while the strategy URL and the bete flag are stored
 * in the "ptg_sdk_config" SharedPreferences through PtgAdSdk.getContext(), so they persist across
 * restarts and their accessors need that context to be available.
 */
package com.torvalia.adsdk.lib.core;

import com.torvalia.adsdk.lib.PtgAdSdk;
import com.torvalia.adsdk.lib.dispatcher.DispatchManager;
import com.torvalia.adsdk.lib.provider.PtgAdNative;
import com.torvalia.adsdk.lib.utils.SharedPreferencesUtil;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class PtgAdSdkInternal {
    private static final PtgAdSdkInternal INSTANCE = new PtgAdSdkInternal();

    private DispatchManager globalDispatcherManager;
    private Set<PtgAdNative> installedProviders = new HashSet<>();
    private Set<String> installedProviderNames = new HashSet<>();
    private PtgAdSdkInternal() {
    }

    public static PtgAdSdkInternal getInstance() {
        return INSTANCE;
    }

    public DispatchManager getGlobalDispatcherManager() {
        return globalDispatcherManager;
    }

    /**
     * Returns the live set, not a copy, so edits by the caller change the stored names.
     */
    public Set<String> getInstalledProviderNames() {
        return installedProviderNames;
    }

    public Set<PtgAdNative> getInstalledProviders() {
        return installedProviders;
    }


    public String getStrategyUrl() {
        return SharedPreferencesUtil.getString(PtgAdSdk.getContext(), "ptg_sdk_config", "ptg_pl_strategy");
    }

    /**
     * True only when the stored value is exactly 1; setInBete writes 1 or 0.
     */
    public boolean isInBete() {
        return SharedPreferencesUtil.getLong(PtgAdSdk.getContext(), "ptg_sdk_config", "ptg_bete_mode") == 1;
    }

    public void setGlobalDispatcherManager(DispatchManager globalDispatcherManager) {
        this.globalDispatcherManager = globalDispatcherManager;
    }

    public void setInBete(boolean inBete) {
        SharedPreferencesUtil.putLong(PtgAdSdk.getContext(), "ptg_sdk_config", "ptg_bete_mode",
                inBete ? 1L : 0L);
    }

    /**
     * Replaces the contents in place, so references handed out by the getter stay valid; null
     * simply empties the set.
     */
    public void setInstalledProviderNames(Set<String> names) {
        installedProviderNames.clear();
        if (names != null) {
            installedProviderNames.addAll(names);
        }
    }

    public void setInstalledProviders(Collection<PtgAdNative> collection) {
        installedProviders.clear();
        if (collection != null) {
            installedProviders.addAll(collection);
        }
    }

    public void setStrategyUrl(String strategyUrl) {
        SharedPreferencesUtil.putString(PtgAdSdk.getContext(), "ptg_sdk_config", "ptg_pl_strategy", strategyUrl);
    }
}
