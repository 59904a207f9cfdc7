package server.lizhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.aldano.library.callback.StringResponseCallback;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.video.lizhi.LizhiStart;
import com.video.lizhi.server.api.API_AD;
import com.video.lizhi.server.api.API_Album;
import com.video.lizhi.server.api.API_GameVideo;
import com.video.lizhi.server.api.API_Live;
import com.video.lizhi.server.entry.AllbumListInfo;
import com.video.lizhi.server.entry.DetilAdShowBean;
import com.video.lizhi.server.entry.LiveFlvcdInfo;
import com.video.lizhi.server.entry.TVThmeListBean;
import com.video.lizhi.server.entry.TvListBean;
import com.video.lizhi.server.entry.TvLiveBean;
import com.video.lizhi.utils.GsonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;

/**
 * The replacement's routes for the hot list, live TV, the album page and the app's own ads, asked
 * through the app's API classes and read with its beans, as the screens do.
 */
@RunWith(RobolectricTestRunner.class)
public class LizhiAppRoutesTest {

    private LizhiServer server;

    /** What one request's callback got: the reply's data, its code and message */
    private static class Reply {
        String data;
        int code;
        String message;
    }

    @Before
    public void setUp() throws IOException {
        server = LizhiServer.start(0);
        LizhiStart.useBackend(server.url);
    }

    @After
    public void tearDown() throws IOException {
        server.stop();
    }

    private static Reply ask(Consumer<StringResponseCallback> request) throws InterruptedException {
        Reply reply = new Reply();
        boolean[] done = new boolean[1];
        request.accept(new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String response, int status, String msg, int id, boolean isCache) {
                reply.data = response;
                reply.code = status;
                reply.message = msg;
                done[0] = true;
                return false;
            }
        });
        for (int i = 0; i < 200 && !done[0]; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue("no reply", done[0]);
        return reply;
    }

    @Test
    public void theHotListPagesASectionsVideos() throws Exception {
        Reply reply = ask(callback -> API_GameVideo.ins().getHotTVList("test", 1, "101", callback));
        TVThmeListBean list = new Gson().fromJson(reply.data, TVThmeListBean.class);
        assertEquals(3, list.getList().size());
        assertEquals("山海长歌", list.getList().get(0).getTitle());

        assertEquals(0, new Gson().fromJson(ask(callback -> API_GameVideo.ins().getHotTVList("test", 2, "101", callback)).data,
                TVThmeListBean.class).getList().size());
        assertEquals(404, ask(callback -> API_GameVideo.ins().getHotTVList("test", 1, "999", callback)).code);
    }

    @Test
    public void aChannelsProgrammesPlayLiveOrAsReplaysFromTheServer() throws Exception {
        List<TvListBean> today = GsonUtils.jsonToList(ask(callback -> API_Live.ins().getTvTimerList("", "11", "", callback)).data, TvListBean.class);
        assertEquals(6, today.size());
        int onAir = 0;
        for (TvListBean program : today) {
            onAir += program.getNow().equals("1") ? 1 : 0;
        }
        assertEquals(1, onAir);

        // the channel on air: the stream the live screen plays, served by the replacement
        TvLiveBean live = new Gson().fromJson(ask(callback -> API_Live.ins().getLiveData("LiveActivity", "11", "", "720p", callback)).data, TvLiveBean.class);
        assertEquals("1", live.getLive_type());
        assertEquals("CCTV-1 综合", live.getTitle());
        LiveFlvcdInfo stream = GsonUtils.json2Bean(new Gson().toJson(live.getCp_data()), LiveFlvcdInfo.class);
        assertEquals("720p", stream.getFormat());
        HttpURLConnection video = (HttpURLConnection) new URL(stream.getV().get(0).getU()).openConnection();
        assertEquals(200, video.getResponseCode());
        assertEquals("video/mp4", video.getContentType());

        // yesterday's programmes are replays; tomorrow's have not begun
        String yesterday = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() - 24 * 3600 * 1000));
        List<TvListBean> past = GsonUtils.jsonToList(ask(callback -> API_Live.ins().getTvTimerList("", "11", yesterday, callback)).data, TvListBean.class);
        assertEquals("0", past.get(5).getNow());
        TvLiveBean replay = new Gson().fromJson(ask(callback -> API_Live.ins().getLiveData("LiveActivity", "", past.get(5).getCont_id(), "1080p", callback)).data, TvLiveBean.class);
        assertEquals("0", replay.getLive_type());
        assertEquals("晚间新闻", replay.getTitle());
        String tomorrow = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() + 24 * 3600 * 1000));
        List<TvListBean> coming = GsonUtils.jsonToList(ask(callback -> API_Live.ins().getTvTimerList("", "11", tomorrow, callback)).data, TvListBean.class);
        assertEquals("2", coming.get(0).getNow());
        assertEquals(404, ask(callback -> API_Live.ins().getLiveData("LiveActivity", "", coming.get(0).getCont_id(), "1080p", callback)).code);
    }

    @Test
    public void anAlbumPageHasItsTitleColoursAndSections() throws Exception {
        AllbumListInfo album = GsonUtils.json2Bean(ask(callback -> API_Album.ins().getNewAlbumDetail("test", "61", callback)).data, AllbumListInfo.class);
        assertEquals("山海系列全收录", album.getSpecial_info().getTitle());
        assertEquals("#2E4A3F", album.getSpecial_info().getBg_color());
        assertEquals(2, album.getColumn_list().size());
        assertEquals("山海长歌：归途", album.getColumn_list().get(1).getTv_list().get(0).getTitle());

        // an album without sections shows all its videos in one
        AllbumListInfo plain = GsonUtils.json2Bean(ask(callback -> API_Album.ins().getNewAlbumDetail("test", "62", callback)).data, AllbumListInfo.class);
        assertEquals(3, plain.getColumn_list().get(0).getTv_list().size());
    }

    @Test
    public void theAppsOwnAdsAreServedPerSlotAndTheirShowsAndClicksCounted() throws Exception {
        Reply top = ask(callback -> API_AD.ins().adAutoDetail(5, callback));
        DetilAdShowBean ad = new Gson().fromJson(top.data, DetilAdShowBean.class);
        assertEquals("805", ad.getId());
        assertTrue(ad.getImage().startsWith(server.url));
        HttpURLConnection page = (HttpURLConnection) new URL(ad.getUrl()).openConnection();
        assertEquals(200, page.getResponseCode());

        API_AD.ins().adUpLoad("1", ad.getId());
        API_AD.ins().adUpLoad("2", ad.getId());
        for (int i = 0; i < 100 && server.customAdReports.getOrDefault("805", new JsonObject()).size() < 2; i++) {
            Thread.sleep(20);
        }
        assertEquals(1, server.customAdReports.get("805").get("show").getAsInt());
        assertEquals(1, server.customAdReports.get("805").get("click").getAsInt());

        // a slot with no ad of the app's own: the detail screen hides it
        Reply none = ask(callback -> API_AD.ins().adAutoDetail(4, callback));
        assertNull(none.data);
    }
}
