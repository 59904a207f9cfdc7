package com.video.lizhi.future.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.video.lizhi.LizhiStart;
import com.video.lizhi.future.login.LoginActivity;
import com.video.lizhi.future.main.acitivity.MainActivity;
import com.video.lizhi.future.main.acitivity.SplashActivity;
import com.video.lizhi.server.net.ServerAddressManager;
import com.video.lizhi.utils.logic.UserManager;

import server.lizhi.LizhiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app-screens tests: the app's addresses point at a recorder on this machine that keeps the
 * forms it is sent, answers a path with the data a test gave it, in the app's reply shape
 * ({"code":200,"msg":"ok","data":...}), and hands any other path on to the backend replacement
 * (server.lizhi.LizhiServer). Each test begins after the program's start: the launcher, privacy agreed, up to
 * the main screen it opens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreensTestBase {

    private HttpServer server;
    protected LizhiServer lizhi;
    private final Map<String, String> replies = new ConcurrentHashMap<>();
    private final List<String[]> requests = new ArrayList<>();
    private final Map<String, Integer> looked = new HashMap<>();
    /** The main screen as the start opened it. */
    protected Intent main;

    @Before
    public void startBackend() throws Exception {
        // what a phone's system gives the app, as the start does
        LizhiStart.device(RuntimeEnvironment.getApplication());
        lizhi = LizhiServer.start(0);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::answer);
        // each request on a thread of its own, as a server serves its clients: a forward that is slow holds up no other
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
        // Under a folder: the app joins paths starting with "/" to its addresses, and the JDK's
        // server refuses a request path starting with "//".
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/app/";
        ServerAddressManager.DEFAULT_BASE_ADDRESS_GAME = url;
        ServerAddressManager.DEFAULT_BASE_ADDRESS = url;
        ServerAddressManager.PAY_HOM_PATH = url;
        ServerAddressManager.DOUBAN_ADDRESS = url;
        // the short-drama SDK's media (covers, episode videos) on the backend replacement
        System.setProperty("dp.server", lizhi.url);
        ServerAddressManager.AES_KEY = LizhiServer.AES_KEY;
        ServerAddressManager.AES_IV = LizhiServer.AES_IV;
        LizhiStart.usePlayer();
        LizhiStart.useTaskList();
        start();
    }

    /** Whether the user confirms the start's privacy dialog (a test of the app without consent says no). */
    protected boolean agrees() {
        return true;
    }

    /**
     * The program's start as a user makes it: the launcher, its privacy dialog answered on a first
     * launch, the server's settings (index/app) and splash, up to the main screen it opens, kept in main.
     */
    protected void start() throws InterruptedException {
        Robolectric.buildActivity(SplashActivity.class).setup();
        android.app.Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy != null && privacy.isShowing()) {
            tap(privacy.findViewById(agrees() ? com.video.lizhi.R.id.tv_queding : com.video.lizhi.R.id.tv_cancel));
        }
        main = null;
        // The splash counts its seconds down on the main looper's clock: a tenth of a second at each look, till both
        // 10 s have passed and the clock has run 20 s (as in await).
        long end = System.currentTimeMillis() + 10_000;
        long clockEnd = android.os.SystemClock.uptimeMillis() + 20_000;
        while (main == null) {
            assertTrue("the start opened no main screen", System.currentTimeMillis() < end || android.os.SystemClock.uptimeMillis() < clockEnd);
            Thread.sleep(5);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Intent next = nextStarted();
            if (next != null && next.getComponent().getClassName().equals(MainActivity.class.getName())) {
                main = next;
            }
        }
    }

    @After
    public void stopBackend() throws java.io.IOException {
        server.stop(0);
        lizhi.stop();
    }

    /** The backend answers path with data (JSON text). */
    protected void reply(String path, String data) {
        replies.put(clean(path), data);
    }

    /** The form of the next request to path not yet looked at, waiting for it. */
    protected Map<String, String> sent(String path) throws InterruptedException {
        String clean = clean(path);
        int seen = looked.getOrDefault(clean, 0);
        await(() -> forms(clean).size() > seen);
        List<String> forms = forms(clean);
        looked.put(clean, seen + 1);
        Map<String, String> form = new HashMap<>();
        for (String pair : forms.get(seen).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                form.put(decode(kv[0]), decode(kv[1]));
            }
        }
        return form;
    }

    /** The next form sent to path whose key has that value, passing the ones before it. */
    protected Map<String, String> sent(String path, String key, String value) throws InterruptedException {
        Map<String, String> form;
        do {
            form = sent(path);
        } while (!value.equals(form.get(key)));
        return form;
    }

    /** Taps the first view on screen that shows text, once one does. */
    protected static void tapText(View screen, String text) throws InterruptedException {
        ArrayList<View> found = new ArrayList<>();
        await(() -> {
            screen.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        tap(found.get(0));
    }

    protected boolean wasSent(String path) {
        return !forms(clean(path)).isEmpty();
    }

    /** How many requests to path came so far. */
    protected int sentCount(String path) {
        return forms(clean(path)).size();
    }

    private List<String> forms(String path) {
        List<String> forms = new ArrayList<>();
        synchronized (requests) {
            for (String[] request : requests) {
                if (request[0].equals(path)) {
                    forms.add(request[1]);
                }
            }
        }
        return forms;
    }

    private void answer(HttpExchange exchange) throws java.io.IOException {
        String path = clean(exchange.getRequestURI().getPath()).replaceFirst("^app/", "");
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            in.transferTo(body);
        }
        String query = exchange.getRequestURI().getRawQuery();
        String form = body.size() > 0 ? body.toString("UTF-8") : query == null ? "" : query;
        synchronized (requests) {
            requests.add(new String[]{path, form});
        }
        String data = replies.get(path);
        byte[] out;
        if (data == null) {
            HttpURLConnection backend = (HttpURLConnection) new URL(lizhi.url + path + (query == null ? "" : "?" + query)).openConnection();
            backend.setRequestMethod(exchange.getRequestMethod());
            for (String header : new String[]{"Cookie", "androidid", "Content-Type"}) {
                String value = exchange.getRequestHeaders().getFirst(header);
                if (value != null) {
                    backend.setRequestProperty(header, value);
                }
            }
            if (body.size() > 0) {
                backend.setDoOutput(true);
                backend.getOutputStream().write(body.toByteArray());
            }
            int status = backend.getResponseCode();
            try (InputStream in = status < 400 ? backend.getInputStream() : backend.getErrorStream()) {
                out = in == null ? new byte[0] : in.readAllBytes();
            }
            List<String> cookies = backend.getHeaderFields().get("Set-Cookie");
            if (cookies != null) {
                exchange.getResponseHeaders().put("Set-Cookie", cookies);
            }
            exchange.getResponseHeaders().set("Content-Type", String.valueOf(backend.getContentType()));
            exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        } else {
            out = ("{\"code\":200,\"msg\":\"ok\",\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, out.length);
        }
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static String clean(String path) {
        return path.replaceAll("/+", "/").replaceAll("^/", "").trim();
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /**
     * Runs the main looper, where replies arrive, until done holds; its clock runs on too, 10 ms a turn. It times out
     * once 10 s have passed and the clock has run 20 s, as far as an idle machine's turns take it: a busy machine fits
     * fewer turns in the 10 s, and the app's own timers (an episode's 15 s pre-roll) are still to be reached.
     */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        long clockEnd = android.os.SystemClock.uptimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end || android.os.SystemClock.uptimeMillis() < clockEnd);
            Thread.sleep(5);
            ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    /**
     * A finger's tap, a second after the last one so that no screen takes it for a double tap: the window laid
     * out, the control scrolled into view, a touch down and up at its centre sent to its window's root view.
     * Fails when the click does not reach the control (0 px, off the window, covered, or showing nothing).
     */
    public static void tap(View view) {
        // a list scrolls only itself to the control: the lists around it (the page's list around a strip) are asked in turn
        for (View at = view; at != null; ) {
            android.graphics.Rect rect = new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight());
            if (at != view) {
                ((ViewGroup) at).offsetDescendantRectToMyCoords(view, rect);
            }
            at.requestRectangleOnScreen(rect, true);
            do {
                at = at.getParent() instanceof View ? (View) at.getParent() : null;
            } while (at != null && !(at instanceof androidx.recyclerview.widget.RecyclerView));
        }
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        View root = view.getRootView();
        // the frame a device draws meanwhile, which also brings the window's scrolls to where they were going
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            root.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(),
                    android.graphics.Bitmap.Config.ARGB_8888)));
            ShadowLooper.idleMainLooper();
        }
        closeFullScreenAd(root, view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        String control = name(view) + " " + view.getWidth() + "x" + view.getHeight() + " at " + (int) x + "," + (int) y
                + " in a window of " + root.getWidth() + "x" + root.getHeight();
        assertTrue(control + ": not shown", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue(control + ": off the window", x >= 0 && y >= 0 && x < root.getWidth() && y < root.getHeight());
        // a picture from the network: the user waits for it a moment
        for (long end = System.currentTimeMillis() + 5_000; !showsSomething(view) && System.currentTimeMillis() < end; ) {
            java.util.concurrent.locks.LockSupport.parkNanos(10_000_000);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(control + ": shows no word or picture", showsSomething(view));
        boolean[] clicked = {false};
        // a group's row of an expandable list: the list opens or closes the group, with no click of the row itself
        android.widget.ExpandableListView list = view.getParent() instanceof android.widget.ExpandableListView
                ? (android.widget.ExpandableListView) view.getParent() : null;
        long position = list == null ? 0 : list.getExpandableListPosition(list.getPositionForView(view));
        int group = list != null && android.widget.ExpandableListView.getPackedPositionType(position)
                == android.widget.ExpandableListView.PACKED_POSITION_TYPE_GROUP ? android.widget.ExpandableListView.getPackedPositionGroup(position) : -1;
        boolean expanded = group >= 0 && list.isGroupExpanded(group);
        View.AccessibilityDelegate before = view.getAccessibilityDelegate();
        view.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void sendAccessibilityEvent(View host, int eventType) {
                clicked[0] |= eventType == android.view.accessibility.AccessibilityEvent.TYPE_VIEW_CLICKED;
                (before != null ? before : new View.AccessibilityDelegate()).sendAccessibilityEvent(host, eventType);
            }
        });
        long now = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        // the click comes after the window's next frame, as on a device
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        if (view.getAccessibilityDelegate() != before) {
            view.setAccessibilityDelegate(before);
        }
        if (group >= 0) {
            // the list takes the tap once the row has shown pressed a while
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            clicked[0] |= list.isGroupExpanded(group) != expanded;
        }
        assertTrue(control + ": the touch did not reach it; under it: " + under(root, x, y), clicked[0]);
        ShadowLooper.idleMainLooper();
    }

    /**
     * A full-screen ad over the window (an ad SDK's placeholder saying "AD", with its "×"), which the user closes with
     * its "×" before the control under it can be touched.
     */
    private static void closeFullScreenAd(View root, View control) {
        ArrayList<View> closes = new ArrayList<>();
        root.findViewsWithText(closes, "×", View.FIND_VIEWS_WITH_TEXT);
        for (View close : closes) {
            View ad = (View) close.getParent();
            if (close.isShown() && ad.getWidth() == root.getWidth() && ad.getHeight() * 10 >= root.getHeight() * 9
                    && shownTexts(ad).startsWith("AD") && !isIn(control, ad)) {
                tap(close);
                return;
            }
        }
    }

    private static boolean isIn(View view, View group) {
        for (Object at = view; at instanceof View; at = ((View) at).getParent()) {
            if (at == group) {
                return true;
            }
        }
        return false;
    }

    /** Whether view or a view in it shows a word or a picture (its own, a background or a child's). */
    private static boolean showsSomething(View view) {
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            return false;
        }
        if (view.getBackground() != null
                || view instanceof android.widget.TextView && (((android.widget.TextView) view).getText().length() > 0 || ((android.widget.TextView) view).getHint() != null)
                || view instanceof android.widget.ImageView && ((android.widget.ImageView) view).getDrawable() != null
                || !(view instanceof ViewGroup) && !(view instanceof android.widget.TextView) && !(view instanceof android.widget.ImageView)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (showsSomething(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    private static String under(View view, float x, float y) {
        String out = name(view) + "[" + view.getWidth() + "x" + view.getHeight() + (view.isClickable() ? ",clickable" : "") + "]";
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float cx = x + group.getScrollX() - child.getLeft(), cy = y + group.getScrollY() - child.getTop();
                if (child.getVisibility() == View.VISIBLE && cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()) {
                    return out + " > " + under(child, cx, cy);
                }
            }
        }
        return out;
    }

    private static String name(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return view.getClass().getSimpleName();
        }
    }

    /** The hint the phone's first detail page shows over the screen, which the user taps away before touching the page. */
    protected static void tapHintAway(Activity detail) throws InterruptedException {
        View hint = detail.findViewById(com.video.lizhi.R.id.user_srcoll_hit);
        await(hint::isShown);
        tap(hint);
    }

    /** A page's script calling method on the app's bridge "android" of page, on the page's own thread as a WebView does. */
    protected static void fromPage(View page, String method, String... args) throws InterruptedException {
        Object bridge = shadowOf((android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) page).getView()).getJavascriptInterface("android");
        Throwable[] crash = new Throwable[1];
        Thread script = new Thread(() -> {
            try {
                java.lang.reflect.Method call = bridge.getClass().getMethod(method, java.util.Collections.nCopies(args.length, String.class).toArray(new Class<?>[0]));
                call.setAccessible(true);
                call.invoke(bridge, (Object[]) args);
            } catch (ReflectiveOperationException e) {
                crash[0] = e.getCause() != null ? e.getCause() : e;
            }
        });
        script.start();
        script.join();
        if (crash[0] != null) {
            throw new AssertionError("the app crashed on the page's " + method, crash[0]);
        }
        ShadowLooper.idleMainLooper();
    }

    /** The row at position of a list, scrolled into view on its screen. */
    protected static View row(androidx.recyclerview.widget.RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        await(() -> scrolledTo(list, position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The row at position once the list has laid it out, else null. The rows above it grow as their pictures
     * come in and push it out of view again: the list is then scrolled to it again, as the user does.
     */
    private static View scrolledTo(androidx.recyclerview.widget.RecyclerView list, int position) {
        androidx.recyclerview.widget.RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            list.scrollToPosition(position);
        }
        return holder == null ? null : holder.itemView;
    }

    /**
     * The row at position of the home's first column (its header, 猜你喜欢, then the column's sections) once
     * the server's rows are in, as the user sees it after scrolling down to it: below the header and its
     * tabs, the host's small screen shows only the first rows.
     */
    protected static android.view.View homeRow(MainActivity home, int position) throws InterruptedException {
        await(() -> home.findViewById(com.video.lizhi.R.id.rv_community) != null
                && ((androidx.recyclerview.widget.RecyclerView) home.findViewById(com.video.lizhi.R.id.rv_community)).getAdapter() != null
                && ((androidx.recyclerview.widget.RecyclerView) home.findViewById(com.video.lizhi.R.id.rv_community)).getAdapter().getItemCount() > position);
        androidx.recyclerview.widget.RecyclerView list = home.findViewById(com.video.lizhi.R.id.rv_community);
        // 猜你喜欢 comes in a reply of its own and goes in above the sections, which it moves down a row
        list.scrollToPosition(1);
        await(() -> scrolledTo(list, 1) != null && shadowOf(scrolledTo(list, 1)).innerText().contains("猜你喜欢"));
        return row(list, position);
    }

    /** The texts shown in view and below it, a line each. */
    protected static String shownTexts(android.view.View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof android.widget.TextView && view.isShown()) {
            out.append(((android.widget.TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                out.append(shownTexts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** A tap on the 我的 tab menu's entry name: its title, or the game wall's picture. */
    protected static void tapMenuEntry(androidx.recyclerview.widget.RecyclerView menu, String name) throws InterruptedException {
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            View entry = row(menu, i);
            if (name.contentEquals(((android.widget.TextView) entry.findViewById(com.video.lizhi.R.id.tv_text)).getText())) {
                View title = entry.findViewById(com.video.lizhi.R.id.ll_root);
                tap(title.isShown() ? title : entry.findViewById(com.video.lizhi.R.id.img_game));
                return;
            }
        }
        throw new AssertionError("no entry " + name);
    }

    /** The latest dialog's confirm button (DialogUtils' dialogs). */
    protected static void confirmDialog() {
        tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(com.video.lizhi.R.id.tv_queding));
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next screen the app asked to open. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Logs in on the backend replacement as the user does on LoginActivity: the phone, the captcha, the code of its printed SMS. */
    protected void logIn(String mobile) throws Exception {
        LoginActivity login = open(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(com.video.lizhi.R.id.et_phone)).setText(mobile);
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        Matcher code = Pattern.compile("验证码 (\\d{6})").matcher("");
        try {
            tap(login.findViewById(com.video.lizhi.R.id.tv_yanzheng));
            tap(captcha(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
            await(() -> code.reset(printed.toString()).find());
        } finally {
            System.setOut(out);
        }
        ((EditText) login.findViewById(com.video.lizhi.R.id.et_verification)).setText(code.group(1));
        ((CheckBox) login.findViewById(com.video.lizhi.R.id.checkbox)).setChecked(true);
        // taps within 300 ms count as one (FastClickUtil)
        Thread.sleep(400);
        tap(login.findViewById(com.video.lizhi.R.id.bt_login));
        await(() -> UserManager.ins().isLogin());
    }

    /** The captcha's button under view. */
    protected static View captcha(View view) {
        if (view instanceof Button) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = captcha(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
