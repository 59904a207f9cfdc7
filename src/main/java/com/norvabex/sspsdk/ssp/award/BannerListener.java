package com.norvabex.sspsdk.ssp.award;

/**
 * What an ad view tells its ad: clicks, and whether its material rendered (1) or failed (0).
 */
interface BannerListener {
    void onClick(ClickBean clickBean);

    void onRenderStatus(int status);
}
