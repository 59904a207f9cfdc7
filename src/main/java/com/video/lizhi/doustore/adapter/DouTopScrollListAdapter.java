/*
 * Binds recommended products (DouHomRecomentListItem) to cards that show a cover and a price
 * block. Each bind loads the cover through BitmapLoader and hands the price and coupon price to
 * Utils.setPrice, which fills three price fields. It also wires a click that logs an analytics
 * event and opens ShopDetailActivity for that product. The list is held by reference, so
 * replaceItems changes the caller's list too. That list must be non-null before replaceItems is
 * called, even though getItemCount treats null as empty.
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
import com.video.lizhi.server.entry.DouHomRecomentListItem;
import com.video.lizhi.server.entry.SeriesInfo;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class DouTopScrollListAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<DouHomRecomentListItem> items;

    public DouTopScrollListAdapter(Context context, ArrayList<DouHomRecomentListItem> items, int mode) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before any data arrives.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
        BitmapLoader.ins().loadImage(context, items.get(position).getCover(), categoryViewHolder.coverImage);
        Utils.setPrice(items.get(position).getPrice(), items.get(position).getCoupon_price(), categoryViewHolder.priceLeft, categoryViewHolder.priceRight, categoryViewHolder.priceBottom);
        categoryViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click reads the position captured at bind time. Each rebind replaces the
                // listener, so a new position takes effect after notifyDataSetChanged. The event
                // map carries the single key recommend_click, sent under shop_haowu_column.
                HashMap<String, String> stringHashMap = new HashMap<>();
                stringHashMap.put("recommend_click", "每日推荐点击");
                UMUpLog.upLog(context, "shop_haowu_column", stringHashMap);
                // The product id is stored as a string and is parsed to long here; the trailing
                // true is passed straight through to instens.
                ShopDetailActivity.instens(context, Long.parseLong(items.get(position).getProduct_id()), true);
            }
        });
        // Only the first card shows the left mark. The else branch is needed because holders are
        // recycled: a holder first bound at position 0 and later reused at position 3 would
        // otherwise keep the mark visible.
        if (position == 0) {
            categoryViewHolder.leftMark.setVisibility(View.VISIBLE);
        } else {
            categoryViewHolder.leftMark.setVisibility(View.GONE);
        }
    }

    public void replaceItems(ArrayList<DouHomRecomentListItem> items) {
        // Clears and refills the existing list rather than swapping the reference, then redraws
        // every row.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dou_line_top_scroll_item, null));
    }

    public void reset() {

    }

    /**
     * Caches the card's root, cover, three price text views and the left mark view, looked up once
     * per inflated card.
     */
    public static class CategoryViewHolder extends RecyclerItemBaseHolder {
        private View rootView;
        private ImageView coverImage;
        private TextView priceLeft, priceRight, priceBottom;
        private View leftMark;

        public CategoryViewHolder(View cardView) {
            super(cardView);
            rootView = cardView.findViewById(R.id.cd_root);
            coverImage = cardView.findViewById(R.id.iv_mk);
            priceLeft = cardView.findViewById(R.id.tv_price_left);
            priceRight = cardView.findViewById(R.id.tv_price_right);
            priceBottom = cardView.findViewById(R.id.tv_price_bom);
            leftMark = cardView.findViewById(R.id.v_left);
        }
    }

    public interface SeriesSelectListener {
        public void onSeriesSelected(int position, SeriesInfo.SeriesListBean serie);

    }
}
