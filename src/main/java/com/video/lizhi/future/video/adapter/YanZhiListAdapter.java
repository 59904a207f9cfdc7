/*
 * Shows each hot entry as a square card sized to half the screen width, with its poster image,
 * nickname and a formatted user count. The screen width is read once in the constructor and reused
 * by every bind. The holder looks up its views once, so binding only reassigns sizes, margins and
 * content.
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

import com.aldano.library.util.DensityUtil;
import com.aldano.library.util.StringUtil;
import com.aldano.library.widget.recycle.BaseRecyclerAdapter;
import com.video.lizhi.R;
import com.video.lizhi.AppUtils;
import com.video.lizhi.server.entry.NineShowBean;
import com.video.lizhi.utils.BitmapLoader;

import java.util.ArrayList;

public class YanZhiListAdapter extends BaseRecyclerAdapter<YanZhiListAdapter.CategoryViewHolder, NineShowBean.DataBean.HotBean> {

    private Context context;
    private String tag = "YanZhiListAdapter";
    /**
     * Screen width in pixels, taken once at construction. Because the field is final, later width
     * changes such as rotation are not picked up by this adapter.
     */
    private final int screenWidth;

    public YanZhiListAdapter(Context context, ArrayList<NineShowBean.DataBean.HotBean> data ) {
        super(data);
        this.context = context;
        screenWidth = AppUtils.getScreenWidth();
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder viewHolder, int i, NineShowBean.DataBean.HotBean data) {
        if (data == null) {
            return;
        }
        // The row root takes half the screen. The card is half minus 16dp, and its horizontal
        // margins add up to 16dp (12 + 4), so card plus margins fill that half exactly. For
        // example, if dip2px maps 16dp to 48px on a 1080px screen, the root is 540px and the card
        // is 492px square.
        viewHolder.rootLayout.getLayoutParams().width = screenWidth / 2;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.cardView.getLayoutParams();
        params.width = screenWidth / 2 -DensityUtil.dip2px(context,16);
        params.height = screenWidth / 2 -DensityUtil.dip2px(context,16);
        // Even positions get the wide 12dp gap on the left and odd positions get it on the right.
        // With two items per row starting at index 0, the outer screen edges get 12dp and the
        // middle gap totals 8dp.
        if (i%2==0){
            params.setMargins(DensityUtil.dip2px(context,12),DensityUtil.dip2px(context,8),DensityUtil.dip2px(context,4),0);
        }else {
            params.setMargins(DensityUtil.dip2px(context,4),DensityUtil.dip2px(context,8),DensityUtil.dip2px(context,12),0);
        }
        viewHolder.cardView.setLayoutParams(params);
        BitmapLoader.ins().loadImage(context,data.getPhonehallposter(),viewHolder.imageView);
        viewHolder.nameText.setText(data.getNickname());
        viewHolder.countText.setText(""+ StringUtil.formatWan((long) data.getUsercount()));
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new CategoryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_yanzhi_item, null));
    }

    public static class CategoryViewHolder extends BaseRecyclerAdapter.BaseRecyclerViewHolder {
        private final RelativeLayout rootLayout;
        private final TextView nameText;
        private final TextView countText;
        private final CardView cardView;
        private final ImageView imageView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rel);
            nameText = (TextView) itemView.findViewById(R.id.ns_name);
            countText = (TextView) itemView.findViewById(R.id.ns_count);
            cardView = (CardView) itemView.findViewById(R.id.card);
            imageView = (ImageView) itemView.findViewById(R.id.img);

        }
    }


}
