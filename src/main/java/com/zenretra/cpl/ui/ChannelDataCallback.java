/*
 * Handles the channel-list reply. On success it stores the "data" array as the activity's tabs and
 * marks the first as chosen. It then adds one TextView per channel to the tab strip, posts
 * ScrollToSelectedRunnable and calls setupViewPager. On failure, an empty body or any exception,
 * it hides the content and subtitle and shows the no-data view with a fixed title.
 */
package com.zenretra.cpl.ui;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenretra.R;
import com.zenretra.common.net.HttpResponse;

import org.json.JSONArray;
import org.json.JSONObject;

final class ChannelDataCallback implements HttpResponse.ResponseCallback {

    final CPLNewsListActivity activity;

    ChannelDataCallback(CPLNewsListActivity newslistactivity) {
        activity = newslistactivity;
    }

    @Override
    public final void onFailure(Object obj) {
        // Also reached from onSuccess, so this hides the content that onSuccess made visible
        // first.
        activity.subtitleView.setVisibility(View.GONE);
        activity.contentView.setVisibility(View.GONE);
        activity.noDataView.setVisibility(View.VISIBLE);
        activity.titleView.setText("阅读新闻赚钱");

    }

    @Override
    public final void onSuccess(Object obj) {
        try {

            // Content is shown before parsing; a later failure switches it back through onFailure.
            activity.subtitleView.setVisibility(View.VISIBLE);
            activity.contentView.setVisibility(View.VISIBLE);
            activity.noDataView.setVisibility(View.GONE);

            HttpResponse response = (HttpResponse) obj;
            String resp = (String) response.body;
            if (TextUtils.isEmpty(resp)) {
                onFailure(obj);
                return;
            }
            JSONObject config = new JSONObject(resp);
            // "data" must be a non-empty array. If it is missing or empty, getJSONObject(0) throws
            // and the outer catch shows the no-data view.
            JSONArray datas = (JSONArray) config.opt("data");
            activity.tabs = datas;
            JSONObject choosed = (JSONObject) activity.tabs.getJSONObject(0);
            choosed.put("choose", "1");
            try {
                // Errors while building the strip are swallowed here so that setupViewPager still
                // runs.
                activity.tabScrollView = (HorizontalScrollView) activity.findViewById(R.id.hsv);
                activity.tabContainer = (LinearLayout) activity.findViewById(R.id.ll_hor);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                // Margins are raw pixels, not dp.
                params.setMargins(20, 10, 20, 10);
                for (int i = 0; i < activity.tabs.length(); i++) {
                    TextView itemTextView = new TextView(activity);
                    // Using the index as view id lets the activity's onClick map a tap to a page.
                    itemTextView.setId(i);
                    JSONObject obj1 = activity.tabs.optJSONObject(i);
                    String name = obj1.optString("name");
                    itemTextView.setText(name);
                    itemTextView.setTextSize(14);
                    itemTextView.setGravity(Gravity.CENTER);
                    // One params object is shared by every tab view.
                    itemTextView.setLayoutParams(params);
                    // Only the first tab starts red. ScrollToSelectedRunnable later restyles every
                    // tab for the starting page.
                    if (i == 0) {
                        itemTextView.setTextColor(Color.RED);
                        itemTextView.setTextSize(14);
                    }
                    itemTextView.setOnClickListener(activity);
                    activity.tabContainer.addView(itemTextView);
                }
                // Posted so it runs after layout, when tab widths and positions are known for
                // centering.
                activity.tabContainer.post(new ScrollToSelectedRunnable(activity));
            } catch (Throwable e) {
            }
            activity.setupViewPager();// 设置ViewPager

        } catch (Throwable t) {
            onFailure(obj);
        }
    }

}
