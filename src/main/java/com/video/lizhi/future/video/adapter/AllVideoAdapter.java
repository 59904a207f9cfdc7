/*
 * Lays out filtered videos as cover cards three to a row, with ad entries (is_ad_item "1") mixed
 * in under view type 120 with their own layout. Ad views are kept in viewCache by adapter
 * position: the first bind of an ad position hands the container, the position and the cache to
 * ADlistUtils, and later binds move the cached view into whichever holder now shows that position.
 * Both the close button and the ad loader's remove callback take the entry out of the list and the
 * cache and redraw the whole list. Regular cards size themselves from the screen width, set column
 * margins and pick a caption from the news type.
 */
package com.video.lizhi.future.video.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.aldano.library.util.DensityUtil;
import com.aldano.library.util.TimeUtils;
import com.aldano.library.widget.recycle.BaseRecyclerAdapter;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.server.entry.FilterTVBean;
import com.video.lizhi.utils.ADlistUtils;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.ad.ADHomeRecommendUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class AllVideoAdapter extends BaseRecyclerAdapter<AllVideoAdapter.CategoryViewHolder, FilterTVBean> {
    private final Context context;
    /**
     * Ad view per adapter position; the map itself is passed to ADlistUtils.loadAllAdList, and a
     * key present here makes the next bind reuse that view instead of loading again.
     */
    private final HashMap<Integer, View> viewCache = new HashMap<>();

    public AllVideoAdapter(Context context, ArrayList<FilterTVBean> data) {
        super(data);
        this.context = context;
    }

    /**
     * After this, every ad position goes through ADlistUtils again on its next bind.
     */
    public void clearViewCache() {
        viewCache.clear();
    }

    @Override
    public int getItemViewType(int position) {
        // 广告条目使用 120 作为视图类型
        if (TextUtils.equals("1", getDataList().get(position).getIs_ad_item())) {
            return 120;
        } else {
            return 0;
        }
    }

    @SuppressLint({"NotifyDataSetChanged", "SetTextI18n"})
    @Override
    public void onBindViewHolder(CategoryViewHolder holder, @SuppressLint("RecyclerView") int position, FilterTVBean entry) {
        if (entry == null) {
            return;
        }
        int viewType = getItemViewType(position);
        if (viewType == 120) {
            // Cached path: empty the container, move the cached ad view into it, then add the
            // close overlay.
            if (viewCache.containsKey(position)) {
                holder.adContainer.removeAllViews();
                try {
                    View cachedView = viewCache.get(position);
                    // A view can have only one parent and addView throws if it still has one, so
                    // the cached view is first detached from the holder it was last shown in.
                    if (cachedView != null && cachedView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) cachedView.getParent()).removeView(cachedView);
                    }
                    holder.adContainer.addView(cachedView);
                    // The close overlay is inflated on each bind and added only when
                    // show_close_btn is 1; its click handler is set either way but can only be
                    // reached when the overlay was added.
                    View view = View.inflate(context, R.layout.x_ad, null);
                    if (entry.getShow_close_btn() == 1) {
                        holder.adContainer.addView(view);
                    }
                    holder.adContainer.setVisibility(View.VISIBLE);
                    view.findViewById(R.id.iv_x).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Closing uses the position captured at bind, drops that position's
                            // cached view and list entry, and redraws every row.
                            viewCache.remove(position);
                            getDataList().remove(position);
                            notifyDataSetChanged();
                        }
                    });
                } catch (Exception e) {
                }
            } else {
                // Handed to the ad loader; the entry's index is looked up when the callback runs,
                // so removals made since the bind are taken into account, and an entry already
                // gone (index -1) is left alone.
                ADHomeRecommendUtils.removeCall removeCall = new ADHomeRecommendUtils.removeCall() {
                    @Override
                    public void remove() {
                        int index = getDataList().indexOf(entry);
                        if (index < 0) {
                            return;
                        }
                        viewCache.remove(index);
                        getDataList().remove(index);
                        notifyDataSetChanged();
                    }
                };
                ADlistUtils.ins().loadAllAdList(context, holder.adContainer, position, viewCache, removeCall, entry.getCode_list());
            }
        } else {
            BitmapLoader.ins().loadImage(context, entry.getVer_pic(), R.drawable.def_fanqie_v, holder.coverImage);
            holder.titleText.setText(entry.getTitle());
            // Width is one third of (screen width minus 4dp), like the height line below; e.g.
            // 1080px wide at 3x density gives (1080 - 12) / 3 = 356.
            holder.cardCover.getLayoutParams().width = (AppUtils.getScreenWidth() - DensityUtil.dip2px(context, 4)) / 3;
            // Height keeps a 108:152 width-to-height ratio, and multiplying before dividing keeps
            // integer precision; with the numbers above, 1068 * 152 / 108 = 1503, then / 3 = 501.
            holder.cardCover.getLayoutParams().height = (AppUtils.getScreenWidth() - DensityUtil.dip2px(context, 4)) * 152 / 108 / 3;

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.cardCover.getLayoutParams();
            // Margins by column: left column 0dp left and 1dp right, middle 1dp on both sides,
            // right column 1dp left and 0dp right, so a row's margins add up to the 4dp taken off
            // the screen width above.
            if (position % 3 == 0) {
                layoutParams.setMargins(DensityUtil.dip2px(context, 0), 0, DensityUtil.dip2px(context, 1), 0);
            } else if (position % 3 == 1) {
                layoutParams.setMargins(DensityUtil.dip2px(context, 1), 0, DensityUtil.dip2px(context, 1), 0);
            } else if (position % 3 == 2) {
                layoutParams.setMargins(DensityUtil.dip2px(context, 1), 0, DensityUtil.dip2px(context, 0), 0);
            }
            holder.cardCover.setLayoutParams(layoutParams);

            // News type 12 shows episodes: "全N集" when the total and updated counts are equal,
            // otherwise "更新至第N集" with the updated count.
            if (entry.getNews_type().equals("12")) {
                holder.descText.setTextColor(Color.parseColor("#ffffff"));
                if (TextUtils.equals(entry.getTotal_count(), entry.getUp_count())) {
                    holder.descText.setText("全" + entry.getTotal_count() + "集");
                } else {
                    holder.descText.setText("更新至第" + entry.getUp_count() + "集");
                }
                holder.descText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if (entry.getNews_type().equals("13")) {
                holder.descText.setTextColor(Color.parseColor("#ffffff"));
                // For type 13, a newest online time of 0 falls back to the counts with 期, left
                // blank when either count is empty; any other time is shown as a formatted date.
                if (entry.getNewest_online_time() == 0) {
                    if (TextUtils.isEmpty(entry.getTotal_count()) || TextUtils.isEmpty(entry.getUp_count())) {
                        holder.descText.setText("");
                    } else {
                        if (TextUtils.equals(entry.getTotal_count(), entry.getUp_count())) {
                            holder.descText.setText("全" + entry.getTotal_count() + "期");
                        } else {
                            holder.descText.setText("更新至第" + entry.getUp_count() + "期");
                        }
                    }

                } else {
                    holder.descText.setText(TimeUtils.formatDate(entry.getNewest_online_time()) + " ");
                }
                holder.descText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if (entry.getNews_type().equals("11")) {
                // Type 11 shows the score in orange and bold.
                holder.descText.setTextColor(Color.parseColor("#FF7136"));
                holder.descText.setText(entry.getScore());
                holder.descText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            // Non-empty label text, parsed as HTML, replaces whichever caption was set above but
            // keeps its color and typeface.
            if (!TextUtils.isEmpty(entry.getLabel_text())) {
                holder.descText.setText(Html.fromHtml(entry.getLabel_text()));
            }
        }
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 120 gets the ad layout; 0 and any other value get the card layout.
        if (viewType == 0) {
            return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.slide_layout_all, null));
        } else if (viewType == 120) {
            return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_item, null));
        }
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.slide_layout_all, null));
    }

    public static class CategoryViewHolder extends BaseRecyclerViewHolder {
        private final RelativeLayout relativeRoot;
        private final ImageView coverImage;
        private final TextView titleText;
        private final TextView descText;
        private final CardView cardCover;

        /**
         * Read only in the view type 120 branch of onBindViewHolder; it is looked up by an id from
         * a different R class.
         */
        private ViewGroup adContainer;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            relativeRoot = itemView.findViewById(R.id.rel);
            coverImage = itemView.findViewById(R.id.iv_cover);
            titleText = itemView.findViewById(R.id.tv_title);
            descText = itemView.findViewById(R.id.tv_des);
            cardCover = itemView.findViewById(R.id.cv_cover_root);

            adContainer = (ViewGroup) itemView.findViewById(com.zhui.hantv.R.id.rl_Ad_video);
        }
    }
}
