/*
 * Single-method contract deciding whether a given view counts as visible.
 */
package com.lenovo.sdk.ads;

import android.view.View;

public interface ViewVisibilityChecker{
	boolean checkVisible(View parent);
}
