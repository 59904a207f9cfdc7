/*
 * Shows one forum post, either a film request or a plain content post, together with its comment
 * thread, and lets the user post, reply to and delete comments. start passes the post id as an
 * intent extra; initView reads it into ForumId, binds the views and wires up refresh, load-more,
 * the collapsing-header scroll behavior and the adapter callbacks. initData then sends two
 * requests at once: the post detail, which fills the header, and page 1 of the comments. Every
 * comment-list response goes through the shared commentList callback, which uses the page field to
 * decide whether to replace or append to commentData, the list the adapter shows. Publishing and
 * deleting change commentCount locally and broadcast the new counts with event 10350.
 */
package com.video.lizhi.future.user.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.aldano.library.c.c.EventBus;
import com.aldano.library.log.LogUtil;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.util.StatusBarUtils;
import com.aldano.library.util.StringUtil;
import com.aldano.library.widget.loadmore.LoadMoreContainer;
import com.aldano.library.widget.loadmore.LoadMoreHandler;
import com.aldano.library.widget.loadmore.LoadMoreRecycleViewContainer;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.aldano.library.widget.refresh.PtrClassicFrameLayout;
import com.aldano.library.widget.refresh.PtrDefaultHandler;
import com.aldano.library.widget.refresh.PtrFrameLayout;
import com.aldano.library.widget.refresh.PtrHandler;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.future.login.LoginActivity;
import com.video.lizhi.future.user.adpater.ForumCommentAdapter;
import com.video.lizhi.future.video.activity.ActorDetailActivity;
import com.video.lizhi.future.video.activity.MyVideoPlayActivity;
import com.video.lizhi.future.video.activity.TVParticularsActivity;
import com.video.lizhi.server.api.API_SeekVideo;
import com.video.lizhi.server.entry.ForumCommentInfo;
import com.video.lizhi.server.entry.ForumRecordListInfo;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.DialogUtils;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.logic.UserManager;
import com.video.lizhi.utils.views.MyBehavior;
import com.video.lizhi.utils.views.popup.EditTextViewPopup;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The activity is its own click listener, load-more handler and pull-to-refresh handler, so the
 * overrides below are called by the views registered in initView.
 */
public class ForumComentListActivity extends BaseActivity implements View.OnClickListener, LoadMoreHandler, PtrHandler {
    private WrapRecyclerView rv_community;
    private LoadMoreRecycleViewContainer load_more;
    private PtrClassicFrameLayout refresh_layout;
    private ForumCommentAdapter forumCommentAdapter;
    private View rl_input_touch;
    private View rl_bh;
    private View rl_not_data,ll_hd;
    private View v_shadow,tv_play_video;
    private EditTextViewPopup editTextViewPopup;
    /**
     * One-based page number shared by refresh, load-more and publish; the commentList callback
     * treats page 1 as "replace the list" and any other value as "append".
     */
    private int page = 1;
    /**
     * The same list instance is handed to ForumCommentAdapter, so it is changed in place and then
     * followed by notifyDataSetChanged rather than being reassigned.
     */
    private ArrayList<ForumCommentInfo> commentData = new ArrayList<>();
    private View rl_pant;
    /**
     * Read from the "id" extra in initView, and sent with every detail, list and publish request.
     */
    private String ForumId;
    private TextView tv_titlebar,tv_timer,tv_desc,tv_style;
    private TextView tv_look, et_input, tv_comment_num;
    private TextView tv_qc, tv_title, tv_hom_name,tv_hd_name,tv_particulars,tv_qp_ing;
    private ImageView iv_qp_succeed;
    private View ll_hom_name,ll_style;
    /**
     * Default title bar text; it is replaced by the post title once the detail loads, and the
     * scroll callback switches between the two.
     */
    private String title = "求片详情";
    private TextView play;
    /**
     * isTop is set only by the scroll callback and gates pull-to-refresh; isConetntTop is set for
     * type "2" posts and stops the scroll callback from changing the title bar.
     */
    private boolean isTop = true, isConetntTop = false;
    /**
     * 是否禁止评论
     */
    private boolean isBenCommen = false;
    /**
     * Loaded from the detail response as strings parsed to long, then changed by ±1 locally after
     * each publish or delete without reloading the detail.
     */
    private long readCount, commentCount;

    /**
     * The id given here becomes ForumId; without it the detail and list requests are sent with a
     * null id.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, ForumComentListActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Pull-to-refresh starts only when the header behavior reports the top position and the
        // list itself can still be pulled down.
        return isTop && PtrDefaultHandler.checkContentCanBePulledDown(frame, rv_community, header);
    }

    @Override
    public void initData() {
        super.initData();
        // Needs initView to have run first, because it uses ForumId and the bound views.
        API_SeekVideo.ins().communityIndex("", ForumId, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String result, int errorNo, String errorMsg, int state, boolean online) {
                if (errorNo == 200 && !TextUtils.isEmpty(result)) {
                    try {
                        ForumRecordListInfo forumRecordListInfo=new Gson().fromJson(result,ForumRecordListInfo.class);
                        title=forumRecordListInfo.getTitle();
                        tv_title.setText(title);
                        // A null can_comment, link_type or type value makes equals or the string
                        // switch throw; the catch below then shows a toast and closes the page.
                        if (forumRecordListInfo.getCan_comment().equals("1")){
                            rl_input_touch.setVisibility(View.VISIBLE);
                        }else {
                            // When comments are disabled, isBenCommen also stops the commentList
                            // callback from showing the empty-state view later.
                            isBenCommen=true;
                            rl_input_touch.setVisibility(View.GONE);
                            findViewById(R.id.ll_comment_look_num).setVisibility(View.GONE);
                            findViewById(R.id.forbid_comment).setVisibility(View.VISIBLE);
                            refresh_layout.setVisibility(View.GONE);
                            rl_not_data.setVisibility(View.GONE);
                        }
                        // Only "1" and "2" set a click action; "0" hides the block, and any other
                        // value leaves ll_hd with its layout visibility and no listener.
                        switch (forumRecordListInfo.getLink_type()){
                            case "0":
                                ll_hd.setVisibility(View.GONE);
                                break;
                            case "1":
                                ll_hd.setVisibility(View.VISIBLE);
                                tv_hd_name.setText(forumRecordListInfo.getLink_title());
                                // Link type "1" opens the URL inside the app's own web view,
                                // titled with the link title.
                                ll_hd.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        HashMap<String, String> map = new HashMap<>();
                                        map.put("跳转方式", "外链跳转");
                                        UMUpLog.upLog(ForumComentListActivity.this, "click_link_url", map);
                                        MyVideoPlayActivity.startVideoWebView(ForumComentListActivity.this, forumRecordListInfo.getLink_title(), forumRecordListInfo.getLink_url());
                                    }
                                });
                                break;
                            case "2":
                                ll_hd.setVisibility(View.VISIBLE);
                                tv_hd_name.setText(forumRecordListInfo.getLink_title());
                                // Link type "2" hands the URL to any activity that handles
                                // ACTION_VIEW for it, such as a browser or an app with a matching
                                // deep link.
                                ll_hd.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        HashMap<String, String> map = new HashMap<>();
                                        map.put("跳转方式", "内链跳转");
                                        UMUpLog.upLog(ForumComentListActivity.this, "click_link_url", map);
                                        Intent intent = new Intent();
                                        intent.setAction(Intent.ACTION_VIEW);
                                        intent.setData(Uri.parse(forumRecordListInfo.getLink_url()));
                                        startActivity(intent);
                                    }
                                });
                                break;
                        }

                        // Long.parseLong throws on an empty or non-numeric count, which ends in
                        // the catch branch and closes the activity.
                        readCount = Long.parseLong(forumRecordListInfo.getRead_count());
                        commentCount = Long.parseLong(forumRecordListInfo.getComment_count());
                        tv_look.setText(StringUtil.formatWanCompact(readCount));
                        tv_comment_num.setText(StringUtil.formatWanCompact(commentCount));
                        tv_timer.setText(AppUtils.formatRelativeTime(forumRecordListInfo.getAdd_time(), ForumComentListActivity.this));
                        // Type "2" is laid out as a plain content post: it shows the description
                        // and hides all the request-status widgets and the play button.
                        if (forumRecordListInfo.getType().equals("2")) {
                            isConetntTop = true;
                            tv_titlebar.setText(forumRecordListInfo.getTitle());
                            iv_qp_succeed.setVisibility(View.GONE);
                            tv_qp_ing.setVisibility(View.GONE);
                            findViewById(R.id.tv_t_left_1).setVisibility(View.GONE);
                            findViewById(R.id.tv_t_left_2).setVisibility(View.GONE);
                            tv_particulars.setVisibility(View.GONE);
                            tv_play_video.setVisibility(View.GONE);
                            tv_style.setVisibility(View.GONE);
                            tv_desc.setVisibility(View.VISIBLE);
                            tv_desc.setText(forumRecordListInfo.getDesc());
                        }else {
                            tv_title.setText(forumRecordListInfo.getTitle());
                            // Only status "2" shows the success icon and the play button; "1" and
                            // every other value show the in-progress label.
                            switch (forumRecordListInfo.getAsk_status()) {
                                case "2":
                                    iv_qp_succeed.setVisibility(View.VISIBLE);
                                    tv_qp_ing.setVisibility(View.GONE);
                                    tv_play_video.setVisibility(View.VISIBLE);
                                    break;
                                case "1":
                                    tv_qp_ing.setVisibility(View.VISIBLE);
                                    iv_qp_succeed.setVisibility(View.GONE);
                                    tv_play_video.setVisibility(View.GONE);
                                    break;
                                default:
                                    tv_qp_ing.setVisibility(View.VISIBLE);
                                    iv_qp_succeed.setVisibility(View.GONE);
                                    tv_play_video.setVisibility(View.GONE);
                                    break;
                            }
                            if (!TextUtils.isEmpty(forumRecordListInfo.getAct())) {
                                tv_hom_name.setText(forumRecordListInfo.getAct());
                                ll_hom_name.setVisibility(View.VISIBLE);
                            } else {
                                ll_hom_name.setVisibility(View.GONE);
                            }
                            if (!TextUtils.isEmpty(forumRecordListInfo.getCat())) {
                                tv_style.setText(forumRecordListInfo.getCat());
                                ll_style.setVisibility(View.VISIBLE);
                            } else {
                                ll_style.setVisibility(View.GONE);
                            }
                            // A missing jump_type falls back to "0"; the same local value sets the
                            // button label and chooses the click target below, so the two always
                            // agree.
                            String jump_type;
                            if (!TextUtils.isEmpty(forumRecordListInfo.getJump_type())) {
                                jump_type = forumRecordListInfo.getJump_type();
                            } else {
                                jump_type = "0";
                            }

                            if (jump_type.equals("0")) {
                                play.setText("看正片");
                            } else {
                                play.setText("演员页");
                            }

                            // tv_play_video is the clickable container (ll_look_video), while play
                            // is the label inside it.
                            tv_play_video.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (jump_type.equals("0")) {
                                        HashMap<String, String> map = new HashMap<>();
                                        map.put("type", "看正片2");
                                        UMUpLog.upLog(ForumComentListActivity.this, "enter_qiupian_play", map);
                                        TVParticularsActivity.instens(ForumComentListActivity.this, forumRecordListInfo.getNews_id());
                                    } else {
                                        Intent intent = new Intent(ForumComentListActivity.this, ActorDetailActivity.class);
                                        intent.putExtra("actorid", forumRecordListInfo.getActor_id());
                                        startActivity(intent);
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        // Any exception while binding the detail closes the page, so a partly
                        // filled header is never left on screen.
                        ToastUtil.showBottomToast("数据出错，请稍后重试");
                        finish();
                    }
                } else {
                    // The isFinishing check keeps finish and the toast from running again if the
                    // activity is already closing.
                    if (!isFinishing()) {
                        ToastUtil.showBottomToast("数据加载出错，请稍后重试");
                        finish();
                    }
                }
                return false;
            }
        });
        API_SeekVideo.ins().commentList("", ForumId, page, commentList);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.forum_comment_activity;
    }

    @Override
    public void initView() {
        super.initView();
        // Must come before initData, which uses ForumId.
        ForumId = getIntent().getStringExtra("id");
        rv_community = (WrapRecyclerView) findViewById(R.id.rv_community);
        load_more = (LoadMoreRecycleViewContainer) findViewById(R.id.load_more);
        // 8 is the value of View.GONE, so the load-more footer starts hidden.
        load_more.setFooterVisibility(8);
        load_more.setAutoLoadMore(true);
        load_more.setLoadMoreHandler(this);
        load_more.setBackgroundColor(getResources().getColor(R.color.f6));
        // Marks the container as ready for further loads before any data arrives; the commentList
        // callback sets this state again after each response.
        load_more.loadMoreFinish(true, true);
        refresh_layout = (PtrClassicFrameLayout) findViewById(R.id.refresh_layout);
        refresh_layout.setBackgroundColor(getResources().getColor(R.color.f6));
        // Keeps a horizontal drag from being taken as a pull-to-refresh gesture.
        refresh_layout.disableWhenHorizontalMove(true);
        refresh_layout.setPtrHandler(this);

        rl_input_touch = findViewById(R.id.rl_input_touch);
        rl_pant = findViewById(R.id.rl_pant);
        et_input = (TextView) findViewById(R.id.et_input);
        View rlTvi = findViewById(R.id.rl_tvi);
        rl_bh = findViewById(R.id.rl_bh);
        tv_titlebar = (TextView) findViewById(R.id.tv_titlebar);
        rl_not_data = findViewById(R.id.rl_not_data);
        tv_comment_num = (TextView) findViewById(R.id.tv_comment_num);
        tv_look = (TextView) findViewById(R.id.tv_look);
        rl_not_data.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        tv_qc = (TextView) findViewById(R.id.tv_qc);
        ll_hd=findViewById(R.id.ll_hd);
        tv_hd_name=findViewById(R.id.tv_hd_name);
        v_shadow = findViewById(R.id.v_shadow);
        v_shadow.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_qp_succeed = (ImageView) findViewById(R.id.iv_qp_succeed);
        tv_qp_ing=findViewById(R.id.tv_qp_ing);
        tv_hom_name = (TextView) findViewById(R.id.tv_hom_name);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        tv_style = (TextView) findViewById(R.id.tv_style);
        tv_timer = (TextView) findViewById(R.id.tv_timer);
        tv_particulars = (TextView) findViewById(R.id.tv_particulars);
        tv_particulars.setVisibility(View.GONE);
        // Both header views are bound here; click handling goes on the container, while the label
        // text is set through play.
        tv_play_video = findViewById(R.id.ll_look_video);
        play = (TextView) findViewById(R.id.tv_play_video);
        ll_hom_name = findViewById(R.id.ll_hom_name);
        ll_style = findViewById(R.id.ll_style);
        // Called as the header scrolls; it keeps the title bar text and isTop in step with how far
        // the header has collapsed.
        MyBehavior behavior = new MyBehavior(new MyBehavior.MyScollCallBack() {
            @Override
            public void ScollCallY(int scrollY) {
                int topHeight = rlTvi.getHeight();
                int statusHeight = StatusBarUtils.getStatusBarHeight((Context) ForumComentListActivity.this);
                if (!isConetntTop) {
                    // Example: with a header height of 300, a status bar of 60 and a scrollY of
                    // -200, the sum is 160, which is below 200, so the default title shows; at a
                    // scrollY of -100 the sum is 260 and the post title shows instead.
                    if ((scrollY + (topHeight + statusHeight)) < 200) {
                        tv_titlebar.setText("求片详情");
                    } else {
                        tv_titlebar.setText(title);
                    }
                }
                // isTop is true only when the sum is exactly zero, for example a scrollY of -360
                // with the heights above; any other offset turns pull-to-refresh off.
                if ((scrollY+(topHeight+statusHeight)) == 0){
                    isTop=true;
                }else {
                    isTop=false;
                }
            }
        });
        // Attaches the behavior to rl_bh; this works only if rl_bh is a direct child of a
        // CoordinatorLayout, or the cast fails.
        CoordinatorLayout.LayoutParams rl = (CoordinatorLayout.LayoutParams) rl_bh.getLayoutParams();
        rl.setBehavior(behavior);
        rl_input_touch.setOnClickListener(this);
        editTextViewPopup = new EditTextViewPopup(this);
        rv_community.setLayoutManager(new LinearLayoutManager(this));
        // The adapter reports delete and reply actions back here through CommentListener, each
        // carrying the comment id.
        forumCommentAdapter = new ForumCommentAdapter(this, commentData, new ForumCommentAdapter.CommentListener() {
            @Override
            public void onDelete(String id) {
                // Deleting needs the user to confirm in a dialog first; cancel does nothing.
                DialogUtils.privacyDialog(ForumComentListActivity.this, true, new DialogUtils.PrivacyBtCallBack() {
                    @Override
                    public void confirm() {
                        // On failure the server's message is shown and the list and count stay
                        // unchanged.
                        API_SeekVideo.ins().deleteComment("", id, new StringResponseCallback() {
                            @Override
                            public boolean onStringResponse(String result, int errorNo, String errorMsg, int state, boolean online) {
                                if (errorNo == 200) {
                                    ToastUtil.showBottomToast("删除成功");
                                    // The stored comment count is decremented and shown in
                                    // compact form. The new counts are then
                                    // broadcast with event 10350 together with ForumId.
                                    tv_comment_num.setText(StringUtil.formatWanCompact(--commentCount));
                                    EventBus.getInstance().post(10350, (int) commentCount, (int) readCount,ForumId);
                                    // Only the removed item leaves the adapter; the list is not
                                    // reloaded, so paging stays where it was.
                                    forumCommentAdapter.removeComment(id);
                                }else {
                                    ToastUtil.showBottomToast(""+errorMsg);
                                }
                                return false;
                            }
                        });
                    }

                    @Override
                    public void cancel() {

                    }
                }, "确定要删除吗？");
            }

            @Override
            public void call(String id, String cName) {
                // Replies open the popup directly, without the login check that onClick applies to
                // top-level comments; cName is passed to the popup together with the callback.
                editTextViewPopup.show(rl_pant, new EditTextViewPopup.EditTextCallback() {
                    @Override
                    public void sendTextReply(String text) {
                        if (TextUtils.isEmpty(text)) {
                            ToastUtil.showBottomToast("内容不能为空");
                            return;
                        }
                        // The comment id being replied to is sent as the parent id, whereas
                        // top-level comments send "0".
                        API_SeekVideo.ins().commentPublish("", ForumId, text, id, new StringResponseCallback() {
                            @Override
                            public boolean onStringResponse(String result, int errorNo, String errorMsg, int state, boolean online) {
                                if (errorNo==200){
                                    ToastUtil.showBottomToast("发表成功");
                                    tv_comment_num.setText(StringUtil.formatWanCompact(++commentCount));
                                    EventBus.getInstance().post(10350, (int) commentCount, (int) readCount,ForumId);
                                    // Resetting page to 1 makes the commentList callback replace
                                    // the whole list, so the new reply appears wherever the server
                                    // orders it.
                                    page=1;
                                    API_SeekVideo.ins().commentList("", ForumId, page, commentList);
                                    rv_community.scrollToPosition(0);
                                }else {
                                    ToastUtil.showBottomToast(errorMsg);
                                }

                                return false;
                            }
                        });
                    }

                    @Override
                    public void changeEditText(String text) {

                    }

                    @Override
                    public void dismiss() {


                    }
                }, cName);
            }
        });
        rv_community.setAdapter(forumCommentAdapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // rl_input_touch and rl_not_data share one branch, so tapping the empty-state view also
        // opens the comment input.
        switch (v.getId()) {
            case R.id.iv_back:
                if (!isFinishing()) {
                    finish();
                }
                break;
            // v_shadow only shows a notice that comments are disabled on this page; it never opens
            // the input.
            case R.id.v_shadow:
                ToastUtil.showBottomToast("该页面禁止评论");
                break;
            case R.id.rl_input_touch:
            case R.id.rl_not_data:
                // A logged-out user is sent to login, and the popup is not opened after returning.
                if (UserManager.ins().isLogin()) {
                    editTextViewPopup.show(rl_pant, oneCommentCall);
                } else {
                    LoginActivity.start(this);
                }
                break;
        }
    }

    /**
     * 评论
     */
    StringResponseCallback commentList = new StringResponseCallback() {
        @Override
        public boolean onStringResponse(String result, int errorNo, String errorMsg, int state, boolean online) {
            // Called first so the refresh indicator stops whatever the result is.
            refresh_layout.refreshComplete();
            if (errorNo == 200 && !TextUtils.isEmpty(result)) {
                rl_not_data.setVisibility(View.GONE);
                // A non-empty body that parses to an empty list still hides the empty view, and on
                // page 1 it leaves the list cleared.
                ArrayList<ForumCommentInfo> forumCommentInfos = GsonUtils.jsonToList(result, ForumCommentInfo.class);
                // Page 1 comes from refresh, first load or a reload after publishing, and each of
                // those replaces the list instead of adding duplicates.
                if (page == 1) {
                    commentData.clear();
                }
                commentData.addAll(forumCommentInfos);
                forumCommentAdapter.notifyDataSetChanged();
                // The check uses the size of this page, not the total loaded count. Fewer than 10
                // comments on the page means no more pages are offered.
                if (forumCommentInfos.size() < 10) {
                    load_more.loadMoreFinish(true, false);
                } else {
                    load_more.loadMoreFinish(true, true);
                }
            } else {
                // A failed or empty page 1 clears the list; a failed later page keeps the items
                // already loaded.
                if (page == 1) {
                    commentData.clear();
                    forumCommentAdapter.notifyDataSetChanged();
                    if (!isBenCommen) rl_not_data.setVisibility(View.VISIBLE);
                }
                // Load-more is closed after any failure, so no further page is asked for until a
                // refresh.
                load_more.loadMoreFinish(false, false);
                LogUtil.d("打印长度--" + commentData.size());
                // This check shows the empty view even for a failed later page if nothing has been
                // loaded, unless comments are disabled.
                if (commentData.size() < 1 && !isBenCommen) {
                    rl_not_data.setVisibility(View.VISIBLE);
                }
            }
            return false;
        }
    };

    @Override
    public void onLoadMore(LoadMoreContainer loader) {
        // page is raised before the request, so the callback sees a value above 1 and appends the
        // results.
        page++;
        API_SeekVideo.ins().commentList("", ForumId, page, commentList);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Setting page to 1 makes the callback clear commentData before filling it again.
        page = 1;
        API_SeekVideo.ins().commentList("", ForumId, page, commentList);
    }


    EditTextViewPopup.EditTextCallback oneCommentCall = new EditTextViewPopup.EditTextCallback() {
        @Override
        public void changeEditText(String text) {
            // Mirrors the popup's text into the input bar so a draft stays visible after the popup
            // closes.
            et_input.setText(text);
        }

        @Override
        public void sendTextReply(String text) {
            if (TextUtils.isEmpty(text)) {
                ToastUtil.showBottomToast("内容不能为空");
                return;
            }
            // "0" is sent as the parent id for a top-level comment, unlike replies, which send the
            // target comment's id.
            API_SeekVideo.ins().commentPublish("", ForumId, text,"0", new StringResponseCallback() {
                @Override
                public boolean onStringResponse(String result, int errorNo, String errorMsg, int state, boolean online) {
                    if (errorNo==200){
                        ToastUtil.showBottomToast("发表成功");
                        // The stored comment count is incremented locally and
                        // broadcast with event 10350, the same way as on delete.
                        tv_comment_num.setText(StringUtil.formatWanCompact(++commentCount));
                        EventBus.getInstance().post(10350, (int) commentCount, (int) readCount,ForumId);
                        page=1;
                        API_SeekVideo.ins().commentList("", ForumId, page, commentList);
                        rv_community.scrollToPosition(0);
                    }else {
                        ToastUtil.showBottomToast(errorMsg);
                    }
                    return false;
                }
            });
        }

        @Override
        public void dismiss() {

        }
    };

}
