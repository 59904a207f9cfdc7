/*
 * Builds the overcast scene. The constructor inflates a cloud layout and sets its root background
 * to the night or day drawable according to the night flag. startEffects starts six slow cloud
 * emitters, with the same parameters as the fog scene's, and adds each one to particles. release
 * calls the base release, applies a() to every emitter and empties the list, leaving the layout
 * attached. night must be assigned before inflateLayout runs, because that is the only place the
 * background is chosen.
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

public class WearchYinTianView extends BaseWearchView {
    /**
     * Read only in inflateLayout, so it must be set before that call and has no effect afterwards.
     */
    boolean night = false;

    public WearchYinTianView(Context context) {
        super(context);
        inflateLayout();
    }

    private void inflateLayout() {
        View inflater = RelativeLayout.inflate(getContext(), R.layout.duoyun_activity, null);
        // Root of the inflated layout found by id; its background is the only part that changes
        // between day and night.
        View root = inflater.findViewById(R.id.id_la);
        if (night) {
            root.setBackgroundResource(R.drawable.yintian_bg_night);
        } else {
            root.setBackgroundResource(R.drawable.yintian_bg);
        }
        addView(inflater);
    }

    /**
     * Filled by startEffects and emptied by release; each startEffects call appends six emitters.
     */
    ArrayList<ParticleSystem> particles = new ArrayList<>();

    @Override
    public void release() {
        super.release();
        for (ParticleSystem particleSystem : particles) {
            particleSystem.a();
        }
        // Emptied so a repeated release does not reach the same emitters again.
        particles.clear();
    }

    /**
     * Assigns night before inflateLayout, because the background choice depends on it; the other
     * constructors keep it false.
     */
    public WearchYinTianView(Context context, boolean _night) {
        super(context);
        night = _night;
        inflateLayout();
    }


    @Override
    public void startEffects(Activity activity) {
        super.startEffects(activity);
        ParticleSystem particleSystem;

        // Arguments are the activity, a 30-particle cap, the drawable, a 30000 ms lifetime and the
        // id of the parent view. Example: at one particle per second with that lifetime, about 30
        // are alive at once, which just meets the cap.
        particleSystem = new ParticleSystem(activity, 30, R.drawable.cl_hui_d, 30000, R.id.wearch_view);
        particles.add(particleSystem);
        // Slow drift with speeds of 0.005 to 0.04 and angles of 355 to 5 degrees around 0. The
        // acceleration has magnitude 0, so its 90 degree direction does nothing, and emission
        // starts at x = -300 dp, y = 100 dp.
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

        // The cap of 50 is never reached: at one per second with a 30000 ms lifetime, only about
        // 30 particles are alive at once.
        particleSystem = new ParticleSystem(activity, 50, R.drawable.duoyun1, 30000, R.id.wearch_view);
        particles.add(particleSystem);
        particleSystem.setSpeedModuleAndAngleRange(0.005f, 0.04f, 350, 2)
                .a(5000)
                .b(25000)
                .setAcceleration(0f, 90)
                .emit(DeviceUtil.dipToPixel(-300,activity), DeviceUtil.dipToPixel(40, activity), 1);

        particleSystem = new ParticleSystem(activity, 30, R.drawable.testa, 30000, R.id.wearch_view);
        particles.add(particleSystem);
        // Angles of 0 to 2 degrees with speeds up to 0.05 give this layer a steady direction; it
        // starts at y = 35 dp.
        particleSystem.setSpeedModuleAndAngleRange(0.01f, 0.05f, 0, 2)
                .a(5000)
                .b(25000)
                .setAcceleration(0f, 90)
                .emit(DeviceUtil.dipToPixel(-300,activity), DeviceUtil.dipToPixel(35, activity), 1);

        particleSystem = new ParticleSystem(activity, 30, R.drawable.cl_big_a, 30000, R.id.wearch_view);
        particles.add(particleSystem);
        // The 350 to 10 degree range is the widest spread among these six layers; they start at y
        // values between 35 dp and 100 dp.
        particleSystem.setSpeedModuleAndAngleRange(0.005f, 0.04f, 350, 10)
                .a(5000)
                .b(25000)
                .setAcceleration(0f, 90)
                .emit(DeviceUtil.dipToPixel(-300,activity), DeviceUtil.dipToPixel(50, activity), 1);

    }

    /**
     * Constructors used for layout inflation leave night false, so instances declared in XML
     * always get the day background.
     */
    public WearchYinTianView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    public WearchYinTianView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public WearchYinTianView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflateLayout();
    }
}
