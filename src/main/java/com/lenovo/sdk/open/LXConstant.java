/*
 * Integer constants for the public API: download confirmation modes, express scenes, video play
 * modes, layout sizes, cover and material types, app status flags, and ad info types. Values
 * repeat across groups (0 and 1 appear many times), so each is only meaningful alongside the
 * method that takes it.
 */
package com.lenovo.sdk.open;

/**
 * AUTO_HEIGHT (-2) and FULL_WIDTH (-1) equal Android's WRAP_CONTENT and MATCH_PARENT. The app
 * status values other than INFO_APP_NODL are each a single distinct bit: installed 1, downloading
 * 4, downloaded 8, failed 16, paused 32.
 */
public class LXConstant {

    /**
     * 二次确认下载弹窗
     */
    public static final int DOWNLOAD_CONFIRM_DEFAULT = 1;
    /**
     * 不需要下载前确认
     */
    public static final int DOWNLOAD_NO_CONFIRM = 0;
    /**
     * 非自渲染 广告场景-native
     */
    public static final int SCENES_NATIVE = 1;
    /**
     * 非自渲染 广告场景-html
     */
    public static final int SCENES_H5 = 2;
    /**
     * 视频自动播放
     */
    public static final int VIDEO_AUTO_PLAY = 0;
    /**
     * 视频手动播放
     */
    public static final int VIDEO_MANU_PLAY = 1;
    /**
     * 信息流高度-自适应（高度自定义）
     */
    public static final int AUTO_HEIGHT = -2;
    /**
     * 信息流宽度-填充父窗口（宽度自定义）
     */
    public static final int FULL_WIDTH = -1;
    /**
     * 未知类型
     */
    public static final int COVER_UNKNOWN = 0;
    /**
     * 单图片
     */
    public static final int COVER_SINGLE = 1;
    /**
     * 多图
     */
    public static final int COVER_MULTI = 2;
    /**
     * 动图
     */
    public static final int COVER_GIF = 3;
    /**
     * 视频
     */
    public static final int COVER_VIDEO = 4;
    /**
     * 横版图片
     */
    public static final int COVER_HORIZON_IMG = 5;

    /**
     * 竖版图片
     */
    public static final int COVER_VERTICAL_IMG = 6;
    /**
     * 横版视频
     */
    public static final int COVER_HORIZON_VID = 7;
    /**
     * 竖版视频
     */
    public static final int COVER_VERTICAL_VID = 8;

    /**
     * app型广告展示信息无下载标记
     */
    public static final int INFO_APP_NODL = 0;
    /**
     * app型广告展示信息app已安装标记
     */
    public static final int INFO_APP_INSTALLED = INFO_APP_NODL + 1;
    /**
     * app型广告展示信息app下载中标记
     */
    public static final int INFO_APP_DLING = INFO_APP_NODL + 2 * 2;
    /**
     * app型广告展示信息app已是否下载
     */
    public static final int INFO_APP_DLED = INFO_APP_NODL + 2 * 2 * 2;
    /**
     * app型广告展示信息app已是否下载失败
     */
    public static final int INFO_APP_DLFAIL = INFO_APP_NODL + 2 * 2 * 2 * 2;
    /**
     * app型广告展示信息app已是否下载-暂停
     */
    public static final int INFO_APP_PAUSE = INFO_APP_NODL + 2 * 2 * 2 * 2 * 2;

    /**
     * 普通广告
     */
    public static final int INFO_TYPE_NORMAL = 0;

    /**
     * app型广告
     */
    public static final int INFO_TYPE_APP = INFO_TYPE_NORMAL + 1;
}
