/*
 * Shows collected or history products as full-width rows with cover, title, shop name, price and
 * sales count, and supports a multi-select edit mode. Selection state lives in the static set
 * CollectFragment.selectedIds, keyed by the product id as a string, so it outlives view recycling
 * and is shared with the fragment. In normal mode a row click opens ShopDetailActivity. In edit
 * mode, switched by setEditMode, the same click toggles the product in that set and swaps the
 * check icon. mode (1 or 2) picks the label put in the click map.
 */
package com.video.lizhi.doustore.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldano.library.widget.recycle.BaseRecyclerAdapter;
import com.aldano.library.widget.roundimg.RoundedImageView;
import com.video.lizhi.R;
import com.video.lizhi.doustore.activity.ShopDetailActivity;
import com.video.lizhi.doustore.fragment.CollectFragment;
import com.video.lizhi.AppUtils;
import com.video.lizhi.server.entry.CollectHisBean;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.NumberFormatUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class HisCollectAdapter extends BaseRecyclerAdapter<HisCollectAdapter.CategoryViewHolder, CollectHisBean> {
    private Context context;
    boolean editMode;
    private int mode;
    /**
     * Screen width in pixels, read once in the constructor and applied to every row's root so that
     * each row spans the screen.
     */
    private final int itemWidth;

    public HisCollectAdapter(Context context,  ArrayList<CollectHisBean> items, boolean editMode, int mode) {
        super(items);
        this.context = context;
        this.editMode = editMode;
        this.mode = mode;
        itemWidth = AppUtils.getScreenWidth();
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int listPosition, CollectHisBean item) {
        // A null entry binds nothing and leaves whatever the recycled holder last showed.
        if (item == null) {
            return;
        }
        holder.rootLayout.getLayoutParams().width = itemWidth;
        // Edit mode shows the select overlay on every row. The click handler below reads this
        // visibility, not the flag, to choose its action.
        if (editMode) {
            holder.removeLayout.setVisibility(View.VISIBLE);
        } else {
            holder.removeLayout.setVisibility(View.GONE);
        }
        holder.rootLayout.getLayoutParams().width = itemWidth;
        BitmapLoader.ins().loadImage(context, item.getCover(), R.drawable.def_fanqie, holder.coverImage);
        // The title is prefixed with five spaces, as in SearchItemAdapter.
        holder.titleView.setText("     " + item.getTitle());
        holder.espView.setText(item.getShop_name());
        float aFloat = item.getPrice();
        // Price is in hundredths: 1999 becomes 19.99.
        holder.priceView.setText("" + aFloat / 100F);
        holder.salesView.setText("已售" + NumberFormatUtils.formatNum(item.getSales(), false));
        // Restores the check icon from the shared selection set, since a recycled holder may still
        // carry the icon of another product.
        if (CollectFragment.selectedIds.contains("" + item.getProduct_id())) {
            holder.removeIcon.setBackgroundResource(R.drawable.icon_his_select);
        } else {
            holder.removeIcon.setBackgroundResource(R.drawable.icon_his_nor);
        }
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggling updates both the set and the icon directly, without a rebind, so the
                // change shows at once.
                if (holder.removeLayout.getVisibility() == View.VISIBLE) {
                    if (CollectFragment.selectedIds.contains("" + item.getProduct_id())) {
                        CollectFragment.selectedIds.remove("" + item.getProduct_id());
                        holder.removeIcon.setBackgroundResource(R.drawable.icon_his_nor);
                    } else {
                        CollectFragment.selectedIds.add("" + item.getProduct_id());
                        holder.removeIcon.setBackgroundResource(R.drawable.icon_his_select);
                    }
                } else {
                    HashMap<String, String> map = new HashMap<>();
                    // Only modes 2 and 1 add a runs entry; any other mode leaves the map empty.
                    switch (mode) {
                        case 2:
                            map.put("runs", "收藏");
                            break;
                        case 1:
                            map.put("runs", "历史");
                            break;
                    }
                    ShopDetailActivity.instens(context, item.getProduct_id());

                }
            }
        });

    }

    /**
     * Rebinds all rows so that each row's overlay visibility follows the new flag; the selection
     * set is not cleared here.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_his_collect, null));
    }


    /**
     * Holds the row root and the overlay as RelativeLayout, which the casts require of the layout,
     * plus the cover, text and icon views.
     */
    public static class CategoryViewHolder extends BaseRecyclerAdapter.BaseRecyclerViewHolder {

        private final RelativeLayout rootLayout;
        private final ImageView removeIcon;
        private final RelativeLayout removeLayout;
        private final RoundedImageView coverImage;
        private final TextView titleView;
        private final TextView espView;
        private final TextView priceView;
        private final TextView salesView;

        public CategoryViewHolder(View cardView) {
            super(cardView);
            rootLayout = (RelativeLayout) cardView.findViewById(R.id.rel);
            removeIcon = (ImageView) cardView.findViewById(R.id.item_remove);
            removeLayout = (RelativeLayout) cardView.findViewById(R.id.item_remove_rel);
            coverImage = cardView.findViewById(R.id.image_cover);
            titleView = cardView.findViewById(R.id.title);
            espView = cardView.findViewById(R.id.esp);
            priceView = cardView.findViewById(R.id.tv_price);
            salesView = cardView.findViewById(R.id.tv_number);
        }
    }
}
