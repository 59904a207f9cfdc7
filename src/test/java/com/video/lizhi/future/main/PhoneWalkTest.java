package com.video.lizhi.future.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TabWidget;

import androidx.recyclerview.widget.RecyclerView;

import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.future.main.acitivity.MainActivity;
import com.video.lizhi.future.search.SearchActivity;
import com.video.lizhi.future.user.activity.HistoryActivity;
import com.video.lizhi.future.video.activity.TVLiveActivity;
import com.video.lizhi.future.video.activity.TVParticularsActivity;
import com.video.lizhi.information.SettingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The ways in from the start on a phone of 360 by 740 dp, drawn as the phone draws them: the tabs, the home's
 * controls, search, a video's page, live TV, sign-in and the 我的 menu's pages, each reached by a finger's tap
 * (ScreensTestBase.tap), which fails on a control that is 0 px, off the screen or not reached.
 */
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhoneWalkTest extends ScreensTestBase {

    @Test
    public void eachWayInFromTheStartTakesAFingersTap() throws Exception {
        MainActivity home = open(MainActivity.class, main);
        View screen = home.getWindow().getDecorView();
        TabWidget tabs = home.findViewById(android.R.id.tabs);
        for (int i = tabs.getTabCount() - 1; i >= 0; i--) {
            tap(tabs.getChildTabViewAt(i));
        }
        // 影院: the header's entries, the sort, history, downloads and search
        await(() -> shownTexts(screen).contains("片库"));
        tap(row(home.findViewById(R.id.wr_header_tab), 0));
        assertNotNull(nextStarted());
        tap(home.findViewById(R.id.ll_paixu));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_finish));
        tap(home.findViewById(R.id.rel_history));
        assertNotNull(nextStarted());
        Thread.sleep(400);
        tap(home.findViewById(R.id.rel_download));
        assertNotNull(nextStarted());
        tap(home.findViewById(R.id.search_rel));
        SearchActivity search = open(SearchActivity.class, nextStarted());
        ((EditText) search.findViewById(R.id.et_search)).setText("林清");
        tap(search.findViewById(R.id.tv_search));
        await(() -> search.findViewById(R.id.actor_name) != null);
        tap(search.findViewById(R.id.rl_actor));
        assertNotNull(nextStarted());
        // a video's page: its intro and episodes
        tap(((RecyclerView) homeRow(home, 2).findViewById(R.id.rcl_vertical)).getChildAt(0).findViewById(R.id.iv_cover));
        TVParticularsActivity detail = open(TVParticularsActivity.class, nextStarted());
        tapHintAway(detail);
        tap(detail.findViewById(R.id.ll_intro));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_intro));
        // live TV and its programmes
        tapText(screen, "直播");
        await(() -> shownTexts(screen).contains("CCTV-1 综合"));
        tap(row(home.findViewById(R.id.recylerRight), 0));
        TVLiveActivity live = open(TVLiveActivity.class, nextStarted());
        await(() -> live.findViewById(R.id.tv_tvlist) != null && live.findViewById(R.id.tv_tvlist).isShown());
        tap(live.findViewById(R.id.tv_tvlist));
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_title_timer));
        // 我的: sign-in, then the menu's pages
        logIn("13800000000");
        await(() -> AppUtils.userMenuList != null);
        tap(tabs.getChildTabViewAt(tabs.getTabCount() - 1));
        RecyclerView menu = home.findViewById(R.id.user_itims);
        tapMenuEntry(menu, "观看历史");
        HistoryActivity history = open(HistoryActivity.class, nextStarted());
        tap(history.findViewById(R.id.his_back));
        tapMenuEntry(menu, "系统设置");
        SettingActivity settings = open(SettingActivity.class, nextStarted());
        tap(settings.findViewById(R.id.rl_clear_cache));
        tap(settings.findViewById(R.id.iv_back));
        tapMenuEntry(menu, "分享");
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_lianjie));
        tap(home.findViewById(R.id.user_icon));
        assertEquals("com.video.lizhi.usercenter.activity.UserSettingActivity", nextStarted().getComponent().getClassName());
    }
}
