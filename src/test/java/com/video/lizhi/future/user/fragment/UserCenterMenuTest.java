package com.video.lizhi.future.user.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.doustore.activity.DouStoreHomActivity;
import com.video.lizhi.future.login.LoginActivity;
import com.video.lizhi.future.main.ScreensTestBase;
import com.video.lizhi.future.main.acitivity.DiscoverActivity;
import com.video.lizhi.future.main.acitivity.MainActivity;
import com.video.lizhi.future.user.activity.DownloadTestActivity;
import com.video.lizhi.future.user.activity.ForumActivity;
import com.video.lizhi.future.user.activity.GameWallWebActivity;
import com.video.lizhi.future.user.activity.HistoryActivity;
import com.video.lizhi.future.user.activity.SignInWebActivity;
import com.video.lizhi.future.video.activity.FeedBackActivity;
import com.video.lizhi.information.SettingActivity;
import com.video.lizhi.utils.umeng.CustomShareBoard;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;


/**
 * The 我的 tab as a user finds it after the start: the menu the server's settings list
 * (configuration/promoteRotation's menu_list), each entry opening its page when the user taps it, the
 * VIP sign-in the server turns on, only the settings in a restricted city (city_sort 1), and 登录
 * opening the login page once privacy is agreed. Drawn as the start draws it: with the channel build's
 * ad on the tab, the other graphics mode's text metrics leave the menu no room on the host's small screen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserCenterMenuTest extends ScreensTestBase {

    private MainActivity activity;

    /** MainActivity as the start opens it, once the server's settings are in, on its 我的 tab. */
    private RecyclerView menu() throws InterruptedException {
        if (activity == null) {
            activity = open(MainActivity.class, main);
        }
        sent("configuration/promoteRotation");
        await(() -> AppUtils.userMenuList != null);
        TabWidget tabs = activity.findViewById(android.R.id.tabs);
        tap(tabs.getChildTabViewAt(tabs.getTabCount() - 1));
        return activity.findViewById(R.id.user_itims);
    }

    @Test
    public void theServersMenuEntriesOpenTheirPages() throws Exception {
        RecyclerView menu = menu();
        // the entries after the first row (four a row) are laid out on the screen too
        RecyclerView.ViewHolder second = menu.findViewHolderForAdapterPosition(4);
        assertTrue(second != null && second.itemView.getTop() > 0 && second.itemView.getTop() < menu.getHeight());
        String[][] pages = {
                {"观看历史", HistoryActivity.class.getName()}, {"我的收藏", HistoryActivity.class.getName()},
                {"我的追更", HistoryActivity.class.getName()}, {"我的下载", DownloadTestActivity.class.getName()},
                {"求片社区", ForumActivity.class.getName()}, {"签到", LoginActivity.class.getName()},
                {"积分墙", GameWallWebActivity.class.getName()}, {"抖音好物", DouStoreHomActivity.class.getName()},
                {"意见反馈", FeedBackActivity.class.getName()}, {"系统设置", SettingActivity.class.getName()},
                {"发现", DiscoverActivity.class.getName()}};
        for (String[] page : pages) {
            tapMenuEntry(menu, page[0]);
            Intent next = nextStarted();
            assertEquals(page[0], page[1], next == null ? null : next.getComponent().getClassName());
        }
        // History, favourites and follows are the three views of the history page.
        tapMenuEntry(menu, "我的追更");
        assertEquals(3, nextStarted().getIntExtra("isCollect", 0));

        // Share: the board with the app's link (share_link) comes up.
        tapMenuEntry(menu, "分享");
        PopupWindow board = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(board instanceof CustomShareBoard && board.isShowing());
    }

    @Test
    public void vipSignInShowsWhenTheServerTurnsItOn() throws Exception {
        activity = open(MainActivity.class, main);
        // The VIP config (vip_config status 1) comes with the settings after the update check.
        await(() -> AppUtils.volume == 1);
        menu();
        TextView vipSign = activity.findViewById(R.id.goVipSign);
        assertTrue(vipSign.isShown() && vipSign.getWidth() > 0);
        assertEquals("VIP签到", vipSign.getText().toString());
        tap(vipSign);
        assertEquals(SignInWebActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** The installed channel build's 我的 tab asks the server for its ad (type 8) and shows the network's ad. */
    @Test
    public void theTabsAdIsAskedForAndShown() throws Exception {
        menu();
        // the other slots' lists are asked before it
        sent("adver/data/conf", "type", "8");
        View ad = activity.findViewById(R.id.fl_ad);
        await(() -> ad.isShown() && shadowOf(ad).innerText().contains("AD"));
    }

    @Test
    public void aRestrictedCityGetsOnlyTheSettingsEntry() throws Exception {
        reply("common/get_city_sort", "{\"city_sort\":\"1\",\"enable_push\":\"1\"}");
        activity = open(MainActivity.class, main);
        sent("common/get_city_sort");
        await(() -> "1".equals(AppUtils.quality));
        RecyclerView menu = menu();
        assertEquals("系统设置", ((TextView) row(menu, 0).findViewById(R.id.tv_text)).getText().toString());
        assertTrue(menu.getAdapter().getItemCount() <= 2);
    }

    @Test
    public void inTheLockedModeTheSettingsEntryOpensSettings() throws Exception {
        // the app starts again, the server's index/app now locking it (applock 1)
        reply("index/app", "{\"applock\":1}");
        start();
        activity = open(MainActivity.class, main);
        TabWidget tabs = activity.findViewById(android.R.id.tabs);
        tap(tabs.getChildTabViewAt(tabs.getTabCount() - 1));
        tapMenuEntry(activity.findViewById(R.id.user_itims), "系统设置");
        assertEquals(SettingActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * The server's guide to another app (guide_show_conf.mine) shows beside VIP签到; a tap opens the download dialog
     * with the app guide_down_conf names, × closes it, and 同意 opens its download address.
     */
    @Test
    public void theGuideOpensTheDownloadDialogAndItsAddress() throws Exception {
        menu();
        View guide = activity.findViewById(R.id.ad_flow_view);
        await(() -> guide.findViewById(R.id.rl_ad).isShown());
        tap(guide.findViewById(R.id.img_ad_go));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("示例应用", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        tap(dialog.findViewById(R.id.img_close));
        assertFalse(dialog.isShowing());
        tap(guide.findViewById(R.id.img_ad_bg));
        android.app.Dialog again = ShadowDialog.getLatestDialog();
        tap(again.findViewById(R.id.tv_queding));
        assertFalse(again.isShowing());
        Intent download = nextStarted();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(lizhi.url + "media/placeholder.apk", download.getDataString());
    }

    @Test
    public void loginOpensOncePrivacyIsAgreed() throws Exception {
        menu();
        tap(activity.findViewById(R.id.usercenter_info_no_login));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
