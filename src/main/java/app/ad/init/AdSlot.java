package app.ad.init;

/**
 * 一个广告位的一家广告源，来自初始化配置的 slot 项（见 SdkInitializer.applyConfig）
 */
public class AdSlot {
    public String slotId;
    public String adSlotId;
    public String adAppId;
    public String adFrom;
    public int slotType;
    public String extendStr;
    public String version;
    public String appName;
    public String packageName;
    public int index;
    public int minPrice;
    public String adStyle;
    // 各家sdk适配器读取的应用id、广告位id（即 adAppId、adSlotId）
    public String appId;
    public String posId;
    // api广告源（聚合自有）的广告位id，即 slotId
    public String adId;
}
