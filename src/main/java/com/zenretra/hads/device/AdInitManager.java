/*
 * Keeps one shared manager whose init collects data through DeviceInfo, starts HadsdLoadService
 * with "e" when DeviceInfo.getConnectionType returns 2, then judges success by the length of
 * DeviceInfo.deviceJson; once that succeeds, later init calls do nothing.
 */
package com.zenretra.hads.device;

import android.content.Context;

import com.zenretra.hads.download.HadsdLoadService;

public final class AdInitManager {
    
    public static long firstLaunchTime;
    public static long lastLaunchTime;
    
    /**
     * Built when the class loads, so getInstance finds it non-null and never enters the lock.
     */
    private  static  AdInitManager instance = new AdInitManager();
    
    public static AdInitManager getInstance(){
    	
    	if(instance == null )
    	{
    		synchronized (AdInitManager.class) {
    			if(instance == null)instance = new AdInitManager();
			}
    	}
    	
        return instance;
    }
    
    protected final void finalize() throws Throwable {
        super.finalize();
    }
    
    private boolean initialized = false;
    
    final public void init(Context context) {
        if (initialized == true) {
            //初始化完成
            return;
        }
        try {
            // The finally block still runs after this return, so deviceJson left by an earlier
            // call can still set initialized.
            if (null == context) {
                // 初始化失败
                initialized = false;
                return;
            } else {
                DeviceInfo.collectDeviceInfo(context);
            }
            if (DeviceInfo.getConnectionType(context) == 2)
            {
                HadsdLoadService.start(context, "e", null);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            try {
                // A null deviceJson leaves the flag unchanged, so the next init call tries again;
                // a 13-character string counts as success, 12 does not.
                if (DeviceInfo.deviceJson != null) {
                    // 设备信息过短视为初始化失败
                    if (DeviceInfo.deviceJson.length() <= 12) {
                        // 初始化失败
                        initialized = false;
                    } else {
                        initialized = true;
                    }
                }
            } catch (Exception e) {

            }
        }
    }
}
