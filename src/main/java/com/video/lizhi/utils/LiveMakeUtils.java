/*
 * Toggles a calendar reminder for a scheduled show and records the reserved content ids as a JSON
 * string list under the "MAKE_LIVE" preference key. Each call reads that list: if the show's id is
 * present, it deletes the calendar event and removes the id; otherwise it shows an explanation
 * dialog, asks for calendar permissions and, once granted, inserts an event and adds the id. The
 * cancel path passes deleteCalendarEvent the same message text the add path inserted, so the two
 * strings must stay in step. The two overloads run the same toggle for different models and differ
 * only in analytics events and success feedback.
 */
package com.video.lizhi.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.aldano.library.log.LogUtil;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.server.entry.TvListBean;
import com.video.lizhi.server.entry.VideoThmeStyleModel;
import com.video.lizhi.utils.permission.OnPermissionListener;
import com.video.lizhi.utils.permission.PermissionUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class LiveMakeUtils {

    /**
     * Read and write are requested together, and onGranted re-checks both before it touches the
     * calendar.
     */
    private String[] mPermissionList = new String[] {Manifest.permission.WRITE_CALENDAR,Manifest.permission.READ_CALENDAR};

    /**
     * Resolves the label resource id from the app's own PackageInfo. Any exception is printed and
     * turns into null, and callers then concatenate the literal text "null" into the reminder
     * message.
     */
    public synchronized String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Called only after the reservation list has been changed and committed, never on failure or
     * denial.
     */
    public interface LiveMackCall{
       public void succeed();
    }
    /**
     * A single entry point for both reserving and cancelling. Whether the show's cont_id is
     * already stored decides which one runs, so calling it twice in a row undoes the first call.
     */
    public void setLiveMake(final Context mContext, final TvListBean mTvListBean, final LiveMackCall mLiveMackCall){
        // The empty default means nothing has been reserved yet, and it leads to a fresh empty
        // list below.
        String id = PreferenceHelper.ins().getStringShareData("MAKE_LIVE", "");
        ArrayList<String> mKeys;
        if (TextUtils.isEmpty(id)) {
            mKeys = new ArrayList();
        } else {
            mKeys = GsonUtils.jsonToList(id, String.class);
        }
        // A null result from jsonToList skips the cancel branch and falls through to the reserve
        // flow.
        if (mKeys != null && mKeys.contains(mTvListBean.getCont_id())) {
            CalendarNotificationUtil mCalendarNotificationUtil = new CalendarNotificationUtil(mContext);
            mCalendarNotificationUtil.deleteCalendarEvent(mContext,"您预约的《"+mTvListBean.getTitle()+"》即将开播，现在打开"+getAppName(mContext)+"，全网最热最新影视资源免费在线观看哦~");
            if(!mKeys.contains(mTvListBean.getCont_id())) {
                ToastUtil.showBottomToast("取消失败");
            }else {
                // Removes only the first occurrence, so a duplicated id would still count as
                // reserved after one cancel.
                mKeys.remove(mKeys.indexOf(mTvListBean.getCont_id()));
                Gson gson = new Gson();
                String reservationAddress = gson.toJson(mKeys);
                // The whole list is rewritten as JSON, and commit persists it before the callback
                // runs.
                PreferenceHelper.ins().storeShareStringData("MAKE_LIVE", reservationAddress);
                PreferenceHelper.ins().commit();
                ToastUtil.showBottomToast("取消成功");
                mLiveMackCall.succeed();
                // If getTitle throws, the analytics name falls back to the text "null".
                HashMap<String, String> map = new HashMap<>();
                try {
                    map.put("name", mTvListBean.getTitle());
                } catch (Exception e) {
                    map.put("name", "null");
                }
                UMUpLog.upLog(mContext, "tv_unmake_repertoire", map);
            }
        } else {

            // The explanation dialog stays open while the system prompt runs. Both permission
            // callbacks cancel it, so it never outlives the request.
            final Dialog mDialog = DialogUtils.toastDialogMain(mContext, true, "日历权限使用说明",
                    "      " + AppUtils.getStringById(R.string.app_name) + "正在向您获取\"日历权限\",同意后将允许" + AppUtils.getStringById(R.string.app_name) +
                            "访问日历，以便您进行订阅本APP内的视频更新通知，如果拒绝此权限，将影响您的订阅功能；");
            PermissionUtil.requestPermission(mContext, mPermissionList, new OnPermissionListener() {
                @Override
                public void onGranted() {
                    mDialog.cancel();
                    PackageManager pm = mContext.getPackageManager();
                    // The grant is re-checked through PackageManager, and both calendar
                    // permissions must be held before anything is inserted.
                    boolean permission1 = (pm.checkPermission(Manifest.permission.WRITE_CALENDAR, mContext.getPackageName()) == PackageManager.PERMISSION_GRANTED);
                    boolean permission2 = (pm.checkPermission(Manifest.permission.READ_CALENDAR, mContext.getPackageName()) == PackageManager.PERMISSION_GRANTED);
                    LogUtil.d("打印权限是否存在--"+permission1+"--"+permission2);
                    if (permission1 && permission2) {
                        CalendarNotificationUtil mCalendarNotificationUtil = new CalendarNotificationUtil(mContext);
                        // start_time is in seconds. For "1700000000" the event ends at
                        // 1700000000000 ms and begins 600000 ms earlier, at 1699999400000 ms,
                        // which is the 10-minute lead that the success toast promises. A
                        // non-numeric start_time makes parseLong throw a NumberFormatException.
                        if (mCalendarNotificationUtil.insertCalendarEvent(mContext, "您预约的《" + mTvListBean.getTitle() + "》即将开播，现在打开" + getAppName(mContext) + "，全网最热最新影视资源免费在线观看哦~", getAppName(mContext),
                                Long.parseLong(mTvListBean.getStart_time()) * 1000 - 10 * 60 * 1000, Long.parseLong(mTvListBean.getStart_time()) * 1000)) {
                            // The id is stored only when insertCalendarEvent reports success, so
                            // the list never records a reminder that was not created.
                            mKeys.add(mTvListBean.getCont_id());
                            Gson gson = new Gson();
                            String reservationAddress = gson.toJson(mKeys);
                            PreferenceHelper.ins().storeShareStringData("MAKE_LIVE", reservationAddress);
                            PreferenceHelper.ins().commit();
                            ToastUtil.showBottomToast("预约成功，将在开播前10分钟提醒您");
                            mLiveMackCall.succeed();
                            HashMap<String, String> map = new HashMap<>();
                            try {
                                map.put("name", mTvListBean.getTitle());
                            } catch (Exception e) {
                                map.put("name", "null");
                            }
                            UMUpLog.upLog(mContext, "tv_make_repertoire", map);
                        } else {
                            // A false result from the insert leaves the stored list untouched.
                            ToastUtil.showBottomToast("预约失败，请检查您的日程是否冲突");
                        }
                    } else {
                        // Reached when the listener reports a grant but a check above still fails,
                        // so the user is sent to the system settings.
                        ToastUtil.showBottomToast("权限被拒绝，需要手动在设置中打开访问日历权限");
                    }
                }

                @Override
                public void onDenied() {
                        // Denial only closes the dialog. It shows no toast, changes no stored
                        // state and does not invoke the callback.
                        mDialog.cancel();
                }
            });
        }
    }


    /**
     * The same toggle for a VideoThmeStyleModel. Each branch logs its analytics event under
     * "title" before acting, so a cancel or add attempt is counted even if it later fails. The
     * success path shows a dialog instead of a toast and sends no analytics.
     */
    public void setLiveMake(final Context mContext, final VideoThmeStyleModel mVideoThmeStyleModel, final LiveMackCall mLiveMackCall){
        String id = PreferenceHelper.ins().getStringShareData("MAKE_LIVE", "");
        ArrayList<String> mKeys;
        if (TextUtils.isEmpty(id)) {
            mKeys = new ArrayList();
        } else {
            mKeys = GsonUtils.jsonToList(id, String.class);
        }
        if (mKeys != null && mKeys.contains(mVideoThmeStyleModel.getCont_id())) {
            // This log is sent before the calendar deletion, whatever that deletion does.
            HashMap<String, String> umengLog = new HashMap<>();
            umengLog.put("title", mVideoThmeStyleModel.getTitle());
            UMUpLog.upLog(mContext, "time_watch_cancel_reservation", umengLog);
            CalendarNotificationUtil mCalendarNotificationUtil = new CalendarNotificationUtil(mContext);
            mCalendarNotificationUtil.deleteCalendarEvent(mContext,"您预约的《"+mVideoThmeStyleModel.getTitle()+"》即将开播，现在打开"+getAppName(mContext)+"，全网最热最新影视资源免费在线观看哦~");
            if(!mKeys.contains(mVideoThmeStyleModel.getCont_id())) {
                ToastUtil.showBottomToast("取消失败");
            }else {
                // Only the first matching id is removed, the same as in the TvListBean overload.
                mKeys.remove(mKeys.indexOf(mVideoThmeStyleModel.getCont_id()));
                Gson gson = new Gson();
                String reservationAddress = gson.toJson(mKeys);
                PreferenceHelper.ins().storeShareStringData("MAKE_LIVE", reservationAddress);
                PreferenceHelper.ins().commit();
                ToastUtil.showBottomToast("取消成功");
                mLiveMackCall.succeed();
            }
        } else {
            HashMap<String, String> umengLog = new HashMap<>();
            umengLog.put("title", mVideoThmeStyleModel.getTitle());
            // The add attempt is logged before the permission prompt, so denied or failed
            // reservations are counted too.
            UMUpLog.upLog(mContext, "time_watch_add_reservation", umengLog);
            final Dialog mDialog = DialogUtils.toastDialogMain(mContext, true, "日历权限使用说明",
                    "      " + AppUtils.getStringById(R.string.app_name) + "正在向您获取\"日历权限\",同意后将允许" + AppUtils.getStringById(R.string.app_name) +
                            "访问日历，以便您进行订阅本APP内的视频更新通知，如果拒绝此权限，将影响您的订阅功能；");
            PermissionUtil.requestPermission(mContext, mPermissionList, new OnPermissionListener() {
                @Override
                public void onGranted() {
                    mDialog.cancel();
                    PackageManager pm = mContext.getPackageManager();
                    boolean permission1 = (pm.checkPermission(Manifest.permission.WRITE_CALENDAR, mContext.getPackageName()) == PackageManager.PERMISSION_GRANTED);
                    boolean permission2 = (pm.checkPermission(Manifest.permission.READ_CALENDAR, mContext.getPackageName()) == PackageManager.PERMISSION_GRANTED);
                    LogUtil.d("打印权限是否存在--"+permission1+"--"+permission2);
                    if (permission1 && permission2) {
                        CalendarNotificationUtil mCalendarNotificationUtil = new CalendarNotificationUtil(mContext);
                        // The same timing applies as in the other overload: the event spans from
                        // ten minutes before start_time, given in seconds, until start_time
                        // itself.
                        if (mCalendarNotificationUtil.insertCalendarEvent(mContext, "您预约的《" + mVideoThmeStyleModel.getTitle() + "》即将开播，现在打开" + getAppName(mContext) + "，全网最热最新影视资源免费在线观看哦~", getAppName(mContext),
                                Long.parseLong(mVideoThmeStyleModel.getStart_time()) * 1000 - 10 * 60 * 1000, Long.parseLong(mVideoThmeStyleModel.getStart_time()) * 1000)) {
                            // The id is stored only after a successful insert, which keeps the
                            // preference list and the calendar in step.
                            mKeys.add(mVideoThmeStyleModel.getCont_id());
                            Gson gson = new Gson();
                            String reservationAddress = gson.toJson(mKeys);
                            PreferenceHelper.ins().storeShareStringData("MAKE_LIVE", reservationAddress);
                            PreferenceHelper.ins().commit();
                            // The cast requires mContext to be an Activity, and any other Context
                            // throws a ClassCastException here, after the id has already been
                            // committed.
                            DialogUtils.contentDingYueDialog((Activity) mContext, "订阅成功，记得来看喔~");
                            mLiveMackCall.succeed();
                        } else {
                            ToastUtil.showBottomToast("预约失败，请检查您的日程是否冲突");
                        }
                    } else {
                        // The user is told to enable calendar access manually, because this path
                        // does not request the permission again.
                        ToastUtil.showBottomToast("权限被拒绝，需要手动在设置中打开访问日历权限");
                    }
                }

                @Override
                public void onDenied() {
                          // Denial closes the explanation dialog and leaves the reservation list
                          // and the callback untouched.
                          mDialog.cancel();
                }
            });
        }
    }



}
