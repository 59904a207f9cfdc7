/*
 * Collects error fields through chained setters and turns them into an AdErrorImpl in build().
 * When who or where is unset, build fills them from the WftContext tracked for the ad or, failing
 * that, for the slot. If who, where and what are all positive, it composes a numeric code and
 * keeps the caller's code as the source code. A source message is appended to the message in
 * full-width brackets.
 */
package com.torvalia.adsdk.lib.core.model;

import android.text.TextUtils;

import com.torvalia.adsdk.lib.core.PtgAdSdkInternal;
import com.torvalia.adsdk.lib.interf.PtgAd;
import com.torvalia.adsdk.lib.model.AdError;
import com.torvalia.adsdk.lib.model.AdSlot;
import com.torvalia.adsdk.lib.tracking.wft.WftContext;
import com.torvalia.adsdk.lib.tracking.wft.WftTracker;
import com.torvalia.adsdk.lib.utils.Logger;

public class AdErrorBuilder {
    private int what;
    private int where;
    private int who;
    private int errCode;
    private String errMsg;
    private int sourceErrCode;
    private String sourceErrMsg;
    private PtgAd ptgAd;
    private AdSlot adSlot;
    private Throwable throwable;

    public AdErrorBuilder() {}

    public AdErrorBuilder(PtgAd ptgAd) {
        this.ptgAd = ptgAd;
    }

    public AdErrorBuilder(AdSlot adSlot) {
        this.adSlot = adSlot;
    }

    private final static String TAG = AdErrorBuilder.class.getName();

    /**
     * Zero marks an unset part. Example: who 2, where 3 and what 4 give errCode 2003004; an
     * earlier errCode of 500 moves into sourceErrCode unless a source code was already given.
     */
    public AdError build() {
        if (where == 0 || who == 0) {
            WftContext wftContext = null;
            if(ptgAd != null){
                wftContext = WftTracker.getInstance().track(ptgAd);
            }
            // The ad's context wins; the slot is consulted only when no ad was given or the ad had
            // no tracked context.
            if(wftContext==null && adSlot != null){
                wftContext = WftTracker.getInstance().track(adSlot);
            }
            if (wftContext != null) {
                if(where == 0) {
                    where = wftContext.where();
                }
                if(who == 0) {
                    who = wftContext.who();
                }
            }else {
                // Without any context, where stays as the caller set it and who falls back to 101,
                // so a composed code still needs where and what from the caller.
                if(who == 0){
                    who = 101;
                }
            }
        }

        if (where > 0 && who > 0 && what > 0) {
            if (sourceErrCode==0) {
                sourceErrCode = errCode;
            }

            errCode = who*1000000 + where*1000 + what;
        }

        // Example: errMsg "load failed" with sourceErrMsg "timeout" becomes "load
        // failed（timeout）"; a null errMsg yields only the bracketed source message.
        if (!TextUtils.isEmpty(sourceErrMsg)) {
            errMsg = (errMsg != null ? errMsg : "") +  "（" + sourceErrMsg + "）";
        }

        if (PtgAdSdkInternal.getInstance().isInBete()) {
            // 开发版本上打印调试日志
            Logger.d("[AdError] build: " + errCode + "（" + errMsg + ")");
        }

        return new AdErrorImpl(errCode, errMsg, throwable, TAG)
                .setConsumerErrCode(sourceErrCode)
                .setConsumerErrMsg(sourceErrMsg);
    }

    public AdErrorBuilder errCode(int errCode) {
        this.errCode = errCode;
        return this;
    }

    public AdErrorBuilder errMsg(String errMsg) {
        this.errMsg = errMsg;
        return this;
    }

    public AdErrorBuilder setThrowable(Throwable throwable) {
        this.throwable = throwable;
        return this;
    }

    public AdErrorBuilder sourceErrCode(int sourceErrCode) {
        this.sourceErrCode = sourceErrCode;
        return this;
    }

    public AdErrorBuilder sourceErrMsg(String sourceErrMsg) {
        this.sourceErrMsg = sourceErrMsg;
        return this;
    }

    public AdErrorBuilder what(int what) {
        this.what = what;
        return this;
    }

    public AdErrorBuilder where(int where) {
        this.where = where;
        return this;
    }

    public AdErrorBuilder who(int who) {
        this.who = who;
        return this;
    }
}
