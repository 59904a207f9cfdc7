package com.jd.ad.sdk.splashhelper;

public class ClickAreaUtils {

    /**
     * 样式标识（1 未设置，2~5 对应点击区域类型 1~4）转为点击区域样式:
     * 1 样式一且整屏可点，2 仅点击区域可点，3 无点击区域且整屏可点，4 样式二且整屏可点
     */
    public static int mapClickAreaType(int clickAreaTypeFlag) {
        switch (clickAreaTypeFlag) {
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 4;
            default:
                return 1;
        }
    }
}
