// Stand-in for ACCS's AccsClientConfig (com.taobao.accs, the message channel of Umeng push, a
// service that can't be had here): the keys are taken and dropped, as no channel is opened.
package com.taobao.accs;

public class AccsClientConfig {
    public static class Builder {
        public Builder setAppKey(String appKey) {
            return this;
        }

        public Builder setAppSecret(String appSecret) {
            return this;
        }

        public Builder setTag(String tag) {
            return this;
        }

        public AccsClientConfig build() {
            return new AccsClientConfig();
        }
    }
}
