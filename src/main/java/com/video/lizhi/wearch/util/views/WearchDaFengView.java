/*
 * Windy-weather scene. The constructor inflates the dafeng_activity layout into this view,
 * startEffects launches five cloud particle systems on the Activity, and release stops them. Each
 * system is added to particleSystems before it is configured, and that list is the only record
 * release uses to reach them. The clouds reuse the cloudy scene's drawables and counts. They
 * differ in passing third and fourth values near 180 to b, and screen width plus 300 dp as the
 * first argument of the last call.
 */
package com.video.lizhi.wearch.util.views;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import com.plattysoft.leonids.ParticleSystem;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.utils.DeviceUtil;

import java.util.ArrayList;

public class WearchDaFengView extends BaseWearchView {

    private ImageView imageView;
    boolean night = false;

    ArrayList<ParticleSystem> particleSystems=new ArrayList<>();

    public WearchDaFengView(Context context) {
        super(context);
        initView();
    }

    private void initView(){

        // Inflated with no parent, so the root's XML layout_width and layout_height are not
        // applied; addView then supplies default layout params.
        View rootView= RelativeLayout.inflate(getContext(), R.layout.dafeng_activity,null);

        addView(rootView);
    }

    @Override
    public void release(){
        super.release();
        // Calls a() on every system, then empties the list. A second release is then a no-op, and
        // startEffects can fill the list again.
        for (ParticleSystem particleSystem:particleSystems) {
            particleSystem.a();
        }
        particleSystems.clear();
    }

    public WearchDaFengView(Context context, boolean night) {
        super(context);
        this.night = night;
        initView();
    }

    @Override
    public void startEffects(Activity activity) {
        super.startEffects(activity);

        // Leonids constructor: at most 50 particles, each living 10,000 ms, drawn inside the view
        // with id wearch_view, which must exist in the Activity's view hierarchy.
        ParticleSystem cloudB = new ParticleSystem(activity, 50,
                R.drawable.cl_b, 10000L,R.id.wearch_view);
        particleSystems.add(cloudB);
        // The first argument of the last call is the screen width plus 300 dp in pixels. The
        // second differs per cloud (60, 80, 110, 90 and 300 dp), so the layers stay apart.
        cloudB.b(0.01f, 0.28f, 170, 182)
                .a(5000L).b(5000L)
                .a(0f, 90)
                .a(DeviceUtil.dipToPixel(300f, activity)+AppUtils.getScreenWidth(),DeviceUtil.dipToPixel(60f,activity),1);


        ParticleSystem cloudTestA = new ParticleSystem(activity, 10,
                R.drawable.testa, 10000L, R.id.wearch_view);
        particleSystems.add(cloudTestA);
        cloudTestA.b(0.1f, 0.24f, 170, 182)
                .a(5000L).b(5000L)
                .a(0f, 90)
                .a(DeviceUtil.dipToPixel(300f, activity)+AppUtils.getScreenWidth(),DeviceUtil.dipToPixel(80f,activity),1);


        ParticleSystem cloudBigA = new ParticleSystem(activity, 10,
                R.drawable.cl_big_a, 10000L,R.id.wearch_view);
        particleSystems.add(cloudBigA);
        // Only this cloud uses the wider 170–190 pair; cloudTestB and cloudTestC pass 180 for both
        // values.
        cloudBigA.b(0.01f, 0.22f, 170, 190)
                .a(5000L).b(5000L)
                .a(0f, 90)
                .a(DeviceUtil.dipToPixel(300f, activity)+AppUtils.getScreenWidth(),DeviceUtil.dipToPixel(110f,activity),1);

        ParticleSystem cloudTestB = new ParticleSystem(activity, 10,
                R.drawable.testb, 10000L,R.id.wearch_view);
        particleSystems.add(cloudTestB);
        cloudTestB.b(0.01f, 0.23f, 180, 180)
                .a(5000L).b(5000L)
                .a(0f, 90)
                .a(DeviceUtil.dipToPixel(300f, activity)+AppUtils.getScreenWidth(),DeviceUtil.dipToPixel(90f,activity),1);

        ParticleSystem cloudTestC = new ParticleSystem(activity, 10,
                R.drawable.testc, 10000L,R.id.wearch_view);
        particleSystems.add(cloudTestC);
        cloudTestC.b(0.01f, 0.23f, 180, 180)
                .a(5000L).b(5000L)
                .a(0f, 90)
                .a(DeviceUtil.dipToPixel(300f, activity)+AppUtils.getScreenWidth(),DeviceUtil.dipToPixel(300f,activity),1);
    }

    public WearchDaFengView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public WearchDaFengView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public WearchDaFengView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }
}
