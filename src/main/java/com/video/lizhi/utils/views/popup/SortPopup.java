/*
 * Drop-down menu of four sort orders: default, newest posted, most comments and latest comments.
 * The caller passes the current order's label, which initView highlights, plus a callback. Tapping
 * an option closes the menu and reports that option's label, which the caller can pass back in as
 * selectSort next time. show opens the menu below the anchor, or closes it if it is already open.
 */
package com.video.lizhi.utils.views.popup;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aldano.library.log.LogUtil;
import com.aldano.library.util.FastClickUtil;
import com.video.lizhi.R;

public class SortPopup extends PopupWindow implements View.OnClickListener {

    private Context mContext;
    /**
     * Must not be null, because initView switches on it and a switch on a null String throws
     * NullPointerException. A label that matches none of the four cases leaves every option in its
     * layout color.
     */
    private String selectSort;
    private IndustryCallBack mIndustryCallBack;

    public SortPopup(String selectSort, Context context, IndustryCallBack industryCallBack) {
        super(context);
        this.mContext = context;
        this.selectSort = selectSort;
        this.mIndustryCallBack = industryCallBack;
        initView();
    }

    private void initView() {
        this.setBackgroundDrawable(new ColorDrawable());
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        View view = LayoutInflater.from(mContext).inflate(R.layout.sort_popup, null);
        TextView tv_1 = (TextView) view.findViewById(R.id.tv_1);
        tv_1.setOnClickListener(this);
        TextView tv_2 = (TextView) view.findViewById(R.id.tv_2);
        tv_2.setOnClickListener(this);
        TextView tv_3 = (TextView) view.findViewById(R.id.tv_3);
        tv_3.setOnClickListener(this);
        TextView tv_4 = (TextView) view.findViewById(R.id.tv_4);
        tv_4.setOnClickListener(this);
        this.setContentView(view);
        this.setHeight(ActionBar.LayoutParams.WRAP_CONTENT);
        this.setWidth(ActionBar.LayoutParams.WRAP_CONTENT);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Only the matching option is recolored; the other three keep the color set in the layout.
        switch (selectSort) {
            case "默认排序":
                tv_1.setTextColor(Color.parseColor("#FD5C94"));
                break;
            case "最新发布":
                tv_2.setTextColor(Color.parseColor("#FD5C94"));
                break;
            case "最多评论":
                tv_3.setTextColor(Color.parseColor("#FD5C94"));
                break;
            case "最新评论":
                tv_4.setTextColor(Color.parseColor("#FD5C94"));
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void dissmiss() {
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (FastClickUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ic_back:
                dismiss();
                break;
            case R.id.tv_1:
                dismiss();
                // The menu is dismissed before the callback runs, so the callback can open another
                // popup or reload the list while this one is no longer on screen.
                mIndustryCallBack.IndusCallBack("默认排序");
                break;
            case R.id.tv_2:
                dismiss();
                mIndustryCallBack.IndusCallBack("最新发布");
                break;
            case R.id.tv_3:
                dismiss();
                mIndustryCallBack.IndusCallBack("最多评论");
                break;
            case R.id.tv_4:
                dismiss();
                mIndustryCallBack.IndusCallBack("最新评论");
                break;
        }
    }

    /**
     * Two calls in a row open the menu and then close it. The log line reports the state after the
     * toggle.
     */
    public void show(View showPosition) {
        if (!isShowing()) {
            showAsDropDown(showPosition, 0, 0, Gravity.START);
        } else {
            dissmiss();
        }
        LogUtil.log("是否正在显示" + isShowing() + "高度" + this.getHeight());
    }

    public interface IndustryCallBack {
        void IndusCallBack(String industryName);
    }
}
