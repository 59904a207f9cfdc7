/*
 * Response message carrying a request identifier, a repeated list of AdBid messages, three 64-bit
 * integers and an extension string, encoded with protocol buffer nano. The constructor calls
 * clear, and computeSerializedSize and writeTo emit non-default fields in field-number order, each
 * non-null AdBid as its own field 2 entry. mergeFrom keeps the last value for scalar fields but
 * appends incoming bids after any already held.
 */
package com.evvolin.ssp.ad.bid;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class AdResponse extends MessageNano {
    private static volatile AdResponse[] emptyCache;

    public AdResponse() {
        clear();
    }

    public String ubixRequestId;
    /**
     * Set to the shared empty AdBid array by clear; null elements are skipped when sizing and
     * writing, and a null array is treated as empty.
     */
    public AdBid[] ubixAds;
    public long ubixProcessingTimeMs;
    public long ubixStatusCode;
    public long ubixExpirationTimestamp;
    public String ubixExt;

    public static AdResponse[] emptyArray() {
        if (emptyCache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (emptyCache == null) {
                    emptyCache = new AdResponse[0];
                }
            }
        }
        return emptyCache;
    }

    public static AdResponse parseFrom(final byte[] input) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new AdResponse(), input);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();

        if (!ubixRequestId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, ubixRequestId);
        }

        // Each non-null bid adds one tag, one length varint and the bid's own size, so three
        // non-null bids put field 2 on the wire three times.
        if (ubixAds != null && ubixAds.length > 0) {
            for (int i = 0; i < ubixAds.length; i++) {
                final AdBid element = ubixAds[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
        }

        // Zero counts as unset and costs nothing; a negative value encodes as a 10-byte varint
        // after its tag, making negatives the costliest.
        if (ubixProcessingTimeMs != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, ubixProcessingTimeMs);
        }

        if (ubixStatusCode != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, ubixStatusCode);
        }

        if (ubixExpirationTimestamp != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(5, ubixExpirationTimestamp);
        }

        if (!ubixExt.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, ubixExt);
        }

        return size;
    }

    public AdResponse clear() {
        ubixRequestId = ""; // optional

        ubixAds = AdBid.emptyArray(); // repeated

        ubixProcessingTimeMs = 0L; // optional

        ubixStatusCode = 0L; // optional

        ubixExpirationTimestamp = 0L; // optional

        ubixExt = ""; // optional

        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        if (!ubixRequestId.equals("")) {
            output.writeString(1, ubixRequestId);
        }

        if (ubixAds != null && ubixAds.length > 0) {
            for (int i = 0; i < ubixAds.length; i++) {
                final AdBid element = ubixAds[i];
                if (element != null) {
                    output.writeMessage(2, element);
                }
            }
        }

        if (ubixProcessingTimeMs != 0L) {
            output.writeInt64(3, ubixProcessingTimeMs);
        }

        if (ubixStatusCode != 0L) {
            output.writeInt64(4, ubixStatusCode);
        }

        if (ubixExpirationTimestamp != 0L) {
            output.writeInt64(5, ubixExpirationTimestamp);
        }

        if (!ubixExt.equals("")) {
            output.writeString(6, ubixExt);
        }

        super.writeTo(output);
    }

    public static AdResponse parseFrom(final CodedInputByteBufferNano input) throws IOException {
        return new AdResponse().mergeFrom(input);
    }

    @Override
    public AdResponse mergeFrom(final CodedInputByteBufferNano input) throws IOException {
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
                case 10: // 1
                    ubixRequestId = input.readString();
                    break;
                case 18: // 2
                    // Counts how many field 2 entries follow back to back, starting with the
                    // current one, then rewinds, so the whole run is read into a single new array.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, tag);
                    // Bids are appended after those already held: with 2 bids held and a run of 3,
                    // the new array has 5 slots, slots 0 and 1 are copied and slots 2 to 4 are
                    // read.
                    int i = ubixAds == null ? 0 : ubixAds.length;
                    final AdBid[] newArray = new AdBid[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(ubixAds, 0, newArray, 0, i);
                    }

                    for (; i < newArray.length - 1; i++) {
                        newArray[i] = new AdBid();
                        input.readMessage(newArray[i]);
                        // Every entry but the last is followed by another field 2 tag, which this
                        // read simply consumes; the last entry's following tag is left for the
                        // outer loop's readTag.
                        input.readTag();
                    }
                    newArray[i] = new AdBid();
                    input.readMessage(newArray[i]);
                    ubixAds = newArray;
                    break;
                case 24: // 3
                    ubixProcessingTimeMs = input.readInt64();
                    break;
                case 32: // 4
                    ubixStatusCode = input.readInt64();
                    break;
                case 40: // 5
                    ubixExpirationTimestamp = input.readInt64();
                    break;
                case 50: // 6
                    // Like the other scalars, a repeated field 6 replaces the earlier string.
                    ubixExt = input.readString();
                    break;
            }
        }
    }
}
