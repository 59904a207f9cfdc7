/*
 * Holds the tracking URLs for one ad. The size URL list serves both click and shake reports, where
 * width, height and touch placeholders are filled in, and the impression and win lists feed their
 * own reports. Any list may be null, and the report methods check for that before looping.
 */
package ad.track.model;

import java.util.List;

public class AdLinks {

    private List<String> sizeUrls;//点击、摇一摇
    private String landingUrl;

    private String deepLinkUrl;
    private List<String> impressionUrls;//曝光
    private List<String> winUrls;

    public List<String> getSizeUrls() {
        return sizeUrls;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public void setSizeUrls(List<String> sizeUrls) {
        this.sizeUrls = sizeUrls;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public void setDeepLinkUrl(String deepLinkUrl) {
        this.deepLinkUrl = deepLinkUrl;
    }

    public void setImpressionUrls(List<String> impressionUrls) {
        this.impressionUrls = impressionUrls;
    }

    public List<String> getImpressionUrls() {
        return impressionUrls;
    }

    public void setWinUrls(List<String> winUrls) {
        this.winUrls = winUrls;
    }

    public String getDeepLinkUrl() {
        return deepLinkUrl;
    }

    public List<String> getWinUrls() {
        return winUrls;
    }
}
