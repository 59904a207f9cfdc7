package com.aldano.library.widget;

import android.content.Context;
import android.view.View;

/** Another name of EmptyLayout. */
public class EmptyView extends EmptyLayout {

    public EmptyView(Context context, View hostView) {
        super(context, hostView);
    }
}
