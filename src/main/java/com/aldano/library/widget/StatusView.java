package com.aldano.library.widget;

import android.content.Context;
import android.view.View;

/** Another name of EmptyLayout. */
public class StatusView extends EmptyLayout {

    public StatusView(Context context, View hostView) {
        super(context, hostView);
    }
}
