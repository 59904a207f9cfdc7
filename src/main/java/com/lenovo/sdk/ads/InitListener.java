package com.lenovo.sdk.ads;

/**
 * Marks a class told when the SDK was initialized.
 */
public interface InitListener {
}
