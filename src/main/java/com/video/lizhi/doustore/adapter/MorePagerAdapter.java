/*
 * Lists ShopSearchBean products with a cover, title and price. A tap logs an analytics event and
 * opens that product through ShopDetailActivity.instens2.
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
import com.video.lizhi.future.video.holder.RecyclerItemBaseHolder;
import com.video.lizhi.server.entry.ShopSearchBean;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.UMUpLog;

import java.util.ArrayList;
import java.util.HashMap;

public class MorePagerAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Replaced by the constructor argument, which is kept by reference.
     */
    private ArrayList<ShopSearchBean> shops = new ArrayList<>();

    public MorePagerAdapter(Context context, ArrayList<ShopSearchBean> shops) {
        this.shops = shops;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return shops.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MoreViewHolder moreViewHolder = (MoreViewHolder) holder;
        // Any exception in binding or listener setup is swallowed, which leaves the row partly
        // bound.
        try {
            BitmapLoader.ins().loadImage(context, shops.get(position).getCover(), moreViewHolder.shopImage);
            moreViewHolder.titleView.setText(shops.get(position).getTitle());
            float price = shops.get(position).getPrice();
            // Price is in hundredths and shown without a currency sign: 2990 displays as 29.9.
            moreViewHolder.priceView.setText("" + price / 100F);
            moreViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logged under shop_haowu_column with the key detail_recommend_click.
                    // DouTopScrollListAdapter uses the same event id with a different key.
                    HashMap<String, String> stringHashMap = new HashMap<>();
                    stringHashMap.put("detail_recommend_click", "详情相关推荐点击");
                    UMUpLog.upLog(context, "shop_haowu_column", stringHashMap);

                    // Uses instens2 rather than instens. The product id is passed as getProduct_id
                    // returns it, and the flag is true.
                    ShopDetailActivity.instens2(context, shops.get(position).getProduct_id(), true);
                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    public MoreViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        return new MoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.more_item_layout, null));
    }


    /**
     * Caches the cover, title and price views of more_item_layout.
     */
    public static class MoreViewHolder extends RecyclerItemBaseHolder {
        private ImageView shopImage;
        private TextView titleView;
        private TextView priceView;

        public MoreViewHolder(View cardView) {
            super(cardView);
            shopImage = (ImageView) cardView.findViewById(R.id.img_shop);
            titleView = cardView.findViewById(R.id.tv_title);
            priceView = cardView.findViewById(R.id.tv_price);

        }
    }
}
