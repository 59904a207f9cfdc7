package com.lenovo.sdk.net;

public final class R {
}
