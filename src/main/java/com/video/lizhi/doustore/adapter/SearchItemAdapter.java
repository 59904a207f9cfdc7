/*
 * Shows search results as rows with a cover, title, sales count and price, each with two tap
 * targets. Tapping the row logs a search_detail_click event with the title and opens
 * ShopDetailActivity. Tapping the buy button shows the shared AppUtils.dialog if present, logs a
 * search_buy_click event and asks Utils.createLink for a link to the product. Binding is wrapped
 * in a catch-all, so a failing entry is left partly bound rather than stopping the list.
 */
package com.video.lizhi.doustore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.video.lizhi.R;
import com.video.lizhi.doustore.activity.ShopDetailActivity;
import com.video.lizhi.AppUtils;
import com.video.lizhi.future.video.holder.RecyclerItemBaseHolder;
import com.video.lizhi.server.entry.ShopSearchBean;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.NumberFormatUtils;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchItemAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<ShopSearchBean> results = new ArrayList<>();

    public SearchItemAdapter(Context context, ArrayList<ShopSearchBean> results) {
        this.results = results;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Counts the list held by reference from the constructor, which overwrites the default
        // empty list.
        return results.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchItemViewHolder viewHolder = (SearchItemViewHolder) holder;
        try {
            BitmapLoader.ins().loadImage(context, results.get(position).getCover(), viewHolder.coverView);
            // Five leading spaces, as in HisCollectAdapter's title.
            viewHolder.titleView.setText("     " + results.get(position).getTitle());
            // Sales go through NumberFormatUtils.formatNum with false, after a fixed label.
            viewHolder.salesView.setText("已售" + NumberFormatUtils.formatNum(results.get(position).getSales(), false));
            float aFloat = results.get(position).getPrice();
            // Price is in hundredths: 1999 shows as 19.99.
            viewHolder.priceView.setText("" + aFloat / 100F);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both handlers read the result at the position captured at bind time.
                    HashMap<String, String> stringHashMap = new HashMap<>();
                    stringHashMap.put("search_detail_click", "搜索进入详情页次数");
                    stringHashMap.put("search_detail_title", results.get(position).getTitle());
                    UMUpLog.upLog(context, "shop_search", stringHashMap);
                    ShopDetailActivity.instens(context, results.get(position).getProduct_id());
                }
            });
            viewHolder.buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppUtils.dialog != null) {
                        AppUtils.dialog.show();
                    }
                    HashMap<String, String> stringHashMap = new HashMap<>();
                    stringHashMap.put("search_buy_click", "搜索列表点击立即购买");
                    stringHashMap.put("search_buy_click_title", results.get(position).getTitle());
                    UMUpLog.upLog(context, "shop_click_browse", stringHashMap);
                    // The id is turned into a string by concatenation, and the source tag is null,
                    // whereas LiveItemListAdapter passes its own tag. The value 4 is passed as in
                    // that adapter.
                    Utils.createLink(4, results.get(position).getProduct_id() + "", null, context, results.get(position).getTitle());
                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    public SearchItemViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        return new SearchItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_item_layout, null));
    }


    /**
     * Caches the five views of search_item_layout, including the buy text view used as a button.
     */
    public static class SearchItemViewHolder extends RecyclerItemBaseHolder {
        private ImageView coverView;
        private TextView titleView;
        private TextView salesView;
        private TextView priceView;
        private TextView buyButton;

        public SearchItemViewHolder(View cardView) {
            super(cardView);
            coverView = (ImageView) cardView.findViewById(R.id.iv_mk);
            titleView = cardView.findViewById(R.id.tv_content);
            salesView = cardView.findViewById(R.id.tv_sales);
            priceView = cardView.findViewById(R.id.tv_price);
            buyButton = cardView.findViewById(R.id.tv_buy);

        }
    }
}
