/*
 * Renders a ranked list of titles. Each row gets a rank badge, cover, title, actors, category and
 * description. A tap logs a click_cat_list_video event and opens the detail screen for the item's
 * news id. Rows are read from rankList by index, not from the item the base adapter passes in, so
 * rankList must be at least as long as the base data. Title, actor and category text are parsed as
 * HTML so that highlight markup shows.
 */
package com.video.lizhi.future.video.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldano.library.widget.recycle.BaseRecyclerAdapter;
import com.video.lizhi.R;
import com.video.lizhi.future.video.activity.TVParticularsActivity;
import com.video.lizhi.server.entry.RankInfo;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.UMUpLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CatListAdapter extends BaseRecyclerAdapter<CatListAdapter.CategoryViewHolder, RankInfo.Lists> {

    private List<RankInfo.Lists> rankList = new ArrayList<>();
    private Context context;
    private String columnName;


    public CatListAdapter(Context context, List<RankInfo.Lists> data,String columnName) {
        super(data);
        this.rankList = data;
        this.context = context;
        this.columnName = columnName;
    }

    /**
     * Replaces the list read by onBindViewHolder and the column name logged on click, without
     * notifying the adapter. Only rows bound afterwards show the new list, but taps on any row log
     * the new column name, because it is read at click time.
     */
    public void updateData(List<RankInfo.Lists> rankList, String names) {
        this.rankList = rankList;
        this.columnName = names;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // Inflated without a parent, so the layout_* attributes on the XML root are not applied.
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rank_date_item_film, null));
    }


    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int i, RankInfo.Lists lists) {
        final int position =  i;
        // A null entry returns early and leaves the holder showing whatever it was last bound to.
        final RankInfo.Lists rankClassify = rankList.get(position);
        if (rankClassify == null) return;

        holder.divider.setVisibility(View.GONE);

        // Ranks after the top three show the 1-based number in italics on a plain background, so
        // index 3 shows 4. The top three show a badge drawable and no text.
        if (position > 2) {
            SpannableString ss = new SpannableString("" + (position + 1));
            // 斜体
            ss.setSpan(new StyleSpan(Typeface.ITALIC), 0, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.rankPosition.setText(ss);
            holder.rankPosition.setBackgroundResource(R.drawable.no_bg);
        } else {
            holder.rankPosition.setText("");
            switch (position) {
                case 0:
                    holder.rankPosition.setBackgroundResource(R.drawable.rank_one_ico);
                    break;
                case 1:
                    holder.rankPosition.setBackgroundResource(R.drawable.rank_two_ico);
                    break;
                case 2:
                    holder.rankPosition.setBackgroundResource(R.drawable.rank_three_ico);
                    break;
            }
        }


        String act = rankClassify.getAct();
        String textAct;

        if (TextUtils.isEmpty(act)) {
            textAct = "主演：" + "未知";
        } else {
            // Commas in the actor list become two spaces, so "A,B" gives 主演：A  B; an empty actor
            // list shows 未知.
            act = act.replaceAll(",", "  ");
            textAct = "主演：" + act;
        }

        BitmapLoader.ins().loadImage(context, rankClassify.getVer_pic(), R.drawable.def_fanqie_v, holder.cover);
        String cat = rankClassify.getCat();
        holder.description.setText("简介：" + rankClassify.getDesc());

        String category = null;
        if (!TextUtils.isEmpty(cat)) {
            // Commas in the category become a middle dot, so "a,b" gives "a · b"; an empty
            // category hides the view.
            category = cat.replace(",", " · ");
        }

        if (TextUtils.isEmpty(category)) {
            holder.category.setVisibility(View.GONE);
        } else {
            holder.category.setVisibility(View.VISIBLE);
        }
        // From Android N the legacy HTML mode is used. Older devices get the red span markup in
        // the title and actors rewritten to a font tag coloured #ff0033 before parsing; category
        // text is not rewritten. An empty title leaves the previous text in the view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (!TextUtils.isEmpty(category)) {
                holder.category.setText(Html.fromHtml(category, Html.FROM_HTML_MODE_LEGACY));
            }
            if (!TextUtils.isEmpty(rankClassify.getTitle())) {
                holder.title.setText(Html.fromHtml(rankClassify.getTitle(), Html.FROM_HTML_MODE_LEGACY));
            }

            if (!TextUtils.isEmpty(textAct)) {
                holder.actor.setText(Html.fromHtml(textAct, Html.FROM_HTML_MODE_LEGACY));
            }
        }else{
            if (!TextUtils.isEmpty(category)) {
                holder.category.setText(Html.fromHtml(category));
            }
            if (!TextUtils.isEmpty(rankClassify.getTitle())) {
                holder.title.setText(Html.fromHtml(rankClassify.getTitle().replace("<span style=\"color:red\">","<font color='#ff0033'>").replace("</span>","</font>")));
            }

            if (!TextUtils.isEmpty(textAct)){
                holder.actor.setText(Html.fromHtml(textAct.replace("<span style=\"color:red\">","<font color='#ff0033'>").replace("</span>","</font>")));
            }

        }

        holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Logs the 1-based rank, so index 0 is logged as 1, along with the column name
                    // as it stands at click time.
                    HashMap valueMap = new HashMap();
                    valueMap.put("newsid",rankClassify.getNews_id());
                    valueMap.put("title",rankClassify.getTitle());
                    valueMap.put("value",columnName);
                    valueMap.put("des",columnName+"_"+rankClassify.getTitle());
                    valueMap.put("position", "" + (position + 1));
                    UMUpLog.upLog(context,"click_cat_list_video",valueMap);
                    TVParticularsActivity.instens(context,rankClassify.getNews_id());
                }
            });
    }


    /**
     * Holds the row views, with the inflated row itself kept as rootView, which takes the row's
     * click.
     */
    public static class CategoryViewHolder extends BaseRecyclerViewHolder {

        private ImageView cover;
        private TextView title;
        private TextView category;
        private TextView description;
        private TextView actor;
        private TextView rankPosition;
        private LinearLayout container;
        private View rootView;
        private View divider;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            cover = itemView.findViewById(R.id.iv_advert);
            title = itemView.findViewById(R.id.tv_title);
            category = itemView.findViewById(R.id.tv_form);
            description = itemView.findViewById(R.id.tv_describe);
            divider = itemView.findViewById(R.id.v_line);
            actor = itemView.findViewById(R.id.tv_actor);
            rankPosition = itemView.findViewById(R.id.tv_rank_position);
        }
    }
}
