package com.lenovo.sdk.download;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

/**
 * Clears the weekly preference files that do not belong to the current week of the month.
 */
final class ClearOldPreferencesTask implements Runnable {

		final Context context;

		ClearOldPreferencesTask(Context context) {
			this.context = context;
		}

		@Override
		public void run() {
			// Covers weeks 1 to 5; the file for the current week is kept, e.g. in week 3 files 1,
			// 2, 4 and 5 are cleared.
			for (int i = 1; i < 6; i++) {
				final SharedPreferences prefs1 = context.getSharedPreferences("lx.dl.06." + i, DownloadHelper.getPrefsMode());
				// The week is read on each pass, so a run across a week boundary may clear the
				// file that just became current.
				if (i != Calendar.getInstance().get(Calendar.WEEK_OF_MONTH)) {
					final SharedPreferences.Editor editor = prefs1.edit();
					editor.clear();
					editor.apply();
				}
			}
		}
	}
