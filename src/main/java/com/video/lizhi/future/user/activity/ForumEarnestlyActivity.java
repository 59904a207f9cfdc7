/*
 * Lets the user request a video by name, an optional person name and a type picked from a grid,
 * and submits it through API_SeekVideo. initView wires the views and the type adapter, whose
 * callback copies the chosen type into et_type. onResume refetches the type list into the shared
 * names list each time the screen shows. onClick checks the name and sends the request, then
 * closes the screen either at once or after a dialog of returned items is dismissed. The record
 * screen opened from here can open this screen again, so the two can stack.
 */
package com.video.lizhi.future.user.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.c.c.EventBus;
import com.aldano.library.log.LogUtil;
import com.aldano.library.util.FastClickUtil;
import com.aldano.library.widget.recycle.WrapRecyclerView;
import com.video.lizhi.R;
import com.video.lizhi.future.user.adpater.EarnestlyAdapter;
import com.video.lizhi.future.view.AdFlowView;
import com.video.lizhi.server.api.API_SeekVideo;
import com.video.lizhi.server.entry.PichVariethBean;
import com.video.lizhi.server.entry.VideoStyleInfo;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.GsonUtils;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.UMUpLog;
import com.video.lizhi.utils.views.dialog.ForumEarnaestDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class ForumEarnestlyActivity extends BaseActivity {

    private EditText video_name;
    private TextView commit;
    private EditText video_person_name;
    private AdFlowView ad_flow_view;
    private TextView et_type;
    private WrapRecyclerView rl_type_select;
    private TextView remind;
    private EarnestlyAdapter earnestlyAdapter;
    /**
     * Backing list for the type grid. It is handed to earnestlyAdapter at construction and filled
     * only in onResume, so the grid stays empty until the first response arrives.
     */
    private ArrayList<String> names = new ArrayList<>();

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_qpjl).setOnClickListener(this);
        video_name = findViewById(R.id.video_name);
        video_person_name = findViewById(R.id.video_person_name);
        remind = findViewById(R.id.remind);
        ad_flow_view = findViewById(R.id.ad_flow_view);
        // A title extra, set by the two-argument statrt, prefills the name field; a missing or
        // empty extra leaves the field unchanged.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            video_name.setText(getIntent().getStringExtra("title"));
        }

        rl_type_select = findViewById(R.id.rl_type_select);
        // Type choices are laid out three per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rl_type_select.setLayoutManager(layoutManager);
        commit = findViewById(R.id.commit);
        commit.setOnClickListener(this);
        et_type = findViewById(R.id.et_type);
        earnestlyAdapter = new EarnestlyAdapter(this, names, new EarnestlyAdapter.SelectListener() {
            @Override
            public void onSelectionChanged(String text) {
                // An empty selection clears et_type. The type sent on commit is whatever et_type
                // shows at that moment, which may be empty.
                if (TextUtils.isEmpty(text)) {
                    et_type.setText("");
                } else {
                    et_type.setText(text);
                }
            }
        });
        rl_type_select.setAdapter(earnestlyAdapter);

        ad_flow_view.setData(5);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.earnestyle_layout;
    }

    @Override
    public void onClick(View v) {
        // Taps arriving too close together are dropped, which keeps a double tap on commit from
        // sending the request twice. The base class's own check comes after it: the same tap, a
        // millisecond later, would take this one for a second tap.
        if (FastClickUtil.isFastClick()) {
            return;
        }
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                if (!isFinishing()) {
                    finish();
                }
                break;
            case R.id.tv_qpjl:
                HashMap<String, String> map5 = new HashMap<>();
                map5.put("type", "我要求片");
                UMUpLog.upLog(this, "enter_qiupianjilu", map5);
                ForumRecordActivity.statrt(this);
                break;
            case R.id.commit:
                // Only the name is required; the person name and type may be blank and are sent as
                // empty strings.
                if (TextUtils.isEmpty(video_name.getText().toString())) {
                    ToastUtil.showBottomToast("片名不能为空");
                    return;
                }
                // The label shows submission in progress. Both status-200 paths end by closing the
                // screen, so only the error branch below restores it.
                commit.setText("提交中...");
                API_SeekVideo.ins().askSubmit("", video_name.getText().toString(), video_person_name.getText().toString(), et_type.getText().toString(), new StringResponseCallback() {
                    @Override
                    public boolean onStringResponse(String result, int statusCode, String errMessage, int typeValue, boolean istrue) {
                        if (statusCode == 200) {
                            LogUtil.d("提交求片数据" + result);
                            // With status 200, an empty body closes the screen at once and posts
                            // event 10351. A non-empty body is parsed as a list of PichVariethBean
                            // and shown in a dialog instead.
                            if (TextUtils.isEmpty(result)) {
                                ToastUtil.showBottomToast("提交成功");
                                if (!isFinishing()) {
                                    finish();
                                }
                                // notify listeners that a new request was submitted
                                EventBus.getInstance().post(10351, 0, 0, null);
                                return false;
                            } else {
                                ArrayList<PichVariethBean> pichb = GsonUtils.jsonToList(result, PichVariethBean.class);
                                ForumEarnaestDialog forumEarnaestDialog = new ForumEarnaestDialog(ForumEarnestlyActivity.this, pichb);
                                forumEarnaestDialog.show();
                                // The listener is attached after show(), and the screen closes
                                // only once the user dismisses the dialog, so the list stays
                                // readable until then.
                                forumEarnaestDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        if (!isFinishing()) {
                                            finish();
                                        }
                                    }
                                });
                            }
                        } else {
                            // The server message is shown as given, and the label goes back to 提交
                            // so the user can submit again.
                            ToastUtil.showBottomToast("" + errMessage);
                            commit.setText("提交");
                        }
                        return false;
                    }
                });
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing before the request keeps types from piling up across resumes. For example,
        // coming back from the record screen would otherwise append a second copy of every type.
        names.clear();
        earnestlyAdapter.notifyDataSetChanged();
        API_SeekVideo.ins().newstReplyCount("", "0", new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String result, int statusCode, String errMessage, int typeValue, boolean istrue) {
                // A non-200 status or an empty body leaves the grid empty for this visit, since
                // the list was already cleared above.
                if (statusCode == 200) {
                    if (!TextUtils.isEmpty(result)) {
                        VideoStyleInfo videoStyleInfo = new Gson().fromJson(result, VideoStyleInfo.class);
                        names.addAll(videoStyleInfo.getAsk_type());
                        earnestlyAdapter.notifyDataSetChanged();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Carries the title that initView reads back to prefill the name field.
     */
    public static void statrt(Context context, String title) {
        Intent intent = new Intent(context, ForumEarnestlyActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    public static void statrt(Context context) {
        Intent intent = new Intent(context, ForumEarnestlyActivity.class);
        context.startActivity(intent);
    }
}
