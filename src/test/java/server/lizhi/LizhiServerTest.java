package server.lizhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The backend replacement through HTTP as the app sends it: form POSTs on OkHttp with a cookie
 * jar, to the base address joined with the API classes' paths as they are written (some start
 * with "/").
 */
public class LizhiServerTest {

    private LizhiServer server;

    /** One device: an OkHttp client with its own cookies and android id */
    private static class Device {
        final List<Cookie> cookies = new ArrayList<>();
        final String androidId;
        final OkHttpClient client = new OkHttpClient.Builder().cookieJar(new CookieJar() {
            @Override
            public void saveFromResponse(HttpUrl url, List<Cookie> list) {
                for (Cookie cookie : list) {
                    cookies.removeIf(old -> old.name().equals(cookie.name()));
                    if (cookie.expiresAt() > System.currentTimeMillis()) {
                        cookies.add(cookie);
                    }
                }
            }

            @Override
            public List<Cookie> loadForRequest(HttpUrl url) {
                return cookies;
            }
        }).build();

        Device(String androidId) {
            this.androidId = androidId;
        }
    }

    @Before
    public void setUp() throws IOException {
        server = LizhiServer.start(0);
    }

    @After
    public void tearDown() throws IOException {
        server.stop();
    }

    private JsonObject post(Device device, String path, String... params) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        Request request = new Request.Builder().url(server.url + path).header("androidid", device.androidId)
                .post(form.build()).build();
        try (Response response = device.client.newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    private static int code(JsonObject reply) {
        return reply.get("code").getAsInt();
    }

    /** Sends a login code to the number and logs in with the code the server printed */
    private JsonObject login(Device device, String mobile) throws IOException {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            assertEquals(200, code(post(device, "safeauth/sendCode", "mobile", mobile, "smstype", "2")));
        } finally {
            System.setOut(out);
        }
        Matcher sms = Pattern.compile("to " + mobile + ": \\D*(\\d{6})").matcher(printed.toString(StandardCharsets.UTF_8));
        assertTrue(printed.toString(StandardCharsets.UTF_8), sms.find());
        return post(device, "login/login_by_code", "mobile", mobile, "code", sms.group(1), "login_type", "0");
    }

    @Test
    public void startConfigAndSplashAdList() throws IOException {
        Device device = new Device("a1");
        assertEquals(0, post(device, "index/app").getAsJsonObject("data").get("applock").getAsInt());
        // API_AD joins "/adver/data/conf" to the base address
        JsonObject splashReply = post(device, "/adver/data/conf", "type", "1").getAsJsonObject("data");
        JsonArray splash = splashReply.getAsJsonObject("open").getAsJsonArray("code_list");
        // the bundled SDKs first, each started by the splash reply's init_config, then the networks
        assertEquals("28", splash.get(0).getAsJsonObject().get("ad_company_id").getAsString());
        assertEquals(7, splash.size());
        assertEquals("umn-app", splashReply.getAsJsonObject("init_config").getAsJsonObject("ubix").get("init").getAsString());
        assertEquals(404, code(post(device, "/adver/data/conf", "type", "99")));
        JsonArray tabs = post(device, "news/tv/columns").getAsJsonObject("data").getAsJsonArray("list");
        assertEquals("推荐", tabs.get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void loginByPhoneCodeAndUserData() throws IOException {
        Device device = new Device("a1");
        assertEquals(400, code(post(device, "safeauth/sendCode", "mobile", "12345", "smstype", "2")));
        assertEquals(400, code(post(device, "login/login_by_code", "mobile", "13800000001", "code", "000000")));
        JsonObject user = login(device, "13800000001").getAsJsonObject("data");
        assertEquals("13800000001", user.get("mobile").getAsString());
        assertFalse(user.get("token").getAsString().isEmpty());

        post(device, "user/editUserInfo", "nickname", "小荔", "city", "杭州");
        JsonObject info = post(device, "user/getuserinfo").getAsJsonObject("data").getAsJsonObject("userinfo");
        assertEquals("小荔", info.get("nickname").getAsString());
        assertEquals("杭州", info.get("city").getAsString());
        assertEquals(200, code(post(device, "login/autologin", "uid", user.get("uid").getAsString(),
                "token", user.get("token").getAsString())));

        post(device, "login/logout");
        assertEquals(401, code(post(device, "user/getuserinfo")));
        assertEquals(401, code(post(new Device("a2"), "user/getuserinfo")));
    }

    @Test
    public void videoDetailEpisodesAndPlayAddresses() throws IOException {
        Device device = new Device("a1");
        JsonObject detail = post(device, "news/tv/detail", "news_id", "1001").getAsJsonObject("data");
        assertEquals("山海长歌", detail.get("title").getAsString());
        assertEquals("0", detail.get("is_collect").getAsString());

        JsonArray episodes = post(device, "news/tv/multiList", "news_id", "1002").getAsJsonArray("data");
        assertEquals(4, episodes.size());
        assertEquals("4", episodes.get(3).getAsJsonObject().get("playlink_num").getAsString());
        String playUrl = episodes.get(0).getAsJsonObject().get("down_url").getAsString();
        try (Response video = device.client.newCall(new Request.Builder().url(playUrl).build()).execute()) {
            assertEquals("video/mp4", video.header("Content-Type"));
            assertEquals("ftyp", new String(video.body().bytes(), 4, 4, StandardCharsets.US_ASCII));
        }
        String shortPlay = post(device, "news/tv/weiboplay", "id", "s1").getAsJsonObject("data").get("play_url").getAsString();
        assertTrue(shortPlay.startsWith(server.url));
        assertEquals(404, code(post(device, "news/tv/detail", "news_id", "9999")));
    }

    @Test
    public void socialDataIsKeptPerUser() throws IOException {
        Device a = new Device("a1"), b = new Device("b1");
        login(a, "13800000001");
        String uidB = login(b, "13800000002").getAsJsonObject("data").get("uid").getAsString();

        post(a, "collect/collect/docollect", "news_id", "1001", "type", "1");
        post(a, "/collect/read/read", "news_id", "1002", "play_seconds", "300", "playlink_num", "3", "mpl_id", "");
        post(a, "/news/traceup/traceup", "news_id", "1002", "type", "1");
        post(a, "collect/collect/docollect", "news_id", "1002", "type", "1");
        JsonArray collected = post(a, "collect/collect/list", "page", "1", "type", "1").getAsJsonArray("data");
        // newest first, each with how far it was watched
        assertEquals("300", collected.get(0).getAsJsonObject().get("play_seconds").getAsString());
        assertEquals("0", collected.get(1).getAsJsonObject().get("play_seconds").getAsString());
        assertEquals("1001", collected.get(1).getAsJsonObject().get("news_id").getAsString());
        post(a, "collect/collect/docollect", "news_id", "1002", "type", "2");
        assertEquals(0, post(b, "collect/collect/list", "page", "1", "type", "1").getAsJsonArray("data").size());
        JsonObject resumed = post(a, "news/tv/detail", "news_id", "1002").getAsJsonObject("data");
        assertEquals("3", resumed.get("playlink_num").getAsString());
        assertEquals("1", resumed.get("is_traceup").getAsString());
        post(a, "collect/collect/docollect", "news_id", "1001", "type", "2");
        assertEquals(0, post(a, "collect/collect/list", "page", "1", "type", "1").getAsJsonArray("data").size());

        String commentId = post(a, "comment/release/release", "news_id", "1001", "content", "好看", "dst_comment_id", "null")
                .getAsJsonObject("data").get("comment_id").getAsString();
        post(b, "comment/release/release", "news_id", "1001", "content", "同意", "dst_comment_id", commentId);
        JsonObject top = post(b, "comment/index/comment_list", "news_id", "1001", "page", "1").getAsJsonArray("data")
                .get(0).getAsJsonObject();
        assertEquals("好看", top.get("content").getAsString());
        assertEquals(1, top.get("comment_count").getAsInt());
        assertEquals(403, code(post(b, "comment/index/del", "comment_ids", commentId)));
        assertEquals(1, post(a, "comment/index/my_comment_list", "page", "1").getAsJsonArray("data").size());

        post(a, "bulletscreen/bulletscreen/publish", "news_id", "1001", "playlink_num", "2", "progress", "30",
                "content", "来了", "color", "16777215", "mode", "1", "fontsize", "25");
        JsonArray shots = post(b, "bulletscreen/bulletscreen/getlist", "news_id", "1001", "playlink_num", "2").getAsJsonArray("data");
        assertEquals("来了", shots.get(0).getAsJsonObject().get("content").getAsString());

        post(a, "follow/index/batch_follow", "uid_arr", uidB);
        assertEquals(1, post(b, "follow/index/fans_list", "page", "1").getAsJsonArray("data").size());

        JsonArray found = post(a, "/asknews/index/submit", "title", "夜航", "act", "", "cat", "电视剧").getAsJsonArray("data");
        assertEquals("1003", found.get(0).getAsJsonObject().get("news_id").getAsString());
        assertEquals(1, post(a, "/asknews/index/get_ask_record", "id", "", "ask_status", "0").getAsJsonArray("data").size());
        // solved: that video is here
        assertEquals(0, post(a, "/asknews/index/get_ask_record", "id", "", "ask_status", "1").getAsJsonArray("data").size());
        assertEquals(0, post(b, "/asknews/index/get_ask_record", "id", "", "ask_status", "").getAsJsonArray("data").size());
        assertEquals(401, code(post(new Device("c1"), "comment/release/release", "news_id", "1001", "content", "x")));
    }

    @Test
    public void searchHotWordsTabsAndActor() throws IOException {
        Device device = new Device("a1");
        JsonObject hot = post(device, "search/hot_words").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("1001", hot.getAsJsonArray("word_list").get(0).getAsJsonObject().get("id").getAsString());

        JsonObject result = post(device, "search/keyword", "keyword", "林清", "page", "1", "is_check", "0").getAsJsonObject("data");
        JsonArray tabs = result.getAsJsonArray("search_list");
        assertEquals("全部", tabs.get(0).getAsJsonObject().get("name").getAsString());
        assertEquals("11", tabs.get(1).getAsJsonObject().get("news_type").getAsString());
        assertEquals(3, tabs.get(0).getAsJsonObject().getAsJsonArray("list").size());
        assertEquals("501", result.getAsJsonObject("actor_info").get("id").getAsString());
        assertEquals("502", result.getAsJsonObject("actor_info").getAsJsonArray("relevant_actor").get(0).getAsJsonObject()
                .get("id").getAsString());
        JsonArray films = post(device, "search/keyword_type", "keyword", "林清", "type", "11", "page", "1").getAsJsonArray("data");
        assertEquals(2, films.size());
        assertEquals(0, post(device, "search/keyword", "keyword", "没有这部", "page", "1").getAsJsonObject("data")
                .getAsJsonArray("search_list").size());
    }

    @Test
    public void shopSearchDetailAndCollect() throws IOException {
        Device device = new Device("a1");
        JsonArray cups = post(device, "tiktok/index/searchGoods", "title", "杯", "page", "1", "search_type", "2",
                "order_type", "1").getAsJsonArray("data");
        assertEquals(2, cups.size());
        assertEquals(7001, cups.get(0).getAsJsonObject().get("product_id").getAsLong());

        post(device, "tiktok/collect/collect", "relation_id", "7003", "type", "1");
        assertEquals(1, post(device, "tiktok/index/detail", "product_id", "7003").getAsJsonObject("data").get("is_collect").getAsInt());
        assertEquals(7003, post(device, "tiktok/collect/getList", "page", "1", "type", "1").getAsJsonArray("data")
                .get(0).getAsJsonObject().get("product_id").getAsLong());
        post(device, "tiktok/collect/collect", "relation_id", "7003", "type", "1");
        assertEquals(0, post(device, "tiktok/index/detail", "product_id", "7003").getAsJsonObject("data").get("is_collect").getAsInt());
    }

    @Test
    public void shortDramaUnlocksEpisodes() throws IOException {
        Device device = new Device("a1");
        JsonObject state = post(device, "shortplay/video/init", "video_id", "9001").getAsJsonObject("data");
        assertEquals(5, state.get("unlocking_number").getAsInt());
        assertEquals(3, state.get("max_num").getAsInt());
        post(device, "shortplay/video/unlock", "video_id", "9001", "number", "8");
        assertEquals(8, post(device, "shortplay/video/init", "video_id", "9001").getAsJsonObject("data")
                .get("unlocking_number").getAsInt());
        assertEquals(5, post(new Device("a2"), "shortplay/video/init", "video_id", "9001").getAsJsonObject("data")
                .get("unlocking_number").getAsInt());
        assertEquals(404, code(post(device, "shortplay/video/init", "video_id", "1")));
    }

    @Test
    public void payStaysUnpaid() throws IOException {
        Device device = new Device("a1");
        assertEquals(401, code(post(device, "pay/pay", "cash", "1", "payment_type", "1")));
        login(device, "13800000001");
        JsonObject order = post(device, "pay/pay", "cash", "1", "payment_type", "1", "memo", "test", "subject", "test",
                "body", "test").getAsJsonObject("data");
        assertEquals(0, post(device, "pay/searchorder", "order_no", order.get("orderno").getAsString())
                .getAsJsonObject("data").get("order_status").getAsInt());
        try (Response page = device.client.newCall(new Request.Builder().url(order.get("params").getAsString()).build()).execute()) {
            assertTrue(page.body().string().contains("未支付"));
        }
    }

    @Test
    public void basicHomePagesOnByTheLastVideoShopSectionsAndAdLoadReports() throws IOException {
        Device device = new Device("a1");
        JsonArray tabs = post(device, "news/douban/columns").getAsJsonObject("data").getAsJsonArray("list");
        assertEquals("12", tabs.get(1).getAsJsonObject().get("news_type").getAsString());
        JsonArray first = post(device, "news/douban/tvlist", "news_type", "0", "last_tv_id", "0").getAsJsonArray("data");
        assertEquals("4001", first.get(0).getAsJsonObject().get("tv_id").getAsString());
        String last = first.get(first.size() - 1).getAsJsonObject().get("tv_id").getAsString();
        assertEquals(0, post(device, "news/douban/tvlist", "news_type", "0", "last_tv_id", last).getAsJsonArray("data").size());
        JsonArray films = post(device, "news/douban/tvlist", "news_type", "11", "last_tv_id", "2001").getAsJsonArray("data");
        assertEquals("2002", films.get(0).getAsJsonObject().get("tv_id").getAsString());

        assertEquals(2, post(device, "tiktok/index/sectionByColumn", "column_id", "1").getAsJsonObject("data")
                .getAsJsonArray("column_list").size());
        assertEquals(404, code(post(device, "tiktok/index/sectionByColumn", "column_id", "9")));

        // API_AD joins "/adreport/adreport/report" to the base address, which ends with "/"
        assertEquals(200, code(post(device, "/adreport/adreport/report", "ads", "{\"ads\":[{\"ad_company_id\":\"28\"}]}")));
        assertEquals("28", server.adReports.get(0).getAsJsonArray("ads").get(0).getAsJsonObject().get("ad_company_id").getAsString());
        assertEquals(400, code(post(device, "/adreport/adreport/report", "ads", "")));
        assertEquals(200, code(post(device, "/news/playlog/reportend", "news_id", "1001")));
    }

    @Test
    public void endpointWithoutJobIsNotFound() throws IOException {
        Device device = new Device("a1");
        Request request = new Request.Builder().url(server.url + "/news/playlog/advertLoadreport")
                .post(new FormBody.Builder().add("news_id", "1001").build()).build();
        try (Response response = device.client.newCall(request).execute()) {
            assertEquals(404, response.code());
            assertEquals(404, JsonParser.parseString(response.body().string()).getAsJsonObject().get("code").getAsInt());
        }
    }
}
