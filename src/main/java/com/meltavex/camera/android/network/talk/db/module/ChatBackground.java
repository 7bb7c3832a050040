/*
 * Maps a chat session id to the path of its background image. The session id "-1" holds a default
 * background for sessions with none of their own, and querySessionBackgroundPath chooses between
 * the two.
 */
package com.meltavex.camera.android.network.talk.db.module;

import com.meltavex.camera.android.network.talk.db.orm.Model;
import com.meltavex.camera.android.network.talk.db.orm.annotation.Column;
import com.meltavex.camera.android.network.talk.db.orm.annotation.Table;
import com.meltavex.camera.android.network.talk.db.orm.query.Select;

import java.util.List;

@Table("chat_background")
public class ChatBackground extends Model {
    public static final String ALL_SESSION_BACKGROUND_ID = "-1";
    /**
     * Stored as text and unique, so each session, and the "-1" default, has at most one row.
     */
    @Column(unique = true, notNull = true, value = "session_id")
    public String sessionId;
    @Column("background_path")
    public String backgroundPath;

    /**
     * Returns null instead of throwing if the superclass refuses to clone.
     */
    @Override
    public ChatBackground clone() {
        try {
            return (ChatBackground) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Fetches both candidate rows in one query and tells them apart by comparing session_id with
     * the decimal form of sessionId. Example: for 42 with rows "42" and "-1" it returns the "42"
     * path; with only "-1", that path; with neither, "". A matched path is returned as stored,
     * even if null.
     */
    public static String querySessionBackgroundPath(long sessionId) {
        ChatBackground sessionBG = null;
        ChatBackground allSessionBG = null;
        List<ChatBackground> backgrounds = new Select().from(ChatBackground.class).where("session_id = ? or session_id = ?", Long.valueOf(sessionId), ALL_SESSION_BACKGROUND_ID).execute();
        if (backgrounds != null) {
            for (ChatBackground cb : backgrounds) {
                if (String.valueOf(sessionId).equals(cb.sessionId)) {
                    sessionBG = cb;
                } else if (ALL_SESSION_BACKGROUND_ID.equals(cb.sessionId)) {
                    allSessionBG = cb;
                }
            }
        }
        // a session's own background wins over the one set for all sessions
        if (sessionBG != null) {
            return sessionBG.backgroundPath;
        }
        return allSessionBG != null ? allSessionBG.backgroundPath : "";
    }

    @Override
    public String toString() {
        return "ChatBackground{session_id='" + this.sessionId + "', background_path=" + this.backgroundPath + '}';
    }
}
