/*
 * Binds a list of live-stream authors to rows, each showing avatar, name, live state, fan count,
 * up to two category labels, a product count, a lottery icon and a nested horizontal product list.
 * Every position reports the single view type given to the constructor. onCreateViewHolder always
 * builds a liveViewHolder, and onBindViewHolder casts to it and hands the item to bindData, which
 * sets all row state and click handlers. Clicking a row calls Utils.createLink with mode 4, first
 * showing the shared AppUtils.dialog when it exists. The copy-link view calls it with mode 3.
 */
package com.video.lizhi.doustore.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.doustore.view.WaveView;
import com.video.lizhi.future.video.holder.RecyclerItemBaseHolder;
import com.video.lizhi.server.entry.DouLiveDataBeanItem;
import com.video.lizhi.server.entry.SeriesInfo;
import com.video.lizhi.utils.AnimatorUtis;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.NumberFormatUtils;
import com.video.lizhi.utils.Utils;

import java.util.ArrayList;

public class DouBomLiveListAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Returned for every position, so all rows of one adapter share this type whatever their data.
     */
    private int viewType;
    private ArrayList<DouLiveDataBeanItem> items;

    public DouBomLiveListAdapter(Context context, ArrayList<DouLiveDataBeanItem> items, int viewType) {
        this.items = items;
        this.context = context;
        this.viewType = viewType;
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the RecyclerView shows nothing rather than failing.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only ever returns a liveViewHolder.
        liveViewHolder holder = (liveViewHolder) viewHolder;
        holder.bindData(items.get(i));
    }

    @NonNull
    @Override
    public RecyclerItemBaseHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated without a parent, so the root's layout_ attributes are not resolved against the
        // RecyclerView.
        return new liveViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dou_bom_live_litem, null), context);
    }

    public void reset() {

    }

    public static class liveViewHolder extends RecyclerItemBaseHolder {

        private ImageView leftImage;
        private TextView rightTitle;
        private LinearLayout liveLayout;
        private TextView rightFans;
        private ImageView fudaiImage;
        private TextView liveTypeText;
        private WrapRecyclerView productList;
        private View copyLinkView;
        private View goLiveView;
        private View centerView;
        private TextView numText;
        private WaveView waveView;
        private View leftView;
        private RelativeLayout imageRoot;
        private ImageView liveImage;
        private View rootView;
        private Context context;
        // views whose one-time animation has already been started
        private ArrayList<View> animatedViews = new ArrayList<>();

        /**
         * Looks up every child view once, so bindData only assigns values. The context is kept for
         * image loading and for the nested adapter.
         */
        public liveViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            leftImage = itemView.findViewById(R.id.img_left);
            rightTitle = itemView.findViewById(R.id.tv_right_title);
            liveLayout = itemView.findViewById(R.id.ll_liveing);
            rightFans = itemView.findViewById(R.id.tv_right_fans);
            fudaiImage = itemView.findViewById(R.id.iv_fudai);
            liveTypeText = itemView.findViewById(R.id.tv_live_type);
            productList = itemView.findViewById(R.id.wl_list);
            goLiveView = itemView.findViewById(R.id.iv_golive);
            copyLinkView = itemView.findViewById(R.id.iv_copy_link);
            centerView = itemView.findViewById(R.id.cl_center);
            numText = itemView.findViewById(R.id.tv_num);
            leftView = itemView.findViewById(R.id.rl_left);
            waveView = itemView.findViewById(R.id.wavew);
            imageRoot = itemView.findViewById(R.id.rl_img_root);
            liveImage = itemView.findViewById(R.id.iv_live);
            rootView = itemView.findViewById(R.id.rl_root);
        }

        /**
         * Holders are recycled, so each visible state is set on both branches and listeners are
         * replaced on every bind; otherwise a row would keep the previous item's state.
         */
        public void bindData(DouLiveDataBeanItem item) {

            // A fresh horizontal manager is made on each bind and attached to productList near the
            // end.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            BitmapLoader.ins().loadImage(context, item.getAuthor_pic(), leftImage);
            rightTitle.setText(item.getAuthor_name());
            // is_live is compared as text: only the exact string "true" shows the live badge and
            // starts the wave. Null or any other value hides it.
            if (TextUtils.equals("true", item.getIs_live())) {
                liveLayout.setVisibility(View.VISIBLE);
                waveView.setWaveStart(true);
            } else {
                waveView.setWaveStart(false);
                liveLayout.setVisibility(View.GONE);
            }
            // fans_num must be a decimal integer string; otherwise Integer.parseInt throws here.
            rightFans.setText(NumberFormatUtils.formatNum(Integer.parseInt(item.getFans_num()), false));
            // Builds a comma-terminated label from the first two non-empty categories. For
            // ["Food","Toys","Books"] it builds "Food,Toys," and the last character is dropped
            // below to give "Food,Toys".
            String title = "";
            // join at most the first two categories
            for (int i = 0; i < 2; i++) {
                if (item.getProduct_category().size() > i) {
                    if (!TextUtils.isEmpty(item.getProduct_category().get(i))) {
                        title = title + item.getProduct_category().get(i) + ",";
                    }
                }
            }
            // animatedViews is per holder and holds the same view objects on every bind. The GIF
            // load and scale animation therefore run once per holder, not once per bind.
            if (!animatedViews.contains(liveImage)) {
                animatedViews.add(liveImage);
                Glide.with(context).asGif().load(R.drawable.live_ico).into(liveImage);
            }
            if (!animatedViews.contains(imageRoot)) {
                animatedViews.add(imageRoot);
                AnimatorUtis.showViewSuofang(imageRoot);
            }
            // An empty title means neither of the first two categories was non-empty, so the label
            // is hidden. Otherwise the trailing comma is cut off.
            if (TextUtils.isEmpty(title) || item.getProduct_category().size() == 0) {
                liveTypeText.setVisibility(View.GONE);
            } else {
                liveTypeText.setVisibility(View.VISIBLE);
                liveTypeText.setText(title.substring(0, title.length() - 1));
            }
            // Shows the product count as text. A null or empty product list shows "0".
            if (item != null && item.getProducts() != null && item.getProducts().size() > 0) {
                numText.setText(item.getProducts().size() + "");
            } else {
                numText.setText("0");
            }

            // The lottery icon depends only on the list being non-null, so an empty lottery list
            // still shows it.
            if (item.getLottery_products() == null) {
                fudaiImage.setVisibility(View.GONE);
            } else {
                fudaiImage.setVisibility(View.VISIBLE);
            }
            // The anonymous listener captures the item of this bind, so a recycled row acts on
            // whatever item was bound last.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppUtils.dialog != null) {
                        AppUtils.dialog.show();
                    }
                    Utils.createLink(4, null, item.getAuthor_openid(), context, item.getAuthor_name());
                }
            });
            copyLinkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same call as the row click, but with mode 3 and without showing the dialog.
                    Utils.createLink(3, null, item.getAuthor_openid(), context, item.getAuthor_name());
                }
            });
            centerView.setVisibility(View.VISIBLE);
            productList.setLayoutManager(linearLayoutManager);
            // A new nested adapter is made on each bind from this item's products and author
            // openid.
            LiveItemListAdapter listAdapter = new LiveItemListAdapter(context, item.getProducts(), item.getAuthor_openid());
            productList.setAdapter(listAdapter);
        }
    }

    public interface BomLiveSeriesListener {
        void onSeriesSelected(int position, SeriesInfo.SeriesListBean seriesListBean);
    }
}
