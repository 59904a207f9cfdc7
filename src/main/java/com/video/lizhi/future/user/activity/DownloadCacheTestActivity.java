/*
 * Shows the saved video downloads whose status is not 3, and lets the user start or pause them
 * all, pick entries and delete them. dataList is refilled from DLUtils.ins().getDownLoadInfo() in
 * initData, in each branch of the event listener, and after a delete; the adapter is then
 * refreshed. initView must run before initData, because initData uses the list view, adapter and
 * size label that initView creates. The static arrayList holds the ids picked in edit mode, and
 * setRemoveHis empties it when edit mode ends.
 */
package com.video.lizhi.future.user.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.aldano.library.c.c.MessageListener;
import com.aldano.library.log.LogUtil;
import com.aldano.library.util.StatusBarUtils;
import com.aldano.library.util.FastClickUtil;
import com.aldano.library.util.NetworkUtils;
import com.aldano.library.widget.StateLayoutHelper;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.future.user.adpater.DownloadCacheTestAdapter;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.DLUtils;
import com.video.lizhi.utils.DialogUtils;
import com.video.lizhi.utils.DowloadTransferUtils;
import com.video.lizhi.utils.EvtRunManager;
import com.video.lizhi.utils.FileUtils;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.ad.ADDownloadUtils;
import com.video.lizhi.utils.views.popup.TVDowloadDeletePopup;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;

import jaygoo.library.m3u8downloader.bean.DownBean;
import jaygoo.library.m3u8downloader.bean.M3U8Task;
import jaygoo.library.m3u8downloader.f_2;
import jaygoo.library.m3u8downloader.p.h_2;

public class DownloadCacheTestActivity extends BaseActivity {

    private WrapRecyclerView rv_community;
    private StateLayoutHelper emptyLayout;
    private DownloadCacheTestAdapter adapter;
    private RelativeLayout his_back;
    private RelativeLayout all_download_rel;
    private TextView all_download;
    private TextView his_edit;
    private RelativeLayout line;
    private TextView all;
    private TextView detele;
    private View mNodate;
    private TextView tv_video_list_size;
    /**
     * The visible queue: each DownBean from DLUtils whose status is not 3, kept in stored order.
     * Besides full rebuilds, it changes only by the single removal on event 20485 and by the
     * status writes in onClick.
     */
    private LinkedList<DownBean> dataList = new LinkedList<>();
    private String TAG = "DownloadCacheActivity";

    /**
     * Ids picked for deletion. Being static, it outlives one screen, so initView clears it on each
     * creation and setRemoveHis(false) clears it when edit mode ends.
     */
    public static ArrayList<String> arrayList = new ArrayList<>();
    /**
     * Registered with EvtRunManager.startEvent at the end of initView and removed with delect in
     * onDestroy. Every branch except 20485 refills dataList with the stored entries whose status
     * is not 3.
     */
    MessageListener listenter = new MessageListener() {
        @Override
        public void handleMessage(int what, int arg1, int arg2, Object obj) {
            // Event 20485 removes only the DownBean passed in obj. If entries remain, the head of
            // the queue goes to DowloadTruns so the next one can proceed.
            if (what == 20485) {
                LogUtil.d("AAA下载--1");
                dataList.remove((DownBean) obj);
                adapter.notifyDataSetChanged();
                if (dataList.size() != 0) {
                    DowloadTransferUtils.Companion.get().DowloadTruns(dataList.get(0), DownloadCacheTestActivity.this);
                }

            } else if (what == 20488) {
                // Event 20488 rebuilds the list and closes the screen once nothing is left. The
                // isFinishing check stops finish from being called again on a screen that is
                // already closing.
                dataList.clear();
                LinkedList<DownBean> downLoadInfo = DLUtils.ins().getDownLoadInfo();
                for (int i = 0; i < downLoadInfo.size(); i++) {
                    if (downLoadInfo.get(i).getStatus() != 3) {
                        dataList.addLast(downLoadInfo.get(i));
                    }
                }
                if (dataList.size() == 0 && !isFinishing()) {
                    finish();
                }
                adapter.notifyDataSetChanged();
            } else if (what == 20489) {
                // Event 20489 rebuilds the list and redraws all rows.
                dataList.clear();
                LinkedList<DownBean> downLoadInfo = DLUtils.ins().getDownLoadInfo();
                for (int i = 0; i < downLoadInfo.size(); i++) {
                    if (downLoadInfo.get(i).getStatus() != 3) {
                        dataList.addLast(downLoadInfo.get(i));
                    }
                }
                adapter.notifyDataSetChanged();
            } else if (what == 20487) {
                // Event 20487 rebuilds the list but redraws through updateTaskProgress with the
                // M3U8Task in obj, not through a full notifyDataSetChanged.
                dataList.clear();
                LinkedList<DownBean> downLoadInfo = DLUtils.ins().getDownLoadInfo();
                for (int i = 0; i < downLoadInfo.size(); i++) {
                    if (downLoadInfo.get(i).getStatus() != 3) {
                        dataList.addLast(downLoadInfo.get(i));
                    }
                }
                adapter.updateTaskProgress((M3U8Task) obj);
            } else if (what == 2354) {
                // Event 2354 reads the stored list before clearing dataList. The result matches
                // 20489, because the stored list is a separate object.
                LinkedList<DownBean> downLoadInfo = DLUtils.ins().getDownLoadInfo();
                dataList.clear();
                for (int i = 0; i < downLoadInfo.size(); i++) {
                    if (downLoadInfo.get(i).getStatus() != 3) {
                        dataList.addLast(downLoadInfo.get(i));
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    };
    private LinearLayoutManager linearLayoutManager;
    private FrameLayout mFlAd;
    private TVDowloadDeletePopup tvDowloadDeletePopup;


    /**
     * Called from onResume and at the end of every delete, so mFlAd loads its ads again whenever
     * the screen returns or the list shrinks.
     */
    private void initAD() {
        ADDownloadUtils.ins().loadAllAdList(DownloadCacheTestActivity.this, mFlAd);
    }


    /**
     * Starts this screen with no extras; everything it shows is read from DLUtils.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, DownloadCacheTestActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cache_download;
    }

    @Override
    public void initData() {
        // The header holding the start/pause-all toggle is added before the adapter is set, so it
        // sits above every download row.
        View view_head = View.inflate(this, R.layout.top_cache_adapter, null);
        all_download = view_head.findViewById(R.id.all_download);
        all_download_rel = view_head.findViewById(R.id.all_download_rel);
        all_download_rel.setOnClickListener(this);
        rv_community.addHeaderView(view_head);
        tv_video_list_size.setVisibility(View.GONE);
        rv_community.setAdapter(adapter);

        // Same filter as the listener: entries with status 3 are left out of the visible queue.
        LinkedList<DownBean> downLoadInfo1 = DLUtils.ins().getDownLoadInfo();
        dataList.clear();
        for (int i = 0; i < downLoadInfo1.size(); i++) {
            if (downLoadInfo1.get(i).getStatus() != 3) {
                dataList.addLast(downLoadInfo1.get(i));
            }
        }
        adapter.notifyDataSetChanged();
        // mNodate shows only when the filtered list is empty. For example, four stored entries
        // that all have status 3 leave dataList empty, and the empty view appears.
        if (dataList.size() > 0) {
            mNodate.setVisibility(View.GONE);
        } else {
            mNodate.setVisibility(View.VISIBLE);
        }
        // Each message is removed before it is sent, so only one of each is pending. The
        // free-space text appears after 500 ms, and the loading state gives way to content after
        // 600 ms.
        handler.removeMessages(IS_DOWNLOAD);
        handler.sendEmptyMessageDelayed(IS_DOWNLOAD, 500);
        handler.removeMessages(LOAD_CONTENT);
        handler.sendEmptyMessageDelayed(LOAD_CONTENT, 600);
        try {
            //控制全部下载 按钮状态
            if (f_2.f().b()) {
                Drawable drawable = getResources().getDrawable(R.drawable.download_pause);
                all_download.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                all_download.setText("全部暂停");
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.download_play);
                all_download.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                all_download.setText("全部开始");
            }
        } catch (Exception e) {

        }
        handler.sendEmptyMessageDelayed(IS_DOWN_STATUE, 500);

    }

    @Override
    public void initView() {
        // Keeps the display on while this screen is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (!AppUtils.isNightMode(this)) {
            //设置状态栏黑色字体图标，
            StatusBarUtils.setStatusBarDarkFont(this, true);
            AppUtils.setStatusBarWhite(this);
        }
        mFlAd = findViewById(R.id.fl_ad);
        // Drops picks left in the static list by an earlier instance of the screen.
        arrayList.clear();
        his_edit = (TextView) findViewById(R.id.his_edit);
        his_edit.setOnClickListener(this);
        rv_community = (WrapRecyclerView) findViewById(R.id.rv_community);
        rv_community.setHasFixedSize(false);
        rv_community.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The list shows a loading state until the LOAD_CONTENT message calls showContent.
        emptyLayout = new StateLayoutHelper(this, rv_community);
        emptyLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        emptyLayout.showLoading();  //加载状态
        his_back = (RelativeLayout) findViewById(R.id.his_back);
        line = (RelativeLayout) findViewById(R.id.line);
        all = (TextView) findViewById(R.id.all);
        tv_video_list_size = (TextView) findViewById(R.id.tv_video_list_size);
        detele = (TextView) findViewById(R.id.detele);
        mNodate = findViewById(R.id.ll_nodate);
        his_back.setOnClickListener(this);
        all.setOnClickListener(this);
        detele.setOnClickListener(this);
        // isRemove is still false here, so the adapter starts outside edit mode. Its start and
        // pause callbacks change the header toggle when a single row changes state. They use
        // all_download, which is assigned only in initData.
        adapter = new DownloadCacheTestAdapter(this, dataList, isRemove, new DownloadCacheTestAdapter.DownloadStateListener() {
            @Override
            public void start() {
                Drawable drawable = getResources().getDrawable(R.drawable.download_pause);
                all_download.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                all_download.setText("全部暂停");
            }

            @Override
            public void pause() {
                Drawable drawable = getResources().getDrawable(R.drawable.download_play);
                all_download.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                all_download.setText("全部开始");
            }
        });
        linearLayoutManager = new LinearLayoutManager(this);//创建布局管理
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_community.setLayoutManager(linearLayoutManager);
        // Registered last, because the listener calls the adapter, which must already exist.
        EvtRunManager.Companion.startEvent(listenter);
    }

    /**
     * Message codes for handler, posted from initData with delays.
     */
    private final int IS_DOWNLOAD = 1001;
    private final int LOAD_CONTENT = 1002;
    private final int IS_DOWN_STATUE = 1003;

    /**
     * IS_DOWNLOAD shows the free space from FileUtils.getAvailableSize inside HTML markup, and any
     * exception from it is dropped. LOAD_CONTENT switches the state layout from loading to the
     * list.
     */
    Handler handler = new Handler() {
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case IS_DOWNLOAD:
                    try {
                        tv_video_list_size.setVisibility(View.VISIBLE);
                        tv_video_list_size.setText(Html.fromHtml("</font> 剩余<font color='#FF515D'>" + FileUtils.getAvailableSize() + "</font>可用"));
                    } catch (Exception e) {
                    }
                    break;
                case LOAD_CONTENT:
                    emptyLayout.showContent();
                    break;
            }
        }
    };

    @Override
    public void onClick(View V) {
        switch (V.getId()) {
            case R.id.all_download_rel:
                // Quick repeat taps only show a toast and change nothing.
                if (FastClickUtil.isFastClick()) {
                    ToastUtil.showBottomToast("请勿频繁点击");
                    return;
                }

                // Unless OPERATOR_DOWLOAD is set, a network other than Wi-Fi shows the network
                // dialog and nothing is started or paused.
                if (!PreferenceHelper.ins().getBooleanShareData("OPERATOR_DOWLOAD", false) && !"wifi".equals(NetworkUtils.getNetworkType(this))) {
                    DialogUtils.networkDowloadDialog(DownloadCacheTestActivity.this, false);
                    return;
                }
                // The action is chosen from the current label: the start-all text means start, and
                // any other text means pause.
                if (TextUtils.equals("全部开始", all_download.getText().toString())) {
                    Drawable drawable = getResources().getDrawable(R.drawable.download_pause);
                    all_download.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    all_download.setText("全部暂停");
                    // Every entry whose status is not 1 is set to 0. If any entry is already at 1,
                    // isWaiting is set and no new transfer is started here. Example: statuses [2,
                    // 1] become [0, 1], and nothing is started. Statuses [2, 2] become [0, 0], and
                    // DowloadTruns is called once with the head of the list.
                    boolean isWaiting = false;
                    for (int i = 0; i < dataList.size(); i++) {
                        if (dataList.get(i).getStatus() != 1) {
                            dataList.get(i).setStatus(0);
                        } else {
                            isWaiting = true;
                        }
                    }
                    if (!isWaiting) {
                        for (int i = 0; i < dataList.size(); i++) {
                            if (dataList.get(i).getStatus() == 0) {
                                DowloadTransferUtils.Companion.get().DowloadTruns(dataList.get(0), DownloadCacheTestActivity.this);
                                break;
                            }
                        }
                    }
                    // A copy of the list is written back so DLUtils keeps the new statuses.
                    DLUtils.ins().setAdapterDownLoadInfo(new LinkedList<>(dataList));
                    adapter.notifyDataSetChanged();
                } else {
                    // Pause: every visible entry is set to status 2, a copy is saved to DLUtils,
                    // and dStop is called both before and after the save.
                    DowloadTransferUtils.Companion.get().dStop();
                    Drawable drawable = getResources().getDrawable(R.drawable.download_play);
                    all_download.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    all_download.setText("全部开始");
                    for (int i = 0; i < dataList.size(); i++) {
                        dataList.get(i).setStatus(2);
                    }
                    DLUtils.ins().setAdapterDownLoadInfo(new LinkedList<>(dataList));
                    DowloadTransferUtils.Companion.get().dStop();
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.his_back:
                finish();
                break;
            case R.id.his_edit:
                // Edit mode flips with the label: edit becomes cancel, and cancel becomes edit and
                // clears the picks. The new label then decides the flag passed to setRemoveHis.
                if (TextUtils.equals(his_edit.getText().toString(), "编辑")) {
                    his_edit.setText("取消");
                } else {
                    his_edit.setText("编辑");
                    arrayList.clear();
                }
                setRemoveHis(TextUtils.equals(his_edit.getText().toString(), "取消"));
                break;
            case R.id.all:
                // Select-all adds each visible id that is not already present, so the ids never
                // repeat however often it is tapped.
                for (int i = 0; i < dataList.size(); i++) {
                    if (!arrayList.contains(dataList.get(i).getId())) {
                        arrayList.add(dataList.get(i).getId());//选中之后,加入到集合中。
                    }
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.detele:
                // Deleting needs at least one picked id; otherwise only a toast is shown.
                if (arrayList.size() == 0) {
                    ToastUtil.showCenterToast("您还未选择视频");
                    return;
                }


                tvDowloadDeletePopup = new TVDowloadDeletePopup(this, new TVDowloadDeletePopup.DeleteCallBack() {
                    @Override
                    public void query() {
                        // Matching runs against the full stored list rather than dataList, so
                        // picked ids are compared with every stored entry. Each match is stopped
                        // first if its status is 1, removed with dRemove, and the File built from
                        // f_2.f().c(path) is passed to h_2.a. Matches are collected in list and
                        // removed only after the loops, so indices stay valid while looping.
                        final LinkedList<DownBean> downLoadInfo = DLUtils.ins().getDownLoadInfo();
                        ArrayList<DownBean> list = new ArrayList<>();
                        for (int i = 0; i < downLoadInfo.size(); i++) {
                            for (int j = 0; j < arrayList.size(); j++) {
                                if (i < downLoadInfo.size() && j < arrayList.size() && (TextUtils.equals(downLoadInfo.get(i).getId(), arrayList.get(j)))) {
                                    if (downLoadInfo.get(i).getStatus() == 1) {
                                        DowloadTransferUtils.Companion.get().dStop();
                                    }
                                    DowloadTransferUtils.Companion.get().dRemove(downLoadInfo.get(i));
                                    LogUtil.d("视频删除333333" + f_2.f().c(downLoadInfo.get(i).getPath()));
                                    h_2.a(new File(f_2.f().c(downLoadInfo.get(i).getPath())));
                                    list.add(downLoadInfo.get(i));
                                }
                            }
                        }
                        downLoadInfo.removeAll(list);

                        // The shortened list is saved before dataList is rebuilt from it with the
                        // usual status-3 filter.
                        DLUtils.ins().setDownLoadInfo(downLoadInfo);
                        dataList.clear();
                        for (int k = 0; k < downLoadInfo.size(); k++) {
                            if (downLoadInfo.get(k).getStatus() != 3) {
                                dataList.addLast(downLoadInfo.get(k));
                            }
                        }
                        // Restarts the first remaining entry with status 1 or 0 for which
                        // f_2.f().a returns false. The break limits this to a single DowloadTruns
                        // call.
                        for (int b = 0; b < dataList.size(); b++) {
                            if (!f_2.f().a(dataList.get(b))) {
                                if (dataList.get(b).getStatus() == 1 || dataList.get(b).getStatus() == 0) {
                                    DowloadTransferUtils.Companion.get().DowloadTruns(dataList.get(b), DownloadCacheTestActivity.this);
                                    break;
                                }
                            }

                        }

                        adapter.notifyDataSetChanged();
                        // While the delete bar is shown, the edit label reads cancel, so this
                        // click leaves edit mode and clears the picks.
                        his_edit.performClick();
                        tvDowloadDeletePopup.dismiss();
                        // If nothing visible remains, every transfer is stopped and removed, and
                        // the screen closes.
                        if (dataList.size() == 0) {
                            DowloadTransferUtils.Companion.get().dStop();
                            DowloadTransferUtils.Companion.get().dRemove();
                            finish();
                        }
                        initAD();
                    }
                });
                // Shows the confirmation only when it is not already on screen.
                if (!tvDowloadDeletePopup.isShowing()) {
                    tvDowloadDeletePopup.show(getWindow().getDecorView());
                }
                break;


        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener so later events no longer touch this screen's views, then drops
        // any delayed messages still queued.
        EvtRunManager.Companion.delect(listenter);
        handler.removeMessages(IS_DOWNLOAD);
        handler.removeMessages(LOAD_CONTENT);
        handler.removeMessages(IS_DOWN_STATUE);
    }


    @Override
    protected void onResume() {
        super.onResume();
        initAD();
    }

    /**
     * Edit-mode flag. Its value at construction is passed to the adapter, and setRemoveHis keeps
     * it current.
     */
    boolean isRemove = false;

    /**
     * Turns edit mode on or off in the adapter and shows or hides the bar line. Turning it off
     * also empties the shared picks, so a later delete cannot act on stale ids.
     */
    public void setRemoveHis(boolean isRemove) {
        this.isRemove = isRemove;
        adapter.setEditMode(isRemove);
        if (isRemove) {
            line.setVisibility(View.VISIBLE);
        } else {
            arrayList.clear();//没选中的时候,清除加入到集合中。
            line.setVisibility(View.GONE);
        }
    }


}
