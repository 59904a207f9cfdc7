/*
 * Shows a list of comments, each with a round avatar, name, time and text, filled straight from a
 * FakeCommentNewBean. The base adapter owns the list and passes each item to onBindViewHolder.
 * This class only inflates the row and fills its views.
 */
package com.video.lizhi.future.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldano.library.widget.recycle.BaseRecyclerAdapter;
import com.video.lizhi.R;
import com.video.lizhi.future.view.RoundedAuthImageView;
import com.video.lizhi.server.entry.FakeCommentNewBean;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.views.CollapsibleTextView;

import java.util.List;

public class FakeCommentAdapter extends BaseRecyclerAdapter<FakeCommentAdapter.FakeCommentViewHolder, FakeCommentNewBean> {
    private final Context context;

    public FakeCommentAdapter(Context context, List<FakeCommentNewBean> fakeCommentNewBeans) {
        super(fakeCommentNewBeans);
        this.context = context;
    }

    @Override
    public void onBindViewHolder(FakeCommentViewHolder holder, final int position, FakeCommentNewBean fakeCommentNewBean) {
        // The avatar loads into the image view inside RoundedAuthImageView, not into the wrapper
        // itself.
        BitmapLoader.ins().loadRoundImage(context, fakeCommentNewBean.getAvatar_img(), R.drawable.ic_def_avatar, holder.avatar.getIv_avatar());
        // Appending "" turns each value into text, so a null value shows as the word null.
        holder.name.setText(fakeCommentNewBean.getAvatar_name() + "");
        holder.time.setText(fakeCommentNewBean.getComment_time() + "");
        holder.content.setText(fakeCommentNewBean.getContent() + "");

    }

    @Override
    public FakeCommentViewHolder onCreateViewHolder(ViewGroup group, int i) {
        // Inflated against the parent without attaching, so the row keeps the layout_* sizes from
        // its XML root.
        return new FakeCommentViewHolder(LayoutInflater.from(group.getContext()).inflate(R.layout.fake_iteml_comment, group, false));
    }


    /**
     * Looks up the row's views once per holder, so binding needs no findViewById calls.
     */
    class FakeCommentViewHolder extends BaseRecyclerViewHolder {

        //头像
        public RoundedAuthImageView avatar;
        public TextView name;
        public CollapsibleTextView content;
        public TextView time;
        public TextView reply;
        public View itemView;
        public TextView contentPreview;
        public View subCommentLayout;
        public View moreRepliesView;

        /**
         * Each view is found by id in the inflated row. The casts assume the layout declares these
         * types; otherwise creating the holder throws ClassCastException.
         */
        public FakeCommentViewHolder(View view) {
            super(view);

            itemView = view;
            avatar = (RoundedAuthImageView) view.findViewById(R.id.icon);
            name = (TextView) view.findViewById(R.id.tv_name);
            content = (CollapsibleTextView) view.findViewById(R.id.tv_content);
            time = (TextView) view.findViewById(R.id.tv_timer);
            reply = (TextView) view.findViewById(R.id.tv_reply);
            contentPreview = (TextView) view.findViewById(R.id.tv_cotent);
            subCommentLayout = view.findViewById(R.id.ll_zi_comment);
            moreRepliesView = view.findViewById(R.id.tv_look_more);
        }
    }
}
