package com.video.lizhi.utils.views;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * The system date picker dialog, opened at the given year, zero-based month and day.
 */
public class DateDialog extends DatePickerDialog {

    public interface OnDateSetListener extends DatePickerDialog.OnDateSetListener {
    }

    public DateDialog(Context context, OnDateSetListener listener, int year, int month, int dayOfMonth) {
        super(context, listener, year, month, dayOfMonth);
    }
}
