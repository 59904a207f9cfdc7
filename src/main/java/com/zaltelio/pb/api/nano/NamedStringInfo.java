/*
 * Holds two strings, name as field 1 and description as field 2, as a protobuf nano message. Both
 * default to the empty string. clear sets those non-null defaults. parseFrom builds a cleared
 * instance and fills it through mergeFrom. writeTo skips the same empty fields that
 * computeSerializedSize leaves out, so an instance with both strings empty serializes to zero
 * bytes.
 */
package com.zaltelio.pb.api.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class NamedStringInfo extends MessageNano {
    public String name;
    public String description;

    public NamedStringInfo() {
        clear();
    }

    public static NamedStringInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new NamedStringInfo().mergeFrom(input);
    }

    /**
     * Shared zero-length array, created once under double-checked locking and published through
     * the volatile field.
     */
    private static volatile NamedStringInfo[] cache;

    public static NamedStringInfo[] emptyArray() {
        if (cache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cache == null) {
                    cache = new NamedStringInfo[0];
                }
            }
        }
        return cache;
    }

    // Serialized size of all fields that differ from their defaults.
    @Override
    public int computeSerializedSize() {
        int sum = super.computeSerializedSize();
        // Calling equals on the field means a null name throws NullPointerException.
        if (!name.equals("")) {
            sum += CodedOutputByteBufferNano.computeStringSize(1, name);
        }

        // A description of "hi" costs 4 bytes: tag 18, length 2, and two bytes of text.
        if (!description.equals("")) {
            sum += CodedOutputByteBufferNano.computeStringSize(2, description);
        }

        return sum;
    }

    public NamedStringInfo clear() {
        name = "";
        description = "";
        // Forces the next size query to recompute, since the fields were reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Conditions here mirror computeSerializedSize. If they diverge, the bytes written will
        // not match the reported size.
        if (!name.equals("")) {
            output.writeString(1, name);
        }

        if (!description.equals("")) {
            output.writeString(2, description);
        }

        super.writeTo(output);
    }

    public static NamedStringInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new NamedStringInfo(), data);
    }

    @Override
    public NamedStringInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tag 10 is field 1 and tag 18 is field 2, both length-delimited. readTag returns 0 at
            // the end of input, which ends the loop.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // A repeated field keeps the last value read.
                    name = input.readString();
                    continue;
                case 18:
                    description = input.readString();
                    continue;
            }
            // Unmatched tags are skipped. An end-group tag returns false and stops parsing.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
