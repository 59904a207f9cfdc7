/*
 * Lists products, each with a cover, a title and a ¥ price, and turns a tap into a call to
 * Utils.createLink. The price shown is the coupon price unless that field is the string "0", in
 * which case the list price is used. Both fields are strings in hundredths. sourceTag is fixed per
 * adapter and passed with every link request.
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
import com.video.lizhi.AppUtils;
import com.video.lizhi.future.video.holder.RecyclerItemBaseHolder;
import com.video.lizhi.server.entry.DouLiveDataBeanItemProducts;
import com.video.lizhi.server.entry.SeriesInfo;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.Utils;

import java.util.ArrayList;

public class LiveItemListAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<DouLiveDataBeanItemProducts> products;
    private String sourceTag;

    public LiveItemListAdapter(Context context, ArrayList<DouLiveDataBeanItemProducts> products, String sourceTag) {
        this.products = products;
        this.context = context;
        this.sourceTag = sourceTag;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return products == null ? 0 : products.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
        BitmapLoader.ins().loadImage(context, products.get(position).getCover(), categoryViewHolder.coverView);
        categoryViewHolder.titleView.setText(products.get(position).getTitle());
        // For example, coupon "0" with price "2990" gives ¥29.9, while coupon "1990" gives ¥19.9
        // whatever the price. The comparison is on the exact string, so a coupon written as "0.0"
        // takes the coupon branch.
        if (products.get(position).getCoupon_price().equals("0")) {
            categoryViewHolder.priceView.setText("\u00A5" + Float.parseFloat(products.get(position).getPrice()) / 100);
        } else {
            categoryViewHolder.priceView.setText("\u00A5" + Float.parseFloat(products.get(position).getCoupon_price()) / 100);
        }
        categoryViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared AppUtils.dialog is shown only if it exists, and before the link
                // request starts.
                if (AppUtils.dialog != null) {
                    AppUtils.dialog.show();
                }
                // Uses the position captured at bind time; the first argument 4 and the source tag
                // are passed through unchanged.
                Utils.createLink(4, products.get(position).getProduct_id(), sourceTag, context, products.get(position).getTitle());
            }
        });

    }

    @Override
    public RecyclerItemBaseHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // The adapter's context is handed to the holder as well as being used for binding.
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.live_item_list, null), context);
    }

    public void reset() {

    }

    /**
     * Caches the cover, title and price views and the clickable item layout.
     */
    public static class CategoryViewHolder extends RecyclerItemBaseHolder {
        private ImageView coverView;
        private TextView titleView;
        private TextView priceView;
        private View itemLayout;
        private Context context;

        public CategoryViewHolder(View cardView, Context context) {
            super(cardView);
            this.context = context;
            coverView = cardView.findViewById(R.id.iv_cover);
            titleView = cardView.findViewById(R.id.tv_content);
            priceView = cardView.findViewById(R.id.tv_price);
            itemLayout = cardView.findViewById(R.id.ll_item);

        }

        public void clear() {
        }
    }

    public interface SeriesSelectListener {
        public void onSeriesSelected(int position, SeriesInfo.SeriesListBean serie);

    }
}
