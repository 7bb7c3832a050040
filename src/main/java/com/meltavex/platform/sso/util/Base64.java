package com.meltavex.platform.sso.util;

/**
 * This class encodes data into the base64 format.
 */
class Base64 {

	/**
	 * This is the primary encoding method of the class. The bytes fed into the
	 * function will be base64 encoded into a String object.
	 * 
	 * @param inputData
	 *            This is the raw data to be encoded into base64.
	 * @return String A base64 represntation of the data that was passed in.
	 */
	public static String encode(byte[] inputData) {
		StringBuilder output = new StringBuilder();
		int numBits = inputData.length * 8;
		byte charId = 0;
		int offset = 0;
		int index = 0;
		// bits still needed from the next byte / bits left in the current byte
		int neededBits = 6;
		int leftBits = 0;
		int remaining;
		do {
			if (leftBits > 0 && neededBits > 0) {
				charId = (byte) ((byte) ((inputData[index] & 0xff) << neededBits | (inputData[index + 1] & 0xff) >> 8 - neededBits) & 0x3f);
				leftBits = 8 - neededBits;
				neededBits = 6 - leftBits;
			} else if (leftBits == 0) {
				charId = (byte) ((inputData[index] & 0xff) >> 8 - neededBits);
				leftBits = 2;
				neededBits = 4;
			} else if (neededBits == 0) {
				charId = (byte) (inputData[index] & 0x3f);
				neededBits = 6;
				leftBits = 0;
			}
			output.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".charAt(charId));
			offset += 6;
			index = offset / 8;
			remaining = numBits - offset;
		} while (remaining >= 6);
		if (remaining > 0)
			output.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
					.charAt((byte) (inputData[inputData.length - 1] << 6 - remaining & 0x3f)));

		for (int i = 0; i < numBits % 3; i++)
			output.append("=");
		return output.toString();
	}

}
