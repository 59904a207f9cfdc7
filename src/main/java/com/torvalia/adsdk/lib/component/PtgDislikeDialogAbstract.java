package com.torvalia.adsdk.lib.component;

import android.app.Dialog;
import android.content.Context;

/**
 * 媒体自定义的不喜欢弹窗，设置后替代 SDK 自带的弹窗。
 */
public abstract class PtgDislikeDialogAbstract extends Dialog {

    public PtgDislikeDialogAbstract(Context context) {
        super(context);
    }

    public PtgDislikeDialogAbstract(Context context, int themeResId) {
        super(context, themeResId);
    }
}
