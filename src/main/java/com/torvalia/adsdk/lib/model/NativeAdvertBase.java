/*
 * Exposes the tracking lists, impression maps and display fields of an Ad through the
 * NativeAdvertTrack interface. Each getter forwards to the matching getter of advertInfo and adds
 * no checks or defaults of its own.
 */
package com.torvalia.adsdk.lib.model;

import com.torvalia.adsdk.lib.interf.NativeAdvertTrack;

import java.util.List;
import java.util.Map;

public class NativeAdvertBase implements NativeAdvertTrack {

    /**
     * Must be assigned before any getter runs, as NativeAdvertInfo.buildAdData does. While it is
     * null, every getter here throws NullPointerException.
     */
    protected Ad advertInfo;

    @Override
    public List<String> getImpTracking() {
        // Whatever list the Ad returns, including null, reaches the caller as is.
        return advertInfo.getImp_tracking();
    }

    @Override
    public List<String> getClickTracking() {
        return advertInfo.getClick_tracking();
    }

    @Override
    public List<String> getViewAbility() {
        return advertInfo.getView_ability();
    }

    @Override
    public List<String> getDpClk() {
        return advertInfo.getDp_clk();
    }

    @Override
    public Map<String, List<String>> getVideoImp() {
        return advertInfo.getVideo_imp();
    }

    @Override
    public int getNeedApi() {
        return advertInfo.getNeedApi();
    }

    @Override
    public Map<String, List<String>> getAllImp() {
        return advertInfo.getAllImp();
    }

    @Override
    public Map<String, List<String>> getAllVideoImp() {
        return advertInfo.getAllVideoImp();
    }

    @Override
    public String getLandingUrl() {
        return advertInfo.getLanding_url();
    }

    @Override
    public String getExpressStyle() {
        return advertInfo.getExpressStyle();
    }

    @Override
    public String getFeedType() {
        return advertInfo.getFeedType();
    }

    @Override
    public int getSid() {
        return advertInfo.getSid();
    }

    @Override
    public int getAid() {
        return advertInfo.getAid();
    }

    @Override
    public String getKeyword() {
        return advertInfo.getKeyword();
    }

    @Override
    public String getKeywordReplace() {
        return advertInfo.getKeyword_replace();
    }

    @Override
    public String getFeatureTag() {
        return advertInfo.getFeature_tag();
    }

    @Override
    public String getUa() {
        return advertInfo.getUa();
    }

    /**
     * Does nothing here: the class's only state is the advertInfo reference, which stays in place.
     */
    @Override
    public void destroy() {

    }


}
