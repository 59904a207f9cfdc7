package com.lenovo.sdk.oa;

public final class R {
}
