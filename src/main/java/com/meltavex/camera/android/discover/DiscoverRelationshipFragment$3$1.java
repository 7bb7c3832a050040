/*
 * Second step of handling recommended universities, posted through runOnUiThread. Only when the
 * response listed exactly two universities does it store the second one's id in
 * secondUniversityId, which the dialog's second choice uses.
 */
package com.meltavex.camera.android.discover;

import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

class DiscoverRelationshipFragment$3$1 implements Runnable {
    private DiscoverRelationshipFragment$3 universitiesResponse;
    private int count;
    private JsonArray universities;

    DiscoverRelationshipFragment$3$1(DiscoverRelationshipFragment$3 universitiesResponse, int count, JsonArray universities) {
        this.universitiesResponse = universitiesResponse;
        this.count = count;
        this.universities = universities;
    }

    @Override
    public void run() {
        // With a count of 1 or 3, secondUniversityId keeps its previous value.
        if (this.count == 2) {
            ((JsonObject) this.universities.get(1)).getString("univName");
            this.universitiesResponse.fragment.secondUniversityId = (int) ((JsonObject) this.universities.get(1)).getNum("univId");
            ((JsonObject) this.universities.get(1)).getString("reason");
        }
    }
}
