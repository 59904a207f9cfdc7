package jaygoo.library.m3u8downloader.bean;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DownloadRecordsTest {

    /** Through an intent across a parcel, the way the player screen receives its record. */
    @SuppressWarnings("unchecked")
    private static <T> T carried(T record) {
        Intent intent = new Intent().putExtra("mDownBean", (java.io.Serializable) record);
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return (T) received.getSerializableExtra("mDownBean");
    }

    @Test
    public void recordsTravelWholeInAnIntent() {
        PlayBean play = new PlayBean();
        play.setVmname("Episode 3");
        play.setPath("/sdcard/m3u8/ep3/index.m3u8");
        play.setDloadtype(1);
        play.setSchedules(new ArrayList<>(Arrays.asList(0.0, 12.5)));
        PlayBean playBack = carried(play);
        assertEquals("Episode 3", playBack.getVmname());
        assertEquals("/sdcard/m3u8/ep3/index.m3u8", playBack.getPath());
        assertEquals(Arrays.asList(0.0, 12.5), playBack.getSchedules());

        DownBean down = new DownBean();
        down.setMpl_id("mpl-7");
        down.getHeader().put("Referer", "http://video.example/");
        DefListBean def = new DefListBean();
        def.setDef_name("720P");
        down.setDef_list(new ArrayList<>(Arrays.asList(def)));
        DownBean downBack = carried(down);
        assertEquals("mpl-7", downBack.getId());
        assertEquals("http://video.example/", downBack.getHeader().get("Referer"));
        assertEquals("720P", downBack.getDef_list().get(0).getDef_name());

        DownLoadBean.DownLoadItem item = new DownLoadBean.DownLoadItem();
        item.setId("ep3");
        item.setM3U8(new M3U8());
        DownLoadBean group = new DownLoadBean();
        group.setId("show-1");
        group.setLoadItem(new ArrayList<>(Arrays.asList(item)));
        DownLoadBean groupBack = carried(group);
        assertEquals(group, groupBack);
        assertEquals(item, groupBack.getLoadItem().get(0));
    }
}
