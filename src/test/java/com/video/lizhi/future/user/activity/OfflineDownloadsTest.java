package com.video.lizhi.future.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.future.main.ScreensTestBase;
import com.video.lizhi.future.main.acitivity.MainActivity;
import com.video.lizhi.utils.DLUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import jaygoo.library.m3u8downloader.bean.DownBean;
import jaygoo.library.m3u8downloader.bean.PlayBean;

/**
 * Offline downloads: a finished episode shows under its show in the download list and in the
 * show's episode list, and a tap plays the file on the device. The list opens from 我的下载 on the
 * 我的 tab, the episodes from the show's row.
 */
public class OfflineDownloadsTest extends ScreensTestBase {

    @Test
    public void listAndPlayOffline() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "m3u8Downloader/剧/第1集");
        dir.mkdirs();
        File local = new File(dir, "local.m3u8");
        Files.writeString(local.toPath(), "#EXTM3U\n#EXT-X-ENDLIST\n");
        DownBean episode = new DownBean();
        episode.setNewsid("21");
        episode.setMpl_id("21-1");
        episode.setVname("剧");
        episode.setVmname("第1集");
        episode.setStatus(3);
        episode.setDloadType(0);
        episode.setPath(local.getPath());
        episode.setSurl("http://127.0.0.1/video/21/1.m3u8");
        DLUtils.ins().addDownLoad(episode);

        MainActivity home = open(MainActivity.class, main);
        await(() -> AppUtils.userMenuList != null);
        TabWidget tabs = home.findViewById(android.R.id.tabs);
        tap(tabs.getChildTabViewAt(tabs.getTabCount() - 1));
        RecyclerView menu = home.findViewById(R.id.user_itims);
        int entry = 0;
        while (!"我的下载".contentEquals(((TextView) row(menu, entry).findViewById(R.id.tv_text)).getText())) {
            entry++;
        }
        tap(row(menu, entry).findViewById(R.id.ll_root));
        DownloadTestActivity downloads = open(DownloadTestActivity.class, nextStarted());
        RecyclerView shows = downloads.findViewById(R.id.rv_community);
        // One show, under the header row of the running downloads.
        await(() -> shows.getAdapter() != null && shows.getAdapter().getItemCount() >= 2);
        // 编辑 enters the edit mode, which offers 取消
        tap(downloads.findViewById(R.id.his_edit));
        assertEquals("取消", ((TextView) downloads.findViewById(R.id.his_edit)).getText().toString());
        tap(downloads.findViewById(R.id.his_edit));

        tap(row(shows, shows.getAdapter().getItemCount() - 1).findViewById(R.id.ll));
        DownloadDateTestActivity episodes = open(DownloadDateTestActivity.class, nextStarted());
        RecyclerView list = episodes.findViewById(R.id.rv_community);
        // The header row, then the episode once the list has loaded.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        tap(row(list, list.getAdapter().getItemCount() - 1));
        Intent play = nextStarted();
        while (play != null && !FullScreenM3U8Activity.class.getName().equals(play.getComponent().getClassName())) {
            play = nextStarted();
        }
        PlayBean bean = (PlayBean) play.getSerializableExtra("mDownBean");
        assertEquals(local.getPath(), bean.getPath());

        FullScreenM3U8Activity player = open(FullScreenM3U8Activity.class, play);
        assertFalse(player.isFinishing());
    }
}
