package com.aldano.library.widget;

import android.content.Context;
import android.view.View;

/** Another name of EmptyLayout. */
public class StateLayout extends EmptyLayout {

    public StateLayout(Context context, View hostView) {
        super(context, hostView);
    }
}
