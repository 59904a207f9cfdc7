/*
 * Draws one category's hot-search words as a ranked list with a rank badge beside each title, and
 * reports the tapped title to an OnTitleClickListener. The badge depends only on the position: the
 * first three ranks each have their own drawable, and all later ranks share one.
 */
package com.video.lizhi.future.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.video.lizhi.R;
import com.video.lizhi.future.video.holder.RecyclerItemBaseHolder;
import com.video.lizhi.server.entry.SearchHotItemList;

import java.util.ArrayList;

public class SearchTypeItemAdapter extends RecyclerView.Adapter {
    private final static String TAG = "PichAdapter";
    private Context context;
    /**
     * Called on every tap with no null check, so whoever creates the adapter must pass one.
     */
    private OnTitleClickListener listener;
    private ArrayList<SearchHotItemList> items;

    public SearchTypeItemAdapter(Context context, ArrayList<SearchHotItemList> items, OnTitleClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchTypeItemAdapter.RankItemHolder rankItemHolder = (SearchTypeItemAdapter.RankItemHolder) holder;
        // The rank text is position + 1 in every branch; e.g. position 0 shows "1" on
        // select_item_number1, and position 7 shows "8" on select_item_number4.
        if(position == 0){
            rankItemHolder.rankView.setBackgroundResource(R.drawable.select_item_number1);
            rankItemHolder.rankView.setText(""+(position+1));
        }else if(position == 1){
            rankItemHolder.rankView.setBackgroundResource(R.drawable.select_item_number2);
            rankItemHolder.rankView.setText(""+(position+1));
        }else if(position == 2){
            rankItemHolder.rankView.setBackgroundResource(R.drawable.select_item_number3);
            rankItemHolder.rankView.setText(""+(position+1));
        }else{
            rankItemHolder.rankView.setBackgroundResource(R.drawable.select_item_number4);
            rankItemHolder.rankView.setText(""+(position+1));
        }
        rankItemHolder.titleView.setText(items.get(position).getTitle());
        rankItemHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title is read again from items at tap time, using the position captured at
                // bind time.
                listener.onTitleClick(items.get(position).getTitle());
            }
        });

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View resultView = LayoutInflater.from(context).inflate(R.layout.srarch_type_item_adapter, parent, false);
        return new SearchTypeItemAdapter.RankItemHolder(resultView);
    }


    class RankItemHolder extends RecyclerItemBaseHolder {
        private View rootView;
        private TextView rankView;
        private TextView titleView;

        public RankItemHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            rankView = itemView.findViewById(R.id.tv_ranking);
            titleView= itemView.findViewById(R.id.tv_centent);
        }
    }

    /**
     * Receives the text of the tapped word, not its position.
     */
    public interface OnTitleClickListener {
        void onTitleClick(String tag);
    }

    public interface OnPositionSelectListener {
        void select(int position);
    }

    public interface OnRankClickListener {
        void onRankClick(int position);
    }
}
