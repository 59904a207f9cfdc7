/*
 * Hosts a full-screen video feed from an external content SDK as a child fragment inside
 * fl_container, builds it once and reuses the inflated view on later onCreateView calls. On
 * devices below Lollipop it places a HomeFragment there instead. Failures while creating or
 * committing either child are caught and printed, leaving the container empty.
 */
package com.video.lizhi.future.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.bytedance.sdk.dp.DPSdk;
import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPWidget;
import com.aldano.library.base.BaseFragment;
import com.video.lizhi.R;

public class CsjVideoFragment extends BaseFragment {

    private View contentView;
    private IDPWidget drawWidget;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (contentView== null){
            contentView = inflater.inflate(R.layout.csj_video_layout,null);
            // API level 21 is the cut-off: from there on the SDK draw widget is built, and below
            // it the tab-based HomeFragment is used.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
                try {
                    // The draw params hide the close button, the channel name and the follow
                    // control, and push the title down by 30.
                    drawWidget = DPSdk.factory().createDraw(DPWidgetDrawParams.obtain().drawContentType(1)
                            .drawChannelType(3).hideClose(true,null)
                            .hideChannelName(true).hideFollow(true)
                            .titleTopMargin(30));
                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                    transaction.replace(R.id.fl_container, drawWidget.getFragment());
                    // commitNow runs the transaction at once, so the child exists before the view
                    // is returned; the state-loss variant avoids an exception if state was already
                    // saved.
                    transaction.commitNowAllowingStateLoss();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else {
                try {
                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                    transaction.replace(R.id.fl_container, new HomeFragment());
                    transaction.commitNowAllowingStateLoss();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        return contentView;
    }
}
