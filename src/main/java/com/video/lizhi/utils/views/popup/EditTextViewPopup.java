/*
 * Shows a bottom-anchored popup with a text field for posting a comment or replying to a named
 * user. The constructor sizes the window by orientation, inflates the layout and calls initView,
 * which wires the send button, the backdrop, the IME send action, a text watcher and a keyboard
 * listener. Callers open it through one of the two show overloads, which store the callback, focus
 * the field, raise the keyboard and set the hint. Entered text reaches the callback through
 * sendClick, every edit is forwarded to changeEditText, and a closing keyboard triggers the
 * callback's dismiss.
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
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldano.library.util.KeyboardHeightUtil;
import com.aldano.library.util.DensityUtil;
import com.video.lizhi.R;
import com.video.lizhi.AppUtils;
import com.video.lizhi.utils.BitmapLoader;
import com.video.lizhi.utils.SoftKeyboardUtil;
import com.video.lizhi.utils.ToastUtil;
import com.video.lizhi.utils.logic.UserManager;

public class EditTextViewPopup extends PopupWindow implements View.OnClickListener, KeyboardHeightUtil.KeyboardListener {
    private EditTextCallback mEditTextCallback;
    private RelativeLayout rel;
    private TextView ib_pop_send;
    private EditText et_pop_input;
    private Context mContext;
    private String name;
    private View commit;
    private ImageView iv_header_view;
    private int maxInputCount = 20;

    public EditTextViewPopup(Context context) {
        this.mContext = context;
        // In landscape the popup is 222dp narrower than the screen; in portrait it spans the full
        // width.
        if(mContext.getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE){
            setWidth(AppUtils.getScreenWidth()- DensityUtil.dp2px(mContext,222));
        }else{
            setWidth(AppUtils.getScreenWidth());
        }
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background drawable lets the outside-touch setting above dismiss the popup
        // when the user taps outside it.
        setBackgroundDrawable(new ColorDrawable());
        // With ADJUST_RESIZE the window is resized so the input row stays above the soft keyboard.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_live_input, null);
        setContentView(view);
        initView(view);
    }

    private void initView(View contentView) {

        rel = contentView.findViewById(R.id.rel);
        ib_pop_send = contentView.findViewById(R.id.ib_pop_send);
        et_pop_input = contentView.findViewById(R.id.et_pop_input);
        commit = contentView.findViewById(R.id.commit);
        iv_header_view = contentView.findViewById(R.id.iv_header_view);
        BitmapLoader.ins().loadSpecilImage(mContext, UserManager.ins().getHeadpic(), R.drawable.ic_def_avatar,iv_header_view);

        ib_pop_send.setOnClickListener(this);
        rel.setOnClickListener(this);

        et_pop_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the send action submits the text, but returning true for every action
                // consumes them all, so other IME actions do nothing here.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendClick();
                }
                return true;
            }
        });

        et_pop_input.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;//监听前的文本
            private int editStart;//光标开始位置
            private int editEnd;//光标结束位置

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                temp = charSequence;
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before,
                                      int count) {
                int lenth = charSequence.toString().length();

                // This check only warns and does not block input. At 99 or more characters every
                // further change shows the toast again.
                if (lenth >= 99) {
                    ToastUtil.showBottomToast("不能超过100字");
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

                /** 得到光标开始和结束位置 */
                editStart = et_pop_input.getSelectionStart();
                editEnd = et_pop_input.getSelectionEnd();

                // Each edit, including the clearing done by sendClick and finishSend, is reported
                // to the callback. This relies on show having set the callback before the text
                // changes, because there is no null check here.
                mEditTextCallback.changeEditText(et_pop_input.getText().toString());

            }
        });

        // The context must be an Activity, or this cast throws.
        KeyboardHeightUtil.setKeyboardListener((Activity) mContext, this);
    }

    public void show(View view, EditTextCallback editTextCallback) {
        mEditTextCallback = editTextCallback;
        // If the popup is already visible, calling show again only refocuses the field, re-raises
        // the keyboard and replaces the callback and hint.
        if (!isShowing()) {
            showAtLocation(view, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
        }
        et_pop_input.setFocusable(true);
        et_pop_input.setFocusableInTouchMode(true);
        et_pop_input.requestFocus();
        // The keyboard is requested 100 ms after the window is shown rather than immediately.
        et_pop_input.postDelayed(new Runnable() {
            @Override
            public void run() {
                SoftKeyboardUtil.showSoftKeyboard(et_pop_input);
            }
        }, 100);

        // An empty name together with the plain hint marks the input as a new comment, not a
        // reply.
        name = "";
        et_pop_input.setHint("添加评论...");
    }

    public void show(View view, EditTextCallback editTextCallback, String name) {
        mEditTextCallback = editTextCallback;
        if (!isShowing()) {
            showAtLocation(view, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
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

    @Override
    public void dismiss() {
        // The keyboard is hidden while the field is still attached, before the window is removed.
        SoftKeyboardUtil.hideSoftKeyboard(et_pop_input);
        super.dismiss();
    }

    public void finishSend() {
        et_pop_input.setText("");
        dismiss();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_pop_send:
                // Dismiss runs even when sendClick returns early on empty text, so the user sees
                // the toast and the popup closes.
                sendClick();
                dismiss();
                break;
            case R.id.rel:
                dismiss();
                break;
        }
    }

    @Override
    public void onKeyboardShown(int height) {

    }

    @Override
    public void onKeyboardClosed() {
        // Only the callback is notified here; the popup itself is not dismissed.
        if (mEditTextCallback != null)
            mEditTextCallback.dismiss();
    }


    public void sendClick() {
        String str = et_pop_input.getText().toString();
        // An empty field shows a toast and stops, so the callback never receives an empty reply.
        if (TextUtils.isEmpty(str)) {
            ToastUtil.showToast("请您先输入内容喔！");
            return;
        }

        SoftKeyboardUtil.hideSoftKeyboard(et_pop_input);
        if (mEditTextCallback != null)
            mEditTextCallback.sendTextReply(str);
        et_pop_input.setText("");
    }

    /**
     * Implemented by the host screen. It receives live text changes, submitted replies and the
     * keyboard-closed notice.
     */
    public interface EditTextCallback {
        void changeEditText(String str);

        void sendTextReply(String str);

        void dismiss();
    }
}
