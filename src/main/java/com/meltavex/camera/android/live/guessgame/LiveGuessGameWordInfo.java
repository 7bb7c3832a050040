/*
 * Holds one guess-game word parsed from JSON; content is the only field it fills.
 */
package com.meltavex.camera.android.live.guessgame;

import com.meltavex.camera.utils.json.JsonObject;

public class LiveGuessGameWordInfo {
    public String content;
    private int extra;
    private int id;
    private int level;

    /**
     * Returns null for a null object. Otherwise only content is copied, so the id, level and extra
     * of the result stay 0.
     */
    public static LiveGuessGameWordInfo fromJson(JsonObject wordObject, int defaultWordContent) {
        if (wordObject == null) {
            return null;
        }
        LiveGuessGameWordInfo word = new LiveGuessGameWordInfo();
        word.content = wordObject.getString("content");
        // id and level are read but not kept
        wordObject.getNum("id");
        wordObject.getNum("level");
        return word;
    }

    /**
     * Builds a placeholder word whose content is a fixed prefix followed by the number; for
     * example, 3 gives the prefix plus "3".
     */
    private static LiveGuessGameWordInfo createDefault(int defaultWordContent) {
        LiveGuessGameWordInfo word = new LiveGuessGameWordInfo();
        word.content = "指鹿为马" + defaultWordContent;
        return word;
    }
}
