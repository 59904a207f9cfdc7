/*
 * Lazily builds one PasterManager on the first getInstance call, checking again under the class
 * lock so concurrent first calls share it.
 */
package com.zaltelio.adtype.paster.common;

public class PasterManager {
    private static PasterManager instance = null;

    public static PasterManager getInstance() {
        if (instance == null) {
            synchronized (PasterManager.class) {
                if (instance == null) {
                    instance = new PasterManager();
                }
            }
        }
        return instance;
    }
}
