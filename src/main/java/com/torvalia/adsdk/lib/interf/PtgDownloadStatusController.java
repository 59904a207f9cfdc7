package com.torvalia.adsdk.lib.interf;

/**
 * 下载状态控制
 */
public interface PtgDownloadStatusController {
}
