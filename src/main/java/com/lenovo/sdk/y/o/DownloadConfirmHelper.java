package com.lenovo.sdk.y.o;

import android.app.Activity;
import android.text.TextUtils;

import com.lenovo.sdk.ads.AdEvent;
import com.lenovo.sdk.ads.AdListener2;
import com.lenovo.sdk.ads.Logger2;
import com.lenovo.sdk.open.LXDownloadConfirmCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * The GDT download-confirm hook: put on a GDT ad through its setter (named, so one helper serves
 * every GDT ad type), it receives the ad's confirm requests (activity, scenes, info url, callback)
 * and hands them to the SDK's download-confirm listener as an LXDownloadConfirmCallback.
 */
public class DownloadConfirmHelper {

    /**
     * Gets every confirm request first, with the GDT listener method and its arguments.
     */
    public interface Callback {
        void onCall(Method method, Object[] args);
    }

    final Callback callback;

    public DownloadConfirmHelper(Callback callback) {
        this.callback = callback;
    }

    /**
     * Calls target.setter(listener) with a listener of the setter's own parameter type; a target
     * without that setter is left alone.
     */
    public void attach(Object target, String setter) {
        if (target == null || TextUtils.isEmpty(setter)) {
            return;
        }
        for (Class<?> type = target.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                Class<?>[] params = method.getParameterTypes();
                if (method.getName().equals(setter) && params.length == 1 && params[0].isInterface()) {
                    try {
                        method.setAccessible(true);
                        method.invoke(target, Proxy.newProxyInstance(params[0].getClassLoader(), new Class[]{params[0]}, new Handler(this)));
                    } catch (Exception e) {
                        Logger2.log(e);
                    }
                    return;
                }
            }
        }
    }

    /**
     * Passes a confirm request on to the SDK's listener: the activity as the event's context, and
     * a callback whose confirm/cancel answer the GDT ad.
     */
    public void handle(AdListener2 listener, Object[] args) {
        if (listener == null || args == null || args.length < 4) {
            return;
        }
        final Object gdtCallback = args[3];
        listener.setCallback(new AdEvent().setContext((Activity) args[0]).setData((String) args[2])
                .setCallback(new LXDownloadConfirmCallback() {
                    @Override
                    public void cancel() {
                        answer(gdtCallback, "onCancel");
                    }

                    @Override
                    public void confirm() {
                        answer(gdtCallback, "onConfirm");
                    }
                }));
    }

    static void answer(Object gdtCallback, String method) {
        if (gdtCallback == null) {
            return;
        }
        try {
            gdtCallback.getClass().getMethod(method).invoke(gdtCallback);
        } catch (Exception e) {
            Logger2.log(e);
        }
    }

    /**
     * The url of the app's download info (name, version, permissions, privacy) for a confirm
     * request's info url: the same url asking for the API (JSON) form.
     */
    public static String parseInfoUrl(String infoUrl) {
        if (TextUtils.isEmpty(infoUrl)) {
            return "";
        }
        if (infoUrl.contains("resType=api")) {
            return infoUrl;
        }
        return infoUrl + (infoUrl.contains("?") ? "&" : "?") + "resType=api";
    }

    static final class Handler implements InvocationHandler {
        final DownloadConfirmHelper owner;

        Handler(DownloadConfirmHelper owner) {
            this.owner = owner;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals":
                        return proxy == args[0];
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    default:
                        return "DownloadConfirmHelper$Handler";
                }
            }
            if (owner.callback != null) {
                owner.callback.onCall(method, args);
            }
            return null;
        }
    }
}
