/*
 * Shows a detail page for a title without playable episodes: a header with poster, score,
 * metadata, description, an actor row and a still-image row, followed by a paged comment list.
 * initData depends on initView having run first, because it uses the news_id extra, the header
 * views and the load-more container that initView sets up. initData then sends the detail request,
 * and its callback fills the header and the first comment page. Paging uses a cursor: index holds
 * getIndex() of the last comment on a full page of 20, and onLoadMore requests from that cursor
 * until a short or empty page stops it. Both callbacks append to the one list the adapter
 * displays.
 */
package com.video.lizhi.future.video.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.log.LogUtil;
import com.aldano.library.widget.loadmore.LoadMoreHandler;
import com.aldano.library.widget.loadmore.LoadMoreRecycleViewContainer;
import com.aldano.library.widget.loadmore.LoadMoreContainer;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.future.video.adapter.FakeCommentAdapter;
import com.video.lizhi.server.api.API_TV;
import com.video.lizhi.server.entry.FakeCommentNewBean;
import com.video.lizhi.server.entry.NotVideoDataBean;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.DeviceUtil;
import com.video.lizhi.utils.GsonUtils;

import java.util.ArrayList;

/**
 * 非视频剧页面
 */
public class TVNotVideoActivity extends BaseActivity implements View.OnClickListener, LoadMoreHandler {

    private WrapRecyclerView wl_list;
    private View iv_back;
    private ImageView iv_fm;
    private TextView tv_grade;
    private TextView tv_title;
    private TextView tv_style;
    private TextView tv_up_time;
    private TextView tv_language;
    private TextView tv_timer;
    private TextView desc_title;
    private TextView tv_desc;
    private ViewGroup ll_plot_bg;
    private ViewGroup ll_brief;
    private FakeCommentAdapter fakeCommentAdapter;
    /**
     * Actor and still lists drawn by addSrcoView. They are assigned only when the response has a
     * non-empty list, just before the matching addSrcoView call.
     */
    private ArrayList<NotVideoDataBean.ACT> act;
    private ArrayList<String> images;
    /**
     * Cursor for the next comment page. A value of 0 means there is nothing more to request, and
     * onLoadMore checks for that.
     */
    private int index = 0;
    private LoadMoreRecycleViewContainer load_more;
    private TextView rl_loading;
    private String news_id;
    private View rl_bom,rl_actor;


    public static void startActivity(Context context, String news_id) {
        Intent it = new Intent(context, TVNotVideoActivity.class);
        it.putExtra("news_id", news_id);
        context.startActivity(it);
    }

    /**
     * Backing list shared with fakeCommentAdapter. Both response callbacks append to it, and
     * nothing clears it, so the adapter must be notified after each append.
     */
    private ArrayList<FakeCommentNewBean> FakeCommentNewBeans;

    @Override
    public void initData() {
        super.initData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        wl_list.setLayoutManager(linearLayoutManager);
        FakeCommentNewBeans = new ArrayList<>();
        fakeCommentAdapter = new FakeCommentAdapter(this, FakeCommentNewBeans);
        wl_list.setAdapter(fakeCommentAdapter);
        API_TV.ins().getNotVideoEpisodeList("TVNotVideoActivity", news_id, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String content, int code, String msg, int count, boolean isMore) {

                LogUtil.d("打印详情页获取"+content);
                // The header is filled only on success. On an empty body or a non-200 code, the
                // loading view stays visible and shows the error text instead.
                if (!TextUtils.isEmpty(content) && code == 200) {
                    rl_loading.setVisibility(View.GONE);
                    NotVideoDataBean notVideoDataBean = new Gson().fromJson(content, NotVideoDataBean.class);
                    FakeCommentNewBeans.addAll(notVideoDataBean.getComments());
                    tv_title.setText("" + notVideoDataBean.getTitle());
                    tv_grade.setText("" + notVideoDataBean.getScore());
                    tv_style.setText("类型：" + notVideoDataBean.getCat());
                    tv_up_time.setText("上架时间：" + AppUtils.formatDate(notVideoDataBean.getOnline_time()));
                    tv_timer.setText("时长：" + notVideoDataBean.getDuration() + "分钟");
                    tv_desc.setText(notVideoDataBean.getDesc());
                    BitmapLoader.ins().loadImage(TVNotVideoActivity.this, notVideoDataBean.getVer_pic(), iv_fm);
                    if (notVideoDataBean.getAct() != null && notVideoDataBean.getAct().size() > 0) {
                        act = notVideoDataBean.getAct();
                        // Each row is rebuilt from the list just stored. A row whose list is
                        // missing or empty is hidden instead of drawn.
                        addSrcoView(1);
                    } else {
                        rl_actor.setVisibility(View.GONE);
                    }
                    if (notVideoDataBean.getImages() != null && notVideoDataBean.getImages().size() > 0) {

                        images = notVideoDataBean.getImages();
                        addSrcoView(2);
                    } else {
                        rl_bom.setVisibility(View.GONE);
                    }
                    // A page of 20 is taken to mean more may follow. For example, 20 comments
                    // whose last has index 57 set index to 57 and keep loading enabled. With 12
                    // comments, index stays 0 and loading ends.
                    if (FakeCommentNewBeans.size() >= 20) {

                        index = FakeCommentNewBeans.get(FakeCommentNewBeans.size() - 1).getIndex();
                        load_more.loadMoreFinish(true, true);
                    } else {
                        load_more.loadMoreFinish(false, false);
                    }
                    // This single notify covers the first comment page after the list has been
                    // filled.
                    fakeCommentAdapter.notifyDataSetChanged();
                } else {
                    rl_loading.setText("加载出错...");
                }
                return false;
            }
        });

    }

    @Override
    public void initView() {
        super.initView();
        // news_id is read here so that the detail request in initData and every comment request
        // can use it.
        news_id = getIntent().getStringExtra("news_id");
        wl_list = (WrapRecyclerView) findViewById(R.id.wl_list);
        // The header is inflated without a parent and added as a list header. Its views are
        // therefore looked up on header rather than on the activity.
        View header = View.inflate(this, R.layout.not_video_tv_layout_head, null);
        wl_list.addHeaderView(header);
        rl_loading = findViewById(R.id.rl_loading);
        iv_back = findViewById(R.id.iv_back);
        iv_fm = header.findViewById(R.id.iv_fm);
        tv_grade = header.findViewById(R.id.tv_grade);
        tv_title = header.findViewById(R.id.tv_title);
        tv_style = header.findViewById(R.id.tv_style);
        tv_up_time = header.findViewById(R.id.tv_up_time);
        tv_timer = header.findViewById(R.id.tv_timer);
        tv_language = header.findViewById(R.id.tv_language);
        desc_title = header.findViewById(R.id.desc_title);
        tv_desc = header.findViewById(R.id.tv_desc);
        ll_brief = header.findViewById(R.id.ll_brief);
        ll_plot_bg = header.findViewById(R.id.ll_plot_bg);
        rl_actor = header.findViewById(R.id.rl_actor);
        rl_bom = header.findViewById(R.id.rl_bom);
        load_more = (LoadMoreRecycleViewContainer) findViewById(R.id.load_more);
        // 8 is the value of View.GONE, so the container's own load-more view is hidden.
        load_more.setLoadMoreViewVisibility(8);
        load_more.setAutoLoadMore(true);
        load_more.setLoadMoreHandler(this);
        load_more.setBackgroundColor(getResources().getColor(R.color.f6));
        // The container starts out able to trigger onLoadMore. If that fires before the detail
        // data arrives, onLoadMore's index > 0 check ends it without a request.
        load_more.loadMoreFinish(true, true);
        iv_back.setOnClickListener(this);


    }

    /**
     * Type 1 rebuilds the actor row from act and type 2 the still row from images; any other value
     * does nothing. Each row is cleared first, so a repeat call replaces the items instead of
     * doubling them.
     */
    public void addSrcoView(int type) {
        if (type == 1) {
            ll_brief.removeAllViews();
            for (int i = 0; i < act.size(); i++) {
                View view = View.inflate(this, R.layout.actor_item, null);
                ImageView iv_fm = view.findViewById(R.id.iv_fm);
                TextView tv_name = view.findViewById(R.id.tv_name);
                BitmapLoader.ins().loadImage(this, act.get(i).getImg(), iv_fm);
                tv_name.setText("" + act.get(i).getName());
                ll_brief.addView(view);
            }


        } else if (type == 2) {
            ll_plot_bg.removeAllViews();
            for (int i = 0; i < images.size(); i++) {
                View view = View.inflate(this, R.layout.stage_photo_item, null);
                ImageView iv_img = view.findViewById(R.id.iv_img);
                // Only the first still gets a 12dp left margin, which indents the start of the
                // row. The cast requires the item layout's image to sit in a RelativeLayout.
                if (i == 0) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_img.getLayoutParams();
                    layoutParams.leftMargin = DeviceUtil.dipToPixel(12, this);
                    iv_img.setLayoutParams(layoutParams);
                }

                BitmapLoader.ins().loadImage(this, images.get(i), iv_img);
                ll_plot_bg.addView(view);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.not_video_tv_layout;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_back) {
            // The isFinishing check keeps a repeated tap from calling finish on an activity that
            // is already closing.
            if (!isFinishing()) {
                finish();
            }
        }
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // index is above 0 only after a full page, so requests are sent only while more pages may
        // exist.
        if (index>0){
            API_TV.ins().getNotVideoCommentList("TVNotVideoActivity",news_id,index, new StringResponseCallback() {
                @Override
                public boolean onStringResponse(String content, int code, String msg, int count, boolean isMore) {
                    if (!TextUtils.isEmpty(content) && code == 200){
                        ArrayList<FakeCommentNewBean> fakeCommentNewBeans = GsonUtils.jsonToList(content, FakeCommentNewBean.class);

                        // On a full page, the cursor moves to the last item's index before the
                        // items are appended.
                        if (fakeCommentNewBeans != null && fakeCommentNewBeans.size()>= 20){
                            index = fakeCommentNewBeans.get(fakeCommentNewBeans.size()-1).getIndex();
                            load_more.loadMoreFinish(true,true);
                            FakeCommentNewBeans.addAll(fakeCommentNewBeans);
                        }else if (fakeCommentNewBeans != null && fakeCommentNewBeans.size() >  0){
                            index = 0;
                            FakeCommentNewBeans.addAll(fakeCommentNewBeans);
                            load_more.loadMoreFinish(false,false);
                        }else {
                            load_more.loadMoreFinish(false,false);
                        }

                    }else {
                        load_more.loadMoreFinish(false,false);
                    }
                    // This runs on every outcome, including failures where the list did not
                    // change.
                    fakeCommentAdapter.notifyDataSetChanged();
                    return false;
                }
            });
        }else {
            load_more.loadMoreFinish(false,false);
        }

    }
}
