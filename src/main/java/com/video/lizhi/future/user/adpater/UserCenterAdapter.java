/*
 * Shows a user-center menu of string labels in a RecyclerView, choosing the row layout, icon and
 * size from the stored "applock" preference and from the label text. The adapter keeps the
 * caller's list itself, so addItem and removeItem edit that list and then redraw everything, while
 * showRedPoint and hideRedPoint edit a separate badge list that onBindViewHolder checks for each
 * label. Clicks report the label string, not the position, to the ItemClickListener.
 * onCreateViewHolder, the holder constructor and onBindViewHolder each read "applock" again
 * (default 1), so the layout inflated and the views bound agree only while that value stays the
 * same.
 */
package com.video.lizhi.future.user.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.future.video.holder.RecyclerItemBaseHolder;
import com.video.lizhi.utils.DeviceUtil;
import com.video.lizhi.utils.PreferenceHelper;

import java.util.ArrayList;

/**
 * 用户中心功能列表适配器
 */
public class UserCenterAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<String> items;
    private ItemClickListener clickListener;
    private ArrayList<String> cachedItems = new ArrayList<>();
    /**
     * Entries are matched against item labels by value, so a badge stays with its label when items
     * are added or removed around it.
     */
    private ArrayList<String> badgeItems = new ArrayList<>(); // 需要显示角标的项目列表

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param items 功能列表
     * @param clickListener 点击监听
     */
    public UserCenterAdapter(Context context, ArrayList<String> items, ItemClickListener clickListener){
        this.context = context;
        // The list is stored by reference, so the caller and this adapter see the same additions
        // and removals.
        this.items = items;
        this.clickListener = clickListener;
    }

    /**
     * 从列表中移除指定项目
     *
     * @param str 需要移除的项目名称
     */
    public void removeItem(String str){
        // A label that is not in the list is ignored, but the full redraw below still runs.
        if(this.items.contains(str)){
            this.items.remove(str);
        }
        notifyDataSetChanged();
    }

    /**
     * 向列表中添加项目
     *
     * @param str 需要添加的项目名称
     */
    public void addItem(String str){
        // Adding a label already present changes nothing, so labels stay unique and each maps to a
        // single badge entry.
        if(!this.items.contains(str)) {
            this.items.add(str);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        UserCenterViewHolder holder = (UserCenterViewHolder) viewHolder;

        // A value of 1, also the default when unset, uses the row layout, whose divider is hidden
        // only under the last item; any other value uses the grid cell layout.
        int applock = PreferenceHelper.ins().getIntShareData("applock",1);
        if(applock==1){
            if(i==items.size()-1){
                holder.lineView.setVisibility(View.GONE);
            }else{
                holder.lineView.setVisibility(View.VISIBLE);
            }
        }else{
            // Four cells share the screen width minus 50dp: on a 1080px screen where 50dp converts
            // to 150px, each cell is (1080 - 150) / 4 = 232px wide.
            holder.rootView.getLayoutParams().width = (AppUtils.getScreenWidth()- DeviceUtil.dipToPixel(50,context))/4;
        }

        holder.titleView.setText(items.get(i));

        // 列表项点击监听
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(items.get(i));
            }
        });
        // Both the normal row and the 积分墙 image report the same label, read from items at click
        // time with the position bound here.
        holder.gameIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(items.get(i));
            }
        });

        // 更新红点显示状态
        if(badgeItems.contains(items.get(i))){
            holder.redDot.setVisibility(View.VISIBLE);
        }else{
            holder.redDot.setVisibility(View.GONE);
        }

        // 重置列表项显示状态
        resetItemView(holder);
        // resetItemView runs first because a recycled holder may still carry the 积分墙 state (row
        // hidden, game image shown); the switch re-applies that state only for the 积分墙 label.
        switch (items.get(i)){
            case "观看历史":
                holder.iconView.setImageResource(R.drawable.my_history);
                break;
            case "我的下载":
                holder.titleView.setText(items.get(i));
                holder.iconView.setImageResource(R.drawable.my_download);
                break;
            case "我的收藏":
                holder.titleView.setText(items.get(i));
                holder.iconView.setImageResource(R.drawable.my_shoucang);
                break;
            case "我的追更":
                holder.titleView.setText(items.get(i));
                holder.iconView.setImageResource(R.drawable.my_zhuigeng);
                break;
            case "系统设置":
                holder.titleView.setText(items.get(i));
                // In the row layout (applock 1) the settings and feedback labels use one icon set,
                // and in the grid layout another.
                int applock1 = PreferenceHelper.ins().getIntShareData("applock",1);
                if(applock1==1){
                    holder.iconView.setImageResource(R.drawable.my_shezhi);
                }else{
                    holder.iconView.setImageResource(R.drawable.my_xitongshezhi);
                }
                break;
            case "意见反馈":
                holder.titleView.setText(items.get(i));
                int applock2 = PreferenceHelper.ins().getIntShareData("applock",1);
                if(applock2==1){
                    holder.iconView.setImageResource(R.drawable.my_yijian);
                }else{
                    holder.iconView.setImageResource(R.drawable.my_yijianfankui);
                }
                break;
            case "求片社区":
                holder.titleView.setText(items.get(i));
                holder.iconView.setImageResource(R.drawable.my_shequ);
                break;
            case "天天赚钱":
                holder.titleView.setText(items.get(i));
                holder.iconView.setImageResource(R.drawable.my_qiandai);
                break;
            case "分享":
                holder.titleView.setText("分享");
                holder.iconView.setImageResource(R.drawable.my_share);
                break;
            case "签到":
                holder.titleView.setText("签到");
                holder.iconView.setImageResource(R.drawable.my_qiandao);
                break;
            case "发现":
                holder.titleView.setText("发现");
                holder.iconView.setImageResource(R.drawable.icon_faxian);
                break;
            case "积分墙":
                // This label shows only the game image; the row holding icon and title is hidden,
                // so the image is the only tappable part.
                holder.gameIcon.setVisibility(View.VISIBLE);
                holder.gameIcon.setImageResource(R.drawable.mine_game);
                holder.rootView.setVisibility(View.GONE);
                break;

            case "抖音好物":
                holder.titleView.setText("抖音好物");
                holder.iconView.setImageResource(R.drawable.haowu);
                break;
        }

    }




    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view;
        // A value of 1 or unset inflates the row layout that contains view_line; other values
        // inflate the grid cell layout. Passing false for attachToRoot leaves adding the view to
        // RecyclerView.
        int applock = PreferenceHelper.ins().getIntShareData("applock",1);
        if(applock==1){
            //马甲模式
            view = LayoutInflater.from(context).inflate(R.layout.user_center_item_majia,viewGroup,false);
        }else{
            view = LayoutInflater.from(context).inflate(R.layout.user_center_item,viewGroup,false);
        }
        return new UserCenterViewHolder(view);
    }

    /**
     * Finds every child view once per created holder; lineView is looked up only under the same
     * applock check, so it stays null for grid cells.
     */
    class UserCenterViewHolder extends RecyclerItemBaseHolder {

        private View rootView;
        private ImageView iconView;
        private TextView titleView;
        private View redDot;
        private ImageView gameIcon;
        private RelativeLayout imageLayout;
        private View lineView;//只有马甲模式有这个字段
        public UserCenterViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_img);
            titleView = itemView.findViewById(R.id.tv_text);
            rootView = itemView.findViewById(R.id.ll_root);
            redDot = itemView.findViewById(R.id.jieqian_red);
            gameIcon = itemView.findViewById(R.id.img_game);
            imageLayout = itemView.findViewById(R.id.rl_img);
            int applock = PreferenceHelper.ins().getIntShareData("applock",1);
            if(applock==1){
                lineView = itemView.findViewById(R.id.view_line);
            }
        }
    }

    /**
     * 重置列表功能状态
     *
     * @param viewHolder 列表viewholder
     */
    private void resetItemView(UserCenterViewHolder viewHolder){
        viewHolder.rootView.setVisibility(View.VISIBLE);
        viewHolder.gameIcon.setVisibility(View.GONE);
    }

    /**
     * 功能点击监听类
     */
    public static abstract class ItemClickListener{
        /**
         * Receives the tapped label exactly as stored in the list, for example 观看历史 or 积分墙.
         */
        public abstract void onItemClick(String itemName);
    }

    /**
     * 隐藏红点
     * @param itemName 功能名称
     */
    public void hideRedPoint(String itemName) {
        // Removing a label without a badge changes nothing, yet the whole list is still redrawn.
        if(this.badgeItems.contains(itemName)) {
            this.badgeItems.remove(itemName);
        }
        notifyDataSetChanged();
    }

    /**
     * 显示红点
     * @param itemName 功能名称
     */
    public void showRedPoint(String itemName) {
        // Repeated calls for the same label keep a single badge entry.
        if(!this.badgeItems.contains(itemName)) {
            this.badgeItems.add(itemName);
        }
        notifyDataSetChanged();
    }
}
