/*
 * Defines protobuf nano message types for an ad response. The top-level AdResponse holds a status
 * code, two flags, a message string and a repeated list of AdItem entries, and each AdItem carries
 * display, timing and link fields plus a repeated MixedValueInfo list and an optional nested
 * Dimensions. Parsing runs from parseFrom into mergeFrom, which reads tags until the input ends,
 * dispatches on the combined field-number-and-wire-type tag and skips anything it does not
 * recognise. Serialization is split between computeSerializedSize and writeTo, which test the same
 * fields under the same conditions, because the library takes sizes and length prefixes from the
 * first before the second writes. Several nested types declare no fields, so their parsers consume
 * and discard every field they meet.
 */
package com.zaltelio.pb.api.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Top-level message whose fields 1 to 5 map to code, enabled, items, closed and message; a new
 * instance starts at the defaults that clear sets.
 */
public final class AdResponse extends MessageNano {

    /**
     * Shared zero-length array returned by emptyArray; it is volatile so that a reference
     * published inside the lock is fully visible to threads that read it without locking.
     */
    private static volatile AdResponse[] cache;

    /**
     * Field 1, int32 on tag 8; zero is the default and writeTo omits it, so a sent zero and an
     * absent field read back the same.
     */
    public int code;

    public boolean enabled;

    /**
     * Field 3, repeated message on tag 26; mergeFrom appends to the existing array instead of
     * replacing it, and writeTo skips null elements.
     */
    public AdItem[] items;

    public boolean closed;

    /**
     * Field 5, string on tag 42; it starts as the empty string, which writeTo treats as absent.
     */
    public String message;

    /**
     * Double-checked lazy creation under the library's shared init lock; a zero-length array
     * cannot change, so one instance can serve as the default for every AdResponse[] field.
     */
    public static AdResponse[] emptyArray() {
        if (cache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cache == null) {
                    cache = new AdResponse[0];
                }
            }
        }
        return cache;
    }

    /**
     * Calling clear here puts every field at its default and marks the cached size stale, so a
     * fresh instance writes no field records.
     */
    public AdResponse() {
        clear();
    }

    // 初始化所有字段为默认值
    public AdResponse clear() {
        code = 0;
        enabled = false;
        // items gets the shared zero-length array, so after clear it is null only if a caller
        // later assigns null; the null checks in mergeFrom, writeTo and computeSerializedSize
        // cover that case.
        items = AdItem.emptyArray();
        closed = false;
        message = "";
        // A cachedSize of -1 marks the size as not yet computed, so the next size query recomputes
        // it instead of reusing a figure from before the reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public AdResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Reads one tag per turn, and a tag of 0 means the input or its current limit is
        // exhausted. Fields that do not appear in the input keep the values they had before the
        // merge.
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                break;
            }
            switch (tag) {
                default: {
                    // Unrecognised tags are skipped by parseUnknownField; these include undeclared
                    // field numbers and known numbers with an unexpected wire type. It returns
                    // false on an end-group tag, which stops parsing here.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }

                // A tag is the field number shifted left three bits, ORed with the wire type, so 8
                // is field 1 with wire type 0 (varint).
                case 8: {
                    code = input.readInt32();    // Field: 1
                    break;
                }

                case 16: {
                    enabled = input.readBool();    // Field: 2
                    break;
                }

                // Tag 26 is field 3 (3 << 3 = 24) with wire type 2, a length-delimited embedded
                // message.
                case 26: {
                    // 扩展数组，依次读取连续出现的重复消息
                    int repeat26 = WireFormatNano.getRepeatedFieldArrayLength(input, tag);
                    // getRepeatedFieldArrayLength counts how many consecutive field-3 entries
                    // start here, the current one included, and rewinds the input. The new array
                    // is the old length plus that count. Example: 2 existing items and 3
                    // consecutive entries give total26 = 5, and slots 0 and 1 are copied over.
                    int prevCount26 = items == null ? 0 : items.length;
                    int total26 = prevCount26 + repeat26;
                    AdItem[] updateArr26 = new AdItem[total26];
                    if (prevCount26 != 0) {
                        System.arraycopy(items, 0, updateArr26, 0, prevCount26);
                    }
                    // Every entry except the last is followed by readTag, which consumes the next
                    // copy of tag 26 that was counted. In the example, slots 2 and 3 are read
                    // here; slot 4 is read below with no readTag after it, so the outer loop reads
                    // whatever tag comes next.
                    for (int currid26 = prevCount26; currid26 < total26 - 1; currid26++) {
                        updateArr26[currid26] = new AdItem();
                        input.readMessage(updateArr26[currid26]);
                        input.readTag();
                    }
                    updateArr26[total26 - 1] = new AdItem();
                    input.readMessage(updateArr26[total26 - 1]);
                    // The array is replaced only after every entry is read, so if a readMessage
                    // throws, items keeps its previous contents.
                    items = updateArr26;
                    break;
                }

                // Tag 32 is field 4 as a varint; readBool treats any nonzero varint as true.
                case 32: {
                    closed = input.readBool();    // Field: 4
                    break;
                }

                // Tag 42 is field 5, length-delimited; readString decodes its bytes as UTF-8.
                case 42: {
                    message = input.readString();    // Field: 5
                    break;
                }

            }
        }
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Fields are written in ascending field-number order, and each scalar only when it differs
        // from its default, so a cleared message writes no field records.
        if (code != 0) {
            output.writeInt32(1, code);    // Field: 1
        }
        if (enabled) {
            output.writeBool(2, enabled);    // Field: 2
        }
        // Each non-null element becomes its own tag-26 record with a length prefix; null slots are
        // dropped, so an array holding a null reads back shorter.
        if (items != null && items.length > 0) {
            for (int i = 0; i < items.length; i++) {
                AdItem element = items[i];
                if (element != null) {
                    output.writeMessage(3, element);    // Field: 3
                }
            }
        }
        if (closed) {
            output.writeBool(4, closed);    // Field: 4
        }
        if (!message.equals("")) {
            output.writeString(5, message);    // Field: 5
        }
        // super.writeTo adds the base class's output, which computeSerializedSize also counts by
        // starting from super.computeSerializedSize.
        super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
        // Adds each field under exactly the conditions writeTo uses. Example: code = 1 costs one
        // tag byte plus one value byte, 2 in all, while code = -1 costs 1 + 10 bytes, because a
        // negative int32 is sign-extended to a ten-byte varint.
        int calcSize = super.computeSerializedSize();
        if (code != 0) {
            calcSize += CodedOutputByteBufferNano.computeInt32Size(1, code);    // Field: 1
        }
        if (enabled) {
            calcSize += CodedOutputByteBufferNano.computeBoolSize(2, enabled);    // Field: 2
        }
        if (items != null && items.length > 0) {
            for (int i = 0; i < items.length; i++) {
                AdItem element = items[i];
                if (element != null) {
                    // computeMessageSize counts the tag, the varint length prefix and the
                    // element's own serialized size.
                    calcSize += CodedOutputByteBufferNano.computeMessageSize(3, element);    // Field: 3
                }
            }
        }
        if (closed) {
            calcSize += CodedOutputByteBufferNano.computeBoolSize(4, closed);    // Field: 4
        }
        if (!message.equals("")) {
            calcSize += CodedOutputByteBufferNano.computeStringSize(5, message);    // Field: 5
        }
        return calcSize;
    }

    /**
     * Reads from the current position until a zero tag or an end-group tag, so the caller must
     * already have limited the input to this message's bytes.
     */
    public static AdResponse parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new AdResponse().mergeFrom(input);
    }

    public static AdResponse parseFrom(byte[] input)
            throws InvalidProtocolBufferNanoException {
        // MessageNano.mergeFrom parses the whole array and reports malformed or truncated data as
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new AdResponse(), input);
    }

    /**
     * Message for one entry of AdResponse.items; its field numbers are 1, 2, 4, 5 and 12 to 29,
     * and each wire tag in mergeFrom follows from those numbers.
     */
    public static final class AdItem extends MessageNano {

        private static volatile AdItem[] cache;

        public String name;

        /**
         * Field 2, repeated MixedValueInfo messages on tag 18, merged by appending in the same way
         * as AdResponse.items.
         */
        public MixedValueInfo[] extras;

        public int type;

        public int priority;

        public int width;

        public int height;

        public int duration;

        public int bitrate;

        /**
         * Field 16, int64; from field 16 on, the tag itself needs two varint bytes, because 16 <<
         * 3 = 128 exceeds 127.
         */
        public long startTime;

        public long endTime;

        public String description;

        /**
         * Field 19, optional embedded message, where null means absent; mergeFrom parses into the
         * existing instance, so repeated occurrences combine instead of replacing each other.
         */
        public Dimensions size;

        public int marginTop;

        public int marginLeft;

        public int marginRight;

        public int marginBottom;

        public int paddingTop;

        public int paddingLeft;

        public String url;

        public String imageUrl;

        public String clickUrl;

        public boolean clickable;

        /**
         * The same lazy, shared zero-length array as AdResponse.emptyArray, under the same library
         * lock; AdResponse.clear uses it as the default for items.
         */
        public static AdItem[] emptyArray() {
            if (cache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cache == null) {
                        cache = new AdItem[0];
                    }
                }
            }
            return cache;
        }

        public AdItem() {
            clear();
        }

        // 初始化所有字段为默认值
        public AdItem clear() {
            name = "";
            extras = MixedValueInfo.emptyArray();
            type = 0;
            priority = 0;
            width = 0;
            height = 0;
            duration = 0;
            bitrate = 0;
            startTime = 0L;
            endTime = 0L;
            description = "";
            // size is left null rather than given an empty Dimensions, so writeTo omits field 19
            // after a reset.
            size = null;
            marginTop = 0;
            marginLeft = 0;
            marginRight = 0;
            marginBottom = 0;
            paddingTop = 0;
            paddingLeft = 0;
            url = "";
            imageUrl = "";
            clickUrl = "";
            clickable = false;
            cachedSize = -1;
            return this;
        }

        @Override
        public AdItem mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Here a zero tag returns straight from the switch instead of breaking out of the
            // loop; the effect is the same as in AdResponse.mergeFrom.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }

                    case 10: {
                        name = input.readString();    // Field: 1
                        break;
                    }

                    // Tag 18 is field 2 with wire type 2; the counting, copying and readTag steps
                    // are the same as in AdResponse's tag-26 case.
                    case 18: {
                        // 扩展数组，依次读取连续出现的重复消息
                        int repeat18 = WireFormatNano.getRepeatedFieldArrayLength(input, tag);
                        int prevCount18 = extras == null ? 0 : extras.length;
                        int total18 = prevCount18 + repeat18;
                        MixedValueInfo[] updateArr18 = new MixedValueInfo[total18];
                        if (prevCount18 != 0) {
                            System.arraycopy(extras, 0, updateArr18, 0, prevCount18);
                        }
                        // Example: with an empty extras array and two consecutive entries, total18
                        // is 2. Slot 0 is read in this loop and followed by readTag; slot 1 is
                        // read below, and the outer loop then picks up the next tag.
                        for (int currid18 = prevCount18; currid18 < total18 - 1; currid18++) {
                            updateArr18[currid18] = new MixedValueInfo();
                            input.readMessage(updateArr18[currid18]);
                            input.readTag();
                        }
                        updateArr18[total18 - 1] = new MixedValueInfo();
                        input.readMessage(updateArr18[total18 - 1]);
                        // Assigned only after every read completes, so a failure partway through
                        // leaves extras unchanged.
                        extras = updateArr18;
                        break;
                    }

                    // Tag 32 is field 4; there is no case for field 3, so a field-3 entry falls to
                    // default and is skipped.
                    case 32: {
                        type = input.readInt32();    // Field: 4
                        break;
                    }

                    case 40: {
                        priority = input.readInt32();    // Field: 5
                        break;
                    }

                    case 96: {
                        width = input.readInt32();    // Field: 12
                        break;
                    }

                    case 104: {
                        height = input.readInt32();    // Field: 13
                        break;
                    }

                    case 112: {
                        duration = input.readInt32();    // Field: 14
                        break;
                    }

                    case 120: {
                        bitrate = input.readInt32();    // Field: 15
                        break;
                    }

                    // Tag 128 (16 << 3 with wire type 0) arrives as a two-byte varint from
                    // readTag; readInt64 accepts the full 64-bit range.
                    case 128: {
                        startTime = input.readInt64();    // Field: 16
                        break;
                    }

                    case 136: {
                        endTime = input.readInt64();    // Field: 17
                        break;
                    }

                    case 146: {
                        description = input.readString();    // Field: 18
                        break;
                    }

                    // Tag 154 is field 19, length-delimited. A Dimensions is created only on the
                    // first occurrence and then merged into, so a later occurrence overwrites only
                    // the sub-fields it carries.
                    case 154: {
                        if (size == null) {
                            size = new Dimensions();
                        }
                        input.readMessage(size);    // Field: 19
                        break;
                    }

                    case 160: {
                        marginTop = input.readInt32();    // Field: 20
                        break;
                    }

                    case 168: {
                        marginLeft = input.readInt32();    // Field: 21
                        break;
                    }

                    case 176: {
                        marginRight = input.readInt32();    // Field: 22
                        break;
                    }

                    case 184: {
                        marginBottom = input.readInt32();    // Field: 23
                        break;
                    }

                    case 192: {
                        paddingTop = input.readInt32();    // Field: 24
                        break;
                    }

                    case 200: {
                        paddingLeft = input.readInt32();    // Field: 25
                        break;
                    }

                    case 210: {
                        url = input.readString();    // Field: 26
                        break;
                    }

                    case 218: {
                        imageUrl = input.readString();    // Field: 27
                        break;
                    }

                    case 226: {
                        clickUrl = input.readString();    // Field: 28
                        break;
                    }

                    // Tag 232 is field 29 (29 << 3 = 232) as a varint.
                    case 232: {
                        clickable = input.readBool();    // Field: 29
                        break;
                    }

                }
            }
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes fields in ascending number order and omits strings that are empty, numbers
            // that are zero and a false flag.
            if (!name.equals("")) {
                output.writeString(1, name);    // Field: 1
            }
            if (extras != null && extras.length > 0) {
                for (int i = 0; i < extras.length; i++) {
                    MixedValueInfo element = extras[i];
                    if (element != null) {
                        output.writeMessage(2, element);    // Field: 2
                    }
                }
            }
            if (type != 0) {
                output.writeInt32(4, type);    // Field: 4
            }
            if (priority != 0) {
                output.writeInt32(5, priority);    // Field: 5
            }
            if (width != 0) {
                output.writeInt32(12, width);    // Field: 12
            }
            if (height != 0) {
                output.writeInt32(13, height);    // Field: 13
            }
            if (duration != 0) {
                output.writeInt32(14, duration);    // Field: 14
            }
            if (bitrate != 0) {
                output.writeInt32(15, bitrate);    // Field: 15
            }
            if (startTime != 0L) {
                output.writeInt64(16, startTime);    // Field: 16
            }
            if (endTime != 0L) {
                output.writeInt64(17, endTime);    // Field: 17
            }
            if (!description.equals("")) {
                output.writeString(18, description);    // Field: 18
            }
            // size is written whenever it is non-null, even with all sub-fields zero, which
            // produces a tag and a zero-length body; reading that back creates an empty
            // Dimensions, so null and empty stay distinct.
            if (size != null) {
                output.writeMessage(19, size);    // Field: 19
            }
            if (marginTop != 0) {
                output.writeInt32(20, marginTop);    // Field: 20
            }
            if (marginLeft != 0) {
                output.writeInt32(21, marginLeft);    // Field: 21
            }
            if (marginRight != 0) {
                output.writeInt32(22, marginRight);    // Field: 22
            }
            if (marginBottom != 0) {
                output.writeInt32(23, marginBottom);    // Field: 23
            }
            if (paddingTop != 0) {
                output.writeInt32(24, paddingTop);    // Field: 24
            }
            if (paddingLeft != 0) {
                output.writeInt32(25, paddingLeft);    // Field: 25
            }
            if (!url.equals("")) {
                output.writeString(26, url);    // Field: 26
            }
            if (!imageUrl.equals("")) {
                output.writeString(27, imageUrl);    // Field: 27
            }
            if (!clickUrl.equals("")) {
                output.writeString(28, clickUrl);    // Field: 28
            }
            if (clickable) {
                output.writeBool(29, clickable);    // Field: 29
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Mirrors writeTo field by field. Example: a non-null size whose sub-fields are all
            // zero adds 3 bytes, two for tag 154 and one for the zero length.
            int calcSize = super.computeSerializedSize();
            if (!name.equals("")) {
                calcSize += CodedOutputByteBufferNano.computeStringSize(1, name);    // Field: 1
            }
            if (extras != null && extras.length > 0) {
                for (int i = 0; i < extras.length; i++) {
                    MixedValueInfo element = extras[i];
                    if (element != null) {
                        calcSize += CodedOutputByteBufferNano.computeMessageSize(2, element);    // Field: 2
                    }
                }
            }
            if (type != 0) {
                calcSize += CodedOutputByteBufferNano.computeInt32Size(4, type);    // Field: 4
            }
            if (priority != 0) {
                calcSize += CodedOutputByteBufferNano.computeInt32Size(5, priority);    // Field: 5
            }
            if (width != 0) {
                calcSize += CodedOutputByteBufferNano.computeInt32Size(12, width);    // Field: 12
            }
            if (height != 0) {
                calcSize += CodedOutputByteBufferNano.computeInt32Size(13, height);    // Field: 13
            }
            if (duration != 0) {
                calcSize += CodedOutputByteBufferNano.computeInt32Size(14, duration);    // Field: 14
            }
            if (bitrate != 0) {
                calcSize += CodedOutputByteBufferNano.computeInt32Size(15, bitrate);    // Field: 15
            }
            // Example: startTime = 1 adds 3 bytes, two for tag 128 and one for the value.
            if (startTime != 0L) {
                calcSize += CodedOutputByteBufferNano.computeInt64Size(16, startTime);    // Field: 16
            }
            if (endTime != 0L) {
                calcSize += CodedOutputByteBufferNano.computeInt64Size(17, endTime);    // Field: 17
            }
            if (!description.equals("")) {
                calcSize += CodedOutputByteBufferNano.computeStringSize(18, description);    // Field: 18
            }
            if (size != null) {
                calcSize += CodedOutputByteBufferNano.computeMessageSize(19, size);    // Field: 19
            }
            if (marginTop != 0) {
                calcSize += CodedOutputByteBufferNano.computeInt32Size(20, marginTop);    // Field: 20
            }
            if (marginLeft != 0) {
                calcSize += CodedOutputByteBufferNano.computeInt32Size(21, marginLeft);    // Field: 21
            }
            if (marginRight != 0) {
                calcSize += CodedOutputByteBufferNano.computeInt32Size(22, marginRight);    // Field: 22
            }
            if (marginBottom != 0) {
                calcSize += CodedOutputByteBufferNano.computeInt32Size(23, marginBottom);    // Field: 23
            }
            if (paddingTop != 0) {
                calcSize += CodedOutputByteBufferNano.computeInt32Size(24, paddingTop);    // Field: 24
            }
            if (paddingLeft != 0) {
                calcSize += CodedOutputByteBufferNano.computeInt32Size(25, paddingLeft);    // Field: 25
            }
            if (!url.equals("")) {
                calcSize += CodedOutputByteBufferNano.computeStringSize(26, url);    // Field: 26
            }
            if (!imageUrl.equals("")) {
                calcSize += CodedOutputByteBufferNano.computeStringSize(27, imageUrl);    // Field: 27
            }
            if (!clickUrl.equals("")) {
                calcSize += CodedOutputByteBufferNano.computeStringSize(28, clickUrl);    // Field: 28
            }
            if (clickable) {
                calcSize += CodedOutputByteBufferNano.computeBoolSize(29, clickable);    // Field: 29
            }
            return calcSize;
        }

        public static AdItem parseFrom(CodedInputByteBufferNano input) throws IOException {
            return new AdItem().mergeFrom(input);
        }

        /**
         * Parses a complete serialized AdItem from the array into a fresh instance.
         */
        public static AdItem parseFrom(byte[] input)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new AdItem(), input);
        }

        /**
         * Declares no fields, so mergeFrom consumes and discards every field it meets. It
         * overrides neither writeTo nor computeSerializedSize and relies on the base class for
         * both.
         */
        public static final class AdPlacementMarker extends MessageNano {

            private static volatile AdPlacementMarker[] cache;

            public static AdPlacementMarker[] emptyArray() {
                if (cache == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (cache == null) {
                            cache = new AdPlacementMarker[0];
                        }
                    }
                }
                return cache;
            }

            public AdPlacementMarker() {
                clear();
            }

            // 初始化所有字段为默认值
            public AdPlacementMarker clear() {
                cachedSize = -1;
                return this;
            }

            @Override
            public AdPlacementMarker mergeFrom(CodedInputByteBufferNano input) throws IOException {
                // Loops until a zero tag and skips each field; a false from parseUnknownField, on
                // an end-group tag, also stops the loop.
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        break;
                    }
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                }
                return this;
            }

            public static AdPlacementMarker parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new AdPlacementMarker().mergeFrom(input);
            }

            public static AdPlacementMarker parseFrom(byte[] input)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new AdPlacementMarker(), input);
            }

        }


        /**
         * Same shape as AdPlacementMarker: it has no fields, its parser skips every field, and
         * serialization is left to the base class.
         */
        public static final class AdEmptyPayload extends MessageNano {

            private static volatile AdEmptyPayload[] cache;

            public static AdEmptyPayload[] emptyArray() {
                if (cache == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (cache == null) {
                            cache = new AdEmptyPayload[0];
                        }
                    }
                }
                return cache;
            }

            public AdEmptyPayload() {
                clear();
            }

            // 初始化所有字段为默认值
            public AdEmptyPayload clear() {
                cachedSize = -1;
                return this;
            }

            @Override
            public AdEmptyPayload mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        break;
                    }
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                }
                return this;
            }

            public static AdEmptyPayload parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new AdEmptyPayload().mergeFrom(input);
            }

            public static AdEmptyPayload parseFrom(byte[] input)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new AdEmptyPayload(), input);
            }

        }


        /**
         * Another message with no fields; a parsed instance keeps nothing from its input, whatever
         * tags that input contains.
         */
        public static final class AdExtraInfo extends MessageNano {

            private static volatile AdExtraInfo[] cache;

            public static AdExtraInfo[] emptyArray() {
                if (cache == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (cache == null) {
                            cache = new AdExtraInfo[0];
                        }
                    }
                }
                return cache;
            }

            public AdExtraInfo() {
                clear();
            }

            // 初始化所有字段为默认值
            public AdExtraInfo clear() {
                cachedSize = -1;
                return this;
            }

            @Override
            public AdExtraInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        break;
                    }
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                }
                return this;
            }

            public static AdExtraInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new AdExtraInfo().mergeFrom(input);
            }

            public static AdExtraInfo parseFrom(byte[] input)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new AdExtraInfo(), input);
            }

        }


        /**
         * Likewise, it has no fields, and its mergeFrom stops at a zero tag or an end-group tag
         * after skipping everything before it.
         */
        public static final class AdTrackingMarker extends MessageNano {

            private static volatile AdTrackingMarker[] cache;

            public static AdTrackingMarker[] emptyArray() {
                if (cache == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (cache == null) {
                            cache = new AdTrackingMarker[0];
                        }
                    }
                }
                return cache;
            }

            public AdTrackingMarker() {
                clear();
            }

            // 初始化所有字段为默认值
            public AdTrackingMarker clear() {
                cachedSize = -1;
                return this;
            }

            @Override
            public AdTrackingMarker mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        break;
                    }
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        break;
                    }
                }
                return this;
            }

            public static AdTrackingMarker parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new AdTrackingMarker().mergeFrom(input);
            }

            public static AdTrackingMarker parseFrom(byte[] input)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new AdTrackingMarker(), input);
            }

        }


        /**
         * Single-field message in which count is field 1, an int32 varint on tag 8 that is omitted
         * on write when it is zero.
         */
        public static final class CountInfo extends MessageNano {

            private static volatile CountInfo[] cache;

            public int count;

            public static CountInfo[] emptyArray() {
                if (cache == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (cache == null) {
                            cache = new CountInfo[0];
                        }
                    }
                }
                return cache;
            }

            public CountInfo() {
                clear();
            }

            // 初始化所有字段为默认值
            public CountInfo clear() {
                count = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            public CountInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        break;
                    }
                    switch (tag) {
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }

                        case 8: {
                            count = input.readInt32();    // Field: 1
                            break;
                        }

                    }
                }
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                if (count != 0) {
                    output.writeInt32(1, count);    // Field: 1
                }
                super.writeTo(output);
            }

            @Override
            public int computeSerializedSize() {
                int calcSize = super.computeSerializedSize();
                // Example: count = 300 adds 3 bytes, one for tag 8 and two for the varint 300.
                if (count != 0) {
                    calcSize += CodedOutputByteBufferNano.computeInt32Size(1, count);    // Field: 1
                }
                return calcSize;
            }

            public static CountInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new CountInfo().mergeFrom(input);
            }

            public static CountInfo parseFrom(byte[] input)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new CountInfo(), input);
            }

        }


        /**
         * Four int32 edges on fields 1, 3, 4 and 5; no field 2 is declared, so an incoming field-2
         * entry is skipped as unknown.
         */
        public static final class Dimensions extends MessageNano {

            private static volatile Dimensions[] cache;

            public int top;

            public int left;

            public int right;

            public int bottom;

            public static Dimensions[] emptyArray() {
                if (cache == null) {
                    synchronized (InternalNano.LAZY_INIT_LOCK) {
                        if (cache == null) {
                            cache = new Dimensions[0];
                        }
                    }
                }
                return cache;
            }

            public Dimensions() {
                clear();
            }

            // 初始化所有字段为默认值
            public Dimensions clear() {
                top = 0;
                left = 0;
                right = 0;
                bottom = 0;
                cachedSize = -1;
                return this;
            }

            @Override
            public Dimensions mergeFrom(CodedInputByteBufferNano input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        break;
                    }
                    switch (tag) {
                        default: {
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }

                        case 8: {
                            top = input.readInt32();    // Field: 1
                            break;
                        }

                        // Tag 24 is field 3 (3 << 3 = 24) with wire type 0.
                        case 24: {
                            left = input.readInt32();    // Field: 3
                            break;
                        }

                        case 32: {
                            right = input.readInt32();    // Field: 4
                            break;
                        }

                        case 40: {
                            bottom = input.readInt32();    // Field: 5
                            break;
                        }

                    }
                }
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws IOException {
                // Each edge is written only when nonzero, so an all-zero Dimensions writes nothing
                // of its own, though AdItem still emits an empty field-19 record for it.
                if (top != 0) {
                    output.writeInt32(1, top);    // Field: 1
                }
                if (left != 0) {
                    output.writeInt32(3, left);    // Field: 3
                }
                if (right != 0) {
                    output.writeInt32(4, right);    // Field: 4
                }
                if (bottom != 0) {
                    output.writeInt32(5, bottom);    // Field: 5
                }
                super.writeTo(output);
            }

            @Override
            public int computeSerializedSize() {
                // Mirrors writeTo so that the length prefix AdItem writes for field 19 matches the
                // bytes this message produces.
                int calcSize = super.computeSerializedSize();
                if (top != 0) {
                    calcSize += CodedOutputByteBufferNano.computeInt32Size(1, top);    // Field: 1
                }
                if (left != 0) {
                    calcSize += CodedOutputByteBufferNano.computeInt32Size(3, left);    // Field: 3
                }
                if (right != 0) {
                    calcSize += CodedOutputByteBufferNano.computeInt32Size(4, right);    // Field: 4
                }
                if (bottom != 0) {
                    calcSize += CodedOutputByteBufferNano.computeInt32Size(5, bottom);    // Field: 5
                }
                return calcSize;
            }

            public static Dimensions parseFrom(CodedInputByteBufferNano input) throws IOException {
                return new Dimensions().mergeFrom(input);
            }

            public static Dimensions parseFrom(byte[] input)
                    throws InvalidProtocolBufferNanoException {
                return MessageNano.mergeFrom(new Dimensions(), input);
            }

        }

    }

}
