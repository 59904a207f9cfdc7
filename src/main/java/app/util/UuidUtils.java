/*
 * Returns a random UUID as 32 hex characters with the hyphens removed.
 */
package app.util;

import java.util.UUID;

public class UuidUtils {
    public static String generateUuid() {
        return UUID.randomUUID().toString().replaceAll("-", "");
    }
}
