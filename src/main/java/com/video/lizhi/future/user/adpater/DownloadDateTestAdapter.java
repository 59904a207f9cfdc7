/*
 * Lists the downloaded episodes of one series and opens the full-screen player when a row is
 * tapped outside edit mode. The PlayBean it passes copies the download fields from the DownBean.
 * Watch progress comes from a two-step PreferenceHelper lookup: the value stored under the episode
 * path is the saved position, and that same text is the key for the stored maximum. The ratio is
 * shown as a whole percent. Tapping an episode watched past 97% empties its path entry first. In
 * edit mode a tap toggles the bean id in the static DownloadDateTestActivity.arrayList instead.
 */
package com.video.lizhi.future.user.adpater;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldano.library.widget.recycle.BaseRecyclerAdapter;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.future.user.activity.DownloadDateTestActivity;
import com.video.lizhi.future.user.activity.FullScreenM3U8Activity;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.PreferenceHelper;

import java.util.LinkedList;

import jaygoo.library.m3u8downloader.bean.DownBean;
import jaygoo.library.m3u8downloader.bean.PlayBean;

public class DownloadDateTestAdapter extends BaseRecyclerAdapter<DownloadDateTestAdapter.CategoryViewHolder, DownBean> {
    private Context context;
    private final int itemWidth;
    /**
     * Read only during bind to show or hide removeLayout; the click handler checks that visibility
     * instead.
     */
    boolean editMode;

    public DownloadDateTestAdapter(Context context, LinkedList<DownBean> mList, boolean editMode) {
        super(mList);
        this.context = context;
        this.editMode = editMode;
        itemWidth = AppUtils.getScreenWidth();
    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, int position, final DownBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.getId())) {
            return;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit mode is taken from removeLayout visibility, which follows editMode at the
                // last bind.
                if (holder.removeLayout.getVisibility() == View.VISIBLE) {// 编辑状态
                    if (DownloadDateTestActivity.arrayList.contains(bean.getId())) {
                        DownloadDateTestActivity.arrayList.remove(bean.getId());
                        holder.removeIcon.setBackgroundResource(R.drawable.his_item_normal);
                    } else {
                        DownloadDateTestActivity.arrayList.add(bean.getId());
                        holder.removeIcon.setBackgroundResource(R.drawable.his_item_select);
                    }
                } else {
                    String path = bean.getPath();
                    // Two-step lookup: for example, path maps to "45000" and "45000" maps to
                    // "60000", giving position 45000 of 60000.
                    String stringShareData = PreferenceHelper.ins().getStringShareData(path, "");
                    String max = PreferenceHelper.ins().getStringShareData(stringShareData, "");
                    if (!TextUtils.isEmpty(stringShareData) && !TextUtils.isEmpty(max)) {
                        try {
                            long p = Long.parseLong(stringShareData);
                            long m = Long.parseLong(max);
                            // Integer percent: 45000*100/60000 is 75, so it is kept;
                            // 59000*100/60000 is 98, above 97, so the path entry is emptied and
                            // committed. A maximum of 0 or non-numeric text throws, and the catch
                            // leaves the entry as it was.
                            if ((p * 100) / m > 97) {
                                PreferenceHelper.ins().storeShareStringData(path, "");
                                PreferenceHelper.ins().commit();
                            }
                        } catch (Exception e) {
                        }
                    }
                    // The player opens whether or not the progress entry was cleared or parsed.
                    PlayBean playBean = new PlayBean();
                    playBean.setDloadtype(bean.getDloadType());
                    playBean.setMaxSchedule(bean.getMaxSchedule());
                    playBean.setPath(bean.getPath());
                    playBean.setSurl(bean.getSurl());
                    playBean.setSchedules(bean.getSchedules());
                    playBean.setVmname(bean.getVmname());
                    playBean.setVname(bean.getVname());
                    FullScreenM3U8Activity.startActivit(context, playBean);
                }
            }
        });
        BitmapLoader.ins().loadImage(context, bean.getVcover(), R.drawable.def_fanqie, holder.advertImage);
        holder.titleText.setText(bean.getVmname());
        // Sizes are in MB. Below 1024 they show as MB; otherwise 0.0005 is added to the GB value
        // before one-decimal formatting, so 1536 shows "1.5GB". Both GB branches produce the same
        // text.
        if (bean.getDowloadSizi() < 1024.0) {
            holder.sizeText.setText(String.format("%.1fMB", bean.getDowloadSizi()));
        } else if ((bean.getDowloadSizi() / 1024.0) > 10.0) {
            holder.sizeText.setText(String.format("%.1fGB", bean.getDowloadSizi() / 1024.0 + 0.0005));
        } else {
            holder.sizeText.setText(String.format("%.1fGB", bean.getDowloadSizi() / 1024.0 + 0.0005));
        }
        if (editMode) {
            holder.removeLayout.setVisibility(View.VISIBLE);
        } else {
            holder.removeLayout.setVisibility(View.GONE);
        }

        // Reapplied on every bind so a recycled holder shows this bean's selection, not the
        // previous one's.
        if (DownloadDateTestActivity.arrayList.contains(bean.getId())) {
            holder.removeIcon.setBackgroundResource(R.drawable.his_item_select);
        } else {
            holder.removeIcon.setBackgroundResource(R.drawable.his_item_normal);
        }
        // An empty path entry, an empty maximum, a parse failure or a zero maximum all show the
        // unwatched label. Otherwise the text shows the integer percent, e.g. 75 for 45000 of
        // 60000.
        if (TextUtils.isEmpty(PreferenceHelper.ins().getStringShareData(bean.getPath(), ""))) {
            holder.playStatusText.setText("未观看");
        } else {
            String stringShareData = PreferenceHelper.ins().getStringShareData(bean.getPath(), "");
            String max = PreferenceHelper.ins().getStringShareData(stringShareData, "");
            if (TextUtils.isEmpty(stringShareData) || TextUtils.isEmpty(max)) {
                holder.playStatusText.setText("未观看");
            } else {
                try {
                    long p = Long.parseLong(stringShareData);
                    long m = Long.parseLong(max);
                    holder.playStatusText.setText("观看至" + (p * 100) / m + "%");
                } catch (Exception e) {
                    holder.playStatusText.setText("未观看");
                }
            }
        }

    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_download_date, null));
    }

    public static class CategoryViewHolder extends BaseRecyclerViewHolder {
        private final ImageView removeIcon;
        private final RelativeLayout removeLayout;
        private final ImageView advertImage;
        private final TextView playStatusText;
        private final TextView titleText;
        private final TextView sizeText;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            removeIcon = (ImageView) itemView.findViewById(R.id.item_remove);
            removeLayout = (RelativeLayout) itemView.findViewById(R.id.item_remove_rel);
            advertImage = (ImageView) itemView.findViewById(R.id.iv_advert);
            titleText = (TextView) itemView.findViewById(R.id.tv_video_title);
            playStatusText = (TextView) itemView.findViewById(R.id.tv_is_play);
            sizeText = (TextView) itemView.findViewById(R.id.tv_video_size);
        }
    }

    /**
     * Rebinding every row reapplies removeLayout visibility, which also changes what a tap does.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

}
