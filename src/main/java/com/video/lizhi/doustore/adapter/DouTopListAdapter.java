/*
 * Shows section images in a RecyclerView whose image height depends on the column count given to
 * the constructor. Clicking an image logs an analytics event chosen by pageType. It then
 * dispatches on jump_type the same way the banner pager does: activity page, web page, product
 * detail or generated link. setData replaces the contents of the list given to the constructor and
 * refreshes every row.
 */
package com.video.lizhi.doustore.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.doustore.activity.DouActivityPageOne;
import com.video.lizhi.doustore.activity.DouActivityPageTwo;
import com.video.lizhi.doustore.activity.ShopDetailActivity;
import com.video.lizhi.future.video.holder.RecyclerItemBaseHolder;
import com.video.lizhi.server.entry.DouHomClumonListItem;
import com.video.lizhi.server.entry.DouStoreActivityConfigData;
import com.video.lizhi.server.entry.SeriesInfo;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class DouTopListAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<DouHomClumonListItem> items;
    /**
     * 2 selects the two-column height; any other value uses the three-column height.
     */
    private int columnCount;
    private int pageType;

    public DouTopListAdapter(Context context, ArrayList<DouHomClumonListItem> items, int columCount, int pageType) {
        this.items = items;
        this.context = context;
        this.columnCount = columCount;
        this.pageType = pageType;
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }

        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        CategoryViewHolder holder = (CategoryViewHolder) viewHolder;
        // Uses raw pixels, dividing before multiplying. On a 1080 px screen with 2 columns:
        // (1080-52)/2 = 514, 514*76/167 = 233 px. With 3 columns: 1028/3 = 342, 342*228/324 = 240
        // px.
        if (columnCount == 2) {
            holder.imageView.getLayoutParams().height = (AppUtils.getScreenWidth() - 52) / 2 * 76 / 167;
        } else {
            holder.imageView.getLayoutParams().height = (AppUtils.getScreenWidth() - 52) / 3 * 228 / 324;
        }
        BitmapLoader.ins().loadImage(context, items.get(i).getImg(), holder.imageView);
        // The click reads items at position i when it fires, so the list must still hold an entry
        // there. After setData the row is rebound and gets a new listener.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportZhuanquClick(items.get(i).getName());
                // Same jump_type dispatch as the banner pager; values other than "1" to "4" do
                // nothing.
                switch (items.get(i).getJump_type()) {
                    case "1":
                        try {
                            // A null config or any other failure in this case is caught below, and
                            // the click opens nothing.
                            DouStoreActivityConfigData data = items.get(i).getActivity_config();
                            data.setSectionid(items.get(i).getSection_id());
                            data.setActivity_id(items.get(i).getJump_id());
                            String pageType = data.getPage_type();
                            if (TextUtils.equals("1", pageType)) {
                                DouActivityPageOne.start(context, data, items.get(i).getName());
                            } else if (TextUtils.equals("2", pageType)) {
                                DouActivityPageTwo.start(context, data, items.get(i).getName());
                            }
                        } catch (Exception E) {

                        }
                        break;
                    case "2":
                        Utils.goWeb(context, items.get(i).getJump_link());
                        break;
                    case "3":
                        // jump_id must parse as a long; a non-numeric value throws outside any
                        // catch.
                        ShopDetailActivity.instens(context, Long.parseLong(items.get(i).getJump_id()));
                        break;
                    case "4":
                        if (AppUtils.dialog != null) {
                            AppUtils.dialog.show();
                        }
                        Utils.createLink(4, null, items.get(i).getJump_id(), context, items.get(i).getName());
                        break;
                    default:
                        break;
                }

            }
        });
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated without a parent, so the root's layout_ attributes are not resolved against the
        // RecyclerView.
        return new CategoryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dou_line_top_item, null));
    }

    public void reset() {

    }

    /**
     * Clears and refills the list object passed to the constructor, so the caller's list changes
     * too. items and lists must both be non-null here, unlike in getItemCount.
     */
    public void setData(ArrayList<DouHomClumonListItem> lists) {
        items.clear();
        items.addAll(lists);
        notifyDataSetChanged();
    }

    /**
     * pageType 1 logs to "shop_haowu_column"; any other value logs to "shop_live_column".
     */
    private void reportZhuanquClick(String title) {
        if (pageType == 1) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("zhuanqu_click", "好物专区点击");
            hashMap.put("zhuanqu_title", title);
            UMUpLog.upLog(context, "shop_haowu_column", hashMap);
        } else {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("zhuanqu_click", "直播专区点击");
            hashMap.put("zhuanqu_title", title);
            UMUpLog.upLog(context, "shop_live_column", hashMap);
        }
    }

    /**
     * Only imageView is used by binding; it carries both the loaded image and the click handler.
     */
    public static class CategoryViewHolder extends RecyclerItemBaseHolder {

        private ImageView imageView;
        private View rootView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.cd_root);
            imageView = itemView.findViewById(R.id.iv_mk);
        }

    }

    public interface TopListSeriesListener {
        void onSeriesSelected(int position, SeriesInfo.SeriesListBean seriesListBean);
    }
}
