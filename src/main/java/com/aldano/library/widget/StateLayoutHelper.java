/*
 * Swaps a host view for a full-size loading, empty, text-only empty, error or recharge panel
 * placed beside it in the host's parent. Setters only record configuration in fields. Each show
 * method stores a state code and runs applyState, which calls ensureViews. ensureViews inflates
 * the panels once, pushes the current text, images and button visibility into them, and on the
 * first call builds a FrameLayout holding all five panels and adds it to the host's parent.
 * applyState then shows the panel for the state and hides the host, or for content hides the
 * container and shows the host.
 */
package com.aldano.library.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldano.library.R;
import com.aldano.library.util.DensityUtil;

/**
 * Panels and container are created lazily on the first show call and kept afterwards, so later
 * show calls only refresh text and toggle visibility.
 */
public class StateLayoutHelper {

    /**
     * State codes: each show method stores one in state, and applyState switches on it.
     */
    public static final int STATE_LOADING = 1;
    public static final int STATE_EMPTY = 2;
    public static final int STATE_ERROR = 3;
    public static final int STATE_CONTENT = 4;
    public static final int STATE_RECHARGE = 5;//充值
    public static final int STATE_EMPTY_TEXT = 6;//文字空页面
    /**
     * Single listener; setTouchCallback replaces any previous one, and null stops notifications.
     */
    private OnTouchCallback touchCallback;

    private Context context;
    private LayoutInflater inflater;
    private View hostView;
    private FrameLayout containerLayout;
    private ViewGroup loadingLayout;
    private ViewGroup emptyLayout;
    private ViewGroup errorLayout;
    private ViewGroup rechargeLayout;
    private ViewGroup emptyTextLayout;
    /**
     * Set once the container has been built and attached, so the container and its layout params
     * are created only one time.
     */
    private boolean inflated = false;
    /**
     * Starts as loading, but nothing is displayed until a show method runs applyState.
     */
    private int state = STATE_LOADING;
    private FrameLayout.LayoutParams params;
    /**
     * Container background color; 0 is fully transparent ARGB. Read only when the container is
     * first built.
     */
    private int backgroundColor = 0;
    private ImageView loadingImage;
    private String loadingText;
    private ImageView emptyImage;
    /**
     * 0 makes ensureViews hide the empty image; any other value is the drawable shown.
     */
    private int emptyImageRes = 0;
    private TextView emptyDescText;
    private TextView emptyTextDescText;
    private String emptyText;
    private Button emptyButton;
    private LinearLayout rechargeButtonContainer;//ll_chongzhi
    private View.OnClickListener emptyClickListener;
    private ImageView errorImage;
    private int errorImageRes = 0;
    private TextView errorDescText;
    private String errorText;
    private Button errorButton;
    private String emptyButtonText;
    private String errorButtonText;
    private AnimationDrawable loadingAnimation;
    private TextView rechargeDescText;
    private ImageView rechargeImage;


    private View loadingTempView;

    private View emptyTempView;

    private View errorTempView;
    private View rechargeTempView;
    /**
     * Only a positive value overrides the temp views' layout height; 0 or less keeps the heights
     * from their layouts.
     */
    private int tempViewHeight = 0;

    /**
     * Extra pixels between lines of the empty description; initDefaults sets it to 5dp converted
     * to pixels.
     */
    private float lineSpacing = 0;

    private boolean emptyButtonVisible = false;
    private boolean errorButtonVisible = false;
    private boolean tempViewsVisible = false;
    /**
     * Top margin of the container's FrameLayout params. Like backgroundColor, it is read only when
     * the container is built, so it must be set before the first show call.
     */
    private int containerTopMargin = 0;
    private View topLayout;

    private View.OnClickListener errorClickListener;

    /**
     * hostView may be null. In that case the panels are still inflated, but the container is never
     * attached and applyState changes no visibility.
     */
    public StateLayoutHelper(Context context, View hostView) {
        this.context = context;
        this.hostView = hostView;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initDefaults();
    }

    /**
     * Runs ensureViews first, so every panel exists before its visibility is set. Each non-content
     * case shows the container, makes one panel visible and hides the other panels and the host.
     * The loading animation starts when entering loading and is stopped by the other panel states;
     * for example, showError after showLoading stops the frame animation before hiding the loading
     * panel.
     */
    private void applyState() {
        ensureViews();
        if (hostView == null)
            return;

        switch (state) {
            case STATE_LOADING:
                if (containerLayout != null) {
                    containerLayout.setVisibility(View.VISIBLE);
                }
                if (loadingLayout != null) {
                    startLoadingAnimation();
                    loadingLayout.setVisibility(View.VISIBLE);
                }
                if (emptyLayout != null) {
                    emptyLayout.setVisibility(View.GONE);
                }
                if (emptyTextLayout != null) {
                    emptyTextLayout.setVisibility(View.GONE);
                }
                if (rechargeLayout != null) {
                    rechargeLayout.setVisibility(View.GONE);
                }
                if (errorLayout != null) {
                    errorLayout.setVisibility(View.GONE);
                }
                hostView.setVisibility(View.GONE);
                break;
            case STATE_ERROR:
                if (containerLayout != null) {
                    containerLayout.setVisibility(View.VISIBLE);
                }
                if (loadingLayout != null) {
                    stopLoadingAnimation();
                    loadingLayout.setVisibility(View.GONE);
                }
                if (emptyLayout != null) {
                    emptyLayout.setVisibility(View.GONE);
                }
                if (emptyTextLayout != null) {
                    emptyTextLayout.setVisibility(View.GONE);
                }
                if (rechargeLayout != null) {
                    rechargeLayout.setVisibility(View.GONE);
                }
                if (errorLayout != null) {
                    errorLayout.setVisibility(View.VISIBLE);
                }
                hostView.setVisibility(View.GONE);
                break;
            case STATE_EMPTY:
                if (containerLayout != null) {
                    containerLayout.setVisibility(View.VISIBLE);
                }
                if (loadingLayout != null) {
                    stopLoadingAnimation();
                    loadingLayout.setVisibility(View.GONE);
                }
                if (emptyLayout != null) {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                if (emptyTextLayout != null) {
                    emptyTextLayout.setVisibility(View.GONE);
                }
                if (rechargeLayout != null) {
                    rechargeLayout.setVisibility(View.GONE);
                }
                if (errorLayout != null) {
                    errorLayout.setVisibility(View.GONE);
                }
                hostView.setVisibility(View.GONE);
                break;
            case STATE_EMPTY_TEXT:
                if (containerLayout != null) {
                    containerLayout.setVisibility(View.VISIBLE);
                }
                if (loadingLayout != null) {
                    stopLoadingAnimation();
                    loadingLayout.setVisibility(View.GONE);
                }
                if (emptyLayout != null) {
                    emptyLayout.setVisibility(View.GONE);
                }
                if (emptyTextLayout != null) {
                    emptyTextLayout.setVisibility(View.VISIBLE);
                }
                if (rechargeLayout != null) {
                    rechargeLayout.setVisibility(View.GONE);
                }
                if (errorLayout != null) {
                    errorLayout.setVisibility(View.GONE);
                }
                hostView.setVisibility(View.GONE);
                break;
            // Only the container is hidden; the panels keep their last visibility until the next
            // non-content state overwrites it.
            case STATE_CONTENT:
                if (containerLayout != null) {
                    containerLayout.setVisibility(View.GONE);
                }
                hostView.setVisibility(View.VISIBLE);
                break;
            case STATE_RECHARGE:
                if (containerLayout != null) {
                    containerLayout.setVisibility(View.VISIBLE);
                }
                if (loadingLayout != null) {
                    stopLoadingAnimation();
                    loadingLayout.setVisibility(View.GONE);
                }
                if (emptyLayout != null) {
                    emptyLayout.setVisibility(View.GONE);
                }
                if (emptyTextLayout != null) {
                    emptyTextLayout.setVisibility(View.GONE);
                }
                if (rechargeLayout != null) {
                    rechargeLayout.setVisibility(View.VISIBLE);
                }
                if (errorLayout != null) {
                    errorLayout.setVisibility(View.GONE);
                }
                hostView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Loads default images and strings from library resources. Both button labels use the same
     * retry string and both buttons start hidden, so setEmptyButtonVisible or
     * setErrorButtonVisible must be called to show them.
     */
    private void initDefaults() {
        backgroundColor = 0;
        emptyImageRes = R.drawable.ic_def_empty;
        errorImageRes = R.drawable.ic_def_error;
        loadingText = context.getString(R.string.def_data_loading);
        emptyText = context.getString(R.string.def_empty_data_text);
        errorText = context.getString(R.string.def_net_error_text);
        emptyButtonText = context.getString(R.string.def_empty_button_retry);
        errorButtonText = context.getString(R.string.def_empty_button_retry);
        lineSpacing = DensityUtil.dip2px(5.0f, context);
        emptyButtonVisible = false;
        errorButtonVisible = false;
        tempViewsVisible = false;
    }


    /**
     * Each panel block runs once, guarded by its null field. The code after the blocks runs on
     * every call and copies the current field values into the views, which is how setters called
     * before a show call take effect. Click listeners set before first inflation are attached
     * here; listeners set later are attached by the setters themselves.
     */
    private void ensureViews() {
        if (loadingLayout == null) {
            loadingLayout = (ViewGroup) inflater.inflate(R.layout.def_loading_layout, null);
            loadingImage = (ImageView) loadingLayout.findViewById(R.id.iv_loading);
            loadingTempView = loadingLayout.findViewById(R.id.loading_temp_view);
            // The cast requires the loading image's background in def_loading_layout to be an
            // AnimationDrawable; otherwise a ClassCastException is thrown.
            loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
        }
        if (rechargeLayout == null) {
            rechargeLayout = (ViewGroup) inflater.inflate(R.layout.def_chongzhi_layout, null);
            rechargeImage = (ImageView) rechargeLayout.findViewById(R.id.iv_empty);
            rechargeDescText = (TextView) rechargeLayout.findViewById(R.id.tv_null_desc);
            // emptyButton is reassigned when the empty layout is inflated below, so later text and
            // visibility updates reach the empty layout's button.
            emptyButton = (Button) rechargeLayout.findViewById(R.id.btn_null);
            rechargeButtonContainer = (LinearLayout) rechargeLayout.findViewById(R.id.ll_chongzhi);
            rechargeTempView = (View) rechargeLayout.findViewById(R.id.empty_temp_view);
            if (emptyClickListener != null) {
                rechargeImage.setOnClickListener(emptyClickListener);
                rechargeButtonContainer.setOnClickListener(emptyClickListener);
            }
            // Returning false lets the panel's own onTouchEvent still run after the callback
            // fires.
            rechargeLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (touchCallback != null) {
                        touchCallback.onTouched();
                    }
                    return false;
                }
            });
        }
        if (emptyLayout == null) {
            emptyLayout = (ViewGroup) inflater.inflate(R.layout.def_empty_layout, null);
            emptyImage = (ImageView) emptyLayout.findViewById(R.id.iv_empty);
            emptyDescText = (TextView) emptyLayout.findViewById(R.id.tv_null_desc);
            emptyButton = (Button) emptyLayout.findViewById(R.id.btn_null);
            emptyTempView = emptyLayout.findViewById(R.id.empty_temp_view);
            topLayout = emptyLayout.findViewById(R.id.toplayout);
            if (emptyClickListener != null) {
                emptyImage.setOnClickListener(emptyClickListener);
            }
            emptyLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (touchCallback != null) {
                        touchCallback.onTouched();
                    }
                    return false;
                }
            });
        }
        if (emptyTextLayout == null) {
            emptyTextLayout = (ViewGroup) inflater.inflate(R.layout.def_empty_text_layout, null);
            emptyTextDescText = (TextView) emptyTextLayout.findViewById(R.id.tv_null_desc);
            if (emptyClickListener != null) {
                emptyTextDescText.setOnClickListener(emptyClickListener);
            }
            emptyTextLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (touchCallback != null) {
                        touchCallback.onTouched();
                    }
                    return false;
                }
            });
        }

        if (errorLayout == null) {
            errorLayout = (ViewGroup) inflater.inflate(R.layout.def_error_layout, null);
            errorImage = (ImageView) errorLayout.findViewById(R.id.iv_error);
            errorDescText = (TextView) errorLayout.findViewById(R.id.tv_error_desc);
            errorButton = (Button) errorLayout.findViewById(R.id.btn_error);
            errorTempView = errorLayout.findViewById(R.id.error_temp_view);
            if (errorClickListener != null) {
                errorImage.setOnClickListener(errorClickListener);
            }
        }
        // A zero resource id means no image: the view is hidden instead of being given resource 0.
        if (emptyImageRes == 0) {
            emptyImage.setVisibility(View.GONE);
        } else {
            emptyImage.setVisibility(View.VISIBLE);
            emptyImage.setImageResource(emptyImageRes);
        }
        emptyDescText.setText(emptyText);
        // The same emptyText feeds both the image empty panel and the text-only empty panel.
        emptyTextDescText.setText(emptyText);
        // lineSpacing is added as extra pixels with a multiplier of 1, and only to the image empty
        // panel's description.
        emptyDescText.setLineSpacing(lineSpacing, 1);
        emptyButton.setText(emptyButtonText);
        if (errorImageRes == 0) {
            errorImage.setVisibility(View.GONE);
        } else {
            errorImage.setVisibility(View.VISIBLE);
            errorImage.setImageResource(errorImageRes);
        }
        errorDescText.setText(errorText);
        errorButton.setText(errorButtonText);
        if (emptyButtonVisible) {
            emptyButton.setVisibility(View.VISIBLE);
        } else {
            emptyButton.setVisibility(View.GONE);
        }
        if (errorButtonVisible) {
            errorButton.setVisibility(View.VISIBLE);
        } else {
            errorButton.setVisibility(View.GONE);
        }

        // Only the loading, empty and error temp views follow tempViewsVisible; the recharge temp
        // view is left as inflated. For example, setTempViews(true, 120) makes those three views
        // visible and sets their layout height to 120 pixels.
        if (tempViewsVisible) {
            loadingTempView.setVisibility(View.VISIBLE);
            emptyTempView.setVisibility(View.VISIBLE);
            errorTempView.setVisibility(View.VISIBLE);
            if (tempViewHeight > 0) {
                loadingTempView.getLayoutParams().height = tempViewHeight;
                emptyTempView.getLayoutParams().height = tempViewHeight;
                errorTempView.getLayoutParams().height = tempViewHeight;
            }
        } else {
            loadingTempView.setVisibility(View.GONE);
            emptyTempView.setVisibility(View.GONE);
            errorTempView.setVisibility(View.GONE);
        }

        // Builds the container once; later calls skip this block so the panels are not added a
        // second time.
        if (!inflated) {
            containerLayout = new FrameLayout(context);
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            params.topMargin = containerTopMargin;
            params.gravity = Gravity.CENTER;
            containerLayout.setBackgroundColor(backgroundColor);
            containerLayout.setLayoutParams(params);
            // Add order sets drawing order in the FrameLayout, with the last added on top, but
            // applyState leaves only one panel visible at a time.
            if (loadingLayout != null) {
                containerLayout.addView(loadingLayout);
            }
            if (emptyLayout != null) {
                containerLayout.addView(emptyLayout);
            }
            if (emptyTextLayout != null) {
                containerLayout.addView(emptyTextLayout);
            }
            if (errorLayout != null) {
                containerLayout.addView(errorLayout);
            }
            if (rechargeLayout != null) {
                containerLayout.addView(rechargeLayout);
            }
            inflated = true;
            // hostView must already have a ViewGroup parent at this point, or the cast or addView
            // fails; the container is appended as that parent's last child at full size.
            if (hostView != null) {
                ViewGroup parent = (ViewGroup) hostView.getParent();
                parent.addView(containerLayout);
            }
        }
    }

    /**
     * Null check covers calls made before the loading panel has been inflated.
     */
    private void startLoadingAnimation() {
        if (loadingAnimation != null) {
            loadingAnimation.start();
        }
    }

    private void stopLoadingAnimation() {
        if (loadingAnimation != null) {
            loadingAnimation.stop();
        }
    }

    /**
     * Stored only; takes effect when the container is built on the first show call.
     */
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * Applied to both empty panels on the next show call.
     */
    public void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
    }

    /**
     * Unlike most setters, this acts immediately, but only once the empty panel exists (after a
     * show call); earlier calls do nothing. The cast requires toplayout to sit in a RelativeLayout
     * in def_empty_layout.
     */
    public void setTopLayoutMargin(int topMargin) {
        if (topLayout != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topLayout
                    .getLayoutParams();
            params.topMargin = topMargin;
            topLayout.setLayoutParams(params);
        }
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    public void setLoadingText(String loadingText) {
        this.loadingText = loadingText;
    }

    public void showEmptyText() {
        state = STATE_EMPTY_TEXT;
        applyState();
    }

    public void showError() {
        state = STATE_ERROR;
        applyState();
    }

    public void showError(int tag) {
        showError();
    }

    public void showLoading() {
        state = STATE_LOADING;
        applyState();
    }

    public void setLineSpacing(float lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public void setEmptyImageRes(int imageRes) {
        this.emptyImageRes = imageRes;
    }

    public void setErrorImageRes(int imageRes) {
        this.errorImageRes = imageRes;
    }


    public void showEmpty() {
        state = STATE_EMPTY;
        applyState();
    }


    public void setEmptyButtonText(String buttonText) {
        this.emptyButtonText = buttonText;
    }

    public String getErrorButtonText() {
        return errorButtonText;
    }

    public void showContent() {
        state = STATE_CONTENT;
        applyState();
    }


    public String getEmptyButtonText() {
        return emptyButtonText;
    }

    /**
     * Read by ensureViews, so the change appears on the next show call.
     */
    public void setErrorButtonVisible(boolean errorButtonVisible) {
        this.errorButtonVisible = errorButtonVisible;
    }

    public void setContainerTopMargin(int containerTopMargin) {
        this.containerTopMargin = containerTopMargin;
    }

    public void setEmptyButtonVisible(boolean emptyButtonVisible) {
        this.emptyButtonVisible = emptyButtonVisible;
    }

    /**
     * Wires the error image immediately if it is inflated. The empty image falls back to this
     * listener only while no empty listener is set, and only through this setter, because
     * ensureViews attaches each panel's own listener.
     */
    public void setErrorClickListener(View.OnClickListener errorClickListener) {
        this.errorClickListener = errorClickListener;
        if (errorImage != null) {
            errorImage.setOnClickListener(errorClickListener);
        }
        if (emptyImage != null) {
            emptyImage.setOnClickListener(emptyClickListener != null ? emptyClickListener : errorClickListener);
        }
    }

    public void setErrorButtonText(String errorButtonText) {
        this.errorButtonText = errorButtonText;
    }

    /**
     * Both values are read on the next show call; a height of 0 or less leaves the temp views'
     * layout heights unchanged.
     */
    public void setTempViews(boolean tempViewsVisible, int tempViewHeight) {
        this.tempViewsVisible = tempViewsVisible;
        this.tempViewHeight = tempViewHeight;
    }

    public void setTempViewsVisible(boolean tempViewsVisible) {
        this.tempViewsVisible = tempViewsVisible;
    }

    /**
     * Shows the recharge panel, whose image and button container use the empty click listener.
     */
    public void showRecharge() {
        state = STATE_RECHARGE;
        applyState();
    }

    /**
     * Attaches the listener to the inflated clickable parts of the empty, text-only empty and
     * recharge panels, and to the error image when no error listener is set. Passing null after
     * inflation clears those listeners.
     */
    public void setEmptyClickListener(View.OnClickListener emptyClickListener) {
        this.emptyClickListener = emptyClickListener;
        if (emptyImage != null) {
            emptyImage.setOnClickListener(emptyClickListener);
        }
        if (errorImage != null) {
            errorImage.setOnClickListener(errorClickListener != null ? errorClickListener : emptyClickListener);
        }
        if (rechargeImage != null && rechargeButtonContainer != null) {
            rechargeImage.setOnClickListener(emptyClickListener);
            rechargeButtonContainer.setOnClickListener(emptyClickListener);
        }
        if (emptyTextDescText != null) {
            emptyTextDescText.setOnClickListener(emptyClickListener);
        }

    }

    /**
     * Notified when the recharge, empty or text-only empty panel is touched; the loading and error
     * panels do not report touches.
     */
    public interface OnTouchCallback {
        void onTouched();
    }

    public void setTouchCallback(OnTouchCallback callback) {
        touchCallback = callback;
    }
}
