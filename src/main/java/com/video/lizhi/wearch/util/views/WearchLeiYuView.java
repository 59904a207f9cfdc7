/*
 * Thunderstorm scene. The constructor inflates leiyu_activity. startEffects then adds four cloud
 * particle systems, inflates a second overlay holding five lightning views, and starts a
 * CountDownTimer that flashes one of those views on irregular ticks. release stops the particle
 * systems, cancels the timer and removes the overlay. Each startEffects call creates a new overlay
 * and replaces timer, so release is expected between two starts.
 */
package com.video.lizhi.wearch.util.views;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import com.plattysoft.leonids.ParticleSystem;
import com.video.lizhi.R;
import com.video.lizhi.utils.AnimatorUtis;
import com.video.lizhi.utils.DeviceUtil;

import java.util.ArrayList;
import java.util.Random;

public class WearchLeiYuView extends BaseWearchView {
    boolean night=false;
    ArrayList<ParticleSystem> particleSystems=new ArrayList<>();

    public WearchLeiYuView(Context context) {
        super(context);
        initView();
    }

    private void initView(){
        View rootView= RelativeLayout.inflate(getContext(), R.layout.leiyu_activity,null);
        addView(rootView);
    }

    CountDownTimer timer;
    @Override
    public void release() {
        // The timer is cancelled and the lightning overlay dropped here, so ticks stop touching
        // the lightning views after release, and a new start flashes the overlay it adds.
        super.release();
        for (ParticleSystem particleSystem:particleSystems){
            particleSystem.a();
        }
        particleSystems.clear();
        if (timer!=null){
            timer.cancel();
        }
        removeView(leiyuRoot);
        lightningViews.clear();
    }

    public WearchLeiYuView(Context context, boolean night) {
        super(context);
        this.night = night;
        initView();
    }

    @Override
    public void startEffects(Activity activity) {
        super.startEffects(activity);

        ParticleSystem cloud1 = new ParticleSystem(activity, 50,
                R.drawable.duoyun1, 10000L,R.id.wearch_view);
        particleSystems.add(cloud1);
        // All four clouds pass -300 dp as the first coordinate. The second is 30 dp for the first
        // two layers and 60 dp for the last two.
        cloud1.b(0.005f, 0.18f, 350, 2)
                .a(5000L).b(5000L)
                .a(0f, 90)
                .a(DeviceUtil.dipToPixel(-300f, activity),DeviceUtil.dipToPixel(30f,activity),1);


        ParticleSystem cloud2 = new ParticleSystem(activity, 10,
                R.drawable.duoyun2, 10000L, R.id.wearch_view);
        particleSystems.add(cloud2);
        cloud2.b(0.01f, 0.14f, 0, 2)
                .a(5000L).b(5000L)
                .a(0f, 90)
                .a(DeviceUtil.dipToPixel(-300f, activity),DeviceUtil.dipToPixel(30f,activity),1);


        ParticleSystem cloud3 = new ParticleSystem(activity, 10,
                R.drawable.duoyun3, 10000L,R.id.wearch_view);
        particleSystems.add(cloud3);
        cloud3.b(0.005f, 0.12f, 350, 10)
                .a(5000L).b(5000L)
                .a(0f, 90)
                .a(DeviceUtil.dipToPixel(-300f, activity),DeviceUtil.dipToPixel(60f,activity),1);

        ParticleSystem leiyuCloud = new ParticleSystem(activity, 10,
                R.drawable.leiyu_cloud, 10000L,R.id.wearch_view);
        particleSystems.add(leiyuCloud);
        leiyuCloud.b(0.005f, 0.13f, 350, 5)
                .a(5000L).b(5000L)
                .a(0f, 90)
                .a(DeviceUtil.dipToPixel(-300f, activity),DeviceUtil.dipToPixel(60f,activity),1);


        // Inflated with no parent and attached by addView below, after the five lightning views
        // are looked up. The order they are added to the list fixes which view each index 0–4
        // selects.
        leiyuRoot=RelativeLayout.inflate(getContext(), R.layout.leiyu_rls,null);
        View rl_ldian1=leiyuRoot.findViewById(R.id.rl_leidian1);
        View rl_ldian2=leiyuRoot.findViewById(R.id.rl_leidian2);
        View rl_ldian3=leiyuRoot.findViewById(R.id.rl_leidian3);
        View rl_ldian4=leiyuRoot.findViewById(R.id.rl_leidian4);
        View rl_ldian5=leiyuRoot.findViewById(R.id.rl_leidian5);

        lightningViews.add(rl_ldian1);
        lightningViews.add(rl_ldian2);
        lightningViews.add(rl_ldian3);
        lightningViews.add(rl_ldian4);
        lightningViews.add(rl_ldian5);

        addView(leiyuRoot);


        //每2秒响一次雷电
        long duration=100000*1000;
        timer=new CountDownTimer(duration,2000) {
            //倒计时的过程中调用

            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, for example 99,998. Ticks are 2 s apart, so consecutive
                // values usually differ by 2.
                long second=millisUntilFinished/1000;
                // Only a zero value is replaced, and it becomes 9.
                if (flashInterval==0){
                    flashInterval=9;
                }
                // A flash fires when the seconds left divide evenly by flashInterval or by
                // flashInterval - 1. While flashInterval is 1, the left test is true and
                // short-circuits the right one, which would otherwise take a modulo by zero. After
                // each flash the interval becomes 3–7, so both divisors are at least 2.
                if (second%flashInterval==0||second%(flashInterval-1)==0){
                    // The cast applies to second before the %, so this is the seconds left modulo
                    // 5, an index 0–4 into the five lightning views. For example, second 99,998
                    // picks rl_leidian4.
                    int indexLiu=(int) second%5;
                    View liuV=lightningViews.get(indexLiu);
                    // The matching divisor chooses the animation: a five-value alpha sequence for
                    // flashInterval, an eight-value one for flashInterval - 1. When both match,
                    // flashInterval wins.
                    if (second%flashInterval==0){
                        AnimatorUtis.showAlphaAnimation(liuV,0,1,0.5f,1,0);
                    }else {
                        AnimatorUtis.showAlphaAnimation(liuV,0,1,0.5f,1,0.7f,1,0.3f,1);
                    }
                    // The interval is redrawn only after a flash, so the divisors stay fixed
                    // across ticks that do not flash.
                    flashInterval=new Random().nextInt(5)+3;
                }
            }
            //倒计时完成时被调用
            @Override
            public void onFinish() {
            }
        }.start();
    }

    /**
     * Starts at 1, so the first tick after construction flashes.
     */
    int flashInterval=1;
    /**
     * Filled by startEffects and emptied by release. It must hold five views to cover every index
     * the modulo 5 above can produce.
     */
    ArrayList<View> lightningViews=new ArrayList<>();
    View leiyuRoot;

    public WearchLeiYuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public WearchLeiYuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public WearchLeiYuView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }
}
