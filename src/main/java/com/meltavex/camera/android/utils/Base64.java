/*
 * Converts between raw bytes and the standard Base64 alphabet (A–Z, a–z, 0–9, '+', '/') with '='
 * padding, using two lookup tables filled once in the static initializer. encode packs each 3
 * input bytes into 4 characters and pads a final 1- or 2-byte remainder. decode first strips every
 * byte that is neither an alphabet character nor '=', then unpacks each 4-character group. The
 * methods keep no state and share only the tables.
 */
package com.meltavex.camera.android.utils;

public final class Base64 {
	private static final byte PAD_CHAR = '=';

	/**
	 * Mask for a byte's top bit; a nonzero result marks a negative byte whose right shift would
	 * bring in sign bits.
	 */
	private static final int SIGN = -128;

	private static final int UNSIGNED_BYTE_MASK = 255;

	private static final int CHARS_PER_GROUP = 4;

	private static final int BITS_PER_BYTE = 8;

	private static final int BITS_PER_GROUP = 24;

	private static final int ALPHABET_SIZE = 64;

	private static final int BITS_16 = BITS_PER_BYTE * 2;

	/**
	 * Maps an ASCII code to its 6-bit value; entries left at -1 mark bytes outside the alphabet,
	 * which isBase64Char relies on.
	 */
	private static byte[] DECODE_TABLE = new byte[255];

	private static byte[] ENCODE_TABLE = new byte[64];

	static {
		for (int i = 0; i < 255; i++) {
			DECODE_TABLE[i] = -1;
		}
		for (int i = 'Z'; i >= 'A'; i--) {
			DECODE_TABLE[i] = (byte) (i - 'A');
		}
		for (int i = 'z'; i >= 'a'; i--) {
			DECODE_TABLE[i] = (byte) (26 + i - 'a');
		}
		for (int i = '9'; i >= '0'; i--) {
			DECODE_TABLE[i] = (byte) (52 + i - '0');
		}
		DECODE_TABLE['+'] = 62;
		DECODE_TABLE['/'] = 63;

		for (int i = 0; i <= 25; i++) {
			ENCODE_TABLE[i] = (byte) (i + 'A');
		}
		for (int i = 26, j = 0; i <= 51; i++, j++) {
			ENCODE_TABLE[i] = (byte) (j + 'a');
		}
		for (int i = 52, j = 0; i <= 61; i++, j++) {
			ENCODE_TABLE[i] = (byte) (j + '0');
		}
		ENCODE_TABLE[62] = '+';
		ENCODE_TABLE[63] = '/';
	}

	/**
	 * Decodes Base64 data; empty or all-padding input gives an empty array.
	 */
	public static byte[] decode(byte[] encodedData) {
		encodedData = discardNonBase64(encodedData);
		// Counted after stripping, so characters beyond the last multiple of four are never read
		// by the loop.
		int numberQuadruple = (encodedData.length / CHARS_PER_GROUP);

		byte decodedData[] = null;

		byte d1;
		byte d2;
		byte d3;
		byte d4;

		if (encodedData.length == 0) {
			return new byte[0];
		}

		int lastData = encodedData.length;
		// skip trailing padding
		while (encodedData[lastData - 1] == PAD_CHAR) {
			// Returns empty when the whole input is '=' characters.
			if (--lastData == 0) {
				return new byte[0];
			}
		}

		// Each full group yields 3 bytes and each trailing '=' removes one, so the size is
		// unpadded characters minus groups: "TWE=" gives 3 - 1 = 2 bytes, and "TWFu" gives 4 - 1 =
		// 3.
		decodedData = new byte[lastData - numberQuadruple];

		for (int i = 0; i < numberQuadruple; i++) {
			int dataIndex = i * 4;
			// Only the third and fourth characters of a group are tested for padding, so they
			// decide how many bytes this group writes.
			byte marker0 = encodedData[dataIndex + 2];
			byte marker1 = encodedData[dataIndex + 3];

			d1 = DECODE_TABLE[encodedData[dataIndex]];
			d2 = DECODE_TABLE[encodedData[dataIndex + 1]];

			if (marker0 != PAD_CHAR && marker1 != PAD_CHAR) {
				d3 = DECODE_TABLE[marker0];
				d4 = DECODE_TABLE[marker1];

				decodedData[i * 3] = (byte) ((d1 << 2) | (d2 >> 4));
				decodedData[i * 3 + 1] = (byte) (((d2 & 0xf) << 4) | ((d3 >> 2) & 0xf));
				decodedData[i * 3 + 2] = (byte) ((d3 << 6) | d4);
			} else if (marker0 == PAD_CHAR) {
				// With "xx==" only 12 bits are present, so only the first byte is formed.
				decodedData[i * 3] = (byte) ((d1 << 2) | (d2 >> 4));
			} else if (marker1 == PAD_CHAR) {
				d3 = DECODE_TABLE[marker0];

				decodedData[i * 3] = (byte) ((d1 << 2) | (d2 >> 4));
				decodedData[i * 3 + 1] = (byte) ((d2 & 0xf) << 4 | ((d3 >> 2) & 0xf));
			}
		}
		return decodedData;
	}

	public static byte[] encode(byte[] binaryData) {
		int lengthDataBits = binaryData.length * BITS_PER_BYTE;
		// The remainder is 0, 8 or 16 bits; for example, 4 input bytes give 32 % 24 = 8, so one
		// full group is followed by a padded "xx==" group.
		int fewerThan24bits = lengthDataBits % BITS_PER_GROUP;
		int numberTriplets = lengthDataBits / BITS_PER_GROUP;
		byte encodedData[] = null;

		if (fewerThan24bits != 0) {
			// A partial trailing group still takes four characters because '=' fills the unused
			// positions.
			encodedData = new byte[(numberTriplets + 1) * 4];
		} else {
			encodedData = new byte[numberTriplets * 4];
		}

		byte k = 0, l = 0, b1 = 0, b2 = 0, b3 = 0;
		int i = 0;
		for (; i < numberTriplets; i++) {
			int dataIndex = i * 3;
			b1 = binaryData[dataIndex];
			b2 = binaryData[dataIndex + 1];
			b3 = binaryData[dataIndex + 2];

			l = (byte) (b2 & 0x0f);
			k = (byte) (b1 & 0x03);

			// For a negative byte the arithmetic shift fills the top with ones, and XOR with 0xc0
			// clears them so the index stays within 0..63; for example, -1 becomes 0xFFFFFFFF ^
			// 0xC0, which casts to 0x3F = 63.
			byte val1 = ((b1 & SIGN) == 0) ? (byte) (b1 >> 2)
					: (byte) ((b1) >> 2 ^ 0xc0);
			byte val2 = ((b2 & SIGN) == 0) ? (byte) (b2 >> 4)
					: (byte) ((b2) >> 4 ^ 0xf0);
			byte val3 = ((b3 & SIGN) == 0) ? (byte) (b3 >> 6)
					: (byte) ((b3) >> 6 ^ 0xfc);

			encodedData[i * 4] = ENCODE_TABLE[val1];
			// The low two bits of b1 become the top of the second index, and l carries b2's low
			// four bits into the third.
			encodedData[i * 4 + 1] = ENCODE_TABLE[val2 | (k << 4)];
			encodedData[i * 4 + 2] = ENCODE_TABLE[(l << 2) | val3];
			encodedData[i * 4 + 3] = ENCODE_TABLE[b3 & 0x3f];
		}

		// form integral number of 6-bit groups
		int dataIndex = i * 3;
		int encodedIndex = i * 4;
		// One leftover byte gives 8 bits: 6 for the first character and 2 shifted to the top of
		// the second, followed by two '='.
		if (fewerThan24bits == BITS_PER_BYTE) {
			b1 = binaryData[dataIndex];
			k = (byte) (b1 & 0x03);

			byte val1 = ((b1 & SIGN) == 0) ? (byte) (b1 >> 2)
					: (byte) ((b1) >> 2 ^ 0xc0);
			encodedData[encodedIndex] = ENCODE_TABLE[val1];
			encodedData[encodedIndex + 1] = ENCODE_TABLE[k << 4];
			encodedData[encodedIndex + 2] = PAD_CHAR;
			encodedData[encodedIndex + 3] = PAD_CHAR;
		} else if (fewerThan24bits == BITS_16) {
			// Two leftover bytes give 16 bits across three characters, and the fourth is one '='.
			b1 = binaryData[dataIndex];
			b2 = binaryData[dataIndex + 1];
			l = (byte) (b2 & 0x0f);
			k = (byte) (b1 & 0x03);

			byte val1 = ((b1 & SIGN) == 0) ? (byte) (b1 >> 2)
					: (byte) ((b1) >> 2 ^ 0xc0);
			byte val2 = ((b2 & SIGN) == 0) ? (byte) (b2 >> 4)
					: (byte) ((b2) >> 4 ^ 0xf0);

			encodedData[encodedIndex] = ENCODE_TABLE[val1];
			encodedData[encodedIndex + 1] = ENCODE_TABLE[val2 | (k << 4)];
			encodedData[encodedIndex + 2] = ENCODE_TABLE[l << 2];
			encodedData[encodedIndex + 3] = PAD_CHAR;
		}
		return encodedData;
	}

	private static boolean isBase64Char(byte value) {
		// The non-negative check comes first because bytes above 127 are negative in Java and
		// cannot index DECODE_TABLE.
		return value == PAD_CHAR || (value >= 0 && DECODE_TABLE[value] != -1);
	}

	private static byte[] discardNonBase64(byte[] data) {
		// Filters into a full-size scratch array, then copies the kept prefix so the result length
		// equals the count of accepted bytes.
		byte[] groomed = new byte[data.length];
		int bytesCopied = 0;
		for (int i = 0; i < data.length; i++) {
			if (isBase64Char(data[i])) {
				groomed[bytesCopied++] = data[i];
			}
		}
		byte[] packed = new byte[bytesCopied];
		System.arraycopy(groomed, 0, packed, 0, bytesCopied);
		return packed;
	}

	private static boolean isArrayByteBase64(byte[] arrayOctet) {
		int len = arrayOctet.length;
		if (len == 0) {
			return true;
		}
		for (int i = 0; i < len; i++) {
			if (!isBase64Char(arrayOctet[i])) {
				return false;
			}
		}
		return true;
	}

}
