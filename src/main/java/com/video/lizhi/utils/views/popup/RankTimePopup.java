/*
 * Drop-down menu that offers a 1-day or a 7-day ranking period and highlights the period picked
 * last. The static rankTime carries that choice from one instance to the next. initView compares
 * each option's label with rankTime to color it, and onClick reports the tapped period through
 * IndustryCallBack, stores it in rankTime and closes the menu. show toggles the menu: it opens
 * below the anchor view, or closes if it is already open.
 */
package com.video.lizhi.utils.views.popup;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aldano.library.log.LogUtil;
import com.aldano.library.util.FastClickUtil;
import com.video.lizhi.R;

public class RankTimePopup extends PopupWindow implements View.OnClickListener {

    private Context mContext;
    private TextView tv_remind;
    /**
     * Static, so every instance and any other class that reads it share one value. It must equal a
     * label in the layout exactly for that label to be highlighted.
     */
    public static String rankTime = "1天";
    private IndustryCallBack mIndustryCallBack;

    public RankTimePopup(Context context, IndustryCallBack industryCallBack) {
        super(context);
        this.mIndustryCallBack = industryCallBack;
        this.mContext = context;
        initView();
    }

    private void initView() {
        // A background drawable is set so that, together with outside touch and focus, a tap
        // outside the menu or the back key closes it.
        this.setBackgroundDrawable(new ColorDrawable());
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        View view = LayoutInflater.from(mContext).inflate(R.layout.ran_time_popup, null);
        View leftLayout = view.findViewById(R.id.ll_1);
        TextView mF_tv = (TextView) view.findViewById(R.id.tv_1);
        TextView mS_tv = (TextView) view.findViewById(R.id.tv_2);
        leftLayout.setOnClickListener(this);
        view.findViewById(R.id.ll_2).setOnClickListener(this);
        tv_remind = (TextView) view.findViewById(R.id.tv_remind);
        this.setContentView(view);
        this.setHeight(ActionBar.LayoutParams.WRAP_CONTENT);
        this.setWidth(ActionBar.LayoutParams.WRAP_CONTENT);
        // Each label is compared with rankTime as text. A label that matches neither period keeps
        // the non-highlight color.
        if (TextUtils.equals(mF_tv.getText().toString(), rankTime)) {
            mF_tv.setTextColor(Color.parseColor("#3B7DEB"));
        } else {
            mF_tv.setTextColor(Color.parseColor("#999999"));
        }
        if (TextUtils.equals(mS_tv.getText().toString(), rankTime)) {
            mS_tv.setTextColor(Color.parseColor("#3B7DEB"));
        } else {
            mS_tv.setTextColor(Color.parseColor("#999999"));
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
            case R.id.ll_1:
                // The callback runs before rankTime is reassigned, so code inside it that reads
                // rankTime still sees the previous period.
                mIndustryCallBack.IndusCallBack("1天");
                rankTime = "1天";
                dismiss();
                break;
            case R.id.ll_2:
                mIndustryCallBack.IndusCallBack("7天");
                rankTime = "7天";
                dismiss();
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
