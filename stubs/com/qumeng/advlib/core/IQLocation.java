// Stand-in for the Qumeng ad SDK (com.qumeng.advlib), not the vendor's code: only what this app's callers use.
package com.qumeng.advlib.core;

public interface IQLocation {
    double getLatitude();

    double getLongitude();

    int getType();
}
