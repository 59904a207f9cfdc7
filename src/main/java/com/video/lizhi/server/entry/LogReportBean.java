package com.video.lizhi.server.entry;

import java.io.Serializable;

/**
 * The reply to a play log report, with an optional update notice.
 */
public class LogReportBean implements Serializable {
    private KxInfoBean kx_info;

    public KxInfoBean getKx_info() {
        return kx_info;
    }
}
