/*
 * Listener told of an ad click state change, given as an integer.
 */
package ad.click;

public interface AdClickStateListener {
    void onClickAdStateChang(int state);
}
