/*
 * Device-ID source for unsupported devices: it reports itself unavailable and fails each request
 * with an "Unsupported" OaidException.
 */
package com.lenovo.sdk.ads;

class UnsupportedCallback implements DeviceIdSource {
    @Override
    public void requestIds(DeviceIdRequest delegate) {
        if (delegate == null) {
            return;
        }

        delegate.onError(new OaidException("Unsupported"));
    }

    @Override
    public boolean isAvailable() {
        return false;
    }
}
