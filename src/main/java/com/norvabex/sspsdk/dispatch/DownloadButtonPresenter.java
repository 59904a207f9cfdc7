/*
 * Keeps one DownloadButton in step with the DownloadManager's status for a single ad's APK. bind
 * stores the id and source, shows and resets the button, and attaches at once only in the "video"
 * and "detail_page" scenes. attach builds a task from the stored id and source, registers a
 * listener and applies the current status; detach unregisters it. Updates arrive through a weakly
 * held listener that posts to the button, and applyResult maps each status onto state, progress,
 * text and colors.
 */
package com.norvabex.sspsdk.dispatch;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.component.button.DownloadButton;
import com.norvabex.sspsdk.download.ApkDownloadConfig;
import com.norvabex.sspsdk.ssp.download.DownloadManager;
import com.norvabex.sspsdk.ssp.download.DownloadResult;

import java.lang.ref.WeakReference;

/**
 * SDK internal usage.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class DownloadButtonPresenter implements DownloadButton.DownloadButtonListener {

    private DownloadButton buttonView;
    private DownloadManager.DownloadListener downloadListener;

    private String scene;
    private String adId, adSource;

    /**
     * A non-null downloadTask means downloadListener is registered with the manager for that task.
     */
    private DownloadManager downloadManager = null;
    private ApkDownloadConfig downloadTask = null;
    /**
     * A value of 0 means no custom color is set, so the button keeps its current one.
     */
    private int textColor = 0, backgroundColor = 0;

    public DownloadButtonPresenter(DownloadButton downloadButtonView) {
        this(downloadButtonView, null);
    }

    public DownloadButtonPresenter(DownloadButton downloadButtonView, String scene) {
        this.scene = scene;
        buttonView = downloadButtonView;

        if (buttonView == null) {
            // The button must exist, because every method here uses it without a null check.
            throw new NullPointerException("DownloadButtonView can not be NULL!");
        }

        buttonView.setListener(this);
        downloadManager = DownloadManager.getInstance();
        // The manager holds only this wrapper, which does not keep the presenter reachable by
        // itself.
        downloadListener = new WeakDownloadListener(this);
    }

    @Override
    public final void detach() {
        // Nothing is registered without a task, so there is nothing to remove.
        if (downloadTask == null) {
            return;
        }
        if (downloadManager == null) {
            downloadManager = DownloadManager.getInstance();
        }
        if (downloadManager != null) {
            downloadManager.removeListener(downloadTask, downloadListener);
        }
        // Clearing the task lets a later attach register afresh.
        downloadTask = null;
    }

    public final void bind(String id, String source) {
        // An empty id hides the button and returns early, leaving the earlier adId and adSource
        // unchanged.
        if (TextUtils.isEmpty(id)) {
            buttonView.setVisibility(View.GONE);
            return;
        }
        adId = id;
        adSource = source;
        buttonView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(adSource)) {
            buttonView.setText(adSource);
        }
        buttonView.setState(0);
        // In other scenes the status is fetched only when attach is called through the button
        // listener.
        if ("video".equals(scene) || "detail_page".equals(scene)) {
            attach();
        }
    }

    @Override
    public final void attach() {
        if (downloadTask != null) {
            // Removes any earlier registration so the same listener is not left on two tasks.
            detach();
        }
        if (adId == null) {
            return;
        }

        if (downloadManager == null) {
            downloadManager = DownloadManager.getInstance();
        }
        if (downloadManager != null) {
            // The ad id acts as the task's download URL and the source as its app icon, matching
            // how the manager keys the status lookup.
            downloadTask = new ApkDownloadConfig.Builder().setAppIcon(adSource).setDownloadUrl(adId).build();
            applyResult(downloadManager.getDownloadStatus(downloadTask, downloadListener));
        }
    }

    private void applyResult(@NonNull DownloadResult result) {
        int status = result.getStatus();
        buttonView.setState(status);
        // Status 1 shows progress; the video scene forces fixed grey colors, while other scenes
        // apply only a custom text color.
        if (status == 1) {
            buttonView.setProgress((int) result.getProgress());
            if ("video".equals(scene)) {
                buttonView.setTextColor(0xFF666666);
                buttonView.setBackgroundColor(0xFFF5F5F5);
            } else if (textColor != 0) {
                buttonView.setTextColor(textColor);
            }
        } else if (status == 0) {
            if (textColor != 0) {
                buttonView.setTextColor(textColor);
            }
            if (backgroundColor != 0) {
                buttonView.setBackgroundColor(backgroundColor);
            }
        } else if (status == 5) {
            buttonView.setText(result.getMessage());
        }
    }

    // Holds the presenter weakly and posts results to the button's UI thread.
    private static final class WeakDownloadListener implements DownloadManager.DownloadListener {

        WeakReference<DownloadButtonPresenter> targetRef;

        WeakDownloadListener(DownloadButtonPresenter presenter) {
            targetRef = new WeakReference<>(presenter);
        }

        @Override
        public final void onDownloadStatus(final DownloadResult result) {
            // Stops if the presenter was collected, the result is null or the button is gone;
            // otherwise applyResult runs through the button's post so it executes on the UI
            // thread.
            final DownloadButtonPresenter presenter = targetRef.get();
            if (presenter != null && result != null && presenter.buttonView != null) {
                presenter.buttonView.post(new Runnable() {
                    @Override
                    public final void run() {
                        presenter.applyResult(result);
                    }
                });
            }
        }
    }
}
