/*
 * Shows a bottom popup with the user's avatar, a text box and a send button for writing a live
 * message. Sending hands the raw text to the OnSendListener set by setOnSendListener and does not
 * close the popup; the caller closes it with finishSend(). show() anchors the popup bottom-left
 * and opens the keyboard 50 ms later. Every dismiss path clears the text and hides the keyboard.
 */
package com.video.lizhi.utils.views.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldano.library.util.DensityUtil;
import com.video.lizhi.R;
import com.video.lizhi.AppUtils;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.SoftKeyboardUtil;
import com.video.lizhi.utils.logic.UserManager;

public class LiveInputPop extends PopupWindow implements View.OnClickListener {

    private Context mContext;

    private EditText et_pop_input;
    private Button ib_pop_send;
    private RelativeLayout rel;
    private int maxInputCount = 20;

    @SuppressLint("ResourceAsColor")
    public LiveInputPop(Context context) {
        mContext = context;
        // In landscape, 222 dp is taken off the screen width. For example, on a 2400 px wide
        // screen at density 3 that leaves about 1734 px.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setWidth(AppUtils.getScreenWidth() - DensityUtil.dip2px(mContext, 222));
        } else {
            setWidth(AppUtils.getScreenWidth());
        }
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A transparent but non-null background lets outside touches reach dismiss().
        setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.transparent)));
        // ADJUST_RESIZE makes the window resize when the keyboard opens, so the input row stays
        // above it.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View mMenuView = LayoutInflater.from(mContext).inflate(R.layout.pop_live_input,
                null);
        mMenuView.setBackgroundColor(Color.parseColor("#ffffff"));
        setContentView(mMenuView);

        initView(mMenuView);

        initData();
    }

    OnSendListener listener;

    private void initView(View mMenuView) {
        rel = (RelativeLayout) mMenuView.findViewById(R.id.rel);
        ib_pop_send = (Button) mMenuView.findViewById(R.id.ib_pop_send);
        et_pop_input = (EditText) mMenuView.findViewById(R.id.et_pop_input);
        ImageView iv_header_view = (ImageView) mMenuView.findViewById(R.id.iv_header_view);
        // The avatar loads only for a logged-in user with a non-empty headpic; otherwise the
        // layout's default image stays.
        if (UserManager.ins().isLogin()) {
            if (!TextUtils.isEmpty(UserManager.ins().getHeadpic())) {
                BitmapLoader.ins().loadImage(mContext, UserManager.ins().getHeadpic(), iv_header_view);
            }
        }

        ib_pop_send.setOnClickListener(this);
        rel.setOnClickListener(this);

        //发送消息
        et_pop_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Returns true for every editor action, so actions other than send are also consumed
            // and do nothing.
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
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
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                editStart = et_pop_input.getSelectionStart();
                editEnd = et_pop_input.getSelectionEnd();

                if (temp.length() > maxInputCount) {
                }
            }
        });
    }

    private void initData() {

    }

    @Override
    public void dismiss() {
        et_pop_input.setText("");
        SoftKeyboardUtil.hideSoftKeyboard(et_pop_input);
        super.dismiss();
    }

    /**
     * For the caller to use once a message is sent. Clearing the text here is repeated by
     * dismiss().
     */
    public void finishSend() {
        et_pop_input.setText("");
        dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_pop_send:
                sendClick();
                break;
            case R.id.rel:
                dismiss();
                break;

        }
    }

    /**
     * Empty text is still passed to the listener. Nothing happens when no listener is set, apart
     * from hiding the keyboard.
     */
    public void sendClick() {

        String content = et_pop_input.getText().toString();
        SoftKeyboardUtil.hideSoftKeyboard(et_pop_input);
        if (listener != null)
            listener.sendMessage(content);
    }

    public void setOnSendListener(OnSendListener listener) {
        this.listener = listener;
    }

    public void show(View parent) {
        if (!isShowing()) {
            showAtLocation(parent, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
        }

        // Runs even when the popup was already showing. The 50 ms delay requests focus and the
        // keyboard after showAtLocation has put the window up.
        et_pop_input.postDelayed(new Runnable() {
            @Override
            public void run() {
                et_pop_input.requestFocus();
                SoftKeyboardUtil.showSoftKeyboard(et_pop_input);
            }
        }, 50);

    }

    /**
     * Receives the text exactly as typed, with no trimming or length check.
     */
    public interface OnSendListener {
        void sendMessage(String content);
    }
}
