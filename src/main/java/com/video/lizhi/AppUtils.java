package com.video.lizhi;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.util.StatusBarUtils;
import com.aldano.library.util.TimeUtils;
import com.video.lizhi.future.user.activity.HistoryActivity;
import com.video.lizhi.projection.dlna.ProjectionScreenManager;
import com.video.lizhi.server.api.API_User;
import com.video.lizhi.server.entry.DisparkInfo;
import com.video.lizhi.server.entry.NewAdSubstituteAll;
import com.video.lizhi.server.entry.ShareInfo;
import com.video.lizhi.server.entry.TVParticularsBean;
import com.video.lizhi.server.entry.User;
import com.video.lizhi.server.entry.UserDataCall;
import com.video.lizhi.server.entry.VideoModel;
import com.video.lizhi.server.net.HttpUtils;
import com.video.lizhi.usercenter.activity.UserSettingActivity;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.GetFlParams;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.logic.UserManager;
import com.video.lizhi.utils.umeng.CustomShareBoard;
import com.video.lizhi.utils.views.tencentview.MySuperPlayerView;

import org.json.JSONObject;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The app's shared state (switches the server hands out at start, the playing view, the
 * signer) and small helpers on the application context.
 */
public class AppUtils {
    /** The app settings reply (common settings), once loaded. */
    public static DisparkInfo dispatchInfo;
    /** Ads use the built-in slot ids instead of the server's. */
    public static boolean isRegistered;
    public static boolean debugEnabled;
    /** Privacy agreed: the full app with its network, device ids and downloads. */
    public static boolean isOffline;
    public static boolean isPrivacyAgreed;
    public static boolean isHistoryLoaded;
    public static boolean isMuted;
    public static boolean isLive;
    public static boolean isFirstRun;
    public static boolean autoLogin;
    public static boolean showRealSiteName;
    public static boolean isShowingMenu;
    public static boolean pushEnabled = true;
    public static AlertDialog dialog;
    public static MySuperPlayerView player;
    public static ProjectionScreenManager playerHelper;
    /** Signs play, download and search requests; set by MainActivity. */
    public static GetFlParams flParams;
    public static ShareInfo shareInfo;
    public static String quality;
    public static String keyword;
    public static String userAvatar;
    public static String userName;
    public static String shareLink;
    public static String shareUrl;
    public static String simpleMenu;
    public static String hideDownload;
    public static ArrayList<String> searchHistory;
    public static ArrayList<String> userMenuList;
    public static ArrayList<Integer> pageIds;
    /** Seconds in the background after which the splash ad shows again; 0 or -1 mean 15. */
    public static int selectedFormat;
    public static int scaleMode;
    public static int bufferCount;
    public static int pageIndex;
    public static int volume;
    public static int selectedIndex;
    public static int speedIndex;
    public static int seekTarget;
    public static int retryCount;
    public static int playPosition;
    public static int errorCode;
    public static int duration;
    public static int vipSwitch;
    public static int redDotCount;
    public static int orientation;

    private static boolean setUp;

    public static Application getApplication() {
        return GameVideoApplication.instance;
    }

    public static Context getAppContext() {
        return getApplication();
    }

    public static Context getContext() {
        return getApplication();
    }

    public static String getPackageName3() {
        return getApplication().getPackageName();
    }

    public static String getString(int resId) {
        return getApplication().getString(resId);
    }

    public static String getStringById(int resId) {
        return getString(resId);
    }

    public static int getScreenWidth() {
        return getApplication().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getApplication().getResources().getDisplayMetrics().heightPixels;
    }

    /** The whole display's height, system bars included. */
    public static int getRealScreenHeight(Activity activity) {
        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(point);
        return point.y;
    }

    public static int getStatusBarHeight(Context context) {
        return StatusBarUtils.getStatusBarHeight(context);
    }

    public static int getNavigationBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static boolean isNightMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    /** A white status bar with dark text. */
    public static void setStatusBarWhite(Activity activity) {
        setStatusBarColor2(activity, R.color.white);
    }

    public static void setStatusBarColor2(Activity activity, int colorRes) {
        StatusBarUtils.setStatusBarColor(activity, activity.getResources().getColor(colorRes), 0);
        StatusBarUtils.setLightStatusBar(activity, true);
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isSetUp(Context context) {
        return setUp;
    }

    public static void setUp(Context context) {
        setUp = true;
    }

    /** Whether this activity is the top one of the app's task. */
    public static boolean isTopActivity(Activity activity) {
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        return tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null
                && activity.getClass().getName().equals(tasks.get(0).topActivity.getClassName());
    }

    /** The time requests are signed with, in milliseconds. */
    public static long getCurrentTime(Context context) {
        return System.currentTimeMillis();
    }

    /** This device's IPv4 address on the local network, for a cast device to reach our proxy. */
    public static String getLocalIpAddress() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "127.0.0.1";
    }

    /** A copy of the ad list, so the caller's changes stay out of the bean. */
    public static ArrayList<NewAdSubstituteAll> copyAdList(ArrayList<NewAdSubstituteAll> list) {
        return list == null ? null : new ArrayList<>(list);
    }

    /** The denied permissions as a sentence for the settings dialog. */
    public static String permissionsToMessage(List<String> permissions) {
        List<String> names = new ArrayList<>();
        for (String permission : permissions) {
            String name = permission.substring(permission.lastIndexOf('.') + 1);
            if (!names.contains(name)) {
                names.add(name);
            }
        }
        return getString(R.string.app_name) + "需要以下权限才能正常使用：\n" + TextUtils.join("\n", names);
    }

    /** A server time in seconds, relative to now. */
    public static String formatRelativeTime(String seconds, Context context) {
        try {
            return TimeUtils.formatRelativeTime(context, Long.parseLong(seconds) * 1000L);
        } catch (Exception e) {
            return seconds == null ? "" : seconds;
        }
    }

    public static String formatHourMinute(long millis) {
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(millis));
    }

    public static String formatPublishTime(long millis) {
        return new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA).format(new Date(millis));
    }

    public static String formatDate(String seconds) {
        return TimeUtils.formatDate(seconds);
    }

    /** The server's corner mark on a cover: its text, text colour and background colour. */
    public static void bindTextView(TextView view, String mark, String textColor, String bgColor) {
        if (view == null) return;
        if (TextUtils.isEmpty(mark)) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.setText(mark);
        try {
            if (!TextUtils.isEmpty(textColor)) view.setTextColor(Color.parseColor(textColor));
            if (!TextUtils.isEmpty(bgColor)) view.setBackgroundColor(Color.parseColor(bgColor));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /** The kind of video (news_type 11 to 14) as the cover's mark. */
    public static void setCategoryLabel(TextView view, String newsType) {
        if (view == null) return;
        String label = null;
        if ("11".equals(newsType)) {
            label = "电影";
        } else if ("12".equals(newsType)) {
            label = "电视剧";
        } else if ("13".equals(newsType)) {
            label = "综艺";
        } else if ("14".equals(newsType)) {
            label = "动漫";
        }
        bindTextView(view, label, null, null);
    }

    /** The last video the user watched: the newest entry of the local history. */
    public static VideoModel getHistoryVideo() {
        ArrayList<VideoModel> history = HistoryActivity.getLocalHis();
        return history.isEmpty() ? null : history.get(0);
    }

    /** Refreshes the signed-in user's data from the server, then calls back. */
    public static void loadUserData(final UserDataCall callback) {
        if (!UserManager.ins().isLogin()) {
            if (callback != null) callback.succeed();
            return;
        }
        API_User.ins().getUserInfo("AppUtils", new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String response, int errorId, String considered, int state, boolean isNewData) {
                try {
                    if (errorId == 200 && !TextUtils.isEmpty(response)) {
                        org.json.JSONObject json = new org.json.JSONObject(response).optJSONObject("userinfo");
                        UserManager.ins().saveUserInfo(User.formatUser(json.toString()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (callback != null) callback.succeed();
                return false;
            }
        });
    }

    /**
     * Sends the picture the user picked on the settings screen (its imageFile) to the server with
     * the profile call; the reply's user info, with the new avatar, is kept and the screen shows
     * it. Its progress label goes once the server has answered.
     */
    public static void handleAvatarUpload(final UserSettingActivity activity) {
        File image = new File(activity.imageFile);
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("uid", UserManager.ins().getUid())
                .addFormDataPart("token", UserManager.ins().getToken())
                .addFormDataPart("headerimage", image.getName(), RequestBody.create(MediaType.parse("image/*"), image))
                .build();
        HttpUtils.ins().postForm(API_User.ins().getRealUrl(API_User.CHANGE_USER_INFORMATION), body,
                reply -> showAvatar(activity, reply == null ? null : reply.optJSONObject("data")));
    }

    private static void showAvatar(UserSettingActivity activity, JSONObject info) {
        activity.findViewById(R.id.tv_schedule).setVisibility(View.GONE);
        if (info == null) {
            ToastUtil.showCenterToast("头像上传失败，请重试");
            return;
        }
        UserManager.ins().saveUserInfo(User.formatUser(info.toString()));
        BitmapLoader.ins().loadImage(activity, UserManager.ins().getHeadpic(), R.drawable.ic_def_avatar,
                (ImageView) activity.findViewById(R.id.user_icon));
    }

    public static void shareVideo(Activity activity, TVParticularsBean bean, boolean isFull, MySuperPlayerView.shareType type) {
        shareVideoInfo(activity, bean.getShare_info(), isFull, type);
    }

    public static void shareVideoInfo(Activity activity, VideoModel.ShareInfo info, boolean isFull, MySuperPlayerView.shareType type) {
        CustomShareBoard board = new CustomShareBoard(activity, isFull, type);
        board.setShareInfo(info.getNews_id(), info.getShare_title(), info.getShare_desc(), info.getShare_image(), info.getShare_url());
        board.showPopup(true);
    }

    public static void shareVideoInfo(Activity activity, ShareInfo info, boolean isFull, MySuperPlayerView.shareType type) {
        CustomShareBoard board = new CustomShareBoard(activity, isFull, type);
        board.setShareInfo(info.getNews_id(), info.getShare_title(), info.getShare_desc(), info.getShare_image(), info.getShare_url());
        board.showPopup(true);
    }

    /** Shares the app itself (a link), counted under eventName. */
    public static void showShareBoard(BaseActivity activity, String url, boolean isFull, MySuperPlayerView.shareType type, String eventName) {
        CustomShareBoard board = new CustomShareBoard(activity, isFull, type);
        String title = shareInfo != null ? shareInfo.getShare_title() : getString(R.string.app_name);
        String desc = shareInfo != null ? shareInfo.getShare_desc() : "";
        String image = shareInfo != null ? shareInfo.getShare_image() : "";
        board.setShareInfo("", title, desc, image, url, eventName);
        board.showPopup(true);
    }
}
