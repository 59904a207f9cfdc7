/*
 * Serializes an ad-slot message, and its nested CreativeSpec message, to and from the protocol
 * buffers nano wire format, with every field public. The constructors call clear, so a fresh
 * instance has empty strings, zero numbers, shared empty arrays and null sub-messages. writeTo
 * emits each field that differs from its default, in field-number order. computeSerializedSize
 * adds up the same bytes under the same conditions, so the two must be changed together. mergeFrom
 * reads tags until the input ends: it overwrites scalars, merges into singular sub-messages and
 * appends to repeated arrays, while parseFrom runs it on a new instance.
 */
package com.evvolin.ssp.ad.bid;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class AdSlot extends MessageNano {
    /**
     * Wire field numbers follow declaration order, from ubixId as 1 through ubixIsSupportCpcSettle
     * as 15; the tags in mergeFrom are field << 3 | wire type, so field 1, a string, is tag 10.
     */
    public String ubixId;
    public int ubixAdType;
    public int ubixIsSupportDpl;
    public CreativeSpec[] ubixAcceptedCreativeSpecs;
    public int[] ubixAcceptedInteractionTypes;
    /**
     * Field 6 holds a single DealInfo and field 7 a repeated list of them; null here means the
     * field is absent and is not written.
     */
    public DealInfo ubixTradingMode;
    public DealInfo[] ubixPmp;
    public AdContext ubixSceneContext;
    public int ubixIsSupportMp;
    public int ubixPatchLocation;
    public boolean ubixSecure;
    public int ubixIsSupportCtrAgent;
    public String ubixPubSlotId;
    public String ubixSize;
    public int ubixIsSupportCpcSettle;
    /**
     * Declared volatile so that the double-checked read in emptyArray sees a fully built array
     * once another thread has stored it.
     */
    private static volatile AdSlot[] emptyArrayCache;

    /**
     * Builds the zero-length array at most once, under the shared nano lock, and returns the same
     * instance on every call; a zero-length array has no elements to change, so one instance can
     * serve every cleared message.
     */
    public static AdSlot[] emptyArray() {
        if (emptyArrayCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyArrayCache == null) {
                    emptyArrayCache = new AdSlot[0];
                }
            }
        }
        return emptyArrayCache;
    }

    /**
     * Nested message with fields 1 to 4: creative type, repeated AdSize entries, and minimum and
     * maximum video duration.
     */
    public static final class CreativeSpec extends MessageNano {
        public int ubixCreativeType;
        public AdSize[] ubixAcceptedSizes;
        public int ubixVideoMinDuration;
        public int ubixVideoMaxDuration;
        private static volatile CreativeSpec[] emptyArrayCache;

        /**
         * Same lazy shared empty array as AdSlot.emptyArray, guarded by the same lock.
         */
        public static CreativeSpec[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new CreativeSpec[0];
                    }
                }
            }
            return emptyArrayCache;
        }

        /**
         * Calling clear here is what makes ubixAcceptedSizes non-null on a new instance.
         */
        public CreativeSpec() {
            clear();
        }

        /**
         * Resets every field to the value writeTo treats as absent, so a cleared message
         * serializes to zero bytes; returning this lets clear be chained before mergeFrom to reuse
         * an instance.
         */
        public CreativeSpec clear() {
            ubixCreativeType = 0;
            ubixAcceptedSizes = AdSize.emptyArray();
            ubixVideoMinDuration = 0;
            ubixVideoMaxDuration = 0;
            // A cachedSize of -1 marks the stored size as stale, so the next size request
            // recomputes it from the cleared fields.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (ubixCreativeType != 0) {
                output.writeInt32(1, ubixCreativeType);
            }
            // Each non-null element is written as its own field-2 entry; null elements are skipped
            // here and in computeSerializedSize alike, so the counted and written sizes stay
            // equal.
            if (ubixAcceptedSizes != null && ubixAcceptedSizes.length > 0) {
                for (int i = 0; i < ubixAcceptedSizes.length; i++) {
                    AdSize element = ubixAcceptedSizes[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            if (ubixVideoMinDuration != 0) {
                output.writeInt32(3, ubixVideoMinDuration);
            }
            if (ubixVideoMaxDuration != 0) {
                output.writeInt32(4, ubixVideoMaxDuration);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            // Starts from the base class count so that any bytes the base writeTo emits are
            // included in the total.
            int size = super.computeSerializedSize();
            if (ubixCreativeType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, ubixCreativeType);
            }
            if (ubixAcceptedSizes != null && ubixAcceptedSizes.length > 0) {
                for (int i = 0; i < ubixAcceptedSizes.length; i++) {
                    AdSize element = ubixAcceptedSizes[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            if (ubixVideoMinDuration != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, ubixVideoMinDuration);
            }
            if (ubixVideoMaxDuration != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, ubixVideoMaxDuration);
            }
            return size;
        }

        @Override
        public CreativeSpec mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Loops until readTag reports the end of the input or of the enclosing length limit;
            // fields may arrive in any order and may repeat.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        // Skips the value of any tag not listed here; a false result means the tag
                        // closed a group, which also ends this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    // Tag 8 is field 1 as a varint; a later occurrence overwrites an earlier one.
                    case 8:
                        ubixCreativeType = input.readInt32();
                        break;
                    case 18:
                        // Same append-and-skip-tag pattern as the repeated fields in AdSlot: 18 =
                        // field 2 << 3 | 2. Earlier sizes are kept in front of the new ones.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = ubixAcceptedSizes == null ? 0 : ubixAcceptedSizes.length;
                        AdSize[] newArray = new AdSize[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(ubixAcceptedSizes, 0, newArray, 0, i);
                        }
                        while (i < newArray.length - 1) {
                            newArray[i] = new AdSize();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        newArray[i] = new AdSize();
                        input.readMessage(newArray[i]);
                        ubixAcceptedSizes = newArray;
                        break;
                    case 24:
                        ubixVideoMinDuration = input.readInt32();
                        break;
                    case 32:
                        ubixVideoMaxDuration = input.readInt32();
                        break;
                }
            }
        }

        /**
         * Builds a new CreativeSpec and fills it from the whole byte array; malformed input
         * surfaces as InvalidProtocolBufferNanoException.
         */
        public static CreativeSpec parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return mergeFrom(new CreativeSpec(), data);
        }

        public static CreativeSpec parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new CreativeSpec().mergeFrom(input);
        }
    }

    public AdSlot() {
        clear();
    }

    /**
     * Resets the message so it can be refilled. mergeFrom without a prior clear keeps the old
     * values and appends to the arrays.
     */
    public AdSlot clear() {
        ubixId = "";
        ubixAdType = 0;
        ubixIsSupportDpl = 0;
        ubixAcceptedCreativeSpecs = CreativeSpec.emptyArray();
        ubixAcceptedInteractionTypes = WireFormatNano.EMPTY_INT_ARRAY;
        ubixTradingMode = null;
        ubixPmp = DealInfo.emptyArray();
        ubixSceneContext = null;
        ubixIsSupportMp = 0;
        ubixPatchLocation = 0;
        ubixSecure = false;
        ubixIsSupportCtrAgent = 0;
        ubixPubSlotId = "";
        ubixSize = "";
        ubixIsSupportCpcSettle = 0;
        // Invalidates the stored size, since the field values it was computed from have just
        // changed.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // The string fields must not be null here, because equals is called on them and a null
        // would throw NullPointerException; an empty string is treated as absent and not written.
        if (!ubixId.equals("")) {
            output.writeString(1, ubixId);
        }
        if (ubixAdType != 0) {
            output.writeInt32(2, ubixAdType);
        }
        if (ubixIsSupportDpl != 0) {
            output.writeInt32(3, ubixIsSupportDpl);
        }
        if (ubixAcceptedCreativeSpecs != null && ubixAcceptedCreativeSpecs.length > 0) {
            for (int i = 0; i < ubixAcceptedCreativeSpecs.length; i++) {
                CreativeSpec element = ubixAcceptedCreativeSpecs[i];
                if (element != null) {
                    output.writeMessage(4, element);
                }
            }
        }
        // Interaction types are written unpacked, one field-5 tag per value; mergeFrom accepts
        // both this form (tag 40) and the packed form (tag 42).
        if (ubixAcceptedInteractionTypes != null && ubixAcceptedInteractionTypes.length > 0) {
            for (int i = 0; i < ubixAcceptedInteractionTypes.length; i++) {
                output.writeInt32(5, ubixAcceptedInteractionTypes[i]);
            }
        }
        // A non-null sub-message is written even if all of its own fields are defaults, in which
        // case it goes out as a zero-length field.
        if (ubixTradingMode != null) {
            output.writeMessage(6, ubixTradingMode);
        }
        if (ubixPmp != null && ubixPmp.length > 0) {
            for (int i = 0; i < ubixPmp.length; i++) {
                DealInfo element = ubixPmp[i];
                if (element != null) {
                    output.writeMessage(7, element);
                }
            }
        }
        if (ubixSceneContext != null) {
            output.writeMessage(8, ubixSceneContext);
        }
        if (ubixIsSupportMp != 0) {
            output.writeInt32(9, ubixIsSupportMp);
        }
        if (ubixPatchLocation != 0) {
            output.writeInt32(10, ubixPatchLocation);
        }
        // Only true is written; false is the default and is left off the wire.
        if (ubixSecure != false) {
            output.writeBool(11, ubixSecure);
        }
        if (ubixIsSupportCtrAgent != 0) {
            output.writeInt32(12, ubixIsSupportCtrAgent);
        }
        if (!ubixPubSlotId.equals("")) {
            output.writeString(13, ubixPubSlotId);
        }
        if (!ubixSize.equals("")) {
            output.writeString(14, ubixSize);
        }
        if (ubixIsSupportCpcSettle != 0) {
            output.writeInt32(15, ubixIsSupportCpcSettle);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Each condition below mirrors the matching check in writeTo. A field counted here but not
        // written, or the reverse, would make the length prefixes of enclosing messages wrong.
        int size = super.computeSerializedSize();
        if (!ubixId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, ubixId);
        }
        if (ubixAdType != 0) {
            // A varint field costs its tag bytes plus its value bytes: ubixAdType 300 gives one
            // byte for tag 16 plus two for 300, so 3.
            size += CodedOutputByteBufferNano.computeInt32Size(2, ubixAdType);
        }
        if (ubixIsSupportDpl != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, ubixIsSupportDpl);
        }
        if (ubixAcceptedCreativeSpecs != null && ubixAcceptedCreativeSpecs.length > 0) {
            for (int i = 0; i < ubixAcceptedCreativeSpecs.length; i++) {
                CreativeSpec element = ubixAcceptedCreativeSpecs[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                }
            }
        }
        if (ubixAcceptedInteractionTypes != null && ubixAcceptedInteractionTypes.length > 0) {
            int dataSize = 0;
            for (int i = 0; i < ubixAcceptedInteractionTypes.length; i++) {
                // computeInt32SizeNoTag charges ten bytes for a negative value, since int32
                // negatives are sign-extended to 64 bits as varints.
                dataSize += CodedOutputByteBufferNano.computeInt32SizeNoTag(ubixAcceptedInteractionTypes[i]);
            }
            // one tag byte per unpacked element of field 5
            size += dataSize + (ubixAcceptedInteractionTypes.length * 1);
        }
        if (ubixTradingMode != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, ubixTradingMode);
        }
        if (ubixPmp != null && ubixPmp.length > 0) {
            for (int i = 0; i < ubixPmp.length; i++) {
                DealInfo element = ubixPmp[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(7, element);
                }
            }
        }
        if (ubixSceneContext != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(8, ubixSceneContext);
        }
        if (ubixIsSupportMp != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(9, ubixIsSupportMp);
        }
        if (ubixPatchLocation != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, ubixPatchLocation);
        }
        if (ubixSecure != false) {
            size += CodedOutputByteBufferNano.computeBoolSize(11, ubixSecure);
        }
        if (ubixIsSupportCtrAgent != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(12, ubixIsSupportCtrAgent);
        }
        if (!ubixPubSlotId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(13, ubixPubSlotId);
        }
        if (!ubixSize.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(14, ubixSize);
        }
        if (ubixIsSupportCpcSettle != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(15, ubixIsSupportCpcSettle);
        }
        return size;
    }

    @Override
    public AdSlot mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                // Scalar and string fields keep the last value seen when a tag repeats in the
                // input.
                case 10:
                    ubixId = input.readString();
                    break;
                case 16:
                    ubixAdType = input.readInt32();
                    break;
                case 24:
                    ubixIsSupportDpl = input.readInt32();
                    break;
                case 34: {
                    // getRepeatedFieldArrayLength counts how many identical tags follow in a row,
                    // starting with this one. For example, with 2 specs already held and 3 in a
                    // row here, the new array has length 5 and indexes 2 to 4 are filled after the
                    // old pair.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    int i = ubixAcceptedCreativeSpecs == null ? 0 : ubixAcceptedCreativeSpecs.length;
                    CreativeSpec[] newArray = new CreativeSpec[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(ubixAcceptedCreativeSpecs, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = new CreativeSpec();
                        input.readMessage(newArray[i]);
                        // Consumes the next copy of tag 34, which the count above guarantees is
                        // present, so the next readMessage starts on the value.
                        input.readTag();
                        i++;
                    }
                    // The last element is read without consuming a tag, leaving the following tag
                    // for the outer readTag.
                    newArray[i] = new CreativeSpec();
                    input.readMessage(newArray[i]);
                    ubixAcceptedCreativeSpecs = newArray;
                    break;
                }
                // Tag 40 is field 5 sent unpacked, one varint per tag; it follows the same
                // count-then-fill pattern as tag 34, but reads plain ints.
                case 40: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 40);
                    int i = ubixAcceptedInteractionTypes == null ? 0 : ubixAcceptedInteractionTypes.length;
                    int[] newArray = new int[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(ubixAcceptedInteractionTypes, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = input.readInt32();
                        input.readTag();
                        i++;
                    }
                    newArray[i] = input.readInt32();
                    ubixAcceptedInteractionTypes = newArray;
                    break;
                }
                case 42: {
                    // packed encoding of field 5: count the values first, then read them
                    int length = input.readRawVarint32();
                    // Bounds reading to the packed bytes; the returned old limit must be restored
                    // by popLimit after the values are read.
                    int limit = input.pushLimit(length);
                    int arrayLength = 0;
                    // The first pass only counts values: with three packed bytes holding 1 and
                    // 150, the counts are one byte and two bytes, so arrayLength is 2.
                    int startPos = input.getPosition();
                    while (input.getBytesUntilLimit() > 0) {
                        input.readInt32();
                        arrayLength++;
                    }
                    // Rewinds to the first packed value so that the second pass can read the same
                    // values into the sized array.
                    input.rewindToPosition(startPos);
                    int i = ubixAcceptedInteractionTypes == null ? 0 : ubixAcceptedInteractionTypes.length;
                    int[] newArray = new int[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(ubixAcceptedInteractionTypes, 0, newArray, 0, i);
                    }
                    // Packed values have no tags between them, so this loop reads up to the end of
                    // the array without calling readTag.
                    while (i < newArray.length) {
                        newArray[i] = input.readInt32();
                        i++;
                    }
                    ubixAcceptedInteractionTypes = newArray;
                    input.popLimit(limit);
                    break;
                }
                // A repeated occurrence of field 6 merges into the existing DealInfo rather than
                // replacing it.
                case 50:
                    if (ubixTradingMode == null) {
                        ubixTradingMode = new DealInfo();
                    }
                    input.readMessage(ubixTradingMode);
                    break;
                case 58: {
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                    int i = ubixPmp == null ? 0 : ubixPmp.length;
                    DealInfo[] newArray = new DealInfo[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(ubixPmp, 0, newArray, 0, i);
                    }
                    while (i < newArray.length - 1) {
                        newArray[i] = new DealInfo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new DealInfo();
                    input.readMessage(newArray[i]);
                    ubixPmp = newArray;
                    break;
                }
                // Field 8 follows the same rule: a second occurrence merges into the AdContext
                // already held.
                case 66:
                    if (ubixSceneContext == null) {
                        ubixSceneContext = new AdContext();
                    }
                    input.readMessage(ubixSceneContext);
                    break;
                case 72:
                    ubixIsSupportMp = input.readInt32();
                    break;
                case 80:
                    ubixPatchLocation = input.readInt32();
                    break;
                case 88:
                    ubixSecure = input.readBool();
                    break;
                case 96:
                    ubixIsSupportCtrAgent = input.readInt32();
                    break;
                case 106:
                    ubixPubSlotId = input.readString();
                    break;
                case 114:
                    ubixSize = input.readString();
                    break;
                case 120:
                    ubixIsSupportCpcSettle = input.readInt32();
                    break;
            }
        }
    }

    /**
     * Parses a complete byte array into a new AdSlot; a truncated or malformed array raises
     * InvalidProtocolBufferNanoException.
     */
    public static AdSlot parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return mergeFrom(new AdSlot(), data);
    }

    /**
     * Reads from the stream's current position into a new AdSlot until its end or its current
     * limit.
     */
    public static AdSlot parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AdSlot().mergeFrom(input);
    }
}
