// Stand-in for z4, the InMobi China SDK's init configuration (shipped obfuscated under com.poly.base;
// the SDK can't be had): the account id and the device-id provider, built through z4.b_2.
package com.poly.base;

public class z4 {
    public final String accountId;
    public final q6 idProvider;

    z4(String accountId, q6 idProvider) {
        this.accountId = accountId;
        this.idProvider = idProvider;
    }

    public static class b_2 {
        private String accountId;
        private q6 idProvider;

        public b_2 a(String accountId) {
            this.accountId = accountId;
            return this;
        }

        public b_2 a(q6 idProvider) {
            this.idProvider = idProvider;
            return this;
        }

        public z4 a() {
            return new z4(accountId, idProvider);
        }
    }
}
