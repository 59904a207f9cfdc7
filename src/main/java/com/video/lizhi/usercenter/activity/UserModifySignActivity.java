/*
 * Lets the user edit their personal signature. initView finds the views and wires the clear, save
 * and back buttons, plus a watcher that shows a chars/30 counter. initData puts the current
 * signature from UserManager in as a hint, so the field starts empty. Save goes through onClick,
 * which needs a network connection and non-blank text before sending the trimmed signature through
 * API_User with a loading dialog up. The callback hides the dialog and, for code 200 or -1, stores
 * the signature in UserManager and closes the screen; initData uses the field set in initView, so
 * that must run first.
 */
package com.video.lizhi.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aldano.library.callback.JsonResponseCallback;
import com.aldano.library.log.LogUtil;
import com.aldano.library.util.StatusBarUtils;
import com.aldano.library.util.NetworkUtils;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.server.api.API_User;
import com.video.lizhi.server.entry.SttingUserBean;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.logic.UserManager;

import org.json.JSONObject;

/**
 * 修改个性签名
 */
public class UserModifySignActivity extends BaseActivity {
    private EditText   modify_sign;//签名
    private TextView   modify_sign_count;//字数
    private View       modify_sign_save;//完成
    private View       v_delect;//清除
    String TAG ="UserModifySignActivity";
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, UserModifySignActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_sign;
    }

    @Override
    public void initData() {
        // As a hint, the old signature shows only while the field is empty and is never sent; the
        // user has to type a new one, since blank input is refused on save.
        modify_sign.setHint( UserManager.ins().getDes());
    }

    @Override
    public void initView() {
        modify_sign = (EditText) findViewById(R.id.modify_sign);
        modify_sign_count= (TextView) findViewById(R.id.modify_sign_count);
        modify_sign_save= findViewById(R.id.modify_sign_save);
        v_delect= findViewById(R.id.v_delect);
        // Looked up again by id, this is the same view as v_delect. Clearing fires onTextChanged
        // with empty text, which hides this button and resets the counter to 0/30.
        findViewById(R.id.v_delect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modify_sign.setText("");

            }
        });
        modify_sign_save.setOnClickListener(this);
        modify_sign.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
             // The counter counts chars, and 30 is only the shown limit: 35 chars reads 35/30, and
             // nothing here caps the length.
             if (TextUtils.isEmpty(charSequence)){
                 v_delect.setVisibility(View.GONE);
                 modify_sign_count.setText("0/30");
                }else{
                 v_delect.setVisibility(View.VISIBLE);
                      modify_sign_count.setText(charSequence.toString().length()+"/30");
                 }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        findViewById(R.id.ic_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (!AppUtils.isNightMode(this)) {
            StatusBarUtils.setStatusBarLightMode(this,true);
            AppUtils.setStatusBarWhite(this);
        }
    }

    @Override
    public void onClick(View view) {
        // This runs before the id check, so offline every click routed here ends with the network
        // toast and nothing is sent.
        if (!NetworkUtils.isNetworkAvailable(AppUtils.getApplication())) {
            ToastUtil.showBottomToast(AppUtils.getApplication().getResources().getString(R.string.net_error));
            return;
        }
        if(view.getId()==R.id.modify_sign_save){
            // Trimming first means a signature of only spaces counts as empty.
            if(TextUtils.isEmpty(modify_sign.getText().toString().trim())){
                ToastUtil.showBottomToast("写个签名吧~");
                return;
            }else{
                SttingUserBean sttingUserBean =new SttingUserBean();
                sttingUserBean.setSignature(modify_sign.getText().toString().trim());
                API_User.ins().sttingUser(TAG, sttingUserBean, callback);
                showLoadingDialog();
            }

        }
    }
    JsonResponseCallback callback = new JsonResponseCallback() {
        @Override
        public boolean onJsonResponse(JSONObject json, int errCode, String errMsg, int fromCache, boolean isAsync) {
            hideLoadingDialog();
            LogUtil.d(TAG, "修改信息");
            LogUtil.d(TAG, "errCode=" + errCode);
            LogUtil.d(TAG, "errMsg=" + errMsg);
            // Code -1 is also taken as success; in both cases the trimmed text read from the field
            // at this moment becomes the local signature.
            if (errCode == 200||errCode==-1) {
                ToastUtil.showCenterToast( "修改成功");
                UserManager.ins().setDes(modify_sign.getText().toString().trim());
                finish();
            }else{
                // Other codes keep the screen open, and a toast appears only when the server sent
                // a message.
                if (!TextUtils.isEmpty(errMsg)) {
                    ToastUtil.showBottomToast(errMsg );

                }
            }
            return true;
        }
    };

}
