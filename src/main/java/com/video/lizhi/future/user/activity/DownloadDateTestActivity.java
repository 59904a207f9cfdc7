/*
 * Shows the finished downloads (status 3) of one series, chosen by the "newsid" extra, and lets
 * the user select and delete them or open a popup to add more episodes. initView must run before
 * initData, because initData uses the rv_community and adapter that initView assigns. initData
 * posts a delayed LOAD_HISTORY message, and the handler then calls setData to fill and sort
 * dataList from DLUtils. Row selection lives in the static arrayList of ids, and the delete path
 * removes files and records, then saves the shortened list back through DLUtils. An EvtRunManager
 * listener sets isDowload, which makes the add-video popup close the screen when it is dismissed.
 */
package com.video.lizhi.future.user.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.aldano.library.c.c.MessageListener;
import com.aldano.library.log.LogUtil;
import com.aldano.library.util.StatusBarUtils;
import com.aldano.library.util.FastClickUtil;
import com.aldano.library.util.NetworkUtils;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.video.lizhi.R;
import com.video.lizhi.AppUtils;
import com.video.lizhi.future.user.adpater.DownloadDateTestAdapter;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.DLUtils;
import com.video.lizhi.utils.DialogUtils;
import com.video.lizhi.utils.EvtRunManager;
import com.video.lizhi.utils.FileUtils;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.ad.ADDownloadUtils;
import com.video.lizhi.utils.ad.ADTableScreenUtils;
import com.video.lizhi.utils.permission.OnPermissionListener;
import com.video.lizhi.utils.permission.PermissionUtil;
import com.video.lizhi.utils.views.popup.TVDowloadDeletePopup;
import com.video.lizhi.utils.views.popup.TVSelectVideoDowloadPopup;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import jaygoo.library.m3u8downloader.bean.DownBean;
import jaygoo.library.m3u8downloader.f_2;
import jaygoo.library.m3u8downloader.g_2;
import jaygoo.library.m3u8downloader.p.h_2;

/**
 * Describe:下载列表
 */
public class DownloadDateTestActivity extends BaseActivity {
    /**
     * Ids of the rows selected for deletion. It is static, so it is shared across instances;
     * initView clears it so each screen opens with nothing selected, and it is cleared again after
     * a delete or on leaving edit mode.
     */
    public static ArrayList<String> arrayList=new ArrayList<>();
    /**
     * Rows shown by the adapter, which holds this same instance. It is always refilled in place
     * with clear and addLast so the adapter keeps seeing the current contents.
     */
    private LinkedList<DownBean> dataList = new LinkedList<>();
    private DownloadDateTestAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private View v_root;
    private String TAG = "DownloadActivity";
    /**
     * Message codes for handler: LOAD_HISTORY loads the list, LOAD_MEMORY carries the free-space
     * text, and ADAPTER_REFRESH redraws the list.
     */
    private final int LOAD_HISTORY = 1000, LOAD_MEMORY = 1201, ADAPTER_REFRESH = 1003;
    private TVSelectVideoDowloadPopup tvSelectVideoDowloadPopup;
    private TVDowloadDeletePopup tvDowloadDeletePopup;
    private View inflate;
    private TextView iv_add_video,detele,all;
    private FrameLayout mFlAd;
    private WrapRecyclerView rv_community;
    private RelativeLayout his_back,line;
    private TextView tv_video_list_size,his_edit,textTitle;
    private String newsid;
    private View mNodate;
    /**
     * Becomes true once the listener receives event 6180; after that, dismissing the add-video
     * popup finishes this activity.
     */
    private boolean isDowload = false;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops any message that arrives while the activity is finishing, so views are not
            // updated after they have gone.
            if (isFinishing()) return;
            switch (msg.what) {
                case LOAD_MEMORY://可用
                    tv_video_list_size.setText(((SpannableStringBuilder) msg.obj));
                    break;
                case LOAD_HISTORY:
                    // Closes the loading dialog opened in initData, then builds the list.
                    hideLoadingDialog();
                    if (!isFinishing())
                        setData();
                    break;
                case ADAPTER_REFRESH:
                    //刷新适配器数据
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };

    /**
     * Reads the free storage size on a worker thread and posts the formatted text to handler,
     * because the TextView may only be set on the main thread.
     */
    private void getMEMORY() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String mMemorySize = FileUtils.getAvailableSize();
                Message msgMemory = new Message();
                // The size is placed in a coloured font tag. For a size of "12.3GB", the label
                // reads 剩余12.3GB可用 with the size highlighted.
                Spanned spanned = Html.fromHtml("剩余" + "<font color='#FF515D'>" + mMemorySize + "</font>" + "可用");
                msgMemory.obj = spanned;
                msgMemory.what = LOAD_MEMORY;
                handler.sendMessageDelayed(msgMemory, 0);
            }
        }).start();
    }

    private void initAD() {
        ADDownloadUtils.ins().loadAllAdList(this, mFlAd);
    }

    /**
     * The popup is created only once. Later calls reuse it even if dataList has changed, so a
     * popup built while the list was empty keeps its blank placeholder values.
     */
    private void loadDownloadPop() {
        if (tvSelectVideoDowloadPopup == null) {
            // The first episode supplies the cover, name, play-line id, names, type and headers
            // that serve as the popup's defaults.
            if (dataList.size()!=0)//下载的默认占位
                tvSelectVideoDowloadPopup = new TVSelectVideoDowloadPopup(this, dataList.get(0).getVcover(), dataList.get(0).getVname(), -1, newsid, dataList.get(0).getPl_id(), dataList.get(0).getNames(), dataList.get(0).getNewsType(), dataList.get(0).getHeader(), null);
            else
                tvSelectVideoDowloadPopup = new TVSelectVideoDowloadPopup(this, "", "", -1, newsid, "1",new ArrayList<String>(),"",new HashMap<String, String>(), null);
        }
        // Shown only when there is at least one episode, because show reads the definition list,
        // retry, next and site values from dataList.get(0).
        if (tvSelectVideoDowloadPopup != null && !tvSelectVideoDowloadPopup.isShowing()&&dataList.size()>0&&!isFinishing()) {
            tvSelectVideoDowloadPopup.show(v_root,dataList.get(0).getDef_list(), -1, dataList.get(0).getRetry(),dataList.get(0).getNext(),dataList.get(0).getSite(),false);
            tvSelectVideoDowloadPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if(!isFinishing()&&isDowload)
                        finish();
                }
            });
        }
    }

    /**
     * Rebuilds dataList from every stored download record, keeping only those whose newsid matches
     * this screen and whose status is 3. It then sorts them by episode number and updates the
     * title and the empty-state view.
     */
    private void setData(){
        LinkedList<DownBean> downLoadInfo = DLUtils.ins().getDownLoadInfo();

        dataList.clear();
        for (int i = 0; i < downLoadInfo.size(); i++) {
            if (TextUtils.equals(downLoadInfo.get(i).getNewsid(), newsid)&&downLoadInfo.get(i).getStatus()==3)
            dataList.addLast(downLoadInfo.get(i));
            // Logs every stored record, including those the filter skipped.
            LogUtil.printObject((Object) downLoadInfo.get(i).toString());
        }
        // Compares episodes as integers parsed from vsch, so "2", "10" and "1" sort as 1, 2, 10
        // and not in string order. Each vsch must parse as an int or parseInt throws.
        Comparator<DownBean> comparator = new Comparator<DownBean>() {
            @Override
            public int compare(DownBean o1, DownBean o2) {
                int id1 = Integer.parseInt(o1.getVsch());
                int id2 = Integer.parseInt(o2.getVsch());
                return id1 - id2;
            }
        };
        Collections.sort(dataList, comparator);
        adapter.notifyDataSetChanged();
        // The title comes from the first episode after sorting; when the list is empty the title
        // keeps its earlier text.
        if(dataList.size()!=0)
        textTitle.setText(dataList.get(0).getVname());
        if (dataList.size() <= 0) {
            mNodate.setVisibility(View.VISIBLE);
        } else {
            mNodate.setVisibility(View.GONE);
        }
    }

    /**
     * Opens this screen for one series. initView reads the "newsid" extra back to filter the
     * records.
     */
    public static void startActivity(Context context, String newsid) {
        Intent intent = new Intent(context, DownloadDateTestActivity.class);
        intent.putExtra("newsid", newsid);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_date_download;
    }

    @Override
    public void initData() {
        // The header holds the add-video button. It is removed in edit mode and added back when
        // edit mode ends.
        inflate = View.inflate(this, R.layout.adapter_top_date,null);
        iv_add_video=inflate.findViewById(R.id.iv_add_video);
        iv_add_video.setOnClickListener(this);
        rv_community.addHeaderView(inflate);
        rv_community.setAdapter(adapter);
        Message msgHistory = new Message();
        msgHistory.what = LOAD_HISTORY;
        showLoadingDialog();
        // The list is loaded 900 ms later through handler, not straight away. onDestroy removes
        // this message if the activity is destroyed first.
        handler.sendMessageDelayed(msgHistory, 900);

    }

    @Override
    public void initView() {
        newsid = getIntent().getStringExtra("newsid");
        if (!AppUtils.isNightMode(this)) {
            StatusBarUtils.setStatusBarLightMode(this, true);
            AppUtils.setStatusBarWhite(this);
        }
        mFlAd = findViewById(R.id.fl_ad);
        // Clears any selection left in the static list by an earlier instance.
        arrayList.clear();
        textTitle=findViewById(R.id.textTitle);
        his_edit = findViewById(R.id.his_edit);
        his_edit.setOnClickListener(this);
        v_root = findViewById(R.id.v_root);
        rv_community = findViewById(R.id.rv_community);
        rv_community.setHasFixedSize(false);
        rv_community.setOverScrollMode(View.OVER_SCROLL_NEVER);
        his_back = findViewById(R.id.his_back);
        line=findViewById(R.id.line);
        all=findViewById(R.id.all);
        tv_video_list_size = findViewById(R.id.tv_video_list_size);
        detele=findViewById(R.id.detele);
        mNodate = findViewById(R.id.ll_nodate);
        his_back.setOnClickListener(this);
        all.setOnClickListener(this);
        detele.setOnClickListener(this);
        // isRemove is still false here, so the adapter starts outside edit mode. setRemoveHis
        // changes this later through setEditMode.
        adapter = new DownloadDateTestAdapter(this, dataList,isRemove);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_community.setLayoutManager(linearLayoutManager);
        // Registers the listener that sets isDowload. onDestroy unregisters it with delect.
        EvtRunManager.Companion.startEvent(listenter);
        getMEMORY();
        ADTableScreenUtils.ins().LoadFullVideo(this,null, ADTableScreenUtils.TableType.DOWN);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all:
                for (int i = 0; i <dataList.size() ; i++) {
                    // The contains check keeps ids unique when 全选 is pressed more than once.
                    if (!arrayList.contains(dataList.get(i).getId())){
                        arrayList.add(dataList.get(i).getId());
                    }
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.detele:
                // With nothing selected, only a toast is shown and no confirm popup is built.
                if(arrayList.size()==0){
                    ToastUtil.showCenterToast("您还未选择视频");
                    return;
                }
                tvDowloadDeletePopup = new TVDowloadDeletePopup(this, new TVDowloadDeletePopup.DeleteCallBack() {
                    @Override
                    public void query() {
                        // Matches every stored record, not just this series, against the selected
                        // ids. The ids come only from dataList, so only rows of this screen match.
                        LinkedList<DownBean> downLoadInfo = DLUtils.ins().getDownLoadInfo();
                        List<DownBean> list_del=new ArrayList<>();
                        for (int i = 0; i <downLoadInfo.size() ; i++) {
                            for (int j = 0; j <arrayList.size() ; j++) {
                               if (TextUtils.equals(downLoadInfo.get(i).getId(),arrayList.get(j))){
                                   // dloadType 0 marks m3u8 downloads, whose location comes from
                                   // f_2.f().c of the record path. Other types use the folder
                                   // g_2.c()/vname/vmname. In each case the File is passed to
                                   // h_2.a.
                                   if(downLoadInfo.get(i).getDloadType()!=0){//其他格式
                                       LogUtil.d("视频删除222222"+g_2.c()+"/"+ downLoadInfo.get(i).getVname()+"/"+downLoadInfo.get(i).getVmname());
                                       h_2.a(new File(g_2.c()+"/"+ downLoadInfo.get(i).getVname()+"/"+downLoadInfo.get(i).getVmname()));
                                   }else{//m3u8格式
                                       LogUtil.d("删除11111"+ f_2.f().c(downLoadInfo.get(i).getPath()));
                                       h_2.a(new File(f_2.f().c(downLoadInfo.get(i).getPath())));
                                   }
                                   // Matched records are collected first and removed after the
                                   // loops, so the list is not changed while it is being indexed.
                                   list_del.add(downLoadInfo.get(i));
                               }
                            }
                        }
                        downLoadInfo.removeAll(list_del);
                        arrayList.clear();
                        // Saves the shortened list and reads it back, then refills dataList with
                        // the same newsid and status 3 filter as setData.
                        DLUtils.ins().setDownLoadInfo(downLoadInfo);
                        LinkedList<DownBean> downLoadInfoT = DLUtils.ins().getDownLoadInfo();
                        dataList.clear();
                        for (int i = 0; i < downLoadInfoT.size(); i++) {
                            if (TextUtils.equals(downLoadInfoT.get(i).getNewsid(), newsid)&&downLoadInfoT.get(i).getStatus()==3)
                                dataList.addLast(downLoadInfoT.get(i));
                        }
                        adapter.notifyDataSetChanged();
                        // When the last episode of the series is deleted the screen closes;
                        // otherwise the popup is dismissed and the ads reload.
                        if(dataList.size()==0)
                            finish();
                        tvDowloadDeletePopup.dismiss();
                        initAD();
                    }
                });
                if(!tvDowloadDeletePopup.isShowing()){
                    tvDowloadDeletePopup.show(getWindow().getDecorView());
                }
                break;
            case R.id.his_back:
                finish();
                break;
            case R.id.his_edit:
                // The button label holds the mode: "编辑" means normal mode and "取消" means edit
                // mode. Entering edit mode hides the add-video header.
                if (TextUtils.equals(his_edit.getText().toString(), "编辑")) {
                    his_edit.setText("取消");
                    rv_community.removeHeaderView();
                } else {
                    his_edit.setText("编辑");
                    rv_community.addHeaderView(inflate);

                }
                // Passes true exactly when the label now reads "取消", that is, when edit mode has
                // just started.
                setRemoveHis(TextUtils.equals(his_edit.getText().toString(), "取消"));
                break;
            case R.id.iv_add_video:
                // Repeated taps within FastClickUtil's interval are ignored, so the popup is not
                // opened twice.
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                if (!NetworkUtils.isConnected(this)) {
                    ToastUtil.showCenterToast(getString(R.string.net_error));
                    return;
                }
                String[] PERMISSION_RECORD = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                // On Android 11 (API 30) and later, the popup opens without asking for storage
                // permission. Earlier versions first show an explanation dialog and request read
                // and write storage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    loadDownloadPop();
                } else {
                    Dialog dialog = DialogUtils.toastDialogMain(this, true,
                            "存储权限说明",
                            "      " + AppUtils.getStringById(R.string.app_name) + "正在向您获取\"存储权限\",同意后将允许" + AppUtils.getStringById(R.string.app_name) + "将下载文件保存到本地，以供使用。如果您拒绝此权限，将会影响APP的视频下载功能；");
                    PermissionUtil.requestPermission(this, PERMISSION_RECORD, new OnPermissionListener() {
                        @Override
                        public void onGranted() {
                            // The explanation dialog is cancelled whether permission is granted or
                            // denied. The popup opens only when it is granted.
                            dialog.cancel();
                            ToastUtil.showCenterToast("加载中...");
                            loadDownloadPop();
                        }

                        @Override
                        public void onDenied() {
                            dialog.cancel();
                        }
                    });
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing all pending messages stops a delayed LOAD_HISTORY or LOAD_MEMORY from running
        // after the activity is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        EvtRunManager.Companion.delect(listenter);
    }

    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event) {
        // The back key finishes the activity directly and returns true, so the default back
        // handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Ads reload on every resume, and the list is redrawn so row states are current after
        // returning from another screen.
        initAD();
        LogUtil.d("点击进入下载剧集详情222");
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Receives events from EvtRunManager while registered. Only code 6180 is acted on; all other
     * codes are ignored.
     */
    MessageListener listenter = new MessageListener() {
        @Override
        public void handleMessage(int what, int arg1, int arg2, Object data) {
            // 6180: playback info obtained for a download
            if (what == 6180) {
                LogUtil.d("获取到播放信息AA");
                isDowload=true;
            }
        }
    };
    /**
     * Edit-mode flag. setRemoveHis copies it to the adapter.
     */
    boolean isRemove=false;

    /**
     * Turns edit mode on or off for the adapter and shows or hides the line view. Leaving edit
     * mode also clears the static selection, so ids do not carry over into the next edit session.
     */
    public void setRemoveHis(boolean removeHis){
        isRemove=removeHis;
        adapter.setEditMode(isRemove);
        if(isRemove){
            line.setVisibility(View.VISIBLE);
        }else{
            arrayList.clear();
            line.setVisibility(View.GONE);
        }
    }
}
