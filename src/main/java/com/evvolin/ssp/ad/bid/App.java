/*
 * Encodes and decodes a ten-field message, plus its nested Geo message, in the protobuf wire
 * format using the nano runtime. Serializing takes two passes that must agree:
 * computeSerializedSize adds up the encoded length of every non-default field, and writeTo then
 * emits those same fields in ascending field-number order. Parsing goes from parseFrom into
 * mergeFrom, which reads tags until input ends. Along the way it overwrites scalars, merges into
 * an existing Geo and appends repeated categories. Each constructor calls clear, so every field
 * starts at its default.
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
 * Fields are public and are read directly by writeTo and computeSerializedSize, which call equals
 * on the string fields. Any string field set to null therefore makes both methods throw
 * NullPointerException.
 */
public final class App
extends MessageNano {
    /**
     * Holds the shared zero-length array from emptyArray; volatile so a thread that sees it
     * non-null also sees the finished array.
     */
    private static volatile App[] emptyCache;
    public String ubixAppId;
    public String ubixName;
    public String ubixPackageName;
    public String ubixVersion;
    /**
     * Nested message for field 5; null means absent, and mergeFrom creates it the first time field
     * 5 appears.
     */
    public Geo ubixGeo;
    public boolean ubixIsPaidApp;
    public String ubixPublisherId;
    /**
     * Repeated field 8, with each non-null element carried as its own tag and value pair; null
     * elements are skipped in both sizing and writing.
     */
    public String[] ubixCategory;
    public String ubixPubAppId;
    public String ubixInstallTime;

    public App() {
        clear();
    }

    /**
     * The outer null check avoids taking the lock once the array exists, and the inner check stops
     * two racing threads from each creating one.
     */
    public static App[] emptyArray() {
        if (emptyCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyCache == null) {
                    emptyCache = new App[0];
                }
            }
        }
        return emptyCache;
    }

    /**
     * Builds a fresh message and fills it from a complete encoded buffer; malformed input surfaces
     * as InvalidProtocolBufferNanoException.
     */
    public static App parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new App(), data);
    }

    /**
     * Returns the exact byte count writeTo will emit. BidRequest writes an App as its field 4 with
     * a length prefix taken from this size, so each skip condition here must match the one in
     * writeTo.
     */
    @Override
    protected int computeSerializedSize() {
        int n = super.computeSerializedSize();
        if (!this.ubixAppId.equals("")) {
            n += CodedOutputByteBufferNano.computeStringSize(1, this.ubixAppId);
        }
        if (!this.ubixName.equals("")) {
            n += CodedOutputByteBufferNano.computeStringSize(2, this.ubixName);
        }
        if (!this.ubixPackageName.equals("")) {
            n += CodedOutputByteBufferNano.computeStringSize(3, this.ubixPackageName);
        }
        if (!this.ubixVersion.equals("")) {
            n += CodedOutputByteBufferNano.computeStringSize(4, this.ubixVersion);
        }
        if (this.ubixGeo != null) {
            n += CodedOutputByteBufferNano.computeMessageSize(5, this.ubixGeo);
        }
        // Only true is encoded, at one tag byte plus one value byte; false is the default and is
        // left out.
        if (this.ubixIsPaidApp) {
            n += CodedOutputByteBufferNano.computeBoolSize(6, this.ubixIsPaidApp);
        }
        if (!this.ubixPublisherId.equals("")) {
            n += CodedOutputByteBufferNano.computeStringSize(7, this.ubixPublisherId);
        }
        if (this.ubixCategory != null && this.ubixCategory.length > 0) {
            // n2 counts the non-null elements and n3 sums their length-prefixed payloads. For "a"
            // and "bc", n3 = 2 + 3 = 5 and n2 = 2, so 7 bytes are added.
            int n2 = 0;
            int n3 = 0;
            int n4 = 0;
            while (n4 < this.ubixCategory.length) {
                String category = this.ubixCategory[n4];
                int n5 = n2;
                int n6 = n3;
                if (category != null) {
                    n5 = n2 + 1;
                    n6 = n3 + CodedOutputByteBufferNano.computeStringSizeNoTag(category);
                }
                ++n4;
                n2 = n5;
                n3 = n6;
            }
            // one tag byte per non-null element of field 8
            n = n + n3 + n2 * 1;
        }
        int n7 = n;
        if (!this.ubixPubAppId.equals("")) {
            n7 = n + CodedOutputByteBufferNano.computeStringSize(9, this.ubixPubAppId);
        }
        int n8 = n7;
        if (!this.ubixInstallTime.equals("")) {
            n8 = n7 + CodedOutputByteBufferNano.computeStringSize(10, this.ubixInstallTime);
        }
        return n8;
    }

    /**
     * Resets every field to its default and sets cachedSize to -1 so the size counts as not yet
     * computed; it returns this so it can be chained.
     */
    public App clear() {
        this.ubixAppId = "";
        this.ubixName = "";
        this.ubixPackageName = "";
        this.ubixVersion = "";
        this.ubixGeo = null;
        this.ubixIsPaidApp = false;
        this.ubixPublisherId = "";
        // Starts from the runtime's shared empty array, so sizing and writing see an empty list
        // and mergeFrom appends from length 0.
        this.ubixCategory = WireFormatNano.EMPTY_STRING_ARRAY;
        this.ubixPubAppId = "";
        this.ubixInstallTime = "";
        this.cachedSize = -1;
        return this;
    }

    /**
     * Emits set fields in ascending field number, then calls the superclass; the skip tests mirror
     * computeSerializedSize one for one.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano codedOutput) throws IOException {
        if (!this.ubixAppId.equals("")) {
            codedOutput.writeString(1, this.ubixAppId);
        }
        if (!this.ubixName.equals("")) {
            codedOutput.writeString(2, this.ubixName);
        }
        if (!this.ubixPackageName.equals("")) {
            codedOutput.writeString(3, this.ubixPackageName);
        }
        if (!this.ubixVersion.equals("")) {
            codedOutput.writeString(4, this.ubixVersion);
        }
        if (this.ubixGeo != null) {
            codedOutput.writeMessage(5, this.ubixGeo);
        }
        if (this.ubixIsPaidApp) {
            codedOutput.writeBool(6, this.ubixIsPaidApp);
        }
        if (!this.ubixPublisherId.equals("")) {
            codedOutput.writeString(7, this.ubixPublisherId);
        }
        // Writes each non-null element as a separate field-8 entry in array order, which is the
        // order mergeFrom rebuilds them in.
        if (this.ubixCategory != null && this.ubixCategory.length > 0) {
            for (int i = 0; i < this.ubixCategory.length; ++i) {
                String category = this.ubixCategory[i];
                if (category == null) continue;
                codedOutput.writeString(8, category);
            }
        }
        if (!this.ubixPubAppId.equals("")) {
            codedOutput.writeString(9, this.ubixPubAppId);
        }
        if (!this.ubixInstallTime.equals("")) {
            codedOutput.writeString(10, this.ubixInstallTime);
        }
        super.writeTo(codedOutput);
    }

    /**
     * Parses from a stream positioned at the start of an App; reading stops at the end of input or
     * at an end-group tag.
     */
    public static App parseFrom(CodedInputByteBufferNano codedInput) throws IOException {
        return new App().mergeFrom(codedInput);
    }

    /**
     * Each tag is (field number << 3) | wire type, so 10 is field 1 length-delimited, 48 is field
     * 6 varint and 66 is field 8 length-delimited. A scalar field seen twice keeps its last value.
     */
    @Override
    public App mergeFrom(CodedInputByteBufferNano codedInput) throws IOException {
        while (true) {
            int tag = codedInput.readTag();
            switch (tag) {
                // readTag returns 0 once the input is exhausted.
                case 0:
                    return this;
                case 10:
                    this.ubixAppId = codedInput.readString();
                    continue;
                case 18:
                    this.ubixName = codedInput.readString();
                    continue;
                case 26:
                    this.ubixPackageName = codedInput.readString();
                    continue;
                case 34:
                    this.ubixVersion = codedInput.readString();
                    continue;
                case 42:
                    // A repeated occurrence of field 5 merges into the existing Geo rather than
                    // replacing it.
                    if (this.ubixGeo == null) {
                        this.ubixGeo = new Geo();
                    }
                    codedInput.readMessage(this.ubixGeo);
                    continue;
                case 48:
                    this.ubixIsPaidApp = codedInput.readBool();
                    continue;
                case 58:
                    this.ubixPublisherId = codedInput.readString();
                    continue;
                case 66: {
                    // Counts the field-8 entries that follow back to back without consuming them,
                    // so the array grows once per run. For example, 2 existing categories and a
                    // run of 3 give total = 5.
                    int n = WireFormatNano.getRepeatedFieldArrayLength(codedInput, 66);
                    String[] current = this.ubixCategory;
                    int i = current == null ? 0 : current.length;
                    int total = n + i;
                    String[] categories = new String[total];
                    if (i != 0) {
                        System.arraycopy(current, 0, categories, 0, i);
                    }
                    // the tags between consecutive elements are already known and skipped
                    for (; i < total - 1; ++i) {
                        categories[i] = codedInput.readString();
                        codedInput.readTag();
                    }
                    categories[i] = codedInput.readString();
                    this.ubixCategory = categories;
                    continue;
                }
                case 74:
                    this.ubixPubAppId = codedInput.readString();
                    continue;
                case 82:
                    this.ubixInstallTime = codedInput.readString();
                    continue;
                // An unknown tag is skipped along with its payload; parseUnknownField returns
                // false for an end-group tag, which ends this message.
                default:
                    if (!WireFormatNano.parseUnknownField(codedInput, tag)) {
                        return this;
                    }
                    continue;
            }
        }
    }

    /**
     * Nested message used as App field 5, holding two doubles and five strings; it follows the
     * same size, write and merge contract as App.
     */
    public static final class Geo
    extends MessageNano {
        private static volatile Geo[] emptyCache;
        public double ubixLatitude;
        public double ubixLongitude;
        public String ubixLocalTzName;
        public String ubixCityCode;
        public String ubixProvinceCode;
        public String ubixDistrictCode;
        public String ubixCountryCode;

        public Geo() {
            clear();
        }

        /**
         * Same lazily created shared empty array as App.emptyArray, but for Geo.
         */
        public static Geo[] emptyArray() {
            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new Geo[0];
                    }
                }
            }
            return emptyCache;
        }

        @Override
        protected int computeSerializedSize() {
            int n = super.computeSerializedSize();
            int n2 = n;
            // Compares bit patterns rather than values, so -0.0 and NaN differ from 0.0 and are
            // written, which keeps the sign of zero through a round trip. Each double costs 9
            // bytes: one tag byte and eight fixed bytes.
            if (Double.doubleToLongBits(this.ubixLatitude) != Double.doubleToLongBits(0.0)) {
                n2 = n + CodedOutputByteBufferNano.computeDoubleSize(1, this.ubixLatitude);
            }
            n = n2;
            if (Double.doubleToLongBits(this.ubixLongitude) != Double.doubleToLongBits(0.0)) {
                n = n2 + CodedOutputByteBufferNano.computeDoubleSize(2, this.ubixLongitude);
            }
            n2 = n;
            if (!this.ubixLocalTzName.equals("")) {
                n2 = n + CodedOutputByteBufferNano.computeStringSize(3, this.ubixLocalTzName);
            }
            n = n2;
            if (!this.ubixCityCode.equals("")) {
                n = n2 + CodedOutputByteBufferNano.computeStringSize(4, this.ubixCityCode);
            }
            n2 = n;
            if (!this.ubixProvinceCode.equals("")) {
                n2 = n + CodedOutputByteBufferNano.computeStringSize(5, this.ubixProvinceCode);
            }
            n = n2;
            if (!this.ubixDistrictCode.equals("")) {
                n = n2 + CodedOutputByteBufferNano.computeStringSize(6, this.ubixDistrictCode);
            }
            int n3 = n;
            if (!this.ubixCountryCode.equals("")) {
                n3 = n + CodedOutputByteBufferNano.computeStringSize(7, this.ubixCountryCode);
            }
            return n3;
        }

        /**
         * Restores both coordinates to 0.0 and every string field to its default, and sets
         * cachedSize to -1.
         */
        public Geo clear() {
            this.ubixLatitude = 0.0;
            this.ubixLongitude = 0.0;
            this.ubixLocalTzName = "";
            this.ubixCityCode = "";
            this.ubixProvinceCode = "";
            this.ubixDistrictCode = "";
            this.ubixCountryCode = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Field order and skip tests match Geo.computeSerializedSize; App writes the field-5
         * length prefix from that size.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano codedOutput) throws IOException {
            if (Double.doubleToLongBits(this.ubixLatitude) != Double.doubleToLongBits(0.0)) {
                codedOutput.writeDouble(1, this.ubixLatitude);
            }
            if (Double.doubleToLongBits(this.ubixLongitude) != Double.doubleToLongBits(0.0)) {
                codedOutput.writeDouble(2, this.ubixLongitude);
            }
            if (!this.ubixLocalTzName.equals("")) {
                codedOutput.writeString(3, this.ubixLocalTzName);
            }
            if (!this.ubixCityCode.equals("")) {
                codedOutput.writeString(4, this.ubixCityCode);
            }
            if (!this.ubixProvinceCode.equals("")) {
                codedOutput.writeString(5, this.ubixProvinceCode);
            }
            if (!this.ubixDistrictCode.equals("")) {
                codedOutput.writeString(6, this.ubixDistrictCode);
            }
            if (!this.ubixCountryCode.equals("")) {
                codedOutput.writeString(7, this.ubixCountryCode);
            }
            super.writeTo(codedOutput);
        }

        /**
         * Uses the same tag loop as App.mergeFrom with the cases in a different order. Tags 9 and
         * 17 are fields 1 and 2 with the 64-bit wire type, and the rest are length-delimited.
         */
        @Override
        public Geo mergeFrom(CodedInputByteBufferNano codedInput) throws IOException {
            block0 : while (true) {
                int n = codedInput.readTag();
                // A tag of 0 ends the input; unmatched tags fall through the switch to the skip
                // call below.
                if (n == 0) break;
                switch (n) {
                    case 42: {
                        this.ubixProvinceCode = codedInput.readString();
                        continue block0;
                    }
                    case 34: {
                        this.ubixCityCode = codedInput.readString();
                        continue block0;
                    }
                    case 26: {
                        this.ubixLocalTzName = codedInput.readString();
                        continue block0;
                    }
                    case 17: {
                        this.ubixLongitude = codedInput.readDouble();
                        continue block0;
                    }
                    case 9: {
                        this.ubixLatitude = codedInput.readDouble();
                        continue block0;
                    }
                    case 58: {
                        this.ubixCountryCode = codedInput.readString();
                        continue block0;
                    }
                    case 50: {
                        this.ubixDistrictCode = codedInput.readString();
                        continue block0;
                    }
                }
                if (!WireFormatNano.parseUnknownField(codedInput, n)) break;
            }
            return this;
        }

        public static Geo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new Geo(), data);
        }

        public static Geo parseFrom(CodedInputByteBufferNano codedInput) throws IOException {
            return new Geo().mergeFrom(codedInput);
        }
    }
}
