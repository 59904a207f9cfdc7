/*
 * Lists chase-update titles, each row showing a cover, title, category line, episode text and a
 * subscribe button whose look follows the item's is_traceup flag. Tapping the button sends a
 * subscribe or cancel request chosen by that flag. On a 200 result the callback updates the
 * button, flips the flag on the model, adds or removes the item's push tag and logs an analytics
 * event. Tapping the row opens the detail screen only for type 1 items. The week field is read at
 * click time, so setWeek also changes what rows already bound will log.
 */
package com.video.lizhi.future.video.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.log.LogUtil;
import com.aldano.library.util.FastClickUtil;
import com.aldano.library.widget.recycle.BaseRecyclerAdapter;
import com.umeng.message.PushAgent;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;
import com.video.lizhi.R;
import com.video.lizhi.AppUtils;
import com.video.lizhi.future.video.activity.TVParticularsActivity;
import com.video.lizhi.server.api.API_TV;
import com.video.lizhi.server.entry.VideoModel;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;

import java.util.ArrayList;
import java.util.HashMap;

public class ZhuiGengListAdapter extends BaseRecyclerAdapter<ZhuiGengListAdapter.CategoryViewHolder, VideoModel> {

    private Context context;
    private String tag = "YanZhiListAdapter";
    private final int screenWidth;
    /**
     * Weekday label used only in the row-click analytics event, logged as 周 followed by this
     * value. The default is replaced by the constructor argument.
     */
    private String week = "一";
    /**
     * Push client obtained from the application context. Every row's subscribe and cancel
     * callbacks share it to add or remove tags.
     */
    private PushAgent pushAgent;

    public ZhuiGengListAdapter(Context context, ArrayList<VideoModel> data, String week) {
        super(data);
        this.context = context;
        screenWidth = AppUtils.getScreenWidth();
        this.week = week;
        pushAgent = PushAgent.getInstance(AppUtils.getApplication());
    }

    /**
     * 设置 周数
     */
    public void setWeek(String week) {
        this.week = week;
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder viewHolder, int i, VideoModel data) {
        if (data == null) {
            return;
        }
        String newNews_type = data.getNewNews_type();
        String mString = "";
        // Maps the content type code to its label: 11 movie, 12 TV series, 13 variety, 14
        // children, 15 animation. Any other value leaves the label empty.
        switch (newNews_type) {

            case "11":
                mString = "电影";
                break;
            case "12":
                mString = "电视剧";
                break;
            case "13":
                mString = "综艺";
                break;
            case "14":
                mString = "少儿";
                break;
            case "15":
                mString = "动漫";
                break;
        }
        String types = "";
        // With no categories, only the type label shows. Otherwise commas in the category string
        // become middle dots and it follows the label, so type 12 with categories a,b reads
        // 电视剧·a·b. An unmatched type gives a leading dot, as in ·a·b.
        if (TextUtils.isEmpty(data.getCat())) {
            viewHolder.typeText.setText(mString);
        } else {
            types = data.getCat();
            types = types.replace(',','·');
            viewHolder.typeText.setText(mString + "·" + types);
        }
        viewHolder.typeText.setVisibility(View.VISIBLE);

        viewHolder.titleText.setText(data.getTitle());
        viewHolder.episodeText.setText(data.getPlaylink_txt());
        // Episode text gets #1668AA only when traceup_push is exactly "1". Null or any other value
        // gives #666666.
        if (!TextUtils.equals("1", data.getTraceup_push())){
            viewHolder.episodeText.setTextColor(Color.parseColor("#666666"));
        }else {
            viewHolder.episodeText.setTextColor(Color.parseColor("#1668AA"));
        }
        BitmapLoader.ins().loadImage(context, data.getVer_pic(), viewHolder.coverImage);
        viewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps within the debounce window are dropped, so one press cannot send
                // two requests.
                if (FastClickUtil.isFastClick()){
                    return;
                }
                // The flag is read from the model at click time, not at bind time, so after a
                // successful request the next tap sends the opposite action without a rebind. Only
                // the exact value "0" means not subscribed; null or any other value takes the
                // cancel path with action 2.
                if (TextUtils.equals("0", data.getIs_traceup())) {//追更
                    //追更
                    API_TV.ins().setCalendarState("", 1, data.getNews_id(), new StringResponseCallback() {
                        @Override
                        public boolean onStringResponse(String str, int isRefresh, String Message, int requesterCode, boolean isCached) {
                            if (isRefresh == 200) {// 追更成功
                                ToastUtil.showBottomToast("追更成功");
                                // The holder may have been recycled for another item while the
                                // request was pending. The tag set at the end of binding is
                                // compared by identity, so only a holder still showing this model
                                // is changed.
                                if (viewHolder.actionButton.getTag() == data) {
                                    viewHolder.actionButton.setBackgroundResource(R.drawable.zhuigeng_succeed);
                                    viewHolder.actionButton.setText("已追更");
                                }
                                // The model is updated so that a later rebind of this row shows
                                // the new state. The callback writes to the captured holder only
                                // while it still shows this item.
                                data.setIs_traceup("1");
                                // The item's push tag is added only after the server accepts the
                                // subscription. The tag result is just logged, and a failed tag
                                // call does not undo the subscription.
                                pushAgent.getTagManager().addTags(new TagManager.TCallBack() {
                                    @Override
                                    public void onMessage(boolean b, ITagManager.Result result) {
                                        LogUtil.d("打印tag添加状态"+b+result.status);

                                    }
                                }, data.getUmeng_tag());
                                HashMap<String, String> stringMap = new HashMap<>();
                                stringMap.put("state", "追更");
                                stringMap.put("title", data.getTitle()+"_追更");
                                UMUpLog.upLog(context, "chase_subscribe_state", stringMap);
                            } else {// 追更失败
                                // On any non-200 result, the response string is shown as the toast
                                // and neither the model nor the button changes.
                                ToastUtil.showBottomToast(""+str);
                            }
                            return false;
                        }
                    });
                } else {//取消追更
                    API_TV.ins().setCalendarState("", 2, data.getNews_id(), new StringResponseCallback() {
                        @Override
                        public boolean onStringResponse(String str, int isRefresh, String Message, int requesterCode, boolean isCached) {
                            if (isRefresh == 200) {// 取消追更成功
                                // Same identity check as the subscribe path: a recycled holder
                                // showing another item is left alone.
                                if (viewHolder.actionButton.getTag() == data) {
                                    viewHolder.actionButton.setBackgroundResource(R.drawable.zhuigeng);
                                    viewHolder.actionButton.setText("");
                                }
                                // Resetting to "0" makes the next tap on this item send a
                                // subscribe request again.
                                data.setIs_traceup("0");
                                pushAgent.getTagManager().deleteTags(new TagManager.TCallBack() {
                                    @Override
                                    public void onMessage(boolean b, ITagManager.Result result) {
                                        LogUtil.d("打印tag删除状态"+b+result.status);

                                    }
                                }, data.getUmeng_tag());
                                HashMap<String, String> stringMap = new HashMap<>();
                                stringMap.put("state", "取消追更");
                                stringMap.put("title", data.getTitle()+"_取消追更");
                                UMUpLog.upLog(context, "chase_subscribe_state", stringMap);
                            } else {// 取消追更失败
                                ToastUtil.showBottomToast(""+str);
                            }
                            return false;
                        }
                    });
                }
            }
        });
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only type 1 items open the detail screen and log the play event with the current
                // week. Every other type just shows the coming-soon toast.
                if (data.getType() == 1) {//跳转详情页
                    TVParticularsActivity.instens(context, data.getNews_id());
                    HashMap<String, String> stringMap = new HashMap<>();
                    stringMap.put("week", "周" + week);
                    stringMap.put("title", data.getTitle());
                    UMUpLog.upLog(context, "chase_list_play", stringMap);
                } else {    //即将上映
                    ToastUtil.showBottomToast("即将上映,敬请期待!");
                }
            }
        });

        // The tag is set on every bind because the async callbacks use it to tell whether this
        // holder still shows the same model.
        viewHolder.actionButton.setTag(data);
        // The button state is rebuilt from the model on each bind, so a recycled holder never
        // keeps another item's subscribed look.
        if (TextUtils.equals("0", data.getIs_traceup())) {
            viewHolder.actionButton.setBackgroundResource(R.drawable.zhuigeng);
            viewHolder.actionButton.setText("");
        } else {
            viewHolder.actionButton.setBackgroundResource(R.drawable.zhuigeng_succeed);
            viewHolder.actionButton.setText("已追更");
        }
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new CategoryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_zhuigeng_item, null));
    }

    public static class CategoryViewHolder extends BaseRecyclerAdapter.BaseRecyclerViewHolder {

        private ImageView coverImage;
        private TextView titleText;
        private TextView episodeText;
        private TextView actionButton;
        private View rootView;
        private TextView typeText;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            typeText = (TextView) itemView.findViewById(R.id.tv_type);
            episodeText = (TextView) itemView.findViewById(R.id.tv_ji);
            actionButton = (TextView) itemView.findViewById(R.id.tv_btn);
            coverImage = (ImageView) itemView.findViewById(R.id.iv_cover);
        }
    }


}
