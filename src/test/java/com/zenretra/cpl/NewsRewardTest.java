package com.zenretra.cpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenretra.R;
import com.zenretra.ZenretraTests;
import com.zenretra.core.model.NativeAd;
import com.zenretra.core.parser.ResponseParser;
import com.zenretra.cpl.ui.CPLNewsListActivity;
import com.zenretra.cpl.ui.MainWebViewActivity;
import com.zenretra.cpl.widget.TaskDoneDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import adserver.zenretra.ZenretraServer;

@RunWith(RobolectricTestRunner.class)
public class NewsRewardTest {
    ZenretraServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void newsListShowsTheChannelsNewsAndOpensAnArticle() throws Exception {
        server = ZenretraServer.start();
        server.channels.put(new JSONObject().put("channelId", "c1").put("name", "Sports"));
        JSONArray news = new JSONArray();
        for (int i = 0; i < 3; i++) {
            news.put(new JSONObject().put("id", "n" + i).put("channelId", "c1").put("type", 0).put("title", "News " + i)
                    .put("source", "Daily").put("readCount", 12345).put("link", server.url() + "/article/" + i));
        }
        server.news.put("c1", news);
        CPLNewsListActivity activity = Robolectric.setupActivity(CPLNewsListActivity.class);
        ZenretraTests.await(() -> activity.findViewById(R.id.cpl_recycler_view) != null
                && ((RecyclerView) activity.findViewById(R.id.cpl_recycler_view)).getAdapter() != null
                && ((RecyclerView) activity.findViewById(R.id.cpl_recycler_view)).getAdapter().getItemCount() == 3);
        RecyclerView list = activity.findViewById(R.id.cpl_recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertTrue(ZenretraTests.shows(list, "News 0"));
        assertTrue(ZenretraTests.shows(list, "1.2万"));
        assertEquals("Sports", ((TextView) ((android.view.ViewGroup) activity.findViewById(R.id.ll_hor)).getChildAt(0)).getText());

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainWebViewActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(server.url() + "/article/1", article.getStringExtra("link"));
    }

    @Test
    public void newsWithoutASourceStillOpensItsArticle() throws Exception {
        server = ZenretraServer.start();
        server.channels.put(new JSONObject().put("channelId", "c1").put("name", "Sports"));
        server.news.put("c1", new JSONArray().put(new JSONObject().put("id", "n0").put("channelId", "c1").put("type", 0)
                .put("title", "News 0").put("link", server.url() + "/article/0")));
        CPLNewsListActivity activity = Robolectric.setupActivity(CPLNewsListActivity.class);
        ZenretraTests.await(() -> activity.findViewById(R.id.cpl_recycler_view) != null
                && ((RecyclerView) activity.findViewById(R.id.cpl_recycler_view)).getAdapter() != null
                && ((RecyclerView) activity.findViewById(R.id.cpl_recycler_view)).getAdapter().getItemCount() == 1);
        RecyclerView list = activity.findViewById(R.id.cpl_recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(server.url() + "/article/0", article.getStringExtra("link"));
    }

    @Test
    public void aNewsListWithNoChannelsShowsTheRetryView() throws Exception {
        server = ZenretraServer.start();
        CPLNewsListActivity activity = Robolectric.setupActivity(CPLNewsListActivity.class);
        ZenretraTests.await(() -> activity.findViewById(R.id.no_news_data_ll).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.cpl_newscontent_ll).getVisibility());
    }

    @Test
    public void taskDoneDialogShowsTheReward() throws Exception {
        server = ZenretraTests.startSdk();
        Activity activity = Robolectric.setupActivity(Activity.class);
        String reply = new JSONObject().put("code", "200").put("data", new JSONObject().put("title", "Reward")
                .put("money", "50").put("show", 1).toString()).toString();
        TaskDoneDialog dialog = new TaskDoneDialog(activity, ResponseParser.parseWelfareInfo(reply), Collections.<NativeAd>emptyList());
        dialog.show();
        assertEquals("50", ((TextView) dialog.findViewById(R.id.tv_task_done_money)).getText().toString());
        assertEquals("Reward", ((TextView) dialog.findViewById(R.id.tv_task_done_money_tip)).getText().toString());
    }
}
