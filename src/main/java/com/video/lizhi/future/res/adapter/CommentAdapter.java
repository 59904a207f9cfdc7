/*
 * Binds each comment row: an avatar with its badge, the name, collapsible content, the relative
 * time, and a reply button whose text, icon and background depend on the reply count and on a
 * preview of one sub-comment. Tapping the reply button, the content or the more link opens a
 * CommentPopup on anchorView. The popup's callback writes the new count into the bean and restyles
 * the reply button directly, without a rebind. Every bind sets the styling explicitly, for rows
 * with replies and rows without, because recycled holders keep state from earlier rows.
 */
package com.video.lizhi.future.res.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldano.library.util.FastClickUtil;
import com.aldano.library.widget.recycle.BaseRecyclerAdapter;
import com.video.lizhi.R;
import com.video.lizhi.AppUtils;
import com.video.lizhi.future.view.RoundedAuthImageView;
import com.video.lizhi.server.entry.CommentNewBean;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.views.CollapsibleTextView;
import com.video.lizhi.utils.views.popup.CommentPopup;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentAdapter extends BaseRecyclerAdapter<CommentAdapter.CommentViewHolder, CommentNewBean> {

    private final Context context;
    /**
     * Popups open only when this is non-null, and they are shown against this view.
     */
    private View anchorView;
    private boolean commentEnabled;

    public void setCommentEnabled(boolean commentEnabled) {
        this.commentEnabled = commentEnabled;
    }

    /**
     * Passed to every CommentPopup opened from this adapter.
     */
    private String targetId;

    public CommentAdapter(Context context, List<CommentNewBean> dataList, View anchorView, String targetId, boolean commentEnabled) {
        super(dataList);
        this.context = context;
        this.anchorView = anchorView;
        this.commentEnabled = commentEnabled;
        this.targetId = targetId;
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, final int position, final CommentNewBean bean) {
        // 加载头像
        BitmapLoader.ins().loadImage(context, bean.getHeaderimage_bz(), R.drawable.ic_def_avatar, holder.avatarView.getIv_avatar());
        holder.avatarView.setAuthBadgeSmall(bean.getFirm_finish(), bean.getIdcard_finish());
        holder.replyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores repeated taps that fall within FastClickUtil's window, so one tap opens
                // one popup.
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                if (anchorView != null) {
                    // The reply button opens the popup with true as the fourth argument; the
                    // content and more views pass false.
                    new CommentPopup(context, bean, anchorView, true, targetId, position,new CommentPopup.CommentCountCallBack() {
                        @Override
                        public void commentCount(int count) {
                            // Updates the bean as well as the view, so the new count survives a
                            // later rebind of this row. Example: a count of 3 sets the text to
                            // "3回复" with the arrow icon.
                            bean.setComment_count(count);
                            Drawable drawable = context.getResources().getDrawable(R.drawable.arrow_right_fanqie);
                            holder.replyButton.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null);
                            holder.replyButton.setText(count+"回复");
                            holder.replyButton.setBackgroundResource(R.drawable.shape_comment_huifu);
                        }
                    })
                            .show(anchorView);
                }
            }
        });
        holder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                if (anchorView != null) {
                    // Same popup and callback as the reply button, except that the fourth argument
                    // is false.
                    new CommentPopup(context, bean, anchorView, false, targetId, position,new CommentPopup.CommentCountCallBack() {
                        @Override
                        public void commentCount(int count) {
                            bean.setComment_count(count);
                            Drawable drawable = context.getResources().getDrawable(R.drawable.arrow_right_fanqie);
                            holder.replyButton.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null);
                            holder.replyButton.setText(count+"回复");
                            holder.replyButton.setBackgroundResource(R.drawable.shape_comment_huifu);
                        }
                    })
                            .show(anchorView);
                }
            }
        });
        holder.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                if (anchorView != null) {
                    // Identical to the content view's handler.
                    new CommentPopup(context, bean, anchorView, false, targetId, position,new CommentPopup.CommentCountCallBack() {
                        @Override
                        public void commentCount(int count) {
                            bean.setComment_count(count);
                            Drawable drawable = context.getResources().getDrawable(R.drawable.arrow_right_fanqie);
                            holder.replyButton.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null);
                            holder.replyButton.setText(count+"回复");
                            holder.replyButton.setBackgroundResource(R.drawable.shape_comment_huifu);
                        }
                    })
                            .show(anchorView);
                }
            }
        });
        holder.contentView.setFullString(bean.getContent());
        holder.nameView.setText(bean.getNickname());
        holder.timeView.setText(AppUtils.formatRelativeTime(bean.getComment_time(),context));
        // Stays empty if getSub_comment() returns null, because the toString call throws and the
        // catch keeps the default.
        String subComment = "";
        try {
            subComment = bean.getSub_comment().toString();
        }catch (Exception e){
        }

        // The preview shows only when the count is nonzero and the sub-comment text is neither
        // empty nor the literal "null". A count of 0 takes the no-reply styling even if a
        // sub-comment exists.
        if (bean.getComment_count() != 0 && !TextUtils.isEmpty(subComment) && !TextUtils.equals(subComment,"null")) {
            subComment = bean.getSub_comment().toString();
            try {
                JSONObject object = new JSONObject(subComment);
                // Nickname and content are HTML-escaped before Html.fromHtml, so markup typed by
                // users shows as text and only the bold black nickname tag is rendered. Example:
                // content "a<b" becomes "a&lt;b" and displays as a<b.
                String result = "<strong><font color=#000000>"+TextUtils.htmlEncode(object.optString("nickname"))+"</font></strong>"+"："+TextUtils.htmlEncode(object.optString("content"));
                Spanned text = Html.fromHtml(result);
                holder.subCommentView.setText(text);
                holder.subCommentLayout.setVisibility(View.VISIBLE);
                Drawable drawable = context.getResources().getDrawable(R.drawable.arrow_right_fanqie);
                holder.replyButton.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null);
                holder.replyButton.setText(bean.getComment_count()+"回复");
                holder.replyButton.setVisibility(View.VISIBLE);
            } catch (JSONException e) {
                e.printStackTrace();

                Drawable drawable = context.getResources().getDrawable(R.drawable.arrow_right_fanqie);
                holder.replyButton.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null);
                holder.replyButton.setText(bean.getComment_count()+"回复");
                holder.replyButton.setBackgroundResource(R.drawable.shape_comment_huifu_null);
            }
            // Runs after both the parse and its catch, so every row with replies ends up with this
            // background.
            holder.replyButton.setBackgroundResource(R.drawable.shape_comment_huifu);
        } else {
            // Clears the icon, text, background and preview, so a recycled holder from a row with
            // replies shows none of them.
            holder.replyButton.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            holder.replyButton.setText("回复");
            holder.replyButton.setBackgroundResource(R.drawable.shape_comment_huifu_null);
            holder.subCommentView.setText("");
            holder.subCommentLayout.setVisibility(View.GONE);

        }
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and false sizes the row against the RecyclerView without
        // attaching it; RecyclerView attaches it itself.
        return new CommentViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_video_final_comment, parent, false));
    }

    /**
     * Looks up the row's views once per inflation; subCommentView and subCommentLayout hold the
     * one-line reply preview.
     */
    class CommentViewHolder extends BaseRecyclerViewHolder {

        public View itemView;
        public RoundedAuthImageView avatarView;
        public TextView nameView;
        public CollapsibleTextView contentView;
        public TextView timeView;
        public TextView replyButton;
        public TextView subCommentView;
        public View subCommentLayout;
        public View moreView;

        public CommentViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.avatarView = (RoundedAuthImageView) itemView.findViewById(R.id.icon);
            this.nameView = (TextView) itemView.findViewById(R.id.tv_name);
            this.contentView = (CollapsibleTextView) itemView.findViewById(R.id.tv_content);
            this.timeView = (TextView) itemView.findViewById(R.id.tv_timer);
            this.replyButton = (TextView) itemView.findViewById(R.id.tv_reply);
            this.subCommentView = (TextView) itemView.findViewById(R.id.tv_cotent);
            this.subCommentLayout = itemView.findViewById(R.id.ll_zi_comment);
            this.moreView = itemView.findViewById(R.id.tv_look_more);
        }
    }

}
