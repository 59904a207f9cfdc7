/*
 * Holds one batch of DaqRecord messages plus batch-level strings and numbers, and converts it to
 * and from the protobuf wire format through the nano runtime. clear() sets every field to its
 * default. computeSerializedSize() and writeTo() both walk fields 1 to 14 in order and skip any
 * string equal to "", any zero number and any null record, so the two must be changed together.
 * mergeFrom() reads tags until the input ends, overwriting scalar fields and appending records, so
 * merging into a used instance grows its record array instead of replacing it. Both parseFrom
 * overloads start from a fresh, cleared instance.
 */
package com.zaltelio.pb.data.daq.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class DaqBatch extends MessageNano {

    /**
     * Zero-length array shared by every caller of emptyArray(). It is volatile so that a thread
     * seeing it non-null also sees the finished array.
     */
    private static volatile DaqBatch[] emptyCache;

    /**
     * Field 1, tag 10 (1 << 3 | wire type 2). Like every string field here it must not be null,
     * because sizing and writing call equals on it and would throw NullPointerException.
     */
    public String batchId;

    public String appKey;

    /**
     * Field 3, written as a plain int64 varint, so any negative value costs ten bytes plus its tag
     * byte.
     */
    public long startTime;

    /**
     * Field 4, a repeated message field. clear() sets it to the shared empty array, and null
     * entries are skipped both when sizing and when writing.
     */
    public DaqRecord[] records;

    /**
     * Field 5, an int32. Nothing in this class ties it to records.length, so whoever fills the
     * batch must set it.
     */
    public int recordCount;

    public String source;

    public String deviceId;

    public String region;

    public String platform;

    public String model;

    public String manufacturer;

    public String osName;

    public String buildNumber;

    public String extra;

    /**
     * Running clear() here means no string field starts out null, which the equals checks in
     * sizing and writing depend on.
     */
    public DaqBatch() {
        clear();
    }

    /**
     * Reads until the end of the stream or an end-group tag, and throws IOException on malformed
     * input.
     */
    public static DaqBatch parseFrom(final CodedInputByteBufferNano input) throws IOException {
        return new DaqBatch().mergeFrom(input);
    }

    public static DaqBatch[] emptyArray() {
        if (emptyCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                // The second check inside the lock stops two racing threads from each storing a
                // different array.
                if (emptyCache == null) {
                    emptyCache = new DaqBatch[0];
                }
            }
        }
        return emptyCache;
    }

    @Override
    public int computeSerializedSize() {
        // Starts from the base-class total and adds each non-default field. The checks must match
        // writeTo exactly, or the declared sizes and the written bytes disagree. Example: batchId
        // "abc" adds 1 tag byte + 1 length byte + 3 data bytes = 5.
        int size = super.computeSerializedSize();
        if (!this.batchId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.batchId);
        }
        if (!this.appKey.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.appKey);
        }
        long startTime = this.startTime;
        if (startTime != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, startTime);
        }
        DaqRecord[] records = this.records;
        // Each non-null record adds its tag byte, a length varint and the record's own
        // computeSerializedSize().
        if (records != null && records.length > 0) {
            int index = 0;
            while (true) {
                DaqRecord[] current = this.records;
                if (index >= current.length) {
                    break;
                }
                DaqRecord daqRecord = current[index];
                if (daqRecord != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(4, daqRecord);
                }
                index++;
            }
        }
        int recordCount = this.recordCount;
        if (recordCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, recordCount);
        }
        if (!this.source.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.source);
        }
        if (!this.deviceId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.deviceId);
        }
        if (!this.region.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, this.region);
        }
        if (!this.platform.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(9, this.platform);
        }
        if (!this.model.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(10, this.model);
        }
        if (!this.manufacturer.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(11, this.manufacturer);
        }
        if (!this.osName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(12, this.osName);
        }
        if (!this.buildNumber.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(13, this.buildNumber);
        }
        // Field 14 is folded into the return under the same rule: it is added only when extra is
        // non-empty.
        return !this.extra.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(14, this.extra) : size;
    }

    public DaqBatch clear() {
        this.batchId = "";
        this.appKey = "";
        this.startTime = 0L;
        this.records = DaqRecord.emptyArray();
        this.recordCount = 0;
        this.source = "";
        this.deviceId = "";
        this.region = "";
        this.platform = "";
        this.model = "";
        this.manufacturer = "";
        this.osName = "";
        this.buildNumber = "";
        this.extra = "";
        // -1 marks the cached size as stale, so the next getSerializedSize() recomputes it.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        if (!this.batchId.equals("")) {
            output.writeString(1, this.batchId);
        }
        if (!this.appKey.equals("")) {
            output.writeString(2, this.appKey);
        }
        long startTime = this.startTime;
        if (startTime != 0) {
            output.writeInt64(3, startTime);
        }
        DaqRecord[] records = this.records;
        if (records != null && records.length > 0) {
            int i = 0;
            while (true) {
                DaqRecord[] current = this.records;
                if (i >= current.length) {
                    break;
                }
                DaqRecord daqRecord = current[i];
                if (daqRecord != null) {
                    output.writeMessage(4, daqRecord);
                }
                i++;
            }
        }
        int recordCount = this.recordCount;
        if (recordCount != 0) {
            output.writeInt32(5, recordCount);
        }
        if (!this.source.equals("")) {
            output.writeString(6, this.source);
        }
        if (!this.deviceId.equals("")) {
            output.writeString(7, this.deviceId);
        }
        if (!this.region.equals("")) {
            output.writeString(8, this.region);
        }
        if (!this.platform.equals("")) {
            output.writeString(9, this.platform);
        }
        if (!this.model.equals("")) {
            output.writeString(10, this.model);
        }
        if (!this.manufacturer.equals("")) {
            output.writeString(11, this.manufacturer);
        }
        if (!this.osName.equals("")) {
            output.writeString(12, this.osName);
        }
        if (!this.buildNumber.equals("")) {
            output.writeString(13, this.buildNumber);
        }
        if (!this.extra.equals("")) {
            output.writeString(14, this.extra);
        }
        // Base-class output is written last, after all known fields.
        super.writeTo(output);
    }

    /**
     * Goes through MessageNano.mergeFrom, which reports malformed bytes as
     * InvalidProtocolBufferNanoException.
     */
    public static DaqBatch parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DaqBatch(), data);
    }

    @Override
    public DaqBatch mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // 0 means end of input. Any other tag is field number << 3 | wire type: for example 18
            // = 2 << 3 | 2 for appKey and 24 = 3 << 3 | 0 for startTime. Field 3 sent with any
            // other wire type has a different tag and is skipped as unknown.
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                this.batchId = input.readString();
            } else if (tag == 18) {
                this.appKey = input.readString();
            } else if (tag == 24) {
                this.startTime = input.readInt64();
            } else if (tag != 34) {
                if (tag == 40) {
                    this.recordCount = input.readInt32();
                } else if (tag == 50) {
                    this.source = input.readString();
                } else if (tag == 58) {
                    this.deviceId = input.readString();
                } else if (tag == 66) {
                    this.region = input.readString();
                } else if (tag == 74) {
                    this.platform = input.readString();
                } else if (tag == 82) {
                    this.model = input.readString();
                } else if (tag == 90) {
                    this.manufacturer = input.readString();
                } else if (tag == 98) {
                    this.osName = input.readString();
                } else if (tag == 106) {
                    this.buildNumber = input.readString();
                } else if (tag == 114) {
                    this.extra = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                // Appends the run of consecutive record entries to the existing array.
                int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                DaqRecord[] records = this.records;
                int length = records == null ? 0 : records.length;
                // getRepeatedFieldArrayLength counts the run of consecutive tag-34 entries ahead
                // and leaves the stream at the first one. With 2 existing records and 3 incoming,
                // the new array has 5 slots.
                DaqRecord[] newRecords = new DaqRecord[arrayLength + length];
                if (length != 0) {
                    System.arraycopy(records, 0, newRecords, 0, length);
                }
                // Every entry except the last is followed by a readTag() that consumes the next
                // tag 34 the count already saw. The last entry is read below the loop, so the tag
                // after it is left for the outer loop. With length 2 and 5 slots, indices 2 and 3
                // are read in the loop and index 4 below it.
                while (length < newRecords.length - 1) {
                    newRecords[length] = new DaqRecord();
                    input.readMessage(newRecords[length]);
                    input.readTag();
                    length++;
                }
                newRecords[length] = new DaqRecord();
                input.readMessage(newRecords[length]);
                this.records = newRecords;
            }
        }
    }
}
