package com.lenovo.sdk.il;

public final class R {
}
