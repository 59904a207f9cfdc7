// Replacement for the X5 WebView's WebChromeClient (com.tencent.smtt, not served): what a WebView
// reports progress, titles and file choosers to; WebView hands Android's calls on to it.
package com.tencent.smtt.sdk;

import android.net.Uri;

public class WebChromeClient {
    /** What the page asks a file chooser for. */
    public abstract static class FileChooserParams {
        public abstract String[] getAcceptTypes();
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    /** false: no chooser is shown, and the page gets no file. */
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        return false;
    }

    /** The older form of a file chooser; by default the page gets no file. */
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        uploadFile.onReceiveValue(null);
    }
}
