/*
 * Holds optional context for an ad request as protocol buffer nano messages: an outer message with
 * two embedded messages, one with descriptive video fields and one with a search keyword. Each
 * class follows the same cycle. The constructor calls clear to set defaults, and
 * computeSerializedSize and writeTo emit only fields that differ from their defaults, in
 * field-number order. mergeFrom reads tags until end of input or an end-group tag, storing known
 * fields and skipping the rest. The size computation and writeTo must test the same conditions,
 * because the length a parent writes ahead of an embedded message comes from that computed size.
 */
package com.evvolin.ssp.ad.bid;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class AdContext extends MessageNano {
    /**
     * Shared zero-length array handed out by emptyArray; volatile so the double-checked lazy
     * initialisation below publishes the array fully to other threads.
     */
    private static volatile AdContext[] emptyCache;

    /**
     * Calling clear here sets both embedded messages to null, so a new instance encodes to zero
     * bytes of its own fields.
     */
    public AdContext() {
        clear();
    }

    /**
     * Null means absent; when present it is written as field 1, length-delimited, and when parsing
     * it is merged into rather than replaced.
     */
    public VideoInfo ubixVideoContext;
    public SearchContext ubixSearchContext;

    /**
     * Creates the empty array once under the library's shared lock; the second null check stops
     * two racing threads from each creating one. A zero-length array has no slots to change, so
     * every caller can share it.
     */
    public static AdContext[] emptyArray() {
        if (emptyCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyCache == null) {
                    emptyCache = new AdContext[0];
                }
            }
        }
        return emptyCache;
    }

    /**
     * Decodes a whole byte array into a fresh instance; malformed input surfaces as
     * InvalidProtocolBufferNanoException.
     */
    public static AdContext parseFrom(final byte[] input) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AdContext(), input);
    }

    @Override
    protected int computeSerializedSize() {
        // Each present message adds its tag, a length varint and its own encoded size; a null one
        // adds nothing, so a cleared context adds nothing to the base count.
        int size = super.computeSerializedSize();

        if (ubixVideoContext != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, ubixVideoContext);
        }

        if (ubixSearchContext != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, ubixSearchContext);
        }

        return size;
    }

    public AdContext clear() {
        ubixVideoContext = null; // optional

        ubixSearchContext = null; // optional

        // Setting cachedSize to -1 marks any earlier computed size stale, so the next size query
        // recomputes it from the cleared fields.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        // Written in ascending field order, matching the size computation; a null message is left
        // out entirely rather than written as an empty one.
        if (ubixVideoContext != null) {
            output.writeMessage(1, ubixVideoContext);
        }

        if (ubixSearchContext != null) {
            output.writeMessage(2, ubixSearchContext);
        }

        super.writeTo(output);
    }

    /**
     * Reads from the stream's current position into a new cleared instance until end of input or
     * an end-group tag.
     */
    public static AdContext parseFrom(final CodedInputByteBufferNano input) throws IOException {
        return new AdContext().mergeFrom(input);
    }

    @Override
    public AdContext mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        int tag;
        while (true) {
            // A tag packs field number and wire type as (number << 3) | type, so 10 is field 1
            // with type 2 (length-delimited) and 18 is field 2 with type 2; readTag returns 0 at
            // end of input.
            tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default:
                    // Unrecognised fields, including known numbers arriving with another wire
                    // type, are skipped over; parseUnknownField returns false for an end-group
                    // tag, which ends this message.
                    if (WireFormatNano.parseUnknownField(input, tag)) {
                        continue;
                    }
                    return this;
                case 10: // 1
                    // An existing embedded message is kept and merged into, so two occurrences of
                    // field 1 combine their fields instead of the second replacing the first.
                    if (ubixVideoContext == null) {
                        ubixVideoContext = new VideoInfo();
                    }
                    input.readMessage(ubixVideoContext);
                    break;
                case 18: // 2
                    if (ubixSearchContext == null) {
                        ubixSearchContext = new SearchContext();
                    }
                    input.readMessage(ubixSearchContext);
                    break;
            }
        }
    }

    /**
     * Video descriptors: eight strings and one float, each defaulting to empty or zero and each
     * omitted from the encoding while at that default.
     */
    public static final class VideoInfo extends MessageNano {
        private static volatile VideoInfo[] emptyCache;

        public VideoInfo() {
            clear();
        }

        /**
         * Every string field here must stay non-null: the size computation and writeTo call equals
         * on it, so a null throws NullPointerException.
         */
        public String ubixName;
        public String ubixUrl;
        public String ubixAreaId;
        public String ubixAreaName;
        public String ubixPublishYear;
        /**
         * Encoded as a 4-byte fixed32 float under tag 53, that is field 6 with wire type 5.
         */
        public float ubixDuration;
        public String ubixType;
        public String ubixCategory;
        public String ubixTheme;

        public static VideoInfo[] emptyArray() {
            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new VideoInfo[0];
                    }
                }
            }
            return emptyCache;
        }

        public static VideoInfo parseFrom(final byte[] input) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new VideoInfo(), input);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();

            // An empty string counts as unset and adds nothing; a non-empty one costs a tag byte,
            // a length varint and its UTF-8 bytes, e.g. "abc" as field 1 costs 1 + 1 + 3 = 5
            // bytes.
            if (!ubixName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, ubixName);
            }

            if (!ubixUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, ubixUrl);
            }

            if (!ubixAreaId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, ubixAreaId);
            }

            if (!ubixAreaName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, ubixAreaName);
            }

            if (!ubixPublishYear.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, ubixPublishYear);
            }

            // Comparing raw bits instead of using != means only positive zero counts as unset:
            // -0.0F == 0F is true, yet its bits differ, so -0.0F is still written.
            if (Float.floatToIntBits(ubixDuration) != Float.floatToIntBits(0F)) {
                size += CodedOutputByteBufferNano.computeFloatSize(6, ubixDuration);
            }

            if (!ubixType.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, ubixType);
            }

            if (!ubixCategory.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, ubixCategory);
            }

            if (!ubixTheme.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, ubixTheme);
            }

            return size;
        }

        /**
         * Resets every field to its default so a reused instance encodes and merges as if newly
         * built.
         */
        public VideoInfo clear() {
            ubixName = ""; // optional

            ubixUrl = ""; // optional

            ubixAreaId = ""; // optional

            ubixAreaName = ""; // optional

            ubixPublishYear = ""; // optional

            ubixDuration = 0F; // optional

            ubixType = ""; // optional

            ubixCategory = ""; // optional

            ubixTheme = ""; // optional

            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
            if (!ubixName.equals("")) {
                output.writeString(1, ubixName);
            }

            if (!ubixUrl.equals("")) {
                output.writeString(2, ubixUrl);
            }

            if (!ubixAreaId.equals("")) {
                output.writeString(3, ubixAreaId);
            }

            if (!ubixAreaName.equals("")) {
                output.writeString(4, ubixAreaName);
            }

            if (!ubixPublishYear.equals("")) {
                output.writeString(5, ubixPublishYear);
            }

            // Same bit test as the size computation, so both agree on whether field 6 takes its 5
            // bytes (1 tag byte plus 4 data bytes).
            if (Float.floatToIntBits(ubixDuration) != Float.floatToIntBits(0F)) {
                output.writeFloat(6, ubixDuration);
            }

            if (!ubixType.equals("")) {
                output.writeString(7, ubixType);
            }

            if (!ubixCategory.equals("")) {
                output.writeString(8, ubixCategory);
            }

            if (!ubixTheme.equals("")) {
                output.writeString(9, ubixTheme);
            }

            super.writeTo(output);
        }

        public static VideoInfo parseFrom(final CodedInputByteBufferNano input) throws IOException {
            return new VideoInfo().mergeFrom(input);
        }

        @Override
        public VideoInfo mergeFrom(final CodedInputByteBufferNano input) throws IOException {
            int tag;
            while (true) {
                tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            continue;
                        }
                        return this;
                    // Strings use wire type 2, so their tags run 10, 18, 26, 34, 42, then 58, 66,
                    // 74 for fields 7 to 9.
                    case 10: // 1
                        // Scalar fields are replaced, not combined: if field 1 appears twice in
                        // the input, the later value wins.
                        ubixName = input.readString();
                        break;
                    case 18: // 2
                        ubixUrl = input.readString();
                        break;
                    case 26: // 3
                        ubixAreaId = input.readString();
                        break;
                    case 34: // 4
                        ubixAreaName = input.readString();
                        break;
                    case 42: // 5
                        ubixPublishYear = input.readString();
                        break;
                    // 53 is (6 << 3) | 5, the fixed32 wire type, which readFloat consumes as
                    // exactly 4 bytes.
                    case 53: // 6
                        ubixDuration = input.readFloat();
                        break;
                    case 58: // 7
                        ubixType = input.readString();
                        break;
                    case 66: // 8
                        ubixCategory = input.readString();
                        break;
                    case 74: // 9
                        ubixTheme = input.readString();
                        break;
                }
            }
        }
    }

    /**
     * Carries one search keyword string under the same encode and merge rules as the other
     * messages here, with the empty string as its unset value.
     */
    public final static class SearchContext extends MessageNano {
        private static volatile SearchContext[] emptyCache;

        public SearchContext() {
            clear();
        }

        /**
         * Must be non-null for the same reason as the video strings, since sizing and writing call
         * equals on it.
         */
        public String ubixSearchKeyword;

        public static SearchContext[] emptyArray() {
            if (emptyCache == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (emptyCache == null) {
                        emptyCache = new SearchContext[0];
                    }
                }
            }
            return emptyCache;
        }

        public static SearchContext parseFrom(final byte[] input) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new SearchContext(), input);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();

            if (!ubixSearchKeyword.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, ubixSearchKeyword);
            }

            return size;
        }

        public SearchContext clear() {
            ubixSearchKeyword = ""; // optional

            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
            if (!ubixSearchKeyword.equals("")) {
                output.writeString(1, ubixSearchKeyword);
            }

            super.writeTo(output);
        }

        public static SearchContext parseFrom(final CodedInputByteBufferNano input) throws IOException {
            return new SearchContext().mergeFrom(input);
        }

        @Override
        public SearchContext mergeFrom(final CodedInputByteBufferNano input) throws IOException {
            int tag;
            while (true) {
                tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag)) {
                            continue;
                        }
                        return this;
                    // Field 1 as a length-delimited string; a repeated occurrence overwrites the
                    // earlier keyword.
                    case 10: // 1
                        ubixSearchKeyword = input.readString();
                        break;
                }
            }
        }
    }
}
