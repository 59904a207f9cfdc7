// Replacement for the Tencent player's TXLivePlayer (com.tencent.rtmp, not served): only its
// snapshot listener is used.
package com.tencent.rtmp;

import android.graphics.Bitmap;

public class TXLivePlayer {
    public interface ITXSnapshotListener {
        void onSnapshot(Bitmap bitmap);
    }
}
