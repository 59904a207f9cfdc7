/*
 * Wraps a single int32 status, field 1, as a protobuf nano message. Zero is the default and is
 * neither counted nor written, so an instance with status 0 serializes to no bytes. parseFrom
 * reads the message back through mergeFrom on a cleared instance.
 */
package com.zaltelio.pb.api.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class IntValueInfo extends MessageNano {
    public int status;

    public IntValueInfo() {
        clear();
    }

    public static IntValueInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new IntValueInfo().mergeFrom(input);
    }

    /**
     * Shared zero-length array, built once under double-checked locking and published through the
     * volatile field.
     */
    private static volatile IntValueInfo[] cache;

    public static IntValueInfo[] emptyArray() {
        if (cache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cache == null) {
                    cache = new IntValueInfo[0];
                }
            }
        }
        return cache;
    }

    // Serialized size of all fields that differ from their defaults.
    @Override
    public int computeSerializedSize() {
        int sum = super.computeSerializedSize();
        // Status 300 costs 3 bytes: tag 8 plus two varint bytes, since 300 exceeds 127. A negative
        // status costs 11 bytes.
        if (status != 0) {
            sum += CodedOutputByteBufferNano.computeInt32Size(1, status);
        }

        return sum;
    }

    public IntValueInfo clear() {
        status = 0;
        // -1 tells the base class that the cached size is stale and must be recomputed.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Must match the condition in computeSerializedSize, or the bytes written will not match
        // the size reported.
        if (status != 0) {
            output.writeInt32(1, status);
        }

        super.writeTo(output);
    }

    public static IntValueInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new IntValueInfo(), data);
    }

    @Override
    public IntValueInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Tag 8 is field 1 as a varint. readTag yields 0 at the end of input, which ends the loop.
        // The last occurrence of field 1 wins.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    status = input.readInt32();
                    continue;
            }
            // Other tags are skipped. An end-group tag returns false and ends this message.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
