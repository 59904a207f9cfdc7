package com.aldano.library.util;

import android.content.Context;

/** Another name of ChannelHelper. */
public class ChannelUtil extends ChannelHelper {

    public static String getChannelName(Context context, String defaultChannel) {
        return getChannelOrDefault(context, defaultChannel);
    }
}
