/*
 * Supplies the three debug pages to a view pager: position 0 is basic info, 1 is status check and
 * 2 is logs. Titles come from tabTitles by the same index, so the array order must match getItem.
 */
package com.baidu.mobads.tools.debugui;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.baidu.mobads.tools.R;

public final class TabPagerAdapter extends FragmentPagerAdapter {
    @StringRes
    private final static int[] tabTitles = new int[]{
            R.string.tab_basic_info,
            R.string.tab_status_check,
            R.string.tab_self_check,
    };
    private final Context context;

    public TabPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public final int getCount() {
        // Fixed at 3 and must equal tabTitles.length. A larger value would make getItem return
        // null and getPageTitle index past the array.
        return 3;
    }

    @Override
    public final Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new BasicInfoFragment();
            case 1:
                return new StatusCheckFragment();
            case 2:
                return new LogFragment();
        }
        return null;
    }

    @Nullable
    @Override
    public final CharSequence getPageTitle(int position) {
        return context.getResources().getString(tabTitles[position]);
    }
}
