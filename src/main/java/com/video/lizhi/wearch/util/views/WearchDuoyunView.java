/*
 * Cloudy-weather scene. The constructor inflates duoyun_activity with a day or night background
 * chosen from night, startEffects starts five cloud particle systems, and release stops and
 * forgets them. The systems use the same drawables, counts and lifetimes as the windy scene. They
 * differ in smaller first values, third and fourth values near 0 or 350, and -300 dp as the first
 * coordinate.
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

public class WearchDuoyunView extends BaseWearchView {

    boolean night=false;

    ArrayList<ParticleSystem> particleSystems=new ArrayList<>();

    public WearchDuoyunView(Context context) {
        super(context);
        initView();
    }

    /**
     * Reads night, so the flag must be set before this runs. Only the (Context, boolean)
     * constructor sets it, so every other constructor gets the day background.
     */
    private void initView(){
        View rootView= RelativeLayout.inflate(getContext(), R.layout.duoyun_activity,null);
        // id_la must exist in duoyun_activity, or the setBackgroundResource call below throws on
        // null.
        View id_la=rootView.findViewById(R.id.id_la);

        if (night){
            id_la.setBackgroundResource(R.drawable.duoyun_bg_night);
        }else {
            id_la.setBackgroundResource(R.drawable.duoyun_bg);
        }

        addView(rootView);
    }

    @Override
    public void release(){
        // Same teardown as the other scenes: a() on each system, then the list is cleared so it
        // can be refilled.
        super.release();
        for (ParticleSystem particleSystem:particleSystems) {
            particleSystem.a();
        }
        particleSystems.clear();
    }

    public WearchDuoyunView(Context context, boolean night) {
        super(context);
        this.night = night;
        initView();
    }

    @Override
    public void startEffects(Activity activity) {
        super.startEffects(activity);

        ParticleSystem cloudB = new ParticleSystem(activity, 50,
                R.drawable.cl_b, 10000L,R.id.wearch_view);
        particleSystems.add(cloudB);
        // The first coordinate is -300 dp converted to pixels, a negative value, whereas the windy
        // scene adds the screen width instead.
        cloudB.b(0.005f, 0.18f, 350, 2)
                .a(5000L).b(5000L)
                .a(0f, 90)
                .a(DeviceUtil.dipToPixel(-300f, activity),DeviceUtil.dipToPixel(60f,activity),1);


        ParticleSystem cloudTestA = new ParticleSystem(activity, 10,
                R.drawable.testa, 10000L, R.id.wearch_view);
        particleSystems.add(cloudTestA);
        cloudTestA.b(0.01f, 0.14f, 0, 2)
                .a(5000L).b(5000L)
                .a(0f, 90)
                .a(DeviceUtil.dipToPixel(-300f, activity),DeviceUtil.dipToPixel(80f,activity),1);


        ParticleSystem cloudBigA = new ParticleSystem(activity, 10,
                R.drawable.cl_big_a, 10000L,R.id.wearch_view);
        particleSystems.add(cloudBigA);
        cloudBigA.b(0.005f, 0.12f, 350, 10)
                .a(5000L).b(5000L)
                .a(0f, 90)
                .a(DeviceUtil.dipToPixel(-300f, activity),DeviceUtil.dipToPixel(110f,activity),1);

        ParticleSystem cloudTestB = new ParticleSystem(activity, 10,
                R.drawable.testb, 10000L,R.id.wearch_view);
        particleSystems.add(cloudTestB);
        cloudTestB.b(0.005f, 0.13f, 0, 0)
                .a(5000L).b(5000L)
                .a(0f, 90)
                .a(DeviceUtil.dipToPixel(-300f, activity),DeviceUtil.dipToPixel(90f,activity),1);


        ParticleSystem cloudTestC = new ParticleSystem(activity, 10,
                R.drawable.testc, 10000L,R.id.wearch_view);
        particleSystems.add(cloudTestC);
        // cloudTestC's second value of 300 dp sits well below the 60–110 dp used by the other four
        // clouds.
        cloudTestC.b(0.005f, 0.13f, 0, 0)
                .a(5000L).b(5000L)
                .a(0f, 90)
                .a(DeviceUtil.dipToPixel(-300f, activity),DeviceUtil.dipToPixel(300f,activity),1);
    }

    public WearchDuoyunView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public WearchDuoyunView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public WearchDuoyunView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }
}
