/*
 * Binds a list of activity items into rows showing cover, title, shop name, sales count and
 * prices. Tapping a row opens the product detail screen for that item's product id. The list
 * reference from the constructor is read directly, so the caller's later changes show after a
 * notify call.
 */
package com.video.lizhi.doustore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.video.lizhi.R;
import com.video.lizhi.doustore.activity.ShopDetailActivity;
import com.video.lizhi.future.video.holder.RecyclerItemBaseHolder;
import com.video.lizhi.server.entry.DouActivityListItem;
import com.video.lizhi.server.entry.SeriesInfo;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.NumberFormatUtils;
import com.video.lizhi.utils.Utils;

import java.util.ArrayList;

public class DouActivityListAdapter extends RecyclerView.Adapter {
    private ArrayList<DouActivityListItem> list;
    private Context context;

    public DouActivityListAdapter(Context context, ArrayList<DouActivityListItem> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates CategoryViewHolder.
        CategoryViewHolder cateHolder = (CategoryViewHolder) holder;
        DouActivityListItem item = list.get(position);
        cateHolder.bind(item);
    }

    @Override
    public RecyclerItemBaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dou_activity_list_item, null), context);
    }

    public void refresh() {
    }

    public static class CategoryViewHolder extends RecyclerItemBaseHolder {
        private ImageView coverImage;
        private TextView titleText, shopNameText, salesText, priceText, couponPriceText;
        private View rootLayout;

        private Context context;

        public CategoryViewHolder(@NonNull View itemView, Context context) {
            super(itemView);
            this.context = context;
            coverImage = itemView.findViewById(R.id.iv_cover);
            titleText = itemView.findViewById(R.id.tv_content);
            shopNameText = itemView.findViewById(R.id.tv_dianpu);
            salesText = itemView.findViewById(R.id.tv_xiaoliang);
            priceText = itemView.findViewById(R.id.tv_left);
            couponPriceText = itemView.findViewById(R.id.tv_right);
            rootLayout = itemView.findViewById(R.id.ll_root);
        }

        public void bind(final DouActivityListItem item) {
            BitmapLoader.ins().loadImage(context, item.getCover(), coverImage);
            titleText.setText("     " + item.getTitle());
            shopNameText.setText(item.getShop_name());
            // Sales must be an integer string; any other text throws NumberFormatException during
            // binding.
            salesText.setText("销量:" + NumberFormatUtils.formatNum(Integer.parseInt(item.getSales()), false));
            Utils.setPrice(item.getPrice(), item.getCoupon_price(), priceText, couponPriceText, null);
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The product id must parse as a long, otherwise the tap throws before the
                    // detail screen opens.
                    ShopDetailActivity.instens(context, Long.parseLong(item.getProduct_id()));
                }
            });
        }
    }

    public interface OnSeriesSelectListener {
        void onSeriesSelected(int position, SeriesInfo.SeriesListBean series);
    }
}
