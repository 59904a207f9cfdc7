/*
 * Offers three ways to read device identifiers. The first is an asynchronous OAID request through
 * the MDID SDK, run on the shared BackgroundExecutor thread. The second is a synchronous read
 * through a reflected system IdProviderImpl. The third is a reflected lookup of Android system
 * properties. requestOaid turns the SDK's OnSupport result into OaidCallback calls and marks each
 * success with isMdidResult true. getOaid and getSystemProperty swallow reflection errors and
 * return a default value instead.
 */
package com.zenretra.e.c.oaid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IdSupplier;
import com.zenretra.e.c.task.BackgroundExecutor;

import java.lang.reflect.Method;

public final class OaidProvider {

    /**
     * Returns at once. The callback may run off the caller's thread. If initialisation throws, the
     * callback receives onFailure.
     */
    public static void requestOaid(Context context, OaidCallback callback) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public final void run() {
                try {
                    // Uses the application context so the SDK does not hold the caller's Activity
                    // or Service.
                    Context appContext = context.getApplicationContext();
                    IdCallback mdidCallback = new IdCallback() {
                        @Override
                        public final void OnSupport(boolean isSupported, IdSupplier idSupplier) {
                            // A null supplier becomes "", so it reaches onFailure like an empty
                            // OAID. isSupported is not consulted.
                            String oaid = idSupplier != null ? idSupplier.getOAID() : "";
                            if (!TextUtils.isEmpty(oaid)) {
                                if (callback != null) {
                                    callback.onSuccess(oaid, true);
                                }
                            } else {
                                if (callback != null) {
                                    callback.onFailure();
                                }
                            }
                        }
                    };
                    // InitEntry runs before InitSdk. InitSdk receives mdidCallback wrapped in
                    // OaidListenerAdapter, and results arrive through its OnSupport.
                    JLibrary.InitEntry(appContext);
                    MdidSdkHelper.InitSdk(appContext.getApplicationContext(), true,
                            new OaidListenerAdapter(mdidCallback));
                } catch (Throwable t) {
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            }
        });
    }

    /**
     * Returns provider.oaid, which is null when the reflected provider or its getter could not be
     * resolved. "" is returned only if constructing ReflectIdProvider throws.
     */
    public static String getOaid(Context context) {
        try {
            ReflectIdProvider provider = new ReflectIdProvider(context);
            return provider.oaid;
        } catch (Throwable ignore) {
        }
        return "";
    }

    static public String getSystemProperty(String propName) {
        try {
            Class<?> spCls = Class.forName("android.os.SystemProperties");
            Method getMethod = spCls.getMethod("get", new Class<?>[]{String.class, String.class});
            // SystemProperties.get is static, so the receiver passed to invoke is ignored. An
            // unset property yields "unknown", while a reflection failure yields null.
            return (String) getMethod.invoke(spCls, propName, "unknown");
        } catch (Exception ignore) {
        }
        return null;
    }

    /**
     * 通过反射调用系统 IdProviderImpl 读取设备标识
     */
    @SuppressLint("PrivateApi")
    static final class ReflectIdProvider {
        /**
         * Resolved once, when the class is first loaded, and shared by every instance.
         */
        private static Class<?> providerClass;
        private static Object providerInstance;
        private static Method getUdidMethod;
        private static Method getOaidMethod;
        private static Method getVaidMethod;
        private static Method getAaidMethod;
        final String udid;
        final String oaid;
        final String vaid;
        final String aaid;

        static {
            // Steps run in order, and a throw leaves every later field null. For example, if
            // getOAID does not exist, getOaidMethod, getVaidMethod and getAaidMethod stay null
            // while getUdidMethod is set, so only udid can be read.
            try {
                providerClass = Class.forName("com.android.id.impl.IdProviderImpl");
                providerInstance = providerClass.newInstance();
                getUdidMethod = providerClass.getMethod("getUDID", Context.class);
                getOaidMethod = providerClass.getMethod("getOAID", Context.class);
                getVaidMethod = providerClass.getMethod("getVAID", Context.class);
                getAaidMethod = providerClass.getMethod("getAAID", Context.class);
            } catch (Throwable ignore) {
            }
        }

        ReflectIdProvider(Context context) {
            udid = callGetter(context, getUdidMethod);
            oaid = callGetter(context, getOaidMethod);
            vaid = callGetter(context, getVaidMethod);
            aaid = callGetter(context, getAaidMethod);
        }

        /**
         * Returns null when the instance or method is missing, when the call returns null, or when
         * it throws. A non-String result is also caught and gives null, because the cast sits
         * inside the try.
         */
        private static String callGetter(Context context, Method method) {
            Object instance = providerInstance;
            if (instance != null && method != null) {
                try {
                    Object result = method.invoke(instance, context);
                    if (result != null) {
                        return (String) result;
                    }
                } catch (Throwable ignore) {
                }
            }
            return null;
        }
    }
}
