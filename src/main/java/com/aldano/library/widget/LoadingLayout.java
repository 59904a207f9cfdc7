package com.aldano.library.widget;

import android.content.Context;
import android.view.View;

/** Another name of EmptyLayout. */
public class LoadingLayout extends EmptyLayout {

    public LoadingLayout(Context context, View hostView) {
        super(context, hostView);
    }
}
