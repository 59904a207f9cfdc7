/*
 * Shows a bottom popup with a live channel's schedule: a horizontal row of seven day tabs and a
 * vertical list of that day's programmes. The constructor builds the tab labels and requests the
 * list for the day in selectTimer. Every reply goes to tvListRsposeCall, which builds the list
 * adapter on the first reply and refills the same list on later ones. A tab click stores its index
 * in selectTapSelect and requests that day; the reply compares it with inTapSelect to decide
 * whether the remembered row selectPosition is highlighted. A row tap either books the programme
 * or reports the choice through PopupSelectCall and closes the popup.
 */
package com.video.lizhi.utils.views.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.c.c.EventBus;
import com.aldano.library.log.LogUtil;
import com.aldano.library.widget.magicindicator.MagicIndicator;
import com.aldano.library.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.future.video.adapter.LiveTimerLineDataAdapter;
import com.video.lizhi.future.video.adapter.LiveTimerLineTabAdapter;
import com.video.lizhi.server.api.API_Live;
import com.video.lizhi.server.entry.TvListBean;
import com.video.lizhi.server.entry.TvLiveBean;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.DeviceUtil;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.LiveMakeUtils;
import com.video.lizhi.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 底部弹框
 */
public class LiveTimerPopup extends PopupWindow implements View.OnClickListener {

    private Context mContext;
    private String selectTimer;//当前选中的播放定时
    private int selectPosition;//当前选中的集数
    private TvLiveBean mTvLiveBean;
    private LiveTimerLineTabAdapter liveTimerLineTabAdapter;
    private LiveTimerLineDataAdapter liveTimerLineDataAdapter;
    private ArrayList<TvListBean> tvListBeans;
    private View rootView;
    private MagicIndicator magicIndicator;
    private CommonNavigatorAdapter commonNavigatorAdapter;
    /**
     * Index into timerLines of the day that was last requested by a tab click; selectItem also
     * sets it together with inTapSelect.
     */
    private int selectTapSelect;//选中的时间的下标
    /**
     * Tab index of the day the caller's current selection belongs to; selectPosition only applies
     * to the loaded list while this equals selectTapSelect.
     */
    private int inTapSelect;//之前的tab下标
    private WrapRecyclerView magic_indicator, wrl_timer;
    /**
     * Handles every schedule reply; an empty body or any code other than 200 is ignored, so the
     * list keeps its previous rows.
     */
    final StringResponseCallback tvListRsposeCall = new StringResponseCallback() {
        @Override
        public boolean onStringResponse(String content, int errorNo, String message, int dataFrom, boolean isPushResp) {

            if (!TextUtils.isEmpty(content) && errorNo == 200) {
                ArrayList<TvListBean> tvListBeans = (ArrayList<TvListBean>) GsonUtils.jsonToList(content, TvListBean.class);
                if (liveTimerLineDataAdapter != null) {
                    // Later replies refill the same list object instead of replacing it, so the
                    // row click listener below, which captured this same instance on the first
                    // reply, reads the new rows.
                    LiveTimerPopup.this.tvListBeans.clear();
                    LiveTimerPopup.this.tvListBeans.addAll(tvListBeans);
                    // On the original day the remembered row is highlighted and scrolled to; on
                    // any other day no row is highlighted (-1) and the list scrolls to the top.
                    if (inTapSelect == selectTapSelect) {
                        liveTimerLineDataAdapter.selectPosition(selectPosition);
                        setSollToPosition(selectPosition);
                    } else {
                        liveTimerLineDataAdapter.selectPosition(-1);
                        setSollToPosition(0);
                    }
                } else {
                    // First reply only: the list and the adapter are created once, with
                    // selectPosition as the initial highlight.
                    LiveTimerPopup.this.tvListBeans = tvListBeans;
                    liveTimerLineDataAdapter = new LiveTimerLineDataAdapter(mContext, LiveTimerPopup.this.tvListBeans, selectPosition, new LiveTimerLineDataAdapter.ItemClickListener() {
                        @Override
                        public void click(int positon) {
                            // A status of "2" marks a programme that can be booked: tapping it
                            // books it and leaves the popup open, while any other status selects
                            // the programme and closes the popup.
                            if(tvListBeans.get(positon).getNow().equals("2")){//预约
                                LiveMakeUtils liveMakeUtils = new LiveMakeUtils();
                                liveMakeUtils.setLiveMake(mContext, tvListBeans.get(positon),new LiveMakeUtils.LiveMackCall(){
                                    @Override
                                    public void succeed() {
                                        // After a successful booking the adapter reloads its
                                        // booking marks and event 6231 is posted on the EventBus.
                                        liveTimerLineDataAdapter.reloadMakeLiveData();
                                        EventBus.getInstance().post(6231, 0, 0,
                                                null);
                                    }
                                });
                            }else {
                                // On the original day only the row index is reported; on another
                                // day the day label, the whole list and the index are passed on.
                                if (inTapSelect == selectTapSelect) {
                                    mPopupSelectCall.selectVideo(positon);
                                } else {
                                    mPopupSelectCall.selectVideoList(timerLines.get(selectTapSelect), tvListBeans, positon);
                                }
                                if (isShowing()) {
                                    dismiss();
                                }
                            }
                        }
                    });
                    wrl_timer.setAdapter(liveTimerLineDataAdapter);
                    setSollToPosition(selectPosition);
                }
            }
            return false;
        }
    };
    private View rl_title_timer;
    private ArrayList<String> timerLines;

    /**
     * Scrolls the programme list; with -1 it first looks for a row whose status is "1", keeping
     * the last such row because the loop does not stop at a match, and scrolls nowhere if none is
     * found. A target on the last row scrolls to the row before it instead, e.g. with 10 rows a
     * target of 9 scrolls to 8.
     */
    public void setSollToPosition(int positon) {
        if (positon == -1) {
            for (int i = 0; i < tvListBeans.size(); i++) {
                if (TextUtils.equals(tvListBeans.get(i).getNow(), "1")) {
                    positon = i;
                }
            }
        }
        if (positon != -1) {
            if (positon + 1 >= tvListBeans.size()) {
                wrl_timer.scrollToPosition(positon - 1);
            } else {
                wrl_timer.scrollToPosition(positon);
            }
        }
    }

    /**
     * Needs a non-null mTvLiveBean, whose picture, title and vid are read here, and a selectTimer
     * in the form of a tab label, either "MM.dd" or one of the three word labels; the first list
     * request is sent from this constructor.
     */
    public LiveTimerPopup(Context mContext, TvLiveBean mTvLiveBean, String selectTimer, int selectPosition, PopupSelectCall mPopupSelectCall) {
        this.mContext = mContext;
        this.selectTimer = selectTimer;
        this.mPopupSelectCall = mPopupSelectCall;
        this.selectPosition = selectPosition;
        rootView = LayoutInflater.from(mContext).inflate(R.layout.live_timer_dialoag, null);
        //设置弹窗宽度
        setWidth(AppUtils.getScreenWidth());
        //设置设置可以获取焦点,默认false,无法获取焦点
        setFocusable(false);
        //设备外部可以点击
        setOutsideTouchable(true);
        //设置可以弹窗
        setBackgroundDrawable(new ColorDrawable());
        magic_indicator = rootView.findViewById(R.id.magic_indicator);
        TextView tv_title_popup = rootView.findViewById(R.id.tv_title_popup);
        ImageView iv_title_ico = rootView.findViewById(R.id.iv_title_ico_timer);
        rl_title_timer = rootView.findViewById(R.id.rl_title_timer);
        BitmapLoader.ins().loadImage(mContext, mTvLiveBean.getHar_pic(), iv_title_ico);
        tv_title_popup.setText(mTvLiveBean.getTitle());
        wrl_timer = rootView.findViewById(R.id.wrl_timer);

        // magic_indicator here is the WrapRecyclerView holding the day tabs, laid out
        // horizontally, while wrl_timer lists the programmes vertically.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        magic_indicator.setLayoutManager(linearLayoutManager);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(mContext);
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        wrl_timer.setLayoutManager(linearLayoutManager2);
        timerLines = new ArrayList<>();
        //从五天前到明天的日期标签
        long currentTimeMillis = System.currentTimeMillis();
        // Seven tabs with offsets of 5, 4, 3, 2, 1, 0 and -1 days before now: i = 0 gives now
        // minus (6 - 0 - 1) = 5 days, i = 5 gives now and i = 6 gives now plus one day. The first
        // four show the "MM.dd" date and the last three the fixed labels for yesterday, today and
        // tomorrow. The largest product is 5 days of milliseconds, which still fits in an int.
        for (int i = 0; i <= 6; i++) {
            long date1 = currentTimeMillis - ((6 - i - 1) * 24 * 60 * 60 * 1000);
            SimpleDateFormat sdf = new SimpleDateFormat("MM.dd");
            String date_1_string = sdf.format(new Date(date1));
            if (i < 4) {
                timerLines.add(date_1_string);
            } else if (i == 4) {
                timerLines.add("昨天");
            } else if (i == 5) {
                timerLines.add("今天");
            } else if (i == 6) {
                timerLines.add("明天");
            }
        }
        liveTimerLineTabAdapter = new LiveTimerLineTabAdapter(mContext, timerLines, new LiveTimerLineTabAdapter.TabActionListener() {
            @Override
            public void clickItem(int positon) {
                selectTapSelect = positon;
                // Same offset formula and the same captured currentTimeMillis as the tab labels,
                // so the requested yyyyMMdd day matches the clicked tab.
                long date1 = currentTimeMillis - ((6 - positon - 1) * 24 * 60 * 60 * 1000);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                String time = sdf.format(new Date(date1));
                API_Live.ins().getTvTimerList("", mTvLiveBean.getVid(), time, tvListRsposeCall);
            }

            @Override
            public void selectItem(int positon) {
                selectTapSelect = positon;
                inTapSelect = positon;
            }
        }, selectTimer);
        magic_indicator.setAdapter(liveTimerLineTabAdapter);
        initTab();
        setContentView(rootView);
        LogUtil.d("打印处理的时间" + getTimer(selectTimer));
        // The initial request takes its day from selectTimer, not from a tab index.
        API_Live.ins().getTvTimerList("", mTvLiveBean.getVid(), getTimer(selectTimer), tvListRsposeCall);
        rl_title_timer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the title bar closes the popup.
                if (isShowing()) {
                    dismiss();
                }
            }
        });
    }

    /**
     * Turns a tab label into the yyyyMMdd string the schedule request uses. Dots are stripped
     * first, so "MM.dd" becomes "MMdd", and the three word labels map to today and today plus or
     * minus one day. Any exception, such as a null or non-numeric label, shows a toast and falls
     * back to today.
     */
    private String getTimer(String selectTimer) {
        try {
            selectTimer = selectTimer.replaceAll("\\.", "");
            SimpleDateFormat sdfw = new SimpleDateFormat("yyyyMMdd");
            SimpleDateFormat sdfs = new SimpleDateFormat("yyyy");
            switch (selectTimer) {
                case "今天":
                    return sdfw.format(new Date(System.currentTimeMillis()));
                case "明天": {
                    long date1 = System.currentTimeMillis() + (24 * 60 * 60 * 1000);
                    return sdfw.format(new Date(date1));
                }
                case "昨天": {
                    long date1 = System.currentTimeMillis() - (24 * 60 * 60 * 1000);
                    return sdfw.format(new Date(date1));
                }
                default:
                    SimpleDateFormat sdm = new SimpleDateFormat("MM");
                    // The current year is used when the current month is at least the label's
                    // month; otherwise the label belongs to last year, so the year is taken from
                    // the moment 30 days ago, e.g. current month 1 with label month 12 gives the
                    // previous year.
                    if (Integer.parseInt(sdm.format(new Date(System.currentTimeMillis()))) >= Integer.parseInt(selectTimer.substring(0, 2))) {
                        String year = sdfs.format(new Date(System.currentTimeMillis()));
                        return year + selectTimer;
                    } else {
                        String year = sdfs.format(new Date((System.currentTimeMillis() - (30L * 24L * 60L * 60L * 1000L))));
                        return year + selectTimer;
                    }

            }
        } catch (Exception e) {
            SimpleDateFormat sdfw = new SimpleDateFormat("yyyyMMdd");
            ToastUtil.showBottomToast("获取日期失败");
            return sdfw.format(new Date(System.currentTimeMillis()));
        }
    }

    private void initTab() {
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Closes the popup only for a view with the id ll_intro; other ids are ignored.
        if (i == R.id.ll_intro) {
            if (isShowing()) {
                dismiss();
            }
        }
    }

    private PopupSelectCall mPopupSelectCall;

    /**
     * Receives the user's choice: selectVideo when a row is tapped on the original day,
     * selectVideoList with the day label, the list and the row index when it is tapped on another
     * day.
     */
    public interface PopupSelectCall {
        void selectVideo(int position);

        void selectVideoList(String day, ArrayList<TvListBean> tvListBeans, int positon);
    }

    /**
     * 显示弹层
     *
     * @param parent
     */
    public void show(View parent) {
        setAnimationStyle(R.style.popwin_anim_style);
        // The popup is 40dp taller than the parent view and anchored to the bottom of the screen;
        // a call while it is already showing does not show it again.
        setHeight(parent.getHeight() + DeviceUtil.dipToPixel(40, mContext));
        if (!isShowing()) {
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

}
