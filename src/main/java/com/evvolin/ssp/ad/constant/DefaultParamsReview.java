/*
 * Immutable ParamsReview that carries an ad URL and a video flag. The constructor is private, so
 * the static getParamsReview factory is the only way to create one.
 */
package com.evvolin.ssp.ad.constant;

import com.evvolin.ssp.open.ParamsReview;

public class DefaultParamsReview extends ParamsReview {
    private String url;


    private boolean video;

    private DefaultParamsReview(String url,boolean video){
        this.url = url;

        this.video = video;
    }
    public static ParamsReview getParamsReview(String url,boolean video){
        return new DefaultParamsReview(url,video);
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public boolean isVideo() {
        return video;
    }
}
