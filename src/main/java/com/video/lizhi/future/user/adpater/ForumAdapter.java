/*
 * Renders a user's request records as cards showing a title, a status badge, optional actor and
 * category rows, and a relative add time, plus two actions. Each bind sets every visibility it
 * touches, so recycled holders carry no state from earlier rows. The detail link opens the comment
 * list for the record's id. The watch button is shown only for status "2", and it opens either the
 * video details or an actor page depending on jump_type. The detail path and the video path log an
 * analytics event with a type tag before navigating; the actor path does not.
 */
package com.video.lizhi.future.user.adpater;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.future.user.activity.ForumComentListActivity;
import com.video.lizhi.future.video.activity.ActorDetailActivity;
import com.video.lizhi.future.video.activity.TVParticularsActivity;
import com.video.lizhi.future.video.holder.RecyclerItemBaseHolder;
import com.video.lizhi.server.entry.ForumRecordListInfo;
import com.video.lizhi.utils.UMUpLog;

import java.util.ArrayList;
import java.util.HashMap;

public class ForumAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference and read directly by getItemCount and binding, so it must be non-null.
     */
    private ArrayList<ForumRecordListInfo> records = null;

    public ForumAdapter(Context context, ArrayList<ForumRecordListInfo> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ForumItemHolder itemHolder = (ForumItemHolder) holder;
        ForumRecordListInfo info = records.get(position);
        itemHolder.titleView.setText(info.getTitle());
        // ask_status "1" shows the in-progress label, "2" shows the success icon and the watch
        // button; any other value falls to default, which hides succeedIcon and shows the
        // in-progress label.
        switch (info.getAsk_status()) {
            case "1": //求片中
                itemHolder.succeedIcon.setVisibility(View.GONE);
                itemHolder.ingView.setVisibility(View.VISIBLE);
                itemHolder.lookVideoLayout.setVisibility(View.GONE);
                break;
            case "2": //求片成功
                itemHolder.succeedIcon.setVisibility(View.VISIBLE);
                itemHolder.ingView.setVisibility(View.GONE);
                itemHolder.lookVideoLayout.setVisibility(View.VISIBLE);
                break;
            default:
                itemHolder.succeedIcon.setVisibility(View.GONE);
                itemHolder.ingView.setVisibility(View.VISIBLE);
                itemHolder.lookVideoLayout.setVisibility(View.GONE);
                break;
        }

        //跳转类型  0为视频，其他为演员
        String jsonType = "0";
        // A null or empty jump_type counts as "0"; e.g. null or "" gives the video label and video
        // details, while "3" gives the actor label and the actor page.
        if (!TextUtils.isEmpty(info.getJump_type())) {
            jsonType = info.getJump_type();
        }
        if (jsonType.equals("0")) {
            itemHolder.playVideoView.setText("看正片");
        } else {
            itemHolder.playVideoView.setText("演员页");
        }

        // The actor row is hidden when act is empty; the else branch matters because a recycled
        // holder may still show a previous row's actor.
        if (!TextUtils.isEmpty(info.getAct())) {
            itemHolder.homNameView.setText(info.getAct());
            itemHolder.homNameLayout.setVisibility(View.VISIBLE);
        } else {
            itemHolder.homNameLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(info.getCat())) {
            itemHolder.styleView.setText(info.getCat());
            itemHolder.styleLayout.setVisibility(View.VISIBLE);
        } else {
            itemHolder.styleLayout.setVisibility(View.GONE);
        }

        // add_time is turned into relative text by AppUtils using this adapter's context.
        itemHolder.timerView.setText(AppUtils.formatRelativeTime(info.getAdd_time(),context));

        // A new listener is set on each bind, replacing the old one, so the click always uses this
        // row's info.
        itemHolder.particularsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> book = new HashMap<>();
                book.put("type", "求片记录");
                UMUpLog.upLog(context, "enter_qiupian_detail", book);
                ForumComentListActivity.start(context, info.getId());
            }
        });

        // Copied into a local that is never reassigned, because the anonymous listener cannot
        // capture jsonType, which is reassigned above.
        String finalJsonType = jsonType;
        itemHolder.lookVideoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finalJsonType.equals("0")) {
                    HashMap<String, String> book = new HashMap<>();
                    book.put("type", "看正片1");
                    UMUpLog.upLog(context, "enter_qiupian_play", book);
                    TVParticularsActivity.instens(context, info.getNews_id());
                } else {
                    // The actor path passes actor_id under the "actorid" extra and logs no
                    // analytics event.
                    Intent intent = new Intent(context, ActorDetailActivity.class);
                    intent.putExtra("actorid", info.getActor_id());
                    context.startActivity(intent);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.forum_item_layout, parent, false);
        return new ForumItemHolder(view);
    }

    /**
     * Used for inflation, time formatting, analytics logging and starting activities.
     */
    private Context context;

    /**
     * Looks up every child view once per inflated row so binding does no findViewById calls.
     */
    class ForumItemHolder extends RecyclerItemBaseHolder {
        private TextView titleView;
        private View lookVideoLayout;
        private ImageView succeedIcon;
        private TextView ingView;
        private TextView homNameView;
        private TextView styleView;
        private TextView timerView;
        private TextView particularsView;
        private TextView playVideoView;

        private View homNameLayout;
        private View styleLayout;

        public ForumItemHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            lookVideoLayout = itemView.findViewById(R.id.ll_look_video);
            succeedIcon = itemView.findViewById(R.id.iv_qp_succeed);
            ingView = itemView.findViewById(R.id.tv_qp_ing);
            homNameView = itemView.findViewById(R.id.tv_hom_name);
            styleView = itemView.findViewById(R.id.tv_style);
            timerView = itemView.findViewById(R.id.tv_timer);
            particularsView = itemView.findViewById(R.id.tv_particulars);
            playVideoView = itemView.findViewById(R.id.tv_play_video);
            homNameLayout = itemView.findViewById(R.id.ll_hom_name);
            styleLayout = itemView.findViewById(R.id.ll_style);
        }
    }
}
