/*
 * Persists one link row in room_contact between a Room and a Contact, both required; Room's
 * contact queries join through this table. Its clone gives the copy its own clones of both.
 */
package com.meltavex.camera.android.network.talk.db.module;

import com.meltavex.camera.android.network.talk.db.orm.Model;
import com.meltavex.camera.android.network.talk.db.orm.annotation.Column;
import com.meltavex.camera.android.network.talk.db.orm.annotation.Table;

@Table("room_contact")
public final class RoomContactRelation extends Model {
    @Column(value = "contact", notNull = true)
    public Contact contact;
    @Column(value = "room", notNull = true)
    public Room room;

    /**
     * If super.clone throws, null is returned instead of a copy.
     */
    public final RoomContactRelation clone() {
        RoomContactRelation roomContactRelation = null;
        try {
            roomContactRelation = (RoomContactRelation) super.clone();
            roomContactRelation.room = this.room.clone();
            roomContactRelation.contact = this.contact.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return roomContactRelation;
    }
}
