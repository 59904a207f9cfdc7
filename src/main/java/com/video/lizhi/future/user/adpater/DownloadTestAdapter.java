/*
 * Shows one row per series, keyed by newsid. Each row carries the cached-episode count from
 * DLUtils and the total size of the series' finished episodes. A tap outside edit mode opens
 * DownloadDateTestActivity for that newsid. In edit mode it toggles the newsid in the static
 * DownloadTestActivity.arrayList, which the activity reads as the selection. Selection and
 * navigation both use newsid rather than the bean id.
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
import com.aldano.library.widget.recycle.BaseRecyclerAdapter;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.future.user.activity.DownloadDateTestActivity;
import com.video.lizhi.future.user.activity.DownloadTestActivity;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.DLUtils;

import java.util.LinkedList;

import jaygoo.library.m3u8downloader.bean.DownBean;

public class DownloadTestAdapter extends BaseRecyclerAdapter<DownloadTestAdapter.CategoryViewHolder, DownBean> {
    private Context context;
    private final int itemWidth;
    /**
     * Only read at bind time to set removeLayout visibility; the listener decides edit behaviour
     * from that visibility.
     */
    boolean editMode;

    public DownloadTestAdapter(Context activityMain, LinkedList<DownBean> mList, boolean editMode) {
        super(mList);
        this.context = activityMain;
        this.editMode = editMode;
        itemWidth = AppUtils.getScreenWidth();
    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, int position, final DownBean bean) {
        // Runs before the null check, so every bound row gets the screen width read in the
        // constructor, including rows that skip the rest of the bind.
        holder.llContainer.getLayoutParams().width = itemWidth;
        if (bean == null || TextUtils.isEmpty(bean.getId())) {
            return;
        }

        if (editMode) {
            holder.removeLayout.setVisibility(View.VISIBLE);
        } else {
            holder.removeLayout.setVisibility(View.GONE);
        }
        // Selection is matched on newsid, so all beans of one series share one checked state.
        if (DownloadTestActivity.arrayList.contains(bean.getNewsid())) {
            holder.removeIcon.setBackgroundResource(R.drawable.his_item_select);
        } else {
            holder.removeIcon.setBackgroundResource(R.drawable.his_item_normal);
        }
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.d("点击进入下载剧集详情000");
                if (holder.removeLayout.getVisibility() == View.VISIBLE) {// 编辑状态
                    if (DownloadTestActivity.arrayList.contains(bean.getNewsid())) {
                        DownloadTestActivity.arrayList.remove(bean.getNewsid());
                        holder.removeIcon.setBackgroundResource(R.drawable.his_item_normal);
                    } else {
                        DownloadTestActivity.arrayList.add(bean.getNewsid());
                        holder.removeIcon.setBackgroundResource(R.drawable.his_item_select);
                    }
                } else {
                    LogUtil.d("点击进入下载剧集详情111");
                    DownloadDateTestActivity.startActivity(context, bean.getNewsid());
                }
            }
        };
        // The listener is attached to removeIcon and llContainer, not itemView, so only taps on
        // those views react.
        holder.removeIcon.setOnClickListener(listener);
        holder.llContainer.setOnClickListener(listener);
        BitmapLoader.ins().loadImage(context, bean.getVcover(), R.drawable.def_fanqie, holder.advertImage);
        holder.titleText.setText(bean.getVname());
        holder.numberText.setText(DLUtils.ins().getIsCacheCount(bean.getNewsid()) + "个视频");
        // 累加该剧集下已下载完成的视频大小
        double allSizi = 0;
        LinkedList<DownBean> list = DLUtils.ins().getDownLoadInfo();
        for (int s = 0; s < list.size(); s++) {
            if (TextUtils.equals(list.get(s).getNewsid(), bean.getNewsid())) {
                if (list.get(s).getStatus() == 3) {
                    allSizi += list.get(s).getDowloadSizi();
                    LogUtil.print((Object) ("打印剧集大小" + bean.getVmname() + allSizi));
                }
            }
        }
        // Totals are in MB: 1200 becomes 1200/1024 ≈ 1.1719, plus 0.0005, shown as "1.2GB"; totals
        // under 1024 show as MB, and both GB branches format identically.
        if (allSizi < 1024) {
            holder.sizeText.setText(String.format("%.1fMB", allSizi));
        } else {
            double a = allSizi / 1024.0;
            if (a > 10) {
                holder.sizeText.setText(String.format("%.1fGB", a + 0.0005));
            } else {
                holder.sizeText.setText(String.format("%.1fGB", a + 0.0005));
            }
        }
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_download, null));
    }

    public static class CategoryViewHolder extends BaseRecyclerViewHolder {
        private final ImageView removeIcon;
        private final RelativeLayout removeLayout;
        private final ImageView advertImage;
        private final TextView titleText;
        private final TextView numberText;
        private final TextView sizeText;
        private final LinearLayout llContainer;
        private View itemView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            llContainer = (LinearLayout) itemView.findViewById(R.id.ll);
            removeIcon = (ImageView) itemView.findViewById(R.id.item_remove);
            removeLayout = (RelativeLayout) itemView.findViewById(R.id.item_remove_rel);
            advertImage = (ImageView) itemView.findViewById(R.id.iv_advert);
            titleText = (TextView) itemView.findViewById(R.id.tv_video_title);
            numberText = (TextView) itemView.findViewById(R.id.tv_video_number);
            sizeText = (TextView) itemView.findViewById(R.id.tv_video_size);
        }
    }

    /**
     * notifyDataSetChanged rebinds all rows so removeLayout visibility follows the new mode.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

}
