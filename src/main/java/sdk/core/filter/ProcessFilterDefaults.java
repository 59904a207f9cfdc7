package sdk.core.filter;

/**
 * The usual answers of a ProcessFilter: no limit of its own and no wait.
 */
public class ProcessFilterDefaults {
    public static int getLimit(ProcessFilter filter, int size) {
        return size;
    }

    public static void reset(ProcessFilter filter) {
    }

    public static long getInterval(ProcessFilter filter, int size) {
        return 0;
    }
}
