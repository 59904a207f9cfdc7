package app.ad.mediation.adapter;

import com.ralvedor.core.common.utils.Config;
import com.ralvedor.sdk.HlAdClient;

/**
 * 登记可用的广告源类型
 */
public class AdSourceManager {

    public static void register(Config.JuHeAdType type) {
        HlAdClient.mTypeList.add(type);
    }
}
