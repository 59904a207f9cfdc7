package com.zenretra.core.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告位的一条配置：合作平台、平台应用与代码位、备用子广告及各阶段的上报地址
 */
public final class AdInfo {

    /**
     * 配置类型：NOFILL 无备用广告，SUBAD 带备用子广告，FIRSTAD 起为子广告（第一个子广告为 2）
     */
    public enum AdType {
        NOFILL(0), SUBAD(1), FIRSTAD(2);

        public final int value;

        AdType(int value) {
            this.value = value;
        }
    }

    public String adId = "";
    public String slotName = "";
    public String slotKey = "";
    public String platformSpace = "";
    public String dspType = "";
    public String coopId = "";
    public String appId = "";
    public String codeId = "";
    public int adType;
    public int type;
    public int priority;
    public int timeout;
    public int roundNum;
    public int failTimes;
    public int way;
    public boolean isMp;
    public boolean isKp;
    public List<String> adSizes = new ArrayList<String>();

    public ArrayList<String> requestUrls = new ArrayList<String>();
    public ArrayList<String> loadUrls = new ArrayList<String>();
    public ArrayList<String> fillUrls = new ArrayList<String>();
    public ArrayList<String> winUrls = new ArrayList<String>();
    public ArrayList<String> showUrls = new ArrayList<String>();
    public ArrayList<String> exposureUrls = new ArrayList<String>();
    public ArrayList<String> clickUrls = new ArrayList<String>();
    public ArrayList<String> completeUrls = new ArrayList<String>();
    public ArrayList<String> floatMonitors = new ArrayList<String>();

    public List<AdInfo> subAds = new ArrayList<AdInfo>();

    public String bidUrl = "";
    public double bidPrice;
    public String bidPlacementId = "";
    public String bidAccount = "";
    public boolean bidFirst;
    public String hdfu = "";
    public int isHdrf;
    public String dspUrl = "";
    public int isBdrf;
    public int isGdtrf;
    public int shade;
    public int isKtff;
    public String adma = "";
    public int scylc;
    public String pkge = "";
    public int maxc;
    public int jmpc;
    public double adIcon = 1.0;

    public String errorReportUrl = "";
    public String deeplinkUrl = "";
    public double priceRatio = 1.0;
    public int downloadConfirm;
    public int initFlag;
    public String nativeSplashId = "";
    public boolean gdtCustomSkip;
    public boolean ksCustomSkip;
    public int showGuide;
    public int guideStyle;
    public int useDialogFrame;
    public int layoutType;
    public int interactionType;
    public String template = "";
    public int countdownSeconds;

    /**
     * 主配置在带子广告时（SUBAD）与子广告并行请求
     */
    public boolean hasBackup() {
        return adType == AdType.SUBAD.value && !subAds.isEmpty();
    }
}
