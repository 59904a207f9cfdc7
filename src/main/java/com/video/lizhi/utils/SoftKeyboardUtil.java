/*
 * Shows, hides or toggles the soft keyboard through the application's InputMethodManager, so no
 * Activity is needed; each method returns without acting when the application, or the given view,
 * is null.
 */
package com.video.lizhi.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.video.lizhi.AppUtils;

/**
 * 软键盘的帮助类
 */

public class SoftKeyboardUtil {

    public static void hideSoftKeyboard(View view) {
        if (view == null ||AppUtils.getApplication() ==null){
            return;
        }
        InputMethodManager imm = (InputMethodManager) AppUtils.getApplication().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Uses the view's window token, so the view has to be attached to a window for this to
        // take effect.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showSoftKeyboard(View view) {
        if (view ==null||AppUtils.getApplication() ==null){
            return ;
        }
        InputMethodManager imm = (InputMethodManager) AppUtils.getApplication().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // The view normally has to be focused for the keyboard to attach to it.
        imm.showSoftInput(view, 1);
    }

    public static void toogleSoftKeyboard() {
        if (AppUtils.getApplication() ==null){
            return;
        }
        InputMethodManager imm = (InputMethodManager) AppUtils.getApplication().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0,2);
    }
}
