package com.video.lizhi.future.video.activity;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.video.lizhi.R;
import com.video.lizhi.future.main.ScreensTestBase;
import com.video.lizhi.future.main.acitivity.MainActivity;
import com.video.lizhi.server.net.ServerAddressManager;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** An actor's page shows the actor from the server; its top opens the intro with the same actor. */
public class ActorDetailActivityTest extends ScreensTestBase {

    /** 林清's page, from the cast row of 山海长歌 (the home's first 热播剧集 video), as the user taps them. */
    private ActorDetailActivity actor() throws Exception {
        MainActivity home = open(MainActivity.class, main);
        tap(((RecyclerView) homeRow(home, 2).findViewById(R.id.rcl_vertical)).getChildAt(0).findViewById(R.id.iv_cover));
        TVParticularsActivity detail = open(TVParticularsActivity.class, nextStarted());
        tapHintAway(detail);
        // the same series' videos, then the cast
        await(() -> detail.findViewById(R.id.rv_series) != null && ((RecyclerView) detail.findViewById(R.id.rv_series)).getAdapter() != null
                && ((RecyclerView) detail.findViewById(R.id.rv_series)).getAdapter().getItemCount() == 3);
        RecyclerView cast = row(detail.findViewById(R.id.rv_series), 2).findViewById(R.id.rcl_vertical);
        assertEquals("林清", ((TextView) cast.getChildAt(0).findViewById(R.id.tv_user_name)).getText().toString());
        org.junit.Assert.assertTrue(cast.getChildAt(0).findViewById(R.id.ll_root).getHeight() > 0);
        tap(cast.getChildAt(0).findViewById(R.id.ll_root));
        return open(ActorDetailActivity.class, nextStarted());
    }

    @Test
    public void theActorIsShownAndTheIntroOpens() throws Exception {
        ActorDetailActivity activity = actor();
        // the actor's head with the avatar loaded, then the actor's works below it, on the screen
        await(() -> activity.findViewById(R.id.iv_head) != null && ((ImageView) activity.findViewById(R.id.iv_head)).getDrawable() != null);
        await(() -> onScreen(activity.getWindow().getDecorView()).contains("北方的雪"));
        assertEquals("林清", ((TextView) activity.findViewById(R.id.tv_actor_name)).getText().toString());

        tap(activity.findViewById(R.id.rl_actor_top));
        ActorIntroActivity introActivity = open(ActorIntroActivity.class, nextStarted());
        assertEquals("林清", ((TextView) introActivity.findViewById(R.id.actor_name)).getText().toString());
        assertEquals("中国.1995-03-02", ((TextView) introActivity.findViewById(R.id.actor_place)).getText().toString());
    }

    @Test
    public void aThreeColumnSectionShowsItsCoversAtTheCardSize() throws Exception {
        String pic = ServerAddressManager.DEFAULT_BASE_ADDRESS + "media/placeholder.png";
        reply("actor/index/detail", "{\"id\":\"501\",\"china_name\":\"林清\",\"list\":[{\"name\":\"参演作品\",\"style\":\"6\","
                + "\"tv_list\":[{\"news_id\":\"2001\",\"title\":\"北方的雪\",\"ver_pic\":\"" + pic + "\"}]}]}");
        ActorDetailActivity activity = actor();
        await(() -> onScreen(activity.getWindow().getDecorView()).contains("北方的雪"));
        ImageView cover = activity.findViewById(R.id.iv_cover);
        await(() -> cover.getDrawable() != null && cover.getWidth() > 0);
        // the card's size, taller than wide by 174/143
        assertEquals(cover.getWidth() * 174 / 143, cover.getHeight());
    }

    @Test
    public void theHeadAndCoversAtHttpsAddressesAreLoadedOverHttps() throws Exception {
        // an image host that answers https alone: valdanor's stand-in, reached through the JVM's https proxy settings
        javax.net.ssl.SSLSocketFactory tls = javax.net.ssl.HttpsURLConnection.getDefaultSSLSocketFactory();
        server.valdanor.SspServer images = com.video.lizhi.LizhiStart.startValdanor();
        try {
            reply("actor/index/detail", "{\"id\":\"501\",\"china_name\":\"林清\",\"avatar\":\"https://ssp.example/img/head.png\",\"list\":[{\"name\":\"参演作品\",\"style\":\"6\","
                    + "\"tv_list\":[{\"news_id\":\"2001\",\"title\":\"北方的雪\",\"ver_pic\":\"https://ssp.example/img/cover.png\"}]}]}");
            ActorDetailActivity activity = actor();
            await(() -> onScreen(activity.getWindow().getDecorView()).contains("北方的雪"));
            ImageView head = activity.findViewById(R.id.iv_head);
            ImageView cover = activity.findViewById(R.id.iv_cover);
            await(() -> head.getDrawable() != null && cover.getDrawable() != null);
        } finally {
            javax.net.ssl.HttpsURLConnection.setDefaultSSLSocketFactory(tls);
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
            images.stop();
        }
    }

    @Test
    public void anActorTheServerHasNoDetailForShowsTheErrorView() throws Exception {
        reply("actor/index/detail", "null");
        ActorDetailActivity activity = actor();
        await(() -> shownTexts(activity.getWindow().getDecorView()).contains(activity.getString(R.string.def_net_error_text)));
    }

    /** The texts of the views shown within the window. */
    private static List<String> onScreen(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new Rect())) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(onScreen(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
