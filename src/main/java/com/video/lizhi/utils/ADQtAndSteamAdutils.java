/*
 * Loads one ad entry into a caller-supplied container by picking a per-company loader from the
 * entry's company id string. Each load method stores the container, context and type on the
 * instance, then checks for a stop. A true "clean_AD" preference ends with showErrorEnd, and a
 * type rejected by AdSdkUtils for the device SDK level reports "-400". Otherwise the method
 * dispatches on the type string: unknown ids report "-100" and anything thrown reports "-900".
 * Loader helpers are created on first use and kept in fields, so later loads reuse them and
 * close() can release some. Both setAdIco overloads inflate with the stored context, so a load
 * call must come first.
 */
package com.video.lizhi.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.aldano.library.log.LogUtil;
import com.video.lizhi.R;
import com.video.lizhi.AdSdkUtils;
import com.video.lizhi.server.entry.NewAdSubstituteAll;
import com.video.lizhi.utils.ad.ADData;
import com.video.lizhi.utils.ad.ADPlayerUtils;
import com.video.lizhi.utils.ad.BaiduUtils;
import com.video.lizhi.utils.ad.BeiZiUtils;
import com.video.lizhi.utils.ad.HuaWeiUtils;
import com.video.lizhi.utils.ad.InmobUtils;
import com.video.lizhi.utils.ad.KJHiLiangADUtils;
import com.video.lizhi.utils.ad.KSADUtils;
import com.video.lizhi.utils.ad.MeiShuUtils;
import com.video.lizhi.utils.ad.QumengADUtils;
import com.video.lizhi.utils.ad.UBixUtils;
import com.video.lizhi.utils.ad.XiaoDuAdUtils;
import com.video.lizhi.utils.ad.XiaoMiUtils;

import java.util.ArrayList;

public class ADQtAndSteamAdutils {

    /**
     * Container of the most recent load or setAdIco(ViewGroup, String) call; setAdIco() adds its
     * icon here.
     */
    private ViewGroup rl_Ad_video;
    /**
     * Set only by the load methods and read by both setAdIco overloads when inflating the icon
     * layout.
     */
    private Context mContext;
    /**
     * This field and the loader fields below stay null until their type is first requested, then
     * are reused by every later load on this instance.
     */
    private XiaoMiUtils xiaomiUtils;
    /**
     * Company id of the most recent load, used by setAdIco() to choose the icon.
     */
    private String adType = "";
    private KSADUtils kSADUtils;
    private HuaWeiUtils mHuaWeiUtils;
    private InmobUtils mInmobUtils;
    private XiaoDuAdUtils mXiaoDuAdUtils;
    private MeiShuUtils mMeiShuUtils;
    private KJHiLiangADUtils mKJHiLiangADUtils;
    private QumengADUtils mQumengADUtils;
    private UBixUtils mUBixUtils;
    private BeiZiUtils mBeiZiUtils;
    private BaiduUtils baiduUtils;

    /**
     * Calls close on the three loaders that have one here, skipping any that were never created;
     * the other loader fields are left untouched.
     */
    public void close() {
        if (xiaomiUtils != null) {
            xiaomiUtils.close();
        }
        if (mHuaWeiUtils != null) {
            mHuaWeiUtils.close();
        }
        if (mQumengADUtils != null) {
            mQumengADUtils.close();
        }
    }
    /**
     * Unlike loadSteamAds, the type comes from the caller rather than from adBean, and only this
     * method handles ids "1", "2" and "16". Those go through ADPlayerUtils with adbs.getIsvideo(),
     * and isPlay and isHalf are forwarded to every loader. Nothing is returned; outcomes reach
     * adRecursionCall from the loaders or, for the early exits, directly here.
     */
    public void loadQtAds(Context mContext, String adType, NewAdSubstituteAll adBean, ArrayList<NewAdSubstituteAll> adlist, ADData adbs, final ADRecursionCallHelper adRecursionCall,
                          FrameLayout rl_Ad_video, boolean isPlay,boolean isHalf ) {
        try{
            // Fields are assigned before any early return, so setAdIco() sees this call's
            // container and type even when no ad is loaded.
            this.rl_Ad_video = rl_Ad_video;
            this.mContext = mContext;
            this.adType = adType;
            // When the stored "clean_AD" flag is true, no ad is requested and showErrorEnd is
            // called, without the entry or list.
            if (PreferenceHelper.ins().getBooleanShareData("clean_AD", false)) {
                adRecursionCall.showErrorEnd();
                return;
            }
            LogUtil.print("logADs-------------分割线-----------------");
            LogUtil.log("logADs----前贴广告开始加载：" + AdSdkUtils.getAdTypeName(adBean.getAd_company_id()) + "---" + adBean.getCode_id());
            // The SDK-level check is per company id; a rejection reports "-400" together with
            // adBean and adlist.
            if(!AdSdkUtils.isSdkAboveLollipopForType(adBean.getAd_company_id())) {
                adRecursionCall.showError("-400", "版本过低", adBean, adlist);
                return;
            }
            // TextUtils.equals accepts null, so a null adType matches no branch and ends in the
            // "-100" report instead of throwing.
            if (TextUtils.equals("1", adType)) {
                ADPlayerUtils.ins().loadVideoStreamGDTAd(mContext,adbs.getIsvideo(), adBean, adlist, adRecursionCall, rl_Ad_video,isHalf);

            } else if (TextUtils.equals("2", adType)) {
                // Only for type "2" does the last argument vary: cat 8 passes true and any other
                // cat passes false. Type "16" below always passes false, so an entry of type "16"
                // with cat 8 still gets false.
                if(adBean.getCat() != 8 ) {
                    ADPlayerUtils.ins().loadVideoStreamCSJAd(mContext,adbs.getIsvideo(), adBean, adlist, rl_Ad_video, adRecursionCall, isHalf, false);
                } else {
                    ADPlayerUtils.ins().loadVideoStreamCSJAd(mContext,adbs.getIsvideo(), adBean, adlist, rl_Ad_video, adRecursionCall, isHalf, true);
                }

            } else if (TextUtils.equals("16", adType)) {
                ADPlayerUtils.ins().loadVideoStreamCSJAd(mContext,adbs.getIsvideo(), adBean, adlist, rl_Ad_video, adRecursionCall, isHalf, false);

            } else if (TextUtils.equals("5", adType)) {
                // Sizes are set to 0,0 before the load here, while the width/height overload of
                // loadSteamAds passes the caller's sizes instead.
                ADPlayerUtils.ins().setParams(0,0);
                ADPlayerUtils.ins().loadVideoStreamCBXAd(mContext, rl_Ad_video, adBean, adlist, adRecursionCall,isHalf);

            }  else if (TextUtils.equals("15", adType)) {
                if (kSADUtils == null) {
                    kSADUtils = new KSADUtils();
                }
                kSADUtils.LoadKPAd(rl_Ad_video, adBean, adlist, mContext, adRecursionCall, isPlay,isHalf);

            }  else if (TextUtils.equals("18", adType)) {
                if (mKJHiLiangADUtils == null) {
                    mKJHiLiangADUtils = new KJHiLiangADUtils();
                }
                mKJHiLiangADUtils.LoadKPAd(rl_Ad_video, adBean, adlist, mContext, adRecursionCall, isPlay,isHalf);

            }  else if (TextUtils.equals("21", adType)) {
                if (mQumengADUtils == null) {
                    mQumengADUtils = new QumengADUtils();
                }
                mQumengADUtils.LoadKPAd(rl_Ad_video, adBean, adlist, mContext, adRecursionCall, isPlay,isHalf);

            }  else if (TextUtils.equals("22", adType)) {
                if (mHuaWeiUtils == null) {
                    mHuaWeiUtils = new HuaWeiUtils();
                }
                mHuaWeiUtils.LoadKPAd(rl_Ad_video, adBean, adlist, mContext, adRecursionCall, isPlay,isHalf);

            }  else if (TextUtils.equals("23", adType)) {
                if (xiaomiUtils == null) {
                    xiaomiUtils = new XiaoMiUtils();
                }
                xiaomiUtils.LoadKPAd(rl_Ad_video, adBean, adlist, mContext, adRecursionCall, isPlay, isHalf);

            }   else if (TextUtils.equals("26", adType)) {
                if (baiduUtils == null) {
                    baiduUtils = new BaiduUtils();
                }
                baiduUtils.LoadKPAd(rl_Ad_video, adBean, adlist, mContext, adRecursionCall, isPlay, isHalf);

            }  else if (TextUtils.equals("25", adType)) {
                if (mMeiShuUtils == null) {
                    mMeiShuUtils = new MeiShuUtils();
                }
                mMeiShuUtils.LoadKPAd(rl_Ad_video, adBean, adlist, mContext, adRecursionCall, isPlay,isHalf);

            }   else if (TextUtils.equals("28", adType)) {
                if (mUBixUtils == null) {
                    mUBixUtils = new UBixUtils();
                }
                mUBixUtils.LoadKPAd(rl_Ad_video, adBean, adlist, mContext, adRecursionCall, isPlay,isHalf);

            }   else if (TextUtils.equals("32", adType)) {
                if (mXiaoDuAdUtils == null) {
                    mXiaoDuAdUtils = new XiaoDuAdUtils();
                }
                mXiaoDuAdUtils.LoadKPAd(rl_Ad_video, adBean, adlist, mContext, adRecursionCall, isPlay,isHalf);

            }   else if (TextUtils.equals("29", adType)) {
                if (mInmobUtils == null) {
                    mInmobUtils = new InmobUtils();
                }
                mInmobUtils.LoadKPAd(rl_Ad_video, adBean, adlist, mContext, adRecursionCall, isPlay,isHalf);

            }  else if (TextUtils.equals("33", adType)) {
                if (mBeiZiUtils == null) {
                    mBeiZiUtils = new BeiZiUtils();
                }
                mBeiZiUtils.LoadKPAd(rl_Ad_video, adBean, adlist, mContext, adRecursionCall, isPlay,isHalf);

            }  else {
                // Reached for any id not listed above, reporting "-100" with the entry and list.
                adRecursionCall.showError("-100", "未接入该广告", adBean, adlist);
            }
        } catch (Exception e) {
            // Covers exceptions raised anywhere in this call, including a null adBean or adbs
            // dereferenced above, turning them into a "-900" report.
            adRecursionCall.showError("-900", "请求异常", adBean, adlist);
        }
    }
    /**
     * Takes the type from adBean2.getAd_company_id() and passes false for both flags on every
     * loader. Ids "1", "2" and "16" are not handled here, so an entry with company id "2" reports
     * "-100" from this method although loadQtAds would load it.
     */
    public void loadSteamAds(Context mContext,NewAdSubstituteAll adBean2,ArrayList<NewAdSubstituteAll> adlist,
                             final ADRecursionCallHelper adRecursionCall,ViewGroup rl_Ad_video){
        try {
            this.rl_Ad_video = rl_Ad_video;
            this.mContext = mContext;
            // The entry's own company id becomes adType, so setAdIco() afterwards shows this
            // entry's icon.
            this.adType = adBean2.getAd_company_id();
            // Used only in the log line below.
            String codeid = adBean2.getCode_id();
            if (PreferenceHelper.ins().getBooleanShareData("clean_AD", false)) {
                adRecursionCall.showErrorEnd();
                return;
            }
            LogUtil.print("logADs-------------分割线-----------------");
            LogUtil.log("logADs----前贴广告开始加载：" + AdSdkUtils.getAdTypeName(adBean2.getAd_company_id()) + "---" + codeid);
            if(!AdSdkUtils.isSdkAboveLollipopForType(adBean2.getAd_company_id())) {
                adRecursionCall.showError("-400", "版本过低", adBean2, adlist);
                return;
            }
            if (TextUtils.equals("15", adType)) {
                if (kSADUtils == null) {
                    kSADUtils = new KSADUtils();
                }
                kSADUtils.LoadKPAd(rl_Ad_video, adBean2, adlist, mContext, adRecursionCall, false, false);

            } else if (TextUtils.equals("5", adType)) {
                // Same zero sizes as in loadQtAds; isHalf is fixed to false here.
                ADPlayerUtils.ins().setParams(0,0);
                ADPlayerUtils.ins().loadVideoStreamCBXAd(mContext, rl_Ad_video, adBean2, adlist, adRecursionCall,false);

            } else if (TextUtils.equals("18", adType)) {
                if (mKJHiLiangADUtils == null) {
                    mKJHiLiangADUtils = new KJHiLiangADUtils();
                }
                mKJHiLiangADUtils.LoadKPAd(rl_Ad_video, adBean2, adlist, mContext, adRecursionCall, false, false);

            }  else if (TextUtils.equals("21", adType)) {
                if (mQumengADUtils == null) {
                    mQumengADUtils = new QumengADUtils();
                }
                mQumengADUtils.LoadKPAd(rl_Ad_video, adBean2, adlist, mContext, adRecursionCall, false, false);

            }  else if (TextUtils.equals("22", adType)) {
                if (mHuaWeiUtils == null) {
                    mHuaWeiUtils = new HuaWeiUtils();
                }
                mHuaWeiUtils.LoadKPAd(rl_Ad_video, adBean2, adlist, mContext, adRecursionCall, false, false);

            }  else if (TextUtils.equals("23", adType)) {
                if (xiaomiUtils == null) {
                    xiaomiUtils = new XiaoMiUtils();
                }
                xiaomiUtils.LoadKPAd(rl_Ad_video, adBean2, adlist, mContext, adRecursionCall, false, false);

            }   else if (TextUtils.equals("26", adType)) {
                if (baiduUtils == null) {
                    baiduUtils = new BaiduUtils();
                }
                baiduUtils.LoadKPAd(rl_Ad_video, adBean2, adlist, mContext, adRecursionCall, false, false);

            }  else if (TextUtils.equals("25", adType)) {
                if (mMeiShuUtils == null) {
                    mMeiShuUtils = new MeiShuUtils();
                }
                mMeiShuUtils.LoadKPAd(rl_Ad_video, adBean2, adlist, mContext, adRecursionCall, false, false);

            }   else if (TextUtils.equals("32", adType)) {
                if (mXiaoDuAdUtils == null) {
                    mXiaoDuAdUtils = new XiaoDuAdUtils();
                }
                mXiaoDuAdUtils.LoadKPAd(rl_Ad_video, adBean2, adlist, mContext, adRecursionCall, false, false);

            }   else if (TextUtils.equals("28", adType)) {
                if (mUBixUtils == null) {
                    mUBixUtils = new UBixUtils();
                }
                mUBixUtils.LoadKPAd(rl_Ad_video, adBean2, adlist, mContext, adRecursionCall, false, false);

            }   else if (TextUtils.equals("29", adType)) {
                if (mInmobUtils == null) {
                    mInmobUtils = new InmobUtils();
                }
                mInmobUtils.LoadKPAd(rl_Ad_video, adBean2, adlist, mContext, adRecursionCall, false, false);

            }   else if (TextUtils.equals("33", adType)) {
                if (mBeiZiUtils == null) {
                    mBeiZiUtils = new BeiZiUtils();
                }
                mBeiZiUtils.LoadKPAd(rl_Ad_video, adBean2, adlist, mContext, adRecursionCall, false, false);

            }  else {
                // Any id outside the list above, including "1", "2" and "16", ends here with
                // "-100".
                adRecursionCall.showError("-100", "未接入该广告", adBean2, adlist);
            }
        } catch (Exception e) {
            // Thrown exceptions, such as a null adBean2 at the first getter, are reported as
            // "-900" rather than propagating.
            adRecursionCall.showError("-900", "请求异常", adBean2, adlist);
        }
    }

    /**
     * Inflates qt_ico_layout, sets its image from the stored adType, and adds it to the stored
     * container at once when that container is non-null. mContext must already be set by a load.
     */
    public void setAdIco() {
        View qt_ico_view = LayoutInflater.from(mContext).inflate(R.layout.qt_ico_layout, null);
        ImageView ImageView_ico = qt_ico_view.findViewById(R.id.ico);
        AdSdkUtils.setAdTypeIcon(adType, ImageView_ico);
        if (rl_Ad_video != null) {
            rl_Ad_video.addView(qt_ico_view);
        }
    }
    /**
     * Stores the given container but not the given type, so a later setAdIco() still uses the type
     * of the last load. Any exception, including one from a null mContext, is caught and ignored.
     */
    public void setAdIco(ViewGroup rl_Ad_video,String adType) {
        try {
            this.rl_Ad_video = rl_Ad_video;
            View qt_ico_view = LayoutInflater.from(mContext).inflate(R.layout.qt_ico_layout, null);
            ImageView ImageView_ico = qt_ico_view.findViewById(R.id.ico);
            AdSdkUtils.setAdTypeIcon(adType, ImageView_ico);
            if (rl_Ad_video != null) {
                // The log line runs only when the container is non-null, so it marks that the add
                // was scheduled.
                LogUtil.write("设置图标"+adType);
                // The icon is added 500 ms later on the container's thread instead of immediately.
                // The runnable captures the parameter, which shadows the field, so a later change
                // to the field does not move the icon.
                rl_Ad_video.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rl_Ad_video.addView(qt_ico_view);
                    }
                },500);
            }
        }catch (Exception e){

        }

    }
    /**
     * Same flow as the other loadSteamAds, but for every type except "15" the caller's width and
     * heigh go to the loader's setParams before LoadKPAd. For example, width 720 and heigh 405
     * with type "21" calls setParams(720, 405) on that loader and then loads.
     */
    public void loadSteamAds(Context mContext, NewAdSubstituteAll adBean2,ArrayList<NewAdSubstituteAll> adlist,
                             final ADRecursionCallHelper adRecursionCall,ViewGroup rl_Ad_video,int width,int heigh) {
        try {
            this.rl_Ad_video = rl_Ad_video;
            this.mContext = mContext;
            this.adType = adBean2.getAd_company_id();
            String codeid = adBean2.getCode_id();
            if (PreferenceHelper.ins().getBooleanShareData("clean_AD", false)) {
                adRecursionCall.showErrorEnd();
                return;
            }
            LogUtil.print("logADs-------------分割线-----------------");
            LogUtil.log("logADs----前贴广告开始加载：" + AdSdkUtils.getAdTypeName(adBean2.getAd_company_id()) + "---" + codeid);
            if(!AdSdkUtils.isSdkAboveLollipopForType(adBean2.getAd_company_id())) {
                adRecursionCall.showError("-400", "版本过低", adBean2, adlist);
                return;
            }
            // Type "15" receives no sizes in this overload, so its loader is called exactly as in
            // the overload without sizes.
            if (TextUtils.equals("15", adType)) {
                if (kSADUtils == null) {
                    kSADUtils = new KSADUtils();
                }
                kSADUtils.LoadKPAd(rl_Ad_video, adBean2, adlist, mContext, adRecursionCall, false, false);

            } else if (TextUtils.equals("5", adType)) {
                // Here the caller's sizes replace the 0,0 used by the other load methods.
                ADPlayerUtils.ins().setParams(width,heigh);
                ADPlayerUtils.ins().loadVideoStreamCBXAd(mContext, rl_Ad_video, adBean2, adlist, adRecursionCall,false);

            } else if (TextUtils.equals("18", adType)) {
                if (mKJHiLiangADUtils == null) {
                    mKJHiLiangADUtils = new KJHiLiangADUtils();
                }
                mKJHiLiangADUtils.setParams(width,heigh);
                mKJHiLiangADUtils.LoadKPAd(rl_Ad_video, adBean2, adlist, mContext, adRecursionCall, false, false);

            }  else if (TextUtils.equals("21", adType)) {
                if (mQumengADUtils == null) {
                    mQumengADUtils = new QumengADUtils();
                }
                mQumengADUtils.setParams(width,heigh);
                mQumengADUtils.LoadKPAd(rl_Ad_video, adBean2, adlist, mContext, adRecursionCall, false, false);

            }  else if (TextUtils.equals("22", adType)) {
                if (mHuaWeiUtils == null) {
                    mHuaWeiUtils = new HuaWeiUtils();
                }
                mHuaWeiUtils.setParams(width,heigh);
                mHuaWeiUtils.LoadKPAd(rl_Ad_video, adBean2, adlist, mContext, adRecursionCall, false, false);

            }  else if (TextUtils.equals("23", adType)) {
                if (xiaomiUtils == null) {
                    xiaomiUtils = new XiaoMiUtils();
                }
                xiaomiUtils.setParams(width,heigh);
                xiaomiUtils.LoadKPAd(rl_Ad_video, adBean2, adlist, mContext, adRecursionCall, false, false);

            }   else if (TextUtils.equals("26", adType)) {
                if (baiduUtils == null) {
                    baiduUtils = new BaiduUtils();
                }
                baiduUtils.setParams(width,heigh);
                baiduUtils.LoadKPAd(rl_Ad_video, adBean2, adlist, mContext, adRecursionCall, false, false);

            }  else if (TextUtils.equals("25", adType)) {
                if (mMeiShuUtils == null) {
                    mMeiShuUtils = new MeiShuUtils();
                }
                mMeiShuUtils.setParams(width,heigh);
                mMeiShuUtils.LoadKPAd(rl_Ad_video, adBean2, adlist, mContext, adRecursionCall, false, false);

            }   else if (TextUtils.equals("32", adType)) {
                if (mXiaoDuAdUtils == null) {
                    mXiaoDuAdUtils = new XiaoDuAdUtils();
                }
                mXiaoDuAdUtils.setParams(width,heigh);
                mXiaoDuAdUtils.LoadKPAd(rl_Ad_video, adBean2, adlist, mContext, adRecursionCall, false, false);

            }   else if (TextUtils.equals("28", adType)) {
                if (mUBixUtils == null) {
                    mUBixUtils = new UBixUtils();
                }
                mUBixUtils.setParams(width,heigh);
                mUBixUtils.LoadKPAd(rl_Ad_video, adBean2, adlist, mContext, adRecursionCall, false, false);

            }   else if (TextUtils.equals("29", adType)) {
                if (mInmobUtils == null) {
                    mInmobUtils = new InmobUtils();
                }
                mInmobUtils.setParams(width,heigh);
                mInmobUtils.LoadKPAd(rl_Ad_video, adBean2, adlist, mContext, adRecursionCall, false, false);

            }   else if (TextUtils.equals("33", adType)) {
                if (mBeiZiUtils == null) {
                    mBeiZiUtils = new BeiZiUtils();
                }
                mBeiZiUtils.setParams(width,heigh);
                mBeiZiUtils.LoadKPAd(rl_Ad_video, adBean2, adlist, mContext, adRecursionCall, false, false);

            }  else {
                // Unlisted ids report "-100", and the given sizes are not applied anywhere.
                adRecursionCall.showError("-100", "未接入该广告", adBean2, adlist);
            }
        } catch (Exception e) {
            // Exceptions from any step, including setParams, are reported as "-900".
            adRecursionCall.showError("-900", "请求异常", adBean2, adlist);
        }
    }
}
