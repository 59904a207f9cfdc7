/*
 * Shows an episode picker as a full-width popup anchored to the bottom of a parent view and sized
 * to the parent's height. The constructor inflates the layout and picks a 5-column grid when no
 * PichVariethBean list is given, or a one-per-row list otherwise. It then calls setHorizonList,
 * which adds a horizontal row of 50-episode pages when there are more than 50 numbered episodes
 * and builds the SelectVideoAdapter that fills the main list. The page row and the main adapter
 * share selectItems: picking a page pushes its index into the adapter and redraws it. The episode
 * callback passed in is handed to that adapter and is not invoked here.
 */
package com.video.lizhi.utils.views.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.aldano.library.log.LogUtil;
import com.aldano.library.widget.recycle.ReboundRecyclerView;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.rest.adapter.SelectListVideoAdapter;
import com.video.lizhi.rest.adapter.SelectVideoAdapter;
import com.video.lizhi.server.entry.PichVariethBean;
import com.video.lizhi.server.entry.Recharge;
import com.video.lizhi.utils.OffsetLinearLayoutManager;

import java.util.ArrayList;

/**
 *电视剧选集列表
 */
public class TVSelectVideoPopup extends PopupWindow implements View.OnClickListener {

    public interface IPaySelectListener {
        void onSelect(int type, Recharge recharge);
    }

    private WrapRecyclerView mHorizontalScrollView, wrcl_root;
    private View rootView;
    private Context mContext;
    private int selectPosition;
    public SelectVideoAdapter selectVideoAdapter;
    private int maxnuber;
    /**
     * -1 means no page row is in use; otherwise it holds the page index, starting as
     * selectPosition / 50.
     */
    private int selectItems = -1;//横滑的列表选中的位置
    private int preview_count = 0;
    private int vip_count;
    private ArrayList<PichVariethBean> pichs;
    private TextView tv_title;

    public TVSelectVideoPopup(Context context, int maxnuber, int selectPosition, int previewCount, SelectVideoAdapter.SelectListener mSelectVideoAdapterCallBack, int vip_count, ArrayList<PichVariethBean> mPitchsList) {
        // Must be set before setHorizonList runs below, because that call passes it to the new
        // SelectVideoAdapter; where the field is declared further down does not matter.
        this.mSelectVideoAdapterCallBack = mSelectVideoAdapterCallBack;
        this.maxnuber = maxnuber;
        this.mContext = context;
        this.vip_count = vip_count;
        this.selectPosition = selectPosition;
        this.preview_count = previewCount;
        this.pichs = mPitchsList;
        rootView = LayoutInflater.from(this.mContext).inflate(R.layout.popup_select_video, null);
        mHorizontalScrollView = rootView.findViewById(R.id.hs_slelct);
        wrcl_root = ((ReboundRecyclerView) rootView.findViewById(R.id.wrcl_root)).getRecyclerView();
        tv_title = rootView.findViewById(R.id.tv_title);
        rootView.findViewById(R.id.iv_back).setOnClickListener(this);
        // A null or empty list means numbered episodes in a 5-column grid; otherwise items go one
        // per row, and the title depends on the first item's news type.
        if (mPitchsList == null || mPitchsList.size() == 0) {
            wrcl_root.setLayoutManager(new GridLayoutManager(context, 5));
            tv_title.setText("选集");
        } else {
            wrcl_root.setLayoutManager(new LinearLayoutManager(context));
            if (mPitchsList.size() > 0 && TextUtils.equals(mPitchsList.get(0).getNews_type(), "18")) {
                tv_title.setText("花絮列表");
            } else {
                tv_title.setText("往期列表");
            }
        }
        setHorizonList();
        this.setWidth(AppUtils.getScreenWidth());
        // The window does not take input focus; with a background drawable set, touches outside
        // can dismiss it.
        this.setFocusable(false);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable());
        this.setContentView(rootView);
    }

    private void setHorizonList() {
        // Pages apply only to numbered episodes above 50; with a non-empty pichs list, or with 50
        // or fewer episodes, selectItems stays -1 and no page row is built.
        if (maxnuber > 50) {
            if (pichs == null || pichs.size() == 0) {
                mHorizontalScrollView.setVisibility(View.VISIBLE);
                OffsetLinearLayoutManager attentionLiveLayoutManager = new OffsetLinearLayoutManager(mContext);
                attentionLiveLayoutManager.setOrientation(OffsetLinearLayoutManager.HORIZONTAL);
                mHorizontalScrollView.setLayoutManager(attentionLiveLayoutManager);
                SelectListVideoAdapter alphabetsAdapter = new SelectListVideoAdapter(mContext, maxnuber, selectPosition, true);
                mHorizontalScrollView.setAdapter(alphabetsAdapter);
                alphabetsAdapter.setOnSelectListener(new SelectListVideoAdapter.SelectListener() {
                    @Override
                    public void select(int selectPosition) {
                        // Picking a page stores its index and redraws the whole main adapter on
                        // that page.
                        selectItems = selectPosition;
                        selectVideoAdapter.setSelectNumber(selectItems);
                        selectVideoAdapter.notifyDataSetChanged();
                    }
                });
                // Page of the current episode, e.g. selectPosition 123 gives page 2; the row then
                // scrolls to page 1 so the previous page stays visible, while pages 0 and 1 scroll
                // to themselves.
                selectItems = selectPosition / 50;
                if (selectItems > 1) {
                    mHorizontalScrollView.scrollToPosition(selectItems - 1);
                } else {
                    mHorizontalScrollView.scrollToPosition(selectItems);
                }
            }

        }

        // Built after selectItems is known so the adapter starts on the right page; it also
        // receives this popup and the stored callback.
        selectVideoAdapter = new SelectVideoAdapter(mContext, maxnuber, selectPosition, preview_count, mSelectVideoAdapterCallBack, TVSelectVideoPopup.this, vip_count, pichs, selectItems);
        wrcl_root.setAdapter(selectVideoAdapter);
        // Without pages, scroll back a little from the current item: a list at position 10 scrolls
        // to 8 and a grid at 30 scrolls to 20, while smaller positions stay at the top.
        if (selectItems == -1) {
            if (pichs != null && pichs.size() != 0) {
                if (selectPosition >= 3) {
                    wrcl_root.scrollToPosition(selectPosition - 2);
                }
            } else {
                if (selectPosition > 25) {
                    wrcl_root.scrollToPosition(selectPosition - 10);
                }
            }
        } else {
            LogUtil.d("打印跳转游标" + (selectPosition % 50));
            // With pages, scrolls to the offset inside the current 50-episode page, e.g. 123 % 50
            // = 23.
            wrcl_root.scrollToPosition(selectPosition % 50);
        }
    }


    @Override
    public void dismiss() {
        // Background alpha goes back to 1 after closing, the counterpart of the 0.5 set in show.
        super.dismiss();
        backgroundAlpha(1);
    }


    public void backgroundAlpha(float bgAlpha) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            if (isShowing()) {
                dismiss();
            }
        }
    }

    private PaySwitchPop.IPaySelectListener iPaySelectListener;

    public void setiPaySelectListener(PaySwitchPop.IPaySelectListener iPaySelectListener) {
        this.iPaySelectListener = iPaySelectListener;
    }

    private SelectVideoAdapter.SelectListener mSelectVideoAdapterCallBack;

    public void show(View parent) {
        this.setAnimationStyle(R.style.popwin_anim_style);
        // Height follows the parent on every call, but the window is placed only if it is not
        // already showing.
        this.setHeight(parent.getHeight());
        if (!this.isShowing()) {
            this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            backgroundAlpha(0.5f);
        }
    }
}
