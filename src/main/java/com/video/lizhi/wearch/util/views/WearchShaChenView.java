/*
 * Builds the fog, haze and sand scene for the weather container. The constructor inflates a
 * backdrop layout whose background is picked by the night flag, then stacks a second layer on top
 * of it. startEffects starts six slow particle emitters and keeps each one in particles. release
 * calls the base release, applies a() to every emitter, empties the list and detaches both layers.
 * night must already hold its value when inflateLayout runs, because the background is chosen only
 * there.
 */
package com.video.lizhi.wearch.util.views;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import com.plattysoft.leonids.ParticleSystem;
import com.video.lizhi.R;
import com.video.lizhi.utils.DeviceUtil;

import java.util.ArrayList;

/**
 * 雾
 */
public class WearchShaChenView extends BaseWearchView {
    /**
     * Background holder found by id inside the inflated backdrop; its resource is set once, during
     * inflation.
     */
    View backgroundView;
    /**
     * Read only by inflateLayout, so changing it after construction does not change the
     * background.
     */
    boolean night = false;

    public WearchShaChenView(Context context) {
        super(context);
        inflateLayout();
    }

    private void inflateLayout() {
        // Inflated with a null root and then added to this view; the backdrop goes in first so the
        // layer added next draws over it.
        View inflater = RelativeLayout.inflate(getContext(), R.layout.shachen_activity, null);
        backgroundView = inflater.findViewById(R.id.id_la_bg);
        if (night) {
            backgroundView.setBackgroundResource(R.drawable.yintian_bg_night);
        } else {
            backgroundView.setBackgroundResource(R.drawable.yintian_bg);
        }
        addView(inflater);

        View inflater2 = RelativeLayout.inflate(getContext(), R.layout.shachen_layout, null);
        addView(inflater2);
    }

    /**
     * Emitters created by startEffects; release reaches an emitter only through this list, so each
     * one is added right after it is built.
     */
    ArrayList<ParticleSystem> particles = new ArrayList<>();

    @Override
    public void release() {
        super.release();
        for (ParticleSystem particleSystem : particles) {
            particleSystem.a();
        }
        // Emptied so a second release does not touch the same emitters again, and a later
        // startEffects starts from an empty list.
        particles.clear();
        // Also detaches both inflated layers, so after release this view holds no children.
        removeAllViews();
    }

    /**
     * Assigns night before inflateLayout because the background choice reads it; every other
     * constructor leaves it false.
     */
    public WearchShaChenView(Context context, boolean _night) {
        super(context);
        night = _night;
        inflateLayout();
    }


    @Override
    public void startEffects(Activity activity) {
        super.startEffects(activity);
        ParticleSystem particleSystem;

        // Arguments are the activity, a cap of 30 particles, the drawable, a 30000 ms lifetime and
        // the id of the parent view the particles are drawn in. Example: at one particle per
        // second with that lifetime, about 30 are alive at once, which exactly meets the cap.
        particleSystem = new ParticleSystem(activity, 30, R.drawable.cl_hui_d, 30000, R.id.wearch_view);
        particles.add(particleSystem);
        // Speeds of 0.005 to 0.04 and angles of 355 to 5 degrees, spanning 0, give a slow drift.
        // The acceleration has magnitude 0, so its 90 degree direction has no effect. Emission
        // starts at x = -300 dp, left of the parent's origin, and y = 100 dp.
        particleSystem.setSpeedModuleAndAngleRange(0.005f, 0.04f, 355, 5)
                .a(5000)
                .b(20000)
                .setAcceleration(0f, 90)
                .emit(DeviceUtil.dipToPixel(-300,activity), DeviceUtil.dipToPixel(100, activity), 1);
        particleSystem = new ParticleSystem(activity, 30, R.drawable.cl_hui_e, 30000, R.id.wearch_view);
        particles.add(particleSystem);
        particleSystem.setSpeedModuleAndAngleRange(0.005f, 0.05f, 355, 5)
                .a(5000)
                .b(20000)
                .setAcceleration(0f, 90)
                .emit(DeviceUtil.dipToPixel(-300,activity), DeviceUtil.dipToPixel(100, activity), 1);

        particleSystem = new ParticleSystem(activity, 30, R.drawable.duoyun2, 30000, R.id.wearch_view);
        particles.add(particleSystem);
        particleSystem.setSpeedModuleAndAngleRange(0.005f, 0.05f, 355, 5)
                .a(5000)
                .b(20000)
                .setAcceleration(0f, 90)
                .emit(DeviceUtil.dipToPixel(-300,activity), DeviceUtil.dipToPixel(100, activity), 1);

        // This layer allows 50 particles, but at one per second with a 30000 ms lifetime only
        // about 30 are alive, so the cap is not reached. It is emitted higher, at y = 40 dp, with
        // a 350 to 2 degree spread.
        particleSystem = new ParticleSystem(activity, 50, R.drawable.duoyun1, 30000, R.id.wearch_view);
        particles.add(particleSystem);
        particleSystem.setSpeedModuleAndAngleRange(0.005f, 0.04f, 350, 2)
                .a(5000)
                .b(25000)
                .setAcceleration(0f, 90)
                .emit(DeviceUtil.dipToPixel(-300,activity), DeviceUtil.dipToPixel(40, activity), 1);

        // Angles of 0 to 2 degrees, with speeds of 0.01 to 0.05, make this the narrowest and
        // fastest layer of the scene; it starts at y = 35 dp.
        particleSystem = new ParticleSystem(activity, 30, R.drawable.testa, 30000, R.id.wearch_view);
        particles.add(particleSystem);
        particleSystem.setSpeedModuleAndAngleRange(0.01f, 0.05f, 0, 2)
                .a(5000)
                .b(25000)
                .setAcceleration(0f, 90)
                .emit(DeviceUtil.dipToPixel(-300,activity), DeviceUtil.dipToPixel(35, activity), 1);

        particleSystem = new ParticleSystem(activity, 30, R.drawable.cl_big_a, 30000, R.id.wearch_view);
        particles.add(particleSystem);
        particleSystem.setSpeedModuleAndAngleRange(0.005f, 0.04f, 350, 10)
                .a(5000)
                .b(25000)
                .setAcceleration(0f, 90)
                .emit(DeviceUtil.dipToPixel(-300,activity), DeviceUtil.dipToPixel(50, activity), 1);

    }

    /**
     * Constructors used for layout inflation never set night, so instances declared in XML always
     * get the day background.
     */
    public WearchShaChenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    public WearchShaChenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public WearchShaChenView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflateLayout();
    }
}
