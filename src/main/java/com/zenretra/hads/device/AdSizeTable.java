/*
 * Maps an ad type number to a width with a fixed chain of comparisons and keeps no state.
 */
package com.zenretra.hads.device;

public final class AdSizeTable {

    // 按广告类型返回宽度，未知类型返回0
    final public static int getWidth(int adtype) {
        // Widths repeat, as 3 and 10 both give 480 and 4 and 6 both give 640, so a width cannot be
        // turned back into one type.
        if (adtype == 1) {
            return 580;
        } else if (adtype == 2) {
            return 360;
        } else if (adtype == 3) {
            return 480;
        } else if (adtype == 4) {
            return 640;
        } else if (adtype == 5) {
            return 600;
        } else if (adtype == 6) {
            return 640;
        } else if (adtype == 7) {
            return 720;
        } else if (adtype == 8) {
            return 1024;
        } else if (adtype == 9) {
            return 1920;
        } else if (adtype == 10) {
            return 480;
        } else if (adtype == 11) {
            return 750;
        } else if (adtype == 12) {
            return 120;
        }
        
        return 0;
    }
}
