package com.video.lizhi.future.video.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.dialog.XInKaDialog;
import com.aldano.library.log.LogUtil;
import com.aldano.library.util.AppInfoUtils;
import com.aldano.library.util.NetworkUtils2;
import com.aldano.library.widget.loadmore.OnLoadMoreListener;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.danmu.DanmukuBean;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.future.main.acitivity.MainActivity;
import com.video.lizhi.future.video.adapter.PichAdapter;
import com.video.lizhi.future.video.adapter.PichVarietyAdapter;
import com.video.lizhi.future.video.adapter.TVSeriesItemAdapter;
import com.video.lizhi.future.video.adapter.VideoRecommendStyleAdapter;
import com.video.lizhi.server.api.API_TV;
import com.video.lizhi.server.entry.FgInfoBean;
import com.video.lizhi.server.entry.FlvcdDefInfo;
import com.video.lizhi.server.entry.KxInfoBean;
import com.video.lizhi.server.entry.PichVariethBean;
import com.video.lizhi.server.entry.TVParticularsBean;
import com.video.lizhi.server.entry.TVPlayLinkItemBean;
import com.video.lizhi.server.entry.VideoThmeStyleModel;
import com.video.lizhi.server.net.HttpUtils;
import com.video.lizhi.utils.ADQtAndSteamAdutils;
import com.video.lizhi.utils.DialogUtils;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.OffsetLinearLayoutManager;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.StorageUtils;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.Utils;
import com.video.lizhi.utils.permission.OnPermissionListener;
import com.video.lizhi.utils.permission.PermissionUtil;
import com.video.lizhi.utils.views.dialog.PlayShareDialog;
import com.video.lizhi.utils.views.popup.GameWallWebPopup;
import com.video.lizhi.utils.views.popup.TVSelectVideoDowloadPopup;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jaygoo.library.m3u8downloader.M3U8DownloaderConfig;
import jaygoo.library.m3u8downloader.bean.DefListBean;

public class TVParticularsActivity extends TVLayoutActivity implements OnLoadMoreListener, View.OnClickListener, TVSeriesItemAdapter.OnActorSelectListener {
    private String news_url;
    private String news_id;
    private String news_type;

    private List<VideoThmeStyleModel> videoThmeDates;
    private VideoRecommendStyleAdapter mVideoThmeStyleAdapter;
    private GridLayoutManager linearLayoutManager;

    private TVParticularsBean mTVParticularsBean;

    private String TAG = "TVParticularsActivity";

    private int source;

    private long schedule;//进度
    private boolean isError;//加载视频Url是否失败

    private String current;//续播时间戳
    private int isDowload;//是否可以下载
    private String site;
    private int upLog;

    private int playTVListPosition;//当前清晰度位置
    private int playingPosition;//当前播放的位置
    private boolean isFirst;//进入页面第一次操作
    private int isPlayOk;
    private int isSucceed;
    private String play_form;//播放形式
    private TVSelectVideoDowloadPopup tvSelectVideoDowloadPopup;
    private HashMap<String, String> play_header;//请求视频头

    private int retry;//重试
    private int next;//自动下一集
    private int retry_num;//可重试次数
    private int next_num;//可自动下一集次数

    private ArrayList<PichVariethBean> pichs;//视频选集数据
    private String playNumber;//当前集数

    PichSelectCallback myPichAdapterCallBack;
    private int selectPlayDates;//选集播放－那个日期段位置
    private int preview_count;//预览每一小段位置
    private PichAdapter pichAdapter;


    private TVSeriesItemAdapter seriesListAdapter;//更多剧集

    private PlayShareDialog playShareDialog;

    private SuperPlayerModel superPlayerModel;
    private String pl_id;

    private int seekTo;

    private boolean isWifiError;
    private boolean alreadyWifiError;

    /**
     * 游戏
     **/
    private GameWallWebPopup popup;

    private ADQtAndSteamAdutils mQtAdutils;


    private boolean isshow;
    private String isShowParse;
    private boolean isOpenDanmu;
    private String tidbitsFrom;//花絮来源：预告还是花絮内容
    private String normalMovie;

    Handler myHandler;
    private int comment_page; //评论分页
    private FlvcdDefInfo defList;
    private String defName;
    private int vip_count;
    private boolean isLoadAd;
    class GridSpaceDecoration extends RecyclerView.ItemDecoration {
        public GridSpaceDecoration(int space) {
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
        }
    }

    /**
     * 游戏显示
     */
    private void GameWallWebPopupShow() {
        // The game wall appears only when the server flag equals 1 and AppUtils.keyword is set. It
        // is posted one second later through a timer that fires once.
        if (mTVParticularsBean != null && mTVParticularsBean.getIs_show_game_score_wall() == 1 && !TextUtils.isEmpty(AppUtils.keyword)) {
            new CountDownTimer(1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    try {
                        popup = new GameWallWebPopup(TVParticularsActivity.this, mTVParticularsBean.getIs_show_game_score_gid(), news_id);
                        popup.show(vp_root);
                        float_game_bt.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    /**
     * Both strings must hold plain integers. A non-numeric playNumber or current makes parseInt
     * throw NumberFormatException.
     */
    private void IntelligentJump() {//智能跳转
        if (!TextUtils.isEmpty(playNumber)) {
            playingPosition = Integer.parseInt(playNumber);
        }
        if (!TextUtils.isEmpty(current)) {
            seekTo = Integer.parseInt(current);
        }
    }

    private void clickShoot() {
        // Play forms "1" and "3" resume the network-connected path and drop the wifi warning
        // state. Form "2" only toggles the parse root by isShowParse.
        if (!TextUtils.isEmpty(play_form) && (play_form.equals("1") || play_form.equals("3"))) {
            superVodPlayerView.setIntNetConnect();
            if (netWifiDialog != null && netWifiDialog.isShowing())
                netWifiDialog.dismiss();
            isWifiError = false;
        } else if (!TextUtils.isEmpty(play_form) && play_form.equals("2")) {
            if (TextUtils.equals("1", isShowParse)) {
                superVodPlayerView.setPlayWlRootVisible(true);
            } else {
                superVodPlayerView.setPlayWlRootVisible(false);
            }
        }

    }

    private int definitionLoader(ArrayList<TVPlayLinkItemBean.url_listItem> data, String definitionTitle) {
        for (int i = 0; i < data.size(); i++) {
            // Definition names are compared exactly, and the first match wins. A missing name
            // falls back to index 0, so an empty list also yields 0.
            if (data.get(i).getDef_name().equals(definitionTitle)) {
                return i;
            }
        }
        // Returning 0 cannot tell "first entry matched" apart from "no match". Callers therefore
        // still check the list size before indexing.
        return 0;
    }

    private void definitionSelect(ArrayList<TVPlayLinkItemBean.url_listItem> finalList) {
        // A stored quality preference overrides the default "高清". An empty string counts the same
        // as no preference.
        String defaultQuality = PreferenceHelper.ins().getStringShareData("VideoDef",null);
        int indexQuality;
        if(TextUtils.isEmpty(defaultQuality)){
            indexQuality = definitionLoader(finalList, "高清");
        }else{
            indexQuality = definitionLoader(finalList, defaultQuality);
        }

        // The size check covers an empty list. In that case news_url, defName and play_header keep
        // their earlier values, and play_form must be non-null here or equals throws.
        if (finalList.size() > indexQuality) {
            news_url = finalList.get(indexQuality).getSurl();
            defName = finalList.get(indexQuality).getDef_name();
            play_header = finalList.get(indexQuality).getPh();
        } else {
            if (play_form.equals("1") || play_form.equals("3"))
                ToastUtil.showCenterToast("视频拉取失败");
        }
        // The index is stored even when it was out of range, so playTVListPosition may point past
        // the list end when the list is empty.
        playTVListPosition = indexQuality;

        // Off wifi with no saved operator reminder, the player is still prepared. The wifi warning
        // is shown at most once, guarded by alreadyWifiError.
        if (!NetworkUtils2.getNetworkType(this).equals("wifi") && !PreferenceHelper.ins().getBooleanShareData("OPERATOR_RAMIND",false)) {
            superPlayerModel = startPlayer(news_url, finalList);
            if (!alreadyWifiError) {
                isWifiError = true;
                superVodPlayerView.setWIFIError();
            }
        } else {
            // Both branches build the player the same way. Only the wifi warning differs.
            superPlayerModel = startPlayer(news_url, finalList);
        }
    }

    /**
     * 获取弹幕列表
     */
    private void getDanmuList() {
        if (isOpenDanmu) {
            LogUtil.d("剧集id:" + news_id + "-----集数：" + playNumber);
            API_TV.ins().getDanmuList("TAG", news_id, playNumber, new StringResponseCallback() {
                @Override
                public boolean onStringResponse(String result, int code, String msg, int id, boolean formCache) {
                    if (code == 200 && !TextUtils.isEmpty(result)) {
                        List<DanmukuBean> list = GsonUtils.jsonToList(result, DanmukuBean.class);
                        if (list != null && list.size() > 0) {
                            superVodPlayerView.setDanmuList(list);
                        }
                    }
                    return false;
                }
            });
        }
    }

    /**
     * 当前版本低于下发版本时弹出升级对话框
     */
    private void getKxInfo(KxInfoBean bean) {
        if (bean != null) {
            boolean isforce = bean.getMds() == 1;
            String newVersion = bean.getAmx();
            String cancleBtn = bean.getDma();
            String content = bean.getXsm();
            String title = bean.getIkx();
            try {
                // A version string that cannot be parsed becomes "0". Any installed version code
                // is then not below it, so no dialog appears.
                Integer.parseInt(newVersion);
            } catch (Exception e) {
                newVersion = "0";
            }
            // The dialog is shown only when the installed version code is strictly lower than the
            // delivered one. Equal versions show nothing.
            if (AppInfoUtils.getVersionCode(this) < Integer.parseInt(newVersion)) {
                DialogShow(isforce, cancleBtn, content, title);
            }
        }
    }

    /**
     * 当前版本低于下发版本时弹出升级对话框
     */
    private void getXinKa(FgInfoBean bean) {
        if (bean != null) {
            boolean isforce = bean.getEhx() == 1;
            String newVersion = bean.getOdm();
            String cancleBtn = bean.getLxs();
            String content = bean.getRum();
            String title = bean.getUms();
            try {
                Integer.parseInt(newVersion);
            } catch (Exception e) {
                newVersion = "0";
            }
            // This is the same rule as getKxInfo, read from the fields of a different bean.
            if (AppInfoUtils.getVersionCode(this) < Integer.parseInt(newVersion)) {
                DialogShow(isforce, cancleBtn, content, title);
            }
        }
    }

    /**
     * 初始化更多推荐列表
     */
    private void initCommendList() {
        linearLayoutManager = new GridLayoutManager(this, 3);
        rv_community.setLayoutManager(linearLayoutManager);
        videoThmeDates = new ArrayList<VideoThmeStyleModel>();
        // The callback argument is the clicked position, despite its name. It is sent through
        // message 18008 after a 100 ms delay.
        mVideoThmeStyleAdapter = new VideoRecommendStyleAdapter(this, videoThmeDates, 101, new PichSelectCallback() {
            @Override
            public void onPichSelected(int email) {
                isError = false;
                statistics(true);
                // The page state is reset before the new item is queued, so old network replies
                // and messages cannot act on the new item.
                goEliminate();
                Message msg = new Message();
                msg.what = 18008;
                msg.arg1 = email;
                if (myHandler != null) {
                    // Earlier pending 18008 messages are removed so that only the last tap within
                    // the delay window is handled.
                    myHandler.removeMessages(18008);
                    myHandler.sendMessageDelayed(msg, 100);
                }
                HashMap<String, String> parms = new HashMap<>();
                parms.put("position", "" + email);
                parms.put("newsid", "" + news_id);
                UMUpLog.upLog(TVParticularsActivity.this, "detail_recommend", parms);
            }
        });
        rv_community.addItemDecoration(new GridSpaceDecoration(10));
        rv_community.setAdapter(mVideoThmeStyleAdapter);
    }

    /**
     * 初始化选集列表
     */
    private void initPicList() {
        tv_pitch_number.setVisibility(View.VISIBLE);
        v_pitch.setVisibility(View.VISIBLE);
        OffsetLinearLayoutManager manager = new OffsetLinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_pitch.setLayoutManager(manager);
        // news_type must be non-null here. Types "12" and unknown types share the date-range
        // PichAdapter, while "13", "11" and "18" use the list adapter over pichs.
        if (news_type.equals("12")) {
            tv_pitch_title.setText("选集");
            rv_pitch.setVisibility(View.VISIBLE);
            pichAdapter = new PichAdapter(this, selectPlayDates, preview_count, myPichAdapterCallBack);
        } else if (news_type.equals("13")) {
            tv_pitch_title.setText("往期列表");
            pichAdapter = new PichVarietyAdapter(this, pichs, myPichAdapterCallBack, true);
        } else if (news_type.equals("11")) {//专辑
            tv_pitch_title.setText("专辑列表");
            pichAdapter = new PichVarietyAdapter(this, pichs, myPichAdapterCallBack, false);
            tv_pitch_number.setVisibility(View.GONE);
            v_pitch.setVisibility(View.GONE);
        } else if (news_type.equals("18")) {//花絮
            Bundle bs = getIntent().getBundleExtra("bundle");
            // Without a bundle, tidbitsFrom and normalMovie keep their previous values.
            if(bs!=null){
                tidbitsFrom = bs.getString("tidbitsFrom","其它");
                normalMovie = bs.getString("normalMovie","");
            }
            // A title ending in "预告" marks this as a trailer. Anything else is shown as
            // highlights, and the title must be non-null.
            if(mTVParticularsBean.getTitle().endsWith("预告")){
                tv_pitch_title.setText("精彩预告");
            }else{
                tv_pitch_title.setText("精彩花絮");
            }
            pichAdapter = new PichVarietyAdapter(this, pichs, myPichAdapterCallBack, true);
        } else {
            tv_pitch_title.setText("选集");
            rv_pitch.setVisibility(View.VISIBLE);
            pichAdapter = new PichAdapter(this, selectPlayDates, preview_count, myPichAdapterCallBack);
        }
        rv_pitch.setAdapter(pichAdapter);
        updatePicList(true);
    }



    /**
     * 下载
     */
    private void dowloadPopupWindon() {
        // isDowload 0 disables download. Any other value allows it.
        if (isDowload == 0) {
            ToastUtil.showBottomToast("暂时不可下载");
        } else {
            String dirPath = StorageUtils.getCacheDirectory(this).getPath() + "/m3u8Downloader";
            M3U8DownloaderConfig.build(getApplicationContext()).setSaveDir(dirPath);
            //选集数据
            if (tvSelectVideoDowloadPopup == null)
                tvSelectVideoDowloadPopup = new TVSelectVideoDowloadPopup(this, !TextUtils.isEmpty(mTVParticularsBean.getVer_pic()) ? mTVParticularsBean.getVer_pic() : mTVParticularsBean.getHar_pic(), mTVParticularsBean.getTitle(), playingPosition, news_id, pl_id, pichs, news_type, play_header, site,1);
            playStatistics("click_dowload");
            if (tvSelectVideoDowloadPopup != null && !tvSelectVideoDowloadPopup.isShowing()) {
                // Only definition names are passed to the popup. The URLs are left unset in each
                // DefListBean.
                if(defList != null) {
                    ArrayList<DefListBean> urlList=new ArrayList<>();
                    for(String defName:defList.getDefs()){
                        DefListBean defListBean=new DefListBean();
                        defListBean.setDef_name(defName);
                        urlList.add(defListBean);
                    }
                    tvSelectVideoDowloadPopup.show(rl_beroot, urlList,playingPosition,retry,next, site,true);
                }else{
                    tvSelectVideoDowloadPopup.show(rl_beroot, null,playingPosition,retry,next, site,true);
                }
                // Playback pauses while the popup is visible and resumes on dismiss. The listener
                // is set again on every call, replacing the previous one.
                superVodPlayerView.onPause();
            }
            tvSelectVideoDowloadPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    superVodPlayerView.onResume();
                }
            });
        }
    }

    private void goEliminate() {
        try {
            HttpUtils.ins().cancelTag(TAG);
            // Play mode 3 is left untouched, so that player keeps running. All other modes are
            // released and reset.
            if (superVodPlayerView.getPlayMode() != 3) {
                superVodPlayerView.release();
                superVodPlayerView.resetPlayer();
                share_play_finally.setVisibility(View.GONE);
                superVodPlayerView.showProjectionBt(View.INVISIBLE);
            }
            mVideoThmeStyleAdapter.clearImageCache();
            try {
                // A single | evaluates both sides. The cast can throw if the adapter type does not
                // match, and the inner catch ignores that error.
                if(TextUtils.equals("13",news_type)|TextUtils.equals("11",news_type)){
                    ((PichVarietyAdapter)pichAdapter).clearImageCache();
                }
            } catch (Exception a) {
            }
            if (seriesListAdapter != null)
                seriesListAdapter.clearImageCache();
            // pichs must already be set. A null list throws, and the outer catch silently skips
            // every reset below it.
            pichs.clear();
            source = 0;
            schedule = 0l;
            isFirst = true;
            isLoadAd = false;
            comment_page=1;
            vip_count = 0;
            // current is set to "0" rather than left empty, so IntelligentJump parses a seek of 0.
            current = "0";
            seekTo = 0;
            isPlayOk = -1;
            tvSelectVideoDowloadPopup = null;
            isSucceed = 0;
            retry = 0;
            next = 0;
            next_num = 0;
            selectPlayDates = 0;
            retry_num = 0;
            site = "";
            playTVListPosition = 0;
            defName="高清";
            playShareDialog = null;
            // All delayed handler messages are removed so that timers from the previous item
            // cannot fire against the new one.
            if (myHandler != null) {
                myHandler.removeMessages(18001);
                myHandler.removeMessages(18002);
                myHandler.removeMessages(18003);
                myHandler.removeMessages(18004);
                myHandler.removeMessages(18005);
                myHandler.removeMessages(18006);
                myHandler.removeMessages(18007);
                myHandler.removeMessages(18008);
                myHandler.removeMessages(1887);
                myHandler.removeMessages(1701);
                myHandler.removeMessages(1702);
                myHandler.removeMessages(1101);
                myHandler.removeMessages(1102);
                myHandler.removeMessages(1103);
                myHandler.removeMessages(1104);
                myHandler.removeMessages(1105);
                myHandler.removeMessages(1106);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 关闭广告
     */
    private void goneHongLuAd() {
        rl_Ad_video.setClickable(false);
        if (mQtAdutils != null)
            mQtAdutils.close();
    }

    private void hitShow() {
        // The hint is marked as shown, and committed, before it is displayed, so it appears only
        // once even if display fails.
        PreferenceHelper.ins().storeIntShareData("hitIsShow", 1);
        PreferenceHelper.ins().commit();
        // The 500 ms delay gives rl_qieyuan time to be laid out, so its location and height are
        // valid.
        new CountDownTimer(500, 500) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                try {
                    user_srcoll_hit.setVisibility(View.VISIBLE);
                    int[] intt = new int[2];
                    rl_qieyuan.getLocationInWindow(intt);
                    // The status bar height and one third of rl_qieyuan's height are subtracted
                    // from its top. For example, with a top of 600, a bar of 60 and a height of
                    // 300, the result is 600 - 60 - 100 = 440.
                    int inttt = Resources.getSystem().getDimensionPixelSize(Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android"));
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) top_hit.getLayoutParams();
                    params.width = AppUtils.getScreenWidth();
                    int wwww = rl_qieyuan.getHeight() / 3;
                    params.height = intt[1] - inttt - wwww;
                    top_hit.setLayoutParams(params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private AlertDialog netWifiDialog;

    private void DialogShow(boolean isforce, String cancleBtn, String content, String title) {
        // isshow makes the upgrade dialog show at most once per activity instance. It is never
        // reset here, so a second bean in the same session is ignored.
        if (isshow)
            return;
        isshow = true;
        XInKaDialog dialog = new XInKaDialog(TVParticularsActivity.this, title, isforce);
        // A forced upgrade cannot be dismissed by a back press or an outside touch.
        if (isforce) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        } else {
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
        }
        dialog.setTextDes(content, cancleBtn);
        // Below API 30, storage permission is requested before the download starts. From 30 on,
        // the download starts directly.
        if (Build.VERSION.SDK_INT < 30) {
            dialog.setButton1(new XInKaDialog.OnButtonClickListener() {
                @Override
                public boolean onClick() {
                    Dialog toastDialog = DialogUtils.toastDialogMain(TVParticularsActivity.this, true, "存储权限说明",
                            "      " + AppUtils.getStringById(R.string.app_name) + "正在向您获取\"存储权限\",同意后将允许" + AppUtils.getStringById(R.string.app_name) + "下载的升级apk文件保存到本地，以供安装。如果您拒绝此权限，将会影响本次升级；");
                    PermissionUtil.requestPermission(TVParticularsActivity.this, mStore, new OnPermissionListener() {
                        @Override
                        public void onGranted() {
                            // The explanation dialog is closed on both outcomes. Only a grant
                            // starts the download.
                            toastDialog.cancel();
                            dialog.updata();
                        }

                        @Override
                        public void onDenied() {
                            toastDialog.cancel();
                            ToastUtil.showBottomToast("下载时需要您打开存储权限！");
                            Utils.LocalIntent(TVParticularsActivity.this);
                        }
                    });
                    return true;
                }
            });
        } else {
            dialog.setButton1(new XInKaDialog.OnButtonClickListener() {
                @Override
                public boolean onClick() {
                    dialog.updata();
                    return true;
                }
            });
        }
        dialog.setButton2(isforce, new XInKaDialog.OnButtonClickListener() {
            @Override
            public boolean onClick() {
                dialog.cancel();
                // Cancelling a forced upgrade also finishes the main activity, when one is
                // registered.
                if (isforce) {
                    if (MainActivity.instance != null)
                        MainActivity.instance.finish();
                }
                return true;
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //消失
            }
        });
        dialog.getWindow().setWindowAnimations(R.style.mydialog);
        dialog.show();
    }

    public interface PichSelectCallback {
        public void onPichSelected(int email);
    }
}
