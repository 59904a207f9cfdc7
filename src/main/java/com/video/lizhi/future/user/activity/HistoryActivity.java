/*
 * Shows a one-page screen whose title and embedded HistoryVideoFragment depend on the integer
 * extra "isCollect". The class also works as a static store for watch-history and favorite video
 * lists, kept as JSON in PreferenceHelper. Every public static method clears the list it uses,
 * refills it through a load method, lets a CompleteCallback that runs at once edit it, and then
 * writes it back through a save method. History is stored under two keys: one holds the VideoModel
 * list and the other holds the matching news-id list in the same order. On the activity side, the
 * edit button drives the fragment's edit mode, and the ad container is reloaded on every resume.
 */
package com.video.lizhi.future.user.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.aldano.library.util.ActivityUtil;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.future.user.fragment.HistoryVideoFragment;
import com.video.lizhi.server.entry.VideoModel;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.PreferenceHelper;
import com.video.lizhi.utils.ad.ADDownloadUtils;
import com.video.lizhi.utils.adapter.TabAdapter;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends BaseActivity {

    /**
     * Container handed to ADDownloadUtils by initAD each time the activity resumes.
     */
    private FrameLayout mFlAd;

    private ViewPager fragmentViewPager;
    private TextView textTitle;
    private RelativeLayout his_back;
    private TextView his_edit, his_edit_small;
    private RelativeLayout his_rel1;
    private RelativeLayout his_rel2;
    private TextView his_tab1, his_tab2;
    private ImageView his_line1, his_line2;

    private TabAdapter fragmentPagerAdapter;
    private List<Fragment> fragments = new ArrayList<>();

    private HistoryVideoFragment videoFragment;
    /**
     * Screen mode read from the "isCollect" extra: 2 picks the favorites title, 1 (also the
     * default) the history title, and any other value the third title; the same value is passed to
     * HistoryVideoFragment.newInstance.
     */
    private int isCollect;

    /**
     * Shared by all the static history methods; localHisNsId holds the news id of the entry at the
     * same index in localHis, so every removal or insert must touch both lists at the same index.
     */
    private static ArrayList<VideoModel> localHis = new ArrayList<>();
    private static ArrayList<String> localHisNsId = new ArrayList<>();
    /**
     * Working copy of the favorites, cleared and reloaded by each public collect method before
     * use.
     */
    private static ArrayList<VideoModel> localCollect = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history;
    }

    @Override
    public void initView() {
        isCollect = getIntent().getIntExtra("isCollect", 1);
        // Guarded by AppUtils.isSetUp, so the configure and setUp calls run only while setup has
        // not yet been recorded.
        if (!AppUtils.isSetUp(this)){
            ActivityUtil.configure(this,true);
            AppUtils.setUp(this);
        }
        mFlAd = findViewById(R.id.fl_ad);
        textTitle = findViewById(R.id.textTitle);
        if (isCollect == 2){
            textTitle.setText("我的收藏");
        } else if (isCollect == 1){
            textTitle.setText("观看历史");
        } else {
            textTitle.setText("我的追更");
        }
        his_back = findViewById(R.id.his_back);
        his_edit = findViewById(R.id.his_edit);
        his_edit_small = findViewById(R.id.his_edit_small);
        his_rel1 = findViewById(R.id.his_rel1);
        his_tab1 = findViewById(R.id.his_tab1);
        his_line1 = findViewById(R.id.his_line1);
        his_rel2 = findViewById(R.id.his_rel2);
        his_tab2 = findViewById(R.id.his_tab2);
        his_line2 = findViewById(R.id.his_line2);
        fragmentViewPager = findViewById(R.id.viewpager);

        his_back.setOnClickListener(this);
        his_edit.setOnClickListener(this);
        his_edit_small.setOnClickListener(this);
        his_rel1.setOnClickListener(this);
        his_rel2.setOnClickListener(this);

        // Only one fragment is added, so the adapter holds a single page at index 0.
        fragmentPagerAdapter = new TabAdapter(getSupportFragmentManager());
        videoFragment = HistoryVideoFragment.newInstance(isCollect);
        fragments.add(videoFragment);
        fragmentPagerAdapter.addFragment(videoFragment, "");
        fragmentViewPager.setAdapter(fragmentPagerAdapter);
        // The fragment receives the same edit TextView whose label onClick toggles.
        videoFragment.setEditButton(his_edit);
    }

    /**
     * Gives the first tab label the highlight color, bold text and a visible underline, and
     * returns the second label to black, non-bold text with a hidden underline; select2 does the
     * mirror image.
     */
    private void select1() {
        his_tab1.setTextColor(Color.parseColor("#FE0636"));
        his_line1.setVisibility(View.VISIBLE);
        his_tab2.setTextColor(Color.parseColor("#000000"));
        his_line2.setVisibility(View.INVISIBLE);
        his_tab1.getPaint().setFakeBoldText(true);
        his_tab2.getPaint().setFakeBoldText(false);
    }


    private void select2() {
        his_tab1.setTextColor(Color.parseColor("#000000"));
        his_line1.setVisibility(View.INVISIBLE);
        his_tab2.setTextColor(Color.parseColor("#FE0636"));
        his_line2.setVisibility(View.VISIBLE);
        his_tab1.getPaint().setFakeBoldText(false);
        his_tab2.getPaint().setFakeBoldText(true);
    }

    @Override
    public void initData() {
        // Sets the starting tab style directly, because the listener below reacts only to later
        // page selections.
        select1();
        fragmentViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int target) {
                // Page 0 maps to the first tab style; any other index maps to the second.
                if (target == 0) {
                    select1();
                } else {
                    select2();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.his_back:
                finish();
                break;
            case R.id.his_edit:
                // The button's label stores the edit state: the exact text "编辑" means not editing,
                // so a press switches the label to "取消" and turns edit mode on, while any other
                // label is treated as editing and switches back.
                if (his_edit.getText().toString().equals("编辑")) {
                    his_edit.setText("取消");
                    videoFragment.setEditMode(true);
                } else {
                    his_edit.setText("编辑");
                    videoFragment.setEditMode(false);
                }
                break;
            case R.id.his_rel1:
                fragmentViewPager.setCurrentItem(0);
                break;
            case R.id.his_rel2:
                fragmentViewPager.setCurrentItem(1);
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only on first creation, so the ad list is loaded again each
        // time the screen returns.
        initAD();
    }

    private void initAD() {
        ADDownloadUtils.ins().loadAllAdList(this, mFlAd);
    }

    /**
     * Same as the two-argument form called with isCollect set to 1.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, HistoryActivity.class);
        intent.putExtra("isCollect", 1);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, int isCollect) {
        Intent intent = new Intent(context, HistoryActivity.class);
        intent.putExtra("isCollect", isCollect);
        context.startActivity(intent);
    }

    /**
     * 清空本地历史缓存
     */
    public static void clearHis() {
        // Blanking both keys makes loadHisInfo treat the history as empty.
        PreferenceHelper.ins().storeShareStringData("KEY_HIS_LOCAL", "");
        PreferenceHelper.ins().commit();
        PreferenceHelper.ins().storeShareStringData("KEY_HIS_LOCAL_NSID", "");
        PreferenceHelper.ins().commit();
    }

    /**
     * 添加历史视频缓存
     * 已经有的进行删除，然后在第一个重新添加
     * 最多保留50条，超出时删除最后一条
     */
    public static void addHisModle(String newsId, String title, String playUrl, String pic, String newsType, String pl_id, String plays, String duation) {
        // Current and played seconds both take plays, and total seconds takes duation; the single
        // pic fills both the one-item pic list and ver_pic.
        VideoModel videoModel = new VideoModel();
        videoModel.setCurrent(plays);
        videoModel.setPlay_seconds(plays);
        videoModel.setTotal_seconds(duation);
        videoModel.setPl_id(pl_id);
        videoModel.setNews_id(newsId);
        videoModel.setTitle(title);
        videoModel.setPlay_url(playUrl);
        ArrayList<String> pics = new ArrayList<>();
        pics.add(pic);
        videoModel.setPic(pics);
        videoModel.setVer_pic(pic);
        videoModel.setNews_type(newsType);
        // Both lists must be cleared first, because loadHisInfo appends with addAll and would
        // otherwise add every stored entry a second time.
        localHis.clear();
        localHisNsId.clear();
        // loadHisInfo calls this callback at once from its finally block, so it runs even when
        // parsing threw, with the lists holding whatever was added before the failure.
        loadHisInfo(new CompleteCallback() {
            @Override
            public void onComlpete() {
                // If the id appears more than once, index ends at the last match, and only that
                // entry is removed.
                int index = -1;
                for (int i = 0; i < localHis.size(); i++) {
                    if (TextUtils.equals(newsId, localHis.get(i).getNews_id())) {
                        index = i;
                    }
                }
                if (index != -1) {
                    localHis.remove(index);
                    localHisNsId.remove(index);
                }
                // Caps the history at 50 entries, newest first. Example: with 50 stored entries
                // and a new id, the oldest is dropped (49) and the new one is inserted (50). If
                // the id was already stored, the removal above leaves 49, the else branch runs,
                // and the insert again gives 50.
                if (localHis.size() >= 50) {
                    localHis.remove(localHis.size() - 1);
                    localHisNsId.remove(localHisNsId.size() - 1);
                    localHis.add(0, videoModel);
                    localHisNsId.add(0, videoModel.getNews_id());
                } else {
                    localHis.add(0, videoModel);
                    localHisNsId.add(0, videoModel.getNews_id());
                }
                saveHisInfo(localHis, localHisNsId);
            }
        });
    }

    /**
     * Returns the shared static list itself, so any later history call clears and refills the same
     * object the caller is holding.
     */
    public static ArrayList<VideoModel> getLocalHis() {
        localHis.clear();
        localHisNsId.clear();
        loadHisInfo(new CompleteCallback() {
            @Override
            public void onComlpete() {

            }
        });
        return localHis;
    }

    /**
     * 历史缓存数据获取
     */
    private static void loadHisInfo(CompleteCallback onComlpete) {
        try {
            String hisStr = PreferenceHelper.ins().getStringShareData("KEY_HIS_LOCAL", "");
            String hisNsIdStr = PreferenceHelper.ins().getStringShareData("KEY_HIS_LOCAL_NSID", "");
            // History counts as present only when both keys are non-empty; otherwise both keys are
            // reset together, which keeps the two lists aligned.
            if (!TextUtils.isEmpty(hisStr) && !TextUtils.isEmpty(hisNsIdStr)) {
                localHis.addAll(GsonUtils.jsonToList(hisStr, VideoModel.class));
                localHisNsId.addAll(GsonUtils.jsonToList(hisNsIdStr, String.class));
            } else {
                clearHis();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (onComlpete != null)
                onComlpete.onComlpete();
        }
    }

    /**
     * Appends to localCollect without clearing it, so callers clear it first; an empty key leaves
     * the list empty but still runs the callback.
     */
    private static void loadCollectInfo(CompleteCallback onComlpete) {
        try {
            String localCollectStr = PreferenceHelper.ins().getStringShareData("KEY_COLLECT_LOCAL", "");
            if (!TextUtils.isEmpty(localCollectStr)) {
                localCollect.addAll(GsonUtils.jsonToList(localCollectStr, VideoModel.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (onComlpete != null)
                onComlpete.onComlpete();
        }
    }

    /**
     * 清空本地收藏缓存
     */
    public static void clearCollect() {
        PreferenceHelper.ins().storeShareStringData("KEY_COLLECT_LOCAL", "");
        PreferenceHelper.ins().commit();
    }

    /**
     * 添加收藏视频缓存
     */
    public static void addCollectModle(String newsId, String title, String playUrl, String pic, String newsType, String pl_id, String totalTime) {
        // For favorites, totalTime fills the current, played and total seconds alike.
        VideoModel videoModel = new VideoModel();
        videoModel.setCurrent(totalTime);
        videoModel.setPlay_seconds(totalTime);
        videoModel.setTotal_seconds(totalTime);
        videoModel.setPl_id(pl_id);
        videoModel.setNews_id(newsId);
        videoModel.setTitle(title);
        videoModel.setPlay_url(playUrl);
        ArrayList<String> pics = new ArrayList<>();
        pics.add(pic);
        videoModel.setPic(pics);
        videoModel.setVer_pic(pic);
        videoModel.setNews_type(newsType);
        localCollect.clear();
        loadCollectInfo(new CompleteCallback() {
            @Override
            public void onComlpete() {
                int index = -1;
                for (int i = 0; i < localCollect.size(); i++) {
                    if (TextUtils.equals(newsId, localCollect.get(i).getNews_id())) {
                        index = i;
                    }
                }
                if (index != -1) {
                    localCollect.remove(index);
                }
                // Favorites have no size limit; re-adding an id moves that entry to the front.
                localCollect.add(0, videoModel);
                saveCollectInfo(localCollect);
            }
        });
    }

    /**
     * Like getLocalHis, this returns the shared list, which later collect calls clear and refill.
     */
    public static ArrayList<VideoModel> getLocalCollect() {
        localCollect.clear();
        loadCollectInfo(new CompleteCallback() {
            @Override
            public void onComlpete() {

            }
        });
        return localCollect;
    }

    /**
     * 删除单个收藏
     */
    public static void deleteCollect(String newsId) {
        // Removes at most one entry, the last one with a matching id, and saves even when nothing
        // matched.
        localCollect.clear();
        loadCollectInfo(new CompleteCallback() {
            @Override
            public void onComlpete() {
                int index = -1;
                for (int i = 0; i < localCollect.size(); i++) {
                    if (TextUtils.equals(newsId, localCollect.get(i).getNews_id())) {
                        index = i;
                    }
                }
                if (index != -1) {
                    localCollect.remove(index);
                }
                saveCollectInfo(localCollect);
            }
        });
    }

    public static boolean checkCollect(String newsId) {
        // Reads the preferences again on each call and, as a side effect, replaces the contents of
        // the shared localCollect.
        ArrayList<VideoModel> localCollect1 = getLocalCollect();
        for (int i = 0; i < localCollect1.size(); i++) {
            if (TextUtils.equals(localCollect1.get(i).getNews_id(), newsId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 缓存保存
     */
    private static void saveHisInfo(ArrayList<VideoModel> localHis, ArrayList<String> localHisNsId) {
        // Each list is serialized with its own Gson instance and committed under its own key, as
        // two separate writes.
        String text = new Gson().toJson(localHis);
        PreferenceHelper.ins().storeShareStringData("KEY_HIS_LOCAL", text);
        PreferenceHelper.ins().commit();

        String idText = new Gson().toJson(localHisNsId);
        PreferenceHelper.ins().storeShareStringData("KEY_HIS_LOCAL_NSID", idText);
        PreferenceHelper.ins().commit();
    }

    private static void saveCollectInfo(ArrayList<VideoModel> localCollect) {
        // Replaces the whole favorites key with the current list.
        String text = new Gson().toJson(localCollect);
        PreferenceHelper.ins().storeShareStringData("KEY_COLLECT_LOCAL", text);
        PreferenceHelper.ins().commit();
    }

    /**
     * Called by both load methods once loading ends, whether it succeeded or threw.
     */
    private interface CompleteCallback {
        public void onComlpete();
    }
}
