/*
 * Callbacks for adding and removing players by int key and for reporting idle changes.
 */
package com.zaltelio.utils.video.AutoPlay;

public interface AutoPlayObserver {
    void removeObserver(AutoPlayable autoPlayable, int key);

    void onIdleChanged(boolean idle);

    void addObserver(AutoPlayable autoPlayable, int key);
}
