/*
 * Lists an actor's top works as cells with a title and a cover, taken from
 * ActorInfoBean.getTop_list(). Binding fills each cell by position. A click opens the detail
 * screen for that work's news id and records a "search_play" event describing the click. The bean
 * is read live on every count and bind, so its list must not shrink between the two.
 */
package com.video.lizhi.future.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aldano.library.log.LogUtil;
import com.video.lizhi.R;
import com.video.lizhi.future.video.activity.TVParticularsActivity;
import com.video.lizhi.future.video.holder.RecyclerItemBaseHolder;
import com.video.lizhi.server.entry.ActorInfoBean;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.UMUpLog;

import java.util.HashMap;

public class TopListAdapter extends RecyclerView.Adapter {
    private Context context;
    private ActorInfoBean actorInfo;
    public TopListAdapter(Context context, ActorInfoBean actorInfo){
        this.context = context;
        this.actorInfo = actorInfo;
    }
    @Override
    public int getItemCount() {
        // The count comes straight from the bean's top list at the moment RecyclerView asks.
        return actorInfo.getTop_list().size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TopListHolder topListHolder = (TopListHolder) holder;
        // The cell is filled only when the list is non-null and non-empty; otherwise the holder
        // keeps whatever it showed before.
        if(null != actorInfo.getTop_list() && actorInfo.getTop_list().size()>0){
            topListHolder.nameText.setText(actorInfo.getTop_list().get(position).getTitle());
            // def_fanqie_v is passed to the loader as the default drawable for the cover.
            BitmapLoader.ins().loadImage(context, actorInfo.getTop_list().get(position).getVer_pic(),
                    R.drawable.def_fanqie_v, topListHolder.imageView);
            topListHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click reads the list again at the captured position, so it uses the
                    // entry present at click time.
                    TVParticularsActivity.instens(context, actorInfo.getTop_list().get(position).getNews_id());
                    // The event carries the clicked work's id and title plus two fixed labels, one
                    // for the page and one for the works source. It is sent under the
                    // "search_play" key.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("movieid",actorInfo.getTop_list().get(position).getNews_id());
                    map.put("origin_title",actorInfo.getTop_list().get(position).getTitle());
                    map.put("type","搜索结果页");
                    map.put("actor_opus","代表作");
                    UMUpLog.upLog(context,"search_play",map);
                    LogUtil.d("MobclickAgent.onEvent--------search_play");
                }
            });
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.top_list_item, parent, false);
        return new TopListHolder(view);
    }

    /**
     * Keeps the title and image views, found once per inflated cell, plus the root that takes the
     * click.
     */
    class TopListHolder extends RecyclerItemBaseHolder {
        private View rootView;
        private TextView nameText;
        private ImageView imageView;

        public TopListHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            nameText = rootView.findViewById(R.id.top_name);
            imageView = rootView.findViewById(R.id.top_img);
        }

    }
}
