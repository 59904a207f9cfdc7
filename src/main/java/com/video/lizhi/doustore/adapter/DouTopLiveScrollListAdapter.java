/*
 * Shows live-stream authors in a RecyclerView as avatar, name and animated live icon, with a
 * leading line shown only on the first row. Clicking a row logs a recommendation event to
 * "shop_live_column". It then shows the shared AppUtils.dialog when one exists and calls
 * Utils.createLink with mode 4 for that author. setData swaps in new items by refilling the list
 * given to the constructor and refreshing every row.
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

import com.bumptech.glide.Glide;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.future.video.holder.RecyclerItemBaseHolder;
import com.video.lizhi.server.entry.DouLiveDataBeanItem;
import com.video.lizhi.server.entry.SeriesInfo;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class DouTopLiveScrollListAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<DouLiveDataBeanItem> items;

    public DouTopLiveScrollListAdapter(Context context, ArrayList<DouLiveDataBeanItem> items, int lineTopLive) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        if (items == null) {
            return 0;
        }

        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        CategoryViewHolder holder = (CategoryViewHolder) viewHolder;
        BitmapLoader.ins().loadImage(context, items.get(i).getAuthor_pic(), holder.imageView);
        holder.nameText.setText(items.get(i).getAuthor_name());
        // The click reads items at position i when it fires, so the list must still hold an entry
        // at that index.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("recommend_click", "每日推荐点击");
                UMUpLog.upLog(context, "shop_live_column", hashMap);
                if (AppUtils.dialog != null) {
                    AppUtils.dialog.show();
                }
                Utils.createLink(4, null, items.get(i).getAuthor_openid(), context, items.get(i).getAuthor_name());
            }
        });
        // Set on both branches because holders are recycled; without the else, a reused first-row
        // holder would keep its line.
        if (i == 0) {
            holder.leftLine.setVisibility(View.VISIBLE);
        } else {
            holder.leftLine.setVisibility(View.GONE);
        }
        // Unlike DouBomLiveListAdapter, this loads the GIF on every bind rather than once per
        // holder.
        Glide.with(context).asGif().load(R.drawable.live_ico).into(holder.douIcon);
    }

    /**
     * Refills the constructor's list in place, so the caller's list is changed too. Both lists
     * must be non-null.
     */
    public void setData(ArrayList<DouLiveDataBeanItem> lists) {
        items.clear();
        items.addAll(lists);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated without a parent, so the root's layout_ attributes are not resolved against the
        // RecyclerView.
        return new CategoryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dou_line_top_scroll_live_item, null));
    }

    public void reset() {

    }

    /**
     * The avatar, the name (from the tv_price_bom view), the first-row line, the live icon and the
     * clickable root are set on each bind.
     */
    public static class CategoryViewHolder extends RecyclerItemBaseHolder {

        private ImageView imageView;
        private View rootView;
        private TextView priceLeft;
        private TextView priceRight;
        private TextView nameText;
        private View leftLine;
        private ImageView douIcon;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.cd_root);
            imageView = itemView.findViewById(R.id.iv_mk);
            priceLeft = itemView.findViewById(R.id.tv_price_left);
            priceRight = itemView.findViewById(R.id.tv_price_right);
            nameText = itemView.findViewById(R.id.tv_price_bom);
            leftLine = itemView.findViewById(R.id.v_left);
            douIcon = itemView.findViewById(R.id.iv_dou);
        }

    }

    public interface TopLiveSeriesListener {
        void onSeriesSelected(int position, SeriesInfo.SeriesListBean seriesListBean);
    }
}
