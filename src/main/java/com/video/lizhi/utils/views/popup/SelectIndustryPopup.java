/*
 * Full-screen panel for choosing an industry from a two-level list loaded from the server.
 * initView sizes the window, inflates the layout and starts the request through API_User.
 * cityCallBack parses the JSON response into group titles and per-group child items. It then hands
 * both lists, together with the caller's IndustryCallBack, to an IndustryAdapter that fills the
 * ExpandableListView. The selection is reported through the adapter, and this class itself only
 * closes on the back button.
 */
package com.video.lizhi.utils.views.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.aldano.library.log.LogUtil;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.util.FastClickUtil;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.server.api.API_User;
import com.video.lizhi.server.entry.IndustryInfo;
import com.video.lizhi.picker.adapter.IndustryAdapter;
import com.video.lizhi.utils.ToastUtil;

import java.util.ArrayList;

public class SelectIndustryPopup extends PopupWindow implements View.OnClickListener {

    private Context mContext;
    private ExpandableListView rv_community;
    /**
     * Parallel lists: the group at index i in groupString owns the child list at index i in
     * childString.
     */
    public ArrayList<String> groupString = new ArrayList<>();
    public ArrayList<ArrayList<IndustryInfo.IndastryItem>> childString = new ArrayList<ArrayList<IndustryInfo.IndastryItem>>();
    private IndustryCallBack mIndustryCallBack;

    public SelectIndustryPopup(Context context, IndustryCallBack industryCallBack) {
        super(context);
        this.mContext = context;
        this.mIndustryCallBack = industryCallBack;
        initView();
    }

    private void initView() {
        // Clipping is off, so the window is not held inside the screen bounds when it is placed.
        this.setClippingEnabled(false);
        this.setWidth(AppUtils.getScreenWidth());
        // The constructor's Context must be an Activity because of this cast; otherwise a
        // ClassCastException is thrown. Example: a real height of 2340 and a usable height of 2200
        // give bottomHeight 140, which is above 100, so the panel gets the full usable height. A
        // difference of 100 or less subtracts the status bar height instead.
        float bottomHeight = AppUtils.getRealScreenHeight((Activity) mContext) - AppUtils.getScreenHeight();
        if (bottomHeight > 100) {
            this.setHeight(AppUtils.getScreenHeight());
        } else {
            this.setHeight(AppUtils.getScreenHeight() - AppUtils.getStatusBarHeight(mContext));
        }
        this.setAnimationStyle(R.style.popupwindow_anim_style);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable());
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_modify_address, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        View backIV = view.findViewById(R.id.ic_back);
        backIV.setOnClickListener(this);
        tv_title.setText("选择行业");
        rv_community = (ExpandableListView) view.findViewById(R.id.rv_community);
        rv_community.setDivider(null);
        rv_community.setCacheColorHint(0);
        rv_community.setGroupIndicator(null);
        this.setContentView(view);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The request starts as soon as the popup is built, so the list may fill before or after
        // show is called.
        API_User.ins().selectIndustry("SelectIndustryPopup", cityCallBack);
    }

    StringResponseCallback cityCallBack = new StringResponseCallback() {
        @Override
        public boolean onStringResponse(String str, int flag, String err, int cacheType, boolean isSuccess) {
            // Only flag 200 counts as success. Any other flag shows a toast and sets no adapter.
            if (flag == 200) {
                groupString.clear();
                // The body must be a JSON array of IndustryInfo objects. Each entry adds its title
                // as a group and its content as that group's children.
                ArrayList<IndustryInfo> infos = new Gson().fromJson(str, new TypeToken<ArrayList<IndustryInfo>>() {
                }.getType());
                for (int i = 0; i < infos.size(); i++) {
                    groupString.add(infos.get(i).getTitle());
                    childString.add(infos.get(i).getContent());
                }
                rv_community.setAdapter(new IndustryAdapter(groupString, childString, mContext, mIndustryCallBack));
            } else {
                ToastUtil.showCenterToast("行业信息加载失败...");
            }
            return false;
        }
    };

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
        }
    }

    /**
     * Unlike the other menus, this does not close an open panel; a second call only logs.
     */
    public void show(View showPosition) {
        if (!isShowing()) {
            showAsDropDown(showPosition);
        }
        LogUtil.log("是否正在显示" + isShowing() + "高度" + this.getHeight());
    }

    public interface IndustryCallBack {
        void IndusCallBack(String industryId, String industryName);
    }
}
