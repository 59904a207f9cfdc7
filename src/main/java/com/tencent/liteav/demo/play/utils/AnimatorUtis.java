/*
 * Static helpers that show or hide a View by animating its alpha, sometimes together with a small
 * translation, using ObjectAnimator inside an AnimatorSet. Each method sets the view to VISIBLE
 * first and picks the motion from its arguments, then starts the set. When the target alpha is 0,
 * it registers an end listener that hides or clears the view once the fade finishes. The methods
 * keep no state between calls; they interact only through the view's own visibility, alpha and
 * translation, which later calls read or overwrite.
 */
package com.tencent.liteav.demo.play.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.aldano.library.log.LogUtil;

public class AnimatorUtis {

    /**
     * 通过设置透明度，来实现控件的显示和隐藏
     *
     * @param view
     * @param fromf 开始的透明度
     * @param tof   结束的透明度
     */
    public static void showAlphaAnimation(final View view, float fromf, final float tof) {
        // The view is made visible before animating so a fade-in from 0 is drawn. A fade-out of a
        // GONE view is also shown first and then hidden again at the end.
        view.setVisibility(View.VISIBLE);
        ObjectAnimator s1 = ObjectAnimator.ofFloat(view, "alpha", fromf, tof);
        s1.setDuration(350);
        s1.setInterpolator(new DecelerateInterpolator());
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(s1);
        animatorSet.start();
        // Only a fade to exactly 0 hides the view, and alpha is left at 0, so a later fade-in must
        // pass fromf 0 itself rather than rely on the current alpha.
        if (tof == 0) {
            s1.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    view.setVisibility(View.GONE);
                }
            });
        }
    }

    /***
     * Alpha动画
     * */
    public static void showAlphaColor(final View view, float fromf, final float tof) {
        // When fromf is 0, the background must be a ColorDrawable, because it is cast below to
        // read its color; otherwise the cast throws ClassCastException.
        view.setVisibility(View.VISIBLE);
        // 判断当前动画是从哪一帧进入的,fromf==0时，说明从头开始
        if (fromf == 0) {
            //判断背景颜色
            ColorDrawable drawable = (ColorDrawable) view.getBackground();//获取背景
            int color = drawable.getColor();//背景颜色的16进制
            LogUtil.d("打印颜色" + color + "--" + Color.parseColor("#ffffff"));
            // An opaque white background counts as already shown, so the fade-in is skipped;
            // otherwise the background is set to white before fading in from 0.
            if (color == Color.parseColor("#ffffff")) {
                return;
            } else {
                view.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        }

        ObjectAnimator s1 = ObjectAnimator.ofFloat(view, "alpha", fromf, tof);
        s1.setDuration(350);
        s1.setInterpolator(new DecelerateInterpolator());
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(s1);
        animatorSet.start();
        if (tof == 0) {
            s1.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // A fade-out leaves the view visible, with a fully transparent background and
                    // alpha restored to 1. The next fromf-0 call therefore sees a non-white color
                    // and animates again.
                    view.setBackgroundColor(Color.parseColor("#00ffffff"));
                    view.setAlpha(1);
                }
            });
        }
    }


    /**
     * 通过设置透明度和平移来实现控件的显示和隐藏
     *
     * @param view
     * @param fromf 开始的透明度值
     * @param tof   结束的透明度
     * @param type  未使用
     * @param state true--从左到右 false--从右到左
     */
    public static void showAlphaOrScrollAnimation(final View view, float fromf, final float tof, int type, boolean state) {
        if (view == null) {
            return;
        }
        // These guards make repeated calls do nothing: a fade-in (fromf 0) of an already visible
        // view, or a fade-out (fromf 1) of an already GONE view, returns early. Only the exact
        // values 0 and 1 are checked, so any other fromf goes on to animate.
        if (fromf == 0 && view.getVisibility() == View.VISIBLE) {
            return;
        }

        if (fromf == 1 && view.getVisibility() == View.GONE) {
            return;
        }
        view.setVisibility(View.VISIBLE);

        ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(view, "alpha", fromf, tof);

        ObjectAnimator scrollAnimation;

        //从左到右
        if (state) {

            //调整进入场景时的初始位置
            if (fromf == 0) {
                // Entering left-to-right starts 50 px left of the laid-out position and settles at
                // 0; exiting drifts 20 px right while fading.
                scrollAnimation = ObjectAnimator.ofFloat(view, "translationX", -50, 0);
            } else {
                scrollAnimation = ObjectAnimator.ofFloat(view, "translationX", 0, 20);
            }
        } else {

            //调整进入场景时的初始位置
            if (fromf == 0) {
                // This is the mirror case: enter from 50 px to the right, and exit drifting 20 px
                // to the left.
                scrollAnimation = ObjectAnimator.ofFloat(view, "translationX", 50, 0);

            } else {
                scrollAnimation = ObjectAnimator.ofFloat(view, "translationX", 0, -20);
            }
        }
        //设置播放速度
        alphaAnimation.setDuration(500);
        // The translation gets the same 500 ms so it stays in step with the fade.
        scrollAnimation.setDuration(500);
        // Only the fade is decelerated; the translation keeps ObjectAnimator's default
        // interpolator.
        alphaAnimation.setInterpolator(new DecelerateInterpolator());
        AnimatorSet animatorSet = new AnimatorSet();
        // with() runs both animators together, so the fade and the slide start at the same moment
        // and, with equal durations, end together.
        animatorSet.play(alphaAnimation).with(scrollAnimation);
        animatorSet.start();
        if (tof == 0) {
            alphaAnimation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Alpha is reset to 1 while the view is hidden. translationX keeps its end
                    // offset, which the next fade-in replaces with its own start value.
                    view.setAlpha(1);
                    view.setVisibility(View.GONE);
                }
            });
        }

    }

    /**
     * 通过设置透明度和平移来实现控件的显示和隐藏
     *
     * @param view
     * @param fromf 开始的透明度值
     * @param tof   结束的透明度
     * @param type  未使用
     * @param state false--从上到下 true--从下到上
     */
    public static void showAlphaOrScrollTopOrBomAnimation(final View view, float fromf, final float tof, int type, boolean state) {
        if (view == null) {
            return;
        }
        if (fromf == 0 && view.getVisibility() == View.VISIBLE) {
            return;
        }
        if (fromf == 1 && view.getVisibility() == View.GONE) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(view, "alpha", fromf, tof);
        ObjectAnimator scrollAnimation;
        //从上到下
        if (!state) {
            // Top-to-bottom: enter from 20 px above and exit sliding 10 px down. The other branch
            // mirrors this from below, entering from +20 and exiting to -10.
            if (fromf == 0) {
                //初始位置
                scrollAnimation = ObjectAnimator.ofFloat(view, "translationY", -20, 0);
            } else {
                //结束位置
                scrollAnimation = ObjectAnimator.ofFloat(view, "translationY", 0, 10);
            }
        } else {
            //初始位置
            if (fromf == 0) {
                scrollAnimation = ObjectAnimator.ofFloat(view, "translationY", 20, 0);
            } else {
                //结束位置
                scrollAnimation = ObjectAnimator.ofFloat(view, "translationY", 0, -10);
            }
        }
        alphaAnimation.setDuration(500);
        scrollAnimation.setDuration(500);
        alphaAnimation.setInterpolator(new DecelerateInterpolator());
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(alphaAnimation).with(scrollAnimation);
        animatorSet.start();
        if (tof == 0) {
            alphaAnimation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    view.setAlpha(1);
                    view.setVisibility(View.GONE);
                }
            });
        }
    }


    /**
     * Scroll动画
     */
    public static void showScrollAnimation(final View view, int fromf, int tof) {
        // fromf and tof are translationY offsets in pixels. fromf 0 is treated as sliding out from
        // the resting position; any other fromf is treated as sliding in.
        view.setVisibility(View.VISIBLE);
        ObjectAnimator translation = ObjectAnimator.ofFloat(view, "translationY", fromf, tof);
        translation.setDuration(200);

        // Sliding out accelerates away and sliding in decelerates into place. For example, fromf 0
        // and tof 100 move the view 100 px down over 200 ms, then hide it.
        if (fromf == 0) {
            translation.setInterpolator(new AccelerateInterpolator());
        } else
            translation.setInterpolator(new DecelerateInterpolator());
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(translation);
        animatorSet.start();
        if (fromf == 0) {
            try {
                // There is no end listener here; hiding is posted with a 200 ms delay, equal to
                // the animation duration, so the view is set to GONE at about the time the slide
                // ends.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.clearAnimation();
                        view.setVisibility(View.GONE);
                    }
                }, 200);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 通过设置透明度，来实现控件的显示和隐藏
     *
     * @param view
     * @param fromf    开始的透明度
     * @param tof      结束的透明度
     * @param duration 动画时长
     */
    public static void showAlphaAnimation(final View view, float fromf, final float tof, int duration) {
        if (view == null) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        ObjectAnimator s1 = ObjectAnimator.ofFloat(view, "alpha", fromf, tof);
        s1.setDuration(duration);
        s1.setInterpolator(new DecelerateInterpolator());
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(s1);
        animatorSet.start();
        // Unlike the fixed 350 ms variant, this one takes its duration from the caller. Its
        // fade-out ends at INVISIBLE, which keeps the view's layout space, and resets alpha to 1.
        if (tof == 0) {
            s1.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    view.setAlpha(1);
                    view.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

}
