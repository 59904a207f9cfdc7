/*
 * Defines an advertising request message and its nested messages for the protobuf nano runtime,
 * with the wire encoding written out by hand for each class. Each class keeps its fields public
 * and follows one cycle: clear() resets the fields to proto3 defaults, writeTo() emits only fields
 * that differ from those defaults, and computeSerializedSize() adds up the same fields in the same
 * order so the size prefix matches the bytes written. mergeFrom() reads tags until the end of
 * input and dispatches on the raw tag value, which is (field number << 3) | wire type. When adding
 * a field, update all four methods together.
 */
package com.zaltelio.pb.api.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Map;

/**
 * Top-level request message. Its fields are numbered 1, 2, 3, 5, 6, 7, 9, 10, 11 and 12, so
 * numbers 4 and 8 are neither written nor read. Incoming tags for those numbers fall into the
 * default branch of mergeFrom and are skipped.
 */
public final class AdRequest extends MessageNano {


	/**
	 * A zero-length array shared by every caller of emptyArray(). It is volatile so the
	 * double-checked locking below publishes a fully built array to other threads.
	 */
	private static volatile AdRequest[] cachedInstances;

	/**
	 * Checks the field once without the lock and once under the runtime's shared lazy-init lock.
	 * After the first call, no lock is taken. Callers receive the same empty array, which has no
	 * elements to change.
	 */
	public static AdRequest[] emptyArray() {
		if (cachedInstances == null) {
			synchronized (InternalNano.LAZY_INIT_LOCK) {
				if (cachedInstances == null) {
					cachedInstances = new AdRequest[0];
				}
			}
		}
		return cachedInstances;
	}

	/**
	 * Builds a fresh message and merges the reader's remaining fields into it. It stops at end of
	 * input or at an end-group tag.
	 */
	public static AdRequest parseFrom(CodedInputByteBufferNano reader) throws IOException {
		return new AdRequest().mergeFrom(reader);
	}

	/**
	 * Hands the whole byte array to the base class, which parses it into a new instance. Malformed
	 * input is reported as InvalidProtocolBufferNanoException instead of a plain IOException.
	 */
	public static AdRequest parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
		return MessageNano.mergeFrom(new AdRequest(), data);
	}

	/**
	 * Field 1. It must stay non-null: writeTo and computeSerializedSize call equals on it
	 * directly.
	 */
	public String name;

	/**
	 * Field 2, an embedded Identity. When null, it is left out of the output entirely.
	 */
	public Identity identity;

	public AdRequest.AdDetail adDetail;

	/**
	 * Field 5. Like every string field here, it is written only when it is not empty.
	 */
	public String sessionId;

	public MetricsReport metrics;

	/**
	 * Field 7. It is written only when true, because false is the proto3 default and costs no
	 * bytes.
	 */
	public boolean enabled;

	/**
	 * Field 9, a repeated string. Null elements are skipped both when writing and when sizing, so
	 * they vanish on a round trip.
	 */
	public String[] keywords;

	public String locale;

	public String region;

	public AppInfo appInfo;

	/**
	 * The constructor relies on clear() to put each field at its default, so a new instance
	 * encodes to zero bytes.
	 */
	public AdRequest() {
		clear();
	}

	/**
	 * Resets every field in place and returns this so calls can be chained. Nested messages are
	 * dropped by setting them to null, not by clearing them.
	 */
	public AdRequest clear() {
		name = "";
		identity = null;
		adDetail = null;
		sessionId = "";
		metrics = null;
		enabled = false;
		keywords = WireFormatNano.EMPTY_STRING_ARRAY;
		locale = "";
		region = "";
		appInfo = null;
		// -1 marks the cached serialized size as not yet computed. This forces the next size query
		// to recompute after the fields are reset.
		cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
		// Fields are emitted in ascending field-number order. computeSerializedSize must test
		// exactly the same conditions, or the length written before an embedded copy of this
		// message would not match its bytes.
		if (!name.equals("")) {
			output.writeString(1, name);
		}
		if (identity != null) {
			output.writeMessage(2, identity);
		}
		if (adDetail != null) {
			output.writeMessage(3, adDetail);
		}
		if (!sessionId.equals("")) {
			output.writeString(5, sessionId);
		}
		if (metrics != null) {
			output.writeMessage(6, metrics);
		}
		if (enabled) {
			output.writeBool(7, enabled);
		}
		// Writes each non-null keyword as its own field-9 entry, each with its own tag.
		if (keywords != null && keywords.length > 0) {
			for (int k = 0; k < keywords.length; k++) {
				final String i = keywords[k];
				if (i != null) {
					output.writeString(9, i);
				}
			}
		}
		if (!locale.equals("")) {
			output.writeString(10, locale);
		}
		if (!region.equals("")) {
			output.writeString(11, region);
		}
		if (appInfo != null) {
			output.writeMessage(12, appInfo);
		}
		// Appends whatever the base class writes after the known fields.
		super.writeTo(output);
	}

	@Override
	public int computeSerializedSize() {
		// Starts from the base class's size, then adds each field under the same condition writeTo
		// uses.
		int size = super.computeSerializedSize();
		if (!name.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(1, name);
		}
		if (identity != null) {
			size += CodedOutputByteBufferNano.computeMessageSize(2, identity);
		}
		if (adDetail != null) {
			size += CodedOutputByteBufferNano.computeMessageSize(3, adDetail);
		}
		if (!sessionId.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(5, sessionId);
		}
		if (metrics != null) {
			size += CodedOutputByteBufferNano.computeMessageSize(6, metrics);
		}
		if (enabled) {
			size += CodedOutputByteBufferNano.computeBoolSize(7, enabled);
		}
		if (keywords != null && keywords.length > 0) {
			// j sums the string bodies with their length prefixes, and h counts the non-null
			// elements that need a tag. For example, {"ab", null, "xyz"} gives j = (1+2)+(1+3) = 7
			// and h = 2, adding 9 bytes.
			int j = 0, h = 0;
			for (int k = 0; k < keywords.length; k++) {
				String i = keywords[k];
				if (i != null) {
					h++;
					j += CodedOutputByteBufferNano.computeStringSizeNoTag(i);
				}
			}
			size += j;
			// Each field-9 tag takes one byte: (9 << 3) | 2 = 74, which fits in a single varint
			// byte. Moving keywords to a field number of 16 or higher would need two bytes per tag
			// here.
			size += h * 1;
		}
		if (!locale.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(10, locale);
		}
		if (!region.equals("")) {
			size += CodedOutputByteBufferNano.computeStringSize(11, region);
		}
		if (appInfo != null) {
			size += CodedOutputByteBufferNano.computeMessageSize(12, appInfo);
		}
		return size;
	}

	@Override
	public AdRequest mergeFrom(final CodedInputByteBufferNano input) throws IOException {
		// Reads one tag per pass until a case returns. The case labels are raw tag values, not
		// field numbers.
		while (true) {
			int t = input.readTag();
			switch (t) {
				// A tag of 0 means the input is exhausted, so the message is complete.
				case 0:
					return this;
				// Any unlisted tag is skipped by its wire type. parseUnknownField returns false on
				// an end-group tag, which ends this message early.
				default: {
					if (!WireFormatNano.parseUnknownField(input, t)) {
						return this;
					}
					break;
				}
				// Tag 10 is field 1, length-delimited. For scalar and string fields, a later
				// occurrence overwrites an earlier one.
				case 10: {
					name = input.readString();
					break;
				}
				// If field 2 appears more than once, the later data merges into the same Identity
				// instead of replacing it, because the instance is created only while the field is
				// still null.
				case 18: {
					if (identity == null) {
						identity = new Identity();
					}
					input.readMessage(identity);
					break;
				}
				case 26: {
					if (adDetail == null) {
						adDetail = new AdDetail();
					}
					input.readMessage(adDetail);
					break;
				}
				case 42: {
					sessionId = input.readString();
					break;
				}
				case 50: {
					if (metrics == null) {
						metrics = new MetricsReport();
					}
					input.readMessage(metrics);
					break;
				}
				case 56: {
					enabled = input.readBool();
					break;
				}
				// Tag 74 is field 9. Input may hold a run of consecutive field-9 entries, and the
				// whole run is read in one pass into a single grown array.
				case 74: {
					// Counts how many field-9 entries follow in a row, starting with the one whose
					// tag was just read. The read position is left unchanged for the loop below.
					int arrLen = WireFormatNano.getRepeatedFieldArrayLength(input, 74);
					int i = keywords == null ? 0 : keywords.length;
					// Keeps any keywords already present and appends the new run. For example, 2
					// existing plus 3 in the run gives an array of 5 with i starting at 2.
					String[] newArray = new String[i + arrLen];
					if (i != 0) {
						System.arraycopy(keywords, 0, newArray, 0, i);
					}
					// every element but the last is followed by the tag of the next one
					while (i < newArray.length - 1) {
						newArray[i] = input.readString();
						input.readTag();
						i++;
					}
					// The last entry of the run is read without consuming a tag, so the outer
					// loop's readTag sees whatever field comes next.
					newArray[i] = input.readString();
					keywords = newArray;
					break;
				}
				case 82: {
					locale = input.readString();
					break;
				}
				case 90: {
					region = input.readString();
					break;
				}
				case 98: {
					if (appInfo == null) {
						appInfo = new AppInfo();
					}
					input.readMessage(appInfo);
					break;
				}
			}
		}
	}

	/**
	 * Nested message of five string fields numbered 1 to 5. None of them may be null, for the same
	 * reason as in AdRequest.
	 */
	public static final class Identity extends MessageNano {

		/**
		 * Shared zero-length Identity array, created lazily in the same way as AdRequest's.
		 */
		private static volatile Identity[] cachedInstances;

		public static Identity[] emptyArray() {
			if (cachedInstances == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (cachedInstances == null) {
						cachedInstances = new Identity[0];
					}
				}
			}
			return cachedInstances;
		}

		public static Identity parseFrom(CodedInputByteBufferNano reader) throws IOException {
			return new Identity().mergeFrom(reader);
		}

		public static Identity parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new Identity(), data);
		}

		public String deviceId;

		public String imei;

		public String oaid;

		public String androidId;

		public String macAddress;

		public Identity() {
			clear();
		}

		/**
		 * Empty string is the default for all five fields. Only non-empty values are sent.
		 */
		public Identity clear() {
			deviceId = "";
			imei = "";
			oaid = "";
			androidId = "";
			macAddress = "";
			cachedSize = -1;
			return this;
		}

		@Override
		public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
			// Writes fields 1 to 5 in order. Each check must match the one in
			// computeSerializedSize.
			if (!deviceId.equals("")) {
				output.writeString(1, deviceId);
			}
			if (!imei.equals("")) {
				output.writeString(2, imei);
			}
			if (!oaid.equals("")) {
				output.writeString(3, oaid);
			}
			if (!androidId.equals("")) {
				output.writeString(4, androidId);
			}
			if (!macAddress.equals("")) {
				output.writeString(5, macAddress);
			}
			super.writeTo(output);
		}

		@Override
		public int computeSerializedSize() {
			int size = super.computeSerializedSize();
			if (!deviceId.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(1, deviceId);
			}
			if (!imei.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(2, imei);
			}
			if (!oaid.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(3, oaid);
			}
			if (!androidId.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(4, androidId);
			}
			if (!macAddress.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(5, macAddress);
			}
			return size;
		}

		@Override
		public Identity mergeFrom(final CodedInputByteBufferNano input) throws IOException {
			while (true) {
				int t = input.readTag();
				switch (t) {
					case 0:
						return this;
					default: {
						if (!WireFormatNano.parseUnknownField(input, t)) {
							return this;
						}
						break;
					}
					// Tags 10, 18, 26, 34 and 42 are fields 1 to 5, each with wire type 2.
					case 10: {
						deviceId = input.readString();
						break;
					}
					case 18: {
						imei = input.readString();
						break;
					}
					case 26: {
						oaid = input.readString();
						break;
					}
					case 34: {
						androidId = input.readString();
						break;
					}
					case 42: {
						macAddress = input.readString();
						break;
					}
				}
			}
		}
	}

	/**
	 * Two-field size message used by AdDetail's field 11. Both fields are encoded as unsigned
	 * 32-bit varints.
	 */
	public static final class SizeInfo extends MessageNano {

		private static volatile SizeInfo[] cachedInstances;

		public static SizeInfo[] emptyArray() {
			if (cachedInstances == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (cachedInstances == null) {
						cachedInstances = new SizeInfo[0];
					}
				}
			}
			return cachedInstances;
		}

		public static SizeInfo parseFrom(CodedInputByteBufferNano reader) throws IOException {
			return new SizeInfo().mergeFrom(reader);
		}

		public static SizeInfo parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new SizeInfo(), data);
		}

		public int width;

		public int height;

		public SizeInfo() {
			clear();
		}

		public SizeInfo clear() {
			width = 0;
			height = 0;
			cachedSize = -1;
			return this;
		}

		@Override
		public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
			// Zero is the default and is omitted. Because the field is uint32, a negative int is
			// written as its unsigned bit pattern, not as a signed value.
			if (width != 0) {
				output.writeUInt32(1, width);
			}
			if (height != 0) {
				output.writeUInt32(2, height);
			}
			super.writeTo(output);
		}

		@Override
		public int computeSerializedSize() {
			int size = super.computeSerializedSize();
			if (width != 0) {
				size += CodedOutputByteBufferNano.computeUInt32Size(1, width);
			}
			if (height != 0) {
				size += CodedOutputByteBufferNano.computeUInt32Size(2, height);
			}
			return size;
		}

		@Override
		public SizeInfo mergeFrom(final CodedInputByteBufferNano input) throws IOException {
			while (true) {
				int t = input.readTag();
				switch (t) {
					case 0:
						return this;
					default: {
						if (!WireFormatNano.parseUnknownField(input, t)) {
							return this;
						}
						break;
					}
					// Tags 8 and 16 are fields 1 and 2 with varint wire type 0.
					case 8: {
						width = input.readUInt32();
						break;
					}
					case 16: {
						height = input.readUInt32();
						break;
					}
				}
			}
		}
	}

	/**
	 * The largest nested message, with fields 1 to 16 and 18 to 27. No field 17 exists, so tag 136
	 * or 138 would go to the default branch and be skipped.
	 */
	public static final class AdDetail extends MessageNano {

		private static volatile AdDetail[] cachedInstances;

		public static AdDetail[] emptyArray() {
			if (cachedInstances == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (cachedInstances == null) {
						cachedInstances = new AdDetail[0];
					}
				}
			}
			return cachedInstances;
		}

		public static AdDetail parseFrom(CodedInputByteBufferNano reader) throws IOException {
			return new AdDetail().mergeFrom(reader);
		}

		public static AdDetail parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new AdDetail(), data);
		}

		/**
		 * Field 1, a message of a separate type in the same package. It is created on first read
		 * and merged into afterwards.
		 */
		public com.zaltelio.pb.api.nano.ExtendedStringInfo items;

		public int type;

		public int format;

		public String title;

		public String description;

		public String imageUrl;

		public String clickUrl;

		public String landingUrl;

		public String deeplink;

		/**
		 * Field 10, an int32. It is separate from the SizeInfo in field 11, which has its own
		 * width.
		 */
		public int width;

		/**
		 * Field 11. In computeSerializedSize this field is shadowed by the local variable size, so
		 * it must be read there as this.size.
		 */
		public AdRequest.SizeInfo size;

		/**
		 * Field 12, encoded as fixed 32 bits. It always takes 5 bytes with its tag when present.
		 */
		public float rating;

		public String brand;

		public int duration;

		public String category;

		public int quality;

		public String sourceUrl;

		public String checksum;

		public int bitrate;

		public long startTime;

		public long endTime;

		public int sequence;

		public int position;

		public AdRequest.AdDetail.GeoLocation geo;

		public String tagline;

		public String extra;

		public AdDetail() {
			clear();
		}

		/**
		 * Resets all 26 fields. Message fields become null, numbers become 0, and strings become
		 * empty.
		 */
		public AdDetail clear() {
			items = null;
			type = 0;
			format = 0;
			title = "";
			description = "";
			imageUrl = "";
			clickUrl = "";
			landingUrl = "";
			deeplink = "";
			width = 0;
			size = null;
			rating = 0.0F;
			brand = "";
			duration = 0;
			category = "";
			quality = 0;
			sourceUrl = "";
			checksum = "";
			bitrate = 0;
			startTime = 0L;
			endTime = 0L;
			sequence = 0;
			position = 0;
			geo = null;
			tagline = "";
			extra = "";
			cachedSize = -1;
			return this;
		}

		@Override
		public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
			if (items != null) {
				output.writeMessage(1, items);
			}
			// int32 fields use a signed varint. A negative value such as -1 is sign-extended and
			// takes 10 bytes after the tag.
			if (type != 0) {
				output.writeInt32(2, type);
			}
			if (format != 0) {
				output.writeInt32(3, format);
			}
			if (!title.equals("")) {
				output.writeString(4, title);
			}
			if (!description.equals("")) {
				output.writeString(5, description);
			}
			if (!imageUrl.equals("")) {
				output.writeString(6, imageUrl);
			}
			if (!clickUrl.equals("")) {
				output.writeString(7, clickUrl);
			}
			if (!landingUrl.equals("")) {
				output.writeString(8, landingUrl);
			}
			if (!deeplink.equals("")) {
				output.writeString(9, deeplink);
			}
			if (width != 0) {
				output.writeInt32(10, width);
			}
			if (size != null) {
				output.writeMessage(11, size);
			}
			// Compares bit patterns instead of using !=, so -0.0F (whose bits differ from 0.0F)
			// and NaN are still written. Only positive zero is treated as the default.
			if (Float.floatToIntBits(rating) != Float.floatToIntBits(0F)) {
				output.writeFloat(12, rating);
			}
			if (!brand.equals("")) {
				output.writeString(13, brand);
			}
			if (duration != 0) {
				output.writeInt32(14, duration);
			}
			if (!category.equals("")) {
				output.writeString(15, category);
			}
			if (quality != 0) {
				output.writeInt32(16, quality);
			}
			if (!sourceUrl.equals("")) {
				output.writeString(18, sourceUrl);
			}
			if (!checksum.equals("")) {
				output.writeString(19, checksum);
			}
			if (bitrate != 0) {
				output.writeInt32(20, bitrate);
			}
			// Fields 21 and 22 are int64 varints. Zero is omitted.
			if (startTime != 0L) {
				output.writeInt64(21, startTime);
			}
			if (endTime != 0L) {
				output.writeInt64(22, endTime);
			}
			if (sequence != 0) {
				output.writeInt32(23, sequence);
			}
			if (position != 0) {
				output.writeInt32(24, position);
			}
			if (geo != null) {
				output.writeMessage(25, geo);
			}
			if (!tagline.equals("")) {
				output.writeString(26, tagline);
			}
			if (!extra.equals("")) {
				output.writeString(27, extra);
			}
			super.writeTo(output);
		}

		@Override
		public int computeSerializedSize() {
			// This local size counts bytes. The SizeInfo field of the same name is reached as
			// this.size below.
			int size = super.computeSerializedSize();
			if (items != null) {
				size += CodedOutputByteBufferNano.computeMessageSize(1, items);
			}
			if (type != 0) {
				size += CodedOutputByteBufferNano.computeInt32Size(2, type);
			}
			if (format != 0) {
				size += CodedOutputByteBufferNano.computeInt32Size(3, format);
			}
			if (!title.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(4, title);
			}
			if (!description.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(5, description);
			}
			if (!imageUrl.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(6, imageUrl);
			}
			if (!clickUrl.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(7, clickUrl);
			}
			if (!landingUrl.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(8, landingUrl);
			}
			if (!deeplink.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(9, deeplink);
			}
			if (width != 0) {
				size += CodedOutputByteBufferNano.computeInt32Size(10, width);
			}
			// Uses this.size because the bare name refers to the local byte count.
			if (this.size != null) {
				size += CodedOutputByteBufferNano.computeMessageSize(11, this.size);
			}
			if (Float.floatToIntBits(rating) != Float.floatToIntBits(0F)) {
				size += CodedOutputByteBufferNano.computeFloatSize(12, rating);
			}
			if (!brand.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(13, brand);
			}
			if (duration != 0) {
				size += CodedOutputByteBufferNano.computeInt32Size(14, duration);
			}
			if (!category.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(15, category);
			}
			if (quality != 0) {
				size += CodedOutputByteBufferNano.computeInt32Size(16, quality);
			}
			if (!sourceUrl.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(18, sourceUrl);
			}
			if (!checksum.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(19, checksum);
			}
			if (bitrate != 0) {
				size += CodedOutputByteBufferNano.computeInt32Size(20, bitrate);
			}
			if (startTime != 0L) {
				size += CodedOutputByteBufferNano.computeInt64Size(21, startTime);
			}
			if (endTime != 0L) {
				size += CodedOutputByteBufferNano.computeInt64Size(22, endTime);
			}
			if (sequence != 0) {
				size += CodedOutputByteBufferNano.computeInt32Size(23, sequence);
			}
			if (position != 0) {
				size += CodedOutputByteBufferNano.computeInt32Size(24, position);
			}
			if (geo != null) {
				size += CodedOutputByteBufferNano.computeMessageSize(25, geo);
			}
			if (!tagline.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(26, tagline);
			}
			if (!extra.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(27, extra);
			}
			return size;
		}

		@Override
		public AdDetail mergeFrom(final CodedInputByteBufferNano input) throws IOException {
			while (true) {
				int t = input.readTag();
				switch (t) {
					case 0:
						return this;
					default: {
						if (!WireFormatNano.parseUnknownField(input, t)) {
							return this;
						}
						break;
					}
					// Tag 10 is field 1, length-delimited, merged into the existing items message
					// when one is present.
					case 10: {
						if (items == null) {
							items = new com.zaltelio.pb.api.nano.ExtendedStringInfo();
						}
						input.readMessage(items);
						break;
					}
					case 16: {
						type = input.readInt32();
						break;
					}
					case 24: {
						format = input.readInt32();
						break;
					}
					case 34: {
						title = input.readString();
						break;
					}
					case 42: {
						description = input.readString();
						break;
					}
					case 50: {
						imageUrl = input.readString();
						break;
					}
					case 58: {
						clickUrl = input.readString();
						break;
					}
					case 66: {
						landingUrl = input.readString();
						break;
					}
					case 74: {
						deeplink = input.readString();
						break;
					}
					case 80: {
						width = input.readInt32();
						break;
					}
					// Tag 90 is field 11, length-delimited, read into SizeInfo.
					case 90: {
						if (size == null) {
							size = new SizeInfo();
						}
						input.readMessage(size);
						break;
					}
					// Tag 101 is (12 << 3) | 5: field 12 with the fixed32 wire type that float
					// uses.
					case 101: {
						rating = input.readFloat();
						break;
					}
					case 106: {
						brand = input.readString();
						break;
					}
					case 112: {
						duration = input.readInt32();
						break;
					}
					case 122: {
						category = input.readString();
						break;
					}
					// Tag 128 is field 16 with wire type 0. This is the first tag in the class
					// whose varint takes two bytes on the wire, though readTag still returns it as
					// a plain int.
					case 128: {
						quality = input.readInt32();
						break;
					}
					// Tag 146 is field 18. The jump from 128 skips field 17.
					case 146: {
						sourceUrl = input.readString();
						break;
					}
					case 154: {
						checksum = input.readString();
						break;
					}
					case 160: {
						bitrate = input.readInt32();
						break;
					}
					case 168: {
						startTime = input.readInt64();
						break;
					}
					case 176: {
						endTime = input.readInt64();
						break;
					}
					case 184: {
						sequence = input.readInt32();
						break;
					}
					case 192: {
						position = input.readInt32();
						break;
					}
					// Tag 202 is field 25, the nested GeoLocation, merged into any existing
					// instance.
					case 202: {
						if (geo == null) {
							geo = new GeoLocation();
						}
						input.readMessage(geo);
						break;
					}
					case 210: {
						tagline = input.readString();
						break;
					}
					case 218: {
						extra = input.readString();
						break;
					}
				}
			}
		}

		/**
		 * Location message nested in AdDetail. Two doubles come first, then five strings.
		 */
		public static final class GeoLocation extends MessageNano {

			private static volatile GeoLocation[] cachedInstances;

			public static GeoLocation[] emptyArray() {
				if (cachedInstances == null) {
					synchronized (InternalNano.LAZY_INIT_LOCK) {
						if (cachedInstances == null) {
							cachedInstances = new GeoLocation[0];
						}
					}
				}
				return cachedInstances;
			}

			public static GeoLocation parseFrom(CodedInputByteBufferNano reader) throws IOException {
				return new GeoLocation().mergeFrom(reader);
			}

			public static GeoLocation parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
				return MessageNano.mergeFrom(new GeoLocation(), data);
			}

			public double latitude;

			public double longitude;

			public String country;

			public String region;

			public String city;

			public String zipCode;

			public String address;

			public GeoLocation() {
				clear();
			}

			public GeoLocation clear() {
				latitude = 0.0;
				longitude = 0.0;
				country = "";
				region = "";
				city = "";
				zipCode = "";
				address = "";
				cachedSize = -1;
				return this;
			}

			@Override
			public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
				// Compares bit patterns so that -0.0 and NaN are written, as with AdDetail's
				// rating.
				if (Double.doubleToLongBits(latitude) != Double.doubleToLongBits(0.0)) {
					output.writeDouble(1, latitude);
				}
				if (Double.doubleToLongBits(longitude) != Double.doubleToLongBits(0.0)) {
					output.writeDouble(2, longitude);
				}
				if (!country.equals("")) {
					output.writeString(3, country);
				}
				if (!region.equals("")) {
					output.writeString(4, region);
				}
				if (!city.equals("")) {
					output.writeString(5, city);
				}
				if (!zipCode.equals("")) {
					output.writeString(6, zipCode);
				}
				if (!address.equals("")) {
					output.writeString(7, address);
				}
				super.writeTo(output);
			}

			@Override
			public int computeSerializedSize() {
				int size = super.computeSerializedSize();
				// Each present double costs 9 bytes: a one-byte tag plus 8 fixed bytes.
				if (Double.doubleToLongBits(latitude) != Double.doubleToLongBits(0.0)) {
					size += CodedOutputByteBufferNano.computeDoubleSize(1, latitude);
				}
				if (Double.doubleToLongBits(longitude) != Double.doubleToLongBits(0.0)) {
					size += CodedOutputByteBufferNano.computeDoubleSize(2, longitude);
				}
				if (!country.equals("")) {
					size += CodedOutputByteBufferNano.computeStringSize(3, country);
				}
				if (!region.equals("")) {
					size += CodedOutputByteBufferNano.computeStringSize(4, region);
				}
				if (!city.equals("")) {
					size += CodedOutputByteBufferNano.computeStringSize(5, city);
				}
				if (!zipCode.equals("")) {
					size += CodedOutputByteBufferNano.computeStringSize(6, zipCode);
				}
				if (!address.equals("")) {
					size += CodedOutputByteBufferNano.computeStringSize(7, address);
				}
				return size;
			}

			@Override
			public GeoLocation mergeFrom(final CodedInputByteBufferNano input) throws IOException {
				while (true) {
					int t = input.readTag();
					switch (t) {
						case 0:
							return this;
						default: {
							if (!WireFormatNano.parseUnknownField(input, t)) {
								return this;
							}
							break;
						}
						// Tags 9 and 17 are fields 1 and 2 with wire type 1, which is fixed 64
						// bits for doubles.
						case 9: {
							latitude = input.readDouble();
							break;
						}
						case 17: {
							longitude = input.readDouble();
							break;
						}
						case 26: {
							country = input.readString();
							break;
						}
						case 34: {
							// This region belongs to GeoLocation and is separate from AdRequest's
							// own field 11 region.
							region = input.readString();
							break;
						}
						case 42: {
							city = input.readString();
							break;
						}
						case 50: {
							zipCode = input.readString();
							break;
						}
						case 58: {
							address = input.readString();
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Application description carried in AdRequest field 12. It holds five strings and three int32
	 * numbers.
	 */
	public static final class AppInfo extends MessageNano {

		private static volatile AppInfo[] cachedInstances;

		public static AppInfo[] emptyArray() {
			if (cachedInstances == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (cachedInstances == null) {
						cachedInstances = new AppInfo[0];
					}
				}
			}
			return cachedInstances;
		}

		public static AppInfo parseFrom(CodedInputByteBufferNano reader) throws IOException {
			return new AppInfo().mergeFrom(reader);
		}

		public static AppInfo parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new AppInfo(), data);
		}

		public String appId;

		public String appName;

		public String version;

		public int versionCode;

		public int targetSdk;

		public int minSdk;

		public String packageName;

		public String signature;

		public AppInfo() {
			clear();
		}

		public AppInfo clear() {
			appId = "";
			appName = "";
			version = "";
			versionCode = 0;
			targetSdk = 0;
			minSdk = 0;
			packageName = "";
			signature = "";
			cachedSize = -1;
			return this;
		}

		@Override
		public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
			// Fields 1 to 8 are written in order, skipping empty strings and zero numbers.
			if (!appId.equals("")) {
				output.writeString(1, appId);
			}
			if (!appName.equals("")) {
				output.writeString(2, appName);
			}
			if (!version.equals("")) {
				output.writeString(3, version);
			}
			if (versionCode != 0) {
				output.writeInt32(4, versionCode);
			}
			if (targetSdk != 0) {
				output.writeInt32(5, targetSdk);
			}
			if (minSdk != 0) {
				output.writeInt32(6, minSdk);
			}
			if (!packageName.equals("")) {
				output.writeString(7, packageName);
			}
			if (!signature.equals("")) {
				output.writeString(8, signature);
			}
			super.writeTo(output);
		}

		@Override
		public int computeSerializedSize() {
			int size = super.computeSerializedSize();
			if (!appId.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(1, appId);
			}
			if (!appName.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(2, appName);
			}
			if (!version.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(3, version);
			}
			if (versionCode != 0) {
				size += CodedOutputByteBufferNano.computeInt32Size(4, versionCode);
			}
			if (targetSdk != 0) {
				size += CodedOutputByteBufferNano.computeInt32Size(5, targetSdk);
			}
			if (minSdk != 0) {
				size += CodedOutputByteBufferNano.computeInt32Size(6, minSdk);
			}
			if (!packageName.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(7, packageName);
			}
			if (!signature.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(8, signature);
			}
			return size;
		}

		@Override
		public AppInfo mergeFrom(final CodedInputByteBufferNano input) throws IOException {
			while (true) {
				int t = input.readTag();
				switch (t) {
					case 0:
						return this;
					default: {
						if (!WireFormatNano.parseUnknownField(input, t)) {
							return this;
						}
						break;
					}
					case 10: {
						appId = input.readString();
						break;
					}
					case 18: {
						appName = input.readString();
						break;
					}
					case 26: {
						version = input.readString();
						break;
					}
					// Tags 32, 40 and 48 are fields 4 to 6 with varint wire type.
					case 32: {
						versionCode = input.readInt32();
						break;
					}
					case 40: {
						targetSdk = input.readInt32();
						break;
					}
					case 48: {
						minSdk = input.readInt32();
						break;
					}
					case 58: {
						packageName = input.readString();
						break;
					}
					case 66: {
						signature = input.readString();
						break;
					}
				}
			}
		}
	}

	/**
	 * Metrics report with a string id, three int64 values and three maps from string keys to
	 * ItemList values in fields 5 to 7.
	 */
	public static final class MetricsReport extends MessageNano {

		private static volatile MetricsReport[] cachedInstances;

		public static MetricsReport[] emptyArray() {
			if (cachedInstances == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (cachedInstances == null) {
						cachedInstances = new MetricsReport[0];
					}
				}
			}
			return cachedInstances;
		}

		public static MetricsReport parseFrom(CodedInputByteBufferNano reader) throws IOException {
			return new MetricsReport().mergeFrom(reader);
		}

		public static MetricsReport parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new MetricsReport(), data);
		}

		public String reportId;

		public long startTime;

		public long endTime;

		public long duration;

		/**
		 * The maps stay null until data is read or assigned. A null map is neither written nor
		 * counted.
		 */
		public java.util.Map<String, AdRequest.ItemList> counters;

		public java.util.Map<String, AdRequest.ItemList> gauges;

		public java.util.Map<String, AdRequest.ItemList> histograms;

		public MetricsReport() {
			clear();
		}

		/**
		 * Resets the maps to null instead of emptying them, so a map shared with a caller is not
		 * changed.
		 */
		public MetricsReport clear() {
			reportId = "";
			startTime = 0L;
			endTime = 0L;
			duration = 0L;
			counters = null;
			gauges = null;
			histograms = null;
			cachedSize = -1;
			return this;
		}

		@Override
		public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
			if (!reportId.equals("")) {
				output.writeString(1, reportId);
			}
			if (startTime != 0L) {
				output.writeInt64(2, startTime);
			}
			if (endTime != 0L) {
				output.writeInt64(3, endTime);
			}
			if (duration != 0L) {
				output.writeInt64(4, duration);
			}
			if (counters != null) {
				// Writes each map entry as a field-5 submessage. In the nano runtime's type codes,
				// 9 marks the key as a string and 11 marks the value as a message.
				InternalNano.serializeMapField(output, counters, 5, 9, 11);
			}
			if (gauges != null) {
				InternalNano.serializeMapField(output, gauges, 6, 9, 11);
			}
			if (histograms != null) {
				InternalNano.serializeMapField(output, histograms, 7, 9, 11);
			}
			super.writeTo(output);
		}

		@Override
		public int computeSerializedSize() {
			int size = super.computeSerializedSize();
			if (!reportId.equals("")) {
				size += CodedOutputByteBufferNano.computeStringSize(1, reportId);
			}
			if (startTime != 0L) {
				size += CodedOutputByteBufferNano.computeInt64Size(2, startTime);
			}
			if (endTime != 0L) {
				size += CodedOutputByteBufferNano.computeInt64Size(3, endTime);
			}
			if (duration != 0L) {
				size += CodedOutputByteBufferNano.computeInt64Size(4, duration);
			}
			if (counters != null) {
				// Uses the same field number and type codes as writeTo, so the size covers the
				// same entries.
				size += InternalNano.computeMapFieldSize(counters, 5, 9, 11);
			}
			if (gauges != null) {
				size += InternalNano.computeMapFieldSize(gauges, 6, 9, 11);
			}
			if (histograms != null) {
				size += InternalNano.computeMapFieldSize(histograms, 7, 9, 11);
			}
			return size;
		}

		@Override
		public MetricsReport mergeFrom(final CodedInputByteBufferNano input) throws IOException {
			// The map factory is fetched once per merge. Every map created during this call comes
			// from it.
			final MapFactories.MapFactory registry = MapFactories.getMapFactory();
			while (true) {
				int t = input.readTag();
				switch (t) {
					case 0:
						return this;
					default: {
						if (!WireFormatNano.parseUnknownField(input, t)) {
							return this;
						}
						break;
					}
					case 10: {
						reportId = input.readString();
						break;
					}
					case 16: {
						startTime = input.readInt64();
						break;
					}
					case 24: {
						endTime = input.readInt64();
						break;
					}
					case 32: {
						duration = input.readInt64();
						break;
					}
					// Tag 42 is field 5. Each entry carries its key under tag 10 and its value
					// under tag 18. A fresh ItemList is passed on each call so entries never share
					// a value. The map is created on the first entry, and a later entry with the
					// same key replaces the earlier one.
					case 42: {
						counters = InternalNano.mergeMapEntry(input, counters, registry, 9, 11, new AdRequest.ItemList(), 10, 18);
						break;
					}
					case 50: {
						gauges = InternalNano.mergeMapEntry(input, gauges, registry, 9, 11, new AdRequest.ItemList(), 10, 18);
						break;
					}
					case 58: {
						histograms = InternalNano.mergeMapEntry(input, histograms, registry, 9, 11, new AdRequest.ItemList(), 10, 18);
						break;
					}
				}
			}
		}
	}

	/**
	 * Wrapper holding a repeated field 1 of ItemValue messages. It serves as the value type of
	 * MetricsReport's maps.
	 */
	public static final class ItemList extends MessageNano {

		private static volatile ItemList[] cachedInstances;

		public static ItemList[] emptyArray() {
			if (cachedInstances == null) {
				synchronized (InternalNano.LAZY_INIT_LOCK) {
					if (cachedInstances == null) {
						cachedInstances = new ItemList[0];
					}
				}
			}
			return cachedInstances;
		}

		public static ItemList parseFrom(CodedInputByteBufferNano reader) throws IOException {
			return new ItemList().mergeFrom(reader);
		}

		public static ItemList parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
			return MessageNano.mergeFrom(new ItemList(), data);
		}

		/**
		 * Never null after clear(). An empty list is the shared zero-length array from
		 * ItemValue.emptyArray().
		 */
		public AdRequest.ItemList.ItemValue[] entries;

		public ItemList() {
			clear();
		}

		public ItemList clear() {
			// Points at the shared empty array instead of allocating one. Since it has no
			// elements, nothing can be stored into it.
			entries = AdRequest.ItemList.ItemValue.emptyArray();
			cachedSize = -1;
			return this;
		}

		@Override
		public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
			// Each non-null element becomes its own length-delimited field-1 entry. Null elements
			// are skipped here and in computeSerializedSize alike.
			if (entries != null && entries.length > 0) {
				for (int k = 0; k < entries.length; k++) {
					final AdRequest.ItemList.ItemValue i = entries[k];
					if (i != null) {
						output.writeMessage(1, i);
					}
				}
			}
			super.writeTo(output);
		}

		@Override
		public int computeSerializedSize() {
			int size = super.computeSerializedSize();
			if (entries != null && entries.length > 0) {
				for (int k = 0; k < entries.length; k++) {
					AdRequest.ItemList.ItemValue i = entries[k];
					if (i != null) {
						size += CodedOutputByteBufferNano.computeMessageSize(1, i);
					}
				}
			}
			return size;
		}

		@Override
		public ItemList mergeFrom(final CodedInputByteBufferNano input) throws IOException {
			while (true) {
				int t = input.readTag();
				switch (t) {
					case 0:
						return this;
					default: {
						if (!WireFormatNano.parseUnknownField(input, t)) {
							return this;
						}
						break;
					}
					// Tag 10 is field 1. The run of consecutive entries is appended to the
					// existing array in one step.
					case 10: {
						// Counts the run of field-1 entries that starts with the tag already
						// consumed, leaving the read position in place.
						int arrLen = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
						int i = entries == null ? 0 : entries.length;
						final AdRequest.ItemList.ItemValue[] newArray = new AdRequest.ItemList.ItemValue[i + arrLen];
						if (i != 0) {
							System.arraycopy(entries, 0, newArray, 0, i);
						}
						// every element but the last is followed by the tag of the next one
						while (i < newArray.length - 1) {
							// Each element gets its own new instance before readMessage fills it.
							newArray[i] = new AdRequest.ItemList.ItemValue();
							input.readMessage(newArray[i]);
							input.readTag();
							i++;
						}
						// The final element is read without consuming the following tag, which is
						// left for the outer loop.
						newArray[i] = new AdRequest.ItemList.ItemValue();
						input.readMessage(newArray[i]);
						entries = newArray;
						break;
					}
				}
			}
		}

		/**
		 * Leaf message holding a count and a timestamp.
		 */
		public static final class ItemValue extends MessageNano {

			private static volatile AdRequest.ItemList.ItemValue[] cachedInstances;

			public static AdRequest.ItemList.ItemValue[] emptyArray() {
				if (cachedInstances == null) {
					synchronized (InternalNano.LAZY_INIT_LOCK) {
						if (cachedInstances == null) {
							cachedInstances = new AdRequest.ItemList.ItemValue[0];
						}
					}
				}
				return cachedInstances;
			}

			public static AdRequest.ItemList.ItemValue parseFrom(CodedInputByteBufferNano reader) throws IOException {
				return new AdRequest.ItemList.ItemValue().mergeFrom(reader);
			}

			public static AdRequest.ItemList.ItemValue parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
				return MessageNano.mergeFrom(new ItemValue(), data);
			}

			public int count;

			public long timestamp;

			public ItemValue() {
				clear();
			}

			public AdRequest.ItemList.ItemValue clear() {
				count = 0;
				timestamp = 0L;
				cachedSize = -1;
				return this;
			}

			@Override
			public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
				if (count != 0) {
					output.writeInt32(1, count);
				}
				// Written as an unsigned 64-bit varint. A negative long keeps its bit pattern and
				// takes 10 bytes.
				if (timestamp != 0L) {
					output.writeUInt64(2, timestamp);
				}
				super.writeTo(output);
			}

			@Override
			public int computeSerializedSize() {
				int size = super.computeSerializedSize();
				if (count != 0) {
					size += CodedOutputByteBufferNano.computeInt32Size(1, count);
				}
				if (timestamp != 0L) {
					size += CodedOutputByteBufferNano.computeUInt64Size(2, timestamp);
				}
				return size;
			}

			@Override
			public AdRequest.ItemList.ItemValue mergeFrom(final CodedInputByteBufferNano input) throws IOException {
				while (true) {
					int t = input.readTag();
					switch (t) {
						case 0:
							return this;
						default: {
							if (!WireFormatNano.parseUnknownField(input, t)) {
								return this;
							}
							break;
						}
						// Tag 8 is field 1, an int32 varint.
						case 8: {
							count = input.readInt32();
							break;
						}
						case 16: {
							// Tag 16 is field 2. It is read back as unsigned into the long, so the
							// bits written by writeUInt64 come back unchanged.
							timestamp = input.readUInt64();
							break;
						}
					}
				}
			}
		}
	}
}
