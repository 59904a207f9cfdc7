package com.video.lizhi.utils;

import android.content.Context;

import com.aldano.library.dialog.GameDownDialog;

/**
 * A banner's app download: the download dialog, shown and started at once; clean() closes it.
 */
public class DowloadAPPDataDialog extends GameDownDialog {

    public DowloadAPPDataDialog(Context context, String url) {
        super(context, url);
        show();
        updata();
    }

    public void clean() {
        dismiss();
    }
}
