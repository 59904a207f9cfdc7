package com.zenretra.core.model;

/**
 * 任务完成弹窗的内容：奖励金额与提示、弹窗的头图和两侧装饰图、按钮图片及是否显示按钮
 */
public final class TaskDoneInfo {
    public String moneyTip;
    public String money;
    public int showButton;
    public String headerImageUrl;
    public String buttonImageUrl;
    public String leftImageUrl;
    public String rightImageUrl;
    public String mIcon;
    public int hasRed;
}
