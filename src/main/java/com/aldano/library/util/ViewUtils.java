/*
 * Static helpers for Android views: visibility changes that skip null views and support a toggle,
 * null checks, image and HTML text setters, dialog cancelling and a ripple wrapper. Every
 * multi-view setVisibility overload, and the array form, hands each view to the single-view
 * version, so all views follow the same rules.
 */
package com.aldano.library.util;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

@SuppressWarnings("unused")
public class ViewUtils {
    /**
     * These three values match View.VISIBLE, INVISIBLE and GONE, so they can be passed straight to
     * View.setVisibility.
     */
    public static final int VISIBLE = 0;
    public static final int INVISIBLE = 4;
    public static final int GONE = 8;
    // switches between visible and invisible
    public static final int TOGGLE = 100;

    public static void setVisibility(View view, int visibility) {
        // Null views are skipped, and views already at the target are left alone. No view ever
        // reports 100, so a TOGGLE request always gets past this check.
        if (view != null && view.getVisibility() != visibility) {
            if (visibility == TOGGLE) {
                // Toggle never gives GONE: a GONE view becomes VISIBLE, and toggling it again
                // makes it INVISIBLE.
                if (view.getVisibility() == INVISIBLE || view.getVisibility() == GONE) {
                    view.setVisibility(VISIBLE);
                } else {
                    view.setVisibility(INVISIBLE);
                }
            } else {
                view.setVisibility(visibility);
            }
        }
    }


    /**
     * The multi-view overloads apply the same value to each view in argument order, and each view
     * gets its own null check.
     */
    public static void setVisibility(View v1, View v2, int visibility) {
        setVisibility(v1, visibility);
        setVisibility(v2, visibility);
    }

    public static void setVisibility(View v1, View v2, View v3, int visibility) {
        setVisibility(v1, visibility);
        setVisibility(v2, visibility);
        setVisibility(v3, visibility);
    }

    public static void setVisibility(View v1, View v2, View v3, View v4, int visibility) {
        setVisibility(v1, visibility);
        setVisibility(v2, visibility);
        setVisibility(v3, visibility);
        setVisibility(v4, visibility);
    }

    public static void setVisibility(View v1, View v2, View v3, View v4, View v5, int visibility) {
        setVisibility(v1, visibility);
        setVisibility(v2, visibility);
        setVisibility(v3, visibility);
        setVisibility(v4, visibility);
        setVisibility(v5, visibility);
    }

    public static void setVisibility(View v1, View v2, View v3, View v4, View v5, View v6, int visibility) {
        setVisibility(v1, visibility);
        setVisibility(v2, visibility);
        setVisibility(v3, visibility);
        setVisibility(v4, visibility);
        setVisibility(v5, visibility);
        setVisibility(v6, visibility);
    }

    public static void setVisibility(View v1, View v2, View v3, View v4, View v5, View v6, View v7, int visibility) {
        setVisibility(v1, visibility);
        setVisibility(v2, visibility);
        setVisibility(v3, visibility);
        setVisibility(v4, visibility);
        setVisibility(v5, visibility);
        setVisibility(v6, visibility);
        setVisibility(v7, visibility);
    }

    public static void setVisibility(View v1, View v2, View v3, View v4, View v5, View v6, View v7, View v8,
                                     int visibility) {
        setVisibility(v1, visibility);
        setVisibility(v2, visibility);
        setVisibility(v3, visibility);
        setVisibility(v4, visibility);
        setVisibility(v5, visibility);
        setVisibility(v6, visibility);
        setVisibility(v7, visibility);
        setVisibility(v8, visibility);
    }

    /**
     * True only when both views are non-null; the three-view form works the same way.
     */
    public static boolean allNotNull(View view1, View view2) {
        return isNotNull(view1) && isNotNull(view2);
    }

    public static boolean allNotNull(View view1, View view2, View view3) {
        return isNotNull(view1) && isNotNull(view2) && isNotNull(view3);
    }

    public static boolean isNotNull(View view) {
        return view != null;
    }


    /**
     * A null array throws, while null elements are skipped.
     */
    public static void setVisibility(View[] views, int visibility) {
        for (int i = 0; i < views.length; i++) {
            setVisibility(views[i], visibility);
        }
    }

    /**
     * Unlike setVisibility, this does no null checks: a null image view throws, and if the second
     * view fails the first has already been updated.
     */
    public static void setImageResources(Context context, ImageView imageView1, ImageView imageView2, int resId1, int resId2) {
        imageView1.setImageDrawable(ContextCompat.getDrawable(context, resId1));
        imageView2.setImageDrawable(ContextCompat.getDrawable(context, resId2));
    }

    public static void setImageResources(Context context, ImageView imageView1, ImageView imageView2, ImageView imageView3,
                                         int resId1, int resId2, int resId3) {
        imageView1.setImageDrawable(ContextCompat.getDrawable(context, resId1));
        imageView2.setImageDrawable(ContextCompat.getDrawable(context, resId2));
        imageView3.setImageDrawable(ContextCompat.getDrawable(context, resId3));
    }


    /**
     * A null view, or null or empty text, leaves the current text unchanged, so an empty string
     * cannot be used to clear it.
     */
    public static void setHtmlText(TextView textView, String text) {
        if (textView != null && !TextUtils.isEmpty(text)) {
            textView.setText(Html.fromHtml(text));
        }
    }

    public static void dismissIfShowing(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            // Uses cancel rather than dismiss, so any cancel listener on the dialog runs before
            // the dialog is dismissed.
            dialog.cancel();
        }
    }

    /**
     * Passes the view through fixed chained calls on MaterialRippleLayout, so every view gets the
     * same settings.
     */
    public static void applyRipple(View view) {
        MaterialRippleLayout.a(view)
                .d(true)
                .a(0.2f)
                .b(0xa000000)
                .b(true)
                .a();
    }
}
