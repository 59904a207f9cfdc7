/*
 * Holds an event report message for the protobuf nano runtime: an int64 event time as field 1,
 * twelve string fields numbered 2 to 13, and a string-to-string map as field 14. clear() sets the
 * strings to empty, the time to zero and the map to null, and computeSerializedSize and writeTo
 * leave out any field still at those values. mergeFrom overwrites the scalar fields and merges map
 * entries into the existing map, creating one when the first entry arrives.
 */
package com.evvolin.ssp.ad.tracking;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Map;

/**
 * Callers set the public fields directly. Every String must be non-null when sizing or writing,
 * since each is compared with equals.
 */
public final class TxReport extends MessageNano {

    public String ubixTxEventGuid;
    public String ubixTxEventCode;
    public String ubixTxSlotId;
    public String ubixTxAdType;
    public String ubixTxRequestId;
    public String ubixTxStatusCode;
    public String ubixTxStatusMsg;
    public String ubixTxDuration;
    public String ubixTxBidCpm;
    public String ubixTxMaterialId;
    public String ubixTxCreativeUrl;
    public String ubixTxCodeError;
    /**
     * Stays null until a map entry is decoded or a caller assigns a map. While null, no field-14
     * entries are written.
     */
    public Map<String, String> ubixTxAttrs;
    /**
     * Encoded as a signed varint, so a negative time takes ten bytes.
     */
    public long ubixTxEventTime;

    public TxReport() {
        clear();
    }

    private static volatile TxReport _emptyArray[];

    /**
     * Uses the same double-checked lazy creation of a shared empty array as UserInfo.
     */
    public static TxReport[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new TxReport[0];
                }
            }
        }
        return _emptyArray;
    }

    public static TxReport parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TxReport(), data);
    }

    /**
     * Decodes from a stream into a new instance and stops at the end of input or at an end-group
     * tag.
     */
    public static TxReport parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new TxReport().mergeFrom(input);
    }

    @Override
    public TxReport mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // The factory supplies the map implementation when the first entry arrives while
        // ubixTxAttrs is still null.
        MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint. Tags 18 to 106, in steps of 8, are fields 2 to 13,
                // each length-delimited.
                case 8:
                    this.ubixTxEventTime = input.readInt64();
                    break;
                case 18:
                    this.ubixTxEventGuid = input.readString();
                    break;
                case 26:
                    this.ubixTxEventCode = input.readString();
                    break;
                case 34:
                    this.ubixTxSlotId = input.readString();
                    break;
                case 42:
                    this.ubixTxAdType = input.readString();
                    break;
                case 50:
                    this.ubixTxRequestId = input.readString();
                    break;
                case 58:
                    this.ubixTxStatusCode = input.readString();
                    break;
                case 66:
                    this.ubixTxStatusMsg = input.readString();
                    break;
                case 74:
                    this.ubixTxDuration = input.readString();
                    break;
                case 82:
                    this.ubixTxBidCpm = input.readString();
                    break;
                case 90:
                    this.ubixTxMaterialId = input.readString();
                    break;
                case 98:
                    this.ubixTxCreativeUrl = input.readString();
                    break;
                case 106:
                    this.ubixTxCodeError = input.readString();
                    break;
                case 114:
                    // Tag 114 is field 14, with one map entry per occurrence. Type code 9 means
                    // string for both key and value, and null is the value prototype, used only
                    // for message values. 10 and 18 are the entry's own key and value tags (fields
                    // 1 and 2). A repeated key replaces the earlier value.
                    this.ubixTxAttrs = InternalNano.mergeMapEntry(input, this.ubixTxAttrs, mapFactory, 9, 9, null, 10, 18);
                    break;
                default:
                    // Unknown fields are skipped, and an end-group tag stops decoding.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Adds the encoded size of each non-default field, in the same order that writeTo emits them.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.ubixTxEventTime != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, this.ubixTxEventTime);
        }
        if (!this.ubixTxEventGuid.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.ubixTxEventGuid);
        }
        if (!this.ubixTxEventCode.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.ubixTxEventCode);
        }
        if (!this.ubixTxSlotId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.ubixTxSlotId);
        }
        if (!this.ubixTxAdType.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.ubixTxAdType);
        }
        if (!this.ubixTxRequestId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.ubixTxRequestId);
        }
        if (!this.ubixTxStatusCode.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.ubixTxStatusCode);
        }
        if (!this.ubixTxStatusMsg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, this.ubixTxStatusMsg);
        }
        if (!this.ubixTxDuration.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(9, this.ubixTxDuration);
        }
        if (!this.ubixTxBidCpm.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(10, this.ubixTxBidCpm);
        }
        if (!this.ubixTxMaterialId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(11, this.ubixTxMaterialId);
        }
        if (!this.ubixTxCreativeUrl.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(12, this.ubixTxCreativeUrl);
        }
        if (!this.ubixTxCodeError.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(13, this.ubixTxCodeError);
        }
        // The map size covers every entry, each encoded as a length-delimited field-14 entry with
        // a string key and a string value.
        if (this.ubixTxAttrs != null) {
            return size + InternalNano.computeMapFieldSize(this.ubixTxAttrs, 14, 9, 9);
        }
        return size;
    }

    /**
     * Fields are written in ascending number, with the map last among the known fields, so the
     * output matches computeSerializedSize.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.ubixTxEventTime != 0) {
            output.writeInt64(1, this.ubixTxEventTime);
        }
        if (!this.ubixTxEventGuid.equals("")) {
            output.writeString(2, this.ubixTxEventGuid);
        }
        if (!this.ubixTxEventCode.equals("")) {
            output.writeString(3, this.ubixTxEventCode);
        }
        if (!this.ubixTxSlotId.equals("")) {
            output.writeString(4, this.ubixTxSlotId);
        }
        if (!this.ubixTxAdType.equals("")) {
            output.writeString(5, this.ubixTxAdType);
        }
        if (!this.ubixTxRequestId.equals("")) {
            output.writeString(6, this.ubixTxRequestId);
        }
        if (!this.ubixTxStatusCode.equals("")) {
            output.writeString(7, this.ubixTxStatusCode);
        }
        if (!this.ubixTxStatusMsg.equals("")) {
            output.writeString(8, this.ubixTxStatusMsg);
        }
        if (!this.ubixTxDuration.equals("")) {
            output.writeString(9, this.ubixTxDuration);
        }
        if (!this.ubixTxBidCpm.equals("")) {
            output.writeString(10, this.ubixTxBidCpm);
        }
        if (!this.ubixTxMaterialId.equals("")) {
            output.writeString(11, this.ubixTxMaterialId);
        }
        if (!this.ubixTxCreativeUrl.equals("")) {
            output.writeString(12, this.ubixTxCreativeUrl);
        }
        if (!this.ubixTxCodeError.equals("")) {
            output.writeString(13, this.ubixTxCodeError);
        }
        if (this.ubixTxAttrs != null) {
            InternalNano.serializeMapField(output, this.ubixTxAttrs, 14, 9, 9);
        }
        super.writeTo(output);
    }

    /**
     * Dropping the map reference, instead of clearing the map, leaves any map a caller still holds
     * unchanged.
     */
    public TxReport clear() {
        this.ubixTxEventTime = 0;
        this.ubixTxEventGuid = "";
        this.ubixTxEventCode = "";
        this.ubixTxSlotId = "";
        this.ubixTxAdType = "";
        this.ubixTxRequestId = "";
        this.ubixTxStatusCode = "";
        this.ubixTxStatusMsg = "";
        this.ubixTxDuration = "";
        this.ubixTxBidCpm = "";
        this.ubixTxMaterialId = "";
        this.ubixTxCreativeUrl = "";
        this.ubixTxCodeError = "";
        this.ubixTxAttrs = null;
        // -1 invalidates the cached serialized size.
        this.cachedSize = -1;
        return this;
    }
}
