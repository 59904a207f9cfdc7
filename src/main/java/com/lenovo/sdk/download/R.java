package com.lenovo.sdk.download;

public final class R {
}
