/*
 * Holds a user profile message for the protobuf nano runtime: a uid string, gender and age as
 * unsigned varints, an extra string, and four repeated string lists, numbered 1 through 8 on the
 * wire. clear() sets every field to its default, and computeSerializedSize and writeTo both leave
 * those defaults out, so an empty string, a zero or an empty list is never written. mergeFrom
 * overwrites the scalar fields but appends to the lists, so merging into an instance that was not
 * cleared accumulates list entries.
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
 * Callers read and set the public fields directly. The String fields must be non-null when sizing
 * or writing, because they are compared with equals.
 */
public final class UserInfo extends MessageNano {
    public String ubixUid;
    public int ubixGender;
    public int ubixAge;
    /**
     * Repeated fields start as the shared empty array from clear(). The size and write loops also
     * accept a null array and skip null elements.
     */
    public String ubixKeywords[];
    public String ubixCategory[];
    public String ubixExt;
    public String ubixForwardTags[];
    public String ubixInstalledApps[];

    /**
     * Starts from clear()'s defaults, so every String field is non-null before any sizing or
     * writing.
     */
    public UserInfo() {
        clear();
    }

    /**
     * Zero-length array, created once on first use and then shared by all callers.
     */
    private static volatile UserInfo _emptyArray[];
    /**
     * Double-checked lazy creation: the volatile read avoids locking after the first call, and the
     * second check inside the library-wide lock stops two threads from both creating the array.
     */
    public static UserInfo[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new UserInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Decodes a complete byte array into a fresh instance. Malformed input raises
     * InvalidProtocolBufferNanoException.
     */
    public static UserInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new UserInfo(), data);
    }

    /**
     * Reads into a fresh instance until the input ends or an end-group tag appears.
     */
    public static UserInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new UserInfo().mergeFrom(input);
    }

    /**
     * Each tag is the field number shifted left by three plus the wire type. So 10 is field 1,
     * length-delimited; 16 and 24 are fields 2 and 3 as varints; and 34, 42, 50, 58 and 66 are
     * fields 4 to 8, length-delimited.
     */
    @Override
    public UserInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                default:
                    // Unrecognised fields are skipped. parseUnknownField returns false on an
                    // end-group tag, which ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                // Tag 0 means the input is exhausted.
                case 0:
                    return this;
                case 10:
                    this.ubixUid = input.readString();
                    break;
                case 16:
                    // The unsigned 32-bit varint is stored in a signed int, so values above
                    // Integer.MAX_VALUE show up as negative.
                    this.ubixGender = input.readUInt32();
                    break;
                case 24:
                    this.ubixAge = input.readUInt32();
                    break;
                case 34:
                    // Counts how many consecutive tag-34 entries follow, without consuming them,
                    // so the array grows only once for the whole run.
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    // Existing entries are kept and new ones are appended. For example, with 2
                    // keywords already present and a run of 3, the new array has 5 slots and
                    // indices 2 to 4 are filled.
                    int i = this.ubixKeywords == null ? 0 : this.ubixKeywords.length;
                    String newArray[] = new String[i + length];
                    if (i != 0) {
                        System.arraycopy(this.ubixKeywords, 0, newArray, 0, i);
                    }
                    // Each element except the last is followed by readTag, which consumes the next
                    // repeated tag. The last element is read without it, so the main loop reads
                    // the following tag itself.
                    while (i < newArray.length - 1) {
                        newArray[i] = input.readString();
                        input.readTag();
                        i++;
                    }
                    newArray[i] = input.readString();
                    this.ubixKeywords = newArray;
                    break;
                case 42:
                    int length2 = WireFormatNano.getRepeatedFieldArrayLength(input, 42);
                    int i2 = this.ubixCategory == null ? 0 : this.ubixCategory.length;
                    String newArray2[] = new String[i2 + length2];
                    if (i2 != 0) {
                        System.arraycopy(this.ubixCategory, 0, newArray2, 0, i2);
                    }
                    while (i2 < newArray2.length - 1) {
                        newArray2[i2] = input.readString();
                        input.readTag();
                        i2++;
                    }
                    newArray2[i2] = input.readString();
                    this.ubixCategory = newArray2;
                    break;
                case 50:
                    this.ubixExt = input.readString();
                    break;
                // Forward tags (tag 58) and installed apps (tag 66) are appended in the same
                // run-based way as the keywords.
                case 58:
                    int length3 = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                    int i3 = this.ubixForwardTags == null ? 0 : this.ubixForwardTags.length;
                    String newArray3[] = new String[i3 + length3];
                    if (i3 != 0) {
                        System.arraycopy(this.ubixForwardTags, 0, newArray3, 0, i3);
                    }
                    while (i3 < newArray3.length - 1) {
                        newArray3[i3] = input.readString();
                        input.readTag();
                        i3++;
                    }
                    newArray3[i3] = input.readString();
                    this.ubixForwardTags = newArray3;
                    break;
                case 66:
                    int length4 = WireFormatNano.getRepeatedFieldArrayLength(input, 66);
                    int i4 = this.ubixInstalledApps == null ? 0 : this.ubixInstalledApps.length;
                    String newArray4[] = new String[i4 + length4];
                    if (i4 != 0) {
                        System.arraycopy(this.ubixInstalledApps, 0, newArray4, 0, i4);
                    }
                    while (i4 < newArray4.length - 1) {
                        newArray4[i4] = input.readString();
                        input.readTag();
                        i4++;
                    }
                    newArray4[i4] = input.readString();
                    this.ubixInstalledApps = newArray4;
                    break;
            }
        }
    }

    /**
     * Must count exactly the bytes writeTo emits. Non-default scalars add tag plus value, and
     * lists add one tagged string per non-null element.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!this.ubixUid.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.ubixUid);
        }
        if (this.ubixGender != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(2, this.ubixGender);
        }
        if (this.ubixAge != 0) {
            size += CodedOutputByteBufferNano.computeUInt32Size(3, this.ubixAge);
        }
        // Each list element's tag costs one byte, because tags 34 to 66 are below 128 and fit in a
        // single varint byte. dataCount adds that byte once per non-null element.
        if (this.ubixKeywords != null && this.ubixKeywords.length > 0) {
            int dataSize = 0;
            int dataCount = 0;
            for (int i = 0; i < this.ubixKeywords.length; i++) {
                String ubixKeyword = this.ubixKeywords[i];
                if (ubixKeyword != null) {
                    dataCount++;
                    dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(ubixKeyword);
                }
            }
            // Example: keywords {"ab", null, "c"} give dataSize 3 + 2 = 5 (length byte plus
            // characters) and dataCount 2, so the size grows by 7.
            size = size + dataSize + dataCount;
        }
        if (this.ubixCategory != null && this.ubixCategory.length > 0) {
            int dataSize2 = 0;
            int dataCount2 = 0;
            for (int i2 = 0; i2 < this.ubixCategory.length; i2++) {
                String ubixCat = this.ubixCategory[i2];
                if (ubixCat != null) {
                    dataCount2++;
                    dataSize2 += CodedOutputByteBufferNano.computeStringSizeNoTag(ubixCat);
                }
            }
            size = size + dataSize2 + dataCount2;
        }
        if (!this.ubixExt.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.ubixExt);
        }
        if (this.ubixForwardTags != null && this.ubixForwardTags.length > 0) {
            int dataSize3 = 0;
            int dataCount3 = 0;
            for (int i3 = 0; i3 < this.ubixForwardTags.length; i3++) {
                String tag = this.ubixForwardTags[i3];
                if (tag != null) {
                    dataCount3++;
                    dataSize3 += CodedOutputByteBufferNano.computeStringSizeNoTag(tag);
                }
            }
            size = size + dataSize3 + dataCount3;
        }
        if (this.ubixInstalledApps != null && this.ubixInstalledApps.length > 0) {
            int dataSize4 = 0;
            int dataCount4 = 0;
            for (int i4 = 0; i4 < this.ubixInstalledApps.length; i4++) {
                String app = this.ubixInstalledApps[i4];
                if (app != null) {
                    dataCount4++;
                    dataSize4 += CodedOutputByteBufferNano.computeStringSizeNoTag(app);
                }
            }
            size = size + dataSize4 + dataCount4;
        }
        return size;
    }

    /**
     * Writes fields in ascending field number and skips defaults and null list elements, so the
     * bytes match computeSerializedSize.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (!this.ubixUid.equals("")) {
            output.writeString(1, this.ubixUid);
        }
        if (this.ubixGender != 0) {
            output.writeUInt32(2, this.ubixGender);
        }
        if (this.ubixAge != 0) {
            output.writeUInt32(3, this.ubixAge);
        }
        // Each element is written as its own tagged string, not packed. This produces the
        // consecutive run that mergeFrom counts and reads back.
        if (this.ubixKeywords != null && this.ubixKeywords.length > 0) {
            for (String lVal : this.ubixKeywords) {
                if (lVal != null) {
                    output.writeString(4, lVal);
                }
            }
        }
        if (this.ubixCategory != null && this.ubixCategory.length > 0) {
            for (String lVal2 : this.ubixCategory) {
                if (lVal2 != null) {
                    output.writeString(5, lVal2);
                }
            }
        }
        if (!this.ubixExt.equals("")) {
            output.writeString(6, this.ubixExt);
        }
        if (this.ubixForwardTags != null && this.ubixForwardTags.length > 0) {
            for (String lVal3 : this.ubixForwardTags) {
                if (lVal3 != null) {
                    output.writeString(7, lVal3);
                }
            }
        }
        if (this.ubixInstalledApps != null && this.ubixInstalledApps.length > 0) {
            for (String lVal4 : this.ubixInstalledApps) {
                if (lVal4 != null) {
                    output.writeString(8, lVal4);
                }
            }
        }
        super.writeTo(output);
    }

    /**
     * Returns this for chaining. The lists are replaced rather than emptied, so arrays handed out
     * earlier keep their contents.
     */
    public UserInfo clear() {
        this.ubixUid = "";
        this.ubixGender = 0;
        this.ubixAge = 0;
        this.ubixKeywords = WireFormatNano.EMPTY_STRING_ARRAY;
        this.ubixExt = "";
        this.ubixCategory = WireFormatNano.EMPTY_STRING_ARRAY;
        this.ubixForwardTags = WireFormatNano.EMPTY_STRING_ARRAY;
        this.ubixInstalledApps = WireFormatNano.EMPTY_STRING_ARRAY;
        // -1 marks the cached serialized size as stale, so the next size query recomputes it.
        this.cachedSize = -1;
        return this;
    }
}
