/*
 * Drop-down menu with two entries, each opening its own screen (ForumEarnestlyActivity or
 * ForumRecordActivity), plus a badge showing a count passed in by the caller. Both entries require
 * login. For a logged-in user, the menu closes, an analytics event is sent through UMUpLog and the
 * screen opens. A guest is sent to LoginActivity and the menu stays open. show toggles between
 * opening below the anchor and closing.
 */
package com.video.lizhi.utils.views.popup;

import android.app.ActionBar;
import android.content.Context;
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
import com.video.lizhi.future.login.LoginActivity;
import com.video.lizhi.future.user.activity.ForumEarnestlyActivity;
import com.video.lizhi.future.user.activity.ForumRecordActivity;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.logic.UserManager;

import java.util.HashMap;

public class SelectEntrancePopup extends PopupWindow implements View.OnClickListener {

    private Context mContext;
    private String newsNumber = "0";
    private TextView tv_remind;

    public SelectEntrancePopup(Context context, String number) {
        super(context);
        this.mContext = context;
        this.newsNumber = number;
        initView();
    }

    private void initView() {
        this.setBackgroundDrawable(new ColorDrawable());
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        View view = LayoutInflater.from(mContext).inflate(R.layout.select_entrance_popup, null);
        view.findViewById(R.id.ll_1).setOnClickListener(this);
        view.findViewById(R.id.ll_2).setOnClickListener(this);
        tv_remind = (TextView) view.findViewById(R.id.tv_remind);
        // The count is compared as text. Only exactly "0" hides the badge, so "00" or an empty
        // string still shows it.
        if (!TextUtils.equals("0", newsNumber)) {
            tv_remind.setVisibility(View.VISIBLE);
            tv_remind.setText(newsNumber);
        } else {
            tv_remind.setVisibility(View.GONE);
        }
        this.setContentView(view);
        this.setHeight(ActionBar.LayoutParams.WRAP_CONTENT);
        this.setWidth(ActionBar.LayoutParams.WRAP_CONTENT);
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
                // Login is checked on each tap rather than at construction, so a user who logs in
                // while the menu is open gets the entry on the next tap.
                if (UserManager.ins().isLogin()) {
                    dismiss();
                    // Both entries log the same "type" value and differ only in event name, which
                    // is what tells them apart in the analytics.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("type", "求片社区_右上角加号");
                    UMUpLog.upLog(mContext, "enter_qiupian", map);
                    ForumEarnestlyActivity.statrt(mContext);
                } else {
                    LoginActivity.start(mContext);
                }
                break;
            case R.id.ll_2:
                if (UserManager.ins().isLogin()) {
                    dismiss();
                    HashMap<String, String> map = new HashMap<>();
                    map.put("type", "求片社区_右上角加号");
                    UMUpLog.upLog(mContext, "enter_qiupianjilu", map);
                    ForumRecordActivity.statrt(mContext);
                } else {
                    LoginActivity.start(mContext);
                }
                break;
        }
    }

    /**
     * If the menu is already open, this call closes it instead, so the log line reports the state
     * after the toggle.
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
