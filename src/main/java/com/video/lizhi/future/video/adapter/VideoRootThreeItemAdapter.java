/*
 * Shows a rotating page of at most six items from a larger list, handing each position and the
 * whole page list to VideoRootHolder. The constructor fills pageItems with the first six models,
 * or shares the models list itself when there are fewer. showNextPage moves the current page to
 * the end of models, takes the next six from the front and redraws. Rows whose showType equals the
 * ad row type get the ad layout; the rest use the three-column slide layout.
 */
package com.video.lizhi.future.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.aldano.library.log.LogUtil;
import com.video.lizhi.R;
import com.video.lizhi.future.video.holder.VideoRootHolder;
import com.video.lizhi.server.entry.VideoThmeStyleModel;
import com.video.lizhi.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

//自定义根据每一项数据ShowType渲染正确样式时调用的适配器
public class VideoRootThreeItemAdapter extends RecyclerView.Adapter {
    private static final String TAG = "VideoThmeStyleAdapter";
    private List<VideoThmeStyleModel> models = null; //原始数据列表
    private ArrayList<Integer> selectedPositions = new ArrayList<>();
    private Context context;
    private List<VideoThmeStyleModel> pageItems = new ArrayList<>(); // 存储当前显示的item

    private int pageSize = 6; // 每页显示6个item
    private String sourceName;
    private String sourceId;

    public VideoRootThreeItemAdapter(Context context, List<VideoThmeStyleModel> models, String sourceName, String sourceId) {
        this.context = context;
        this.models = models;
        if (models.size() >= pageSize) {
            pageItems.addAll(models.subList(0, pageSize));
        } else {
            // With fewer than six models, the page is the same list object as models, so the size
            // check in showNextPage always stops rotation.
            pageItems = models;
        }
        this.sourceId = sourceId;
        this.sourceName = sourceName;
    }

    // 更新显示内容
    public void showNextPage() {
        try {
            // 检查是否还有更多数据可切换
            if (models == null || pageItems == null) {
                return;
            }
            // Nothing is rotated when the page already holds every model, either because the lists
            // are shared or because there are exactly six.
            if (models.size() == pageItems.size()) {
                return;
            }
            // 将pageItems的数据追加到models后
            models.addAll(pageItems);
            // Example with models 0-9 and page 0-5: appending gives 16 items, and dropping the
            // first six leaves 6,7,8,9,0,1,2,3,4,5, so the new page is 6,7,8,9,0,1.
            models.subList(0, pageSize).clear();
            // 更新pageItems显示前6条数据
            pageItems.clear();
            pageItems.addAll(models.subList(0, pageSize));
            // 刷新数据
            notifyDataSetChanged();
        } catch (Exception e) {
            LogUtil.d("切换失败--" + e.toString());
            return;
        }
    }

    @Override
    public int getItemCount() {
        return pageItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Ads are recognised here by showType, not by the is_ad_item flag; every other row gets
        // the default type 0.
        if (pageItems.get(position).getShowType() == VideoRecommendStyleAdapter.TYPE_AD) {
            return VideoRecommendStyleAdapter.TYPE_AD;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any exception while binding shows a toast asking the user to send feedback instead.
        try {
            ((VideoRootHolder) holder).bind(context, position, pageItems);
        } catch (Exception e) {
            ToastUtil.showBottomToast("页面故障了，请到设置-反馈您的问题");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == VideoRecommendStyleAdapter.TYPE_AD) {
            view = LayoutInflater.from(context).inflate(R.layout.ad_item_tv, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.three_slide_layout, parent, false);
        }
        // Every holder receives the source name and id given to this adapter.
        return new VideoRootHolder(view, viewType, sourceName, sourceId);
    }
}
