/*
 * Carries a key string as field 1 and a value string as field 2 in protobuf nano form. Both
 * default to the empty string through clear, which the constructor calls. Empty strings are
 * neither counted nor written, so computeSerializedSize and writeTo must keep matching conditions.
 * Parsing runs through mergeFrom on a freshly cleared instance.
 */
package com.zaltelio.pb.api.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class StringPairInfo extends MessageNano {
    public String key;
    public String value;

    public StringPairInfo() {
        clear();
    }

    public static StringPairInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new StringPairInfo().mergeFrom(input);
    }

    /**
     * Lazily built zero-length array, shared across callers under double-checked locking.
     */
    private static volatile StringPairInfo[] cache;

    public static StringPairInfo[] emptyArray() {
        if (cache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cache == null) {
                    cache = new StringPairInfo[0];
                }
            }
        }
        return cache;
    }

    // Serialized size of all fields that differ from their defaults.
    @Override
    public int computeSerializedSize() {
        int sum = super.computeSerializedSize();
        // A null key throws NullPointerException here, because equals is called on the field.
        if (!key.equals("")) {
            sum += CodedOutputByteBufferNano.computeStringSize(1, key);
        }

        // A value of "xyz" adds 5 bytes: tag 18, length 3, and three bytes of text.
        if (!value.equals("")) {
            sum += CodedOutputByteBufferNano.computeStringSize(2, value);
        }

        return sum;
    }

    public StringPairInfo clear() {
        key = "";
        value = "";
        // -1 marks the cached size stale, so it is recomputed on demand.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Must skip exactly the fields that computeSerializedSize skips, or the output length will
        // differ from the computed size.
        if (!key.equals("")) {
            output.writeString(1, key);
        }

        if (!value.equals("")) {
            output.writeString(2, value);
        }

        super.writeTo(output);
    }

    public static StringPairInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new StringPairInfo(), data);
    }

    @Override
    public StringPairInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 length-delimited (1 << 3 | 2). The last occurrence wins.
                case 10:
                    key = input.readString();
                    continue;
                case 18:
                    value = input.readString();
                    continue;
            }
            // Other tags are skipped. False comes back on an end-group tag and ends the message.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
