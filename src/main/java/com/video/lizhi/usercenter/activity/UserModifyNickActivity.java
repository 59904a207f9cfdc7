/*
 * Lets the user change their nickname. initView fills the views with the current nickname from
 * UserManager and wires the buttons, and initData adds the clear button and a live counter that
 * turns the text red above seven characters. Tapping done runs onClick, which rejects an unchanged
 * or too-short name and posts a delayed message to the handler. The handler sends the trimmed text
 * to API_User and shows a loading dialog, and the callback hides it and, on code 200, saves the
 * name in UserManager and closes the screen. initData uses views found in initView, so initView
 * has to run first.
 */
package com.video.lizhi.usercenter.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aldano.library.callback.JsonResponseCallback;
import com.aldano.library.log.LogUtil;
import com.aldano.library.util.StatusBarUtils;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.server.api.API_User;
import com.video.lizhi.server.entry.SttingUserBean;
import com.video.lizhi.utils.BaseActivity;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.logic.UserManager;

import org.json.JSONObject;

/**
 * 修改昵称
 */
public class UserModifyNickActivity extends BaseActivity {
	private EditText   modify_edit;//昵称
	private TextView   modify_name;//昵称
	private TextView   tv_name_number;//字数
	private View       modify_over;//完成
	private View       v_delect;//清除


	String TAG ="UserModifyNickActivity";

	public static void startActivity(Context context) {
		Intent intent = new Intent(context, UserModifyNickActivity.class);
		context.startActivity(intent);
    }
	@Override
	protected int getLayoutId() {
		return R.layout.activity_modify_nick;
	}

	@Override
	public void initData() {
		// Clearing the text fires onTextChanged with empty input, which hides this button again
		// and resets the counter to 0/7.
		v_delect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				modify_edit.setText("");

			}
		});
		modify_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
				// Length is counted in chars, so "abcdefgh" shows 8/7 in red, while at seven or
				// fewer the colour follows night mode.
				if (TextUtils.isEmpty(charSequence)){
					v_delect.setVisibility(View.GONE);
					tv_name_number.setText("0/7");
				}else{
					v_delect.setVisibility(View.VISIBLE);
					tv_name_number.setText(charSequence.length()+"/7");
					if (charSequence.length()>7){
						modify_edit.setTextColor(Color.parseColor("#FC0D0D"));
					}else{

						if(AppUtils.isNightMode(UserModifyNickActivity.this)){
							modify_edit.setTextColor(Color.parseColor("#ffffff"));
						}else{
							modify_edit.setTextColor(Color.parseColor("#000000"));
						}
					}
				}
			}

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

	}

	@Override
	public void initView() {
		modify_name = (TextView) findViewById(R.id.modify_name);
		modify_edit = (EditText) findViewById(R.id.modify_edit);
		modify_over= findViewById(R.id.modify_over);
		v_delect= findViewById(R.id.v_delect);
		tv_name_number= (TextView) findViewById(R.id.tv_name_number);
		modify_name.setText("昵称："+UserManager.ins().getNickname());
		// The watcher is only added in initData, so this initial text does not update the counter
		// or the clear button; they keep their layout state until the first edit.
		modify_edit.setText(UserManager.ins().getNickname());
		modify_over.setOnClickListener(this);
		findViewById(R.id.ic_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Dark status bar icons on a white bar are set only in day mode.
		if (!AppUtils.isNightMode(this)) {

			StatusBarUtils.setStatusBarLightMode(this,true);
			AppUtils.setStatusBarWhite(this);
		}

	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.modify_over){
			LogUtil.d(modify_edit.getText().toString().trim().getBytes().length);

			// Trimming before comparing with the stored nickname means adding only spaces counts
			// as unchanged. The minimum is in bytes of the platform default encoding, which is
			// UTF-8 on Android, so "ab" (2 bytes) is refused while a single Chinese character (3
			// bytes) passes.
			if(!TextUtils.equals(UserManager.ins().getNickname(),modify_edit.getText().toString().trim())){
				if (modify_edit.getText().toString().trim().getBytes().length>=3){
					// Removing any pending message first means taps within 500 ms collapse into
					// one request, sent 500 ms after the last tap.
					handler.removeMessages(UPDATA_NAME);
					handler.sendEmptyMessageDelayed(UPDATA_NAME,500);
				}else{
					ToastUtil.showBottomToast("昵称至少要3个字符才行啊");
				}
			}else{
				ToastUtil.showBottomToast("换个昵称吧");
			}
		}
	}
	private final int UPDATA_NAME =1001;
	/**
	 * Built with no looper argument, so it runs on the thread that creates the activity, the main
	 * thread, and can touch views.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message message) {
			super.handleMessage(message);
			if(message.what ==UPDATA_NAME){
				SttingUserBean  sttingUserBean =new SttingUserBean();
				// The text is read when the message fires, so it reflects any edits made during
				// the 500 ms delay.
				sttingUserBean.setNickname(modify_edit.getText().toString().trim());
				API_User.ins().sttingUser(TAG, sttingUserBean, callback);
				showLoadingDialog();
			}

		}
	};
	JsonResponseCallback callback = new JsonResponseCallback() {

		@Override
		public boolean onJsonResponse(JSONObject json, int errCode, String errMsg, int fromCache, boolean isAsync) {
			hideLoadingDialog();
			LogUtil.d(TAG, "修改信息");
			LogUtil.d(TAG, "errCode=" + errCode);
			LogUtil.d(TAG, "errMsg=" + errMsg);
			// If the screen is already closing, the result is dropped after the dialog is hidden:
			// there is no toast and UserManager keeps the old nickname.
			if (isFinishing()) {
				return true;
			}
			// Only code 200 updates the local nickname; any other code leaves it and shows the
			// server message if one came back.
			if (errCode == 200) {

				ToastUtil.showToastForYy(UserModifyNickActivity.this,"修改昵称成功");
                UserManager.ins().setNickname(modify_edit.getText().toString().trim());
               finish();
			} else {
				if (!TextUtils.isEmpty(errMsg)) {
					ToastUtil.showToastForYy(UserModifyNickActivity.this, errMsg + "");
				}
			}
			return true;
		}
	};
}
