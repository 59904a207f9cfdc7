/*
 * Shows a two-button message dialog from the given activity and forwards either press to one
 * optional listener. The listener gets a fixed button constant rather than the framework's which
 * value.
 */
package com.torvalia.ptgapi.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class AlertDialogUtils {

    private AlertDialogUtils() {

    }

    public static void showDialog(Activity activity, String message, String no, String yes, final DialogInterface.OnClickListener clickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The no label goes on the positive button, so pressing it reports BUTTON_POSITIVE; the
        // yes label goes on the negative button and reports BUTTON_NEGATIVE.
        builder.setMessage(message).setPositiveButton(no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (clickListener != null) {
                    clickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            }
        }).setNegativeButton(yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (clickListener != null) {
                    clickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                }
            }
        }).show();
    }
}
