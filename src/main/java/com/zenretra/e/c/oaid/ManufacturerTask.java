/*
 * Reads the device OAID by binding to, or querying, the identifier service that a given
 * manufacturer ships. The manufacturer string is matched exactly against upper-case case labels,
 * so "Huawei" falls to the default branch. Each vendor branch reports through a wrapper callback.
 * That wrapper's onFailure falls back to OaidProvider.requestOaid, the MDID SDK path, so a vendor
 * failure still gets one more attempt. Unlisted manufacturers go straight to that fallback. A
 * throwable escaping the switch reports onFailure to the caller's callback with no fallback.
 */
package com.zenretra.e.c.oaid;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;

import com.zenretra.comms.device.oaid.AsusIdConnection;
import com.zenretra.comms.device.oaid.AsusIdProxy;
import com.zenretra.comms.device.oaid.HuaweiIdConnection;
import com.zenretra.comms.device.oaid.LenovoIdConnection;
import com.zenretra.comms.device.oaid.MeizuIdConnection;
import com.zenretra.comms.device.oaid.OppoIdClient;
import com.zenretra.comms.device.oaid.SamsungIdConnection;
import com.zenretra.comms.device.oaid.SamsungIdService;
import com.zenretra.comms.device.oaid.ZteIdConnection;
import com.zenretra.comms.device.oaid.ZteIdService;

public final class ManufacturerTask implements Runnable {
    final Context context;
    final OaidCallback callback;
    /**
     * A null value makes the switch throw a NullPointerException, which the outer catch turns into
     * callback.onFailure().
     */
    final String manufacturer;

    public ManufacturerTask(OaidCallback callback, Context context, String manufacturer) {
        this.callback = callback;
        this.context = context;
        this.manufacturer = manufacturer;
    }

    @Override
    public final void run() {
        // Every vendor branch reports here, never to callback directly, so success is forwarded
        // only when callback is non-null and failure is retried through the MDID SDK.
        final OaidCallback selfCallback = new OaidCallback() {
            @Override
            public final void onSuccess(String oaid, boolean isMdidResult) {
                if (callback != null) {
                    callback.onSuccess(oaid, isMdidResult);
                }
            }

            @Override
            public final void onFailure() {
                // Passes the original callback on, so an OAID found by the fallback arrives with
                // isMdidResult true, while vendor results carry false.
                OaidProvider.requestOaid(context, callback);
            }
        };
        try {
            switch (manufacturer) {
                case "ASUS": { // 华硕
                    AsusIdConnection asusConnection = new AsusIdConnection(context);
                    try {
                        // Probes whether the ASUS service package is installed. If it is missing,
                        // the exception only prints a stack trace and the bind below is still
                        // tried.
                        asusConnection.context.getPackageManager().getPackageInfo("com.asus.msa.SupplementaryDID", 0);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent();
                    intent.setAction("com.asus.msa.action.ACCESS_DID");
                    intent.setComponent(new ComponentName("com.asus.msa.SupplementaryDID",
                            "com.asus.msa.SupplementaryDID.SupplementaryDIDService"));
                    // Flag 1 is Context.BIND_AUTO_CREATE. If bindService returns false, control
                    // skips to the onFailure call after this block and so to the MDID fallback.
                    if (asusConnection.context.bindService(intent, asusConnection.serviceConnection, 1)) {
                        try {
                            // The binder comes from the connection's binderQueue and is wrapped in
                            // AsusIdProxy to read the OAID. Any exception or error here turns into
                            // onFailure.
                            IBinder binder = asusConnection.binderQueue.take();
                            selfCallback.onSuccess(new AsusIdProxy(binder).getOaid(), false);
                            return;
                        } catch (Exception e) {
                            e.getMessage();
                            selfCallback.onFailure();
                            return;
                        } catch (Throwable e) {
                            e.getMessage();
                            selfCallback.onFailure();
                            return;
                        }
                    }
                    selfCallback.onFailure();
                    return;
                }
                case "OPPO":
                case "ONEPLUS": { // 一加
                    // OppoIdClient receives selfCallback and reports on its own, so this branch
                    // returns without waiting for a result.
                    new OppoIdClient(context).requestOaid(selfCallback);
                    return;
                }
                case "ZTE": // 中兴
                case "FERRMEOS":
                case "SSUI": {
                    ZteIdConnection zteConnection = new ZteIdConnection(context);
                    try {
                        Intent intent = new Intent();
                        intent.setClassName("com.mdid.msa", "com.mdid.msa.service.MsaIdService");
                        intent.setAction("com.bun.msa.action.bindto.service");
                        // The MSA service is told the calling app's package name through this
                        // extra. A false bind result and a thrown error both end in onFailure.
                        intent.putExtra("com.bun.msa.param.pkgname", zteConnection.context.getPackageName());
                        if (zteConnection.context.bindService(intent, zteConnection.serviceConnection, 1)) {
                            IBinder binder = zteConnection.binderQueue.take();
                            selfCallback.onSuccess(new ZteIdService.Proxy(binder).getOaid(), false);
                            return;
                        }
                        selfCallback.onFailure();
                        return;
                    } catch (Throwable e) {
                        e.getMessage();
                        selfCallback.onFailure();
                        return;
                    }
                }
                case "HONOR": // 荣耀
                case "HUAWEI": { // 华为
                    HuaweiIdConnection huaweiConnection = new HuaweiIdConnection(context);
                    // Reporting is left to huaweiConnection, which holds selfCallback. This branch
                    // calls neither onSuccess nor onFailure itself, even when context is null or
                    // bindService returns false.
                    huaweiConnection.callback = selfCallback;
                    if (huaweiConnection.context != null) {
                        huaweiConnection.serviceConnection = huaweiConnection.new IdsServiceConnection((byte) 0);
                        Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
                        intent.setPackage("com.huawei.hwid");
                        huaweiConnection.context.bindService(intent, huaweiConnection.serviceConnection, 1);
                    }
                    return;
                }
                case "SAMSUNG": { // 三星
                    SamsungIdConnection samsungConnection = new SamsungIdConnection(context);
                    try {
                        // As with ASUS, a missing Samsung service package only prints a stack
                        // trace, and the bind is still attempted.
                        samsungConnection.context.getPackageManager()
                                .getPackageInfo("com.samsung.android.deviceidservice", 0);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent();
                    intent.setClassName("com.samsung.android.deviceidservice",
                            "com.samsung.android.deviceidservice.DeviceIdService");
                    // A successful bind takes the binder from binderQueue and reads the OAID
                    // through SamsungIdService.Proxy. A failed bind or any throwable ends in
                    // onFailure.
                    if (samsungConnection.context.bindService(intent, samsungConnection.serviceConnection, 1)) {
                        try {
                            IBinder binder = samsungConnection.binderQueue.take();
                            selfCallback.onSuccess(new SamsungIdService.Proxy(binder).getOaid(), false);
                            return;
                        } catch (Throwable e) {
                            e.printStackTrace();
                            e.getMessage();
                            selfCallback.onFailure();
                            return;
                        }
                    }
                    selfCallback.onFailure();
                    return;
                }
                case "LENOVO": // 联想
                case "MOTOLORA": { // 摩托罗拉
                    LenovoIdConnection lenovoConnection = new LenovoIdConnection(context);
                    try {
                        Intent intent = new Intent();
                        intent.setClassName("com.zui.deviceidservice", "com.zui.deviceidservice.DeviceidService");
                        // The OAID is read only if bindService returns true and
                        // lenovoConnection.service is non-null at this moment. Otherwise onFailure
                        // starts the fallback.
                        if (lenovoConnection.context.bindService(intent, lenovoConnection.serviceConnection, 1)
                                && lenovoConnection.service != null) {
                            selfCallback.onSuccess(lenovoConnection.service.getOaid(), false);
                            return;
                        }
                        selfCallback.onFailure();
                        return;
                    } catch (Throwable e) {
                        e.getMessage();
                        selfCallback.onFailure();
                        return;
                    }
                }
                case "MEIZU": { // 魅族
                    MeizuIdConnection meizuConnection = new MeizuIdConnection(context);
                    try {
                        meizuConnection.context.getPackageManager().getPackageInfo("com.meizu.flyme.openidsdk", 0);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    Uri uri = Uri.parse("content://com.meizu.flyme.openidsdk/");
                    ContentResolver contentResolver = meizuConnection.context.getContentResolver();
                    String oaid = null;
                    Cursor cursor = null;
                    try {
                        // Queries the Meizu open-id content provider, passing "oaid" as the
                        // selection argument.
                        cursor = contentResolver.query(uri, null, null, new String[]{"oaid"}, null);
                        if (cursor != null && !cursor.isClosed()) {
                            // Reads only the first row's "value" column. A missing column (index
                            // -1) leaves oaid as null.
                            cursor.moveToFirst();
                            int columnIndex = cursor.getColumnIndex("value");
                            if (columnIndex >= 0) {
                                oaid = cursor.getString(columnIndex);
                            }
                        }
                        selfCallback.onSuccess(oaid, false);
                    } catch (Throwable e) {
                        e.getMessage();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    // A null or empty oaid, including one left null by a thrown query, triggers
                    // the MDID fallback.
                    if (TextUtils.isEmpty(oaid)) {
                        selfCallback.onFailure();
                    }
                    return;
                }
                default:
                    // Manufacturers with no vendor branch use only the MDID SDK path.
                    OaidProvider.requestOaid(context, callback);
                    break;
            }
        } catch (Throwable t) {
            if (callback != null) {
                t.getMessage();
                callback.onFailure();
            }
        }
    }
}
