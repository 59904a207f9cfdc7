/*
 * Shows an actor's detail page from the intent extras actorid, title, istop and searchactorname.
 * It fetches the actor detail from API_TV and uses the parsed TVActorDetailBean to fill a header
 * view and a WrapRecyclerView list. initview must run before initdata, because the response
 * callback writes into the header views and the EmptyLayout that initview creates. The EmptyLayout
 * shows loading while the request is pending and switches to error on a non-200 code or a failed
 * parse. Tapping the header top area opens ActorIntroActivity with fields from the same bean.
 */
package com.video.lizhi.future.video.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.widget.EmptyLayout;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.video.lizhi.R;
import com.video.lizhi.future.video.adapter.VideoActorAdapter;
import com.video.lizhi.server.api.API_TV;
import com.video.lizhi.server.entry.TVActorDetailBean;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.SpannableFoldTextView;
import com.video.lizhi.utils.ToastUtil;

public class ActorDetailActivity extends BaseActivity implements View.OnClickListener {
    public static ActorDetailActivity instance;
    private String actor_id;
    private EmptyLayout emptyLayout;
    private WrapRecyclerView wrl_actorlist;
    private View headerView;
    private TextView tv_actor_name;
    private ImageView iv_head;
    private SpannableFoldTextView txt_introduction;
    private RelativeLayout rl_actor_top;
    private ImageView bg_image;
    /**
     * Parsed response; it stays null until a 200 response parses, and both updata and the
     * rl_actor_top click read from it.
     */
    private TVActorDetailBean mTVParticularsBean;
    private LinearLayout img_back;
    private int mPosition;
    private String currentVideoName;
    private boolean istop;
    private ViewGroup fl_ad;
    private String searchactorname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actor_detail_layout);
        // Static handle to the latest instance; it is overwritten by each new one and cleared
        // in onDestroy.
        instance = this;
        initview();
    }

    @Override
    protected void onDestroy() {
        // Clears the static handle only if it still points here, so destroying an older instance
        // does not wipe a newer one that overwrote it.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }


    private void initview() {
        wrl_actorlist = (WrapRecyclerView) findViewById(R.id.wrl_actorlist);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        wrl_actorlist.setLayoutManager(layoutManager);
        // Inflated with no parent; it is attached to the list later in updata through
        // addHeaderView, once data has arrived.
        headerView = View.inflate(this, R.layout.actor_header_layout, null);
        tv_actor_name = (TextView) headerView.findViewById(R.id.tv_actor_name);
        iv_head = (ImageView) headerView.findViewById(R.id.iv_head);
        txt_introduction = (SpannableFoldTextView) headerView.findViewById(R.id.txt_introduction);
        rl_actor_top = (RelativeLayout) headerView.findViewById(R.id.rl_actor_top);
        bg_image = (ImageView) headerView.findViewById(R.id.bg_image);
        img_back = (LinearLayout) headerView.findViewById(R.id.img_back);
        fl_ad = (ViewGroup) findViewById(R.id.fl_ad);

        // Wraps the list so loading, error and content states can be swapped; loading is shown at
        // once until the response callback decides.
        emptyLayout = new EmptyLayout(this, wrl_actorlist);
        emptyLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        emptyLayout.showLoading();
        rl_actor_top.setOnClickListener(this);
        img_back.setOnClickListener(this);
        initdata();
    }

    private void initdata() {
        actor_id = getIntent().getStringExtra("actorid");
        currentVideoName = getIntent().getStringExtra("title");
        istop = getIntent().getBooleanExtra("istop", false);
        searchactorname = getIntent().getStringExtra("searchactorname");
        // Normalises a null or empty search name to "", so the adapter is never given null for it.
        if (TextUtils.isEmpty(searchactorname))
            searchactorname = "";
        // Concatenating with "" turns a null actor_id into the text "null" rather than passing
        // null.
        API_TV.ins().getActorDetail("TAG", actor_id + "", new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String content, int error, String message, int tag, boolean isNetCache) {
                // Only status 200 counts as success; any other code shows the error view and a
                // network-check toast. Every path returns false.
                if (error == 200) {
                    // If parsing yields null, the error view is shown instead of building the
                    // adapter.
                    mTVParticularsBean = GsonUtils.json2Bean(content, TVActorDetailBean.class);
                    if (mTVParticularsBean == null) {
                        emptyLayout.showError();
                        return false;
                    }
                    updata();
                    emptyLayout.hide();
                } else {
                    emptyLayout.showError();
                    ToastUtil.showToast("请检查您的网络");
                }
                return false;
            }
        });
    }

    /**
     * Sets the name and intro only when non-empty and loads the avatar twice, as the head image
     * and as a blurred background. It then attaches the header and builds the VideoActorAdapter
     * from the bean's list, name and id plus the extras read in initdata.
     */
    private void updata() {
        if (mTVParticularsBean != null) {
            if (!TextUtils.isEmpty(mTVParticularsBean.getChina_name()))
                tv_actor_name.setText(mTVParticularsBean.getChina_name());
            if (!TextUtils.isEmpty(mTVParticularsBean.getIntroduce()))
                txt_introduction.setText(mTVParticularsBean.getIntroduce() + "");
            BitmapLoader.ins().loadSpecilImage(this, mTVParticularsBean.getAvatar(), iv_head);
            BitmapLoader.ins().loadBlurredImageForActor(this, mTVParticularsBean.getAvatar(), R.drawable.btn_gray_shape, bg_image);
            // A tap on the fold span is routed back into the same view's getclick.
            txt_introduction.setOnspanListener(new SpannableFoldTextView.OnSpanClickListener() {
                @Override
                public void spanClick(View v, boolean b) {
                    txt_introduction.getclick();
                }
            });
        }
        wrl_actorlist.addHeaderView(headerView);
        VideoActorAdapter appsAdapter = new VideoActorAdapter(this,
                mTVParticularsBean.getList(), mTVParticularsBean.getChina_name(),
                mTVParticularsBean.getId(), currentVideoName, istop, searchactorname);
        wrl_actorlist.setAdapter(appsAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.rl_actor_top:
                // Passes four string extras under the keys ActorIntroActivity reads: name, intro,
                // place and birthday.
                Intent intent = new Intent(this, ActorIntroActivity.class);
                intent.putExtra("name", mTVParticularsBean.getChina_name());
                intent.putExtra("intro", mTVParticularsBean.getIntroduce());
                intent.putExtra("place", mTVParticularsBean.getNationality());
                intent.putExtra("birthday", mTVParticularsBean.getBirthday());
                startActivity(intent);
                break;
        }
    }

}
