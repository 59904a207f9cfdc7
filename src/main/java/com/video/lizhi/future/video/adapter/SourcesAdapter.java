/*
 * Lists the playback sources for a title, each with a name and logo, and marks the selected one
 * with a red background while the rest are white. A tap first passes the position to the
 * OnSourceSelectListener, then moves selectedIndex and redraws every row. setSelectedIndex changes
 * the pick from outside without calling the listener.
 */
package com.video.lizhi.future.video.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.video.lizhi.R;
import com.video.lizhi.future.video.holder.RecyclerItemBaseHolder;
import com.video.lizhi.server.entry.TVPlaylinkBean;
import com.video.lizhi.utils.BitmapLoader;

import java.util.List;

public class SourcesAdapter extends RecyclerView.Adapter {
    private final static String TAG = "PichAdapter";
    private Context context;
    private OnSourceSelectListener listener;
    private List<TVPlaylinkBean> sources;
    /**
     * Starts on the first source.
     */
    private int selectedIndex = 0;

    public SourcesAdapter(Context context, List<TVPlaylinkBean> sources, OnSourceSelectListener listener) {
        this.sources = sources;
        this.context = context;
        this.listener = listener;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        SourcesAdapter.this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return sources.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SourceItemHolder sourceHolder = (SourceItemHolder) holder;
        sourceHolder.nameView.setText(sources.get(position).getSite_name());
        // TextUtils.isEmpty is true for null or empty text, and either case falls back to
        // R.mipmap.logo, so a recycled row never keeps another source's image.
        if (TextUtils.isEmpty(sources.get(position).getSite_logo())) {
            sourceHolder.logoView.setImageResource(R.mipmap.logo);
        } else {
            BitmapLoader.ins().loadImage(context, sources.get(position).getSite_logo(), sourceHolder.logoView);
        }

        sourceHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called before the selection moves and before the redraw.
                listener.select(position);
                selectedIndex = position;
                SourcesAdapter.this.notifyDataSetChanged();
                // The tapped row turns red at once; the rebind from notifyDataSetChanged then
                // applies the same rule through selectedIndex.
                sourceHolder.backgroundView.setBackgroundResource(R.drawable.sources_item_bg_red);
            }
        });

        // Both branches set a background, which a recycled holder needs in order to drop the red
        // one from its last position.
        if (selectedIndex == position) {//设置颜色
            sourceHolder.backgroundView.setBackgroundResource(R.drawable.sources_item_bg_red);
        } else {
            sourceHolder.backgroundView.setBackgroundResource(R.drawable.sources_item_bg_white);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent with attachToRoot false, so the item keeps its own layout params
        // inside the list.
        View resultView = LayoutInflater.from(context).inflate(R.layout.sources_item_layout, parent, false);
        return new SourceItemHolder(resultView);
    }


    class SourceItemHolder extends RecyclerItemBaseHolder {
        private View rootView;
        private ImageView logoView;
        private TextView nameView;
        private View backgroundView;

        public SourceItemHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            logoView = itemView.findViewById(R.id.iv_source_ic);
            nameView = itemView.findViewById(R.id.tv_source);
            backgroundView = itemView.findViewById(R.id.rl_bg);
        }
    }

    public interface OnSourceSelectListener {
        void select(int index);
    }
}
