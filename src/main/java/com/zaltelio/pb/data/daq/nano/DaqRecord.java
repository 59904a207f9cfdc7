/*
 * Holds one event record and converts it to and from the protobuf wire format through the nano
 * runtime; DaqBatch carries these as its repeated field 4. Field numbers do not follow declaration
 * order: sizing, writing and parsing all run from timestamp at field 1 to remark at field 37, with
 * bidId through remark at 25 to 37. Strings equal to "" and a zero timestamp are left off the
 * wire, while the extras map, field 20, is left off only when it is null. mergeFrom() overwrites
 * scalars with the last value seen and adds map entries into whatever map is already present.
 */
package com.zaltelio.pb.data.daq.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Map;

public final class DaqRecord extends MessageNano {

    /**
     * Shared zero-length array handed out by emptyArray() and used by DaqBatch.clear(). It is
     * volatile so the lazy init is seen fully built by other threads.
     */
    private static volatile DaqRecord[] emptyCache;

    /**
     * Field 25, tag 202 (25 << 3 | 2). Every field from 16 up has a tag of 128 or more, so its tag
     * takes two varint bytes instead of one.
     */
    public String bidId;

    /**
     * Field 26, tag 210. The following declarations keep going one field number each, up to remark
     * at field 37, tag 298.
     */
    public String sdkVersion;

    public String packageName;

    public String eventName;

    public String eventType;

    public String errorMessage;

    public String pageUrl;

    public String referrer;

    public String title;

    public String content;

    public String category;

    /**
     * Field 36. This name matches the local tag variable in mergeFrom only by spelling; there the
     * field is always reached as this.tag.
     */
    public String tag;

    public String remark;

    /**
     * Field 1, tag 8 (1 << 3 | wire type 0). It is the only numeric field, and a value of 0 is
     * never written.
     */
    public long timestamp;

    /**
     * Field 2, tag 18. This and the string fields after it up to imei take field numbers 2 to 19,
     * in declaration order.
     */
    public String requestId;

    public String sessionId;

    public String appId;

    public String appVersion;

    public String osVersion;

    public String deviceModel;

    public String brand;

    public String networkType;

    public String carrier;

    public String countryCode;

    public String language;

    public String locale;

    public String timezone;

    public String screenSize;

    public String userAgent;

    /**
     * Field 17, tag 138; like every string field it must be non-null before sizing or writing.
     */
    public String ipAddress;

    public String adId;

    public String imei;

    /**
     * Field 20, a string-to-string map. null means absent, and clear() resets it to null rather
     * than to an empty map, so readers must check for null before use.
     */
    public Map<String, String> extras;

    /**
     * Field 21, tag 170. The fields down to creativeId run 21 to 24 in declaration order.
     */
    public String channel;

    public String placementId;

    public String adUnitId;

    public String creativeId;

    /**
     * clear() runs first so no string field is null when equals is later called on it.
     */
    public DaqRecord() {
        clear();
    }

    /**
     * Reads until the end of the stream or an end-group tag, and throws IOException on malformed
     * input.
     */
    public static DaqRecord parseFrom(final CodedInputByteBufferNano input) throws IOException {
        return new DaqRecord().mergeFrom(input);
    }

    public static DaqRecord[] emptyArray() {
        if (emptyCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                // The second null check under the lock keeps racing first callers from storing
                // different arrays.
                if (emptyCache == null) {
                    emptyCache = new DaqRecord[0];
                }
            }
        }
        return emptyCache;
    }

    @Override
    public int computeSerializedSize() {
        // Adds each non-default field to the base-class total, in the same order and under the
        // same conditions as writeTo.
        int size = super.computeSerializedSize();
        long timestamp = this.timestamp;
        if (timestamp != 0) {
            // A negative timestamp still costs ten varint bytes, because int64 is not
            // zigzag-encoded.
            size += CodedOutputByteBufferNano.computeInt64Size(1, timestamp);
        }
        if (!this.requestId.equals("")) {
            // Example: a 10-character ASCII requestId costs 1 tag byte + 1 length byte + 10 = 12.
            // Strings over 127 UTF-8 bytes need a second length byte.
            size += CodedOutputByteBufferNano.computeStringSize(2, this.requestId);
        }
        if (!this.sessionId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.sessionId);
        }
        if (!this.appId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.appId);
        }
        if (!this.appVersion.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.appVersion);
        }
        if (!this.osVersion.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.osVersion);
        }
        if (!this.deviceModel.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.deviceModel);
        }
        if (!this.brand.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, this.brand);
        }
        if (!this.networkType.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(9, this.networkType);
        }
        if (!this.carrier.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(10, this.carrier);
        }
        if (!this.countryCode.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(11, this.countryCode);
        }
        if (!this.language.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(12, this.language);
        }
        if (!this.locale.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(13, this.locale);
        }
        if (!this.timezone.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(14, this.timezone);
        }
        if (!this.screenSize.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(15, this.screenSize);
        }
        if (!this.userAgent.equals("")) {
            // From field 16 on, the tag takes two bytes, so a 10-character userAgent costs 2 + 1 +
            // 10 = 13 bytes.
            size += CodedOutputByteBufferNano.computeStringSize(16, this.userAgent);
        }
        if (!this.ipAddress.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(17, this.ipAddress);
        }
        if (!this.adId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(18, this.adId);
        }
        if (!this.imei.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(19, this.imei);
        }
        Map<String, String> map = this.extras;
        if (map != null) {
            // Adds one length-delimited entry per map pair, each carrying the key and value as
            // nested fields. The 9, 9 arguments are the protobuf descriptor code for string, given
            // for the key and then the value.
            size += InternalNano.computeMapFieldSize(map, 20, 9, 9);
        }
        if (!this.channel.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(21, this.channel);
        }
        if (!this.placementId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(22, this.placementId);
        }
        if (!this.adUnitId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(23, this.adUnitId);
        }
        if (!this.creativeId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(24, this.creativeId);
        }
        if (!this.bidId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(25, this.bidId);
        }
        if (!this.sdkVersion.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(26, this.sdkVersion);
        }
        if (!this.packageName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(27, this.packageName);
        }
        if (!this.eventName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(28, this.eventName);
        }
        if (!this.eventType.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(29, this.eventType);
        }
        if (!this.errorMessage.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(30, this.errorMessage);
        }
        if (!this.pageUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(31, this.pageUrl);
        }
        if (!this.referrer.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(32, this.referrer);
        }
        if (!this.title.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(33, this.title);
        }
        if (!this.content.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(34, this.content);
        }
        if (!this.category.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(35, this.category);
        }
        if (!this.tag.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(36, this.tag);
        }
        if (!this.remark.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(37, this.remark);
        }
        // The size ends with field 37, remark, matching the last write in writeTo.
        return size;
    }

    /**
     * Resets every field to the value that sizing and writing treat as absent, so a cleared record
     * serializes to no bytes of its own.
     */
    public DaqRecord clear() {
        this.timestamp = 0L;
        this.requestId = "";
        this.sessionId = "";
        this.appId = "";
        this.appVersion = "";
        this.osVersion = "";
        this.deviceModel = "";
        this.brand = "";
        this.networkType = "";
        this.carrier = "";
        this.countryCode = "";
        this.language = "";
        this.locale = "";
        this.timezone = "";
        this.screenSize = "";
        this.userAgent = "";
        this.ipAddress = "";
        this.adId = "";
        this.imei = "";
        // null, not an empty map, so mergeMapEntry in mergeFrom is the one that creates the map on
        // the first entry.
        this.extras = null;
        this.channel = "";
        this.placementId = "";
        this.adUnitId = "";
        this.creativeId = "";
        this.bidId = "";
        this.sdkVersion = "";
        this.packageName = "";
        this.eventName = "";
        this.eventType = "";
        this.errorMessage = "";
        this.pageUrl = "";
        this.referrer = "";
        this.title = "";
        this.content = "";
        this.category = "";
        this.tag = "";
        this.remark = "";
        // -1 marks the cached size as stale so the next getSerializedSize() recomputes it.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        long timestamp = this.timestamp;
        if (timestamp != 0) {
            output.writeInt64(1, timestamp);
        }
        if (!this.requestId.equals("")) {
            output.writeString(2, this.requestId);
        }
        if (!this.sessionId.equals("")) {
            output.writeString(3, this.sessionId);
        }
        if (!this.appId.equals("")) {
            output.writeString(4, this.appId);
        }
        if (!this.appVersion.equals("")) {
            output.writeString(5, this.appVersion);
        }
        if (!this.osVersion.equals("")) {
            output.writeString(6, this.osVersion);
        }
        if (!this.deviceModel.equals("")) {
            output.writeString(7, this.deviceModel);
        }
        if (!this.brand.equals("")) {
            output.writeString(8, this.brand);
        }
        if (!this.networkType.equals("")) {
            output.writeString(9, this.networkType);
        }
        if (!this.carrier.equals("")) {
            output.writeString(10, this.carrier);
        }
        if (!this.countryCode.equals("")) {
            output.writeString(11, this.countryCode);
        }
        if (!this.language.equals("")) {
            output.writeString(12, this.language);
        }
        if (!this.locale.equals("")) {
            output.writeString(13, this.locale);
        }
        if (!this.timezone.equals("")) {
            output.writeString(14, this.timezone);
        }
        if (!this.screenSize.equals("")) {
            output.writeString(15, this.screenSize);
        }
        if (!this.userAgent.equals("")) {
            output.writeString(16, this.userAgent);
        }
        if (!this.ipAddress.equals("")) {
            output.writeString(17, this.ipAddress);
        }
        if (!this.adId.equals("")) {
            output.writeString(18, this.adId);
        }
        if (!this.imei.equals("")) {
            output.writeString(19, this.imei);
        }
        Map<String, String> map = this.extras;
        if (map != null) {
            // Each map pair is written under tag 162 (20 << 3 | 2) as a small message holding key
            // field 1 and value field 2, both strings.
            InternalNano.serializeMapField(output, map, 20, 9, 9);
        }
        if (!this.channel.equals("")) {
            output.writeString(21, this.channel);
        }
        if (!this.placementId.equals("")) {
            output.writeString(22, this.placementId);
        }
        if (!this.adUnitId.equals("")) {
            output.writeString(23, this.adUnitId);
        }
        if (!this.creativeId.equals("")) {
            output.writeString(24, this.creativeId);
        }
        if (!this.bidId.equals("")) {
            output.writeString(25, this.bidId);
        }
        if (!this.sdkVersion.equals("")) {
            output.writeString(26, this.sdkVersion);
        }
        if (!this.packageName.equals("")) {
            output.writeString(27, this.packageName);
        }
        if (!this.eventName.equals("")) {
            output.writeString(28, this.eventName);
        }
        if (!this.eventType.equals("")) {
            output.writeString(29, this.eventType);
        }
        if (!this.errorMessage.equals("")) {
            output.writeString(30, this.errorMessage);
        }
        if (!this.pageUrl.equals("")) {
            output.writeString(31, this.pageUrl);
        }
        if (!this.referrer.equals("")) {
            output.writeString(32, this.referrer);
        }
        if (!this.title.equals("")) {
            output.writeString(33, this.title);
        }
        if (!this.content.equals("")) {
            output.writeString(34, this.content);
        }
        if (!this.category.equals("")) {
            output.writeString(35, this.category);
        }
        if (!this.tag.equals("")) {
            output.writeString(36, this.tag);
        }
        if (!this.remark.equals("")) {
            output.writeString(37, this.remark);
        }
        // Base-class output comes after all known fields.
        super.writeTo(output);
    }

    /**
     * Goes through MessageNano.mergeFrom, which reports malformed bytes as
     * InvalidProtocolBufferNanoException.
     */
    public static DaqRecord parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DaqRecord(), data);
    }

    @Override
    public DaqRecord mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        // Fetched once per call and handed to every map-entry merge below.
        MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
        while (true) {
            // 0 means end of input. Any other tag is field number << 3 | wire type, so each case
            // accepts exactly one wire type, and a known field sent with another type falls to
            // default.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // 8 = 1 << 3 | 0, the varint timestamp. A repeated field 1 overwrites the earlier
                // value.
                case 8:
                    this.timestamp = input.readInt64();
                    break;
                case 18:
                    this.requestId = input.readString();
                    break;
                case 26:
                    this.sessionId = input.readString();
                    break;
                // 34 here is appId, field 4; the same number means records in DaqBatch, because
                // each message numbers its own fields.
                case 34:
                    this.appId = input.readString();
                    break;
                case 42:
                    this.appVersion = input.readString();
                    break;
                case 50:
                    this.osVersion = input.readString();
                    break;
                case 58:
                    this.deviceModel = input.readString();
                    break;
                case 66:
                    this.brand = input.readString();
                    break;
                case 74:
                    this.networkType = input.readString();
                    break;
                case 82:
                    this.carrier = input.readString();
                    break;
                case 90:
                    this.countryCode = input.readString();
                    break;
                case 98:
                    this.language = input.readString();
                    break;
                case 106:
                    this.locale = input.readString();
                    break;
                case 114:
                    this.timezone = input.readString();
                    break;
                case 122:
                    this.screenSize = input.readString();
                    break;
                // 130 = 16 << 3 | 2. readTag has already decoded the two-byte varint into this
                // single int.
                case 130:
                    this.userAgent = input.readString();
                    break;
                case 138:
                    this.ipAddress = input.readString();
                    break;
                case 146:
                    this.adId = input.readString();
                    break;
                case 154:
                    this.imei = input.readString();
                    break;
                case 162:
                    // Reads one entry message whose key arrives under tag 10 (field 1) and value
                    // under tag 18 (field 2), puts it into the current map and returns the map to
                    // store. That is how a null extras gets a map on the first entry, and a
                    // repeated key replaces the earlier value.
                    this.extras = InternalNano.mergeMapEntry(input, this.extras, mapFactory, 9, 9, null, 10, 18);
                    break;
                case 170:
                    this.channel = input.readString();
                    break;
                case 178:
                    this.placementId = input.readString();
                    break;
                case 186:
                    this.adUnitId = input.readString();
                    break;
                case 194:
                    this.creativeId = input.readString();
                    break;
                case 202:
                    this.bidId = input.readString();
                    break;
                case 210:
                    this.sdkVersion = input.readString();
                    break;
                case 218:
                    this.packageName = input.readString();
                    break;
                case 226:
                    this.eventName = input.readString();
                    break;
                case 234:
                    this.eventType = input.readString();
                    break;
                case 242:
                    this.errorMessage = input.readString();
                    break;
                case 250:
                    this.pageUrl = input.readString();
                    break;
                case 258:
                    this.referrer = input.readString();
                    break;
                case 266:
                    this.title = input.readString();
                    break;
                case 274:
                    this.content = input.readString();
                    break;
                case 282:
                    this.category = input.readString();
                    break;
                case 290:
                    this.tag = input.readString();
                    break;
                // 298 = 37 << 3 | 2, the highest field number this message knows.
                case 298:
                    this.remark = input.readString();
                    break;
                default:
                    // Unknown tags are skipped and not kept. A false result comes from an
                    // end-group tag, which ends this message.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }
}
