package com.video.lizhi.future.main.acitivity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TabWidget;
import android.widget.TextView;

import com.video.lizhi.R;
import com.video.lizhi.future.main.ScreensTestBase;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The main screen's tabs follow its mode and the server's settings (index/app): the full app once
 * privacy is agreed, with the weather and short-drama tabs when the server asks for them
 * (is_show_weather, and the forum's new replies, ask_news_reply_count, at 1), the plain
 * "majia" mode when the server locks the app (applock 1), and the basic mode without consent.
 */
public class MainActivityTabsTest extends ScreensTestBase {

    @Rule
    public final TestName test = new TestName();

    @Override
    protected boolean agrees() {
        return !test.getMethodName().equals("basicModeWithoutConsent");
    }

    private static String tabs(MainActivity activity) {
        TabWidget widget = activity.findViewById(android.R.id.tabs);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < widget.getTabCount(); i++) {
            titles.append(i == 0 ? "" : ",").append(((TextView) widget.getChildTabViewAt(i).findViewById(R.id.tv_title)).getText());
        }
        return titles.toString();
    }

    @Test
    public void fullModeOnceAgreed() {
        MainActivity activity = open(MainActivity.class, main);
        assertEquals("影院,刷一刷,发现,我的", tabs(activity));
        // The server's rotary table (is_show_rotary_table, with its page) puts its entry on the screen.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_main_03).getVisibility());
        // A tap on the bar switches the tab host's page.
        tap(((TabWidget) activity.findViewById(android.R.id.tabs)).getChildTabViewAt(3));
        assertEquals(3, ((android.widget.TabHost) activity.findViewById(R.id.tabhost)).getCurrentTab());
    }

    @Test
    public void weatherAndShortDramaTabsWhenTheServerAsks() throws Exception {
        reply("index/app", "{\"applock\":0,\"is_show_weather\":1,\"ask_news_reply_count\":1}");
        start();
        // the weather and the new tab's shake animate on every next frame: frames wait for the clock, as on a device
        ShadowChoreographer.setPaused(true);
        MainActivity activity = open(MainActivity.class, main);
        assertEquals("影院,刷一刷,天气,短剧,我的", tabs(activity));
        // The weather tab opens by itself once.
        assertEquals(2, ((android.widget.TabHost) activity.findViewById(R.id.tabhost)).getCurrentTab());
    }

    @Test
    public void majiaModeWhenLocked() throws Exception {
        reply("index/app", "{\"applock\":1}");
        start();
        MainActivity activity = open(MainActivity.class, main);
        assertEquals("首页,天气,我的", tabs(activity));
        // its home: a tab a column, the first one's videos by score (five in the banner, the rest in the grid)
        await(() -> texts(activity.getWindow().getDecorView()).contains("电视剧"));
        assertEquals("0", sent("news/douban/tvlist").get("news_type"));
        await(() -> texts(activity.getWindow().getDecorView()).contains("夜航"));
        // the grid's last video takes its third of the row beside the one before it
        androidx.recyclerview.widget.RecyclerView grid = activity.findViewById(R.id.rv_community);
        int last = grid.getAdapter().getItemCount() - 1;
        View before = row(grid, last - 1);
        View lastVideo = row(grid, last);
        assertEquals(before.getTop(), lastVideo.getTop());
        assertEquals(before.getRight(), lastVideo.getLeft());
    }

    private static String texts(View view) {
        StringBuilder texts = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "|" : "");
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    @Test
    public void basicModeWithoutConsent() {
        MainActivity activity = open(MainActivity.class, main);
        assertEquals("首页,我的", tabs(activity));
        // Without consent the bar offering it shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_prvite).getVisibility());
    }
}
