/*
 * Defines DeviceInfo, a protobuf-nano message that describes a device, and two nested messages,
 * DeviceIds (field 1) and CaidInfo (field 31); field 11 holds an AdSize. Each class follows one
 * pattern: the constructor calls clear() to set every field to its default,
 * computeSerializedSize() and writeTo() emit only non-default fields in ascending field order, and
 * mergeFrom() reads tags until end of input. When parsing, scalars and strings are overwritten by
 * the last value read, nested messages are merged into any existing instance, and repeated string
 * fields are appended to. computeSerializedSize() must skip exactly the fields that writeTo()
 * skips, so the size it reports matches the bytes written.
 */
package com.evvolin.ssp.ad.bid;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Top-level message. Every String field must stay non-null, because sizing and writing call
 * equals("") on it; clear() and mergeFrom() only ever store non-null strings.
 */
public final class DeviceInfo extends MessageNano {
    /**
     * Lazily created zero-length array returned by emptyArray(); volatile so the double-checked
     * initialisation publishes it to other threads.
     */
    private static volatile DeviceInfo[] instances;
    public int ubixAuthStatus;
    public int ubixBatteryPower;
    /**
     * Null means field 31 is absent; a non-null CaidInfo is written even if all of its own fields
     * are defaults.
     */
    public CaidInfo ubixCaidInfo;
    public int ubixCarrierCode;
    public String ubixCarrierType;
    public int ubixConnType;
    public String ubixCountryCode;
    public int ubixCpuNum;
    public String ubixDeviceName;
    public int ubixDeviceType;
    public DeviceIds ubixDid;
    public long ubixDiskCapacity;
    /**
     * Written as a fixed 32-bit float under field 12 whenever its bit pattern differs from that of
     * 0.0f.
     */
    public float ubixDpi;
    public String ubixHuaweiVerCodeOfAg;
    public String ubixHuaweiVerCodeOfHms;
    public String ubixHwMachine;
    public String ubixHwModel;
    public String ubixLanguage;
    public String ubixMbTime;
    public long ubixMemCapacity;
    public String ubixModel;
    public int ubixOrientation;
    public int ubixOsType;
    public String ubixOsVersion;
    /**
     * Repeated field 28. Null entries are skipped on write, and parsing appends to whatever is
     * already here.
     */
    public String[] ubixSchemaList;
    public AdSize ubixScreenSize;
    public String ubixStartupTime;
    /**
     * Repeated field 32; handled the same way as ubixSchemaList.
     */
    public String[] ubixTagList;
    public String ubixTimeZone;
    /**
     * Repeated field 33; handled the same way as ubixSchemaList.
     */
    public String[] ubixUntagList;
    public String ubixVendor;
    public String ubixVivoStoreVer;

    /**
     * Nested message, carried as field 31 of DeviceInfo. The same default-skipping rules apply.
     */
    public static final class CaidInfo extends MessageNano {
        private static volatile CaidInfo[] instances;
        public String ubixBirthTime;
        public long ubixDiskCapacity;
        public String ubixMbTime;
        public long ubixMemCapacity;
        public String ubixModel;
        public String ubixStartupTime;

        /**
         * clear() runs here so that no String field starts as null, which the equals("") checks
         * depend on.
         */
        public CaidInfo() {
            clear();
        }

        /**
         * Shares one zero-length array across callers. The inner null check under
         * InternalNano.LAZY_INIT_LOCK keeps two racing threads from each creating their own array.
         */
        public static CaidInfo[] emptyArray() {
            if (instances == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (instances == null) {
                        instances = new CaidInfo[0];
                    }
                }
            }
            return instances;
        }

        /**
         * MessageNano.mergeFrom wraps the bytes and reports malformed data as
         * InvalidProtocolBufferNanoException.
         */
        public static CaidInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CaidInfo(), data);
        }

        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            // The base MessageNano adds nothing here; each non-default field adds its tag, its
            // length prefix if it has one, and its payload. For example, ubixMbTime "abc" adds 1 +
            // 1 + 3 = 5 bytes.
            int size = super.computeSerializedSize();
            if (!this.ubixMbTime.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.ubixMbTime);
            }
            if (!this.ubixStartupTime.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.ubixStartupTime);
            }
            // int64 values are varint-encoded, so a negative capacity costs the full 10 payload
            // bytes plus the 1-byte tag.
            if (this.ubixDiskCapacity != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.ubixDiskCapacity);
            }
            if (this.ubixMemCapacity != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.ubixMemCapacity);
            }
            if (!this.ubixBirthTime.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.ubixBirthTime);
            }
            // The last field is folded into the return; it follows the same rule as the others and
            // skips an empty model.
            return !this.ubixModel.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(6, this.ubixModel) : size;
        }

        public CaidInfo clear() {
            this.ubixMbTime = "";
            this.ubixStartupTime = "";
            this.ubixDiskCapacity = 0;
            this.ubixMemCapacity = 0;
            this.ubixBirthTime = "";
            this.ubixModel = "";
            // -1 marks the cached serialized size as unknown, so the next size request recomputes
            // it rather than reusing a size taken before clear().
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Field order and the default checks must match computeSerializedSize(); if they
            // differ, the length this message reports when nested disagrees with the bytes it
            // actually writes.
            if (!this.ubixMbTime.equals("")) {
                output.writeString(1, this.ubixMbTime);
            }
            if (!this.ubixStartupTime.equals("")) {
                output.writeString(2, this.ubixStartupTime);
            }
            if (this.ubixDiskCapacity != 0) {
                output.writeInt64(3, this.ubixDiskCapacity);
            }
            if (this.ubixMemCapacity != 0) {
                output.writeInt64(4, this.ubixMemCapacity);
            }
            if (!this.ubixBirthTime.equals("")) {
                output.writeString(5, this.ubixBirthTime);
            }
            if (!this.ubixModel.equals("")) {
                output.writeString(6, this.ubixModel);
            }
            // The base writeTo adds no bytes; it is called last to keep the usual nano pattern.
            super.writeTo(output);
        }

        /**
         * Reads up to the end of the given stream or limit. When this message is nested, the
         * caller's readMessage sets that limit.
         */
        public static CaidInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CaidInfo().mergeFrom(input);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public CaidInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Each tag is (fieldNumber << 3) | wireType. For example, 10 is field 1 with wire type
            // 2 (length-delimited), and 24 is field 3 with wire type 0 (varint).
            while (true) {
                int tag = input.readTag();
                // readTag returns 0 at end of input, which is the normal way a parse ends.
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    this.ubixMbTime = input.readString();
                } else if (tag == 18) {
                    this.ubixStartupTime = input.readString();
                } else if (tag == 24) {
                    this.ubixDiskCapacity = input.readInt64();
                } else if (tag == 32) {
                    this.ubixMemCapacity = input.readInt64();
                } else if (tag == 42) {
                    this.ubixBirthTime = input.readString();
                } else if (tag == 50) {
                    this.ubixModel = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    /**
     * Nested message, carried as field 1 of DeviceInfo. Field 13 is never written or read.
     */
    public static final class DeviceIds extends MessageNano {
        private static volatile DeviceIds[] instances;
        public String ubixAndroidId;
        public String ubixAndroidIdMd5;
        public String ubixId;
        public String ubixIdfa;
        public String ubixIdfamd5;
        public String ubixIdfv;
        public String ubixImei;
        public String ubixImeiMd5;
        public String ubixImsi;
        public String ubixMac;
        public String ubixMacMd5;
        public String ubixOaid;
        public String ubixOaidMd5;
        public String ubixSsid;
        public String ubixWifiMac;
        public String ubixWifiMacMd5;

        /**
         * As with CaidInfo, clear() sets every identifier to "" so the equals("") checks never
         * meet null.
         */
        public DeviceIds() {
            clear();
        }

        public static DeviceIds[] emptyArray() {
            if (instances == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (instances == null) {
                        instances = new DeviceIds[0];
                    }
                }
            }
            return instances;
        }

        public static DeviceIds parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DeviceIds(), data);
        }

        @Override // com.google.protobuf.nano.MessageNano
        protected int computeSerializedSize() {
            // Sums all sixteen string fields in ascending field order; each one is counted only if
            // non-empty, matching writeTo() below.
            int size = super.computeSerializedSize();
            if (!this.ubixId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.ubixId);
            }
            if (!this.ubixIdfa.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.ubixIdfa);
            }
            if (!this.ubixIdfv.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.ubixIdfv);
            }
            if (!this.ubixImei.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.ubixImei);
            }
            if (!this.ubixImeiMd5.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.ubixImeiMd5);
            }
            if (!this.ubixAndroidId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.ubixAndroidId);
            }
            if (!this.ubixOaid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.ubixOaid);
            }
            if (!this.ubixMac.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.ubixMac);
            }
            if (!this.ubixWifiMac.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, this.ubixWifiMac);
            }
            if (!this.ubixSsid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, this.ubixSsid);
            }
            if (!this.ubixImsi.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, this.ubixImsi);
            }
            if (!this.ubixIdfamd5.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(12, this.ubixIdfamd5);
            }
            // The numbering jumps from 12 to 14 here and again in writeTo() and mergeFrom().
            if (!this.ubixAndroidIdMd5.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(14, this.ubixAndroidIdMd5);
            }
            if (!this.ubixMacMd5.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(15, this.ubixMacMd5);
            }
            if (!this.ubixOaidMd5.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(16, this.ubixOaidMd5);
            }
            // Like the others, field 17 counts only when non-empty. Its tag, 138, is above 127 and
            // so takes two varint bytes, which computeStringSize accounts for.
            return !this.ubixWifiMacMd5.equals("") ? size + CodedOutputByteBufferNano.computeStringSize(17, this.ubixWifiMacMd5) : size;
        }

        public DeviceIds clear() {
            // Every field resets to "", never null, because sizing and writing call equals("") on
            // each one.
            this.ubixId = "";
            this.ubixIdfa = "";
            this.ubixIdfv = "";
            this.ubixImei = "";
            this.ubixImeiMd5 = "";
            this.ubixAndroidId = "";
            this.ubixOaid = "";
            this.ubixMac = "";
            this.ubixWifiMac = "";
            this.ubixSsid = "";
            this.ubixImsi = "";
            this.ubixIdfamd5 = "";
            this.ubixAndroidIdMd5 = "";
            this.ubixMacMd5 = "";
            this.ubixOaidMd5 = "";
            this.ubixWifiMacMd5 = "";
            this.cachedSize = -1;
            return this;
        }

        @Override // com.google.protobuf.nano.MessageNano
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes in the same order and under the same conditions that computeSerializedSize()
            // counted.
            if (!this.ubixId.equals("")) {
                output.writeString(1, this.ubixId);
            }
            if (!this.ubixIdfa.equals("")) {
                output.writeString(2, this.ubixIdfa);
            }
            if (!this.ubixIdfv.equals("")) {
                output.writeString(3, this.ubixIdfv);
            }
            if (!this.ubixImei.equals("")) {
                output.writeString(4, this.ubixImei);
            }
            if (!this.ubixImeiMd5.equals("")) {
                output.writeString(5, this.ubixImeiMd5);
            }
            if (!this.ubixAndroidId.equals("")) {
                output.writeString(6, this.ubixAndroidId);
            }
            if (!this.ubixOaid.equals("")) {
                output.writeString(7, this.ubixOaid);
            }
            if (!this.ubixMac.equals("")) {
                output.writeString(8, this.ubixMac);
            }
            if (!this.ubixWifiMac.equals("")) {
                output.writeString(9, this.ubixWifiMac);
            }
            if (!this.ubixSsid.equals("")) {
                output.writeString(10, this.ubixSsid);
            }
            if (!this.ubixImsi.equals("")) {
                output.writeString(11, this.ubixImsi);
            }
            if (!this.ubixIdfamd5.equals("")) {
                output.writeString(12, this.ubixIdfamd5);
            }
            if (!this.ubixAndroidIdMd5.equals("")) {
                output.writeString(14, this.ubixAndroidIdMd5);
            }
            if (!this.ubixMacMd5.equals("")) {
                output.writeString(15, this.ubixMacMd5);
            }
            if (!this.ubixOaidMd5.equals("")) {
                output.writeString(16, this.ubixOaidMd5);
            }
            if (!this.ubixWifiMacMd5.equals("")) {
                output.writeString(17, this.ubixWifiMacMd5);
            }
            super.writeTo(output);
        }

        public static DeviceIds parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DeviceIds().mergeFrom(input);
        }

        @Override // com.google.protobuf.nano.MessageNano
        public DeviceIds mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // Every case shown is a length-delimited string tag, fieldNumber * 8 + 2. For
                // example, field 7 gives 58.
                switch (tag) {
                    case 0:
                        // End of input or of the enclosing nested-message limit.
                        return this;
                    case 10:
                        this.ubixId = input.readString();
                        continue;
                    case 18:
                        this.ubixIdfa = input.readString();
                        continue;
                    case 26:
                        this.ubixIdfv = input.readString();
                        continue;
                    case 34:
                        this.ubixImei = input.readString();
                        continue;
                    case 42:
                        this.ubixImeiMd5 = input.readString();
                        continue;
                    case 50:
                        this.ubixAndroidId = input.readString();
                        continue;
                    case 58:
                        this.ubixOaid = input.readString();
                        continue;
                    case 66:
                        this.ubixMac = input.readString();
                        continue;
                    case 74:
                        this.ubixWifiMac = input.readString();
                        continue;
                    case 82:
                        this.ubixSsid = input.readString();
                        continue;
                    case 90:
                        this.ubixImsi = input.readString();
                        continue;
                    case 98:
                        this.ubixIdfamd5 = input.readString();
                        continue;
                    case 114:
                        this.ubixAndroidIdMd5 = input.readString();
                        continue;
                    case 122:
                        this.ubixMacMd5 = input.readString();
                        continue;
                    // Field 16 gives tag 130, the first tag here that needs two varint bytes on
                    // the wire.
                    case 130:
                        this.ubixOaidMd5 = input.readString();
                        continue;
                    case 138:
                        this.ubixWifiMacMd5 = input.readString();
                        continue;
                    // Anything not matched, including tags for field 13, is skipped without being
                    // stored.
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        // break only leaves the switch; the while loop goes on to read the next
                        // tag.
                        break;
                }
            }
        }
    }

    /**
     * Leaves ubixDid, ubixScreenSize and ubixCaidInfo null and the three lists empty, so a fresh
     * message serialises to zero bytes.
     */
    public DeviceInfo() {
        clear();
    }

    /**
     * Same lazy, lock-guarded shared zero-length array as in the nested classes.
     */
    public static DeviceInfo[] emptyArray() {
        if (instances == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (instances == null) {
                    instances = new DeviceInfo[0];
                }
            }
        }
        return instances;
    }

    /**
     * For the whole-buffer form, malformed input surfaces as InvalidProtocolBufferNanoException.
     */
    public static DeviceInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DeviceInfo(), data);
    }

    @Override // com.google.protobuf.nano.MessageNano
    protected int computeSerializedSize() {
        // Counts fields in the same order and with the same skip rules as writeTo(); any change to
        // one method must be made in the other.
        int size = super.computeSerializedSize();
        DeviceIds deviceIds = this.ubixDid;
        if (deviceIds != null) {
            // A non-null but empty DeviceIds still costs 2 bytes: 1 for tag 10 and 1 for a zero
            // length.
            size += CodedOutputByteBufferNano.computeMessageSize(1, deviceIds);
        }
        int deviceType = this.ubixDeviceType;
        if (deviceType != 0) {
            // int32 values are sign-extended to 64 bits before varint encoding, so ubixDeviceType
            // = -1 costs 10 payload bytes plus the 1-byte tag, while 5 costs 1 + 1.
            size += CodedOutputByteBufferNano.computeInt32Size(2, deviceType);
        }
        int osType = this.ubixOsType;
        if (osType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, osType);
        }
        if (!this.ubixOsVersion.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.ubixOsVersion);
        }
        if (!this.ubixVendor.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.ubixVendor);
        }
        if (!this.ubixModel.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.ubixModel);
        }
        if (!this.ubixHwModel.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.ubixHwModel);
        }
        if (!this.ubixHwMachine.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(8, this.ubixHwMachine);
        }
        if (!this.ubixLanguage.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(9, this.ubixLanguage);
        }
        int connType = this.ubixConnType;
        if (connType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, connType);
        }
        if (this.ubixScreenSize != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(11, this.ubixScreenSize);
        }
        // Comparing bit patterns rather than using != 0.0f means -0.0f, whose bits differ from
        // those of 0.0f, and NaN are both counted and written, while only positive zero is
        // skipped.
        if (Float.floatToIntBits(this.ubixDpi) != Float.floatToIntBits(0.0f)) {
            size += CodedOutputByteBufferNano.computeFloatSize(12, this.ubixDpi);
        }
        if (!this.ubixDeviceName.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(13, this.ubixDeviceName);
        }
        int orientation = this.ubixOrientation;
        if (orientation != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(14, orientation);
        }
        if (!this.ubixCarrierType.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(15, this.ubixCarrierType);
        }
        int carrierCode = this.ubixCarrierCode;
        if (carrierCode != 0) {
            // Fields 16 and up have tags of 128 or more, so their tags take two bytes;
            // computeInt32Size and similar helpers include that.
            size += CodedOutputByteBufferNano.computeInt32Size(16, carrierCode);
        }
        // The numbering goes from 16 straight to 18; no field 17 is sized or written.
        if (!this.ubixStartupTime.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(18, this.ubixStartupTime);
        }
        if (!this.ubixMbTime.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(19, this.ubixMbTime);
        }
        int cpuNum = this.ubixCpuNum;
        if (cpuNum != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(20, cpuNum);
        }
        long diskCapacity = this.ubixDiskCapacity;
        if (diskCapacity != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(21, diskCapacity);
        }
        long memCapacity = this.ubixMemCapacity;
        if (memCapacity != 0) {
            size += CodedOutputByteBufferNano.computeInt64Size(22, memCapacity);
        }
        int authStatus = this.ubixAuthStatus;
        if (authStatus != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(23, authStatus);
        }
        int batteryPower = this.ubixBatteryPower;
        if (batteryPower != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(24, batteryPower);
        }
        if (!this.ubixVivoStoreVer.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(25, this.ubixVivoStoreVer);
        }
        if (!this.ubixHuaweiVerCodeOfHms.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(26, this.ubixHuaweiVerCodeOfHms);
        }
        if (!this.ubixHuaweiVerCodeOfAg.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(27, this.ubixHuaweiVerCodeOfAg);
        }
        // A null list is treated like an empty one; only the elements' sizes are summed, and the
        // per-element tag bytes are added after the loop.
        String[] schemaList = this.ubixSchemaList;
        // Declared up here but used only by the field 33 loop at the end of this method.
        int untagIndex = 0;
        if (schemaList != null && schemaList.length > 0) {
            int dataCount = 0;
            int dataSize = 0;
            int schemaIndex = 0;
            while (true) {
                String[] schemas = this.ubixSchemaList;
                if (schemaIndex >= schemas.length) {
                    break;
                }
                String element = schemas[schemaIndex];
                // Null elements are neither counted nor written, so a list of ["a", null] adds 2 +
                // 1 + 1 = 4 bytes, not 8.
                if (element != null) {
                    dataCount++;
                    dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                }
                schemaIndex++;
            }
            // each element of field 28 carries a two-byte tag
            size = size + dataSize + (dataCount * 2);
        }
        if (!this.ubixTimeZone.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(29, this.ubixTimeZone);
        }
        if (!this.ubixCountryCode.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(30, this.ubixCountryCode);
        }
        CaidInfo caidInfo = this.ubixCaidInfo;
        if (caidInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(31, caidInfo);
        }
        // Field 32 has tag 258, which is also two bytes long, so the same count * 2 adjustment
        // applies below.
        String[] tagList = this.ubixTagList;
        if (tagList != null && tagList.length > 0) {
            int dataCount2 = 0;
            int dataSize2 = 0;
            int tagIndex = 0;
            while (true) {
                String[] tags = this.ubixTagList;
                if (tagIndex >= tags.length) {
                    break;
                }
                String element2 = tags[tagIndex];
                if (element2 != null) {
                    dataCount2++;
                    dataSize2 += CodedOutputByteBufferNano.computeStringSizeNoTag(element2);
                }
                tagIndex++;
            }
            // Example: ubixTagList ["ab", "c"] adds (1 + 2) + (1 + 1) for the length-prefixed
            // strings plus 2 * 2 for the tags, giving 9.
            size = size + dataSize2 + (dataCount2 * 2);
        }
        String[] untagList = this.ubixUntagList;
        // With no field 33 data, the size so far is final.
        if (untagList == null || untagList.length <= 0) {
            return size;
        }
        int dataCount3 = 0;
        int dataSize3 = 0;
        while (true) {
            String[] untags = this.ubixUntagList;
            if (untagIndex >= untags.length) {
                // Field 33 has tag 266, which is again two bytes per element.
                return size + dataSize3 + (dataCount3 * 2);
            }
            String element3 = untags[untagIndex];
            if (element3 != null) {
                dataCount3++;
                dataSize3 += CodedOutputByteBufferNano.computeStringSizeNoTag(element3);
            }
            untagIndex++;
        }
    }

    /**
     * Resets every field to its default and returns this so calls can be chained. Nested messages
     * are dropped (set to null) rather than cleared in place.
     */
    public DeviceInfo clear() {
        this.ubixDid = null;
        this.ubixDeviceType = 0;
        this.ubixOsType = 0;
        this.ubixOsVersion = "";
        this.ubixVendor = "";
        this.ubixModel = "";
        this.ubixHwModel = "";
        this.ubixHwMachine = "";
        this.ubixLanguage = "";
        this.ubixConnType = 0;
        this.ubixScreenSize = null;
        this.ubixDpi = 0.0f;
        this.ubixDeviceName = "";
        this.ubixOrientation = 0;
        this.ubixCarrierType = "";
        this.ubixCarrierCode = 0;
        this.ubixStartupTime = "";
        this.ubixMbTime = "";
        this.ubixCpuNum = 0;
        this.ubixDiskCapacity = 0;
        this.ubixMemCapacity = 0;
        this.ubixAuthStatus = 0;
        this.ubixBatteryPower = 0;
        this.ubixVivoStoreVer = "";
        this.ubixHuaweiVerCodeOfHms = "";
        this.ubixHuaweiVerCodeOfAg = "";
        // All three lists get the same shared empty array. mergeFrom always builds a new array
        // before storing, so it never writes into this shared one.
        String[] emptyStrings = WireFormatNano.EMPTY_STRING_ARRAY;
        this.ubixSchemaList = emptyStrings;
        this.ubixTimeZone = "";
        this.ubixCountryCode = "";
        this.ubixCaidInfo = null;
        this.ubixTagList = emptyStrings;
        this.ubixUntagList = emptyStrings;
        // Invalidates any size cached before the reset.
        this.cachedSize = -1;
        return this;
    }

    @Override // com.google.protobuf.nano.MessageNano
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Declared early and used only by the field 33 loop near the end.
        int untagIndex = 0;
        DeviceIds deviceIds = this.ubixDid;
        if (deviceIds != null) {
            // writeMessage emits tag 10, the nested message's length and then its bytes; the
            // length has to agree with what computeMessageSize counted.
            output.writeMessage(1, deviceIds);
        }
        int deviceType = this.ubixDeviceType;
        if (deviceType != 0) {
            output.writeInt32(2, deviceType);
        }
        int osType = this.ubixOsType;
        if (osType != 0) {
            output.writeInt32(3, osType);
        }
        if (!this.ubixOsVersion.equals("")) {
            output.writeString(4, this.ubixOsVersion);
        }
        if (!this.ubixVendor.equals("")) {
            output.writeString(5, this.ubixVendor);
        }
        if (!this.ubixModel.equals("")) {
            output.writeString(6, this.ubixModel);
        }
        if (!this.ubixHwModel.equals("")) {
            output.writeString(7, this.ubixHwModel);
        }
        if (!this.ubixHwMachine.equals("")) {
            output.writeString(8, this.ubixHwMachine);
        }
        if (!this.ubixLanguage.equals("")) {
            output.writeString(9, this.ubixLanguage);
        }
        int connType = this.ubixConnType;
        if (connType != 0) {
            output.writeInt32(10, connType);
        }
        if (this.ubixScreenSize != null) {
            output.writeMessage(11, this.ubixScreenSize);
        }
        // Uses the same bit-pattern test as computeSerializedSize(), so -0.0f is written and +0.0f
        // is not.
        if (Float.floatToIntBits(this.ubixDpi) != Float.floatToIntBits(0.0f)) {
            output.writeFloat(12, this.ubixDpi);
        }
        if (!this.ubixDeviceName.equals("")) {
            output.writeString(13, this.ubixDeviceName);
        }
        int orientation = this.ubixOrientation;
        if (orientation != 0) {
            output.writeInt32(14, orientation);
        }
        if (!this.ubixCarrierType.equals("")) {
            output.writeString(15, this.ubixCarrierType);
        }
        int carrierCode = this.ubixCarrierCode;
        if (carrierCode != 0) {
            output.writeInt32(16, carrierCode);
        }
        if (!this.ubixStartupTime.equals("")) {
            output.writeString(18, this.ubixStartupTime);
        }
        if (!this.ubixMbTime.equals("")) {
            output.writeString(19, this.ubixMbTime);
        }
        int cpuNum = this.ubixCpuNum;
        if (cpuNum != 0) {
            output.writeInt32(20, cpuNum);
        }
        long diskCapacity = this.ubixDiskCapacity;
        if (diskCapacity != 0) {
            output.writeInt64(21, diskCapacity);
        }
        long memCapacity = this.ubixMemCapacity;
        if (memCapacity != 0) {
            output.writeInt64(22, memCapacity);
        }
        int authStatus = this.ubixAuthStatus;
        if (authStatus != 0) {
            output.writeInt32(23, authStatus);
        }
        int batteryPower = this.ubixBatteryPower;
        if (batteryPower != 0) {
            output.writeInt32(24, batteryPower);
        }
        if (!this.ubixVivoStoreVer.equals("")) {
            output.writeString(25, this.ubixVivoStoreVer);
        }
        if (!this.ubixHuaweiVerCodeOfHms.equals("")) {
            output.writeString(26, this.ubixHuaweiVerCodeOfHms);
        }
        if (!this.ubixHuaweiVerCodeOfAg.equals("")) {
            output.writeString(27, this.ubixHuaweiVerCodeOfAg);
        }
        // Each non-null element becomes its own tag 226 entry. The list is not packed, matching
        // how mergeFrom reads it back one string per tag.
        String[] schemaList = this.ubixSchemaList;
        if (schemaList != null && schemaList.length > 0) {
            int schemaIndex = 0;
            while (true) {
                String[] schemas = this.ubixSchemaList;
                if (schemaIndex >= schemas.length) {
                    break;
                }
                String element = schemas[schemaIndex];
                if (element != null) {
                    output.writeString(28, element);
                }
                schemaIndex++;
            }
        }
        if (!this.ubixTimeZone.equals("")) {
            output.writeString(29, this.ubixTimeZone);
        }
        if (!this.ubixCountryCode.equals("")) {
            output.writeString(30, this.ubixCountryCode);
        }
        CaidInfo caidInfo = this.ubixCaidInfo;
        if (caidInfo != null) {
            output.writeMessage(31, caidInfo);
        }
        // Same one-entry-per-element encoding as field 28, under tag 258.
        String[] tagList = this.ubixTagList;
        if (tagList != null && tagList.length > 0) {
            int tagIndex = 0;
            while (true) {
                String[] tags = this.ubixTagList;
                if (tagIndex >= tags.length) {
                    break;
                }
                String element2 = tags[tagIndex];
                if (element2 != null) {
                    output.writeString(32, element2);
                }
                tagIndex++;
            }
        }
        String[] untagList = this.ubixUntagList;
        // Same encoding again under tag 266; untagIndex starts at 0 from its declaration at the
        // top.
        if (untagList != null && untagList.length > 0) {
            while (true) {
                String[] untags = this.ubixUntagList;
                if (untagIndex >= untags.length) {
                    break;
                }
                String element3 = untags[untagIndex];
                if (element3 != null) {
                    output.writeString(33, element3);
                }
                untagIndex++;
            }
        }
        // The base class writes nothing further.
        super.writeTo(output);
    }

    /**
     * Builds a fresh message so the result holds only what this stream contains.
     */
    public static DeviceInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new DeviceInfo().mergeFrom(input);
    }

    @Override // com.google.protobuf.nano.MessageNano
    public DeviceInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Field numbers 16 and above have tags of 128 or more; readTag decodes those from their
        // two varint bytes into the single int matched here.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // If field 1 appears twice, both payloads merge into one DeviceIds instance
                    // instead of the second one replacing the first.
                    if (this.ubixDid == null) {
                        this.ubixDid = new DeviceIds();
                    }
                    input.readMessage(this.ubixDid);
                    break;
                // 16 is field 2 with wire type 0, a varint read as int32.
                case 16:
                    this.ubixDeviceType = input.readInt32();
                    break;
                case 24:
                    this.ubixOsType = input.readInt32();
                    break;
                case 34:
                    this.ubixOsVersion = input.readString();
                    break;
                case 42:
                    this.ubixVendor = input.readString();
                    break;
                case 50:
                    this.ubixModel = input.readString();
                    break;
                case 58:
                    this.ubixHwModel = input.readString();
                    break;
                case 66:
                    this.ubixHwMachine = input.readString();
                    break;
                case 74:
                    this.ubixLanguage = input.readString();
                    break;
                case 80:
                    this.ubixConnType = input.readInt32();
                    break;
                case 90:
                    // Like ubixDid, AdSize is reused and merged across repeated occurrences of
                    // field 11.
                    if (this.ubixScreenSize == null) {
                        this.ubixScreenSize = new AdSize();
                    }
                    input.readMessage(this.ubixScreenSize);
                    break;
                // 101 is field 12 with wire type 5, a fixed 4-byte float.
                case 101:
                    this.ubixDpi = input.readFloat();
                    break;
                case 106:
                    this.ubixDeviceName = input.readString();
                    break;
                case 112:
                    this.ubixOrientation = input.readInt32();
                    break;
                case 122:
                    this.ubixCarrierType = input.readString();
                    break;
                case 128:
                    this.ubixCarrierCode = input.readInt32();
                    break;
                // There is no case for field 17 (tags 136 to 141), so such entries fall to the
                // default branch and are discarded.
                case 146:
                    this.ubixStartupTime = input.readString();
                    break;
                case 154:
                    this.ubixMbTime = input.readString();
                    break;
                case 160:
                    this.ubixCpuNum = input.readInt32();
                    break;
                case 168:
                    this.ubixDiskCapacity = input.readInt64();
                    break;
                case 176:
                    this.ubixMemCapacity = input.readInt64();
                    break;
                case 184:
                    this.ubixAuthStatus = input.readInt32();
                    break;
                case 192:
                    this.ubixBatteryPower = input.readInt32();
                    break;
                case 202:
                    this.ubixVivoStoreVer = input.readString();
                    break;
                case 210:
                    this.ubixHuaweiVerCodeOfHms = input.readString();
                    break;
                case 218:
                    this.ubixHuaweiVerCodeOfAg = input.readString();
                    break;
                case 226:
                    // Counts how many consecutive entries carry tag 226, starting with the one
                    // just read, and leaves the stream where the first of those values begins.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 226);
                    String[] schemaList = this.ubixSchemaList;
                    int schemaIndex = schemaList == null ? 0 : schemaList.length;
                    // The new array holds the existing elements plus the new ones. For example, 2
                    // stored schemas and 3 consecutive entries give a length of 5, with reading
                    // starting at index 2.
                    String[] newArray = new String[(arrayLength + schemaIndex)];
                    if (schemaIndex != 0) {
                        System.arraycopy(schemaList, 0, newArray, 0, schemaIndex);
                    }
                    while (true) {
                        // The last slot is filled without reading another tag. Only between
                        // elements is the next (known identical) tag consumed, so the tag after
                        // the run is left for the outer loop.
                        if (schemaIndex >= newArray.length - 1) {
                            newArray[schemaIndex] = input.readString();
                            this.ubixSchemaList = newArray;
                            break;
                        } else {
                            newArray[schemaIndex] = input.readString();
                            // Discards the repeated 226 tag that precedes the next element;
                            // getRepeatedFieldArrayLength already confirmed it is there.
                            input.readTag();
                            schemaIndex++;
                        }
                    }
                    break;
                case 234:
                    this.ubixTimeZone = input.readString();
                    break;
                case 242:
                    this.ubixCountryCode = input.readString();
                    break;
                // Like field 1, a repeated field 31 merges into the existing CaidInfo.
                case 250:
                    if (this.ubixCaidInfo == null) {
                        this.ubixCaidInfo = new CaidInfo();
                    }
                    input.readMessage(this.ubixCaidInfo);
                    break;
                case 258:
                    // Same append scheme as field 28, counting consecutive tag 258 entries.
                    int arrayLength2 = WireFormatNano.getRepeatedFieldArrayLength(input, 258);
                    String[] tagList = this.ubixTagList;
                    int tagIndex = tagList == null ? 0 : tagList.length;
                    String[] newArray2 = new String[(arrayLength2 + tagIndex)];
                    if (tagIndex != 0) {
                        System.arraycopy(tagList, 0, newArray2, 0, tagIndex);
                    }
                    while (true) {
                        if (tagIndex >= newArray2.length - 1) {
                            newArray2[tagIndex] = input.readString();
                            this.ubixTagList = newArray2;
                            break;
                        } else {
                            newArray2[tagIndex] = input.readString();
                            input.readTag();
                            tagIndex++;
                        }
                    }
                    break;
                case 266:
                    // Same append scheme again, counting consecutive tag 266 entries.
                    int arrayLength3 = WireFormatNano.getRepeatedFieldArrayLength(input, 266);
                    String[] untagList = this.ubixUntagList;
                    int untagIndex = untagList == null ? 0 : untagList.length;
                    String[] newArray3 = new String[(arrayLength3 + untagIndex)];
                    if (untagIndex != 0) {
                        System.arraycopy(untagList, 0, newArray3, 0, untagIndex);
                    }
                    while (true) {
                        if (untagIndex >= newArray3.length - 1) {
                            newArray3[untagIndex] = input.readString();
                            this.ubixUntagList = newArray3;
                            break;
                        } else {
                            newArray3[untagIndex] = input.readString();
                            input.readTag();
                            untagIndex++;
                        }
                    }
                    break;
                default:
                    // Skips and discards any field not handled above. A false return means an
                    // end-group tag, which ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
