/*
 * Defines a protocol-buffer nano message tree for an ad configuration: a top-level AdConfig with
 * int32, boolean, repeated-string and nested-message fields, plus the nested DomainReplace,
 * CollectModule (which holds a FrequencyLimit) and AskRule messages. Every message follows the
 * same cycle: the constructor calls clear() to set defaults, computeSerializedSize sums the wire
 * size of the non-default fields, writeTo emits those same fields in ascending field-number order,
 * and mergeFrom reads tags until the input ends, dispatching on the raw tag value. The size and
 * write methods test identical conditions, because the library sizes the output from one and fills
 * it with the other. Static emptyArray caches hold one shared zero-length array per type, which
 * clear() uses as the default for repeated message fields.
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
 * Top-level message with fields numbered 1 through 15; defaults are zero, false, null or an empty
 * array, and a field at its default is never written, so after a round trip it cannot be told
 * apart from one that was never set.
 */
public final class AdConfig extends MessageNano {

    /**
     * Message with one string field, number 1; an empty string counts as unset and is left off the
     * wire.
     */
    public static final class DomainReplace extends MessageNano {
        /**
         * Lazily created shared zero-length array; volatile so a thread that reads a non-null
         * reference also sees a fully built array.
         */
        private static volatile DomainReplace[] emptyCache;

        /**
         * Double-checked locking: the unlocked check skips the lock once the array exists, and the
         * second check inside the library's shared lock stops two racing threads from each
         * installing a different array.
         */
        public static DomainReplace[] emptyArray() {
            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new DomainReplace[0];
                    }
                }
            }
            return emptyCache;
        }

        public String ubixAdUrl;

        /**
         * Delegating to clear() makes the string start as "" rather than null, which
         * computeSerializedSize and writeTo rely on because they call equals on the field
         * directly.
         */
        public DomainReplace() {
            clear();
        }

        @Override
        protected int computeSerializedSize() {
            // Starts from the base class's contribution, then adds the tag byte, varint length and
            // UTF-8 bytes of the string; for example "abc" adds 1 + 1 + 3 = 5.
            int size = super.computeSerializedSize();
            if (!ubixAdUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, ubixAdUrl);
            }
            return size;
        }

        public DomainReplace clear() {
            ubixAdUrl = "";
            // A cachedSize of -1 marks the cached serialized size as stale, so the next
            // getSerializedSize recomputes it instead of reusing a size from before the reset.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Skips the empty string under the same test used in computeSerializedSize; if the two
            // methods disagreed, the written bytes would not match the length computed for them.
            if (!ubixAdUrl.equals("")) {
                output.writeString(1, ubixAdUrl);
            }
            super.writeTo(output);
        }

        /**
         * Builds a fresh instance and merges the stream into it, reading until tag 0 or an
         * end-group tag.
         */
        public static DomainReplace parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new DomainReplace().mergeFrom(input);
        }

        @Override
        public DomainReplace mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // The loop exits only through a return or an exception thrown by the input.
            while (true) {
                // readTag yields 0 at the end of the input, or at the end of the current
                // length-limited nested message, which case 0 treats as the end of this message.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1 with wire type 2 (length-delimited): (1 << 3) | 2; a
                    // repeated occurrence overwrites the earlier value.
                    case 10:
                        this.ubixAdUrl = input.readString();
                        break;
                    default:
                        // Unknown tags are skipped and parsing goes on; parseUnknownField returns
                        // false for an end-group tag, which ends this message.
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            continue;
                        } else {
                            return this;
                        }
                }
            }
        }

        /**
         * MessageNano.mergeFrom wraps the whole array and reports malformed data as
         * InvalidProtocolBufferNanoException.
         */
        public static DomainReplace parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new DomainReplace(), data);
        }
    }

    /**
     * Message with int32 fields 1 and 4, a nested FrequencyLimit at field 2 and a string at field
     * 3.
     */
    public static final class CollectModule extends MessageNano {
        private static volatile CollectModule[] emptyCache;

        public static CollectModule[] emptyArray() {
            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new CollectModule[0];
                    }
                }
            }
            return emptyCache;
        }

        public int ubixStatus;

        /**
         * Null means absent; clear() sets no default instance, so readers must null-check before
         * using its fields.
         */
        public FrequencyLimit ubixMode;

        public String ubixDomain;

        public int ubixEnable;

        public CollectModule() {
            clear();
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Negative values count as present; computeInt32Size sizes them at ten bytes because
            // int32 is sign-extended to 64 bits on the wire.
            if (ubixStatus != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, ubixStatus);
            }
            if (ubixMode != null) {
                // computeMessageSize adds the tag, the length prefix and the nested message's own
                // size; working that size out also stores it in the nested message's cachedSize
                // for writeMessage to reuse.
                size += CodedOutputByteBufferNano.computeMessageSize(2, ubixMode);
            }
            if (!ubixDomain.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, ubixDomain);
            }
            if (ubixEnable != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, ubixEnable);
            }
            return size;
        }

        public CollectModule clear() {
            ubixStatus = 0;
            // The nested message resets to null rather than to an empty instance, so it is not
            // written until one is assigned.
            ubixMode = null;
            ubixDomain = "";
            ubixEnable = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (ubixStatus != 0) {
                output.writeInt32(1, ubixStatus);
            }
            if (ubixMode != null) {
                output.writeMessage(2, ubixMode);
            }
            if (!ubixDomain.equals("")) {
                output.writeString(3, ubixDomain);
            }
            if (ubixEnable != 0) {
                output.writeInt32(4, ubixEnable);
            }
            super.writeTo(output);
        }

        public static CollectModule parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CollectModule().mergeFrom(input);
        }

        @Override
        public CollectModule mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.ubixStatus = input.readInt32();
                        break;
                    // Tag 18 is field 2, length-delimited; if a nested message already exists,
                    // readMessage merges into it instead of replacing it, so fields present in a
                    // later occurrence overwrite those from an earlier one.
                    case 18:
                        if (this.ubixMode == null) {
                            this.ubixMode = new FrequencyLimit();
                        }
                        // readMessage limits the input to the embedded length, so the nested
                        // mergeFrom sees tag 0 at the end of those bytes, and then the limit is
                        // lifted again.
                        input.readMessage(this.ubixMode);
                        break;
                    case 26:
                        this.ubixDomain = input.readString();
                        break;
                    // Tag 32 is field 4 as a varint: (4 << 3) | 0.
                    case 32:
                        this.ubixEnable = input.readInt32();
                        break;
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            continue;
                        } else {
                            return this;
                        }
                }
            }
        }

        public static CollectModule parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CollectModule(), data);
        }

        /**
         * Message with two int32 fields, numbers 1 and 2, reachable only as the nested type of
         * CollectModule's field 2.
         */
        public static final class FrequencyLimit extends MessageNano {
            private static volatile FrequencyLimit[] emptyCache;

            public static FrequencyLimit[] emptyArray() {
                if (emptyCache == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (emptyCache == null) {
                            emptyCache = new FrequencyLimit[0];
                        }
                    }
                }
                return emptyCache;
            }

            public int ubixTimes;

            public int ubixCount;

            public FrequencyLimit() {
                clear();
            }

            @Override
            protected int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Zero is the default and is not counted; with ubixTimes 3 and ubixCount 0 the
                // size is 1 tag byte + 1 value byte = 2.
                if (ubixTimes != 0) {
                    size += CodedOutputByteBufferNano.computeInt32Size(1, ubixTimes);
                }
                if (ubixCount != 0) {
                    size += CodedOutputByteBufferNano.computeInt32Size(2, ubixCount);
                }
                return size;
            }

            public FrequencyLimit clear() {
                ubixTimes = 0;
                ubixCount = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (ubixTimes != 0) {
                    output.writeInt32(1, ubixTimes);
                }
                if (ubixCount != 0) {
                    output.writeInt32(2, ubixCount);
                }
                super.writeTo(output);
            }

            public static FrequencyLimit parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new FrequencyLimit().mergeFrom(input);
            }

            @Override
            public FrequencyLimit mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 8:
                            this.ubixTimes = input.readInt32();
                            break;
                        // Tag 16 is field 2 as a varint: (2 << 3) | 0.
                        case 16:
                            this.ubixCount = input.readInt32();
                            break;
                        default:
                            if (WireFormatNano.parseUnknownField(input, tag)) {
                                continue;
                            } else {
                                return this;
                            }
                    }
                }
            }

            public static FrequencyLimit parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new FrequencyLimit(), data);
            }
        }
    }

    /**
     * Message with three string fields numbered 1 to 3, used as the element type of both repeated
     * message lists in AdConfig.
     */
    public static final class AskRule extends MessageNano {
        private static volatile AskRule[] emptyCache;

        public static AskRule[] emptyArray() {
            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new AskRule[0];
                    }
                }
            }
            return emptyCache;
        }

        public String ubixAskName;

        public String ubixInstallTag;

        public String ubixNotInstallTag;

        public AskRule() {
            clear();
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each non-empty string adds one tag byte, a varint length and its UTF-8 bytes; empty
            // ones add nothing.
            if (!ubixAskName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, ubixAskName);
            }
            if (!ubixInstallTag.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, ubixInstallTag);
            }
            if (!ubixNotInstallTag.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, ubixNotInstallTag);
            }
            return size;
        }

        public AskRule clear() {
            ubixAskName = "";
            ubixInstallTag = "";
            ubixNotInstallTag = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!ubixAskName.equals("")) {
                output.writeString(1, ubixAskName);
            }
            if (!ubixInstallTag.equals("")) {
                output.writeString(2, ubixInstallTag);
            }
            if (!ubixNotInstallTag.equals("")) {
                output.writeString(3, ubixNotInstallTag);
            }
            super.writeTo(output);
        }

        public static AskRule parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AskRule().mergeFrom(input);
        }

        @Override
        public AskRule mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.ubixAskName = input.readString();
                        break;
                    case 18:
                        this.ubixInstallTag = input.readString();
                        break;
                    case 26:
                        this.ubixNotInstallTag = input.readString();
                        break;
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            continue;
                        } else {
                            return this;
                        }
                }
            }
        }

        public static AskRule parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AskRule(), data);
        }
    }

    public int ubixStatus;

    public int ubixProbeEnable;

    public DomainReplace ubixReplaceDomain;

    public CollectModule ubixCollectModule;

    /**
     * Repeated string field 5; clear() sets it to the library's empty array, and the size and
     * write code also accept null or null elements by skipping them.
     */
    public String[] ubixSchemaList;

    public int ubixDownloadCfmSw;

    public int ubixInstallChkInr;

    public int ubixRetryInr;

    /**
     * Field 9; booleans are written only when true, so false and unset look the same on the wire.
     */
    public boolean ubixCacheDisabled;

    public boolean ubixAnalysisInstallChkEnable;

    /**
     * Repeated AskRule field 11; null elements are skipped on write, and parsed elements are
     * appended after existing ones.
     */
    public AskRule[] ubixAnalysisAskList;

    public int ubixAnalysisInstallChkInr;

    public boolean ubixInstallChkEnable;

    /**
     * Repeated AskRule field 14, sized, written and parsed the same way as ubixAnalysisAskList but
     * under its own tag.
     */
    public AskRule[] ubixAskList;

    public int ubixInstallChkType;

    public AdConfig() {
        clear();
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (ubixStatus != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, ubixStatus);
        }
        if (ubixProbeEnable != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, ubixProbeEnable);
        }
        if (ubixReplaceDomain != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, ubixReplaceDomain);
        }
        if (ubixCollectModule != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(4, ubixCollectModule);
        }
        // The strings are not packed: each non-null element is its own field-5 entry, so the total
        // is the element sizes plus one tag each. For {"a", null, "bc"} dataSize is 2 + 3 = 5,
        // count is 2, and 7 is added.
        if (ubixSchemaList != null && ubixSchemaList.length > 0) {
            int dataSize = 0;
            int count = 0;
            for (int i = 0; i < ubixSchemaList.length; i++) {
                String element = ubixSchemaList[i];
                if (element != null) {
                    count++;
                    dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                }
            }
            // one tag byte per non-null element
            size += dataSize + count * 1;
        }
        if (ubixDownloadCfmSw != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(6, ubixDownloadCfmSw);
        }
        if (ubixInstallChkInr != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, ubixInstallChkInr);
        }
        if (ubixRetryInr != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(8, ubixRetryInr);
        }
        if (ubixCacheDisabled) {
            // computeBoolSize gives one tag byte plus one value byte, so a true flag adds 2.
            size += CodedOutputByteBufferNano.computeBoolSize(9, ubixCacheDisabled);
        }
        if (ubixAnalysisInstallChkEnable) {
            size += CodedOutputByteBufferNano.computeBoolSize(10, ubixAnalysisInstallChkEnable);
        }
        // Each non-null AskRule adds its own tag, length prefix and body; null slots are skipped
        // here and in writeTo, so they are gone after a round trip.
        if (ubixAnalysisAskList != null && ubixAnalysisAskList.length > 0) {
            for (int i = 0; i < ubixAnalysisAskList.length; i++) {
                AskRule element = ubixAnalysisAskList[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(11, element);
                }
            }
        }
        if (ubixAnalysisInstallChkInr != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(12, ubixAnalysisInstallChkInr);
        }
        if (ubixInstallChkEnable) {
            size += CodedOutputByteBufferNano.computeBoolSize(13, ubixInstallChkEnable);
        }
        if (ubixAskList != null && ubixAskList.length > 0) {
            for (int i = 0; i < ubixAskList.length; i++) {
                AskRule element = ubixAskList[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(14, element);
                }
            }
        }
        if (ubixInstallChkType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(15, ubixInstallChkType);
        }
        return size;
    }

    public AdConfig clear() {
        ubixStatus = 0;
        ubixProbeEnable = 0;
        ubixReplaceDomain = null;
        ubixCollectModule = null;
        // Repeated fields reset to zero-length arrays rather than null, so mergeFrom's append path
        // starts with nothing to copy.
        ubixSchemaList = WireFormatNano.EMPTY_STRING_ARRAY;
        ubixDownloadCfmSw = 0;
        ubixInstallChkInr = 0;
        ubixRetryInr = 0;
        ubixCacheDisabled = false;
        ubixAnalysisInstallChkEnable = false;
        ubixAnalysisAskList = AskRule.emptyArray();
        ubixAnalysisInstallChkInr = 0;
        ubixInstallChkEnable = false;
        ubixAskList = AskRule.emptyArray();
        ubixInstallChkType = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields go out in ascending field number, each under the same test used in
        // computeSerializedSize.
        if (ubixStatus != 0) {
            output.writeInt32(1, ubixStatus);
        }
        if (ubixProbeEnable != 0) {
            output.writeInt32(2, ubixProbeEnable);
        }
        if (ubixReplaceDomain != null) {
            output.writeMessage(3, ubixReplaceDomain);
        }
        if (ubixCollectModule != null) {
            output.writeMessage(4, ubixCollectModule);
        }
        // Each non-null string is written under tag 5 in array order; parsing rebuilds them in
        // that same order.
        if (ubixSchemaList != null && ubixSchemaList.length > 0) {
            for (int i = 0; i < ubixSchemaList.length; i++) {
                String element = ubixSchemaList[i];
                if (element != null) {
                    output.writeString(5, element);
                }
            }
        }
        if (ubixDownloadCfmSw != 0) {
            output.writeInt32(6, ubixDownloadCfmSw);
        }
        if (ubixInstallChkInr != 0) {
            output.writeInt32(7, ubixInstallChkInr);
        }
        if (ubixRetryInr != 0) {
            output.writeInt32(8, ubixRetryInr);
        }
        if (ubixCacheDisabled) {
            output.writeBool(9, ubixCacheDisabled);
        }
        if (ubixAnalysisInstallChkEnable) {
            output.writeBool(10, ubixAnalysisInstallChkEnable);
        }
        if (ubixAnalysisAskList != null && ubixAnalysisAskList.length > 0) {
            for (int i = 0; i < ubixAnalysisAskList.length; i++) {
                AskRule element = ubixAnalysisAskList[i];
                if (element != null) {
                    output.writeMessage(11, element);
                }
            }
        }
        if (ubixAnalysisInstallChkInr != 0) {
            output.writeInt32(12, ubixAnalysisInstallChkInr);
        }
        if (ubixInstallChkEnable) {
            output.writeBool(13, ubixInstallChkEnable);
        }
        if (ubixAskList != null && ubixAskList.length > 0) {
            for (int i = 0; i < ubixAskList.length; i++) {
                AskRule element = ubixAskList[i];
                if (element != null) {
                    output.writeMessage(14, element);
                }
            }
        }
        if (ubixInstallChkType != 0) {
            output.writeInt32(15, ubixInstallChkType);
        }
        // The base class writes after the declared fields, matching how its size was added in
        // computeSerializedSize.
        super.writeTo(output);
    }

    public static AdConfig parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AdConfig().mergeFrom(input);
    }

    /**
     * Merge rules for every field: scalars and booleans are overwritten, nested messages are
     * merged into any existing instance, and repeated fields are appended to.
     */
    @Override
    public AdConfig mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.ubixStatus = input.readInt32();
                    break;
                case 16:
                    this.ubixProbeEnable = input.readInt32();
                    break;
                case 26:
                    if (this.ubixReplaceDomain == null) {
                        this.ubixReplaceDomain = new DomainReplace();
                    }
                    input.readMessage(this.ubixReplaceDomain);
                    break;
                case 34:
                    if (this.ubixCollectModule == null) {
                        this.ubixCollectModule = new CollectModule();
                    }
                    input.readMessage(this.ubixCollectModule);
                    break;
                // Tag 42 is field 5, length-delimited. getRepeatedFieldArrayLength counts the
                // consecutive entries with tag 42 starting here, then rewinds, so the array is
                // grown once for the whole run.
                case 42:
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                    // Existing strings are kept at the front and the new run is appended after
                    // them.
                    int i = this.ubixSchemaList == null ? 0 : this.ubixSchemaList.length;
                    int newSize = length + i;
                    String[] newArray = new String[newSize];
                    if (i != 0) {
                        System.arraycopy(this.ubixSchemaList, 0, newArray, 0, i);
                    }
                    // Every element but the last is followed on the wire by another tag 42, which
                    // readTag consumes; the last is read outside the loop so the tag after it is
                    // left for the outer readTag.
                    while (i < newSize - 1) {
                        newArray[i] = input.readString();
                        input.readTag();
                        i++;
                    }
                    newArray[i] = input.readString();
                    this.ubixSchemaList = newArray;
                    break;
                case 48:
                    this.ubixDownloadCfmSw = input.readInt32();
                    break;
                case 56:
                    this.ubixInstallChkInr = input.readInt32();
                    break;
                case 64:
                    this.ubixRetryInr = input.readInt32();
                    break;
                case 72:
                    this.ubixCacheDisabled = input.readBool();
                    break;
                case 80:
                    this.ubixAnalysisInstallChkEnable = input.readBool();
                    break;
                case 90:
                    // Tag 90 is field 11, length-delimited; consecutive entries are counted and
                    // appended to the existing list as with the strings.
                    int length3 = WireFormatNano.getRepeatedFieldArrayLength(input, 90);
                    int i3 = this.ubixAnalysisAskList == null ? 0 : this.ubixAnalysisAskList.length;
                    int newSize3 = length3 + i3;
                    AskRule[] newArray3 = new AskRule[newSize3];
                    if (i3 != 0) {
                        System.arraycopy(this.ubixAnalysisAskList, 0, newArray3, 0, i3);
                    }
                    // Each element gets a fresh AskRule that readMessage fills from its
                    // length-limited bytes.
                    while (i3 < newSize3 - 1) {
                        newArray3[i3] = new AskRule();
                        input.readMessage(newArray3[i3]);
                        input.readTag();
                        i3++;
                    }
                    newArray3[i3] = new AskRule();
                    input.readMessage(newArray3[i3]);
                    this.ubixAnalysisAskList = newArray3;
                    break;
                case 96:
                    this.ubixAnalysisInstallChkInr = input.readInt32();
                    break;
                case 104:
                    this.ubixInstallChkEnable = input.readBool();
                    break;
                case 114:
                    // Tag 114 is field 14. For example, with one existing element and a run of
                    // two: length7 = 2, i7 = 1, newSize7 = 3; the old element is copied to index
                    // 0, the loop fills index 1 and consumes the next tag, then index 2 is read
                    // after the loop.
                    int length7 = WireFormatNano.getRepeatedFieldArrayLength(input, 114);
                    int i7 = this.ubixAskList == null ? 0 : this.ubixAskList.length;
                    int newSize7 = length7 + i7;
                    AskRule[] newArray7 = new AskRule[newSize7];
                    if (i7 != 0) {
                        System.arraycopy(this.ubixAskList, 0, newArray7, 0, i7);
                    }
                    while (i7 < newSize7 - 1) {
                        newArray7[i7] = new AskRule();
                        input.readMessage(newArray7[i7]);
                        input.readTag();
                        i7++;
                    }
                    newArray7[i7] = new AskRule();
                    input.readMessage(newArray7[i7]);
                    this.ubixAskList = newArray7;
                    break;
                // Tag 120 is field 15 as a varint: (15 << 3) | 0.
                case 120:
                    this.ubixInstallChkType = input.readInt32();
                    break;
                default:
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        continue;
                    } else {
                        return this;
                    }
            }
        }
    }

    /**
     * Parses a complete byte array into a new instance; malformed bytes raise
     * InvalidProtocolBufferNanoException.
     */
    public static AdConfig parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AdConfig(), data);
    }

    /**
     * Shared zero-length AdConfig array, created lazily under the library lock the same way as the
     * nested types' caches.
     */
    private static volatile AdConfig[] emptyCache;

    public static AdConfig[] emptyArray() {
        if (emptyCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyCache == null) {
                    emptyCache = new AdConfig[0];
                }
            }
        }
        return emptyCache;
    }
}
