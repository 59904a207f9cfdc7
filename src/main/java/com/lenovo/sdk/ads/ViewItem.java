/*
 * Wraps a view so views can be ranked by measured size: sorting ViewItems puts the largest area
 * first, and any view that is not an LXContainer counts as displayable.
 */
package com.lenovo.sdk.ads;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.lenovo.sdk.mc.LXContainer;

public class ViewItem implements Comparable<ViewItem> {
    View view;
    int order = 0;

    public ViewItem(View view) {
        this.view = view;
    }

    @Override
    public int compareTo(ViewItem another) {
        // Sorts by descending area: 200×100 (20000) against 50×50 (2500) gives 2500 − 20000 < 0,
        // so the larger view comes first.
        return another.getArea() - getArea();
    }

    public Context getContext() {
        return view.getContext();
    }

    public View getView() {
        return view;
    }

    public Rect getVisibleRect() {
        Rect r = new Rect();
        view.getGlobalVisibleRect(r);
        return r;
    }

    public int getArea() {
        return view.getMeasuredHeight() * view.getMeasuredWidth();
    }

    public boolean isDisplayable() {
        if (!(view instanceof LXContainer)) return true;
        return ((LXContainer) view).isDisplayable();
    }

    /**
     * Names the view in a click report: its class and id.
     */
    public String getInfo() {
        return view.getClass().getSimpleName() + "#" + view.getId();
    }
}
