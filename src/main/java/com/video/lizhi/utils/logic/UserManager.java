/*
 * Holds the one in-memory logged-in User for the app and persists it as Gson JSON in preferences,
 * next to separate preference entries for phone, login type, room notice and a '#'-joined search
 * history. At startup loadUserInfo restores the JSON and routes it through saveUserInfo.
 * saveUserInfo either replaces the user outright or merges a partial profile into the current uid
 * and token. Login state comes only from a non-empty uid on loginUser, and the field setters
 * change memory only until the next saveUserInfo. Logout posts bus events around clearing the
 * user, and the check methods validate form input, toasting the first rule that fails.
 */
package com.video.lizhi.utils.logic;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.aldano.library.c.c.EventBus;
import com.aldano.library.log.LogUtil;
import com.aldano.library.util.StringUtil;
import com.video.lizhi.R;
import com.video.lizhi.AppUtils;
import com.video.lizhi.server.entry.DisparkInfo;
import com.video.lizhi.server.entry.User;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.umeng.UMLoginUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UserManager {

    private final static String HTTP_SERVER_DOMAIN = "http_domain";
    private final static String IMAGE_SERVER_DOMAIN = "image_server_domain";
    private final static String USER_SERVER_DOMAIN = "user_domain";
    private final static String PUSH_CHANNEL_ID = "push_channel_id";
    private final static String KEY_LOGIN_ACCOUNT = "key_login_account";
    private final static String KEY_LOGIN_TOKEN = "key_login_token";
    private final static String KEY_USER_INFO = "key_user_info";
    private final static String KEY_LOGIN_TYPE = "key_login_type";
    private final static String KEY_PASSWORD = "key_password";
    private final static String KEY_PHONE = "key_phone";
    private final static String KEY_SEARCH_HISTORY = "searchHistory";
    private final static String KEY_IS_THIRD = "isThirdLogin";
    private final static String KEY_UNIONID = "key_unionid";
    public static final String ROOM_NOTICE = "room_notice";

    private String AppId;
    private UMLoginUtil loginUtil;

    private UserManager() {
    }

    private static UserManager mUserManager = null;

    /**
     * Lazy singleton created under the class lock, so concurrent first calls still get a single
     * instance; both branches return the same field.
     */
    public static synchronized UserManager ins() {
        if (null == mUserManager) {
            mUserManager = new UserManager();
            return mUserManager;
        }
        return mUserManager;
    }

    /**
     * Shared mutable state read by every getter; saveUserInfo and logout replace it, and after
     * logout it is null rather than an empty User, which is why the getters below test for null.
     */
    public User loginUser = new User();

    /**
     * 获取本地保存用户信息
     */
    public void loadUserInfo(LoadCallBack callBack) {
        // A malformed stored JSON throws inside this try, leaving loginUser at its previous value,
        // and the finally block still runs the callback, so callers are never left waiting.
        try {
            String userinfo = PreferenceHelper.ins().getStringShareData(KEY_USER_INFO, "");
            if (!TextUtils.isEmpty(userinfo)) {
                loginUser = new Gson().fromJson(userinfo, User.class);
                // The parsed object is passed back as both user and loginUser. If it lacks a uid
                // or token, saveUserInfo finds loginUser incomplete, logs and returns, so the
                // record stays in memory but is not rewritten.
                saveUserInfo(loginUser);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (callBack != null) {
                callBack.onComlpete();
            }
        }
    }

    public String getToken() {
        if (isLogin()) {
            return loginUser.getToken();
        }
        return "";
    }

    public String getUid() {
        if (isLogin()) {
            return loginUser.getUid();
        }
        return "";
    }

    public String getPhone() {
        return PreferenceHelper.ins().getStringShareData(KEY_PHONE, "");
    }

    public String getHeadpic() {
        if (isLogin()) {
            return loginUser.getHeaderimage();
        }
        return "";
    }

    public String getNickname() {
        if (isLogin()) {
            return loginUser.getNickname();
        }
        return "";
    }

    public int getVipLevel() {
        if (isLogin()) {
            return loginUser.getVip_level();
        }
        return 0;
    }

    /**
     * True only when nobody is logged in and the dispatch info exists with is_login_start equal to
     * "1"; a logged-in user always gets false.
     */
    public boolean isLoginStartAuto() {
        if (isLogin()) {
            return false;
        }
        DisparkInfo info = AppUtils.dispatchInfo;
        return info != null && TextUtils.equals(info.getIs_login_start(), "1");
    }

    public String getCode() {
        if (isLogin()) {
            return loginUser.getCode();
        }
        return "";
    }

    public int getOpenMessage() {
        if (isLogin()) {
            return loginUser.getOpen_message();
        }
        return 0;
    }

    /**
     * Only the uid is checked; a user with a uid but an empty token still counts as logged in.
     */
    public boolean isLogin() {
        return loginUser!=null&&!TextUtils.isEmpty(loginUser.getUid());
    }

    public int getLoginType() {
        return PreferenceHelper.ins().getIntShareData(KEY_LOGIN_TYPE, 0);
    }

    public void savePhone(String phone) {
        PreferenceHelper.ins().storeShareStringData(KEY_PHONE, phone);
        PreferenceHelper.ins().commit();
    }

    public void saveLoginType(int type) {
        PreferenceHelper.ins().storeIntShareData(KEY_LOGIN_TYPE, type);
        PreferenceHelper.ins().commit();
    }

    public void saveUserInfo(User user) {
        // A non-null user missing a uid or token is treated as a profile refresh rather than a
        // login. For example, with a current uid "7" and token "t", an incoming user with uid ""
        // ends up stored with uid "7" and token "t", and its other fields replace the old ones.
        if (null != user && (TextUtils.isEmpty(user.getUid()) || TextUtils.isEmpty(user.getToken()))) {
            if (null != loginUser) {
                // A refresh with no complete current user to merge into is dropped: nothing is
                // assigned and nothing is persisted.
                if (TextUtils.isEmpty(loginUser.getUid()) || TextUtils.isEmpty(loginUser.getToken())) {
                    LogUtil.a("用户信息有错误");
                    return;
                }
                String id = loginUser.getUid();
                String token = loginUser.getToken();
                loginUser = user;
                loginUser.setUid(id);
                loginUser.setToken(token);
                // Merging a refreshed profile also clears the recharge name and phone held in this
                // singleton.
                payPhoneNumber = "";
                payName = "";
                LogUtil.a("获取用户信息保存");
            } else {
                loginUser = user;
                LogUtil.a("登录用户信息保存");
            }
        } else {
            // Reached for a complete user (uid and token both set) or for null; null makes
            // loginUser null and leads to the empty-string write below.
            loginUser = user;
            LogUtil.a("登录用户信息保存");
        }
        if (null != loginUser) {
            String userinfo = new Gson().toJson(loginUser);
            PreferenceHelper.ins().storeShareStringData(KEY_USER_INFO, userinfo);
            PreferenceHelper.ins().commit();
        } else {
            // Storing "" rather than JSON means loadUserInfo's isEmpty check skips restoring on
            // the next start.
            PreferenceHelper.ins().storeShareStringData(KEY_USER_INFO, "");
            PreferenceHelper.ins().commit();
        }
    }

    public User getLoginUser() {
        return loginUser;
    }

    public void getToString() {
        if (null != loginUser) {
            LogUtil.d(loginUser.toString());
        } else {
            LogUtil.d("未登录");
        }
    }

    /**
     * The first two events are posted while the old user is still set, and the last three only
     * after the user has been cleared and persisted.
     */
    public void logout(Context context) {
        // 发送退出登录相关事件
        EventBus.getInstance().post(4104, 0, 0, null);
        EventBus.getInstance().post(4103, 0, 0, null);
        // The third-party-login flag is reset before the user is cleared.
        PreferenceHelper.ins().storeBooleanShareData(KEY_IS_THIRD, false);
        PreferenceHelper.ins().commit();
        // Immediately overwritten: saveUserInfo(null) takes its else branch and leaves loginUser
        // null.
        loginUser = new User();
        saveUserInfo(null);
        EventBus.getInstance().post(4098, 0, 0, null);
        EventBus.getInstance().post(32774, 0, 0, null);
        EventBus.getInstance().post(36882, 0, 0, null);
    }

    /**
     * Both recharge fields are only in memory and are never persisted; saveUserInfo's merge branch
     * resets them to "".
     */
    private String payName;//当前充值的姓名
    private String payPhoneNumber;//当前充值的手机号

    /**
     * Accessor names say Play but read and write the recharge fields declared above.
     */
    public String getPlayName() {
        return payName;
    }

    public void setPlayName(String payName) {
        this.payName = payName;
    }

    public String getPlayPhoneNumber() {
        return payPhoneNumber;
    }

    public void setPlayPhoneNumber(String payPhoneNumber) {
        this.payPhoneNumber = payPhoneNumber;
    }

    /**
     * Unlike the getters above, this and the getters below test only for a non-null object, not
     * isLogin, so they still return the fields of a user restored without a uid.
     */
    public String getMobile() {
        if (loginUser != null) {
            return loginUser.getMobile();
        }
        return "";
    }

    /**
     * Like every setter here, this changes only the in-memory user; the value reaches preferences
     * only when saveUserInfo runs next, and it is silently ignored after logout.
     */
    public void setMobile(String mobile) {
        if (loginUser != null) {
            loginUser.setMobile(mobile);
        }
    }

    public void setNickname(String nickname) {
        if (loginUser != null) {
            loginUser.setNickname(nickname);
        }
    }

    public String getHeaderimage() {
        // The null test is redundant with isLogin, which already requires a non-null user.
        if (isLogin() && loginUser != null) return loginUser.getHeaderimage();
        return "";
    }

    public void setHeaderimage(String mHeaderimage) {
        if (loginUser != null) {
            loginUser.setHeaderimage(mHeaderimage);
        }
    }

    public String getBirthday() {
        if (loginUser != null) {
            return loginUser.getBirthday();
        }
        // Without a user object the birthday falls back to this fixed date instead of "".
        return "1970-01-01";
    }

    public void setBirthday(String birthday) {
        if (loginUser != null) {
            loginUser.setBirthday(birthday);
        }
    }

    public String getCity() {
        if (loginUser != null) {
            return loginUser.getCity();
        }
        return "";
    }

    public void setCity(String city) {
        if (loginUser != null) {
            loginUser.setCity(city);
        }
    }

    public String getSignature() {
        if (loginUser != null) {
            return loginUser.getSignature();
        }
        return "";
    }

    /**
     * Counter-style fields are kept as strings and default to "0" when there is no user.
     */
    public String getAdd_up() {
        if (loginUser != null) {
            return loginUser.getAdd_up();
        }
        return "0";
    }

    public void setAdd_up(String add_up) {
        if (loginUser != null) {
            loginUser.setAdd_up(add_up);
        }
    }

    public String getFans_count() {
        if (loginUser != null) {
            return loginUser.getFans_count();
        }
        return "0";
    }

    public void setFans_count(String fans_count) {
        if (loginUser != null) {
            loginUser.setFans_count(fans_count);
        }
    }

    public String getFollow_count() {
        if (loginUser != null) {
            return loginUser.getFollow_count();
        }
        return "0";
    }

    public void setFollow_count(String follow_count) {
        if (loginUser != null) {
            loginUser.setFollow_count(follow_count);
        }
    }

    public String getDynamic_count() {
        if (loginUser != null) {
            return loginUser.getDynamic_count();
        }
        return "0";
    }

    public void setDynamic_count(String dynamic_count) {
        if (loginUser != null) {
            loginUser.setDynamic_count(dynamic_count);
        }
    }

    public int getSex() {
        if (loginUser != null) {
            return loginUser.getSex();
        }
        return 0;
    }

    public void setSex(int sex) {
        if (loginUser != null) {
            loginUser.setSex(sex);
        }
    }

    public int getIdcard_finish() {
        if (loginUser != null) {
            return loginUser.getIdcard_finish();
        }
        return 0;
    }

    public void setIdcard_finish(int idcard_finish) {
        if (loginUser != null) {
            loginUser.setIdcard_finish(idcard_finish);
        }
    }

    public int getFirm_finish() {
        if (loginUser != null) {
            return loginUser.getFirm_finish();
        }
        return 0;
    }

    public void setFirm_finish(int firm_finish) {
        if (loginUser != null) {
            loginUser.setFirm_finish(firm_finish);
        }
    }

    /**
     * getDes and setDes read and write the same signature field as getSignature.
     */
    public String getDes() {
        if (loginUser != null) {
            return loginUser.getSignature();
        }
        return "";
    }

    public void setDes(String value) {
        if (loginUser != null) {
            loginUser.setSignature(value);
        }
    }

    public String getRate() {
        if (loginUser != null) {
            return loginUser.getRate();
        }
        return "0";
    }

    public void setRate(String rate) {
        if (loginUser != null) {
            loginUser.setRate(rate);
        }
    }

    public String getTotal() {
        if (loginUser != null) {
            return loginUser.getTotal();
        }
        return "0";
    }

    public void setTotal(String total) {
        if (loginUser != null) {
            loginUser.setTotal(total);
        }
    }

    public String getToday() {
        if (loginUser != null) {
            return loginUser.getToday();
        }
        return "0";
    }

    public void setToday(String today) {
        if (loginUser != null) {
            loginUser.setToday(today);
        }
    }

    /**
     * Returned as long but set through an int parameter.
     */
    public long getRemaining_time() {
        if (loginUser != null) {
            return loginUser.getRemaining_time();
        }
        return 0;
    }

    public void setRemaining_time(int remaining_time) {
        if (loginUser != null) {
            loginUser.setRemaining_time(remaining_time);
        }
    }

    /**
     * Room notice is stored straight to preferences, independent of the login state.
     */
    public void saveRoomNotice(String notice) {
        PreferenceHelper.ins().storeShareStringData(ROOM_NOTICE, notice);
        PreferenceHelper.ins().commit();
    }

    public String getRoomNotice() {
        return PreferenceHelper.ins().getStringShareData(ROOM_NOTICE, "");
    }

    /**
     * Entries come from splitting the stored string on '#'. An empty stored value yields an empty
     * list, and split drops trailing empty pieces.
     */
    public List<String> getSearchHistory() {
        List<String> list = new ArrayList<>();
        String rslt = PreferenceHelper.ins().getStringShareData(KEY_SEARCH_HISTORY, "");
        if (!TextUtils.isEmpty(rslt)) {
            Collections.addAll(list, rslt.split("#"));
        }
        return list;
    }

    /**
     * Moves q to the front, removing the first equal entry, and caps the list at ten. For example,
     * [a,b,c] plus b gives [b,a,c]. With ten entries, adding a new term puts it first and drops
     * the old tenth.
     */
    public List<String> addSearchHistory(String q) {
        List<String> list = getSearchHistory();
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).equals(q)) {
                    list.remove(i);
                    break;
                }
            }
        }
        list.add(0, q);
        if (list.size() > 10) {
            // subList returns a view of the first ten entries; that view is both saved and
            // returned.
            list = list.subList(0, 10);
        }
        ins().saveSearchHistory(list);
        return list;
    }

    public void saveSearchHistory(List<String> list) {
        if (list == null) return;
        // Entries are joined with '#' and no trailing separator, so [a,b] is stored as "a#b". An
        // empty list stores "", which getSearchHistory reads back as an empty list.
        StringBuffer buffer = new StringBuffer();
        if (list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                if (i != list.size() - 1) {
                    buffer.append(list.get(i) + "#");
                } else {
                    buffer.append(list.get(i));
                }
            }
        }
        PreferenceHelper.ins().storeShareStringData(KEY_SEARCH_HISTORY, buffer.toString());
        PreferenceHelper.ins().commit();
    }

    public void clearSearchHistory() {
        PreferenceHelper.ins().storeShareStringData(KEY_SEARCH_HISTORY, "");
        PreferenceHelper.ins().commit();
    }

    /**
     * Called exactly once per loadUserInfo call, whether or not the restore succeeded.
     */
    public interface LoadCallBack {
        void onComlpete();
    }

    /**
     * Checks run in a fixed order (empty mobile, mobile pattern, then password), and only the
     * first failure is toasted before returning false.
     */
    public boolean checkLogin(String mobile, String password) {
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showToast(AppUtils.getString(R.string.error_mobile_empty));
            return false;
        } else if (!mobile.matches(StringUtil.REGEX_MOBILE)) {
            ToastUtil.showToast(AppUtils.getString(R.string.error_mobile_error));
            return false;
        }
        if (TextUtils.isEmpty(password) || !password.matches(StringUtil.REGEX_PASSWORD)) {
            ToastUtil.showToast(AppUtils.getString(R.string.error_password));
            return false;
        }
        return true;
    }

    /**
     * Same mobile checks as checkLogin, then requires a non-empty verification code before the
     * password rule.
     */
    public boolean checkRegister(String mobile, String password, String verify) {
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showToast(AppUtils.getString(R.string.error_mobile_empty));
            return false;
        } else if (!mobile.matches(StringUtil.REGEX_MOBILE)) {
            ToastUtil.showToast(AppUtils.getString(R.string.error_mobile_error));
            return false;
        }
        if (TextUtils.isEmpty(verify)) {
            ToastUtil.showToast(AppUtils.getString(R.string.error_mobile_vertify));
            return false;
        }
        if (TextUtils.isEmpty(password) || !password.matches(StringUtil.REGEX_PASSWORD)) {
            ToastUtil.showToast(AppUtils.getString(R.string.error_password));
            return false;
        }
        return true;
    }

    /**
     * Adds confirmation checks after the password rule. Because the password has already matched
     * the pattern, it is non-null when compared with again.
     */
    public boolean checkRegister(String mobile, String password, String again, String verify) {
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showToast(AppUtils.getString(R.string.error_mobile_empty));
            return false;
        } else if (!mobile.matches(StringUtil.REGEX_MOBILE)) {
            ToastUtil.showToast(AppUtils.getString(R.string.error_mobile_error));
            return false;
        }
        if (TextUtils.isEmpty(verify)) {
            ToastUtil.showToast(AppUtils.getString(R.string.error_mobile_vertify));
            return false;
        }
        if (TextUtils.isEmpty(password) || !password.matches(StringUtil.REGEX_PASSWORD)) {
            ToastUtil.showToast(AppUtils.getString(R.string.error_password));
            return false;
        }
        if (TextUtils.isEmpty(again)) {
            ToastUtil.showToast(AppUtils.getString(R.string.error_password_again));
            return false;
        }
        if (!password.equals(again)) {
            ToastUtil.showToast(AppUtils.getString(R.string.error_password_nosame));
            return false;
        }
        return true;
    }

}
