/*
 * Holds one lazily created shared instance whose CSJ and GDT load methods each take a Context; the
 * one-argument versions forward to their two-argument overloads with false.
 */
package com.video.lizhi.utils.ad;

import android.content.Context;

import com.video.lizhi.utils.views.dialog.CheckUSBDialogFragment;

public class ADUsbUtils extends ADBaseUtils {
    private static ADUsbUtils utils;
    private CheckUSBDialogFragment usbDialogFragment;
    public static ADUsbUtils ins() {
        if (utils == null) {
            utils = new ADUsbUtils();
        }
        return utils;
    }
    public void loadUsbCSJAD(Context context) {
        loadUsbCSJAD(context,false);
    }

    private void loadUsbCSJAD(final Context context,boolean is) {

    }


    public void loadUsbGDTAD(Context context) {
        loadUsbGDTAD(context,false);
    }

    public void loadUsbGDTAD(Context context,boolean is) {

    }
}
