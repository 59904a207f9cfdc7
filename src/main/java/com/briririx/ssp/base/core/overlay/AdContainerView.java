/*
 * Wraps one ad record in a FrameLayout that fetches its media, shows it inside the parent
 * ViewGroup and paints overlay labels, a badge and a logo. loadAd must come first: it stores the
 * record, loads the logo and fetches image bytes in the calling thread. render then picks a
 * picture view or an info card from closeStyle, adds it to the parent once, feeds it the fetched
 * data and makes the parent visible. onDraw passes the canvas to the CanvasDrawer set through
 * setPainter, and drawLabel, drawBadge and drawLogo paint with one shared Paint, the first two
 * returning an area.
 */
package com.briririx.ssp.base.core.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briririx.ssp.base.core.common.ConstantPool;
import com.briririx.ssp.base.core.overlay.image.ImageLoader;
import com.briririx.ssp.base.core.overlay.widget.GifImageView;
import com.briririx.ssp.base.utils.DrawableUtils;
import com.briririx.ssp.base.utils.FileUtils;
import com.briririx.ssp.base.utils.LogUtils;
import com.briririx.ssp.base.utils.Utils;
import com.ssp.sdk.R;

import ad.bid.request.TrackingRecord;
import ad.click.AdRenderer;
import ad.click.CanvasDrawer;

import java.io.IOException;
import java.io.InputStream;

/**
 * 封装广告View
 */
public final class AdContainerView extends FrameLayout implements AdRenderer {

    static {
        // Runs once when the class is loaded; the returned value is discarded.
        Utils.getSDKVer();
    }

    /**
     * Kept so the inner AdInfoView can build its children with owner.context.
     */
    private final Context context;
    /**
     * Set in loadAd from adData.title, drawn by drawLogo and drawBadge, and it shifts the badge
     * layout; recycled and nulled when the view is detached.
     */
    private Bitmap logo;//信息来源 图标
    /**
     * Created on the first style-3 render, added to the parent, then reused and rebound on later
     * renders.
     */
    private AdInfoView infoView; // 信息全显示
    private GifImageView gifView;
    /**
     * onDraw delegates to it; while null nothing is drawn beyond the FrameLayout itself.
     */
    private CanvasDrawer painter; // 绘制模板
    /**
     * Set only by loadAd; render dereferences it without a check, so a record must have been
     * loaded first.
     */
    private TrackingRecord adData;
    /**
     * Constructor sizes, not measured ones: width drives getCornerRadius and both are passed to
     * the GIF view.
     */
    private int width;
    private int height;
    /**
     * One Paint is shared by drawLabel and drawBadge, so color, style, stroke width and any shadow
     * layer carry over from one call to the next.
     */
    private Paint paint;

    public AdContainerView(Context context, int width, int height) {
        super(context);
        this.context = context;
        this.width = width;
        this.height = height;
        paint = new Paint();
        paint.setAntiAlias(true);

        // Alpha 00, so the container's own background is fully transparent.
        setBackgroundColor(Color.parseColor("#00ff0000"));
    }

    /**
     * 渲染
     */
    @Override
    public boolean render() {
        // The parent must be a ViewGroup or the cast throws; with no parent, the addView or
        // setVisibility calls below fail.
        ViewGroup parent = (ViewGroup) getParent();
        // 2: 图片 3: 图文信息 4: 不显示内容
        int closeStyle = adData.closeStyle;

        boolean b;
        switch (closeStyle) {
            case 2:
                if (gifView == null) {
                    gifView = new GifImageView(getContext());
                    gifView.setScaleType(ImageView.ScaleType.FIT_XY);
                    // Adds 30 px of padding on each side when maxRetry equals the FLOATAD type
                    // value.
                    if (adData.maxRetry == ConstantPool.AdFormat.FLOATAD.getType()) {
                        gifView.setPadding(30, 30, 30, 30);
                    }
                    // Index 0 puts the view first in the parent's drawing order, beneath siblings
                    // added earlier.
                    parent.addView(gifView, 0, new LayoutParams(
                            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                }
                byte[] imgBytes = adData.imageData;

                // A null decode result sends the bytes down the animated path below, and a
                // non-null bitmap is shown directly.
                Bitmap bitmap = ImageLoader.decodeBitmap(gifView, imgBytes);
                if (bitmap == null) {
                    try {
                        gifView.stopGif();
                        gifView.setImageDrawable(null);
                        // Order matters: the previous animation is stopped and the old drawable
                        // cleared before the state, size and new bytes are set.
                        gifView.setLoadState(GifImageView.LoadState.WAIT_FINISH);
                        gifView.setViewSize(width, height);
                        gifView.setGifBytes(imgBytes);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LogUtils.i("Gif图片");
                } else {
                    gifView.stopGif();
                    LogUtils.i("常规图片");
                    gifView.setImageBitmap(bitmap);
                }
                // The bytes are dropped after use, so a second render without a new loadAd sees
                // null and returns false.
                adData.imageData = null;
                // Success here only needs non-null bytes, while loadAd also required a non-zero
                // length.
                b = (imgBytes != null) ? true : false;
                break;
            case 3:
                if (infoView == null) {
                    infoView = new AdInfoView(getContext());
                    // Like the image view, it is added only once; later renders rebind it.
                    parent.addView(infoView, 0, new LayoutParams(
                            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                }
                b = infoView.bind(adData.creative);
                break;
            case 4:
                // Style 4 still hides both child views and shows the parent below, but reports
                // false.
                b = false;
                break;
            default:
                // An unknown style returns at once, leaving visibility untouched.
                return false;
        }
        // Because both views can exist on a reused container, the one not matching the current
        // style is hidden; INVISIBLE keeps its layout space.
        if (gifView != null)
            gifView.setVisibility(closeStyle == 2 ? View.VISIBLE : View.INVISIBLE);
        if (infoView != null)
            infoView.setVisibility(closeStyle == 3 ? View.VISIBLE : View.INVISIBLE);
        parent.setVisibility(View.VISIBLE);
        return b;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After detaching, the logo stays null until a later loadAd with a non-empty title reloads
        // it.
        if (logo != null && !logo.isRecycled()) {
            logo.recycle();
            logo = null;
        }

        if (gifView != null) {
            gifView.stopGif();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (painter != null)
            painter.draw(canvas);
    }

    /**
     * 设置一个自定义渲染器
     */
    @Override
    public void setPainter(CanvasDrawer painter) {
        this.painter = painter;
    }

    @Override
    public boolean loadAd(TrackingRecord adData) {
        // A null record returns false and keeps any earlier record.
        if (adData == null)
            return false;
        this.adData = adData;
        // With an empty title the previous logo, if any, is kept.
        if (!TextUtils.isEmpty(adData.title)) {
            logo = ImageLoader.loadBitmap(adData.title);
        }
        int closeStyle = adData.closeStyle;
        TrackingRecord.Creative cr;
        switch (closeStyle) {
            // Style 2 fetches the image from clickUrl and logs how many milliseconds the fetch
            // took; success needs a non-empty byte array.
            case 2:
                String url = adData.clickUrl;
                long js = System.currentTimeMillis();
                LogUtils.i("start call ImageLoader.getByteArray() ");
                byte[] bytes = ImageLoader.getByteArray(url);
                adData.imageData = bytes;
                LogUtils.i("end call ImageLoader.getByteArray() cast " + (System.currentTimeMillis() - js));
                return bytes != null && bytes.length > 0;
            case 3:
                cr = adData.creative;
                InputStream inputStream = null;
                try {
                    // The card image is fetched before the icon; if that fetch throws an
                    // IOException, the icon is skipped too.
                    cr.imageBytes = ImageLoader.getByteArray(cr.imageUrl);

                    String vurl = null;
                    if (TextUtils.isEmpty(vurl)) {
                        int style = adData.iconIndex;
                        // Icon index 3 or above falls back to 1, so iconIndex 5 opens
                        // hiliang_ad/ac_1.png and iconIndex 2 opens ac_2.png; lower values pass
                        // through unchanged.
                        if (style >= 3) {
                            style = 1;
                        }
                        inputStream = getContext().getAssets().open(
                                String.format("hiliang_ad/ac_%s.png", style));
                        cr.iconBytes = FileUtils.getByteFromStream(inputStream);
                    } else {
                        cr.iconBytes = ImageLoader.getByteArray(cr.imageUrl);
                    }
                } catch (IOException e) {
                    // An IOException is only printed; the result still depends on imageBytes and
                    // the title alone.
                    e.printStackTrace();
                } finally {
                    FileUtils.close(inputStream);
                }
                // The result does not look at iconBytes, so a missing icon does not fail the load.
                return cr.imageBytes != null
                        && cr.imageBytes.length > 0
                        && !TextUtils.isEmpty(cr.title);
            default:
                return false;
        }
    }

    /**
     * Image-and-text card: a 255 dp image, a source strip pinned inside its bottom-right corner,
     * then a title and a description below it. Being an inner class, its constructor reads
     * owner.adData, so it must be built after loadAd.
     */
    public final class AdInfoView extends RelativeLayout {

        private ImageView imageView;
        private TextView titleView, descView;
        private AdContainerView owner;

        public AdInfoView(Context context) {
            super(context);
            this.owner = AdContainerView.this;
            setBackground(context.getResources().getDrawable(R.drawable.hj_corner_white));
            // 5 dp of padding on each side; at density 2 that is 10 px.
            setPadding(dpToPx(context, 5), dpToPx(context, 5), dpToPx(context, 5), dpToPx(context, 5));

            imageView = new GifImageView(getContext());
            // hashCode doubles as the view id so the RelativeLayout rules below can refer to the
            // image; the ids only need to differ within this layout.
            int imgViewId = imageView.hashCode();
            imageView.setId(imgViewId);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, dpToPx(context, 255));
            addView(imageView, lp);

            LinearLayout linearView = new LinearLayout(owner.context);
            linearView.setId(linearView.hashCode());
            linearView.setOrientation(LinearLayout.HORIZONTAL);
            linearView.setPadding(2, 2, 4, 2);
            lp = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.bottomMargin = 5;
            lp.rightMargin = 5;
            // Aligning right and bottom edges with the image, plus the 5 px margins, places the
            // strip just inside the image's bottom-right corner.
            lp.addRule(RelativeLayout.ALIGN_RIGHT, imgViewId);
            lp.addRule(RelativeLayout.ALIGN_BOTTOM, imgViewId);
            linearView.setBackgroundResource(R.drawable.hj_corner2_gray);

            // The same title field that loadAd uses for the logo bitmap supplies the strip's logo
            // image here.
            String type = owner.adData.title;
            if (!TextUtils.isEmpty(type)) {
                ImageView logoView = new ImageView(getContext());
                ImageLoader.load(logoView, type);
                logoView.setScaleType(ImageView.ScaleType.FIT_XY);
                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                ll.gravity = Gravity.CENTER_VERTICAL;
                ll.weight = dpToPx(context, 18);
                ll.height = dpToPx(context, 10);
                logoView.setLayoutParams(ll);
                linearView.addView(logoView);
            }

            String name = owner.adData.templateUrl;
            if (!TextUtils.isEmpty(name)) {
                // The name is shown as text unless it equals "gdt" exactly (case-sensitive).
                if (!"gdt".equals(name)) {
                    TextView textView = new TextView(owner.context);
                    textView.setId(textView.hashCode());
                    textView.setIncludeFontPadding(false);
                    textView.setSingleLine();
                    textView.setText(name);
                    textView.setTextColor(Color.WHITE);
                    textView.setGravity(Gravity.CENTER_VERTICAL);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);
                    linearView.addView(textView);
                }
            }

            // The strip is added even when it holds neither logo nor text, leaving only its gray
            // background.
            addView(linearView, lp);

            titleView = new TextView(getContext());
            titleView.setId(titleView.hashCode());
            titleView.setIncludeFontPadding(false);
            titleView.setSingleLine();
            titleView.setTextColor(Color.BLACK);
            titleView.setGravity(Gravity.CENTER_VERTICAL);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
            lp = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.BELOW, imgViewId);
            lp.topMargin = dpToPx(context, 5);
            addView(titleView, lp);

            descView = new TextView(getContext());
            descView.setId(descView.hashCode());
            descView.setIncludeFontPadding(false);
            descView.setSingleLine();
            descView.setTextColor(Color.BLACK);
            descView.setGravity(Gravity.CENTER_VERTICAL);
            descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
            lp = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Matches the id given to titleView above, so the description sits under the title.
            lp.addRule(RelativeLayout.BELOW, titleView.hashCode());
            lp.topMargin = dpToPx(context, 2);
            addView(descView, lp);
        }

        /**
         * Sets title and description, and loads the image by URL only when one is given; otherwise
         * the previous image stays. Any exception, including a null creative, yields false.
         */
        public boolean bind(TrackingRecord.Creative cr) {
            try {
                titleView.setText(cr.title);
                descView.setText(cr.description);

                if (!TextUtils.isEmpty(cr.imageUrl)) {
                    ImageLoader.load(imageView, cr.imageUrl);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }
    }

    /**
     * 绘制关闭标签
     * <p>
     * margin 是针对gravity布局的
     *
     * @param canvas   指定的canvas
     * @param label    要显示的标签
     * @param fontSize 文字大小
     * @param margin   外边距
     * @param padding  内边距
     * @param gravity  对齐方式
     * @param filled   是否绘制圆角背景
     */
    @Override
    public RectF drawLabel(Canvas canvas, String label, int fontSize, int margin, int padding, int gravity, boolean filled) {
        // The area is the text bounds plus padding on each side, offset by margin from the chosen
        // edges.
        RectF area = new RectF();
        Rect bounds = new Rect();

        paint.setTextSize(fontSize);
        paint.getTextBounds(label, 0, label.length(), bounds);

        // 低4位为水平方向, 高4位为垂直方向
        int index = gravity & 0xf;
        if (index == Gravity.LEFT) {
            area.left = margin;
            area.right = margin + bounds.width() + padding * 2;
        } else if (index == Gravity.RIGHT) {
            // The horizontal position uses the measured width, while the vertical one below uses
            // getHeight.
            area.right = getMeasuredWidth() - margin;
            area.left = getMeasuredWidth() - margin
                    - bounds.width() - padding * 2;
        }
        index = gravity & 0xf0;
        if (index == Gravity.TOP) {
            area.top = margin;
            area.bottom = margin + bounds.height() + padding * 2;
        } else if (index == Gravity.BOTTOM) {
            area.bottom = getHeight() - margin;
            area.top = getHeight() - margin - bounds.height() - padding * 2;
        }
        // The "×" label ignores filled and is drawn as stroked text with a gray shadow. Other
        // labels get a rounded rectangle with radius half the font size when filled, or otherwise
        // a plain rectangle inset by padding/2 + 1.
        if (filled && !"×".equals(label)) {
            paint.setColor(Color.parseColor("#33000000"));
            canvas.drawRoundRect(area, fontSize * 0.5f, fontSize * 0.5f,
                    paint);
        } else if ("×".equals(label)) {
            paint.setShadowLayer(25, 0, 0, Color.GRAY);
            paint.setColor(Color.parseColor("#33000000"));
            paint.setStrokeWidth(4f);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawText(label, area.left + padding, area.bottom
                    - padding - 2, paint);
        } else {
            paint.setColor(Color.parseColor("#33000000"));
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(area.left + padding / 2 + 1, area.top + padding / 2 + 1,
                    area.right - padding / 2 - 1, area.bottom - padding / 2 - 1, paint);
        }
        // The final text is drawn in translucent white on top, with its baseline at bottom −
        // padding − 2.
        paint.setColor(Color.parseColor("#aaffffff"));
        paint.setStrokeWidth(3f);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawText(label, area.left + padding, area.bottom
                - padding - 2, paint);
        // The returned rectangle comes from DrawableUtils.getArea, given this view, the drawn area
        // and getCornerRadius.
        return DrawableUtils.getArea(this, area, getCornerRadius());
    }

    @Override
    public void drawLogo(Canvas canvas, float scale) {
        // Draws a scaled copy flush with the bottom-right corner on each call; a 20×10 logo at
        // scale 2 becomes 40×20 and is drawn at (width − 40, height − 20).
        if (logo != null) {
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            try {
                Bitmap bitmap = Bitmap.createBitmap(logo, 0, 0, logo.getWidth(), logo.getHeight(), matrix, true);
                canvas.drawBitmap(bitmap, this.getWidth() - bitmap.getWidth(), this.getHeight() - bitmap.getHeight()
                        , null);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.w("展示Logo失败");
            }
        }
    }

    @Override
    public RectF drawBadge(Canvas canvas, int fontSize, String badgeText, int margin, int padding, int gravity) {
        RectF area = new RectF();
        Rect bounds = new Rect();

        paint.setTextSize(fontSize);
        paint.getTextBounds(badgeText, 0, badgeText.length(), bounds);

        int index = gravity & 0xf;
        if (index == Gravity.LEFT) {
            area.left = margin;
            area.right = margin + bounds.width() + padding * 2;
        } else if (index == Gravity.RIGHT) {
            //减去logo的宽度
            if (logo != null) {
                area.right = getMeasuredWidth() - margin - logo.getWidth();
            } else {
                area.right = getMeasuredWidth() - margin;
            }
            area.left = area.right - bounds.width() - padding * 2;
        }
        int vertical = gravity & 0xf0;
        if (vertical == Gravity.TOP) {
            area.top = margin;
            area.bottom = margin + bounds.height() + padding * 2;
        } else if (vertical == Gravity.BOTTOM) {
            area.bottom = getHeight() - margin;
            area.top = getHeight() - margin - bounds.height() - padding * 2;
        }

        paint.setColor(Color.parseColor("#33000000"));
        paint.setStyle(Paint.Style.FILL);
        if (index == Gravity.RIGHT && logo != null) {
            canvas.drawRect(area.left + padding / 2 + 1, area.top + padding / 2 + 1,
                    area.right - padding / 2 - 1 + logo.getWidth(), area.bottom - padding / 2 - 1, paint);
        } else {
            canvas.drawRect(area.left + padding / 2 + 1, area.top + padding / 2 + 1,
                    area.right - padding / 2 - 1, area.bottom - padding / 2 - 1, paint);
        }
        if (logo != null) {
            Matrix matrix = new Matrix();
            // In the badge the logo is drawn at 1.5×, but the text is offset by the unscaled logo
            // width plus 2 px.
            matrix.postScale(1.5f, 1.5f);
            try {
                Bitmap bitmap = Bitmap.createBitmap(logo, 0, 0, logo.getWidth(), logo.getHeight(), matrix, true);
                // Top is inset by padding/2, plus half of what is left once the bitmap height is
                // taken from the inset background's height, which centres the logo vertically.
                canvas.drawBitmap(bitmap, area.left + padding / 2 + 1, area.top + padding / 2 + (area.bottom - padding / 2 - 1 - area.top - padding / 2 - bitmap.getHeight()) / 2f, null);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.w("展示Logo失败");
            }
        }

        paint.setColor(Color.parseColor("#aaffffff"));
        paint.setStrokeWidth(3f);
        paint.setStyle(Paint.Style.FILL);
        if (logo != null) {
            canvas.drawText(badgeText, area.left + padding + logo.getWidth() + 2, area.bottom
                    - padding - 3, paint);
        } else {
            canvas.drawText(badgeText, area.left + padding, area.bottom
                    - padding - 3, paint);
        }
        return DrawableUtils.getArea(this, area, getCornerRadius());
    }

    // 可点击区域需扣除的圆角大小
    private int getCornerRadius() {
        // Uses the constructor width, not the measured width; width 600 gives 600 × 0.14 × 0.35 =
        // 29.4, truncated to 29.
        return (int) (width * 0.14 * 0.35);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean canShow() {
        // True once loadAd has taken a non-null record, even if that load reported failure.
        return adData != null;
    }

    public static int dpToPx(Context ctx, float dp) {
        float scale = ctx.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 5 dp at density 2.75 is 13.75,
        // plus 0.5 gives 14.25, which truncates to 14.
        return (int) (dp * scale + 0.5f);
    }

}
