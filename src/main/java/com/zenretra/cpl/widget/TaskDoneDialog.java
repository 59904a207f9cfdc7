/*
 * Shows a full-screen reward dialog that cannot be cancelled, with the amount earned, a tip, three
 * images, an optional animated confirm button and a native ad below them. The constructor sets up
 * the window and views, then calls populate, which fills the views, wires the buttons and finally
 * calls loadAd. loadAd schedules the close button to appear after 2500 ms and creates a
 * NativeAdRenderer, whose ad view is placed in adFrame. The close and confirm buttons both call
 * their listener field, then dismiss. dismiss destroys the renderer's loader and drops the
 * renderer.
 */
package com.zenretra.cpl.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenretra.R;
import com.zenretra.core.model.NativeAd;
import com.zenretra.core.model.TaskDoneInfo;
import com.zenretra.ad.task.AdViewCallback;
import com.zenretra.ad.task.NativeAdRenderer;
import com.zenretra.lib.imageloader.core.ImageLoader;

import java.util.List;

/**
 * 任务完成弹窗
 */
public final class TaskDoneDialog extends Dialog {

    /**
     * Package-private; read when a button is clicked, so both can be assigned after the
     * constructor returns.
     */
    View.OnClickListener closeListener;
    View.OnClickListener confirmListener;
    private final Activity activity;          // 宿主 Activity
    private LinearLayout contentLayout;       // 根布局
    private ImageView closeButton;            // 关闭按钮
    /**
     * Set by loadAd and set back to null by dismiss; releaseAd destroys its loader but keeps the
     * reference.
     */
    private NativeAdRenderer adRenderer;      // 原生广告加载器
    private LinearLayout adContainer;         // 广告容器
    private FrameLayout adFrame;              // 广告布局
    private ImageView headerImage;            // 头部图片
    private TextView moneyTipView;            // 赚\花 的描述
    private TextView addView;                 // 加号
    private TextView moneyView;               // 金钱或积分
    private TextView moneyUnitView;           // 金钱单位
    private ImageView confirmButton;          // 确认按钮
    private LinearLayout guessLayout;         // 猜你想要布局
    private ImageView leftImage;              // 左侧图片
    private TextView guessView;               // 猜你想要
    private ImageView rightImage;             // 右侧图片


    public TaskDoneDialog(Activity context, TaskDoneInfo arg, List<NativeAd> adList) {
        super(context);
        activity = context;
        // The layout must be set before the findViewById calls below can find anything.
        setContentView(R.layout.qa_cpl_dialog_task_done);

        View alertTitle = findViewById(android.R.id.title);
        if (alertTitle != null) {
            alertTitle.setVisibility(View.GONE);
        }
        View titleDivider = findViewById(getContext().getResources().getIdentifier("android:id/titleDivider", null, null));
        if (titleDivider != null) {
            titleDivider.setVisibility(View.GONE);
        }

        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // The back key and outside touches cannot close the dialog; only the buttons or code can.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        contentLayout = findViewById(R.id.ll_task_done_content);
        closeButton = findViewById(R.id.iv_task_done_close);
        moneyTipView = findViewById(R.id.tv_task_done_money_tip);
        addView = findViewById(R.id.tv_task_done_add);
        moneyView = findViewById(R.id.tv_task_done_money);
        moneyUnitView = findViewById(R.id.tv_task_done_money_unit);
        confirmButton = findViewById(R.id.iv_task_done_btn);
        guessLayout = findViewById(R.id.ll_task_done_guess);
        leftImage = findViewById(R.id.iv_task_done_left);
        guessView = findViewById(R.id.tv_task_done_guess);
        rightImage = findViewById(R.id.iv_task_done_right);
        adFrame = findViewById(R.id.fl_task_done_ad);
        headerImage = findViewById(R.id.iv_task_done_header);
        adContainer = findViewById(R.id.ll_ad_container);

        // populate runs inside the constructor, so the listeners are still null at that point and
        // are used only later, at click time.
        populate(arg, adList);
    }

    @Override
    public void dismiss() {
        // The ad manager is always released; only removing the window is skipped once the host
        // Activity is destroyed.
        if (adRenderer != null) {
            // The loader is destroyed and the renderer cleared, so a second dismiss skips this
            // block.
            if (adRenderer.loader != null) {
                adRenderer.loader.destroy();
            }
            adRenderer = null;
        }
        closeButton.setVisibility(View.INVISIBLE);
        // Once the host is destroyed, only the window removal is skipped.
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        super.dismiss();
    }

    @Override
    public void show() {
        // While the host is finishing, show does nothing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        super.show();
    }


    /**
     * The delay is not cancelled by dismiss, so it can still make the button visible after the
     * dialog has closed.
     */
    private void scheduleCloseButton() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                closeButton.setVisibility(View.VISIBLE);
            }
        }, 2500);
    }

    /**
     * 填充数据
     *
     * @param d 数据
     */
    public void populate(TaskDoneInfo d, List<NativeAd> adList) {
        try {
            ImageLoader.getInstance().displayImage(d.headerImageUrl, headerImage);
            ImageLoader.getInstance().displayImage(d.leftImageUrl, leftImage);
            ImageLoader.getInstance().displayImage(d.rightImageUrl, rightImage);
            // Only showButton 1 shows the confirm button; any other value hides it.
            if (d.showButton == 1) {
                confirmButton.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(d.buttonImageUrl, confirmButton);
                final Animation animation = AnimationUtils.loadAnimation(activity, R.anim.qa_cpl_btn_double_anim);
                animation.setInterpolator(new LinearInterpolator());
                // The animation starts 500 ms later; clearing a running animation first lets it
                // restart from the beginning.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        if (confirmButton.getAnimation() != null) {
                            confirmButton.clearAnimation();
                        }
                        confirmButton.startAnimation(animation);
                    }
                }, 500);
            } else {
                confirmButton.setVisibility(View.GONE);
            }
            // String.valueOf shows money in its default text form, so no unit or rounding is
            // applied here.
            moneyView.setText(String.valueOf(d.money));
            moneyTipView.setText(d.moneyTip);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (closeListener != null) {
                        closeListener.onClick(v);
                    }
                    dismiss();
                }
            });
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (confirmListener != null) {
                        confirmListener.onClick(v);
                    }
                    dismiss();
                }
            });
            // The ad is requested only after every field above has bound without throwing.
            loadAd(adList);
        } catch (Throwable e) {
            // Posted to the main looper so it runs after the constructor returns, when the caller
            // may have set closeListener; the listener receives a null View.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (closeListener != null) {
                        closeListener.onClick(null);
                    }
                    dismiss();
                }
            });
        }
    }

    private void loadAd(List<NativeAd> adList) {
        scheduleCloseButton();
        // The renderer loads the ad itself and hands back a finished view through the callback.
        adRenderer = new NativeAdRenderer(activity, adList, new AdViewCallback() {
            @Override
            public void onViewReady(View view) {
                // Existing children are removed first, so if the callback fires again only the
                // latest ad view stays in adFrame.
                if (adFrame.getChildCount() > 0) {
                    adFrame.removeAllViews();
                }
                adFrame.addView(view);
            }
        });
    }

    /**
     * Destroys the renderer's ad manager.
     */
    public void releaseAd() {
        // The renderer reference is kept, so a later dismiss calls destroy again on the same
        // loader.
        if (adRenderer != null && adRenderer.loader != null) {
            adRenderer.loader.destroy();
        }
    }

}
