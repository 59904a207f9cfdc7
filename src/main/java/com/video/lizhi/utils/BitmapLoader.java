/*
 * Wraps Glide behind a process-wide singleton to load network images into ImageViews (blurred,
 * rounded, center-cropped or plain), plus one blocking call that returns a small Bitmap. Several
 * view-loading methods first return early when the context is null, its Activity is finishing, or
 * the view is null. They then build fresh RequestOptions for each call (placeholder, high
 * priority, and usually disk caching off) and pass them to Glide. One overload instead reuses the
 * instance fields options and drawableTransitionOptions across calls. Callers get the instance
 * from ins() because the constructor is private.
 */
package com.video.lizhi.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.video.lizhi.utils.glide.GlideRoundTransform;
import com.video.lizhi.utils.views.HRecyclerView.BlurTransformation;

import java.lang.ref.WeakReference;

/**
 * @description 图片加载框架
 */

public class BitmapLoader {
    /**
     * Set once by ins(); volatile makes the double-checked locking there publish a fully built
     * instance to other threads.
     */
    private static volatile BitmapLoader ins;
    /**
     * Shared options object mutated on every call of loadImage(Context, String, ImageView); since
     * it is never replaced, the settings it receives persist into later calls.
     */
    RequestOptions options;
    /**
     * Crossfade of 500 ms, reused only by that same overload; the other methods build their own
     * identical transition per call.
     */
    DrawableTransitionOptions drawableTransitionOptions = new DrawableTransitionOptions().crossFade(500);

    private BitmapLoader() {
        options = new RequestOptions();
    }

    /**
     * The unsynchronized null test skips the lock once the instance exists, and the second test
     * inside the lock stops two threads that both saw null from each creating an instance.
     */
    public static BitmapLoader ins() {
        if (ins == null) {
            synchronized (BitmapLoader.class) {
                if (ins == null) {
                    ins = new BitmapLoader();
                }
            }
        }

        return ins;
    }


    /**
     * 同步加载图片（只适合小图）
     */
    public Bitmap load(Context context, String url, RequestListener<Bitmap> listener) {
        // Stays null when get() throws; every exception is swallowed, so callers must treat a null
        // result as failure.
        Bitmap bitmap = null;
        try{
            // Blocks on get() until the decode finishes, so this must not run on the main thread.
            // The target size is 55x76 dp converted to pixels.
            bitmap = Glide.with(context).asBitmap().listener(listener).load(url)
                    .submit(DeviceUtil.dipToPixel(55f,context), DeviceUtil.dipToPixel(76f,context)).get();
        }catch (Exception e){}
        return bitmap;
    }


    /**
     * Blurs via BlurTransformation(context, 25, 3); the placeholder is set on a separate options
     * object and merged with apply(), so it sits alongside the transform. No null or lifecycle
     * checks are made.
     */
    public void loadBlurredImage(Context context, String url, int defInt, ImageView imageView) {
        BaseRequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(defInt);
        RequestOptions options = RequestOptions.bitmapTransform(new BlurTransformation(context, 25, 3))
                .apply(requestOptions);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * Same as loadBlurredImage except that the third BlurTransformation argument is 10 instead of
     * 3.
     */
    public void loadBlurredImageForActor(Context context, String url, int defInt, ImageView imageView) {
        BaseRequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(defInt);
        RequestOptions options = RequestOptions.bitmapTransform(new BlurTransformation(context, 25, 10))
                .apply(requestOptions);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * Delegates to loadSpecilImage(Context, String, int, ImageView), so it gets that method's
     * checks, placeholder and center-crop settings.
     */
    public void loadImage(Context context, String url, int defInt, ImageView imageView) {
        loadSpecilImage(context, url, defInt, imageView);
    }

    public void loadRoundImage(Context context, String url, int defInt, ImageView imageView) {
        // The cast means context must be an Activity; any other Context type throws
        // ClassCastException before the finishing check is reached.
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }
        if (imageView == null) {
            return;
        }
        RequestOptions options = new RequestOptions();
        options.centerCrop();
        // Caching is disabled both on disk and in memory, so each call downloads the image again.
        options.diskCacheStrategy(DiskCacheStrategy.NONE);
        options.placeholder(defInt);
        options.skipMemoryCache(true);
        options.priority(Priority.HIGH);
        options.transform(new GlideRoundTransform());

        // An empty or null URL skips Glide and shows the placeholder resource directly.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(defInt);
        } else {
            Glide.with(context)
                    .load(url)
                    .transition(new DrawableTransitionOptions().crossFade(500))//缓冲时间
                    .apply(options)
                    .into(imageView);
        }
    }

    public void loadSpecilImage(Context context, String url, int defInt, ImageView imageView) {
        // Same Activity cast precondition as loadRoundImage.
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }
        if (imageView == null) {
            return;
        }
        RequestOptions options = new RequestOptions();
        options.centerCrop();
        options.diskCacheStrategy(DiskCacheStrategy.NONE);
        options.placeholder(defInt);
        // Unlike loadRoundImage, the memory cache stays enabled here; only disk caching is off.
        options.priority(Priority.HIGH);

        WeakReference<ImageView> imageViewWeakReference = new WeakReference<>(imageView);
        ImageView imageView1 = imageViewWeakReference.get();
        // Any exception thrown while starting the request is swallowed, leaving the view as it
        // was.
        try {
            if (!TextUtils.isEmpty(url)) {
                Glide.with(context)
                        .load(url)
                        .transition(new DrawableTransitionOptions().crossFade(500))//缓冲时间
                        .apply(options)
                        .into(imageView1);
            } else {
                Glide.with(context)
                        .load(url)
                        .transition(new DrawableTransitionOptions().crossFade(500))//缓冲时间
                        .apply(options)
                        .into(imageView1);
            }
        } catch (Exception e) {
        }
    }

    /**
     * No null or finishing-Activity checks here.
     */
    public void loadTagImage(Context context, String url, int defInt, ImageView imageView) {
        // Sets only the placeholder, priority and cache settings; no crop transform is requested,
        // and both caches are off.
        RequestOptions options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.NONE);
        options.placeholder(defInt);
        options.skipMemoryCache(true);
        options.priority(Priority.HIGH);
        Glide.with(context).asDrawable()
                .load(url)
                .apply(options)
                .into(imageView);
    }

    public void loadImage(Context context, String url, ImageView imageView) {
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }
        if (imageView == null) {
            return;
        }
        // These writes go to the shared options field rather than a fresh object, so they
        // accumulate on it across calls.
        options.diskCacheStrategy(DiskCacheStrategy.NONE);
        options.skipMemoryCache(true);
        options.priority(Priority.HIGH);
        WeakReference<ImageView> imageViewWeakReference = new WeakReference<>(imageView);
        ImageView imageView1 = imageViewWeakReference.get();
        try {
            // Checked again inside the try, just before the request is built.
            if(!((Activity) context).isFinishing()){
                Glide.with(context)
                        .load(url)
                        .transition(drawableTransitionOptions)//缓冲时间
                        .apply(options)
                        .into(imageView1);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 加载gif 图
     */
    public void loadSpecilImage(Context context, String url, ImageView imageView) {
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }
        if (imageView == null) {
            return;
        }
        // An empty URL returns without touching the view, so it keeps its previous image.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        RequestOptions options = new RequestOptions();
        options.centerCrop();
        options.diskCacheStrategy(DiskCacheStrategy.NONE);
        options.skipMemoryCache(true);
        options.priority(Priority.HIGH);
        // No placeholder is set; it uses center-crop with both caches off, matching loadTagImage
        // apart from the crop.
        Glide.with(context).asDrawable()
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * Returning false from both callbacks lets Glide carry on with its default handling of the
     * target. Because it is a non-static inner class it needs an enclosing instance, e.g.
     * BitmapLoader.ins().new SimpleRequestListener().
     */
    public class SimpleRequestListener implements RequestListener<Bitmap> {
        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
            return false;
        }
    }
}
