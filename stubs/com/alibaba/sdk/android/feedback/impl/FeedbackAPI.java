// Stand-in for Alibaba feedback's FeedbackAPI (com.alibaba.sdk, a feedback service that can't be had
// here): the feedback page is a plain fragment saying the service can't be reached, handed over at
// once; the unread count answers an error.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;

import org.json.JSONObject;

import java.util.concurrent.Callable;

public class FeedbackAPI {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void init(Application application, String appKey, String appSecret) {
    }

    public static void setAppExtInfo(JSONObject extInfo) {
    }

    public static void setBackIcon(int resId) {
    }

    public static void setTranslucent(boolean translucent) {
    }

    public static void setUserNick(String nick) {
    }

    public static Fragment getFeedbackFragment() {
        return new UnavailableFragment();
    }

    /** Calls ready once the page can be shown; close is for leaving it, which the page never asks. */
    public static void setFeedbackFragment(final Callable ready, Callable close) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                try {
                    ready.call();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    public static void getFeedbackUnreadCount(final IUnreadCountCallback callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(-1, "no feedback service here");
            }
        });
    }

    public static class UnavailableFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView text = new TextView(inflater.getContext());
            text.setGravity(Gravity.CENTER);
            text.setText("意见反馈服务暂时无法连接");
            return text;
        }
    }
}
