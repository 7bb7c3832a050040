/*
 * Record of one logged operation that holds a key, category, action and label plus its creation
 * time; toLogString turns the four text fields into one pipe-separated line.
 */
package com.meltavex.camera.android.statisticsLog;

public class OpLogItem {
    
    private static char dotChar = '.';
    private static final char PIPE_CHAR = '|';
    private static final String DOT_ESCAPE = "-d_";
    private static final String PIPE_ESCAPE = "-v_";

    long sequence;

    long startTime;

    String key;

    String category;

    String action;

    String label;

    OpLogItem(String key) {
        this.key = key;
        this.startTime = System.currentTimeMillis();
    }
    
    // Replaces the field separator and dots so a value cannot break the log line format
    private static String escape(String value) {
        // Null becomes empty, so a missing field leaves an empty slot between pipes.
        if(value == null)
            return "";
        if (value.indexOf(PIPE_CHAR) >= 0)
            value = value.replaceAll("\\" + PIPE_CHAR, PIPE_ESCAPE);
        if (value.indexOf(dotChar) >= 0)
            value = value.replaceAll("\\" + dotChar, DOT_ESCAPE);
        return value;
    }
    
    /**
     * For example, key "home", category null, action "a|b" and label "x.y" give
     * "home||a-v_b|x-d_y"; sequence and startTime are not part of the line.
     */
    final String toLogString() {
        StringBuilder builder = new StringBuilder(8);
        builder.append(escape(key)).append(PIPE_CHAR);
        builder.append(escape(category)).append(PIPE_CHAR);
        builder.append(escape(action)).append(PIPE_CHAR);
        builder.append(escape(label));
        return builder.toString();
    }

}
