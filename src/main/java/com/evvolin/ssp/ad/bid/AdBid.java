/*
 * Encodes and decodes an ad bid as protocol buffer nano messages. AdBid holds an id, a price, a
 * bid type and a settle type, plus one nested Creative and one nested Strategy, and Creative in
 * turn nests Image, Video, TrackingEvent and MiniProgram messages. Every class follows the same
 * cycle. clear resets fields to empty, zero or null and drops the cached size.
 * computeSerializedSize and writeTo emit, in ascending field number, only fields that differ from
 * those defaults, so the two must agree field for field because nested messages are written behind
 * their length. mergeFrom reads tags until the message ends, overwriting scalars, merging into
 * sub-messages already present and appending to repeated fields.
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
 * Top-level bid message with six fields: ad id (1), creative (2), bid price (3), strategy (4), bid
 * type (5) and settle type (6). The first number in each write or size call is that field number,
 * not a position.
 */
public final class AdBid extends MessageNano {

  // Variable Define
  public String ubixAdId;
  /**
   * Null means absent: writeTo and computeSerializedSize skip it, and mergeFrom creates it on the
   * first field 2 record it meets.
   */
  public Creative ubixCreative;
  /**
   * Goes on the wire as an unsigned 64-bit varint, so a negative long is still written, taking ten
   * bytes, and reads back as the same bits.
   */
  public long ubixBidPrice;
  public Strategy ubixStrategy;
  /**
   * Both type codes are int32 varints and zero is never written, so a reader cannot tell an
   * explicit zero from an absent field.
   */
  public int ubixBidType;
  public int ubixSettleType;

  /**
   * Delegates to clear so a new object and a cleared one start identical, with the string field
   * set to "" rather than null, which writeTo relies on.
   */
  public AdBid() {
    clear();
  }

  /**
   * Resets every field and sets cachedSize to -1, so a size memoized earlier is not reused once
   * fields change; returns this so calls can be chained.
   */
  public AdBid clear() {
    ubixAdId = "";
    ubixCreative = null;
    ubixBidPrice = 0;
    ubixStrategy = null;
    ubixBidType = 0;
    ubixSettleType = 0;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
    // The string must be non-null, since equals is called on it. An empty string counts as unset
    // and is skipped, matching the same test in computeSerializedSize.
    if (!this.ubixAdId.equals("")) {
      output.writeString(1, this.ubixAdId);
    }
    if (this.ubixCreative != null) {
      // writeMessage puts the Creative's serialized length in front of its bytes, so that length
      // must reflect the Creative's current fields.
      output.writeMessage(2, this.ubixCreative);
    }
    if (this.ubixBidPrice != 0) {
      output.writeUInt64(3, this.ubixBidPrice);
    }
    if (this.ubixStrategy != null) {
      output.writeMessage(4, this.ubixStrategy);
    }
    if (this.ubixBidType != 0) {
      output.writeInt32(5, this.ubixBidType);
    }
    if (this.ubixSettleType != 0) {
      output.writeInt32(6, this.ubixSettleType);
    }
    // The base call comes last. MessageNano's own writeTo adds nothing, so the output holds only
    // the fields above.
    super.writeTo(output);
  }

  @Override
  public AdBid mergeFrom(final CodedInputByteBufferNano input) throws IOException {
    // Loops one tag at a time until readTag returns 0. That happens at the end of the input or at
    // the limit set for an enclosing length-delimited message.
    while (true) {
      final int tag = input.readTag();
      if (tag == 0) {
        return this;
      }
      // Each case is a wire tag, the field number shifted left three bits ORed with the wire type.
      // For example 10 is field 1 with type 2 (length-delimited), 24 is field 3 with type 0
      // (varint), and 34 is field 4 with type 2.
      switch (tag) {
        case 10:
          // A second occurrence of a scalar field overwrites the first, so the last value in the
          // input wins.
          this.ubixAdId = input.readString();
          continue;
        case 18:
          // Reuses an existing Creative, so two field 2 records merge into one object instead of
          // the second replacing the first.
          if (this.ubixCreative == null) {
            this.ubixCreative = new Creative();
          }
          input.readMessage(this.ubixCreative);
          continue;
        case 24:
          this.ubixBidPrice = input.readUInt64();
          continue;
        case 34:
          if (this.ubixStrategy == null) {
            this.ubixStrategy = new Strategy();
          }
          input.readMessage(this.ubixStrategy);
          continue;
        case 40:
          this.ubixBidType = input.readInt32();
          continue;
        case 48:
          this.ubixSettleType = input.readInt32();
          continue;
        default:
          // Unknown tags are skipped and their bytes dropped. parseUnknownField returns false only
          // for an end-group tag, which ends this message.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          continue;
      }
    }
  }

  @Override
  protected int computeSerializedSize() {
    // Starts from the base size, which a plain MessageNano reports as zero. It then adds the tag,
    // length and payload of each field that writeTo would emit, under the same conditions.
    int size = super.computeSerializedSize();
    if (!this.ubixAdId.equals("")) {
      // Counts the one-byte tag, the length varint and the UTF-8 bytes; an id of "ab" costs 1 + 1
      // + 2 = 4 bytes.
      size += CodedOutputByteBufferNano.computeStringSize(1, this.ubixAdId);
    }
    if (this.ubixCreative != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(2, this.ubixCreative);
    }
    if (this.ubixBidPrice != 0) {
      size += CodedOutputByteBufferNano.computeUInt64Size(3, this.ubixBidPrice);
    }
    if (this.ubixStrategy != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(4, this.ubixStrategy);
    }
    if (this.ubixBidType != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(5, this.ubixBidType);
    }
    if (this.ubixSettleType != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(6, this.ubixSettleType);
    }
    return size;
  }

  /**
   * Parses a whole byte array into a fresh AdBid. Malformed input surfaces as
   * InvalidProtocolBufferNanoException.
   */
  public static AdBid parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new AdBid(), data);
  }

  /**
   * Reads from the stream's current position until tag 0, i.e. the end of the input or its current
   * limit.
   */
  public static AdBid parseFrom(final CodedInputByteBufferNano input) throws IOException {
    return new AdBid().mergeFrom(input);
  }

  /**
   * Volatile so that the double-checked initialisation in emptyArray publishes the array safely to
   * other threads.
   */
  private static volatile AdBid[] cachedEmptyArray;

  /**
   * Returns one shared zero-length array, created at most once under the library-wide lazy-init
   * lock. Sharing it is harmless because a zero-length array has no elements to change.
   */
  public static AdBid[] emptyArray() {
    if (cachedEmptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (cachedEmptyArray == null) {
          cachedEmptyArray = new AdBid[0];
        }
      }
    }
    return cachedEmptyArray;
  }

  /**
   * 创意相关内容
   */
   public static final class Creative extends MessageNano {

    // Variable Define
    public String ubixCreativeId;
    /**
     * Creative type, interaction type, target URL type and template id are plain int32 codes that
     * this class neither checks nor interprets.
     */
    public int ubixCreativeType;
    public int ubixInteractionType;
    public String ubixTitle;
    public String ubixDescription;
    public String ubixAppName;
    public String ubixPackageName;
    public String ubixIcon;
    /**
     * Repeated field 9, never null after clear, which installs a shared empty array. mergeFrom
     * grows it by building a new array rather than writing into the old one.
     */
    public Image[] ubixImage;
    public Video ubixVideo;
    public int ubixTargetUrlType;
    public String ubixTargetUrl;
    public String ubixDownloadUrl;
    public String ubixDeeplinkUrl;
    /**
     * Repeated field 15, handled like the images: one record per non-null element, appended on
     * merge.
     */
    public TrackingEvent[] ubixTrackingEvent;
    /**
     * Repeated string field 16. Null elements are skipped on write and are not counted in the
     * size.
     */
    public String[] ubixWinNoticeUrl;
    public String ubixDealId;
    public int ubixTemplateId;
    public String ubixSource;
    public MiniProgram ubixMp;
    public String ubixUniversalLink;
    // 应用渠道号
    public String ubixAppChannel;
    // 应用描述
    public String ubixAppDesc;
    // 应用包大小
    public float ubixAppPackageSize;
    // 应用提供者
    public String ubixAppPublisher;
    // 当前下载应用版本号
    public String ubixDownAppVersion;
    // 隐私协议
    public String ubixPrivacyLink;
    // 第三方权限
    public String ubixPermissionLink;
    // 应用品牌
    public String ubixBrandName;
    // 操作按钮文案
    public String ubixButtonText;
    // 应用说明地址
    public String ubixIntroduceLink;
    // 应用包大小
    public long ubixAppSize;

    /**
     * Runs clear so every string starts as "" and every array as a shared empty one.
     */
    public Creative() {
      clear();
    }

    /**
     * Nested messages go back to null and repeated fields to shared empty arrays; the shared
     * arrays are safe to hand out because merging replaces arrays instead of filling them.
     */
    public Creative clear() {
      ubixCreativeId = "";
      ubixCreativeType = 0;
      ubixInteractionType = 0;
      ubixTitle = "";
      ubixDescription = "";
      ubixAppName = "";
      ubixPackageName = "";
      ubixIcon = "";
      ubixImage = Image.emptyArray();
      ubixVideo = null;
      ubixTargetUrlType = 0;
      ubixTargetUrl = "";
      ubixDownloadUrl = "";
      ubixDeeplinkUrl = "";
      ubixTrackingEvent = TrackingEvent.emptyArray();
      ubixWinNoticeUrl = WireFormatNano.EMPTY_STRING_ARRAY;
      ubixDealId = "";
      ubixTemplateId = 0;
      ubixSource = "";
      ubixMp = null;
      ubixUniversalLink = "";
      ubixAppChannel = "";
      ubixAppDesc = "";
      ubixAppPackageSize = 0.0f;
      ubixAppPublisher = "";
      ubixDownAppVersion = "";
      ubixPrivacyLink = "";
      ubixPermissionLink = "";
      ubixBrandName = "";
      ubixButtonText = "";
      ubixIntroduceLink = "";
      ubixAppSize = 0;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes fields in ascending number. After field 30 the numbers jump to 35 and 36, so fields
     * 31 to 34 never appear in this message.
     */
    @Override
    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
      if (!this.ubixCreativeId.equals("")) {
        output.writeString(1, this.ubixCreativeId);
      }
      if (this.ubixCreativeType != 0) {
        output.writeInt32(2, this.ubixCreativeType);
      }
      if (this.ubixInteractionType != 0) {
        output.writeInt32(3, this.ubixInteractionType);
      }
      if (!this.ubixTitle.equals("")) {
        output.writeString(4, this.ubixTitle);
      }
      if (!this.ubixDescription.equals("")) {
        output.writeString(5, this.ubixDescription);
      }
      if (!this.ubixAppName.equals("")) {
        output.writeString(6, this.ubixAppName);
      }
      if (!this.ubixPackageName.equals("")) {
        output.writeString(7, this.ubixPackageName);
      }
      if (!this.ubixIcon.equals("")) {
        output.writeString(8, this.ubixIcon);
      }
      // Each non-null image becomes its own field 9 record with tag and length, not a packed list;
      // two images give two records with tag 74, and an empty array writes nothing.
      if (this.ubixImage != null && this.ubixImage.length > 0) {
        for (int i = 0; i < this.ubixImage.length; i++) {
          final Image element = this.ubixImage[i];
          if (element != null) {
            output.writeMessage(9, element);
          }
        }
      }
      if (this.ubixVideo != null) {
        output.writeMessage(10, this.ubixVideo);
      }
      if (this.ubixTargetUrlType != 0) {
        output.writeInt32(11, this.ubixTargetUrlType);
      }
      if (!this.ubixTargetUrl.equals("")) {
        output.writeString(12, this.ubixTargetUrl);
      }
      if (!this.ubixDownloadUrl.equals("")) {
        output.writeString(13, this.ubixDownloadUrl);
      }
      if (!this.ubixDeeplinkUrl.equals("")) {
        output.writeString(14, this.ubixDeeplinkUrl);
      }
      if (this.ubixTrackingEvent != null && this.ubixTrackingEvent.length > 0) {
        for (int i = 0; i < this.ubixTrackingEvent.length; i++) {
          final TrackingEvent element = this.ubixTrackingEvent[i];
          if (element != null) {
            output.writeMessage(15, element);
          }
        }
      }
      // Strings follow the same rule: each non-null URL becomes a separate field 16 record,
      // written in array order.
      if (this.ubixWinNoticeUrl != null && this.ubixWinNoticeUrl.length > 0) {
        for (int i = 0; i < this.ubixWinNoticeUrl.length; i++) {
          final String element = this.ubixWinNoticeUrl[i];
          if (element != null) {
            output.writeString(16, element);
          }
        }
      }
      if (!this.ubixDealId.equals("")) {
        output.writeString(17, this.ubixDealId);
      }
      if (this.ubixTemplateId != 0) {
        output.writeInt32(18, this.ubixTemplateId);
      }
      if (!this.ubixSource.equals("")) {
        output.writeString(19, this.ubixSource);
      }
      if (this.ubixMp != null) {
        output.writeMessage(20, this.ubixMp);
      }
      if (!this.ubixUniversalLink.equals("")) {
        output.writeString(21, this.ubixUniversalLink);
      }
      if (!this.ubixAppChannel.equals("")) {
        output.writeString(22, this.ubixAppChannel);
      }
      if (!this.ubixAppDesc.equals("")) {
        output.writeString(23, this.ubixAppDesc);
      }
      // Compares raw bits, so 0.0f is skipped but -0.0f and NaN are written, because their bit
      // patterns differ from those of 0.0f.
      if (Float.floatToIntBits(this.ubixAppPackageSize) != Float.floatToIntBits(0)) {
        output.writeFloat(24, this.ubixAppPackageSize);
      }
      if (!this.ubixAppPublisher.equals("")) {
        output.writeString(25, this.ubixAppPublisher);
      }
      if (!this.ubixDownAppVersion.equals("")) {
        output.writeString(26, this.ubixDownAppVersion);
      }
      if (!this.ubixPrivacyLink.equals("")) {
        output.writeString(27, this.ubixPrivacyLink);
      }
      if (!this.ubixPermissionLink.equals("")) {
        output.writeString(28, this.ubixPermissionLink);
      }
      if (!this.ubixBrandName.equals("")) {
        output.writeString(29, this.ubixBrandName);
      }
      if (!this.ubixButtonText.equals("")) {
        output.writeString(30, this.ubixButtonText);
      }
      if (!this.ubixIntroduceLink.equals("")) {
        // Field 35 has tag (35 << 3) | 2 = 282, which needs two varint bytes.
        output.writeString(35, this.ubixIntroduceLink);
      }
      if (this.ubixAppSize != 0) {
        // An int64 field, so a negative size is written as a ten-byte varint.
        output.writeInt64(36, this.ubixAppSize);
      }
      super.writeTo(output);
    }

    @Override
    public Creative mergeFrom(final CodedInputByteBufferNano input) throws IOException {
      // Same loop as AdBid.mergeFrom, ending on tag 0 or an end-group tag.
      while (true) {
        final int tag = input.readTag();
        if (tag == 0) {
          return this;
        }
        switch (tag) {
          case 10:
            this.ubixCreativeId = input.readString();
            continue;
          // 16 is field 2 as a varint, and 24 is field 3 as a varint.
          case 16:
            this.ubixCreativeType = input.readInt32();
            continue;
          case 24:
            this.ubixInteractionType = input.readInt32();
            continue;
          case 34:
            this.ubixTitle = input.readString();
            continue;
          case 42:
            this.ubixDescription = input.readString();
            continue;
          case 50:
            this.ubixAppName = input.readString();
            continue;
          case 58:
            this.ubixPackageName = input.readString();
            continue;
          case 66:
            this.ubixIcon = input.readString();
            continue;
          // Tag 74 is field 9. getRepeatedFieldArrayLength counts how many field 9 records follow
          // back to back, then rewinds, so the array grows once for the whole run.
          case 74: {
            final int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 74);
            // Appends to what earlier records left. With 2 images already present and a run of 3,
            // offset is 2 and the new array has 5 slots.
            final int offset = this.ubixImage == null ? 0 : this.ubixImage.length;
            final Image[] result = new Image[offset + arrayLength];
            if (offset != 0) {
              System.arraycopy(this.ubixImage, 0, result, 0, offset);
            }
            // Every element but the last reads its message and then the next tag, which is known
            // to be 74 because the run was counted. In the example, slots 2 and 3 consume a tag,
            // and slot 4 leaves the following tag for the outer readTag.
            for (int i = offset; i < result.length - 1; i++) {
              result[i] = new Image();
              input.readMessage(result[i]);
              input.readTag();
            }
            // The run holds at least the record whose tag was just read, so result.length - 1 is
            // always a valid new slot.
            result[result.length - 1] = new Image();
            input.readMessage(result[result.length - 1]);
            this.ubixImage = result;
            continue;
          }
          case 82:
            // A second field 10 record merges into the same Video object.
            if (this.ubixVideo == null) {
              this.ubixVideo = new Video();
            }
            input.readMessage(this.ubixVideo);
            continue;
          case 88:
            this.ubixTargetUrlType = input.readInt32();
            continue;
          case 98:
            this.ubixTargetUrl = input.readString();
            continue;
          case 106:
            this.ubixDownloadUrl = input.readString();
            continue;
          case 114:
            this.ubixDeeplinkUrl = input.readString();
            continue;
          // Tag 122 = (15 << 3) | 2 is field 15. Tracking events are grown and appended exactly
          // like images.
          case 122: {
            final int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 122);
            final int offset = this.ubixTrackingEvent == null ? 0 : this.ubixTrackingEvent.length;
            final TrackingEvent[] result = new TrackingEvent[offset + arrayLength];
            if (offset != 0) {
              System.arraycopy(this.ubixTrackingEvent, 0, result, 0, offset);
            }
            for (int i = offset; i < result.length - 1; i++) {
              result[i] = new TrackingEvent();
              input.readMessage(result[i]);
              input.readTag();
            }
            result[result.length - 1] = new TrackingEvent();
            input.readMessage(result[result.length - 1]);
            this.ubixTrackingEvent = result;
            continue;
          }
          // Tag 130 = (16 << 3) | 2 is field 16. Strings are read straight into the grown array,
          // with the same tag consumption between elements.
          case 130: {
            final int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 130);
            final int offset = this.ubixWinNoticeUrl == null ? 0 : this.ubixWinNoticeUrl.length;
            final String[] result = new String[offset + arrayLength];
            if (offset != 0) {
              System.arraycopy(this.ubixWinNoticeUrl, 0, result, 0, offset);
            }
            for (int i = offset; i < result.length - 1; i++) {
              result[i] = input.readString();
              input.readTag();
            }
            result[result.length - 1] = input.readString();
            this.ubixWinNoticeUrl = result;
            continue;
          }
          case 138:
            this.ubixDealId = input.readString();
            continue;
          case 144:
            this.ubixTemplateId = input.readInt32();
            continue;
          case 154:
            this.ubixSource = input.readString();
            continue;
          case 162:
            if (this.ubixMp == null) {
              this.ubixMp = new MiniProgram();
            }
            input.readMessage(this.ubixMp);
            continue;
          case 170:
            this.ubixUniversalLink = input.readString();
            continue;
          case 178:
            this.ubixAppChannel = input.readString();
            continue;
          case 186:
            this.ubixAppDesc = input.readString();
            continue;
          // Tag 197 = (24 << 3) | 5 is field 24 with the fixed 32-bit wire type, matching the
          // four-byte writeFloat.
          case 197:
            this.ubixAppPackageSize = input.readFloat();
            continue;
          case 202:
            this.ubixAppPublisher = input.readString();
            continue;
          case 210:
            this.ubixDownAppVersion = input.readString();
            continue;
          case 218:
            this.ubixPrivacyLink = input.readString();
            continue;
          case 226:
            this.ubixPermissionLink = input.readString();
            continue;
          case 234:
            this.ubixBrandName = input.readString();
            continue;
          case 242:
            this.ubixButtonText = input.readString();
            continue;
          // 282 and 288 are fields 35 (string) and 36 (varint), the two numbers beyond the gap
          // after field 30.
          case 282:
            this.ubixIntroduceLink = input.readString();
            continue;
          case 288:
            this.ubixAppSize = input.readInt64();
            continue;
          default:
            // Any other tag, including a known field number with an unexpected wire type, is
            // skipped.
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            continue;
        }
      }
    }

    @Override
    protected int computeSerializedSize() {
      // Must test fields exactly as writeTo does, or the length written in front of an enclosing
      // message would not match the bytes that follow.
      int size = super.computeSerializedSize();
      if (!this.ubixCreativeId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.ubixCreativeId);
      }
      if (this.ubixCreativeType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.ubixCreativeType);
      }
      if (this.ubixInteractionType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.ubixInteractionType);
      }
      if (!this.ubixTitle.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.ubixTitle);
      }
      if (!this.ubixDescription.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, this.ubixDescription);
      }
      if (!this.ubixAppName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(6, this.ubixAppName);
      }
      if (!this.ubixPackageName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(7, this.ubixPackageName);
      }
      if (!this.ubixIcon.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(8, this.ubixIcon);
      }
      // Each non-null image adds its tag, length varint and body size; computeMessageSize obtains
      // the body size from the image and memoizes it there.
      if (this.ubixImage != null && this.ubixImage.length > 0) {
        for (int i = 0; i < this.ubixImage.length; i++) {
          final Image element = this.ubixImage[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(9, element);
          }
        }
      }
      if (this.ubixVideo != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(10, this.ubixVideo);
      }
      if (this.ubixTargetUrlType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(11, this.ubixTargetUrlType);
      }
      if (!this.ubixTargetUrl.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(12, this.ubixTargetUrl);
      }
      if (!this.ubixDownloadUrl.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(13, this.ubixDownloadUrl);
      }
      if (!this.ubixDeeplinkUrl.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(14, this.ubixDeeplinkUrl);
      }
      if (this.ubixTrackingEvent != null && this.ubixTrackingEvent.length > 0) {
        for (int i = 0; i < this.ubixTrackingEvent.length; i++) {
          final TrackingEvent element = this.ubixTrackingEvent[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(15, element);
          }
        }
      }
      // The tag bytes are counted separately from the strings. Tag 130 needs two varint bytes, so
      // each non-null URL adds 2.
      if (this.ubixWinNoticeUrl != null && this.ubixWinNoticeUrl.length > 0) {
        int dataCount = 0;
        int dataSize = 0;
        for (int i = 0; i < this.ubixWinNoticeUrl.length; i++) {
          final String element = this.ubixWinNoticeUrl[i];
          if (element != null) {
            dataCount++;
            dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
          }
        }
        // For URLs "ab" and "cde", dataSize is (1 + 2) + (1 + 3) = 7 and the tags add 2 * 2 = 4,
        // giving 11 bytes.
        size = size + dataSize + 2 * dataCount;
      }
      if (!this.ubixDealId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(17, this.ubixDealId);
      }
      if (this.ubixTemplateId != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(18, this.ubixTemplateId);
      }
      if (!this.ubixSource.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(19, this.ubixSource);
      }
      if (this.ubixMp != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(20, this.ubixMp);
      }
      if (!this.ubixUniversalLink.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(21, this.ubixUniversalLink);
      }
      if (!this.ubixAppChannel.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(22, this.ubixAppChannel);
      }
      if (!this.ubixAppDesc.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(23, this.ubixAppDesc);
      }
      // Uses the same bit comparison as writeTo, so the size and the output agree for -0.0f and
      // NaN.
      if (Float.floatToIntBits(this.ubixAppPackageSize) != Float.floatToIntBits(0)) {
        size += CodedOutputByteBufferNano.computeFloatSize(24, this.ubixAppPackageSize);
      }
      if (!this.ubixAppPublisher.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(25, this.ubixAppPublisher);
      }
      if (!this.ubixDownAppVersion.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(26, this.ubixDownAppVersion);
      }
      if (!this.ubixPrivacyLink.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(27, this.ubixPrivacyLink);
      }
      if (!this.ubixPermissionLink.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(28, this.ubixPermissionLink);
      }
      if (!this.ubixBrandName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(29, this.ubixBrandName);
      }
      if (!this.ubixButtonText.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(30, this.ubixButtonText);
      }
      if (!this.ubixIntroduceLink.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(35, this.ubixIntroduceLink);
      }
      if (this.ubixAppSize != 0) {
        // computeInt64Size gives 2 tag bytes plus the varint; a negative value costs 2 + 10 = 12.
        size += CodedOutputByteBufferNano.computeInt64Size(36, this.ubixAppSize);
      }
      return size;
    }

    /**
     * Parses a standalone Creative from a byte array into a fresh object.
     */
    public static Creative parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new Creative(), data);
    }

    /**
     * Reads a Creative from the stream's position up to tag 0.
     */
    public static Creative parseFrom(final CodedInputByteBufferNano input) throws IOException {
      return new Creative().mergeFrom(input);
    }

    /**
     * 可以用来做一些后续针对性的跟踪
     */
     public static final class TrackingEvent extends MessageNano {

      // Variable Define
      public int ubixEvent;
      /**
       * Repeated field 2; every non-null string is a separate record, and the default is the
       * library's shared empty string array.
       */
      public String[] ubixUrls;

      /**
       * Runs clear so the URL array starts as the shared empty array instead of null.
       */
      public TrackingEvent() {
        clear();
      }

      /**
       * Resets the event code and URLs and marks the cached size stale.
       */
      public TrackingEvent clear() {
        ubixEvent = 0;
        ubixUrls = WireFormatNano.EMPTY_STRING_ARRAY;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        // The event code is field 1 as an int32 varint; zero is never written.
        if (this.ubixEvent != 0) {
          output.writeInt32(1, this.ubixEvent);
        }
        if (this.ubixUrls != null && this.ubixUrls.length > 0) {
          for (int i = 0; i < this.ubixUrls.length; i++) {
            final String element = this.ubixUrls[i];
            if (element != null) {
              output.writeString(2, element);
            }
          }
        }
        super.writeTo(output);
      }

      @Override
      public TrackingEvent mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        while (true) {
          final int tag = input.readTag();
          if (tag == 0) {
            return this;
          }
          switch (tag) {
            case 8:
              this.ubixEvent = input.readInt32();
              continue;
            // Case 18 is field 2 (length-delimited). It counts the run of URL records, grows the
            // array once, and appends, as in Creative's repeated fields.
            case 18: {
              final int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
              final int offset = this.ubixUrls == null ? 0 : this.ubixUrls.length;
              final String[] result = new String[offset + arrayLength];
              if (offset != 0) {
                System.arraycopy(this.ubixUrls, 0, result, 0, offset);
              }
              // Reads a string and then the next tag for all but the last slot, leaving the tag
              // after the run for the outer loop.
              for (int i = offset; i < result.length - 1; i++) {
                result[i] = input.readString();
                input.readTag();
              }
              result[result.length - 1] = input.readString();
              this.ubixUrls = result;
              continue;
            }
            default:
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              continue;
          }
        }
      }

      @Override
      protected int computeSerializedSize() {
        // Adds the event code and then the URL records, under the same tests as writeTo.
        int size = super.computeSerializedSize();
        if (this.ubixEvent != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(1, this.ubixEvent);
        }
        if (this.ubixUrls != null && this.ubixUrls.length > 0) {
          int dataCount = 0;
          int dataSize = 0;
          for (int i = 0; i < this.ubixUrls.length; i++) {
            final String element = this.ubixUrls[i];
            if (element != null) {
              dataCount++;
              dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
            }
          }
          // Tag 18 fits in one byte, so each non-null URL adds one tag byte; three 10-byte URLs
          // give 3 * (1 + 10) = 33 bytes.
          size = size + dataSize + 1 * dataCount;
        }
        return size;
      }

      public static TrackingEvent parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new TrackingEvent(), data);
      }

      public static TrackingEvent parseFrom(final CodedInputByteBufferNano input) throws IOException {
        return new TrackingEvent().mergeFrom(input);
      }

      private static volatile TrackingEvent[] cachedEmptyArray;

      /**
       * Supplies the shared empty array that Creative.clear installs as its tracking-event
       * default.
       */
      public static TrackingEvent[] emptyArray() {
        if (cachedEmptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (cachedEmptyArray == null) {
              cachedEmptyArray = new TrackingEvent[0];
            }
          }
        }
        return cachedEmptyArray;
      }
    }


    /**
     * 图片信息
     */
     public static final class Image extends MessageNano {

      // Variable Define
      public String ubixUrl;
      /**
       * Width and height are written as uint32 varints, so a negative int takes five bytes and
       * reads back as the same bits.
       */
      public int ubixWidth;
      public int ubixHeight;

      /**
       * Runs clear so the URL starts as "" and writeTo can call equals on it.
       */
      public Image() {
        clear();
      }

      /**
       * Resets the URL and both dimensions, and marks the cached size stale.
       */
      public Image clear() {
        ubixUrl = "";
        ubixWidth = 0;
        ubixHeight = 0;
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        // Writes URL, width and height as fields 1 to 3, each only when not at its default.
        if (!this.ubixUrl.equals("")) {
          output.writeString(1, this.ubixUrl);
        }
        if (this.ubixWidth != 0) {
          output.writeUInt32(2, this.ubixWidth);
        }
        if (this.ubixHeight != 0) {
          output.writeUInt32(3, this.ubixHeight);
        }
        super.writeTo(output);
      }

      @Override
      public Image mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        while (true) {
          final int tag = input.readTag();
          if (tag == 0) {
            return this;
          }
          // 10, 16 and 24 are fields 1, 2 and 3; 16 and 24 are varints read as uint32.
          switch (tag) {
            case 10:
              this.ubixUrl = input.readString();
              continue;
            case 16:
              this.ubixWidth = input.readUInt32();
              continue;
            case 24:
              this.ubixHeight = input.readUInt32();
              continue;
            default:
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              continue;
          }
        }
      }

      @Override
      protected int computeSerializedSize() {
        // Computes the size under the same three tests as writeTo.
        int size = super.computeSerializedSize();
        if (!this.ubixUrl.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(1, this.ubixUrl);
        }
        if (this.ubixWidth != 0) {
          size += CodedOutputByteBufferNano.computeUInt32Size(2, this.ubixWidth);
        }
        if (this.ubixHeight != 0) {
          size += CodedOutputByteBufferNano.computeUInt32Size(3, this.ubixHeight);
        }
        return size;
      }

      /**
       * Parses one Image from a byte array.
       */
      public static Image parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Image(), data);
      }

      /**
       * Reads one Image until tag 0.
       */
      public static Image parseFrom(final CodedInputByteBufferNano input) throws IOException {
        return new Image().mergeFrom(input);
      }

      private static volatile Image[] cachedEmptyArray;

      /**
       * Supplies the shared empty array used as Creative's default for field 9.
       */
      public static Image[] emptyArray() {
        if (cachedEmptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (cachedEmptyArray == null) {
              cachedEmptyArray = new Image[0];
            }
          }
        }
        return cachedEmptyArray;
      }
    }


     /**
      * Video message with nine fields: URL, cover image, duration, size, width, height, bitrate,
      * format and coding format. The two float fields use the fixed 32-bit wire type and the rest
      * are strings or int32 varints.
      */
     public static final class Video extends MessageNano {

      // Variable Define
      public String ubixUrl;
      public String ubixCoverImage;
      /**
       * Duration and size are floats written as four fixed bytes and skipped only when their bits
       * equal those of 0.0f.
       */
      public float ubixDuration;
      public float ubixSize;
      /**
       * Unlike Image, width and height here are int32 rather than uint32, so a negative value
       * takes ten bytes.
       */
      public int ubixWidth;
      public int ubixHeight;
      // 视频码率
      public int ubixBitrate;
      // 视频格式
      public String ubixFormat;
      // 视频编码方式
      public String ubixCodingFormat;

      /**
       * Runs clear so the string fields are never null.
       */
      public Video() {
        clear();
      }

      /**
       * Resets all nine fields and marks the cached size stale.
       */
      public Video clear() {
        ubixUrl = "";
        ubixCoverImage = "";
        ubixDuration = 0.0f;
        ubixSize = 0.0f;
        ubixWidth = 0;
        ubixHeight = 0;
        ubixBitrate = 0;
        ubixFormat = "";
        ubixCodingFormat = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        if (!this.ubixUrl.equals("")) {
          output.writeString(1, this.ubixUrl);
        }
        if (!this.ubixCoverImage.equals("")) {
          output.writeString(2, this.ubixCoverImage);
        }
        // Bit comparison means -0.0f is written while 0.0f is not.
        if (Float.floatToIntBits(this.ubixDuration) != Float.floatToIntBits(0)) {
          output.writeFloat(3, this.ubixDuration);
        }
        if (Float.floatToIntBits(this.ubixSize) != Float.floatToIntBits(0)) {
          output.writeFloat(4, this.ubixSize);
        }
        if (this.ubixWidth != 0) {
          output.writeInt32(5, this.ubixWidth);
        }
        if (this.ubixHeight != 0) {
          output.writeInt32(6, this.ubixHeight);
        }
        if (this.ubixBitrate != 0) {
          output.writeInt32(7, this.ubixBitrate);
        }
        if (!this.ubixFormat.equals("")) {
          output.writeString(8, this.ubixFormat);
        }
        if (!this.ubixCodingFormat.equals("")) {
          output.writeString(9, this.ubixCodingFormat);
        }
        super.writeTo(output);
      }

      @Override
      public Video mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        // Reads until tag 0; a repeated field overwrites the earlier value.
        while (true) {
          final int tag = input.readTag();
          if (tag == 0) {
            return this;
          }
          switch (tag) {
            case 10:
              this.ubixUrl = input.readString();
              continue;
            case 18:
              this.ubixCoverImage = input.readString();
              continue;
            // 29 = (3 << 3) | 5 and 37 = (4 << 3) | 5, the fixed 32-bit tags for duration and
            // size.
            case 29:
              this.ubixDuration = input.readFloat();
              continue;
            case 37:
              this.ubixSize = input.readFloat();
              continue;
            case 40:
              this.ubixWidth = input.readInt32();
              continue;
            case 48:
              this.ubixHeight = input.readInt32();
              continue;
            // 56 is field 7 (bitrate); 66 and 74 are the strings in fields 8 and 9.
            case 56:
              this.ubixBitrate = input.readInt32();
              continue;
            case 66:
              this.ubixFormat = input.readString();
              continue;
            case 74:
              this.ubixCodingFormat = input.readString();
              continue;
            default:
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              continue;
          }
        }
      }

      @Override
      protected int computeSerializedSize() {
        // Computes the size under the same nine tests as writeTo.
        int size = super.computeSerializedSize();
        if (!this.ubixUrl.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(1, this.ubixUrl);
        }
        if (!this.ubixCoverImage.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.ubixCoverImage);
        }
        if (Float.floatToIntBits(this.ubixDuration) != Float.floatToIntBits(0)) {
          size += CodedOutputByteBufferNano.computeFloatSize(3, this.ubixDuration);
        }
        if (Float.floatToIntBits(this.ubixSize) != Float.floatToIntBits(0)) {
          // computeFloatSize is one tag byte plus four data bytes.
          size += CodedOutputByteBufferNano.computeFloatSize(4, this.ubixSize);
        }
        if (this.ubixWidth != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(5, this.ubixWidth);
        }
        if (this.ubixHeight != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(6, this.ubixHeight);
        }
        if (this.ubixBitrate != 0) {
          size += CodedOutputByteBufferNano.computeInt32Size(7, this.ubixBitrate);
        }
        if (!this.ubixFormat.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(8, this.ubixFormat);
        }
        if (!this.ubixCodingFormat.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(9, this.ubixCodingFormat);
        }
        return size;
      }

      /**
       * Parses one Video from a byte array.
       */
      public static Video parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Video(), data);
      }

      /**
       * Reads one Video until tag 0.
       */
      public static Video parseFrom(final CodedInputByteBufferNano input) throws IOException {
        return new Video().mergeFrom(input);
      }

      private static volatile Video[] cachedEmptyArray;

      /**
       * Lazily creates one shared zero-length Video array, guarded like the other emptyArray
       * methods.
       */
      public static Video[] emptyArray() {
        if (cachedEmptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (cachedEmptyArray == null) {
              cachedEmptyArray = new Video[0];
            }
          }
        }
        return cachedEmptyArray;
      }
    }


    /**
     * 小程序信息
     */
     public static final class MiniProgram extends MessageNano {

      // Variable Define
      // 小程序用户名
      public String ubixUsername;
      // 小程序appid
      public String ubixAppId;
      // 小程序path
      public String ubixPath;

      /**
       * Runs clear so all three strings start as "".
       */
      public MiniProgram() {
        clear();
      }

      /**
       * Resets the three strings and marks the cached size stale.
       */
      public MiniProgram clear() {
        ubixUsername = "";
        ubixAppId = "";
        ubixPath = "";
        cachedSize = -1;
        return this;
      }

      @Override
      public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        // Writes fields 1 to 3 as strings, skipping empty ones.
        if (!this.ubixUsername.equals("")) {
          output.writeString(1, this.ubixUsername);
        }
        if (!this.ubixAppId.equals("")) {
          output.writeString(2, this.ubixAppId);
        }
        if (!this.ubixPath.equals("")) {
          output.writeString(3, this.ubixPath);
        }
        super.writeTo(output);
      }

      @Override
      public MiniProgram mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        // Reads until tag 0, with later records overwriting earlier ones.
        while (true) {
          final int tag = input.readTag();
          if (tag == 0) {
            return this;
          }
          // 10, 18 and 26 are fields 1, 2 and 3, all length-delimited.
          switch (tag) {
            case 10:
              this.ubixUsername = input.readString();
              continue;
            case 18:
              this.ubixAppId = input.readString();
              continue;
            case 26:
              this.ubixPath = input.readString();
              continue;
            default:
              if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
              }
              continue;
          }
        }
      }

      @Override
      protected int computeSerializedSize() {
        // Sums the string sizes for the same non-empty fields that writeTo emits.
        int size = super.computeSerializedSize();
        if (!this.ubixUsername.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(1, this.ubixUsername);
        }
        if (!this.ubixAppId.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(2, this.ubixAppId);
        }
        if (!this.ubixPath.equals("")) {
          size += CodedOutputByteBufferNano.computeStringSize(3, this.ubixPath);
        }
        return size;
      }

      /**
       * Parses one MiniProgram from a byte array.
       */
      public static MiniProgram parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new MiniProgram(), data);
      }

      /**
       * Reads one MiniProgram until tag 0.
       */
      public static MiniProgram parseFrom(final CodedInputByteBufferNano input) throws IOException {
        return new MiniProgram().mergeFrom(input);
      }

      private static volatile MiniProgram[] cachedEmptyArray;

      /**
       * Lazily creates the shared zero-length MiniProgram array.
       */
      public static MiniProgram[] emptyArray() {
        if (cachedEmptyArray == null) {
          synchronized (InternalNano.LAZY_INIT_LOCK) {
            if (cachedEmptyArray == null) {
              cachedEmptyArray = new MiniProgram[0];
            }
          }
        }
        return cachedEmptyArray;
      }
    }


     /**
      * Declared after the nested classes but belongs to Creative. Each nested class's own
      * cachedEmptyArray hides this field inside its body, so every emptyArray returns an array of
      * its own type.
      */
     private static volatile Creative[] cachedEmptyArray;

     /**
      * Creates the shared zero-length Creative array once, with the same double-checked locking.
      */
     public static Creative[] emptyArray() {
       if (cachedEmptyArray == null) {
         synchronized (InternalNano.LAZY_INIT_LOCK) {
           if (cachedEmptyArray == null) {
             cachedEmptyArray = new Creative[0];
           }
         }
       }
       return cachedEmptyArray;
     }
  }


  /**
   * 策略参数
   */
   public static final class Strategy extends MessageNano {

    // Variable Define
    public String ubixCR;
    /**
     * Eleven int32 codes in fields 6 to 16, each written only when non-zero and read with
     * readInt32.
     */
    public int ubixCRI;
    public int ubixCRT;
    public int ubixCS;
    public int ubixSlR;
    public int ubixShR;
    public int ubixOC;
    public int ubixODR;
    public int ubixODI;
    public int ubixODL;
    public int ubixOCI;
    public int ubixOCT;
    public String ubixRepkg;
    /**
     * A bool in field 18; false is the default and is never written.
     */
    public boolean ubixReswitch;
    public float ubixShV;
    public String ubixExt;

    /**
     * Runs clear so the three string fields are never null.
     */
    public Strategy() {
      clear();
    }

    /**
     * Resets all sixteen fields and marks the cached size stale.
     */
    public Strategy clear() {
      ubixCR = "";
      ubixCRI = 0;
      ubixCRT = 0;
      ubixCS = 0;
      ubixSlR = 0;
      ubixShR = 0;
      ubixOC = 0;
      ubixODR = 0;
      ubixODI = 0;
      ubixODL = 0;
      ubixOCI = 0;
      ubixOCT = 0;
      ubixRepkg = "";
      ubixReswitch = false;
      ubixShV = 0.0f;
      ubixExt = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
      // Field numbers in this message start at 5, so fields 1 to 4 never appear.
      if (!this.ubixCR.equals("")) {
        output.writeString(5, this.ubixCR);
      }
      if (this.ubixCRI != 0) {
        output.writeInt32(6, this.ubixCRI);
      }
      if (this.ubixCRT != 0) {
        output.writeInt32(7, this.ubixCRT);
      }
      if (this.ubixCS != 0) {
        output.writeInt32(8, this.ubixCS);
      }
      if (this.ubixSlR != 0) {
        output.writeInt32(9, this.ubixSlR);
      }
      if (this.ubixShR != 0) {
        output.writeInt32(10, this.ubixShR);
      }
      if (this.ubixOC != 0) {
        output.writeInt32(11, this.ubixOC);
      }
      if (this.ubixODR != 0) {
        output.writeInt32(12, this.ubixODR);
      }
      if (this.ubixODI != 0) {
        output.writeInt32(13, this.ubixODI);
      }
      if (this.ubixODL != 0) {
        output.writeInt32(14, this.ubixODL);
      }
      if (this.ubixOCI != 0) {
        output.writeInt32(15, this.ubixOCI);
      }
      if (this.ubixOCT != 0) {
        output.writeInt32(16, this.ubixOCT);
      }
      if (!this.ubixRepkg.equals("")) {
        output.writeString(17, this.ubixRepkg);
      }
      // Only true is written, as a one-byte varint.
      if (this.ubixReswitch) {
        output.writeBool(18, this.ubixReswitch);
      }
      // Bit comparison, so -0.0f is written while 0.0f is skipped.
      if (Float.floatToIntBits(this.ubixShV) != Float.floatToIntBits(0)) {
        output.writeFloat(19, this.ubixShV);
      }
      if (!this.ubixExt.equals("")) {
        output.writeString(20, this.ubixExt);
      }
      super.writeTo(output);
    }

    @Override
    public Strategy mergeFrom(final CodedInputByteBufferNano input) throws IOException {
      // Reads until tag 0; unknown tags are skipped.
      while (true) {
        final int tag = input.readTag();
        if (tag == 0) {
          return this;
        }
        switch (tag) {
          // 42 = (5 << 3) | 2 is the string in field 5; the following cases step by 8 through the
          // varint fields 6 to 16.
          case 42:
            this.ubixCR = input.readString();
            continue;
          case 48:
            this.ubixCRI = input.readInt32();
            continue;
          case 56:
            this.ubixCRT = input.readInt32();
            continue;
          case 64:
            this.ubixCS = input.readInt32();
            continue;
          case 72:
            this.ubixSlR = input.readInt32();
            continue;
          case 80:
            this.ubixShR = input.readInt32();
            continue;
          case 88:
            this.ubixOC = input.readInt32();
            continue;
          case 96:
            this.ubixODR = input.readInt32();
            continue;
          case 104:
            this.ubixODI = input.readInt32();
            continue;
          case 112:
            this.ubixODL = input.readInt32();
            continue;
          case 120:
            this.ubixOCI = input.readInt32();
            continue;
          // 128 is field 16 as a varint, the first tag in this message that needs two bytes.
          case 128:
            this.ubixOCT = input.readInt32();
            continue;
          case 138:
            this.ubixRepkg = input.readString();
            continue;
          case 144:
            this.ubixReswitch = input.readBool();
            continue;
          // 157 = (19 << 3) | 5 is the float in field 18's successor, field 19, read as four fixed
          // bytes.
          case 157:
            this.ubixShV = input.readFloat();
            continue;
          case 162:
            this.ubixExt = input.readString();
            continue;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            continue;
        }
      }
    }

    @Override
    protected int computeSerializedSize() {
      // Computes the size under the same tests as writeTo.
      int size = super.computeSerializedSize();
      if (!this.ubixCR.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, this.ubixCR);
      }
      if (this.ubixCRI != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(6, this.ubixCRI);
      }
      if (this.ubixCRT != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(7, this.ubixCRT);
      }
      if (this.ubixCS != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(8, this.ubixCS);
      }
      if (this.ubixSlR != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(9, this.ubixSlR);
      }
      if (this.ubixShR != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(10, this.ubixShR);
      }
      if (this.ubixOC != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(11, this.ubixOC);
      }
      if (this.ubixODR != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(12, this.ubixODR);
      }
      if (this.ubixODI != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(13, this.ubixODI);
      }
      if (this.ubixODL != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(14, this.ubixODL);
      }
      if (this.ubixOCI != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(15, this.ubixOCI);
      }
      if (this.ubixOCT != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(16, this.ubixOCT);
      }
      if (!this.ubixRepkg.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(17, this.ubixRepkg);
      }
      // Field 18's tag, 144, takes two bytes and the value one more, so a true flag adds 3 bytes.
      if (this.ubixReswitch) {
        size += CodedOutputByteBufferNano.computeBoolSize(18, this.ubixReswitch);
      }
      if (Float.floatToIntBits(this.ubixShV) != Float.floatToIntBits(0)) {
        size += CodedOutputByteBufferNano.computeFloatSize(19, this.ubixShV);
      }
      if (!this.ubixExt.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(20, this.ubixExt);
      }
      return size;
    }

    /**
     * Parses one Strategy from a byte array.
     */
    public static Strategy parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new Strategy(), data);
    }

    /**
     * Reads one Strategy until tag 0.
     */
    public static Strategy parseFrom(final CodedInputByteBufferNano input) throws IOException {
      return new Strategy().mergeFrom(input);
    }

    private static volatile Strategy[] cachedEmptyArray;

    /**
     * Lazily creates the shared zero-length Strategy array under the library lock.
     */
    public static Strategy[] emptyArray() {
      if (cachedEmptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (cachedEmptyArray == null) {
            cachedEmptyArray = new Strategy[0];
          }
        }
      }
      return cachedEmptyArray;
    }
  }
}
