package com.zenretra.hads.download;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.zenretra.common.net.HttpClient;
import com.zenretra.crypto.HashUtil;
import com.zenretra.hads.device.DeviceInfo;
import com.zenretra.hads.util.FileDownloader;
import com.zenretra.hads.util.FileUris;
import com.zenretra.hads.util.db.DownloadRecord;
import com.zenretra.hads.util.db.RecordDao;
import com.zenretra.hads.util.parse.FieldKeys;
import com.zenretra.hads.util.parse.StringParser;
import com.zenretra.ui.util.ViewUtils;

import org.json.JSONArray;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 自有广告的应用下载与安装跟踪："b" 下载 APK 后交给安装器，"d" 应用装好后上报并打开，
 * "e"（Wi-Fi 下）补下今天还没有下载完成的应用。各阶段按下载记录里的地址上报。
 */
public class HadsdLoadService extends Service {

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void start(Context context, String action, Bundle extras) {
        Intent intent = new Intent(context, HadsdLoadService.class);
        intent.setAction(action);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final String action = intent == null ? null : intent.getAction();
        final Bundle extras = intent == null || intent.getExtras() == null ? new Bundle() : intent.getExtras();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                handle(action, extras);
            }
        });
        return START_NOT_STICKY;
    }

    final void handle(String action, Bundle extras) {
        if ("b".equals(action)) {
            String url = extras.getString(new String(FieldKeys.KEY_URL));
            if (!TextUtils.isEmpty(url)) {
                DownloadRecord record = RecordDao.findRecord(this, url, null);
                if (record == null) {
                    record = new DownloadRecord();
                    record.url = url;
                    record.owner = getPackageName();
                    record.dayOfYear = DeviceInfo.getDateKey();
                    RecordDao.saveRecord(this, record);
                }
                download(record);
            }
        } else if ("d".equals(action)) {
            installed(extras.getString("pkg"));
        } else if ("e".equals(action)) {
            for (DownloadRecord record : RecordDao.listTodayRecords(this)) {
                if (TextUtils.isEmpty(record.filePath) || !new File(record.filePath).exists()) {
                    download(record);
                }
            }
        }
    }

    private void download(DownloadRecord record) {
        report(record.downStart);
        File apk = new File(ViewUtils.getExternalCache(this), HashUtil.hash(record.url) + ".apk");
        try {
            FileDownloader.download(apk, record.url);
        } catch (Exception e) {
            return;
        }
        report(record.downSucc);
        record.filePath = apk.getPath();
        RecordDao.updateFilePath(this, record, record.pkgName);
        report(record.installStart);
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(FileUris.getUri(this, apk), "application/vnd.android.package-archive");
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(install);
    }

    /**
     * 每条记录只上报一次安装成功，之后 notify 为 1
     */
    private void installed(String pkg) {
        DownloadRecord record = TextUtils.isEmpty(pkg) ? null : RecordDao.findRecord(this, null, pkg);
        if (record == null || record.notify == 1) {
            return;
        }
        report(record.installSucc);
        Intent launch = getPackageManager().getLaunchIntentForPackage(pkg);
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(launch);
            report(record.appActive);
        }
        record.notify = 1;
        RecordDao.saveRecord(this, record);
    }

    private static void report(String urls) {
        try {
            JSONArray list = new JSONArray(urls);
            for (int i = 0; i < list.length(); i++) {
                HttpClient.get(list.getString(i), 261, new StringParser(), null);
            }
        } catch (Exception e) {
        }
    }
}
