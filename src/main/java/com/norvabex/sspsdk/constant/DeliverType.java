package com.norvabex.sspsdk.constant;

public enum DeliverType {
    DELIVER_UNSUPPORTED(0),
    DELIVER_SKIPPABLE_PRE_ROLL(1);

    private final int value;

    DeliverType(int value) {
        this.value = value;
    }

    public static DeliverType fromValue(int value) {
        for (DeliverType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return DELIVER_UNSUPPORTED;
    }
}
