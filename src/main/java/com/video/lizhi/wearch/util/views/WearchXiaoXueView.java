/*
 * Builds the snow scene that WearchView uses for the snow and rain-with-snow types. The
 * constructor inflates a single layout, the same one the rain scene uses. startEffects starts
 * three cloud emitters from left of the parent and adds each one to particles. release calls the
 * base release, applies a() to every emitter and empties the list; the inflated layout stays
 * attached.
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

public class WearchXiaoXueView extends BaseWearchView {
    boolean night = false;

    public WearchXiaoXueView(Context context) {
        super(context);
        inflateLayout();
    }

    private void inflateLayout() {
        View inflater = RelativeLayout.inflate(getContext(), R.layout.xiaoyu_activity, null);
        addView(inflater);
    }

    /**
     * Filled by startEffects and emptied by release; each startEffects call appends three more
     * emitters.
     */
    ArrayList<ParticleSystem> particles = new ArrayList<>();

    @Override
    public void release() {
        super.release();
        for (ParticleSystem particleSystem : particles) {
            particleSystem.a();
        }
        // Emptied so that a second release does not reach the same emitters again.
        particles.clear();
    }

    public WearchXiaoXueView(Context context, boolean _night) {
        super(context);
        night = _night;
        inflateLayout();
    }


    @Override
    public void startEffects(Activity activity) {
        super.startEffects(activity);
        ParticleSystem particleSystem;


        // The lifetime here is 10000 ms, so at one particle per second about 10 are alive at once.
        // That exactly meets the cap of 10 on the next two layers, while this layer's cap of 50 is
        // not reached.
        particleSystem = new ParticleSystem(activity, 50, R.drawable.duoyun1, 10000, R.id.wearch_view);
        particles.add(particleSystem);
        // These clouds move faster than the overcast and fog scenes, with speeds up to 0.18
        // against 0.04 or 0.05 there. Zero acceleration keeps each speed constant, and all three
        // layers start at x = -300 dp, y = 0.
        particleSystem.setSpeedModuleAndAngleRange(0.005f, 0.18f, 350, 2)
                .a(5000)
                .b(5000)
                .setAcceleration(0f, 90)
                .emit(DeviceUtil.dipToPixel(-300,activity), DeviceUtil.dipToPixel(0, activity), 1);
        particleSystem = new ParticleSystem(activity, 10, R.drawable.duoyun2, 10000, R.id.wearch_view);
        particles.add(particleSystem);
        particleSystem.setSpeedModuleAndAngleRange(0.01f, 0.14f, 350, 2)
                .a(5000)
                .b(5000)
                .setAcceleration(0f, 90)
                .emit(DeviceUtil.dipToPixel(-300,activity), DeviceUtil.dipToPixel(0, activity), 1);

        particleSystem = new ParticleSystem(activity, 10, R.drawable.duoyun3, 10000, R.id.wearch_view);
        particles.add(particleSystem);
        // Its 350 to 10 degree range is the widest spread in this scene, so these particles fan
        // out the most.
        particleSystem.setSpeedModuleAndAngleRange(0.005f, 0.12f, 350, 10)
                .a(5000)
                .b(5000)
                .setAcceleration(0f, 90)
                .emit(DeviceUtil.dipToPixel(-300,activity), DeviceUtil.dipToPixel(0, activity), 1);

    }

    public WearchXiaoXueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    public WearchXiaoXueView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public WearchXiaoXueView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflateLayout();
    }
}
