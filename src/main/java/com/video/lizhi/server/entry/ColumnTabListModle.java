package com.video.lizhi.server.entry;

import java.io.Serializable;

/**
 * A column tab of a theme list.
 */
public class ColumnTabListModle implements Serializable {
}
