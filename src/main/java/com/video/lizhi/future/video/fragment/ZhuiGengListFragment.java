/*
 * Shows one day's VideoModel list from a calendar in a vertical RecyclerView, with an empty-state
 * view. The rows arrive in one of two ways. A caller can push a day's rows, its index and its week
 * label through updateList. Otherwise, whenever the fragment becomes visible, loadCalendarList
 * fetches every day and shows the entry at selectedIndex. Both paths refill videoList in place,
 * because the adapter holds that same list, and both pass the week label to the adapter.
 */
package com.video.lizhi.future.video.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.aldano.library.base.BaseFragment;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.widget.EmptyLayout;
import com.aldano.library.widget.recycle.BaseRecyclerAdapter;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.video.lizhi.R;
import com.video.lizhi.future.video.adapter.ZhuiGengListAdapter;
import com.video.lizhi.server.api.API_TV;
import com.video.lizhi.server.entry.ChaseListInfo;
import com.video.lizhi.server.entry.VideoModel;

import java.util.ArrayList;

public class ZhuiGengListFragment extends BaseFragment implements View.OnClickListener {
    private View rootView;
    private View emptyView;
    private ZhuiGengListAdapter adapter;
    private WrapRecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private String columnName;
    private int page = 1;
    private ArrayList<VideoModel> videoList = new ArrayList<VideoModel>();
    private String tag = "JiaoYouListFragment";
    private EmptyLayout stateView;
    /**
     * Index into the per-day lists that getCalendarList returns; it starts at the first day and
     * only updateList changes it.
     */
    private int selectedIndex = 0;
    /**
     * Week label handed to the adapter; it is null until updateList sets it, including when the
     * adapter is first built.
     */
    private String selectedDate;

    /**
     * Fetches the whole calendar with an empty argument and shows the selected day; for example,
     * after updateList(3, ...), a later fetch shows list.get(3).
     */
    public void loadCalendarList() {
        API_TV.ins().getCalendarList("", new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String response, int resultCode, String errorMsg, int status, boolean iscache) {
                if (resultCode == 200) {
                    Gson gson = new Gson();
                    ChaseListInfo readEntity = gson.fromJson(response, ChaseListInfo.class);
                    ArrayList<ArrayList<VideoModel>> list = readEntity.getList();
                    videoList.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    // The selected day's rows replace the old ones, so selectedIndex must be below
                    // the number of days returned.
                    videoList.addAll(list.get(selectedIndex));
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                        adapter.setWeek(selectedDate);
                    }
                    // emptyView and the adapter stay null until onCreateView runs, which can come
                    // after setUserVisibleHint has already started a load.
                    if (emptyView != null) {
                        if (videoList.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // After a failed request the existing rows stay, and the empty view only
                    // reflects whether any rows are left.
                    if (emptyView != null) {
                        if (videoList.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }
                    }
                }

                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Built once; a recreated view returns the cached tree with the same adapter and list.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_movie_list, null);
            if (getArguments() != null) {
                columnName = getArguments().getString("columnname");
            } else {
                // Used only when the fragment is created without arguments rather than through
                // newInstance.
                columnName = "交友_大ICON";
            }
            emptyView = rootView.findViewById(R.id.iv_not_data);
            recyclerView = (WrapRecyclerView) rootView.findViewById(R.id.rv_community);
            recyclerView.setHasFixedSize(false);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            // The adapter wraps videoList itself, so later clear and addAll calls show up once
            // notifyDataSetChanged runs.
            adapter = new ZhuiGengListAdapter(getActivity(), videoList, selectedDate);
            recyclerView.setAdapter(adapter);
            page = 1;
            adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position, long itemId) {
                }
            });
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Each time the page becomes visible, the calendar is fetched again and the selected day
        // is reloaded; hiding the page does nothing.
        if (isVisibleToUser) {
            loadCalendarList();
        }
    }

    public static ZhuiGengListFragment newInstance(String columnName) {
        ZhuiGengListFragment newFragment = new ZhuiGengListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("columnname", columnName);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    /**
     * The argument must be a different list from this.videoList: if it were the same list, clear
     * would empty it before the copy and nothing would be shown.
     */
    public void updateList(int index, ArrayList<VideoModel> videoList, String week) {
        // Keeping the index and week lets a later loadCalendarList reload the same day.
        selectedIndex = index;
        selectedDate = week;
        this.videoList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        this.videoList.addAll(videoList);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            adapter.setWeek(week);
        }
    }
}
