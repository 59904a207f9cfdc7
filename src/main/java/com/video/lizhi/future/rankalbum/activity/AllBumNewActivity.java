package com.video.lizhi.future.rankalbum.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.aldano.library.callback.StringResponseCallback;
import com.video.lizhi.R;
import com.video.lizhi.future.video.adapter.TVHeadPagerAdapter;
import com.video.lizhi.future.video.adapter.VideoRootTVtemAdapter;
import com.video.lizhi.server.api.API_Album;
import com.video.lizhi.server.entry.AllbumListInfo;
import com.video.lizhi.server.entry.TVSectionList;
import com.video.lizhi.server.entry.VideoThmeStyleModel;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 新版专题: an album page built like the home columns, its banners over its sections, in the
 * album's own title and background colours.
 */
public class AllBumNewActivity extends BaseActivity {

    private static final String TAG = "AllBumNewActivity";
    private final ArrayList<TVSectionList> sections = new ArrayList<>();
    private String specialId;
    private String columnName;
    private ViewPager bannerPager;
    private VideoRootTVtemAdapter adapter;

    public static void startActivity(Context context, String specialId, String columnName) {
        startActivity(context, specialId, columnName, columnName);
    }

    /**
     * source names where the album was opened from, for the statistics; columnName is the column
     * its videos count under.
     */
    public static void startActivity(Context context, String specialId, String source, String columnName) {
        Intent intent = new Intent(context, AllBumNewActivity.class);
        intent.putExtra("speccial_id", specialId);
        intent.putExtra("source", source);
        intent.putExtra("column_name", columnName);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_allbum_new;
    }

    @Override
    public void initView() {
        super.initView();
        specialId = getIntent().getStringExtra("speccial_id");
        columnName = getIntent().getStringExtra("column_name");
        findViewById(R.id.iv_back).setOnClickListener(this);
        bannerPager = (ViewPager) findViewById(R.id.vp_banner);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_community);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VideoRootTVtemAdapter(this, new ArrayList<VideoThmeStyleModel>(), sections, columnName, 3);
        recyclerView.setAdapter(adapter);
        HashMap<String, String> map = new HashMap<>();
        map.put("speccial_id", specialId);
        map.put("source", getIntent().getStringExtra("source"));
        UMUpLog.upLog(this, "open_album_new", map);
        API_Album.ins().getNewAlbumDetail(TAG, specialId, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String response, int status, String errorMsg, int requestId, boolean isCache) {
                if (status == 200 && !TextUtils.isEmpty(response)) {
                    showAlbum(GsonUtils.json2Bean(response, AllbumListInfo.class));
                } else {
                    ToastUtil.showBottomToast("" + errorMsg);
                }
                return false;
            }
        });
    }

    private void showAlbum(AllbumListInfo info) {
        if (info == null) {
            return;
        }
        AllbumListInfo.SpecialInfo special = info.getSpecial_info();
        if (special != null) {
            TextView title = (TextView) findViewById(R.id.tv_title);
            title.setText(special.getTitle());
            if (!TextUtils.isEmpty(special.getTitle_color())) {
                title.setTextColor(Color.parseColor(special.getTitle_color()));
            }
            if (!TextUtils.isEmpty(special.getBg_color())) {
                findViewById(R.id.rl_bg).setBackgroundColor(Color.parseColor(special.getBg_color()));
            }
        }
        if (info.getBanner_list() != null && info.getBanner_list().size() > 0) {
            bannerPager.setVisibility(View.VISIBLE);
            bannerPager.setAdapter(new TVHeadPagerAdapter(this, info.getBanner_list(), columnName));
        } else {
            bannerPager.setVisibility(View.GONE);
        }
        sections.clear();
        if (info.getColumn_list() != null) {
            sections.addAll(info.getColumn_list());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
