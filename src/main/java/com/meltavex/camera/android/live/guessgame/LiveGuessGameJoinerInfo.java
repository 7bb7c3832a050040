/*
 * Turns a "playerList" JSON payload into LiveGuessGameJoinerInfo entries for the guess-game joiner
 * row, matching each player by userId against a previous list passed in as data. That previous
 * list supplies each player's score change. It also supplies the word kept from before when a
 * player's wordList is absent, null or "[{}]". Without a previous list, deltas equal the full
 * score and no word can be reused.
 */
package com.meltavex.camera.android.live.guessgame;

import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;

/**
 * 参与者信息
 */
public class LiveGuessGameJoinerInfo {

    private long id;

    public long userId;

    public String userName;

    public String headUrl;

    public String mainUrl;

    private String secondaryName;

    private String tertiaryName;

    private int state;

    private long sessionId;

    public int score;

    /**
     * Change in score since the same user's entry in the previous list, or 0 after a reset.
     */
    public int scoreDelta;

    /**
     * Ranks 1 and 2 set a distinct flag on the slot in the joiner row.
     */
    public int rank;

    private long extraTime;

    private int extraCount;

    private long extraId;

    private String extraText;

    public boolean isLeave;

    public String reward;

    /**
     * Parsing stores at most one word here, and the row reads only index 0.
     */
    public ArrayList<WordInfo> words = new ArrayList<WordInfo>();

    public static class WordInfo {

        public long id;

        public int round;

        public String word;

        public int extraValue;
    }

    // Score change against the same user's previous entry; an unchanged score keeps the previous change.
    private static int computeScoreDelta(ArrayList<LiveGuessGameJoinerInfo> data, LiveGuessGameJoinerInfo u) {
        // Trace: a previous entry with score 30 and delta 10 gives 15 for a new score of 45 and
        // keeps 10 for a new score of 30. A user missing from data gets the full score, so a score
        // of 20 gives 20.
        int scoreChange = 0;
        if (data != null && data.size() != 0) {
            for (int j = 0; j < data.size(); ++j) {
                if (data.get(j).userId == u.userId) {
                    if (u.score == data.get(j).score) {
                        scoreChange = data.get(j).scoreDelta;
                    } else {
                        scoreChange = u.score - data.get(j).score;
                    }
                    break;
                } else {
                    // A non-matching entry sets the full score, and that remains the result only
                    // if no later entry matches.
                    scoreChange = u.score;
                }
            }
        } else {
            scoreChange = u.score;
        }
        return scoreChange;
    }

    public static ArrayList<LiveGuessGameJoinerInfo> parseJoiners(ArrayList<LiveGuessGameJoinerInfo> data, JsonObject waitingUsers, boolean resetScoreChange,
            boolean isGameEnd) {
        // Stays null, not empty, when playerList is missing or has no entries.
        ArrayList<LiveGuessGameJoinerInfo> userList = null;
        JsonArray userArray = waitingUsers.getJsonArray("playerList");
        if (userArray != null && userArray.size() > 0) {
            JsonObject[] userJsons = new JsonObject[userArray.size()];
            // Entries are copied into an array first so they can be read by index. A null element
            // is skipped below, so the result can hold fewer entries than the payload.
            userArray.copyInto(userJsons);
            userList = new ArrayList<LiveGuessGameJoinerInfo>();

            LiveGuessGameJoinerInfo u = null;
            for (int i = 0; i < userArray.size(); ++i) {
                JsonObject json = userJsons[i];
                if (json == null) {
                    // a missing entry is skipped
                    continue;
                }
                u = new LiveGuessGameJoinerInfo();
                u.id = json.getNum("id");
                u.userId = json.getNum("userId");
                u.userName = json.getString("userName");
                if (json.getJsonObject("userHeadUrl") != null) {

                    JsonObject json2 = json.getJsonObject("userHeadUrl");
                    String tinyUrl = json2.getString("tiny_url");
                    u.headUrl = json2.getString("head_url");
                    u.mainUrl = json2.getString("main_url");
                    String largeUrl = json2.getString("large_url");
                    String originUrl = json2.getString("origin_url");
                }
                u.sessionId = json.getNum("roomId");
                json.getNum("gameId");
                u.state = (int) json.getNum("state");
                u.score = (int) json.getNum("score");
                if (json.containsKey("reward")) {
                    u.reward = json.getString("reward");
                }
                if (json.containsKey("afk")) {
                    // Only an afk value of exactly 1 marks the player as left. If the key is
                    // absent, isLeave stays false.
                    u.isLeave = ((int) json.getNum("afk")) == 1;
                }
                u.extraTime = json.getNum("rightTime");
                // A reset zeroes the change, so the row shows the player's word rather than a
                // score delta.
                if (resetScoreChange) {
                    u.scoreDelta = 0;
                } else {
                    u.scoreDelta = computeScoreDelta(data, u);
                }
                if (isGameEnd) {
                    // At game end the new entry keeps no word, and no previous word is reused.
                    u.words.clear();
                } else {

                    if (!json.containsKey("wordList") || json.getJsonArray("wordList") == null
                            || json.getJsonArray("wordList").toJsonString().equals("[{}]")) {
                        // 可能后台获取参与者列表接口的wordList字段为空
                        WordInfo s = findWordByUser(data, u.userId);
                        if (s != null) {
                            u.words.add(s);
                        }
                    } else {
                        JsonArray wordArray = json.getJsonArray("wordList");
                        if (wordArray != null && wordArray.size() > 0) {
                            JsonObject[] wordJsons = new JsonObject[wordArray.size()];
                            wordArray.copyInto(wordJsons);
                            // Only the first wordList element is used, and only its id and word
                            // are stored.
                            WordInfo s = new WordInfo();
                            s.id = wordJsons[0].getNum("id");
                            wordJsons[0].getNum("round");
                            wordJsons[0].getNum("happenTime");
                            s.word = wordJsons[0].getString("word");
                            u.words.add(s);
                        }
                    }

                }
                userList.add(u);
            }
        }
        return userList;
    }

    private static WordInfo findWordByUser(ArrayList<LiveGuessGameJoinerInfo> data, long userId) {
        // A userId of 0 never matches and always gives null.
        if (userId == 0 || data == null || data.size() == 0) {
            return null;
        }

        for (int i = 0; i < data.size(); ++i) {
            if (data.get(i).userId == userId) {
                // The first entry with this userId decides the result. If that entry has no words,
                // the result is null even when a later entry with the same id has some.
                if (data.get(i).words.size() == 0) {
                    return null;
                } else {
                    return data.get(i).words.get(0);
                }
            }
        }
        return null;
    }
}
