// Replacement for the Aliyun player's ErrorCode (com.aliyun.player, not served): the errors that
// Android's MediaPlayer can tell apart.
package com.aliyun.player.bean;

public enum ErrorCode {
    ERROR_NETWORK_UNKNOWN(0x20000000), ERROR_UNKNOWN(0x30000000);

    private final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
