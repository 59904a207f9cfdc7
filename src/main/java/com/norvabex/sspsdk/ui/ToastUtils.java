/*
 * Shows short text messages as Android toasts, keeping the last created Toast in a static field so
 * that a later call without a context can reuse it. showToast hops to the main thread first, while
 * showToastForDuration runs on whichever thread calls it.
 */
package com.norvabex.sspsdk.ui;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.executor.TaskExecutor;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class ToastUtils {

    /**
     * Replaced on each call that has a context, and read when the context is null.
     */
    private static Toast currentToast;

    /**
     * Posts the toast to the main thread through TaskExecutor, and always uses the short duration.
     */
    public static void showToast(final Context context, final String text) {
        TaskExecutor.MainThreadPoster.post(new Runnable() {
            @Override
            public void run() {
                showToastForDuration(context, text, Toast.LENGTH_SHORT);
            }
        });
    }

    public static void showToastForDuration(Context context, String text, int duration) {
        try {
            Toast toast;
            if (context == null) {
                // Without a context, reuse the last created toast
                toast = currentToast;
            } else {
                // Built from the application context with an empty message; the real duration and
                // text are set below.
                toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_LONG);
                currentToast = toast;
            }
            if (toast != null) {
                toast.setDuration(duration);
                // String.valueOf turns a null text into the literal "null" instead of failing.
                toast.setText(String.valueOf(text));
                toast.show();
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
