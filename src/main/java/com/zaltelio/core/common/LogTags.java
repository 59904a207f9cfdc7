package com.zaltelio.core.common;

public class LogTags {
    public static final String TAG = "----umn_adapter";
}
