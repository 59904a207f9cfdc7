/*
 * Shows a bottom popup with one actor's details: a header holding name, profession, avatar and a
 * foldable introduction, above a list built from the actor's list data. The constructor inflates
 * the layout, then initview builds the header views and the loading state, then initdata requests
 * the actor detail. This order is required because the request callback uses emptyLayout. A
 * successful, parsable response goes to updata, which fills the header and attaches the adapter.
 * Any other outcome shows the error state. The fold arrow and the introduction's fold flag are
 * kept in step in two places: the span listener and onClick.
 */
package com.video.lizhi.utils.views.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.widget.StateLayoutHelper;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.video.lizhi.R;
import com.video.lizhi.AppUtils;
import com.video.lizhi.future.video.adapter.VideoActorAdapter;
import com.video.lizhi.server.api.API_TV;
import com.video.lizhi.server.entry.TVActorDetailBean;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.SpannableFoldTextView;
import com.video.lizhi.utils.ToastUtil;

/**
 * A PopupWindow as wide as the screen that loads its own content as soon as it is constructed;
 * show only positions it on screen.
 */
public class TVParticularsactorPop extends PopupWindow implements View.OnClickListener {
    private Context mContext;
    private View rootView;
    private int mPosition;
    private TextView tv_title;
    private WrapRecyclerView wrl_actorlist;
    private SelectListener mSelectListener;
    private String actor_id;
    private TVActorDetailBean mTVParticularsBean;
    private TextView tv_actor_name, tv_actor_occupation;//演员名字
    private ImageView iv_head, iv_click;
    private SpannableFoldTextView txt_introduction;
    private View headerView;
    private StateLayoutHelper emptyLayout;
    private String currentVideoName;

    /**
     * actor_id selects what is requested, and videoName is handed on to the list adapter. Focus is
     * disabled but outside touches are enabled, with a background drawable set, so a tap outside
     * can close the popup without stealing focus from the window below.
     */
    public TVParticularsactorPop(Context context, String actor_id, int position, String videoName) {
        this.mContext = context;
        this.mPosition = position;
        this.currentVideoName = videoName;
        this.actor_id = actor_id;
        rootView = LayoutInflater.from(context).inflate(R.layout.particulars_actor_layout, null);
        this.setWidth(AppUtils.getScreenWidth());
        this.setFocusable(false);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable());
        this.setContentView(rootView);
        initview();
        initdata();

    }

    private void initdata() {
        // The result arrives through the callback; the popup stays in the loading state until
        // then. The callback returns false in every branch.
        API_TV.ins().getActorDetail("TAG", actor_id + "", new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String result, int resultcode, String msg, int timestamp, boolean isNewData) {

                // Only code 200 is parsed. Any other code shows the error state and a toast asking
                // the user to check the network.
                if (resultcode == 200) {
                    mTVParticularsBean = GsonUtils.json2Bean(result, TVActorDetailBean.class);
                    if (mTVParticularsBean == null) {
                        emptyLayout.showError();
                        return false;
                    }
                    // The header and adapter are filled before showContent, so the list appears
                    // already populated.
                    updata();
                    emptyLayout.showContent();
                } else {
                    emptyLayout.showError();
                    ToastUtil.showToast("请检查您的网络");
                }

                return false;
            }
        });
    }

    /**
     * Builds the header detached from the list and does not attach it; updata adds it only after
     * data arrives. The state helper wraps the list and starts in loading.
     */
    private void initview() {
        rootView.findViewById(R.id.ll_intro).setOnClickListener(this);
        this.tv_title = (TextView) rootView.findViewById(R.id.tv_title);
        this.wrl_actorlist = (WrapRecyclerView) rootView.findViewById(R.id.wrl_actorlist);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        wrl_actorlist.setLayoutManager(layoutManager);
        headerView = View.inflate(mContext, R.layout.cell_actor_header, null);
        tv_actor_name = headerView.findViewById(R.id.tv_actor_name);
        tv_actor_occupation = headerView.findViewById(R.id.tv_actor_occupation);
        iv_click = headerView.findViewById(R.id.iv_click);
        iv_head = headerView.findViewById(R.id.iv_head);
        txt_introduction = headerView.findViewById(R.id.txt_introduction);
        emptyLayout = new StateLayoutHelper(mContext, wrl_actorlist);
        emptyLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        emptyLayout.showLoading();
    }

    /**
     * Empty name or profession values are skipped, so those views keep whatever the layout
     * defines. The fold arrow is shown only when an introduction exists.
     */
    private void updata() {
        iv_click.setOnClickListener(this);
        if (mTVParticularsBean != null) {
            if (!TextUtils.isEmpty(mTVParticularsBean.getChina_name())) {
                tv_actor_name.setText(mTVParticularsBean.getChina_name());
            }
            if (!TextUtils.isEmpty(mTVParticularsBean.getProfession())) {
                tv_actor_occupation.setText(mTVParticularsBean.getProfession());
            }
            if (!TextUtils.isEmpty(mTVParticularsBean.getIntroduce())) {
                iv_click.setVisibility(View.VISIBLE);
                txt_introduction.setText("" + mTVParticularsBean.getIntroduce());
            } else {
                iv_click.setVisibility(View.GONE);
            }
            BitmapLoader.ins().loadSpecilImage(mContext, mTVParticularsBean.getAvatar(), iv_head);
            // When the text view's own fold span is clicked, the arrow is set from the view's
            // current fold flag: up when getclick is true, down otherwise.
            txt_introduction.setOnspanListener(new SpannableFoldTextView.OnSpanClickListener() {
                @Override
                public void spanClick(View view, boolean isClick) {
                    if (txt_introduction.getclick()) {
                        iv_click.setImageResource(R.drawable.icon_actordetail_up);
                    } else {
                        iv_click.setImageResource(R.drawable.icon_actordetail_down);
                    }
                }
            });
        }
        // The header is added on each call. updata runs once per successful response, so the popup
        // gets one header.
        wrl_actorlist.addHeaderView(headerView);
        // Only reached with a parsed bean; a response that parses to null shows the error state.
        VideoActorAdapter mAdapter = new VideoActorAdapter(mContext, mTVParticularsBean.getList(), mTVParticularsBean.getChina_name(), mTVParticularsBean.getId(), currentVideoName, false, "");
        wrl_actorlist.setAdapter(mAdapter);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        backgroundAlpha(1f);
    }

    @Override
    public void onClick(View view) {
        // Tapping ll_intro closes the popup; iv_click flips the introduction's fold state.
        switch (view.getId()) {
            case R.id.ll_intro:
                if (isShowing()) {
                    dismiss();
                }
                break;
            case R.id.iv_click:
                // The arrow icon and the fold flag flip together: true becomes the down icon and
                // false, false becomes the up icon and true. The text is then set again after the
                // flag changes.
                if (txt_introduction.getclick()) {
                    iv_click.setImageResource(R.drawable.icon_actordetail_down);
                    txt_introduction.setclick(false);
                } else {
                    iv_click.setImageResource(R.drawable.icon_actordetail_up);
                    txt_introduction.setclick(true);
                }
                txt_introduction.setText("" + mTVParticularsBean.getIntroduce());
                break;
            default:
                break;
        }
    }

    /**
     * The popup's height is copied from the anchor view, so it covers exactly that view's height
     * from the bottom of the screen. A call while already showing only updates the animation and
     * height.
     */
    public void show(View view) {
        this.setAnimationStyle(R.style.popwin_anim_style);
        this.setHeight(view.getHeight());
        if (!isShowing()) {
            showAtLocation(view, Gravity.BOTTOM, 0, 0);
            backgroundAlpha(0.5f);
        }
    }

    public void backgroundAlpha(float bgAlpha) {
    }

    public interface SelectListener {
        public void onHit(int position);
    }
}
