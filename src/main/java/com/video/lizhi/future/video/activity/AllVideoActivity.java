/*
 * Hosts a single AllVideoFragment in contentFrame under a bar with back and search buttons. The
 * layout comes from the getLayoutId override, and setup happens in the initView override. An
 * optional SkipListBean from the static starter travels as a serializable extra and is handed to
 * the fragment's factory. A search tap logs a search_page_start event with source allvideo, then
 * opens SearchActivity with an empty query.
 */
package com.video.lizhi.future.video.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.aldano.library.log.LogUtil;
import com.aldano.library.util.StatusBarUtils;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.future.search.SearchActivity;
import com.video.lizhi.future.video.fragment.AllVideoFragment;
import com.video.lizhi.server.entry.SkipListBean;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.UMUpLog;

import java.util.HashMap;

public class AllVideoActivity extends BaseActivity {
    String TAG = "AllVideoActivity";
    private AllVideoFragment newFragemnt;
    private Fragment mCurrentFragment;
    private ImageView his_search;
    private RelativeLayout ic_back;
    private SkipListBean listBean ;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_video;
    }


    /**
     * Starts without a SkipListBean; initView then reads a null listBean and passes that null on
     * to the fragment factory.
     */
    public static void startActivity(Context context) {

        context.startActivity(new Intent(context,
                AllVideoActivity.class));
    }

    public static void startActivity(Context context, SkipListBean bean) {

        // The bean goes in as a Serializable extra under listBean, the key initView reads back.
        Intent intent = new Intent(context, AllVideoActivity.class);
        intent.putExtra("listBean",bean);
        context.startActivity(intent);
    }


    @Override
    public void initView() {
        StatusBarUtils.setStatusBarMode(AllVideoActivity.this, true);
        ImageView iv = (ImageView) findViewById(R.id.tabar);
        // Sets the height on the tabar image's own layout params object to the status bar height
        // from AppUtils.
        ViewGroup.LayoutParams lay = iv.getLayoutParams();
        lay.height = AppUtils.getStatusBarHeight(this);

        listBean = (SkipListBean) getIntent().getSerializableExtra("listBean");

        his_search = (ImageView) findViewById(R.id.his_search);
        ic_back  = (RelativeLayout) findViewById(R.id.ic_back);

        // Both buttons use the activity itself as listener and are handled in onClick below.
        his_search.setOnClickListener(this);
        ic_back.setOnClickListener(this);

        Fragment existing = getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        newFragemnt = existing instanceof AllVideoFragment ? (AllVideoFragment) existing : AllVideoFragment.newInstance(listBean);
        // A fragment restored after recreation is reused, so only a newly created one is added
        // to contentFrame.
        if (!newFragemnt.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.contentFrame, newFragemnt).commit();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.his_search:
                HashMap<String, String> mapType = new HashMap<>();
                mapType.put("source", "allvideo");
                UMUpLog.upLog(this, "search_page_start", mapType);
               LogUtil.d("MobclickAgent.onEvent--------search_page_start");
                    SearchActivity.statrt(this, "");
                break;
            case R.id.ic_back:
                finish();
                break;
        }
    }
}
