package sdk.core.filter;

import java.util.List;

/**
 * Decides whether reports are taken in this process; ProcessFilterDefaults holds the usual
 * answers.
 */
public interface ProcessFilter {
    int getLimit(int size);

    void reset();

    /**
     * @param list the process names of the running app
     */
    boolean isAllowed(List<String> list);

    long getInterval(int size);
}
