/*
 * Carries eleven string fields, numbered 2 through 12, as a protobuf nano message. clear sets each
 * field to the empty string, so every field is non-null after construction. parseFrom fills a
 * fresh instance through mergeFrom. writeTo emits each non-empty field in ascending field-number
 * order, the same fields computeSerializedSize counts. Assigning null to any field makes both
 * methods throw NullPointerException, because they call equals on the field.
 */
package com.zaltelio.pb.api.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class ExtendedStringInfo extends MessageNano {
    public String name;
    public String type;
    public String url;
    public String title;
    public String text;
    public String description;
    public String imageUrl;
    public String iconUrl;
    public String clickUrl;
    public String packageName;
    public String extra;

    public ExtendedStringInfo() {
        clear();
    }

    public static ExtendedStringInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ExtendedStringInfo().mergeFrom(input);
    }

    /**
     * One shared zero-length array, created lazily under double-checked locking on the
     * library-wide lock. volatile publishes the reference safely.
     */
    private static volatile ExtendedStringInfo[] cache;

    public static ExtendedStringInfo[] emptyArray() {
        if (cache == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (cache == null) {
                    cache = new ExtendedStringInfo[0];
                }
            }
        }
        return cache;
    }

    // Serialized size of all fields that differ from their defaults.
    @Override
    public int computeSerializedSize() {
        int sum = super.computeSerializedSize();
        // Empty strings are defaults and are left out. A name of "abc" costs 5 bytes: tag byte 18,
        // length byte 3, then three UTF-8 bytes.
        if (!name.equals("")) {
            sum += CodedOutputByteBufferNano.computeStringSize(2, name);
        }

        if (!type.equals("")) {
            sum += CodedOutputByteBufferNano.computeStringSize(3, type);
        }

        if (!url.equals("")) {
            sum += CodedOutputByteBufferNano.computeStringSize(4, url);
        }

        if (!title.equals("")) {
            sum += CodedOutputByteBufferNano.computeStringSize(5, title);
        }

        if (!text.equals("")) {
            sum += CodedOutputByteBufferNano.computeStringSize(6, text);
        }

        if (!description.equals("")) {
            sum += CodedOutputByteBufferNano.computeStringSize(7, description);
        }

        if (!imageUrl.equals("")) {
            sum += CodedOutputByteBufferNano.computeStringSize(8, imageUrl);
        }

        if (!iconUrl.equals("")) {
            sum += CodedOutputByteBufferNano.computeStringSize(9, iconUrl);
        }

        if (!clickUrl.equals("")) {
            sum += CodedOutputByteBufferNano.computeStringSize(10, clickUrl);
        }

        if (!packageName.equals("")) {
            sum += CodedOutputByteBufferNano.computeStringSize(11, packageName);
        }

        if (!extra.equals("")) {
            sum += CodedOutputByteBufferNano.computeStringSize(12, extra);
        }

        return sum;
    }

    public ExtendedStringInfo clear() {
        name = "";
        type = "";
        url = "";
        title = "";
        text = "";
        description = "";
        imageUrl = "";
        iconUrl = "";
        clickUrl = "";
        packageName = "";
        extra = "";
        // Resetting cachedSize forces the size to be recomputed, since the old value no longer
        // describes the cleared fields.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Each condition here must stay identical to its counterpart in computeSerializedSize.
        // Otherwise the number of bytes written differs from the size computed for them.
        if (!name.equals("")) {
            output.writeString(2, name);
        }

        if (!type.equals("")) {
            output.writeString(3, type);
        }

        if (!url.equals("")) {
            output.writeString(4, url);
        }

        if (!title.equals("")) {
            output.writeString(5, title);
        }

        if (!text.equals("")) {
            output.writeString(6, text);
        }

        if (!description.equals("")) {
            output.writeString(7, description);
        }

        if (!imageUrl.equals("")) {
            output.writeString(8, imageUrl);
        }

        if (!iconUrl.equals("")) {
            output.writeString(9, iconUrl);
        }

        if (!clickUrl.equals("")) {
            output.writeString(10, clickUrl);
        }

        if (!packageName.equals("")) {
            output.writeString(11, packageName);
        }

        if (!extra.equals("")) {
            output.writeString(12, extra);
        }

        super.writeTo(output);
    }

    /**
     * Malformed input surfaces as InvalidProtocolBufferNanoException rather than a plain
     * IOException.
     */
    public static ExtendedStringInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new ExtendedStringInfo(), data);
    }

    @Override
    public ExtendedStringInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Runs until readTag returns 0 at the end of input. Each tag is (field number << 3) | wire
        // type, so 18 is field 2 and 98 is field 12. All eleven fields use wire type 2, which is
        // length-delimited.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 18:
                    // A field seen more than once keeps the last value read.
                    name = input.readString();
                    continue;
                case 26:
                    type = input.readString();
                    continue;
                case 34:
                    url = input.readString();
                    continue;
                case 42:
                    title = input.readString();
                    continue;
                case 50:
                    text = input.readString();
                    continue;
                case 58:
                    description = input.readString();
                    continue;
                case 66:
                    imageUrl = input.readString();
                    continue;
                case 74:
                    iconUrl = input.readString();
                    continue;
                case 82:
                    clickUrl = input.readString();
                    continue;
                case 90:
                    packageName = input.readString();
                    continue;
                case 98:
                    extra = input.readString();
                    continue;
            }
            // Field numbers outside 2 to 12, and any field sent with a different wire type, land
            // here and are skipped. An end-group tag returns false and stops parsing.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }
}
