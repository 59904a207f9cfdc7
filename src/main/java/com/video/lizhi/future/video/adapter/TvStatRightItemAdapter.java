/*
 * Lists the channels of one group, each with its name, logo, current programme title and hours,
 * and a collect toggle. The channel whose vid equals selectedVid is drawn in blue and, once per
 * selection, scrolled into view through the layoutManager it shares with its RecyclerView. For a
 * logged-in user, tapping the toggle sends a collect (1) or uncollect (2) request through
 * API_Live. On a 200 response the callback updates the bean and, if the holder still shows that
 * bean, its icon. The collect listener is told only for the playing channel. Each response,
 * successful or not, logs an analytics event.
 */
package com.video.lizhi.future.video.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.aldano.library.callback.JsonResponseCallback;
import com.aldano.library.log.LogUtil;
import com.aldano.library.widget.recycle.BaseRecyclerAdapter;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.future.login.LoginActivity;
import com.video.lizhi.future.video.fragment.TVLiveFragment;
import com.video.lizhi.server.api.API_Live;
import com.video.lizhi.server.entry.TvBean;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.logic.UserManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class TvStatRightItemAdapter extends BaseRecyclerAdapter<TvStatRightItemAdapter.CategoryViewHolder, TvBean.SubMenuListBean> {
    private Context context;
    private String selectedVid;
    private final int itemWidth;
    /**
     * The manager of the list this adapter fills. It must be non-null whenever a row matches
     * selectedVid, because scrolling goes through it.
     */
    private LinearLayoutManager layoutManager;
    private String LOG_TAG = "TvStatRightItemAdapter";
    private TVLiveFragment.CollectListener collectListener;
    /**
     * Vid of the playing channel. A collect response tells collectListener only when it concerns
     * this vid.
     */
    private String playingVid;
    /**
     * When true, the next bound row matching selectedVid is scrolled into view. It starts true, so
     * a vid given to the constructor is scrolled to once.
     */
    private boolean scrollPending = true;

    public TvStatRightItemAdapter(Context context, ArrayList<TvBean.SubMenuListBean> data, String vidSelected, LinearLayoutManager layoutManager) {
        super(data);
        this.context = context;
        this.selectedVid = vidSelected;
        this.layoutManager = layoutManager;
        itemWidth = AppUtils.getScreenWidth();
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_tv_stat_right_item, null);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position, TvBean.SubMenuListBean bean) {
        if (bean == null) {
            return;
        }
        LogUtil.d("childId", selectedVid);
        // A null or empty selectedVid highlights no row, even a row whose own vid is empty.
        if (!TextUtils.isEmpty(selectedVid) && TextUtils.equals(bean.getVid(), selectedVid)) {
            holder.nameText.setTextColor(Color.parseColor("#557BE7"));
            // This scrolls once per selection, so later rebinds leave the list where it is.
            if (scrollPending) {
                scrollPending = false;
                layoutManager.scrollToPosition(position);
            }
        } else {
            if (AppUtils.isNightMode(context)) {
                holder.nameText.setTextColor(Color.parseColor("#ffffff"));
            } else {
                holder.nameText.setTextColor(Color.parseColor("#000000"));
            }
        }

        // An is_collect of 0 means not collected. Any other value shows the selected icon.
        if (bean.getIs_collect() == 0) {
            if (AppUtils.isNightMode(context)) {
                holder.collectButton.setBackgroundResource(R.drawable.collect_ic_w);
            } else {
                holder.collectButton.setBackgroundResource(R.drawable.collect_ic);
            }
        } else {
            holder.collectButton.setBackgroundResource(R.drawable.collect_ic_select);
        }

        holder.nameText.setText(bean.getTitle());
        // When there is no current programme, the title and hours are blanked so a reused holder
        // does not keep another channel's text. Start "19:00" and end "20:00" show as
        // "19:00-20:00".
        holder.nowTitleText.setText(bean.getNow() != null ? bean.getNow().getTitle() : "");
        holder.timeText.setText(bean.getNow() != null ? bean.getNow().getStart_hours() + "-" + bean.getNow().getEnd_hours() : "");

        BitmapLoader.ins().loadImage(context, bean.getHar_pic(), holder.iconView);

        // The tag records which bean the holder shows now. The callbacks below compare it by
        // identity to tell whether the holder has since been rebound.
        holder.collectButton.setTag(bean);
        // A reused holder may still be disabled from a request sent for its previous row, so each
        // bind enables it again.
        holder.collectButton.setEnabled(true);

        // A new listener on each bind captures this bind's bean and holder.
        holder.collectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a login, the tap only opens the login screen and changes no state.
                if (!UserManager.ins().isLogin()) {
                    LoginActivity.start(context);
                    return;
                }

                // The button stays disabled until the response arrives, so the row cannot send a
                // second request meanwhile. A rebind to another bean enables it again.
                holder.collectButton.setEnabled(false);
                // The bean's state at tap time picks the request: 0 sends type 1 to collect, and
                // anything else sends type 2 to uncollect.
                if (bean.getIs_collect() == 0) {
                    API_Live.ins().tvLiveCollect(LOG_TAG, bean.getVid(), 1, new JsonResponseCallback() {
                        @Override
                        public boolean onJsonResponse(JSONObject response, int code, String responseString, int requestId, boolean isCache) {
                            if (code == 200) {
                                // The bean is updated even if the holder was rebound, so the next
                                // bind of this channel shows the new state.
                                bean.setIs_collect(1);
                                if (holder.collectButton.getTag() == bean) {
                                    holder.collectButton.setBackgroundResource(R.drawable.collect_ic_select);
                                }
                            }
                            // Only the playing channel reports to the listener. It sends "1" only
                            // when the request succeeded.
                            if (code == 200 && TextUtils.equals(bean.getVid(), playingVid)) {
                                if (collectListener != null) {
                                    collectListener.onChannelSelected("1");
                                }
                            }
                            // The analytics event is sent for every response, whatever its code.
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("channel_item", bean.getTitle());
                            UMUpLog.upLog(context, "tv_channel_collect", hashMap);
                            // holder may have been rebound to another row by now. The icon and
                            // enabled state are then left to that row's own bind.
                            if (holder.collectButton.getTag() == bean) {
                                holder.collectButton.setEnabled(true);
                            }
                            return false;
                        }
                    });
                } else {
                    API_Live.ins().tvLiveCollect(LOG_TAG, bean.getVid(), 2, new JsonResponseCallback() {
                        @Override
                        public boolean onJsonResponse(JSONObject response, int code, String responseString, int requestId, boolean isCache) {
                            if (code == 200) {
                                // As with collect, the bean changes whether or not its holder was
                                // rebound.
                                bean.setIs_collect(0);

                                if (holder.collectButton.getTag() != bean) {
                                    // holder now shows another row.
                                } else if (AppUtils.isNightMode(context)) {
                                    holder.collectButton.setBackgroundResource(R.drawable.collect_ic_w);
                                } else {
                                    holder.collectButton.setBackgroundResource(R.drawable.collect_ic);
                                }
                            }
                            // Same as above with "0". It is sent only on a successful response.
                            if (code == 200 && TextUtils.equals(bean.getVid(), playingVid)) {
                                if (collectListener != null) {
                                    collectListener.onChannelSelected("0");
                                }
                            }

                            // The uncollect event is likewise logged for every response code.
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("channel_item", bean.getTitle());
                            UMUpLog.upLog(context, "tv_channel_uncollect", hashMap);
                            if (holder.collectButton.getTag() == bean) {
                                holder.collectButton.setEnabled(true);
                            }
                            return false;
                        }
                    });
                }
            }
        });
    }

    public static class CategoryViewHolder extends BaseRecyclerAdapter.BaseRecyclerViewHolder {
        private View itemView;
        private final RelativeLayout rootLayout;
        private final TextView nameText;
        private final TextView timeText;
        private final ImageView iconView;
        private final TextView nowTitleText;
        private final ImageView collectButton;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            timeText = itemView.findViewById(R.id.time);
            iconView = itemView.findViewById(R.id.icon);
            nowTitleText = itemView.findViewById(R.id.now_title);
            nameText = itemView.findViewById(R.id.name);
            collectButton = itemView.findViewById(R.id.collect);
            rootLayout = itemView.findViewById(R.id.rel);
        }
    }

    /**
     * Resetting scrollPending lets the next bind of the matching row scroll to it once more.
     * Rebinding every row moves the highlight.
     */
    public void setSelectedVid(String pos) {
        this.selectedVid = pos;
        scrollPending = true;
        LogUtil.logArgs("childId", new Object[]{selectedVid});
        notifyDataSetChanged();
    }

    /**
     * Sets the listener and the playing vid together. Each later collect response compares the
     * playing vid with its own channel's vid.
     */
    public void setCollectListener(TVLiveFragment.CollectListener collectListener, String vid) {
        this.collectListener = collectListener;
        this.playingVid = vid;
    }
}
