/*
 * Helpers for the protobuf wire format used by the nano message classes: shared zero-length arrays
 * for cleared repeated fields, packing and unpacking of tags, and a look-ahead count of
 * consecutive repeated fields so a parser can size an array before reading it.
 */
package com.zaltelio.pb.google;

import com.google.protobuf.nano.CodedInputByteBufferNano;

import java.io.IOException;

public final class WireUtil {
    public static final int[] EMPTY_INTS = new int[0];
    public static final long[] EMPTY_LONGS = new long[0];
    public static final float[] EMPTY_FLOATS = new float[0];
    public static final double[] EMPTY_DOUBLES = new double[0];
    public static final boolean[] EMPTY_BOOLEANS = new boolean[0];
    public static final String[] EMPTY_STRINGS = new String[0];
    public static final byte[][] EMPTY_BYTE_ARRAYS = new byte[0][];
    public static final byte[] EMPTY_BYTES = new byte[0];

    private WireUtil() {
    }

    /**
     * Counts how many fields with the given tag follow each other, starting at the
     * current one, and rewinds the reader to where it was.
     */
    public static final int countRepeatedFields(final CodedInputByteBufferNano i, final int tag) throws IOException {
        // Starts at 1 because the caller has already read the first tag; e.g. three tag-82 strings
        // followed by tag 90 gives 1 plus two loop passes, 3, with the reader back at the first
        // value.
        int arrayLength = 1;
        final int startPos = i.getPosition();
        i.skipField(tag);
        while (i.readTag() == tag) {
            i.skipField(tag);
            ++arrayLength;
        }
        i.rewindToPosition(startPos);
        return arrayLength;
    }

    public static boolean skipField(final CodedInputByteBufferNano input, final int n) throws IOException {
        return input.skipField(n);
    }

    public static int getFieldNumber(final int n) {
        return n >>> 3;
    }

    /**
     * The low three bits hold the wire type; e.g. makeTag(20, 2) is 20 << 3 | 2 = 162, and
     * getFieldNumber and getWireType recover 20 and 2.
     */
    public static int makeTag(final int n, final int n2) {
        return n << 3 | n2;
    }

    public static int getWireType(final int n) {
        return n & 0x7;
    }

    public static final int WIRE_VARINT = 0;
    public static final int WIRE_FIXED64 = 1;
    public static final int WIRE_LENGTH_DELIMITED = 2;
    public static final int WIRE_TYPE_GROUP = 3;
    public static final int WIRE_START_GROUP = 3;
    public static final int WIRE_END_GROUP = 4;
    public static final int WIRE_FIXED32 = 5;
    public static final int TAG_TYPE_MASK = 7;
}
