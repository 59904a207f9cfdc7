package com.video.lizhi.utils.ad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.video.lizhi.LizhiStart;
import com.video.lizhi.R;
import com.video.lizhi.future.main.ScreensTestBase;
import com.video.lizhi.utils.ad.jlActivity.XunFeiVideoAdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.lizhi.LizhiServer;

/**
 * Reward videos from the server's list: the one that unlocks an episode, and the sign-in one
 * played in the iFLY video screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ADJLVideoUtilsTest extends AdTestBase {

    @Test
    public void aRewardVideoWatchedToTheEndUnlocksTheEpisode() throws Exception {
        ADJLVideoUtils.ins().LoadJLVideo(activity, list("{\"ad_company_id\":\"1\",\"code_id\":\"gdt-reward\"}"), 1, null, changer);
        await(() -> !events.isEmpty());
        assertEquals("[succeed gdt-reward]", events.toString());

        // watched for the placeholder's 5 s, then closed: the reward ends the chain
        idle(5000);
        ScreensTestBase.tap(find(activity.getWindow().getDecorView(), "×"));
        assertEquals("[succeed gdt-reward, timerOut]", events.toString());
    }

    @Test
    public void theSignInRewardPlaysInTheIflyVideoScreen() throws Exception {
        ADJLVideoUtils.ins().LoadJLVideo(activity, list("{\"ad_company_id\":\"31\",\"code_id\":\"xf-reward\"}"), 37, null, changer);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(XunFeiVideoAdActivity.class.getName(), started.getComponent().getClassName());

        Robolectric.buildActivity(XunFeiVideoAdActivity.class, started).setup();
        await(() -> !events.isEmpty());
        assertEquals("[succeed xf-reward]", events.toString());
    }

    @Test
    public void theSignInRewardPlayedToTheEndAndClosedIsGrantedOnce() throws Exception {
        ADJLVideoUtils.ins().LoadJLVideo(activity, list("{\"ad_company_id\":\"31\",\"code_id\":\"xf-reward\"}"), 37, null, changer);
        XunFeiVideoAdActivity video = Robolectric.buildActivity(XunFeiVideoAdActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        await(() -> !events.isEmpty());
        // the placeholder's 5 s played, then the "跳过" label tapped
        idle(5000);
        ScreensTestBase.tap(video.findViewById(R.id.video_tv_jump));
        idle(1000);
        assertEquals("[succeed xf-reward, timerOut]", events.toString());
    }

    @Test
    public void withNoListGivenTheRewardListComesFromTheServer() throws Exception {
        // with the backend out of reach, the caller hears that no list came
        lizhi.stop();
        ADJLVideoUtils.ins().LoadJLVideo(activity, null, 1, null, changer);
        await(() -> !events.isEmpty());
        assertEquals("[error 网络失败]", events.toString());

        events.clear();
        LizhiServer server = LizhiServer.start(0);
        try {
            LizhiStart.useBackend(server.url);
            // the backend's reward slot (14) holds a Kuaishou video
            ADJLVideoUtils.ins().LoadJLVideo(activity, null, 1, null, changer);
            await(() -> !events.isEmpty());
            assertEquals("[succeed 5000000014]", events.toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void networksThatFailOrAreNotCarriedGiveWayAndTheEndOfTheListIsTold() throws Exception {
        // zenretra (5) is not carried for reward videos; GDT with no slot id gets no fill
        String notCarried = "{\"ad_company_id\":\"5\",\"code_id\":\"hl-reward\"}";
        String noFill = "{\"ad_company_id\":\"1\",\"code_id\":\"\"}";
        ADJLVideoUtils.ins().LoadJLVideo(activity, list(notCarried, noFill), 1, null, changer);
        await(() -> !events.isEmpty());
        idle(6000);
        assertEquals("[error 广告循环完毕]", events.toString());

        events.clear();
        ADJLVideoUtils.ins().LoadJLVideo(activity, list(notCarried, noFill, "{\"ad_company_id\":\"15\",\"code_id\":\"1015\"}"), 1, null, changer);
        await(() -> !events.isEmpty());
        assertEquals("[succeed 1015]", events.toString());
    }
}
