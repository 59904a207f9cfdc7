package com.norvabex.sspsdk.component.button;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.norvabex.sspsdk.R;
import com.norvabex.sspsdk.dispatch.DownloadButtonPresenter;
import com.norvabex.sspsdk.util.StringUtils;

/**
 * An app's download button: its label follows the download state (0 not started, 1 downloading
 * with its progress, 2 paused, 5 downloaded, 6 failed, 7 installed), and while downloading it
 * fills with the progress. It tells its listener when it comes on and goes off the screen.
 */
public final class DownloadButton extends View {
    private DownloadButtonListener listener;
    private DownloadButtonPresenter presenter;
    private String normalText = "立即下载";
    private String clickData;
    private int state;
    private int progress;
    private int width;
    private int height;
    private float textSizeSp = 14f;
    private int cornerRadius;
    private int textColor;
    private int backgroundColor;
    private int downloadColor;
    private int downloadingColor;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public DownloadButton(Context context) {
        super(context);
    }

    /**
     * Colours not set yet get the SDK's button colours; call after the text size is set.
     */
    public void initStyle() {
        Context context = getContext();
        if (textColor == 0) {
            textColor = ContextCompat.getColor(context, R.color.qy_player_btn_text_color);
        }
        if (downloadColor == 0) {
            downloadColor = ContextCompat.getColor(context, R.color.qy_button_bg);
        }
        if (downloadingColor == 0) {
            downloadingColor = ContextCompat.getColor(context, R.color.qy_trueview_downloading_btn_color);
        }
        if (cornerRadius == 0) {
            cornerRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        }
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp, getResources().getDisplayMetrics()));
        requestLayout();
        invalidate();
    }

    public void setListener(DownloadButtonListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the presenter that drives this button, which the download manager only holds weakly.
     */
    public void setPresenter(DownloadButtonPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The app this button downloads, by package name; a finished download names the APK's own.
     * Clicks on a downloaded button carry it.
     */
    public void setText(String packageName) {
        clickData = packageName;
    }

    public String getClickData() {
        return clickData;
    }

    public void setNormalText(String normalText) {
        if (!StringUtils.isEmpty(normalText)) {
            this.normalText = normalText;
            invalidate();
        }
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setWidth(int width) {
        this.width = width;
        requestLayout();
    }

    public void setHeight(int height) {
        this.height = height;
        requestLayout();
    }

    public void setButtonTextSize(float sp) {
        textSizeSp = sp;
    }

    public void setCornerRadius(int radius) {
        cornerRadius = radius;
        invalidate();
    }

    public void setTextColor(int color) {
        textColor = color;
        invalidate();
    }

    /**
     * The colour of a button that is not downloading; by default the download colour.
     */
    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
        invalidate();
    }

    public void setDownloadColor(int color) {
        downloadColor = color;
        invalidate();
    }

    public void setDownloadingColor(int color) {
        downloadingColor = color;
        invalidate();
    }

    String getLabel() {
        switch (state) {
            case 1:
                return "下载中 " + progress + "%";
            case 2:
                return "继续下载";
            case 5:
                return "立即安装";
            case 6:
                return "重新下载";
            case 7:
                return "立即打开";
            default:
                return normalText;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int padding = (int) (paint.getTextSize());
        int w = width > 0 ? width : (int) paint.measureText(getLabel()) + padding * 2;
        int h = height > 0 ? height : (int) (paint.getTextSize() * 2);
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        boolean downloading = state == 1 || state == 2;
        paint.setColor(downloading ? downloadingColor : backgroundColor != 0 ? backgroundColor : downloadColor);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        if (downloading && progress > 0) {
            canvas.save();
            canvas.clipRect(0, 0, getWidth() * progress / 100f, getHeight());
            paint.setColor(downloadColor);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
            canvas.restore();
        }
        paint.setColor(textColor);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        canvas.drawText(getLabel(), getWidth() / 2f, getHeight() / 2f - (metrics.ascent + metrics.descent) / 2, paint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) {
            listener.attach();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (listener != null) {
            listener.detach();
        }
    }

    public interface DownloadButtonListener {
        void attach();

        void detach();
    }
}
