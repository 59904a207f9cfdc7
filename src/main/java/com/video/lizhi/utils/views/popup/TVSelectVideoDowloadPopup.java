/*
 * Shows a full-width bottom popup that lists a title's episodes for download and queues the ones
 * the user picks. The constructors store the title details and build the view. show() attaches the
 * popup to a parent view and calls initListPL(), which fetches episode counts and installs either
 * a vertical name list or a five-column grid; both adapters get downloadCallBack. A download tap
 * goes through DowloadTautology.getDowloadInfo, then either straight to downloadVideo, through a
 * definition picker, or through addDowload's second request. Every dismiss starts a background
 * thread that may hand one pending download to DowloadTransferUtils.
 */
package com.video.lizhi.utils.views.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.log.LogUtil;
import com.aldano.library.util.FastClickUtil;
import com.aldano.library.util.NetworkUtils;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.video.lizhi.R;
import com.video.lizhi.AppUtils;
import com.video.lizhi.future.user.activity.DownloadTestActivity;
import com.video.lizhi.rest.adapter.SelectVarietyLoadAdapter;
import com.video.lizhi.rest.adapter.SelectVideoLoadAdapter;
import com.video.lizhi.server.api.API_TV;
import com.video.lizhi.server.entry.DownloadEPsBean;
import com.video.lizhi.server.entry.FlvcdDefInfo;
import com.video.lizhi.server.entry.PichVariethBean;
import com.video.lizhi.server.entry.Recharge;
import com.video.lizhi.server.entry.TVParticularsBean;
import com.video.lizhi.server.entry.TVPlayLinkItemBean;
import com.video.lizhi.utils.DLUtils;
import com.video.lizhi.utils.DowloadTransferUtils;
import com.video.lizhi.utils.FileUtils;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.dowload.DowloadTautology;
import com.video.lizhi.utils.net.AESKeyResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jaygoo.library.m3u8downloader.bean.DefListBean;
import jaygoo.library.m3u8downloader.bean.DownBean;
import jaygoo.library.m3u8downloader.f_2;

/**
 * 下载选集弹窗
 */
public class TVSelectVideoDowloadPopup extends PopupWindow implements View.OnClickListener {
    /**
     * Passed as the first argument of both API_TV requests made here.
     */
    String TAG = TVSelectVideoDowloadPopup.class.getSimpleName();
    /**
     * ll_loding is the loading view: it is shown when the view is built, before each request and
     * on each definition pick, and it is also handed to getDowloadInfo.
     */
    private View rl_top_root, ll_loding, rl_bom, ivDefinitionPull, iv_definition_pull, ll_confirm, iv_origin_pull;

    /**
     * tv_video_number shows the size of the DLUtils download list; tv_room_size and tv_room_size2
     * both show the free storage text from FileUtils.
     */
    private TextView tv_video_number, tv_room_size,tv_room_size2, tv_select_multi, tv_definition, iv_origin_title;

    private View rootView;
    // 加载数据容器
    private WrapRecyclerView wrcl_root;
    /**
     * initListPL creates only one of these two adapters per response. onClick tests
     * selectVarAdapter first, so once it is set the multi-select buttons never reach
     * selectVideoAdapter.
     */
    private SelectVarietyLoadAdapter selectVarAdapter;
    private SelectVideoLoadAdapter selectVideoAdapter;
    private Activity mContext;
    //定义列表
    private List<String> difintionList = new ArrayList<>();

    /**
     * initListPL clears this list just before checking its size, so that check always finds it
     * empty and hides iv_origin_pull.
     */
    private List<Object> originList = new ArrayList<>();

    /**
     * definitionSelectionPopup is replaced by each new definition picker; downloadOdd returns
     * early while the current one is showing.
     */
    private DefinitionSelectionPopup definitionSelectionPopup, definitionSelectionPopup1;

    private ArrayList<DefListBean> beans;

    /**
     * Anchor given to show(); the definition pickers are shown against it, so show() must run
     * before any of them opens.
     */
    private View parent;

    private PaySwitchPop.IPaySelectListener iPaySelectListener;


    private int play_next;//下一集
    private int play_retry;//重新解析

    /**
     * True while multi-select mode is on; tv_select_multi toggles it and ll_confirm resets it to
     * false.
     */
    private boolean isChoice = false;

    private boolean isDowload = false;

    /**
     * Filled from the getVideoDate response in initListPL; only its total and updated counts are
     * read.
     */
    private TVParticularsBean mTVParticularsBean;

    /**
     * Created in each constructor from the cover, name, playNames and type; it fetches download
     * info and starts the actual downloads.
     */
    private DowloadTautology mDowloadTautology;

    /**
     * Passed to whichever adapter initListPL builds; show() overwrites the value the constructor
     * stored.
     */
    private int selectNumber;
    private String newsId;
    /**
     * A non-empty list makes initListPL use the vertical name list instead of the grid.
     */
    private ArrayList<String> playNames = new ArrayList<>();
    /**
     * Null when the second constructor is used; when present, item i supplies the episode number
     * for list row i.
     */
    private ArrayList<PichVariethBean> pichs;
    private String mMpl_id = "";
    /**
     * Passed to the download-info requests; show() overwrites the constructor value.
     */
    private String site;
    /**
     * When true, a tap on rl_bom opens DownloadTestActivity before dismissing; show() sets it.
     */
    boolean isPlayPagerLoder = true;
    private HashMap<String, String> play_header;//头


    /**
     * Builds the popup for titles whose episodes arrive as PichVariethBean items. Their titles are
     * copied in list order, so playNames index i and pichs index i describe the same episode.
     */
    public TVSelectVideoDowloadPopup(Activity mContext, String vCover, String vName, int selectNumber, String newsId, String pl_id, ArrayList<PichVariethBean> pichs,
                                           String newsType, HashMap<String, String> play_header, String site, int KEY_ORIGIN_DEFAULT) {
        this.newsId = newsId;
        this.mContext = mContext;
        this.selectNumber = selectNumber;
        this.vCover = vCover;
        this.vName = vName;
        this.newsType = newsType;
        this.pl_id = pl_id;
        // A null or empty pichs leaves playNames empty, so initListPL falls back to the grid.
        if (pichs != null && pichs.size()>0){
            for (PichVariethBean bean:pichs){
                playNames.add(bean.getTitle());
            }
        }
        this.pichs = pichs;
        this.play_header = play_header;
        this.site = site;
        // Built after the loop, so DowloadTautology receives playNames already filled with the
        // titles.
        mDowloadTautology = new DowloadTautology(vCover,vName,playNames,newsType);
        // Inflates the layout and sets it as content; the fields above are set first because it
        // logs vCover.
        dowloadViewInit();
    }
    /**
     * Takes the episode names directly; pichs stays null, so downloadOdd and addDowload derive
     * episode numbers as position + 1.
     */
    public TVSelectVideoDowloadPopup(Activity mContext,String vCover, String vName, int selectNumber, String newsId, String pl_id, ArrayList<String> playNames,
                                   String newsType, HashMap<String, String> play_header, String site) {
        this.newsId = newsId;
        this.mContext = mContext;
        this.selectNumber = selectNumber;
        this.vCover = vCover;
        this.vName = vName;
        this.newsType = newsType;
        this.pl_id = pl_id;
        this.playNames = playNames;
        this.play_header = play_header;
        this.site = site;
        mDowloadTautology = new DowloadTautology(vCover,vName,playNames,newsType);
        dowloadViewInit();
    }

    private String pl_id;

    private String vName;
    private String newsType;
    private String vCover;

    /**
     * Episode count for the grid: total_count when it equals up_count, otherwise up_count.
     */
    int selectPlayDates;

    /**
     * 下载按钮回调
     */
    SelectVideoLoadAdapter.DownloadCallBack downloadCallBack = new SelectVideoLoadAdapter.DownloadCallBack() {
        // Runs when a single episode's download button is tapped; misDowLoad lets the adapter
        // learn whether the download was accepted.
        @Override
        public void downloadOdd(SelectVideoLoadAdapter.DownloadResultListener misDowLoad, int position) {
            // Repeated taps inside FastClickUtil's window are ignored.
            if (FastClickUtil.isFastClick()) {
                return;
            }
            // While a definition picker is open, new taps are dropped so the picker keeps its
            // episode.
            if (definitionSelectionPopup != null && definitionSelectionPopup.isShowing())
                return;
            ll_loding.setVisibility(View.VISIBLE);
            // Without pichs, position 0 becomes episode 1; with pichs, the item's playlink_num
            // string is parsed, so "12" gives episode 12.
            if (pichs == null || pichs.size() == 0 || pichs.size()<position)
                selectDataPosition = (position+1);
            else
                selectDataPosition = Integer.parseInt(pichs.get(position).getPlaylink_num());

            // The callback receives either a FlvcdDefInfo carrying definition names or a
            // DownloadEPsBean carrying direct URLs; which branch runs below depends on which one
            // is non-null.
            mDowloadTautology.getDowloadInfo(newsId,0,0,position,selectDataPosition, ll_loding, new DowloadTautology.DowShowDef() {
                @Override
                public void showDef(FlvcdDefInfo flvcdDefInfo, DownloadEPsBean downloadEPsBean) {
                    // Definition names go through showFomat, which leads to addDowload for the
                    // chosen definition.
                    if (flvcdDefInfo != null)
                        showFomat(misDowLoad,flvcdDefInfo, position);
                    else if (downloadEPsBean != null){
                        // With exactly one URL there is nothing to choose, so the bean downloads
                        // as is; onResult(true) is reported before the download ends.
                        if (downloadEPsBean.getUrl_list().size() == 1){
                            misDowLoad.onResult(true);
                            mDowloadTautology.downloadVideo(downloadEPsBean, position, new DowloadTautology.DowEndInfo() {
                                @Override
                                public void addEnd(DownBean downBean) {
                                    setDownloadCacheCount();
                                }

                                @Override
                                public void addError(String mag) {

                                }
                            });
                        }else if (downloadEPsBean.getUrl_list().size()>0){
                            // Names are collected in url_list order, so the picker index pos
                            // selects the same entry in url_list.
                            ArrayList<String> list = new ArrayList<>();
                            for (int i = 0;i<downloadEPsBean.getUrl_list().size();i++)
                                list.add(downloadEPsBean.getUrl_list().get(i).getDef_name());
                            definitionSelectionPopup = new DefinitionSelectionPopup(mContext, list, SelectPattern.DEFINITION, new SelectCallBack() {
                                @Override
                                public void selectPosition(int pos) {
                                    ll_loding.setVisibility(View.VISIBLE);
                                    misDowLoad.onResult(true);
                                    // The chosen URL is copied into surl before downloadVideo
                                    // receives the same bean.
                                    downloadEPsBean.setSurl(downloadEPsBean.getUrl_list().get(pos).getSurl());
                                    mDowloadTautology.downloadVideo(downloadEPsBean, position, new DowloadTautology.DowEndInfo() {
                                        @Override
                                        public void addEnd(DownBean downBean) {
                                            setDownloadCacheCount();
                                            ll_loding.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void addError(String mag) {
                                            ll_loding.setVisibility(View.GONE);
                                        }
                                    });
                                    // The picker closes only after the download call has been
                                    // issued.
                                    if (definitionSelectionPopup.isShowing())
                                        definitionSelectionPopup.dismiss();
                                }
                            });
                            // Needs parent from show(); before show() it would be null.
                            definitionSelectionPopup.show(parent);
                        }
                    }else {
                        // Reached when neither object came back; misDowLoad is not notified on
                        // this path.
                        ToastUtil.showToast("下载失败");
                    }
                }
            },site);

        }
    };
    //下载使用
    private int selectDataPosition;
    /**
     * Has a click listener, but onClick has no case for its id, so its taps reach the default
     * branch and do nothing.
     */
    private ImageView iv_origin;

    /**
     * 调取下载接口
     *
     * @param definition 清晰度
     * @param position   第几集
     */

    private void addDowload(SelectVideoLoadAdapter.DownloadResultListener misDowLoad, String definition, int position) {
        // The episode number is worked out from position as downloadOdd does, so a tap on another
        // episode while this one's requests are pending does not change it.
        final int episode = pichs == null || pichs.size() == 0 || pichs.size()<position ? position + 1 : Integer.parseInt(pichs.get(position).getPlaylink_num());
        // The episode goes out as a string together with the chosen definition, and the request is
        // tagged with TAG.
        API_TV.ins().getDowloadDate(TAG, newsId,0,0, episode + "", definition, mContext,site,
                new AESKeyResponseCallback() {
                    @Override
                    public boolean onStringResponse(String result, int flag, String msg, int total,boolean isCache) {
                        // A non-200 flag or an empty result hides the loading view and reports
                        // the download as failed.
                        if (flag == 200 && !TextUtils.isEmpty(result)) {
                            // Parsed with Gson into a TVPlayLinkItemBean.
                            TVPlayLinkItemBean vip_free_video = new Gson().fromJson(result, TVPlayLinkItemBean.class);
                            // Only play_form "3" is downloaded; any other form hides the loader
                            // and shows a toast without calling misDowLoad.
                            if (vip_free_video.getPlay_form().equals("3")){
                                // The bean is built from the response with two zero arguments and
                                // the episode worked out above.
                                DownloadEPsBean downloadEPsBean = mDowloadTautology.getDownloadEPsBean(vip_free_video, 0,0,episode);
                                // Success is reported and the loader hidden as soon as the
                                // download is handed off, before addEnd runs.
                                misDowLoad.onResult(true);
                                ll_loding.setVisibility(View.GONE);
                                mDowloadTautology.downloadVideo(downloadEPsBean, position, new DowloadTautology.DowEndInfo() {
                                    @Override
                                    public void addEnd(DownBean downBean) {
                                        setDownloadCacheCount();
                                        ll_loding.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void addError(String mag) {
                                        ll_loding.setVisibility(View.GONE);
                                    }
                                });
                            }else {
                                ll_loding.setVisibility(View.GONE);
                                ToastUtil.showToast("下载失败");
                            }
                        } else {
                            ll_loding.setVisibility(View.GONE);
                            misDowLoad.onResult(false);
                            ToastUtil.showToast("下载失败");
                        }
                        // Every branch of this callback returns false.
                        return false;
                    }
                });
    }


    /**
     * Called with 0.5 on show and 1 on dismiss; its body is empty, so those calls change nothing.
     */
    public void backgroundAlpha(float alpha) {
    }

    /**
     * 下载选集界面
     */
    private void dowloadViewInit() {
        LogUtil.d("下载正在播放的A---" + vCover);
        // Inflated without a parent; setContentView below attaches it to the popup.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.select_dowload_popup, null);
        rl_top_root = rootView.findViewById(R.id.rl_top_root);
        ll_loding = rootView.findViewById(R.id.ll_loding);
        // Stays visible until initListPL's response hides it.
        ll_loding.setVisibility(View.VISIBLE);
        wrcl_root = (WrapRecyclerView) rootView.findViewById(R.id.wrcl_root);
        rl_bom = rootView.findViewById(R.id.rl_bom);
        rl_bom.setOnClickListener(this);
        ivDefinitionPull = rootView.findViewById(R.id.iv_definition_pull);
        rootView.findViewById(R.id.iv_back).setOnClickListener(this);
        ivDefinitionPull.setOnClickListener(this);
        // ivDefinitionPull and iv_definition_pull hold the same view: the first gets the click
        // listener, the second is hidden by initListPL.
        iv_definition_pull = rootView.findViewById(R.id.iv_definition_pull);
        tv_select_multi = rootView.findViewById(R.id.tv_select_multi);
        tv_select_multi.setOnClickListener(this);
        tv_definition = rootView.findViewById(R.id.tv_definition);
        tv_definition.setOnClickListener(this);
        rootView.findViewById(R.id.tv_defintion_cilick).setOnClickListener(this);
        tv_video_number = rootView.findViewById(R.id.tv_video_number);
        tv_room_size = rootView.findViewById(R.id.tv_room_size);
        tv_room_size2 = rootView.findViewById(R.id.tv_room_size2);
        ll_confirm = rootView.findViewById(R.id.ll_confirm);
        ll_confirm.setOnClickListener(this);
        iv_origin = rootView.findViewById(R.id.iv_origin);
        iv_origin_title = rootView.findViewById(R.id.iv_origin_title);
        iv_origin_pull = rootView.findViewById(R.id.iv_origin_pull);
        iv_origin.setOnClickListener(this);
        iv_origin_title.setOnClickListener(this);
        iv_origin_pull.setOnClickListener(this);
        // 设置外部可点击
        this.setWidth(AppUtils.getScreenWidth());
        this.setFocusable(false);
        this.setOutsideTouchable(true);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable());
        this.setContentView(rootView);
        // The free-space string is shown twice: as HTML with the amount in #FF515D, and as plain
        // text.
        String available = FileUtils.getAvailableSize();
        tv_room_size.setText(Html.fromHtml("剩余<font color='#FF515D'>"+available+"</font>可用"));
        tv_room_size2.setText("剩余"+available+"可用");
    }


    /**
     * Fetches the title's counts and installs the list adapter. It runs from show() and again
     * after each pick in the toolbar definition picker, so each call rebuilds the adapter.
     */
    private void initListPL() {
        originList.clear();
        //初始化定义列表
        if (difintionList.size() <= 1) {
            iv_definition_pull.setVisibility(View.INVISIBLE);
        }
        if (originList.size() <= 1) {
            iv_origin_pull.setVisibility(View.INVISIBLE);
        }
        ll_loding.setVisibility(View.VISIBLE);
        //初始化是否显示集数
        API_TV.ins().getVideoDate(TAG,newsId, mContext,
                new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String result, int flag, String msg, int total,boolean isCache) {
                 // The loader is hidden before the result is checked, so failed requests hide it
                 // too.
                 ll_loding.setVisibility(View.GONE);
                // On failure a toast is shown and the previous adapter, if any, stays in place.
                if (TextUtils.isEmpty(result) || flag != 200) {
                    ToastUtil.showToast("获取下载列表出错");
                    return false;
                }
                mTVParticularsBean = new Gson().fromJson(result, TVParticularsBean.class);
                // Example: total "40" and up "12" give 12; total "40" and up "40" give 40.
                // Integer.parseInt throws on a non-numeric count.
                if (TextUtils.equals(mTVParticularsBean.getTotal_count(),mTVParticularsBean.getUp_count()))
                    selectPlayDates = Integer.parseInt(mTVParticularsBean.getTotal_count());
                else
                    selectPlayDates = Integer.parseInt(mTVParticularsBean.getUp_count());
                LogUtil.d("下载正在播放的AA---" + selectNumber);
                // When names exist, each row comes from playNames and selectPlayDates is not used.
                if (playNames != null && playNames.size()!=0) {   //展示综艺
                    LogUtil.d("打印列表长" + playNames.size());
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager((mContext));
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    selectVarAdapter = new SelectVarietyLoadAdapter(mContext, playNames, selectNumber, newsId, downloadCallBack, rl_top_root);
                    wrcl_root.setLayoutManager(linearLayoutManager);
                    wrcl_root.setAdapter(selectVarAdapter);
                } else {                  //展示电影
                    // Five columns; the adapter is given selectPlayDates as its episode count.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 5);
                    selectVideoAdapter = new SelectVideoLoadAdapter(mContext, selectPlayDates, selectNumber, newsId, downloadCallBack, rl_top_root);
                    wrcl_root.setLayoutManager(gridLayoutManager);
                    wrcl_root.setAdapter(selectVideoAdapter);
                }
                return false;
            }
        });

    }


    /**
     * Every dismissal, including those from iv_back and rl_bom, calls startDowload after the
     * window closes.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        backgroundAlpha(1f);
        startDowload();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                if (isShowing())
                    dismiss();
                break;
            case R.id.tv_definition:
            case R.id.tv_defintion_cilick:
            // The toolbar definition picker reuses difintionList as last filled by showFomat.
            case R.id.iv_definition_pull:   //显示码率
                // With 0 or 1 definitions there is nothing to pick, so no picker opens.
                if (difintionList.size() <= 1)
                    return;
                definitionSelectionPopup = new DefinitionSelectionPopup(mContext, difintionList,
                        SelectPattern.DEFINITION, new SelectCallBack() {
                    @Override
                    public void selectPosition(int pos) {
                        // The chosen index is not applied here; a pick only reloads the episode
                        // list.
                        initListPL();
                        if (definitionSelectionPopup.isShowing())
                            definitionSelectionPopup.dismiss();
                    }
                });
                definitionSelectionPopup.show(parent);
                break;
            case R.id.rl_bom:
                // isPlayPagerLoder decides whether the download page opens; the dismiss below runs
                // either way.
                if (isPlayPagerLoder)
                    DownloadTestActivity.startActivity(mContext);
                if (isShowing())
                    dismiss();
                break;
            case R.id.ll_confirm:
                tv_select_multi.setText("多选");
                isChoice = false;
                ll_confirm.setVisibility(View.GONE);
                // ll_confirm confirms on whichever adapter initListPL created.
                if (selectVarAdapter != null) {
                    // The second argument is true on confirm and false on the toggle below,
                    // telling the adapter whether the selection is being confirmed.
                    selectVarAdapter.getDownloadEpisodes(isChoice, true);
                    selectVarAdapter.notifyDataSetChanged();
                } else {
                    // setSelectMode returns an object whose clear() is called right after the
                    // confirm.
                    selectVideoAdapter.setSelectMode(isChoice,true).clear();
                    selectVideoAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_select_multi:
                // Flips between multi-select and normal mode; the label and confirm bar follow the
                // new value.
                if (isChoice) {
                    tv_select_multi.setText("多选");
                    isChoice = false;
                    ll_confirm.setVisibility(View.GONE);
                } else {
                    tv_select_multi.setText("取消");
                    ll_confirm.setVisibility(View.VISIBLE);
                    isChoice = true;
                }
                // The adapter is told the new mode and redrawn so its items show or hide selection
                // state.
                if (selectVarAdapter != null) {
                    //选择综艺
                    selectVarAdapter.getDownloadEpisodes(isChoice, false);
                    selectVarAdapter.notifyDataSetChanged();

                } else {
                    //选择影视剧
                    selectVideoAdapter.setSelectMode(isChoice,false);
                    selectVideoAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    public void setiPaySelectListener(PaySwitchPop.IPaySelectListener iPaySelectListener) {
        this.iPaySelectListener = iPaySelectListener;

    }

    /**
     * Shows how many entries DLUtils holds; called from show() and after each download's addEnd.
     */
    private void setDownloadCacheCount() {
        tv_video_number.setText(DLUtils.ins().getDownLoadInfo().size()+"");
    }

    /**
     * Replaces difintionList with the definitions from this lookup before the picker reads it.
     */
    private void showFomat(SelectVideoLoadAdapter.DownloadResultListener misDowLoad,  FlvcdDefInfo defTag, int position) {
           difintionList.clear();
            difintionList.addAll(defTag.getDefs());
            showFormatPopup(misDowLoad, position);

    }

    /**
     * Picker callback; pos is the tapped item's index in the list that was passed to the picker.
     */
    public interface SelectCallBack {
        /**
         * popup选择
         *
         * @param pos 返回点击的item下标
         */
        void selectPosition(int pos);
    }

    /**
     * Only DEFINITION is passed to pickers in this class.
     */
    public enum SelectPattern {
        DEFINITION,
        ORIGIN;
    }

    /**
     * Declared separately from PaySwitchPop.IPaySelectListener, which is the type
     * setiPaySelectListener accepts.
     */
    public interface IPaySelectListener {
        void onSelect(int position, Recharge recharge);
    }

    /**
     * With one definition the download request goes out at once; otherwise a picker opens and the
     * request waits for a pick.
     */
    private void showFormatPopup(SelectVideoLoadAdapter.DownloadResultListener misDowLoad, int position) {
        // Hidden while the user chooses; it is shown again as soon as a definition is picked.
        ll_loding.setVisibility(View.GONE);
        if (difintionList.size() == 1) {
            addDowload(misDowLoad, difintionList.get(0), position);
        } else {
            definitionSelectionPopup = new DefinitionSelectionPopup(mContext, difintionList, SelectPattern.DEFINITION,
                    new SelectCallBack() {
                        @Override
                        public void selectPosition(int pos) {
                            ll_loding.setVisibility(View.VISIBLE);
                            if (definitionSelectionPopup.isShowing())
                                definitionSelectionPopup.dismiss();
                            addDowload(misDowLoad, difintionList.get(pos), position);

                        }
                    });
            definitionSelectionPopup.show(parent);
        }
    }


    /**
     * Stores the arguments, then shows the window. initListPL and setDownloadCacheCount run even
     * when it is already showing, so calling show() again refetches the list.
     */
    public void show(View parent, ArrayList<DefListBean> beans, int selectNumber, int play_retry, int play_next,
                     String site, boolean isPlayPagerLoder){
        this.parent = parent;
        this.beans = beans;
        this.isPlayPagerLoder = isPlayPagerLoder;
        this.selectNumber = selectNumber;
        this.play_next = play_next;
        this.play_retry = play_retry;
        this.site = site;
        setAnimationStyle(R.style.popwin_anim_style);
        // The popup gets the full height of the parent view.
        setHeight(parent.getHeight());
        // Shows only when not already showing and the activity is not finishing, and always at the
        // bottom of parent.
        if (!isShowing() && !mContext.isFinishing()){
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            backgroundAlpha(0.5f);
        }
        initListPL();
        setDownloadCacheCount();
    }

    /**
     * Each call starts a new thread. The thread proceeds only when f_2.f().b() returns false and
     * either the "OPERATOR_DOWLOAD" preference is true or NetworkUtils reports "wifi".
     */
    public void startDowload() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!f_2.f().b()){
                    // Downloading starts only if the "OPERATOR_DOWLOAD" preference is set or
                    // NetworkUtils reports Wi-Fi; otherwise nothing is queued here and the
                    // method just ends.
                    if (PreferenceHelper.ins().getBooleanShareData("OPERATOR_DOWLOAD", false) || "wifi".equals(NetworkUtils.getNetworkType(mContext))) {
                        // The list is read again from DLUtils on each access inside the loop.
                        for (int i = 0; i < DLUtils.ins().getDownLoadInfo().size(); i++) {
                            LogUtil.d("走下载逻辑222" + DLUtils.ins().getDownLoadInfo().get(i).getStatus() + "---" + !f_2.f().a(DLUtils.ins().getDownLoadInfo().get(i)));
                            // The first entry with status 0 for which f_2.f().a returns false is
                            // handed to DowloadTransferUtils; the return then ends the thread, so
                            // a single call starts no more than one entry.
                            if (DLUtils.ins().getDownLoadInfo().get(i).getStatus() == 0 &&
                                    !f_2.f().a(DLUtils.ins().getDownLoadInfo().get(i))) {
                                DowloadTransferUtils.Companion.get().DowloadTruns(DLUtils.ins().getDownLoadInfo().get(i), mContext);
                                return;
                            }
                        }
                    }
                }
            }
        }).start();
    }


}
