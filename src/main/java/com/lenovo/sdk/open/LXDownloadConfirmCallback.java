/*
 * The answer to a download confirmation prompt: the user cancels or confirms.
 */
package com.lenovo.sdk.open;

public interface LXDownloadConfirmCallback {

    void cancel();

    void confirm();
}
