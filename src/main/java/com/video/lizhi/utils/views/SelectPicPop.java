/*
 * Shows a bottom-anchored popup with two choice buttons and reports the chosen one to a listener
 * as index 0 or 1. The constructor inflates the layout, sizes the popup to the screen width and
 * its content height, and picks night or day icons. The same constructor routes clicks on the
 * backdrop and both buttons to onClick. A button click notifies the listener and then dismisses,
 * while a backdrop click only dismisses. The listener may be set at any time before a click.
 */
package com.video.lizhi.utils.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.video.lizhi.R;
import com.video.lizhi.AppUtils;

public class SelectPicPop extends PopupWindow implements View.OnClickListener {

    private View rootView;
    private final RelativeLayout rel;
    private Context mContext;
    private View btn_camera;
    private View btn_photo;
    private ISelectPicListener listener;
    public SelectPicPop(Context context) {
        super(context);
        mContext = context;

        setWidth(AppUtils.getScreenWidth());
        setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background lets touches outside the popup dismiss it on older platform
        // versions.
        setBackgroundDrawable(new ColorDrawable());

        // Inflated with no parent, so the layout's root params are ignored and the size comes from
        // setWidth and setHeight above.
        rootView = LayoutInflater.from(context).inflate(R.layout.pop_select_pic, null);
        setContentView(rootView);

         rel = (RelativeLayout) rootView.findViewById(R.id.rel);
        btn_camera = rootView.findViewById(R.id.btn_camera);
        btn_photo = rootView.findViewById(R.id.btn_photo);
        ImageView iv_cap = (ImageView) rootView.findViewById(R.id.iv_cap);
        ImageView iv_poto = (ImageView) rootView.findViewById(R.id.iv_poto);

        if(AppUtils.isNightMode(mContext)){
            iv_cap.setBackgroundResource(com.video.lizhi.R.drawable.pai_poto_update_w);
              iv_poto.setBackgroundResource(com.video.lizhi.R.drawable.bedi_poto_update_w);
        } else {
          iv_cap.setBackgroundResource(com.video.lizhi.R.drawable.pai_poto_update);
              iv_poto.setBackgroundResource(com.video.lizhi.R.drawable.bedi_poto_update);
        }

        rel.setOnClickListener(this);
        btn_photo.setOnClickListener(this);
        btn_camera.setOnClickListener(this);
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_camera:
                // Without a listener the button still dismisses the popup, so the choice is simply
                // lost.
                if (listener != null) {
                    listener.onSelect(0);
                }
                dismiss();
                break;
            case R.id.btn_photo:
                if (listener != null) {
                    listener.onSelect(1);
                }
                dismiss();
                break;
            case R.id.rel:
            case R.id.btn_cancel:
                dismiss();
                break;

        }
    }

    /**
     * Replaces any earlier listener, and passing null turns callbacks off.
     */
    public void setSelectPicListener(ISelectPicListener l) {
        listener = l;
    }

    public interface ISelectPicListener {
        void onSelect(int index);
    }


    /**
     * Calling this while the popup is already visible does nothing. The parent view only supplies
     * the window to attach to, since placement is fixed to the bottom with zero offsets.
     */
    public void show(View parent) {
        if (!isShowing()) {
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }


}
