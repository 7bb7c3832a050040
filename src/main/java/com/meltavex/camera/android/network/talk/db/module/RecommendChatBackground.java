/*
 * Stores a recommended chat background under a unique recommend_id, with thumb_image and
 * real_image strings. Clone makes a shallow copy, and toString prints the three fields.
 */
package com.meltavex.camera.android.network.talk.db.module;

import com.meltavex.camera.android.network.talk.db.orm.Model;
import com.meltavex.camera.android.network.talk.db.orm.annotation.Column;
import com.meltavex.camera.android.network.talk.db.orm.annotation.Table;

@Table("recommend_chat_background")
public class RecommendChatBackground extends Model {
    @Column("real_image")
    public String realImage;
    @Column(notNull = true, unique = true, value = "recommend_id")
    public String recommendId;
    @Column("thumb_image")
    public String thumb;

    /**
     * A shallow copy does not share mutable state here, because every field is an immutable
     * String. If super.clone throws, null is returned.
     */
    public RecommendChatBackground clone() {
        RecommendChatBackground recommendChatBackground = null;
        try {
            recommendChatBackground = (RecommendChatBackground) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return recommendChatBackground;
    }

    public String toString() {
        return "RecommendChatBackground{recommendId='" + this.recommendId + '\'' + ", realImage=" + this.realImage + ", thumb=" + this.thumb + '}';
    }
}
