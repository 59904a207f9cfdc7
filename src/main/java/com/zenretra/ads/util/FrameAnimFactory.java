/*
 * Plays a sequence of drawable resource ids on an ImageView by posting a Runnable that reschedules
 * itself through a Handler. The singleton factory only constructs FrameAnimation objects. Each
 * animation holds its own frame index, its running and scheduled flags, and a soft reference to
 * the view. start posts the first tick, each tick re-posts itself after interval milliseconds and
 * shows the next frame, and stop or halt clear running so the next tick ends the chain.
 */
package com.zenretra.ads.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

/**
 * 帧动画实现工厂 解码帧时复用同一个位图以节省内存
 */
public final class FrameAnimFactory {

    private static final FrameAnimFactory instance = new FrameAnimFactory();

    private FrameAnimFactory() {
    }

    public static FrameAnimFactory getInstance() {
        return instance;
    }

    public FrameAnimation createAnimation(ImageView imageView, int[] frames) {
        return new FrameAnimation(imageView, frames);
    }

    public final class FrameAnimation {

        /**
         * 帧间隔 毫秒
         */
        long interval = 58;
        /**
         * 播放到末尾后是否从头继续循环
         */
        boolean loop = false;
        /**
         * 不循环时 结束后是否回到第一帧
         */
        boolean restartOnEnd = true;
        int[] frames;
        int frameIndex;
        SoftReference<ImageView> imageRef;
        boolean running;
        /**
         * runnable 是否已在调度中
         */
        boolean scheduled;
        BitmapFactory.Options decodeOptions;
        /**
         * 可复用的 inBitmap
         */
        Bitmap frameBitmap = null;
        /**
         * new Handler() binds to the Looper of the thread that constructs the animation, so
         * construction needs a thread with a Looper, and every tick then runs on that thread.
         */
        Handler uiHandler = new Handler();

        public FrameAnimation(ImageView imageView, int[] frames) {
            this.frames = frames;
            // Starting at -1 lets the first tick increment the index to 0 and show frames[0].
            this.frameIndex = -1;
            this.imageRef = new SoftReference<ImageView>(imageView);
            this.running = false;
            this.scheduled = false;

            // 必须先设置上去 才能获取到里面的位图
            imageView.setImageResource(this.frames[0]);

            // 安卓版本 11 及以上 可以创建一个可重复使用的InBitmap 节省内存
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // 创建一个可重复使用的InBitmap
                Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                // The constructor throws if frames is empty or the first frame's drawable is not a
                // BitmapDrawable. The reusable bitmap takes that frame's width, height and config.
                frameBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                        bitmap.getConfig());
                // 填充属性
                decodeOptions = new BitmapFactory.Options();
                decodeOptions.inBitmap = frameBitmap;
                decodeOptions.inMutable = true;
                decodeOptions.inSampleSize = 1;
            }
        }

        /**
         * Raises the delay between frames from 58 to 150 milliseconds and returns this, so it can
         * be chained with enableLoop.
         */
        public FrameAnimation setSlowInterval() {
            this.interval = 150;
            return this;
        }

        public synchronized FrameAnimation enableLoop() {
            loop = true;
            return this;
        }

        public synchronized void start() {
            running = true;
            // A tick that is already pending picks up running = true, so a second start only
            // resumes the animation instead of posting a second runnable that would double the
            // frame rate.
            if (scheduled) {
                return;
            }

            // 构造一个runnable给循环自己
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // 检查这个动画是否还在运行
                    ImageView imageView = imageRef.get();
                    // Clearing scheduled on exit lets a later start post a fresh runnable.
                    if (!running || imageView == null) {
                        scheduled = false;
                        return;
                    }

                    // 继续间隔安排运行
                    scheduled = true;
                    // The next tick is posted before the visibility check, so a hidden view keeps
                    // the chain running at the same interval without advancing frames.
                    uiHandler.postDelayed(this, interval);

                    // 仅在可见情况下 修改图像避免任何浪费
                    if (!imageView.isShown()) {
                        return;
                    }

                    // 下一帧
                    int id = -1;
                    frameIndex++;
                    // With three frames and loop off, ticks show indexes 0, 1 and 2. The fourth
                    // tick finds index 3, halts and shows frames[0] when restartOnEnd is true, and
                    // the tick already posted then sees running false and stops.
                    if (frameIndex < frames.length) {
                        // 下一帧是该ID
                        id = frames[frameIndex];
                    } else {
                        // 当前索引将越界
                        if (frameIndex >= frames.length && loop) {
                            // 重新启动
                            frameIndex = 0;
                            id = frames[0];
                        } else if (restartOnEnd) {
                            // 停止运行并回到第一帧
                            halt();
                            frameIndex = 0;
                            id = frames[0];
                        } else {
                            // 停止并重置
                            halt();
                            frameIndex = -1;
                            id = -1;
                        }
                    }

                    // 没有帧？
                    if (id == -1) {
                        return;
                    }

                    // 设置帧
                    if (frameBitmap != null) {
                        Bitmap bitmap = null;
                        try {
                            // 从一个id解码帧 并使用我们的InBitmap 避免创建新的不必要的Bitmap
                            bitmap = BitmapFactory.decodeResource(imageView.getResources(),
                                    id, decodeOptions);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                        } else {
                            // 解码失败时直接设置资源 并释放复用位图
                            imageView.setImageResource(id);
                            frameBitmap.recycle();
                            // Once frameBitmap is null, every later frame takes the plain
                            // setImageResource branch below.
                            frameBitmap = null;
                        }
                    } else {
                        // 普通情况 使用默认行为
                        imageView.setImageResource(id);
                    }
                }
            };

            // 立即开始第一次运行
            scheduled = true;
            uiHandler.post(runnable);
        }

        public synchronized void stop() {
            // Nothing is removed from the Handler; the pending tick sees running false and ends
            // the chain, leaving the current frame on screen.
            if (!running) {
                return; // 防止重复呼叫
            }

            // 取消处于激活状态
            running = false;
            // 立即重置
            frameIndex = 0;
        }

        /**
         * Called by a tick at the end of a non-looping sequence. Unlike stop, it leaves frameIndex
         * alone, so the tick sets the index itself afterwards.
         */
        synchronized void halt() {
            if (!running) {
                return; // 防止重复调用 并且无动画
            }

            // 只是取消
            running = false;
        }
    }
}
