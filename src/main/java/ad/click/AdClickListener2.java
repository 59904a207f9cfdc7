package ad.click;

/**
 * Receives click state changes as a plain integer code.
 */
public interface AdClickListener2 {
    void onClickAdStateChang(int state);
}
