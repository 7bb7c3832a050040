/*
 * A nearby group saved in nearby_group: a unique required group id, a required name, an optional
 * avatar URL, current and maximum member counts, and an extra text field.
 */
package com.meltavex.camera.android.network.talk.db.module;

import com.meltavex.camera.android.network.talk.db.orm.Model;
import com.meltavex.camera.android.network.talk.db.orm.annotation.Column;
import com.meltavex.camera.android.network.talk.db.orm.annotation.Table;

@Table("nearby_group")
public class NearbyGroup extends Model {
    @Column(notNull = true, unique = true, value = "groupid")
    public String groupId;
    @Column(notNull = true, value = "group_name")
    public String groupName;
    @Column("groupheadurl")
    public String groupHeadUrl;
    @Column("groupmembercount")
    public Integer groupMemberCount;
    @Column("maxmembercount")
    public Integer maxMemberCount;
    @Column("group_extra")
    public String groupExtra;

    /**
     * Returns null rather than throwing when the superclass refuses to clone.
     */
    @Override
    public NearbyGroup clone() {
        try {
            return (NearbyGroup) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Lists every column for logging; values are appended as they are, so null fields print as
     * null.
     */
    @Override
    public String toString() {
        return "NearbyGroup{groupId='" + this.groupId + "', groupName='" + this.groupName + "', groupheadurl=" + this.groupHeadUrl + ", groupMemberCount=" + this.groupMemberCount + ", maxMemberCount=" + this.maxMemberCount + ", groupExtra=" + this.groupExtra + '}';
    }
}
