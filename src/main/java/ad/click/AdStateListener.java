/*
 * Single callback, which TrackSendTask calls when every request of a batch succeeds.
 */
package ad.click;

public interface AdStateListener {
    void onSuccess();
}
