// Stand-in for the Meishu ad SDK (com.meishu.sdk), not the vendor's code: only what this app's callers use.
package com.meishu.sdk.core.ad;

/** What a load asks for; the stand-ins read only the position id. */
public class MsAdSlot {
    private final String pid;

    public MsAdSlot(Builder builder) {
        pid = builder.pid;
    }

    public String getPid() {
        return pid;
    }

    public static class Builder {
        private String pid;

        public Builder setPid(String pid) {
            this.pid = pid;
            return this;
        }

        public Builder setWidth(int width) {
            return this;
        }

        public Builder setFixHeight(int height) {
            return this;
        }
    }
}
