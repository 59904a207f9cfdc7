/*
 * Two-field holder that pairs a code id with a position id through plain getters and setters; both
 * stay null until set.
 */
package com.video.lizhi.server.entry;

public class AdIdBean {
    private String codeId;
    private String pisitionId;

    public String getCodeId() {
        return codeId;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public String getPisitionId() {
        return pisitionId;
    }

    public void setPisitionId(String pisitionId) {
        this.pisitionId = pisitionId;
    }
}
