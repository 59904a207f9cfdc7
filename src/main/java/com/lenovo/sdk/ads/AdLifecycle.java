/*
 * Contract for an ad's lifecycle: load, show in a Context, set a callback, destroy.
 */
package com.lenovo.sdk.ads;

import android.content.Context;

public interface AdLifecycle{

	void load();
	
	void show(Context ctx);
	
	void setCallback(AdListener2 callback);
	
    void onDestroy();
    
}
