// Replacement for Leonids' ParticleSystem (com.plattysoft.leonids, not served; the callers use both
// its plain and its obfuscated method names): emits copies of a drawable from a point into a view
// laid over the parent view, each moving at a random speed and angle, pulled by an acceleration,
// fading out at the end of its life, and drawn on every animation frame until a() cancels it.
// Angles are in degrees, clockwise from the right (90 points down); speeds in px/ms, acceleration
// in px/ms².
package com.plattysoft.leonids;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class ParticleSystem {
    private final Random random = new Random();
    private final ViewGroup parent;
    private final Drawable drawable;
    private final int maxParticles;
    private final long timeToLive;
    private final List<Particle> particles = new ArrayList<>();
    private float speedMin;
    private float speedMax;
    private int angleMin;
    private int angleMax;
    private float accelerationX;
    private float accelerationY;
    private long fadeOut;
    private long startTime;
    private int emitterX;
    private int emitterY;
    private int particlesPerSecond;
    private long emitStart;
    private long emitted;
    private Field field;

    public ParticleSystem(Activity activity, int maxParticles, int drawableResId, long timeToLive, int parentViewId) {
        this.parent = (ViewGroup) activity.findViewById(parentViewId);
        this.drawable = activity.getResources().getDrawable(drawableResId, activity.getTheme());
        this.maxParticles = maxParticles;
        this.timeToLive = timeToLive;
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    public ParticleSystem setSpeedModuleAndAngleRange(float speedMin, float speedMax, int minAngle, int maxAngle) {
        this.speedMin = speedMin;
        this.speedMax = speedMax;
        // a range such as 350..2 runs through 0
        this.angleMin = minAngle;
        this.angleMax = maxAngle < minAngle ? maxAngle + 360 : maxAngle;
        return this;
    }

    /** setSpeedModuleAndAngleRange under its obfuscated name. */
    public ParticleSystem b(float speedMin, float speedMax, int minAngle, int maxAngle) {
        return setSpeedModuleAndAngleRange(speedMin, speedMax, minAngle, maxAngle);
    }

    /** Particles fade out over the last milliseconds of their life. */
    public ParticleSystem a(long fadeOutMillis) {
        this.fadeOut = fadeOutMillis;
        return this;
    }

    /** The system starts as if it had been emitting for this long, so the view is not empty at first. */
    public ParticleSystem b(long startTimeMillis) {
        this.startTime = startTimeMillis;
        return this;
    }

    public ParticleSystem setAcceleration(float acceleration, int angle) {
        double radians = Math.toRadians(angle);
        accelerationX = (float) (acceleration * Math.cos(radians));
        accelerationY = (float) (acceleration * Math.sin(radians));
        return this;
    }

    /** setAcceleration under its obfuscated name. */
    public ParticleSystem a(float acceleration, int angle) {
        return setAcceleration(acceleration, angle);
    }

    /** Emits particlesPerSecond from (emitterX, emitterY) in the parent view, until cancelled. */
    public void emit(int emitterX, int emitterY, int particlesPerSecond) {
        this.emitterX = emitterX;
        this.emitterY = emitterY;
        this.particlesPerSecond = particlesPerSecond;
        long now = SystemClock.uptimeMillis();
        emitStart = now - startTime;
        field = new Field(parent.getContext());
        parent.addView(field, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        advance(now);
        field.postOnAnimation(frame);
    }

    /** emit under its obfuscated name. */
    public void a(int emitterX, int emitterY, int particlesPerSecond) {
        emit(emitterX, emitterY, particlesPerSecond);
    }

    /** Stops emitting and takes every particle off the screen. */
    public void a() {
        if (field == null) return;
        field.removeCallbacks(frame);
        parent.removeView(field);
        field = null;
        particles.clear();
    }

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (field == null) return;
            advance(SystemClock.uptimeMillis());
            field.invalidate();
            field.postOnAnimation(this);
        }
    };

    /** Drops the particles whose life is over and emits the ones due by now, up to the maximum alive. */
    private void advance(long now) {
        for (Iterator<Particle> it = particles.iterator(); it.hasNext(); ) {
            if (now - it.next().born >= timeToLive) it.remove();
        }
        if (particlesPerSecond <= 0) return;
        long due = (now - emitStart) * particlesPerSecond / 1000 + 1;
        for (; emitted < due; emitted++) {
            long born = emitStart + emitted * 1000 / particlesPerSecond;
            if (now - born < timeToLive && particles.size() < maxParticles) particles.add(new Particle(born));
        }
    }

    private class Particle {
        final long born;
        final float speedX;
        final float speedY;

        Particle(long born) {
            this.born = born;
            float speed = speedMin + random.nextFloat() * (speedMax - speedMin);
            double angle = Math.toRadians(angleMin + random.nextInt(angleMax - angleMin + 1));
            speedX = (float) (speed * Math.cos(angle));
            speedY = (float) (speed * Math.sin(angle));
        }

        void draw(Canvas canvas, long now) {
            long age = now - born;
            float x = emitterX + speedX * age + accelerationX * age * age / 2;
            float y = emitterY + speedY * age + accelerationY * age * age / 2;
            long left = timeToLive - age;
            int alpha = fadeOut > 0 && left < fadeOut ? (int) (255 * left / fadeOut) : 255;
            canvas.save();
            canvas.translate(x, y);
            drawable.setAlpha(alpha);
            drawable.draw(canvas);
            canvas.restore();
        }
    }

    private class Field extends View {
        Field(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            long now = SystemClock.uptimeMillis();
            for (Particle particle : particles) particle.draw(canvas, now);
        }
    }
}
