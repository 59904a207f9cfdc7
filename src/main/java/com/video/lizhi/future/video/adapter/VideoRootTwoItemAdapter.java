/*
 * Shows a page of at most six items from a larger list, using the two-column slide layout and
 * VideoTwoItemHolder. visibleItems starts as the first six models, or is the models list itself
 * when there are fewer. showNextPage moves the current page to the end of models and shows the
 * next six. Every row has the default view type.
 */
package com.video.lizhi.future.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.aldano.library.log.LogUtil;
import com.video.lizhi.R;
import com.video.lizhi.future.video.holder.VideoTwoItemHolder;
import com.video.lizhi.server.entry.VideoThmeStyleModel;

import java.util.ArrayList;
import java.util.List;

//自定义根据每一项数据ShowType渲染正确样式时调用的适配器
public class VideoRootTwoItemAdapter extends RecyclerView.Adapter {
    private static final String TAG = "VideoThmeStyleAdapter";
    private List<VideoThmeStyleModel> models = null; //原始数据列表
    private Context context;
    private List<VideoThmeStyleModel> visibleItems = new ArrayList<>(); // 存储当前显示的item
    private int pageSize = 6; // 每页显示6个item
    private String sourceName;
    private String sourceId;

    public VideoRootTwoItemAdapter(Context context, List<VideoThmeStyleModel> models, String sourceName, String sourceId) {
        this.context = context;
        this.models = models;
        LogUtil.d("打印长度--" + this.models.size() + "---" + visibleItems.size());
        if (models.size() >= pageSize) {
            visibleItems.clear();
            visibleItems.addAll(models.subList(0, pageSize));
        } else {
            // Sharing the list keeps models and visibleItems the same size, so showNextPage never
            // rotates in this case.
            visibleItems = models;
        }

        this.sourceId = sourceId;
        this.sourceName = sourceName;
    }

    // 更新显示内容
    public void showNextPage() {
        try {
            if (models == null || visibleItems == null) {
                return;
            }
            if (models.size() == visibleItems.size()) {
                return;
            }
            LogUtil.d("打印长度--" + this.models.size() + "---" + visibleItems.size());

            // 将visibleItems的数据追加到models后
            models.addAll(visibleItems);
            LogUtil.d("打印长度--" + this.models.size() + "---" + visibleItems.size());

            // Drops the page just appended behind, which rotates models by six. With models 0-7,
            // the list becomes 6,7,0,1,2,3,4,5 and the new page is 6,7,0,1,2,3.
            models.subList(0, pageSize).clear();
            // 更新visibleItems显示前6条数据
            visibleItems.clear();
            visibleItems.addAll(models.subList(0, pageSize));

            // 刷新数据
            notifyDataSetChanged();
        } catch (Exception e) {

        }
    }

    @Override
    public int getItemCount() {
        return visibleItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * The holder reads from models by position. After each rotation the first six models are the
     * visible page, so positions 0-5 match visibleItems.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((VideoTwoItemHolder) holder).bind(context, position, models);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(context).inflate(R.layout.two_slide_layout, parent, false);
        return new VideoTwoItemHolder(view, viewType, sourceName, sourceId);
    }
}
