/*
 * A Runnable that also reports a name for itself.
 */
package ad.click;

public interface NamedTask extends Runnable {
    String getName();
}
