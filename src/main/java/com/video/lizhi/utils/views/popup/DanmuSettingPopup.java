/*
 * Shows a right-side popup with four seek bars for danmu display settings: transparency, line
 * count, text size and speed. show() loads the current values into the bars. Each bar's
 * onProgressChanged rewrites its label, and onStopTrackingTouch reports the final value to the
 * SettingCallback, so the host hears about a change only when the user lifts a finger. The default
 * button resets all four bars and reports the defaults directly. The callback passed to the latest
 * show() is the one used.
 */
package com.video.lizhi.utils.views.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aldano.library.util.KeyboardHeightUtil;
import com.video.lizhi.R;
import com.video.lizhi.AppUtils;

public class DanmuSettingPopup extends PopupWindow implements View.OnClickListener, KeyboardHeightUtil.KeyboardListener {
    private Context mContext;
    private SeekBar sk_touming;
    private TextView tv_touming;
    private SeekBar sk_line;
    private TextView tv_line;
    private SeekBar sk_size;
    private TextView tv_size;
    private SeekBar sk_speed;
    private TextView tv_speed;
    private SettingCallback settingCallback;
    private TextView tv_moren;

    public DanmuSettingPopup(Context context) {
        this.mContext = context;
        // Half the screen width and the full height plus the status bar; with clipping disabled
        // the window may extend past the screen bounds into the status bar area.
        setWidth(AppUtils.getScreenWidth() / 2);
        setHeight(AppUtils.getScreenHeight() + AppUtils.getStatusBarHeight(context));
        setFocusable(true);
        setClippingEnabled(false);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable());
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        View layout = LayoutInflater.from(context).inflate(R.layout.danmu_setting_layout, null);
        setContentView(layout);
        initView(layout);
    }

    private void initView(View parent) {
        sk_touming = (SeekBar) parent.findViewById(R.id.sk_touming);
        sk_line = (SeekBar) parent.findViewById(R.id.sk_line);
        sk_size = (SeekBar) parent.findViewById(R.id.sk_size);
        sk_speed = (SeekBar) parent.findViewById(R.id.sk_speed);

        tv_touming = parent.findViewById(R.id.tv_touming);
        tv_line = parent.findViewById(R.id.tv_line);
        tv_size = parent.findViewById(R.id.tv_size);
        tv_speed = parent.findViewById(R.id.tv_speed);
        tv_moren = parent.findViewById(R.id.tv_moren);

        // The transparency label shows the raw progress as a percentage, so progress 35 shows
        // "35%"; the bar's range comes from the layout.
        sk_touming.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                tv_touming.setText(i + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Runs when the user releases the thumb; setProgress() calls from show() or the
            // default button do not reach here.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (settingCallback != null) {
                    settingCallback.setTouMing(seekBar.getProgress());
                }
            }
        });
        sk_size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Size steps 0 to 4 map to labels from small to the largest size; any other value
                // leaves the label unchanged. setSize() receives the step index, not a font size.
                switch (i) {
                    case 0:
                        tv_size.setText("小");
                        break;
                    case 1:
                        tv_size.setText("标准");
                        break;
                    case 2:
                        tv_size.setText("大");
                        break;
                    case 3:
                        tv_size.setText("超大");
                        break;
                    case 4:
                        tv_size.setText("特大");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (settingCallback != null) {
                    settingCallback.setSize(seekBar.getProgress());
                }
            }
        });
        sk_line.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Line steps 0 to 4 show 5, 6, 7, 10 and 11 lines. The callback receives the
                // index, so step 3 stands for 10 lines and the receiver needs the same mapping.
                switch (i) {
                    case 0:
                        tv_line.setText("5行");
                        break;
                    case 1:
                        tv_line.setText("6行");
                        break;
                    case 2:
                        tv_line.setText("7行");
                        break;
                    case 3:
                        tv_line.setText("10行");
                        break;
                    case 4:
                        tv_line.setText("11行");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (settingCallback != null) {
                    settingCallback.setLine(seekBar.getProgress());
                }
            }
        });
        sk_speed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Speed steps 0 to 4 run from slowest to fastest; step 2 is normal and is also the
                // reset default.
                switch (i) {
                    case 0:
                        tv_speed.setText("极慢");
                        break;
                    case 1:
                        tv_speed.setText("较慢");
                        break;
                    case 2:
                        tv_speed.setText("正常");
                        break;
                    case 3:
                        tv_speed.setText("较快");
                        break;
                    case 4:
                        tv_speed.setText("极快");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (settingCallback != null) {
                    settingCallback.setSpeed(seekBar.getProgress());
                }
            }
        });
        // Requires an Activity context; the keyboard callbacks registered here have empty bodies.
        KeyboardHeightUtil.registerKeyboardListener((Activity) mContext, this);

        // Resets to transparency 0, size step 1, line step 0 and speed step 2. setProgress updates
        // the labels, then the callback is called directly because programmatic changes skip
        // onStopTrackingTouch. settingCallback must already be set by show().
        tv_moren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sk_touming.setProgress(0);
                sk_size.setProgress(1);
                sk_line.setProgress(0);
                sk_speed.setProgress(2);
                settingCallback.setTouMing(0);
                settingCallback.setLine(0);
                settingCallback.setSize(1);
                settingCallback.setSpeed(2);
            }
        });
    }

    @Override
    public void onKeyboardShown(int i) {

    }

    @Override
    public void onKeyboardClosed() {

    }


    /**
     * Stores the callback on every call but applies the passed values only when the popup is not
     * already showing, so calling it again while open keeps the user's current bar positions.
     * SeekBar clamps values outside a bar's range. Gravity.RIGHT with zero offsets places the
     * half-width panel on the right edge.
     */
    public void show(View parent, int Transparency, int Line, int Size, int Speed, SettingCallback settingCallback) {
        this.settingCallback = settingCallback;
        if (!isShowing()) {
            showAtLocation(parent, Gravity.RIGHT, 0, 0);
            sk_touming.setProgress(Transparency);
            sk_line.setProgress(Line);
            sk_size.setProgress(Size);
            sk_speed.setProgress(Speed);
        }
    }

    @Override
    public void onClick(View view) {

    }


    /**
     * Adds nothing to PopupWindow's dismiss; settings are reported only on each thumb release, not
     * on close.
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Each method receives the seek bar's progress index within the layout's ranges; this popup
     * maps indexes only to its own labels.
     */
    public interface SettingCallback {
        void setTouMing(int i);

        void setLine(int i);

        void setSize(int i);

        void setSpeed(int i);
    }

}
