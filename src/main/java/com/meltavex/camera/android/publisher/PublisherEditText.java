package com.meltavex.camera.android.publisher;

/**
 * Text length as the publishers count it against their limits: one per character, so an emoji
 * made of a surrogate pair counts once. Null counts as 0.
 */
public class PublisherEditText {

    public static int countTextLength(CharSequence text) {
        return text == null ? 0 : Character.codePointCount(text, 0, text.length());
    }
}
