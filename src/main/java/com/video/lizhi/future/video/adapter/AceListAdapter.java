/*
 * Binds a list of series entries to cards with a picture, a title and a role line, and turns a tap
 * on a card into one of three actions chosen by the entry's jump type. Type 1 stores the adapter's
 * title as the entry's name and posts the entry on the event bus. Type 2 opens the album page and
 * logs the tap. Type 3 logs the tap and hands the entry to the SeriesClickListener. Every header
 * image view that gets bound is kept in imageCache until clearImageCache blanks and forgets them.
 */
package com.video.lizhi.future.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.aldano.library.c.c.EventBus;
import com.aldano.library.log.LogUtil;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.future.rankalbum.activity.AllBumNewActivity;
import com.video.lizhi.future.video.holder.RecyclerItemBaseHolder;
import com.video.lizhi.server.entry.SeriesInfo;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.UMUpLog;

import java.util.ArrayList;
import java.util.HashMap;

public class AceListAdapter extends RecyclerView.Adapter {
    private Context context;
    private final int screenWidth;
    /**
     * May be null, which getItemCount counts as empty; the constructor and setSeriesList keep the
     * caller's list object itself rather than a copy.
     */
    ArrayList<SeriesInfo.SeriesListBean> seriesList = new ArrayList<>();
    /**
     * Called only for taps on jump type 3 entries and not null-checked, so it must be set whenever
     * such entries can be tapped.
     */
    private SeriesClickListener clickListener;
    /**
     * Every image view bound is recorded here once so clearImageCache can release its drawables.
     */
    private ArrayList<ImageView> imageCache = new ArrayList<>();

    public AceListAdapter(Context context, ArrayList<SeriesInfo.SeriesListBean> mList, String category, String title, String colum_name, SeriesClickListener clickListener) {
        this.seriesList = mList;
        this.context = context;
        this.category = category;
        this.title = title;
        this.colum_name = colum_name;
        this.clickListener = clickListener;
        screenWidth = AppUtils.getScreenWidth();
    }

    /**
     * 清除已加载图片占用的内存
     */
    public void clearImageCache() {
        // Resource id 0 clears both the background and the image, so each recorded view drops its
        // drawables; the list is emptied afterwards, so a view bound later is recorded again.
        for (int i= 0 ;i< imageCache.size(); i++) {
            ImageView imageView = imageCache.get(i);
            if (null != imageView) {
                imageView.setBackgroundResource(0);
                imageView.setImageResource(0);
                LogUtil.d("AceListAdapter清除图片缓存" + i);
            }
        }
        imageCache.clear();
    }

    @Override
    public int getItemCount() {
        return null == seriesList ? 0 : seriesList.size();
    }

    private String category;
    /**
     * Stored as the entry's name for jump type 1 and sent as the title in the jump type 2
     * analytics map.
     */
    private String title;
    /**
     * Prefix of the analytics labels for jump types 2 and 3 and of the last argument passed to the
     * album page.
     */
    private String colum_name;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only builds CategoryViewHolder.
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
        SeriesInfo.SeriesListBean series = seriesList.get(position);
        // A null entry blanks the card and removes the click listener, so a recycled holder
        // neither shows nor acts on the entry it held before.
        if (series == null) {
            categoryViewHolder.headerImage.setImageResource(0);
            categoryViewHolder.nameText.setText("");
            categoryViewHolder.aceText.setText("");
            categoryViewHolder.rootLayout.setOnClickListener(null);
            return;
        }
        // A recycled holder's view is already recorded and is not added again.
        if (!imageCache.contains(categoryViewHolder.headerImage)) {
            imageCache.add(categoryViewHolder.headerImage);
        }
        BitmapLoader.ins().loadImage(context, series.getHar_pic(), categoryViewHolder.headerImage);
        categoryViewHolder.nameText.setText(series.getTitle() + "");
        categoryViewHolder.aceText.setText(series.getRole() + "");

        // The listener captures this bind's entry and position; jump types other than 1, 2 and 3
        // make a tap do nothing.
        categoryViewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (series.getJump_type() == 1) {
                    series.setName(title);
                    EventBus.getInstance().post(2377, 0, 0, series);
                } else if (series.getJump_type() == 2) {
                    HashMap<String, String> maps = new HashMap<>();
                    maps.put("speccial_id", series.getHar_pic());
                    maps.put("title", title);
                    // For example, colum_name "A" and title "B" give "A_详情演员列表_B".
                    maps.put("column_click_location", colum_name + "_详情演员列表_" + series.getTitle());
                    maps.put("newsname_usname", colum_name + "_" + series.getTitle());
                    maps.put("newsname_usname_bumname", colum_name + "_" + series.getTitle() + "_" + series.getSpecial_name());
                    maps.put("is_new", "新版");
                    // The album page gets the entry's special id, "演员_" joined to the title, and
                    // colum_name joined to the title by an underscore.
                    AllBumNewActivity.startActivity(context, series.getSpecial_id(), "演员_" + series.getTitle(), colum_name + "_" + series.getTitle());
                    UMUpLog.upLog(context, "click_album_list_item", maps);
                } else if (series.getJump_type() == 3) {
                    HashMap<String, String> maps = new HashMap<>();
                    maps.put("actor", series.getTitle());
                    maps.put("actorId", series.getActor_id());
                    maps.put("videoName", colum_name);
                    maps.put("video_actor", colum_name + "_" + series.getTitle());
                    UMUpLog.upLog(context, "click_actor", maps);
                    clickListener.onActorClick(position,series);
                }
            }
        });

    }

    /**
     * Swaps the list without notifying; callers must call a notify method afterwards for the
     * RecyclerView to show the new rows.
     */
    public void setSeriesList(ArrayList<SeriesInfo.SeriesListBean> mList) {
        this.seriesList = mList;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout root's layout_ attributes are not applied.
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.slide_layout_ace, null));
    }

    public static class CategoryViewHolder extends RecyclerItemBaseHolder {
        private final ImageView headerImage;
        private final TextView nameText;
        private final TextView aceText;
        private final View rootLayout;
        private final CardView cardRoot;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.ll_root);
            headerImage = itemView.findViewById(R.id.iv_user_header);
            aceText = itemView.findViewById(R.id.tv_user_ace);
            nameText = itemView.findViewById(R.id.tv_user_name);
            cardRoot = itemView.findViewById(R.id.cl_root);
        }
    }

    /**
     * Receives the tapped entry and the position it had when bound, for jump type 3 taps only.
     */
    public interface SeriesClickListener{
        public void onActorClick(int position,SeriesInfo.SeriesListBean seriesListBean);
    }
}
