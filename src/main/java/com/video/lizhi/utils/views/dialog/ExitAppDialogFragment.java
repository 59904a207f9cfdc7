/*
 * Exit-confirmation dialog fragment with a transparent, non-cancelable window. When its view is
 * created it starts ad loading through ADExitUtils into two of its containers. The exit button
 * dismisses the dialog and then calls the caller's CallBackExitApp.query, while the look button
 * only dismisses. The callback is held in a field set by newInstance.
 */
package com.video.lizhi.utils.views.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.video.lizhi.R;
import com.video.lizhi.utils.ad.ADExitUtils;

public class ExitAppDialogFragment extends DialogFragment implements View.OnClickListener {

    private View view;
    private RelativeLayout rel;
    private TextView exit, look;
    private CallBackExitApp callBackExitApp;
    private RelativeLayout rl_ad_item;
    private View rl_ad_root;

    private void initview() {
        rel = view.findViewById(R.id.rel);
        exit = view.findViewById(R.id.exit);
        look = view.findViewById(R.id.look);
        rl_ad_item = view.findViewById(R.id.rl_ad_item);
        rl_ad_root = view.findViewById(R.id.rl_ad_root);
        rel.setOnClickListener(this);
        exit.setOnClickListener(this);
        look.setOnClickListener(this);

        // Ad loading starts as soon as the views exist; ADExitUtils gets both the item container
        // and its root view.
        ADExitUtils.ins().loadAllAdList(getContext(), rl_ad_item, rl_ad_root);
    }

    /**
     * The callback is kept in a field and not in the arguments, so it is null after the fragment
     * is recreated.
     */
    public static ExitAppDialogFragment newInstance(CallBackExitApp callBackExitApp) {
        ExitAppDialogFragment f = new ExitAppDialogFragment();
        f.setCallBackExitApp(callBackExitApp);

        return f;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Taps on the background are consumed with no action.
            case R.id.rel:
                break;
            // With no callback set (e.g. after recreation) the dialog just dismisses; otherwise it
            // dismisses before calling query().
            case R.id.exit:
                dismissAllowingStateLoss();
                if (callBackExitApp != null) {
                    callBackExitApp.query();
                }
                break;
            // Only dismisses; the app stays open and no callback runs.
            case R.id.look:
                dismissAllowingStateLoss();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Builds the view once per instance and returns the same view on later calls.
        if (view == null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
            view = inflater.inflate(R.layout.pop_exit_app, null);
            // Back presses and outside touches are ignored, so only exit or look closes the
            // dialog.
            setCancelable(false);
            initview();
        }
        return view;
    }

    public interface CallBackExitApp {
        void query();
    }

    public void setCallBackExitApp(CallBackExitApp callBackExitApp) {
        this.callBackExitApp = callBackExitApp;
    }
}
