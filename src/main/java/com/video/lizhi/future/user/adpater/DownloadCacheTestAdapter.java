/*
 * Drives the per-episode download queue: each row shows a DownBean's status text, cover, title and
 * progress, and a tap moves the bean through its download states. Status 0 starts the tapped row
 * after stopping the current transfer. Status 1 pauses it and starts the first eligible waiting
 * row. Status 2 or 5 re-queues the row and starts it 1500 ms later if nothing is downloading. In
 * edit mode a tap instead toggles the bean id in the static DownloadCacheTestActivity.arrayList,
 * which the activity shares as the selection. After each state change a copy of the rows goes to
 * DLUtils and the list is rebound; updateTaskProgress feeds transfer progress back into the rows.
 */
package com.video.lizhi.future.user.adpater;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldano.library.c.c.EventBus;
import com.aldano.library.log.LogUtil;
import com.aldano.library.util.NetworkUtils;
import com.aldano.library.widget.recycle.BaseRecyclerAdapter;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.future.user.activity.DownloadCacheTestActivity;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.DLUtils;
import com.video.lizhi.utils.DialogUtils;
import com.video.lizhi.utils.DowloadTransferUtils;
import com.video.lizhi.utils.PreferenceHelper;

import java.util.LinkedList;
import java.util.List;

import jaygoo.library.m3u8downloader.bean.DownBean;
import jaygoo.library.m3u8downloader.bean.M3U8Task;
import jaygoo.library.m3u8downloader.f_2;

public class DownloadCacheTestAdapter extends BaseRecyclerAdapter<DownloadCacheTestAdapter.CategoryViewHolder, DownBean> {
    private Activity activity;
    private final int itemWidth;
    /**
     * Decides removeLayout visibility at bind time; the click handler reads that visibility, not
     * this field, so a change only takes effect after setEditMode rebinds.
     */
    boolean editMode;
    /**
     * Called without a null check by refreshDownloadState, so the constructor must receive a
     * non-null listener.
     */
    private DownloadStateListener callback;

    public DownloadCacheTestAdapter(Activity activity, LinkedList<DownBean> mList, boolean editMode, DownloadStateListener callback) {
        super(mList);
        this.activity = activity;
        this.callback = callback;
        this.editMode = editMode;
        itemWidth = AppUtils.getScreenWidth();
    }

    /**
     * Reports pause() as soon as any row has status 2, otherwise start(); for statuses [1, 0, 2]
     * the listener gets pause, and for an empty list or [1, 0] it gets start.
     */
    private void refreshDownloadState() {
        List<DownBean> list = getDataList();
        if (list.size() > 0) {
            for (DownBean downBean : list) {
                if (downBean.getStatus() == 2) {
                    callback.pause();
                    return;
                }
            }
        }
        callback.start();
    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, int position, final DownBean bean) {
        // Such rows are left unbound, so a recycled holder keeps the text, icon and listener of
        // the row it showed before.
        if (bean == null || TextUtils.isEmpty(bean.getId())) {
            return;
        }

        if (DownloadCacheTestActivity.arrayList.contains(bean.getId())) {
            holder.removeIcon.setBackgroundResource(R.drawable.his_item_select);
        } else {
            holder.removeIcon.setBackgroundResource(R.drawable.his_item_normal);
        }
        // The status int is compared as text; 0 and any value not matched below (for example 3 or
        // 4) fall to the grey waiting label.
        if (TextUtils.equals("0", bean.getStatus() + "")) {
            holder.statusText.setTextColor(Color.parseColor("#666666"));
            // Keeps the preparing text that a status-0 tap writes, as long as the holder's tag is
            // still this bean's id, so the rebind right after the tap does not overwrite it; the
            // bean stays at 0 until updateTaskProgress sets it to 1.
            if (holder.statusText.getText().toString().contains("准备") && bean.getId().equals(holder.statusText.getTag())) {
            } else {
                holder.statusText.setText("等待下载");
            }
        } else if (TextUtils.equals("1", bean.getStatus() + "")) {
            holder.statusText.setTextColor(Color.parseColor("#666666"));
            holder.statusText.setText("下载中");
        } else if (TextUtils.equals("2", bean.getStatus() + "")) {
            holder.statusText.setTextColor(Color.parseColor("#FE0636"));
            holder.statusText.setText("已暂停");
        } else if (TextUtils.equals("5", bean.getStatus() + "")) {
            holder.statusText.setText("下载失败,点击重试");
            holder.statusText.setTextColor(Color.parseColor("#DA2929"));
        } else {
            holder.statusText.setTextColor(Color.parseColor("#666666"));
            if (holder.statusText.getText().toString().contains("准备") && bean.getId().equals(holder.statusText.getTag())) {
            } else {
                holder.statusText.setText("等待下载");
            }
        }
        // One listener serves both the whole row and removeLayout, so a tap on either takes the
        // same path.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap acts only when OPERATOR_DOWLOAD is stored as true or getNetworkType
                // returns "wifi". Otherwise the network dialog opens and no status changes.
                // refreshDownloadState runs after either path.
                boolean OPERATOR_DOWLOAD = PreferenceHelper.ins().getBooleanShareData("OPERATOR_DOWLOAD", false);
                if (OPERATOR_DOWLOAD || "wifi".equals(NetworkUtils.getNetworkType(activity))) {
                    // Edit mode is read from removeLayout visibility, which onBindViewHolder sets
                    // from editMode.
                    if (holder.removeLayout.getVisibility() == View.VISIBLE) {// 编辑状态
                        if (DownloadCacheTestActivity.arrayList.contains(bean.getId())) {
                            DownloadCacheTestActivity.arrayList.remove(bean.getId());
                            holder.removeIcon.setBackgroundResource(R.drawable.his_item_normal);
                        } else {
                            DownloadCacheTestActivity.arrayList.add(bean.getId());
                            holder.removeIcon.setBackgroundResource(R.drawable.his_item_select);
                        }
                    } else {
                        // Starting a waiting row leaves its own status at 0; only the first
                        // progress report through updateTaskProgress marks it 1.
                        if (bean.getStatus() == 0) {
                            // 将正在下载的暂停
                            DowloadTransferUtils.Companion.get().dStop();
                            holder.statusText.setText("准备下载...");
                            holder.statusText.setTag(bean.getId());
                            // After dStop every row still marked downloading goes back to waiting,
                            // so no other row keeps showing as active next to the one being
                            // started.
                            for (int i = 0; i < getDataList().size(); i++) {
                                int status = getDataList().get(i).getStatus();
                                if (status == 1) {
                                    getDataList().get(i).setStatus(0);
                                }
                            }
                            holder.statusText.setTextColor(Color.parseColor("#666666"));
                            DowloadTransferUtils.Companion.get().DowloadTruns(bean, activity);
                            // DLUtils receives a new LinkedList of the current beans taken after
                            // the demotion loop, so it sees the updated statuses.
                            DLUtils.ins().setAdapterDownLoadInfo(new LinkedList<>(getDataList()));
                            notifyDataSetChanged();
                            LogUtil.d("开始下载---" + bean.getPath() + "---------------------Dowtype" + bean.getDloadType());
                        } else if (bean.getStatus() == 1) {
                            holder.statusText.setTextColor(Color.parseColor("#FE0636"));
                            holder.statusText.setText("已暂停");
                            // position is the index captured at bind, which points at this bean
                            // while the list is unchanged since that bind.
                            getDataList().get(position).setStatus(2);
                            // 暂停
                            DowloadTransferUtils.Companion.get().dStop();
                            DLUtils.ins().setAdapterDownLoadInfo(new LinkedList<>(getDataList()));
                            // Starts at most one replacement: the first row from the top that
                            // f_2.f().a(...) reports false for and that has status 0. The tapped
                            // row is already 2, so it is skipped.
                            for (int i = 0; i < getDataList().size(); i++) {
                                LogUtil.d("打印游标状态" + position + "---" + getDataList().get(position).getStatus());
                                if (!f_2.f().a(getDataList().get(i))) {
                                    if (getDataList().get(i).getStatus() == 0) {
                                        DowloadTransferUtils.Companion.get().DowloadTruns(getDataList().get(i), activity);
                                        break;
                                    }
                                }
                            }
                            notifyDataSetChanged();
                        } else if (bean.getStatus() == 2 || bean.getStatus() == 5) {
                            String path = bean.getPath();
                            getDataList().get(position).setStatus(0);
                            holder.statusText.setTextColor(Color.parseColor("#666666"));
                            holder.statusText.setText("等待下载");
                            DLUtils.ins().setAdapterDownLoadInfo(new LinkedList<>(getDataList()));
                            // 延迟后若没有正在下载的任务则开始下载
                            holder.statusText.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The scan runs 1500 ms later, on the list as it is then. A
                                    // download started in the meantime leaves this row waiting.
                                    // The row started is the tapped bean's id, if it is still listed.
                                    boolean isHave = false;
                                    for (int i = 0; i < getDataList().size(); i++) {
                                        int status = getDataList().get(i).getStatus();
                                        if (status == 1) {
                                            isHave = true;
                                            break;
                                        }
                                    }
                                    for (int i = 0; !isHave && i < getDataList().size(); i++) {
                                        if (TextUtils.equals(getDataList().get(i).getId(), bean.getId())) {
                                            DowloadTransferUtils.Companion.get().DowloadTruns(getDataList().get(i), activity);
                                            break;
                                        }
                                    }
                                }
                            }, 1500);
                            DLUtils.ins().setAdapterDownLoadInfo(new LinkedList<>(getDataList()));
                            notifyDataSetChanged();
                        }
                    }
                    // Sent after every tap that passes the network check, edit-mode toggles
                    // included, with event id 20496 and zero/null arguments.
                    EventBus.getInstance().post(20496, 0, 0, null);
                } else {
                    // The constructor's activity must be a BaseActivity here, or this cast throws
                    // ClassCastException.
                    DialogUtils.networkDowloadDialog((BaseActivity) activity, false);
                }
                refreshDownloadState();
            }
        };
        holder.itemView.setOnClickListener(listener);
        holder.removeLayout.setOnClickListener(listener);
        holder.progressBar.setMax(100);
        BitmapLoader.ins().loadImage(activity, bean.getVcover(), R.drawable.def_fanqie, holder.advertImage);
        holder.titleText.setText(bean.getVmname());
        // Shows progress times 99, capped at 99.9: progress 0.5 gives "49.5 %", 1.0 gives "99.0
        // %", and the cap only applies above about 1.009. String.format uses the default locale,
        // so the decimal separator may be a comma.
        if (bean.getProgress() * 99 > 99.9) {
            holder.sizeText.setText(String.format("%.1f ", 99.9d) + "%");
        } else {
            holder.sizeText.setText(String.format("%.1f ", bean.getProgress() * 99) + "%");
        }
        // With max 100, a fractional progress maps straight to the bar: 0.5 fills 50, 1.0 fills
        // 100, while the text above stops at 99.
        holder.progressBar.setProgress((int) (bean.getProgress() * 100));
        if (editMode) {
            holder.removeLayout.setVisibility(View.VISIBLE);
        } else {
            holder.removeLayout.setVisibility(View.GONE);
        }

        // Runs again after the listener setup so the icon matches the shared selection at the end
        // of every bind.
        if (DownloadCacheTestActivity.arrayList.contains(bean.getId())) {
            holder.removeIcon.setBackgroundResource(R.drawable.his_item_select);
        } else {
            holder.removeIcon.setBackgroundResource(R.drawable.his_item_normal);
        }

    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_cache_item, null));
    }

    public static class CategoryViewHolder extends BaseRecyclerViewHolder {
        private final ImageView removeIcon;
        private final RelativeLayout removeLayout;
        private final ProgressBar progressBar;
        private final ImageView advertImage;
        private final TextView titleText;
        private final TextView sizeText;
        private final TextView statusText;
        private final LinearLayout llContainer;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            llContainer = (LinearLayout) itemView.findViewById(R.id.ll);
            removeIcon = (ImageView) itemView.findViewById(R.id.item_remove);
            removeLayout = (RelativeLayout) itemView.findViewById(R.id.item_remove_rel);
            progressBar = (ProgressBar) itemView.findViewById(R.id.id_dawload_progress);
            advertImage = (ImageView) itemView.findViewById(R.id.iv_advert);
            titleText = (TextView) itemView.findViewById(R.id.tv_video_title);
            statusText = (TextView) itemView.findViewById(R.id.tv_video_dowloading);
            sizeText = (TextView) itemView.findViewById(R.id.tv_video_size);
        }
    }

    /**
     * refreshDownloadState runs before the rows are updated, so the listener sees the statuses as
     * they were before this report. Every row whose path or wurl equals the task URL is updated,
     * and paused rows keep both progress and status. Any other matching row, waiting or failed,
     * becomes status 1. Null tasks or empty URLs change nothing but still trigger the callback.
     */
    public void updateTaskProgress(M3U8Task task) {
        refreshDownloadState();
        if (task == null || TextUtils.isEmpty(task.getUrl())) {
            return;
        }
        for (int i = 0; i < getDataList().size(); i++) {
            if (!TextUtils.isEmpty(task.getUrl())) {
                if (TextUtils.equals(getDataList().get(i).getPath(), task.getUrl()) || TextUtils.equals(getDataList().get(i).getWurl(), task.getUrl())) {
                    if (getDataList().get(i).getStatus() != 2) {
                        getDataList().get(i).setProgress(task.getProgress());
                        getDataList().get(i).setStatus(1);
                    }
                }
            }
        }
        // A full rebind after each progress report repaints every row, not only the matched ones.
        notifyDataSetChanged();
    }

    /**
     * The rebind reapplies removeLayout visibility to every row, which also switches how the
     * shared click listener behaves.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }


    /**
     * Receives the aggregate queue state computed by refreshDownloadState: pause when any row is
     * paused, start otherwise.
     */
    public interface DownloadStateListener {
        void start();
        void pause();
    }
}
