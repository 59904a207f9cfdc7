/*
 * Holds a configuration message and converts it to and from the protobuf wire format. Parsing runs
 * through mergeFrom, which reads tags until input ends and sets, merges or appends each known
 * field. computeSerializedSize and writeTo walk the same fields in the same order and leave out
 * any field still at its default of zero, false, null or empty. The two must agree field for
 * field, because the library uses the computed size when it writes a length prefix for this
 * message. The nested info field is an InitInfo, which is sized, written and parsed by its own
 * methods.
 */
package com.zaltelio.pb.init.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.zaltelio.pb.google.WireUtil;

import java.io.IOException;
import java.util.Map;

public final class InitConfig extends MessageNano {
    /**
     * Zero-length array shared by every emptyArray call; volatile so that the double-checked lock
     * in emptyArray makes a fully built array visible to other threads.
     */
    private static volatile InitConfig[] cache;
    public int code;
    /**
     * Null means absent; mergeFrom creates it on the first field-2 record, and later records merge
     * into the same object.
     */
    public InitInfo info;
    public boolean enabled;
    public int priority;
    public boolean debug;
    public int retryCount;
    public int timeout;
    /**
     * Map fields stay null until an entry is parsed or the caller sets one; a null map is neither
     * sized nor written.
     */
    public Map<String, String> headers;
    public Map<String, String> params;
    /**
     * Repeated fields; clear points both at the shared empty array, and null elements are skipped
     * when sizing and writing.
     */
    public String[] allowedHosts;
    public String[] blockedHosts;
    public boolean allowReuse;
    public boolean allowLandscape;
    public boolean allowDownload;
    public boolean allowLocation;
    public boolean allowStorage;
    public boolean allowPhoneState;
    public boolean allowAutoInstall;
    public boolean allowSkip;
    /**
     * Set to "" by clear; the empty string is the default and is not written.
     */
    public String label;
    public int sizeLimit;
    public int delay;
    public int interval;
    public int count;
    public int limit;
    public int offset;

    /**
     * Merges into a fresh message so every field absent from the input keeps the default set by
     * clear.
     */
    public static InitConfig parseFrom(final CodedInputByteBufferNano i) throws IOException {
        return new InitConfig().mergeFrom(i);
    }

    /**
     * Creates the array on first use under the library's lazy-init lock, checking again inside the
     * lock so two racing threads build it only once.
     */
    public static InitConfig[] emptyArray() {
        if (cache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cache == null) {
                    cache = new InitConfig[0];
                }
            }
        }
        return cache;
    }

    public InitConfig() {
        // Sets every default and marks the size as not yet computed, so a new message serializes
        // to zero bytes.
        this.clear();
    }

    @Override
    public int computeSerializedSize() {
        // Starts from the base class contribution, then adds tag plus payload bytes for each
        // non-default field, using the same conditions and order as writeTo.
        int size = super.computeSerializedSize();
        if (this.code != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.code);
        }
        if (this.info != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.info);
        }
        if (this.enabled) {
            size += CodedOutputByteBufferNano.computeBoolSize(3, this.enabled);
        }
        if (this.priority != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, this.priority);
        }
        if (this.debug) {
            size += CodedOutputByteBufferNano.computeBoolSize(5, this.debug);
        }
        if (this.retryCount != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.retryCount);
        }
        if (this.timeout != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, this.timeout);
        }
        if (this.headers != null) {
            // Sized as one length-delimited entry per key under field 8 (params uses field 9); the
            // trailing 9, 9 arguments must match those passed in writeTo and mergeFrom.
            size += InternalNano.computeMapFieldSize(this.headers, 8, 9, 9);
        }
        if (this.params != null) {
            size += InternalNano.computeMapFieldSize(this.params, 9, 9, 9);
        }
        // Each non-null string costs its length prefix and bytes from computeStringSizeNoTag plus
        // one tag byte, since tag 82 (field 10, wire type 2) fits in one varint byte; e.g. ["a",
        // "bc"] gives 2 + 3 data bytes and 2 tag bytes, 7 in all.
        if (this.allowedHosts != null && this.allowedHosts.length > 0) {
            int dataCount = 0;
            int dataSize = 0;
            for (int i = 0; i < this.allowedHosts.length; ++i) {
                final String element = this.allowedHosts[i];
                if (element != null) {
                    ++dataCount;
                    dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                }
            }
            size += dataSize;
            // one tag byte per element
            size += dataCount * 1;
        }
        // Same scheme as allowedHosts; tag 90 for field 11 also fits in one byte.
        if (this.blockedHosts != null && this.blockedHosts.length > 0) {
            int dataCount = 0;
            int dataSize = 0;
            for (int i = 0; i < this.blockedHosts.length; ++i) {
                final String element = this.blockedHosts[i];
                if (element != null) {
                    ++dataCount;
                    dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                }
            }
            size += dataSize;
            // one tag byte per element
            size += dataCount * 1;
        }
        if (this.allowReuse) {
            size += CodedOutputByteBufferNano.computeBoolSize(12, this.allowReuse);
        }
        if (this.allowLandscape) {
            size += CodedOutputByteBufferNano.computeBoolSize(13, this.allowLandscape);
        }
        if (this.allowDownload) {
            size += CodedOutputByteBufferNano.computeBoolSize(14, this.allowDownload);
        }
        if (this.allowLocation) {
            size += CodedOutputByteBufferNano.computeBoolSize(15, this.allowLocation);
        }
        // From field 16 on the tag is 128 or more and takes two varint bytes, which
        // computeBoolSize counts itself.
        if (this.allowStorage) {
            size += CodedOutputByteBufferNano.computeBoolSize(16, this.allowStorage);
        }
        if (this.allowPhoneState) {
            size += CodedOutputByteBufferNano.computeBoolSize(17, this.allowPhoneState);
        }
        if (this.allowAutoInstall) {
            size += CodedOutputByteBufferNano.computeBoolSize(18, this.allowAutoInstall);
        }
        if (this.allowSkip) {
            size += CodedOutputByteBufferNano.computeBoolSize(19, this.allowSkip);
        }
        // label must be non-null here, since equals is called on it; clear and mergeFrom only ever
        // assign non-null strings.
        if (!this.label.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(20, this.label);
        }
        if (this.sizeLimit != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(21, this.sizeLimit);
        }
        if (this.delay != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(22, this.delay);
        }
        if (this.interval != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(23, this.interval);
        }
        if (this.count != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(24, this.count);
        }
        if (this.limit != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(25, this.limit);
        }
        if (this.offset != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(26, this.offset);
        }
        return size;
    }

    /**
     * Resets every field to its default; both repeated fields share the one empty array, which has
     * no elements to change, and cachedSize -1 keeps a size computed before the reset from being
     * reused.
     */
    public InitConfig clear() {
        this.code = 0;
        this.info = null;
        this.enabled = false;
        this.priority = 0;
        this.debug = false;
        this.retryCount = 0;
        this.timeout = 0;
        this.headers = null;
        this.params = null;
        this.allowedHosts = (this.blockedHosts = WireUtil.EMPTY_STRINGS);
        this.allowReuse = false;
        this.allowLandscape = false;
        this.allowDownload = false;
        this.allowLocation = false;
        this.allowStorage = false;
        this.allowPhoneState = false;
        this.allowAutoInstall = false;
        this.allowSkip = false;
        this.label = "";
        this.sizeLimit = 0;
        this.delay = 0;
        this.interval = 0;
        this.count = 0;
        this.limit = 0;
        this.offset = 0;
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(final CodedOutputByteBufferNano WriteOutputWriters) throws IOException {
        if (this.code != 0) {
            WriteOutputWriters.writeInt32(1, this.code);
        }
        if (this.info != null) {
            WriteOutputWriters.writeMessage(2, this.info);
        }
        if (this.enabled) {
            WriteOutputWriters.writeBool(3, this.enabled);
        }
        if (this.priority != 0) {
            WriteOutputWriters.writeInt32(4, this.priority);
        }
        if (this.debug) {
            WriteOutputWriters.writeBool(5, this.debug);
        }
        if (this.retryCount != 0) {
            WriteOutputWriters.writeInt32(6, this.retryCount);
        }
        if (this.timeout != 0) {
            WriteOutputWriters.writeInt32(7, this.timeout);
        }
        if (this.headers != null) {
            // Each map is written as one entry message per key, under field 8 for headers and
            // field 9 for params.
            InternalNano.serializeMapField(WriteOutputWriters, this.headers, 8, 9, 9);
        }
        if (this.params != null) {
            InternalNano.serializeMapField(WriteOutputWriters, this.params, 9, 9, 9);
        }
        // Repeated strings are written unpacked, one tag-82 record per non-null element, which is
        // the layout mergeFrom reads back with countRepeatedFields.
        if (this.allowedHosts != null && this.allowedHosts.length > 0) {
            for (int i = 0; i < this.allowedHosts.length; ++i) {
                final String element = this.allowedHosts[i];
                if (element != null) {
                    WriteOutputWriters.writeString(10, element);
                }
            }
        }
        if (this.blockedHosts != null && this.blockedHosts.length > 0) {
            for (int i = 0; i < this.blockedHosts.length; ++i) {
                final String element = this.blockedHosts[i];
                if (element != null) {
                    WriteOutputWriters.writeString(11, element);
                }
            }
        }
        if (this.allowReuse) {
            WriteOutputWriters.writeBool(12, this.allowReuse);
        }
        if (this.allowLandscape) {
            WriteOutputWriters.writeBool(13, this.allowLandscape);
        }
        if (this.allowDownload) {
            WriteOutputWriters.writeBool(14, this.allowDownload);
        }
        if (this.allowLocation) {
            WriteOutputWriters.writeBool(15, this.allowLocation);
        }
        if (this.allowStorage) {
            WriteOutputWriters.writeBool(16, this.allowStorage);
        }
        if (this.allowPhoneState) {
            WriteOutputWriters.writeBool(17, this.allowPhoneState);
        }
        if (this.allowAutoInstall) {
            WriteOutputWriters.writeBool(18, this.allowAutoInstall);
        }
        if (this.allowSkip) {
            WriteOutputWriters.writeBool(19, this.allowSkip);
        }
        if (!this.label.equals("")) {
            WriteOutputWriters.writeString(20, this.label);
        }
        if (this.sizeLimit != 0) {
            WriteOutputWriters.writeInt32(21, this.sizeLimit);
        }
        if (this.delay != 0) {
            WriteOutputWriters.writeInt32(22, this.delay);
        }
        if (this.interval != 0) {
            WriteOutputWriters.writeInt32(23, this.interval);
        }
        if (this.count != 0) {
            WriteOutputWriters.writeInt32(24, this.count);
        }
        if (this.limit != 0) {
            WriteOutputWriters.writeInt32(25, this.limit);
        }
        if (this.offset != 0) {
            WriteOutputWriters.writeInt32(26, this.offset);
        }
        super.writeTo(WriteOutputWriters);
    }

    /**
     * Parses a complete byte array into a fresh InitConfig, throwing
     * InvalidProtocolBufferNanoException on malformed input.
     */
    public static InitConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new InitConfig(), data);
    }

    @Override
    public InitConfig mergeFrom(final CodedInputByteBufferNano i) throws IOException {
        // Supplies the maps that mergeMapEntry creates when headers or params is still null.
        MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
        while (true) {
            // Each tag is field number << 3 | wire type, so case 8 is field 1 as a varint and case
            // 18 is field 2 length-delimited; a tag of 0 means the input is exhausted.
            final int tag = i.readTag();
            switch (tag) {
                case 0: {
                    return this;
                }
                case 8: {
                    this.code = i.readInt32();
                    continue;
                }
                // Merging into an existing info, instead of replacing it, lets two field-2 records
                // combine as the protobuf merge rules require.
                case 18: {
                    if (this.info == null) {
                        this.info = new InitInfo();
                    }
                    i.readMessage(this.info);
                    continue;
                }
                case 24: {
                    this.enabled = i.readBool();
                    continue;
                }
                case 32: {
                    this.priority = i.readInt32();
                    continue;
                }
                case 40: {
                    this.debug = i.readBool();
                    continue;
                }
                case 48: {
                    this.retryCount = i.readInt32();
                    continue;
                }
                case 56: {
                    this.timeout = i.readInt32();
                    continue;
                }
                case 66: {
                    // Reads one entry message whose inner key and value tags are 10 and 18 (fields
                    // 1 and 2, wire type 2) and adds it to headers, creating the map through
                    // mapFactory when it is null.
                    this.headers = InternalNano.mergeMapEntry(i, this.headers, mapFactory, 9, 9, null, 10, 18);
                    continue;
                }
                case 74: {
                    this.params = InternalNano.mergeMapEntry(i, this.params, mapFactory, 9, 9, null, 10, 18);
                    continue;
                }
                case 82: {
                    // Counts the run of consecutive tag-82 records, then allocates the old length
                    // plus that count and appends; e.g. an existing length of 1 and a run of 3
                    // gives a length-4 array with indices 1 to 3 read from the input.
                    final int arrayLength = WireUtil.countRepeatedFields(i, 82);
                    final int i2 = (this.allowedHosts == null) ? 0 : this.allowedHosts.length;
                    final String[] newArray = new String[i2 + arrayLength];
                    if (i2 != 0) {
                        System.arraycopy(this.allowedHosts, 0, newArray, 0, i2);
                    }
                    // Each value but the last is followed by its repeated tag, which is read and
                    // dropped; the last value has no such tag, since the run ended at a different
                    // tag that the outer loop reads next.
                    for (int j = i2; j < newArray.length - 1; ++j) {
                        newArray[j] = i.readString();
                        i.readTag();
                    }
                    newArray[newArray.length - 1] = i.readString();
                    this.allowedHosts = newArray;
                    continue;
                }
                case 90: {
                    // Same append scheme as case 82, for blockedHosts and tag 90.
                    final int arrayLength = WireUtil.countRepeatedFields(i, 90);
                    final int i2 = (this.blockedHosts == null) ? 0 : this.blockedHosts.length;
                    final String[] newArray = new String[i2 + arrayLength];
                    if (i2 != 0) {
                        System.arraycopy(this.blockedHosts, 0, newArray, 0, i2);
                    }
                    for (int j = i2; j < newArray.length - 1; ++j) {
                        newArray[j] = i.readString();
                        i.readTag();
                    }
                    newArray[newArray.length - 1] = i.readString();
                    this.blockedHosts = newArray;
                    continue;
                }
                case 96: {
                    this.allowReuse = i.readBool();
                    continue;
                }
                case 104: {
                    this.allowLandscape = i.readBool();
                    continue;
                }
                case 112: {
                    this.allowDownload = i.readBool();
                    continue;
                }
                case 120: {
                    this.allowLocation = i.readBool();
                    continue;
                }
                // readTag returns the decoded varint, so the two-byte tags of fields 16 to 26
                // still compare as plain ints, 128 upward in steps of 8.
                case 128: {
                    this.allowStorage = i.readBool();
                    continue;
                }
                case 136: {
                    this.allowPhoneState = i.readBool();
                    continue;
                }
                case 144: {
                    this.allowAutoInstall = i.readBool();
                    continue;
                }
                case 152: {
                    this.allowSkip = i.readBool();
                    continue;
                }
                // Tag 162 is field 20 with wire type 2; a later label record replaces the earlier
                // one.
                case 162: {
                    this.label = i.readString();
                    continue;
                }
                case 168: {
                    this.sizeLimit = i.readInt32();
                    continue;
                }
                case 176: {
                    this.delay = i.readInt32();
                    continue;
                }
                case 184: {
                    this.interval = i.readInt32();
                    continue;
                }
                case 192: {
                    this.count = i.readInt32();
                    continue;
                }
                case 200: {
                    this.limit = i.readInt32();
                    continue;
                }
                case 208: {
                    this.offset = i.readInt32();
                    continue;
                }
                default: {
                    // Unknown fields are skipped and not kept; skipField returns false on an
                    // end-group tag, which ends this message.
                    if (!WireUtil.skipField(i, tag)) {
                        return this;
                    }
                    continue;
                }
            }
        }
    }
}
