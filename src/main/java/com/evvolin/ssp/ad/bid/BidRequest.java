/*
 * Encodes and decodes a message that nests UserInfo, App and DeviceInfo messages and a repeated
 * list of AdSlot messages, alongside several strings and one int32, in the protobuf wire format.
 * As in App, computeSerializedSize and writeTo walk the fields in the same order with the same
 * skip rules. parseFrom delegates to mergeFrom, which reads tags until input ends. A singular
 * nested message is merged into any existing instance, while each AdSlot entry is appended as a
 * newly allocated object.
 */
package com.evvolin.ssp.ad.bid;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class BidRequest
extends MessageNano {
    private static volatile BidRequest[] emptyCache;
    public String ubixRequestId;
    public String ubixApiVersion;
    public UserInfo ubixUser;
    public App ubixApp;
    public DeviceInfo ubixDevice;
    /**
     * Repeated field 6; null entries are skipped when sizing and writing, and parsing appends to
     * whatever array is already present.
     */
    public AdSlot[] ubixAdSlots;
    public String ubixUa;
    public String ubixIpv4;
    /**
     * Field 9 as int32: zero is not written, and a negative value encodes as a ten-byte
     * sign-extended varint.
     */
    public int ubixIsSupportMacro;
    public String ubixIpv6;

    public BidRequest() {
        clear();
    }

    public static BidRequest[] emptyArray() {
        if (emptyCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyCache == null) {
                    emptyCache = new BidRequest[0];
                }
            }
        }
        return emptyCache;
    }

    /**
     * computeMessageSize adds the tag, the length varint and the child's own serialized size, so
     * sizing a request walks the whole nested tree.
     */
    @Override
    protected int computeSerializedSize() {
        int n = super.computeSerializedSize();
        if (!this.ubixRequestId.equals("")) {
            n += CodedOutputByteBufferNano.computeStringSize(1, this.ubixRequestId);
        }
        if (!this.ubixApiVersion.equals("")) {
            n += CodedOutputByteBufferNano.computeStringSize(2, this.ubixApiVersion);
        }
        if (this.ubixUser != null) {
            n += CodedOutputByteBufferNano.computeMessageSize(3, this.ubixUser);
        }
        if (this.ubixApp != null) {
            n += CodedOutputByteBufferNano.computeMessageSize(4, this.ubixApp);
        }
        if (this.ubixDevice != null) {
            n += CodedOutputByteBufferNano.computeMessageSize(5, this.ubixDevice);
        }
        if (this.ubixAdSlots != null && this.ubixAdSlots.length > 0) {
            // Each non-null slot is a separate field-6 entry with its own tag and length prefix;
            // the running total passes through n3 so null slots add nothing.
            int i = 0;
            while (i < this.ubixAdSlots.length) {
                AdSlot slot = this.ubixAdSlots[i];
                int n3 = n;
                if (slot != null) {
                    n3 = n + CodedOutputByteBufferNano.computeMessageSize(6, slot);
                }
                ++i;
                n = n3;
            }
        }
        if (!this.ubixUa.equals("")) {
            n += CodedOutputByteBufferNano.computeStringSize(7, this.ubixUa);
        }
        int n4 = n;
        if (!this.ubixIpv4.equals("")) {
            n4 = n + CodedOutputByteBufferNano.computeStringSize(8, this.ubixIpv4);
        }
        n = n4;
        if (this.ubixIsSupportMacro != 0) {
            n = n4 + CodedOutputByteBufferNano.computeInt32Size(9, this.ubixIsSupportMacro);
        }
        int n5 = n;
        if (!this.ubixIpv6.equals("")) {
            n5 = n + CodedOutputByteBufferNano.computeStringSize(10, this.ubixIpv6);
        }
        return n5;
    }

    public BidRequest clear() {
        this.ubixRequestId = "";
        this.ubixApiVersion = "";
        this.ubixUser = null;
        this.ubixApp = null;
        this.ubixDevice = null;
        // Starts from the shared zero-length AdSlot array, so sizing and writing see an empty list
        // and mergeFrom appends from length 0.
        this.ubixAdSlots = AdSlot.emptyArray();
        this.ubixUa = "";
        this.ubixIpv4 = "";
        this.ubixIsSupportMacro = 0;
        this.ubixIpv6 = "";
        this.cachedSize = -1;
        return this;
    }

    /**
     * Emits fields in ascending number, with one field-6 entry per non-null slot in array order;
     * the skip tests must match computeSerializedSize.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutput) throws IOException {
        if (!this.ubixRequestId.equals("")) {
            codedOutput.writeString(1, this.ubixRequestId);
        }
        if (!this.ubixApiVersion.equals("")) {
            codedOutput.writeString(2, this.ubixApiVersion);
        }
        if (this.ubixUser != null) {
            codedOutput.writeMessage(3, this.ubixUser);
        }
        if (this.ubixApp != null) {
            codedOutput.writeMessage(4, this.ubixApp);
        }
        if (this.ubixDevice != null) {
            codedOutput.writeMessage(5, this.ubixDevice);
        }
        if (this.ubixAdSlots != null && this.ubixAdSlots.length > 0) {
            for (int i = 0; i < this.ubixAdSlots.length; ++i) {
                AdSlot slot = this.ubixAdSlots[i];
                if (slot == null) continue;
                codedOutput.writeMessage(6, slot);
            }
        }
        if (!this.ubixUa.equals("")) {
            codedOutput.writeString(7, this.ubixUa);
        }
        if (!this.ubixIpv4.equals("")) {
            codedOutput.writeString(8, this.ubixIpv4);
        }
        if (this.ubixIsSupportMacro != 0) {
            codedOutput.writeInt32(9, this.ubixIsSupportMacro);
        }
        if (!this.ubixIpv6.equals("")) {
            codedOutput.writeString(10, this.ubixIpv6);
        }
        super.writeTo(codedOutput);
    }

    /**
     * Tags 26, 34 and 42 are fields 3 to 5, length-delimited; a repeated occurrence of any of them
     * merges into the existing nested object.
     */
    @Override
    public BidRequest mergeFrom(CodedInputByteBufferNano codedInput) throws IOException {
        while (true) {
            int tag = codedInput.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    this.ubixRequestId = codedInput.readString();
                    continue;
                case 18:
                    this.ubixApiVersion = codedInput.readString();
                    continue;
                case 26:
                    if (this.ubixUser == null) {
                        this.ubixUser = new UserInfo();
                    }
                    codedInput.readMessage(this.ubixUser);
                    continue;
                case 34:
                    if (this.ubixApp == null) {
                        this.ubixApp = new App();
                    }
                    codedInput.readMessage(this.ubixApp);
                    continue;
                case 42:
                    if (this.ubixDevice == null) {
                        this.ubixDevice = new DeviceInfo();
                    }
                    codedInput.readMessage(this.ubixDevice);
                    continue;
                case 50: {
                    // Grows the array once for a run of consecutive field-6 entries. For example,
                    // one existing slot and a run of 2 give total = 3, filling indices 1 and 2.
                    int n = WireFormatNano.getRepeatedFieldArrayLength(codedInput, 50);
                    AdSlot[] current = this.ubixAdSlots;
                    int i = current == null ? 0 : current.length;
                    int total = n + i;
                    AdSlot[] adSlots = new AdSlot[total];
                    if (i != 0) {
                        System.arraycopy(current, 0, adSlots, 0, i);
                    }
                    // the tags between consecutive elements are already known and skipped
                    for (; i < total - 1; ++i) {
                        adSlots[i] = new AdSlot();
                        codedInput.readMessage(adSlots[i]);
                        codedInput.readTag();
                    }
                    adSlots[i] = new AdSlot();
                    codedInput.readMessage(adSlots[i]);
                    this.ubixAdSlots = adSlots;
                    continue;
                }
                case 58:
                    this.ubixUa = codedInput.readString();
                    continue;
                case 66:
                    this.ubixIpv4 = codedInput.readString();
                    continue;
                // Tag 72 is field 9 with the varint wire type.
                case 72:
                    this.ubixIsSupportMacro = codedInput.readInt32();
                    continue;
                case 82:
                    this.ubixIpv6 = codedInput.readString();
                    continue;
                // An unknown tag is skipped with its payload; a false result means an end-group
                // tag, which ends this message.
                default:
                    if (!WireFormatNano.parseUnknownField(codedInput, tag)) {
                        return this;
                    }
                    continue;
            }
        }
    }

    /**
     * Decodes a whole byte array into a new request; malformed data raises
     * InvalidProtocolBufferNanoException.
     */
    public static BidRequest parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new BidRequest(), data);
    }

    public static BidRequest parseFrom(CodedInputByteBufferNano codedInput) throws IOException {
        return new BidRequest().mergeFrom(codedInput);
    }
}
