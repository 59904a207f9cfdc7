/*
 * Holds an int32 count as field 1 and a map from string keys to int32 values as field 2, in the
 * protobuf nano wire format. The constructor calls clear to set the defaults. parseFrom fills a
 * cleared instance through mergeFrom. Serialization depends on computeSerializedSize and writeTo
 * skipping exactly the same fields, because the output is sized from the computed total.
 */
package com.zaltelio.pb.api.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Map;

public final class CountMapInfo extends MessageNano {
    public int count;
    public Map<String, Integer> countsByKey;

    public CountMapInfo() {
        clear();
    }

    public static CountMapInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new CountMapInfo().mergeFrom(input);
    }

    /**
     * A single zero-length array shared by all callers. It is created lazily under double-checked
     * locking, and volatile makes the published reference visible to other threads.
     */
    private static volatile CountMapInfo[] cache;

    public static CountMapInfo[] emptyArray() {
        if (cache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cache == null) {
                    cache = new CountMapInfo[0];
                }
            }
        }
        return cache;
    }

    // Serialized size of all fields that differ from their defaults.
    @Override
    public int computeSerializedSize() {
        int sum = super.computeSerializedSize();
        // Zero is the default and is not sent. A count of 5 costs 2 bytes: tag 8 plus one varint
        // byte. Any negative count costs 11 bytes, because int32 is sign-extended to a ten-byte
        // varint.
        if (count != 0) {
            sum += CodedOutputByteBufferNano.computeInt32Size(1, count);
        }

        // Map field 2: string keys (type 9), int32 values (type 5).
        if (countsByKey != null) {
            sum += InternalNano.computeMapFieldSize(countsByKey, 2, 9, 5);
        }

        return sum;
    }

    public CountMapInfo clear() {
        count = 0;
        countsByKey = null;
        // -1 marks the cached size as stale, so the next size query recomputes it.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (count != 0) {
            output.writeInt32(1, count);
        }

        // This null check must match the one in computeSerializedSize. A null map writes nothing.
        if (countsByKey != null) {
            InternalNano.serializeMapField(output, countsByKey, 2, 9, 5);
        }

        super.writeTo(output);
    }

    public static CountMapInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CountMapInfo(), data);
    }

    @Override
    public CountMapInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Fetched once per call and used to create the map if an entry arrives while countsByKey
        // is still null.
        MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 with varint wire type (1 << 3 | 0). A repeated occurrence
                // overwrites the earlier one, so the last value wins.
                case 8:
                    count = input.readInt32();
                    continue;
                case 18:
                    // Entry key has tag 10, entry value has tag 16.
                    countsByKey = InternalNano.mergeMapEntry(input, countsByKey, mapFactory, 9, 5, null, 10, 16);
                    continue;
            }
            // Unmatched tags are skipped. An end-group tag makes this return false, which ends the
            // message.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
