package com.video.lizhi.utils.dowload;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.video.lizhi.server.net.HttpUtils;

import java.io.IOException;
import java.util.Map;

import jaygoo.library.m3u8downloader.bean.DownBean;
import jaygoo.library.m3u8downloader.d_2;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Checks that a download address answers before the download starts ("safety"); an address that
 * fails asks the server for another source of the episode, up to its retry count.
 */
public class DowloadJudgeUtils {
    /** Attempts since the last address that worked. */
    public static int nextOrretry = 0;

    public interface IsSafety {
        void safety();
    }

    private static final Handler main = new Handler(Looper.getMainLooper());

    /** Asks for the first bytes of path with the episode's headers; an answer of 2xx makes it safe. */
    public static void DowloadJudgeUtilsDL(String path, final int count, final DownBean bean, final d_2 error,
                                          final IsSafety isSafety, final Activity activity) {
        Request.Builder request = new Request.Builder().header("Range", "bytes=0-1023");
        if (bean.getHeader() != null) {
            for (Map.Entry<String, String> header : bean.getHeader().entrySet()) {
                request.header(header.getKey().trim(), header.getValue().trim());
            }
        }
        try {
            request.url(path);
        } catch (IllegalArgumentException e) {
            notSafety(bean, count, error, activity);
            return;
        }
        HttpUtils.httpClient.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> notSafety(bean, count, error, activity));
            }

            @Override
            public void onResponse(Call call, Response response) {
                final boolean ok = response.isSuccessful();
                response.close();
                main.post(() -> {
                    if (ok) {
                        nextOrretry = 0;
                        bean.setSafety(true);
                        isSafety.safety();
                    } else {
                        notSafety(bean, count, error, activity);
                    }
                });
            }
        });
    }

    /**
     * While count is within the episode's retry count, the server is asked for the episode's
     * download data again (retry + 1); after that the error listener hears of it.
     */
    public static void notSafety(DownBean bean, int count, d_2 error, Activity activity) {
        if (count <= bean.getRetry_num()) {
            bean.setRetry(bean.getRetry() + 1);
            int position = 0;
            try {
                position = Integer.parseInt(bean.getVsch()) - 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
            new DowloadTautology(bean.getVcover(), bean.getVname(), bean.getNames(), bean.getNewsType())
                    .getDowloadInfo(bean.getNewsid(), bean.getRetry(), bean.getNext(), position, bean.getDowPosition(), null, null, bean.getSite());
        } else {
            nextOrretry = 0;
            if (error != null) {
                error.error("下载地址不可用", bean.getVmname());
            }
        }
    }
}
