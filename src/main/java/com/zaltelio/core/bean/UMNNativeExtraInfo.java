package com.zaltelio.core.bean;

import android.view.View;

import java.util.List;

/**
 * 开发者注册广告视图时提供的点击区域和关闭按钮。
 */
public class UMNNativeExtraInfo {
    private List<View> clickViewList;
    private List<View> creativeClickViewList;
    private View closeView;

    public List<View> getClickViewList() {
        return clickViewList;
    }

    public void setClickViewList(List<View> clickViewList) {
        this.clickViewList = clickViewList;
    }

    /**
     * 创意区域（下载、拨打等按钮）的点击视图，没有设置时为 null
     */
    public List<View> getCreativeClickViewList() {
        return creativeClickViewList;
    }

    public View getCloseView() {
        return closeView;
    }

    public void setCloseView(View closeView) {
        this.closeView = closeView;
    }
}
