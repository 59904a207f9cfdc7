/*
 * Shows a bottom-anchored text-entry popup for posting a danmu for one episode at the playback
 * progress given to the constructor. show() attaches the window, focuses the field and opens the
 * keyboard. The send button or the IME send action calls sendClick(), which validates the text and
 * calls sendDanmu() to post it through API_TV. The isSending flag blocks a second request until a
 * response arrives. The EditTextCallback from the latest show() call hears about each edit, the
 * keyboard closing and each successful send.
 */
package com.video.lizhi.utils.views.popup;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.log.LogUtil;
import com.aldano.library.util.KeyboardHeightUtil;
import com.aldano.library.util.DensityUtil;
import com.video.lizhi.R;
import com.video.lizhi.AppUtils;
import com.video.lizhi.server.api.API_TV;
import com.video.lizhi.utils.SoftKeyboardUtil;
import com.video.lizhi.utils.ToastUtil;

import java.util.HashMap;

public class DanmuEditTextViewPopup extends PopupWindow implements View.OnClickListener, KeyboardHeightUtil.KeyboardListener {
    private Context mContext;
    private RelativeLayout rel;
    private TextView ib_pop_send;
    private EditText et_pop_input;
    private EditTextCallback mEditTextCallback;
    private View commit;
    /**
     * sendClick() rejects text longer than this; the warning strings and the TextWatcher threshold
     * repeat 20 as literals.
     */
    private int maxInputCount = 20;
    private String news_id;
    private String number;
    private String name;
    private int progress;
    /**
     * Set in sendClick() just before a request and cleared in the response callback on success and
     * failure alike, so taps while a request is pending are ignored.
     */
    private boolean isSending;

    public DanmuEditTextViewPopup(Context context, String news_id, String number,int progress) {
        this.mContext = context;
        this.news_id = news_id;
        this.number = number;
        this.progress = progress;

        // In landscape the popup is narrowed by 222 dp: on a 2400 px wide screen at density 3 it
        // is 2400 - 666 = 1734 px wide. In portrait it takes the full screen width.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setWidth(AppUtils.getScreenWidth() - DensityUtil.dp2px(mContext, 222));
        } else {
            setWidth(AppUtils.getScreenWidth());
        }
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the EditText can take input and the keyboard can open; with outside touches
        // enabled and a background drawable set, a tap outside dismisses the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable());
        // Lets the window resize when the keyboard appears so the input row stays above it.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View layout = LayoutInflater.from(context).inflate(R.layout.danmu_send_input, null);
        setContentView(layout);
        initView(layout);
    }

    private void initView(View parent) {
        rel = (RelativeLayout) parent.findViewById(R.id.rel);
        ib_pop_send = parent.findViewById(R.id.ib_pop_send);
        et_pop_input = parent.findViewById(R.id.et_pop_input);
        commit = parent.findViewById(R.id.commit);

        ib_pop_send.setOnClickListener(this);
        rel.setOnClickListener(this);
        // Every editor action is reported as handled, but only IME_ACTION_SEND triggers a send.
        et_pop_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEND) {
                    sendClick();
                }
                return true;
            }
        });

        et_pop_input.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;
            private int editStart;
            private int editEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Warns once the text reaches 20 characters but does not trim it, so 20 characters
                // can still be sent while a 21st makes sendClick() refuse.
                if (s.toString().length() >= 20) {
                    ToastUtil.showBottomToast("不能超过20字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                /** 得到光标开始和结束位置 */
                editStart = et_pop_input.getSelectionStart();
                editEnd = et_pop_input.getSelectionEnd();
                // Reports the full current text after every edit, including the setText("") after
                // a successful send, so the callback must already be set by show() before any
                // typing.
                mEditTextCallback.changeEditText(et_pop_input.getText().toString());
            }
        });

        // Casts the context to Activity, so the popup must be created with an Activity; keyboard
        // show and hide events reach this object from then on.
        KeyboardHeightUtil.registerKeyboardListener((Activity) mContext, this);
    }

    @Override
    public void onKeyboardShown(int i) {

    }

    @Override
    public void onKeyboardClosed() {
        // Closing the keyboard only notifies the callback; this popup does not close itself here.
        if (null != mEditTextCallback)
            mEditTextCallback.dismiss();
    }


    private void sendDanmu(String content) {
        LogUtil.d("进度条："+progress);
        HashMap<String, Object> map = new HashMap<>();
        map.put("news_id", news_id);
        map.put("playlink_num", number);
        map.put("progress", progress);
        map.put("content", content);
        // Color, mode and font size are sent as constant strings for every danmu, and progress is
        // the value captured in the constructor, not read at send time.
        map.put("color", "16777215");
        map.put("mode", "1");
        map.put("fontsize", "25");
        API_TV.ins().sendDanmu("TAG", map, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String response, int errcode, String errmsg, int debug, boolean hasError) {
                // Cleared first so any response, success or error, allows the next send.
                isSending = false;
                // Only errcode 200 counts as success; any other code shows the failure toast and
                // keeps the text and the popup open so the user can retry.
                if (errcode == 200) {
                    ToastUtil.showToast("发送成功");
                    // sendTextReply receives the content that was sent, even if the field was
                    // edited while the request was pending.
                    String userInput = content;
                    SoftKeyboardUtil.hideSoftKeyboard(et_pop_input);
                    if (mEditTextCallback != null) {
                        mEditTextCallback.sendTextReply(userInput);
                    }
                    // Clearing the field fires afterTextChanged, so changeEditText receives an
                    // empty string before dismiss().
                    et_pop_input.setText("");
                    dismiss();
                } else {
                    ToastUtil.showToast("发送失败");
                }
                return false;
            }
        });
    }

    @Override
    public void dismiss() {
        // Hides the keyboard before closing so it does not stay open over the host screen; rel
        // taps, successful sends and finishSend() all close through here.
        SoftKeyboardUtil.hideSoftKeyboard(et_pop_input);
        super.dismiss();
    }

    /**
     * Lets the host clear the draft and close the popup.
     */
    public void finishSend() {
        et_pop_input.setText("");
        dismiss();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the rel view closes the popup without sending.
            case R.id.rel:
                dismiss();
                break;
            case R.id.ib_pop_send:
                sendClick();
                break;
            default:
                break;
        }
    }

    /**
     * Guards run in order: pending request, then empty text, then length. An empty field shows the
     * prompt toast and a 21-character text shows the limit toast. Only when all pass is isSending
     * set and the request made. Text is sent untrimmed, so whitespace-only input passes the empty
     * check.
     */
    public void sendClick() {
        if (isSending) {
            return;
        }
        String usrInput = et_pop_input.getText().toString();
        if (TextUtils.isEmpty(usrInput)) {
            ToastUtil.showToast("请您先输入内容喔！");
            return;
        }
        if (usrInput.length() > maxInputCount) {
            ToastUtil.showBottomToast("不能超过20字");
            return;
        }
        isSending = true;
        sendDanmu(usrInput);
    }

    /**
     * Stores the callback and shows the popup at the bottom-left of parent's window only if it is
     * not already showing, while the focus and keyboard steps run on every call. The keyboard is
     * opened by a Runnable posted 100 ms later rather than immediately.
     */
    public void show(View parent, EditTextCallback mEditTextCallback) {
        this.mEditTextCallback = mEditTextCallback;
        if (!isShowing()) {
            showAtLocation(parent, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
        }
        et_pop_input.setFocusable(true);
        et_pop_input.setFocusableInTouchMode(true);
        et_pop_input.requestFocus();
        et_pop_input.postDelayed(new Runnable() {
            @Override
            public void run() {
                SoftKeyboardUtil.showSoftKeyboard(et_pop_input);
            }
        }, 100);
        // Clears any name set by the three-argument show() and restores the plain hint.
        name = "";
        et_pop_input.setHint("发送弹幕...");
    }


    /**
     * Same as the two-argument show(), but it records name and puts it in the hint; the text sent
     * by sendDanmu() does not include name.
     */
    public void show(View parent, EditTextCallback mEditTextCallback, String name) {
        this.mEditTextCallback = mEditTextCallback;
        if (!isShowing()) {
            showAtLocation(parent, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
        }
        et_pop_input.setFocusable(true);
        et_pop_input.setFocusableInTouchMode(true);
        et_pop_input.requestFocus();
        et_pop_input.postDelayed(new Runnable() {
            @Override
            public void run() {
                SoftKeyboardUtil.showSoftKeyboard(et_pop_input);
            }
        }, 100);
        this.name = name;
        et_pop_input.setHint("回复:" + name);
    }


    /**
     * dismiss() is called when the keyboard closes, changeEditText() after each edit, and
     * sendTextReply() with the sent text after a successful request.
     */
    public interface EditTextCallback {
        void dismiss();

        void changeEditText(String s);

        void sendTextReply(String s);
    }
}
