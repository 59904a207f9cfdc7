/*
 * Shows a paged, pull-to-refresh list of the user's videos in one of three modes chosen by the
 * "isCollect" argument: 2 for favorites, 1 for browsing history, and any other value for follows.
 * onCreateView builds the views once and requests page 1. Pull-to-refresh, the error retry and
 * every delete reuse the shared page counter and send responses to dataCallback, which merges
 * deduplicated items into videoList and updates the footer, the state view and the edit button.
 * onLoadMore advances the page and wraps dataCallback so that only the response for the latest
 * page is applied. Edit mode is switched from outside through setEditMode and shows a bottom bar
 * whose two buttons clear the whole list or delete the ids gathered in the static selectedIds.
 */
package com.video.lizhi.future.user.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.aldano.library.base.BaseFragment;
import com.aldano.library.callback.JsonArrayResponseCallback;
import com.aldano.library.callback.JsonResponseCallback;
import com.aldano.library.callback.ResponseCallback;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.log.LogUtil;
import com.aldano.library.widget.StateLayoutHelper;
import com.aldano.library.widget.loadmore.LoadMoreContainer;
import com.aldano.library.widget.loadmore.LoadMoreHandler;
import com.aldano.library.widget.loadmore.LoadMoreRecycleViewContainer;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.aldano.library.widget.refresh.PtrClassicFrameLayout;
import com.aldano.library.widget.refresh.PtrDefaultHandler;
import com.aldano.library.widget.refresh.PtrFrameLayout;
import com.aldano.library.widget.refresh.PtrHandler;
import com.umeng.message.PushAgent;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.future.user.adpater.HisVideoAdapter;
import com.video.lizhi.server.api.API_User;
import com.video.lizhi.server.entry.VideoModel;
import com.video.lizhi.utils.DialogUtils;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.ToastUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * onCreateView reads getArguments() without a null check, so instances are expected to come from
 * newInstance. setEditButton must also be called before the first response arrives, because the
 * data callback and the delete handlers change that button.
 */
public class HistoryVideoFragment extends BaseFragment implements LoadMoreHandler, PtrHandler, View.OnClickListener {

    /**
     * The same list object is handed to HisVideoAdapter, so changes made here show on screen once
     * notifyDataSetChanged runs.
     */
    ArrayList<VideoModel> videoList = new ArrayList<>();
    /**
     * Passed as the first argument of every API_User request made by this fragment.
     */
    String tag = "HistoryVideoFragment";
    /**
     * This is the 1-based page that was last requested. The first load, a refresh and every delete
     * or clear set it to 1, and onLoadMore adds one. A failed response steps it back by one while
     * it is above 1.
     */
    int page = 1;

    private Context context;
    private View rootView;
    private WrapRecyclerView recyclerView;
    private PtrClassicFrameLayout refreshLayout;
    private LoadMoreRecycleViewContainer loadMoreContainer;
    private HisVideoAdapter adapter;
    private LinearLayoutManager layoutManager;
    private StateLayoutHelper statusView;
    /**
     * 列表类型：2 收藏，1 浏览历史，其他 追更
     */
    private int listType;
    private TextView editButton;
    private RelativeLayout bottomLayout;
    private TextView selectAllView;
    private TextView deleteView;
    /**
     * Used only to remove push tags after follow entries are deleted or cleared.
     */
    private PushAgent pushAgent;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views, the adapter and the state helper are all built with the hosting activity stored
        // here.
        context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The hierarchy is built only once and kept in rootView. Later calls return the cached
        // view without reloading any data.
        if (rootView == null) {
            pushAgent = PushAgent.getInstance(AppUtils.getApplication());
            listType = getArguments().getInt("isCollect");
            rootView = inflater.inflate(R.layout.fragment_video_his, null);
            // selectedIds is static, so every instance shares it. Clearing it here drops any
            // selection left over from another instance.
            selectedIds.clear();
            refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(
                    R.id.refresh_layout);
            refreshLayout.setBackgroundColor(getResources().getColor(R.color.white));
            refreshLayout.disableWhenHorizontalMove(true);
            refreshLayout.setPtrHandler(this);
            bottomLayout = rootView.findViewById(R.id.line);
            selectAllView = rootView.findViewById(R.id.all);
            deleteView = rootView.findViewById(R.id.detele);
            selectAllView.setOnClickListener(this);
            deleteView.setOnClickListener(this);
            /**
             * 列表
             */
            loadMoreContainer = (LoadMoreRecycleViewContainer) rootView.findViewById(
                    R.id.load_more);
            recyclerView = (WrapRecyclerView) rootView.findViewById(R.id.rv_community);
            recyclerView.setHasFixedSize(false);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            // The value 8 equals View.GONE, so the load-more footer starts hidden.
            loadMoreContainer.setFooterVisibility(8);
            loadMoreContainer.setAutoLoadMore(true);
            loadMoreContainer.setLoadMoreHandler(this);
            loadMoreContainer.setBackgroundColor(getResources().getColor(R.color.f6));
            // The data callback makes this same call when the list holds fewer than six items or
            // when a request fails.
            loadMoreContainer.loadMoreFinish(true, false);
            // Wraps recyclerView so that one helper can switch between the loading, empty, error
            // and content states.
            statusView = new StateLayoutHelper(context, recyclerView);
            statusView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            statusView.showLoading();
            statusView.setErrorClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    statusView.showLoading();
                    // A retry requests the current page, not page 1. After a failed load-more the
                    // page counter is stepped back, so this repeats the last page that loaded.
                    if (listType == 2) {
                        API_User.ins().getCollectList(tag, page, 1, dataCallback);
                    } else if (listType == 1) {
                        API_User.ins().getReadList(tag, page, 1, dataCallback);
                    } else {
                        API_User.ins().getZhuiList(tag, page, 1, dataCallback);
                    }
                }
            });
            // Each list type gets its own empty-state text, all with the same image.
            if (listType == 2) {
                statusView.setEmptyImageRes(R.drawable.no_data);
                statusView.setEmptyText("您还没有收藏内容");
            } else if (listType == 1) {
                statusView.setEmptyImageRes(R.drawable.no_data);
                statusView.setEmptyText("暂无浏览历史");
            } else {
                statusView.setEmptyImageRes(R.drawable.no_data);
                statusView.setEmptyText("暂无追更历史");
            }
            // The loading state is shown until the first response arrives. The callback then
            // switches to content or to the empty state.
            statusView.showLoading();
            // At this point editMode is still false. Later switches reach the adapter only through
            // setEditMode.
            adapter = new HisVideoAdapter(context,videoList, editMode,listType);
            layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            // Each branch resets the page to 1 before the first request, so the response replaces
            // the list instead of appending to it.
            if (listType == 2) {
                page = 1;
                API_User.ins().getCollectList(tag, page, 1, dataCallback);
                selectedIds.clear();
            } else if (listType == 1) {
                page = 1;
                API_User.ins().getReadList(tag, page, 1, dataCallback);
                selectedIds.clear();
            } else {
                page = 1;
                API_User.ins().getZhuiList(tag, page, 1, dataCallback);
                selectedIds.clear();
            }
        }
        return rootView;
    }

    /**
     * Holds the news ids already in videoList, in the same order. It is used to skip items
     * repeated across pages and is cleared together with videoList whenever page 1 comes back.
     */
    ArrayList<String> loadedIds = new ArrayList<>();

    /**
     * 列表数据回调
     */
    JsonArrayResponseCallback dataCallback = new JsonArrayResponseCallback() {


        @Override
        public boolean onJsonArrayResponse(JSONArray dataArray, int code, String msg, int behaviour, boolean isFormCache) {
            // A response counts as loaded when code is 200 and the array is present. An empty
            // org.json array prints as "[]", which is not an empty string, so a page with no items
            // still counts as loaded.
            boolean loaded = dataArray != null && code == 200 && !TextUtils.isEmpty(dataArray.toString());
            if (loaded) {
                LogUtil.d(dataArray.toString());
                // A page-1 response, from the first load, a refresh or a delete, replaces the
                // list. Any later page is appended to it.
                if (page == 1) {
                    videoList.clear();
                    loadedIds.clear();
                }
                for (VideoModel model : GsonUtils.jsonToList(dataArray.toString(), VideoModel.class)) {
                    // This skips items whose id is already shown. For example, if page 1 ended
                    // with id "a" and the server's list shifted so that page 2 starts with "a",
                    // the second copy is dropped.
                    if (loadedIds.contains(model.getNews_id())) {
                        continue;
                    }
                    videoList.add(model);
                    LogUtil.d("打印datalist" + videoList.size());
                    loadedIds.add(model.getNews_id());
                }
                LogUtil.d("打印datalist" + videoList.size());
                // The array is parsed a second time just to get its item count. The six-item
                // threshold below checks the total list size, not this page's size. For example, a
                // first page of 4 items leaves 4 in the list and gives (true, false), while 10
                // items give (false, true).
                if (GsonUtils.jsonToList(dataArray.toString(), VideoModel.class).size() == 0) {
                    loadMoreContainer.loadMoreFinish(false, false);
                } else {
                    if (videoList.size() < 6) {
                        loadMoreContainer.loadMoreFinish(true, false);
                    } else {
                        loadMoreContainer.loadMoreFinish(false, true);
                    }
                }

            } else {
                // Stepping the page back makes the next load-more ask for the same page again. For
                // example, if page 3 fails, page becomes 2, and the next scroll to the end
                // requests 3 once more.
                loadMoreContainer.loadMoreFinish(true, false);
                if (page > 1) {
                    page--;
                }
            }
            LogUtil.d("打印datalist" + videoList.size());
            // Only an empty list changes the state view. An empty loaded result shows the empty
            // state, and a failure shows the error state with its retry listener. A failure while
            // items are already shown keeps them on screen.
            if (videoList.size() == 0) {
                if (loaded) {
                    statusView.showEmpty();
                } else {
                    statusView.showError();
                }
                editButton.setVisibility(View.GONE);
            } else {
                statusView.showContent();
                editButton.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
            // This runs for every response, including load-more responses, and ends any
            // pull-to-refresh animation that is running.
            refreshLayout.refreshComplete();
            return false;
        }
    };

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View headerView) {
        // A refresh starts only when recyclerView itself can be pulled down, meaning it is
        // scrolled to the top, rather than when the passed content view can.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, headerView);
    }

    @Override
    public void onLoadMore(LoadMoreContainer listViewHelper) {
        // The page is increased before the request is sent, and pageCallback captures the new
        // value.
        page++;
        if (listType == 2) {
            API_User.ins().getCollectList(tag, page, 1, pageCallback(page));
        } else if (listType == 1) {
            API_User.ins().getReadList(tag, page, 1, pageCallback(page));
        } else {
            API_User.ins().getZhuiList(tag, page, 1, pageCallback(page));
        }
    }

    /**
     * This drops a response whose page is no longer current. For example, if a page-3 request is
     * in flight and the user refreshes (page = 1), the late page-3 reply is ignored. Without this
     * check it would be appended to the fresh list, or a stale failure would lower the page
     * counter.
     */
    private JsonArrayResponseCallback pageCallback(final int requestPage) {
        return new JsonArrayResponseCallback() {
            @Override
            public boolean onJsonArrayResponse(JSONArray dataArray, int code, String msg, int behaviour, boolean isFormCache) {
                if (requestPage != page) {
                    return false;
                }
                return dataCallback.onJsonArrayResponse(dataArray, code, msg, behaviour, isFormCache);
            }
        };
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The old items stay visible until the page-1 response arrives, because dataCallback is
        // what clears videoList.
        page = 1;
        if (listType == 2) {
            API_User.ins().getCollectList(tag, page, 1, dataCallback);
        } else if (listType == 1) {
            API_User.ins().getReadList(tag, page, 1, dataCallback);
        } else {
            API_User.ins().getZhuiList(tag, page, 1, dataCallback);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Static, so it is shared by every instance of this fragment. It is emptied when a view is
     * created, after each reload and whenever edit mode ends.
     */
    public static ArrayList<String> selectedIds = new ArrayList<>();
    /**
     * Passed to the adapter when the adapter is built, and kept in step with it by setEditMode.
     */
    boolean editMode = false;

    @Override
    public void onClick(View view) {
        // The "all" button clears the whole list for the current type after a confirmation dialog.
        // The other button deletes only the selected ids.
        switch (view.getId()) {
            case R.id.all:
                if (listType == 2) {
                    // On confirm, the clear request is sent, and edit mode ends and the toast
                    // shows right away, without waiting for the response. The response handler
                    // then reloads page 1 whatever errorNo it receives.
                    DialogUtils.privacyDialog(getActivity(), true, new DialogUtils.PrivacyBtCallBack() {
                        @Override
                        public void confirm() {
                            API_User.ins().clearCollect(tag, 1, new ResponseCallback() {
                                @Override
                                public boolean onResponse(Object response, int errorNo, String errorMsg, int behaviour, boolean isFormCache) {
                                    page=1;
                                    API_User.ins().getCollectList(tag, page, 1, dataCallback);
                                    selectedIds.clear();
                                    return super.onResponse(response, errorNo, errorMsg, behaviour, isFormCache);
                                }
                            });
                            setEditMode(false);
                            editButton.setText("编辑");
                            ToastUtil.showBottomToast("删除成功");
                        }

                        @Override
                        public void cancel() {

                        }
                    }, "确认清空全部收藏吗？");
                } else if (listType == 1) {
                    DialogUtils.privacyDialog(getActivity(), true, new DialogUtils.PrivacyBtCallBack() {
                        @Override
                        public void confirm() {
                            API_User.ins().clearHistore(tag, 1, new ResponseCallback() {
                                @Override
                                public boolean onResponse(Object response, int errorNo, String errorMsg, int behaviour, boolean isFormCache) {
                                    page=1;
                                    API_User.ins().getReadList(tag, page, 1, dataCallback);
                                    selectedIds.clear();
                                    return super.onResponse(response, errorNo, errorMsg, behaviour, isFormCache);
                                }
                            });
                            setEditMode(false);
                            editButton.setText("编辑");
                            ToastUtil.showBottomToast("删除成功");
                        }

                        /**
                         * 确认取消
                         */
                        @Override
                        public void cancel() {

                        }
                    }, "确认清空全部观看历史吗？");

                } else {
                    DialogUtils.privacyDialog(getActivity(), true, new DialogUtils.PrivacyBtCallBack() {
                        @Override
                        public void confirm() {
                            // The follow clear returns a JSON list of ids in its body. Each of
                            // those ids is removed as a push tag before page 1 is reloaded. The
                            // reload happens even when the code is not 200.
                            API_User.ins().clearZhui(tag, "1", new StringResponseCallback() {
                                @Override
                                public boolean onStringResponse(String datas, int code, String msg, int behaviour, boolean isFormCache) {
                                    if (code == 200 && !TextUtils.isEmpty(datas)) {
                                        LogUtil.d("打印删除数据" + datas);
                                        ArrayList<String> ids = GsonUtils.jsonToList(datas, String.class);
                                        if (ids.size() > 0) {
                                            // The ids are copied into an array because deleteTags
                                            // takes the tags as a String array after the callback.
                                            String[] ss = new String[ids.size()];
                                            for (int i = 0; i < ids.size(); i++) {
                                                ss[i] = ids.get(i);
                                            }
                                            pushAgent.getTagManager().deleteTags(new TagManager.TCallBack() {
                                                @Override
                                                public void onMessage(boolean isSuccess, ITagManager.Result result) {
                                                    LogUtil.d("批量删除结果" + isSuccess);
                                                }
                                            }, ss);
                                        }
                                    }
                                    page=1;
                                    API_User.ins().getZhuiList(tag, page, 1, dataCallback);
                                    selectedIds.clear();
                                    return false;
                                }
                            });
                            setEditMode(false);
                            editButton.setText("编辑");
                            ToastUtil.showBottomToast("删除成功");
                        }

                        /**
                         * 确认取消
                         */
                        @Override
                        public void cancel() {

                        }
                    }, "确认清空全部追更吗？");
                }
                break;
            case R.id.detele:
                // With nothing selected, the handler returns early. Edit mode and the bottom bar
                // stay as they are, and no toast is shown.
                if (selectedIds.size() == 0) {
                    return;
                }

                // Joins the ids with a trailing comma and then cuts off the last character. For
                // example, ["12","34"] becomes "12,34," and then "12,34". The size check above
                // makes sure the string is never empty when it is cut.
                StringBuilder idBuilder = new StringBuilder();
                for (int i = 0; i < selectedIds.size(); i++) {
                    idBuilder.append(selectedIds.get(i));
                    idBuilder.append(",");
                }
                if (listType == 2) {
                    API_User.ins().delectCollectList(tag, idBuilder.toString().substring(0, idBuilder.toString().length() - 1), new JsonResponseCallback() {
                        @Override
                        public boolean onJsonResponse(JSONObject dataObj, int errorNo, String errorMsg, int behaviour, boolean isFormCache) {
                            page=1;
                            API_User.ins().getCollectList(tag, page, 1, dataCallback);
                            selectedIds.clear();
                            return false;
                        }
                    });
                } else if (listType == 1) {
                    API_User.ins().getDeteleHisList(tag, idBuilder.toString().substring(0, idBuilder.toString().length() - 1), new ResponseCallback() {
                        @Override
                        public boolean onResponse(Object response, int errorNo, String errorMsg, int behaviour, boolean isFormCache) {
                            page=1;
                            API_User.ins().getReadList(tag, page, 1, dataCallback);
                            selectedIds.clear();
                            return super.onResponse(response, errorNo, errorMsg, behaviour, isFormCache);
                        }
                    });
                } else {
                    final ArrayList<String> deletedIds = new ArrayList<>(selectedIds);
                    API_User.ins().getDeteleZhui(tag, idBuilder.toString().substring(0, idBuilder.toString().length() - 1), new ResponseCallback() {
                        @Override
                        public boolean onResponse(Object response, int errorNo, String errorMsg, int behaviour, boolean isFormCache) {
                            // For follow deletions, each id selected when the request was sent is
                            // also removed as a push tag. The ids are copied before sending because
                            // setEditMode(false) clears selectedIds right away.
                            if (deletedIds.size() > 0) {
                                String[] ss = new String[deletedIds.size()];
                                for (int i = 0; i < deletedIds.size(); i++) {
                                    ss[i] = deletedIds.get(i);
                                }
                                pushAgent.getTagManager().deleteTags(new TagManager.TCallBack() {
                                    @Override
                                    public void onMessage(boolean isSuccess, ITagManager.Result result) {
                                        LogUtil.d("批量删除结果" + isSuccess);
                                    }
                                }, ss);
                            }
                            // Page 1 is reloaded after the tags are handed to the push SDK,
                            // without waiting for that SDK's result.
                            page=1;
                            API_User.ins().getZhuiList(tag, page, 1, dataCallback);
                            selectedIds.clear();
                            return super.onResponse(response, errorNo, errorMsg, behaviour, isFormCache);
                        }
                    });
                }
                // Edit mode ends and the toast shows as soon as the request is sent. The list
                // itself is reloaded only when the response arrives.
                setEditMode(false);
                editButton.setText("编辑");
                ToastUtil.showBottomToast("删除成功");
                break;
        }
    }

    /**
     * Stores the list type under the key "isCollect", which onCreateView reads: 2 for favorites, 1
     * for history, and any other value for follows.
     */
    public static HistoryVideoFragment newInstance(int listType) {
        HistoryVideoFragment phoneAttributionFragment = new HistoryVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("isCollect", listType);
        phoneAttributionFragment.setArguments(bundle);

        return phoneAttributionFragment;
    }

    /**
     * This depends on onCreateView having already run, since it uses the adapter and the bottom
     * bar. Turning edit mode off also empties the shared selection.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        adapter.setEditMode(editMode);
        if (editMode) {
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            selectedIds.clear();
            bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The button is owned by the caller. This fragment hides it while the list is empty, shows it
     * when items exist, and resets its text after each delete or clear.
     */
    public void setEditButton(TextView editButton) {
        this.editButton = editButton;
    }
}
