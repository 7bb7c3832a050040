/*
 * Turns a serializable object into a hex string of its Java-serialized bytes and back, so it can
 * be kept as text. serializeToHex writes one object and encodes each byte as two lowercase hex
 * digits. deserializeFromHex uppercases the text, decodes each pair back to a byte, and reads
 * objects until the stream ends, returning the last one. Because decoding uppercases first, the
 * two directions round-trip.
 */
package com.meltavex.platform.sso.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class Serializer {

    /**
     * Reads objects until EOFException and returns the last one read, or null when no object
     * follows the stream header.
     */
    @Deprecated
    private static Object deserializeLast(byte[] bytes) throws IOException,
            ClassNotFoundException {
        ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
        ObjectInputStream ois = new ObjectInputStream(bais);
        Object obj = null;
        try {
            // deserialize to Object from ObjectInputStream
            while (true) {
                obj = ois.readObject();
            }
        } catch (EOFException e) {
        }
        return obj;
    }
    
    /**
     * Masking with 0xFF maps negative bytes to 80-ff, and single digits are padded, so 5 becomes
     * '05' and -1 becomes 'ff'. Null or empty input gives null, not an empty string.
     */
    private static String bytesToHexString(byte[] src)
    {
        StringBuilder stringBuilder = new StringBuilder("");
        String result = null;
        if (src != null && src.length > 0)
        {
            for (int i = 0; i < src.length; i++)
            {
                final int v = src[i] & 0xFF;
                final String hv = Integer.toHexString(v);
                if (hv.length() < 2)
                {
                    stringBuilder.append(0);
                }
                stringBuilder.append(hv);
            }
            result = stringBuilder.toString();
        }
        return result;
    }
    
    public static String serializeToHex(final Object data) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        // serialize to ObjectOutputStream
        oos.writeObject(data);
        // get the byte[] value
        byte[] resultBytes = baos.toByteArray();
        return bytesToHexString(resultBytes);
    }
    
    /**
     * Works like serializeToHex but returns the raw serialized bytes.
     */
    @Deprecated
    private static byte[] serializeToBytes(final Object data)
            throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        // serialize to ObjectOutputStream
        oos.writeObject(data);
        // get the byte[] value
        byte[] resultBytes = baos.toByteArray();
        return resultBytes;
    }
    
    
    private static byte hexCharToByte(char c)
    {
        // Returns the character's position among uppercase hex digits, so callers must uppercase
        // first, as hexToBytes does.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }
    
    /**
     * Null or empty text gives null; otherwise the last object in the decoded stream is returned.
     */
    public static Object deserializeFromHex(String data) throws IOException, ClassNotFoundException
    {
        if (data != null && data.length() > 0 )
        {
            ByteArrayInputStream bais = new ByteArrayInputStream(Serializer.hexToBytes(data));
            ObjectInputStream ois = new ObjectInputStream(bais);
            Object obj = null;
            try
            {
                // deserialize to Object from ObjectInputStream
                while (true)
                {
                    obj = ois.readObject();
                }
            }
            catch (EOFException e)
            {
            }
            return obj;
        }
        return null;
    }
    
    /**
     * Reads two characters per byte, high digit first, so 'ac' becomes 'AC' and then (10 << 4) |
     * 12 = 0xAC. An odd trailing character is ignored, and null or empty input gives null.
     */
    private static byte[] hexToBytes(String c)
    {
        byte[] b = null;
        if (c != null && !c.equals(""))
        {
            c = c.toUpperCase();
            int length = c.length() / 2;
            char[] cs = c.toCharArray();
            b = new byte[length];
            for (int i = 0; i < length; i++)
            {
                byte high = Serializer.hexCharToByte(cs[2 * i]);
                byte low = (byte) (Serializer.hexCharToByte(cs[2 * i + 1]));
                b[i] = (byte) ((high << 4) | low);
            }
        }
        return b;
    }
    
}
