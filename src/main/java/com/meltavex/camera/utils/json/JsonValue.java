package com.meltavex.camera.utils.json;

import java.io.Serializable;

/**
 * JSON值的基类。toString给出作为表单参数发送的文本，toJsonString给出JSON文本。
 */
public abstract class JsonValue implements Serializable {

    /**
     * 转为JSON文本
     */
    public abstract String toJsonString();

    @Override
    public String toString() {
        return toJsonString();
    }

    /**
     * 把字符串写成带引号、已转义的JSON字符串
     */
    static String quote(String s) {
        StringBuilder sb = new StringBuilder(s.length() + 2);
        sb.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
            case '"':
                sb.append("\\\"");
                break;
            case '\\':
                sb.append("\\\\");
                break;
            case '\n':
                sb.append("\\n");
                break;
            case '\r':
                sb.append("\\r");
                break;
            case '\t':
                sb.append("\\t");
                break;
            case '\b':
                sb.append("\\b");
                break;
            case '\f':
                sb.append("\\f");
                break;
            default:
                if (c < 0x20) {
                    sb.append(String.format("\\u%04x", (int) c));
                } else {
                    sb.append(c);
                }
            }
        }
        return sb.append('"').toString();
    }
}
