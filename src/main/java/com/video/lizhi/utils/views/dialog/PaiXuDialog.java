package com.video.lizhi.utils.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.video.lizhi.R;
import com.video.lizhi.server.entry.VideoTab;
import com.video.lizhi.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 排序 of the home tabs: a tap on a tab moves it one place up. getUpData keeps a changed order as
 * the user's own (the tab list the home screen reads, no longer refreshed from the server);
 * getData is then the new order, and null while nothing changed.
 */
public class PaiXuDialog extends Dialog {
    private final List<VideoTab.ListBean> tabs;
    private final LinearLayout tabsLayout;
    private boolean changed;
    private VideoTab data;

    public PaiXuDialog(Activity activity, VideoTab tabData) {
        super(activity, R.style.NormalDialog);
        setContentView(R.layout.dialog_pai_xu);
        tabs = new ArrayList<>(tabData.getList());
        tabsLayout = (LinearLayout) findViewById(R.id.ll_tabs);
        findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        showTabs();
    }

    private void showTabs() {
        tabsLayout.removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            final int position = i;
            TextView tab = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_pai_xu_tab, tabsLayout, false);
            tab.setText(tabs.get(i).getName());
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position > 0) {
                        tabs.add(position - 1, tabs.remove(position));
                        changed = true;
                        showTabs();
                    }
                }
            });
            tabsLayout.addView(tab);
        }
    }

    public void getUpData() {
        if (!changed) {
            return;
        }
        data = new VideoTab();
        data.setList(tabs);
        PreferenceHelper.ins().storeShareStringData("tab_user_seeting_string", new Gson().toJson(data));
        PreferenceHelper.ins().storeBooleanShareData("tab_user_seeting_key", false);
        PreferenceHelper.ins().commit();
    }

    public VideoTab getData() {
        return data;
    }
}
