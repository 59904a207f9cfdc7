/*
 * Draws a pulsing ring effect: while started, circles grow from minRadius to maxRadius around the
 * view's center and fade out, over a filled center dot. setWaveStart(true) adds the first Wave.
 * Each Wave runs its own ObjectAnimator on percent, and its setter adds the next Wave once percent
 * passes duration/interval, so rings chain until stopped. Waves share the view's waves list,
 * radii, timings and waveStarted flag, and each percent change invalidates the view so onDraw
 * repaints every ring.
 */
package com.video.lizhi.doustore.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.annotation.Keep
import com.aldano.library.util.DensityUtil
import com.video.lizhi.R
import kotlin.math.min

class WaveView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null,
                                         defStyleAttr: Int = 0) : View(context, attributeSet, defStyleAttr) {

    /**
     * Stops a second chain of waves from being added, and tells ending animators whether to remove
     * their wave.
     */
    private var waveStarted = false;

    private var waveColor = Color.parseColor("#897EFF")
    private var minRadius = DensityUtil.dip2px(context, 4f);
    private var maxRadius = DensityUtil.dip2px(context, 14f);
    private var duration = 500;
    private var interval = 1500;

    private var waves: MutableList<Wave> = mutableListOf();

    private var strokeWidth = DensityUtil.dip2px(context, 1f);
    private val paint = Paint();

    init {
        val ta = context.obtainStyledAttributes(attributeSet, R.styleable.WaveView, defStyleAttr, 0);
        waveColor = ta.getColor(R.styleable.WaveView_waveColor, Color.parseColor("#897EFF"))
        // Sizes come back in pixels and are truncated to Int, like the dip defaults above that
        // they replace.
        minRadius = ta.getDimension(R.styleable.WaveView_waveMinRadius, minRadius.toFloat()).toInt();
        maxRadius = ta.getDimension(R.styleable.WaveView_waveMaxRadius, maxRadius.toFloat()).toInt();
        strokeWidth = ta.getDimension(R.styleable.WaveView_waveStrokeWidth, strokeWidth.toFloat()).toInt();
        duration = ta.getInt(R.styleable.WaveView_waveInterval, 500);
        interval = ta.getInt(R.styleable.WaveView_waveDuration, 1500);

        paint.color = waveColor;
        ta.recycle();
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas);

        waves.forEach {

            paint.alpha = it.alpha;
            paint.strokeWidth = strokeWidth.toFloat();
            paint.style = Paint.Style.STROKE;
            canvas.drawCircle((width / 2).toFloat(), (height / 2).toFloat(), it.radius, paint);
        }
        if (waves.size > 0) {
            // draw center Circle.
            paint.alpha = 255;
            paint.style = Paint.Style.FILL;

            canvas.drawCircle((width / 2).toFloat(), (height / 2).toFloat(), minRadius.toFloat(), paint);
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Keeps rings inside the view: in a 20x40 px view the radius is 10, so a larger maxRadius
        // becomes 10; it is only ever lowered here, never raised again.
        val radius = min(w, h) / 2f;

        if (radius < maxRadius) {
            maxRadius = radius.toInt();
        }
    }

    fun setWaveStart(start: Boolean) {
        if (start) {
            if (!waveStarted) {
                waveStarted = true;
                waves.add(Wave());
            }
        } else {
            // The end listener removes waves only while waveStarted is true, so cancelled waves
            // are cleared here.
            waveStarted = false;
            waves.forEach {
                it.cancelAnimation();
            }
            waves.clear();
            invalidate();
        }
    }

    inner class Wave {

        // driven by the ObjectAnimator through setPercent
        var percent: Float = 0f

        @Keep
        set(value) {
            field = value
            // With the defaults 500/1500 the next ring starts at percent 0.333, that is every 500
            // ms, so about three rings overlap; spawned makes this happen only once per wave.
            if (waveStarted && field >= duration.toFloat() / interval && !spawned) {
                waves.add(Wave());
                spawned = true;
            }
            invalidate();
        }
        private val animator: ObjectAnimator;
        private var spawned = false;

        init {
            // The animator sets percent by name through setPercent, which @Keep preserves, running
            // linearly from 0 to 1 over interval ms.
            animator = ObjectAnimator.ofFloat(this, "percent", 0f, 1f);
            animator.interpolator = LinearInterpolator();
            animator.duration = interval.toLong();
            animator.start();
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (waveStarted)
                        waves.remove(this@Wave);
                }
            });
        }

        fun cancelAnimation() {
            animator?.cancel();
        }

        val alpha: Int
            get() {
                // Fades linearly: percent 0 gives 255, 0.5 gives 127 and 1 gives 0.
                return (255 * (1 - percent)).toInt()
            }

        val radius: Float
            get() {
                // With the 4 dp and 14 dp defaults, percent 0.5 gives 9 dp.
                return minRadius + percent * (maxRadius - minRadius);
            }
    }

    var viewCache: MutableMap<Int, View> = mutableMapOf();
    fun findViewCached(id: Int): View? {
        // Only non-null lookups are cached, so a missing id is searched again on each call.
        return viewCache[id] ?: findViewById<View?>(id).also {
            if (it != null) {
                viewCache[id] = it
            }
        }
    }

    fun clearViewCache() {
        viewCache.clear();
    }
}
