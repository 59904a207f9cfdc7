/*
 * Lists stored download entries in a recycler with a header row for the entries still counted as
 * in progress, and lets the user select and delete them. Worker threads read the stored list
 * through DLUtils, keep one entry per newsid whose cache count is nonzero, count entries whose
 * status is not 3, and post results to the handler, which updates dataList, the header, the empty
 * view and the count text. The static arrayList holds the selected newsids plus a "-1" marker for
 * the header row; edit mode, select-all and the delete popup fill it, and delectFile consumes it
 * before posting REMOVE_FILE. Events from EvtRunManager adjust the count, progress bar and reload
 * flag until onDestroy unregisters the listener.
 */
package com.video.lizhi.future.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.aldano.library.util.StatusBarUtils;
import com.aldano.library.widget.StateLayoutHelper;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.future.user.adpater.DownloadTestAdapter;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.DLUtils;
import com.video.lizhi.utils.DialogUtils;
import com.video.lizhi.utils.DowloadTransferUtils;
import com.video.lizhi.utils.EvtRunManager;
import com.video.lizhi.utils.FileUtils;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.ad.ADDownloadUtils;
import com.video.lizhi.utils.views.popup.TVDowloadDeletePopup;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import com.aldano.library.c.c.MessageListener;
import com.aldano.library.log.LogUtil;
import jaygoo.library.m3u8downloader.f_2;
import jaygoo.library.m3u8downloader.g_2;
import jaygoo.library.m3u8downloader.bean.DownBean;
import jaygoo.library.m3u8downloader.bean.M3U8Task;
import jaygoo.library.m3u8downloader.p.h_2;

public class DownloadTestActivity extends BaseActivity {

    /**
     * Selection for edit mode: newsids of chosen rows plus "-1" when the header row is chosen.
     * Being static it outlives an instance, which is why initView clears it.
     */
    public static ArrayList<String> arrayList = new ArrayList<>();
    private RelativeLayout his_back, line;
    private View mNodate;
    private TextView all, detele, his_edit, tv_video_list_size;
    private TextView tv_state;
    private WrapRecyclerView rv_community;
    /**
     * The same list instance is handed to the adapter, so updates clear and refill it in place and
     * then notify the adapter instead of assigning a new list.
     */
    private LinkedList<DownBean> dataList = new LinkedList<>();
    private RelativeLayout rl_root, item_remove_rel;
    private TextView tv_dowload_number;
    private ImageView item_remove;
    private StateLayoutHelper emptyLayout;
    private LinearLayoutManager linearLayoutManager;
    private DownloadTestAdapter adapter;
    private String TAG = "DownloadTestActivity";
    private ProgressBar id_dawload_progress;
    private FrameLayout mFlAd;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, DownloadTestActivity.class);
        context.startActivity(intent);
    }

    private View rl_pcb;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_download;
    }

    /**
     * Uses rv_community, adapter and rl_pcb created in initView, so it must run after it. The
     * header view is added before setAdapter, and the progress max of 100 matches the percentage
     * computed for event 20487.
     */
    @Override
    public void initData() {
        View view = View.inflate(this, R.layout.adapter_title_download, null);
        rl_root = (RelativeLayout) view.findViewById(R.id.rl_root);
        rl_root.setOnClickListener(this);
        item_remove_rel = (RelativeLayout) view.findViewById(R.id.item_remove_rel);
        item_remove_rel.setOnClickListener(this);
        item_remove = (ImageView) view.findViewById(R.id.item_remove);
        tv_dowload_number = (TextView) view.findViewById(R.id.tv_dowload_number);
        id_dawload_progress = (ProgressBar) view.findViewById(R.id.id_dawload_progress);
        id_dawload_progress.setMax(100);
        tv_state = (TextView) view.findViewById(R.id.tv_state);
        rv_community.addHeaderView(view);
        rv_community.setAdapter(adapter);
        rl_pcb.setVisibility(View.VISIBLE);
        // The stored list is read off the main thread; rl_pcb stays visible until the
        // ADAPTER_REFRESH message hides it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = ADAPTER_REFRESH;
                LinkedList<DownBean> downLoadInfo = DLUtils.ins().getDownLoadInfo();
                // Each call rebuilds the deduplicated list from downLoadInfo, which is unchanged
                // during the loop, so every index refers to the same entry. Only entries whose
                // getIsCacheCount is nonzero are kept.
                for (int i = 0; i < removeDuplicateOutputField(downLoadInfo).size(); i++) {
                    if (DLUtils.ins().getIsCacheCount(removeDuplicateOutputField(downLoadInfo).get(i).getNewsid()) != 0) {
                        dataList.addLast(removeDuplicateOutputField(downLoadInfo).get(i));
                    }
                }
                // The count runs over the full stored list, not the deduplicated one, so two
                // entries with the same newsid and a status other than 3 count as 2.
                for (int i = 0; i < downLoadInfo.size(); i++) {
                    if (downLoadInfo.get(i).getStatus() != 3) {
                        downloadCount++;
                    }
                }
                // obj stays null here, so the handler keeps dataList as filled above and only
                // reads arg1 to set the count text.
                message.arg1 = 2;
                handler.sendMessage(message);
                // Posts the free-space text through the handler so the TextView is set on the
                // handler's thread.
                getMEMORY();
            }
        }).start();
    }

    /**
     * Runs two deletion passes on a worker thread, then recounts and posts REMOVE_FILE. Example:
     * selection ["n1","-1"] with n1 at status 3 and n2 at status 1 removes n1 in the first pass
     * and n2 in the second, leaving an empty list and downloadCount 0.
     */
    private void delectFile() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                LinkedList<DownBean> downLoadInfo = DLUtils.ins().getDownLoadInfo();
                ArrayList<DownBean> arrayList1 = new ArrayList<>();
                for (int j = 0; j < downLoadInfo.size(); j++) {//全部列表
                    for (int i = 0; i < arrayList.size(); i++) {
                        if (TextUtils.equals(downLoadInfo.get(j).getNewsid(), arrayList.get(i))) {  //单个删除
                            // The first pass only touches selected entries with status 3; entries
                            // with any other status go only through the "-1" pass below.
                            if (downLoadInfo.get(j).getStatus() == 3) {
                                // Entries with dloadType 1 use a path built from g_2.c(), vname
                                // and vmname and are also passed to dRemove; all others use the
                                // path from getPath.
                                if (downLoadInfo.get(j).getDloadType() == 1) {
                                    LogUtil.d("视频删除5555" + g_2.c() + "/" + downLoadInfo.get(j).getVname() + "/" + downLoadInfo.get(j).getVmname());
                                    h_2.a(new File(g_2.c() + "/" + downLoadInfo.get(j).getVname() + "/" + downLoadInfo.get(j).getVmname()));
                                    DowloadTransferUtils.Companion.get().dRemove(downLoadInfo.get(j));
                                } else {
                                    LogUtil.d("视频删除44444" + f_2.f().c(downLoadInfo.get(j).getPath()));
                                    h_2.a(new File(f_2.f().c(downLoadInfo.get(j).getPath())));
                                }
                                arrayList1.add(downLoadInfo.get(j));
                            }
                        }
                    }
                }
                // Matched entries are dropped from the stored list and the result written back, so
                // the second pass and the recount read the reduced list.
                downLoadInfo.removeAll(arrayList1);
                DLUtils.ins().setDownLoadInfo(downLoadInfo);
                // The header row was selected: every stored entry whose status is not 3 is
                // removed, whatever newsid it has.
                if (arrayList.contains("-1")) {
                    LinkedList<DownBean> downLoadInfo1 = DLUtils.ins().getDownLoadInfo();
                    LinkedList<DownBean> tvList = new LinkedList<>();
                    for (int i = 0; i < downLoadInfo1.size(); i++) {
                        if (downLoadInfo1.get(i).getStatus() != 3) {
                            //删除文件
                            if (new File(f_2.f().c(downLoadInfo1.get(i).getPath())).exists()) {
                                if (downLoadInfo1.get(i).getDloadType() == 1) {
                                    LogUtil.d("视频删除6666" + g_2.c() + "/" + downLoadInfo1.get(i).getVname() + "/" + downLoadInfo1.get(i).getVmname());
                                    h_2.a(new File(g_2.c() + "/" + downLoadInfo1.get(i).getVname() + "/" + downLoadInfo1.get(i).getVmname()));
                                    DowloadTransferUtils.Companion.get().dRemove(downLoadInfo.get(i));
                                } else {
                                    LogUtil.d("视频删除77777" + g_2.c() + "/" + downLoadInfo1.get(i).getVname() + "/" + downLoadInfo1.get(i).getVmname());
                                    h_2.a(new File(f_2.f().c(downLoadInfo1.get(i).getPath())));
                                }
                            }
                            tvList.addLast(downLoadInfo1.get(i));
                            // dStop and dRemove run once for each matching entry, not once for the
                            // pass.
                            DowloadTransferUtils.Companion.get().dStop();
                            DowloadTransferUtils.Companion.get().dRemove();
                        }
                    }
                    downLoadInfo1.removeAll(tvList);
                    DLUtils.ins().setDownLoadInfo(downLoadInfo1);
                }
                // Selection and count are reset before the recount, which reads the list as left
                // by both passes.
                arrayList.clear();
                downloadCount = 0;
                final LinkedList<DownBean> list = new LinkedList<>();
                LinkedList<DownBean> remainingInfo = DLUtils.ins().getDownLoadInfo();
                for (int i = 0; i < removeDuplicateOutputField(remainingInfo).size(); i++) {
                    if (DLUtils.ins().getIsCacheCount(removeDuplicateOutputField(remainingInfo).get(i).getNewsid()) != 0) {
                        list.addLast(removeDuplicateOutputField(remainingInfo).get(i));
                    }
                }

                for (int i = 0; i < remainingInfo.size(); i++) {
                    if (remainingInfo.get(i).getStatus() != 3) {
                        downloadCount++;
                    }
                }
                // Pending REMOVE_FILE messages are dropped so only the newest result is applied.
                handler.removeMessages(REMOVE_FILE);
                handler.sendMessage(handler.obtainMessage(REMOVE_FILE, list));
            }
        }).start();
    }

    /**
     * Called from worker threads; the text is built here and handed to the handler, which sets it
     * on tv_video_list_size.
     */
    private void getMEMORY() {
        String availableSize = FileUtils.getAvailableSize();
        Message msg = new Message();
        msg.obj = Html.fromHtml("</font> 剩余" + "<font color='#FF515D'>" + availableSize + "</font>" + "可用");
        msg.what = LOAD_MEMORY;
        handler.sendMessageDelayed(msg, 0L);
    }

    @Override
    public void initView() {
        // Light status bar settings are applied only outside night mode.
        if (!AppUtils.isNightMode(this)) {
            StatusBarUtils.setStatusBarLight(this, true);
            AppUtils.setStatusBarWhite(this);
        }
        mFlAd = findViewById(R.id.fl_ad);
        // Drops any selection left in the static list by an earlier instance.
        arrayList.clear();
        his_edit = (TextView) findViewById(R.id.his_edit);
        his_edit.setOnClickListener(this);
        rv_community = (WrapRecyclerView) findViewById(R.id.rv_community);
        rv_community.setHasFixedSize(false);
        rv_community.setOverScrollMode(View.OVER_SCROLL_NEVER);
        his_back = (RelativeLayout) findViewById(R.id.his_back);
        line = (RelativeLayout) findViewById(R.id.line);
        all = (TextView) findViewById(R.id.all);
        tv_video_list_size = (TextView) findViewById(R.id.tv_video_list_size);
        tv_video_list_size.setVisibility(View.GONE);
        detele = (TextView) findViewById(R.id.detele);
        mNodate = findViewById(R.id.ll_nodate);
        rl_pcb = findViewById(R.id.rl_pcb);
        his_back.setOnClickListener(this);
        all.setOnClickListener(this);
        detele.setOnClickListener(this);
        // The adapter receives the current isRemove value, false at this point; later changes
        // reach it through setEditMode.
        adapter = new DownloadTestAdapter(DownloadTestActivity.this, dataList, isRemove);
        linearLayoutManager = new LinearLayoutManager(DownloadTestActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_community.setLayoutManager(linearLayoutManager);
        emptyLayout = new StateLayoutHelper(this, rv_community);
        emptyLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        // The loading state lasts until LOAD_CONTENT fires 500 ms later.
        emptyLayout.showLoading();
        // Registration is paired with the removal in onDestroy.
        EvtRunManager.Companion.startEvent(listenter);
        handler.removeMessages(LOAD_CONTENT);
        handler.sendEmptyMessageDelayed(LOAD_CONTENT, 500);
    }

    /**
     * Message ids for the handler's switch.
     */
    private final int LOAD_MEMORY = 1201, LOAD_CONTENT = 1002, ADAPTER_REFRESH = 1003, REMOVE_FILE = 1004;
    /**
     * True while the header row is shown or after event 6180; onRestart reloads the list only when
     * it is set.
     */
    private boolean isDowload = false;

    /**
     * A Handler built with no Looper argument uses the Looper of the thread that creates it, which
     * is the thread constructing the activity.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages arriving after finish() are ignored so no views are touched.
            if (isFinishing()) {
                return;
            }
            switch (msg.what) {
                case LOAD_MEMORY:
                    // The cast depends on the object getMEMORY puts in the message.
                    SpannableStringBuilder builder = (SpannableStringBuilder) msg.obj;
                    tv_video_list_size.setText(builder);
                    break;
                case LOAD_CONTENT:
                    emptyLayout.showContent();
                    tv_video_list_size.setVisibility(View.VISIBLE);
                    break;
                case ADAPTER_REFRESH:
                    // A null obj comes from initData, whose worker filled dataList itself;
                    // otherwise the list and count come from the message.
                    if (msg.obj != null) {
                        dataList.clear();
                        dataList.addAll((LinkedList<DownBean>) msg.obj);
                        downloadCount = msg.arg2;
                    }
                    rl_pcb.setVisibility(View.GONE);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                        if (msg.arg1 == 1) {
                            adapter.notifyDataSetChanged();
                        } else if (msg.arg1 == 2) {
                            adapter.notifyDataSetChanged();
                            tv_dowload_number.setText(downloadCount + "");
                        }
                    }
                    // The empty view shows, and the edit button hides, only when both the list and
                    // downloadCount are empty; a nonzero count keeps it hidden because the header
                    // row still has content.
                    if (dataList.size() == 0) {
                        if (downloadCount == 0) {
                            mNodate.setVisibility(View.VISIBLE);
                            his_edit.setVisibility(View.GONE);
                        } else {
                            mNodate.setVisibility(View.GONE);
                        }
                    } else {
                        mNodate.setVisibility(View.GONE);
                    }
                    // The header visibility and isDowload follow the count, so a zero count also
                    // stops later onRestart reloads.
                    if (downloadCount == 0) {
                        rl_root.setVisibility(View.GONE);
                        isDowload = false;
                    } else {
                        isDowload = true;
                        rl_root.setVisibility(View.VISIBLE);
                    }
                    tv_dowload_number.setText(downloadCount + "");
                    break;
                case REMOVE_FILE://选择删除
                    dataList.clear();
                    dataList.addAll((LinkedList<DownBean>) msg.obj);
                    adapter.notifyDataSetChanged();
                    // After a deletion the header's remove toggle is hidden again.
                    item_remove_rel.setVisibility(View.GONE);
                    // Clicking his_edit while it reads 取消 switches it back to 编辑, clears the
                    // selection and leaves edit mode; its early return checks rl_root as it was
                    // before the visibility update just below.
                    his_edit.performClick();
                    tv_dowload_number.setText(downloadCount + "");
                    if (downloadCount == 0) {
                        rl_root.setVisibility(View.GONE);
                    } else {
                        rl_root.setVisibility(View.VISIBLE);
                    }
                    // Reads the stored list again, so the empty view shows only when nothing at
                    // all is left in the store.
                    if (DLUtils.ins().getDownLoadInfo().size() == 0) {
                        mNodate.setVisibility(View.VISIBLE);
                    }
                    // The popup is the one created in the detele branch before delectFile ran.
                    tvDowloadDeletePopup.dismiss();
                    initAD();
                    break;

            }
        }
    };

    /**
     * Reacts to events by id: 20485 lowers the count, 20488 reloads through onRestart, 20487 moves
     * the progress bar, 6180 sets isDowload.
     */
    MessageListener listenter = new MessageListener() {
        @Override
        public void handleMessage(int id, int action, int arg, Object args) {
            switch (id) {
                case 20485:
                    adapter.notifyDataSetChanged();
                    // Each 20485 event lowers the count by one and the header hides when it
                    // reaches 0.
                    downloadCount--;
                    tv_dowload_number.setText(downloadCount + "");
                    tv_state.setText(downloadCount == 0 ? "等待中" : "下载中");
                    if (downloadCount == 0) {
                        rl_root.setVisibility(View.GONE);
                    } else {
                        rl_root.setVisibility(View.VISIBLE);
                    }
                    // Drops the header-row marker from the selection, since the header's content
                    // has changed.
                    if (arrayList.contains("-1")) {
                        arrayList.remove("-1");
                    }
                    break;
                case 20488:
                    // Calling onRestart directly resets the count and reloads only if isDowload is
                    // set.
                    onRestart();
                    break;
                case 20487:
                    if (args != null) {
                        M3U8Task wrapper = (M3U8Task) args;
                        // Progress is scaled to the bar's 0 to 100 range and truncated; a progress
                        // of 0.456 shows as 45.
                        id_dawload_progress.setProgress((int) (wrapper.getProgress() * 100));
                    }
                    break;
                case 6180:
                    LogUtil.d("获取到播放信息");
                    isDowload = true;
                    break;
            }
        }
    };

    private TVDowloadDeletePopup tvDowloadDeletePopup;
    /**
     * Makes the low-storage dialog appear at most once per activity instance.
     */
    private boolean isMiniAvail = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_root:
            case R.id.item_remove_rel:
                // item_remove_rel is visible only in edit mode with a nonzero count; there the
                // header toggles "-1" in the selection, otherwise it opens
                // DownloadCacheTestActivity.
                if (item_remove_rel.getVisibility() == View.VISIBLE) {
                    if (arrayList.contains("-1")) {
                        arrayList.remove("-1");
                        item_remove.setBackgroundResource(R.drawable.his_item_normal);
                    } else {
                        arrayList.add("-1");
                        item_remove.setBackgroundResource(R.drawable.his_item_select);
                    }
                } else {
                    DownloadCacheTestActivity.startActivity(this);
                }
                break;
            case R.id.all:
                // Adds each listed newsid once, so repeated taps do not duplicate selections.
                for (int i = 0; i < dataList.size(); i++) {
                    if (!arrayList.contains(dataList.get(i).getNewsid())) {
                        arrayList.add(dataList.get(i).getNewsid());
                    }
                }
                // The header row is selected too, but only while it is shown.
                if (rl_root.getVisibility() == View.VISIBLE) {
                    item_remove.setBackgroundResource(R.drawable.his_item_select);
                    if (!arrayList.contains("-1")) {
                        arrayList.add("-1");
                    }
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.his_edit:
                // Nothing to edit when the list is empty and the header row is hidden.
                if (dataList.size() == 0) {
                    if (rl_root.getVisibility() == View.GONE) {
                        return;
                    }
                }
                // The button text holds the mode: 编辑 outside edit mode, 取消 inside it; leaving edit
                // mode resets the header icon and clears the selection.
                if (TextUtils.equals(his_edit.getText().toString(), "编辑")) {
                    his_edit.setText("取消");
                } else {
                    his_edit.setText("编辑");
                    item_remove.setBackgroundResource(R.drawable.his_item_normal);
                    arrayList.clear();
                }
                // Enters edit mode exactly when the text now reads 取消.
                setRemoveHis(TextUtils.equals(his_edit.getText().toString(), "取消"));
                break;
            case R.id.detele:

                // Without a selection a toast is shown and no popup opens.
                if (arrayList.size() == 0) {
                    ToastUtil.showCenterToast("您还未选择视频");
                    return;
                }
                // A new popup is built on each tap; confirming marks it as deleting and starts
                // delectFile, whose REMOVE_FILE handling dismisses it.
                tvDowloadDeletePopup = new TVDowloadDeletePopup(this, new TVDowloadDeletePopup.DeleteCallBack() {
                    @Override
                    public void query() {
                        tvDowloadDeletePopup.deletIng();
                        delectFile();
                    }
                });
                if (!tvDowloadDeletePopup.isShowing()) {
                    tvDowloadDeletePopup.show(getWindow().getDecorView());
                }
                break;
            case R.id.his_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops events from reaching this finished activity's views.
        EvtRunManager.Companion.delect(listenter);
    }

    //去掉集合中newsid相同的元素
    private LinkedList<DownBean> removeDuplicateOutputField(LinkedList<DownBean> list) {
        // Entries count as equal when their newsid strings match; a null newsid makes compareTo
        // throw a NullPointerException.
        Set<DownBean> set = new TreeSet<>(new Comparator<DownBean>() {
            @Override
            public int compare(DownBean o1, DownBean o2) {
                return o1.getNewsid().compareTo(o2.getNewsid());
            }
        });
        // TreeSet.add ignores an element equal to one already present, so the first entry for each
        // newsid in list order is kept.
        set.addAll(list);
        List<DownBean> tmpList = new ArrayList<>(set);
        Collections.reverse(tmpList);
        // The returned list is built from the set, so it is in ascending newsid order; for newsids
        // "b","a","b" the result is "a" then the first "b".
        LinkedList<DownBean> ll2 = new LinkedList<>(set);
        return ll2;
    }

    /**
     * Current edit-mode flag, set by setRemoveHis.
     */
    boolean isRemove = false;

    /**
     * Switches edit mode for the adapter and the header toggle. The header's remove toggle is
     * shown or hidden only when the count is nonzero; leaving edit mode also clears the selection
     * and hides line.
     */
    public void setRemoveHis(boolean flag) {
        isRemove = flag;
        adapter.setEditMode(flag);
        if (flag) {
            if (downloadCount != 0) {
                item_remove_rel.setVisibility(View.VISIBLE);
            }
            String path = getExternalCacheDir().getPath();
            line.setVisibility(View.VISIBLE);
        } else {
            if (downloadCount != 0) {
                item_remove_rel.setVisibility(View.GONE);
            }
            arrayList.clear();
            line.setVisibility(View.GONE);
        }
    }

    /**
     * Number of stored entries whose status is not 3, shown in tv_dowload_number and deciding the
     * header visibility.
     */
    int downloadCount = 0;

    @Override
    protected void onRestart() {
        super.onRestart();
        // The count is reset before the worker recounts. The worker counts into a local value and
        // the main thread swaps dataList and the count when the message arrives.
        downloadCount = 0;
        // Without isDowload the count stays 0 and the list is not reloaded, so onResume hides the
        // header.
        if (isDowload) {
            rl_pcb.setVisibility(View.VISIBLE);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = ADAPTER_REFRESH;
                    LinkedList<DownBean> list = new LinkedList<>();
                    LinkedList<DownBean> downLoadInfo = DLUtils.ins().getDownLoadInfo();
                    for (int i = 0; i < removeDuplicateOutputField(downLoadInfo).size(); i++) {
                        if (DLUtils.ins().getIsCacheCount(removeDuplicateOutputField(downLoadInfo).get(i).getNewsid()) != 0) {
                            list.addLast(removeDuplicateOutputField(downLoadInfo).get(i));
                        }
                    }
                    message.arg1 = 0;
                    int count = 0;
                    for (int i = 0; i < downLoadInfo.size(); i++) {
                        if (downLoadInfo.get(i).getStatus() != 3) {
                            count++;
                        }
                    }
                    // arg1 is 1 when nothing is counted and 0 otherwise; both values lead to the
                    // same adapter refresh.
                    if (count <= 0) {
                        message.arg1 = 1;
                    }
                    message.obj = list;
                    // The count travels in arg2 because obj is non-null, and the handler assigns
                    // it to downloadCount.
                    message.arg2 = count;
                    handler.sendMessage(message);
                    getMEMORY();
                }
            }).start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initAD();
        // Header visibility follows the count as it stands at resume time.
        if (downloadCount == 0) {
            rl_root.setVisibility(View.GONE);
        } else {
            rl_root.setVisibility(View.VISIBLE);
        }
        // Shown when FileUtils.getAvailSize() is below 1 and not yet shown for this instance;
        // confirm opens the storage settings and cancel does nothing.
        if (FileUtils.getAvailSize() < 1 && !isMiniAvail) {
            DialogUtils.privacyDialog(this, false, new DialogUtils.PrivacyBtCallBack() {
                @Override
                public void confirm() {
                    Intent intent = new Intent(Settings.ACTION_MEMORY_CARD_SETTINGS);
                    startActivity(intent);
                }

                @Override
                public void cancel() {

                }
            }, "存储空间不足，请清理存储空间!");
            isMiniAvail = true;
        }
    }

    /**
     * Loads ads into mFlAd; called on each resume and after each deletion.
     */
    private void initAD() {
        ADDownloadUtils.ins().loadAllAdList(this, mFlAd);
    }
}
