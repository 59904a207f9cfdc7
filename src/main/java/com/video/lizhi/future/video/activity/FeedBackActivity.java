/*
 * Hosts the FeedbackAPI feedback fragment. A frame animation plays on iv_loading until the SDK
 * calls the first callable given to setFeedbackFragment. That callable puts the fragment into
 * R.id.content and hides the loader. The second callable finishes the activity. The animation is
 * stopped when the fragment is shown and again in onDestroy.
 */
package com.video.lizhi.future.video.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.video.lizhi.R;
import com.video.lizhi.utils.BaseActivity;

import java.util.concurrent.Callable;

public class FeedBackActivity extends BaseActivity {

    private AnimationDrawable loading_anim;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back;
    }


    /**
     * FLAG_ACTIVITY_NEW_TASK lets this starter be called with a non-Activity context.
     */
    public static void startActivity(Context context) {

        Intent intent = new Intent(context,
                FeedBackActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopAnimation();
    }

    private void startAnimation() {
        // The null checks let start and stop run before initView sets loading_anim, or when the
        // background was null.
        if (loading_anim != null) {
            loading_anim.start();
        }
    }

    private void stopAnimation() {
        if (loading_anim != null) {
            loading_anim.stop();
        }
    }


    @Override
    public void initView() {
        super.initView();
        final ImageView loadingView = (ImageView) findViewById(R.id.iv_loading);
        // Requires iv_loading's background to be an AnimationDrawable; any other drawable makes
        // this cast throw.
        loading_anim = (AnimationDrawable) loadingView.getBackground();
        startAnimation();
        // The transaction and fragment are taken before the callbacks are registered, and the
        // posted runnable commits that same transaction.
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        final Fragment fragment = FeedbackAPI.getFeedbackFragment();
        FeedbackAPI.setFeedbackFragment(new Callable() {
            @Override
            public Object call() throws Exception {
                // The callback may arrive off the main thread, so the transaction and the view
                // changes are posted to the UI thread.
                FeedBackActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        transaction.replace(R.id.content, fragment);
                        // commitAllowingStateLoss lets the commit go through even after the
                        // activity's state has been saved.
                        transaction.commitAllowingStateLoss();
                        FeedBackActivity.this.stopAnimation();
                        loadingView.setVisibility(View.GONE);
                    }
                });
                return null;
            }
        }, new Callable() {
            @Override
            public Object call() throws Exception {
                FeedBackActivity.this.finish();
                return null;
            }
        });
    }
}
