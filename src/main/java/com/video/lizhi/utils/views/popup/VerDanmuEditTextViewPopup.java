/*
 * Shows a bottom popup for typing a danmu and sending it to API_TV with the episode number,
 * playback progress and a chosen text colour. show sets the EditTextCallback, focuses the input
 * and opens the keyboard. Typing updates a remaining-character counter and forwards the text to
 * the callback. sendClick checks the text and the isSending flag before sendDanmu posts it, and a
 * success reply notifies the callback, clears the input and closes the popup. The colour swatches
 * change the input's colours and the colour that is sent, and closing the keyboard asks the
 * callback to dismiss.
 */
package com.video.lizhi.utils.views.popup;

import android.app.Activity;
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldano.library.callback.StringResponseCallback;
import com.aldano.library.util.KeyboardHeightUtil;
import com.video.lizhi.AppUtils;
import com.video.lizhi.R;
import com.video.lizhi.server.api.API_TV;
import com.video.lizhi.utils.SoftKeyboardUtil;
import com.video.lizhi.utils.ToastUtil;

import java.util.HashMap;

public class VerDanmuEditTextViewPopup extends PopupWindow implements View.OnClickListener, KeyboardHeightUtil.KeyboardListener {
    private EditText et_pop_input;
    private TextView ib_pop_send;
    private Context mContext;
    private String name;
    /**
     * Starts as the blue swatch's value; setColor replaces it, and getColor converts it when
     * sending.
     */
    private String color = "#6CF5FD";
    private RelativeLayout rel;
    private String news_id;
    private String playNumber;
    private int progress;
    private TextView txt_size;
    /**
     * Limit used by the counter; sendClick checks the same 20 as a literal.
     */
    private int maxInputCount = 20;
    private RelativeLayout rl_blue, rl_green, rl_yellow, rl_orange, rl_pink, rl_red, rl_gay;
    private ImageView img_blue, img_green, img_yellow, img_orange, img_pink, img_red, img_gay;
    private View commit;
    /**
     * True while a send request waits for its reply, so extra taps or IME send actions are
     * ignored.
     */
    private boolean isSending;

    public VerDanmuEditTextViewPopup(Context context, String news_id, String playNumber, int progress) {
        mContext = context;
        this.news_id = news_id;
        this.playNumber = playNumber;
        this.progress = progress;
        // In landscape the width is the screen width plus the status bar height.
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.setWidth(AppUtils.getScreenWidth() + AppUtils.getStatusBarHeight(mContext));
        } else {
            this.setWidth(AppUtils.getScreenWidth());
        }
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the EditText can take keyboard input; ADJUST_RESIZE lets the window resize
        // when the keyboard appears.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable());
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View view = LayoutInflater.from(context).inflate(R.layout.ver_danmu_send_input, null);
        this.setContentView(view);
        initView(view);
    }


    /**
     * @return 获取颜色
     */
    private String getColor(String color) {
        // Rebuilds the ARGB int from its four channels, which gives back colorInt, and returns it
        // as a signed decimal string: "#6CF5FD" parses with alpha 255 to 0xFF6CF5FD and is sent as
        // "-9636355". A string that cannot be parsed returns the fixed fallback instead.
        try {
            //取得顏色int值
            int colorInt = Color.parseColor(color);
            //取得Alpha值(透明度)
            int alpha = Color.alpha(colorInt); //0~255
            //取得Red值
            int red = Color.red(colorInt); //0~255
            //取得Green值
            int green = Color.green(colorInt);//0~255
            //取得Blue值
            int blue = Color.blue(colorInt);//0~255
            int hexAlpha = alpha << 24;
            int hexRed = red << 16;
            int hexGreen = green << 8;
            int hexBlue = blue;
            return String.valueOf(hexAlpha | hexRed | hexGreen | hexBlue);

        } catch (Exception e) {
            return "16777215";
        }

    }

    private void initView(View view) {
        rel = view.findViewById(R.id.rel);
        ib_pop_send = view.findViewById(R.id.ib_pop_send);
        et_pop_input = view.findViewById(R.id.et_pop_input);
        commit = view.findViewById(R.id.commit);
        rl_blue = view.findViewById(R.id.rl_blue);
        rl_green = view.findViewById(R.id.rl_green);
        rl_yellow = view.findViewById(R.id.rl_yellow);
        rl_orange = view.findViewById(R.id.rl_orange);
        rl_pink = view.findViewById(R.id.rl_pink);
        rl_red = view.findViewById(R.id.rl_red);
        rl_gay = view.findViewById(R.id.rl_gay);
        img_blue = view.findViewById(R.id.img_blue);
        img_green = view.findViewById(R.id.img_green);
        img_yellow = view.findViewById(R.id.img_yellow);
        img_orange = view.findViewById(R.id.img_orange);
        img_pink = view.findViewById(R.id.img_pink);
        img_red = view.findViewById(R.id.img_red);
        img_gay = view.findViewById(R.id.img_gay);
        txt_size = view.findViewById(R.id.txt_size);
        ib_pop_send.setOnClickListener(this);
        rel.setOnClickListener(this);
        rl_blue.setOnClickListener(this);
        rl_green.setOnClickListener(this);
        rl_yellow.setOnClickListener(this);
        rl_orange.setOnClickListener(this);
        rl_pink.setOnClickListener(this);
        rl_red.setOnClickListener(this);
        rl_gay.setOnClickListener(this);
        et_pop_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The IME send key goes through the same checks as the send view; returning true
                // consumes every editor action, not only send.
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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the remaining characters only while the text is within 20,
                // e.g. 17 characters shows 3; past 20 a toast appears, the text stays as typed,
                // and sendClick then rejects it.
                if (s.toString().length() <= maxInputCount) {
                    txt_size.setText((maxInputCount - s.toString().length()) + "");
                }
                if (s.toString().length() > maxInputCount) {
                    ToastUtil.showBottomToast("不能超过20字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                editStart = et_pop_input.getSelectionStart();
                editEnd = et_pop_input.getSelectionEnd();
                // Forwards the full text on each change, which relies on show having set the
                // callback first.
                mEditTextCallback.changeEditText(et_pop_input.getText().toString());
            }
        });
        // Casts the context, so the popup must be built with an Activity; this registers
        // onKeyboardShown and onKeyboardClosed.
        KeyboardHeightUtil.addKeyboardListener((Activity) mContext, this);          //监听键盘高度

    }


    private EditTextCallback mEditTextCallback;

    /**
     * 发送弹幕
     */
    private void sendDanmu(String content) {
        HashMap<String, Object> params = new HashMap<>();
        // Form fields for the request; color is the decimal ARGB from getColor, and mode and font
        // size are fixed values.
        params.put("news_id", news_id);
        params.put("playlink_num", playNumber);
        params.put("progress", progress);
        params.put("content", content);
        params.put("color", getColor(color));
        params.put("mode", "1");
        params.put("fontsize", "25");
        API_TV.ins().sendDanmu("TAG", params, new StringResponseCallback() {
            @Override
            public boolean onStringResponse(String string, int retcode, String retmsg, int taskId, boolean cache) {
                // Cleared on every reply, success or not, so the user can send again after a
                // failure.
                isSending = false;
                // Only retcode 200 counts as success; the keyboard is then hidden, the callback
                // gets the sent text and colour, and the input is cleared before the popup closes.
                if (retcode == 200) {
                    ToastUtil.showToast("发送成功");
                    // Reports the content that was sent, even if the field was edited while the
                    // request was pending.
                    String comment = content;
                    //隐藏小键盘
                    SoftKeyboardUtil.hideSoftKeyboard(et_pop_input);
                    if (mEditTextCallback != null) {
                        mEditTextCallback.sendTextReply(comment, getColor(color));
                    }
                    et_pop_input.setText("");
                    dismiss();
                } else {
                    ToastUtil.showToast("发送失败");
                }
                return false;
            }
        });
    }

    private void setColor(String color, String color2) {
        // Hides every checkmark; the onClick case then shows only the chosen one.
        img_blue.setVisibility(View.GONE);
        img_green.setVisibility(View.GONE);
        img_yellow.setVisibility(View.GONE);
        img_orange.setVisibility(View.GONE);
        img_pink.setVisibility(View.GONE);
        img_red.setVisibility(View.GONE);
        img_gay.setVisibility(View.GONE);
        et_pop_input.setTextColor(Color.parseColor(color));
        // The hint colour is the same colour with 0x80 alpha, so the hint is about half opaque.
        et_pop_input.setHintTextColor(Color.parseColor(color2));
        // Stored for the next send, so the server receives the last chosen swatch.
        this.color = color;
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden while the input is still attached, before the window goes away.
        SoftKeyboardUtil.hideSoftKeyboard(et_pop_input);
        super.dismiss();
    }

    /**
     * Clears the input and closes, the same final steps as a successful send, for callers outside
     * this class.
     */
    public void finishSend() {
        et_pop_input.setText("");
        dismiss();
    }


    @Override
    public void onClick(View v) {
        // Each swatch passes a text colour and a 0x80-alpha hint colour, tapping rel closes the
        // popup, and the send view goes through sendClick.
        switch (v.getId()) {
            case R.id.rl_blue:
                setColor("#6CF5FD", "#806CF5FD");
                img_blue.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_green:
                setColor("#0DF158", "#800DF158");
                img_green.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_yellow:
                setColor("#F7D603", "#80F7D603");
                img_yellow.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_orange:
                setColor("#FC4902", "#80FC4902");
                img_orange.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_pink:
                setColor("#FA6AB2", "#80FA6AB2");
                img_pink.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_red:
                setColor("#F90527", "#80F90527");
                img_red.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_gay:
                setColor("#C067FA", "#80C067FA");
                img_gay.setVisibility(View.VISIBLE);
                break;
            case R.id.rel:
                dismiss();
                break;
            case R.id.ib_pop_send:
                sendClick();
                break;
        }
    }


    @Override
    public void onKeyboardClosed() {
        // Closing the keyboard notifies the callback instead of dismissing this popup directly.
        if (mEditTextCallback != null) {
            mEditTextCallback.dismiss();
        }
    }

    /**
     * send按钮触发
     */
    public void sendClick() {
        // Checks run in order: a pending send, then empty text, then more than 20 characters, and
        // each failure returns without a request. isSending is set just before sendDanmu, so a
        // second tap during the request returns at once.
        if (isSending) {
            return;
        }
        String content = et_pop_input.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast("请您先输入内容喔！");
            return;
        }
        if (content.length() > 20) {
            ToastUtil.showBottomToast("不能超过20字");
            return;
        }
        isSending = true;
        sendDanmu(content);
    }

    @Override
    public void onKeyboardShown(int keyboardHeight) {
    }

    /**
     * 展示布局
     */
    public void show(View parent, EditTextCallback callback) {
        this.mEditTextCallback = callback;
        // Placement happens only once; calling show again just refreshes the callback, focus,
        // keyboard request and hint.
        if (!this.isShowing()) {
            this.showAtLocation(parent, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
        }
        et_pop_input.setFocusable(true);
        et_pop_input.setFocusableInTouchMode(true);
        et_pop_input.requestFocus(); //获取焦点
        // The keyboard is requested 100 ms later, after the window is placed and the input holds
        // focus.
        et_pop_input.postDelayed(new Runnable() {
            @Override
            public void run() {
                SoftKeyboardUtil.showSoftKeyboard(et_pop_input);
            }
        }, 100);
        // An empty name marks a plain danmu; the overload below sets a reply target and its hint
        // instead.
        this.name = "";
        et_pop_input.setHint("发送弹幕...");
    }

    /**
     * 展示布局
     */
    public void show(View parent, EditTextCallback callback, String username) {
        this.mEditTextCallback = callback;
        if (!this.isShowing()) {
            this.showAtLocation(parent, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
        }
        et_pop_input.setFocusable(true);
        et_pop_input.setFocusableInTouchMode(true);
        et_pop_input.requestFocus(); //获取焦点
        et_pop_input.postDelayed(new Runnable() {
            @Override
            public void run() {
                SoftKeyboardUtil.showSoftKeyboard(et_pop_input);
            }
        }, 100);
        // Reply mode stores the username and shows it in the hint; the text sent is still only
        // what was typed.
        this.name = username;
        et_pop_input.setHint("回复:" + username);
    }

    /**
     * Implemented by the caller of show: it receives each sent text with its decimal colour, every
     * text change, and a request to close when the keyboard hides.
     */
    public interface EditTextCallback {
        void sendTextReply(String text, String color);

        void changeEditText(String text);

        void dismiss();

    }


}
