package com.lenovo.sdk.ads;

import java.util.List;

/**
 * Says whether the SDK may read the installed apps, and supplies them when it may not.
 */
public interface InstalledPackageSource {
    boolean canUseInstalledPackages();

    List<String> getInstalledPackages();
}
