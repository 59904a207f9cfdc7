/*
 * Binds compact comment rows from popup_comment_item: the name, the avatar with its authentication
 * badge, plain content and the relative time from each CommentNewBean. Rows have no click handling
 * and only display data.
 */
package com.video.lizhi.future.res.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldano.library.widget.recycle.BaseRecyclerAdapter;
import com.video.lizhi.R;
import com.video.lizhi.AppUtils;
import com.video.lizhi.future.view.RoundedAuthImageView;
import com.video.lizhi.server.entry.CommentNewBean;
import com.video.lizhi.utils.BitmapLoader;

import java.util.List;

public class ItemCommentAdapter extends BaseRecyclerAdapter<ItemCommentAdapter.PopupCommentViewHolder, CommentNewBean> {

    private Context context;
    public ItemCommentAdapter(Context context,List<CommentNewBean> dataList) {
        super(dataList);
        this.context = context;
    }

    @Override
    public void onBindViewHolder(PopupCommentViewHolder holder, int position, CommentNewBean item) {
        holder.nameView.setText(item.getNickname());

        // Loads into the avatar's inner image view, with ic_def_avatar passed as the default
        // image.
        BitmapLoader.ins().loadImage(context, item.getHeaderimage_bz(), R.drawable.ic_def_avatar, holder.avatarView.getIv_avatar());
        holder.avatarView.setAuthBadgeSmall(item.getFirm_finish(), item.getIdcard_finish());
        // Plain setText, so the content is neither collapsed nor parsed as it is in
        // CommentAdapter.
        holder.contentView.setText(item.getContent());
        holder.timeView.setText(AppUtils.formatRelativeTime(item.getComment_time(),context));
        holder.nameView.setText(item.getNickname());
    }

    @Override
    public PopupCommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the layout's own layout_ attributes are ignored and the row takes the
        // RecyclerView's default parameters.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.popup_comment_item, null);
        return new PopupCommentViewHolder(view);
    }

    /**
     * Looks up the row's four views once per inflation.
     */
    class PopupCommentViewHolder extends BaseRecyclerViewHolder {

        private TextView nameView;
        private RoundedAuthImageView avatarView;
        private TextView contentView;
        private TextView timeView;

        public PopupCommentViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_hom_name);
            avatarView = (RoundedAuthImageView) itemView.findViewById(R.id.iv_avatar2);
            contentView = (TextView) itemView.findViewById(R.id.tv_context);
            timeView = (TextView) itemView.findViewById(R.id.tv_content_timer);
        }
    }
}
