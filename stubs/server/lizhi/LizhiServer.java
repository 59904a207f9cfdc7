package server.lizhi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Replacement for the app's own backend (the API, login and pay hosts of ServerAddressManager,
 * which can't be had). Listens on 127.0.0.1, a plain HTTP/1.1 socket server (the app joins paths
 * that start with "/" to base addresses that end with one, and the JDK's HttpServer refuses request
 * paths starting with "//"), and answers the form requests of the app's API_* classes with the
 * app's reply shape {"code":200,"message":...,"msg":...,"data":...}, from the data in lizhi.json
 * beside this file (columns, videos, actors, albums, rank lists, hot words, short videos, shop
 * items, short dramas, live channels and their programmes, the app's own ads, the ad and app
 * configuration, the provinces and cities of the city list) and from what users store here. One
 * address serves all three hosts: the app points its addresses at {@link #url} through the system
 * property "lizhi.server". Users log in by phone code; the code is printed here, as an SMS gateway
 * would deliver it. A user is known by the
 * "token" param or the "token" cookie set at login; before login, per-device data (history,
 * collections, unlocked episodes) goes by the "androidid" header. Payments stay unpaid. Play and
 * download addresses of episodes (news/tv/multiDetail, multiDownload, news/cpplay/getPlayData,
 * parse/index/parseHost) are sealed with this server's AES key ({@link #AES_KEY}), which the app
 * shares as a setting (ServerAddressManager.AES_KEY), and passwords come in under it; a video
 * with "play_form" 3 is played through the resolver: its episode's site ("parse/site", served
 * here) lists its sections, which parseHost reads. Episodes, short videos, live streams and the
 * placeholder video, image and update APK are served in the clear, and so are the web pages that
 * index/app names (h5/sign.html, gamewall.html, rotary.html: files beside this one) and the guided app's pages
 * (guide_permission.html, guide_privacy.html, guide_down_conf's). Paths the app calls that carry
 * no job (statistics, tasks, coins) answer HTTP 404 with code 404.
 */
public class LizhiServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final int PAGE_SIZE = 10;
    /** the basic mode's reviews come 20 a page: a full page tells the app that more may follow */
    private static final int DOUBAN_PAGE_SIZE = 20;
    private static final long CODE_LIFETIME_MS = 5 * 60 * 1000;
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final DateTimeFormatter HOURS = DateTimeFormatter.ofPattern("HH:mm");
    /** This server's AES key (16 bytes, AES/ECB/PKCS5) and the IV the app passes beside it */
    public static final String AES_KEY = "lizhi-local-key1";
    public static final String AES_IV = "lizhi-local-iv01";
    /** The definitions each episode is served in: code and name */
    private static final String[][] DEFINITIONS = {{"high", "高清"}, {"super", "超清"}};

    public final ServerSocket socket;
    /** http://127.0.0.1:PORT/, the form of the app's base addresses */
    public final String url;

    private final JsonObject data;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, JsonObject> videos = new LinkedHashMap<>();
    private final Map<String, JsonObject> shortVideos = new LinkedHashMap<>();
    private final Map<Long, JsonObject> shopItems = new LinkedHashMap<>();
    private final Map<String, JsonObject> usersByUid = new LinkedHashMap<>();
    private final Map<String, JsonObject> usersByToken = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>();
    private final Map<String, Owned> owned = new HashMap<>();
    private final List<JsonObject> comments = new ArrayList<>();
    private final List<JsonObject> danmaku = new ArrayList<>();
    private final List<JsonObject> asks = new ArrayList<>();
    private final List<JsonObject> askComments = new ArrayList<>();
    private final Map<String, JsonObject> orders = new HashMap<>();
    /** the app's own ads' reports: ad_id to its "show" and "click" counts */
    final Map<String, JsonObject> customAdReports = new LinkedHashMap<>();
    /** the screenshot reports received (type, money, androidid) */
    public final List<JsonObject> screenshots = new ArrayList<>();
    /** the reports of third-party ads requested, shown or clicked, with the parameters the app sent */
    public final List<JsonObject> adReports = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** the play reports received (news/playlog/report and reportend), each with its path */
    public final List<JsonObject> playReports = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** the short-drama pages' reports received (video/play/*, video/activity/complete, video/unlock/click, video/ad/report), each with its path */
    public final List<JsonObject> dramaReports = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** the avatars users uploaded, by their path here (avatar/UID-N), served as they came */
    public final Map<String, byte[]> avatars = new java.util.concurrent.ConcurrentHashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int lastId = 10000;

    interface Route {
        Object answer(Call call);
    }

    /** What one user or device keeps here: ids in the order they were added, with their records. */
    static class Owned {
        final Map<String, JsonObject> collects = new LinkedHashMap<>();
        final Map<String, JsonObject> reads = new LinkedHashMap<>();
        final Map<String, JsonObject> traceups = new LinkedHashMap<>();
        final Set<String> follows = new LinkedHashSet<>();
        final Set<Long> shopCollects = new LinkedHashSet<>();
        final Set<Long> shopReads = new LinkedHashSet<>();
        final Map<Long, Integer> unlocked = new HashMap<>();
        final Set<String> liveCollects = new LinkedHashSet<>();
    }

    /** A reply with a code other than 200 */
    static class Failure extends RuntimeException {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One request read off a connection, and the headers its reply adds */
    static class Exchange {
        String method;
        String path;
        String query;
        /** request headers by lower-case name */
        final Map<String, String> headers = new HashMap<>();
        byte[] body = new byte[0];
        /** the file parts of a multipart form, by name */
        final Map<String, byte[]> files = new HashMap<>();
        final List<String> replyHeaders = new ArrayList<>();

        String header(String name) {
            return headers.get(name.toLowerCase());
        }
    }

    class Call {
        final Exchange exchange;
        final Map<String, String> params;
        final JsonObject user;

        Call(Exchange exchange, Map<String, String> params) {
            this.exchange = exchange;
            this.params = params;
            String token = param("token");
            if (token.isEmpty()) {
                token = cookie("token");
            }
            this.user = usersByToken.get(token);
        }

        String param(String name) {
            String value = params.get(name);
            return value == null || value.equals("null") ? "" : value.trim();
        }

        int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        String cookie(String name) {
            String header = exchange.header("Cookie");
            if (header != null) {
                for (String pair : header.split(";")) {
                    String[] kv = pair.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals(name)) {
                        return kv[1];
                    }
                }
            }
            return "";
        }

        JsonObject user() {
            if (user == null) {
                throw new Failure(401, "请先登录");
            }
            return user;
        }

        /** The logged-in user's store, else the device's (androidid header); null for neither */
        Owned ownedOrNull() {
            String key = user != null ? user.get("uid").getAsString() : "";
            if (key.isEmpty()) {
                String device = exchange.header("androidid");
                key = device == null || device.isEmpty() ? "" : "device:" + device;
            }
            if (key.isEmpty()) {
                return null;
            }
            Owned result = owned.get(key);
            if (result == null) {
                owned.put(key, result = new Owned());
            }
            return result;
        }

        Owned owned() {
            Owned result = ownedOrNull();
            if (result == null) {
                throw new Failure(401, "请先登录");
            }
            return result;
        }
    }

    private LizhiServer(ServerSocket socket) throws IOException {
        this.socket = socket;
        this.url = "http://127.0.0.1:" + socket.getLocalPort() + "/";
        try (InputStream in = LizhiServer.class.getResourceAsStream("lizhi.json")) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{server}", url);
            data = JsonParser.parseString(text).getAsJsonObject();
        }
        String poster = url + "media/placeholder.png", film = url + "media/placeholder.mp4";
        for (JsonElement element : data.getAsJsonArray("videos")) {
            JsonObject video = element.getAsJsonObject();
            video.addProperty("ver_pic", poster);
            video.addProperty("har_pic", poster);
            videos.put(video.get("news_id").getAsString(), video);
        }
        for (JsonElement element : data.getAsJsonArray("short_videos")) {
            JsonObject video = element.getAsJsonObject();
            video.addProperty("video_img", poster);
            video.addProperty("news_x_img", poster);
            video.addProperty("video_url", film);
            video.addProperty("url", film);
            shortVideos.put(video.get("id").getAsString(), video);
        }
        for (JsonElement element : data.getAsJsonArray("shop_items")) {
            JsonObject item = element.getAsJsonObject();
            item.addProperty("cover", poster);
            item.addProperty("detail_url", url + "shop/item?product_id=" + item.get("product_id").getAsLong());
            shopItems.put(item.get("product_id").getAsLong(), item);
        }
        for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject("config").entrySet()) {
            routes.put(entry.getKey(), call -> entry.getValue());
        }
        addInitRoutes();
        addUserRoutes();
        addVideoRoutes();
        addLiveFilterAndReportRoutes();
        addSocialRoutes();
        addSearchRoutes();
        addShopRoutes();
        addDramaAndPayRoutes();
    }

    /** Starts the server on 127.0.0.1 at the given port (0: any free port). */
    public static LizhiServer start(int port) throws IOException {
        LizhiServer lizhi = new LizhiServer(new ServerSocket(port, 50, InetAddress.getLoopbackAddress()));
        Thread acceptor = new Thread(lizhi::accept, "lizhi-server");
        acceptor.setDaemon(true);
        acceptor.start();
        return lizhi;
    }

    public void stop() throws IOException {
        socket.close();
    }

    /** The ad configuration in lizhi.json: each ad type's reply by type ("1" the splash's, with its init_config) */
    public static JsonObject adSlots() throws IOException {
        try (InputStream in = LizhiServer.class.getResourceAsStream("lizhi.json")) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("ad_slots");
        }
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        LizhiServer lizhi = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("lizhi backend at " + lizhi.url + " (point the app at it with -Dlizhi.server=" + lizhi.url + ")");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- init and configuration

    private void addInitRoutes() {
        // the ad sources of one slot type (1 is the splash, its list under "open")
        routes.put("adver/data/conf", call -> {
            JsonElement slot = data.getAsJsonObject("ad_slots").get(call.param("type"));
            if (slot == null) {
                throw new Failure(404, "no ads for this slot");
            }
            return slot;
        });
        // the app's own ads, one per slot type (DetilUtils: 1 search bottom, 2 and 4 in the detail
        // lists, 3 the detail's floating bar, 5 the detail's top); a slot with none answers 404
        routes.put("adver/custom/detail", call -> {
            JsonElement ad = data.getAsJsonObject("custom_ads").get(call.param("type"));
            if (ad == null) {
                throw new Failure(404, "暂无广告");
            }
            JsonObject view = ad.getAsJsonObject().deepCopy();
            view.addProperty("image", url + "media/placeholder.png");
            view.addProperty("url", url + "adver/custom/page?ad_id=" + view.get("ad_id").getAsString());
            return view;
        });
        // event_type 1 is a show, 2 a click; counted per ad
        routes.put("adver/custom/report", call -> {
            String event = call.param("event_type").equals("1") ? "show" : call.param("event_type").equals("2") ? "click" : null;
            if (event == null || customAd(call.param("ad_id")) == null) {
                throw new Failure(400, "无效的广告上报");
            }
            JsonObject counts = customAdReports.computeIfAbsent(call.param("ad_id"), id -> object("show", 0));
            counts.addProperty(event, counts.has(event) ? counts.get(event).getAsInt() + 1 : 1);
            return null;
        });
        // a third-party ad's load, show or click under its placement (index), network and slot
        routes.put("news/ad/showOwnAdvertisingReport", call -> {
            JsonObject report = new JsonObject();
            call.params.forEach(report::addProperty);
            adReports.add(report);
            return null;
        });
        // a screenshot taken on a screen (type) showing an amount (money); number 1 lets the app go on
        routes.put("stat/log/screenshot", call -> {
            JsonObject shot = object("type", call.param("type"));
            shot.addProperty("money", call.param("money"));
            shot.addProperty("androidid", call.exchange.header("androidid"));
            screenshots.add(shot);
            return object("number", 1);
        });
        // the ads a load went through (the "ads" JSON: each one's network, slot and result)
        routes.put("adreport/adreport/report", call -> {
            try {
                adReports.add(JsonParser.parseString(call.param("ads")).getAsJsonObject());
            } catch (RuntimeException e) {
                throw new Failure(400, "无效的广告上报");
            }
            return null;
        });
        routes.put("news/tv/columns", call -> {
            JsonArray list = new JsonArray();
            for (JsonElement column : data.getAsJsonArray("columns")) {
                list.add(copy(column.getAsJsonObject(), "sections", "banner_list", "style"));
            }
            return object("list", list);
        });
    }

    private JsonObject customAd(String adId) {
        for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject("custom_ads").entrySet()) {
            if (entry.getValue().getAsJsonObject().get("ad_id").getAsString().equals(adId)) {
                return entry.getValue().getAsJsonObject();
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- login and user data

    private void addUserRoutes() {
        routes.put("safeauth/sendCode", call -> {
            String mobile = mobile(call);
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(mobile, new String[]{code, String.valueOf(System.currentTimeMillis())});
            System.out.println("[lizhi SMS] to " + mobile + ": 验证码 " + code + "，5分钟内有效");
            return null;
        });
        routes.put("login/login_by_code", call -> {
            String mobile = mobile(call);
            useCode(mobile, call.param("code"));
            return logIn(call, userOf(mobile));
        });
        // a password login; a number not known here registers with it
        routes.put("login/login_by_password", call -> {
            String mobile = mobile(call);
            String password = password(call);
            if (!passwords.containsKey(mobile) && userByMobile(mobile) == null) {
                passwords.put(mobile, password);
            } else if (!password.equals(passwords.get(mobile))) {
                throw new Failure(400, "账号或密码错误");
            }
            return logIn(call, userOf(mobile));
        });
        // a new password, with the code sent to the number
        routes.put("safeauth/modifyPassword", call -> {
            String mobile = mobile(call);
            String password = password(call);
            useCode(mobile, call.param("code"));
            passwords.put(mobile, password);
            return logIn(call, userOf(mobile));
        });
        routes.put("login/autologin", call -> {
            JsonObject user = call.user();
            if (!user.get("uid").getAsString().equals(call.param("uid"))) {
                throw new Failure(401, "登录已失效");
            }
            return userView(user);
        });
        routes.put("login/logout", call -> {
            usersByToken.remove(call.user().get("token").getAsString());
            call.exchange.replyHeaders.add("Set-Cookie: token=; Path=/; Max-Age=0");
            return null;
        });
        routes.put("user/getuserinfo", call -> object("userinfo", userView(call.user())));
        routes.put("user/editUserInfo", call -> {
            JsonObject user = call.user();
            for (String field : new String[]{"nickname", "city", "birthday", "signature"}) {
                if (!call.param(field).isEmpty()) {
                    user.addProperty(field, call.param(field));
                }
            }
            if (!call.param("sex").isEmpty()) {
                user.addProperty("sex", call.intParam("sex", 0));
            }
            // a new avatar, a picture sent as the form's file headerimage
            byte[] picture = call.exchange.files.get("headerimage");
            if (picture != null) {
                String path = "avatar/" + user.get("uid").getAsString() + "-" + avatars.size();
                avatars.put(path, picture);
                user.addProperty("headerimage", url + path);
            }
            return userView(user);
        });
        // the provinces and their cities, from which the user picks a city (sent to editUserInfo by its code)
        routes.put("area/getProvList", call -> object("provList", data.get("provinces")));
        routes.put("activity/index/openMessageRemind", call -> {
            call.user().addProperty("open_message", 1);
            return null;
        });
    }

    private String mobile(Call call) {
        String mobile = call.param("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new Failure(400, "手机号格式不正确");
        }
        return mobile;
    }

    /** Takes the code last sent to the number, refusing a wrong or expired one */
    private void useCode(String mobile, String code) {
        String[] sent = codes.get(mobile);
        if (sent == null || !sent[0].equals(code)
                || System.currentTimeMillis() - Long.parseLong(sent[1]) > CODE_LIFETIME_MS) {
            throw new Failure(400, "验证码错误或已过期");
        }
        codes.remove(mobile);
    }

    /** The password sent, decrypted with this server's key: 6 to 18 characters */
    private String password(Call call) {
        String password;
        try {
            password = new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(call.param("password"))), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new Failure(400, "密码格式不正确");
        }
        if (password.length() < 6 || password.length() > 18) {
            throw new Failure(400, "密码需要为6-18位");
        }
        return password;
    }

    private JsonObject userByMobile(String mobile) {
        for (JsonObject known : usersByUid.values()) {
            if (known.get("mobile").getAsString().equals(mobile)) {
                return known;
            }
        }
        return null;
    }

    /** The user of the number, a new one for a number not known here */
    private JsonObject userOf(String mobile) {
        JsonObject user = userByMobile(mobile);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("uid", String.valueOf(++lastId));
            user.addProperty("mobile", mobile);
            user.addProperty("nickname", "用户" + mobile.substring(mobile.length() - 4));
            user.addProperty("headerimage", url + "media/placeholder.png");
            user.addProperty("headerimage_bz", url + "media/placeholder.png");
            user.addProperty("sex", 0);
            usersByUid.put(user.get("uid").getAsString(), user);
        }
        return user;
    }

    /** A new session of the user: its token, also as a cookie */
    private JsonObject logIn(Call call, JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        user.addProperty("token", token);
        usersByToken.put(token, user);
        call.exchange.replyHeaders.add("Set-Cookie: token=" + token + "; Path=/");
        return userView(user);
    }

    private JsonObject userView(JsonObject user) {
        JsonObject view = user.deepCopy();
        String uid = user.get("uid").getAsString();
        Owned mine = owned.get(uid);
        int fans = 0;
        for (String other : usersByUid.keySet()) {
            Owned theirs = owned.get(other);
            fans += theirs != null && theirs.follows.contains(uid) ? 1 : 0;
        }
        // the city is kept as the code the app sent; the user info names it as the city list does
        if (user.has("city")) {
            view.addProperty("city", cityName(user.get("city").getAsString()));
        }
        view.addProperty("follow_count", String.valueOf(mine == null ? 0 : mine.follows.size()));
        view.addProperty("fans_count", String.valueOf(fans));
        return view;
    }

    /** The name the city list gives a city's code (the code itself for a city the list does not hold) */
    private String cityName(String code) {
        for (JsonElement province : data.getAsJsonArray("provinces")) {
            for (JsonElement city : province.getAsJsonObject().getAsJsonArray("citys")) {
                if (city.getAsJsonObject().get("cityCode").getAsString().equals(code)) {
                    return city.getAsJsonObject().get("cityName").getAsString();
                }
            }
        }
        return code;
    }

    // ---------------------------------------------------------------- videos

    private void addVideoRoutes() {
        routes.put("news/tv/sectionsByColumn", call -> {
            JsonObject column = column(call.param("column_id"));
            JsonObject theme = object("style", column.get("style"));
            theme.add("banner_list", column.has("banner_list") ? column.get("banner_list") : new JsonArray());
            theme.add("navbar_list", column.has("navbar_list") ? column.get("navbar_list") : new JsonArray());
            theme.add("list", new JsonArray());
            return theme;
        });
        routes.put("news/tv/sectionsPageByColumn", call -> {
            JsonObject column = column(call.param("column_id"));
            List<JsonElement> sections = new ArrayList<>();
            for (JsonElement element : column.getAsJsonArray("sections")) {
                JsonObject section = copy(element.getAsJsonObject(), "news_ids");
                section.addProperty("column_id", column.get("column_id").getAsString());
                section.add("tv_list", videoList(element.getAsJsonObject().getAsJsonArray("news_ids")));
                sections.add(section);
            }
            JsonObject page = object("style", column.get("style"));
            page.addProperty("section_total_page", (sections.size() + 1) / 2);
            page.add("section_list", page(sections, call.intParam("page", 1), 2));
            return page;
        });
        routes.put("news/tv/columnHjRecommendList", call -> {
            String type = column(call.param("column_id")).get("news_type").getAsString();
            List<JsonElement> list = new ArrayList<>();
            for (JsonObject video : byScore(videos.values())) {
                if (type.equals("0") || type.equals(video.get("news_type").getAsString())) {
                    list.add(videoView(video));
                }
            }
            return object("list", page(list, call.intParam("page", 1), PAGE_SIZE));
        });
        routes.put("recommend/index/hjrecommend", call -> {
            Owned mine = call.ownedOrNull();
            JsonArray list = new JsonArray();
            for (JsonObject video : byScore(videos.values())) {
                if (mine == null || !mine.reads.containsKey(video.get("news_id").getAsString())) {
                    list.add(videoView(video));
                }
            }
            JsonObject section = object("name", "猜你喜欢");
            section.addProperty("section_id", "0");
            section.addProperty("style", "1");
            section.add("tv_list", list);
            return section;
        });
        routes.put("news/tv/detail", call -> {
            JsonObject video = video(call.param("news_id"));
            String id = video.get("news_id").getAsString();
            Owned mine = call.ownedOrNull();
            JsonObject detail = videoView(video);
            JsonObject read = mine == null ? null : mine.reads.get(id);
            detail.addProperty("is_collect", mine != null && mine.collects.containsKey(id) ? "1" : "0");
            detail.addProperty("is_traceup", mine != null && mine.traceups.containsKey(id) ? "1" : "0");
            detail.addProperty("play_seconds", read == null ? "0" : read.get("play_seconds").getAsString());
            detail.addProperty("playlink_num", read == null ? "0" : read.get("playlink_num").getAsString());
            detail.addProperty("comment_count", String.valueOf(commentsOf(id, "").size()));
            detail.addProperty("is_open_danmu", "1");
            detail.addProperty("is_show_traceup_btn", video.get("news_type").getAsString().equals("11") ? 0 : 1);
            // the pre-roll before each episode (the video's own, else the stock one) and the ad shown on pause
            detail.add("player_ad_data", video.has("player_ad") ? video.get("player_ad") : data.get("player_ad"));
            detail.add("videopause_ad_data", data.get("pause_ad"));
            JsonObject share = object("news_id", id);
            share.addProperty("share_title", video.get("title").getAsString());
            share.addProperty("share_desc", video.get("desc").getAsString());
            share.addProperty("share_image", video.get("ver_pic").getAsString());
            share.addProperty("share_url", url + "media/placeholder.mp4");
            detail.add("share_info", share);
            return detail;
        });
        // the episodes out so far, each with its play address
        routes.put("news/tv/multiList", call -> {
            JsonObject video = video(call.param("news_id"));
            JsonArray list = new JsonArray();
            for (int n = 1; n <= video.get("up_count").getAsInt(); n++) {
                JsonObject episode = videoView(video);
                episode.addProperty("id", video.get("news_id").getAsString() + "_" + n);
                episode.addProperty("pl_id", video.get("news_id").getAsString() + "_" + n);
                episode.addProperty("playlink_num", String.valueOf(n));
                episode.addProperty("name", "第" + n + "集");
                episode.addProperty("title", video.get("title").getAsString() + " 第" + n + "集");
                episode.addProperty("down_url", url + "media/placeholder.mp4");
                list.add(episode);
            }
            return list;
        });
        // an episode's address in its definitions (url_list), with the pre-roll it carries
        // (ad_data) and what may be done with it (download, cast); a video with "play_form" 3
        // gives its resolver data instead (cp_data); sealed, as the app reads them
        routes.put("news/tv/multiDetail", call -> sealed(playLink(call, "mp4")));
        // the same, with the episode's download address: its HLS playlist
        routes.put("news/tv/multiDownload", call -> sealed(playLink(call, "m3u8")));
        // the resolver data of an episode (its page on its site, web_url) in a definition (format)
        routes.put("news/cpplay/getPlayData", call -> sealed(cpData(episode(site(call.param("web_url"))), call.param("format"))));
        // an episode's page on its site: its sections in each definition
        routes.put("parse/site", call -> {
            String plId = episode(call.param("pl_id"));
            JsonObject sections = new JsonObject();
            for (String[] definition : DEFINITIONS) {
                JsonObject section = object("url", url + "media/placeholder.mp4?pl_id=" + plId + "&def=" + definition[0]);
                section.addProperty("duration", 1.0);
                sections.add(definition[0], array(section));
            }
            JsonObject page = object("pl_id", plId);
            page.add("sections", sections);
            return page;
        });
        // the site's answer (data) read: the sections of the definition asked for (format)
        routes.put("parse/index/parseHost", call -> {
            JsonArray sections;
            try {
                sections = JsonParser.parseString(call.param("data")).getAsJsonObject()
                        .getAsJsonObject("sections").getAsJsonArray(definition(call.param("format"))[0]);
            } catch (RuntimeException e) {
                throw new Failure(400, "站点的回复无法解析");
            }
            return sealed(object("video", sections));
        });
        // a play's outcome (status 1 played, else failed or left) and its end (type)
        for (String path : new String[]{"news/playlog/report", "news/playlog/reportend"}) {
            routes.put(path, call -> {
                video(call.param("news_id"));
                JsonObject report = object("path", path);
                call.params.forEach(report::addProperty);
                playReports.add(report);
                return null;
            });
        }
        routes.put("news/tv/detailHjRecommendList", call -> {
            JsonObject video = video(call.param("news_id"));
            List<String> cats = List.of(video.get("cat").getAsString().split(","));
            List<JsonElement> list = new ArrayList<>();
            for (JsonObject other : byScore(videos.values())) {
                boolean shared = false;
                for (String cat : other.get("cat").getAsString().split(",")) {
                    shared |= cats.contains(cat);
                }
                if (shared && other != video) {
                    list.add(videoView(other));
                }
            }
            return object("list", page(list, call.intParam("page", 1), PAGE_SIZE));
        });
        routes.put("news/series/list", call -> {
            JsonObject video = video(call.param("news_id"));
            JsonArray result = new JsonArray();
            if (video.has("series")) {
                JsonArray list = new JsonArray();
                for (JsonObject other : videos.values()) {
                    if (other.has("series") && other.get("series").equals(video.get("series"))) {
                        list.add(videoView(other));
                    }
                }
                JsonObject series = object("name", video.get("series").getAsString());
                series.addProperty("style", 1);
                series.add("list", list);
                result.add(series);
            }
            // the cast (style 3), each actor opening the actor's page (jump_type 3)
            JsonArray cast = new JsonArray();
            for (JsonElement id : video.getAsJsonArray("actors")) {
                JsonObject actor = actor(id.getAsString()), item = object("actor_id", id.getAsString());
                item.add("title", actor.get("china_name"));
                item.add("role", actor.get("profession"));
                item.add("har_pic", actor.get("avatar"));
                item.addProperty("jump_type", 3);
                cast.add(item);
            }
            if (cast.size() > 0) {
                JsonObject actors = object("name", "演员");
                actors.addProperty("style", 3);
                actors.add("list", cast);
                result.add(actors);
            }
            return result;
        });
        routes.put("actor/index/detail", call -> {
            JsonObject actor = actor(call.param("id"));
            if (actor == null) {
                throw new Failure(404, "没有这位演员");
            }
            JsonObject section = object("name", "参演作品");
            section.addProperty("section_id", "actor" + call.param("id"));
            section.addProperty("style", "3");
            section.add("tv_list", videoList(actorVideos(call.param("id"))));
            JsonObject detail = actor.deepCopy();
            detail.add("list", array(section));
            return detail;
        });
        routes.put("news/tv/weibonews", call -> {
            List<JsonElement> list = new ArrayList<>(shortVideos.values());
            JsonObject page = object("pageCount", (list.size() + PAGE_SIZE - 1) / PAGE_SIZE);
            page.add("list", page(list, call.intParam("page", 1), PAGE_SIZE));
            page.add("room_list", new JsonArray());
            return page;
        });
        routes.put("news/tv/weiboplay", call -> {
            JsonObject video = shortVideos.get(call.param("id"));
            if (video == null) {
                throw new Failure(404, "视频不存在");
            }
            return object("play_url", video.get("video_url").getAsString());
        });
        routes.put("news/special/index", call -> {
            List<JsonElement> list = new ArrayList<>();
            for (JsonElement album : data.getAsJsonArray("albums")) {
                list.add(albumView(album.getAsJsonObject()));
            }
            JsonObject page = object("pageCount", (list.size() + PAGE_SIZE - 1) / PAGE_SIZE);
            page.add("data", page(list, call.intParam("page", 1), PAGE_SIZE));
            return page;
        });
        routes.put("news/special/detail", call -> {
            JsonObject album = album(call.param("special_id"));
            List<JsonElement> list = new ArrayList<>();
            videoList(album.getAsJsonArray("news_ids")).forEach(list::add);
            JsonObject info = albumView(album);
            List<String> ids = new ArrayList<>();
            album.getAsJsonArray("news_ids").forEach(id -> ids.add(id.getAsString()));
            info.addProperty("news_ids", String.join(",", ids));
            JsonObject detail = object("pageCount", (list.size() + PAGE_SIZE - 1) / PAGE_SIZE);
            detail.add("special_info", info);
            detail.add("news_info", page(list, call.intParam("page", 1), PAGE_SIZE));
            return detail;
        });
        // the videos of one home section, a page at a time
        routes.put("news/tv/hotList", call -> {
            List<JsonElement> list = new ArrayList<>();
            videoList(section(call.param("sectionid")).getAsJsonArray("news_ids")).forEach(list::add);
            return object("list", page(list, call.intParam("page", 1), PAGE_SIZE));
        });
        // the album's page: its title and colours, its sections (one of all its videos if it has none)
        routes.put("news/special/newdetail", call -> {
            JsonObject album = album(call.param("special_id"));
            JsonObject special = copy(album, "news_ids", "sections");
            special.addProperty("btnback", 0);
            JsonArray sections = new JsonArray();
            JsonArray given = album.has("sections") ? album.getAsJsonArray("sections")
                    : array(object("name", album.get("title").getAsString()));
            for (JsonElement element : given) {
                JsonObject section = copy(element.getAsJsonObject(), "news_ids");
                section.addProperty("special_id", album.get("id").getAsString());
                section.addProperty("style", "1");
                JsonObject source = element.getAsJsonObject().has("news_ids") ? element.getAsJsonObject() : album;
                section.add("tv_list", videoList(source.getAsJsonArray("news_ids")));
                sections.add(section);
            }
            JsonObject page = object("special_info", special);
            page.add("banner_list", new JsonArray());
            page.add("column_list", sections);
            return page;
        });
        routes.put("news/ranking/bar", call -> {
            JsonArray bar = new JsonArray();
            for (JsonElement rank : data.getAsJsonArray("ranks")) {
                bar.add(object(rank.getAsJsonObject().get("key").getAsString(), rank.getAsJsonObject().get("name").getAsString()));
            }
            return bar;
        });
        routes.put("news/ranking/searchRankingHj", call -> {
            for (JsonElement rank : data.getAsJsonArray("ranks")) {
                if (rank.getAsJsonObject().get("key").getAsString().equals(call.param("type"))) {
                    List<JsonElement> list = new ArrayList<>();
                    videoList(rank.getAsJsonObject().getAsJsonArray("news_ids")).forEach(list::add);
                    return object("list", page(list, call.intParam("page", 1), call.intParam("limit", PAGE_SIZE)));
                }
            }
            throw new Failure(404, "榜单不存在");
        });
        // the basic-mode home: a tab a column, by its type
        routes.put("news/douban/columns", call -> {
            JsonArray list = new JsonArray();
            for (JsonElement column : data.getAsJsonArray("columns")) {
                if (!column.getAsJsonObject().has("news_type")) {
                    continue; // live TV and clips, no type of video
                }
                JsonObject tab = object("name", column.getAsJsonObject().get("name").getAsString());
                tab.addProperty("news_type", column.getAsJsonObject().get("news_type").getAsString());
                list.add(tab);
            }
            return object("list", list);
        });
        // a type's videos ("0": all) by score, a page after the one last_tv_id names ("0": the first page)
        routes.put("news/douban/tvlist", call -> {
            String type = call.param("news_type"), last = call.param("last_tv_id");
            boolean started = last.isEmpty() || last.equals("0");
            JsonArray list = new JsonArray();
            for (JsonObject video : byScore(videos.values())) {
                String id = video.get("news_id").getAsString();
                if (started && list.size() < PAGE_SIZE && (type.equals("0") || type.equals(video.get("news_type").getAsString()))) {
                    JsonObject item = object("tv_id", id);
                    for (String field : new String[]{"title", "ver_pic", "har_pic", "score"}) {
                        item.add(field, video.get(field));
                    }
                    list.add(item);
                }
                started |= id.equals(last);
            }
            return list;
        });
        // a video's page in the basic mode: its details, cast, stills and the first page of its short reviews
        routes.put("news/douban/detail", call -> {
            JsonObject video = video(call.param("tv_id"));
            JsonObject douban = douban(video);
            JsonObject detail = object("title", video.get("title"));
            for (String field : new String[]{"score", "cat", "desc", "ver_pic"}) {
                detail.add(field, video.get(field));
            }
            detail.add("online_time", douban.get("online_time"));
            // minutes, from the length "mm:ss"
            detail.addProperty("duration", video.get("duration").getAsString().split(":")[0]);
            JsonArray cast = new JsonArray();
            for (JsonElement id : video.getAsJsonArray("actors")) {
                JsonObject actor = actor(id.getAsString());
                JsonObject member = object("name", actor.get("china_name"));
                member.add("img", actor.get("avatar"));
                cast.add(member);
            }
            detail.add("act", cast);
            detail.add("images", douban.get("images"));
            detail.add("comments", doubanComments(douban, 0));
            return detail;
        });
        // the reviews after the one numbered last_index
        routes.put("news/douban/commentlist", call -> doubanComments(douban(video(call.param("tv_id"))), call.intParam("last_index", 0)));
    }

    // ---------------------------------------------------------------- live TV, the video filter, reports

    private void addLiveFilterAndReportRoutes() {
        // menu "0" holds the channels this user or device collected; each channel comes with the
        // programme on air (now), whose cp_id is the channel's menu, which the live screen reopens
        routes.put("news/live/list", call -> {
            Owned mine = call.ownedOrNull();
            String menu = call.param("parent_id").isEmpty() ? "0" : call.param("parent_id");
            JsonArray channels = new JsonArray();
            for (JsonElement element : data.getAsJsonArray("live_channels")) {
                JsonObject channel = copy(element.getAsJsonObject(), "programs");
                boolean collected = mine != null && mine.liveCollects.contains(channel.get("vid").getAsString());
                channel.addProperty("is_collect", collected ? 1 : 0);
                channel.addProperty("har_pic", url + "media/placeholder.png");
                for (int n = 0; n < element.getAsJsonObject().getAsJsonArray("programs").size(); n++) {
                    JsonObject program = program(element.getAsJsonObject(), LocalDate.now(), n);
                    if (program.get("now").getAsString().equals("1")) {
                        program.addProperty("cp_id", channel.get("pid").getAsString());
                        channel.add("now", program);
                    }
                }
                if (menu.equals("0") ? collected : channel.get("pid").getAsString().equals(menu)) {
                    channels.add(channel);
                }
            }
            JsonObject list = object("menu_list", data.get("live_menus"));
            list.add("sub_menu_list", channels);
            return list;
        });
        // type 1 collects a channel, 2 removes it
        routes.put("news/live/collect", call -> {
            String vid = call.param("vid");
            boolean known = false;
            for (JsonElement channel : data.getAsJsonArray("live_channels")) {
                known |= channel.getAsJsonObject().get("vid").getAsString().equals(vid);
            }
            if (!known) {
                throw new Failure(404, "频道不存在");
            }
            if (call.param("type").equals("1")) {
                call.owned().liveCollects.add(vid);
            } else {
                call.owned().liveCollects.remove(vid);
            }
            return null;
        });
        // a channel's programmes of a day (yyyyMMdd, empty for today): its programmes in turn,
        // one after the other from midnight; now "0" is over (a replay), "1" on air, "2" to come
        routes.put("news/live/programList", call -> {
            JsonObject channel = channel(call.param("vid"));
            LocalDate day;
            try {
                day = call.param("date").isEmpty() ? LocalDate.now() : LocalDate.parse(call.param("date"), DAY);
            } catch (DateTimeParseException e) {
                throw new Failure(400, "日期格式不正确");
            }
            JsonArray list = new JsonArray();
            for (int n = 0; n < channel.getAsJsonArray("programs").size(); n++) {
                list.add(program(channel, day, n));
            }
            return list;
        });
        // the stream of a channel (vid: on air) or of a programme that has begun (cont_id: a
        // replay), in the definitions the placeholder video is served in
        routes.put("news/live/playData", call -> {
            JsonObject channel, program = null;
            if (!call.param("vid").isEmpty()) {
                channel = channel(call.param("vid"));
            } else {
                String[] id = call.param("cont_id").split("_");
                channel = channel(id[0]);
                try {
                    program = program(channel, LocalDate.parse(id[1], DAY), Integer.parseInt(id[2]));
                } catch (RuntimeException e) {
                    throw new Failure(404, "节目不存在");
                }
                if (program.get("now").getAsString().equals("2")) {
                    throw new Failure(404, "节目未开始");
                }
            }
            String format = List.of("720p", "1080p").contains(call.param("format")) ? call.param("format") : "1080p";
            // on air, the stream lasts to the end of the programme on air; a replay is the placeholder video
            String end = "";
            for (int n = 0; program == null && n < channel.getAsJsonArray("programs").size(); n++) {
                JsonObject onAir = program(channel, LocalDate.now(), n);
                end = onAir.get("now").getAsString().equals("1") ? onAir.get("end_time").getAsString() : end;
            }
            JsonObject stream = object("U", url + (program == null ? "media/live.m3u8?end=" + end + "&" : "media/placeholder.mp4?") + "vid=" + channel.get("vid").getAsString()
                    + "&cont_id=" + call.param("cont_id") + "&format=" + format);
            JsonObject cp = object("V", array(stream));
            cp.addProperty("format", format);
            cp.addProperty("formatCodeList", "720p|1080p");
            cp.addProperty("formatList", "高清|超清");
            cp.add("PLAYHEADER", new JsonObject());
            cp.add("ts_header", new JsonObject());
            JsonObject live = copy(channel, "programs");
            live.addProperty("title", program == null ? channel.get("title").getAsString() : program.get("title").getAsString());
            live.addProperty("har_pic", url + "media/placeholder.png");
            live.addProperty("ver_pic", url + "media/placeholder.png");
            live.addProperty("live_type", program == null ? "1" : "0");
            live.addProperty("show_wurl", "");
            live.addProperty("is_screen", 1);
            live.addProperty("is_use_sever", "0");
            live.add("cp_data", cp);
            return live;
        });
        routes.put("news/tv/filterConditions", call -> data.get("filters"));
        // the first value of a filter ("全部", "不限", "最热") lets every video through
        routes.put("news/tv/filterList", call -> {
            Map<String, String> types = Map.of("电视剧", "12", "电影", "11", "综艺", "13", "动漫", "15");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject video : call.param("base").equals("好评") ? byScore(videos.values()) : new ArrayList<>(videos.values())) {
                String type = types.get(call.param("type"));
                String cat = call.param("cat"), area = call.param("area"), year = call.param("pubdate");
                if ((type == null || type.equals(video.get("news_type").getAsString()))
                        && (cat.isEmpty() || cat.equals("全部") || List.of(video.get("cat").getAsString().split(",")).contains(cat))
                        && (area.isEmpty() || area.equals("全部") || area.equals(video.get("area").getAsString()))
                        && (year.isEmpty() || year.equals("不限") || year.equals(video.get("pubdate").getAsString()))) {
                    found.add(video);
                }
            }
            if (call.param("base").equals("最新")) {
                found.sort(Comparator.comparing((JsonObject v) -> v.get("pubdate").getAsString()).reversed());
            }
            List<JsonElement> list = new ArrayList<>();
            found.forEach(video -> list.add(videoView(video)));
            return object("list", page(list, call.intParam("page", 1), PAGE_SIZE));
        });
        // a video's category lists ("古装榜"), with its place in each: the category's videos by score
        Function<String, List<JsonObject>> byCat = cat -> {
            List<JsonObject> list = new ArrayList<>(byScore(videos.values()));
            list.removeIf(video -> !List.of(video.get("cat").getAsString().split(",")).contains(cat));
            return list;
        };
        routes.put("news/ranking/catBar", call -> {
            JsonObject video = video(call.param("news_id"));
            JsonArray bars = new JsonArray();
            for (String cat : video.get("cat").getAsString().split(",")) {
                JsonObject bar = object("list_name", cat + "榜");
                bar.addProperty("list_location", String.valueOf(byCat.apply(cat).indexOf(video) + 1));
                bars.add(bar);
            }
            return object("cat_list", bars);
        });
        routes.put("news/ranking/searchRankingCat", call -> {
            JsonArray list = new JsonArray();
            byCat.apply(call.param("cat")).forEach(video -> list.add(videoView(video)));
            return list;
        });
        // a report on a video: its reason (tag) is needed
        routes.put("report/index", call -> {
            video(call.param("news_id"));
            if (call.param("tag").isEmpty()) {
                throw new Failure(400, "请选择举报原因");
            }
            return null;
        });
    }

    /** The address of an episode (the video file, or its HLS playlist): url_list in each definition, or its resolver data (cp_data) */
    private JsonObject playLink(Call call, String type) {
        JsonObject video = video(call.param("news_id"));
        String plId = episode(video.get("news_id").getAsString() + "_" + call.param("playlink_num"));
        JsonObject link = object("news_id", video.get("news_id").getAsString());
        link.addProperty("pl_id", plId);
        link.addProperty("mpl_id", plId);
        link.addProperty("playlink_num", call.param("playlink_num"));
        link.addProperty("title", video.get("title").getAsString());
        link.addProperty("site", "1");
        link.addProperty("site_name", "荔枝");
        link.addProperty("show_site_name", "荔枝");
        link.addProperty("is_down", 1);
        link.addProperty("is_screen", 1);
        link.addProperty("play_form", video.has("play_form") ? video.get("play_form").getAsString() : "1");
        link.add("ad_data", video.has("player_ad") ? video.get("player_ad") : data.get("player_ad"));
        if (video.has("play_form")) {
            link.addProperty("cp_id", "1");
            link.addProperty("wurl", url + "parse/site?pl_id=" + plId);
            link.add("cp_data", cpData(plId, call.param("format")));
            return link;
        }
        // an episode taken down at its source: its address is gone
        boolean removed = video.has("removed_episodes") && video.getAsJsonArray("removed_episodes").contains(new JsonPrimitive(call.intParam("playlink_num", 0)));
        JsonArray urls = new JsonArray();
        for (String[] definition : DEFINITIONS) {
            JsonObject address = object("def_name", definition[1]);
            address.addProperty("surl", url + "media/" + (removed ? "removed." : "placeholder.") + type + "?pl_id=" + plId + "&def=" + definition[0]);
            urls.add(address);
        }
        link.add("url_list", urls);
        return link;
    }

    /** A resolver's data of an episode: its page on its site (one section, read by parseHost) */
    private JsonObject cpData(String plId, String format) {
        JsonObject names = new JsonObject();
        for (String[] definition : DEFINITIONS) {
            names.addProperty(definition[0], definition[1]);
        }
        JsonObject formats = object("l", names);
        formats.addProperty("c", definition(format)[0]);
        JsonObject cp = object("is_le", 1);
        cp.add("s", array(object("a", url + "parse/site?pl_id=" + plId)));
        cp.add("f", formats);
        cp.addProperty("format", definition(format)[0]);
        cp.addProperty("formatCodeList", "high|super");
        cp.addProperty("formatList", "高清|超清");
        cp.addProperty("weburl", url + "parse/site?pl_id=" + plId);
        return cp;
    }

    /** The definition of a code or name, the first for any other */
    private static String[] definition(String format) {
        for (String[] definition : DEFINITIONS) {
            if (definition[0].equals(format) || definition[1].equals(format)) {
                return definition;
            }
        }
        return DEFINITIONS[0];
    }

    /** The episode (pl_id) of an episode's page on its site */
    private String site(String webUrl) {
        return webUrl.startsWith(url + "parse/site?pl_id=") ? webUrl.substring((url + "parse/site?pl_id=").length()) : "";
    }

    /** An episode id (news_id_n) of an episode that is out */
    private String episode(String plId) {
        String[] id = plId.split("_");
        try {
            if (id.length == 2 && Integer.parseInt(id[1]) >= 1 && Integer.parseInt(id[1]) <= video(id[0]).get("up_count").getAsInt()) {
                return plId;
            }
        } catch (NumberFormatException e) {
            // not a number: no such episode
        }
        throw new Failure(404, "剧集不存在");
    }

    private JsonObject channel(String vid) {
        for (JsonElement channel : data.getAsJsonArray("live_channels")) {
            if (channel.getAsJsonObject().get("vid").getAsString().equals(vid)) {
                return channel.getAsJsonObject();
            }
        }
        throw new Failure(404, "频道不存在");
    }

    /** The n-th programme of a channel's day: the day split evenly among its programmes */
    private JsonObject program(JsonObject channel, LocalDate day, int n) {
        JsonArray titles = channel.getAsJsonArray("programs");
        long length = 24 * 3600 / titles.size();
        long start = day.atStartOfDay(ZoneId.systemDefault()).toEpochSecond() + n * length, end = start + length;
        JsonObject program = object("vid", channel.get("vid").getAsString());
        program.addProperty("cont_id", channel.get("vid").getAsString() + "_" + day.format(DAY) + "_" + n);
        program.addProperty("title", titles.get(n).getAsString());
        program.addProperty("start_time", String.valueOf(start));
        program.addProperty("end_time", String.valueOf(end));
        program.addProperty("start_hours", HOURS.format(Instant.ofEpochSecond(start).atZone(ZoneId.systemDefault())));
        program.addProperty("end_hours", HOURS.format(Instant.ofEpochSecond(end).atZone(ZoneId.systemDefault())));
        program.addProperty("day_time", day.format(DAY));
        program.addProperty("now", end <= now() ? "0" : start <= now() ? "1" : "2");
        return program;
    }

    private JsonObject column(String id) {
        for (JsonElement column : data.getAsJsonArray("columns")) {
            if (column.getAsJsonObject().get("column_id").getAsString().equals(id)) {
                return column.getAsJsonObject();
            }
        }
        throw new Failure(404, "栏目不存在");
    }

    private JsonObject section(String id) {
        for (JsonElement column : data.getAsJsonArray("columns")) {
            for (JsonElement section : column.getAsJsonObject().getAsJsonArray("sections")) {
                if (section.getAsJsonObject().get("section_id").getAsString().equals(id)) {
                    return section.getAsJsonObject();
                }
            }
        }
        throw new Failure(404, "栏目不存在");
    }

    private JsonObject album(String id) {
        for (JsonElement album : data.getAsJsonArray("albums")) {
            if (album.getAsJsonObject().get("id").getAsString().equals(id)) {
                return album.getAsJsonObject();
            }
        }
        throw new Failure(404, "专题不存在");
    }

    private JsonObject video(String newsId) {
        JsonObject video = videos.get(newsId);
        if (video == null) {
            throw new Failure(404, "视频不存在");
        }
        return video;
    }

    /** A video's basic-mode data (douban in lizhi.json): when it went online, its stills, its short reviews */
    private JsonObject douban(JsonObject video) {
        JsonElement douban = data.getAsJsonObject("douban").get(video.get("news_id").getAsString());
        if (douban != null) {
            return douban.getAsJsonObject();
        }
        JsonObject none = object("images", new JsonArray());
        none.add("comments", new JsonArray());
        return none;
    }

    /** A page of a video's short reviews after the one numbered after (they count from 1), each with its number */
    private JsonArray doubanComments(JsonObject douban, int after) {
        JsonArray list = new JsonArray();
        JsonArray comments = douban.getAsJsonArray("comments");
        for (int i = Math.max(after, 0); i < comments.size() && list.size() < DOUBAN_PAGE_SIZE; i++) {
            JsonObject comment = comments.get(i).getAsJsonObject().deepCopy();
            comment.addProperty("avatar_img", url + "media/placeholder.png");
            comment.addProperty("index", i + 1);
            list.add(comment);
        }
        return list;
    }

    private JsonObject actor(String id) {
        for (JsonElement actor : data.getAsJsonArray("actors")) {
            if (actor.getAsJsonObject().get("id").getAsString().equals(id)) {
                JsonObject result = actor.getAsJsonObject().deepCopy();
                result.addProperty("avatar", url + "media/placeholder.png");
                return result;
            }
        }
        return null;
    }

    private JsonArray actorVideos(String actorId) {
        JsonArray ids = new JsonArray();
        for (JsonObject video : videos.values()) {
            for (JsonElement actor : video.getAsJsonArray("actors")) {
                if (actor.getAsString().equals(actorId)) {
                    ids.add(video.get("news_id"));
                }
            }
        }
        return ids;
    }

    /** A video as the app's list models read it, without the fields only this server uses */
    private JsonObject videoView(JsonObject video) {
        return copy(video, "actors", "series", "play_form", "removed_episodes");
    }

    private JsonArray videoList(JsonArray newsIds) {
        JsonArray list = new JsonArray();
        for (JsonElement id : newsIds) {
            if (videos.containsKey(id.getAsString())) {
                list.add(videoView(videos.get(id.getAsString())));
            }
        }
        return list;
    }

    private JsonObject albumView(JsonObject album) {
        JsonObject view = copy(album, "news_ids", "sections");
        view.addProperty("pic", url + "media/placeholder.png");
        return view;
    }

    private List<JsonObject> byScore(Iterable<JsonObject> list) {
        List<JsonObject> sorted = new ArrayList<>();
        list.forEach(sorted::add);
        sorted.sort(Comparator.comparingDouble((JsonObject v) -> v.get("score").getAsDouble()).reversed());
        return sorted;
    }

    // ---------------------------------------------------------------- social, stored per user

    private void addSocialRoutes() {
        // type 1 adds, 2 removes (the app sends its is_collect flag plus one)
        routes.put("collect/collect/docollect", call -> {
            String id = knownNewsId(call.param("news_id"));
            Map<String, JsonObject> collects = call.owned().collects;
            if (call.param("type").equals("2")) {
                collects.remove(id);
            } else {
                collects.put(id, object("collect_time", String.valueOf(now())));
            }
            return null;
        });
        routes.put("collect/collect/list", call -> ownedList(call.owned().collects, call, "collect_time"));
        routes.put("collect/collect/del", call -> removeIds(call.owned().collects, call.param("news_ids")));
        routes.put("collect/collect/clear", call -> clearKind(call.owned().collects, call.param("type")));
        routes.put("collect/read/read", call -> {
            String id = knownNewsId(call.param("news_id"));
            JsonObject read = object("read_time", String.valueOf(now()));
            read.addProperty("play_seconds", call.param("play_seconds").isEmpty() ? "0" : call.param("play_seconds"));
            read.addProperty("playlink_num", call.param("playlink_num").isEmpty() ? "0" : call.param("playlink_num"));
            read.addProperty("mpl_id", call.param("mpl_id"));
            Map<String, JsonObject> reads = call.owned().reads;
            reads.remove(id);
            reads.put(id, read);
            return null;
        });
        routes.put("collect/read/list", call -> ownedList(call.owned().reads, call, "read_time"));
        routes.put("collect/read/del", call -> removeIds(call.owned().reads, call.param("news_ids")));
        routes.put("collect/read/clear", call -> clearKind(call.owned().reads, call.param("type")));
        // type 1 follows a series' updates, 2 stops
        routes.put("news/traceup/traceup", call -> {
            String id = video(call.param("news_id")).get("news_id").getAsString();
            Map<String, JsonObject> traceups = call.owned().traceups;
            if (call.param("type").equals("2")) {
                traceups.remove(id);
            } else {
                JsonObject traceup = object("add_time", String.valueOf(now()));
                traceup.addProperty("is_traceup", "1");
                traceups.put(id, traceup);
            }
            return null;
        });
        routes.put("news/traceup/list", call -> ownedList(call.owned().traceups, call, "add_time"));
        routes.put("news/traceup/del", call -> removeIds(call.owned().traceups, call.param("news_ids")));
        routes.put("news/traceup/clear", call -> clearKind(call.owned().traceups, call.param("type")));
        routes.put("follow/index/batch_follow", call -> {
            String uid = call.user().get("uid").getAsString();
            for (String other : call.param("uid_arr").split(",")) {
                if (usersByUid.containsKey(other.trim()) && !other.trim().equals(uid)) {
                    call.owned().follows.add(other.trim());
                }
            }
            return null;
        });
        routes.put("follow/index/batch_cancel", call -> {
            call.user();
            for (String other : call.param("uid_arr").split(",")) {
                call.owned().follows.remove(other.trim());
            }
            return null;
        });
        routes.put("follow/index/follow_list", call -> {
            call.user();
            List<JsonElement> list = new ArrayList<>();
            for (String uid : call.owned().follows) {
                list.add(friendView(usersByUid.get(uid), call.owned()));
            }
            return page(list, call.intParam("page", 1), PAGE_SIZE);
        });
        routes.put("follow/index/fans_list", call -> {
            String me = call.user().get("uid").getAsString();
            List<JsonElement> list = new ArrayList<>();
            for (JsonObject other : usersByUid.values()) {
                Owned theirs = owned.get(other.get("uid").getAsString());
                if (theirs != null && theirs.follows.contains(me)) {
                    list.add(friendView(other, call.owned()));
                }
            }
            return page(list, call.intParam("page", 1), PAGE_SIZE);
        });
        routes.put("comment/release/release", call -> {
            JsonObject comment = object("comment_id", String.valueOf(++lastId));
            comment.addProperty("news_id", knownNewsId(call.param("news_id")));
            comment.addProperty("uid", call.user().get("uid").getAsString());
            comment.addProperty("content", content(call, "content"));
            comment.addProperty("dst_comment_id", call.param("dst_comment_id"));
            comment.addProperty("comment_time", String.valueOf(now()));
            comments.add(comment);
            JsonObject reply = object("comment_id", comment.get("comment_id").getAsString());
            reply.addProperty("note", "");
            return reply;
        });
        routes.put("comment/index/comment_list", call -> {
            List<JsonElement> list = new ArrayList<>();
            for (JsonObject comment : commentsOf(call.param("news_id"), "")) {
                list.add(commentView(comment));
            }
            return page(list, call.intParam("page", 1), PAGE_SIZE);
        });
        routes.put("comment/index/replay_list", call -> {
            List<JsonElement> list = new ArrayList<>();
            for (JsonObject comment : commentsOf(call.param("news_id"), call.param("dst_comment_id"))) {
                list.add(commentView(comment));
            }
            return page(list, call.intParam("page", 1), PAGE_SIZE);
        });
        routes.put("comment/index/my_comment_list", call -> {
            String uid = call.user().get("uid").getAsString();
            List<JsonElement> list = new ArrayList<>();
            for (int i = comments.size() - 1; i >= 0; i--) {
                JsonObject comment = comments.get(i);
                if (comment.get("uid").getAsString().equals(uid)) {
                    list.add(myCommentView(comment));
                }
            }
            return page(list, call.intParam("page", 1), PAGE_SIZE);
        });
        routes.put("comment/index/del", call -> {
            removeOwn(comments, call.user(), call.param("comment_ids"));
            return null;
        });
        routes.put("bulletscreen/bulletscreen/publish", call -> {
            JsonObject shot = object("news_id", knownNewsId(call.param("news_id")));
            shot.addProperty("uid", call.user().get("uid").getAsString());
            shot.addProperty("playlink_num", call.param("playlink_num"));
            shot.addProperty("progress", call.param("progress").isEmpty() ? "0" : call.param("progress"));
            shot.addProperty("content", content(call, "content"));
            shot.addProperty("color", call.param("color").isEmpty() ? "16777215" : call.param("color"));
            shot.addProperty("fontsize", call.param("fontsize").isEmpty() ? "25" : call.param("fontsize"));
            shot.addProperty("type", call.param("mode").isEmpty() ? "1" : call.param("mode"));
            danmaku.add(shot);
            return null;
        });
        routes.put("bulletscreen/bulletscreen/getlist", call -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject shot : danmaku) {
                if (shot.get("news_id").getAsString().equals(call.param("news_id"))
                        && shot.get("playlink_num").getAsString().equals(call.param("playlink_num"))) {
                    list.add(copy(shot, "uid", "news_id", "playlink_num"));
                }
            }
            list.sort(Comparator.comparingDouble(shot -> number(shot.get("progress").getAsString())));
            JsonArray result = new JsonArray();
            list.forEach(result::add);
            return result;
        });
        addAskRoutes();
    }

    /** Forum asks for a missing film: an ask is solved ("2") when a video of that title is here, else asking ("1"). */
    private void addAskRoutes() {
        routes.put("asknews/index/submit", call -> {
            JsonObject user = call.user();
            String title = content(call, "title");
            JsonArray found = new JsonArray();
            for (JsonObject video : videos.values()) {
                if (video.get("title").getAsString().contains(title)) {
                    found.add(videoView(video));
                }
            }
            JsonObject ask = object("id", String.valueOf(++lastId));
            ask.addProperty("uid", user.get("uid").getAsString());
            ask.addProperty("title", title);
            ask.addProperty("act", call.param("act"));
            ask.addProperty("cat", call.param("cat"));
            ask.addProperty("desc", call.param("act").isEmpty() ? title : title + " / " + call.param("act"));
            ask.addProperty("add_time", String.valueOf(now()));
            ask.addProperty("ask_status", found.size() > 0 ? "2" : "1");
            ask.addProperty("news_id", found.size() > 0 ? found.get(0).getAsJsonObject().get("news_id").getAsString() : "");
            ask.addProperty("type", "1");
            ask.addProperty("can_comment", "1");
            ask.addProperty("read_count", "0");
            ask.addProperty("is_top", "0");
            ask.addProperty("jump_type", "0");
            ask.addProperty("actor_id", "");
            ask.addProperty("link_type", "0");
            ask.addProperty("link_title", "");
            ask.addProperty("link_url", "");
            asks.add(0, ask);
            return found.size() > 0 ? found : null;
        });
        routes.put("asknews/index/get_ask_record", call -> {
            String uid = call.user().get("uid").getAsString();
            List<JsonElement> list = new ArrayList<>();
            for (JsonObject ask : asksAfter(call.param("id"), call.param("ask_status"))) {
                if (ask.get("uid").getAsString().equals(uid)) {
                    list.add(askView(ask));
                }
            }
            return page(list, 1, PAGE_SIZE);
        });
        routes.put("asknews/community/index", call -> {
            List<JsonElement> list = new ArrayList<>();
            for (JsonObject ask : asksAfter(call.param("id"), call.param("ask_status"))) {
                list.add(askView(ask));
            }
            return page(list, call.intParam("page", 1), PAGE_SIZE);
        });
        routes.put("asknews/index/get_ask_info", call -> {
            JsonObject ask = ask(call.param("id"));
            ask.addProperty("read_count", String.valueOf(Integer.parseInt(ask.get("read_count").getAsString()) + 1));
            return askView(ask);
        });
        routes.put("asknews/index/newst_reply_count", call -> {
            String uid = call.user == null ? "" : call.user.get("uid").getAsString();
            int replies = 0;
            for (JsonObject comment : askComments) {
                replies += ask(comment.get("ask_id").getAsString()).get("uid").getAsString().equals(uid)
                        && !comment.get("uid").getAsString().equals(uid) ? 1 : 0;
            }
            JsonObject counts = object("all_ask_count", String.valueOf(asks.size()));
            counts.addProperty("reply_count", String.valueOf(replies));
            JsonArray types = new JsonArray();
            for (String type : new String[]{"电影", "电视剧", "综艺", "动漫"}) {
                types.add(type);
            }
            counts.add("ask_type", types);
            return counts;
        });
        routes.put("asknews/comment/comment_list", call -> {
            JsonObject ask = ask(call.param("ask_id"));
            String me = call.user == null ? "" : call.user.get("uid").getAsString();
            List<JsonElement> list = new ArrayList<>();
            for (JsonObject comment : askComments) {
                if (comment.get("ask_id").getAsString().equals(ask.get("id").getAsString())) {
                    JsonObject view = copy(comment, "ask_id", "uid", "dst_comment_id");
                    JsonObject author = usersByUid.get(comment.get("uid").getAsString());
                    view.addProperty("nickname", author.get("nickname").getAsString());
                    view.addProperty("head_img", author.get("headerimage").getAsString());
                    view.addProperty("is_author", comment.get("uid").equals(ask.get("uid")) ? "1" : "0");
                    view.addProperty("can_delete", comment.get("uid").getAsString().equals(me) ? "1" : "0");
                    for (JsonObject main : askComments) {
                        if (main.get("comment_id").getAsString().equals(comment.get("dst_comment_id").getAsString())) {
                            JsonObject mainView = object("content", main.get("content").getAsString());
                            mainView.addProperty("comment_time", main.get("comment_time").getAsString());
                            mainView.addProperty("nickname", usersByUid.get(main.get("uid").getAsString()).get("nickname").getAsString());
                            view.add("main_comment", mainView);
                        }
                    }
                    list.add(view);
                }
            }
            return page(list, call.intParam("page", 1), PAGE_SIZE);
        });
        routes.put("asknews/comment/publish", call -> {
            JsonObject ask = ask(call.param("ask_id"));
            JsonObject comment = object("comment_id", String.valueOf(++lastId));
            comment.addProperty("ask_id", ask.get("id").getAsString());
            comment.addProperty("uid", call.user().get("uid").getAsString());
            comment.addProperty("content", content(call, "content"));
            comment.addProperty("dst_comment_id", call.param("dst_comment_id"));
            comment.addProperty("comment_time", String.valueOf(now()));
            askComments.add(comment);
            return null;
        });
        routes.put("asknews/comment/delete_comment", call -> {
            removeOwn(askComments, call.user(), call.param("comment_id"));
            return null;
        });
    }

    private String knownNewsId(String newsId) {
        if (!videos.containsKey(newsId) && !shortVideos.containsKey(newsId)) {
            throw new Failure(404, "视频不存在");
        }
        return newsId;
    }

    private static String content(Call call, String name) {
        if (call.param(name).isEmpty()) {
            throw new Failure(400, "内容不能为空");
        }
        return call.param(name);
    }

    /** One page of a collect, history or trace-up list: type 1 long videos, 2 short, newest first */
    private JsonArray ownedList(Map<String, JsonObject> items, Call call, String timeField) {
        List<JsonElement> list = new ArrayList<>();
        List<String> ids = new ArrayList<>(items.keySet());
        Collections.reverse(ids);
        String type = call.param("type");
        for (String id : ids) {
            if (type.isEmpty() || kind(id).equals(type)) {
                JsonObject model = videos.containsKey(id) ? videoView(videos.get(id)) : shortAsVideoModel(shortVideos.get(id));
                // how far it was watched, from the history (a history item carries its own)
                JsonObject read = call.owned().reads.get(id);
                model.addProperty("play_seconds", read == null ? "0" : read.get("play_seconds").getAsString());
                model.addProperty("playlink_num", read == null ? "0" : read.get("playlink_num").getAsString());
                items.get(id).entrySet().forEach(field -> model.add(field.getKey(), field.getValue()));
                model.addProperty("add_time", items.get(id).get(timeField).getAsString());
                list.add(model);
            }
        }
        return page(list, call.intParam("page", 1), PAGE_SIZE);
    }

    private String kind(String newsId) {
        return shortVideos.containsKey(newsId) ? "2" : "1";
    }

    private JsonObject shortAsVideoModel(JsonObject video) {
        JsonObject model = object("news_id", video.get("id").getAsString());
        model.addProperty("title", video.get("news_title").getAsString());
        model.addProperty("har_pic", video.get("video_img").getAsString());
        model.addProperty("ver_pic", video.get("video_img").getAsString());
        model.addProperty("play_url", video.get("video_url").getAsString());
        model.addProperty("duration", video.get("video_duration").getAsString());
        model.addProperty("news_type", video.get("news_type").getAsString());
        return model;
    }

    private Object removeIds(Map<String, JsonObject> items, String ids) {
        for (String id : ids.split(",")) {
            items.remove(id.trim());
        }
        return null;
    }

    private Object clearKind(Map<String, JsonObject> items, String type) {
        items.keySet().removeIf(id -> type.isEmpty() || kind(id).equals(type));
        return null;
    }

    private JsonObject friendView(JsonObject user, Owned mine) {
        JsonObject view = object("uid", user.get("uid").getAsString());
        view.addProperty("nickname", user.get("nickname").getAsString());
        view.addProperty("headerimage", user.get("headerimage").getAsString());
        view.addProperty("signature", user.has("signature") ? user.get("signature").getAsString() : "");
        view.addProperty("is_follow", mine.follows.contains(user.get("uid").getAsString()) ? 1 : 0);
        return view;
    }

    /** Comments of a video under one comment ("" for the top level), newest first */
    private List<JsonObject> commentsOf(String newsId, String dst) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject comment : comments) {
            String parent = comment.get("dst_comment_id").getAsString();
            if (comment.get("news_id").getAsString().equals(newsId)
                    && (dst.isEmpty() ? parent.isEmpty() || parent.equals("0") : parent.equals(dst))) {
                list.add(0, comment);
            }
        }
        return list;
    }

    private JsonObject commentView(JsonObject comment) {
        JsonObject view = copy(comment, "news_id", "dst_comment_id");
        JsonObject author = usersByUid.get(comment.get("uid").getAsString());
        view.addProperty("nickname", author.get("nickname").getAsString());
        view.addProperty("headerimage", author.get("headerimage").getAsString());
        view.addProperty("headerimage_bz", author.get("headerimage_bz").getAsString());
        List<JsonObject> replies = commentsOf(comment.get("news_id").getAsString(), comment.get("comment_id").getAsString());
        view.addProperty("comment_count", replies.size());
        if (!replies.isEmpty()) {
            JsonObject first = object("content", replies.get(replies.size() - 1).get("content").getAsString());
            first.addProperty("nickname", usersByUid.get(replies.get(replies.size() - 1).get("uid").getAsString()).get("nickname").getAsString());
            view.add("sub_comment", first);
        }
        return view;
    }

    private JsonObject myCommentView(JsonObject comment) {
        JsonObject view = copy(comment, "news_id", "dst_comment_id");
        String newsId = comment.get("news_id").getAsString();
        JsonObject news = object("news_id", newsId);
        JsonObject video = videos.containsKey(newsId) ? videos.get(newsId) : shortAsVideoModel(shortVideos.get(newsId));
        news.addProperty("news_type", video.get("news_type").getAsString());
        news.addProperty("title", video.get("title").getAsString());
        news.addProperty("pic", video.get("har_pic").getAsString());
        news.addProperty("comment_count", String.valueOf(commentsOf(newsId, "").size()));
        view.add("news", news);
        for (JsonObject parent : comments) {
            if (parent.get("comment_id").getAsString().equals(comment.get("dst_comment_id").getAsString())) {
                JsonObject p = object("content", parent.get("content").getAsString());
                p.addProperty("uid", parent.get("uid").getAsString());
                p.addProperty("nickname", usersByUid.get(parent.get("uid").getAsString()).get("nickname").getAsString());
                view.add("p_comment", p);
            }
        }
        return view;
    }

    /** Removes the listed comments that the user wrote; someone else's can't be deleted */
    private void removeOwn(List<JsonObject> list, JsonObject user, String ids) {
        Set<String> wanted = new LinkedHashSet<>(List.of(ids.split(",")));
        for (JsonObject comment : list) {
            if (wanted.contains(comment.get("comment_id").getAsString()) && !comment.get("uid").equals(user.get("uid"))) {
                throw new Failure(403, "只能删除自己的评论");
            }
        }
        list.removeIf(comment -> wanted.contains(comment.get("comment_id").getAsString()));
    }

    private JsonObject ask(String id) {
        for (JsonObject ask : asks) {
            if (ask.get("id").getAsString().equals(id)) {
                return ask;
            }
        }
        throw new Failure(404, "求片不存在");
    }

    /** Asks newest first, those after the one with lastId (none or "0": from the start), of a status (none or "0": all) */
    private List<JsonObject> asksAfter(String lastId, String status) {
        List<JsonObject> list = new ArrayList<>();
        boolean started = lastId.isEmpty() || lastId.equals("0");
        for (JsonObject ask : asks) {
            if (started && (status.isEmpty() || status.equals("0") || ask.get("ask_status").getAsString().equals(status))) {
                list.add(ask);
            }
            started |= ask.get("id").getAsString().equals(lastId);
        }
        return list;
    }

    private JsonObject askView(JsonObject ask) {
        JsonObject view = copy(ask, "uid");
        int count = 0;
        for (JsonObject comment : askComments) {
            count += comment.get("ask_id").equals(ask.get("id")) ? 1 : 0;
        }
        view.addProperty("comment_count", String.valueOf(count));
        view.addProperty("reply", String.valueOf(count));
        return view;
    }

    // ---------------------------------------------------------------- search

    private void addSearchRoutes() {
        routes.put("search/hot_words", call -> {
            JsonArray result = new JsonArray();
            for (JsonElement element : data.getAsJsonArray("hot_words")) {
                JsonObject group = copy(element.getAsJsonObject(), "news_ids");
                JsonArray words = new JsonArray();
                for (JsonElement video : videoList(element.getAsJsonObject().getAsJsonArray("news_ids"))) {
                    JsonObject word = object("id", video.getAsJsonObject().get("news_id").getAsString());
                    word.addProperty("title", video.getAsJsonObject().get("title").getAsString());
                    JsonObject info = object("desc", video.getAsJsonObject().get("desc").getAsString());
                    info.addProperty("ver_pic", video.getAsJsonObject().get("ver_pic").getAsString());
                    word.add("news_info", info);
                    words.add(word);
                }
                group.add("word_list", words);
                result.add(group);
            }
            return result;
        });
        // the result tabs: all, then one a type among the matches; and the actor of that name
        routes.put("search/keyword", call -> {
            String keyword = content(call, "keyword");
            // the other app's videos (guide_videos) that match: the one of the keyword's title, when none of ours
            // has it, heads the all tab (three_parties_list); the others follow our matches there as guide rows
            boolean ours = videos.values().stream().anyMatch(video -> video.get("title").getAsString().equals(keyword));
            JsonObject guide = null;
            JsonArray guideRows = new JsonArray();
            for (JsonElement element : data.getAsJsonArray("guide_videos")) {
                JsonObject video = element.getAsJsonObject();
                if (!ours && guide == null && video.get("title").getAsString().equals(keyword)) {
                    guide = video;
                } else if (holds(video, keyword)) {
                    JsonObject row = video.deepCopy();
                    row.addProperty("is_guide", 1);
                    guideRows.add(row);
                }
            }
            JsonArray tabs = new JsonArray();
            Map<String, String> names = Map.of("11", "电影", "12", "电视剧", "13", "综艺", "14", "少儿", "15", "动漫");
            Set<String> types = new LinkedHashSet<>();
            for (JsonObject video : matches(keyword, "0")) {
                types.add(video.get("news_type").getAsString());
            }
            if (!types.isEmpty()) {
                types.add("0");
            }
            for (String type : types.stream().sorted().toArray(String[]::new)) {
                JsonObject tab = object("name", type.equals("0") ? "全部" : names.getOrDefault(type, "其他"));
                tab.addProperty("news_type", type);
                if (type.equals("0")) {
                    // the all tab carries its list; the others are asked for by type
                    JsonArray list = new JsonArray();
                    matches(keyword, "0").forEach(video -> list.add(videoView(video)));
                    list.addAll(guideRows);
                    tab.add("list", list);
                }
                tabs.add(tab);
            }
            JsonObject result = object("search_list", tabs);
            result.add("three_parties_list", guide);
            for (JsonElement element : data.getAsJsonArray("actors")) {
                if (element.getAsJsonObject().get("china_name").getAsString().equals(keyword)) {
                    JsonObject actor = actor(element.getAsJsonObject().get("id").getAsString());
                    JsonArray works = actorVideos(actor.get("id").getAsString());
                    actor.add("top_list", videoList(works));
                    // the actors who played beside this one
                    JsonArray relevant = new JsonArray();
                    for (JsonElement other : data.getAsJsonArray("actors")) {
                        String otherId = other.getAsJsonObject().get("id").getAsString();
                        boolean beside = false;
                        for (JsonElement id : actorVideos(otherId)) {
                            beside |= works.contains(id);
                        }
                        if (beside && !otherId.equals(actor.get("id").getAsString())) {
                            relevant.add(actor(otherId));
                        }
                    }
                    actor.add("relevant_actor", relevant);
                    result.add("actor_info", actor);
                }
            }
            return result;
        });
        routes.put("search/keyword_type", call -> {
            List<JsonElement> list = new ArrayList<>();
            for (JsonObject video : matches(content(call, "keyword"), call.param("type"))) {
                list.add(videoView(video));
            }
            return page(list, call.intParam("page", 1), PAGE_SIZE);
        });
    }

    /** Videos whose title, cast, director or category holds the keyword, of a type ("0" or "": any) */
    private List<JsonObject> matches(String keyword, String type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject video : byScore(videos.values())) {
            boolean typed = type.isEmpty() || type.equals("0") || video.get("news_type").getAsString().equals(type);
            if (typed && holds(video, keyword)) {
                list.add(video);
            }
        }
        return list;
    }

    /** Whether a video's title, cast, director or category holds the keyword */
    private static boolean holds(JsonObject video, String keyword) {
        boolean found = false;
        for (String field : new String[]{"title", "act", "dir", "cat"}) {
            found |= video.get(field).getAsString().contains(keyword);
        }
        return found;
    }

    // ---------------------------------------------------------------- shop

    private void addShopRoutes() {
        routes.put("tiktok/index/columns", call -> data.get("shop_columns"));
        // a column's banners and sections, each opening a shop item (jump_type 3)
        routes.put("tiktok/index/sectionByColumn", call -> {
            JsonElement sections = data.getAsJsonObject("shop_sections").get(call.param("column_id"));
            if (sections == null) {
                throw new Failure(404, "栏目不存在");
            }
            return sections;
        });
        routes.put("tiktok/index/goodsCat", call -> object("menu_list", data.get("shop_categories")));
        routes.put("tiktok/index/priceRange", call -> data.get("shop_price_ranges"));
        routes.put("tiktok/index/searchHot", call -> {
            JsonArray words = new JsonArray();
            for (JsonElement word : data.getAsJsonArray("shop_hot_words")) {
                words.add(object("title", word.getAsString()));
            }
            return words;
        });
        routes.put("tiktok/index/dailyRecommend", call -> {
            List<JsonObject> items = new ArrayList<>(shopItems.values());
            items.sort(Comparator.comparingInt((JsonObject item) -> item.get("sales").getAsInt()).reversed());
            JsonArray result = new JsonArray();
            items.forEach(result::add);
            return result;
        });
        // search_type 1 orders by sales, 2 by price (order_type 1 descending), within a price range
        routes.put("tiktok/index/searchGoods", call -> {
            List<String> cids = call.param("first_cids").isEmpty() ? null : List.of(call.param("first_cids").split(","));
            int min = call.intParam("price_min", 0), max = call.intParam("price_max", Integer.MAX_VALUE);
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject item : shopItems.values()) {
                int price = item.get("price").getAsInt();
                if (item.get("title").getAsString().contains(call.param("title"))
                        && (cids == null || cids.contains(item.get("first_cid").getAsString()))
                        && price >= min && (max <= 0 || price <= max)) {
                    items.add(item);
                }
            }
            String key = call.param("search_type").equals("2") ? "price" : call.param("search_type").equals("1") ? "sales" : null;
            if (key != null) {
                Comparator<JsonObject> order = Comparator.comparingInt(item -> item.get(key).getAsInt());
                items.sort(call.param("order_type").equals("1") ? order.reversed() : order);
            }
            List<JsonElement> list = new ArrayList<>(items);
            return page(list, call.intParam("page", 1), PAGE_SIZE);
        });
        routes.put("tiktok/index/detail", call -> {
            JsonObject item = shopItem(call.param("product_id")).deepCopy();
            Owned mine = call.ownedOrNull();
            item.addProperty("is_collect", mine != null && mine.shopCollects.contains(item.get("product_id").getAsLong()) ? 1 : 0);
            item.add("imgs", array(item.get("cover")));
            return item;
        });
        routes.put("tiktok/index/detailRecommend", call -> {
            JsonObject item = shopItem(call.param("product_id"));
            JsonArray result = new JsonArray();
            for (JsonObject other : shopItems.values()) {
                if (other != item && other.get("first_cid").equals(item.get("first_cid"))) {
                    result.add(other);
                }
            }
            return result;
        });
        routes.put("tiktok/index/createLink", call -> {
            JsonObject link = object("dy_zlink", shopItem(call.param("product_id")).get("detail_url").getAsString());
            link.addProperty("dy_password", "");
            link.addProperty("dy_deeplink", "");
            return link;
        });
        // a second collect of the same item takes it out again
        routes.put("tiktok/collect/collect", call -> {
            long id = shopItem(call.param("relation_id")).get("product_id").getAsLong();
            Set<Long> collects = call.owned().shopCollects;
            if (!collects.remove(id)) {
                collects.add(id);
            }
            return null;
        });
        routes.put("tiktok/collect/getList", call -> shopList(call.owned().shopCollects, call));
        routes.put("tiktok/collect/del", call -> removeShopIds(call.owned().shopCollects, call.param("relation_ids")));
        routes.put("tiktok/read/read", call -> {
            long id = shopItem(call.param("relation_id")).get("product_id").getAsLong();
            call.owned().shopReads.remove(id);
            call.owned().shopReads.add(id);
            return null;
        });
        routes.put("tiktok/read/getList", call -> shopList(call.owned().shopReads, call));
        routes.put("tiktok/read/del", call -> removeShopIds(call.owned().shopReads, call.param("relation_ids")));
    }

    private JsonObject shopItem(String productId) {
        try {
            JsonObject item = shopItems.get(Long.parseLong(productId));
            if (item != null) {
                return item;
            }
        } catch (NumberFormatException e) {
            // not an id: not found below
        }
        throw new Failure(404, "商品不存在");
    }

    private JsonArray shopList(Set<Long> ids, Call call) {
        List<Long> order = new ArrayList<>(ids);
        Collections.reverse(order);
        List<JsonElement> list = new ArrayList<>();
        for (long id : order) {
            JsonObject item = shopItems.get(id);
            JsonObject view = object("product_id", item.get("product_id"));
            for (String field : new String[]{"cover", "title", "sales", "price", "shop_name"}) {
                view.add(field, item.get(field));
            }
            list.add(view);
        }
        return page(list, call.intParam("page", 1), PAGE_SIZE);
    }

    private Object removeShopIds(Set<Long> ids, String list) {
        for (String id : list.split(",")) {
            try {
                ids.remove(Long.parseLong(id.trim()));
            } catch (NumberFormatException e) {
                // not an id: nothing to remove
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- short dramas and pay

    private void addDramaAndPayRoutes() {
        // unlocking_number: episodes one may watch; max_num: episodes one unlock (a reward video) opens
        routes.put("shortplay/video/init", call -> dramaState(call, drama(call.param("video_id"))));
        routes.put("shortplay/video/unlock", call -> {
            JsonObject drama = drama(call.param("video_id"));
            long id = drama.get("id").getAsLong();
            Owned mine = call.owned();
            int unlocked = mine.unlocked.getOrDefault(id, drama.get("free").getAsInt());
            // the episodes up to the one asked for (the app asks unlocked + max_num), at most per_unlock more
            int upTo = Math.max(unlocked, Math.min(call.intParam("number", 0), unlocked + drama.get("per_unlock").getAsInt()));
            mine.unlocked.put(id, Math.min(drama.get("total").getAsInt(), upTo));
            return dramaState(call, drama);
        });
        // the drama pages' reports: an episode's start and end (type), ten seconds watched, an episode
        // watched to its end, a tap on unlock, a reward video's ad event; kept per known drama
        for (String path : new String[]{"video/play/play", "video/play/playtime", "video/activity/complete", "video/unlock/click", "video/ad/report"}) {
            routes.put(path, call -> {
                drama(call.param("video_id"));
                JsonObject report = object("path", path);
                call.params.forEach(report::addProperty);
                dramaReports.add(report);
                return null;
            });
        }
        routes.put("pay/pay", call -> {
            String uid = call.user().get("uid").getAsString();
            String orderNo = "LZ" + System.currentTimeMillis() + (++lastId);
            JsonObject order = object("order_no", orderNo);
            order.addProperty("uid", uid);
            order.addProperty("cash", call.intParam("cash", 0));
            order.addProperty("order_status", 0);
            orders.put(orderNo, order);
            JsonObject reply = object("orderno", orderNo);
            reply.addProperty("params", url + "pay/h5?orderno=" + orderNo);
            return reply;
        });
        routes.put("pay/searchorder", call -> {
            JsonObject order = orders.get(call.param("order_no"));
            if (order == null || !order.get("uid").equals(call.user().get("uid"))) {
                throw new Failure(404, "订单不存在");
            }
            return copy(order, "uid");
        });
    }

    private JsonObject drama(String id) {
        for (JsonElement drama : data.getAsJsonArray("short_dramas")) {
            if (drama.getAsJsonObject().get("id").getAsString().equals(id)) {
                return drama.getAsJsonObject();
            }
        }
        throw new Failure(404, "短剧不存在");
    }

    private JsonObject dramaState(Call call, JsonObject drama) {
        JsonObject state = object("max_num", drama.get("per_unlock").getAsInt());
        state.addProperty("unlocking_number", call.owned().unlocked.getOrDefault(drama.get("id").getAsLong(), drama.get("free").getAsInt()));
        return state;
    }

    // ---------------------------------------------------------------- HTTP

    private void accept() {
        while (!socket.isClosed()) {
            try {
                Socket connection = socket.accept();
                new Thread(() -> serve(connection), "lizhi-connection").start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Reads one request (request line, headers, a Content-Length body), answers it, closes */
    private void serve(Socket connection) {
        try (Socket open = connection) {
            InputStream in = new BufferedInputStream(open.getInputStream());
            String[] request = readLine(in).split(" ");
            if (request.length < 3) {
                return;
            }
            Exchange exchange = new Exchange();
            exchange.method = request[0];
            int query = request[1].indexOf('?');
            exchange.path = query < 0 ? request[1] : request[1].substring(0, query);
            exchange.query = query < 0 ? null : request[1].substring(query + 1);
            for (String line; !(line = readLine(in)).isEmpty(); ) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    exchange.headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
                }
            }
            String length = exchange.header("Content-Length");
            if (length != null) {
                exchange.body = in.readNBytes(Integer.parseInt(length));
            }
            handle(exchange, open.getOutputStream());
        } catch (IOException | RuntimeException e) {
            // the client went away or sent no HTTP: nothing to answer
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c; (c = in.read()) != '\n'; ) {
            if (c < 0) {
                break;
            }
            line.write(c);
        }
        return line.toString(StandardCharsets.UTF_8).replace("\r", "");
    }

    private synchronized void handle(Exchange exchange, OutputStream out) throws IOException {
        String path = URLDecoder.decode(exchange.path.replace("+", "%2B"), StandardCharsets.UTF_8)
                .replaceAll("/+", "/").replaceAll("^/|/$", "").trim();
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.query, params);
        String type = exchange.header("Content-Type");
        if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(exchange.body, StandardCharsets.UTF_8), params);
        } else if (type.startsWith("multipart/form-data; boundary=")) {
            parseParts(new String(exchange.body, StandardCharsets.ISO_8859_1), type.substring(type.indexOf('=') + 1), params, exchange.files);
        }
        try {
            if (avatars.containsKey(path)) {
                send(out, exchange, 200, "application/octet-stream", avatars.get(path));
                return;
            }
            if (path.matches("media/placeholder\\.(mp4|png|apk|m3u8)")) {
                try (InputStream in = LizhiServer.class.getResourceAsStream(path.substring(6))) {
                    byte[] file = in.readAllBytes();
                    String media = path.endsWith(".mp4") ? "video/mp4" : path.endsWith(".apk") ? "application/vnd.android.package-archive"
                            : path.endsWith(".m3u8") ? "application/vnd.apple.mpegurl" : "image/png";
                    // a download resumed from a byte on ("Range: bytes=N-")
                    String range = exchange.header("Range");
                    if (range != null && range.matches("bytes=\\d+-") && Integer.parseInt(range.replaceAll("\\D", "")) < file.length) {
                        int from = Integer.parseInt(range.replaceAll("\\D", ""));
                        exchange.replyHeaders.add("Content-Range: bytes " + from + "-" + (file.length - 1) + "/" + file.length);
                        send(out, exchange, 206, media, Arrays.copyOfRange(file, from, file.length));
                    } else {
                        send(out, exchange, 200, media, file);
                    }
                }
                return;
            }
            // a channel's live HLS playlist: the placeholder video, a second long, over and over up to its programme's end
            if (path.equals("media/live.m3u8")) {
                StringBuilder playlist = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:1\n");
                for (long second = now(); second < Long.parseLong(params.get("end")); second++) {
                    playlist.append("#EXTINF:1.0,\nplaceholder.mp4\n");
                }
                send(out, exchange, 200, "application/vnd.apple.mpegurl", playlist.append("#EXT-X-ENDLIST\n").toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            // the server's own web pages (sign-in, game wall, turntable, the guided app's permissions and privacy), files beside lizhi.json
            if (path.matches("h5/(sign|gamewall|rotary|guide_permission|guide_privacy)\\.html")) {
                try (InputStream in = LizhiServer.class.getResourceAsStream(path.substring(3))) {
                    String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{server}", url);
                    send(out, exchange, 200, "text/html; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            if (path.equals("pay/h5") || path.equals("shop/item") || path.equals("adver/custom/page")) {
                send(out, exchange, 200, "text/html; charset=utf-8", page(path, params).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Route route = routes.get(path);
            if (route == null) {
                reply(out, exchange, 404, 404, "not found", null);
                return;
            }
            Object answer = route.answer(new Call(exchange, params));
            reply(out, exchange, 200, 200, "ok", answer instanceof JsonElement ? (JsonElement) answer : null);
        } catch (Failure failure) {
            reply(out, exchange, 200, failure.code, failure.getMessage(), null);
        }
    }

    /** The pages the replies link to: the pay page (payment can't be made here), a shop item, an own ad's page */
    private String page(String path, Map<String, String> params) {
        if (path.equals("adver/custom/page")) {
            JsonObject ad = customAd(params.getOrDefault("ad_id", ""));
            return ad == null ? "<html><body><p>广告不存在</p></body></html>" : "<html><body><h3>"
                    + ad.get("title").getAsString() + "</h3><p>" + ad.get("desc").getAsString() + "</p></body></html>";
        }
        if (path.equals("pay/h5")) {
            JsonObject order = orders.get(params.getOrDefault("orderno", ""));
            return "<html><body><h3>支付</h3><p>订单 " + (order == null ? "不存在" : params.get("orderno"))
                    + "</p><p>此处无法完成支付，订单未支付。</p></body></html>";
        }
        JsonObject item;
        try {
            item = shopItem(params.getOrDefault("product_id", ""));
        } catch (Failure failure) {
            return "<html><body><p>商品不存在</p></body></html>";
        }
        return "<html><body><h3>" + item.get("title").getAsString() + "</h3><p>¥"
                + item.get("price").getAsInt() / 100.0 + " · " + item.get("shop_name").getAsString() + "</p></body></html>";
    }

    private void reply(OutputStream out, Exchange exchange, int status, int code, String message, JsonElement data) throws IOException {
        JsonObject reply = object("code", code);
        reply.addProperty("message", message);
        reply.addProperty("msg", message);
        if (data != null) {
            reply.add("data", data);
        }
        send(out, exchange, status, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(OutputStream out, Exchange exchange, int status, String type, byte[] body) throws IOException {
        StringBuilder head = new StringBuilder("HTTP/1.1 " + status + (status == 200 ? " OK" : status == 206 ? " Partial Content" : " Not Found") + "\r\n");
        head.append("Content-Type: ").append(type).append("\r\nContent-Length: ").append(body.length)
                .append("\r\nConnection: close\r\n");
        for (String header : exchange.replyHeaders) {
            head.append(header).append("\r\n");
        }
        out.write(head.append("\r\n").toString().getBytes(StandardCharsets.UTF_8));
        if (!exchange.method.equals("HEAD")) {
            out.write(body);
        }
        out.flush();
    }

    private static void parseForm(String text, Map<String, String> params) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    /** The fields of a multipart form (its body read byte for byte as ISO-8859-1): text in params, files in files */
    private static void parseParts(String body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
        for (String part : body.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (split > 0 && name >= 0 && name < split) {
                String value = part.substring(split + 4);
                byte[] bytes = (value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value).getBytes(StandardCharsets.ISO_8859_1);
                String field = part.substring(name + 6, part.indexOf('"', name + 6));
                if (part.substring(0, split).contains("filename=")) {
                    files.put(field, bytes);
                } else {
                    params.put(field, new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }
    }

    // ---------------------------------------------------------------- the AES seal

    private static Cipher cipher(int mode) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher;
    }

    /** A reply as the app decrypts it: the JSON sealed with the key, in Base64, as response_key */
    private static JsonObject sealed(JsonElement reply) {
        try {
            return object("response_key", Base64.getEncoder().encodeToString(
                    cipher(Cipher.ENCRYPT_MODE).doFinal(GSON.toJson(reply).getBytes(StandardCharsets.UTF_8))));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- JSON helpers

    private static JsonObject object(String name, Object value) {
        JsonObject object = new JsonObject();
        object.add(name, value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value));
        return object;
    }

    private static JsonArray array(JsonElement element) {
        JsonArray array = new JsonArray();
        array.add(element);
        return array;
    }

    /** A copy of the object without the given fields */
    private static JsonObject copy(JsonObject source, String... without) {
        JsonObject copy = source.deepCopy();
        for (String field : without) {
            copy.remove(field);
        }
        return copy;
    }

    private static JsonArray page(List<JsonElement> list, int page, int size) {
        JsonArray result = new JsonArray();
        for (int i = Math.max(page - 1, 0) * size; i < list.size() && i < Math.max(page, 1) * size; i++) {
            result.add(list.get(i));
        }
        return result;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
