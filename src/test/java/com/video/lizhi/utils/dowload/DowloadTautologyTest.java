package com.video.lizhi.utils.dowload;

import android.os.Looper;

import com.aldano.library.c.c.EventBus;
import com.video.lizhi.server.entry.DownloadEPsBean;
import com.video.lizhi.utils.DLUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import jaygoo.library.m3u8downloader.bean.DownBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Adding an episode to the download list (the "download" button of an episode). */
@RunWith(RobolectricTestRunner.class)
public class DowloadTautologyTest {

    private static DownloadEPsBean episode(String surl) {
        DownloadEPsBean bean = new DownloadEPsBean();
        bean.setNewsId("n1");
        bean.setSite("3");
        bean.setSurl(surl);
        bean.setWurl("http://127.0.0.1/page/2");
        bean.setFormat("高清");
        bean.setDowPosition(1);
        return bean;
    }

    @Test
    public void anEpisodeWithAnAddressIsQueuedOnceAsAnM3u8Download() {
        DLUtils.ins().setDownLoadInfo(new LinkedList<DownBean>());
        List<Integer> events = new ArrayList<>();
        EventBus.getInstance().register(6180, (what, arg1, arg2, data) -> events.add(what));
        ArrayList<String> names = new ArrayList<>();
        names.add("第1集");
        names.add("第2集");
        DowloadTautology tautology = new DowloadTautology("http://127.0.0.1/cover.jpg", "剧名", names, "12");

        List<DownBean> added = new ArrayList<>();
        tautology.downloadVideo(episode("http://127.0.0.1/v/2.m3u8"), 1, new DowloadTautology.DowEndInfo() {
            public void addEnd(DownBean downBean) {
                added.add(downBean);
            }

            public void addError(String msg) {
            }
        });
        tautology.downloadVideo(episode("http://127.0.0.1/v/2.m3u8"), 1, null);

        shadowOf(Looper.getMainLooper()).idle();
        LinkedList<DownBean> list = DLUtils.ins().getDownLoadInfo();
        assertEquals(1, list.size());
        DownBean bean = list.get(0);
        assertEquals(0, bean.getDloadType());
        assertEquals("http://127.0.0.1/v/2.m3u8", bean.getPath());
        assertEquals("剧名-第2集", bean.getVmname());
        assertEquals("2", bean.getVsch());
        assertEquals(1, added.size());
        assertEquals(1, DLUtils.ins().getIsCacheCount("n1"));
        assertTrue(!events.isEmpty());
    }
}
