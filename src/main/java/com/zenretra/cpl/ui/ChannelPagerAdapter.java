/*
 * Pages over a fixed list of fragments, one per channel. destroyItem hides a fragment when its
 * page leaves instead of detaching it. instantiateItem shows it again, so fragments stay attached
 * to the FragmentManager with their views.
 */
package com.zenretra.cpl.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

final class ChannelPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private FragmentManager fragmentManager;

    public ChannelPagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        fragments = list;
        fragmentManager = fm;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position,
                                  Object object) {
        try {
            // Errors, such as a position outside the list, are ignored.
            Fragment fragment = fragments.get(position);
            fragmentManager.beginTransaction().hide(fragment).commit();
        } catch (Throwable e) {
        }
    }

    @Override
    public final int getCount() {
        return fragments.size();
    }

    @Override
    public final Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super
                .instantiateItem(container, position);
        fragmentManager.beginTransaction().show(fragment).commit();
        return fragment;
    }
}
