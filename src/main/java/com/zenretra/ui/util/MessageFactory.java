package com.zenretra.ui.util;

import android.os.Message;

/**
 * 带对象的 Message
 */
public final class MessageFactory {

    public static Message obtain(int what, Object obj) {
        Message message = Message.obtain();
        message.what = what;
        message.obj = obj;
        return message;
    }
}
