package com.calralio.clingdemo;

import org.fourthline.cling.android.AndroidUpnpServiceImpl;

import java.util.HashMap;

/**
 * The app's UPnP service, bound by DemoActivity.
 */
public class MyAndroidUpnpServiceImpl extends AndroidUpnpServiceImpl {
    /**
     * The HTTP headers a renderer must send when it fetches the cast media.
     */
    public static HashMap<String, String> DLNAHaeder = new HashMap<String, String>();
}
