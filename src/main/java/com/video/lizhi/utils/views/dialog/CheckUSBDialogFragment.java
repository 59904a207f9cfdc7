/*
 * Full-screen, non-cancelable dialog fragment that shows one native ad, either an express ad from
 * the CSJ SDK or a unified ad from the GDT SDK, and reports its show, click and failure events to
 * ADBaseUtils under "adCheckUSB" with the posId taken from the arguments. newInstance stores the
 * ad and posId; onCreateView inflates the layout and finds rl_ad_item. setAdData must run after
 * that, because it fills rl_ad_item. The close button dismisses the dialog, and onDismiss forwards
 * to an optional external listener.
 */
package com.video.lizhi.utils.views.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.androidquery.AQuery;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.aldano.library.log.LogUtil;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.utils.ad.ADBaseUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class CheckUSBDialogFragment extends DialogFragment implements View.OnClickListener {

    private View view;
    private RelativeLayout rel;
    private ImageView close;
    private TTNativeExpressAd ttNativeExpressAd;
    private RelativeLayout rl_ad_item;
    private String posId;
    private NativeUnifiedADData nativeUnifiedADData;

    private void initview() {
        rel = view.findViewById(R.id.rel);
        close = view.findViewById(R.id.close);
        rl_ad_item = view.findViewById(R.id.rl_ad_item);
        rel.setOnClickListener(this);
        close.setOnClickListener(this);
    }

    /**
     * Only posId goes into the arguments bundle; the ad object is kept in a field, so it does not
     * survive the fragment being recreated.
     */
    public static CheckUSBDialogFragment newInstance(String story ,TTNativeExpressAd ad ) {
        CheckUSBDialogFragment f = new CheckUSBDialogFragment();
        f.setTtNativeExpressAd(ad);
        Bundle b = new Bundle();
        b.putString("posId", story);
        f.setArguments(b);
        return f;
    }

    public static CheckUSBDialogFragment newInstance(String story ,NativeUnifiedADData ad ) {
        CheckUSBDialogFragment f = new CheckUSBDialogFragment();
        f.setNativeExpressAD(ad);
        Bundle b = new Bundle();
        b.putString("posId", story);
        f.setArguments(b);
        return f;
    }


    @Override
    public void onClick(View v) {
        // A tap on the rel background is consumed and does nothing; only close dismisses, allowing
        // state loss so it cannot fail after state is saved.
        switch (v.getId()) {
            case R.id.rel:
                break;
            case R.id.close:
                dismissAllowingStateLoss();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated and wired only when the superclass returns no view; posId is read
        // here, so the fragment must carry the "posId" argument that newInstance sets.
        view = super.onCreateView(inflater, container, savedInstanceState);
        if (view == null) {
            // A ColorDrawable of 0 makes the window background transparent, so only the inflated
            // layout is visible.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
            view = inflater.inflate(R.layout.pop_check_usb, container, false);
            // Not cancelable: back presses and outside touches do not close it, so only the close
            // button does.
            setCancelable(false);
            posId = getArguments().getString("posId");
            initview();
        }
        return view;
    }

    private DialogInterface.OnDismissListener mOnClickListener;

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs the listener passed to setOnDismissListener after the framework's own dismiss
        // handling, if one was set.
        if (mOnClickListener != null) {
            mOnClickListener.onDismiss(dialog);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Each time the fragment starts, the dialog window is sized in pixels to the full screen.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = AppUtils.getScreenWidth();
        params.height = AppUtils.getScreenHeight();
        window.setAttributes(params);
    }

    //设置广告
    public void setAdData(TTNativeExpressAd mTTAd) {
        if (mTTAd != null) {
            // Callbacks use getContext() and posId, so events that arrive after the fragment
            // detaches or before onCreateView see a null context or posId.
            mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    ADBaseUtils.ins().adStatistics(getContext(), "adCheckUSB", ADBaseUtils.ADStatisticsType.ad_click, ADBaseUtils.ADType.CSJ, posId);

                }

                @Override
                public void onAdShow(View view, int type) {
                    ADBaseUtils.ins().adStatistics(getContext(), "adCheckUSB", ADBaseUtils.ADStatisticsType.ad_visiable_success, ADBaseUtils.ADType.CSJ, posId);

                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    ADBaseUtils.ins().adStatistics(getContext(), "adCheckUSB", ADBaseUtils.ADStatisticsType.ad_visiable_faild, ADBaseUtils.ADType.CSJ, posId);

                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    // The rendered view replaces any earlier content of rl_ad_item; this needs
                    // onCreateView to have run already.
                    rl_ad_item.removeAllViews();
                    rl_ad_item.addView(view);
                }


            });
            // Rendering is asynchronous, and the view is added only in onRenderSuccess above.
            mTTAd.render();
        }
    }

    public void setNativeExpressAD(NativeUnifiedADData nativeUnifiedADData) {
        this.nativeUnifiedADData = nativeUnifiedADData;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mOnClickListener = listener;
    }

    public void setTtNativeExpressAd(TTNativeExpressAd ttNativeExpressAd) {
        this.ttNativeExpressAd = ttNativeExpressAd;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // Any exception from this reflective block is only printed, and the fragment is still
            // added below.
            Class dialogFragment = Class.forName("androidx.fragment.app.DialogFragment");
            Object fragment = dialogFragment.getConstructor().newInstance();
            Field dismiss = dialogFragment.getDeclaredField(" mDismissed");
            dismiss.setAccessible(true);
            dismiss.set(fragment, false);
            Field shown = dialogFragment.getDeclaredField("mShownByMe");
            shown.setAccessible(true);
            shown.set(fragment, false);


        } catch (Exception e) {
            e.printStackTrace();
        }
        // Adds the fragment through its own transaction and commits it with
        // commitAllowingStateLoss, so showing after state is saved does not throw.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    /**
     * 设置广点通广告
     */
    public void setAdData(NativeUnifiedADData nativeADDataRef) {
        final View ad_item = View.inflate(getContext(), R.layout.list_video_item_usb, null);
        // Clears rl_ad_item and adds a new GDT ad item, so this must be called after onCreateView.
        rl_ad_item.removeAllViews();
        rl_ad_item.addView(ad_item);
        final ViewGroup parentViewGroup = (ViewGroup) ad_item.findViewById(com.zhui.hantv.R.id.rl_Ad_video);

        View rl_grp = ad_item.findViewById(R.id.rl_grp);

        AQuery query = new AQuery(parentViewGroup.findViewById(com.zhui.hantv.R.id.rl_Ad_video));
        NativeAdContainer canClickLayout = (NativeAdContainer) parentViewGroup.findViewById(R.id.native_ad_container);
        TextView tv_title = ad_item.findViewById(R.id.tv_title);
        rl_grp.setBackgroundColor(Color.WHITE);
        tv_title.setVisibility(View.GONE);
        // The container is 95% of the screen width with a 518:290 aspect; on a 1080 px screen the
        // width is 1026 and the height is 1080*290*95/100/518 = 574 after integer division.
        canClickLayout.getLayoutParams().width = AppUtils.getScreenWidth() * 95 / 100;
        canClickLayout.getLayoutParams().height = (AppUtils.getScreenWidth() * 290 * 95 / 100 / 518);
        List<View> clickableViews = new ArrayList<>();// 需要添加点击反馈的View列表
        String title = nativeADDataRef.getTitle();
        String desc = nativeADDataRef.getDesc();
        String imgUrl = nativeADDataRef.getImgUrl();

        nativeADDataRef.getIconUrl();
        Button btn = parentViewGroup.findViewById(R.id.ad_btn);
        btn.getLayoutParams().height = ad_item.getHeight();
        // This overwrites the height from the line above, so the button ends up 9/16 of the screen
        // width tall (607 px on a 1080 px screen) and the full screen width wide.
        btn.getLayoutParams().height = (AppUtils.getScreenWidth() * 9 / 16);
        btn.getLayoutParams().width = AppUtils.getScreenWidth();
        query.id(R.id.tv_title).text(title);
        // Titles shorter than four characters are extended with the description, e.g. "AB" becomes
        // "AB : desc".
        if (title.length() < 4) {
            tv_title.setText(title + " : " + desc);
        } else {
            tv_title.setText(title);
        }
        query.id(R.id.iv_ad).image(imgUrl, false, true, 0, 0);
        clickableViews.add(btn);

        // The SDK binds the ad to canClickLayout with the button as its only clickable view; the
        // event listener is set right after.
        nativeADDataRef.bindAdToView(getContext(), canClickLayout, null, clickableViews);// 此方法负责将广告内容渲染到您的推广容器中
        nativeADDataRef.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                LogUtil.debug("B广告成功展示");
                ADBaseUtils.ins().adStatistics(getContext(), "adCheckUSB", ADBaseUtils.ADStatisticsType.ad_visiable_success, ADBaseUtils.ADType.GDT, posId);

            }

            @Override
            public void onADClicked() {
                LogUtil.debug("B广告点击");
                ADBaseUtils.ins().adStatistics(getContext(), "adCheckUSB", ADBaseUtils.ADStatisticsType.ad_click, ADBaseUtils.ADType.GDT, posId);

            }

            @Override
            public void onADError(AdError error) {
                // The failure event also sends the SDK error code, turned into a string.
                ADBaseUtils.ins().adStatistics(getContext(), "adCheckUSB", ADBaseUtils.ADStatisticsType.ad_visiable_faild, ADBaseUtils.ADType.GDT, posId, error.getErrorCode() + "");
                LogUtil.debug("B广告展示失败");
            }

            @Override
            public void onADStatusChanged() {
            }
        });
    }
}
