package ads.huawei.adapter;

import android.content.Context;

import com.huawei.hms.ads.AppDownloadButtonStyle;

/**
 * 信息流下载按钮样式
 */
final class HwDownloadButtonStyle extends AppDownloadButtonStyle {
    HwDownloadButtonStyle(Context context) {
        super(context);
    }
}
