/*
 * Binds a RecyclerView list of ShortMovie entries as several kinds of row: inline-playable video
 * cards, cards linking to a show's detail page, live-room cards, ad slots and embedded
 * single-video cards. getItemViewType picks the kind from each entry's fields, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills the views and sets the tap handlers.
 * One TXVodPlayer passed in from outside is shared by all rows. A play tap stops that player,
 * rebinds the row that was playing, records the new row in playIndex and calls startPlay, whose
 * listener updates that row until playback ends. A Handler hides a row's playback controls 3000 ms
 * after they appear, and playback failures and first row attachments are reported through API_TV
 * and API_AD.
 */
package com.video.lizhi.future.video.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bytedance.sdk.dp.DPPageState;
import com.bytedance.sdk.dp.DPWidgetVideoSingleCardParams;
import com.bytedance.sdk.dp.IDPElement;
import com.bytedance.sdk.dp.IDPVideoSingleCardListener;
import com.bytedance.sdk.dp.IDPWidgetFactory;
import com.aldano.library.c.c.EventBus;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.log.LogUtil;
import com.aldano.library.util.NetworkUtils;
import com.aldano.library.util.StringUtil;
import com.aldano.library.widget.recycle.BaseRecyclerAdapter;
import com.tencent.liteav.demo.play.utils.TCTimeUtils;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.video.lizhi.R;
import com.video.lizhi.AppUtils;
import com.video.lizhi.future.login.LoginActivity;
import com.video.lizhi.future.user.activity.ForumEarnestlyActivity;
import com.video.lizhi.future.user.activity.HistoryActivity;
import com.video.lizhi.future.video.activity.TVParticularsActivity;
import com.video.lizhi.server.api.API_AD;
import com.video.lizhi.server.api.API_TV;
import com.video.lizhi.server.api.API_User;
import com.video.lizhi.server.entry.MovieViewBean;
import com.video.lizhi.server.entry.ShortMovieBean;
import com.video.lizhi.server.entry.ShortMovieBean.ShortMovie;
import com.video.lizhi.utils.ADlistUtils;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.DetilUtils;
import com.video.lizhi.utils.DeviceUtil;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.ad.ADHomeRecommendUtils;
import com.video.lizhi.utils.ad.DPHolder;
import com.video.lizhi.utils.logic.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The base adapter holds the list given to the constructor, and this class reads and changes it
 * directly through getDataList(). Each removal here is followed by notifyDataSetChanged so that
 * the positions bound to holders are refreshed.
 */
public class MovieListAdapter extends BaseRecyclerAdapter<MovieListAdapter.CategoryViewHolder, ShortMovieBean.ShortMovie> {

    /**
     * View type returned for entries that match none of the earlier rules in getItemViewType. A
     * value of 2 selects the two-column layout, whose bind path sets half-width cells and margins
     * by position parity.
     */
    private int defaultViewType;
    Context context;


    /**
     * A single player serves every row, so only one row plays at a time; startPlay moves its
     * output into the chosen row's view with setPlayerView.
     */
    TXVodPlayer player;
    /**
     * Holds the URL of the most recent startPlay across the whole adapter. reportUpload sends this
     * value, so a report carries the URL last started, not a URL read from the reported entry.
     */
    String playUrl;
    private LinearLayoutManager layoutManager;
    int currentPage = 1;
    /**
     * Adapter position of the row whose video is playing, or -1 when none is. A play tap sets it,
     * and clearPlayIndex and the playback-end event reset it after rebinding that row.
     */
    int playIndex = -1;
    String apiTag = "MovieListAdapter";
    /**
     * Set together with playIndex on a play tap and exposed to callers. Unlike playIndex, it is
     * not reset when playback ends or when clearPlayIndex runs.
     */
    int selectedIndex = -1;
    /**
     * Screen width, read once at construction. Full-width rows use it and set their video area to
     * itemWidth * 9 / 16; for example, 1080 gives 9720 / 16 = 607 pixels after integer division.
     */
    private final int itemWidth;    //需要设置的宽度
    /**
     * Message code for the delayed hide of playback controls. removeMessages with this code drops
     * any pending hide before a new one is queued, so only the latest timer runs.
     */
    private final int hideMessageWhat = 10001;
    /**
     * Ad views keyed by adapter position. The map is handed to ADlistUtils.loadAllAdList along
     * with the position, and a view cached for a position is reattached on rebind instead of
     * loading again.
     */
    private HashMap<Integer, View> adViews = new HashMap<>();

    public void setSelectedIndex(int selectedIndex) {

        this.selectedIndex = selectedIndex;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public int getPlayIndex() {
        return playIndex;
    }

    /**
     * Rebinding the playing row lets bindControls restore its cover and play button. The index is
     * reset only after the notify, and a value of -1 makes the call do nothing.
     */
    public void clearPlayIndex() {
        LogUtil.e("AplayIndex=" + playIndex);
        if (playIndex == -1) {
            return;
        }
        notifyItemChanged(playIndex);
        playIndex = -1;
    }

    /**
     * Prefixed to the analytics values logged on play-now, bottom-area and request taps, and sent
     * on its own as columnname.
     */
    String columnName;
    /**
     * Sent as a string with each failure report in reportUpload.
     */
    int typeId;

    /**
     * The player is stored, not created, so its lifetime belongs to the caller. itemWidth is fixed
     * here and is not updated if the screen width later changes.
     */
    public MovieListAdapter(Context context, int type, ArrayList<ShortMovie> infos, TXVodPlayer player, String columnName, LinearLayoutManager layoutManager, int typeId) {
        super(infos);
        this.context = context;
        this.player = player;
        this.defaultViewType = type;
        this.columnName = columnName;
        this.typeId = typeId;
        this.layoutManager = layoutManager;
        itemWidth = AppUtils.getScreenWidth();

    }

    /**
     * Last card element delivered to any type-4 row, overwritten by each successful load.
     * Ownership per row is tracked separately in CategoryViewHolder.cardElement.
     */
    private IDPElement dpElement;

    /**
     * Rules are checked in order and the first match wins. An ad flag of "1" gives 120;
     * isCsjVIdeo() on Lollipop or later gives 4; news type -1 with a video URL gives 3; an empty
     * news id gives 1; anything else gives defaultViewType. For example, an entry with news type
     * -1, a URL and an empty news id is type 3, not 1.
     */
    @Override
    public int getItemViewType(int position) {
        if (TextUtils.equals("1", getDataList().get(position).getIs_ad_item())) {
            return 120;//普通广告
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getDataList().get(position).isCsjVIdeo()) {
            return 4;   //热门二期短视频
        } else if ((getDataList().get(position).getNews_type() == -1) && !TextUtils.isEmpty(getDataList().get(position).getVideo_url())) {
            return 3;
        } else if (TextUtils.isEmpty(getDataList().get(position).getNews_id())) {
            return 1;
        }
        return defaultViewType;
    }

    /**
     * Types 1, 2, 4 and 120 get their own layouts. Every other type, including 3, inflates
     * adapter_movie_item. Layouts are inflated with no parent, so the root's layout params from
     * XML are not applied.
     */
    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_yanzhi_item_shua, null));
        } else if (viewType == 2) {
            return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_yanzhi_item_dou, null));
        } else if (viewType == 4) {
            return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.video_single_card_news_layout, null));
        } else if (viewType == 120) {   //图片广告
            return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_item_tv_add_top, null));
        }
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_movie_item, null));
    }

    // Bridge for classes outside this file that trigger the failure report
    static void access$15400(MovieListAdapter adapter, ShortMovie movie) {
        // Delegates to reportUpload, which returns without sending for entries whose ad type is
        // 120.
        adapter.reportUpload(movie);
    }

    /**
     * Chooses a path by view type: ad slots, type-4 cards, rows with an empty news id, and all
     * remaining rows, which show episode info, a collect toggle and play controls. Listeners are
     * set again on each bind because holders are recycled, and an older listener captures an
     * earlier entry and position.
     */
    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, final int position, final ShortMovie movie) {
        // Null entries are skipped without touching the holder's views.
        if (movie == null) {
            return;
        }

        if (getItemViewType(position) == 120) {     //广告
            ViewGroup container = holder.adContainer;
            // When a view is cached for this position it is reattached, and no new ad is
            // requested.
            if (adViews.containsKey(position)) {
                container.removeAllViews();
                try {
                    View adView = adViews.get(position);
                    // A view can have only one parent, so it is first detached from whichever
                    // container showed it before; addView would throw otherwise.
                    if (adView != null && adView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }
                    container.addView(adView);
                    // The close button is inflated on every bind but added only when the first
                    // entry of the item's code list has show_close_btn equal to 1. Any exception
                    // in this block, such as from an empty code list, is caught and the slot keeps
                    // what was added so far.
                    View xView = View.inflate(context, R.layout.x_ad, null);
                    container.setVisibility(View.VISIBLE);
                    if (getDataList().get(position).getCode_list().get(0).getShow_close_btn() == 1) {
                        container.addView(xView);
                    }
                    // Closing removes both the cached view and the list entry at the bound
                    // position, then refreshes the whole list so that later rows rebind at their
                    // new positions.
                    xView.findViewById(R.id.iv_x).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            adViews.remove(position);
                            getDataList().remove(position);
                            notifyDataSetChanged();
                        }
                    });
                } catch (Exception e) {

                }
            } else {  //获取广告
                // Passed to the ad loader so it can drop this slot. The entry's index is looked up
                // again when the callback runs, because the list may have changed since this bind;
                // -1 means the entry is already gone.
                ADHomeRecommendUtils.removeCall call = new ADHomeRecommendUtils.removeCall() {
                    @Override
                    public void remove() {
                        int index = getDataList().indexOf(movie);
                        if (index < 0) {
                            return;
                        }
                        adViews.remove(index);
                        getDataList().remove(index);
                        notifyDataSetChanged();
                    }
                };
                // The ad is loaded into this holder's container, given the position, the cache
                // map, the removal callback and the entry's code list.
                ADlistUtils.ins().loadAllAdList(context, container, position, adViews, call, getDataList().get(position).getCode_list());
            }

        } else if (getItemViewType(position) == 4) {
            try {
                loadDpCard(holder);
            } catch (Exception e) {
            }
        } else if (getItemViewType(position) != 2 && TextUtils.isEmpty(movie.getNews_id())) {
            // A holder rebound to a different entry clears its report flag so the new entry can
            // report. Rebinding the same entry keeps the flag.
            if (holder.reportedMovie != movie) {
                holder.reportedMovie = movie;
                holder.uploadReported = 0;
            }
            // The previous bind's report listener is removed from whichever view it was added to.
            if (holder.reportListener != null) {
                holder.bottomRel.removeOnAttachStateChangeListener(holder.reportListener);
                holder.playNowBtn.removeOnAttachStateChangeListener(holder.reportListener);
                holder.imgView.removeOnAttachStateChangeListener(holder.reportListener);
            }
            // Playable video row. It uses the same video card as the last path, but titles come
            // from news_title, it reports on first attachment, and it has its own play-tap
            // handler.
            if (movie.getNews_type() == -1 && !TextUtils.isEmpty(getDataList().get(position).getVideo_url())) {
                // Sizes come from itemWidth; with 720 pixels, the video area is 720 by 405.
                holder.llContent.getLayoutParams().width = itemWidth;
                holder.topRel.getLayoutParams().width = itemWidth;
                holder.topRel.getLayoutParams().height = itemWidth * 9 / 16;
                holder.titleText.setText(movie.getNews_title());
                holder.videoName.setText(movie.getNews_title());
                holder.videoNameAlt.setText(movie.getNews_title());
                holder.playNumText.setVisibility(View.GONE);
                holder.durationText.setText(movie.getVideo_duration());
                holder.descText.setText(movie.getVideo_title());
                holder.videoInfoAlt.setVisibility(View.GONE);
                // bindControls resets the overlay to idle and sets the shared control handlers
                // before the row-specific parts below.
                bindControls(movie, holder, position);
                // Avatar and small cover both use the video image here, whereas the last path uses
                // news_x_img.
                BitmapLoader.ins().loadImage(context, movie.getVideo_img(), R.drawable.def_fanqie, holder.avatarImage);
                BitmapLoader.ins().loadImage(context, movie.getVideo_img(), R.drawable.def_fanqie, holder.smallCover);
                holder.seekMovieBtn.setVisibility(View.GONE);
                holder.completeBan.setVisibility(View.VISIBLE);
                holder.collectIcon.setVisibility(View.GONE);
                holder.collectText.setVisibility(View.INVISIBLE);
                holder.bottomRel.setOnClickListener(new DetilUtils.MyClickLister(context, movie.getUrl(), movie.getId()));
                // The attach listener can fire many times as the row scrolls in and out;
                // uploadReported keeps the report to once per entry bound to this holder. One
                // listener serves bottomRel and playNowBtn (the previous bind's is removed above).
                holder.reportListener = new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        // The holder flag is reset when the holder is bound to a different
                        // entry, so each entry reports once.
                        if (holder.uploadReported == 0) {
                            holder.uploadReported = 1;
                            API_AD.ins().adUpLoad("1", movie.getId());
                        }
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {

                    }
                };
                holder.bottomRel.addOnAttachStateChangeListener(holder.reportListener);
                // The play-now button and collect text show only when the stored applock value is
                // not 1 and AppUtils.quality is not "1". Because the stored value defaults to 1,
                // both stay hidden when nothing is stored.
                if (PreferenceHelper.ins().getIntShareData("applock", 1) != 1 && !TextUtils.equals(AppUtils.quality, "1")) {
                    holder.playNowBtn.setVisibility(View.VISIBLE);
                    holder.collectText.setVisibility(View.VISIBLE);
                } else {
                    holder.playNowBtn.setVisibility(View.GONE);
                    holder.collectText.setVisibility(View.GONE);
                }
                // Like bottomRel, the play-now button hands the entry's url and id to
                // DetilUtils.MyClickLister, and it also carries the report listener.
                holder.playNowBtn.setOnClickListener(new DetilUtils.MyClickLister(context, movie.getUrl(), movie.getId()));
                holder.playNowBtn.addOnAttachStateChangeListener(holder.reportListener);
                holder.playerBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no connection the tap stops here, and the row keeps its idle
                        // overlay.
                        if (!NetworkUtils.isConnected(context)) {
                            ToastUtil.showBottomToast("网络异常");
                            return;
                        }
                        // Drops any pending control-hide message before this row starts.
                        handler.removeMessages(hideMessageWhat);
                        holder.playerBtn.setVisibility(View.GONE);
                        holder.playerImage.setVisibility(View.GONE);
                        holder.progressBar.setVisibility(View.VISIBLE);
                        // The old listener is cleared before the stop so the previous row gets no
                        // events from it. The previous row is then rebound to its idle overlay.
                        if (player.isPlaying()) {
                            LogUtil.print("MovieListFragment", "暂停22222222222222");
                            player.setVodListener(null);
                            player.stopPlay(false);
                        }
                        if (playIndex != -1) {
                            LogUtil.e("playIndex=" + playIndex);
                            notifyItemChanged(playIndex);
                        }
                        // playIndex must be set before startPlay, because the new listener ignores
                        // view updates for any position other than playIndex.
                        playIndex = position;
                        selectedIndex = position;
                        EventBus.getInstance().post(2400, 0, position, null);
                        if (!TextUtils.isEmpty(movie.getVideo_url())) {
                            startPlay(holder, position, movie, movie.getVideo_url());
                        } else {
                            // With no URL, clearPlayIndex rebinds this row, which was just made
                            // playIndex, back to idle.
                            clearPlayIndex();
                        }
                    }
                });
            } else if (movie.getNews_type() == -1 && TextUtils.isEmpty(getDataList().get(position).getVideo_url())) {
                holder.relRoot.getLayoutParams().width = itemWidth;
                holder.relRoot.getLayoutParams().height = itemWidth * 9 / 16;
                BitmapLoader.ins().loadImage(context, movie.getVideo_img(), holder.imgView);
                holder.nsName.setText(movie.getNews_title());
                holder.loadingImage.setVisibility(View.GONE);
                holder.relRoot.findViewById(R.id.rl_conetnt).setVisibility(View.GONE);
                holder.imgView.setOnClickListener(new DetilUtils.MyClickLister(context, movie.getUrl(), movie.getId()));
                // Same once-per-entry report as the video row, attached to imgView because this
                // path does not use bottomRel or playNowBtn.
                holder.reportListener = new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        if (holder.uploadReported == 0) {
                            holder.uploadReported = 1;
                            API_AD.ins().adUpLoad("1", movie.getId());
                        }
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {

                    }
                };
                holder.imgView.addOnAttachStateChangeListener(holder.reportListener);
            } else {
                holder.relRoot.getLayoutParams().width = itemWidth;
                holder.relRoot.getLayoutParams().height = itemWidth * 9 / 16;
                // The loading image's background must be an AnimationDrawable; if present, its
                // animation is started so the card shows a loading animation.
                AnimationDrawable background = (AnimationDrawable) holder.loadingImage.getBackground();
                if (background != null) {
                    background.start();
                }
                // All fields of this card come from getHotBean(), which this path needs to be
                // non-null.
                BitmapLoader.ins().loadImage(context, movie.getHotBean().getPhonehallposter(), holder.imgView);
                holder.nsName.setText(movie.getHotBean().getNickname());
                holder.nsCount.setText("" + StringUtil.formatCount((long) movie.getHotBean().getUsercount()));
                holder.relRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("title", movie.getHotBean().getRid());
                        map.put("type", "刷一刷");
                        UMUpLog.upLog(context, "nineshow_liveroom", map);
                    }
                });
            }
        } else {
            // Type 2 is the two-column grid with half-width cells. Even positions get 5 dp left
            // and 3 dp right margins, odd ones 2 dp left and 5 dp right, so two neighbours add up
            // to a 5 dp gap like the outer edges.
            if (getItemViewType(position) == 2) {
                holder.topRel.getLayoutParams().width = itemWidth / 2;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.cvRoot.getLayoutParams();
                if (position % 2 == 0) {
                    layoutParams.setMargins(DeviceUtil.dipToPixel(5, context), DeviceUtil.dipToPixel(5, context),
                            DeviceUtil.dipToPixel(3, context), DeviceUtil.dipToPixel(5, context));
                } else {
                    layoutParams.setMargins(DeviceUtil.dipToPixel(2, context), DeviceUtil.dipToPixel(5, context),
                            DeviceUtil.dipToPixel(5, context), DeviceUtil.dipToPixel(5, context));
                }
                holder.cvRoot.setLayoutParams(layoutParams);
                holder.titleText.setVisibility(View.GONE);
                holder.playNumText.setVisibility(View.GONE);
                holder.durationText.setVisibility(View.GONE);
                holder.descText.setVisibility(View.GONE);
            } else {
                holder.llContent.getLayoutParams().width = itemWidth;
                holder.topRel.getLayoutParams().width = itemWidth;
                holder.topRel.getLayoutParams().height = itemWidth * 9 / 16;
                holder.titleText.setText(movie.getVideo_title());
                // A play count of 0 leaves the text empty instead of showing 0次播放.
                if (movie.getPlay_num() == 0) {
                    holder.playNumText.setText("");
                } else {
                    holder.playNumText.setText(movie.getPlay_num() + "次播放");
                }
                holder.playNumText.setVisibility(View.VISIBLE);
                holder.durationText.setText(movie.getVideo_duration());
                holder.descText.setText(movie.getVideo_title());
            }

            // bottomRel is hidden under the same applock and quality check that hides the play-now
            // button in the video row.
            if ((PreferenceHelper.ins().getIntShareData("applock", 1) == 1 || TextUtils.equals(AppUtils.quality, "1"))) {
                holder.bottomRel.setVisibility(View.GONE);
            } else {
                holder.bottomRel.setVisibility(View.VISIBLE);
            }

            // Shared overlay reset and control handlers; the play tap is set further down, after
            // this call.
            bindControls(movie, holder, position);
            BitmapLoader.ins().loadImage(context, movie.getNews_x_img(), R.drawable.def_fanqie, holder.avatarImage);
            BitmapLoader.ins().loadImage(context, movie.getNews_x_img(), R.drawable.def_fanqie, holder.smallCover);

            holder.videoName.setText(movie.getNews_title());
            holder.videoNameAlt.setText(movie.getNews_title());
            holder.videoInfoAlt.setVisibility(View.VISIBLE);

            // Entries with a real news id, neither empty nor "0", open the show's detail page.
            // Other entries open the request page with the title. Both cases log the column name
            // first.
            holder.playNowBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(movie.getNews_id()) && !TextUtils.equals("0", movie.getNews_id())) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("title", columnName + "_立即播放_" + movie.getNews_title());
                        map.put("newsid", columnName + "_立即播放_" + movie.getNews_id());
                        map.put("type", columnName + "_立即播放");
                        map.put("columnname", "" + columnName);
                        UMUpLog.upLog(context, "movie_list_enter_play", map);
                        TVParticularsActivity.instens(context, movie.getNews_id());
                    } else {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("type", columnName + "_影视列表_点击立即播放");
                        map.put("columnname", "" + columnName);
                        UMUpLog.upLog(context, "enter_qiupian", map);
                        ForumEarnestlyActivity.statrt(context, movie.getNews_title());
                    }
                }
            });
            // News types 13 and 11 get fixed labels. Any other type is shown as a series: the full
            // episode count when playlink_number equals total_count, otherwise the latest episode,
            // so 12 of 24 gives 更新至第12集.
            if (movie.getNews_type() == 13) {   //13 综艺
                holder.videoInfoAlt.setText("综艺");
                holder.videoInfo.setText(movie.getNews_cat() + "·综艺");
            } else if (movie.getNews_type() == 11) {  // 11  电影
                holder.videoInfoAlt.setText("电影");
                holder.videoInfo.setText(movie.getNews_cat() + "·电影");
            } else {
                if (movie.getPlaylink_number() == movie.getTotal_count()) {
                    holder.videoInfo.setText(movie.getNews_cat() + "·全" + movie.getTotal_count() + "集");
                    holder.videoInfoAlt.setText("全" + movie.getTotal_count() + "集");
                } else {
                    holder.videoInfo.setText(movie.getNews_cat() + "·更新至第" + movie.getPlaylink_number() + "集");
                    holder.videoInfoAlt.setText("更新至第" + movie.getPlaylink_number() + "集");
                }
            }

            // The collect controls appear only for a real news id; otherwise the request button
            // takes their place.
            if (!TextUtils.isEmpty(movie.getNews_id()) && !TextUtils.equals("0", movie.getNews_id())) {
                holder.seekMovieBtn.setVisibility(View.GONE);
                holder.completeBan.setVisibility(View.VISIBLE);
                holder.collectIcon.setVisibility(View.VISIBLE);
                holder.collectText.setVisibility(View.VISIBLE);
            } else {
                holder.seekMovieBtn.setVisibility(View.VISIBLE);
                holder.collectIcon.setVisibility(View.GONE);
                holder.completeBan.setVisibility(View.GONE);
                holder.collectText.setVisibility(View.INVISIBLE);
            }
            // Collected state comes from a local boolean stored under "newsid" plus the news id,
            // not from the server.
            if (!PreferenceHelper.ins().getBooleanShareData("newsid" + movie.getNews_id(), false)) {
                holder.collectIcon.setImageResource(R.drawable.collect_ic);
                holder.collectText.setText("收藏正片");
            } else {
                holder.collectIcon.setImageResource(R.drawable.collect_ic_select);
                holder.collectText.setText("已收藏");
            }

            // Play taps on this path go to MovieItemClickListener, which receives the adapter,
            // position, entry and holder.
            holder.playerBtn.setOnClickListener(new MovieItemClickListener(MovieListAdapter.this, position, movie, holder));

            holder.collectText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The text forwards taps to the icon, so both share one toggle.
                    holder.collectIcon.performClick();
                }
            });
            holder.collectIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final String news_id = movie.getNews_id();
                    // When UserManager.isLoginStartAuto() returns true, the tap opens
                    // LoginActivity with request code 10003 and does nothing else.
                    if (UserManager.ins().isLoginStartAuto()) {
                        LoginActivity.start(context, 10003);
                        return;
                    }
                    // Flag 0 adds the collection and flag 1 removes it. The local key, the history
                    // record and the icon change only when errorCode is 200, so a failed request
                    // leaves the row as it was.
                    if (!PreferenceHelper.ins().getBooleanShareData("newsid" + news_id, false)) {
                        API_User.ins().addCollect(apiTag, news_id, 0, new StringResponseCallback() {
                            @Override
                            public boolean onStringResponse(String result, int errorCode, String message, int seque, boolean fromCache) {
                                if (errorCode == 200) {
                                    PreferenceHelper.ins().storeBooleanShareData("newsid" + news_id, true);
                                    HistoryActivity.addCollectModle(news_id, movie.getNews_title(), "", movie.getVideo_img(), movie.getNews_type() + "", "0", "0");
                                    holder.collectIcon.setImageResource(R.drawable.collect_ic_select);
                                    holder.collectText.setText("已收藏");
                                }
                                return false;
                            }
                        });
                    } else {
                        API_User.ins().addCollect(apiTag, news_id, 1, new StringResponseCallback() {
                            @Override
                            public boolean onStringResponse(String result, int errorCode, String message, int seque, boolean fromCache) {
                                if (errorCode == 200) {
                                    PreferenceHelper.ins().storeBooleanShareData("newsid" + news_id, false);
                                    HistoryActivity.deleteCollect(news_id);
                                    holder.collectIcon.setImageResource(R.drawable.collect_ic);
                                    holder.collectText.setText("收藏正片");
                                }
                                return false;
                            }
                        });

                    }
                    PreferenceHelper.ins().commit();
                }
            });
            holder.coverImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            // Routes taps the same way as the play-now button, but logs them under 底部 instead of
            // 立即播放.
            holder.bottomRel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(movie.getNews_id()) && !TextUtils.equals("0", movie.getNews_id())) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("title", columnName + "_底部_" + movie.getNews_title());
                        map.put("newsid", columnName + "_底部_" + movie.getNews_id());
                        map.put("type", columnName + "_底部");
                        map.put("columnname", "" + columnName);
                        UMUpLog.upLog(context, "movie_list_enter_play", map);
                        TVParticularsActivity.instens(context, movie.getNews_id());
                    } else {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("type", columnName + "_影视列表_点击立即播放");
                        map.put("columnname", "" + columnName);
                        UMUpLog.upLog(context, "enter_qiupian", map);
                        ForumEarnestlyActivity.statrt(context, movie.getNews_title());
                    }
                }
            });
            // The request button opens the request page with the title whatever the news id is.
            holder.seekMovieBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("type", columnName + "_影视列表_点击求片");
                    map.put("columnname", "" + columnName);
                    UMUpLog.upLog(context, "enter_qiupian", map);
                    ForumEarnestlyActivity.statrt(context, movie.getNews_title());
                }
            });


        }
    }


    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the adapter.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            // Collapses a row's controls: hides the bottom bar, pause button and title, and shows
            // the thin progress bar. The views travel in a MovieViewBean on msg.obj, so the
            // message acts on the holder that queued it even if that holder has since been
            // rebound.
            if (msg.what == hideMessageWhat) {

                try {
                    MovieViewBean movieViewBean = (MovieViewBean) msg.obj;
                    movieViewBean.getBottom_ll().setVisibility(View.GONE);
                    movieViewBean.getBottom_progressbar().setVisibility(View.VISIBLE);
                    movieViewBean.getPause_play().setVisibility(View.GONE);
                    movieViewBean.getTitle().setVisibility(View.GONE);
                } catch (Exception exception) {
                }

            }
        }
    };


    /**
     * 绑定视频控制监听
     */
    private void bindControls(final ShortMovie movie, final CategoryViewHolder holder, final int position) {
        // Resets the overlay to idle first: cover, play button and play icon shown; spinner, thin
        // progress, bottom bar and pause button hidden; pause icon reset. A recycled holder that
        // was mid-playback therefore starts from the idle look.
        holder.coverImage.setVisibility(View.VISIBLE);
        holder.playerBtn.setVisibility(View.VISIBLE);
        holder.playerImage.setVisibility(View.VISIBLE);
        holder.progressBar.setVisibility(View.GONE);
        holder.bottomProgress.setVisibility(View.GONE);
        holder.bottomLl.setVisibility(View.GONE);
        holder.bottomLayout.setVisibility(View.VISIBLE);
        holder.titleText.setVisibility(View.VISIBLE);
        holder.pausePlayBtn.setBackgroundResource(R.drawable.ic_vod_pause_normal);
        holder.pausePlayBtn.setVisibility(View.GONE);

        // Continue and the play icon both forward to playerBtn, so the play handler set by the
        // bind path decides what a tap does.
        holder.continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.playerBtn.performClick();
            }
        });


        holder.playNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击下一集播放的是当前item
                if (position + 1 == playIndex) {
                    return;
                }
                EventBus.getInstance().post(2369, 0, position, null);
                HashMap<String, String> map = new HashMap<>();
                map.put("columnname", "" + columnName);
                UMUpLog.upLog(context, "movie_next", map);

            }
        });

        holder.pausePlayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts on the shared player's state and sets the icon to the action the next tap
                // would take.
                if (player.isPlaying()) {
                    holder.pausePlayBtn.setBackgroundResource(R.drawable.ic_vod_play_normal);
                    player.pause();
                } else {
                    holder.pausePlayBtn.setBackgroundResource(R.drawable.ic_vod_pause_normal);
                    player.resume();
                }
            }
        });

        // Grid cells use the vertical placeholder def_fanqie_v while the cover loads.
        if (getItemViewType(position) != 2) {
            BitmapLoader.ins().loadImage(context, movie.getVideo_img(), R.drawable.def_fanqie, holder.coverImage);
        } else {
            BitmapLoader.ins().loadImage(context, movie.getVideo_img(), R.drawable.def_fanqie_v, holder.coverImage);
        }


        // isOver is set by the playback-end event and cleared when playback starts, so a finished
        // row keeps its end overlay across rebinds.
        if (movie.isOver()) {
            holder.overRel.setVisibility(View.VISIBLE);
        } else {
            holder.overRel.setVisibility(View.GONE);
        }
        holder.playerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.playerBtn.performClick();
            }
        });

        //设置播放视频点击监听
        holder.playerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap switches between the bottom bar and the thin progress bar; showing the bar
                // also queues a hide in 3000 ms, replacing any pending one. Title and pause button
                // are each flipped from their own current visibility.
                if (holder.bottomLl.getVisibility() == View.VISIBLE) {
                    holder.bottomLl.setVisibility(View.GONE);
                    holder.bottomProgress.setVisibility(View.VISIBLE);
                } else {
                    holder.bottomLl.setVisibility(View.VISIBLE);
                    holder.bottomProgress.setVisibility(View.GONE);
                    handler.removeMessages(hideMessageWhat);
                    Message message = Message.obtain();
                    message.what = hideMessageWhat;
                    MovieViewBean movieViewBean = new MovieViewBean();
                    movieViewBean.setBottom_ll(holder.bottomLl);
                    movieViewBean.setBottom_progressbar(holder.bottomProgress);
                    movieViewBean.setPause_play(holder.pausePlayBtn);
                    movieViewBean.setTitle(holder.titleText);
                    message.obj = movieViewBean;
                    handler.sendMessageDelayed(message, 3000);
                }
                if (holder.titleText.getVisibility() == View.VISIBLE) {
                    holder.titleText.setVisibility(View.GONE);
                } else {
                    holder.titleText.setVisibility(View.VISIBLE);
                }
                if (holder.pausePlayBtn.getVisibility() == View.VISIBLE) {
                    holder.pausePlayBtn.setVisibility(View.GONE);
                } else {
                    holder.pausePlayBtn.setVisibility(View.VISIBLE);
                }
            }
        });
        //设置拖动监听
        holder.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only the released position seeks. Progress is in whole seconds, matching the max
                // that startPlay sets from the duration.
                player.seek(seekBar.getProgress());
            }
        });


    }


    /**
     * 开始播放
     */
    final void startPlay(final CategoryViewHolder holder, final int position, final ShortMovie movie, String url) {
        // Moves the shared player's output into this row's view, then starts playback with a fresh
        // config: progress callbacks every 100 ms, timeout 5, 20 connect retries and empty
        // headers.
        player.setPlayerView(holder.playerView);
        playUrl = url;
        player.setAutoPlay(true);
        TXVodPlayConfig config = new TXVodPlayConfig();
        config.setCacheFolderPath(null);
        config.setProgressInterval(100);
        config.setTimeout(5);
        config.setConnectRetryCount(20);
        Map<String,String> headers = new HashMap<>();
        config.setHeaders(headers);
        player.setConfig(config);
        player.setRenderRotation(0);
        player.enableHardwareDecode(true);
        player.startPlay(playUrl);
        // setVodListener replaces the previous row's listener on the shared player.
        player.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle param) {
                // Events -2301 and -2305 send a failure report before the position check, so a
                // report goes out even for a row no longer at playIndex.
                if (event == -2301 || event == -2305) {
                    reportUpload(movie);
                }
                // Event 2005, whose progress values are displayed below, is left out of the log;
                // every other event is logged with its message.
                if (event != 2005) {
                    String msg = "TXVodPlayer onPlayEvent event: " + event + ", " + param.getString("EVT_MSG");
                    LogUtil.print(apiTag, msg);
                }
                // Events for a position other than playIndex stop after the report and log steps
                // above, so a listener does not update a row that has been stopped or replaced.
                if (playIndex != position) {
                    return;
                }
                // Values are in milliseconds and the views show whole seconds; 65432 ms becomes
                // 65, formatted by TCTimeUtils.
                int progress = param.getInt("EVT_PLAY_PROGRESS_MS");
                int duration = param.getInt("EVT_PLAY_DURATION_MS");
                // Events 2004 and 2013 switch the row to the playing look and clear its finished
                // mark.
                if (event == 2004 || event == 2013) {
                    holder.progressBar.setVisibility(View.GONE);
                    holder.coverImage.setVisibility(View.GONE);
                    holder.playerBtn.setVisibility(View.GONE);
                    holder.playerImage.setVisibility(View.GONE);
                    holder.overRel.setVisibility(View.GONE);
                    holder.bottomLayout.setVisibility(View.GONE);
                    holder.pausePlayBtn.setVisibility(View.VISIBLE);
                    holder.bottomLl.setVisibility(View.VISIBLE);
                    movie.setOver(false);
                } else if (event == 2005) {
                    holder.currentTime.setText(TCTimeUtils.formattedTime(progress / 1000L));
                    holder.durationTotal.setText(TCTimeUtils.formattedTime(duration / 1000L));
                    holder.seekBar.setProgress(progress / 1000);
                    holder.seekBar.setMax(duration / 1000);//设置setmax
                    holder.bottomProgress.setProgress(progress / 1000);
                    holder.bottomProgress.setMax(duration / 1000);
                } else if (event == 2007 || event == 2103 || event == -2301) {
                    holder.progressBar.setVisibility(View.VISIBLE);
                } else if (event == 2014) {
                    holder.progressBar.setVisibility(View.GONE);
                } else if (event == 2006) {
                    txVodPlayer.stopPlay(false);
                    holder.coverImage.setVisibility(View.VISIBLE);
                    holder.playerImage.setVisibility(View.VISIBLE);
                    holder.playerBtn.setVisibility(View.VISIBLE);
                    holder.progressBar.setVisibility(View.GONE);
                    holder.bottomLl.setVisibility(View.GONE);
                    holder.pausePlayBtn.setVisibility(View.GONE);
                    holder.overRel.setVisibility(View.VISIBLE);
                    movie.setOver(true);
                    notifyItemChanged(playIndex);
                    playIndex = -1;
                } else if (event == 2009) {
                    handler.removeMessages(hideMessageWhat);
                    Message message = Message.obtain();
                    message.what = hideMessageWhat;
                    MovieViewBean movieViewBean = new MovieViewBean();
                    movieViewBean.setBottom_ll(holder.bottomLl);
                    movieViewBean.setBottom_progressbar(holder.bottomProgress);
                    movieViewBean.setPause_play(holder.pausePlayBtn);
                    movieViewBean.setTitle(holder.titleText);
                    message.obj = movieViewBean;
                    handler.sendMessageDelayed(message, 3000);
                }

            }

            @Override
            public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

            }
        });
    }

    /**
     * Sends one report per call with the entry's ids, its title, the adapter's last started URL
     * and typeId; entries with ad type 120 are skipped. The response is ignored, and exceptions
     * are caught here.
     */
    private void reportUpload(ShortMovie shortModel) {
        try {
            if (shortModel.getAdtype() == 120) {
                return;
            }
            API_TV.ins().getUploadVideoSmall("Page2Activity", shortModel.getId(), shortModel.getNews_id(), "0", shortModel.getVideo_title(), playUrl, String.valueOf(typeId), new StringResponseCallback() {
                @Override
                public boolean onStringResponse(String result, int errorCode, String message, int seque, boolean fromCache) {
                    return false;
                }
            });
        } catch (Exception e) {
        }
    }


    /**
     * Looks up every view id used by any of the row layouts. findViewById returns null for an id
     * that a layout lacks, so some fields are null depending on which layout was inflated.
     */
    public static class CategoryViewHolder extends BaseRecyclerAdapter.BaseRecyclerViewHolder {

        //点击上传的回调标识
        public int uploadReported = 0;  //   1: 上传过  0：不处理
        /**
         * Entry that uploadReported refers to, compared by reference on each bind.
         */
        ShortMovie reportedMovie;
        /**
         * Attach listener from the last bind, kept so the next bind can remove it from bottomRel,
         * playNowBtn and imgView before adding a new one.
         */
        View.OnAttachStateChangeListener reportListener;
        /**
         * Card element shown in this holder's container. It is destroyed before a new load, or
         * when a newer element arrives for the holder.
         */
        IDPElement cardElement;


        private final TextView playNextBtn;
        private final TextView seekMovieBtn;
        private final ImageView avatarImage;
        private final TextView videoName;
        private final TextView videoInfo;
        private final TextView videoInfoAlt;
        private final TextView videoNameAlt;
        private final ImageView smallCover;
        private final RelativeLayout bottomRel;
        private final LinearLayout llContent;
        private final TextView playNowBtn;
        private final View cvRoot;
        public final RelativeLayout adContainer;   //广告容器
        private final ImageView imgView;
        public final RelativeLayout relRoot;
        private final CardView cardView;
        private final TextView nsName;
        private final TextView nsCount;
        private final ImageView collectIcon;
        private final TextView collectText;
        private final View completeBan;

        public CategoryViewHolder(View itemView) {
            super(itemView);

            relRoot = itemView.findViewById(R.id.rel);
            nsName = itemView.findViewById(R.id.ns_name);
            nsCount = itemView.findViewById(R.id.ns_count);
            cardView = itemView.findViewById(R.id.card);
            imgView = itemView.findViewById(R.id.img);

            loadingImage = (ImageView) itemView.findViewById(R.id.iv_loading);

            adContainer = (RelativeLayout) itemView.findViewById(R.id.rl_ad_item);
            cvRoot = (View) itemView.findViewById(R.id.cv_root);
            llContent = (LinearLayout) itemView.findViewById(R.id.ll);
            bottomRel = (RelativeLayout) itemView.findViewById(R.id.btm_rel);
            videoNameAlt = (TextView) itemView.findViewById(R.id.videoname1);
            videoName = (TextView) itemView.findViewById(R.id.videoname);
            videoInfo = (TextView) itemView.findViewById(R.id.video_info);
            videoInfoAlt = (TextView) itemView.findViewById(R.id.video_info1);
            descText = (TextView) itemView.findViewById(R.id.desc);
            avatarImage = (ImageView) itemView.findViewById(R.id.iv_avatar);
            playNextBtn = (TextView) itemView.findViewById(R.id.play_next);
            seekMovieBtn = (TextView) itemView.findViewById(R.id.qiupian);
            completeBan = (View) itemView.findViewById(R.id.wanzhengban);
            collectIcon = (ImageView) itemView.findViewById(R.id.shoucang);
            smallCover = (ImageView) itemView.findViewById(R.id.small_cover);
            playNowBtn = (TextView) itemView.findViewById(R.id.lijibofang);
            collectText = (TextView) itemView.findViewById(R.id.shoucangzhengpian);

            continueBtn = (TextView) itemView.findViewById(R.id.play_jixu);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressbar);
            bottomLayout = (RelativeLayout) itemView.findViewById(R.id.bottom);
            durationText = (TextView) itemView.findViewById(R.id.duration);
            coverImage = (ImageView) itemView.findViewById(R.id.cover);
            pausePlayBtn = (ImageView) itemView.findViewById(R.id.pause_play);
            titleText = (TextView) itemView.findViewById(R.id.title);
            playerBtn = (ImageView) itemView.findViewById(R.id.player);
            playerImage = (ImageView) itemView.findViewById(R.id.im_player);
            overRel = (RelativeLayout) itemView.findViewById(R.id.over_rel);
            bottomLl = (LinearLayout) itemView.findViewById(R.id.bottom_ll);
            playNumText = (TextView) itemView.findViewById(R.id.playnum);
            topRel = (RelativeLayout) itemView.findViewById(R.id.top_rel);
            durationTotal = (TextView) itemView.findViewById(R.id.tv_duration);
            currentTime = (TextView) itemView.findViewById(R.id.tv_current);
            seekBar = (SeekBar) itemView.findViewById(R.id.seekbar_progress);
            bottomProgress = (ProgressBar) itemView.findViewById(R.id.bottom_progressbar);
            playerView = (TXCloudVideoView) itemView.findViewById(R.id.superVodPlayerView);
            cardContainer = (FrameLayout) itemView.findViewById(R.id.video_single_card_news_layout);
            cardTitle = (TextView) itemView.findViewById(R.id.tv_title);
            cardContent = (TextView) itemView.findViewById(R.id.tv_content);
        }

        /**
         * Card container and the title and comment line below it; only type-4 rows use them.
         */
        private FrameLayout cardContainer;
        private TextView cardTitle;
        private TextView cardContent;


        private final ImageView loadingImage;
        private final TextView descText;
        private final TextView continueBtn;
        final ImageView playerBtn;
        final ImageView playerImage;
        private final RelativeLayout bottomLayout;
        private final TextView durationText;
        private final TextView playNumText;
        private final ImageView pausePlayBtn;
        private final ImageView coverImage;
        private final TextView titleText;
        private final TXCloudVideoView playerView;
        private final RelativeLayout overRel;
        private final LinearLayout bottomLl;                                 // 底部栏
        private final TextView durationTotal;                                // 视频总长度时间
        private final TextView currentTime;                                  // 已播放时长
        private final SeekBar seekBar;                                       // 进度条控件
        private final ProgressBar bottomProgress;                            // 底部进度条
        final ProgressBar progressBar;                                       // 缓冲进度条
        private final RelativeLayout topRel;

    }


    private void loadDpCard(@NonNull final CategoryViewHolder holder) {
        // Clears the container, destroys the previous element and blanks both texts before
        // requesting, so a recycled holder does not show the old card while the new one loads.
        holder.cardContainer.removeAllViews();
        if (holder.cardElement != null) {
            holder.cardElement.destroy();
            holder.cardElement = null;
        }
        holder.cardTitle.setText("");
        holder.cardContent.setText("");
        // hidePlay(false) keeps the card's play control. The card's own title and bottom info are
        // hidden, and on success the row fills cardTitle and cardContent itself.
        DPWidgetVideoSingleCardParams params = DPWidgetVideoSingleCardParams.obtain()
                .hidePlay(false)
                .hideTitle(true)            //标题 ，作者 显示 隐藏
                .hideBottomInfo(true)       //底部点赞 分享 关注 显示 隐藏
                .listener(new IDPVideoSingleCardListener() {
                    // Every callback of this listener only writes a debug log and leaves the row
                    // unchanged.
                    @Override
                    public void onDPRequestStart(@Nullable Map<String, Object> extraInfo) {
                        LogUtil.d("onDPRequestStart");
                    }

                    @Override
                    public void onDPRequestSuccess(List<Map<String, Object>> data) {
                        if (data == null) {
                            return;
                        }
                        for (int i = 0; i < data.size(); i++) {
                            Map<String, Object> map = data.get(i);
                            LogUtil.d("onDPRequestSuccess i = " + i + ", map = " + map.toString());
                        }
                    }

                    @Override
                    public void onDPRequestFail(int code, String msg, @Nullable Map<String, Object> extraInfo) {
                        if (extraInfo == null) {
                            LogUtil.d("onDPRequestFail code = " + code + ", msg = " + msg);
                        } else {
                            LogUtil.d("onDPRequestFail  code = " + code + ", msg = " + msg + ", map = " + extraInfo.toString());
                        }
                    }

                    @Override
                    public void onDPClientShow(Map<String, Object> extraInfo) {
                        LogUtil.d("onDPClientShow map = " + extraInfo.toString());
                    }

                    @Override
                    public void onDPClick(Map<String, Object> extraInfo) {
                        LogUtil.d("onDPClick map = " + extraInfo.toString());

                    }

                    @Override
                    public void onDPVideoPlay(Map<String, Object> extraInfo) {
                        LogUtil.d("onDPVideoPlay map = " + extraInfo.toString());
                    }

                    @Override
                    public void onDPVideoOver(Map<String, Object> extraInfo) {
                        LogUtil.d("onDPVideoOver map = " + extraInfo.toString());
                    }

                    @Override
                    public void onDPVideoContinue(Map<String, Object> extraInfo) {
                        LogUtil.d("onDPVideoContinue map = " + extraInfo.toString());
                    }

                    @Override
                    public void onDPVideoPause(Map<String, Object> extraInfo) {
                        LogUtil.d("onDPVideoPause map = " + extraInfo.toString());
                    }

                    @Override
                    public void onDPClickAvatar(Map<String, Object> extraInfo) {
                        LogUtil.d("onDPClickAvatar map = " + extraInfo.toString());
                    }

                    @Override
                    public void onDPClickAuthorName(Map<String, Object> extraInfo) {
                        LogUtil.d("onDPClickAuthorName map = " + extraInfo.toString());

                    }

                    @Override
                    public void onDPClickLike(boolean isLike, Map<String, Object> extraInfo) {
                        LogUtil.d("onDPClickLike isLike = " + isLike + ", map = " + extraInfo.toString());
                    }

                    @Override
                    public void onDPClickComment(Map<String, Object> extraInfo) {
                        LogUtil.d("onDPClickComment map = " + extraInfo.toString());
                    }

                    @Override
                    public void onDPClickShare(Map<String, Object> extraInfo) {
                        LogUtil.d("onDPClickShare map = " + extraInfo.toString());
                    }

                    @Override
                    public void onDPVideoCompletion(Map<String, Object> extraInfo) {
                        LogUtil.d("onDPVideoCompletion map = " + extraInfo.toString());

                    }

                    @Override
                    public void onDPPageStateChanged(DPPageState pageState) {
                        LogUtil.d("onDPPageStateChanged pageState = " + pageState.toString());
                    }
                });
        DPHolder.getInstance().loadVideoSingleCard4News(params, new IDPWidgetFactory.Callback() {
            @Override
            public void onSuccess(IDPElement dpElement) {
                // A null element leaves the row blank, as it was cleared before the request.
                if (dpElement == null) {
                    return;
                }
                MovieListAdapter.this.dpElement = dpElement;
                // If another load for this holder delivered an element first, that element is
                // destroyed and replaced, so the holder owns one element.
                if (holder.cardElement != null && holder.cardElement != dpElement) {
                    holder.cardElement.destroy();
                }
                holder.cardElement = dpElement;
                View dpView = dpElement.getView();
                LogUtil.d("title = " + dpElement.getTitle());
                if (dpView != null && holder.cardContainer != null) {
                    // The element's view may still sit in another container; that parent is
                    // emptied first, since a view can have only one parent.
                    ViewGroup parent = (ViewGroup) dpView.getParent();
                    if (parent != null) {
                        parent.removeAllViews();
                    }
                    holder.cardContainer.addView(dpView);
                    holder.cardTitle.setText(dpElement.getTitle());
                    // The comment line reads the user name, a space, the comment count and 评论; for
                    // example, a count of 8 gives the name followed by 8评论.
                    holder.cardContent.setText(dpElement.getUserName() + " " + dpElement.getCommentCount() + "评论");
                    // reportShow is called only after the view has been added to the container.
                    dpElement.reportShow();
                }
            }

            @Override
            public void onError(int code, String msg) {
                LogUtil.d("onError code = " + code + ", msg = " + msg);
            }
        });
    }


}
