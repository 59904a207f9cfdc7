/*
 * Lets the user report an item whose id arrives as the "newsid" extra. The user picks one of four
 * category views, types a description, optionally attaches an image, then submits everything
 * through HttpUtils.uploadImage. The chosen category's text is kept in reportTag and the image
 * path in localPath. localPath is filled by eventListener, which initView registers with
 * EvtRunManager and onDestroy removes. The commit button stays disabled while the field is empty
 * or the progress bar is showing, and onClick validates every input before any upload starts.
 */
package com.video.lizhi.future.video.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldano.library.c.c.MessageListener;
import com.aldano.library.c.c.EventBus;
import com.video.lizhi.R;
import com.video.lizhi.server.net.HttpUtils;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.EvtRunManager;
import com.video.lizhi.utils.FileSizeUtil;
import com.video.lizhi.utils.SoftKeyboardUtil;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.compress.CompressUtils;

import java.io.File;

public class ReportActivity extends BaseActivity {
    private TextView seqing;
    /**
     * Path of the attached image as delivered by event 6145; it stays null when no image is
     * picked, and the report is then sent with a null file.
     */
    private String localPath;
    private TextView baoli, qinquan, qita;
    private EditText edit;
    /**
     * Trimmed text of the category view tapped last; it stays null until one is tapped, and
     * onClick refuses to submit while it is empty.
     */
    private String reportTag;
    private RelativeLayout back;
    private TextView editcount;
    private TextView commit;
    private ImageView showImage;
    private String TAG = "ReportActivity";
    private String[] mPermissionList = new String[]{Manifest.permission.CAMERA
            , Manifest.permission.WRITE_EXTERNAL_STORAGE
            , Manifest.permission.READ_EXTERNAL_STORAGE};
    private ProgressBar progress;

    /**
     * Stores the reported item's id under "newsid"; onClick reads it back as the first upload
     * argument.
     */
    public static void startActivity(Context context, String vid) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra("newsid", vid);
        context.startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts 2360 to balance the 2359 posted in initView, then removes the listener so later
        // image events no longer reach this finished activity's views.
        EventBus.getInstance().post(2360, 0, 0, null);
        EvtRunManager.Companion.delect(eventListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen leaves the foreground, so it does not stay up
        // over the next screen.
        SoftKeyboardUtil.hideSoftKeyboard(edit);
    }

    @Override
    public void initData() {
        super.initData();
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            // Keeps the counter and the button in step with the text; for example, 37 characters
            // shows "37/400". The button is enabled only while the progress bar is not visible, so
            // editing during an upload cannot re-enable a second submit. Clearing the field greys
            // out the button and disables it.
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (!TextUtils.isEmpty(charSequence.toString())) {
                    commit.setBackgroundResource(R.drawable.shape_report_commit_blue);
                    editcount.setText(charSequence.length() + "/400");
                    commit.setEnabled(progress.getVisibility() != View.VISIBLE);
                } else {
                    commit.setBackgroundResource(R.drawable.shape_report_commit_grey);
                    editcount.setText("0/400");
                    commit.setEnabled(false);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        progress = findViewById(R.id.progress);
        showImage = findViewById(R.id.showImage);
        seqing = findViewById(R.id.seqing);
        baoli = findViewById(R.id.baoli);
        qinquan = findViewById(R.id.qinquan);
        qita = findViewById(R.id.qita);
        edit = findViewById(R.id.edit);
        editcount = findViewById(R.id.editcount);
        commit = findViewById(R.id.commit);
        back = findViewById(R.id.back);
        showImage.setOnClickListener(this);
        commit.setOnClickListener(this);
        back.setOnClickListener(this);
        seqing.setOnClickListener(this);
        baoli.setOnClickListener(this);
        qinquan.setOnClickListener(this);
        qita.setOnClickListener(this);
        // Starts disabled because the field is empty and onTextChanged has not run yet.
        commit.setEnabled(false);
        // Registers the listener so picked images reach this screen; it must stay paired with the
        // delete in onDestroy.
        EvtRunManager.Companion.startEvent(eventListener);
        EventBus.getInstance().post(2359, 0, 0, null);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.back:
                if (!isFinishing()) {
                    finish();
                }
                break;
            // Checks run in a fixed order and stop at the first failure with a toast: a category
            // must be chosen, the text must be non-empty, and it must be at least 10 characters
            // after trimming. For example, "  hello  " trims to 5 characters and is rejected. The
            // image size is checked last.
            case R.id.commit:
                if (TextUtils.isEmpty(reportTag)) {
                    ToastUtil.showCenterToast("请选择举报类型");
                    return;
                }
                if (TextUtils.isEmpty(edit.getText().toString().trim())) {
                    ToastUtil.showCenterToast("请输入内容");
                    return;
                }
                if (edit.getText().toString().trim().length() < 10) {
                    ToastUtil.showCenterToast("内容过短");
                    return;
                }
                // Runs only when an image is attached; the size from getFileOrFilesSize with
                // argument 3 must not exceed 5, matching the 5M limit in the toast.
                if (!TextUtils.isEmpty(localPath) && FileSizeUtil.getFileOrFilesSize(localPath, 3) > 5) {
                    ToastUtil.showCenterToast("请上传大小不超过5M的图片！");
                    return;
                }
                // Shows progress and disables the button before the request, so repeated taps
                // cannot send the report twice; error() reverses both.
                progress.setVisibility(View.VISIBLE);
                commit.setEnabled(false);

                // mFile stays null when no image is attached, so the report goes out without a
                // file.
                File mFile = null;
                try {
                    if (!TextUtils.isEmpty(localPath))
                        mFile = new File(localPath);
                } catch (Exception e) {

                }
                // Sends the id, category, trimmed text and optional file. On success the screen
                // closes; on error the progress bar hides and the button works again, so the user
                // can retry.
                HttpUtils.ins().uploadImage(getIntent().getStringExtra("newsid"),
                        reportTag, edit.getText().toString().trim(), mFile, new CompressUtils.UploadImageCallBack() {
                            @Override
                            public void success() {
                                ToastUtil.showCenterToast("举报成功");
                                if (!isFinishing()) {
                                    finish();
                                }
                            }

                            @Override
                            public void error() {
                                progress.setVisibility(View.GONE);
                                commit.setEnabled(true);
                                ToastUtil.showCenterToast("举报失败,请稍后重试");
                            }
                        });
                break;
            // Each category case gives the tapped view white text on the blue shape and resets the
            // other three to grey, so exactly one looks selected. It then copies that view's
            // trimmed text into reportTag.
            case R.id.seqing:
                seqing.setTextColor(Color.parseColor("#ffffffff"));
                seqing.setBackgroundResource(R.drawable.shape_report_blue);
                baoli.setTextColor(Color.parseColor("#ff999999"));
                baoli.setBackgroundResource(R.drawable.shape_report_grey);
                qinquan.setTextColor(Color.parseColor("#ff999999"));
                qinquan.setBackgroundResource(R.drawable.shape_report_grey);
                qita.setTextColor(Color.parseColor("#ff999999"));
                qita.setBackgroundResource(R.drawable.shape_report_grey);
                reportTag = seqing.getText().toString().trim();
                break;
            case R.id.baoli:
                baoli.setTextColor(Color.parseColor("#ffffffff"));
                baoli.setBackgroundResource(R.drawable.shape_report_blue);
                seqing.setTextColor(Color.parseColor("#ff999999"));
                seqing.setBackgroundResource(R.drawable.shape_report_grey);
                qinquan.setTextColor(Color.parseColor("#ff999999"));
                qinquan.setBackgroundResource(R.drawable.shape_report_grey);
                qita.setTextColor(Color.parseColor("#ff999999"));
                qita.setBackgroundResource(R.drawable.shape_report_grey);
                reportTag = baoli.getText().toString().trim();
                break;
            case R.id.qinquan:
                qinquan.setTextColor(Color.parseColor("#ffffffff"));
                qinquan.setBackgroundResource(R.drawable.shape_report_blue);
                baoli.setTextColor(Color.parseColor("#ff999999"));
                baoli.setBackgroundResource(R.drawable.shape_report_grey);
                seqing.setTextColor(Color.parseColor("#ff999999"));
                seqing.setBackgroundResource(R.drawable.shape_report_grey);
                qita.setTextColor(Color.parseColor("#ff999999"));
                qita.setBackgroundResource(R.drawable.shape_report_grey);
                reportTag = qinquan.getText().toString().trim();
                break;
            case R.id.qita:
                qita.setTextColor(Color.parseColor("#ffffffff"));
                qita.setBackgroundResource(R.drawable.shape_report_blue);
                baoli.setTextColor(Color.parseColor("#ff999999"));
                baoli.setBackgroundResource(R.drawable.shape_report_grey);
                qinquan.setTextColor(Color.parseColor("#ff999999"));
                qinquan.setBackgroundResource(R.drawable.shape_report_grey);
                seqing.setTextColor(Color.parseColor("#ff999999"));
                seqing.setBackgroundResource(R.drawable.shape_report_grey);
                reportTag = qita.getText().toString().trim();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }

    /**
     * Receives messages posted through EvtRunManager; only what 6145 is handled, and every other
     * code is ignored.
     */
    private MessageListener eventListener = new MessageListener() {
        @Override
        public void handleMessage(int what, int arg1, int arg2, Object data) {
            switch (what) {
                // a picked image; its path follows a 6-character prefix
                case 6145:
                    if (data != null) {
                        String path = data.toString().substring(6, data.toString().length());
                        localPath = path;
                        // This size check only warns: the path is still kept and previewed, and
                        // onClick repeats the check to block submission.
                        if (!TextUtils.isEmpty(localPath) && FileSizeUtil.getFileOrFilesSize(localPath, 3) > 5) {
                            ToastUtil.showCenterToast("请上传大小不超过5M的图片！");
                        }
                        // Previews the picked file in showImage.
                        BitmapLoader.ins().loadImage(ReportActivity.this, path, R.drawable.upload_image, showImage);
                    }
                    break;
            }
        }

    };

}
