/*
 * Shows a title's chart entries in a horizontal row, each label joining a list name and the
 * title's place on that list. A tap opens VideoToplistActivity with sourceId, the tapped position
 * and the bean stored by setSignBean, then logs a click event with the list name and the 1-based
 * position. The first entry hides its left divider, and every later entry shows it.
 */
package com.video.lizhi.future.video.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldano.library.widget.recycle.BaseRecyclerAdapter;
import com.video.lizhi.R;
import com.video.lizhi.future.video.activity.VideoToplistActivity;
import com.video.lizhi.server.entry.TvDetailSignBean;
import com.video.lizhi.utils.UMUpLog;

import java.util.HashMap;
import java.util.List;

public class TVDetailHorizontalAdapter extends BaseRecyclerAdapter<TVDetailHorizontalAdapter.CategoryViewHolder, TvDetailSignBean.CatListBean> {
    private Context context;
    private String sourceId;
    /**
     * Passed unchanged to VideoToplistActivity on tap; it stays null until setSignBean is called.
     */
    private TvDetailSignBean signBean;

    public TVDetailHorizontalAdapter(Context context, List<TvDetailSignBean.CatListBean> items,String sourceId) {
        super(items);
        this.sourceId = sourceId;
        this.context = context;
    }

    public void setSignBean(TvDetailSignBean signBean) {
        this.signBean = signBean;
    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, final int position, final TvDetailSignBean.CatListBean item) {
        if (item == null) return;
        // The label is only filled when the list name is non-empty; otherwise it is cleared.
        if(!TextUtils.isEmpty(item.getList_name())){
            // e.g. list name "Hot" with location 3 gives "HotNO.3", with no space between them.
            holder.nameView.setText(item.getList_name()+"NO."+ item.getList_location());
        } else {
            holder.nameView.setText("");
        }
        holder.jumpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // signBean is read when the tap happens, so a later setSignBean call also reaches
                // rows that are already bound.
                VideoToplistActivity.startActivity(context, sourceId, position,signBean);
                HashMap<String,String> param = new HashMap<>();
                // The name is read from getDataList() at tap time, using the bound position rather
                // than the captured item.
                param.put("value",getDataList().get(position).getList_name());
                // e.g. a tap on position 0 of a list named "Hot" logs position "1" and des
                // "1_Hot".
                param.put("position",(position+1)+"");
                param.put("des",(position+1)+"_"+getDataList().get(position).getList_name());
                UMUpLog.upLog(context,"click_videodetail_catlist" , param);
            }
        });

        // Visibility is set in both branches because holders are reused across positions.
        if (position == 0) {
            holder.leftLine.setVisibility(View.GONE);
        } else {
            holder.leftLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tvdetail_signlist,null));
    }

    public static class CategoryViewHolder extends BaseRecyclerViewHolder {
        private final RelativeLayout jumpLayout;
        private final TextView nameView;

        private final View leftLine;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            jumpLayout = itemView.findViewById(R.id.ll_jump);
            nameView = itemView.findViewById(R.id.tv_name);
            leftLine = itemView.findViewById(R.id.view_left);
        }
    }
}
