/*
 * Width, height and a ratio string as a protocol buffer nano message; width and height travel as
 * unsigned 32-bit varints, and zero or empty values are left out of the encoding. The constructor
 * calls clear, and the size computation and writeTo must test the same conditions, because the
 * length written ahead of this message when embedded comes from the computed size. Parsing keeps
 * the last value seen for each field and skips unknown ones.
 */
package com.evvolin.ssp.ad.bid;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class AdSize extends MessageNano {
    private static volatile AdSize[] emptyCache;

    public AdSize() {
        clear();
    }

    /**
     * Held in a signed int: readUInt32 returns the raw 32 bits, so a value above 2147483647 shows
     * up here as negative.
     */
    public int ubixWidth;
    public int ubixHeight;
    public String ubixRatio;

    public static AdSize[] emptyArray() {
        if (emptyCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyCache == null) {
                    emptyCache = new AdSize[0];
                }
            }
        }
        return emptyCache;
    }

    public static AdSize parseFrom(final byte[] input) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AdSize(), input);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();

        // Zero is unset and costs nothing; a width of 300 needs a two-byte varint, so the field
        // costs 1 tag byte plus 2 = 3 bytes.
        if (ubixWidth != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(1, ubixWidth);
        }

        if (ubixHeight != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(2, ubixHeight);
        }

        if (!ubixRatio.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, ubixRatio);
        }

        return size;
    }

    public AdSize clear() {
        ubixWidth = 0; // optional

        ubixHeight = 0; // optional

        ubixRatio = ""; // optional

        // Marks any previously computed size stale so it is recomputed from the reset fields.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        if (ubixWidth != 0) {
            output.writeUInt32(1, ubixWidth);
        }

        if (ubixHeight != 0) {
            output.writeUInt32(2, ubixHeight);
        }

        if (!ubixRatio.equals("")) {
            output.writeString(3, ubixRatio);
        }

        super.writeTo(output);
    }

    public static AdSize parseFrom(final CodedInputByteBufferNano input) throws IOException {
        return new AdSize().mergeFrom(input);
    }

    @Override
    public AdSize mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        int tag;
        while (true) {
            tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default:
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        continue;
                    }
                    return this;
                // 8 and 16 are fields 1 and 2 with wire type 0 (varint); 26 below is field 3,
                // length-delimited.
                case 8: // 1
                    ubixWidth = input.readUInt32();
                    break;
                case 16: // 2
                    ubixHeight = input.readUInt32();
                    break;
                case 26: // 3
                    ubixRatio = input.readString();
                    break;
            }
        }
    }
}
