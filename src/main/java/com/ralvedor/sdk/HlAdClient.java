/*
 * Holds process-wide ad settings as static state and performs start-up. It registers the supported
 * ad source types with AdSourceManager, stores the debug flag and config string, and initializes
 * the shared utilities and Config with the app id. It then starts the asynchronous split-config
 * request and sets up the API source utilities. Ad objects such as HlBannerAd read mIsDebug when
 * they are built, so init should run before they are created, and onDestroy when ads are no longer
 * needed.
 */
package com.ralvedor.sdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.briririx.ssp.base.utils.Utils;
import com.briririx.ssp.sdk.AdManager;
import com.ralvedor.core.task.TaskExecutor;
import com.ralvedor.core.task.TaskStarter;
import com.ralvedor.core.task.http.HttpTask;
import com.ralvedor.core.common.utils.Config;
import com.ralvedor.core.common.utils.MyUtils;

import app.ad.mediation.adapter.AdSourceManager;
import app.ad.init.AdSlot;
import app.ad.init.SdkInitializer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 融合广告
 **/
public class HlAdClient {

    public static boolean mIsDebug;
    public static String mConfigInfo;
    // 存储广告源配置(对应slot)
    public static Map<String, List<AdSlot>> slotMap = new ConcurrentHashMap<>();
    // 是否有api广告源
    public static Map<String, Boolean> containApiMap = new ConcurrentHashMap<>();
    // 是否初始化成功
    public static Map<String, Boolean> initSuccessMap = new ConcurrentHashMap<>();

    public static List<Config.JuHeAdType> mTypeList = new ArrayList<>();
    public static boolean isGetAppInfo = false;

    /**
     * Registers each listed source type with AdSourceManager in list order. It runs on every init
     * call, so a second init calls register again for the same types.
     */
    public static void addAdTypeList() {
        List<Config.JuHeAdType> adTypeList = new ArrayList<>();
        adTypeList.add(Config.JuHeAdType.GDT);
        adTypeList.add(Config.JuHeAdType.CSJ);
        adTypeList.add(Config.JuHeAdType.API);
        adTypeList.add(Config.JuHeAdType.KS);
        adTypeList.add(Config.JuHeAdType.JD);
        adTypeList.add(Config.JuHeAdType.UBIX);
        adTypeList.add(Config.JuHeAdType.HW);
        adTypeList.add(Config.JuHeAdType.BD);
        adTypeList.add(Config.JuHeAdType.YM);
        adTypeList.add(Config.JuHeAdType.LENOVO);
        adTypeList.add(Config.JuHeAdType.SIGMOB);
        adTypeList.add(Config.JuHeAdType.BEIZI);
        new AdSourceManager();
        for (int i = 0; i < adTypeList.size(); i++) {
            AdSourceManager.register(adTypeList.get(i));
        }
    }

    /**
     * 初始化SDK
     *
     * @param context          上下文
     * @param configInfo       配置信息
     * @param juHeAdTypes      广告源列表
     * @param appId            应用id
     * @param isGetAppListInfo 是否获取应用列表
     */
    public static void init(Context context, String configInfo, List<Config.JuHeAdType> juHeAdTypes, String appId, boolean isGetAppListInfo) {
        // 默认关闭调试
        init(context, appId, configInfo, juHeAdTypes, isGetAppListInfo, false);
    }

    /**
     * Returns false without touching any state when the context is null or appId is empty.
     * Otherwise it sets everything up and returns true, even though the request started by
     * initConfig may still be running.
     */
    public static boolean init(Context mContext, String appId, String adCustomId, List<Config.JuHeAdType> adSourceList, boolean isGetAppListInfo, boolean isTest) {
        if (mContext == null || TextUtils.isEmpty(appId)) {
            return false;
        }
        mIsDebug = isTest;
        // 广告源类型列表
        addAdTypeList();
        // 是否获取应用列表
        isGetAppInfo = isGetAppListInfo;
        mConfigInfo = adCustomId;
        MyUtils.init(mContext, mIsDebug);
        Config.init(appId);
        // sdk分流
        initConfig();

        // 默认有api广告源
        mTypeList.add(Config.JuHeAdType.API);

        // API was added on the line just above, so this check always passes and the API source
        // utilities are initialized with adCustomId.
        if (mTypeList.contains(Config.JuHeAdType.API)) {
            // 初始化API广告源
            Utils.init(mContext, adCustomId, false);
        }

        return true;
    }

    public static void requestPermission(Activity context) {
    }

    /**
     * Needs Config.init and MyUtils.init to have run first, since it reads Config.mAppId and
     * MyUtils.getContext().
     */
    public static void initConfig() {
        // 初始化SDK分流配置
        TaskStarter<HttpTask, String> mTaskStarter = new SdkInitializer(Config.mAppId);
        // A new executor is created per call; start runs the split-config request on it, so slot
        // data may not be ready when init returns.
        TaskExecutor mTaskExecutor = new TaskExecutor(MyUtils.getContext(), TaskExecutor.defaultPoolSize);
        mTaskStarter.setExecutor(mTaskExecutor);
        mTaskStarter.start();
    }

    /**
     * Tears down the API ad manager only when API is among the types, which holds after any
     * successful init.
     */
    public static void onDestroy() {
        if (mTypeList.contains(Config.JuHeAdType.API)) {
            AdManager.onDestroy();
        }
    }
}
