/*
 * Persists a row in the poi_group table that links one NearbyGroup to one NearbyPoi. Both columns
 * are required. Its clone gives the copy its own clones of both linked objects instead of sharing
 * them.
 */
package com.meltavex.camera.android.network.talk.db.module;

import com.meltavex.camera.android.network.talk.db.orm.Model;
import com.meltavex.camera.android.network.talk.db.orm.annotation.Column;
import com.meltavex.camera.android.network.talk.db.orm.annotation.Table;

@Table("poi_group")
public class NearbyPoiGroupRelation extends Model {
    @Column(value = "nearbygroup", notNull = true)
    public NearbyGroup nearbyGroup;
    @Column(value = "nearbypoi", notNull = true)
    public NearbyPoi nearbyPoi;

    /**
     * Returns null if super.clone throws; otherwise the copy's two link fields point to fresh
     * clones.
     */
    public NearbyPoiGroupRelation clone() {
        NearbyPoiGroupRelation nearbyPoiGroupRelation = null;
        try {
            nearbyPoiGroupRelation = (NearbyPoiGroupRelation) super.clone();
            nearbyPoiGroupRelation.nearbyPoi = this.nearbyPoi.clone();
            nearbyPoiGroupRelation.nearbyGroup = this.nearbyGroup.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return nearbyPoiGroupRelation;
    }
}
