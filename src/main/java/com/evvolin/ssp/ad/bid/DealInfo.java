/*
 * Deal description as a protocol buffer nano message: a signed int32 type code, an identifier
 * string and an unsigned 64-bit floor value. Fields at their default of zero or empty are omitted
 * when sizing and writing, so the two methods must apply the same tests. mergeFrom lets a later
 * occurrence of a field replace an earlier one and skips fields it does not know.
 */
package com.evvolin.ssp.ad.bid;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DealInfo extends MessageNano {
    private static volatile DealInfo[] emptyCache;

    public DealInfo() {
        clear();
    }

    /**
     * Written as int32, so a negative value is sign-extended and takes a 10-byte varint; zero is
     * never written and reads back as zero.
     */
    public int ubixType;
    public String ubixDealId;
    /**
     * Read with readUInt64, so a value above Long.MAX_VALUE appears negative in this signed long;
     * writeUInt64 writes the same 64 bits back unchanged.
     */
    public long ubixFloorCpm;

    public static DealInfo[] emptyArray() {
        if (emptyCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyCache == null) {
                    emptyCache = new DealInfo[0];
                }
            }
        }
        return emptyCache;
    }

    public static DealInfo parseFrom(final byte[] input) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DealInfo(), input);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();

        if (ubixType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, ubixType);
        }

        // The identifier must be non-null, since equals is called on it here and in writeTo.
        if (!ubixDealId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, ubixDealId);
        }

        if (ubixFloorCpm != 0L) {
            size += CodedOutputByteBufferNano.computeUInt64Size(3, ubixFloorCpm);
        }

        return size;
    }

    public DealInfo clear() {
        ubixType = 0; // optional

        ubixDealId = ""; // optional

        ubixFloorCpm = 0L; // optional

        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        if (ubixType != 0) {
            output.writeInt32(1, ubixType);
        }

        if (!ubixDealId.equals("")) {
            output.writeString(2, ubixDealId);
        }

        if (ubixFloorCpm != 0L) {
            output.writeUInt64(3, ubixFloorCpm);
        }

        super.writeTo(output);
    }

    public static DealInfo parseFrom(final CodedInputByteBufferNano input) throws IOException {
        return new DealInfo().mergeFrom(input);
    }

    @Override
    public DealInfo mergeFrom(final CodedInputByteBufferNano input) throws IOException {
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
                // 8 is (1 << 3) | 0, field 1 as a varint; 18 is field 2 length-delimited, and 24
                // is field 3 as a varint.
                case 8: // 1
                    ubixType = input.readInt32();
                    break;
                case 18: // 2
                    ubixDealId = input.readString();
                    break;
                case 24: // 3
                    ubixFloorCpm = input.readUInt64();
                    break;
            }
        }
    }
}
