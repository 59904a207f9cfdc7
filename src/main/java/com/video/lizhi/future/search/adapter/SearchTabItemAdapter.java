/*
 * Shows a ranked grid of hot search entries. RecyclerView calls onCreateViewHolder to inflate each
 * cell and wrap it in a RankHolder. onBindViewHolder then fills in the rank badge, title,
 * description and cover for one position and sets a click that opens the detail screen for that
 * entry's id. The list passed to the constructor is read directly on every count and bind, so it
 * must keep in step with what the adapter last reported.
 */
package com.video.lizhi.future.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.video.lizhi.R;
import com.video.lizhi.future.video.activity.TVParticularsActivity;
import com.video.lizhi.future.video.holder.RecyclerItemBaseHolder;
import com.video.lizhi.server.entry.SearchHotItemList;
import com.video.lizhi.utils.BitmapLoader;

import java.util.ArrayList;

public class SearchTabItemAdapter extends RecyclerView.Adapter {

    private static final String TAG = "PichAdapter";
    /**
     * Held as the caller's own list reference and read on each bind.
     */
    private ArrayList<SearchHotItemList> hotItems;
    private Context context;
    private KeywordClickListener listener;

    public SearchTabItemAdapter(Context context, ArrayList<SearchHotItemList> hotItems, KeywordClickListener listener) {
        this.context = context;
        this.hotItems = hotItems;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return hotItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates RankHolder.
        RankHolder rankHolder = (RankHolder) holder;
        // Positions 0 to 2 each get their own badge background, and every later position shares
        // search_number4. The text is always position + 1, so position 4 shows "5".
        switch (position) {
            case 0:
                rankHolder.rankText.setBackgroundResource(R.drawable.search_number1);
                rankHolder.rankText.setText(position + 1 + "");
                break;
            case 1:
                rankHolder.rankText.setBackgroundResource(R.drawable.search_number2);
                rankHolder.rankText.setText(position + 1 + "");
                break;
            case 2:
                rankHolder.rankText.setBackgroundResource(R.drawable.search_number3);
                rankHolder.rankText.setText(position + 1 + "");
                break;
            default:
                rankHolder.rankText.setBackgroundResource(R.drawable.search_number4);
                rankHolder.rankText.setText(position + 1 + "");
                break;
        }
        // Every field below is read again from the list for the same position, not cached between
        // calls.
        rankHolder.titleText.setText(hotItems.get(position).getTitle());
        // A null info, desc or picture resets the description and cover so recycled holders do not
        // keep the previous item's values.
        if (hotItems.get(position).getNews_info()!=null) {
            if (hotItems.get(position).getNews_info().getDesc() != null) {
                rankHolder.contentText.setText(hotItems.get(position).getNews_info().getDesc());
            } else {
                rankHolder.contentText.setText("");
            }
            if (hotItems.get(position).getNews_info().getVer_pic() != null) {
                // def_fanqie_v is passed to the loader as the default drawable, the same one used
                // when there is no picture.
                BitmapLoader.ins().loadImage(context, hotItems.get(position).getNews_info().getVer_pic(), R.drawable.def_fanqie_v, rankHolder.coverImage);
            } else {
                rankHolder.coverImage.setImageResource(R.drawable.def_fanqie_v);
            }
        }else{
            rankHolder.contentText.setText("");
            rankHolder.coverImage.setImageResource(R.drawable.def_fanqie_v);
        }

        // The listener is set again on each bind and captures that bind's position, so a recycled
        // holder opens the entry it currently shows.
        rankHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TVParticularsActivity.instens(context, hotItems.get(position).getId());
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the cell itself, while the parent's
        // layout params still apply.
        View view = LayoutInflater.from(context).inflate(R.layout.srarch_tab_item_adapter, parent, false);
        return new RankHolder(view);
    }

    /**
     * Caches the four child views, looked up once per inflated cell, so binding does not repeat
     * findViewById.
     */
    class RankHolder extends RecyclerItemBaseHolder {
        private View rootView;
        private TextView rankText;
        private TextView titleText;
        private TextView contentText;
        private ImageView coverImage;

        public RankHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            rankText = itemView.findViewById(R.id.tv_ranking);
            titleText = itemView.findViewById(R.id.tv_centent);
            contentText = itemView.findViewById(R.id.tv_content);
            coverImage = itemView.findViewById(R.id.imgview);
        }
    }

    /**
     * Callback shapes declared for callers; only KeywordClickListener is taken by the constructor.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public interface KeywordClickListener {
        void onKeywordClick(String key);
    }

    public interface ItemSelectListener {
        void select(int position);
    }
}
