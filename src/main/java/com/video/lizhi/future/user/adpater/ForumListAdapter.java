/*
 * Shows the forum's request list: a one-character tag taken from the title, the title, the time, a
 * status badge, read and comment counts, a description and a pinned marker. Tapping a row
 * increments that record's read count in the shared list, refreshes all rows, logs an analytics
 * event and opens the comment list for the record. updateCommentCount lets the caller overwrite
 * one record's comment count by id and redraw.
 */
package com.video.lizhi.future.user.adpater;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.future.user.activity.ForumComentListActivity;
import com.video.lizhi.future.video.holder.RecyclerItemBaseHolder;
import com.video.lizhi.server.entry.ForumRecordListInfo;
import com.video.lizhi.utils.UMUpLog;

import java.util.HashMap;
import java.util.List;

public class ForumListAdapter extends RecyclerView.Adapter {
    private List<ForumRecordListInfo> records = null;

    public ForumListAdapter(Context context, List<ForumRecordListInfo> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ForumListHolder itemHolder = (ForumListHolder) holder;
        ForumRecordListInfo info = records.get(position);
        itemHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The read count is stored as a string, so it is parsed, incremented and written
                // back; e.g. "41" becomes "42". It must parse as an int, or Integer.parseInt
                // throws NumberFormatException.
                records.get(position).setRead_count("" + (Integer.parseInt(records.get(position).getRead_count()) + 1));
                // Redraws every row so the incremented count appears in likeCountView.
                notifyDataSetChanged();
                HashMap<String, String> book = new HashMap<>();
                book.put("type", "求片社区");
                UMUpLog.upLog(context, "enter_qiupian_detail", book);
                ForumComentListActivity.start(context, info.getId());
            }
        });

        // The title's first character becomes the round tag; the title must be non-empty, because
        // substring(0, 1) on "" throws StringIndexOutOfBoundsException.
        itemHolder.leftTagView.setText(info.getTitle().substring(0, 1));
        itemHolder.titleView.setText(info.getTitle());
        itemHolder.timerView.setText(AppUtils.formatRelativeTime(info.getAdd_time(), context));

        // Statuses other than "1" and "2" hide both badges.
        switch (info.getAsk_status()) {
            case "1":  //求片中
                itemHolder.succeedView.setVisibility(View.GONE);
                itemHolder.ingView.setVisibility(View.VISIBLE);
                break;
            case "2":
                itemHolder.succeedView.setVisibility(View.VISIBLE);
                itemHolder.ingView.setVisibility(View.GONE);
                break;
            // Status "4" falls into the default branch and hides both badges.
            case "4":
            default:
                itemHolder.succeedView.setVisibility(View.GONE);
                itemHolder.ingView.setVisibility(View.GONE);
                break;
        }
        // The read count, not a like count, is what this view displays.
        itemHolder.likeCountView.setText(info.getRead_count());

        // Empty descriptions set "" explicitly, so a recycled holder does not keep the previous
        // row's text.
        if (!TextUtils.isEmpty(info.getDesc())) {
            itemHolder.contentView.setText(info.getDesc());
        } else {
            itemHolder.contentView.setText("");
        }
        itemHolder.commentCountView.setText(info.getComment_count());

        //判断是不是置顶  is_top 1为置顶 0不为
        if (info.getIs_top().equals("1")) {
            // Pinned rows show the pin icon and a pink tag; all others hide the icon and use a
            // violet tag.
            itemHolder.stickIcon.setVisibility(View.VISIBLE);
            itemHolder.leftTagView.setBackgroundResource(R.drawable.roundness_pink_ico);
        } else {
            itemHolder.stickIcon.setVisibility(View.GONE);
            itemHolder.leftTagView.setBackgroundResource(R.drawable.roundness_violet_ico);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.forum_list_item, parent, false);
        return new ForumListHolder(view);
    }


    private Context context;


    /**
     * id 求片ID
     * commendNum 评论数
     * 更新评论数
     */
    public void updateCommentCount(String id, int commendNum, int likeNum) {
        // Updates only the first record whose id matches and then stops; a null or empty list
        // leaves everything unchanged. The count is stored as a string, e.g. 7 becomes "7".
        if (records != null && records.size() > 0) {
            for (ForumRecordListInfo info : records) {
                if (info.getId().equals(id)) {
                    info.setComment_count("" + commendNum);
                    notifyDataSetChanged();
                    break;
                }
            }
        }

    }

    class ForumListHolder extends RecyclerItemBaseHolder {
        private View itemRootLayout;
        private TextView leftTagView;
        private TextView titleView;
        private TextView timerView;
        private View stickIcon;
        private TextView contentView;
        private TextView ingView;
        private View succeedView;
        private TextView likeCountView;
        private TextView commentCountView;
        private View rootView;

        public ForumListHolder(@NonNull View itemView) {
            super(itemView);
            // rootView is the inflated item itself, so the click handler set in binding covers the
            // whole row.
            rootView = itemView;
            itemRootLayout = itemView.findViewById(R.id.item_root);
            leftTagView = itemView.findViewById(R.id.tv_left);
            titleView = itemView.findViewById(R.id.tv_title);
            timerView = itemView.findViewById(R.id.tv_timer);
            stickIcon = itemView.findViewById(R.id.iv_stick);
            contentView = itemView.findViewById(R.id.tv_cotent);
            ingView = itemView.findViewById(R.id.forum_ing);
            succeedView = itemView.findViewById(R.id.forum_succees);
            likeCountView = itemView.findViewById(R.id.tv_lk_num);
            commentCountView = itemView.findViewById(R.id.tv_comment_num);
        }
    }

}
