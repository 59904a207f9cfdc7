package com.video.lizhi.doustore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.video.lizhi.R;
import com.video.lizhi.doustore.activity.CollectAndHistoryActivity;
import com.video.lizhi.doustore.activity.DouStoreHomActivity;
import com.video.lizhi.doustore.activity.ShopDetailActivity;
import com.video.lizhi.doustore.activity.ShopSearchActivity;
import com.video.lizhi.future.main.ScreensTestBase;

import org.junit.Test;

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
        DouStoreHomActivity home = open(DouStoreHomActivity.class, new Intent());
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
        assertEquals(7001L, nextStarted().getLongExtra("product_id", 0));

        ShopDetailActivity detail = open(ShopDetailActivity.class, new Intent().putExtra("product_id", 7001L));
        assertEquals("7001", sent("tiktok/index/detail").get("product_id"));
        await(() -> ((TextView) detail.findViewById(R.id.shop_title)).getText().toString().contains("不锈钢保温杯"));
        tap(detail.findViewById(R.id.img_collect));
        assertEquals("7001", sent("tiktok/collect/collect").get("relation_id"));
        tap(detail.findViewById(R.id.img_zlink));
        assertEquals("4", sent("tiktok/index/createLink").get("share_type"));

        open(ShopSearchActivity.class, new Intent().putExtra("title", "零食"));
        Map<String, String> search = sent("tiktok/index/searchGoods");
        while (!search.containsKey("title")) {
            // the store's item lists went first
            search = sent("tiktok/index/searchGoods");
        }
        assertEquals("零食", search.get("title"));

        open(CollectAndHistoryActivity.class, new Intent());
        assertEquals("1", sent("tiktok/collect/getList").get("page"));
        sent("tiktok/read/getList");
    }
}
