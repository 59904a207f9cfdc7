package com.aldano.library.widget.refresh;

import android.view.View;

/** What a PtrFrameLayout asks its screen: whether a pull may start, and that a refresh began. */
public interface PtrHandler {

    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
