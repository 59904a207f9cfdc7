/*
 * Binds FilterTVBean items into a three-column grid where each cell is one third of the screen
 * width. getItemViewType maps show type 120 to the ad layout and every other type to 0, and both
 * onCreateViewHolder and onBindViewHolder branch on that value, so they must agree on 120. Ad
 * cells only have their container sized and given margins. Other cells get a vertical cover
 * through BitmapLoader, a title, a score and a card with a fixed aspect ratio. Horizontal margins
 * are chosen from position % 3.
 */
package com.video.lizhi.future.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.aldano.library.log.LogUtil;
import com.aldano.library.util.DensityUtil;
import com.aldano.library.widget.recycle.BaseRecyclerAdapter;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.server.entry.FilterTVBean;
import com.video.lizhi.utils.BitmapLoader;

import java.util.ArrayList;

public class MajiaAdapter extends BaseRecyclerAdapter<MajiaAdapter.CategoryViewHolder, FilterTVBean> {

    private Context context;
    boolean initialized;
    /**
     * Read once in the constructor. The non-ad root width uses this cached value, while card and
     * ad widths call AppUtils.getScreenWidth() again on every bind.
     */
    private final int screenWidth;
    /**
     * Positions bound as ad cells at least once. A position is appended only on its first bind, so
     * the list holds no duplicates.
     */
    private ArrayList<Integer> shownPositions = new ArrayList<Integer>();

    public MajiaAdapter(Context context, ArrayList<FilterTVBean> dataList) {
        super(dataList);
        this.context = context;
        this.initialized = this.initialized;
        screenWidth = AppUtils.getScreenWidth();
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position, FilterTVBean entity) {
        // A null entry returns early, so a recycled holder keeps whatever it showed before.
        if (null == entity) {
            return;
        }
        LogUtil.d("剧集名称：" + entity.getTitle() + " 竖图链接：" + entity.getVer_pic() + "-- 横图链接：" + entity.getHar_pic());

        if (getItemViewType(position) == 120) {
            // Screen width minus 4dp, split three ways. On a 1080px screen at density 3 this is
            // (1080 - 12) / 3 = 356px.
            holder.adView.getLayoutParams().width = (AppUtils.getScreenWidth() - DensityUtil.dip2px(context, 4f)) / 3;

            if (shownPositions.contains(position)) { //已经加载过
                LogUtil.d("免加载----");
            } else { //首次加载
                shownPositions.add(position);
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.adView.getLayoutParams();
            // Column from position: k 0 gets only a 1dp right margin, k 1 gets 1dp on both sides
            // and k 2 gets only a 1dp left margin. Each row's gaps therefore total the 4dp
            // subtracted from the width. Ad and non-ad items count alike in the position.
            int k = position % 3;
            if (k == 0) {
                layoutParams.setMargins(DensityUtil.dip2px(context, 0f), 0, DensityUtil.dip2px(context, 1f), 0);
            } else if (k == 1) {
                layoutParams.setMargins(DensityUtil.dip2px(context, 1f), 0, DensityUtil.dip2px(context, 1f), 0);
            } else if (k == 2) {
                layoutParams.setMargins(DensityUtil.dip2px(context, 1f), 0, DensityUtil.dip2px(context, 0f), 0);
            }
            holder.adView.setLayoutParams(layoutParams);

        } else {
            // The outer root uses the cached width without the 4dp deduction, so it is slightly
            // wider than the card inside it.
            holder.relativeRoot.getLayoutParams().width = screenWidth / 3;
            BitmapLoader.ins().loadImage(context, entity.getVer_pic(), R.drawable.def_fanqie_v, holder.cover);
            holder.title.setText(entity.getTitle());
            holder.score.setText(entity.getScore());

            holder.cardView.getLayoutParams().width = (AppUtils.getScreenWidth() - DensityUtil.dip2px(context, 4f)) / 3;
            // Height keeps a 152:109 ratio to the card width, with the multiply done first to
            // limit integer truncation. With 1068px available, 1068 * 152 / 109 / 3 = 1489 / 3 =
            // 496px tall against a 356px width.
            holder.cardView.getLayoutParams().height = (AppUtils.getScreenWidth() - DensityUtil.dip2px(context, 4f)) * 152 / 109 / 3;

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.cardView.getLayoutParams();
            int k = position % 3;
            if (k == 0) {
                layoutParams.setMargins(DensityUtil.dip2px(context, 0f), 0, DensityUtil.dip2px(context, 1f), 0);
            } else if (k == 1) {
                layoutParams.setMargins(DensityUtil.dip2px(context, 1f), 0, DensityUtil.dip2px(context, 1f), 0);
            } else if (k == 2) {
                layoutParams.setMargins(DensityUtil.dip2px(context, 1f), 0, DensityUtil.dip2px(context, 0f), 0);
            }
            holder.cardView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only a show type of exactly 120 yields the ad type; any other value, including unset,
        // yields 0.
        if ((getDataList().get(position)).getShowType() == 120) {
            return 120;
        } else {
            return 0;
        }
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the XML root's layout params. An unknown view type
        // falls through to the same layout as type 0.
        if (viewType == 0) {
            return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.slide_layout_all, null));
        } else if (viewType == 120) {
            return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_item, null));
        }
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.slide_layout_all, null));
    }

    public static class CategoryViewHolder extends BaseRecyclerAdapter.BaseRecyclerViewHolder {

        private final TextView title;
        private final ImageView cover;
        private final TextView score;
        private final RelativeLayout relativeRoot;
        private ViewGroup adView;
        private final CardView cardView;

        public CategoryViewHolder(View view) {
            super(view);
            // Every id is looked up whichever layout was inflated, so fields absent from that
            // layout are null. Binding touches only adView for type 120 and only the other views
            // otherwise.
            relativeRoot = (RelativeLayout) view.findViewById(R.id.rel);
            cover = (ImageView) view.findViewById(R.id.iv_cover);
            title = (TextView) view.findViewById(R.id.tv_title);
            score = (TextView) view.findViewById(R.id.tv_des);
            cardView = (CardView) view.findViewById(R.id.cv_cover_root);
            adView = (ViewGroup) view.findViewById(com.zhui.hantv.R.id.rl_Ad_video);
        }
    }
}
