/*
 * Shows the search results for one keyword within one category, in a load-more list whose rows
 * come from the shared videoList. newInstance packs the keyword, category model, actor info and
 * third-party info into arguments. onCreateView reads them once, builds the list and may put an
 * actor header or a third-party source header above it. The category's news type picks the data
 * path: "0" means the category already carries its rows, which are shown without paging, while any
 * other type fetches pages from the search API and appends them. When no more rows are expected, a
 * bean flagged as end is appended as the last list entry and loadMoreFinish is called with false
 * as its second argument.
 */
package com.video.lizhi.future.search;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.base.BaseFragment;
import com.aldano.library.log.LogUtil;
import com.aldano.library.widget.loadmore.LoadMoreContainer;
import com.aldano.library.widget.loadmore.LoadMoreHandler;
import com.aldano.library.widget.loadmore.LoadMoreRecycleViewContainer;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.video.lizhi.R;
import com.video.lizhi.future.search.adapter.ActorListAdapter;
import com.video.lizhi.future.search.adapter.SearchDateAdapter;
import com.video.lizhi.future.search.adapter.TopListAdapter;
import com.video.lizhi.future.video.activity.ActorDetailActivity;
import com.video.lizhi.future.video.adapter.VideoRootThreeItemAdapter;
import com.video.lizhi.server.api.API_Search;
import com.video.lizhi.server.entry.ActorInfoBean;
import com.video.lizhi.server.entry.PichVariethBean;
import com.video.lizhi.server.entry.SearchDateInfo;
import com.video.lizhi.server.entry.ThreePartiesBean;
import com.video.lizhi.server.entry.VideoThmeStyleModel;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.ClickUtils;
import com.video.lizhi.utils.DialogUtils;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.UMUpLog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 搜索结果页
 * */
public class SearchDatePageFragment extends BaseFragment implements LoadMoreHandler,View.OnClickListener {
    /**
     * Passed as the first argument of the search request in requestSearchList.
     */
    private String tag = "SearchDateFragment";
    private View rootView;

    private ArrayList<VideoThmeStyleModel> styleModels =new ArrayList<>();
    /**
     * Category for this page, read from the arguments; it must be non-null because its news type
     * is read on creation and on each load-more.
     */
    private VideoThmeStyleModel styleModel=null;
    //当前关键字
    private String keyword;

    private WrapRecyclerView recyclerView;
    private LoadMoreRecycleViewContainer loadMoreContainer;
    private LinearLayoutManager layoutManager;
    private SearchDateAdapter searchDateAdapter;
    /**
     * Backing list handed to searchDateAdapter; the code mutates it in place and notifies the
     * adapter rather than assigning a new list, so the adapter keeps seeing the same instance.
     */
    private ArrayList<PichVariethBean> videoList = new ArrayList<>();
    private View loadingView;
    private AnimationDrawable loadingAnimation;

    //悬浮title
    private View listHeaderView;
    private View suspensionBar;
    private TextView styleTitleText;
    /**
     * Index of the entry whose name goes into the floating title; it stays 0 here, so the title is
     * the first row's name.
     */
    private int styleIndex=0;
    private String topTagName;
    private String topTagId;
    private SearchDateInfo searchDateInfo;

    //搜索任务逻辑
    int pageNumber = 1;
    /**
     * Size of videoList after the last counted page; together with pageNumber (1-based, raised
     * before each remote load-more) it forms the paging state, which loadStyleData resets for type
     * "0".
     */
    int loadedCount = 0;

    /**
     * Results scroll vertically in a plain linear layout; this must run after recyclerView has
     * been found.
     */
    private void initLayoutManager() {
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
    }

    private ActorInfoBean actorInfo ;
    private ThreePartiesBean threePartiesInfo;
    private RelativeLayout actorRootLayout;
    private ImageView actorHeadImage;
    private TextView actorName;
    private TextView actorDetail;
    private WrapRecyclerView actorListView;
    private WrapRecyclerView topListView;
    private View flowHeaderView;
    private TextView flowKeywordText;
    private TextView flowBlurText;
    private ImageView flowVideoImage;
    private TextView flowTitleText;
    private TextView flowTypeText;
    private TextView flowActorText;
    private TextView flowDetailText;
    private TextView flowFormText;

    /**
     * Inflates the third-party source header, caches its text and image views in fields, attaches
     * it above the results and fills it. Binding comes last because bindFlowHeader writes through
     * those fields.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void addFlowHeader(){
            flowHeaderView = View.inflate(getActivity(), R.layout.search_header_flow_view, null);
            flowKeywordText = flowHeaderView.findViewById(R.id.tv_keyword);
            flowBlurText = flowHeaderView.findViewById(R.id.tv_mohu);
            flowVideoImage = flowHeaderView.findViewById(R.id.img_video);
            flowTitleText = flowHeaderView.findViewById(R.id.tv_title);
            flowTypeText = flowHeaderView.findViewById(R.id.tv_type);
            flowActorText = flowHeaderView.findViewById(R.id.tv_actor);
            flowDetailText = flowHeaderView.findViewById(R.id.tv_detail);
            flowFormText = flowHeaderView.findViewById(R.id.tv_form);
            recyclerView.addHeaderView(flowHeaderView);
            bindFlowHeader();
    }

    /**
     * Builds the actor header: the top list and the related-actor strip each get their own
     * horizontal LinearLayoutManager, since one manager can serve only one RecyclerView, and both
     * adapters receive the whole actorInfo. The header reuses the flowHeaderView field, and taps
     * on its actor block reach onClick through rl_actor.
     */
    private void addActorHeader(){
        flowHeaderView = View.inflate(getActivity(), R.layout.search_header_view, null);
        actorHeadImage = flowHeaderView.findViewById(R.id.actor_head_image);
        actorName = flowHeaderView.findViewById(R.id.actor_name);
        actorDetail = flowHeaderView.findViewById(R.id.actor_detail);
        actorListView=  flowHeaderView.findViewById(R.id.ry_actor);
        topListView =flowHeaderView.findViewById(R.id.ry_toplist);
        actorRootLayout= flowHeaderView.findViewById(R.id.rl_actor);
        actorRootLayout.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity());
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        topListView.setLayoutManager(linearLayoutManager);
        actorListView.setLayoutManager(linearLayoutManager2);
        TopListAdapter topListAdapter = new TopListAdapter(getActivity(), actorInfo);
        topListView.setAdapter(topListAdapter);
        ActorListAdapter actorListAdapter = new ActorListAdapter(getActivity(), actorInfo);
        actorListView.setAdapter(actorListAdapter);
        recyclerView.addHeaderView(flowHeaderView);
        bindActorHeader();
    }

    /**
     * The keyword is shown in a colored span only when it is non-empty. Html.fromHtml with flag 0
     * is the API 24 form, the one-argument form is used below that, and any exception falls back
     * to the same sentences without markup.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private void bindFlowHeader(){
        if(!TextUtils.isEmpty(keyword)){
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    flowKeywordText.setText(Html.fromHtml("无“<font color='#557CE7'>" + keyword + "</font>”精准匹配影片，为您搜索到其他可播放来源", 0));
                    flowBlurText.setText(Html.fromHtml("搜索“<font color='#557CE7'>" + keyword + "</font>”，为您找到以下视频", 0));
                } else {
                    flowKeywordText.setText(Html.fromHtml("无“<font color='#557CE7'>" + keyword + "</font>”精准匹配影片，为您搜索到其他可播放来源"));
                    flowBlurText.setText(Html.fromHtml("搜索“<font color='#557CE7'>" + keyword + "</font>”，为您找到以下视频"));
                }
            }catch (Exception e) {
                flowKeywordText.setText("无" + keyword + "精准匹配影片，为您搜索到其他可播放来源");
                flowBlurText.setText("搜索" + keyword + "，为您找到以下视频");
            }
        }
        // Each third-party field is written only when non-null, so missing fields keep the
        // layout's default text or image; threePartiesInfo itself is non-null here because
        // onCreateView checks it before calling addFlowHeader.
        if(threePartiesInfo.getVer_pic()!=null) {
            BitmapLoader.ins().loadImage(getActivity(), threePartiesInfo.getVer_pic(), flowVideoImage);
        }
        if(threePartiesInfo.getTitle()!=null) {
            flowTitleText.setText(threePartiesInfo.getTitle());
        }
        if(threePartiesInfo.getAct()!=null) {
            flowActorText.setText("主演："+threePartiesInfo.getAct());
        }
        if(threePartiesInfo.getCat()!=null) {
            flowTypeText.setText(threePartiesInfo.getCat());
        }
        if(threePartiesInfo.getDesc()!=null) {
            flowDetailText.setText(threePartiesInfo.getDesc());
        }
        if(threePartiesInfo.getSource_name()!=null) {
            flowFormText.setText("来源："+threePartiesInfo.getSource_name());
        }
        // Logs one item_show event each time the header is bound; a tap logs dialog_show and then
        // opens the dialog for the keyword.
        HashMap<String, String> map =new HashMap<>();
        map.put("source", "item_show");
        UMUpLog.upLog(getActivity(),"search_flow_state",map);
        flowHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map =new HashMap<>();
                map.put("source", "dialog_show");
                UMUpLog.upLog(getActivity(),"search_flow_state",map);
                DialogUtils.FLowDialog(getActivity(),6,keyword);
            }
        });
    }

    /**
     * Any exception while filling the actor header is swallowed, so the page still builds and
     * fields not yet set keep their layout values.
     */
    private void bindActorHeader(){
        try {
            BitmapLoader.ins().loadImage(getActivity(),actorInfo.getAvatar(), actorHeadImage);
            actorName.setText(actorInfo.getChina_name());
            actorDetail.setText(actorInfo.getIntroduce());
        }catch (Exception e){

        }
    }

    /**
     * Fetches page pageNumber of results for keyword in the category's type and appends them; it
     * never clears videoList, so any reset is up to the caller.
     */
    public void requestSearchList() {
        API_Search.ins().getSearchTypeList(tag, keyword, pageNumber, styleModel.getNews_typeN(), getActivity(), new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String result, int code, String beMsg, int whoDo, boolean isCache) {
                // The loading overlay is hidden whatever the outcome.
                loadingView.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(result)) {
                    ArrayList<PichVariethBean> curList = (ArrayList<PichVariethBean>) GsonUtils.jsonToList(result, PichVariethBean.class);
                    // A non-empty page is appended and loadMoreFinish gets true as its second
                    // argument; an empty page gets the end marker and false instead.
                    if (curList.size() > 0) {
                        videoList.addAll(curList); // 添加VideoList
                        searchDateAdapter.notifyDataSetChanged();
                        loadMoreContainer.loadMoreFinish(true,true);
                    } else {
                        PichVariethBean pichVariethBean = new PichVariethBean();
                        pichVariethBean.setEnd(true);
                        videoList.add(pichVariethBean);
                        searchDateAdapter.notifyDataSetChanged();
                        loadMoreContainer.loadMoreFinish(true,false);
                    }
                    LogUtil.d("打印搜索添加长度" + loadedCount + "---" + videoList.size());
                    // Example: loadedCount is 0 and page 1 returns 20 rows, so the size becomes
                    // 20, differs, and loadedCount becomes 20. Page 2 returns 0 rows, the end
                    // marker makes the size 21, but curList is empty, so neither branch runs. The
                    // else branch appends an end marker only when a non-empty page still leaves
                    // the size equal to loadedCount.
                    if (loadedCount != videoList.size() && curList.size() != 0) {
                        loadedCount = videoList.size();
                    } else if (curList.size() != 0) {
                        PichVariethBean pichVariethBean = new PichVariethBean();
                        pichVariethBean.setEnd(true);
                        videoList.add(pichVariethBean);
                        searchDateAdapter.notifyDataSetChanged();
                        loadMoreContainer.loadMoreFinish(true,false);
                    }
                } else {
                    // An empty or null response body counts as the last page.
                    PichVariethBean pichVariethBean = new PichVariethBean();
                    pichVariethBean.setEnd(true);
                    videoList.add(pichVariethBean);
                    searchDateAdapter.notifyDataSetChanged();
                    loadMoreContainer.loadMoreFinish(true,false);
                }
                return false;
            }
        });

    }
   
    @Override
    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.N)
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built once and cached in rootView, so a recreated view returns the same
        // list, headers and loaded rows without reading the arguments again.
        if (rootView == null) {
            //获取关键词
            keyword =  getArguments().getString("key");
            // These keys match those written in newInstance; actorInfo and threePartiesInfo may be
            // null, but styleModel may not.
            styleModel = (VideoThmeStyleModel) getArguments().getSerializable("mVideoThmeStyleModel");
            actorInfo = (ActorInfoBean) getArguments().getSerializable("actorInfoBean");
            threePartiesInfo = (ThreePartiesBean) getArguments().getSerializable("threePartiesBean");
            rootView = inflater.inflate(R.layout.search_date_layout, null);
            suspensionBar = rootView.findViewById(R.id.suspension_bar);
            styleTitleText = (TextView) rootView.findViewById(R.id.tv_style);
            recyclerView = (WrapRecyclerView) rootView.findViewById(R.id.rv_community);
            loadMoreContainer = (LoadMoreRecycleViewContainer) rootView.findViewById(R.id.load_more);
            loadingView = rootView.findViewById(R.id.rl_loding);
            ImageView iv_loding = (ImageView) rootView.findViewById(R.id.iv_loding);
            loadingAnimation = (AnimationDrawable) iv_loding.getBackground();
            // 8 is the value of View.GONE, which hides the footer; auto load-more is switched on
            // and load-more requests are routed to this fragment's onLoadMore.
            loadMoreContainer.setFooterVisibility(8);
            loadMoreContainer.setAutoLoadMore(true);
            loadMoreContainer.setLoadMoreHandler(this);
            loadMoreContainer.setBackgroundColor(getResources().getColor(R.color.white));
            initLayoutManager();
            // Only type "0" categories get a header, and the actor header takes precedence: it
            // needs both the top list and related actors, while the source header needs a title
            // and a download URL. Example: an actorInfo with a null top list plus a
            // threePartiesInfo with both strings set yields the source header.
            if(actorInfo!=null&&actorInfo.getTop_list()!=null
                    &&actorInfo.getRelevant_actor()!=null&&styleModel.getNews_type().equals("0")) {
                addActorHeader();
            }else if(threePartiesInfo!=null&&styleModel.getNews_type().equals("0")
                    &&!TextUtils.isEmpty(threePartiesInfo.getTitle())&&!TextUtils.isEmpty(threePartiesInfo.getDown_url())){
                addFlowHeader();
            }
            // The adapter also receives the news type and keyword along with the shared row list.
            searchDateAdapter = new SearchDateAdapter(getActivity(), videoList,styleModel.getNews_type(),keyword);
            recyclerView.setAdapter(searchDateAdapter);
            suspensionBar.setVisibility(View.GONE);
            // Data loads last, after the adapter is attached, because both loading paths notify
            // searchDateAdapter.
            loadStyleData(styleModel);
        }
        return rootView;
    }


    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // Type "0" rows all arrive at once, so a load-more request only appends the end marker.
        // Other types move to the next page before requesting; for example, after page 1 a
        // load-more sets pageNumber to 2 and fetches it.
        if(styleModel.getNews_type().equals("0")) {
            PichVariethBean pichVariethBean = new PichVariethBean();
            pichVariethBean.setEnd(true);
            videoList.add(pichVariethBean);
            searchDateAdapter.notifyDataSetChanged();
            this.loadMoreContainer.loadMoreFinish(true,false);
        }else{
            pageNumber++;
            requestSearchList();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Packs the four inputs under the keys onCreateView reads, placing the model and both beans as
     * Serializable values.
     */
    public static SearchDatePageFragment newInstance(String key,VideoThmeStyleModel videoThmeStyleModel,ActorInfoBean actorInfoBean
            ,ThreePartiesBean threePartiesBean){
        SearchDatePageFragment newFragment = new SearchDatePageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        bundle.putSerializable("mVideoThmeStyleModel", videoThmeStyleModel);
        bundle.putSerializable("actorInfoBean",actorInfoBean);
        bundle.putSerializable("threePartiesBean",threePartiesBean);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    /**
     * Puts the name of the entry at styleIndex into the floating title when the index is in range;
     * any exception is swallowed.
     */
    private void updateStyleTitle(boolean showLayout){
        try {
            if(styleIndex<videoList.size()) {
                styleTitleText.setText(videoList.get(styleIndex).getName());
            }
        }catch (Exception e){

        }
    }

    /**
     * Inflates the list header once and reuses it, removing the current header before adding it so
     * it is not attached twice. With showChild true it shows the category title and a three-column
     * grid of tv_list entries, each taking one span, which requires searchDateInfo to be set.
     * Otherwise the no-data block is shown. Either way, taps on rl_top_root go to onClick.
     */
    private void  updateListHeader(boolean showChild){
        if(listHeaderView==null){
            listHeaderView =  View.inflate(getActivity(), R.layout.search_date_listhaed_layout, null);
        }
        recyclerView.removeHeaderView();
        recyclerView.addHeaderView(listHeaderView);
        View listRoot =listHeaderView.findViewById(R.id.list_root);
        TextView titleName =listHeaderView.findViewById(R.id.tv_title);
        View topRoot =  listHeaderView.findViewById(R.id.rl_top_root);
        WrapRecyclerView topListView =(WrapRecyclerView)listHeaderView.findViewById(R.id.wrl_top_list);
        View nodateRoot= listHeaderView.findViewById(R.id.rl_notdate_root);
        if(showChild){
            listRoot.setVisibility(View.VISIBLE);
            nodateRoot.setVisibility(View.GONE);
            titleName.setText(searchDateInfo.getParams().getValue());
            VideoRootThreeItemAdapter topListAdapte = new VideoRootThreeItemAdapter(getActivity(),searchDateInfo.getTv_list(),"","");
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
            topListView.setLayoutManager(gridLayoutManager);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    return 1;
                }
            });
            topListView.setAdapter(topListAdapte);
        }else{
            listRoot.setVisibility(View.GONE);
            nodateRoot.setVisibility(View.VISIBLE);
        }
        topRoot.setOnClickListener(this);
    }

    /**
     * 加载分类数据：类型为"0"时使用自带列表，否则请求接口
     * **/
    public void loadStyleData(VideoThmeStyleModel videoThmeStyleModel){
        // Resets paging, replaces the rows with the model's bundled list and records its size; the
        // loading overlay shows for 500 ms before the adapter is notified. The no-argument Handler
        // binds to the calling thread's looper, so this must run on a thread that has one, such as
        // the main thread in onCreateView.
        if(TextUtils.equals("0",videoThmeStyleModel.getNews_type())){
            pageNumber=1;
            videoList.clear();
            videoList.addAll(videoThmeStyleModel.getList());
            loadedCount = videoList.size();
            loadingView.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingView.setVisibility(View.GONE);
                    searchDateAdapter.notifyDataSetChanged();
                }
            }, 500);
            // The title is set at once from the already-replaced videoList, before the delayed
            // notify.
            updateStyleTitle(true);
        }else{
            // Other types fetch with the current pageNumber and keep existing rows.
            requestSearchList();
        }
    }

    @Override
    public void onClick(View view) {
        // rl_top_root opens the item list for topTagId and topTagName. rl_actor opens the actor
        // detail page with istop set to true, then logs the click, passing getChina_name for both
        // name arguments.
        switch (view.getId()){
            case R.id.rl_top_root:
                SearchItemDateActivity.startSearchItemDateActivity(getActivity(),topTagId,topTagName);
                break;
            case R.id.rl_actor:
                Intent intent = new Intent(getActivity(),ActorDetailActivity.class);
                intent.putExtra("actorid",actorInfo.getId());
                intent.putExtra("istop",true);
                startActivity(intent);
                if (actorInfo != null)
                    ClickUtils.SearchActorClick(getActivity(),
                            actorInfo.getChina_name(),
                            actorInfo.getChina_name(),
                            actorInfo.getId(),true);
                break;
        }
    }
}
