/*
 * Handles downloads started from a WebPageView's web content. When the page has no package name,
 * the URL goes to DownloadHelper.downloadUrl. When it has one, a DownloadInfo built from the
 * page's fields goes to DownloadHelper.startDownload, after the page has an LXHWebReceiver tied to
 * its progress bar.
 */
package com.lenovo.sdk.ads;

import android.text.TextUtils;
import android.webkit.DownloadListener;

import com.lenovo.sdk.ads.ui.DownloadHelper;
import com.lenovo.sdk.inf.dl.DownloadInfo;
import com.lenovo.sdk.mc.LXHWebReceiver;

// 实现下载监听的类
class DownloadListenerImpl implements DownloadListener {
    // 对象引用
    final WebPageView owner;

    // 构造函数
    DownloadListenerImpl(WebPageView webPageView) {
        owner = webPageView;
    }

    // 当下载开始时触发的方法
    @Override
    public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
        // 检查 URL 是否非空
        if(!TextUtils.isEmpty(s)){
            // 如果包名为空，启动下载任务
            if(TextUtils.isEmpty(owner.packageName)){
                // Only the URL argument is used; the user agent, content disposition, MIME type
                // and length that DownloadListener also supplies play no part.
                DownloadHelper.downloadUrl(owner.activity, s);
            }else{
                // 如果 receiver 为空，创建新的 LXHWebReceiver 对象
                if(owner.receiver == null){
                    // The receiver is created once and kept on the page, so later downloads from
                    // the same page reuse it.
                    owner.receiver = new LXHWebReceiver(owner.activity, owner.progressBar);
                }
                // 创建 DownloadInfo 对象，并设置相关信息
                DownloadInfo downloadInfo = new DownloadInfo.Builder()
                        .setPid(owner.pageTitle)
                        .setUrl(s)
                        .setIconurl(owner.pageId)
                        .setTitle(owner.pageTime)
                        .setPackageName(owner.packageName)
                        .setReportInfo(owner.reportData)
                        .build();
                // 启动下载任务
                DownloadHelper.startDownload(owner.activity,downloadInfo);
            }
        }
    }
}
