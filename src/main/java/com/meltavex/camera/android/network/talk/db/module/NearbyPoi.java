/*
 * Describes one nearby point of interest as a record for the nearby_poi table, with each field
 * tied to a column by its annotation.
 */
package com.meltavex.camera.android.network.talk.db.module;

import com.meltavex.camera.android.network.talk.db.orm.Model;
import com.meltavex.camera.android.network.talk.db.orm.annotation.Column;
import com.meltavex.camera.android.network.talk.db.orm.annotation.Table;

@Table("nearby_poi")
public class NearbyPoi extends Model {
    /**
     * Marked not-null and unique, so poiId is the value that tells rows apart.
     */
    @Column(notNull = true, unique = true, value = "poi_id")
    public String poiId;
    @Column("poi_name")
    public String poiName;
    @Column("poi_distance")
    public double poiDistance;
    /**
     * Boxed Integer, unlike the primitive poiDistance, so a missing count can stay null.
     */
    @Column("poi_group_count")
    public Integer poiGroupCount;

    @Override
    public NearbyPoi clone() {
        try {
            return (NearbyPoi) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String toString() {
        // poiGroupCount is left out of this text.
        return "NearbyPoi{poiId='" + this.poiId + "', poiName='" + this.poiName + "', poiDistance=" + this.poiDistance + '}';
    }
}
