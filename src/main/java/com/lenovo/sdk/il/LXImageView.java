/*
 * ImageView that requests images through ImageTaskManager and can play an animated Movie on its
 * own. display stores the URL, source, shape and sizes, but the request waits for the first
 * onLayout, which then calls ImageTaskManager.load. applyBitmap and setGifSource install a still
 * image or a movie, and the onLoad methods update the loading flags and notify the listener. While
 * a movie is set, onMeasure computes its scale and size and onLayout centers it. onDraw then
 * advances the frame from uptime and schedules the next redraw while the view is visible and not
 * paused.
 */
package com.lenovo.sdk.il;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Movie;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.lenovo.sdk.ads.BitmapDecoder;
import com.lenovo.sdk.ads.Logger2;

public class LXImageView extends ImageView {
    /**
     * Uptime of the first drawn frame; 0 means not started yet, and updateMovieTime then records
     * the current uptime.
     */
    private long movieStartTime;
    /**
     * Position within the movie in milliseconds, kept below the duration by a modulo.
     */
    private int movieTime;
    /**
     * Top-left of the drawn movie inside the view, in unscaled view pixels.
     */
    private float offsetX;
    private float offsetY;
    /**
     * Canvas scale from movie pixels to view pixels, set in onMeasure.
     */
    private float scaleX;
    private float scaleY;
    /**
     * Movie size after scaling, used as the measured size and for centering.
     */
    private int drawWidth;
    private int drawHeight;
    private Movie movie;
    private String url;
    private ImageConfig.ImageSource source;
    private ImageConfig.ImageShape shape;
    /**
     * Forwarded unchanged to ImageTaskManager.load; display's simpleSize argument sets it.
     */
    private int sampleSize = 1;
    private int defaultImageResId;
    private boolean loading = false;
    private boolean loaded = false;
    private boolean loadFailed = false;
    private ImageLoadListener loadListener;
    private ImageTaskManager taskManager;
    /**
     * Corner radius for ROUND_CORNER, passed to BitmapDecoder.toRoundCorner.
     */
    private int roundPixels = 5;
    private boolean fadeIn = false;

    private int sourceWidth = 0;
    private int sourceHeight = 0;
    private int requestSize = 0;

    /**
     * True until the first onLayout. Calls to display before that only store their arguments, and
     * that layout then loads the last one stored.
     */
    private boolean needLayout = true;
    /**
     * Once true, onDraw keeps drawing the same frame and stops scheduling redraws; only
     * setGifSource clears it.
     */
    private volatile boolean stopped = false;
    /**
     * Set by the layout and visibility callbacks; while false no further movie frames are
     * scheduled.
     */
    private boolean visible = true;

    public LXImageView(Context context) {
        super(context);
        init(context);
    }

    public LXImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public interface ImageLoadListener {
        void onLoadSucceeded();

        void onLoadFailed();
    }

    private void init(Context context) {
        taskManager = ImageTaskManager.getInstance();
        taskManager.setPackageName(context.getPackageName());

        enableLayer();

    }

    /**
     * 绘制影片，所居中心点
     */
    private void drawMovieFrame(Canvas canvas) {
        // The canvas is scaled, so the offsets are divided by the scale to land at offsetX and
        // offsetY in view pixels; offsetX 20 at scale 2 draws at 10 movie pixels. save and restore
        // keep the scale from leaking into later drawing.
        movie.setTime(movieTime);
        canvas.save();
        canvas.scale(scaleX, scaleY);
        movie.draw(canvas, offsetX / scaleX, offsetY / scaleY);
        canvas.restore();

    }

    public void display(String url, ImageConfig.ImageSource source) {
        display(url, source, ImageConfig.ImageShape.NORMAL);
    }

    public void display(String url, ImageConfig.ImageSource source, ImageConfig.ImageShape shape) {
        display(url, source, shape, 1, 0);
    }

    /**
     * An empty URL returns without touching state, so the current image stays; simpleSize and
     * request are forwarded to the loader as sampleSize and requestSize.
     */
    public void display(String url, ImageConfig.ImageSource source,
                        ImageConfig.ImageShape shape, int simpleSize, int request) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        sampleSize = simpleSize;
        requestSize = request;
        this.url = url;
        this.source = source;
        this.shape = shape;
        loadImage(false);
    }

    // Loading is deferred until the first layout has happened
    private void loadImage(boolean fromLayout) {
        if (!fromLayout && needLayout) {
            Logger2.log("loadImageForMe isNeedLayout return");
            return;
        }
        // From onLayout with no URL nothing happens; a direct call with no URL shows the default
        // image.
        if (TextUtils.isEmpty(url)) {
            if (!fromLayout) {
                showDefaultImage();
            }
            return;
        }
        try {
            // Loader exceptions are only logged, leaving the current image as it is.
            taskManager.load(LXImageView.this, url, source, shape, sampleSize, requestSize);
        } catch (Exception e) {
            Logger2.log(e);
        }

    }

    @SuppressLint("NewApi")
    private void invalidateMovie() {
        // While hidden, the chain of redraws from onDraw stops until a visibility or layout
        // callback calls this again.
        if (movie == null) {
            return;
        }
        if (visible) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                postInvalidateOnAnimation();
            } else {
                postInvalidate();
            }
        }
    }

    @SuppressLint("NewApi")
    private void enableLayer() {
        // Forces a software layer for this view from API 11 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }


    /**
     * Started at 1000 ms, now 3500 ms and duration 1000: movieTime = 2500 % 1000 = 500. A zero
     * duration becomes 1 to avoid a zero modulus, giving time 0.
     */
    private void updateMovieTime() {
        long now = SystemClock.uptimeMillis();
        if (movieStartTime == 0) {
            movieStartTime = now;
        }
        int dur = movie.duration();
        if (dur == 0) {
            dur = 1;
        }
        movieTime = (int) ((now - movieStartTime) % dur);
    }


    /**
     * Freezes on the current frame: one invalidate redraws it without advancing. Calling it again
     * has no effect.
     */
    public void pauseMovie() {
        if (movie != null && !stopped) {

            stopped = true;
            invalidate();
        }
    }

    protected void applyBitmap(Bitmap bitmap, ImageConfig.ImageShape shape) {
        // Clearing the movie sends onDraw and onMeasure back to the normal ImageView path.
        if (movie != null) {
            movie = null;
        }


        if (shape == ImageConfig.ImageShape.ROUND) {
            bitmap = BitmapDecoder.toRound(bitmap);
        } else if (shape == ImageConfig.ImageShape.ROUND_CORNER) {
            bitmap = BitmapDecoder.toRoundCorner(bitmap, roundPixels);
        }
        // Fades from transparent to the bitmap over 400 ms.
        if (fadeIn) {
            final BitmapDrawable drawable = new BitmapDrawable(getContext().getResources(), bitmap);
            final TransitionDrawable td = new TransitionDrawable(new Drawable[]{
                    new ColorDrawable(Color.TRANSPARENT), drawable
            });
            setImageDrawable(td);
            td.startTransition(400);
        } else {
            setImageBitmap(bitmap);
        }
        // A null bitmap leaves the previous source size in place.
        if (bitmap != null) {
            sourceWidth = bitmap.getWidth();
        }
        if (bitmap != null) {
            sourceHeight = bitmap.getHeight();
        }
    }

    void showDefaultImage() {
        Logger2.log("setDefaultImageOrNull");
        try {
            // Resource id 0 means no default was set, so the image is cleared instead.
            if (defaultImageResId != 0) {
                setImageResource(defaultImageResId);
            } else {
                setImageBitmap(null);
            }
        } catch (Exception e) {
            Logger2.log(e);
        }
    }

    protected void onLoadStarted() {
        // Each of the three onLoad methods leaves exactly one of loading, loaded and loadFailed
        // true.
        loading = true;
        loaded = false;
        loadFailed = false;
    }

    protected void onLoadFailed() {
        loading = false;
        loaded = false;
        loadFailed = true;
        if (loadListener != null) {
            loadListener.onLoadFailed();
        }
    }

    protected void onLoadSucceeded() {
        loading = false;
        loaded = true;
        loadFailed = false;
        if (loadListener != null) {
            loadListener.onLoadSucceeded();
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }


    public boolean getIsLoad() {
        return loaded;
    }

    public boolean getIsLoadFail() {
        return loadFailed;
    }

    public boolean getIsLoading() {
        return loading;
    }

    public int getSourceHeight() {
        return sourceHeight;
    }

    public int getSourceWidth() {
        return sourceWidth;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pausing and dropping the movie ends the redraw chain; after reattaching, no movie plays
        // until setGifSource is called again.
        pauseMovie();
        movie = null;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie != null) {
            // While playing, each draw advances the time, draws the frame and schedules the next
            // one, so repeated onDraw calls drive the animation.
            if (!stopped) {
                updateMovieTime();
                drawMovieFrame(canvas);
                invalidateMovie();
            } else {
                drawMovieFrame(canvas);
            }
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (movie != null) {
            // Offsets are taken from the laid-out size, which is final at this point.
            offsetX = ((right - left) - drawWidth) / 2f;
            offsetY = ((bottom - top) - drawHeight) / 2f;
            visible = getVisibility() == View.VISIBLE;
            invalidateMovie();
        }

        // Only the first layout starts a load; after it, display loads directly because needLayout
        // is false.
        if (needLayout) {
            needLayout = false;
            loadImage(true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie != null) {
            int movieWidth = movie.width();
            int movieHeight = movie.height();

            float scaleW = 1.0f;
            float scaleH = 1.0f;
            // Each axis scale is the spec size over the movie size, and an UNSPECIFIED axis keeps
            // 1. A 200x100 movie in a 400x400 limit gives scaleX 2 and scaleY 4; keeping the
            // aspect makes both 2, so it measures 400x200.
            if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                int maximumWidth = MeasureSpec.getSize(widthMeasureSpec);
                scaleW = (float) movieWidth / (float) maximumWidth;
                Logger2.log("on Measure movie width = " + movieWidth + " max width===>" +
                        maximumWidth + " scale width==>" + scaleW);
            }
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                int maximumHeight = MeasureSpec.getSize(heightMeasureSpec);
                scaleH = (float) movieHeight / (float) maximumHeight;

                Logger2.log("on Measure movie height = " + movieHeight + " max height===>" +
                        maximumHeight + " scale height==>" + scaleH);

            }
            scaleX = 1.0f / scaleW;
            scaleY = 1.0f / scaleH;
            // Anything but FIT_XY keeps the aspect ratio
            if (getScaleType() != ScaleType.FIT_XY) {
                scaleX = Math.min(scaleX, scaleY);
                scaleY = Math.min(scaleX, scaleY);
            }

            drawWidth = (int) (movieWidth * scaleX);
            drawHeight = (int) (movieHeight * scaleY);
            offsetX = (getWidth() - drawWidth) / 2f;
            offsetY = (getHeight() - drawHeight) / 2f;
            // The measured size is the scaled movie, not the spec size, so with the aspect kept
            // one axis can stay below its limit.
            setMeasuredDimension(drawWidth, drawHeight);
            Logger2.log("on Measure w = " + movieWidth
                    + " h = " + movieHeight
                    + " mw = " + drawWidth
                    + " mh = " + drawHeight
            );
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        // Each visibility callback overwrites visible and reschedules, so playback resumes when
        // the view is shown again.
        visible = screenState == SCREEN_STATE_ON;
        invalidateMovie();
    }

    @Override
    @SuppressLint("NewApi")
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        visible = visibility == View.VISIBLE;
        invalidateMovie();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        visible = visibility == View.VISIBLE;
        invalidateMovie();
    }

    public void setDefaultImageResId(int defaultImage) {
        this.defaultImageResId = defaultImage;
    }

    public void setFadeInBitmap(boolean fadeIn) {
        this.fadeIn = fadeIn;
    }

    protected void setGifSource(Movie movie) {
        // Restarts playback from the first frame and unpauses; requestLayout lets onMeasure size
        // the view to the movie. A null movie returns the view to normal ImageView drawing.
        this.movie = movie;
        stopped = false;
        movieStartTime = 0;
        if (this.movie != null)
            sourceWidth = this.movie.width();
        if (this.movie != null)
            sourceHeight = this.movie.height();
        requestLayout();
    }

    public void setImageLoadListener(ImageLoadListener listener) {
        this.loadListener = listener;
    }

    public void setImageUrl(String url) {
        // Network source with normal shape, sample size 1 and request size 0.
        display(url, ImageConfig.ImageSource.NET);
    }

    public void setRoundPixels(int roundPixels) {
        this.roundPixels = roundPixels;
    }
}
