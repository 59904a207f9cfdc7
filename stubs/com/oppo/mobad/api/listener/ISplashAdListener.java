// Stand-in for the OPPO mobad SDK (com.oppo.mobad), not the vendor's code: only what this app's callers use.
package com.oppo.mobad.api.listener;

/** c(): shown; a(): clicked; b(): over; a(msg): failed (as the callers read these names). */
public interface ISplashAdListener {
    void c();

    void a();

    void b();

    void a(String msg);
}
