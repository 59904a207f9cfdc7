// Stand-in for the OPPO mobad SDK (com.oppo.mobad), not the vendor's code: only what this app's callers use.
package com.oppo.mobad.api.listener;

/** a(): started; a(msg): failed. */
public interface IInitListener {
    void a();

    void a(String msg);
}
