/*
 * Adapts AndPermission runtime-permission requests to the two-method OnPermissionListener. The two
 * requestPermission overloads, one for several permissions and one for a single permission, each
 * start a request. In each, the first Action reports onGranted and the second Action picks
 * onGranted or onDenied from hasAlwaysDeniedPermission and the API level. showSettingDialog
 * explains the missing permissions in a blocking dialog and, on its positive button, calls
 * setPermission, which reports the outcome by re-checking hasAlwaysDeniedPermission in its
 * callback.
 */
package com.video.lizhi.utils.permission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;

import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.h_2;

import java.util.List;

public class PermissionUtil {

    /**
     * 请求权限，支持多个权限申请
     */
    public static void requestPermission(Context context, String[] permissions, final OnPermissionListener onPermissionListener) {
        AndPermission.with(context).c()
                .a(permissions)
                .a(new Action<List<String>>() {//回调方法执行Action
                    @Override
                    public void onAction(List<String> permissions) {//允许权限申请回调
                        if (null != onPermissionListener) {
                            onPermissionListener.onGranted();//成功允许
                        }
                    }
                })
                .b(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {//拒绝权限申请回调
                        //是否有不再允许的权限
                        if (AndPermission.hasAlwaysDeniedPermission(context, permissions)) {
                            //系统版本大于28时视为拒绝
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                                // Above API 28, a list with an always-denied permission is
                                // reported as denied; at API 28 or below, the same case is handled
                                // next and is reported through onGranted.
                                onPermissionListener.onDenied();
                            } else {
                                if (null != onPermissionListener) {
                                    onPermissionListener.onGranted();
                                }
                            }
                        } else {
                            if (null != onPermissionListener) {
                                // No permission in the list is always-denied, so the outcome is
                                // onDenied on every API level.
                                onPermissionListener.onDenied();
                            }
                        }
                    }
                })
                .start();
    }

    /**
     * 请求单个权限
     */
    public static void requestPermission(Context context, String permissions, final OnPermissionListener onPermissionListener) {
        AndPermission.with(context).c()
                .a(permissions)
                .a(new Action<List<String>>() {//回调方法执行Action
                    @Override
                    public void onAction(List<String> permissions) {//允许权限申请回调
                        if (null != onPermissionListener) {
                            onPermissionListener.onGranted();//成功允许
                        }
                    }
                })
                .b(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {//拒绝权限申请回调
                        //是否有不再允许的权限
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && AndPermission.hasAlwaysDeniedPermission(context, permissions)) {
                                // This is the same mapping as the array overload, folded into one
                                // condition: only API 28 or below combined with an always-denied
                                // permission yields onGranted; every other case, including any API
                                // above 28, yields onDenied.
                                if (null != onPermissionListener) {
                                    onPermissionListener.onGranted();
                                }
                        } else {
                            if (null != onPermissionListener) {
                                onPermissionListener.onDenied();
                            }
                        }
                    }
                })
                .start();
    }


    /**
     * 跳转到设置权限界面
     */
    public static void setPermission(Context context, final List<String> permissions, final OnPermissionListener onPermissionListener) {
        AndPermission.with(context).c()
                .a()
                .a(new h_2.a_2() {
                    @Override
                    public void onAction() {
                        // Runs when the h_2.a_2 callback fires; granted means no permission in the
                        // list is still reported as always-denied. The listener must be non-null
                        // because it is called directly here.
                        if (!AndPermission.hasAlwaysDeniedPermission(context, permissions)) {
                            onPermissionListener.onGranted();//成功允许
                        } else {
                            onPermissionListener.onDenied();//不允许
                        }
                    }
                })
                .start();
    }


    /**
     * 提示用户开启权限
     */
    public static void showSettingDialog(final Context context, final List<String> permissions, final OnPermissionListener onPermissionListener) {
        String message = AppUtils.permissionsToMessage(permissions);
        // The dialog is non-cancelable, so back presses and outside touches do not close it; the
        // user has to choose one of the two buttons, which either report onDenied or start the
        // setPermission flow.
        new AlertDialog.Builder(context).setCancelable(false).setTitle(R.string.permission_title_permission_failed).setMessage(message).setPositiveButton(R.string.permission_setting, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Passes the same list on, so setPermission re-checks exactly the permissions
                // named in the message.
                setPermission(context, permissions, onPermissionListener);
            }
        }).setNegativeButton(R.string.permission_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (null != onPermissionListener) {
                    onPermissionListener.onDenied();//拒绝
                }
            }
        }).create().show();
    }


}
