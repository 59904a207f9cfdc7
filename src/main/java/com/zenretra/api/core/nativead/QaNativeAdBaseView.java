/*
 * Subclasses NativeAdContainer without adding behavior; its three constructors forward to the
 * matching super constructors, so it can be inflated from XML or created in code.
 */
package com.zenretra.api.core.nativead;

import android.content.Context;
import android.util.AttributeSet;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

public class QaNativeAdBaseView extends NativeAdContainer {
	public QaNativeAdBaseView(Context context) {
		super(context);
	}

	public QaNativeAdBaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public QaNativeAdBaseView(Context context, AttributeSet attrs, int i) {
		super(context, attrs, i);
	}
}
