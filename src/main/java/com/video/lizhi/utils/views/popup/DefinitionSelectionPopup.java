/*
 * Shows a bottom popup listing definition choices from a string list in a RecyclerView and dims
 * the host Activity while it is open. Selection is handled inside SelectDefintionSelectAdapter,
 * which receives the SelectCallBack and SelectPattern; the popup itself only closes through the
 * tv_clean and rl_root views. show() sets the height and dims the window to 50%, and dismiss()
 * restores full opacity.
 */
package com.video.lizhi.utils.views.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.video.lizhi.R;
import com.video.lizhi.AppUtils;
import com.video.lizhi.rest.adapter.SelectDefintionSelectAdapter;
import com.video.lizhi.server.entry.Recharge;

import java.util.List;

public class DefinitionSelectionPopup extends PopupWindow implements View.OnClickListener {
    private Context mContext;

    /**
     * 底部布局
     **/
    private View rootView, rl_root;
    private List<String> list;
    private WrapRecyclerView wrcl_root;
    private PaySwitchPop.IPaySelectListener iPaySelectListener;


    public DefinitionSelectionPopup(Context context, List<String> list, TVSelectVideoDowloadPopup.SelectPattern isM, TVSelectVideoDowloadPopup.SelectCallBack selectCallBack) {
        this.list = list;
        mContext = context;

        // If the Activity is already finishing, construction stops here with no content view,
        // width or list set, so this instance must not be shown.
        if (((Activity) mContext).isFinishing()) {
            return;
        }
        rootView = LayoutInflater.from(context).inflate(R.layout.definition_selection_popup, null);
        rl_root = rootView.findViewById(R.id.rl_root);
        rl_root.setOnClickListener(this);

        View tv_clean = rootView.findViewById(R.id.tv_clean);
        wrcl_root = rootView.findViewById(R.id.wrcl_root);
        tv_clean.setOnClickListener(this);


        initList(list, selectCallBack, isM);
        // The width is fixed here; the height is set in show() from the parent's height.
        setWidth(AppUtils.getScreenWidth());
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable());
        setContentView(rootView);
    }

    private void initList(List<String> list, TVSelectVideoDowloadPopup.SelectCallBack selectCallBack, TVSelectVideoDowloadPopup.SelectPattern isM) {
        if (((Activity) mContext).isFinishing()) {
            return;
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        wrcl_root.setLayoutManager(layoutManager);
        SelectDefintionSelectAdapter selectVideoDowloadAdapter = new SelectDefintionSelectAdapter(mContext, list, isM, selectCallBack);
        wrcl_root.setAdapter(selectVideoDowloadAdapter);
    }


    /***
     * 显示窗口之后背景透明度变化
     */
    public void backgroundAlpha(float alpha) {
        // Changes the alpha of the whole Activity window, not of the popup; a finishing Activity
        // is left untouched.
        if (((Activity) mContext).isFinishing()) {
            return;
        }
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = alpha;// 0.0-1.0
        ((Activity) mContext).getWindow().setAttributes(lp);
    }


    @Override
    public void dismiss() {
        super.dismiss();
        // Restores full opacity after every dismiss, including outside-touch and back-key
        // dismissals, which also go through dismiss().
        backgroundAlpha(1f);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both the tv_clean view and the rl_root area close the popup; isShowing() avoids
            // dismissing twice.
            case R.id.tv_clean:
                if (isShowing()) {
                    dismiss();
                }
                break;
            case R.id.rl_root:
                if (isShowing()) {
                    dismiss();
                }
                break;
        }
    }


    public void setiPaySelectListener(PaySwitchPop.IPaySelectListener iPaySelectListener) {
        this.iPaySelectListener = iPaySelectListener;
    }


    public void show(View parent) {
        setAnimationStyle(R.style.popwin_anim_style);
        // The height follows parent's current height on each call, and the popup is anchored to
        // the bottom of the window; the window is dimmed only when the popup was not already
        // showing.
        setHeight(parent.getHeight());
        if (!isShowing()) {
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            backgroundAlpha(0.5f); //0.0-1.0

        }
    }

    /***
     * 点击选择的子项的回调
     */
    public interface IPaySelectListener {
        void onSelect(int position, Recharge recharge);

    }

}
