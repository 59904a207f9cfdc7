/*
 * Hosts a full-screen ViewPager whose top is pulled up by the status bar height so it draws
 * beneath the status bar. It also posts an event through the library EventBus each time it
 * resumes. The view is inflated once and reused.
 */
package com.video.lizhi.future.video.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.aldano.library.base.BaseFragment;
import com.aldano.library.c.c.EventBus;
import com.aldano.library.util.StatusBarUtils;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.video.lizhi.R;
import com.video.lizhi.utils.adapter.TabAdapter;

import java.util.ArrayList;
import java.util.List;

public class BookCityFragment extends BaseFragment {

    private String                       tag = "YanzhiJiaoyouFragment";
    private View                         rootView;
    private ViewPager                    viewPager;
    private CommonNavigator                      commonNavigator;
    private CommonNavigatorAdapter indicatorHelper;
    private TabAdapter                   tabAdapter;
    private List<Fragment>               fragments = new ArrayList<>();
    @Override
    public @Nullable View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                       @Nullable Bundle savedInstanceState) {
        // The inflated view is kept, so the setup runs only on the first view creation.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_bookcity, null);
            viewPager = (ViewPager) rootView.findViewById(R.id.tabs_viewpager);

            // Built on the child fragment manager, so any pages it holds belong to this fragment.
            tabAdapter = new TabAdapter(getChildFragmentManager());
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
            // A negative top margin equal to the status bar height moves the pager up under the
            // status bar.
            layoutParams.setMargins(0, -StatusBarUtils.getStatusBarHeight(getActivity()), 0, 0);
            initViews();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted on every resume, not only the first, with fixed zero arguments and no payload.
        EventBus.getInstance().post(328293, 0, 0, null);
    }

    private void initViews() {

    }
}
