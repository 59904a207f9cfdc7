package com.aldano.library.widget;

import android.content.Context;
import android.view.View;

/** Another name of EmptyLayout. */
public class StatusLayout extends EmptyLayout {

    public StatusLayout(Context context, View hostView) {
        super(context, hostView);
    }
}
