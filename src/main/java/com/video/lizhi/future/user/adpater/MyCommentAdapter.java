/*
 * Shows a list of CommentInformation rows. Each row takes its avatar and nickname from UserManager
 * rather than from the comment, and adds the comment text, an optional quoted parent comment, the
 * linked news item's cover and duration, and the comment time. The cover area keeps a fixed aspect
 * ratio derived from the screen width. In edit mode a tap toggles the comment id in the static
 * CommentActivity.arrayList, which binding also reads to draw the selection icon. Outside edit
 * mode a tap opens TVParticularsActivity for the news item only when its type parses as an
 * integer. setEditMode switches modes and rebinds.
 */
package com.video.lizhi.future.user.adpater;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldano.library.log.LogUtil;
import com.aldano.library.util.TimeUtils;
import com.aldano.library.util.DensityUtil;
import com.aldano.library.widget.recycle.BaseRecyclerAdapter;
import com.aldano.library.widget.roundimg.RoundedImageView;
import com.video.lizhi.R;
import com.video.lizhi.AppUtils;
import com.video.lizhi.future.user.activity.CommentActivity;
import com.video.lizhi.future.video.activity.TVParticularsActivity;
import com.video.lizhi.server.entry.CommentInformation;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.logic.UserManager;

import java.util.ArrayList;

public class MyCommentAdapter extends BaseRecyclerAdapter<MyCommentAdapter.CategoryViewHolder, CommentInformation> {

    /**
     * Screen width is captured at construction for each row's relLayout; the cover sizing below
     * reads the screen width again on every bind.
     */
    private final int itemWidth;
    boolean editMode;
    private Context context;

    public MyCommentAdapter(Context context, ArrayList<CommentInformation> dataList, boolean editMode) {
        super(dataList);
        this.context = context;
        this.editMode = editMode;
        itemWidth = AppUtils.getScreenWidth();
    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, int position, final CommentInformation item) {
        if (item == null) {
            return;
        }
        holder.relLayout.getLayoutParams().width = itemWidth;
        // The cover area is the screen width minus 26dp, with height scaled by 197/350 in integer
        // arithmetic. For example, a 1080px screen at density 3 gives a width of 1080 - 78 = 1002
        // and a height of 1002*197/350 = 563.
        holder.imageLayout.getLayoutParams().width=AppUtils.getScreenWidth() -DensityUtil.dip2px(context,26.0F);
        holder.imageLayout.getLayoutParams().height=(AppUtils.getScreenWidth() -DensityUtil.dip2px(context,26.0F))*197/350;

        // A comment without a news object shows the default cover.
        BitmapLoader.ins ().loadImage(context, UserManager.ins().getHeaderimage(),holder.iconImage);
        if (item.getNews() != null) {
            BitmapLoader.ins().loadImage(context, item.getNews().getPic(),R.drawable.def_fanqie, holder.image);
        } else {
            holder.image.setImageResource(R.drawable.def_fanqie);
        }
        // The nickname, like the avatar above, comes from UserManager, so every row shows the same
        // name whatever the comment.
        holder.nameText.setText(     UserManager.ins ().getNickname()  );

        holder.titleText.setText( item.getContent() );

        LogUtil.d("----"+item.getP_comment()+"----");
        // The parent comment arrives as JSON text and is parsed into a PCommentBean. If parsing
        // throws, the exception is only logged and the default-constructed bean from the line
        // above is kept, so the reply line is still shown using that bean's values.
        if(!TextUtils.isEmpty(item.getP_comment()+"")){
            CommentInformation.PCommentBean pCommentBean = new CommentInformation.PCommentBean();
            try{
                pCommentBean = GsonUtils.json2Bean(item.getP_comment()+"", CommentInformation.PCommentBean.class);
            }catch (Exception e){
                LogUtil.d("错误数据寻找--"+item.getP_comment());
            }
            holder.descText. setVisibility(View.VISIBLE);
            holder.descText.setText("@"+ pCommentBean.getNickname() +":"+ pCommentBean.getContent() );
        }else {
            holder.descText. setVisibility(View.GONE);
        }
        try {
            // The catch covers both a null getNews() and a non-numeric duration; either falls back
            // to formatDuration(0).
            holder.durationText.setText(""+TimeUtils.formatDuration(Long.parseLong(item.getNews().getDuration())));
        }catch (Exception e){
            holder.durationText.setText(""+TimeUtils.formatDuration(0));
        }
        try {
            // comment_time is multiplied by 1000 in long arithmetic before formatting; for
            // example, 1000 becomes 1000000. A missing or non-numeric value falls back to
            // formatTime with 0.
            holder.timeText.setText( TimeUtils.formatTime(context,Long.parseLong(item.getComment_time())*1000L));
        }catch (Exception e){
            holder.timeText.setText( TimeUtils.formatTime(context,0));
        }

        if(editMode){
            holder.removeLayout.setVisibility(View.VISIBLE);
        }else{
            holder.removeLayout.setVisibility(View.GONE);
        }


        // Selection is kept by comment id in the static CommentActivity.arrayList, so it survives
        // holder recycling.
        if(CommentActivity.arrayList.contains(item.getComment_id())){
            holder.removeIcon.setBackgroundResource(R.drawable.his_item_select);
        }else {
            holder.removeIcon.setBackgroundResource(R.drawable.his_item_normal);
        }

        // The listener sits on itemView, so the whole row, not only relLayout, responds to taps.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.removeLayout.getVisibility() == View.VISIBLE) {
                    if(CommentActivity.arrayList.contains(item.getComment_id())){
                        CommentActivity.arrayList.remove(item.getComment_id());
                        holder.removeIcon.setBackgroundResource(R.drawable.his_item_normal);
                    }else {
                        // The id is added only after the contains check, so this handler never
                        // adds the same comment id twice.
                        CommentActivity.arrayList.add(item.getComment_id());
                        holder.removeIcon.setBackgroundResource(R.drawable.his_item_select);
                    }
                } else {
                    try {
                        // only open the details when the news type is numeric
                        Integer.parseInt(item.getNews().getNews_type());
                        TVParticularsActivity.instens(context, item.getNews().getNews_id());
                    } catch (Exception e) {}

                }
            }
        });

    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the XML root's layout_ attributes are not applied.
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_comment_my, null));
    }


    /**
     * Looks up the row's views by id once per inflated layout; only onBindViewHolder reads the
     * fields.
     */
    public static class CategoryViewHolder extends BaseRecyclerAdapter.BaseRecyclerViewHolder {

        private final LinearLayout relLayout;
        private final ImageView removeIcon;
        private final RelativeLayout removeLayout;
        private final TextView nameText;
        private final RoundedImageView iconImage;
        private final RelativeLayout imageLayout;
        private final TextView timeText;
        private final TextView titleText;
        private final TextView descText;
        private final ImageView image;
        private final TextView durationText;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            relLayout = itemView.findViewById(R.id.rel);
            removeIcon = itemView.findViewById(R.id.item_remove);
            removeLayout = itemView.findViewById(R.id.item_remove_rel);
            nameText = itemView.findViewById(R.id.comment_name);
            iconImage = itemView.findViewById(R.id.comment_icon);
            imageLayout = itemView.findViewById(R.id.comment_image_rel);
            timeText = itemView.findViewById(R.id.comment_time);
            titleText = itemView.findViewById(R.id.comment_title);
            descText = itemView.findViewById(R.id.comment_dec);
            image = itemView.findViewById(R.id.comment_image);
            durationText = itemView.findViewById(R.id.comment_duartion);
        }
    }


    /**
     * notifyDataSetChanged rebinds every visible row; ids already in CommentActivity.arrayList are
     * kept.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }


}
