/*
 * Bundles fourteen fields of int32, int64, string and bool type as a protobuf nano message,
 * numbered 1 to 6 and 8 to 15. clear sets each field to its default: 0, 0L, the empty string or
 * false. A field at its default is neither counted by computeSerializedSize nor written by
 * writeTo, so the two methods must keep identical conditions. mergeFrom dispatches on the raw tag
 * value, so a field arriving with an unexpected wire type falls through to the unknown-field skip
 * instead of being read. The string fields must be non-null, because the size and write paths call
 * equals on them.
 */
package com.zaltelio.pb.api.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class MixedValueInfo extends MessageNano {
    public int code;
    public String key;
    public String label;
    public String source;
    public String target;
    public String region;
    public long timestamp;
    public int width;
    public int height;
    public long duration;
    public String note;
    public int priority;
    public boolean enabled;
    public int retries;

    public MixedValueInfo() {
        clear();
    }

    public static MixedValueInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new MixedValueInfo().mergeFrom(input);
    }

    /**
     * Lazily created zero-length array shared by every caller, guarded by double-checked locking
     * on the library's lock.
     */
    private static volatile MixedValueInfo[] cache;

    public static MixedValueInfo[] emptyArray() {
        if (cache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cache == null) {
                    cache = new MixedValueInfo[0];
                }
            }
        }
        return cache;
    }

    // Serialized size of all fields that differ from their defaults.
    @Override
    public int computeSerializedSize() {
        int sum = super.computeSerializedSize();
        // A code of 1 adds 2 bytes: tag 8 and one varint byte.
        if (code != 0) {
            sum += CodedOutputByteBufferNano.computeInt32Size(1, code);
        }

        // A key of "ab" adds 4 bytes: tag 18, length 2, and two bytes of text.
        if (!key.equals("")) {
            sum += CodedOutputByteBufferNano.computeStringSize(2, key);
        }

        if (!label.equals("")) {
            sum += CodedOutputByteBufferNano.computeStringSize(3, label);
        }

        if (!source.equals("")) {
            sum += CodedOutputByteBufferNano.computeStringSize(4, source);
        }

        if (!target.equals("")) {
            sum += CodedOutputByteBufferNano.computeStringSize(5, target);
        }

        if (!region.equals("")) {
            sum += CodedOutputByteBufferNano.computeStringSize(6, region);
        }

        // A timestamp of 1000 adds 3 bytes: tag 64 plus two varint bytes. A negative value takes
        // ten varint bytes.
        if (timestamp != 0L) {
            sum += CodedOutputByteBufferNano.computeInt64Size(8, timestamp);
        }

        if (width != 0) {
            sum += CodedOutputByteBufferNano.computeInt32Size(9, width);
        }

        if (height != 0) {
            sum += CodedOutputByteBufferNano.computeInt32Size(10, height);
        }

        if (duration != 0L) {
            sum += CodedOutputByteBufferNano.computeInt64Size(11, duration);
        }

        if (!note.equals("")) {
            sum += CodedOutputByteBufferNano.computeStringSize(12, note);
        }

        if (priority != 0) {
            sum += CodedOutputByteBufferNano.computeInt32Size(13, priority);
        }

        // Only true is sent. computeBoolSize(14, true) is 2 bytes: tag 112 and one byte for the
        // value.
        if (enabled) {
            sum += CodedOutputByteBufferNano.computeBoolSize(14, enabled);
        }

        if (retries != 0) {
            sum += CodedOutputByteBufferNano.computeInt32Size(15, retries);
        }

        return sum;
    }

    public MixedValueInfo clear() {
        code = 0;
        key = "";
        label = "";
        source = "";
        target = "";
        region = "";
        timestamp = 0L;
        width = 0;
        height = 0;
        duration = 0L;
        note = "";
        priority = 0;
        enabled = false;
        retries = 0;
        // -1 marks the cached size as stale after the fields change.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields are written in ascending number order. Changing a condition here without changing
        // it in computeSerializedSize makes the output length disagree with the computed size.
        if (code != 0) {
            output.writeInt32(1, code);
        }

        if (!key.equals("")) {
            output.writeString(2, key);
        }

        if (!label.equals("")) {
            output.writeString(3, label);
        }

        if (!source.equals("")) {
            output.writeString(4, source);
        }

        if (!target.equals("")) {
            output.writeString(5, target);
        }

        if (!region.equals("")) {
            output.writeString(6, region);
        }

        if (timestamp != 0L) {
            output.writeInt64(8, timestamp);
        }

        if (width != 0) {
            output.writeInt32(9, width);
        }

        if (height != 0) {
            output.writeInt32(10, height);
        }

        if (duration != 0L) {
            output.writeInt64(11, duration);
        }

        if (!note.equals("")) {
            output.writeString(12, note);
        }

        if (priority != 0) {
            output.writeInt32(13, priority);
        }

        if (enabled) {
            output.writeBool(14, enabled);
        }

        if (retries != 0) {
            output.writeInt32(15, retries);
        }

        super.writeTo(output);
    }

    public static MixedValueInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new MixedValueInfo(), data);
    }

    @Override
    public MixedValueInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Each tag is the field number shifted left three bits, ORed with the wire type. For
        // example, 64 is field 8 varint, 98 is field 12 length-delimited, and 120 is field 15
        // varint.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    code = input.readInt32();
                    // For every field, a later occurrence overwrites an earlier one.
                    continue;
                case 18:
                    key = input.readString();
                    continue;
                case 26:
                    label = input.readString();
                    continue;
                case 34:
                    source = input.readString();
                    continue;
                case 42:
                    target = input.readString();
                    continue;
                case 50:
                    region = input.readString();
                    continue;
                case 64:
                    timestamp = input.readInt64();
                    continue;
                case 72:
                    width = input.readInt32();
                    continue;
                case 80:
                    height = input.readInt32();
                    continue;
                case 88:
                    duration = input.readInt64();
                    continue;
                case 98:
                    note = input.readString();
                    continue;
                case 104:
                    priority = input.readInt32();
                    continue;
                case 112:
                    // readBool reads a varint and treats any nonzero value as true.
                    enabled = input.readBool();
                    continue;
                case 120:
                    retries = input.readInt32();
                    continue;
            }
            // Any tag without a case above, including known field numbers sent with another wire
            // type, is skipped. An end-group tag returns false and ends parsing.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
