/*
 * Keeps one lazily created RewardHelper, returned by getInstance.
 */
package com.zaltelio.adtype.reward.common;

public class RewardHelper {

    private static RewardHelper instance = null;

    public static RewardHelper getInstance() {
        if (instance == null) {
            synchronized (RewardHelper.class) {
                // Rechecked under the class lock so two racing threads build only one instance.
                if (instance == null) {
                    instance = new RewardHelper();
                }
            }
        }
        return instance;
    }
}
