/*
 * Builds the request parameters for account, login, collection and history, follow, comment, coin
 * and task, withdrawal and playback-report endpoints, and hands each request to HttpUtils. Callers
 * get the single instance through ins(). Each request method creates a new HashMap and fills it
 * from its arguments and, for some endpoints, from the session values that UserManager holds (uid,
 * token, mobile). It then picks a base address through getRealUrl or getMessageRealUrl and passes
 * the tag and the caller's callback straight through. Every request here is a POST with
 * CacheMode.DEFAULT, and results reach the caller only through the callback, except in updateChid,
 * which supplies its own callback that writes AppUtils.selectedIndex.
 */
package com.video.lizhi.server.api;

import android.text.TextUtils;

import com.lzy.okgo.cache.CacheMode;
import com.aldano.library.callback.ResponseCallback;
import com.aldano.library.callback.JsonResponseCallback;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.log.LogUtil;
import com.video.lizhi.AppUtils;
import com.video.lizhi.server.entry.SttingUserBean;
import com.video.lizhi.server.net.GetCNUtils;
import com.video.lizhi.server.net.HttpMethod;
import com.video.lizhi.server.net.HttpUtils;
import com.video.lizhi.server.net.ServerAddressManager;
import com.video.lizhi.server.net.SignRequestParams;
import com.video.lizhi.utils.CommonUtils;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.logic.UserManager;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class API_User {

    /**
     * Marked volatile for the double-checked locking in ins(): a thread that reads a non-null
     * value is guaranteed to see a fully constructed object, not one still being built.
     */
    private volatile static API_User api;

    /**
     * Private so that ins() is the only way to get an instance.
     */
    private API_User() {
    }

    /**
     * The first null check skips the lock once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from each creating an instance.
     */
    public static API_User ins() {
        if (api == null) {
            synchronized (API_User.class) {
                if (api == null) {
                    api = new API_User();
                }
            }
        }
        return api;
    }

    public static final String COMMON_INVITE = "common/invite";

    /**
     * Posts an empty parameter map to the invite path on the getMessageRealUrl base, and the
     * response goes to the string callback unchanged.
     */
    public void commonInvite(String tag, StringResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(COMMON_INVITE), tag, params, CacheMode.DEFAULT, true, callback);
    }

    //用户协
    static public String AGREEMENT = "";
    //隐私协议
    static public String PRVETA = "";
    public static final String SELECT_INDUSTRY = "common/industry_list";

    /**
     * Also sends no parameters of its own; only the path and the callback differ from
     * commonInvite.
     */
    public void selectIndustry(String tag, StringResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(SELECT_INDUSTRY), tag, params, CacheMode.DEFAULT, true, callback);
    }

    //身份验证
    public static final String USER_AUTHENTICATION = "http://m.vendor.example/author/personal/index.html";


    /**
     * Appends the path exactly as given to DEFAULT_BASE_ADDRESS, with no separator handling, so
     * "login/autologin" and "/configuration/promoteRotation" are both attached as written. The
     * login, safeauth, user-info, account-deletion and settings requests use this base.
     */
    public String getRealUrl(String url) {
        return ServerAddressManager.DEFAULT_BASE_ADDRESS + url;
    }

    /**
     * Does the same concatenation against DEFAULT_BASE_ADDRESS_GAME. Most content, collection,
     * coin, follow and report requests in this class go through this base instead.
     */
    public String getMessageRealUrl(String url) {
        return ServerAddressManager.DEFAULT_BASE_ADDRESS_GAME + url;
    }



    // 安全认证
    private static final String SEDN_CODE = "safeauth/sendCode";
    /**
     * Asks for an SMS code. The secret argument goes out as "validate" and type goes out as
     * "smstype". The request also carries a time value and a signature derived from it.
     */
    public void sendCode(String tag, String secret, String mobile, int type, ResponseCallback callback) {
        // The time is read once and used both for the signature and for "retime", so the two
        // values always match; reading the clock twice could make them differ.
        long time = AppUtils.getCurrentTime(AppUtils.getApplication());
        // The signature comes from a fixed key string and this time, so a different time gives a
        // different "ncode".
        String secrt= SignRequestParams.initSign("YOUR_SIGN_KEY",time);

        HashMap<String, Object> params = new HashMap<>();
        params.put("token", UserManager.ins().getToken());
        params.put("validate", secret);
        params.put("mobile", mobile);
        // Prefixing with an empty string turns the int into text, for example 2 becomes "2", so
        // the server receives a string here rather than the int the login methods send.
        params.put("smstype", "" + type);
        // uid is attached only when UserManager has a non-empty one, so a request made before
        // login goes out without it. The token is put unconditionally, even if it is null.
        if(!TextUtils.isEmpty(UserManager.ins().getUid())){
            params.put("uid", "" + UserManager.ins().getUid());
        }
        params.put("retime", time);
        params.put("ncode", secrt);

        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(SEDN_CODE), tag, params, CacheMode.DEFAULT, true, callback);
    }



    // --------------------登录相关------------------
    //登錄接口驗證
    private static final String IS_REG = "login/isregistered";


    /**
     * Sends only the mobile number to the registration-check path. How the answer is reported
     * depends on the callback.
     */
    public void isReg(String tag, String mobile, ResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(IS_REG), tag, params, CacheMode.DEFAULT, true, callback);
    }



    // 第三方登录
    private static final String THIRD_LOGIN = "login/loginthird";

    /**
     * openid is put as given, but accesstoken and source are prefixed with an empty string. Under
     * Java string concatenation a null value therefore becomes the text "null" instead of a null
     * map value.
     */
    public void thirdLogin(String tag, String openid, String accesstoken, String source, ResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("openid", openid);
        params.put("accesstoken", "" + accesstoken);
        params.put("source", "" + source);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(THIRD_LOGIN), tag, params, CacheMode.DEFAULT, true, callback);
    }

    // 一键登录
    private static final String AUTO_JIGUANG_LOGIN = "login/login_by_jg";

    /**
     * Sends the login token together with type as the int "login_type", the same key the code and
     * password logins use.
     */
    public void jiGuangLogin(String tag, String loginToken, int type, ResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("loginToken", loginToken);
        params.put("login_type", type);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(AUTO_JIGUANG_LOGIN), tag, params, CacheMode.DEFAULT, true, callback);
    }

    // 手机号登录/注册
    private static final String LOGIN_REG_CODE = "login/login_by_code";

    /**
     * The code comes from an earlier sendCode round trip. type is sent as "login_type" without any
     * conversion.
     */
    public void login_note(String tag, String moblie, String code, int type, ResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", moblie);
        params.put("code", code);
        params.put("login_type", type);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(LOGIN_REG_CODE), tag, params, CacheMode.DEFAULT, true, callback);
    }


    //密码登录/注册
    private static final String LOGIN_REG = "login/login_by_password";

    /**
     * The plain password never goes into the map; only the result of CommonUtils.aesEncrypt is
     * sent. The secret argument is sent as "validate", as in sendCode.
     */
    public void login(String tag, String secret, String mobile, String pwd, int type, ResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("validate", secret);
        params.put("mobile", mobile);
        params.put("password", CommonUtils.aesEncrypt(pwd));
        params.put("login_type", type);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(LOGIN_REG), tag, params, CacheMode.DEFAULT, true, callback);
    }


    // -------------找回密码------------------
    private static final String MODIFY_PWD = "safeauth/modifyPassword";

    /**
     * Here the argument named secret goes out under the key "code", unlike login, where secret
     * maps to "validate". The new password passes through the same aesEncrypt call.
     */
    public void modifyPwd(String tag, String mobile, String secret, String pwd, ResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("code", secret);
        params.put("password", CommonUtils.aesEncrypt(pwd));
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(MODIFY_PWD), tag, params, CacheMode.DEFAULT, true, callback);
    }

    // --------------自动登录-----------
    private static final String AUTO_LOGIN = "login/autologin";

    /**
     * Sends the uid and token that UserManager currently holds, so it only makes sense after a
     * session has been stored. If they are absent, null values go into the map.
     */
    public void autoLogin(String tag, ResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", UserManager.ins().getUid());
        params.put("token", UserManager.ins().getToken());

        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(AUTO_LOGIN), tag, params, CacheMode.DEFAULT, true, callback);
    }


    // ----------------获取用户信息---------
    public static final String GET_USER_INFO = "user/getuserinfo";

    /**
     * Uses the same uid and token pair as autoLogin but returns the raw string response.
     */
    public void getUserInfo(String tag, StringResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", UserManager.ins().getUid());
        params.put("token", UserManager.ins().getToken());

        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(GET_USER_INFO), tag, params, CacheMode.DEFAULT, true, callback);
    }

    // ---------------------退出-----------------------------
    private static final String LOGOUT_LOGIN = "login/logout";

    /**
     * Sends the current uid and token. This method does not change UserManager state itself.
     */
    public void logout(String tag, ResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", UserManager.ins().getUid());
        params.put("token", UserManager.ins().getToken());
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(LOGOUT_LOGIN), tag, params, CacheMode.DEFAULT, true, callback);
    }

    public static final String COLLECT_LIST = "collect/collect/list";

    /**
     * page and type are passed through unchanged, unlike addCollect, which shifts its type.
     */
    public void getCollectList(String tag, int page, int type, ResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("type", type);
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(COLLECT_LIST), tag, params, CacheMode.DEFAULT, true, callback);

    }

    public static final String COLLECT_COMMENT = "collect/collect/docollect";

    /**
     * Collects one item.
     */
    public void addCollect(String tag, String news_id, int type, StringResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("news_id", news_id);
        // The server receives type plus one, so a caller passing 0 sends 1 and a caller passing 1
        // sends 2.
        params.put("type", type + 1);
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(COLLECT_COMMENT), tag, params, CacheMode.DEFAULT, true, callback);
    }

    public static final String WATCH_HISTORY_LIST = "collect/read/list";

    /**
     * Same parameter shape as getCollectList, sent to the read-history list path.
     */
    public void getReadList(String tag, int page, int type, ResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("type", type);
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(WATCH_HISTORY_LIST), tag, params, CacheMode.DEFAULT, true, callback);

    }

    public static final String DETELE_HISTORY = "collect/read/del";

    /**
     * news_ids is a single string sent as given; any joining of several ids has to be done by the
     * caller.
     */
    public void getDeteleHisList(String tag, String news_ids, ResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("news_ids", news_ids);
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(DETELE_HISTORY), tag, params, CacheMode.DEFAULT, true, callback);
    }

    public static final String DETELE_COMMENT = "comment/index/del";

    /**
     * Same pattern as the history delete; comment_ids is sent exactly as the caller formatted it.
     */
    public void getDeteleCommentList(String tag, String comment_ids, ResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("comment_ids", comment_ids);
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(DETELE_COMMENT), tag, params, CacheMode.DEFAULT, true, callback);
    }

    public static final String REMORE_COLLECT_LIST = "collect/collect/clear";

    /**
     * Posts the int type to collect_collect_clear ("/collect/collect/clear", with a leading
     * slash). clearCollectList reaches the same path without the slash through
     * REMORE_COLLECT_LIST, sending type as a String with a JSON callback.
     */
    public void clearCollect(String tag, int type, ResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(collect_collect_clear), tag, params, CacheMode.DEFAULT, true, callback);
    }

    public static final String REMORE_READ_LIST = "collect/read/clear";

    /**
     * Posts to collect_clear ("/collect/read/clear"). clearReadList sends to REMORE_READ_LIST, the
     * same path without the leading slash.
     */
    public void clearHistore(String tag, int type, ResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(collect_clear), tag, params, CacheMode.DEFAULT, true, callback);
    }

    public static final String ZHUI_LIST = "/news/traceup/list";

    /**
     * Pages through the list at ZHUI_LIST using the same page and type pair as the collection and
     * history lists.
     */
    public void getZhuiList(String tag, int page, int type, ResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("type", type);
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(ZHUI_LIST), tag, params, CacheMode.DEFAULT, true, callback);
    }

    public static final String DETELE_ZHUI = "/news/traceup/del";

    /**
     * Deletes entries from the ZHUI_LIST set by a caller-formatted id string.
     */
    public void getDeteleZhui(String tag, String news_ids, ResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("news_ids", news_ids);
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(DETELE_ZHUI), tag, params, CacheMode.DEFAULT, true, callback);
    }

    private static final String zhui_clear = "/news/traceup/clear";

    /**
     * type is a String here, unlike the int type the history and collect clear methods take.
     */
    public void clearZhui(String tag, String type, ResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(zhui_clear), tag, params, CacheMode.DEFAULT, true, callback);
    }

    private static final String collect_clear = "/collect/read/clear";

    /**
     * Takes a JsonResponseCallback, so the callback receives a JSON-typed result instead of a raw
     * string.
     */
    public void clearReadList(String tag, String type, JsonResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(REMORE_READ_LIST), tag, params, CacheMode.DEFAULT, true, callback);
    }

    private static final String collect_collect_clear = "/collect/collect/clear";

    public void clearCollectList(String tag, String type, JsonResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(REMORE_COLLECT_LIST), tag, params, CacheMode.DEFAULT, true, callback);
    }

    public static final String PRAISE_LIST = "collect/hitlike/list";

    /**
     * Only the page is sent; there is no type filter, unlike the collect and read lists.
     */
    public void getPraiseList(String tag, int page, StringResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(PRAISE_LIST), tag, params, CacheMode.DEFAULT, true, callback);
    }

    public static final String PRAISE_DELECT_LIST = "collect/hitlike/del";

    /**
     * An empty or null news_ids leaves the key out of the map entirely, but the request is still
     * sent.
     */
    public void delectPraiseList(String tag, String news_ids, StringResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(news_ids)) {
            params.put("news_ids", news_ids);
        }
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(PRAISE_DELECT_LIST), tag, params, CacheMode.DEFAULT, true, callback);
    }

    public static final String COLLECT_DELECT_LIST = "/collect/collect/del";

    /**
     * Same omission rule as delectPraiseList: with no ids, the POST carries an empty map.
     */
    public void delectCollectList(String tag, String news_ids, ResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(news_ids)) {
            params.put("news_ids", news_ids);
        }
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(COLLECT_DELECT_LIST), tag, params, CacheMode.DEFAULT, true, callback);
    }

    private static final String WITHDRAWAL_DEPOSIT = "/user/withdrawal/withdrawal";

    /**
     * Sends the amount and both account fields as the caller's strings, with no formatting or
     * validation.
     */
    public void withdrawalDeposit(String tag, String withdrawal_amount, String alipay_username, String alipay_account, ResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("withdrawal_amount", withdrawal_amount);
        params.put("alipay_username", alipay_username);
        params.put("alipay_account", alipay_account);
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(WITHDRAWAL_DEPOSIT), tag, params, CacheMode.DEFAULT, true, callback);
    }

    private static final String WITHDRAW_LIST = "/user/withdrawal/details";

    /**
     * The extra argument is accepted but never used. getInvitefriends, getTaskList, getUserBill,
     * upCode, taskCompleteSucceed, shraSucceed, collectTaskSucceed and sign also ignore it.
     */
    public void getWithdrawList(String tag, String extra, ResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(WITHDRAW_LIST), tag, params, CacheMode.DEFAULT, true, callback);
    }

    private static final String GET_ORDERLIST = "/user/withdrawal/orderList";

    /**
     * Pages through the order list for the same withdrawal group as WITHDRAWAL_DEPOSIT.
     */
    public void getOrderlist(String tag, int page, ResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(GET_ORDERLIST), tag, params, CacheMode.DEFAULT, true, callback);
    }

    public static final String EXTRACT_RECORD = "withdrawal/index/list";

    /**
     * order_status is sent as a String filter next to the int page.
     */
    public void extractRecord(String tag, int page, String order_status, StringResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("order_status", order_status);

        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(EXTRACT_RECORD), tag, params, CacheMode.DEFAULT, true, callback);
    }

    public static final String WX_ZHIFUBAO_WITHDRAW = "withdrawal/index/create_order";
    /**
     * Posts channel_type and amount to the create_order path. It shares its name with the
     * seven-argument overload below, which posts to the bind path, so the argument list alone
     * decides which endpoint is hit.
     */
    public void wxZhifubaoBind(String tag, String channel_type, String amount, StringResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("channel_type", channel_type);
        params.put("amount", amount);

        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(WX_ZHIFUBAO_WITHDRAW), tag, params, CacheMode.DEFAULT, true, callback);
    }

    public static final String WX_ZHIFUBAO_BIND = "withdrawal/oauth/bind";
    /**
     * The int source goes out as "channel_type", the username as "name" and the account as
     * "mobile". The keys differ from addPayNum and withdrawalDeposit, which use the alipay_ names.
     */
    public void wxZhifubaoBind(String tag, String openid, String accesstoken, int source,String alipay_username,String alipay_account, StringResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("openid", openid);
        params.put("accesstoken", accesstoken);
        params.put("channel_type", source);
        params.put("name", alipay_username);
        params.put("mobile", alipay_account);

        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(WX_ZHIFUBAO_BIND), tag, params, CacheMode.DEFAULT, true, callback);
    }

    public static final String WX_ZHIFUBAO_ISBIND = "withdrawal/index/bind";
    /**
     * Sends an empty map; the response comes back as a raw string.
     */
    public void getWxZhifubaoIsBind(String tag, StringResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();

        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(WX_ZHIFUBAO_ISBIND), tag, params, CacheMode.DEFAULT, true, callback);
    }


    public static final String GET_FRIENDLIST = "invite/index/list";
    /**
     * Pages through the invited-friends list by page number alone.
     */
    public void getFriendList(String tag, int page, StringResponseCallback callback){
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(GET_FRIENDLIST), tag, params, CacheMode.DEFAULT, true, callback);
    }

    public static final String INVITE_MASTER = "invite/index/master";
    /**
     * Sends the code under "code" to "invite/index/master". upCode posts to the same path with a
     * leading slash, using the key "parent_code" instead.
     */
    public void  fillMaster(String tag,String code,StringResponseCallback callback){
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", code);
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(INVITE_MASTER), tag, params, CacheMode.DEFAULT, true, callback);

    }
    public static final String INVITE_FRIEND = "invite/index/info";
    /**
     * Sends an empty map to the invite info path.
     */
    public void  getGoldMessage(String tag,StringResponseCallback callback){
        HashMap<String, Object> params = new HashMap<>();
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(INVITE_FRIEND), tag, params, CacheMode.DEFAULT, true, callback);
    }

    private static final String INVITEFRIENDS_REGULATION = "/user/coin/inviteFriends";
    /**
     * Uses the same "/user/coin/inviteFriends" path as getInvitefriendsList but adds no page.
     */
    public void getInvitefriends  (String tag,String extra,ResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(INVITEFRIENDS_REGULATION), tag, params, CacheMode.DEFAULT, true, callback);
    }

    private static final String INVITEFRIENDS_LIST = "/user/coin/inviteFriends";
    /**
     * Adds page to the otherwise empty inviteFriends request.
     */
    public void getInvitefriendsList  (String tag,String extra,int page,ResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(INVITEFRIENDS_LIST), tag, params, CacheMode.DEFAULT, true, callback);
    }

    private static final String SIGN_LIST = "/user/coin/list";
    /**
     * Sends an empty map to the coin list path.
     */
    public void getSignList  (String tag,ResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(SIGN_LIST), tag, params, CacheMode.DEFAULT, true, callback);
    }

    private static final String TASK_LIST = "/task/index/list";
    /**
     * Sends an empty map to the task list path.
     */
    public void getTaskList  (String tag,String extra,ResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(TASK_LIST), tag, params, CacheMode.DEFAULT, true, callback);
    }

    private static final String USER_BILL = "/user/coin/bill";
    /**
     * Sends type and page. GOLD_RECORD_LIST points at the same bill path without the leading slash
     * and sends page only.
     */
    public void getUserBill  (String tag,String extra,String type,int page,ResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("page", page);
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(USER_BILL), tag, params, CacheMode.DEFAULT, true, callback);
    }

    private static final String UP_CODE = "/invite/index/master";
    /**
     * parent_code is the only parameter; see fillMaster for the other key used on this path.
     */
    public void upCode  (String tag,String extra,String parent_code,ResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("parent_code", parent_code);
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(UP_CODE), tag, params, CacheMode.DEFAULT, true, callback);
    }

    private static final String TASKCOMPLETE_SUCCEED = "/task/index/taskcomplete";
    /**
     * type is sent as the caller's String and selects which task the server records.
     */
    public void taskCompleteSucceed  (String tag,String extra,String type,ResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(TASKCOMPLETE_SUCCEED), tag, params, CacheMode.DEFAULT, true, callback);
    }

    private static final String SHRA_SUCCEED = "/task/index/sharefilm";
    /**
     * Carries no item id; the request body is an empty map.
     */
    public void shraSucceed  (String tag,String extra,ResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(SHRA_SUCCEED), tag, params, CacheMode.DEFAULT, true, callback);
    }

    private static final String collect_succeed = "/task/index/collectfilm";
    /**
     * Like shraSucceed, it posts an empty map to its own task path.
     */
    public void collectTaskSucceed  (String tag,String extra,ResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(collect_succeed), tag, params, CacheMode.DEFAULT, true, callback);
    }

    private static final String SETTING_API = "/configuration/promoteRotation";

    /**
     * The only coin or task-style request in this stretch that uses the getRealUrl base rather
     * than getMessageRealUrl.
     */
    public void getSettingApi  (String tag,ResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(SETTING_API), tag, params, CacheMode.DEFAULT, true, callback);
    }

    private static final String GET_APP_IMAGE = "/activity/img/list";
    /**
     * Sends an empty map to the image list path.
     */
    public void getAppImage  (String tag,ResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(GET_APP_IMAGE), tag, params, CacheMode.DEFAULT, true, callback);
    }

    private static final String ADD_PAY_NUM = "/user/withdrawal/exceAccountNumber";
    /**
     * Sends the two account strings under the alipay_ keys that withdrawalDeposit also uses.
     */
    public void addPayNum  (String tag,String alipay_username,String alipay_account,ResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("alipay_username", alipay_username);
        params.put("alipay_account", alipay_account);
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(ADD_PAY_NUM), tag, params, CacheMode.DEFAULT, true, callback);
    }

    public static final String USER_HOT_SEEK = "search/hot_words";

    /**
     * Sends an empty map and returns the raw response string.
     */
    public void getHotWord(String tag, StringResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(USER_HOT_SEEK), tag, params, CacheMode.DEFAULT, true, callback);
    }

    private static final String OPEN_PUSH_UP = "activity/index/openMessageRemind";
    /**
     * uid and mobile come from the current session, and type is always the string "1".
     */
    public void openPushUp  (String tag,StringResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", UserManager.ins().getUid());
        params.put("mobile", UserManager.ins().getMobile());
        params.put("type", "1");
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(OPEN_PUSH_UP), tag, params, CacheMode.DEFAULT, true, callback);
    }

    public static final String GET_COMMENT_LIST_HOM = "comment/index/comment_list";

    /**
     * The vid argument is sent as "news_id" to fetch top-level comments page by page.
     */
    public void getCommentListHom(String tag, String vid, int page, StringResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("news_id", vid);
        params.put("page", page);
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(GET_COMMENT_LIST_HOM), tag, params, CacheMode.DEFAULT, true, callback);
    }

    public static final String GET_COMMENT_LIST_ITEM = "comment/index/replay_list";

    /**
     * Fetches the replies under one comment: comment_id is sent as "dst_comment_id" next to the
     * same news_id and page.
     */
    public void getCommentListItem(String tag, String vid, String comment_id, int page, StringResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("news_id", vid);
        params.put("dst_comment_id", comment_id);
        params.put("page", page);
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(GET_COMMENT_LIST_ITEM), tag, params, CacheMode.DEFAULT, true, callback);
    }

    public static final String GOLD_RECORD = "user/coin/info";

    /**
     * Sends an empty map to the coin info path.
     */
    public void getGoldRecord(String tag, StringResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(GOLD_RECORD), tag, params, CacheMode.DEFAULT, true, callback);
    }

    public static final String GOLD_RECORD_LIST = "user/coin/bill";

    /**
     * Sends page alone to "user/coin/bill".
     */
    public void getGoldRecordList(String tag, int page, StringResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(GOLD_RECORD_LIST), tag, params, CacheMode.DEFAULT, true, callback);
    }

    public static final String PLAY_VIDEO_UPDATE = "news/playlog/report";

    /**
     * Reports a playback attempt. Most arguments are renamed on the way out: player becomes
     * "mpl_id", index becomes "retry", nextVideo becomes "next", plType becomes "is_ad" and
     * play_type becomes "playindex".
     */
    public void playErrorUpdate(String tag, String vid, String pl_id, String player, int play_state, String title, String site, String play_type,String play_form,String crackType,int currentChannel,String errorUrl,String token,String videoType,int index,int nextVideo,int playProgress, int plType,StringResponseCallback callback) {
        // Any exception raised while building or sending is caught and ignored, so the method
        // never throws.
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("news_id", vid);
            params.put("pl_id", pl_id);
            params.put("mpl_id", player);
            params.put("retry", index);
            params.put("next", nextVideo);
            params.put("is_ad", plType);
            params.put("play_form", play_form);
            params.put("news_type", videoType);
            params.put("play_progress", playProgress);
            // Only a play_state of 0 attaches play_url and play_header. The empty-string prefix
            // turns a null errorUrl or token into the text "null" rather than dropping the key.
            if(play_state == 0){
                params.put("play_url", "" + errorUrl);
                params.put("play_header", "" + token);
                LogUtil.d("打印上报"+errorUrl+"---------"+token);
            }
            params.put("status", play_state);
            params.put("title", title);
            params.put("site", site);
            // Values of 1 or less are raised to 1, so a currentChannel of 0 or -1 reports index 1,
            // while 3 reports 3.
            if(currentChannel<=1){
                params.put("index",1);
            }else {
                params.put("index",currentChannel);
            }
            params.put("playindex", play_type);
            // An empty or null play_form adds no "playtype" key at all. "3" maps to crack, "2"
            // maps to web, and any other non-empty value, for example "1", maps to stream.
            if (!TextUtils.isEmpty(play_form)){
                if (play_form.equals("3")){
                    params.put("playtype", "crack");
                    // Only crackType values "1", "2", "4" and "5" set "cracktype". Any other
                    // value, such as "3", or an empty value, leaves the key out while playtype
                    // stays "crack".
                    if (!TextUtils.isEmpty(crackType)){
                        if (crackType.equals("1")){
                            params.put("cracktype", "nanjing");
                        }else if (crackType.equals("2")){
                            params.put("cracktype", "jiangsu");
                        }else if (crackType.equals("4")){
                            params.put("cracktype", "fanqie");
                        }else if (crackType.equals("5")){
                            params.put("cracktype", "nangua");
                        }
                    }
                }else if (play_form.equals("2")){
                    params.put("playtype", "web");
                }else {
                    params.put("playtype", "stream");
                }
            }
            // The site check runs after the map is built, so an empty site means no request is
            // sent and the callback is never invoked.
            if (TextUtils.isEmpty(site)) return;
            HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(PLAY_VIDEO_UPDATE), tag, params, CacheMode.DEFAULT, true, callback);
        }catch (Exception e){

        }
    }


    public static final String PLAY_VIDEO_UPDATE_LOCATION_ERROR = "news/playlog/cpreport";

    /**
     * Reports a playback error code and message. Unlike playErrorUpdate, it takes play_state as a
     * String and has no site check.
     */
    public void playLocationErrorUpdate(String tag, String vid, String pl_id, String player, String play_state, String title, String site, int play_type, String playForm, String crackType, int currentChannel, int errorCode, String errorMsg, StringResponseCallback callback) {
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("news_id", vid);
            params.put("pl_id", pl_id);
            params.put("mpl_id", player);
            params.put("status", play_state);
            params.put("title", title);
            params.put("site", site);
            params.put("errorcode", errorCode);
            // currentChannel is sent as given, so 0 stays 0 here, whereas playErrorUpdate would
            // raise it to 1.
            params.put("index", currentChannel);
            params.put("errormsg", errorMsg);
            params.put("playindex", play_type);
            // Uses the same playtype and cracktype mapping as playErrorUpdate, keyed on playForm.
            if (!TextUtils.isEmpty(playForm)){
                if (playForm.equals("3")){
                    params.put("playtype", "crack");
                    if (!TextUtils.isEmpty(crackType)){
                        if (crackType.equals("1")){
                            params.put("cracktype", "nanjing");
                        }else if (crackType.equals("2")){
                            params.put("cracktype", "jiangsu");
                        }else if (crackType.equals("4")){
                            params.put("cracktype", "fanqie");
                        }else if (crackType.equals("5")){
                            params.put("cracktype", "nangua");
                        }
                    }
                }else if (playForm.equals("2")){
                    params.put("playtype", "web");
                }else {
                    params.put("playtype", "stream");
                }
            }

            HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(PLAY_VIDEO_UPDATE_LOCATION_ERROR), tag, params, CacheMode.DEFAULT, true, callback);
        }catch (Exception e){

        }
    }

    public static final String PLAY_END_VIDEO_UPDATE = "/news/playlog/reportend";

    /**
     * Reports the end of playback, with stopType sent as "type". There is no site check, so this
     * request is sent whatever the arguments.
     */
    public void playendUpdate(String tag, String vid, String pl_id, String player, String title, String play_type,String newsType,int index,int nextVideo,int stopType,StringResponseCallback callback) {
        try {
            HashMap<String, Object> params = new HashMap<>();
            // Exceptions are caught and ignored here too, so a failure while building the map
            // produces no callback and no throw.
            params.put("news_id", vid);
            params.put("pl_id", pl_id);
            params.put("mpl_id", player);
            params.put("retry", index);
            params.put("next", nextVideo);

            params.put("news_type", newsType);
            params.put("title", title);
            params.put("playindex", play_type);
            params.put("type", stopType);

            HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(PLAY_END_VIDEO_UPDATE), tag, params, CacheMode.DEFAULT, true, callback);
        } catch (Exception e) {

        }
    }

    /**
     * Returns a page address made of the GetCNUtils prefix plus a fixed page path. No request is
     * made here.
     */
    public String getUserPrivacy() {
        String url=GetCNUtils.getCNs() + "user/privacy_zhuihanju_jxkj_fq.html";
        return url;
    }

    /**
     * Builds its address the same way as getUserPrivacy, with a different page path.
     */
    public String getUserUprot() {
        String url=GetCNUtils.getCNs() + "user/agreement_zhj_fq.html";
        return url;

    }

    /**
     * Builds its address from the same prefix with the commontable page.
     */
    public String getUserCommonTable() {
        String url=GetCNUtils.getCNs() + "user/commontable.html";
        return url;
    }

    public static final String ISSUE_THE_VIDEO = "news/release/video";

    /**
     * Publishes a video. Arguments are renamed on the way out: uuid becomes "op_id", channelName
     * becomes "channel_id", ringTime becomes "duration", videoSize becomes "size" and url becomes
     * "video_desc".
     */
    public void issueVideo(String tag, String uuid, String title, String channelName, String ringTime, String videoSize, String url, StringResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("op_id", uuid);
        params.put("title", title);
        params.put("channel_id", channelName);
        params.put("duration", ringTime);
        params.put("size", videoSize);
        params.put("video_desc", url);

        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(ISSUE_THE_VIDEO), tag, params, CacheMode.DEFAULT, true, callback);
    }

    //删除用户
    private static final String DELECT_USER = "login/user_logout";

    /**
     * Sends username and mobile to "login/user_logout" on the getRealUrl base. Unlike logout, it
     * sends no uid or token.
     */
    public void delectUserData(String tag, String usename, String mobile, ResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("username", usename);
        params.put("mobile", mobile);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(DELECT_USER), tag, params, CacheMode.DEFAULT, true, callback);
    }

    //用戶信息
    public static final String CHANGE_USER_INFORMATION = "user/editUserInfo";

    /**
     * entry must be non-null because its getters are called without a check. uid and token always
     * come from the session.
     */
    public void sttingUser(String tag, SttingUserBean entry, ResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", UserManager.ins().getUid());
        params.put("token", UserManager.ins().getToken());
        // Each optional field is added only when non-empty, so blank fields leave the server's
        // current value untouched by this request.
        if (!TextUtils.isEmpty(entry.getNickname())) {
            params.put("nickname", entry.getNickname());
        }
        // A sex value of 0 is treated as unset and omitted, so 0 can never be sent as a value.
        if (entry.getSex() != 0) {
            params.put("sex", entry.getSex());
        }
        if (!TextUtils.isEmpty(entry.getCity())) {
            params.put("city", entry.getCity());
        }
        if (!TextUtils.isEmpty(entry.getBirthday())) {
            params.put("birthday", entry.getBirthday());
        }
        if (!TextUtils.isEmpty(entry.getSignature())) {
            params.put("signature", entry.getSignature());
        }
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(CHANGE_USER_INFORMATION), tag, params, CacheMode.DEFAULT, true, callback);
    }


    //启动接口
    private static final String APP_INIT = "/common/get_newst_message_num";

    /**
     * Sends an empty map to "/common/get_newst_message_num".
     */
    public void APPInit(String tag, ResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(APP_INIT), tag, params, CacheMode.DEFAULT, true, callback);
    }

    public static final String USER_HOM_INFO = "space/user/info";
    /**
     * vuid is sent as "b_uid", with check_status fixed at the string "1".
     */
    public void getUserHomInfo(String tag, String vuid, StringResponseCallback callback){
     HashMap<String, Object> params = new HashMap<>();
        params.put("b_uid", vuid);
        params.put("check_status", "1");
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(USER_HOM_INFO), tag, params, CacheMode.DEFAULT, true, callback);
    }

    public static final String USER_PRODUCTION_LIST = "space/list/index";
    /**
     * The cachetype argument is sent under the key "duration", next to b_uid, page, news_type and
     * a fixed check_status of "1".
     */
    public void getProductionList(String tag, String uid,int page, int newsType,int cachetype,StringResponseCallback callback){
        HashMap<String, Object> params = new HashMap<>();
        params.put("b_uid", uid);
        params.put("page", page);
        params.put("news_type", newsType);
        params.put("duration", cachetype);
        params.put("check_status", "1");
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(USER_PRODUCTION_LIST), tag, params, CacheMode.DEFAULT, true, callback);
    }

    public static final String USER_HOM_LIST = "news/usernews/list";
    /**
     * This path expects the user id under "vuid", not "b_uid" as the space endpoints do.
     */
    public void getUserHomList(String tag, String uid,int page, StringResponseCallback callback){
        HashMap<String, Object> params = new HashMap<>();
        params.put("vuid", uid);
        params.put("page", page);
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(USER_HOM_LIST), tag, params, CacheMode.DEFAULT, true, callback);
    }

    public static final String STAT_LOG = "stat/log/active";
    /**
     * Sends the stored device token and handles the reply itself; the caller supplies no callback
     * and gets no result back.
     */
    public void updateChid(String tag){
        HashMap<String, Object> params = new HashMap<>();
        // An empty default is used when the preference was never saved, so the key is always
        // present.
        params.put("device_token", PreferenceHelper.ins().getStringShareData("deviceToken", ""));
        LogUtil.d("device_token======="+PreferenceHelper.ins().getStringShareData("deviceToken", ""));
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(STAT_LOG), tag, params, CacheMode.DEFAULT, true, new StringResponseCallback(){

            @Override
            public boolean onStringResponse(String data, int status, String msg, int code, boolean isHttpMsg) {
                try {
                    // A non-empty reply is parsed as JSON and "chid" is read with optInt, which
                    // gives 0 when the key is missing. An empty reply sets -1 instead.
                    if(!TextUtils.isEmpty(data)){
                        AppUtils.selectedIndex=new JSONObject(data).optInt("chid");
                    }else {
                        AppUtils.selectedIndex=-1;
                    }
                }catch (JSONException e){

                }
                // Any JSONException is swallowed, so malformed data leaves selectedIndex at its
                // previous value.
                return false;
            }
        });
    }

    public static final String ISSUE_COMMENT = "comment/release/release";
    /**
     * comment_reply is prefixed with an empty string, so a null reply target is sent as the text
     * "null" in "dst_comment_id".
     */
    public void issueComment(String tag, String vid, String message, String comment_reply,JsonResponseCallback callback){
     HashMap<String, Object> params = new HashMap<>();
     params.put("news_id", vid);
     params.put("content", message);
     params.put("dst_comment_id", "" + comment_reply);
     HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(ISSUE_COMMENT), tag, params, CacheMode.DEFAULT, true, callback);
    }

    public static final String GIVE_LIKE = "collect/hitlike/like";
    /**
     * Only news_id is sent; the JSON callback receives the result.
     */
    public void addGood(String tag,String vid,JsonResponseCallback callback){
        HashMap<String, Object> params = new HashMap<>();
        params.put("news_id", vid);
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(GIVE_LIKE), tag, params, CacheMode.DEFAULT, true, callback);
    }

    public static final String BIND_PHONE_TK = "safeauth/bind";
    public static final String BIND_PHONE = "safeauth/bind";
    private static final String REPLACE_PHONE = "safeauth/unbind";

    /**
     * Sends the session uid and token along with the new number and its code. BIND_PHONE_TK holds
     * the same path as BIND_PHONE.
     */
    public void bindPhone(String tag, String telNumber, String code,StringResponseCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", UserManager.ins().getUid());
        map.put("token", UserManager.ins().getToken());
        map.put("mobile", telNumber);
        map.put("code", code);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(BIND_PHONE), tag, map, CacheMode.DEFAULT, true, callback);
    }

    /**
     * Same four keys as bindPhone, posted to "safeauth/unbind" instead.
     */
    public void relievePhone(String tag,String telNumber, String code,StringResponseCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("uid", UserManager.ins().getUid());
        map.put("token", UserManager.ins().getToken());
        map.put("mobile", telNumber);
        map.put("code", code);
        HttpUtils.ins().connected(HttpMethod.POST, getRealUrl(REPLACE_PHONE), tag, map, CacheMode.DEFAULT, true, callback);
    }

    public static final String RECOMMEND_LIST = "follow/index/recommend";
    /**
     * Sends the uid "0" when no one is logged in and the session uid otherwise. page is always 1,
     * so only the first page is ever requested.
     */
    public void recommendList(String tag,ResponseCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        String uid = "0";
        if (UserManager.ins().isLogin()) {
            uid = UserManager.ins().getUid();
        }
        map.put("uid", uid);
        map.put("page", 1);
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(RECOMMEND_LIST), tag, map, CacheMode.DEFAULT, true, callback);
    }

    private static final String up_time = "news/tv/recordPlaybackTime";
    /**
     * Records play time. The first int is sent as "seconds", ad as "isFull", auto as
     * "all_seconds", tj as "now_seconds" and n as "play_index".
     */
    public void upTime(String tag,int uid, String news_id,String title,String site, String newtype,int n,int ad,int auto,int tj,int random,ResponseCallback callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("news_id", news_id);
        map.put("seconds", uid);
        map.put("title", title);
        map.put("site", site);
        map.put("news_type", newtype);
        map.put("play_index", n);
        map.put("isFull", ad);
        map.put("all_seconds", auto);
        map.put("now_seconds", tj);
        // The position is shifted by one, so random 0 is reported as 1.
        map.put("playingPosition", random + 1);
        // As in playErrorUpdate, the map is built first and an empty site then stops the request
        // without invoking the callback.
        if (TextUtils.isEmpty(site)) return;
        // mobile is added only when a user is logged in and the stored number is non-empty;
        // otherwise the key is absent.
        if (UserManager.ins().isLogin()) {
            if (!TextUtils.isEmpty(UserManager.ins().getMobile())) {
                map.put("mobile", ""+UserManager.ins().getMobile());
            }
        }
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(up_time), tag, map, CacheMode.DEFAULT, true, callback);
    }



    private static final String INIT_PRVETE = "index/privacy_conf";
    /**
     * Sends an empty map to "index/privacy_conf".
     */
    public void initPrvate(String tag,ResponseCallback callback){
        HashMap<String, Object> params = new HashMap<>();
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(INIT_PRVETE), tag, params, CacheMode.DEFAULT, true, callback);
    }

    public static final String USER_COMMENT_LIST = "comment/index/my_comment_list";
    /**
     * Lists the user's own comments by page.
     */
    public void getCommentList(String tag, int page,ResponseCallback callback){
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(USER_COMMENT_LIST), tag, params, CacheMode.DEFAULT, true, callback);
    }

    public static final String CANCEL_FOLLOW_LIST = "follow/index/batch_cancel";
    public static final String GET_FOLLOW_LIST = "follow/index/follow_list";
    /**
     * Sends the session uid and page to "follow/index/follow_list".
     */
    public void getAttentionList(String tag, int page,StringResponseCallback callback){
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("uid", UserManager.ins().getUid());
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(GET_FOLLOW_LIST), tag, params, CacheMode.DEFAULT, true, callback);
    }

    public static final String GET_ATTENTION_LIST = "follow/index/fans_list";
    /**
     * Sends the same uid and page pair to "follow/index/fans_list" (GET_ATTENTION_LIST).
     */
    public void getfansList(String tag, int page,StringResponseCallback callback){
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("uid", UserManager.ins().getUid());
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(GET_ATTENTION_LIST), tag, params, CacheMode.DEFAULT, true, callback);
    }

    /**
     * card_uid is sent as "uid_arr" exactly as given; the caller must format any list of ids.
     */
    public void canaelAttentionList(String tag, String card_uid,JsonResponseCallback callback){
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid_arr", card_uid);
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(CANCEL_FOLLOW_LIST), tag, params, CacheMode.DEFAULT, true, callback);
    }

    public static final String ADDS_FOLLOW_LIST = "follow/index/batch_follow";
    /**
     * Mirrors canaelAttentionList but posts to the batch follow path.
     */
    public void addsAttentionList(String tag, String card_uid,JsonResponseCallback callback){
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid_arr", card_uid);
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(ADDS_FOLLOW_LIST), tag, params, CacheMode.DEFAULT, true, callback);
    }

    private static final String ADD_SETUP = "activity/index/setupOpportunity";
    /**
     * Sends mobile and type exactly as the caller supplies them.
     */
    public void addSetup(String tag, String mobile, String type,ResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("type", type);
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(ADD_SETUP), tag, params, CacheMode.DEFAULT, true, callback);
    }


    private static final String TABS = "common/channel";
    /**
     * token is attached only for a logged-in user, prefixed so that a null becomes "null". type is
     * always sent.
     */
    public void tabs(String tag,int type,ResponseCallback callback){
        HashMap<String, Object> params = new HashMap<>();
        if(UserManager.ins().isLogin()){
            params.put("token", "" + UserManager.ins().getToken());
        }
        params.put("type", type);
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(TABS), tag, params, CacheMode.DEFAULT, true, callback);
    }

    public static final String LATER_COMMON = "common/get_init_message";
    /**
     * Sends an empty map to "common/get_init_message".
     */
    public void getlater(String tag,ResponseCallback callback){
        HashMap<String, Object> params = new HashMap<>();
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(LATER_COMMON), tag, params, CacheMode.DEFAULT, true, callback);
    }

    private static final String PARSE_SUCCESS = "parse/index/parseWebSuccess";

    public static final String CONTACT_CUSTOMER = "feedback/release/index";
    /**
     * opinion is sent as "content" and contact as "contact".
     */
    public void contactTheCustomer(String tag, String opinion, String contact, StringResponseCallback callback){
        HashMap<String, Object> params = new HashMap<>();
        params.put("content", opinion);
        params.put("contact", contact);
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(CONTACT_CUSTOMER), tag, params, CacheMode.DEFAULT, true, callback);
    }

    public static final String SHARE_COUNT = "collect/share/count";
    /**
     * Only news_id is sent to the share count path.
     */
    public void shareCount(String tag,String news_id,ResponseCallback callback){
        HashMap<String, Object> params = new HashMap<>();
        params.put("news_id", news_id);
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(SHARE_COUNT), tag, params, CacheMode.DEFAULT, true, callback);
    }

    public static final String SHARE_UPLOAD = "/news/share/report";
    /**
     * source is sent as "status" and site as "playindex". The key "status" is written twice with
     * the same value, so the map holds a single entry. Any exception is caught and ignored.
     */
    public void shraUpLoad(String tag,String news_id,String source,String title, String site,StringResponseCallback callback){
        try{
            HashMap<String, Object> params = new HashMap<>();
            params.put("news_id", news_id);
            params.put("status", source);
            params.put("title", title);
            params.put("status", source);
            params.put("playindex", site);
            HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(SHARE_UPLOAD), tag, params, CacheMode.DEFAULT, true, callback);
        }catch (Exception e){

        }

    }


    private static final String USER_SIGN = "/user/coin/sign";

    /**
     * Sends an empty map to "/user/coin/sign"; the extra argument is ignored.
     */
    public void sign(String tag, String extra, ResponseCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        HttpUtils.ins().connected(HttpMethod.POST, getMessageRealUrl(USER_SIGN), tag, params, CacheMode.DEFAULT, true, callback);
    }
}
