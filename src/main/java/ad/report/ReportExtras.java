/*
 * Builder-style holder of optional render, landing-page and deeplink metrics for
 * reportRenderStats, in which each setter returns this so calls chain. Every field starts at -1,
 * which reportRenderStats treats as unset and leaves out of the body, so new
 * ReportExtras().setIsRender(1) adds only "&is_render=1".
 */
package ad.report;

public class ReportExtras {

    private int renderTime = -1;
    private int isRender = -1;
    private int isLandingPageLoad = -1;
    private int landingPageLoadTime = -1;
    private int isDeeplinkLoad = -1;

    public int getIsDeeplinkLoad() {
        return isDeeplinkLoad;
    }

    public ReportExtras setIsDeeplinkLoad(int isDeeplinkLoad) {
        this.isDeeplinkLoad = isDeeplinkLoad;
        return this;
    }

    public int getIsLandingPageLoad() {
        return isLandingPageLoad;
    }

    public ReportExtras setIsLandingPageLoad(int isLandingPageLoad) {
        this.isLandingPageLoad = isLandingPageLoad;
        return this;
    }

    public int getIsRender() {
        return isRender;
    }

    public ReportExtras setIsRender(int isRender) {
        this.isRender = isRender;
        return this;
    }



    public int getLandingPageLoadTime() {
        return landingPageLoadTime;
    }

    public ReportExtras setLandingPageLoadTime(int landingPageLoadTime) {
        this.landingPageLoadTime = landingPageLoadTime;
        return this;
    }

    public int getRenderTime() {
        return renderTime;
    }

    public ReportExtras setRenderTime(int renderTime) {
        this.renderTime = renderTime;
        return this;
    }

}
