/*
 * Binds home list items into equally sized product cards sized from the screen width. Each card
 * shows cover, title, sales and prices. The buy button logs an analytics event and hands the
 * product id and title to Utils.createLink, showing the shared AppUtils dialog first when one
 * exists. Tapping the card area opens the product detail screen. The view type is fixed per
 * adapter instance by the constructor.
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

import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.doustore.activity.ShopDetailActivity;
import com.video.lizhi.future.video.holder.RecyclerItemBaseHolder;
import com.video.lizhi.server.entry.DouHomListItem;
import com.video.lizhi.server.entry.SeriesInfo;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.DeviceUtil;
import com.video.lizhi.utils.NumberFormatUtils;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class DouBomListAdapter extends RecyclerView.Adapter {
    private ArrayList<DouHomListItem> items = new ArrayList<>();
    private Context context;
    /**
     * Returned for every position, so all rows share one view type; onCreateViewHolder ignores it
     * and always inflates the same layout.
     */
    private int viewType;

    public DouBomListAdapter(Context context, ArrayList<DouHomListItem> items, int viewType) {
        this.items = items;
        this.context = context;
        this.viewType = viewType;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero cards.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return this.viewType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates CategoryViewHolder.
        CategoryViewHolder cateHolder = (CategoryViewHolder) holder;
        DouHomListItem item = items.get(position);
        cateHolder.bind(item);
    }

    @Override
    public RecyclerItemBaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dou_bom_litem, null), context);
    }

    public void refresh() {
    }

    public static class CategoryViewHolder extends RecyclerItemBaseHolder {
        private ImageView coverImage;
        private TextView titleText, salesText, leftPriceText, rightPriceText;
        private TextView buyButton;
        private View rootLayout,clickArea,cardRoot;
        private View copyLinkView;

        private Context context;

        public CategoryViewHolder(@NonNull View itemView, Context context) {
            super(itemView);
            this.context = context;
            cardRoot = itemView.findViewById(R.id.cd_root);
            coverImage = itemView.findViewById(R.id.iv_mk);
            titleText = itemView.findViewById(R.id.tv_content);
            salesText = itemView.findViewById(R.id.tv_xiaoliang);
            leftPriceText = itemView.findViewById(R.id.tv_left);
            rightPriceText = itemView.findViewById(R.id.tv_right);
            buyButton = itemView.findViewById(R.id.tv_btn);
            rootLayout = itemView.findViewById(R.id.ll_root);
            clickArea = itemView.findViewById(R.id.rl_root);
            copyLinkView = itemView.findViewById(R.id.iv_copy_link);
        }

        public void bind(final DouHomListItem item) {
            // The card is the cover height plus 100dp. Example: with a screen width of 1080 and
            // 4.5dp converting to 14 px, the cover is (1080 - 32) / 2 - 14 = 510 px, and at a
            // density where 100dp is 300 px the card is 810 px.
            cardRoot.getLayoutParams().height = ((AppUtils.getScreenWidth() - 32) / 2 - DeviceUtil.dipToPixel(4.5f, context)) + DeviceUtil.dipToPixel(100, context);
            // Same width-based value as above, so the cover is sized to match one of the two grid
            // columns.
            coverImage.getLayoutParams().height = (AppUtils.getScreenWidth() - 32) / 2 - DeviceUtil.dipToPixel(4.5f, context);
            String url = item.getCover();
            BitmapLoader.ins().loadImage(context, url, coverImage);
            titleText.setText("     "+item.getTitle());
            // Sales must be an integer string; any other text throws NumberFormatException during
            // binding.
            salesText.setText("销量:" + NumberFormatUtils.formatNum(Integer.parseInt(item.getSales()), false));
            Utils.setPrice(item.getPrice(),item.getCoupon_price(),leftPriceText,rightPriceText, null);
            buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The shared dialog is shown only when set, before the link request is made.
                    if (AppUtils.dialog!=null){
                        AppUtils.dialog.show();
                    }
                    HashMap<String, String> map = new HashMap<>();
                    map.put("list_buy_click", "分类列表立即购买点击");
                    map.put("list_buy_click_title", item.getTitle());
                    // The event carries the product title so clicks can be grouped per product.
                    UMUpLog.upLog(context, "shop_click_browse", map);
                    Utils.createLink(4, item.getProduct_id(), null, context, item.getTitle());
                }
            });
            clickArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the card area opens details; the buy button has its own listener, and
                    // the product id must parse as a long.
                    ShopDetailActivity.instens(context,  Long.parseLong(item.getProduct_id()));
                }
            });
        }
    }

    public interface OnSeriesSelectListener {
        void onSeriesSelected(int position, SeriesInfo.SeriesListBean series);
    }
}
