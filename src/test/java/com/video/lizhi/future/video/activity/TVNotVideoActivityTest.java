package com.video.lizhi.future.video.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.video.lizhi.R;
import com.video.lizhi.future.main.ScreensTestBase;
import com.video.lizhi.future.main.acitivity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The basic ("majia") mode's video page: from the home of the app the server locks (index/app
 * applock 1), a tap on a video opens TVNotVideoActivity with what the server holds of it
 * (news/douban/detail): its facts, stills and short reviews.
 */
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class TVNotVideoActivityTest extends ScreensTestBase {

    /** The text view under view that shows text, or null. */
    private static TextView shown(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = shown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String text(View view, int id) {
        return String.valueOf(((TextView) view.findViewById(id)).getText());
    }

    @Test
    public void aTappedVideoShowsTheServersDetailAndReviews() throws Exception {
        reply("index/app", "{\"applock\":1}");
        start();
        MainActivity home = open(MainActivity.class, main);
        // the grid under the banner: 夜航 first
        await(() -> shown(home.getWindow().getDecorView(), "夜航") != null);
        View item = shown(home.getWindow().getDecorView(), "夜航");
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        tap(item);
        TVNotVideoActivity detail = Robolectric.buildActivity(TVNotVideoActivity.class, nextStarted()).setup().get();
        assertEquals("1003", sent("news/douban/detail").get("tv_id"));
        await(() -> detail.findViewById(R.id.rl_loading).getVisibility() == View.GONE);

        RecyclerView list = detail.findViewById(R.id.wl_list);
        View head = row(list, 0);
        assertEquals("夜航|7.9|类型：都市,悬疑|上架时间：2022-07-01|时长：40分钟", text(head, R.id.tv_title) + "|" + text(head, R.id.tv_grade)
                + "|" + text(head, R.id.tv_style) + "|" + text(head, R.id.tv_up_time) + "|" + text(head, R.id.tv_timer));
        assertEquals("一趟夜班航班上，乘务长发现乘客名单多了一个人。", text(head, R.id.tv_desc));
        // two stills; no cast known
        assertEquals(2, ((ViewGroup) head.findViewById(R.id.ll_plot_bg)).getChildCount());
        assertEquals(View.GONE, head.findViewById(R.id.rl_actor).getVisibility());
        // the header, then the three short reviews
        assertEquals(4, list.getAdapter().getItemCount());
        View last = row(list, 3);
        assertEquals("老周|2022-07-10|第五集的结尾有点仓促。", text(last, R.id.tv_name) + "|" + text(last, R.id.tv_timer) + "|" + text(last, R.id.tv_content));
    }
}
