package com.aldano.library.widget;

import android.content.Context;
import android.view.View;

/**
 * The state pages of StateLayoutHelper under the names the screens use: a retry listener is
 * the error click listener, the background setters set the pages' background colour, the
 * empty image setters its image, and hide and dismiss show the content again.
 */
public class EmptyLayout extends StateLayoutHelper {

    public EmptyLayout(Context context, View hostView) {
        super(context, hostView);
    }

    public void setBgColor(int color) { setBackgroundColor(color); }

    public void setLayoutBackground(int color) { setBackgroundColor(color); }

    public void setLayoutBackgroundColor(int color) { setBackgroundColor(color); }

    public void setEmptyBackgroundColor(int color) { setBackgroundColor(color); }

    public void setEmptyImage(int imageRes) { setEmptyImageRes(imageRes); }

    public void setEmptyDrawable(int imageRes) { setEmptyImageRes(imageRes); }

    public void hide() { showContent(); }

    public void dismiss() { showContent(); }

    public void setOnRetryClickListener(View.OnClickListener listener) { setErrorClickListener(listener); }

    public void setOnRetryListener(View.OnClickListener listener) { setErrorClickListener(listener); }

    public void setRetryListener(View.OnClickListener listener) { setErrorClickListener(listener); }

    public void setOnReloadListener(View.OnClickListener listener) { setErrorClickListener(listener); }

    public void setReloadListener(View.OnClickListener listener) { setErrorClickListener(listener); }
}
