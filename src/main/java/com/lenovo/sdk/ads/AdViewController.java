/*
 * Contract for binding an ad view and its data, showing or hiding it, and reporting the touch
 * point.
 */
package com.lenovo.sdk.ads;

import android.view.View;

public interface AdViewController {

    void bindView(View view);

    void bindData(Object obj);

    void show();

    void hide();

    TouchInfo getTouchPoint();

    void setIndex(int index);

    void setType(int type);

    void destroy();
}
