/*
 * Regex helpers for deleting backwards in an EditText whose text holds @mentions written as
 * @name(digits) and emotion codes in parentheses. trimTrailingInput looks only at the text before
 * the cursor. It removes a whole trailing mention, a whole trailing match of the given pattern, or
 * just one character. The static find methods run through every match and keep the bounds of the
 * last one.
 */
package com.meltavex.camera.android.ui.emotion.common;

import android.text.Editable;
import android.widget.EditText;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageSpanManager {

    private static String AT_REGEX = "@{1}([^@]+?)\\(\\d+?\\)";
    /**
     * Matches a parenthesized run of CJK ideographs, lowercase letters and digits, for example
     * "(smile)".
     */
    private static String EMOTION_REGEX = "\\([\u4E00-\u9FA5a-z0-9]+\\)";	

    public final static Pattern AT_PATTERN = Pattern.compile(AT_REGEX);
    public final static Pattern EMOTION_PATTERN = Pattern.compile(EMOTION_REGEX);
    
    /**
     * 查找匹配的最后一个串的开始位置
     */
    public static int findLastStart( String text, Pattern pattern ){
        int start = 0;
        // With no match the result is 0, the same as for a match at the start of the text.
        for (Matcher matcher = pattern.matcher(text); matcher.find(); start = matcher.start()) {
        }
        return start;
    }
    /**
     * 查找匹配的最后一个串的结束位置
     */
    public static int findLastEnd( String text, Pattern pattern ){
        // The end is exclusive. Example: for "hi(smile)" the last match ends at 9, which equals
        // the length, so the text ends with a match.
        int pos = 0;
        for (Matcher matcher = pattern.matcher(text); matcher.find();) {
            pos = matcher.end();
        }
        return pos;
    }
    
    /**
     * 判断是否以at字符串结尾
     */
    private boolean isAtMentionEnd( String text ){
        int end = ImageSpanManager.findLastEnd(text, AT_PATTERN);
        return end == text.length();
    }
    /**
     * 删除最后匹配的字串
     */
    public final void deleteMatch( String text, Pattern pattern, Editable editable ) {

        // The text is the editable's prefix up to the cursor, so its indices line up with the
        // editable's.
        int start = findLastStart(text, pattern);
        if (start >= 0) {
            editable.delete(start, text.length());
        }
    }
    /**
     * Acts at the cursor, not at the end of the whole text.
     */
    public final void trimTrailingInput(EditText editText, Pattern pattern, List<String> mentionList) {
        int prevSelectionEnd = editText.getSelectionEnd();
        String text = editText.getText().toString().substring(0, prevSelectionEnd);
        
        if ("".equals(text) || text == null)
            return;
       
        Editable editable = editText.getEditableText();
        int length = text.length();
        
        if ( length == findLastEnd(text, pattern)) {//输入文本的未尾肯定有可能有正则匹配,此时查找最后匹配的一个字串的开始位置,直接删除此位置
            boolean isect = false;
            // A trailing mention is checked first and, when present, is deleted whole even if the
            // given pattern also matches.
            if (findLastEnd(text, AT_PATTERN) == text.length()) {
                isect = true;
            }
            if (isect) {
                deleteMatch(text, AT_PATTERN, editable);
            } else {
                // The last match of the pattern, which runs to the end of the text.
                String subStr = text.substring(ImageSpanManager.findLastStart(text, pattern));
                // With a list that lacks the code, only the final character is removed. Example:
                // for "hi(xyz)" only ")" goes. With a null list or a known code, the whole match
                // goes: for "hi(smile)" with "(smile)" listed, characters 2 to 9 are deleted.
                if (mentionList != null && !mentionList.contains(subStr)) {
                    editable.delete(length - 1, length);
                }else{
                    deleteMatch(text, pattern, editable);
                }
            }
        } else {//未尾不是字符串匹配,则直接删除未尾一个字符
            editable.delete(length - 1, length);
        }
    }
}
