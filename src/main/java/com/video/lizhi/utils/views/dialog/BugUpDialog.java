/*
 * Lets the user flag playback problems for one episode and send them to the server. The
 * constructor picks a full-screen or windowed layout, adds one toggleable chip per fixed reason
 * into a FlowLayout, and records the picked reasons in the shared selects list. The action button
 * checks that list, closes the dialog and hands the list to upBugInternet, which joins the reasons
 * and posts them through API_TV. The cancel button only closes the dialog.
 */
package com.video.lizhi.utils.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.util.FastClickUtil;
import com.video.lizhi.R;
import com.video.lizhi.server.api.API_TV;
import com.video.lizhi.utils.DeviceUtil;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.views.FlowLayout;

import java.util.ArrayList;

public class BugUpDialog extends Dialog {

    private Context context;
    /**
     * Reasons the user has picked, in the order they were tapped; a second tap removes the entry
     * again, so no reason appears twice.
     */
    private ArrayList<String> selects = new ArrayList<>();

    public BugUpDialog(final Context context, final String newsId, final int playIndex, final String title, final boolean isFullScreen) {
        super(context, R.style.NormalDialog);
        setCanceledOnTouchOutside(true);

        // Changes to the attribute object take effect only once they are passed back through
        // setAttributes, which the last of these steps does.
        getWindow().getAttributes().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getAttributes().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getAttributes().y = 0;
        getWindow().setGravity(Gravity.CENTER_VERTICAL);
        getWindow().setAttributes(getWindow().getAttributes());

        // Only an Activity can own the dialog; with any other Context no owner is set.
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
        this.context = context;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // One shared params object gives every chip a 5 dp side margin and a 6 dp top and bottom
        // margin.
        layoutParams.setMargins(DeviceUtil.dipToPixel(5, context), DeviceUtil.dipToPixel(6, context),
                DeviceUtil.dipToPixel(5, context), DeviceUtil.dipToPixel(6, context));

        if (isFullScreen) {
            setContentView(R.layout.dialog_bug_full);
        } else {
            setContentView(R.layout.dialog_bug_window);
        }

        // Both layouts must provide fl_history, tv_cancel and tv_action, since the lookups below
        // run whichever layout was set.
        FlowLayout fl_history = (FlowLayout) findViewById(R.id.fl_history);
        ArrayList<String> bugList = new ArrayList<>();
        bugList.add("卡顿不流畅");
        bugList.add("无法播放");
        bugList.add("没有声音");
        bugList.add("播放控制不好用");
        bugList.add("不高清");

        for (final String content : bugList) {
            View view = null;
            if (isFullScreen) {
                view = View.inflate(context, R.layout.layout_bug_item_full, null);
            } else {
                view = View.inflate(context, R.layout.layout_bug_item_window, null);
            }
            final TextView tv_bug_content = (TextView) view.findViewById(R.id.tv_bug_content);
            tv_bug_content.setText(content);
            tv_bug_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles by the chip's label text; because the five labels differ, each chip
                    // maps to exactly one entry in selects.
                    if (selects.contains(content)) {
                        selects.remove(content);
                        // Deselected chips go back to grey text on the grey shape; selected chips
                        // get white text on the blue shape, which is the same in both layouts.
                        tv_bug_content.setTextColor(Color.parseColor("#999999"));
                        if (isFullScreen) {
                            tv_bug_content.setBackgroundResource(R.drawable.bug_up_shape_grap_full);
                        } else {
                            tv_bug_content.setBackgroundResource(R.drawable.bug_up_shape_grap);
                        }
                    } else {
                        selects.add(content);
                        tv_bug_content.setTextColor(Color.parseColor("#ffffff"));
                        if (isFullScreen) {
                            tv_bug_content.setBackgroundResource(R.drawable.bug_up_shape_blue);
                        } else {
                            tv_bug_content.setBackgroundResource(R.drawable.bug_up_shape_blue);
                        }
                    }
                }
            });
            fl_history.addView(view, layoutParams);
        }


        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    cancel();
                }
            }
        });

        findViewById(R.id.tv_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that FastClickUtil reports as a fast click is ignored.
                if (FastClickUtil.isFastClick()) {
                } else {
                    // With nothing selected, the dialog stays open and a toast asks for a reason;
                    // otherwise it closes first, and the upload still runs because it only needs
                    // the passed arguments.
                    if (selects.size() > 0) {
                        if (isShowing()) {
                            cancel();
                        }
                        upBugInternet(newsId, playIndex, title, selects);
                    } else {
                        ToastUtil.showBottomToast("请先选择原因");
                    }
                }
            }
        });

    }

    /**
     * 提交错误信息到服务器
     *
     * @param newsId    内容id
     * @param playIndex 播放集数
     * @param title     内容标题
     * @param selects   选中的错误原因
     */
    private void upBugInternet(final String newsId, final int playIndex, final String title, ArrayList<String> selects) {
        // Each reason is followed by a comma, so ["无法播放", "不高清"] becomes "无法播放,不高清," with a
        // trailing comma.
        StringBuffer bugs = new StringBuffer();
        for (String bug : selects) {
            bugs.append(bug + ",");
        }

        API_TV.ins().upBugList("BugUpDialog",newsId,  bugs.toString(), playIndex, title, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String result, int ret, String msg, int requestCode, boolean isCache) {
                // Whatever ret the server returns, its msg is shown as a toast; the "" + prefix
                // makes a null msg show as "null" and not throw.
                ToastUtil.showBottomToast("" + msg);
                return false;
            }
        });
    }
}
