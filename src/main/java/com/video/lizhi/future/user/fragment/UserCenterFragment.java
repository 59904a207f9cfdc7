/*
 * Runs the user-center tab. It picks one of two layouts from the "applock" preference, builds the
 * menu list, shows either the logged-out or the logged-in header, and sends taps to other screens
 * or to QQ/WeChat login. onCreateView inflates the view once and calls bindViews. bindViews wires
 * the views, registers eventListener and asks for user data, which userDataCallback then paints. A
 * successful third-party login goes through loginWithThird, which posts event 4097; eventListener
 * receives it and reloads the user data. onResume repeats that reload, refreshes the red dots and
 * ads, and sets the resumed flag that gates the full-screen ad event.
 */
package com.video.lizhi.future.user.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;
import com.meituan.android.walle.WalleChannelReader;
import com.aldano.library.callback.JsonResponseCallback;
import com.aldano.library.base.BaseFragment;
import com.aldano.library.c.c.EventBus;
import com.aldano.library.c.c.MessageListener;
import com.aldano.library.log.LogUtil;
import com.aldano.library.util.TimeUtils;
import com.aldano.library.util.NetworkUtils;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.video.lizhi.GameVideoApplication;
import com.video.lizhi.R;
import com.video.lizhi.doustore.activity.DouStoreHomActivity;
import com.video.lizhi.AppUtils;
import com.video.lizhi.future.login.LoginActivity;
import com.video.lizhi.future.main.acitivity.DiscoverActivity;
import com.video.lizhi.future.main.acitivity.MainActivity;
import com.video.lizhi.future.main.acitivity.SplashActivity;
import com.video.lizhi.future.user.activity.DownloadTestActivity;
import com.video.lizhi.future.user.activity.ForumActivity;
import com.video.lizhi.future.user.activity.GameWallWebActivity;
import com.video.lizhi.future.user.activity.HistoryActivity;
import com.video.lizhi.future.user.activity.SignInWebActivity;
import com.video.lizhi.future.user.adpater.UserCenterAdapter;
import com.video.lizhi.future.video.activity.FeedBackActivity;
import com.video.lizhi.future.view.AdFlowView;
import com.video.lizhi.future.view.RoundedAuthImageView;
import com.video.lizhi.information.SettingActivity;
import com.video.lizhi.server.api.API_Stting;
import com.video.lizhi.server.api.API_User;
import com.video.lizhi.server.entry.User;
import com.video.lizhi.server.entry.UserDataCall;
import com.video.lizhi.usercenter.activity.AboutActivity;
import com.video.lizhi.usercenter.activity.UserSettingActivity;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.DeviceUtil;
import com.video.lizhi.utils.DialogUtils;
import com.video.lizhi.utils.EvtRunManager;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.ad.ADTableScreenUtils;
import com.video.lizhi.utils.ad.ADUserCenterUtils;
import com.video.lizhi.utils.logic.UserManager;
import com.video.lizhi.utils.umeng.LoginCallBack;
import com.video.lizhi.utils.umeng.UMLoginUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCenterFragment extends BaseFragment implements View.OnClickListener {
    private final String logTag = "UserCenterFragment";
    private View noLoginInfo;
    private View loggedInInfo;
    private UMLoginUtil umLoginUtil;
    private RoundedAuthImageView userIcon;
    private TextView userName;
    private View phoneLoginButton;
    private View qqLoginButton;
    private View wxLoginButton;
    private TextView loginText;
    private FrameLayout adContainer;
    private RelativeLayout adQtContainer;
    private AdFlowView adFlowView;
    private WrapRecyclerView itemsRecyclerView;
    private ImageView normalAdImage;
    private UserCenterAdapter menuAdapter;
    /**
     * Menu labels handed to UserCenterAdapter. They are filled in bindViews, and the click
     * listener matches them by exact string, so a label change must be made in both places.
     */
    private ArrayList<String> menuItems = new ArrayList<>();
    private TextView vipLevelText;
    private TextView vipSignButton;
    private TextView adFreeTimeText;
    private View titleView;
    /**
     * Same value as the literal 1021 in the handler's switch, so that case clears pending messages
     * with this code.
     */
    private final int refreshMsgWhat = 1021;
    private View rootView;
    /**
     * True only between onResume and onPause. eventListener checks it so the full-screen ad event
     * does nothing while this tab is not showing.
     */
    private boolean resumed = false;
    private final int reservedMsgWhat = 1001;
    /**
     * Sent from the FeedbackAPI unread-count callbacks, so the red dot is hidden on the handler's
     * looper rather than on the thread that delivers the callback.
     */
    private final int feedbackRedDotWhat = 1002;

    /**
     * With AppUtils.isOffline true, the login screen opens directly. Otherwise the privacy dialog
     * appears first, and its confirm path restarts the app rather than logging in.
     */
    private void startLoginFlow() {
        if (AppUtils.isOffline) {
            LoginActivity.start(getContext());
        } else {
            showPrivacyDialog();
        }
    }

    /**
     * Cancel only resets AppUtils.isOffline to false. Confirm stores "user_privacy" as false,
     * commits it, increments the application counter, opens SplashActivity and finishes the host.
     * The getActivity check skips all of this when the dialog answers after the fragment has
     * detached.
     */
    private void showPrivacyDialog() {
        DialogUtils.privacyDialog(getContext(), false, new DialogUtils.PrivacyBtCallBack() {
            @Override
            public void cancel() {
                AppUtils.isOffline = false;
            }

            @Override
            public void confirm() {
                if (getActivity() != null) {
                    PreferenceHelper.ins().storeBooleanShareData("user_privacy", false);
                    PreferenceHelper.ins().commit();
                    GameVideoApplication.mFinalCount++;
                    Intent intent = new Intent(getActivity(), SplashActivity.class);
                    startActivity(intent);
                    getActivity().finish();
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1021:
                    handler.removeMessages(refreshMsgWhat);
                    break;
                case feedbackRedDotWhat:
                    menuAdapter.hideRedPoint("意见反馈");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Only succeed is handled, so a failed user-data load leaves the header as it was. With
     * "applock" at 1 (the default when unset), the header is painted inline. There, loginText
     * serves both as the login button and as the nickname. In any other mode, painting is handed
     * to refreshUserInfo.
     */
    UserDataCall userDataCallback = new UserDataCall() {
        @SuppressLint("SetTextI18n")
        @Override
        public void succeed() {
            if (PreferenceHelper.ins().getIntShareData("applock", 1) == 1) {
                if (!UserManager.ins().isLogin()) {
                    noLoginInfo.setVisibility(View.VISIBLE);
                    loggedInInfo.setVisibility(View.GONE);
                    loginText.setText("登录");
                    loginText.setBackgroundResource(R.drawable.login_up_bg);

                    // When logged out, no avatar URL is given, so the loader is left with the
                    // default photo drawable.
                    BitmapLoader.ins().loadSpecilImage(getContext(), "", R.drawable.photo_moren, userIcon.getIv_avatar());

                } else {
                    noLoginInfo.setVisibility(View.GONE);
                    loggedInInfo.setVisibility(View.VISIBLE);
                    BitmapLoader.ins().loadSpecilImage(getContext(), UserManager.ins().getHeadpic(), R.drawable.photo_moren, userIcon.getIv_avatar());
                    userIcon.setAuthBadge(UserManager.ins().getFirm_finish(), UserManager.ins().getIdcard_finish());
                    loginText.setText(UserManager.ins().getNickname());
                    // Resource id 0 clears the login-button background, so the nickname shows as
                    // plain text in the same view.
                    loginText.setBackgroundResource(0);
                    userName.setText(UserManager.ins().getNickname());
                }
            } else {
                refreshUserInfo();
            }
        }

    };

    @SuppressLint("SetTextI18n")
    private void refreshUserInfo() {
        if (!UserManager.ins().isLogin()) {
            noLoginInfo.setVisibility(View.VISIBLE);
            loggedInInfo.setVisibility(View.GONE);

        } else {
            noLoginInfo.setVisibility(View.GONE);
            loggedInInfo.setVisibility(View.VISIBLE);
        }
        if (UserManager.ins() != null && UserManager.ins().isLogin()) {
            BitmapLoader.ins().loadSpecilImage(getContext(), UserManager.ins().getHeadpic(), R.drawable.photo_moren, userIcon.getIv_avatar());
            userIcon.setAuthBadge(UserManager.ins().getFirm_finish(), UserManager.ins().getIdcard_finish());
            userName.setText(UserManager.ins().getNickname());
            if (null != vipLevelText) {
                vipLevelText.setText("VIP等级:" + UserManager.ins().getVipLevel() + "级");
            }
            if (null != adFreeTimeText) {
                // Logs the stored remaining time next to the current epoch seconds for comparison.
                LogUtil.d("dsdasad", UserManager.ins().getRemaining_time() + "=======" + System.currentTimeMillis() / 1000);

                // Zero and negative remaining times both print the zero-hours, zero-minutes text.
                // Only a positive value goes through TimeUtils.formatRemainingTime; for example,
                // -30 falls to the last branch and shows zero.
                if (UserManager.ins().getRemaining_time() == 0) {
                    adFreeTimeText.setText("免广告剩余时间：0小时0分钟");
                } else if (UserManager.ins().getRemaining_time() > 0) {
                    String str = TimeUtils.formatRemainingTime(UserManager.ins().getRemaining_time());
                    adFreeTimeText.setText("免广告剩余时间："+str);
                } else {
                    adFreeTimeText.setText("免广告剩余时间：0小时0分钟");
                }
            }
        } else {
            userIcon.getIv_avatar().setImageResource(R.drawable.photo_moren);
            userIcon.setAuthBadge(0, 0);
        }
    }

    /**
     * Sends each menu tap by its label. A label with no case here does nothing. Entries that need
     * a login start LoginActivity with their own request code: 10000 history, 10002 follow-ups,
     * 10003 favourites, 10004 sign-in. The three history-style entries open HistoryActivity in
     * modes 1, 3 and 2.
     */
    UserCenterAdapter.ItemClickListener menuClickListener = new UserCenterAdapter.ItemClickListener() {
        @Override
        public void onItemClick(String itemName) {
            switch (itemName) {
                case "我的下载":
                    HashMap<String, String> mappp = new HashMap<String, String>();
                    mappp.put("source", "user");
                    UMUpLog.upLog(getActivity(), "user_dowload", mappp);
                    DownloadTestActivity.startActivity(getActivity());
                    break;
                case "观看历史":
                    // The history, follow-up and favourites entries gate on isLoginStartAuto,
                    // while sign-in below gates on isLogin, so the two entry kinds can behave
                    // differently for the same user.
                    if (UserManager.ins().isLoginStartAuto()) {
                        LoginActivity.start(getActivity(), 10000);
                    } else {
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("source", "user");
                        UMUpLog.upLog(getActivity(), "click_user_history", map);
                        HistoryActivity.startActivity(getActivity(), 1);
                    }
                    break;
                case "我的追更":
                    if (UserManager.ins().isLoginStartAuto()) {
                        LoginActivity.start(getActivity(), 10002);
                    } else {
                        UMUpLog.upLog(getActivity(), "user_zhuigeng");
                        HistoryActivity.startActivity(getActivity(), 3);
                    }
                    break;
                case "我的收藏":
                    if (UserManager.ins().isLoginStartAuto()) {
                        LoginActivity.start(getActivity(), 10003);
                    } else {
                        HistoryActivity.startActivity(getActivity(), 2);

                        UMUpLog.upLog(getActivity(), "click_user_dowload");

                    }
                    break;
                case "求片社区":
                    ForumActivity.statrt(getActivity());

                    UMUpLog.upLog(getActivity(), "enter_qiupian_bbs");

                    break;
                case "积分墙":
                    GameWallWebActivity.statrt(getActivity(), "mine_click");
                    break;
                case "签到":
                    if (!UserManager.ins().isLogin()) {
                        LoginActivity.start(getActivity(), 10004);
                    } else {
                        openSignIn();
                    }
                    break;
                case "系统设置":
                    SettingActivity.startActivity(getActivity());

                    UMUpLog.upLog(getActivity(), "phone_setting");

                    break;
                // Sets the channel and city as FeedbackAPI extra info before the feedback screen
                // opens. The channel comes from WalleChannelReader when that is non-empty;
                // otherwise DeviceUtil.getChannelName is called with "4". The city is "city_sort",
                // or "-1" if unset. If a JSON put throws, the screen is not opened.
                case "意见反馈":
                    try {
                        JSONObject appExtInfo = new JSONObject();
                        if (TextUtils.isEmpty(WalleChannelReader.getChannel(AppUtils.getAppContext()))) {
                            appExtInfo.put("channel", DeviceUtil.getChannelName(AppUtils.getAppContext(), "4"));
                        } else {
                            appExtInfo.put("channel", WalleChannelReader.getChannel(AppUtils.getAppContext()));
                        }
                        appExtInfo.put("city", PreferenceHelper.ins().getStringShareData("city_sort", "-1"));
                        FeedbackAPI.setAppExtInfo(appExtInfo);
                        FeedBackActivity.startActivity(getActivity());


                        HashMap<String, String> mapp = new HashMap<String, String>();
                        // Device maker and model are logged on their own and joined with "_" for
                        // the click event.
                        mapp.put("MANUFACTURER", Build.MANUFACTURER);
                        mapp.put("MODEL", Build.MODEL);
                        mapp.put("MANUFACTURER_MODEL", Build.MANUFACTURER + "_" + Build.MODEL);
                        UMUpLog.upLog(getActivity(), "click_feedback", mapp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case "分享": {
                    // Nothing happens while AppUtils.shareLink is empty. The host is cast to
                    // BaseActivity, so this fragment must sit in one.
                    if (!TextUtils.isEmpty(AppUtils.shareLink)) {
                        HashMap<String, String> map2 = new HashMap<String, String>();
                        map2.put("click", "my_share_click");
                        UMUpLog.upLog(getActivity(), "click_share_board_button_mine", map2);
                        AppUtils.showShareBoard(((BaseActivity) getActivity()), AppUtils.shareLink, false, null, "click_share_board_button_mine");
                    }
                    break;
                }
                case "发现":

                    DiscoverActivity.statrt(getActivity());


                    break;
                case "抖音好物":

                    DouStoreHomActivity.start(getActivity());

                    break;
                case "Potato交流群":
                    // Logs the click and opens a fixed link with ACTION_VIEW. Any exception is
                    // swallowed, including a null activity or no app able to handle the link, so
                    // the tap then does nothing.
                    try {
                        HashMap<String, String> mappp1 = new HashMap<String, String>();
                        mappp1.put("source", "usercenter");
                        UMUpLog.upLog(getActivity(), "click_later_url", mappp1);

                        Uri uri = Uri.parse("https://m.chat-group.example/join");
                        Intent mintent = new Intent(Intent.ACTION_VIEW, uri);
                        getActivity().startActivity(mintent);
                    } catch (Exception e) {
                    }
                    break;
            }
        }
    };
    /**
     * Receives app-wide events registered in bindViews. Code 4097 is what loginWithThird posts
     * after saving the user, so the header reloads. Code 2352 shows a full-screen ad at most once
     * per day, and only while resumed.
     */
    MessageListener eventListener = new MessageListener() {
        @Override
        public void handleMessage(int code, int other, int other1, Object obj) {
            switch (code) {
                case 4097:
                    //登录成功，刷新界面
                    AppUtils.loadUserData(userDataCallback);
                    break;
                case 2352:
                    if (resumed) {
                        // 全屏
                        String isMyAd = PreferenceHelper.ins().getStringShareData("my_ad", "-1");

                        // "my_ad" holds the epoch seconds of the last 2352 event handled here. The
                        // ad loads only when that is unset ("-1") or its day description is not
                        // the "today" label. For example, a stamp from this morning skips the ad.
                        if (isMyAd.equals("-1") || !TimeUtils.getDayDescription(isMyAd).equals("今天")) {
                            ADTableScreenUtils.ins().LoadFullVideo((BaseActivity) getActivity(), null, ADTableScreenUtils.TableType.MY);
                        }
                        // The stamp is rewritten on every 2352 event while resumed, whether or not
                        // an ad was loaded.
                        PreferenceHelper.ins().storeShareStringData("my_ad",
                                System.currentTimeMillis() / 1000 + "");
                        PreferenceHelper.ins().commit();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void openSignIn() {
        Intent intent = new Intent(getActivity(), SignInWebActivity.class);
        // The "from" extra of 1 tells SignInWebActivity where it was opened from. The
        // bottom-of-header button and the menu entry both reach it through this method.
        intent.putExtra("from", 1);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.usercenter_info_no_login://未登陆
                startLoginFlow();
                break;
            case R.id.iv_phone:
                startLoginFlow();
                break;
            case R.id.iv_qq:
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    ToastUtil.showBottomToast(getResources().getString(R.string.no_net));
                    return;
                }
                if (AppUtils.isOffline) {
                    AppUtils.autoLogin = false;
                    LogUtil.d("登录QQ");
                    showLoadingDialog();
                    // Login type 2 here and 3 for WeChat match the type codes that loginWithThird
                    // maps to "qq" and "wechat".
                    UserManager.ins().saveLoginType(2);
                    // The loading dialog shown just before stays up on success until the server
                    // answers in loginWithThird. Only the failure path hides it here.
                    umLoginUtil.login(SHARE_MEDIA.QQ, new LoginCallBack() {
                        @Override
                        public void onFailed(String errorMsg) {
                            hideLoadingDialog();
                            ToastUtil.showToast(getString(R.string.loading_login));
                        }

                        @Override
                        public void onSuccess(String uid, String
                                userName, String icon, String sex, String accessToken) {
                            loginWithThird(uid, 2, accessToken);
                            LogUtil.print((Object) "打印回调2222");
                        }
                    });
                } else {
                    showPrivacyDialog();
                }

                break;
            case R.id.iv_wx:
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    ToastUtil.showBottomToast(getResources().getString(R.string.no_net));
                    return;
                }
                if (AppUtils.isOffline) {
                    AppUtils.autoLogin = false;
                    showLoadingDialog();
                    UserManager.ins().saveLoginType(3);
                    umLoginUtil.login(SHARE_MEDIA.WEIXIN, new LoginCallBack() {
                        @Override
                        public void onFailed(String errorMsg) {
                            hideLoadingDialog();
                            ToastUtil.showToast(AppUtils.getString(R.string.error_login_wx));
                        }

                        @Override
                        public void onSuccess(String uid, String userName, String icon, String sex, String accessToken) {
                            LogUtil.d("unionid=" + uid + ", name=" + userName + ",avatar=" + icon + ", sex=" + sex);
                            loginWithThird(uid, 3, accessToken);
                        }
                    });
                } else {
                    showPrivacyDialog();
                }

                break;
            case R.id.user_about:
                AboutActivity.start(getActivity());
                UMUpLog.upLog(getActivity(), "click_user_regard");
                break;
            case R.id.user_icon:
                // The avatar opens login when logged out and the user settings screen when logged
                // in.
                if (!UserManager.ins().isLogin()) {
                    startLoginFlow();
                } else {
                    UserSettingActivity.startActivity(getContext());

                    UMUpLog.upLog(getActivity(), "user_setting");
                }
                break;
            case R.id.goVipSign:
                openSignIn();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating only while rootView is null keeps one view tree across view recreation, so
        // bindViews, the event registration and initLoginUtil run once until onDestroy clears
        // rootView.
        if (rootView == null) {
            if (PreferenceHelper.ins().getIntShareData("applock", 1) == 1) {
                rootView = inflater.inflate(R.layout.fragment_user_center_majia, null);
            } else {
                rootView = inflater.inflate(R.layout.fragment_user_center, null);
            }
            bindViews();
            initLoginUtil();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EvtRunManager.Companion.delect(eventListener);
        rootView = null;
        loggedInInfo = null;
        userIcon = null;
        noLoginInfo = null;
        userName = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        AppUtils.loadUserData(userDataCallback);
        hideLoadingDialog();

        refreshFeedbackRedPoint();

        String currentChannel = DeviceUtil.getChannelName(AppUtils.getAppContext(), "100");
        // 渠道不为"100"时加载广告
        if (!TextUtils.equals("100", currentChannel)) {
            addFlow();
        }


        LogUtil.d("onResume");

        // A positive AppUtils.bufferCount lights the forum entry and MainActivity's iv_redio. The
        // cast means the host must be MainActivity.
        if (AppUtils.bufferCount > 0) {

            menuAdapter.showRedPoint("求片社区");
            if (((MainActivity) getActivity()).iv_redio != null) {
                ((MainActivity) getActivity()).iv_redio.setVisibility(View.VISIBLE);
            }
        } else {
            menuAdapter.hideRedPoint("求片社区");
            if (((MainActivity) getActivity()).iv_redio != null) {
                ((MainActivity) getActivity()).iv_redio.setVisibility(View.GONE);
            }
        }

        PreferenceHelper.ins().getBooleanShareData("lanren_red", false);
        // The loan-centre dot shows until "jieqian_red" is stored as true.
        boolean jieqian = PreferenceHelper.ins().getBooleanShareData("jieqian_red", false);

        if (!jieqian) {
            menuAdapter.showRedPoint("借钱中心");
        } else {
            menuAdapter.hideRedPoint("借钱中心");
        }
        // In "applock" mode the loan-centre dot and the group entry are removed again on each
        // resume, after the steps above may have set them.
        if ((PreferenceHelper.ins().getIntShareData("applock", 1) == 1)) {
            menuAdapter.hideRedPoint("借钱中心");

            menuAdapter.removeItem("Potato交流群");
        }
    }

    private void loadUserCenterAds() {
        // The user-center ad list loads into adContainer only when "applock" is not 1, so
        // onResume's channel check and this check must both pass.
        if (PreferenceHelper.ins().getIntShareData("applock", 1) != 1) {
            ADUserCenterUtils.ins().loadAllAdList(getContext(), adContainer);

        }
    }

    /**
     * This method can only hide the feedback dot. An error or an unread count of 0 posts the hide
     * message, while a positive count leaves the dot unchanged. Exceptions thrown while asking are
     * swallowed.
     */
    private void refreshFeedbackRedPoint() {
        try {
            FeedbackAPI.getFeedbackUnreadCount(new IUnreadCountCallback() {
                @Override
                public void onError(int errorCode, String errMsg) {
                    LogUtil.d("initFeedBackRedPoint  onError=" + errorCode + "-" + errMsg);
                    handler.sendEmptyMessage(feedbackRedDotWhat);
                }

                @Override
                public void onSuccess(int unreadCount) {
                    LogUtil.d("initFeedBackRedPoint  onSuccess=" + unreadCount);
                    if (unreadCount == 0) {
                        handler.sendEmptyMessage(feedbackRedDotWhat);
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    private void initLoginUtil() {
        umLoginUtil = new UMLoginUtil(getActivity());
    }

    /**
     * Turns the type code into the server name: 2 is "qq", 3 is "wechat", anything else is an
     * empty string. A null response hides the dialog and shows a failure toast. Otherwise the
     * parsed User is saved and event 4097 is posted so eventListener reloads the header, and the
     * push alias is added.
     */
    private void loginWithThird(String uid, int type, String token) {
        String typeStr = "";
        if (type == 2) {
            typeStr = "qq";
        } else if (type == 3) {
            typeStr = "wechat";
        }

        API_User.ins().thirdLogin("UserCenterFragment", uid, token, typeStr, new JsonResponseCallback() {
            @Override
            public boolean onJsonResponse(JSONObject myObjects, int code, String message, int count, boolean isFromCache) {
                hideLoadingDialog();
                if (myObjects == null) {
                    ToastUtil.showToast("登录失败");
                    return false;
                }
                LogUtil.d(myObjects.toString());
                User mUser = User.formatUser(myObjects.toString());
                UserManager.ins().saveUserInfo(mUser);

                EventBus.getInstance().post(4097,
                        0,
                        0,
                        null);

                GameVideoApplication.addAlias();
                return false;
            }
        });
    }

    private void addFlow() {
        loadUserCenterAds();
    }

    /**
     * Needs rootView to be set. It must create menuAdapter before onResume and the QQ config
     * callback use it. The layout is a single column with "applock" at 1 and a four-column grid
     * otherwise.
     */
    public void bindViews() {
        normalAdImage = (ImageView) rootView.findViewById(R.id.normal_ad);
        titleView = rootView.findViewById(R.id.view_title);
        // The title spacer takes the status-bar height so the content starts below the status bar.
        titleView.getLayoutParams().height = AppUtils.getStatusBarHeight(getActivity());
        adQtContainer = (RelativeLayout) rootView.findViewById(R.id.fl_ad_qt);
        adContainer = (FrameLayout) rootView.findViewById(R.id.fl_ad);
        adFreeTimeText = (TextView) rootView.findViewById(R.id.tv_daynum);
        itemsRecyclerView = (WrapRecyclerView) rootView.findViewById(R.id.user_itims);
        adFlowView = (AdFlowView) rootView.findViewById(R.id.ad_flow_view);
        if (PreferenceHelper.ins().getIntShareData("applock", 1) == 1) {
            itemsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            if (!UserManager.ins().isLogin()) {
                // The login text gets a listener only if the user is logged out at bind time. The
                // inner check skips the login flow if the user has logged in since.
                rootView.findViewById(R.id.tv_login_conetnt).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!UserManager.ins().isLogin()){
                            startLoginFlow();
                        }
                    }
                });
            }

        } else {
            itemsRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            if (adFlowView != null) {
                // The ad flow view gets its data only in the grid layout.
                adFlowView.setData(3);
            }
            if ((PreferenceHelper.ins().getIntShareData("applock", 1) != 1)) {
                vipLevelText = (TextView) rootView.findViewById(R.id.vipLevel);
                vipSignButton = (TextView) rootView.findViewById(R.id.goVipSign);
                // Both VIP views must exist in the inflated layout before the click listener and
                // the visibility rule are applied; only the VIP config status (volume) 1 shows them.
                if (null != vipSignButton && null != vipLevelText) {
                    vipSignButton.setOnClickListener(this);
                    if (AppUtils.volume != 1) {
                        vipLevelText.setVisibility(View.GONE);
                        vipSignButton.setVisibility(View.GONE);
                    } else {
                        vipLevelText.setVisibility(View.VISIBLE);
                        vipSignButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        // The server-supplied menu is used only when "applock" is not 1 and the city sort (quality) is not "1";
        // "发现" is appended if that list lacks it, and an empty or null list falls back to two
        // fixed entries. In every other case only "系统设置" is shown.
        if ((PreferenceHelper.ins().getIntShareData("applock", 1) != 1) && !TextUtils.equals("1", AppUtils.quality)) {
            if (AppUtils.userMenuList != null && AppUtils.userMenuList.size() > 0) {
                menuItems.addAll(AppUtils.userMenuList);
                if (!menuItems.contains("发现")) {
                    menuItems.add("发现");
                }
            } else {
                menuItems.add("系统设置");
                menuItems.add("我的下载");
            }
        } else {
            menuItems.add("系统设置");
        }


        menuAdapter = new UserCenterAdapter(getActivity(), menuItems, menuClickListener);
        itemsRecyclerView.setAdapter(menuAdapter);

        noLoginInfo = rootView.findViewById(R.id.usercenter_info_no_login);
        noLoginInfo.setOnClickListener(this);
        loggedInInfo = rootView.findViewById(R.id.usercenter_info);
        phoneLoginButton = rootView.findViewById(R.id.iv_phone);
        qqLoginButton = rootView.findViewById(R.id.iv_qq);
        wxLoginButton = rootView.findViewById(R.id.iv_wx);
        phoneLoginButton.setOnClickListener(this);
        qqLoginButton.setOnClickListener(this);
        wxLoginButton.setOnClickListener(this);
        loginText = rootView.findViewById(R.id.tv_login_conetnt);
        userIcon = rootView.findViewById(R.id.user_icon);
        userIcon.setOnClickListener(this);
        userName = rootView.findViewById(R.id.user_name);
        EvtRunManager.Companion.startEvent(eventListener);
        //设置高度
        ImageView ivBg = rootView.findViewById(R.id.iv_bg);
        ViewGroup.LayoutParams layoutParams = ivBg.getLayoutParams();
        // The header background is the status-bar height plus 200dp, so it reaches the top edge
        // behind the status bar.
        layoutParams.height = AppUtils.getStatusBarHeight(getActivity()) + DeviceUtil.dipToPixel(200, getActivity());
        ivBg.setLayoutParams(layoutParams);
        AppUtils.loadUserData(userDataCallback);

        // On a 200 response, an empty "qq" field removes the group entry and a non-empty one adds
        // it. Other response codes leave the menu unchanged. The answer arrives after bindViews
        // returns, so the menu can change after first display.
        API_Stting.ins().getQq("UserCenterFragment", new JsonResponseCallback() {
            @Override
            public boolean onJsonResponse(JSONObject res, int requestCode, String message, int allcount, boolean isCache) {
                if (requestCode == 200) {
                    String qq = res.optString("qq", "");
                    if (TextUtils.isEmpty(qq)) {
                        menuAdapter.removeItem("Potato交流群");
                    } else {
                        menuAdapter.addItem("Potato交流群");
                    }
                }
                return false;
            }
        });
        // "applock" mode never shows the forum entry.
        if ((PreferenceHelper.ins().getIntShareData("applock", 1) == 1)) {
            menuAdapter.removeItem("求片社区");
        }


    }

}
