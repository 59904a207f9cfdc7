/*
 * Shows the comment list for one item id (newsId), loaded page by page, plus a popup for posting a
 * new comment. onCreateView builds the views once and asks for page 1. onLoadMore asks for the
 * following pages. Every response goes through commentCallback, which on page 1 makes a new
 * adapter over the same list, appends results, and picks the empty, error or content state.
 * openCommentInput leads to showInputPop, which posts a comment and on success inserts it at the
 * top of that shared list.
 */
package com.video.lizhi.future.video.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.aldano.library.base.BaseFragment;
import com.aldano.library.c.c.EventBus;
import com.aldano.library.callback.JsonResponseCallback;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.util.NetworkUtils;
import com.aldano.library.widget.EmptyLayout;
import com.aldano.library.widget.loadmore.LoadMoreContainer;
import com.aldano.library.widget.loadmore.LoadMoreHandler;
import com.aldano.library.widget.loadmore.LoadMoreRecycleViewContainer;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.video.lizhi.R;
import com.video.lizhi.future.login.LoginActivity;
import com.video.lizhi.future.res.adapter.CommentAdapter;
import com.video.lizhi.server.api.API_Comment;
import com.video.lizhi.server.api.API_User;
import com.video.lizhi.server.entry.CommentNewBean;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.OffsetLinearLayoutManager;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.logic.UserManager;
import com.video.lizhi.utils.views.popup.LiveInputPop;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoCommentFragment extends BaseFragment implements LoadMoreHandler, View.OnClickListener {
    View rootView;
    private WrapRecyclerView recyclerView;
    private View footView;
    private LoadMoreRecycleViewContainer loadMoreContainer;
    /**
     * Read from the arguments, so the fragment must be created through newInstance; sent with list
     * loads and new comments.
     */
    private String newsId;
    private EmptyLayout stateLayout;

    private LiveInputPop inputPop;
    /**
     * Every CommentAdapter made here wraps this same list, so it is changed in place and then
     * notified.
     */
    private ArrayList<CommentNewBean> comments = new ArrayList<CommentNewBean>();
    private OffsetLinearLayoutManager layoutManager;
    private CommentAdapter commentAdapter;

    private void initRecyclerView() {
        layoutManager = new OffsetLinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // No adapter is set yet; the first response creates it, whether it succeeds or fails.
        API_Comment.ins().getCommentList(requestTag, newsId, 1, commentCallback);
    }

    String requestTag = VideoCommentFragment.class.getSimpleName();
    /**
     * Number of the last page requested: onLoadMore raises it before asking, and a failed response
     * lowers it again, but never below 1.
     */
    int page = 1;
    StringResponseCallback commentCallback = new StringResponseCallback() {
        @Override
        public boolean onStringResponse(String response, int ret, String msg, int errno, boolean isOk) {

            if (!TextUtils.isEmpty(response) && ret == 200) {
                ArrayList<CommentNewBean> list = GsonUtils.jsonToList(response, CommentNewBean.class);
                // A page-1 response clears the list and sets a fresh adapter, so a reload replaces
                // the comments instead of appending.
                if (page == 1) {
                    comments.clear();
                    commentAdapter = new CommentAdapter(getActivity(), comments, rootView.findViewById(R.id.mask), newsId, true);
                    recyclerView.setAdapter(commentAdapter);
                }
                // jsonToList may return null, so the list is only added when present.
                if (list != null) {
                    comments.addAll(list);
                }
                commentAdapter.notifyDataSetChanged();
                // An empty or missing page reports loadMoreFinish(false, false); a page with items
                // hides the footer and reports (true, true).
                if (list == null || list.size() == 0) {
                    loadMoreContainer.loadMoreFinish(false, false);
                } else {
                    if (footView != null) {
                        footView.setVisibility(View.GONE);
                    }
                    loadMoreContainer.loadMoreFinish(true, true);
                }
            } else {
                // E.g. onLoadMore raised page to 3 and the request failed: page drops back to 2,
                // so the next onLoadMore asks for page 3 again.
                if (page > 1) {
                    page--;
                }
                // A failed or empty response whose message equals the success text is treated as
                // the end of the list, with no toast; any other message is toasted.
                if (!TextUtils.isEmpty(msg) && msg.equals("成功")) {
                    loadMoreContainer.loadMoreFinish(false, false);
                } else {
                    ToastUtil.showBottomToast(msg);
                }
            }
            // With no comments at all, a footer is added and a new adapter set. The empty state
            // shows for ret 200 or the success message; any other result shows the error state.
            if (comments.size() == 0) {

                footView =
                        LayoutInflater.from(getActivity()).inflate(R.layout.cell_comment_foot, null);
                recyclerView.addFootView(footView);
                commentAdapter = new CommentAdapter(getActivity(), comments, rootView.findViewById(R.id.mask), newsId, true);
                recyclerView.setAdapter(commentAdapter);
                if (ret == 200 || TextUtils.equals(msg, "成功")) {
                    stateLayout.showEmpty();
                } else {
                    stateLayout.showError();
                }
            } else {
                stateLayout.showContent();
            }
            return false;
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_comment, null);
            newsId = getArguments().getString("newsId");
            loadMoreContainer = (LoadMoreRecycleViewContainer) rootView.findViewById(R.id.load_more);
            recyclerView = (WrapRecyclerView) rootView.findViewById(R.id.rv_community);
            recyclerView.setHasFixedSize(false);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            // The container loads more on its own as the list scrolls, calling onLoadMore below.
            loadMoreContainer.setFooterVisibility(View.GONE);
            loadMoreContainer.setAutoLoadMore(true);
            loadMoreContainer.setLoadMoreHandler(this);
            loadMoreContainer.setBackgroundColor(getResources().getColor(R.color.f6));
            stateLayout = new EmptyLayout(getActivity(), recyclerView);
            stateLayout.setLayoutBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
            stateLayout.showLoading();
            stateLayout.setEmptyImage(R.drawable.no_comment);
            stateLayout.setEmptyText("暂无评论");
            // Retry always asks for page 1, so the response rebuilds the list.
            stateLayout.setOnRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stateLayout.showLoading();
                    API_Comment.ins().
                            getCommentList(requestTag, newsId, 1, commentCallback);
                }
            });
            initRecyclerView();
        }
        return rootView;
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    public void onLoadMore(LoadMoreContainer loader) {
        // No paging while the list is empty, so an empty first page never leads to a request for
        // page 2.
        if (comments.size() == 0) {
            return;
        }
        page++;
        API_Comment.ins().getCommentList(requestTag, newsId, page, commentCallback);
    }


    public static VideoCommentFragment newInstance(String newsId) {
        VideoCommentFragment fragment = new VideoCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("newsId", newsId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void showInputPop() {
        // Users who are not logged in are sent to LoginActivity, and no popup opens.
        if (!UserManager.ins().isLogin()) {
            LoginActivity.start(getActivity());
            return;
        }
        // The popup is created once and reused; its send listener is replaced on each call.
        if (inputPop == null) {
            inputPop = new LiveInputPop(getActivity());
        }
        inputPop.setOnSendListener(new LiveInputPop.OnSendListener() {
            @Override
            public void sendMessage(String message) {
                // The network check and the empty-text check both run before any request is sent.
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    ToastUtil.showBottomToast(getResources().getString(R.string.net_error));
                    return;
                }
                if (TextUtils.isEmpty(message)) {
                    ToastUtil.showBottomToast("请填写评论哦");
                    return;
                }
                API_User.ins().issueComment(requestTag, String.valueOf(newsId), message, "", new JsonResponseCallback() {
                    @Override
                    public boolean onJsonResponse(JSONObject jsonObject, int ret, String msg, int errno, boolean isOk) {
                        // The popup closes whether the post succeeds or fails.
                        inputPop.dismiss();
                        if (ret == 200) {
                            EventBus.getInstance().post(21795, 0, 0, null);
                            try {
                                // Builds the new comment locally from the returned comment_id and
                                // the current user's data instead of reloading the list. The time
                                // is in seconds, e.g. 12345678 ms gives "12345".
                                CommentNewBean bean = new CommentNewBean();
                                bean.setComment_id(jsonObject.getString("comment_id"));
                                bean.setHeaderimage_bz(UserManager.ins().getHeaderimage());
                                bean.setNickname(UserManager.ins().getNickname());
                                bean.setContent(message);
                                bean.setComment_count(0);
                                bean.setComment_time(System.currentTimeMillis() / 1000 + "");
                                bean.setFirm_finish(UserManager.ins().getFirm_finish());
                                bean.setIdcard_finish(UserManager.ins().getIdcard_finish());
                                // Index 0 puts the new comment first; the adapter shares this
                                // list, so the notify below shows it.
                                comments.add(0, bean);
                                stateLayout.showContent();
                                EventBus.getInstance().post(12337, 0, 0, null);
                                // Removes the empty-list footer and ends load-more, since the list
                                // now has content.
                                recyclerView.removeFootView();
                                loadMoreContainer.loadMoreFinish(false, false);
                                // A note in the response is shown in a center toast; without one,
                                // a default success toast appears.
                                String note = jsonObject.optString("note");
                                if (TextUtils.isEmpty(note)) {
                                    ToastUtil.showToast("发布成功");
                                } else {
                                    ToastUtil.showCenterToast(note + "");
                                }
                                if (commentAdapter != null) {
                                    commentAdapter.notifyDataSetChanged();
                                }
                                EventBus.getInstance().post(65559, 0, 0, null);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtil.showToast(msg);
                            } else {
                                ToastUtil.showToast("发布失败，请稍候重试！");
                            }
                        }
                        return false;
                    }
                });
            }
        });
        inputPop.show(getActivity().getWindow().getDecorView());
    }

    public void openCommentInput() {
        showInputPop();
    }
}
