package com.video.lizhi.doustore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.doustore.activity.CollectAndHistoryActivity;
import com.video.lizhi.doustore.activity.DouStoreHomActivity;
import com.video.lizhi.doustore.activity.ShopDetailActivity;
import com.video.lizhi.doustore.activity.ShopSearchActivity;
import com.video.lizhi.future.main.ScreensTestBase;
import com.video.lizhi.future.main.acitivity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/**
 * The shop: its columns and their items, a product's detail with collect and the link out to the
 * shop app, search, and the collect and history lists.
 */
public class ShopTest extends ScreensTestBase {

    @Test
    public void columnsDetailSearchCollectAndLinkOut() throws Exception {
        logIn("13800000000");
        reply("tiktok/index/columns", "[{\"column_id\":1,\"name\":\"好物\",\"activity_style\":1}]");
        // 我的 tab, once the server's menu is in: 抖音好物, the eighth entry of its menu_list
        MainActivity activity = open(MainActivity.class, main);
        await(() -> AppUtils.userMenuList != null);
        TabWidget tabs = activity.findViewById(android.R.id.tabs);
        tap(tabs.getChildTabViewAt(tabs.getTabCount() - 1));
        View entry = row(activity.findViewById(R.id.user_itims), 7);
        assertEquals("抖音好物", ((TextView) entry.findViewById(R.id.tv_text)).getText().toString());
        tap(entry.findViewById(R.id.ll_root));
        ActivityController<DouStoreHomActivity> store = Robolectric.buildActivity(DouStoreHomActivity.class, nextStarted()).setup();
        DouStoreHomActivity home = store.get();
        sent("tiktok/index/columns");
        assertEquals("1", sent("tiktok/index/sectionByColumn").get("column_id"));
        // the column's sections open their items
        androidx.recyclerview.widget.RecyclerView sections = home.findViewById(R.id.wl_title_list);
        await(() -> sections.getAdapter() != null && sections.getAdapter().getItemCount() == 2);
        tap(row(sections, 0).findViewById(R.id.iv_mk));
        assertEquals(7001L, nextStarted().getLongExtra("product_id", 0));
        // the column's goods: a card shows its item, and a tap on it opens the item
        RecyclerView goods = home.findViewById(R.id.wl_data);
        await(() -> goods.getAdapter() != null && goods.getAdapter().getItemCount() > 0);
        View card = row(goods, 0);
        assertEquals("不锈钢保温杯 500ml", ((TextView) card.findViewById(R.id.tv_content)).getText().toString().trim());
        assertTrue(card.findViewById(R.id.rl_root).getHeight() > 0);
        tap(card.findViewById(R.id.rl_root));
        ShopDetailActivity detail = open(ShopDetailActivity.class, nextStarted());
        assertEquals("7001", sent("tiktok/index/detail").get("product_id"));
        await(() -> ((TextView) detail.findViewById(R.id.shop_title)).getText().toString().contains("不锈钢保温杯"));
        tap(detail.findViewById(R.id.img_collect));
        assertEquals("7001", sent("tiktok/collect/collect").get("relation_id"));
        tap(detail.findViewById(R.id.img_zlink));
        assertEquals("4", sent("tiktok/index/createLink").get("share_type"));
        // with no shop app, the link the server made opens in the browser
        Intent[] out = new Intent[1];
        await(() -> (out[0] = nextStarted()) != null);
        assertEquals(Intent.ACTION_VIEW, out[0].getAction());

        // turned sideways: the store on the screen comes back with its column
        View shop = store.recreate().get().getSupportFragmentManager().findFragmentById(R.id.fl_content).getView();
        ViewFlipper words = shop.findViewById(R.id.vf_news);
        await(() -> words.getChildCount() > 0);
        tap(words.getChildAt(0).findViewById(R.id.tv_title));
        ShopSearchActivity results = open(ShopSearchActivity.class, nextStarted());
        Map<String, String> search = sent("tiktok/index/searchGoods");
        while (!search.containsKey("title")) {
            // the store's item lists went first
            search = sent("tiktok/index/searchGoods");
        }
        assertEquals("保温杯", search.get("title"));
        // a price range typed with cents goes out in cents
        tap(results.findViewById(R.id.tv_paixu_three));
        Dialog prices = ShadowDialog.getLatestDialog();
        ((EditText) prices.findViewById(R.id.edit_min)).setText("12.5");
        ((EditText) prices.findViewById(R.id.edit_max)).setText("50");
        tap(prices.findViewById(R.id.tv_confirm));
        Map<String, String> priced = sent("tiktok/index/searchGoods", "search_type", "2");
        assertEquals("1250", priced.get("price_min"));
        assertEquals("5000", priced.get("price_max"));

        tap(shop.findViewById(R.id.img_collect));
        CollectAndHistoryActivity lists = open(CollectAndHistoryActivity.class, nextStarted());
        assertEquals("1", sent("tiktok/collect/getList").get("page"));
        sent("tiktok/read/getList");
        // 管理 on the favourites, then 取消 on the history tab: neither list keeps its delete bar
        tap(lists.findViewById(R.id.tv_delete));
        tapText(lists.findViewById(R.id.magic_indicator), "历史记录");
        tap(lists.findViewById(R.id.tv_delete));
        tapText(lists.findViewById(R.id.magic_indicator), "我的收藏");
        assertFalse(shownTexts(lists.findViewById(R.id.tabs_viewpager)).contains("删除"));
    }
}
