/*
 * Runs a keyword search, turns the response into one tab page per result category, and shows an
 * empty-state message when fewer than two categories come back. search() parses the response into
 * the shared lists searchModels and pageTitles plus actorInfo and threePartiesInfo, then calls
 * setupPages(), which rebuilds the horizontal tab strip and the ViewPager pages from those lists,
 * so the lists must be filled before setupPages reads them. A response that carries version info
 * also goes through checkVersion(), which can open an update dialog through showUpdateDialog().
 * Below Android 11 that dialog asks for storage permission before downloading.
 */
package com.video.lizhi.future.search;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.base.BaseFragment;
import com.aldano.library.dialog.XInKaDialog;
import com.aldano.library.log.LogUtil;
import com.aldano.library.util.VersionUtils;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.future.main.acitivity.MainActivity;
import com.video.lizhi.future.search.adapter.SearchTabDatePageAdapter;
import com.video.lizhi.future.user.activity.ForumEarnestlyActivity;
import com.video.lizhi.server.api.API_Search;
import com.video.lizhi.server.entry.ActorInfoBean;
import com.video.lizhi.server.entry.SearchDateInfo;
import com.video.lizhi.server.entry.SlInfoBean;
import com.video.lizhi.server.entry.ThreePartiesBean;
import com.video.lizhi.server.entry.VideoThmeStyleModel;
import com.video.lizhi.utils.ClickUtils;
import com.video.lizhi.utils.DialogUtils;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.Utils;
import com.video.lizhi.utils.adapter.TabAdapter;
import com.video.lizhi.utils.permission.OnPermissionListener;
import com.video.lizhi.utils.permission.PermissionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchDateFragment extends BaseFragment {
    private View rootView;
    private WrapRecyclerView recyclerView;
    private TextView titleText;
    private View emptyView;
    private ViewPager viewPager;
    /**
     * Passed to the search API as its type argument; nothing in this class reassigns it.
     */
    private String searchType = "VideoFragment";
    /**
     * Pages currently added to the child fragment manager, kept so setupPages can remove them
     * before it builds a new set.
     */
    private List<Fragment> pageFragments = new ArrayList<>();
    /**
     * Index-aligned with searchModels: title i is the name of model i, as filled in search().
     */
    private ArrayList<String> pageTitles = new ArrayList<>();
    private ArrayList<VideoThmeStyleModel> searchModels = new ArrayList<>();
    private String searchKeyword;
    private ActorInfoBean actorInfo;
    private TabAdapter tabAdapter;
    private ThreePartiesBean threePartiesInfo;
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Holds the storage-permission explanation dialog so both permission callbacks can cancel it.
     */
    Dialog permissionDialog;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and wired only once; later calls return the cached rootView without
        // binding listeners again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragmen_stearch_page_hom, null);
            recyclerView = (WrapRecyclerView) rootView.findViewById(R.id.wl_tab);
            emptyView = rootView.findViewById(R.id.rl_not_data);
            titleText = rootView.findViewById(R.id.tv_content_title);
            // Records an event through UMUpLog, then opens ForumEarnestlyActivity with the last
            // searched keyword, or an empty string if no search has run yet.
            rootView.findViewById(R.id.tv_smear_bt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("type", "搜索");
                    UMUpLog.upLog(getActivity(), "enter_qiupian", map);
                    ForumEarnestlyActivity.statrt(getActivity(), TextUtils.isEmpty(searchKeyword)?"":searchKeyword);
                }
            });
            viewPager = rootView.findViewById(R.id.tabs_viewpager);
            // An empty click listener makes the empty-state view clickable, so it consumes taps
            // instead of passing them to views beneath it.
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
        return rootView;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setupPages() {
        // The child fragment manager and the activity are only usable while the fragment is
        // attached, so an unattached fragment skips the rebuild.
        if (!isAdded()) {
            return;
        }
        tabAdapter = new TabAdapter(getChildFragmentManager());
        // Tab-strip adapter built from pageTitles; tapping a tab moves the pager to that index.
        SearchTabDatePageAdapter adapter = new SearchTabDatePageAdapter(getActivity(), pageTitles, new SearchTabDatePageAdapter.DatePageTabSelectListener() {
            @Override
            public void onTabSelected(int index) {
                viewPager.setCurrentItem(index);
            }
        });
        // Removing the previous listener keeps repeated searches from stacking listeners that
        // would each update an old tab adapter.
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                adapter.setSelectedIndex(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Old pages are removed from the child manager before the list is cleared;
        // commitAllowingStateLoss lets this run even after the fragment's state has been saved.
        for (int i = 0; i < pageFragments.size(); i++) {
            getChildFragmentManager().beginTransaction().remove(pageFragments.get(i)).commitAllowingStateLoss();
        }
        pageFragments.clear();
        for (int i = 0; i < pageTitles.size(); i++) {
            if(i >= searchModels.size()) {
               return;
            }
            // Each page gets the keyword, its own category model, and the actor and third-party
            // info shared by all pages.
            SearchDatePageFragment searchDatePageFragment = SearchDatePageFragment.newInstance(searchKeyword, searchModels.get(i), actorInfo, threePartiesInfo);
            LogUtil.d(searchKeyword+"-----"+i);
            pageFragments.add(searchDatePageFragment);
            tabAdapter.addFragment(searchDatePageFragment, pageTitles.get(i));
        }
        viewPager.setAdapter(tabAdapter);
        // Each new search starts on the first tab.
        viewPager.setCurrentItem(0);
        // The new Handler is bound to the calling thread's looper and re-notifies the adapter 200
        // ms after it is set.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tabAdapter.notifyDataSetChanged();
            }
        }, 200);

    }

    /**
     * Stores the keyword before the request so setupPages and the request button can use it when
     * the response arrives.
     */
    public void search(String keyword) {
        if (!isAdded()) {
            return;
        }
        searchKeyword = keyword;
        API_Search.ins().getSearchList(searchType, keyword, 1, getActivity(), new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String result, int code, String message, int check, boolean isClearTask) {
                // Only a non-empty body with code 200 counts as success; anything else falls to
                // the empty state below.
                if (!TextUtils.isEmpty(result) && code == 200) {
                    SearchDateInfo searchDateInfo = new Gson().fromJson(result, SearchDateInfo.class);
                    searchModels.clear();
                    // The lists are replaced, not appended to, so results from an earlier keyword
                    // never mix with the new ones.
                    searchModels.addAll(searchDateInfo.getSearch_list());
                    actorInfo = searchDateInfo.getActor_info();
                    threePartiesInfo = searchDateInfo.getThree_parties_list();
                    // When the response names an actor, its id and Chinese name are passed to
                    // ClickUtils.SearchActor.
                    if (actorInfo != null) {
                        ClickUtils.SearchActor(getActivity(), actorInfo.getId(), actorInfo.getChina_name());
                    }
                    pageTitles.clear();
                    for (VideoThmeStyleModel lm : searchModels) {
                        pageTitles.add(lm.getName());
                    }
                    // Tabs are shown only for two or more categories. For example, 3 categories
                    // show a pager with 3 tabs. A single category shows the not-found message and
                    // clears both lists, so setupPages builds no pages.
                    if (pageTitles.size() > 1) {
                        viewPager.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    } else {
                        viewPager.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        pageTitles.clear();
                        searchModels.clear();
                        titleText.setText("抱歉 未找到“" + keyword + "”相关内容");
                    }
                    // Called in both branches, so a one-category result still removes the pages
                    // left from the previous search.
                    setupPages();

                    // The version check runs only after the pages are rebuilt, and only when
                    // sl_info is present.
                    if (searchDateInfo.getSl_info() != null) {
                        checkVersion(searchDateInfo.getSl_info());
                    }
                } else {
                    viewPager.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    pageTitles.clear();
                    searchModels.clear();
                    titleText.setText("抱歉 未找到“" + keyword + "”相关内容");
                }
                // Returns false on every path.
                return false;
            }


        });
    }

    /**
     * isFore makes the dialog non-cancellable by back press or outside touch, and also changes
     * what the second button does.
     */
    private void showUpdateDialog(boolean isFore, String clientName, String content, String link) {
        XInKaDialog dialog = new XInKaDialog(getActivity(), link, isFore);
        if (isFore) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        } else {
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
        }
        dialog.setTextDes(content, clientName);
        dialog.setButton1(new XInKaDialog.OnButtonClickListener() {
            @Override
            public boolean onClick() {
                // On Android 11 and above the download starts right away. Below that, an
                // explanation dialog is shown and storage permissions are requested before
                // dialog.updata() runs.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    dialog.updata();
                } else {
                    permissionDialog = DialogUtils.toastDialogMain(getActivity(), true, "存储权限说明", "      " + AppUtils.getStringById(R.string.app_name) + "正在向您获取\"存储权限\",同意后将允许" + AppUtils
                            .getStringById(R.string.app_name) + "下载的升级apk文件保存到本地，以供安装。如果您拒绝此权限，将会影响本次下载；");

                    PermissionUtil.requestPermission(getActivity(), storagePermissions, new OnPermissionListener() {
                        @Override
                        public void onGranted() {
                            dialog.updata();
                            // The explanation dialog is cancelled on both grant and denial, so it
                            // never outlives the permission prompt.
                            permissionDialog.cancel();
                        }

                        @Override
                        public void onDenied() {
                            permissionDialog.cancel();
                            ToastUtil.showBottomToast("下载时需要您打开存储权限！");
                            // Denial shows a toast and then calls Utils.LocalIntent with the
                            // activity; no download starts.
                            Utils.LocalIntent(getActivity());
                        }
                    });
                }
                // The first button's handler returns true whichever branch ran.
                return true;
            }
        });
        dialog.setButton2(isFore, new XInKaDialog.OnButtonClickListener() {
            @Override
            public boolean onClick() {
                // For a forced update, closing the dialog also finishes MainActivity.instance when
                // it is non-null.
                dialog.cancel();
                if (isFore) {
                    MainActivity mainActivity = MainActivity.instance;
                    if (mainActivity != null) {
                        mainActivity.finish();
                    }
                }

                return true;
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        // The animation style is set on the window before show().
        dialog.getWindow().setWindowAnimations(R.style.mydialog);
        dialog.show();
    }

    /**
     * Requested only on releases below Android 11, from the first update-dialog button.
     */
    protected String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};


    private void checkVersion(SlInfoBean sl_info) {
        if (sl_info != null) {
            try {
                boolean isForce = false;
                // A kan value of exactly 1 marks the update as forced; any other value leaves it
                // optional.
                if (sl_info.getKan() == 1) {
                    isForce = true;
                }
                String versionCode = sl_info.getMsj();
                String clientName = sl_info.getOua();
                String content = sl_info.getFma();
                String apkUrl = sl_info.getIdk();
                // A non-numeric msj becomes "0", so the comparison below does not throw. For
                // example, "abc" turns into 0, and no dialog appears for any positive installed
                // version code.
                try {
                    Integer.parseInt(versionCode);
                } catch (Exception e) {
                    versionCode = "0";
                }
                // The dialog appears only when the installed version is strictly lower. For
                // example, installed 120 with msj "125" shows it, and msj "120" does not.
                if (VersionUtils.getVersionCode(getActivity()) < Integer.parseInt(versionCode)) {
                    showUpdateDialog(isForce, clientName, content, apkUrl);
                }
            } catch (Exception e) {
            }
        }
    }
}
