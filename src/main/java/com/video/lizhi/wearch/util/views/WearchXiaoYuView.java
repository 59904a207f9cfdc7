/*
 * Builds the rain scene that WearchView uses for the rain types. The constructor inflates a single
 * layout, and startEffects starts four cloud emitters from left of the parent at two heights,
 * adding each one to particles. release calls the base release, applies a() to every emitter and
 * empties the list, leaving the layout attached.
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

public class WearchXiaoYuView extends BaseWearchView {
    boolean night = false;

    public WearchXiaoYuView(Context context) {
        super(context);
        inflateLayout();
    }

    private void inflateLayout() {
        View inflater = RelativeLayout.inflate(getContext(), R.layout.xiaoyu_activity, null);
        addView(inflater);
    }

    /**
     * Filled by startEffects and emptied by release; each startEffects call appends four more
     * emitters.
     */
    ArrayList<ParticleSystem> particles = new ArrayList<>();

    @Override
    public void release() {
        super.release();
        for (ParticleSystem particleSystem : particles) {
            particleSystem.a();
        }
        // Emptied so a repeated release does not reach the same emitters, and so a later start
        // does not pile onto old ones.
        particles.clear();
    }

    public WearchXiaoYuView(Context context, boolean _night) {
        super(context);
        night = _night;
        inflateLayout();
    }


    @Override
    public void startEffects(Activity activity) {
        super.startEffects(activity);
        ParticleSystem particleSystem;


        // With a 10000 ms lifetime at one particle per second, about 10 particles are alive at
        // once. The later layers' cap of 10 is exactly met, while this layer's cap of 50 is not
        // reached.
        particleSystem = new ParticleSystem(activity, 50, R.drawable.duoyun1, 10000, R.id.wearch_view);
        particles.add(particleSystem);
        // Starts at x = -300 dp and y = 30 dp with speeds of 0.005 to 0.18; zero acceleration
        // keeps each particle's speed constant.
        particleSystem.setSpeedModuleAndAngleRange(0.005f, 0.18f, 350, 2)
                .a(5000)
                .b(5000)
                .setAcceleration(0f, 90)
                .emit(DeviceUtil.dipToPixel(-300,activity), DeviceUtil.dipToPixel(30, activity), 1);
        particleSystem = new ParticleSystem(activity, 10, R.drawable.duoyun2, 10000, R.id.wearch_view);
        particles.add(particleSystem);
        // Angles of 0 to 2 degrees, against 350 to 2 on the layer above, keep this layer's
        // direction almost fixed.
        particleSystem.setSpeedModuleAndAngleRange(0.01f, 0.14f, 0, 2)
                .a(5000)
                .b(5000)
                .setAcceleration(0f, 90)
                .emit(DeviceUtil.dipToPixel(-300,activity), DeviceUtil.dipToPixel(30, activity), 1);

        // The last two layers start lower, at y = 60 dp, so the clouds come in at two heights.
        particleSystem = new ParticleSystem(activity, 10, R.drawable.duoyun3, 10000, R.id.wearch_view);
        particles.add(particleSystem);
        particleSystem.setSpeedModuleAndAngleRange(0.005f, 0.12f, 350, 10)
                .a(5000)
                .b(5000)
                .setAcceleration(0f, 90)
                .emit(DeviceUtil.dipToPixel(-300,activity), DeviceUtil.dipToPixel(60, activity), 1);

        particleSystem = new ParticleSystem(activity, 10, R.drawable.h_cl_big_d, 10000, R.id.wearch_view);
        particles.add(particleSystem);
        // Minimum and maximum angle are both 0, so every particle of this layer moves in the same
        // direction; only the speed varies, from 0.005 to 0.13.
        particleSystem.setSpeedModuleAndAngleRange(0.005f, 0.13f, 0, 0)
                .a(5000)
                .b(5000)
                .setAcceleration(0f, 90)
                .emit(DeviceUtil.dipToPixel(-300,activity), DeviceUtil.dipToPixel(60, activity), 1);
    }

    public WearchXiaoYuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    public WearchXiaoYuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public WearchXiaoYuView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflateLayout();
    }
}
