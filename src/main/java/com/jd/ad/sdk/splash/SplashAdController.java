/*
 * Builds and drives a splash ad view. createSplashView first tries the dynamic renderer. It falls
 * back to an inflated native layout for two single-image templates, and reports a render failure
 * event and notifies the listener when neither yields a view. setupClickArea, loadImage and
 * registerExposure then act on the built view, reading the public splashView and skipView fields,
 * which are filled in from outside this class. On the dynamic path, render success goes out
 * through notifyRenderSuccessIfReady once both the image-loaded and exposure-registered flags are
 * set. Clicks, skips, exposures, countdown ticks and animation end all go to the single listener
 * field, and each call to it here is guarded by a null check.
 */
package com.jd.ad.sdk.splash;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jd.ad.sdk.bl.dynamicrender.DynamicRenderTemplateHelper;
import com.jd.ad.sdk.bl.dynamicrender.DynamicRenderView;
import com.jd.ad.sdk.bl.dynamicrender.listener.IDynamicCountdownListener;
import com.jd.ad.sdk.bl.dynamicrender.listener.IDynamicInteractionListener;
import com.jd.ad.sdk.bl.exposuremonitor.JADExposureListener;
import com.jd.ad.sdk.dl.common.CommonConstants;
import com.jd.ad.sdk.dl.error.JADError;
import com.jd.ad.sdk.dl.model.JADSlot;
import com.jd.ad.sdk.fdt.imageloader.OnImageLoadListener;
import com.jd.ad.sdk.fdt.thread.WorkExecutor;
import com.jd.ad.sdk.fdt.utils.HandlerUtils;
import com.jd.ad.sdk.fdt.utils.ResourceUtils;
import com.jd.ad.sdk.logger.Logger;
import com.jd.ad.sdk.mdt.servicemediator.JADMediator;
import com.jd.ad.sdk.multi.R;
import com.jd.ad.sdk.splashhelper.ClickAreaUtils;
import com.jd.ad.sdk.splashhelper.CountdownHelper;
import com.jd.ad.sdk.splashhelper.SkipButtonRunnable;

import org.json.JSONObject;

import lombok.SneakyThrows;

/**
 * 开屏控制器，负责开屏视图的渲染、点击与曝光回调
 */
public class SplashAdController implements DynamicRenderView.IDynamicRenderCallback {
    /**
     * 开屏 Ad model
     */
    public JADSplash splash;

    /**
     * 开屏倒计时跳过区域
     */
    public JADSplashSkipView skipView;

    /**
     * 开屏根视图
     */
    public View splashView;

    /**
     * 监听器: 回调开屏相关事件
     */
    public com.jd.ad.sdk.splash.SplashAdController.SplashAdListener listener;

    /**
     * Receiver of every splash event. interactionType is 1 for clicks on the static click area and
     * 3 for clicks on the dynamic view, and clickResult is whatever the touch service returns for
     * the click.
     */
    public static interface SplashAdListener {
        void onAdSkip(View view);
        void onAdClicked(View view, int clickResult, int interactionType, int downX, int downY);
        void onAdRenderSuccess(View view);
        void onAdRenderFailed(int code, String msg);
        /**
         * sn_bt is the type given to dispatchExposure: 0 on normal exposure, 3 on pre-exposure, or
         * the exposure service's own type on delayed exposure. method is the exposure type passed
         * to registerExposure.
         */
        void onAdExposure(View view, boolean isIgnoreReport, String sn1, int sn_bt, int method);
        void onAdTimeOver();
        void onAdCountdown(int countdown);
        void onAdCustomClose();
    }

    /**
     * 点击区域视图
     */
    public View clickAreaView;

    /**
     * 点击区域类型
     */
    public int clickAreaType;

    /**
     * 倒计时实现类
     */
    public CountdownHelper countdownTimer;

    /**
     * 动态渲染view
     */
    public DynamicRenderView dynamicView;

    /**
     * 动态渲染失败标识符
     */
    public boolean renderFailed = false;

    /**
     * 是否已加载图片（如果有）
     */
    public boolean imageLoaded = false;

    /**
     * 是否已注册曝光
     */
    public boolean exposureRegistered = false;

    /**
     * A null splash or a splash without a slot is tolerated here; createSplashView then reports a
     * render failure with an empty request id and a sen of 0 instead of throwing.
     */
    public SplashAdController(JADSplash splash) {
        this.splash = splash;
    }

    /***********************SplashView 相关******************************/

    /**
     * 构建开屏 View
     *
     * @param context 当前上下文
     * @return 开屏 View
     */
    @SuppressLint("InflateParams")
    public View createSplashView(Context context) {
        // Starts with the generic create-view error and is only replaced when the native template
        // is rejected, so a null context or an invalid splash reports this code.
        int errorCode = JADError.RENDER_CREATE_AD_VIEW_FAIL_ERROR.getCode();
        String errorMsg = JADError.RENDER_CREATE_AD_VIEW_FAIL_ERROR.getMessage();
        View view = null;
        if (context != null && !isSplashInvalid()) {
            // Dynamic rendering is only tried when the slot carries a template helper; otherwise
            // the native path runs directly.
            DynamicRenderTemplateHelper helper = splash.getSlot().getDynamicRenderTemplateHelper();
            if (helper != null) {
                try {
                    //使用动态渲染SDK构建交互样式
                    view = createDynamicView(context, splash.getSlot());
                } catch (Throwable throwable) {
                    // Reached only if createDynamicView throws rather than returning null, for
                    // example when building its own error report fails; the native fallback below
                    // still runs.
                    renderFailed = true;
                }
            }
            // Both a skipped dynamic attempt and a failed one, which createDynamicView reports
            // itself before returning null, land here.
            if (view == null) {
                // The slot is marked with 1 on the native path and with 3 when the dynamic view
                // was built.
                splash.getSlot().setRem(1);
                int templateId = splash.getSlot().getTemplateId();
                // Only single-image templates 4 and 8 have a native layout; any other template id
                // becomes a template-id error.
                boolean enable = templateId == CommonConstants.AdTmp.TEMPLATE_SPLASH_SINGLE_IMAGE_4.getTemplateId()
                        || templateId == CommonConstants.AdTmp.TEMPLATE_SPLASH_SINGLE_IMAGE_8.getTemplateId();
                if (enable) {
                    // 使用原生模板渲染
                    view = LayoutInflater.from(context).inflate(R.layout.jad_splash_layout, null);
                } else {
                    // 不支持原生模板，直接报错
                    errorCode = JADError.RENDER_SPLASH_RESPONSE_TEMPLATE_ID_ERROR.getCode();
                    errorMsg = JADError.RENDER_SPLASH_RESPONSE_TEMPLATE_ID_ERROR.getMessage();
                }
            } else {
                splash.getSlot().setRem(3);
            }
        }
        if (view == null) {
            // The listener gets the error first, then the event service is sent the same code and
            // message.
            notifyRenderFailed(errorCode, errorMsg);
            // When the splash or its slot is null the event is reported with default values.
            String requestId = isSplashInvalid() ? "" : splash.getSlot().getRequestId();
            int sen = isSplashInvalid() ? 0 : splash.getSlot().getSen();
            JADMediator.getInstance().getEventService().reportRenderFailedEvent(requestId,
                    errorCode, errorMsg, sen);
        }
        // Null whenever a failure was reported above.
        return view;
    }

    /**
     * 构建一个默认布局参数
     */
    public final FrameLayout.LayoutParams createLayoutParams() {
        // Full width, with height following content; used for every click-area style added to the
        // container.
        return new FrameLayout.LayoutParams(//
                ViewGroup.LayoutParams.MATCH_PARENT, //
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 检查开屏有效性
     */
    public final boolean isSplashInvalid() {
        // Guards the paths that read the slot, since both the splash and its slot may be null.
        return splash == null || splash.getSlot() == null;
    }


    /*********************动态渲染相关******************************/

    /**
     * 构建动态渲染视图
     */
    @SneakyThrows
    public View createDynamicView(@NonNull Context context, @NonNull JADSlot slot) {
        DynamicRenderView dynamicRenderView = null;
        try {
            // This controller is passed as the render callback, so its onLoadImageSuccess,
            // onLoadImageFailed and onAnimationEnd overrides receive the dynamic view's events.
            dynamicRenderView = JADMediator.getInstance().getDynamicRenderService().createDynamicView(context, splash, slot, this);
            // The touch service tracks raw touches on the dynamic view, as registerTouchAndClick
            // does for the static click area.
            JADMediator.getInstance().getTouchService().registerTouchView(dynamicRenderView);
            //注册点击事件
            JADMediator.getInstance().getDynamicRenderService()
                    .registerAdViewClick(context, dynamicRenderView, new IDynamicInteractionListener() {
                        @Override
                        public void onAdClicked(final int downX, final int downY) {
                            // Clicks are forwarded only once the view has been stored in
                            // dynamicView, with interaction type 3 and the splash root view as the
                            // touch view.
                            if (dynamicView != null) {
                                handleClick(context, splashView, 3, downX, downY);
                            }
                        }

                        @Override
                        public void onAdSkip(View view) {
                            // 强制曝光
                            JADMediator.getInstance().getExposureService().setViewForceExposure(splashView);
                            // 回调跳过
                            if (null != listener) {
                                listener.onAdSkip(view);
                            }
                        }
                    });

            // The timestamp is recorded even when the service returned null.
            slot.setDynamicRenderViewInitSuccessTime(System.currentTimeMillis());
            if (dynamicRenderView != null) {
                // Stored so the click listener and the pre-exposure step in registerExposure can
                // reach it.
                dynamicView = dynamicRenderView;
            }
            return dynamicRenderView;
        } catch (Throwable throwable) {
            // Wrapping gives a fixed message that every report starts with, and the original error
            // becomes the first cause walked below.
            Exception exception = new Exception("dynamic render view init error", throwable);
            JSONObject csJsonObj = new JSONObject();
            String msg = exception.getMessage();
            int code = JADError.RENDER_DYNAMIC_VIEW_INIT_OTHER_ERROR.getCode();
            try {
                // 构造错误码数据：拼接异常链中的错误信息
                Throwable cause = exception.getCause();
                // Appends each cause message after a '|' separator. For example, a cause message
                // '4012-timeout' sets code to 4012 and appends only '|timeout', and a later coded
                // cause overrides an earlier one's code.
                while (cause != null) {
                    final String msgCause = cause.getMessage();
                    if (!TextUtils.isEmpty(msgCause) && msgCause.startsWith("40")) {
                        // 以 40 开头的信息带有错误码，重置code、msg
                        final String msgArr[] = msgCause.split("-");
                        // If the text before '-' is not a number, or nothing follows the '-', the
                        // exception ends the walk and the code and message built so far are kept.
                        code = Integer.parseInt(msgArr[0]);
                        msg = msg + "|" + msgArr[1];
                    } else {
                        // 其余错误直接拼接信息
                        msg = msg + "|" + msgCause;
                    }
                    // 循环条件
                    cause = cause.getCause();
                }
            } catch (Exception e) {
                Logger.d("错误信息拼接异常");
            } finally {
                // 放入错误码、错误信息
                csJsonObj.put("code", code);
                csJsonObj.put("msg", msg);
            }

            // 上报
            int ec = csJsonObj.optInt("code");
            String em = csJsonObj.optString("msg");

            // Defaults that are reported when the splash or its slot is missing.
            String requestId = "";
            int sen = 0;
            if (splash != null && splash.getSlot() != null) {
                JADSlot jadSlot = splash.getSlot();
                requestId = jadSlot.getRequestId();
                sen = jadSlot.getSen();
            }
            JADMediator.getInstance().getEventService()
                    .reportRenderFailedEvent(requestId, ec, em, sen);
            Logger.e(ec + ": dynamic render view init error");
            Logger.d(ec + ": " + Log.getStackTraceString(exception));
            // Returning null sends createSplashView on to the native fallback.
            return null;
        }
    }

    @Override
    public void onLoadImageSuccess(Context context) {
        // Dynamic-path image is ready; success is only reported once exposure is registered too.
        imageLoaded = true;
        notifyRenderSuccessIfReady();
    }

    @Override
    public void onLoadImageFailed() {
        Logger.e("【load】Splash Resource onLoadFailed");
        int code = JADError.RENDER_IMAGE_LOAD_FAIL_ERROR.getCode();
        String msg = JADError.RENDER_IMAGE_LOAD_FAIL_ERROR.getMessage();
        String requestId = "";
        int sen = 0;
        if (splash != null) {
            JADSlot slot = splash.getSlot();
            if (slot != null) {
                requestId = slot.getRequestId();
                sen = slot.getSen();
            }
            // The reported message is enriched through getErin, while the listener below receives
            // the plain error message.
            msg = splash.getErin(msg);
        }
        JADMediator.getInstance().getEventService().reportRenderFailedEvent(requestId, code, msg, sen);
        notifyRenderFailed(code, JADError.RENDER_IMAGE_LOAD_FAIL_ERROR.getMessage());
    }

    /**
     * 统一处理渲染成功回调，确保图片加载成功和曝光注册成功都完成后再回调
     */
    public final synchronized void notifyRenderSuccessIfReady() {
        // Needs both flags, so whichever of image load and exposure registration finishes second
        // triggers the callback. Clearing both afterwards means one pair of events yields one
        // success call, and the check and reset run under the controller's lock.
        if (imageLoaded && exposureRegistered) {
            View view = splashView;
            if (null != listener) {
                listener.onAdRenderSuccess(view);
            }
            imageLoaded = false;
            exposureRegistered = false;
        }
    }

    /**
     * 注册点击事件
     */
    public final void registerTouchAndClick(final Context context) {
        // Does nothing until setupClickArea has chosen a click area view.
        if (clickAreaView != null) {
            JADMediator.getInstance().getTouchService().registerTouchView(clickAreaView);
            clickAreaView.setClickable(true);
            // Shared by both listeners: the touch listener writes the press point and the click
            // listener reads it.
            final int[] downPoint = new int[2];
            clickAreaView.setOnTouchListener(new View.OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Every touch event goes to the touch service before the down point is
                    // recorded.
                    JADMediator.getInstance().getTouchService().onViewTouch(view, motionEvent);
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        downPoint[0] = (int) motionEvent.getX();
                        downPoint[1] = (int) motionEvent.getY();
                    }
                    // Returning false leaves the event unconsumed, so the click listener below
                    // still fires.
                    return false;
                }
            });

            clickAreaView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (skipView != null) {
                        skipView.removeCallbacks(null);
                    }
                    if (isSplashInvalid()) {
                        return;
                    }
                    if (context == null) {
                        return;
                    }
                    // Interaction type 1 marks a static click. The coordinates come from the last
                    // ACTION_DOWN, relative to the click area view.
                    handleClick(context, clickAreaView, 1,
                            downPoint[0], downPoint[1]);

                }
            });
        }
    }

    /***********************视图构造相关****************************/


    @SuppressLint("InflateParams")
    public final void setupClickArea(final Context context, View spView, final ImageView imageView) {
        // Reads splash.getSlot() without an isSplashInvalid check, so the splash and its slot must
        // be valid here.
        if (context == null) {
            return;
        }
        // This local shadows the splashView field, so click areas are attached to the passed view
        // rather than the field.
        final View splashView = spView;
        final FrameLayout clickAreaContainer = splashView.findViewById(ResourceUtils.getResourceId(splash.getAppContext()
                , "jad_splash_click_area_container", "id"));
        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        final int adClickAreaType = splash.getSlot().getClickAreaType();
        // 将点击区域类型转换为样式标识，其余取值时按模型点击区域类型转换
        int clickAreaTypeFlag = 1;
        // Maps slot types 1–4 onto flags 2–5. Any other slot type falls back to the model click
        // area type mapped the same way, and anything else gives flag 1. For example, slot type 0
        // with model type 3 yields 4, and slot type 0 with model type 7 yields 1.
        switch (adClickAreaType) {
            case 1:
                clickAreaTypeFlag = 2;
                break;
            case 2:
                clickAreaTypeFlag = 3;
                break;
            case 3:
                clickAreaTypeFlag = 4;
                break;
            case 4:
                clickAreaTypeFlag = 5;
                break;
            default:
                clickAreaTypeFlag = splash.getSlot().getModelClickAreaType();
                switch (clickAreaTypeFlag) {
                    case 1:
                        clickAreaTypeFlag = 2;
                        break;
                    case 2:
                        clickAreaTypeFlag = 3;
                        break;
                    case 3:
                        clickAreaTypeFlag = 4;
                        break;
                    case 4:
                        clickAreaTypeFlag = 5;
                        break;
                    default:
                        clickAreaTypeFlag = 1;
                }
                break;
        }
        // ClickAreaUtils decides which layout a flag gets, and the chosen case also fixes the
        // clickAreaType recorded below.
        switch (ClickAreaUtils.mapClickAreaType(clickAreaTypeFlag)) {
            case 1: {
                // 展示点击区域样式一，整个开屏可点击
                View contentView = layoutInflater.inflate(ResourceUtils.getResourceId(context, "jad_splash_click_area_type1", "layout"), null);
                clickAreaContainer.addView(contentView, createLayoutParams());
                clickAreaContainer.setVisibility(View.VISIBLE);
                // The whole root view becomes the click target while the style-one overlay is
                // shown.
                clickAreaView = splashView;
                registerTouchAndClick(context);
                clickAreaType = 1;
                return;
            }

            case 3: {
                // 不展示点击区域，整个开屏可点击
                clickAreaContainer.setVisibility(View.GONE);
                // No overlay is shown, but the root view still takes clicks.
                clickAreaView = splashView;
                registerTouchAndClick(context);
                clickAreaType = 3;
                return;
            }

            case 4: {
                // 展示点击区域样式二，整个开屏可点击
                View contentView = layoutInflater.inflate(ResourceUtils.getResourceId(context, "jad_splash_click_area_type2", "layout"), null);
                clickAreaContainer.addView(contentView, createLayoutParams());
                clickAreaContainer.setVisibility(View.VISIBLE);
                clickAreaView = splashView;
                registerTouchAndClick(context);
                clickAreaType = 4;
                return;
            }

            default: {
                // 仅点击区域可点击
                View contentView = layoutInflater.inflate(ResourceUtils.getResourceId(context, "jad_splash_click_area_type2", "layout"), null);
                // Only the overlay takes clicks. The image swallows every touch so taps on the
                // picture do not become clicks, and the overlay content is registered as the click
                // target.
                imageView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        // 消费掉图片上的触摸事件，防止图片响应点击
                        return true;
                    }
                });
                clickAreaContainer.addView(contentView, createLayoutParams());
                clickAreaContainer.setVisibility(View.VISIBLE);
                clickAreaView = contentView;
                registerTouchAndClick(context);
                // The default branch records 2, a value none of the explicit cases use.
                clickAreaType = 2;
                break;
            }
        }
    }

    /**
     * 填充图片资源
     */
    public final void loadImage(final ImageView imageView, final View view) {
        if (isSplashInvalid()) {
            return;
        }
        // Besides repeating the null test, this requires an app context for the image loader.
        if (splash == null || splash.getAppContext() == null) {
            return;
        }
        // Only the first image URL is used; a missing material, a null list or an empty list
        // leaves the URL empty.
        String imgUrl = "";
        if (splash.getJADMaterialData() != null) {
            if (splash.getJADMaterialData().getImageUrls() != null && !splash.getJADMaterialData().getImageUrls().isEmpty()) {
                imgUrl = splash.getJADMaterialData().getImageUrls().get(0);
            }
        }
        // An empty URL is reported and notified as a failure without starting a load.
        if (TextUtils.isEmpty(imgUrl)) {
            JADMediator.getInstance().getEventService().reportRenderFailedEvent(splash.getSlot().getRequestId(),
                    JADError.RENDER_IMAGE_URL_IS_NULL_ERROR.getCode(),
                    splash.getErin(JADError.RENDER_IMAGE_URL_IS_NULL_ERROR.getMessage()), splash.getSlot().getSen());
            notifyRenderFailed(JADError.RENDER_IMAGE_URL_IS_NULL_ERROR.getCode(),
                    JADError.RENDER_IMAGE_URL_IS_NULL_ERROR.getMessage());
            return;
        }
        // On success this path calls onAdRenderSuccess directly with the given view instead of
        // going through the imageLoaded flag.
        JADMediator.getInstance().getFoundationService().loadImage(
                splash.getAppContext(),
                imgUrl,
                new OnImageLoadListener() {
                    @Override
                    public void onLoadFailed(int position, String imageUrl, @Nullable Drawable errorDrawable) {
                        int code = JADError.RENDER_IMAGE_LOAD_FAIL_ERROR.getCode();
                        String msg = JADError.RENDER_IMAGE_LOAD_FAIL_ERROR.getMessage();
                        String requestId = "";
                        int sen = 0;
                        if (splash != null) {
                            JADSlot slot = splash.getSlot();
                            if (slot != null) {
                                requestId = slot.getRequestId();
                                sen = slot.getSen();
                            }
                            // Enriched message for the report only; the listener gets the plain
                            // one.
                            msg = splash.getErin(msg);
                        }
                        JADMediator.getInstance().getEventService().reportRenderFailedEvent(requestId, code, msg, sen);
                        notifyRenderFailed(code, JADError.RENDER_IMAGE_LOAD_FAIL_ERROR.getMessage());
                    }

                    @Override
                    public void onLoadSuccess(@NonNull Drawable resource) {
                        // The drawable is set before the listener hears of success, so the view
                        // already shows the image by then.
                        imageView.setImageDrawable(resource);
                        View tempView = view;
                        if (null != listener) {
                            listener.onAdRenderSuccess(tempView);
                        }
                    }
                });

    }

    /**
     * 注册曝光，还可能读秒
     *
     * @param view         曝光 View
     * @param exposureType 曝光类型（1 静态，3 动态）
     */
    public final void registerExposure(final View view, final int exposureType) {
        JADMediator.getInstance().getExposureService().setViewExposureCallback(splash, 1, view,
                new com.jd.ad.sdk.bl.exposuremonitor.JADExposureListener() {
                    @Override
                    public void onExposure(String ext) {
                        // Normal exposure is reported with isIgnoreReport false, type 0 and the
                        // service's ext string.
                        dispatchExposure(SplashAdController.this, view, false, ext, 0, exposureType);
                    }

                    @Override
                    public void onDelayExposure(long exposureTime, final String sn, final int exposuretype) {
                        // Delayed exposure is flagged isIgnoreReport true and passes the service's
                        // own exposure type instead of a fixed one.
                        dispatchExposure(SplashAdController.this, view, true, sn, exposuretype, exposureType);
                    }

                    @Override
                    public void onFinishExposure() {
                        // Only the static path reacts when exposure finishes.
                        if (exposureType == 1) {
                            if (skipView != null) {
                                skipView.removeCallbacks(null);
                            }
                        }
                    }

                    @Override
                    public void onPreExposure(String sn) {
                        // An invalid splash skips both the start step and the pre-exposure
                        // dispatch.
                        if (isSplashInvalid()) {
                            return;
                        }

                        if (exposureType == 3) {
                            //曝光开始，动态渲染播放并开始读秒
                            if (dynamicView != null) {
                                // Playback starts at pre-exposure. The countdown only starts when
                                // countdownTimer has been set from outside, and its ticks go
                                // straight to the listener.
                                dynamicView.play();
                                if (countdownTimer != null) {
                                    //开始动态读秒
                                    dynamicView.startCount(new IDynamicCountdownListener() {
                                        @Override
                                        public void onAdCountdown(int countdown) {
                                            if (null != listener) {
                                                listener.onAdCountdown(countdown);
                                            }
                                        }
                                    });
                                }
                            }
                        } else if (exposureType == 1) {
                            // 静态图片：在后台查找跳过按钮，再在主线程中设置
                            WorkExecutor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    // This background task reads the splashView field when it
                                    // runs, so the field must be set by pre-exposure; any skip
                                    // view it finds is set up on the UI thread by
                                    // SkipButtonRunnable.
                                    if (splashView != null) {
                                        JADSplashSkipView view = splashView.findViewById
                                                (ResourceUtils.getResourceId(splash.getAppContext(),
                                                        "jad_splash_skip_btn", "id"));
                                        if (view != null) {
                                            HandlerUtils.runOnUiThread(new SkipButtonRunnable(SplashAdController.this, view));
                                        }
                                    }
                                }
                            });
                        }

                        // Pre-exposure is dispatched with type 3 for both exposure types.
                        dispatchExposure(SplashAdController.this, view, false, sn, 3, exposureType);
                    }
                });
        // Set after the callback is registered and then checked together with imageLoaded; if the
        // dynamic image has already loaded, success fires right here.
        exposureRegistered = true;
        // 确保曝光注册成功后也检查是否可以回调
        notifyRenderSuccessIfReady();
    }

    /******************************监听回调相关*****************************/


    @Override
    public void onAnimationEnd() {
        // The end of the dynamic animation is reported as the ad's time running out.
        if (null != listener) {
            listener.onAdTimeOver();
        }
    }

    /**
     * 曝光监听
     */
    public static void dispatchExposure(
            SplashAdController controller,
            View view,
            boolean isIgnoreReport,
            String message,
            int type,
            int method
    ) {
        // Static, so it takes the controller explicitly; it does nothing when no listener is set.
        if (controller.listener != null) {
            controller.listener.onAdExposure(view, isIgnoreReport, message, type, method);
        }

    }

    /**
     * 点击监听，负责具体执行点击操作
     *
     * @param context         上下文，不应持有
     * @param touchView       触摸 View
     * @param interactionType 交互方式（静态、动态等）
     * @param downX           点击事件按下区域 x
     * @param downY           点击事件按下区域 y
     */
    public final void handleClick(
            final Context context,
            final View touchView,
            int interactionType,
            int downX,
            int downY) {
        // 检查开屏实例
        if (splash == null) {
            // Nothing is reported, not even to the listener, when the splash is gone.
            return;
        }
        // 强制曝光
        if (splashView != null) {
            // The root view is force-exposed before the click is processed.
            JADMediator.getInstance().getExposureService().setViewForceExposure(splashView);
        }

        // 执行点击
        int result = JADMediator.getInstance().getTouchService().onViewClicked(context, touchView, splash);
        if (null != listener) {
            listener.onAdClicked(splashView, result, interactionType, downX, downY);
        }

    }

    /**
     * 回调渲染失败
     */
    public final void notifyRenderFailed(int code, String msg) {
        // Only notifies; each caller sends its own render-failed event where needed.
        if (null != listener) {
            listener.onAdRenderFailed(code, msg);
        }
    }
}
