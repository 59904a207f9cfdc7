package com.video.lizhi.server.entry;

import java.io.Serializable;

/**
 * One earnings record.
 */
public class WelfareEarningsInfo implements Serializable {
}
