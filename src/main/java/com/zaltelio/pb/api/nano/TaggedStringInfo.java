/*
 * Holds seven fields numbered 1 to 7 as a protobuf nano message: six strings, plus an int32
 * version as field 3. clear gives every string the empty-string default and version zero.
 * computeSerializedSize and writeTo then leave out any field still at its default, so the two must
 * check the same conditions. parseFrom fills a cleared instance through mergeFrom. A null string
 * field makes sizing and writing throw NullPointerException, because both call equals on it.
 */
package com.zaltelio.pb.api.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class TaggedStringInfo extends MessageNano {
    public String appId;
    public String appName;
    public int version;
    public String url;
    public String token;
    public String secret;
    public String signature;

    public TaggedStringInfo() {
        clear();
    }

    public static TaggedStringInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new TaggedStringInfo().mergeFrom(input);
    }

    /**
     * One shared zero-length array, created lazily with double-checked locking and published
     * through the volatile field.
     */
    private static volatile TaggedStringInfo[] cache;

    public static TaggedStringInfo[] emptyArray() {
        if (cache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cache == null) {
                    cache = new TaggedStringInfo[0];
                }
            }
        }
        return cache;
    }

    // Serialized size of all fields that differ from their defaults.
    @Override
    public int computeSerializedSize() {
        int sum = super.computeSerializedSize();
        // An appId of "abcd" costs 6 bytes: tag 10, length 4, and four bytes of text.
        if (!appId.equals("")) {
            sum += CodedOutputByteBufferNano.computeStringSize(1, appId);
        }

        if (!appName.equals("")) {
            sum += CodedOutputByteBufferNano.computeStringSize(2, appName);
        }

        // Version 1 costs 2 bytes: tag 24 and one varint byte. A negative version costs 11 bytes,
        // because int32 is sign-extended.
        if (version != 0) {
            sum += CodedOutputByteBufferNano.computeInt32Size(3, version);
        }

        if (!url.equals("")) {
            sum += CodedOutputByteBufferNano.computeStringSize(4, url);
        }

        if (!token.equals("")) {
            sum += CodedOutputByteBufferNano.computeStringSize(5, token);
        }

        if (!secret.equals("")) {
            sum += CodedOutputByteBufferNano.computeStringSize(6, secret);
        }

        if (!signature.equals("")) {
            sum += CodedOutputByteBufferNano.computeStringSize(7, signature);
        }

        return sum;
    }

    public TaggedStringInfo clear() {
        appId = "";
        appName = "";
        version = 0;
        url = "";
        token = "";
        secret = "";
        signature = "";
        // Resetting cachedSize forces the size to be recomputed after the fields change.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Written in ascending field order, under the same conditions as computeSerializedSize.
        // Changing one without the other breaks the size agreement.
        if (!appId.equals("")) {
            output.writeString(1, appId);
        }

        if (!appName.equals("")) {
            output.writeString(2, appName);
        }

        if (version != 0) {
            output.writeInt32(3, version);
        }

        if (!url.equals("")) {
            output.writeString(4, url);
        }

        if (!token.equals("")) {
            output.writeString(5, token);
        }

        if (!secret.equals("")) {
            output.writeString(6, secret);
        }

        if (!signature.equals("")) {
            output.writeString(7, signature);
        }

        super.writeTo(output);
    }

    public static TaggedStringInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TaggedStringInfo(), data);
    }

    @Override
    public TaggedStringInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // readTag returns 0 at the end of input, which ends the loop. String fields use wire type
        // 2, so their tags are 10, 18, 34, 42, 50 and 58.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    appId = input.readString();
                    continue;
                case 18:
                    appName = input.readString();
                    continue;
                // Tag 24 is field 3 with varint wire type, the only non-string field. A version
                // sent length-delimited would not match this case.
                case 24:
                    version = input.readInt32();
                    continue;
                case 34:
                    url = input.readString();
                    continue;
                case 42:
                    token = input.readString();
                    continue;
                case 50:
                    secret = input.readString();
                    continue;
                case 58:
                    signature = input.readString();
                    continue;
            }
            // Unmatched tags are skipped. An end-group tag returns false and stops parsing.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
