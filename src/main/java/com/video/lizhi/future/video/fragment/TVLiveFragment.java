/*
 * Shows a two-pane live TV browser: a left menu of channel groups and a right list of the channels
 * in the selected group. Loads go through API_Live.getLiveList with a group id and land in one
 * response callback. On success it refills both shared lists in place and picks which panel is
 * shown. Loads are started by onResume, the retry button, left-menu taps, the empty-list fallback
 * and selectChannel from the host. parentId holds the current group and cpId the highlighted
 * channel. Both start from the arguments and change on taps and selectChannel. Right-list taps
 * either open TVLiveActivity or, inside it, go to the CollectListener.
 */
package com.video.lizhi.future.video.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.aldano.library.base.BaseFragment;
import com.aldano.library.c.c.EventBus;
import com.aldano.library.log.LogUtil;
import com.aldano.library.callback.JsonResponseCallback;
import com.aldano.library.util.FastClickUtil;
import com.aldano.library.widget.EmptyLayout;
import com.aldano.library.widget.recycle.BaseRecyclerAdapter;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.video.lizhi.R;
import com.video.lizhi.future.video.activity.TVLiveActivity;
import com.video.lizhi.future.video.adapter.TvStatLeftAdapter;
import com.video.lizhi.future.video.adapter.TvStatRightItemAdapter;
import com.video.lizhi.server.api.API_Live;
import com.video.lizhi.server.entry.TvBean;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Fragment-电视直播
 */

@SuppressLint("ValidFragment")
public class TVLiveFragment extends BaseFragment {

    /**
     * Built once and kept across onCreateView calls, so views, adapters and listeners are set up
     * only on the first call.
     */
    private View rootView;

    private WrapRecyclerView leftRecycler;

    private LinearLayout jumpOtherLayout;

    private WrapRecyclerView rightRecycler;

    private TvStatLeftAdapter leftAdapter;

    private TvStatRightItemAdapter rightAdapter;

    private LinearLayoutManager leftLayoutManager;

    private LinearLayoutManager rightLayoutManager;

    /**
     * Id of the group whose channels are shown; when empty, onResume and retry send "0" instead.
     */
    private String parentId;

    /**
     * Channel id handed to the right adapter as the selected one after each successful load.
     */
    private String cpId;

    private EmptyLayout stateLayout;

    /**
     * Index in menuList of the group whose vid equals parentId or the id given to selectChannel;
     * when nothing matches it keeps its previous value.
     */
    private int selectedPosition;

    private final String requestTag = TVLiveFragment.class.getSimpleName();

    private boolean loading;
    private TextView emptyTextView;
    private String channelName;

    /**
     * onCollectClick receives the tapped channel's cp_id, its vid, its collect flag as a string
     * and its list position when a right-list item is tapped inside TVLiveActivity.
     */
    public interface CollectListener {
        void onCollectClick(String cp_id, String vid, String is_coll, Integer position);

        void onChannelSelected(String channelId);
    }

    private CollectListener collectListener;
    /**
     * These same list instances are given to the adapters, so responses clear and refill them
     * instead of assigning new lists.
     */
    private ArrayList<TvBean.MenuListBean> menuList = new ArrayList();

    private ArrayList<TvBean.SubMenuListBean> subMenuList = new ArrayList<>();

    /**
     * Index of the left item last tapped or forced by the fallback; the jump panel targets the
     * item after it, and it picks the empty-list message.
     */
    private int currentMenuIndex = 0;

    /**
     * Group title used as the prefix of the channel_item value sent to UMUpLog.
     */
    private String currentTitle = "";
    /**
     * 0 until the first empty channel list arrives, then 1 for the life of the fragment, so the
     * automatic move to menu index 1 happens at most once.
     */
    private int fallbackState = 0;
    /**
     * Guard for selectChannel, described there.
     */
    private boolean requesting = false;

    @SuppressLint("ValidFragment")
    public TVLiveFragment() {
        loading = false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_tv_live, null);
            initViews();
            requesting = false;
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the current group on every resume, so the lists refresh when the user returns to
        // this screen.
        API_Live.ins().getLiveList(requestTag, TextUtils.isEmpty(parentId) ? "0" : parentId, responseCallback);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            EventBus.getInstance().post(2406, 0, 0, null);
        }
    }

    private void initViews() {
        // getArguments() must be non-null, so the fragment has to come from newInstance or
        // newInstanceByName; only newInstanceByName sets name.
        channelName = getArguments().getString("name");
        parentId = getArguments().getString("parentId");
        cpId = getArguments().getString("cp_id");
        jumpOtherLayout = (LinearLayout) rootView.findViewById(R.id.jump_other);

        leftRecycler = (WrapRecyclerView) rootView.findViewById(R.id.recylerLeft);
        emptyTextView = (TextView) rootView.findViewById(R.id.tv_null_data);
        rightRecycler = (WrapRecyclerView) rootView.findViewById(R.id.recylerRight);
        // The EmptyLayout wraps only the right list, so loading, empty and retry states never
        // cover the left menu.
        stateLayout = new EmptyLayout(getActivity(), rightRecycler);
        stateLayout.setLayoutBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
        stateLayout.showLoading();
        stateLayout.setEmptyImage(R.drawable.no_comment);
        stateLayout.setEmptyText("暂无数据");
        stateLayout.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stateLayout.showLoading();
                API_Live.ins().getLiveList(requestTag, TextUtils.isEmpty(parentId) ? "0" : parentId, responseCallback);
            }
        });
        leftLayoutManager = new LinearLayoutManager(getActivity());
        leftLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        leftRecycler.setLayoutManager(leftLayoutManager);

        rightLayoutManager = new LinearLayoutManager(getActivity());
        rightLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rightRecycler.setLayoutManager(rightLayoutManager);

        // Adapters are built over the empty shared lists, with selectedPosition still 0; the first
        // response fills them.
        leftAdapter = new TvStatLeftAdapter(getActivity(), menuList, selectedPosition, parentId);
        rightAdapter = new TvStatRightItemAdapter(getActivity(), subMenuList, cpId, rightLayoutManager);
        // Covers a listener set before the view exists; setCollectListener handles one set
        // afterwards.
        if (collectListener != null) {
            rightAdapter.setCollectListener(collectListener, parentId);
        }

        leftRecycler.setAdapter(leftAdapter);
        rightRecycler.setAdapter(rightAdapter);
        leftAdapter.setOnItemClickListener(leftItemClickListener);
        rightAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long id) {
                if (FastClickUtil.isRapidClick()) {
                    return;
                }
                // Items whose bean or now part is null get a toast instead of opening a channel.
                if (subMenuList != null) {
                    if (subMenuList.get(position) != null && subMenuList.get(position).getNow() != null) {
                        cpId = subMenuList.get(position).getNow().getCp_id();
                        LogUtil.d("devlog", "cp_id=" + cpId + ",name=" + channelName);
                        LogUtil.d("childId", cpId);
                        // Without a name argument the tapped channel's vid becomes highlighted;
                        // fragments made by name clear the highlight instead.
                        if (TextUtils.isEmpty(channelName)) {
                            rightAdapter.setSelectedVid(subMenuList.get(position).getNow().getVid());
                        } else {
                            rightAdapter.setSelectedVid("");
                        }
                        HashMap<String, String> map = new HashMap<>();
                        map.put("channel_item", currentTitle + "_" + subMenuList.get(position).getTitle());
                        map.put("itm", "" + subMenuList.get(position).getTitle());
                        UMUpLog.upLog(getActivity(), "change_tv_channel", map);
                        // Outside TVLiveActivity a new TVLiveActivity is started with the channel
                        // vid, group id, collect flag and position. Inside it the choice goes to
                        // collectListener, which the host must have set by then.
                        if (!getActivity().getClass().getName().contains("TVLiveActivity")) {
                            TVLiveActivity.Companion.startActivity(getActivity(), subMenuList.get(position).getVid(), parentId, String.valueOf(subMenuList.get(position).getIs_collect()), position);
                        } else {
                            collectListener.onCollectClick(cpId, subMenuList.get(position).getVid(), String.valueOf(subMenuList.get(position).getIs_collect()), position);
                        }
                    } else {
                        ToastUtil.showBottomToast("节目异常，请稍候重试");
                    }
                }
            }
        });
        jumpOtherLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Targets the menu item after the current one, e.g. index 2 gives item 3.
                    // findViewByPosition returns null when that item does not exist or is not laid
                    // out, so nothing is clicked. Otherwise the click runs 100 ms later and goes
                    // through the menu's normal tap handling.
                    final View anchorView = leftLayoutManager.findViewByPosition(currentMenuIndex + 1);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // the next menu item may not exist or not be laid out
                            if (anchorView != null) {
                                anchorView.performClick();
                            }
                        }
                    }, 100);
                } catch (Exception e) {
                }
            }
        });
    }

    JsonResponseCallback responseCallback = new JsonResponseCallback() {
        @Override
        public boolean onJsonResponse(JSONObject json, int code, String msg, int icode_int, boolean isAll) {
            // A null body shows the empty state and a non-200 code the error state, whose retry
            // asks again; the lists are left as they were.
            if (code == 200 && json != null) {
                TvBean bean = GsonUtils.json2Bean(json.toString(), TvBean.class);
                // Finds the index of parentId in the new menu; if it matches several times, the
                // last match wins.
                if (!TextUtils.isEmpty(parentId)) {
                    ArrayList<TvBean.MenuListBean> menu_list = bean.getMenu_list();
                    for (int i = 0; i < menu_list.size(); i++) {
                        if (TextUtils.equals(menu_list.get(i).getVid(), parentId)) {
                            selectedPosition = i;
                        }
                    }
                }
                menuList.clear();
                menuList.addAll(bean.getMenu_list());
                subMenuList.clear();
                subMenuList.addAll(bean.getSub_menu_list());
                leftAdapter.notifyDataSetChanged();
                rightAdapter.setSelectedVid(cpId);
                stateLayout.showContent();

                if (TextUtils.isEmpty(parentId)) {
                    // Assumes the menu list is non-empty, since index 0 or selectedPosition is
                    // read directly.
                    currentTitle = menuList.get(0).getTitle();
                } else {
                    currentTitle = menuList.get(selectedPosition).getTitle();
                }

                // An empty channel list hides the right list and shows the jump panel. On the
                // first such response only, the menu switches to index 1 and loads that group,
                // which comes back through this same callback. E.g. group 0 empty → group 1
                // requested; if group 1 is empty too, fallbackState is already 1, so loading stops
                // there.
                if (subMenuList.size() == 0) {
                    jumpOtherLayout.setVisibility(View.VISIBLE);
                    rightRecycler.setVisibility(View.GONE);
                    if (fallbackState == 0) {
                        fallbackState = 1;
                        leftAdapter.setSelectedPosition(fallbackState);
                        currentMenuIndex = fallbackState;
                        currentTitle = menuList.get(currentMenuIndex).getTitle();
                        parentId = menuList.get(currentMenuIndex).getVid();
                        leftAdapter.setSelectedPosition(currentMenuIndex);

                        API_Live.ins().getLiveList(requestTag, menuList.get(currentMenuIndex).getVid(), responseCallback);
                    }

                    // Index 0 gets the message about having no collected channels; any other index
                    // gets the empty-channel message.
                    if (currentMenuIndex == 0) {
                        emptyTextView.setText("您还没有收藏频道哦");
                    } else {
                        emptyTextView.setText("这个频道是空的");
                    }
                } else {
                    jumpOtherLayout.setVisibility(View.GONE);
                    rightRecycler.setVisibility(View.VISIBLE);
                }
            } else if (code == 200) {
                stateLayout.showEmpty();
            } else {
                stateLayout.showError();
            }
            return false;
        }
    };


    /**
     * Switches the current group to the tapped menu item and loads its channels; the response
     * refills both lists.
     */
    BaseRecyclerAdapter.OnItemClickListener leftItemClickListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position, long itemId) {
            if (FastClickUtil.isRapidClick()) {
                return;
            }
            currentMenuIndex = position;
            currentTitle = menuList.get(position).getTitle();
            parentId = menuList.get(position).getVid();
            leftAdapter.setSelectedPosition(position);

            API_Live.ins().getLiveList(requestTag, menuList.get(position).getVid(), responseCallback);
        }
    };

    public static TVLiveFragment newInstance(String parentId, String cp_id) {
        TVLiveFragment fragment = new TVLiveFragment();
        Bundle bundle = new Bundle();
        bundle.putString("parentId", parentId);
        bundle.putString("cp_id", cp_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Leaves parentId unset, so loads for such a fragment start with group "0".
     */
    public static TVLiveFragment newInstanceByName(String name) {
        TVLiveFragment fragment = new TVLiveFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Works before or after the view exists; with no adapter yet, initViews attaches the listener
     * later.
     */
    public void setCollectListener(CollectListener listener) {
        this.collectListener = listener;
        if (rightAdapter != null) {
            rightAdapter.setCollectListener(listener, parentId);
        }
    }

    /**
     * requesting is set while a delayed selection is pending and cleared when it runs, so calls
     * made in between return at once.
     */
    public void selectChannel(final String mycpid, final String rightId, int position) {
        if (requesting) {
            return;
        }
        // Only a non-empty group id blocks later calls; an empty one does nothing at all.
        requesting = !TextUtils.isEmpty(mycpid);
        LogUtil.d("devlog", "mycpid=" + mycpid + ",rightId=" + rightId + ",position=" + position);
        if (!TextUtils.isEmpty(mycpid)) {
            if (!TextUtils.isEmpty(mycpid)) {
                // Matches against the menu as last loaded, so a group not in it leaves
                // selectedPosition unchanged.
                for (int i = 0; i < menuList.size(); i++) {
                    if (TextUtils.equals(menuList.get(i).getVid(), mycpid)) {
                        selectedPosition = i;
                    }
                }
            }
            // After 50 ms the menu highlight and scroll move to the group, parentId and cpId take
            // the given ids, and the group is loaded. The response then highlights rightId through
            // cpId.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    requesting = false;
                    LogUtil.print("devlog", "mycpid=" + mycpid + ",rightId=" + rightId + ",position=" + selectedPosition);

                    leftAdapter.setSelectedPosition(selectedPosition);
                    leftLayoutManager.scrollToPosition(selectedPosition);

                    parentId = mycpid;
                    cpId = rightId;
                    try {
                        API_Live.ins().getLiveList(requestTag, mycpid, responseCallback);
                    } catch (Exception e) {
                    }
                }
            }, 50);
        }
    }
}
