/*
 * Wires a native ad's container and views to the SDK's touch, exposure and event services, and
 * reports exposure, click and close events built from the ad's slot. The constructor drives setup.
 * It registers the container for touch and exposure, binds the click views, and binds the skip
 * views either with a countdown (ad type 1) or as plain close buttons. It then adds a shake or
 * slide trigger according to the slot's interaction type. Exposure callbacks reset
 * interactionHandled, so each exposure allows one close. Coverage values computed before each
 * exposure report are reused by later click and close reports, and triggerSourceType is set by
 * shake or slide just before reportClick and reset afterwards.
 */
package com.jd.ad.sdk.nativeads.interaction;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.jd.ad.sdk.bl.dynamicrender.ShakeListener;
import com.jd.ad.sdk.bl.exposuremonitor.JADExposureListener;
import com.jd.ad.sdk.dl.common.CommonConstants;
import com.jd.ad.sdk.dl.model.JADSlot;
import com.jd.ad.sdk.fdt.utils.ScreenUtils;
import com.jd.ad.sdk.logger.Logger;
import com.jd.ad.sdk.mdt.servicemediator.JADMediator;
import com.jd.ad.sdk.nativead.JADNative;
import com.jd.ad.sdk.nativead.JADNativeInteractionListener;
import com.jd.ad.sdk.nativead.JADNativeSplashInteractionListener;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

/**
 * 封装原生广告的埋点。
 */
public class NativeAdTracker {

	// 广告记录。
	public JADNative nativeAd;
	// 广告容器布局
	public ViewGroup adContainer;
	// 当前广告容器布局内点击的View
	public List<View> clickViews;
	// 当前广告容器布局内跳过（关闭）的View
	public List<View> skipViews;
	// 广告交互回调。
	public JADNativeInteractionListener interactionListener;
	// 关闭只处理一次，每次曝光前重置
	public boolean interactionHandled = false;
	/**
	 * Created only by registerShakeListener. It is registered again when the ad's activity
	 * resumes, unregistered when it stops, and unregistered on every click report or close
	 * attempt.
	 */
	public ShakeListener shakeListener;
	/**
	 * Hash of the ad's activity, or -1 when the ad has none. The lifecycle callbacks match
	 * activities by this value, and -1 stops registerShakeListener from adding those callbacks.
	 */
	public int activityHashCode;
	public Application application;
	/**
	 * Both values are rewritten by updateExposureCoverage before each exposure report, so these
	 * defaults only reach a click or close reported before any exposure. Status 5 means the click
	 * views cover less than the container's area, 4 means as much or more, and 0 means not
	 * computed.
	 */
	public int exposureStatus = 0; //广告view 覆盖状态
	public int exposureRatio = 100; //广告view 覆盖率
	/**
	 * Read once per slot id at the end of the constructor and passed unchanged into every
	 * exposure, click and close report.
	 */
	public int dsValue = 0;
	public int rValue = 0;

	/**
	 * Each callback acts only for the activity whose hash equals activityHashCode. The same
	 * instance is passed to both register and unregister, so later removal finds it.
	 */
	public final Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
		@Override
		public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

		}

		@Override
		public void onActivityStarted(@NonNull Activity activity) {

		}

		@Override
		public void onActivityResumed(@NonNull Activity activity) {
			if (activity.hashCode() == activityHashCode) {
				if (shakeListener != null) {
					shakeListener.register();
				}
			}
		}

		@Override
		public void onActivityPaused(@NonNull Activity activity) {

		}

		@Override
		public void onActivityStopped(@NonNull Activity activity) {
			if (activity.hashCode() == activityHashCode) {
				if (shakeListener != null) {
					shakeListener.unregister();
				}
			}
		}

		@Override
		public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

		}

		@Override
		public void onActivityDestroyed(@NonNull Activity activity) {
			// Once the ad's activity is destroyed, the tracker detaches itself so the application
			// no longer holds it through these callbacks.
			if (activity.hashCode() == activityHashCode) {
				if (null != application) {
					application.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
				}
			}
		}
	};

	/**
	 * 上报广告交互的构造器。
	 *
	 * @param ad               广告数据。
	 * @param clickViews       广告中的点击区域。
	 * @param interactionListener     广告交互监听器。
	 * @param container        广告容器布局
	 */
	public NativeAdTracker(@NonNull JADNative ad, @NonNull ViewGroup container, @NonNull List<View> clickViews, @Nullable List<View> skipViews, @NonNull JADNativeInteractionListener interactionListener) {
		// 广告交互Tracker。
		application = JADMediator.getInstance().getFoundationService().getApplication();
		activityHashCode = ad.getActivity() != null ? ad.getActivity().hashCode() : -1;
		this.nativeAd = ad;
		this.adContainer = container;
		this.clickViews = clickViews;
		this.skipViews = skipViews;
		this.interactionListener = interactionListener;
		// With a null listener no view is bound and no exposure is registered, yet the ds and r
		// values below are still read.
		if (this.interactionListener != null) {
			// This sets the container's touch listener; registerSlideListener may replace it later
			// for slide-type slots.
			registerTouchView(container);
			// 曝光
			registerExposure(container);
			if (nativeAd == null) {
				return;
			}
			if (nativeAd.getSlot() == null) {
				return;
			}

			// 绑定广告点击区域。
			bindClickViews(clickViews, nativeAd.getSlot().getAdType() == 4);
			// 跳过区域
			if (nativeAd.getSlot().getAdType() == 1) {
				// Only ad type 1 gets the countdown; for every other type, skip views just report
				// a close on click.
				bindSkipViews(skipViews);
			} else {
				bindViewClicks(skipViews);
			}
			// 摇一摇类型配置
			if (ad.getSlot().getEventInteractionType() == 1) {
				// 注册监听器
				registerShakeListener();
			}
			// 滑动类型配置
			if (ad.getSlot().getEventInteractionType() == 2) {
				// 注册监听器
				registerSlideListener();
			}
		}

		// getSlotId yields an empty id when there is no slot, and these lookups still run with it.
		dsValue = JADMediator.getInstance().getInitService().getDs(getSlotId());
		rValue = JADMediator.getInstance().getInitService().getR(getSlotId());
	}

	/**
	 * 跳过区域绑定
	 */
	public final void bindSkipViews(List<View> skipViews) {
		// 默认点击关闭。
		if (nativeAd == null) {
			return;
		}
		// A single countdown serves all skip views. Its skipView is overwritten in each loop pass,
		// so after binding it refers to the last non-null view.
		final SkipCountdown skipCountdown = new SkipCountdown(nativeAd);
		if (nativeAd.getSlot() != null) {
			skipCountdown.skipTime = nativeAd.getSlot().getSkipTime();
		}
		// Only a splash listener receives countdown state, and it is held weakly. The callback is
		// an anonymous subclass that overrides nothing.
		if (interactionListener != null && interactionListener instanceof JADNativeSplashInteractionListener) {
			JADNativeSplashInteractionListener splashListener = (JADNativeSplashInteractionListener) interactionListener;
			skipCountdown.stateListener = new WeakReference<>(splashListener);
			skipCountdown.countdownCallback = new SkipCountdown.CountdownCallback() {};
		}
		if (skipViews != null && !skipViews.isEmpty()) {

			for (View view : skipViews) {
				if (view == null) {
					continue;
				}
				registerTouchView(view);

				skipCountdown.skipView = view;
				// The attach listener covers views attached later; the check below starts the
				// countdown at once for a view that is already attached.
				view.addOnAttachStateChangeListener(new SkipViewAttachListener(skipCountdown));
				View skipView = skipCountdown.skipView;
				if (skipView == null ? false : ViewCompat.isAttachedToWindow(skipView)) {
					Logger.d("Native ad setSkipView startCount");
					skipCountdown.startCountdown();
				}
				// The close goes through handleClose, so it is reported at most once per exposure,
				// but skip() runs on every click.
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						handleClose(v, true);
						skipCountdown.skip();
					}
				});
			}
		}
	}

	public final String getRequestId() {
		if (null != nativeAd && null != nativeAd.getSlot()) {
			return nativeAd.getSlot().getRequestId();
		}
		// Callers still build and send reports with this empty id when the ad or slot is missing.
		return "";
	}

	public final String getSlotId() {
		if (null != getSlot()) {
			return getSlot().getSlotID();
		}
		return "";
	}

	public final JADSlot getSlot() {
		if (null != nativeAd) {
			return nativeAd.getSlot();
		}
		return null;
	}

	/**
	 * 注册摇一摇监听
	 */
	public final void registerShakeListener() {
		// 不为空才注册。
		if (adContainer == null) {
			return;
		}
		// 不为空才注册。
		if (null != application && -1 != activityHashCode) {
			// Removing before adding keeps repeated calls from registering the same callbacks
			// twice.
			application.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
			application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
		}
		// 摇一摇的敏感度阈值，默认为0表示使用SDK默认值
		float sv = JADMediator.getInstance().getInitService().getShakeSensitivityValue();
		// A non-positive value falls back to 17, and the value is truncated to int below; for
		// example 0 becomes 17 and 12.7 becomes 12.
		if (sv <= 0) {
			sv = 17;
		}
		// 初始化摇一摇侦听器。
		shakeListener = new ShakeListener(adContainer.getContext(), (int) sv) {
			@Override
			public void onShake() {
				// 摇一摇可点击。
				// 自动上报点击埋点。
				triggerSourceType = CommonConstants.AdTriggerSourceType.SHAKE.ordinal();
				// The trigger source returns to CLICK once this click has been reported.
				reportClick(adContainer);
			}
		};
		// 开启摇一摇侦听器。
		shakeListener.register();
	}


	/**
	 * 注册滑动监听
	 */
	public final void registerSlideListener() {
		// 不为空才注册。
		if (adContainer == null) {
			return;
		}
		// 按下与抬起的坐标
		final float[] downPoint = {0, 0};
		final float[] upPoint = {0, 0};

		// 滑动距离阈值，小于等于0时使用默认值
		float sv = JADMediator.getInstance().getInitService().getSwipeLength();
		// A non-positive swipe length falls back to 1 before the dp-to-px conversion below.
		if (sv <= 0) {
			sv = 1;
		}
		final float slideLength = sv;

		// This replaces the touch listener set earlier by registerTouchView on the container, so
		// touch coordinates are no longer forwarded to the touch service from it.
		adContainer.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						//获取相对adcontainer的坐标。
						downPoint[0] = event.getX();
						downPoint[1] = event.getY();
						// Consuming ACTION_DOWN makes the container the target for the rest of the
						// gesture, so the matching ACTION_UP reaches this listener.
						return true;
					case MotionEvent.ACTION_UP:
						upPoint[0] = event.getX();
						upPoint[1] = event.getY();
						// Movement beyond the threshold on either axis counts, in any direction,
						// yet it is still reported as SLIDE_UP. For example, a down at (10,10) and
						// an up at (10,50) fires when the converted threshold is under 40 px.
						if (Math.abs(upPoint[1] - downPoint[1]) > ScreenUtils.dip2px(adContainer.getContext(), slideLength) ||
								Math.abs(upPoint[0] - downPoint[0]) > ScreenUtils.dip2px(adContainer.getContext(), slideLength)) {
							// 滑动可点击。
							// 自动上报点击埋点。
							triggerSourceType = CommonConstants.AdTriggerSourceType.SLIDE_UP.ordinal();
							reportClick(adContainer);
						}
						break;
					default:
						break;
				}
				return false;
			}
		});
	}

	/**
	 * 注册广告关键视图的曝光监听。
	 * 上报广告曝光埋点。
	 *
	 * @param container
	 */
	public final void registerExposure(@NonNull final ViewGroup container) {
		// Checked despite @NonNull, because the annotation does not stop null at run time.
		if (container == null) {
			return;
		}
		if (nativeAd == null) {
			return;
		}
		if (nativeAd.getSlot() == null) {
			return;
		}
		// Callbacks registered with the exposure service drive this tracker's reports:
		// pre-exposure, instance exposure, delayed exposure and finish.
		JADMediator.getInstance().getExposureService().registerExposureView(container);
		JADMediator.getInstance().getExposureService().setViewExposureCallback(nativeAd, nativeAd.getSlot().getAdType(), container, new JADExposureListener() {

			@Override
			public void onDelayExposure(long time, String sessionId, int viewability) {
				// This is the only path that calls the listener's onExposure; the other two
				// exposure callbacks only report.
				reportDelayExposure(sessionId, viewability);
			}

			@Override
			public void onFinishExposure() {
				// Ending exposure closes the ad without a close report, but still calls onClose if
				// no close has been handled in this exposure.
				handleClose(container, false);
			}

			@Override
			public void onExposure(String sessionId) {
				reportExposure(sessionId, CommonConstants.ExposureType.EXPOSURE_INSTANCE.getIndex());
			}

			@Override
			public void onPreExposure(String sessionId) {
				//每次曝光都可交互
				interactionHandled = false;

				// Pre-exposure reports the attach-to-window type, while onExposure reports the
				// instance type for the same session.
				reportExposure(sessionId, CommonConstants.ExposureType.EXPOSURE_ATTACHE_TO_WINDOW.getIndex());
			}
		});
	}

	/**
	 * 计算点击区域在广告容器中的覆盖状态与覆盖率。
	 */
	private void updateExposureCoverage() {
		// Both values start at 0, so with no container or click views the result is 0/0. For ad
		// type 1 or a missing slot, click-view areas are summed and divided by the container's
		// area; other types get status 0 and ratio 100. Example: container 1000x500, views 200x100
		// and 300x500 give 20000+150000=170000, ratio 170000*100/500000=34, status 5. Measured
		// sizes are 0 before layout, which yields 0/0.
		try {
			exposureStatus = 0;
			exposureRatio = 0;
			// 异常捕获预防非法指针
			if (null != adContainer && null != clickViews && clickViews.size() != 0) {
				if (nativeAd == null || nativeAd.getSlot() == null || nativeAd.getSlot().getAdType() == 1) {
					int allViewArea = 0;
					Iterator<View> iterator = clickViews.iterator();
					while (iterator.hasNext()) {
						final View clickView = iterator.next();
						if (clickView == null) {
							// A null entry ends the loop, so views after it are left out of the
							// sum.
							break;
						}
						if (nativeAd == null || nativeAd.getSlot() == null) {
							break;
						}
						int layoutViewArea = (int) ((float) adContainer.getMeasuredWidth() * adContainer.getMeasuredHeight());
						allViewArea += clickView.getMeasuredWidth() * clickView.getMeasuredHeight();
						if (layoutViewArea > 0) {
							exposureRatio = allViewArea * 100 / layoutViewArea;
							if (allViewArea < layoutViewArea) {
								exposureStatus = 5;
							} else {
								exposureStatus = 4;
							}
						} else {
							exposureStatus = 0;
							exposureRatio = 0;
						}
					}
				} else {
					exposureStatus = 0;
					exposureRatio = 100;
				}
			}
		} catch (Exception e) {
			// Any exception is only logged, leaving whatever values were set before it was thrown.
			Logger.e(e.getMessage());
		}
	}

	/**
	 * 上报延迟曝光事件
	 *
	 * @param sessionId 曝光事件唯一标志
	 */
	public void reportDelayExposure(String sessionId, int viewableExposure) {
		// Coverage is recomputed here so this report and later click or close reports carry
		// current values.
		updateExposureCoverage();
		String requestId = getRequestId();
		String slotId = getSlotId();
		int adType = getAdType();

		int mClickAreaType = 0;
		long mDelayShowTime = 0;
		long mDelayShowLoadTime = 0;

		if (getSlot() != null) {
			mClickAreaType = getSlot().getModelClickAreaType();
			// Stamps the delayed show time, then reports it relative to load start and load
			// success; e.g. load 1000, success 1300, now 2000 give 1000 and 700.
			getSlot().setDelayShowTime(System.currentTimeMillis());
			mDelayShowTime = getSlot().getDelayShowTime() - getSlot().getLoadTime();
			mDelayShowLoadTime = getSlot().getDelayShowTime() - getSlot().getLoadSucTime();
		}

		int interactionType = getInteractionType();
		// 原生组件曝光上，直接上报曝光。
		JADMediator.getInstance().getEventService().reportExposureEvent(
				requestId,
				slotId,
				adType,
				CommonConstants.AdTmp.TEMPLATE_UNKNOWN.getTemplateId(),
                JADMediator.getInstance().getInitService().getSen(slotId),
				2,
				viewableExposure,
				mDelayShowTime,
				mDelayShowLoadTime,
                exposureStatus,
				exposureRatio,
				interactionType,
				mClickAreaType,
				sessionId,
                dsValue,
                rValue);
		if (interactionListener != null) {
			interactionListener.onExposure();
		}
	}

	/**
	 * 上报曝光事件
	 *
	 * @param sessionId 曝光事件唯一标志
	 */
	public void reportExposure(String sessionId, int viewableExposure) {
		updateExposureCoverage();
		String requestId = getRequestId();
		String slotId = getSlotId();
		int adType = getAdType();

		int mClickAreaType = 0;
		long mShowTime = 0;
		long mShowLoadTime = 0;

		if (getSlot() != null) {
			mClickAreaType = getSlot().getModelClickAreaType();
			// The show time stamped here is later subtracted by reportClick and handleClose to get
			// time from show to click or close.
			getSlot().setShowTime(System.currentTimeMillis());
			mShowTime = getSlot().getShowTime() - getSlot().getLoadTime();
			mShowLoadTime = getSlot().getShowTime() - getSlot().getLoadSucTime();
		}

		int interactionType = getInteractionType();
		// 原生组件曝光上，直接上报曝光。
		JADMediator.getInstance().getEventService().reportExposureEvent(
				requestId,
				slotId,
				adType,
				CommonConstants.AdTmp.TEMPLATE_UNKNOWN.getTemplateId(),
                JADMediator.getInstance().getInitService().getSen(slotId),
				2,
				viewableExposure,
				mShowTime,
				mShowLoadTime,
                exposureStatus,
				exposureRatio,
				interactionType,
				mClickAreaType,
				sessionId,
                dsValue,
                rValue);
	}

	public final int getAdType() {
		if (null != getSlot()) {
			return getSlot().getAdType();
		}
		return 0;
	}

	/**
	 * Without a slot, this returns the ordinal of the CLICK trigger source.
	 */
	public final int getInteractionType() {
		if (null != getSlot()) {
			return getSlot().getEventInteractionType();
		}
		return CommonConstants.AdTriggerSourceType.CLICK.ordinal();
	}

	/**
	 * 注册传入的view，会监听view的touch事件，以获取坐标点击信息。
	 *
	 * @param view 需要注册的view。
	 */
	public final void registerTouchView(final View view) {
		if (view == null) {
			return;
		}
		// 注册触摸
		JADMediator.getInstance().getTouchService().registerTouchView(view);

		// Every call replaces the view's existing touch listener. Returning false below leaves the
		// event unconsumed, so click handling still runs after the touch service records the
		// coordinates.
		view.setClickable(true);
		view.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				JADMediator.getInstance().getTouchService().onViewTouch(v, event);

				return false;
			}
		});
	}

	/**
	 * 绑定点击区域。
	 *
	 * @param views             需要绑定的视图区域。
	 * @param exposuresOnClicks 点击后是否立即曝光
	 */
	public final void bindClickViews(@NonNull List<View> views, final boolean exposuresOnClicks) {
		// One try covers the whole loop, so an exception on one view leaves the views after it
		// unbound; it is only logged.
		try {
			// 为每一个点击区域，注册点击事件。
			for (final View view : views) {
				if (view == null) {
					continue;
				}

				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						reportClick(view);

						// 点击后立即曝光（不上报关闭事件）
						if (exposuresOnClicks) {
							// For ad type 4 the click also closes the ad without a close report,
							// calling onClose once per exposure.
							handleClose(view, false);
						}
					}
				});

				// 为了获得点击位置，需要设置touch事件。
				registerTouchView(view);
			}
		} catch (Exception e) {
			Logger.e("[click] " + e.getMessage());
		}
	}

	/**
	 * 给skipViews绑定关闭点击
	 */
	public final void bindViewClicks(@Nullable List<View> skipViews) {
		// Each view gets its own try, so a failure on one view does not stop the others from
		// binding.
		if (skipViews == null || skipViews.isEmpty()) {
			return;
		}
		// 为每一个点击区域，注册点击事件。
		for (final View v : skipViews) {
			if (v == null) {
				continue;
			}

			try {
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						handleClose(v, true);
					}
				});
			} catch (Exception e) {
				Logger.e("[click] " + e.getMessage());
			}

			// 为了获得点击位置，需要设置touch事件。
			registerTouchView(v);
		}
	}

	/**
	 * Shake and slide set this just before reportClick, and reportClick resets it to CLICK at its
	 * end, so later plain taps report CLICK.
	 */
	public int triggerSourceType = CommonConstants.AdTriggerSourceType.CLICK.ordinal();

	/**
	 * 广告点击进入详情页逻辑。
	 *
	 * @param view 被点击的视图。
	 */
	public void reportClick(View view) {
		// Stopping the shake listener first keeps a shake from firing a second click while this
		// one is handled.
		if (shakeListener != null) {
			shakeListener.unregister();
		}
		if (view != null) {
			JADMediator.getInstance().getExposureService().setViewForceExposure(adContainer);
			// 获得广告的动作类型。
			int clickAction = JADMediator.getInstance().getTouchService().onViewClicked(view.getContext(), view, nativeAd);
			// 执行点击逻辑处理。
			if (clickAction != -2) {
				String requestId = getRequestId();
				String slotId = getSlotId();
				int adType = getAdType();
				int interactionType = getInteractionType();

				int mClickAreaType = 0;
				long mClickTime = 0;
				long mDelayClickTime = 0;
				long mClickLoadTime = 0;

				if (getSlot() != null) {
					mClickAreaType = getSlot().getModelClickAreaType();
					getSlot().setClickTime(System.currentTimeMillis());
					mClickTime = getSlot().getClickTime() - getSlot().getLoadTime();
					mDelayClickTime = getSlot().getClickTime() - getSlot().getLoadSucTime();
					// If no exposure has been reported yet, this subtracts whatever show time the
					// slot already held.
					mClickLoadTime = getSlot().getClickTime() - getSlot().getShowTime();
				}
				JADMediator.getInstance().getEventService().reportClickEvent(
						requestId,
						slotId,
						adType,
						CommonConstants.AdTmp.TEMPLATE_UNKNOWN.getTemplateId(),
                        JADMediator.getInstance().getInitService().getSen(slotId),
						2,
						clickAction,
						mClickTime,
						mDelayClickTime,
						mClickLoadTime,
                        exposureStatus,
						exposureRatio,
						interactionType,
						triggerSourceType,
						mClickAreaType,
                        dsValue,
                        rValue);
			}

			if (interactionListener != null) {
				interactionListener.onClick(view);
			}
		}
		triggerSourceType = CommonConstants.AdTriggerSourceType.CLICK.ordinal();
	}

	/**
	 * The shake listener is stopped on every call, even when a close was already handled in this
	 * exposure.
	 */
	public void handleClose(View v, boolean sendLog) {
		if (shakeListener != null) {
			shakeListener.unregister();
		}
		// The flag is set before any reporting, so the close event and onClose happen at most once
		// until onPreExposure clears it.
		if (!interactionHandled) {
			JADMediator.getInstance().getExposureService().setViewForceExposure(adContainer);

			interactionHandled = true;
			// 需要时上报关闭事件。
			if (sendLog) {
				String requestId = getRequestId();
				String slotId = getSlotId();
				int adType = getAdType();

				long mClickTime = 0;
				long mDelayClickTime = 0;
				long mClickLoadTime = 0;

				if (getSlot() != null) {
					// The close overwrites the slot's click time, so later reports measure from
					// this close rather than from any earlier click.
					getSlot().setClickTime(System.currentTimeMillis());
					mClickTime = getSlot().getClickTime() - getSlot().getLoadTime();
					mDelayClickTime = getSlot().getClickTime() - getSlot().getLoadSucTime();
					mClickLoadTime = getSlot().getClickTime() - getSlot().getShowTime();
				}

				JADMediator.getInstance().getEventService().reportCloseEvent(
						requestId,
						slotId,
						adType,
						CommonConstants.AdTmp.TEMPLATE_UNKNOWN.getTemplateId(),
                        JADMediator.getInstance().getInitService().getSen(slotId),
						2,
						-1,
						mClickTime,
						mDelayClickTime,
						mClickLoadTime,
                        exposureStatus,
						exposureRatio,
                        dsValue,
                        rValue,
						CommonConstants.ClickFrom.CLOSE.ordinal());
			}
			if (interactionListener != null) {
				interactionListener.onClose(v);
			}
		}
	}


}
