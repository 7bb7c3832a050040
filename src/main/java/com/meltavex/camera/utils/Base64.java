/*
 * Encodes bytes as standard Base64 text, using the letters, digits, '+' and '/' with '=' padding,
 * and decodes such text back to bytes. Encoding turns each three input bytes into four characters
 * looked up in encodeTable. Decoding first drops characters outside the alphabet, sizes the output
 * from the trailing padding, decodes every group but the last in a loop, and then decodes the last
 * group by its padding case. The three decoding entry points repeat the same steps on a String, on
 * raw bytes, or on the UTF-8 bytes of a String. All of them read decodeTable, which the static
 * block fills once.
 */
package com.meltavex.camera.utils;

import java.io.UnsupportedEncodingException;

public class Base64 {
    private static final String ENCODING = "UTF-8";
    /**
     * The index is a 6-bit value from 0 to 63, in standard Base64 order, so index 19 gives 'T' and
     * index 63 gives '/'.
     */
    private static final byte[] encodeTable = new byte[]{'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I',
        'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y',
        'Z', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o',
        'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3', '4',
        '5', '6', '7', '8', '9', '+', '/'};

    /**
     * Maps an ASCII code to its 6-bit value, or to -1 for any character outside the alphabet, '='
     * included.
     */
    private static final byte[] decodeTable = new byte[128];

    static {
        // Every entry starts at -1, so only the ranges set afterwards count as valid, and
        // isValidChar relies on this marker.
        for (int i = 0; i < 128; i++) {
            decodeTable[i] = (byte) -1;
        }

        for (int i = 'A'; i <= 'Z'; i++) {
            decodeTable[i] = (byte) (i - 'A');
        }

        for (int i = 'a'; i <= 'z'; i++) {
            decodeTable[i] = (byte) (i - 'a' + 26);
        }

        for (int i = '0'; i <= '9'; i++) {
            decodeTable[i] = (byte) (i - '0' + 52);
        }

        decodeTable['+'] = 62;
        decodeTable['/'] = 63;
    }

    /**
     * Returns null for null input instead of throwing; every Java platform must support UTF-8, so
     * the catch branch is not expected to run.
     */
    public static String encodeToString(byte[] in) {
        String result = null;
        if (in != null) {
            byte[] res = encode(in);
            try {
                result = new String(res, ENCODING);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                result = null;
            }
        }
        return result;
    }

    public static byte[] decode(String s) {
        // The length checks below assume the filtered text is a whole number of four-character
        // groups, at least one.
        s = filterValidChars(s);
        byte[] data = null;
        // Each full group yields 3 bytes, and a last group ending in '==' yields 1 byte, or 2
        // bytes with a single '='; e.g. 8 characters ending in '==' give (8/4-1)*3+1 = 4 bytes.
        if (s.charAt(s.length() - 2) == '=') {
            data = new byte[((s.length() / 4) - 1) * 3 + 1];
        }
        else if (s.charAt(s.length() - 1) == '=') {
            data = new byte[((s.length() / 4) - 1) * 3 + 2];
        }
        else {
            data = new byte[(s.length() / 4) * 3];
        }

        int j = 0;
        // 正常的数据确定为4 * n
        for (int i = 0; i < s.length() - 4; i += 4) {
            // The loop stops before the last group, which may hold padding and is decoded below;
            // with exactly four characters it does not run at all.
            byte b0 = decodeTable[s.charAt(i)];
            byte b1 = decodeTable[s.charAt(i + 1)];
            byte b2 = decodeTable[s.charAt(i + 2)];
            byte b3 = decodeTable[s.charAt(i + 3)];
            // The four 6-bit values pack into 24 bits, and the byte casts drop whatever the left
            // shifts push above 8 bits.
            data[j] = (byte) (b0 << 2 | b1 >> 4);
            data[j + 1] = (byte) (b1 << 4 | b2 >> 2);
            data[j + 2] = (byte) (b2 << 6 | b3);
            j += 3;
        }

        // 末位处理
        if (s.charAt(s.length() - 2) == '=') {
            // '==' means one byte: in "TQ==", T=19 and Q=16 give 19<<2 | 16>>4 = 77, which is 'M'.
            byte b0 = decodeTable[s.charAt(s.length() - 4)];
            byte b1 = decodeTable[s.charAt(s.length() - 3)];

            data[data.length - 1] = (byte) (b0 << 2 | b1 >> 4);

        }
        else if (s.charAt(s.length() - 1) == '=') {
            // A single '=' means two bytes: "TWE=" gives 77, then 22<<4 | 4>>2 = 353, which the
            // byte cast turns into 97, so the result is "Ma".
            byte b0 = decodeTable[s.charAt(s.length() - 4)];
            byte b1 = decodeTable[s.charAt(s.length() - 3)];
            byte b2 = decodeTable[s.charAt(s.length() - 2)];

            data[data.length - 2] = (byte) (b0 << 2 | b1 >> 4);
            data[data.length - 1] = (byte) (b1 << 4 | b2 >> 2);
        }
        else {
            // Without padding, the last group fills the final three bytes of the output.
            byte b0 = decodeTable[s.charAt(s.length() - 4)];
            byte b1 = decodeTable[s.charAt(s.length() - 3)];
            byte b2 = decodeTable[s.charAt(s.length() - 2)];
            byte b3 = decodeTable[s.charAt(s.length() - 1)];

            data[data.length - 3] = (byte) (b0 << 2 | b1 >> 4);
            data[data.length - 2] = (byte) (b1 << 4 | b2 >> 2);
            data[data.length - 1] = (byte) (b2 << 6 | b3);
        }
        return data;
    }

    /**
     * Follows the same steps as decode(String) on raw bytes; filtering keeps only values from 0 to
     * 127, so s[i] is a valid decodeTable index.
     */
    private static byte[] decode(byte[] s) {
        s = filterValidBytes(s);
        byte[] data = null;

        if (s[s.length - 2] == (byte) '=') {
            data = new byte[((s.length / 4) - 1) * 3 + 1];
        }
        else if (s[s.length - 1] == (byte) '=') {
            data = new byte[((s.length / 4) - 1) * 3 + 2];
        }
        else {
            data = new byte[(s.length / 4) * 3];
        }

        int j = 0;
        // 正常的数据确定为4 * n
        for (int i = 0; i < s.length - 4; i += 4) {
            byte b0 = decodeTable[s[i]];
            byte b1 = decodeTable[s[i + 1]];
            byte b2 = decodeTable[s[i + 2]];
            byte b3 = decodeTable[s[i + 3]];
            data[j] = (byte) (b0 << 2 | b1 >> 4);
            data[j + 1] = (byte) (b1 << 4 | b2 >> 2);
            data[j + 2] = (byte) (b2 << 6 | b3);
            j += 3;
        }

        // 末位处理
        if (s[s.length - 2] == (byte) '=') {
            byte b0 = decodeTable[s[s.length - 4]];
            byte b1 = decodeTable[s[s.length - 3]];

            data[data.length - 1] = (byte) (b0 << 2 | b1 >> 4);

        }
        else if (s[s.length - 1] == (byte) '=') {
            byte b0 = decodeTable[s[s.length - 4]];
            byte b1 = decodeTable[s[s.length - 3]];
            byte b2 = decodeTable[s[s.length - 2]];

            data[data.length - 2] = (byte) (b0 << 2 | b1 >> 4);
            data[data.length - 1] = (byte) (b1 << 4 | b2 >> 2);

        }
        else {
            byte b0 = decodeTable[s[s.length - 4]];
            byte b1 = decodeTable[s[s.length - 3]];
            byte b2 = decodeTable[s[s.length - 2]];
            byte b3 = decodeTable[s[s.length - 1]];

            data[data.length - 3] = (byte) (b0 << 2 | b1 >> 4);
            data[data.length - 2] = (byte) (b1 << 4 | b2 >> 2);
            data[data.length - 1] = (byte) (b2 << 6 | b3);
        }
        return data;
    }

    /**
     * data.length throws NullPointerException for null input, which encodeToString guards against;
     * paddings is the count of leftover bytes (0, 1 or 2), not the count of '=' characters.
     */
    public static byte[] encode(byte[] data) {
        byte[] base64 = null;

        int paddings = data.length % 3;
        if (paddings == 0) {
            // Output length is a multiple of four: 3 bytes give 4 characters, and 4 or 5 bytes
            // give 8.
            base64 = new byte[data.length * 4 / 3];
        }
        else {
            base64 = new byte[((data.length / 3) + 1) * 4];
        }

        int src_length = data.length - paddings;
        int i = 0;
        int j = 0;

        // 编码中间的3n字节的数据
        while (i < src_length) {
            // Masking with 0xff turns a signed byte into 0..255 before shifting.
            int b0 = data[i] & 0xff;
            int b1 = data[i + 1] & 0xff;
            int b2 = data[i + 2] & 0xff;
            // For "Man" (77, 97, 110) the four indices are 19, 22, 5 and 46, giving "TWFu".
            base64[j] = encodeTable[(b0 >>> 2) & 0x3f];
            base64[j + 1] = encodeTable[((b0 << 4) | (b1 >>> 4)) & 0x3f];
            base64[j + 2] = encodeTable[((b1 << 2) | (b2 >>> 6)) & 0x3f];
            base64[j + 3] = encodeTable[b2 & 0x3f];
            i += 3;
            j += 4;
        }

        // 编码末尾n个字节
        switch (paddings) {
        // 只有1个字节，填充2个==
            case 1:
                int b0 = data[data.length - paddings] & 0xff;
                base64[base64.length - 4] = encodeTable[(b0 >>> 2) & 0x3f];
                // The low 2 bits of the byte become the top of a 6-bit index padded with zeros, so
                // 'M' (77) encodes as indices 19 and 16, giving "TQ==".
                base64[base64.length - 3] = encodeTable[(b0 << 4) & 0x3f];
                base64[base64.length - 2] = '=';
                base64[base64.length - 1] = '=';
                break;

            case 2:
                // 只有2个字节，填充一个=
                b0 = data[data.length - paddings] & 0xff;
                int b1 = data[data.length - paddings + 1] & 0xff;
                base64[base64.length - 4] = encodeTable[(b0 >>> 2) & 0x3f];
                base64[base64.length - 3] = encodeTable[((b0 << 4) | (b1 >>> 4)) & 0x3f];
                // The low 4 bits of b1 move up by 2, so the last index has two zero bits before
                // the single '='.
                base64[base64.length - 2] = encodeTable[(b1 << 2) & 0x3f];
                base64[base64.length - 1] = '=';
                break;
        }

        return base64;
    }

    /**
     * Only chars below 128 are tested with isValidChar, so the cast to byte keeps them whole.
     */
    private static String filterValidChars(String s) {
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            byte c = (byte) s.charAt(i);
            if (s.charAt(i) < 128 && isValidChar(c)) {
                b.append(s.charAt(i));
            }
        }
        return b.toString();
    }

    private static byte[] filterValidBytes(byte[] s) {
        // Collects kept bytes in a full-size scratch array, then copies the j kept bytes into an
        // exact-size array, because decoders use its length to find the padding.
        byte[] valid = new byte[s.length];
        int j = 0;
        for (int i = 0; i < s.length; i++) {
            byte c = s[i];
            if (isValidChar(c)) {
                valid[j++] = s[i];
            }
        }
        byte[] validBase64 = new byte[j];
        System.arraycopy(valid, 0, validBase64, 0, j);
        return validBase64;
    }

    /**
     * 判断是否为合法的Base64字符（包括填充符 =）
     *
     * @param c
     */
    private static boolean isValidChar(byte c) {
        // '=' passes although its decodeTable entry is -1, because decoders test for padding by
        // comparing with '=' directly.
        if (c == '=') {
            return true;
        }

        // Negative bytes, such as parts of multi-byte UTF-8 sequences, are rejected here before
        // they can index decodeTable out of bounds.
        if (c < 0 || c >= 128) {
            return false;
        }

        return decodeTable[c] != (byte) -1;
    }

    /**
     * Returns null for null input; otherwise non-ASCII characters become negative UTF-8 bytes that
     * filtering removes, and decoding then runs as in decode(String).
     */
    public static byte[] decodeToBytes(String s) {
        byte[] data = null;

        if (s == null) {
            return null;
        }

        try {
            byte[] base64 = s.getBytes(ENCODING);
            base64 = filterValidBytes(base64);

            if (base64[base64.length - 2] == (byte) '=') {
                data = new byte[((base64.length / 4) - 1) * 3 + 1];
            }
            else if (base64[base64.length - 1] == (byte) '=') {
                data = new byte[((base64.length / 4) - 1) * 3 + 2];
            }
            else {
                data = new byte[(base64.length / 4) * 3];
            }

            int j = 0;
            // 正常的数据确定为4 * n
            for (int i = 0; i < base64.length - 4; i += 4) {
                byte b0 = decodeTable[base64[i]];
                byte b1 = decodeTable[base64[i + 1]];
                byte b2 = decodeTable[base64[i + 2]];
                byte b3 = decodeTable[base64[i + 3]];
                data[j] = (byte) (b0 << 2 | b1 >> 4);
                data[j + 1] = (byte) (b1 << 4 | b2 >> 2);
                data[j + 2] = (byte) (b2 << 6 | b3);
                j += 3;
            }

            // 末位处理
            if (base64[base64.length - 2] == (byte) '=') {
                byte b0 = decodeTable[base64[base64.length - 4]];
                byte b1 = decodeTable[base64[base64.length - 3]];

                data[data.length - 1] = (byte) (b0 << 2 | b1 >> 4);

            }
            else if (base64[base64.length - 1] == (byte) '=') {
                byte b0 = decodeTable[base64[base64.length - 4]];
                byte b1 = decodeTable[base64[base64.length - 3]];
                byte b2 = decodeTable[base64[base64.length - 2]];

                data[data.length - 2] = (byte) (b0 << 2 | b1 >> 4);
                data[data.length - 1] = (byte) (b1 << 4 | b2 >> 2);

            }
            else {
                byte b0 = decodeTable[base64[base64.length - 4]];
                byte b1 = decodeTable[base64[base64.length - 3]];
                byte b2 = decodeTable[base64[base64.length - 2]];
                byte b3 = decodeTable[base64[base64.length - 1]];

                data[data.length - 3] = (byte) (b0 << 2 | b1 >> 4);
                data[data.length - 2] = (byte) (b1 << 4 | b2 >> 2);
                data[data.length - 1] = (byte) (b2 << 6 | b3);
            }

        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            data = null;
        }

        return data;
    }
}
