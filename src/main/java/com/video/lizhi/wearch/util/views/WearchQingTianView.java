/*
 * Clear-sky scene whose day and night forms differ in both layout and particles. The constructor
 * inflates qingtian_activity and stretches the background image to the screen size. By day it
 * shows the light group and starts its animations; by night it hides those views. startEffects
 * then launches two particle systems whose drawables depend on night, and release ends the tracked
 * animations and stops the systems.
 */
package com.video.lizhi.wearch.util.views;

import android.animation.AnimatorSet;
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
import com.video.lizhi.utils.AnimatorUtis;
import com.video.lizhi.utils.DeviceUtil;

import java.util.ArrayList;

public class WearchQingTianView extends BaseWearchView {
    private ImageView backgroundView;
    boolean night=false;

    ArrayList<ParticleSystem> particleSystems=new ArrayList<>();
    ArrayList<AnimatorSet> animators=new ArrayList<>();

    public WearchQingTianView(Context context) {
        super(context);
        initView();
    }

    private void initView(){

        View rootView= RelativeLayout.inflate(getContext(), R.layout.qingtian_activity,null);

        backgroundView=(ImageView) rootView.findViewById(R.id.iv_bg);
        // Changes the child's existing layout params before the tree is attached, so the screen
        // size takes effect at the first layout pass.
        backgroundView.getLayoutParams().width= AppUtils.getScreenWidth();
        backgroundView.getLayoutParams().height=AppUtils.getScreenHeight();

        View socketView=rootView.findViewById(R.id.id_la);

        View ivSanGuang=rootView.findViewById(R.id.iv_san_guang);
        View ivSanGuangLine=rootView.findViewById(R.id.iv_san_guang_line);
        View sanRoot=rootView.findViewById(R.id.san_root);

        View ivSanGuang_a=rootView.findViewById(R.id.iv_san_guang_a);
        View ivSanGuang_b=rootView.findViewById(R.id.iv_san_guang_b);


        // night is read here during construction, so only the (Context, boolean) constructor can
        // produce the night form; all the others build the day form.
        if (night){
            backgroundView.setVisibility(View.GONE);
            sanRoot.setVisibility(View.GONE);
            socketView.setVisibility(View.GONE);
        }else {
            sanRoot.setVisibility(View.VISIBLE);
            AnimatorUtis.showSanGuangColor(ivSanGuang);

            // The returned sets are kept in animators so that release can stop them.
            AnimatorSet animatorSet=AnimatorUtis.showRotationSanGuangColor(ivSanGuang_b);
            AnimatorSet setb=AnimatorUtis.showAlphaColor(ivSanGuangLine);

            socketView.setVisibility(View.VISIBLE);
            socketView.setBackgroundResource(R.drawable.duoyun_bg);

            animators.add(animatorSet);
            animators.add(setb);
        }


        addView(rootView);
    }

    @Override
    public void release(){
        super.release();
        for (ParticleSystem particleSystem:particleSystems) {
            particleSystem.a();
        }
        // Null entries are skipped. end() moves each set to its final values before cancel(), and
        // both lists are then cleared, so a later release is a no-op.
        for (AnimatorSet animator:animators){
            if (animator!=null){
                animator.end();
                animator.cancel();
            }
        }
        animators.clear();
        particleSystems.clear();
    }

    public WearchQingTianView(Context context, boolean night) {
        super(context);
        this.night = night;
        initView();
    }

    @Override
    public void startEffects(Activity activity) {
        super.startEffects(activity);
        if (!night){
            // Day: up to 10,000 qun_qingtian_b particles living 8,000 ms each. Both day systems
            // take the screen width plus 50 dp as the first coordinate, with 50 dp and 250 dp as
            // the second.
            ParticleSystem qingtianB = new ParticleSystem(activity, 10000,
                    R.drawable.qun_qingtian_b, 8000L,R.id.wearch_view);
            particleSystems.add(qingtianB);
            qingtianB.b(0.005f, 0.08f, 150, 170)
                    .a(5000L).b(10000L)
                    .a(0f, 90)
                    .a(DeviceUtil.dipToPixel(50f,activity)+AppUtils.getScreenWidth(),
                            DeviceUtil.dipToPixel(50f,activity),1);

            // A single qun_qingtian_a particle living 20,000 ms.
            ParticleSystem qingtianA = new ParticleSystem(activity, 1,
                    R.drawable.qun_qingtian_a, 20000L,R.id.wearch_view);
            particleSystems.add(qingtianA);
            qingtianA.b(0.005f, 0.02f, 170, 190)
                    .a(5000L).b(10000L)
                    .a(0f, 90)
                    .a(DeviceUtil.dipToPixel(50f,activity)+AppUtils.getScreenWidth(),
                            DeviceUtil.dipToPixel(250f,activity),1);

        }else {

            // Night: one liuxing_a particle living 10,000 ms. Its first values of 4–5 (and 4–8 for
            // liuxing_b) are far above the daytime 0.005–0.08, and both night systems pass 140 as
            // the third and fourth values.
            ParticleSystem d_liu_a = new ParticleSystem(activity, 1,
                    R.drawable.liuxing_a, 10000L,R.id.wearch_view);
            particleSystems.add(d_liu_a);
            d_liu_a.b(4f, 5f, 140, 140)
                    .a(5000L).b(5000L)
                    .a(0f, 90)
                    .a(AppUtils.getScreenWidth(),
                            DeviceUtil.dipToPixel(180f,activity),1);


            // Up to two liuxing_b particles living 14,000 ms each.
            ParticleSystem d_liu_b = new ParticleSystem(activity, 2,
                    R.drawable.liuxing_b, 14000L,R.id.wearch_view);
            particleSystems.add(d_liu_b);
            // The first coordinate is the raw screen width with no dp offset. The second is 0 dp,
            // against 180 dp for liuxing_a.
            d_liu_b.b(4f, 8f, 140, 140)
                    .a(5000L).b(5000L)
                    .a(0f, 90)
                    .a(AppUtils.getScreenWidth(),
                            DeviceUtil.dipToPixel(0f,activity),1);
        }

    }

    public WearchQingTianView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public WearchQingTianView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public WearchQingTianView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }
}
