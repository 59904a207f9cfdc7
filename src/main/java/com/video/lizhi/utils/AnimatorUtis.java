/*
 * Runs property animations (alpha, translation, scale, rotation) on a caller's view. Most helpers
 * make the view VISIBLE first. When a fade ends at alpha 0, they put alpha back to 1 and hide the
 * view, so a later plain show is opaque. One horizontal fade overload keeps its running fade-out
 * in a weak map keyed by view, so that a later fade-in on the same view can cancel it. Looping
 * effects restart from their end listener through nextRound, which waits until the view is
 * attached to a window. Two helpers inflate a popup into a RelativeLayout root, fly it from the
 * tapped view toward the bottom centre, then remove it.
 */
package com.video.lizhi.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldano.library.log.LogUtil;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;

import java.util.Map;
import java.util.WeakHashMap;

public class AnimatorUtis {

    // Running fade-outs of showAlphaOrScrollAnimation(View, float, float, int), by view.
    private static final Map<View, Animator> sFadeOuts = new WeakHashMap<>();

    /**
     * 透明度渐变动画，结束值为0时动画结束后隐藏
     *
     * @param v
     * @param startAlpha
     * @param endValue
     */
    public static void showAlphaAnimation(final View v, final float startAlpha, final float endValue) {
        // Made visible first so that a GONE view can fade in; an alpha change on a GONE view shows
        // nothing.
        v.setVisibility(View.VISIBLE);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(v, "alpha", startAlpha, endValue);
        objectAnimator.setDuration(350);
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(objectAnimator);
        animatorSet.start();
        // The comparison is exact, so a fade to 0.01 leaves the view visible. Adding the listener
        // after start() still catches the end, since the 350 ms animation finishes on a later
        // frame.
        if (endValue == 0) {
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Alpha goes back to 1 before hiding, so a later setVisibility(VISIBLE)
                    // elsewhere shows the view opaque rather than at alpha 0.
                    v.setAlpha(1);
                    v.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * 白色背景透明度渐变，结束值为0时动画结束后背景恢复透明
     *
     * @param v
     * @param startAlpha
     * @param endValue
     */
    public static void showAlphaColor(final View v, final float startAlpha, final float endValue) {
        v.setVisibility(View.VISIBLE);
        // Precondition for a fade-in from 0: the background must be a ColorDrawable, because a
        // null or other drawable throws here.
        if (startAlpha == 0) {
            ColorDrawable colorDrawable = (ColorDrawable) v.getBackground();
            int colorValue = colorDrawable.getColor();
            LogUtil.d("打印颜色" + colorValue + "--" + Color.parseColor("#ffffff"));
            // A background that is already white counts as already shown, so the method returns
            // without animating.
            if (colorValue == Color.parseColor("#ffffff")) {
                return;
            }
            v.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(v, "alpha", startAlpha, endValue);
        objectAnimator.setDuration(350);
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(objectAnimator);
        animatorSet.start();
        if (endValue == 0) {
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The view stays VISIBLE but its background becomes fully transparent with
                    // alpha back at 1. The next fade-in then finds a non-white colour and animates
                    // again.
                    v.setBackgroundColor(Color.parseColor("#00ffffff"));
                    v.setAlpha(1);
                }
            });
        }
    }

    /**
     * 透明度 + 水平平移动画
     *
     * @param v
     * @param startAlpha
     * @param endValue
     * @param durtime
     */
    public static void showAlphaOrScrollAnimation(final View v, final float startAlpha, final float endValue, int durtime) {
        if (v == null) {
            return;
        }
        // A fade-in first cancels this view's pending fade-out. Cancelling runs that set's end
        // handling below, which hides the view. The visibility guard that follows then lets the
        // fade-in through instead of returning while the old fade-out goes on to hide the view.
        if (startAlpha == 0) {
            Animator fadeOut = sFadeOuts.remove(v);
            if (fadeOut != null) {
                fadeOut.cancel();
            }
        }
        // A fade-in of a visible view and a fade-out of a GONE view do nothing. Only exact start
        // values 0 and 1 are guarded, so a start of 0.5 always animates.
        if (startAlpha == 0 && v.getVisibility() == View.VISIBLE) {
            return;
        }
        if (startAlpha == 1 && v.getVisibility() == View.GONE) {
            return;
        }
        v.setVisibility(View.VISIBLE);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(v, "alpha", startAlpha, endValue);
        ObjectAnimator scroll;
        // A fade-in slides from 50 px right of its layout position to rest. A fade-out slides from
        // rest to 50 px left, and the next fade-in resets translationX.
        if (startAlpha == 0)
            scroll = ObjectAnimator.ofFloat(v, "translationX", 50f, 0f);
        else {
            scroll = ObjectAnimator.ofFloat(v, "translationX", 0f, -50f);
        }
        objectAnimator.setDuration(durtime);
        scroll.setDuration(durtime);
        // Only the alpha animator decelerates; the slide uses the default interpolator.
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(objectAnimator).with(scroll);
        animatorSet.start();
        if (endValue == 0) {
            // Recorded so that a fade-in can cancel it, replacing any earlier entry for the same
            // view.
            sFadeOuts.put(v, animatorSet);
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The entry is removed only if it is still this set, so a newer fade-out
                    // stored in the meantime stays cancellable.
                    if (sFadeOuts.get(v) == animatorSet) {
                        sFadeOuts.remove(v);
                    }
                    v.setAlpha(1);
                    v.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * 透明度 + 垂直平移动画，结束后保持可见
     *
     * @param v
     * @param startAlpha
     * @param endValue
     * @param startval
     * @param endval
     * @param durtime
     */
    public static void showAlphaOrScrollAnimationVisible(final View v, final float startAlpha, final float endValue, int startval, int endval, int durtime) {
        if (v == null) {
            return;
        }
        // Same guards as the horizontal variant: no fade-in when already visible, no fade-out when
        // already GONE.
        if (startAlpha == 0 && v.getVisibility() == View.VISIBLE) {
            return;
        }
        if (startAlpha == 1 && v.getVisibility() == View.GONE) {
            return;
        }
        v.setVisibility(View.VISIBLE);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(v, "alpha", startAlpha, endValue);
        // The int offsets become float pixels of translationY, e.g. startval 0 and endval 100 move
        // the view down 100 px.
        ObjectAnimator scroll = ObjectAnimator.ofFloat(v, "translationY", startval, endval);
        objectAnimator.setDuration(durtime);
        scroll.setDuration(durtime);
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(objectAnimator).with(scroll);
        animatorSet.start();
        if (endValue == 0) {
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Unlike the other fade-outs, the view ends VISIBLE at full opacity. It
                    // therefore reappears at its endval offset as soon as the fade finishes.
                    v.setAlpha(1);
                    v.setVisibility(View.VISIBLE);
                    animatorSet.end();
                    animatorSet.cancel();

                }
            });
        }
    }

    /**
     * 透明度 + 垂直平移动画，结束后隐藏
     *
     * @param v
     * @param startAlpha
     * @param endValue
     * @param startval
     * @param endval
     * @param durtime
     */
    public static void showAlphaOrScrollAnimation(final View v, final float startAlpha, final float endValue, int startval, int endval, int durtime) {
        if (v == null) {
            return;
        }
        if (startAlpha == 0 && v.getVisibility() == View.VISIBLE) {
            return;
        }
        if (startAlpha == 1 && v.getVisibility() == View.GONE) {
            return;
        }
        v.setVisibility(View.VISIBLE);
        // A previous fade-out through this method leaves scaleY at 0. Without this reset the view
        // would fade in collapsed and stay unseen.
        v.setScaleY(1);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(v, "alpha", startAlpha, endValue);
        ObjectAnimator scroll = ObjectAnimator.ofFloat(v, "translationY", startval, endval);
        objectAnimator.setDuration(durtime);
        scroll.setDuration(durtime);
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(objectAnimator).with(scroll);
        animatorSet.start();
        if (endValue == 0) {
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    v.setAlpha(1);
                    // Because the view ends GONE, a later fade-in call on it passes the visibility
                    // guard.
                    v.setVisibility(View.GONE);
                    animatorSet.end();
                    animatorSet.cancel();
                    // The view is also collapsed to scaleY 0; the next call restores scaleY to 1
                    // when it shows the view again.
                    v.setScaleY(0);

                }
            });
        }
    }


    /**
     * Same as the 350 ms overload, with the caller choosing the duration in milliseconds.
     */
    public static void showAlphaAnimation(final View v, final float startAlpha, final float endValue, final int durtime) {
        v.setVisibility(View.VISIBLE);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(v, "alpha", startAlpha, endValue);
        objectAnimator.setDuration(durtime);
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(objectAnimator);
        animatorSet.start();
        if (endValue == 0) {
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    v.setAlpha(1);
                    v.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * 多段透明度动画，结束值为0时动画结束后隐藏
     *
     * @param v
     * @param endValue
     */
    public static void showAlphaAnimation(final View v, final float alpha0, final float alpha1, final float alpha2, final float alpha3, final float endValue) {
        v.setVisibility(View.VISIBLE);
        // The five values sit at equal steps of the animation fraction (0, 0.25, 0.5, 0.75, 1).
        // The decelerating interpolator maps time onto that fraction, so the early steps take less
        // than 250 ms each of the 1000 ms.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(v, "alpha", alpha0, alpha1, alpha2, alpha3, endValue);
        objectAnimator.setDuration(1000);
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(objectAnimator);
        animatorSet.start();
        if (endValue == 0) {
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    v.setAlpha(1);
                    v.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * 多段透明度动画，结束后隐藏
     *
     * @param v
     * @param endValue
     */
    public static void showAlphaAnimation(final View v, final float alpha0, final float alpha1, final float alpha2, final float alpha3, final float alpha4, final float alpha5, final float alpha6, final float endValue) {
        v.setVisibility(View.VISIBLE);
        // Eight values give seven equal fraction steps over 1500 ms.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(v, "alpha", alpha0, alpha1, alpha2, alpha3, alpha4, alpha5, alpha6, endValue);
        objectAnimator.setDuration(1500);
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(objectAnimator);
        animatorSet.start();
        // Unlike the other overloads, this one hides the view at the end whatever endValue is.
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                v.setAlpha(1);
                v.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 循环播放的透明度 + 旋转动画
     *
     * @param v
     */
    public static AnimatorSet showAlphaColor(final View v) {
        if (v == null) {
            // A null view yields a null set, so callers holding the result must allow for null.
            return null;
        }
        v.setVisibility(View.VISIBLE);
        // Both animators last 15 s. Alpha goes 0, 1, 0 while rotation passes through 0.5, 0, 60
        // and 80 degrees and holds 80 at the end.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(v, "alpha", 0, 1, 0);
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(v, "rotation", 0.5f, 0, 60, 80);
        objectAnimator1.setDuration(15000);
        objectAnimator.setDuration(15000);
        objectAnimator1.setInterpolator(new DecelerateInterpolator());
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(objectAnimator).with(objectAnimator1);
        animatorSet.start();
        // Each end starts a new set on the same view while it is attached (or once it is attached
        // again), so the effect repeats. The returned set is only the first round; cancelling it
        // stops the loop only during that round.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            // cancel() delivers onAnimationCancel before onAnimationEnd, so this flag is what
            // keeps a cancelled round from starting the next one.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!cancelled) {
                    nextRound(v, () -> showAlphaColor(v));
                }
            }
        });
        return animatorSet;
    }

    /**
     * 抖动动画，未点击过链接时循环播放，否则隐藏 Record
     *
     * @param v
     * @param Record
     */
    public static AnimatorSet showDouDong(final View v, final View Record) {

        if (v == null) {
            return null;
        }
        v.setVisibility(View.VISIBLE);

        // Nine rotation keyframes over the set's 3000 ms: the view mostly rests at 0, then swings
        // to 30 and -30 degrees and back. The AnticipateOvershootInterpolator overshoots those
        // values slightly.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(v, "rotation", 0, 0, 0.5f, 0.5f, 0, 30, -30, 0, 0);
        ObjectAnimator nidong = ObjectAnimator.ofPropertyValuesHolder(v, PropertyValuesHolder.ofFloat("scaleY", 1, 1, 0.9f, 1.1f, 1f, 1f), PropertyValuesHolder.ofFloat("scaleX", 1, 1, 0.9f, 1.1f, 1f, 1f));
        objectAnimator.setDuration(3000);
        objectAnimator.setInterpolator(new AnticipateOvershootInterpolator());
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(objectAnimator).with(nidong);
        // The set's duration applies to both children, so the scale pulse, which sets no duration
        // of its own, also lasts 3000 ms.
        animatorSet.setDuration(3000);
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (cancelled) {
                    return;
                }
                // While the stored "link_click" value is 0 (the default), the shake repeats. Once
                // it is non-zero, the loop stops and Record is hidden, so Record must be non-null
                // by then.
                if (PreferenceHelper.ins().getIntShareData("link_click", 0) == 0) {
                    nextRound(v, () -> showDouDong(v, Record));
                } else {
                    Record.setVisibility(View.GONE);
                }
            }
        });
        return animatorSet;
    }

    /**
     * 循环播放的透明度 + 缩放动画
     *
     * @param v
     */
    public static AnimatorSet showRotationSanGuangColor(final View v) {
        // There is no null check here, unlike the other looping helpers.
        v.setVisibility(View.VISIBLE);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(v, "alpha", 0, 1, 0.5f, 1, 0.2f, 1, 0);
        ObjectAnimator xiaobian = ObjectAnimator.ofFloat(v, "scaleX", 1, 1.1f, 1.3f, 1.4f);
        ObjectAnimator dabian = ObjectAnimator.ofFloat(v, "scaleY", 1, 1.2f, 1.3f, 1.4f);
        // Scale reaches 1.4 after 10 s and holds while alpha runs for 25 s. The next round then
        // jumps the scale back to 1.
        xiaobian.setDuration(10000);
        objectAnimator.setDuration(25000);
        dabian.setDuration(10000);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(objectAnimator).with(xiaobian).with(dabian);
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Restarts on the same view after each round while it is attached. The returned
                // set refers only to the first round.
                nextRound(v, () -> showRotationSanGuangColor(v));
            }
        });
        return animatorSet;
    }


    /**
     * 循环播放的透明度 + 位移动画
     *
     * @param v
     */
    public static void showSanGuangColor(final View v) {
        v.setVisibility(View.VISIBLE);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(v, "alpha", 0, 1, 1, 1, 1, 0);
        // "x" and "y" are absolute positions within the parent (layout position plus translation).
        // The view is therefore moved to 0..100 px of the parent whatever its layout position.
        ObjectAnimator yanimator = ObjectAnimator.ofFloat(v, "y", 0, 100, 0);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(v, "x", 0, 100, 0);
        yanimator.setDuration(8000);
        animator1.setDuration(12000);
        // Alpha reaches 0 at 8 s, so the view is transparent for the last 4 s while x finishes its
        // 12 s path.
        objectAnimator.setDuration(8000);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(objectAnimator).with(yanimator).with(animator1);
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The set ends after the longest child, 12 s, and then the whole cycle restarts
                // while the view is attached.
                nextRound(v, () -> showSanGuangColor(v));
            }
        });
    }

    /**
     * Starts a looping animation's next round now while v is attached to a window, or else once it
     * is attached again (a list item scrolled back, a tab shown again), so that no round runs on,
     * and holds, the view of a closed screen.
     */
    private static void nextRound(final View v, final Runnable round) {
        // When the view is attached, the next round starts at once, inside the previous round's
        // end callback.
        if (v.isAttachedToWindow()) {
            round.run();
            return;
        }
        v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                // The listener removes itself first, so each wait starts at most one round.
                // Without this, every later attach would start another parallel loop.
                view.removeOnAttachStateChangeListener(this);
                round.run();
            }

            // Required by the interface; detaching needs no action because the wait simply
            // continues.
            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });
    }

    /**
     * 垂直平移动画，未传监听且起点为0时结束后设为不可见
     *
     * @param v
     * @param start
     * @param endValue
     * @param animatorListener
     */
    public static void showScrollAnimation(final View v, int start, int endValue, AnimatorListenerAdapter animatorListener) {
        v.setVisibility(View.VISIBLE);
        // Uses the same pixel offsets as the vertical fade helpers; 350 ms, default interpolator.
        ObjectAnimator scroll = ObjectAnimator.ofFloat(v, "translationY", start, endValue);
        scroll.setDuration(350);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(scroll);
        animatorSet.start();
        // A caller's listener replaces the default handling entirely. The default applies only
        // when sliding away from rest (start 0), and it makes the view INVISIBLE, so it still
        // keeps its layout space.
        if (animatorListener != null) {
            scroll.addListener(animatorListener);
        } else if (start == 0) {
            scroll.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    v.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    /**
     * 循环播放的缩放动画
     *
     * @param v
     */
    public static void showViewSuofang(final View v) {
        if (v == null) {
            return;
        }
        v.setVisibility(View.VISIBLE);
        // Two pulses down to 95 % and back within 2000 ms, then the next round starts via
        // nextRound.
        ObjectAnimator va = ObjectAnimator.ofPropertyValuesHolder(v, PropertyValuesHolder.ofFloat("scaleY", 1, 0.95f, 1, 0.95f, 1), PropertyValuesHolder.ofFloat("scaleX", 1, 0.95f, 1, 0.95f, 1));
        va.setDuration(2000);
        va.start();
        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                nextRound(v, () -> showViewSuofang(v));
            }
        });
    }

    /**
     * 在点击位置弹出数字并飞向屏幕底部中间，结束后移除
     *
     * @param click
     * @param context
     * @param rootView
     * @param count
     */
    public static void slectVideoAnnimantion(final View click, Context context, final View rootView, int count) {
        int[] locations = new int[2];
        click.getLocationOnScreen(locations);//获取在屏幕上的位置 locations[0]-x ,locations[1]-y
        int width = click.getWidth();
        int height = click.getHeight();
        int x = locations[0];
        // Raised by three quarters of the tapped view's height, using integer division first:
        // height 100 gives 25 * 3 = 75, height 10 gives 2 * 3 = 6.
        int y = locations[1] - (height / 4 * 3);
        // Inflated without a parent and added with no layout params, so it sits at the
        // RelativeLayout's top-left with wrap_content size. The translations then act as
        // positions; they match screen positions only when rootView starts at the screen's
        // top-left. rootView must be a RelativeLayout, or the cast throws.
        View view_poup = View.inflate(context, R.layout.popup_select_item, null);
        TextView tv_number = view_poup.findViewById(R.id.tv_number);
        tv_number.setText(count + "");
        ((RelativeLayout) rootView).addView(view_poup);
        // Example with a 1920 x 1080 screen and a 200 x 100 tapped view: it falls to 1920 - 100 =
        // 1820 and moves to 1080 / 2 - 200 / 2 = 440. The centring uses the tapped view's width,
        // not the popup's.
        ObjectAnimator ver = ObjectAnimator.ofFloat(view_poup, "translationY", y, AppUtils.getScreenHeight() - height);
        ObjectAnimator hor = ObjectAnimator.ofFloat(view_poup, "translationX", x, AppUtils.getScreenWidth() / 2 - click.getWidth() / 2);
        hor.setDuration(800);
        ver.setDuration(800);
        // AnticipateInterpolator first pulls the popup back upward, then drops it faster toward
        // the bottom.
        ver.setInterpolator(new AnticipateInterpolator());
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(ver).with(hor);
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Removal on end keeps repeated taps from piling popups into the root.
                view_poup.setVisibility(View.GONE);
                ((RelativeLayout) rootView).removeView(view_poup);
            }
        });
    }

    /**
     * 在点击位置弹出文字并飞向屏幕底部中间，结束后移除
     *
     * @param click
     * @param context
     * @param rootView
     * @param count
     */
    public static void slectVideoAnnimantionNew(final View click, Context context, final View rootView, String count) {
        int[] locations = new int[2];
        click.getLocationOnScreen(locations);//获取在屏幕上的位置 locations[0]-x ,locations[1]-y
        int width = click.getWidth();
        int height = click.getHeight();
        int x = locations[0];
        int y = locations[1] - (height / 4 * 3);
        // Differs from slectVideoAnnimantion only in the inflated layout and in taking the label
        // as a string.
        View view_poup = View.inflate(context, R.layout.popup_var_select_item, null);
        TextView tv_number = view_poup.findViewById(R.id.tv_number);
        tv_number.setText(count + "");
        ((RelativeLayout) rootView).addView(view_poup);
        ObjectAnimator ver = ObjectAnimator.ofFloat(view_poup, "translationY", y, AppUtils.getScreenHeight() - height);
        ObjectAnimator hor = ObjectAnimator.ofFloat(view_poup, "translationX", x, AppUtils.getScreenWidth() / 2 - click.getWidth() / 2);
        hor.setDuration(800);
        ver.setDuration(800);
        ver.setInterpolator(new AnticipateInterpolator());
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(ver).with(hor);
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view_poup.setVisibility(View.GONE);
                ((RelativeLayout) rootView).removeView(view_poup);
            }
        });
    }




    /**
     * 缩放 + 透明度的显示(true)/隐藏(false)动画
     */
    public static void showAlphaColor(final View v, final boolean flag) {
        v.setVisibility(View.VISIBLE);
        PropertyValuesHolder t1;
        PropertyValuesHolder t2;
        PropertyValuesHolder t3;
        // Showing fades in while shrinking from 5x to normal size. Hiding does the reverse.
        if (flag) {
            t1 = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
            t2 = PropertyValuesHolder.ofFloat("scaleY", 5f, 1f);
            t3 = PropertyValuesHolder.ofFloat("scaleX", 5f, 1f);
        } else {
            t1 = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
            t2 = PropertyValuesHolder.ofFloat("scaleY", 1f, 5f);
            t3 = PropertyValuesHolder.ofFloat("scaleX", 1f, 5f);
        }
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(v, t1, t2, t3);
        animator.setDuration(300);
        animator.start();
        if (flag) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Hiding leaves alpha 0 and scale 5 with the view GONE. A later show through
                    // this method resets both, but a plain setVisibility(VISIBLE) would still show
                    // nothing.
                    v.setVisibility(View.VISIBLE);

                }
            });
        } else {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    v.setVisibility(View.GONE);
                }
            });
        }
    }

}
