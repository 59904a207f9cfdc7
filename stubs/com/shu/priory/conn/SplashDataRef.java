// Stand-in for the iFLY ad SDK (com.shu.priory), not the vendor's code: only what this app's callers use.
package com.shu.priory.conn;

/** A loaded splash; the placeholder carries nothing more. */
public class SplashDataRef {
}
