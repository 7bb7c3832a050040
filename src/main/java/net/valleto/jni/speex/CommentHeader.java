/*
 * Builds and parses a comment packet that holds a vendor string and name=value comments. The
 * layout is a 4-byte little-endian length plus the UTF-8 vendor bytes, then a 4-byte comment
 * count, then each comment as a length plus its "name=value" bytes. toPacket adds one trailing
 * 0xFF byte, which fromPacket ignores. Names and values sit in two lists kept at equal length, one
 * entry per comment.
 */
package net.valleto.jni.speex;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Speex comment header.
 */
public class CommentHeader {
    private static final String ENCODING = "UTF-8";

    private String vendor;
    private List<String> names;
    private List<String> values;

    public CommentHeader() {
        this.vendor = "examplevendor";
        this.names = new LinkedList<>();
        this.values = new LinkedList<>();
    }

    private static void appendBytes(List<Byte> buffer, byte[] property) {
        for (byte aProperty : property) {
            buffer.add(aProperty);
        }
    }

    /**
     * Little-endian: 300 (0x12C) is stored as 2C 01 00 00.
     */
    private static void appendInt(List<Byte> buffer, int l) {
        buffer.add((byte) (l & 0xFF));
        buffer.add((byte) ((l >> 8) & 0xFF));
        buffer.add((byte) ((l >> 16) & 0xFF));
        buffer.add((byte) ((l >> 24) & 0xFF));
    }

    private static void appendString(List<Byte> buffer, String s) {
        byte[] property = string2bytes(s);
        appendInt(buffer, property.length);
        appendBytes(buffer, property);
    }

    private static String bytes2string(byte[] data, int offset, int length) {
        String result;
        try {
            result = new String(data, offset, length, ENCODING);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            result = "=";
        }
        return result;
    }

    /**
     * Masking each byte stops sign extension, so a byte 0xFF adds 255 rather than -1, and 2C 01 00
     * 00 reads back as 300. The caller must make sure four bytes remain from offset.
     */
    private static int getInt(byte[] data, int offset) {
        return (data[offset++] & 0x000000FF) |
                (data[offset++] << 8 & 0x0000FF00) |
                (data[offset++] << 16 & 0x00FF0000) |
                (data[offset] << 24 & 0xFF000000);
    }

    private static byte[] string2bytes(String s) {
        byte[] data;
        try {
            data = s.getBytes(ENCODING);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            data = new byte[0];
        }
        return data;
    }

    public void addComment(String name, String value) {
        names.add(name);
        values.add(value);
    }

    /**
     * Comments are cleared first, but the vendor is replaced only once its length checks out. On
     * any truncated or out-of-range length, parsing stops and keeps what was read so far.
     */
    public void fromPacket(byte[] packet) {
        names.clear();
        values.clear();
        int offset = 0;
        int length;
        if (packet.length - offset < 4) {
            return;
        }
        length = getInt(packet, offset);
        if (length < 0 || length > packet.length - offset - 4) {
            return;
        }
        vendor = bytes2string(packet, offset + 4, length);
        offset += 4 + length;
        if (packet.length - offset < 4) {
            return;
        }
        // The comment count is not checked against the packet size; the per-comment checks below
        // end the loop when the bytes run out.
        length = getInt(packet, offset);
        offset += 4;
        for (int i = 0; i < length; i++) {
            if (packet.length - offset < 4) {
                break;
            }
            int commentLen = getInt(packet, offset);
            offset += 4;
            if (commentLen < 0 || commentLen > packet.length - offset) {
                break;
            }
            String comment = bytes2string(packet, offset, commentLen);
            offset += commentLen;
            // A comment with no '=' is dropped, so getCommentCount can be lower than the count in
            // the packet. The split is at the first '=', so "a=b=c" gives name "a" and value
            // "b=c".
            int indexOfEqual = comment.indexOf("=");
            if (indexOfEqual >= 0) {
                names.add(comment.substring(0, indexOfEqual));
                values.add(comment.substring(indexOfEqual + 1));
            }
        }
    }


    public String[] getComment(int index) {
        return new String[]{names.get(index), values.get(index)};
    }

    public int getCommentCount() {
        return names.size();
    }

    public String getVendor() {
        return vendor;
    }

    /**
     * Clears the comments but keeps the vendor.
     */
    public void reset() {
        names.clear();
        values.clear();
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    /**
     * With vendor "ab" and no comments the result is 02 00 00 00 'a' 'b' 00 00 00 00 FF, eleven
     * bytes.
     */
    public byte[] toPacket() {
        List<Byte> buffer = new ArrayList<>();
        appendString(buffer, vendor);
        appendInt(buffer, names.size());
        for (int i = 0; i < names.size(); i++) {
            appendString(buffer, String.format("%s=%s", names.get(i), values.get(i)));
        }
        buffer.add((byte) 0xFF);
        byte[] data = new byte[buffer.size()];
        for (int i = 0; i < data.length; i++) {
            data[i] = buffer.get(i);
        }
        return data;
    }
}
