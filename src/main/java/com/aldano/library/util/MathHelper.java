/*
 * Takes the difference of the two half-diagonals, minus half the width, divides it by √2 and keeps
 * its sign.
 */
package com.aldano.library.util;

public class MathHelper {

    public static int calcSignedDistance(int width, int height) {
        Double widthDistance = Math.sqrt((double) (width / 2) * (width / 2) * 2D);
        Double heightDistance = Math.sqrt((double) (height / 2) * (height / 2) * 2D);
        Double distance = widthDistance - heightDistance - width / 2;
        // 正数
        boolean positive = distance > 0;
        // For width 100 and height 60: 70.71 - 42.43 - 50 = -21.72, and 21.72/√2 = 15.36, giving
        // -15.
        distance = distance * distance / 2D;
        distance = Math.sqrt(distance);

        // 先算绝对值，再根据正负还原符号
        distance = positive ? distance * 1 : distance * -1;
        return distance.intValue();
    }
}
