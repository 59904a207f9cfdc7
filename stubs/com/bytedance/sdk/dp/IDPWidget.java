// Stand-in for the Pangle short-drama content SDK (com.bytedance.sdk.dp), not the vendor's code: only what this app's callers use.
package com.bytedance.sdk.dp;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/** A drama player (DPDramaPage), or a draw feed: its page is a plain placeholder that plays nothing. */
public class IDPWidget {
    public static class Page extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView text = new TextView(inflater.getContext());
            text.setText("Drama player placeholder: no video here");
            text.setTextColor(Color.WHITE);
            text.setBackgroundColor(0xFF37474F);
            text.setGravity(Gravity.CENTER);
            return text;
        }
    }

    private final Fragment fragment;

    IDPWidget(Fragment fragment) {
        this.fragment = fragment;
    }

    public Fragment getFragment() {
        return fragment;
    }

    /** The drama player moves to that episode. */
    public void setCurrentDramaIndex(int index) {
        if (fragment instanceof DPDramaPage) {
            ((DPDramaPage) fragment).play(index);
        }
    }
}
