package ad;

/**
 * Debug switch of the SDK, set by AdManager.init; LogUtils writes its debug and info lines only
 * when it is on.
 */
public final class DebugFlags {
    public static boolean debug;
}
