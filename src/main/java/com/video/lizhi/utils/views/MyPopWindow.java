/*
 * PopupWindow whose dismiss undoes side effects tied to how it was built: it hides a companion
 * view, answers a pending upload callback and restores the host activity's window opacity. Each
 * constructor sets only some of these, so dismiss checks each one for null. popdismiss hides only
 * the companion view and closes the window, leaving the callback and opacity as they are.
 */
package com.video.lizhi.utils.views;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.PopupWindow;

public class MyPopWindow extends PopupWindow
{

    private View iv = null;
    private Activity context;
    private ValueCallback<Uri> mUploadMessage = null;
    public MyPopWindow(View contentView, int width, int height, boolean focusable)
    {
        super( contentView, width, height, focusable );
    }
    
    /**
     * Dismissing also hides the companion view, answers a pending upload callback with null
     * so it is never left waiting, and restores the window's full opacity.
     */
    public void dismiss(){
        // The window is closed first, then the extra state is undone.
        super.dismiss();
        if (iv!=null){
            iv.setVisibility( View.GONE );
        }

        if (mUploadMessage != null){
            mUploadMessage.onReceiveValue(null);
            // Clearing the field means a second dismiss does not answer the callback again.
            mUploadMessage = null;
        }
        if (context!=null){
            WindowManager.LayoutParams windowManagerParams = context.getWindow().getAttributes();
            //恢复透明度
            windowManagerParams.alpha=1.0f;
            context.getWindow().setAttributes(windowManagerParams);
        }
    }
    
    public void popdismiss(){
        if (iv!=null){
            iv.setVisibility( View.GONE );
        }
        // Calls the base dismiss directly, so the overridden cleanup does not run.
        super.dismiss();
    }
    /**
     * Only this constructor stores the activity, so only windows built this way reset the window
     * alpha to 1.0 on dismiss.
     */
    public MyPopWindow(View contentView, int width, int height, boolean focusable,Activity context) {
        super( contentView, width, height, focusable );
        this.context = context;
        iv = null;
        mUploadMessage = null;
    }
    public MyPopWindow(View contentView, int width, int height, boolean focusable, View iv) {
        super( contentView, width, height, focusable );
        this.iv = iv;
        mUploadMessage = null;
        // The companion view is shown as soon as the window is built, so iv must not be null here.
        iv.setVisibility( View.VISIBLE );
    }
    
    /**
     * Unlike the constructor above, this one leaves the companion view's visibility unchanged.
     */
    public MyPopWindow(View contentView, int width, int height, boolean focusable,View iv,ValueCallback<Uri> mUploadMessage)
    {
        super( contentView, width, height, focusable );
        this.iv = iv;
        this.mUploadMessage = mUploadMessage;
    }
}
