/*
 * Holds a message with an int level, an optional nested Dimension of two ints, and a list of
 * strings, and converts each to and from the protobuf wire format. Both classes size and write
 * their non-default fields in field-number order under the same conditions. Both parse by reading
 * tags until input ends, merging into an existing nested message and appending repeated strings.
 * InitConfig parses an InitInfo as its field 2.
 */
package com.zaltelio.pb.init.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.zaltelio.pb.google.WireUtil;

import java.io.IOException;

public final class InitInfo extends MessageNano {
    /**
     * Zero-length array shared by every emptyArray call, built once under the library's lazy-init
     * lock.
     */
    private static volatile InitInfo[] cache;
    public int level;
    public Dimension range;
    public String[] tags;

    public static InitInfo parseFrom(final CodedInputByteBufferNano i) throws IOException {
        return new InitInfo().mergeFrom(i);
    }

    public static InitInfo[] emptyArray() {
        if (cache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cache == null) {
                    cache = new InitInfo[0];
                }
            }
        }
        return cache;
    }

    public InitInfo() {
        this.clear();
    }

    @Override
    public int computeSerializedSize() {
        // Adds tag plus payload bytes for each non-default field in the same order and under the
        // same conditions as writeTo.
        int size = super.computeSerializedSize();
        if (this.level != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.level);
        }
        if (this.range != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.range);
        }
        // Tag 26 (field 3, wire type 2) takes one byte, so each non-null string costs one tag byte
        // plus its length prefix and bytes; e.g. ["x"] gives 2 + 1 = 3.
        if (this.tags != null && this.tags.length > 0) {
            int dataCount = 0;
            int dataSize = 0;
            for (int i = 0; i < this.tags.length; ++i) {
                final String element = this.tags[i];
                if (element != null) {
                    ++dataCount;
                    dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                }
            }
            size += dataSize;
            // one tag byte per element
            size += dataCount * 1;
        }
        return size;
    }

    /**
     * tags points at the shared empty array, and cachedSize -1 keeps a stale size from being
     * reused after the reset.
     */
    public InitInfo clear() {
        this.level = 0;
        this.range = null;
        this.tags = WireUtil.EMPTY_STRINGS;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(final CodedOutputByteBufferNano WriteOutputWriters) throws IOException {
        if (this.level != 0) {
            WriteOutputWriters.writeInt32(1, this.level);
        }
        if (this.range != null) {
            WriteOutputWriters.writeMessage(2, this.range);
        }
        // Written unpacked, one tag-26 record per non-null element, the layout mergeFrom reads
        // back with countRepeatedFields.
        if (this.tags != null && this.tags.length > 0) {
            for (int i = 0; i < this.tags.length; ++i) {
                final String element = this.tags[i];
                if (element != null) {
                    WriteOutputWriters.writeString(3, element);
                }
            }
        }
        super.writeTo(WriteOutputWriters);
    }

    @Override
    public InitInfo mergeFrom(final CodedInputByteBufferNano i) throws IOException {
        while (true) {
            // Cases 8, 18 and 26 are fields 1, 2 and 3; a tag of 0 means the input is exhausted.
            final int tag = i.readTag();
            switch (tag) {
                case 0: {
                    return this;
                }
                case 8: {
                    this.level = i.readInt32();
                    continue;
                }
                case 18: {
                    // Merges into an existing range so repeated field-2 records combine instead of
                    // the later one replacing the earlier.
                    if (this.range == null) {
                        this.range = new Dimension();
                    }
                    i.readMessage(this.range);
                    continue;
                }
                case 26: {
                    // Appends a run of consecutive tag-26 strings; e.g. empty tags and a run of 2
                    // gives a length-2 array where index 0 is read and its following tag dropped,
                    // then index 1 is read last.
                    final int arrayLength = WireUtil.countRepeatedFields(i, 26);
                    final int i2 = (this.tags == null) ? 0 : this.tags.length;
                    final String[] newArray = new String[i2 + arrayLength];
                    if (i2 != 0) {
                        System.arraycopy(this.tags, 0, newArray, 0, i2);
                    }
                    for (int j = i2; j < newArray.length - 1; ++j) {
                        newArray[j] = i.readString();
                        i.readTag();
                    }
                    newArray[newArray.length - 1] = i.readString();
                    this.tags = newArray;
                    continue;
                }
                default: {
                    // Unknown fields are skipped and not kept; a false return means an end-group
                    // tag, which ends this message.
                    if (!WireUtil.skipField(i, tag)) {
                        return this;
                    }
                    continue;
                }
            }
        }
    }

    public static InitInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new InitInfo(), data);
    }

    /**
     * Nested message of two ints; zeros are not written, so a Dimension with both at zero sizes to
     * 0, yet InitInfo still spends 2 bytes on it, one for tag 18 and one for the zero length.
     */
    public static final class Dimension extends MessageNano {
        private static volatile Dimension[] cache;
        public int start;
        public int end;

        public static Dimension parseFrom(final CodedInputByteBufferNano i) throws IOException {
            return new Dimension().mergeFrom(i);
        }

        public static Dimension[] emptyArray() {
            if (cache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cache == null) {
                        cache = new Dimension[0];
                    }
                }
            }
            return cache;
        }

        public Dimension() {
            this.clear();
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.start != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, this.start);
            }
            if (this.end != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.end);
            }
            return size;
        }

        public Dimension clear() {
            this.start = 0;
            this.end = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(final CodedOutputByteBufferNano WriteOutputWriters) throws IOException {
            if (this.start != 0) {
                WriteOutputWriters.writeInt32(1, this.start);
            }
            if (this.end != 0) {
                WriteOutputWriters.writeInt32(2, this.end);
            }
            super.writeTo(WriteOutputWriters);
        }

        @Override
        public Dimension mergeFrom(final CodedInputByteBufferNano i) throws IOException {
            while (true) {
                final int tag = i.readTag();
                switch (tag) {
                    case 0: {
                        return this;
                    }
                    case 8: {
                        this.start = i.readInt32();
                        continue;
                    }
                    // Tag 16 is field 2 as a varint, 2 << 3 | 0.
                    case 16: {
                        this.end = i.readInt32();
                        continue;
                    }
                    default: {
                        if (!WireUtil.skipField(i, tag)) {
                            return this;
                        }
                        continue;
                    }
                }
            }
        }

        /**
         * Parses a complete byte array into a fresh Dimension, throwing
         * InvalidProtocolBufferNanoException on malformed input.
         */
        public static Dimension parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Dimension(), data);
        }
    }
}
