/*
 * Base activity for the app's screens. On create, it restarts at SplashActivity when the library
 * state is -1, may set FLAG_SECURE, and keeps savedInstanceState for subclasses. onResume and
 * onPause form a pair: resume registers the power receiver, starts Umeng page statistics, posts
 * event 2361 and runs two VPN checks; pause undoes the registration, ends the statistics and posts
 * event 2368. Both checks only ever set HttpUtils.isHttpError to true and never reset it.
 */
package com.video.lizhi.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.aldano.library.base.LibraryConfig;
import com.aldano.library.c.c.EventBus;
import com.aldano.library.log.LogUtil;
import com.aldano.library.util.FastClickUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.video.lizhi.AppUtils;
import com.video.lizhi.GameVideoApplication;
import com.video.lizhi.future.main.acitivity.SplashActivity;
import com.video.lizhi.server.net.HttpUtils;

import java.net.NetworkInterface;
import java.util.Collections;

public class BaseActivity extends com.aldano.library.base.BaseActivity {

    public Bundle savedInstanceState;

    /**
     * usb 充电状态广播
     */
    BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
        // Both power branches are empty, so registering this receiver currently triggers no
        // action.
        @Override
        public void onReceive(final Context context, Intent intent) {
            final String action = intent.getAction();
            if (TextUtils.equals(Intent.ACTION_POWER_DISCONNECTED, action)) {
            } else if (TextUtils.equals(Intent.ACTION_POWER_CONNECTED, action)) {
                //连接
                if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                }
            }
        }
    };

    /*
     * 判断设备是否使用VPN连接网络
     */
    public static void isDeviceInVPN(){
        /**
         * @Description: 检测 VPN 链接
         */
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Interfaces named tun0 or ppp0 are the usual names of VPN tunnels. Any match
                // marks the HTTP state as failing.
                if (TextUtils.equals(networkInterface.getName(), "tun0") ||
                        TextUtils.equals(networkInterface.getName(), "ppp0")) {
                    HttpUtils.isHttpError = true;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /*
     * 判断设备是否使用VPN连接网络
     */
    public static void networkCheck(Activity activity){
        try {
            ConnectivityManager cm  =  (ConnectivityManager) activity. getSystemService( Context.CONNECTIVITY_SERVICE);
            // On API 23 and later, the active network's capabilities text lists NOT_VPN unless the
            // network is a VPN, so its absence sets the flag. With no active network, caps is null
            // and the exception is caught, leaving the flag unchanged.
            if  (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 6.0
                Network network = cm.getActiveNetwork();
                NetworkCapabilities caps = cm.getNetworkCapabilities(network);
                if(!TextUtils.isEmpty(caps.toString())){
                    if(!caps.toString().contains("NOT_VPN")){
                        HttpUtils.isHttpError = true;
                    }
                }else{
                    HttpUtils.isHttpError = true;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        if (savedInstanceState != null) {
            //  当你的 activity被回收的时候， 进入到此处
        }
    }

    @Override
    public void onClick(View v) {
        if (FastClickUtil.isFastClick())
            return;
        if (savedInstanceState != null) {
        }
    }

    @Override
    public void initData() {
        if (savedInstanceState != null) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // -1 表示已经被回收, 重启到首页

        if (LibraryConfig.getInstance().getState() == -1) {
            LogUtil.d("被系统回收");
            startActivity(new Intent(this, SplashActivity.class));
            finish();
        }
        super.onCreate(savedInstanceState);
        GameVideoApplication.restartCout = 1;
        if (com.aldano.library.base.BaseActivity.IS_BAN_SCREENSHOTS == 1 && !AppUtils.debugEnabled) {
            //不能截屏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        // Stored after super.onCreate. The subclass hooks read it to tell a re-created activity
        // from a fresh one.
        this.savedInstanceState = savedInstanceState;
        //友盟推送
        PushAgent.getInstance(this).onAppStart();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Any exception from the library's state saving is swallowed, so the activity may be saved
        // without its state.
        if (outState != null) {
            try {
                super.onSaveInstanceState(outState);
            }catch (Exception e){}
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GameVideoApplication.restartCout = 1;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);  //正常上传一些当前页面的统计信息
        // Must stay paired with the registration in onResume. Unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(mUsbReceiver);
        EventBus.getInstance().post(2368, 0, 0, null);
        System.gc();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName()); //统计页面
        MobclickAgent.onResume(this);          //统计时长
        IntentFilter intent = new IntentFilter();
        intent.addAction(Intent.ACTION_POWER_CONNECTED);
        intent.addAction(Intent.ACTION_POWER_DISCONNECTED);
        // Registered on every resume and removed on every pause, so the receiver is active only
        // while the screen is in front.
        registerReceiver(mUsbReceiver, intent);
        EventBus.getInstance().post(2361, 0, 0, null);
        //VPN检测
        isDeviceInVPN();
        networkCheck(this);
    }
}
