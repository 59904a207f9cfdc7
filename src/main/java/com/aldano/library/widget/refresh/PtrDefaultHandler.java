package com.aldano.library.widget.refresh;

import android.view.View;

/** The usual pull rule: a pull may start only when the content is scrolled to its top. */
public class PtrDefaultHandler {

    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        return content != null && !content.canScrollVertically(-1);
    }
}
