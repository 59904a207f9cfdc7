/*
 * Shows a fixed-height bottom sheet for picking a cast device, with a list, a loading spinner, a
 * "no device" message and a title. Callers drive it through a small set of state methods.
 * initCover means searching: spinner on, message off. setError means failure: spinner off, message
 * on. showDevice hides both. setLinkDate sets the title and spinner from a device count. The list
 * itself is exposed through getWrlView. Opening dims the host window and dismiss restores it, so
 * the context must be an Activity.
 */
package com.video.lizhi.utils.views.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldano.library.log.LogUtil;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.video.lizhi.R;
import com.video.lizhi.AppUtils;
import com.video.lizhi.future.video.activity.CastHelpActivity;
import com.video.lizhi.server.entry.Recharge;
import com.video.lizhi.utils.DeviceUtil;

/**
 * The help icon and the help title both open CastHelpActivity with the popup's context.
 */
public class TVProjectionScreen extends PopupWindow implements View.OnClickListener {
    private Context mContext;
    private View rootView;
    private TextView tv_title;

    private WrapRecyclerView wrl_resolution;
    private View progressBar_loding;
    private View tv_not_device;


    private PaySwitchPop.IPaySelectListener iPaySelectListener;

    /**
     * The list starts with an adapter whose getItemCount is 0, so onCreateViewHolder is never
     * reached. Rows appear only once a caller installs another adapter through getWrlView.
     */
    public TVProjectionScreen(Context context) {
        this.mContext = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.popup_tv_projection_screen, null);
        tv_not_device = rootView.findViewById(R.id.tv_not_device);
        tv_title = rootView.findViewById(R.id.tv_title);
        wrl_resolution = (WrapRecyclerView) rootView.findViewById(R.id.wrcl_root);
        progressBar_loding = (View) rootView.findViewById(R.id.progressBar_loding);
        rootView.findViewById(R.id.iv_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CastHelpActivity.class);
                mContext.startActivity(intent);
            }
        });
        rootView.findViewById(R.id.tv_help_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CastHelpActivity.class);
                mContext.startActivity(intent);
            }
        });

        this.setWidth(AppUtils.getScreenWidth());
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable());
        this.setContentView(rootView);
        wrl_resolution.setLayoutManager(new LinearLayoutManager(mContext));
        wrl_resolution.setAdapter(new RecyclerView.Adapter() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return null;
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public int getItemCount() {
                return 0;
            }
        });
    }

    /**
     * Casts the context to Activity and sets the alpha on its window attributes; 0.5 dims the
     * screen behind the popup and 1 restores it. A non-Activity context throws ClassCastException
     * here, including from show and dismiss.
     */
    public void backgroundAlpha(float bgAlpha) {
        Window window = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = bgAlpha;
        ((Activity) mContext).getWindow().setAttributes(layoutParams);
    }

    /**
     * Restoring alpha after super.dismiss puts the dim back to normal on every close path,
     * including outside touches.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        backgroundAlpha(1f);
    }

    public WrapRecyclerView getWrlView() {
        return wrl_resolution;
    }

    public void initCover() {
        LogUtil.d("搜索222");
        progressBar_loding.setVisibility(View.VISIBLE);
        tv_not_device.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                if (this.isShowing()) {
                    dismiss();
                }
                break;
        }
    }

    /**
     * Used when the search fails: it stops the spinner and shows the no-device message.
     */
    public void setError() {
        LogUtil.d("搜索111");
        progressBar_loding.setVisibility(View.GONE);
        tv_not_device.setVisibility(View.VISIBLE);
    }

    /**
     * A count of zero or below keeps the spinner running with the "no devices found" title. A
     * positive count stops the spinner and sets the title, for example count 3 gives "已发现 3 个设备".
     * Visibility of the no-device message is left unchanged.
     */
    public void setLinkDate(int count) {
        LogUtil.d("搜索44444");

        if (count <= 0) {
            tv_title.setText("没有发现设备");
            progressBar_loding.setVisibility(View.VISIBLE);
        } else {
            tv_title.setText("已发现 " + count + " 个设备");
            progressBar_loding.setVisibility(View.GONE);
        }
    }

    public void setiPaySelectListener(PaySwitchPop.IPaySelectListener listener) {
        iPaySelectListener = listener;
    }

    /**
     * The height is fixed at 210dp converted to pixels, independent of the anchor view. Dimming is
     * applied only when the popup was not already showing.
     */
    public void show(View view) {
        this.setAnimationStyle(R.style.popwin_anim_style);
        this.setHeight(DeviceUtil.dipToPixel(210f, mContext));
        if (!isShowing()) {
            showAtLocation(view, Gravity.BOTTOM, 0, 0);
            backgroundAlpha(0.5f);
        }
    }

    /**
     * Hides both the spinner and the no-device message, leaving the list visible.
     */
    public void showDevice() {
        LogUtil.d("搜索333");

        tv_not_device.setVisibility(View.GONE);
        progressBar_loding.setVisibility(View.GONE);
    }

    public interface IPaySelectListener {
        void onSelect(int postion, Recharge recharge);
    }

}
