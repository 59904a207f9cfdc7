package com.video.lizhi.future.main.acitivity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TabWidget;
import android.widget.TextView;

import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.future.main.ScreensTestBase;
import com.video.lizhi.utils.PreferenceHelper;

import org.junit.Test;

/**
 * The main screen's tabs follow its mode: the full app once privacy is agreed, the plain "majia"
 * mode when the server locks the app (applock 1), and the basic mode without consent.
 */
public class MainActivityTabsTest extends ScreensTestBase {

    /** MainActivity as SplashActivity opens it: the lock mode kept, and handed on as the extra. */
    private static MainActivity open(int applock) {
        PreferenceHelper.ins().storeIntShareData("applock", applock);
        PreferenceHelper.ins().commit();
        return open(MainActivity.class, new Intent().putExtra("applock", applock));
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
        MainActivity activity = open(0);
        assertEquals("影院,刷一刷,发现,我的", tabs(activity));
        // A tap on the bar switches the tab host's page.
        tap(((TabWidget) activity.findViewById(android.R.id.tabs)).getChildTabViewAt(3));
        assertEquals(3, ((android.widget.TabHost) activity.findViewById(R.id.tabhost)).getCurrentTab());
    }

    @Test
    public void majiaModeWhenLocked() throws Exception {
        MainActivity activity = open(1);
        assertEquals("首页,天气,我的", tabs(activity));
        // its home: a tab a column, the first one's videos by score (five in the banner, the rest in the grid)
        await(() -> texts(activity.getWindow().getDecorView()).contains("电视剧"));
        assertEquals("0", sent("news/douban/tvlist").get("news_type"));
        await(() -> texts(activity.getWindow().getDecorView()).contains("夜航"));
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
        AppUtils.isOffline = false;
        MainActivity activity = open(0);
        assertEquals("首页,我的", tabs(activity));
        // Without consent the bar offering it shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_prvite).getVisibility());
    }
}
