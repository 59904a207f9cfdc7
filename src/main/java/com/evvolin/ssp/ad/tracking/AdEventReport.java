/*
 * Holds one report message made of eleven scalar fields plus a repeated list of TxReport events,
 * and converts it to and from protocol-buffer wire bytes with the nano runtime. clear() sets every
 * field to its default, and the constructor calls it. computeSerializedSize() and writeTo() then
 * walk the fields in the same order, by field number, and skip any field still at its default.
 * mergeFrom() reads tags until end of input and assigns each known field. clear() also resets the
 * inherited cachedSize so a stale byte count is not reused.
 */
package com.evvolin.ssp.ad.tracking;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class AdEventReport extends MessageNano {
    /**
     * Shared zero-length array, created at most once and returned by every call to emptyArray();
     * volatile so the double-checked read below sees a fully published array.
     */
    private static volatile AdEventReport[] emptyArrayCache;
    public String ubixTxAppId;
    public String ubixTxAppVersion;
    public String ubixTxClientId;
    public String ubixTxDeviceBrand;
    public String ubixTxDeviceModel;
    public int ubixTxEnv;
    /**
     * Field 12; clear() sets it to a non-null empty array, and null entries inside it are left out
     * when sizing and writing.
     */
    public TxReport[] ubixTxEvents;
    public String ubixTxOsType;
    public String ubixTxOsVersion;
    public String ubixTxPackageName;
    public String ubixTxSdkVersion;
    /**
     * Field 3; because 0 is never written, a report with time 0 and one with no time parse back
     * the same.
     */
    public long ubixTxUploadTime;

    public AdEventReport() {
        // After this, every String field is "" rather than null, which the equals("") checks in
        // the size and write methods depend on.
        clear();
    }

    public static AdEventReport[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                // Second check inside the lock stops two threads that both saw null from each
                // allocating an array.
                if (emptyArrayCache == null) {
                    emptyArrayCache = new AdEventReport[0];
                }
            }
        }
        return emptyArrayCache;
    }

    public static AdEventReport parseFrom(byte[] bArr) throws InvalidProtocolBufferNanoException {
        // Parses into a fresh instance, so no earlier values are merged in; malformed bytes raise
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new AdEventReport(), bArr);
    }

    @Override // com.google.protobuf.nano.MessageNano
    protected int computeSerializedSize() {
        // Each following term must use exactly the same skip condition as writeTo, or the size
        // reported for the message disagrees with the bytes written; e.g. a client id "abc" adds 1
        // tag byte, 1 length byte and 3 data bytes, so 5.
        int computeSerializedSize = super.computeSerializedSize();
        if (!this.ubixTxClientId.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.ubixTxClientId);
        }
        if (!this.ubixTxAppId.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.ubixTxAppId);
        }
        if (this.ubixTxUploadTime != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(3, this.ubixTxUploadTime);
        }
        if (this.ubixTxEnv != 0) {
            computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(4, this.ubixTxEnv);
        }
        if (!this.ubixTxOsType.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(5, this.ubixTxOsType);
        }
        if (!this.ubixTxOsVersion.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(6, this.ubixTxOsVersion);
        }
        if (!this.ubixTxSdkVersion.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(7, this.ubixTxSdkVersion);
        }
        if (!this.ubixTxAppVersion.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(8, this.ubixTxAppVersion);
        }
        if (!this.ubixTxDeviceBrand.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(9, this.ubixTxDeviceBrand);
        }
        if (!this.ubixTxDeviceModel.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(10, this.ubixTxDeviceModel);
        }
        if (!this.ubixTxPackageName.equals("")) {
            computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(11, this.ubixTxPackageName);
        }
        TxReport[] txReportArr = this.ubixTxEvents;
        // Each non-null event adds its own tag, a length prefix and the event's nested size.
        if (txReportArr != null && txReportArr.length > 0) {
            int i = 0;
            while (true) {
                if (i >= this.ubixTxEvents.length) {
                    break;
                }
                TxReport txReport = this.ubixTxEvents[i];
                if (txReport != null) {
                    computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(12, txReport);
                }
                i++;
            }
        }
        return computeSerializedSize;
    }

    public AdEventReport clear() {
        this.ubixTxClientId = "";
        this.ubixTxAppId = "";
        this.ubixTxUploadTime = 0L;
        this.ubixTxEnv = 0;
        this.ubixTxOsType = "";
        this.ubixTxOsVersion = "";
        this.ubixTxSdkVersion = "";
        this.ubixTxAppVersion = "";
        this.ubixTxDeviceBrand = "";
        this.ubixTxDeviceModel = "";
        this.ubixTxPackageName = "";
        this.ubixTxEvents = TxReport.emptyArray();
        // -1 marks the cached size as unknown so the next size request recomputes it instead of
        // reusing a value from before clear().
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano codedOutput) throws IOException {
        // Fields are written in ascending field number; default-valued fields produce no bytes at
        // all.
        if (!this.ubixTxClientId.equals("")) {
            codedOutput.writeString(1, this.ubixTxClientId);
        }
        if (!this.ubixTxAppId.equals("")) {
            codedOutput.writeString(2, this.ubixTxAppId);
        }
        if (this.ubixTxUploadTime != 0) {
            codedOutput.writeInt64(3, this.ubixTxUploadTime);
        }
        if (this.ubixTxEnv != 0) {
            codedOutput.writeInt32(4, this.ubixTxEnv);
        }
        if (!this.ubixTxOsType.equals("")) {
            codedOutput.writeString(5, this.ubixTxOsType);
        }
        if (!this.ubixTxOsVersion.equals("")) {
            codedOutput.writeString(6, this.ubixTxOsVersion);
        }
        if (!this.ubixTxSdkVersion.equals("")) {
            codedOutput.writeString(7, this.ubixTxSdkVersion);
        }
        if (!this.ubixTxAppVersion.equals("")) {
            codedOutput.writeString(8, this.ubixTxAppVersion);
        }
        if (!this.ubixTxDeviceBrand.equals("")) {
            codedOutput.writeString(9, this.ubixTxDeviceBrand);
        }
        if (!this.ubixTxDeviceModel.equals("")) {
            codedOutput.writeString(10, this.ubixTxDeviceModel);
        }
        if (!this.ubixTxPackageName.equals("")) {
            codedOutput.writeString(11, this.ubixTxPackageName);
        }
        TxReport[] txReportArr = this.ubixTxEvents;
        if (txReportArr != null && txReportArr.length > 0) {
            int i = 0;
            while (true) {
                if (i >= this.ubixTxEvents.length) {
                    break;
                }
                TxReport txReport = this.ubixTxEvents[i];
                if (txReport != null) {
                    codedOutput.writeMessage(12, txReport);
                }
                i++;
            }
        }
        // Base-class output is written after all declared fields.
        super.writeTo(codedOutput);
    }

    public static AdEventReport parseFrom(CodedInputByteBufferNano codedInput) throws IOException {
        // Same parse as the byte-array form, but reads from an existing stream until its end or an
        // end-group tag.
        return new AdEventReport().mergeFrom(codedInput);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public AdEventReport mergeFrom(CodedInputByteBufferNano codedInput) throws IOException {
        while (true) {
            // Each tag is field number shifted left 3 bits OR'd with the wire type, and readTag()
            // returns 0 at end of input; e.g. 10 = (1<<3)|2 is field 1 as a length-delimited
            // string, and 24 = (3<<3)|0 is field 3 as a varint.
            int readTag = codedInput.readTag();
            switch (readTag) {
                case 0:
                    return this;
                case 10:
                    // A repeated scalar field overwrites the earlier value, so the last occurrence
                    // wins.
                    this.ubixTxClientId = codedInput.readString();
                    break;
                case 18:
                    this.ubixTxAppId = codedInput.readString();
                    break;
                case 24:
                    this.ubixTxUploadTime = codedInput.readInt64();
                    break;
                case 32:
                    this.ubixTxEnv = codedInput.readInt32();
                    break;
                case 42:
                    this.ubixTxOsType = codedInput.readString();
                    break;
                case 50:
                    this.ubixTxOsVersion = codedInput.readString();
                    break;
                case 58:
                    this.ubixTxSdkVersion = codedInput.readString();
                    break;
                case 66:
                    this.ubixTxAppVersion = codedInput.readString();
                    break;
                case 74:
                    this.ubixTxDeviceBrand = codedInput.readString();
                    break;
                case 82:
                    this.ubixTxDeviceModel = codedInput.readString();
                    break;
                case 90:
                    this.ubixTxPackageName = codedInput.readString();
                    break;
                case 98:
                    // consecutive field-12 entries are appended to the existing events in one pass
                    int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(codedInput, 98);
                    TxReport[] txReportArr = this.ubixTxEvents;
                    int length = txReportArr == null ? 0 : txReportArr.length;
                    int newLength = repeatedFieldArrayLength + length;
                    TxReport[] newArray = new TxReport[newLength];
                    if (length != 0) {
                        System.arraycopy(txReportArr, 0, newArray, 0, length);
                    }
                    while (length < newLength - 1) {
                        newArray[length] = new TxReport();
                        codedInput.readMessage(newArray[length]);
                        // Consumes the next field-12 tag, which the count above guaranteed is
                        // there, so the following readMessage starts at the record body.
                        codedInput.readTag();
                        length++;
                    }
                    newArray[length] = new TxReport();
                    // The last record's trailing tag is not read here; the outer loop's readTag
                    // picks it up.
                    codedInput.readMessage(newArray[length]);
                    this.ubixTxEvents = newArray;
                    break;
                default:
                    // Unrecognised tags are skipped; parseUnknownField returns false on an
                    // end-group tag, which ends this message.
                    if (!WireFormatNano.parseUnknownField(codedInput, readTag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
