package sdk.core.internal.common.domain;

import android.net.Uri;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The hosts the RTB client has talked to, requested or redirected to.
 */
public class RespDomainRecorder {
    private static final Set<String> domains = new CopyOnWriteArraySet<>();

    public static void record(String url) {
        String host = Uri.parse(url).getHost();
        if (host != null) {
            domains.add(host);
        }
    }
}
