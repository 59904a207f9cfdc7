/*
 * Shows a popup listing the replies to one comment, with that comment as the list header,
 * page-by-page loading from the server and a way to post a new reply. The constructor builds the
 * views first and then starts the data load, which requests page 1 and, for a discussion popup,
 * opens the reply editor once the header view is attached. Every page response goes through the
 * shared stringResponseCallback, which either installs a fresh adapter or appends to the current
 * one. A successful send inserts a local copy of the reply, raises the reply count and reports it
 * through CommentCountCallBack and EventBus.
 */
package com.video.lizhi.utils.views.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.aldano.library.c.c.EventBus;
import com.aldano.library.callback.JsonResponseCallback;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.log.LogUtil;
import com.aldano.library.util.JsonUtils2;
import com.aldano.library.util.KeyboardHeightUtil;
import com.aldano.library.widget.loadmore.LoadMoreRecycleViewContainer;
import com.aldano.library.widget.loadmore.LoadMoreContainer;
import com.aldano.library.widget.loadmore.LoadMoreHandler;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.aldano.library.widget.roundimg.RoundedImageView;
import com.video.lizhi.R;
import com.video.lizhi.AppUtils;
import com.video.lizhi.future.login.LoginActivity;
import com.video.lizhi.future.res.adapter.ItemCommentAdapter;
import com.video.lizhi.future.view.RoundedAuthImageView;
import com.video.lizhi.server.api.API_User;
import com.video.lizhi.server.entry.CommentNewBean;
import com.video.lizhi.server.entry.Recharge;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.Utils;
import com.video.lizhi.utils.logic.UserManager;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONObject;

/**
 * 评论查看dialog
 */
public class CommentPopup extends PopupWindow implements View.OnClickListener, LoadMoreHandler, KeyboardHeightUtil.KeyboardListener {
    private Context mContext;
    private View rootView;
    private WrapRecyclerView lv_common;
    private TextView et_input;
    private Button btn_send;
    private CommentNewBean mComment;
    /**
     * Holds every reply loaded so far; whether it is empty decides if a response installs a new
     * adapter, if onLoadMore sends a request, and where a sent reply is inserted.
     */
    private ArrayList<CommentNewBean> commentNewBeans = new ArrayList<>();
    private View rl_input_touch;
    private ImageView iv_header_view;
    private View tv_input;
    private RoundedAuthImageView iv_avatar2;
    private RoundedImageView root_iv_avatar2;
    private TextView root_tv_hom_name;
    private View rl_root;
    private TextView tv_reply;
    /**
     * Checked together with isDiscuss to hide the root layout and to close the popup after
     * sending, after the keyboard closes, or when the editor is dismissed.
     */
    private boolean commentbgswitch = false;
    private String Aid;
    private int position;
    private View ll_bg;
    private View mask;
    private RelativeLayout mask_rel;
    private View vv_heand;
    private CommentCountCallBack mCallBack;
    private View viewFoot;
    private boolean isDiscuss = false;
    /**
     * Set by show and used as the anchor for the reply editor popup.
     */
    private View parent;
    private View refresh_layout;
    private LoadMoreRecycleViewContainer load_more;
    private ItemCommentAdapter itemCommentAdapter;
    private View ll_title;
    private boolean isVideo;
    private EditTextViewPopup editTextViewPopup;
    private View footView;
    private IPaySelectListener iPaySelectListener;

    /**
     * initView must run before initData, because initData uses lv_common, load_more, tv_reply and
     * vv_heand. mComment must not be null, since setHeader and initData read it. The context must
     * be an Activity because initData casts it for KeyboardHeightUtil.
     */
    public CommentPopup(Context context, CommentNewBean mComment, View footView, boolean isDiscuss, String Aid, int position, CommentCountCallBack callBack) {
        super(context);
        this.mCallBack = callBack;
        this.mContext = context;
        this.mComment = mComment;
        this.Aid = Aid;
        this.position = position;
        this.isDiscuss = isDiscuss;
        this.isVideo = isVideo;
        this.footView = footView;
        initView();
        initData();
    }

    private void initData() {
        // A placeholder adapter with null arguments gives the list an adapter before the first
        // response arrives.
        itemCommentAdapter = new ItemCommentAdapter(null, null);
        lv_common.setAdapter(itemCommentAdapter);
        editTextViewPopup = new EditTextViewPopup(mContext);
        // With a count of 0 the label keeps the text from the layout.
        if (mComment.getComment_count() != 0)
            tv_reply.setText(mComment.getComment_count() + "条回复");
        // post defers this until vv_heand is attached, which happens after show, so parent is set
        // by the time the editor is anchored to it.
        vv_heand.post(new Runnable() {
            @Override
            public void run() {
                if (isDiscuss) {
                    if (UserManager.ins().isLogin()) {
                        editTextViewPopup.show(parent, editTextCallback);
                    } else {
                        LoginActivity.start(mContext);
                    }
                }
            }
        });
        // Uses the same (true, true) pair that the callback passes for a full page, so loading
        // stays enabled before the first reply.
        load_more.loadMoreFinish(true, true);
        // page starts at 1, so this is the first page. Field initialisers run before the
        // constructor body, so both page and the callback already exist here.
        API_User.ins().getCommentListItem("CommentPopup", Aid, String.valueOf(mComment.getComment_id()), page, stringResponseCallback);
        // Registration sends keyboard events to onKeyboardClosed, which may close the popup.
        KeyboardHeightUtil.register((Activity) mContext, this);
    }

    private void initView() {
        this.setClippingEnabled(false);
        this.setWidth(AppUtils.getScreenWidth());
        this.setAnimationStyle(R.style.popupwindow_anim_style);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // A background drawable is needed so that outside touches dismiss the popup on older
        // platform versions.
        this.setBackgroundDrawable(new ColorDrawable());

        LayoutInflater mLayoutInflater = LayoutInflater.from(mContext);
        rootView = mLayoutInflater.inflate(R.layout.popup_comment_list, null);
        mask = rootView.findViewById(R.id.mask);
        mask_rel = rootView.findViewById(R.id.mask_rel);
        ll_title = rootView.findViewById(R.id.ll_title);
        ll_title.setVisibility(View.INVISIBLE);
        tv_reply = rootView.findViewById(R.id.tv_reply);
        View ib_back = rootView.findViewById(R.id.ib_back);
        et_input = rootView.findViewById(R.id.et_input);
        tv_input = rootView.findViewById(R.id.tv_input);
        iv_header_view = rootView.findViewById(R.id.iv_header_view);
        btn_send = rootView.findViewById(R.id.btn_send);
        rl_root = rootView.findViewById(R.id.rl_root);
        ll_bg = rootView.findViewById(R.id.ll_bg);
        rl_input_touch = rootView.findViewById(R.id.rl_input_touch);
        root_iv_avatar2 = rootView.findViewById(R.id.iv_avatar2);
        root_tv_hom_name = rootView.findViewById(R.id.tv_hom_name);
        vv_heand = rootView.findViewById(R.id.vv_heand);
        load_more = rootView.findViewById(R.id.load_more);
        refresh_layout = rootView.findViewById(R.id.refresh_layout);
        viewFoot = View.inflate(mContext, R.layout.cell_comment_foot, null);
        if (isVideo) {
            // The mask height is a 16:9 area of the screen width. For a width of 1080 this is 1080
            // * 9 / 16 = 607 after integer division.
            mask.getLayoutParams().height = AppUtils.getScreenWidth() * 9 / 16;
            mask_rel.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
        if (isDiscuss && commentbgswitch) {
            rl_root.setVisibility(View.INVISIBLE);
        }
        load_more.setBackgroundColor(Color.parseColor("#000000"));
        load_more.setFooterVisibility(0);
        load_more.setAutoLoadMore(true);
        load_more.setLoadMoreHandler(this);

        tv_input.setOnClickListener(this);
        btn_send.setOnClickListener(this);
        et_input.setOnClickListener(this);
        vv_heand.setOnClickListener(this);
        mask.setOnClickListener(this);
        ll_bg.setOnClickListener(this);
        rl_input_touch.setOnClickListener(this);
        ib_back.setOnClickListener(this);
        //带头部评论列表
        View mView_comment = LayoutInflater.from(mContext).inflate(R.layout.popup_comment_header, null);
        lv_common = rootView.findViewById(R.id.rv_comment);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        lv_common.setLayoutManager(mLayoutManager);
        lv_common.addHeaderView(mView_comment);
        setHeader(mView_comment, mComment);
        // 设置ContentView
        this.setContentView(rootView);
        // Resizing for the soft keyboard keeps the input row visible.
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    int page = 1;
    /**
     * This one callback serves the first load and every later page from onLoadMore.
     */
    StringResponseCallback stringResponseCallback = new StringResponseCallback() {
        ArrayList<CommentNewBean> commentNewBean;

        @Override
        public boolean onStringResponse(String success, int status, String string, int reqCode, boolean isTimeOutCall) {
            // A status other than 200 or an empty body ends loading, with no more pages.
            if (status == 200 && !TextUtils.isEmpty(success)) {
                commentNewBean = (ArrayList<CommentNewBean>) JsonUtils2.fromJsonToArrayList(success, CommentNewBean.class);
                if (commentNewBean != null && commentNewBean.size() > 0) {
                    // On the first non-empty batch the adapter gets the parsed list itself, while
                    // commentNewBeans gets its own copy of the items. The two lists are separate
                    // objects from then on.
                    if (commentNewBeans == null || commentNewBeans.size() == 0) {
                        itemCommentAdapter = new ItemCommentAdapter(mContext, commentNewBean);
                        lv_common.setAdapter(itemCommentAdapter);
                        commentNewBeans.addAll(commentNewBean);
                    } else {
                        commentNewBeans.addAll(commentNewBean);
                        // commentNewBeans is rebuilt from Utils.removeDuplicateUser, while the
                        // adapter's list is extended separately below.
                        ArrayList<CommentNewBean> list = (ArrayList<CommentNewBean>) Utils.removeDuplicateUser(commentNewBeans);
                        commentNewBeans.clear();
                        commentNewBeans.addAll(list);
                        // Replies already shown from an earlier page are skipped, so the list
                        // keeps the server's order without repeats.
                        HashSet<String> shownIds = new HashSet<>();
                        for (CommentNewBean shown : itemCommentAdapter.getDataList()) {
                            shownIds.add(shown.getComment_id());
                        }
                        for (CommentNewBean reply : commentNewBean) {
                            if (shownIds.add(reply.getComment_id())) {
                                itemCommentAdapter.getDataList().add(reply);
                            }
                        }
                        itemCommentAdapter.notifyDataSetChanged();
                    }
                    // 20 or more items means a full page, so more may follow. For example, a batch
                    // of 20 passes (true, true) and a batch of 7 passes (false, false).
                    if (commentNewBean.size() >= 20) {
                        load_more.loadMoreFinish(true, true);
                    } else {
                        load_more.loadMoreFinish(false, false);
                    }
                } else {
                    load_more.loadMoreFinish(false, false);
                }
            } else {
                load_more.loadMoreFinish(false, false);
            }
            // When no reply has been loaded at all, even after a failed request, the empty footer
            // is added and an empty adapter is installed.
            if (commentNewBeans == null || commentNewBeans.size() == 0) {
                commentNewBean = new ArrayList<>();
                lv_common.addFootView(viewFoot);
                itemCommentAdapter = new ItemCommentAdapter(mContext, commentNewBean);
                lv_common.setAdapter(itemCommentAdapter);
            }
            return false;
        }
    };
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    /**
     * The same path handles the send button and the editor popup's send action. The text arrives
     * already checked as non-empty by onClick, but the editor path does not check it.
     */
    private void sendText(String text) {
        if (isDiscuss && commentbgswitch) {
            rl_root.setVisibility(View.GONE);
        }
        // The reply is posted under the article Aid with the parent comment's id.
        API_User.ins().issueComment("CommentPopup", String.valueOf(Aid), text, String.valueOf(mComment.getComment_id()), new JsonResponseCallback() {
            @Override
            public boolean onJsonResponse(JSONObject success, int status, String faildMsg, int reqCode, boolean isTimeOutCall) {
                if (status == 200) {
                    EventBus.getInstance().post(21795, 0, 0, null);
                    et_input.setText("");
                    // optString gives an empty string when a key is absent, so a missing note
                    // falls back to the default success toast.
                    String comment_id = success.optString("comment_id");
                    String note = success.optString("note");
                    if (TextUtils.isEmpty(note)) {
                        ToastUtil.showToast("发布成功");
                    } else {
                        ToastUtil.showCenterToast("" + note);
                    }
                    // Builds a local copy from the signed-in user's profile, so the reply shows
                    // without reloading the list.
                    CommentNewBean commentNewBean = new CommentNewBean();
                    commentNewBean.setComment_id(comment_id);
                    commentNewBean.setHeaderimage_bz(UserManager.ins().getHeaderimage());
                    commentNewBean.setContent(text);
                    commentNewBean.setUid(UserManager.ins().getUid());
                    commentNewBean.setNickname(UserManager.ins().getNickname());
                    commentNewBean.setComment_time(AppUtils.getCurrentTime(mContext) + "");
                    commentNewBean.setFirm_finish(UserManager.ins().getFirm_finish());
                    commentNewBean.setIdcard_finish(UserManager.ins().getIdcard_finish());
                    // The new reply goes to the top of the adapter's own list. commentNewBeans is
                    // left unchanged in this branch.
                    if (commentNewBeans != null && commentNewBeans.size() > 0) {
                        itemCommentAdapter.getDataList().add(0, commentNewBean);
                        itemCommentAdapter.notifyDataSetChanged();
                    } else {
                        // With nothing loaded, a new list holding only this reply becomes both
                        // commentNewBeans and the adapter's data. This also lets onLoadMore send
                        // requests afterwards.
                        commentNewBeans = new ArrayList<>();
                        commentNewBeans.add(0, commentNewBean);
                        itemCommentAdapter = new ItemCommentAdapter(mContext, commentNewBeans);
                        lv_common.setAdapter(itemCommentAdapter);
                    }
                    CommentNewBean.Sub_Comment sub_comment = new CommentNewBean.Sub_Comment();
                    sub_comment.setContent(text);
                    sub_comment.setNickname(UserManager.ins().getNickname());
                    String mSub_comment = new Gson().toJson(sub_comment);
                    // The event carries commentNewBeans.size(), the position given to the
                    // constructor, and the reply's content and nickname serialised as JSON.
                    EventBus.getInstance().post(12294, commentNewBeans.size(), position, mSub_comment);
                    // The count is raised locally by one, without asking the server for the total.
                    mComment.setComment_count(mComment.getComment_count() + 1);
                    tv_reply.setText(mComment.getComment_count() + "条回复");
                    if (mCallBack != null)
                        mCallBack.commentCount(mComment.getComment_count());
                    editTextViewPopup.dismiss();
                    // Removes the empty footer in case it was added when no replies were loaded.
                    lv_common.removeFootView();
                } else {
                    if (!TextUtils.isEmpty(faildMsg)) {
                        ToastUtil.showToast(faildMsg);
                    } else {
                        ToastUtil.showToast("发布失败，请稍候重试！");
                    }
                }
                // Runs after both success and failure.
                if (isDiscuss && commentbgswitch) {
                    dissmiss();
                }
                return false;
            }
        });
    }


    /**
     * Writes the same nickname and avatar to the list header and to the title bar, and puts the
     * current user's picture beside the input row.
     */
    private void setHeader(View header, CommentNewBean comment) {
        iv_avatar2 = header.findViewById(R.id.iv_avatar2);
        TextView tv_hom_name = header.findViewById(R.id.tv_hom_name);
        TextView tv_context = header.findViewById(R.id.tv_context);
        TextView tv_content_timer = header.findViewById(R.id.tv_content_timer);
        TextView tv_content_jubao = header.findViewById(R.id.tv_content_jubao);
        tv_content_timer.setText(AppUtils.formatRelativeTime(comment.getComment_time(), mContext));
        tv_hom_name.setText(comment.getNickname());
        tv_context.setText(comment.getContent());
        root_tv_hom_name.setText(comment.getNickname());
        BitmapLoader.ins().loadSpecilImage(mContext, comment.getHeaderimage_bz(), R.drawable.ic_def_avatar, iv_avatar2.getIv_avatar());
        BitmapLoader.ins().loadSpecilImage(mContext, comment.getHeaderimage_bz(), R.drawable.ic_def_avatar, root_iv_avatar2);
        BitmapLoader.ins().loadSpecilImage(mContext, UserManager.ins().getHeadpic(), R.drawable.ic_def_avatar, iv_header_view);
        iv_avatar2.setAuthBadgeSmall(comment.getFirm_finish(), comment.getIdcard_finish());
        tv_hom_name.setOnClickListener(onClickListener);
        iv_avatar2.setOnClickListener(onClickListener);
        root_tv_hom_name.setOnClickListener(onClickListener);
        root_iv_avatar2.setOnClickListener(onClickListener);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * The isShowing guard makes repeated calls harmless once the popup is closed.
     */
    public void dissmiss() {
        if (isShowing()) {
            this.dismiss();
        }
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only an empty string is rejected, so text made only of spaces is sent.
            case R.id.btn_send:
                if (TextUtils.isEmpty(et_input.getText().toString())) {
                    ToastUtil.showToast("请您先输入内容喔！");
                } else {
                    sendText(et_input.getText().toString());
                }
                break;
            case R.id.vv_heand:
                // With no break, this case continues into the ll_bg case. The second dissmiss call
                // does nothing because the popup is no longer showing.
                dissmiss();
            case R.id.ll_bg:
                dissmiss();
                break;
            case R.id.mask:
                dissmiss();
                break;
            case R.id.tv_input:
            case R.id.rl_input_touch:
                // Opening the editor needs a login; otherwise the login screen opens instead.
                if (UserManager.ins().isLogin()) {
                    editTextViewPopup.show(parent, editTextCallback);
                } else {
                    LoginActivity.start(mContext);
                }
                break;
            case R.id.ib_back:
                dissmiss();
                break;
        }
    }

    @Override
    public void onLoadMore(LoadMoreContainer container) {
        // page is raised before the check, so it advances even when no request is sent. For
        // example, after the first load a scroll asks for page 2.
        page++;
        if (commentNewBeans != null && commentNewBeans.size() > 0) {
            API_User.ins().getCommentListItem("CommentPopup", Aid, String.valueOf(mComment.getComment_id()), page, stringResponseCallback);
        } else {
            load_more.loadMoreFinish(false, false);
        }
    }

    /**
     * Applies only on API 23 and later. parseColor throws IllegalArgumentException for text it
     * cannot parse. setSystemUiVisibility replaces the existing flags with the light status bar
     * flag alone.
     */
    public void setBarColor(BaseActivity activity, String color) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(color));
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
        }
    }

    /**
     * Height is the parent's height minus the 16:9 video area. For example, a parent 2000 high on
     * a screen 1080 wide gives 2000 - 607 = 1393. A call while the popup is showing only records
     * parent and the new height.
     */
    public void show(View parent) {
        this.parent = parent;
        LogUtil.d("打印获取到的高度" + parent.getHeight());
        setHeight(parent.getHeight() - AppUtils.getScreenWidth() * 9 / 16);
        if (!isShowing()) {
            showAsDropDown(parent);
        }
    }


    @Override
    public void onKeyboardShown(int keyboardHeight) {
    }

    /**
     * Closing the keyboard closes the popup only under the same isDiscuss and commentbgswitch
     * condition used elsewhere.
     */
    @Override
    public void onKeyboardClosed() {
        if (isDiscuss && commentbgswitch) {
            dissmiss();
        }
    }

    /**
     * Connects the editor popup to this popup. Edited text is copied into et_input, where btn_send
     * reads it, and a send from the editor goes through sendText.
     */
    EditTextViewPopup.EditTextCallback editTextCallback = new EditTextViewPopup.EditTextCallback() {
        @Override
        public void changeEditText(String content) {
            et_input.setText(content);
        }

        @Override
        public void sendTextReply(String content) {
            sendText(content);
        }

        @Override
        public void dismiss() {
            if (isDiscuss && commentbgswitch) {
                dissmiss();
            }
        }
    };

    public interface IPaySelectListener {
        void onSelect(int idx, Recharge recharge);
    }

    /**
     * Receives the new reply total after each successful send.
     */
    public interface CommentCountCallBack {
        void commentCount(int count);
    }
}
