/*
 * Static helpers that an Android video app calls from its screens. They launch the package
 * installer, the settings page, a browser or another app. They request a share link from the shop
 * API and route the user to the target app. They pick a playback definition from pipe-separated
 * code and label lists, format speeds, times and prices into views, and deduplicate lists through
 * a TreeSet keyed on one field. For share links, createLink logs analytics and posts the request,
 * and its callback passes the returned links to dyJump, which falls back to goWeb. Mutable state
 * shared across calls is the rxtxTotal byte baseline used by updateViewData and the runPosition
 * counter bumped by translate.
 */
package com.video.lizhi.utils;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.log.LogUtil;
import com.aldano.library.util.FastClickUtil;
import com.aldano.library.util.StringUtil;
import com.video.lizhi.AppUtils;
import com.video.lizhi.server.api.API_ShopInfo;
import com.video.lizhi.server.entry.CommentNewBean;
import com.video.lizhi.server.entry.CreateLinkBean;
import com.video.lizhi.server.entry.FlvcdDefInfo;
import com.video.lizhi.server.entry.FlvcdInfo;
import com.video.lizhi.server.entry.LiveFlvcdInfo;
import com.video.lizhi.server.entry.TVPlayLinkItemBean;
import com.video.lizhi.server.entry.VideoModel;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import jaygoo.library.m3u8downloader.bean.DownBean;

public class Utils {
    /**
     * Cumulative received plus sent byte count at the previous updateViewData call; it starts at 0
     * and is replaced on each call, so each reading depends on the call before it.
     */
    private static long rxtxTotal;
    /**
     * Two-decimal pattern used by showSpeed, e.g. 1.5 is written as "1.50"; DecimalFormat is not
     * synchronized, so this shared instance expects calls from one thread.
     */
    private static DecimalFormat showFloatFormat = new DecimalFormat("0.00");

    /**
     * Opens the system package installer for an APK file; FLAG_ACTIVITY_NEW_TASK lets a
     * non-activity context start it.
     */
    public static void Instanll(File file, Context context) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.intent.action.VIEW");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(context, "com.aldano.gamefy", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    /**
     * Opens the system page showing details for the package name from AppUtils.getPackageName3;
     * any failure, such as no activity handling the intent, is swallowed silently.
     */
    public static void LocalIntent(Context context)
    {
        try {
            Intent intent = new Intent();

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // API 9 and later have a public details action keyed by a package: URI, while older
            // releases reach the settings activity directly with the package passed as an extra;
            // GINGERBREAD is 9 and FROYO is 8, so each level takes one of the two branches.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", AppUtils.getPackageName3(), null));

            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                intent.setAction(Intent.ACTION_VIEW);
                intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                intent.putExtra("com.android.settings.ApplicationPkgName", AppUtils.getPackageName3());
            }
            context.startActivity(intent);
        } catch (Exception localException) {
        }
    }

    // 统计点击并请求创建抖音跳转链接
    public static void createLink(final int shareype, String product_id, String author_openid, final Context context, String liveTitle) {
        // Analytics come first: for share type 4 a non-empty author_openid is logged as a
        // live-room click, otherwise a non-empty product_id as a buy click; type 3 is logged as a
        // password copy.
        if(shareype==4&&!TextUtils.isEmpty(author_openid)){
            HashMap<String, String> map = new HashMap<>();
            map.put("live_click","直播间点击量");
            map.put("live_title",liveTitle);
            UMUpLog.upLog(context, "shop_click_browse", map);
        }else if(shareype==4&&!TextUtils.isEmpty(product_id)){
            HashMap<String, String> map = new HashMap<>();
            map.put("buy_click","立即购买点击量");
            map.put("buy_click_title",liveTitle);
            UMUpLog.upLog(context, "shop_click_browse", map);
        }else if(shareype==3){
            HashMap<String, String> map = new HashMap<>();
            map.put("copy_password_click","复制抖口令总量");
            map.put("copy_password_live","直播列表复制抖口令");
            map.put("copy_password_live_title",liveTitle);
            UMUpLog.upLog(context, "copy_password", map);
        }
        // Independently of share type, one more event records the jump source, again preferring
        // author_openid over product_id when both are present.
        if(!TextUtils.isEmpty(author_openid)){
            HashMap<String, String> map = new HashMap<>();
            map.put("jump_to_tiktok","通过直播跳转抖音");
            UMUpLog.upLog(context, "shop_click_browse", map);
        }else if(!TextUtils.isEmpty(product_id)){
            HashMap<String, String> map = new HashMap<>();
            map.put("jump_to_tiktok","通过商品跳转抖音");
            UMUpLog.upLog(context, "shop_click_browse", map);
        }
            // The request body carries only the ids that are non-empty, plus share_type.
            HashMap<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(product_id))
            map.put("product_id", product_id);
        if (!TextUtils.isEmpty(author_openid))
            map.put("author_openid", author_openid);
        map.put("share_type", shareype);
        // The callback runs when the response arrives; the empty first argument and the meaning of
        // the returned false belong to API_ShopInfo and its callback type.
        API_ShopInfo.ins().createLink("", map, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String data, int state, String msg, int totalCount, boolean isCache) {
                if (state == 200) {
                    // Parse errors are swallowed here, so a malformed 200 response ends without
                    // any message to the user.
                    try {
                        final CreateLinkBean createLinkBean = new Gson().fromJson(data, CreateLinkBean.class);
                        if (createLinkBean != null) {
                            // Type 3 needs the share password: the toast announces the jump and a
                            // one-shot 2000 ms timer, whose onTick is empty, delays dyJump so the
                            // toast can be read. Other types need only a non-empty zlink and jump
                            // at once.
                            if (shareype == 3) {
                                if (!TextUtils.isEmpty(createLinkBean.getDy_password())) {
                                    ToastUtil.showToast("分享抖口令已经自动复制，\n 即将跳转抖音");
                                    new CountDownTimer(2000,2000) {
                                        public void onTick(long millisUntilFinished) {
                                        }
                                        public void onFinish() {
                                            dyJump(context,shareype,createLinkBean.getDy_password(),createLinkBean.getDy_zlink(),createLinkBean.getDy_deeplink());
                                        }
                                    }.start();
                                }
                            } else {
                                if (!TextUtils.isEmpty(createLinkBean.getDy_zlink())) {
                                    dyJump(context,shareype,createLinkBean.getDy_password(),createLinkBean.getDy_zlink(),createLinkBean.getDy_deeplink());
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                } else {
                    // On a non-200 state the server message is shown and the shared
                    // AppUtils.dialog, if showing, is cancelled so it does not stay open.
                    ToastUtil.showToast(msg);
                    if(AppUtils.dialog!=null&&AppUtils.dialog.isShowing()){
                        AppUtils.dialog.cancel();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Chooses how to reach the target app package: type 3 copies the password to the clipboard and
     * launches the app, while other types open the deeplink. Whenever the app is missing or the
     * deeplink fails, zlink is opened through goWeb.
     */
    public static void dyJump(Context context, int type, String password, String zlink, String deeplink) {
        if (type == 3) {
            if (CommonUtils.checkAppInstalled(context, "com.ss.android.ugc.aweme")) {
                StringUtil.copyToClipboard(context,password);
                CommonUtils.openApp(context,"com.ss.android.ugc.aweme");
            } else {
                goWeb(context, zlink);
            }
        }else {
            if (CommonUtils.checkAppInstalled(context, "com.ss.android.ugc.aweme")) {
                try {
                    // The deeplink is parsed as an intent: URI, then BROWSABLE is added, component
                    // and selector are cleared and all URI grant flags are removed, so the string
                    // from the link response cannot name an explicit component or pass URI
                    // permissions; only activities that accept BROWSABLE intents can receive it.
                    Intent intent = Intent.parseUri(deeplink, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                    context.startActivity(intent);
                } catch (Exception e) {
                    goWeb(context, zlink);
                }
            } else {
                goWeb(context, zlink);
            }
        }
    }

    /**
     * True only when primary external storage is mounted read-write; a read-only mount returns
     * false.
     */
    public static boolean existSDCard() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * The context must be an Activity or the cast throws ClassCastException; finish is skipped if
     * the activity is already finishing.
     */
    public static void finish(Context context) {
        Activity activity = (Activity) context;
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Builds the definition choice for a FlvcdInfo: the label list fills the menu and the current
     * format is matched against the code list to find the selected index. As a side effect, an
     * empty format on the input is overwritten with "super" before anything else. Any exception
     * returns a single fixed default label instead.
     */
    public static FlvcdDefInfo getDefList(FlvcdInfo flvcdInfo) {
        FlvcdDefInfo defInfo=new FlvcdDefInfo();

        try {
            if(TextUtils.isEmpty(flvcdInfo.getFormat())){
                flvcdInfo.setFormat("super");
            }
            String formatcodelist;
            String formatlist;
            // The code list falls back to the label list and then to "super"; the label list falls
            // back to a fixed default label.
            if(TextUtils.isEmpty(flvcdInfo.getFormatCodeList())){
                if(TextUtils.isEmpty(flvcdInfo.getFormatList())){
                    formatcodelist="super";
                }else{
                    formatcodelist=flvcdInfo.getFormatList();
                }
            }else{
                formatcodelist=flvcdInfo.getFormatCodeList();
            }

            if(TextUtils.isEmpty(flvcdInfo.getFormatList())){
                formatlist="高清";
            }else{
                formatlist=flvcdInfo.getFormatList();
            }

            if(TextUtils.isEmpty(formatcodelist)&&TextUtils.isEmpty(formatlist)){
                return null;
            }

            if(TextUtils.isEmpty(formatcodelist)){
                flvcdInfo.setFormatCodeList(flvcdInfo.getFormatList());
                formatcodelist=flvcdInfo.getFormatCodeList();
            }
            // A code list of at most three characters is treated as one definition: the current
            // format becomes def, and the raw label list is the only entry, selected at 0.
            if (formatcodelist.length() <= 3) {
                defInfo.setDef(flvcdInfo.getFormat());
                ArrayList<String> defs = new ArrayList();
                defs.add(flvcdInfo.getFormatList());
                defInfo.setDefs(defs);
                defInfo.setSelectPosition(0);
                return defInfo;
            }else{
                // Example: format "hd2", codes "mp4|hd2|hd3", labels "A|B|C". The codes contain
                // "hd2", the loop matches index 1, so def is "B", selectPosition is 1 and defs is
                // [A, B, C]. A format not found in the codes is compared against the labels
                // instead. indexOf is a substring test, so a format that is only part of a code
                // enters the first loop but matches nothing, leaving def empty. Codes and labels
                // are read at the same index, so fewer labels than codes ends in the catch.
                String selLiu="";
                String[] formatCodeList = formatcodelist.split("\\|");
                String[] formatList = flvcdInfo.getFormatList().split("\\|");
                List<String> formatCodeListAll = Arrays.asList(formatCodeList);
                List<String> formatListAll = Arrays.asList(formatList);
                if(formatcodelist.indexOf(flvcdInfo.getFormat())!=-1){
                    for (int i = 0; i < formatCodeListAll.size(); i++) {
                        LogUtil.d("清晰度对比--"+formatCodeListAll.get(i)+"----"+flvcdInfo.getFormat());
                        if(formatCodeListAll.get(i).equals(flvcdInfo.getFormat())){
                            selLiu=formatListAll.get(i);
                            defInfo.setSelectPosition(i);
                        }
                    }
                }else{
                    for(int i=0;i<formatListAll.size();i++){
                        LogUtil.d("清晰度对比--"+formatListAll.get(i)+"----"+flvcdInfo.getFormat());
                        if(formatListAll.get(i).equals(flvcdInfo.getFormat())){
                            selLiu=formatListAll.get(i);
                            defInfo.setSelectPosition(i);
                        }
                    }
                }
                defInfo.setDef(selLiu);
                defInfo.setDefs(formatListAll);
                LogUtil.d("AAA打印选择清晰度"+defInfo.getSelectPosition()+"---"+selLiu);
                return defInfo;
            }
        } catch (Exception e) {
            defInfo.setDef("高清");
            ArrayList<String> defs = new ArrayList();
            defs.add("高清");
            defInfo.setDefs(defs);
            return defInfo;
        }
    }

    /**
     * Width in pixels of one grid cell: columns are screen width divided by densityDpi, at least
     * 3, separated by 2 dp gaps. Example at 1080 px, 480 dpi, density 3: 1080/480 is 2, raised to
     * 3; the gap is 6 px; (1080 - 12) / 3 = 356.
     */
    public static int getImageItemWidth(Activity activity) {
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        int densityDpi = activity.getResources().getDisplayMetrics().densityDpi;
        int cols = screenWidth / densityDpi;
        cols = cols < 3 ? 3 : cols;
        int columnSpace = (int) (2 * activity.getResources().getDisplayMetrics().density);
        return (screenWidth - columnSpace * (cols - 1)) / cols;
    }

    /**
     * Creates the report picture folder under external storage when it is missing and returns its
     * full path; when storage is not mounted it returns the bare relative path instead.
     */
    public static String getReportPicCachDirPath() {
        String dirPath = getSDCardPath() + "/nineShow/report";
        File dirFile = new File(dirPath);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        return Environment.getExternalStorageState().equals("mounted") ? dirPath : "/nineShow/report";
    }

    /**
     * Root of external storage, or null when it is not mounted, so callers must check before
     * building paths.
     */
    public static String getSDCardPath() {
        if (Environment.getExternalStorageState().equals("mounted")) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }

    /**
     * Fills a fresh DisplayMetrics from the window's default display.
     */
    public static DisplayMetrics getScreenPix(Activity activity) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }

    /**
     * Reads the status bar height through reflection: the internal dimen class yields the resource
     * id of status_bar_height, which is resolved in pixels for this context. It returns -1
     * whenever the class, field or resource cannot be found, so callers need a fallback.
     */
    public static int getStatusHeight(Context context) {
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            return context.getResources().getDimensionPixelSize(Integer.parseInt(c.getField("status_bar_height").get(obj).toString()));
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Translation that starts 100 px above its resting place and slides down to it; being static,
     * one instance is shared by all callers.
     */
    private static Animation animation = new TranslateAnimation(0.0f, 0.0f, -100.0f, 0.0f);

    /**
     * Hides a non-null view unless FastClickUtil reports a rapid repeat, and increments
     * runPosition on every call, even for a null view.
     */
    public static void translate(View view) {
        if (view != null&& !FastClickUtil.isFastClick()) {
            view.setVisibility(View.GONE);
        }
        runPosition++;
    }

    //判断表达式，必须三个变量，当前值，跨度，偏移位置
    public static boolean getValueArithmetic(float total, float step, int offset) {
        // Needs total of at least step + 1, else false. offset2 is offset reduced modulo 3*step+1
        // and then modulo step, and k is total/3/step truncated, minus one, floored at 0. The
        // result is true when (total - k + offset2)/3 is a multiple of 3, which for whole numbers
        // means the sum divides by 9. Example: total 8, step 2, offset 1 gives offset2 1, k 0, sum
        // 9, so true; total 10 gives a sum of 11, so false.
        if (total < step + 1.0f)
            return false;
        int offset2 = (int) ((int) (offset % (3.0f * step + 1.0f)) % step);
        LogUtil.d("打印偏移量"+offset2);

        int k = (int)((int)total/3/step)<1?0:(int)((int)total/3/step)-1 ;
        double offset3 = total - k+offset2;
        if(offset3/3%3==0){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Public counter that translate increments on every call.
     */
    public static int runPosition=0;

    /**
     *  显示等待转动条
     */
    public static ObjectAnimator rota(View view) {
        // Spins the view endlessly at one full turn per 2000 ms with constant speed; the caller
        // must cancel the returned animator to stop it.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "rotation", 0, 359);
        objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setDuration(2000);
        objectAnimator.start();
        return objectAnimator;
    }

    /**
     * Opens the URL with ACTION_VIEW; any exception, such as no activity to handle it, is caught
     * and a bottom toast is shown instead.
     */
    public static void goWeb(Context context, String url) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.showBottomToast("抱歉，开启失败~");
        }
    }

    @Deprecated
    public static String getTimeDateYMDHMS(long time) {
        // Formats epoch milliseconds in the device time zone; a new SimpleDateFormat per call
        // avoids sharing that non-thread-safe class.
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String d = sdf.format(date);
        return d;
    }

    public static void setVisibility(View view, int code) {
        if (view != null) {
            view.setVisibility(code);
        }
    }

    /**
     * Null or zero length counts as empty; whitespace-only text does not.
     */
    public static boolean isEmptyString(String str) {
        return str == null || str.length() <= 0;
    }

    public static boolean isNotEmptyString(String str) {
        return str != null && str.length() > 0;
    }

    /**
     * The package must be installed with a launcher entry, since getLaunchIntentForPackage returns
     * null otherwise.
     */
    public static void startApp(String pkName, Context context) {
        context.startActivity(context.getPackageManager().getLaunchIntentForPackage(pkName));
    }

    /**
     * Assumes calls 2000 ms apart: the byte delta since the previous call is scaled by 1000/2000
     * to bytes per second, then the baseline moves forward. Example: 204800 bytes since the last
     * call gives 102400 B/s, shown as "100.00KB/s". Rates above 10 MiB/s show a fixed zero text
     * instead.
     */
    public static void updateViewData(TextView tv) {
        double speed = 0;
        long nowTotal = TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes();
        speed = ((nowTotal - rxtxTotal) * 1000 / 2000.0);
        rxtxTotal = nowTotal;
        if (speed > (1024 * 1024 * 10)) {
            tv.setText("0KB/S");
        } else {
            String sp = showSpeed(speed);
            LogUtil.d("打印网速" + sp);
            tv.setText(sp);
        }


    }

    /**
     * Uses MB/s from 1048576 B/s upward and KB/s below, dividing by the matching power of 1024:
     * 1572864 becomes "1.50MB/s" and 512 becomes "0.50KB/s".
     */
    private static String showSpeed(double speed) {

        String speedString;
        if (speed >= 1024 * 1024) {
            speed = speed / (1024 * 1024);
            speedString = showFloatFormat.format(speed) + "MB/s";
        } else {
            speed = speed / 1024;
            speedString = showFloatFormat.format(speed) + "KB/s";
        }

        return speedString;

    }

    public static String replaceBackslash(String code) {
        return code.replace("\\/", "/");
    }

    /**
     * Joins entries as key'value separated by ^, in the map's iteration order, with null values
     * written as empty text. Example: {a=1, b=null} gives "a'1^b'". Any exception, such as a null
     * key or null map, returns "".
     */
    public static String transMapToString(Map map) {
        try {
            java.util.Map.Entry entry;
            StringBuffer sb = new StringBuffer();
            for (Iterator iterator = map.entrySet().iterator(); iterator.hasNext();){
                entry = (java.util.Map.Entry)iterator.next();
                sb.append(entry.getKey().toString()).append( "'" ).append(null==entry.getValue()?"":
                        entry.getValue().toString()).append (iterator.hasNext() ? "^" : ""); }
            return sb.toString();
        } catch (Exception e){
            return "";
        }
    }

    /**
     * Drops entries with an equal getVmname: the TreeSet keeps the first of each name and orders
     * by name ascending, and the returned list follows that ascending order. A null element or
     * name throws from the comparator.
     */
    public static LinkedList<DownBean> removeDowloadBeans(LinkedList<DownBean> userlist) {
        Set<DownBean> set = new TreeSet<DownBean>(new Comparator<DownBean>() {
            @Override
            public int compare(DownBean o1, DownBean o2) {
                    return o1.getVmname().compareTo(o2.getVmname());
            }
        });
        set.addAll(userlist);
        ArrayList<DownBean> newList=new ArrayList<DownBean>(set);
        Collections.reverse(newList);


        LinkedList<DownBean> listNew = new LinkedList<DownBean>(set);
        return listNew;
    }


    /**
     * The same dedup keyed on getWurl, but the result is the set's order reversed, so the greatest
     * URL comes first.
     */
    public static ArrayList<DownBean> removeDownDup(List<DownBean> userlist){
        Set<DownBean> set = new TreeSet<DownBean>(new Comparator<DownBean>(){
            @Override
            public int compare(DownBean o1, DownBean o2) {
                return o1.getWurl().compareTo(o2.getWurl());
            }
        });
        set.addAll(userlist);
        ArrayList<DownBean> newList=new ArrayList<DownBean>(set);
        Collections.reverse(newList);
        return newList;
    }



    /**
     * Dedup keyed on getNews_id, keeping the first of each id; the returned list is in ascending
     * id order.
     */
    public static LinkedList<VideoModel> removeHostory(ArrayList<VideoModel> userlist){
        Set<VideoModel> set = new TreeSet<VideoModel>(new Comparator<VideoModel>(){
            @Override
            public int compare(VideoModel o1, VideoModel o2) {
                return o1.getNews_id().compareTo(o2.getNews_id());
            }
        });
        set.addAll(userlist);
        ArrayList<VideoModel> newList=new ArrayList<VideoModel>(set);
        Collections.reverse(newList);


        LinkedList<VideoModel> listNew = new LinkedList<VideoModel>(set);
        return listNew;
    }

    /**
     * Dedup keyed on the value of f().e() for each element, returned in ascending order of that
     * value.
     */
    public static LinkedList<org.fourthline.cling.model.meta.b_2> removeScreen(LinkedList<org.fourthline.cling.model.meta.b_2> userlist){
        Set<org.fourthline.cling.model.meta.b_2> set = new TreeSet<org.fourthline.cling.model.meta.b_2>(new Comparator<org.fourthline.cling.model.meta.b_2>(){
            @Override
            public int compare(org.fourthline.cling.model.meta.b_2 o1, org.fourthline.cling.model.meta.b_2 o2) {
                return o1.f().e().compareTo(o2.f().e());
            }
        });
        set.addAll(userlist);
        ArrayList<org.fourthline.cling.model.meta.b_2> newList=new ArrayList<org.fourthline.cling.model.meta.b_2>(set);
        Collections.reverse(newList);
        LinkedList<org.fourthline.cling.model.meta.b_2> listNew = new LinkedList<org.fourthline.cling.model.meta.b_2>(set);
        return listNew;
    }


    /**
     * Dedup keyed on getComment_id, keeping the first of each id and returning them in descending
     * id order.
     */
    public static ArrayList<CommentNewBean> removeDuplicateUser(List<CommentNewBean> userlist) {
        Set<CommentNewBean> set = new TreeSet<CommentNewBean>(new Comparator<CommentNewBean>() {
            @Override
            public int compare(CommentNewBean o1, CommentNewBean o2) {
                return o1.getComment_id().compareTo(o2.getComment_id());
            }
        });
        set.addAll(userlist);
        ArrayList<CommentNewBean> newList=new ArrayList<CommentNewBean>(set);
        Collections.reverse(newList);
        return newList;
    }

    /**
     * Current time as yyyy-MM-dd HH:mm:ss in the device time zone.
     */
    public static String getTimeDateYMDHMS() {

        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String d = sdf.format(date);
        return d;
    }


    /**
     * Same definition selection as the FlvcdInfo overload, applied to LiveFlvcdInfo; it likewise
     * writes "super" into an empty format on the input and returns the single fixed default label
     * on any exception.
     */
    public static FlvcdDefInfo getDefList(LiveFlvcdInfo flvcdInfo) {
        FlvcdDefInfo defInfo=new FlvcdDefInfo();

        try {
            if(TextUtils.isEmpty(flvcdInfo.getFormat())){
                flvcdInfo.setFormat("super");
            }
            String formatcodelist;
            String formatlist;
            if(TextUtils.isEmpty(flvcdInfo.getFormatCodeList())){
                if(TextUtils.isEmpty(flvcdInfo.getFormatList())){
                    formatcodelist="super";
                }else{
                    formatcodelist=flvcdInfo.getFormatList();
                }
            }else{
                formatcodelist=flvcdInfo.getFormatCodeList();
            }

            if(TextUtils.isEmpty(flvcdInfo.getFormatList())){
                formatlist="高清";
            }else{
                formatlist=flvcdInfo.getFormatList();
            }

            if(TextUtils.isEmpty(formatcodelist)&&TextUtils.isEmpty(formatlist)){
                return null;
            }

            if(TextUtils.isEmpty(formatcodelist)){
                flvcdInfo.setFormatCodeList(flvcdInfo.getFormatList());
                formatcodelist=flvcdInfo.getFormatCodeList();
            }
            if (formatcodelist.length() <= 3) {
                defInfo.setDef(flvcdInfo.getFormat());
                ArrayList<String> defs = new ArrayList();
                defs.add(flvcdInfo.getFormatList());
                defInfo.setDefs(defs);
                defInfo.setSelectPosition(0);
                return defInfo;
            }else{
                String selLiu="";
                String[] formatCodeList = formatcodelist.split("\\|");
                String[] formatList = flvcdInfo.getFormatList().split("\\|");
                List<String> formatCodeListAll = Arrays.asList(formatCodeList);
                List<String> formatListAll = Arrays.asList(formatList);
                if(formatcodelist.indexOf(flvcdInfo.getFormat())!=-1){
                    for (int i = 0; i < formatCodeListAll.size(); i++) {
                        LogUtil.d("清晰度对比--"+formatCodeListAll.get(i)+"----"+flvcdInfo.getFormat());
                        if(formatCodeListAll.get(i).equals(flvcdInfo.getFormat())){
                            selLiu=formatListAll.get(i);
                            defInfo.setSelectPosition(i);
                        }
                    }
                }else{
                    for(int i=0;i<formatListAll.size();i++){
                        LogUtil.d("清晰度对比--"+formatListAll.get(i)+"----"+flvcdInfo.getFormat());
                        if(formatListAll.get(i).equals(flvcdInfo.getFormat())){
                            selLiu=formatListAll.get(i);
                            defInfo.setSelectPosition(i);
                        }
                    }
                }
                defInfo.setDef(selLiu);
                defInfo.setDefs(formatListAll);
                LogUtil.d("AAA打印选择清晰度"+defInfo.getSelectPosition()+"---"+selLiu);
                return defInfo;
            }
        } catch (Exception e) {
            defInfo.setDef("高清");
            ArrayList<String> defs = new ArrayList();
            defs.add("高清");
            defInfo.setDefs(defs);
            return defInfo;
        }    }

    /**
     * Builds a list item that carries only a definition name, with empty surl and def_rate.
     */
    public static TVPlayLinkItemBean.url_listItem selectDef(String liu) {
        TVPlayLinkItemBean.url_listItem urlListItem=new TVPlayLinkItemBean.url_listItem();
        urlListItem.setDef_name(liu);
        urlListItem.setSurl("");
        urlListItem.setDef_rate("");
        return urlListItem;
    }

    /**
     * Prices arrive as integer cent strings. When oldpri is 0 the large and small views split
     * newMoney, otherwise they split oldpri, while tvPri, if given, always shows newMoney divided
     * by 100. Example: newMoney "1999" and oldpri "0" give tvPri "¥ 19.99", sale_money_view "19"
     * and moneyckaq1 ".99". A one-character amount or non-numeric text throws and is swallowed, so
     * views after the failing step keep their old text.
     */
    public static void setPrice(String newMoney, String oldpri, TextView sale_money_view,
                                TextView moneyckaq1, TextView tvPri) {
        try {
            if (Integer.parseInt(oldpri) == 0) {
                if (null != tvPri) {
                    tvPri.setText("¥ " + Float.parseFloat(newMoney) / 100);
                }
                if (newMoney.length() <= 2) {
                    sale_money_view.setText("0");
                } else {
                    sale_money_view.setText(newMoney.substring(0, newMoney.length() - 2));
                }
                moneyckaq1.setText("." + newMoney.substring(newMoney.length() - 2));
            } else {
                if (null != tvPri) {
                    tvPri.setText("¥ " + Float.parseFloat(newMoney) / 100);
                }
                if (oldpri.length() <= 2) {
                    sale_money_view.setText("0");
                } else {
                    sale_money_view.setText(oldpri.substring(0, oldpri.length() - 2));
                }
                moneyckaq1.setText("." + oldpri.substring(oldpri.length() - 2));
            }
        } catch (Exception e) {
        }
    }
}
