/*
 * Plays a list of video URLs passed in the launch intent with a SuperPlayerView, alongside a
 * horizontal strip of entries used to switch between them. startActivity stores the title and URL
 * list as extras. initView wraps each URL in a VideoModel, binds the models to TvEpsiAdapter,
 * sizes the player and starts the first URL. Tapping a different entry resets the player, marks
 * that entry selected and plays its URL, and onDestroy resets the player as well. initData and
 * onClick are left empty.
 */
package com.video.lizhi.future.video.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.aldano.library.widget.recycle.BaseRecyclerAdapter;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.SuperPlayerView;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.future.video.adapter.TvEpsiAdapter;
import com.video.lizhi.server.entry.VideoModel;
import com.video.lizhi.utils.BaseActivity;

import java.util.ArrayList;

public class TencentVideoActivity extends BaseActivity {

    private SuperPlayerView superVodPlayerView;
    /**
     * Each VideoModel carries only a play URL. The adapter shows this same list, and the click
     * handler looks positions up in it.
     */
    ArrayList<VideoModel> dataList = new ArrayList<>();
    private TvEpsiAdapter recyclerNormalAdapter;
    private LinearLayoutManager linearLayoutManager;
    private TextView title1;
    private WrapRecyclerView wraprecyler;
    private String title;


    public static void startActivity(Context context, String title, ArrayList<String> url) {
        Intent it = new Intent(context, TencentVideoActivity.class);
        it.putStringArrayListExtra("url", url);
        it.putExtra("title", title);
        context.startActivity(it);
    }


    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Keeps the screen awake while this window is showing, so playback is not interrupted by
        // the display timeout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        wraprecyler = findViewById(R.id.wraprecyler);
        title1 = findViewById(R.id.title1);
        title = getIntent().getStringExtra("title");
        title1.setText(title);
        ArrayList<String> url = getIntent().getStringArrayListExtra("url");
        // The url extra must be present and non-empty, because dataList.get(0) below starts
        // playback with the first entry.
        for (int i = 0; i < url.size(); i++) {
            VideoModel video = new VideoModel();
            video.setPlay_url(url.get(i));
            dataList.add(video);
        }
        recyclerNormalAdapter = new TvEpsiAdapter(this, dataList, 0);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        wraprecyler.setLayoutManager(linearLayoutManager);
        wraprecyler.setAdapter(recyclerNormalAdapter);

        superVodPlayerView = (SuperPlayerView) findViewById(R.id.superVodPlayerView);

        superVodPlayerView.getLayoutParams().width = AppUtils.getScreenWidth();
        // The player is made 16:9 at full screen width using integer division. For example, a
        // width of 1080 gives 1080 * 9 / 16 = 607 after truncation.
        superVodPlayerView.getLayoutParams().height = AppUtils.getScreenWidth() * 9 / 16;
        SuperPlayerModel model = new SuperPlayerModel();
        model.title = title;
        model.videoURL = dataList.get(0).getPlay_url();
        superVodPlayerView.playWithMode(model);
        recyclerNormalAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, long id) {
                // Tapping the entry that is already selected does nothing, so the current video is
                // not restarted. For a new entry, the player is reset before the next model is
                // played.
                if (position != recyclerNormalAdapter.getSelectedPosition()) {
                    superVodPlayerView.resetPlayer();
                    recyclerNormalAdapter.setSelectedPosition(position);
                    SuperPlayerModel model = new SuperPlayerModel();
                    model.title = title;
                    model.videoURL = dataList.get(position).getPlay_url();
                    superVodPlayerView.playWithMode(model);

                }

            }
        });


    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is reset here on destroy, in the same way it is reset when switching entries.
        superVodPlayerView.resetPlayer();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test;
    }
}
