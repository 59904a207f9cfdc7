/*
 * Lists forum comments with an avatar, nickname, author badge, content, relative time and a delete
 * button. A top-level comment from another device gets a reply action on its time text, which
 * passes the comment id and nickname to CommentListener.call; comments from this device and
 * replies get none. A reply renders its parent comment inline through HTML. Delete calls onDelete
 * when the user is logged in and opens login otherwise, and removeComment then drops the comment
 * from the local list.
 */
package com.video.lizhi.future.user.adpater;

import android.content.Context;
import android.text.Html;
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
import com.video.lizhi.future.login.LoginActivity;
import com.video.lizhi.future.video.holder.RecyclerItemBaseHolder;
import com.video.lizhi.server.entry.ForumCommentInfo;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.PhoneInfoUtil;
import com.video.lizhi.utils.logic.UserManager;

import java.util.List;

public class ForumCommentAdapter extends RecyclerView.Adapter {
    private List<ForumCommentInfo> comments = null;

    public ForumCommentAdapter(Context context, List<ForumCommentInfo> comments, CommentListener commentListener) {
        this.context = context;
        this.comments = comments;
        this.commentListener = commentListener;
        // The device id is read once here and compared with each comment's deviceid to tell this
        // device's comments from others'.
        deviceId = PhoneInfoUtil.getOneDeviceId(AppUtils.getApplication());
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    /**
     * 接口回调
     */
    public interface CommentListener {
        void call(String comment_id, String nickname);

        void onDelete(String comment_id);
    }

    private String deviceId;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CommentHolder itemHolder = (CommentHolder) holder;
        ForumCommentInfo commentInfo = comments.get(position);
        BitmapLoader.ins().loadImage(context, commentInfo.getHead_img(), itemHolder.headView);
        itemHolder.nicknameView.setText(commentInfo.getNickname());

        itemHolder.timeView.setOnClickListener(null);
        // A null main_comment marks a top-level comment; a non-null one makes this a reply to the
        // comment it holds.
        if (commentInfo.getMain_comment() == null) {
            itemHolder.contentView.setText(commentInfo.getContent());
            //判断是不是发布者
            if (!TextUtils.equals(deviceId, commentInfo.getDeviceid())) {
                // The suffix added to the time marks the text as the reply action that the
                // listener below handles.
                itemHolder.timeView.setText(AppUtils.formatRelativeTime(commentInfo.getComment_time(),context) + " · 回复");
                // The own-comment and reply branches set no listener; the handler is cleared
                // before the branches, so a recycled holder keeps no earlier row's reply handler.
                itemHolder.timeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commentListener.call(commentInfo.getComment_id(), commentInfo.getNickname());
                    }
                });
            }else {
                itemHolder.timeView.setText("" + AppUtils.formatRelativeTime(commentInfo.getComment_time(),context));
            }
        } else {
            // A reply shows its own content, then a blue tag with the parent's nickname, then the
            // parent's content, all parsed as HTML into one styled text.
            itemHolder.contentView.setText(Html.fromHtml(commentInfo.getContent() + "<font color='#2196F3'>//用户" + commentInfo.getMain_comment().getNickname() + "</font>:"
                    + commentInfo.getMain_comment().getContent()));
           itemHolder.timeView.setText(AppUtils.formatRelativeTime(commentInfo.getComment_time(),context));
        }
        //isauthor  0不是发布者 1是
        if (commentInfo.getIs_author().equals("0")) {
            itemHolder.authorIcon.setVisibility(View.GONE);
        } else {
            itemHolder.authorIcon.setVisibility(View.VISIBLE);
        }

        //can_delete  0不可删除  1可删除
        if (commentInfo.getCan_delete().equals("0")) {
            itemHolder.deleteView.setVisibility(View.GONE);
        } else {
            itemHolder.deleteView.setVisibility(View.VISIBLE);
        }

        // The listener is set even when the button is hidden; login is checked at tap time, not at
        // bind time.
        itemHolder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否登入了
                if (UserManager.ins().isLogin()) {
                    commentListener.onDelete(commentInfo.getComment_id());
                } else {
                    LoginActivity.start(context);
                }
            }
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.forum_item_comment_layout, parent, false);
        return new CommentHolder(view);
    }

    private Context context;

    class CommentHolder extends RecyclerItemBaseHolder {
        private ImageView headView;
        private TextView nicknameView;
        private ImageView authorIcon;
        private TextView contentView;
        private TextView timeView;
        private TextView deleteView;

        public CommentHolder(@NonNull View itemView) {
            super(itemView);
            headView = itemView.findViewById(R.id.iv_title);
            nicknameView = itemView.findViewById(R.id.tv_title);
            authorIcon = itemView.findViewById(R.id.iv_isroot);
            contentView = itemView.findViewById(R.id.tv_comment);
            timeView = itemView.findViewById(R.id.tv_time_call);
            deleteView = itemView.findViewById(R.id.tv_delect);
        }
    }

    /**
     * Must be non-null, since both callbacks are invoked on taps without a null check.
     */
    private CommentListener commentListener = null;

    /**
     * 删除评论
     * @param comment_id 评论ID
     */
    public void removeComment(String comment_id) {
        // Removes only the first comment with a matching id. Returning right after remove keeps
        // the for-each iterator from advancing past a structural change, which would throw
        // ConcurrentModificationException. With no match, nothing changes and nothing is
        // refreshed.
        for (ForumCommentInfo info : comments) {
            if (info.getComment_id().equals(comment_id)) {
                comments.remove(info);
                notifyDataSetChanged();
                return;
            }
        }
    }
}
