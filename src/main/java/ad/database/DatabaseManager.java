package ad.database;

import com.briririx.ssp.base.utils.Utils;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Process-wide singleton; constructing it builds a helper from the application context.
 */
public final class DatabaseManager {

    private static DatabaseManager instance;

    private AtomicInteger refCount = new AtomicInteger();

    private DatabaseManager() {
        new AdDatabaseHelper(Utils.getContext());
    }

    /**
     * Synchronized so only one instance is ever created.
     */
    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            instance = new DatabaseManager();
        }
        return instance;
    }

}
