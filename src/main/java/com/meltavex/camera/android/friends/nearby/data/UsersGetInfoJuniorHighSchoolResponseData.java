/*
 * Reads one junior-high-school entry from a JSON object into a new
 * UsersGetInfoJuniorHighSchoolResponseData; parse fills only the fields whose keys are present and
 * returns the instance, with no state kept between calls.
 */
package com.meltavex.camera.android.friends.nearby.data;

import com.meltavex.camera.utils.json.JsonObject;

public class UsersGetInfoJuniorHighSchoolResponseData {
    private int juniorHighSchoolId;
    private String juniorHighSchoolName;
    private int id;
    private int juniorHighSchoolYear;
    private int userId;

    /**
     * Every key is optional and checked with containsKey, so an empty entry still yields an
     * instance.
     */
    public static UsersGetInfoJuniorHighSchoolResponseData parse(JsonObject asJsonObject) {
        UsersGetInfoJuniorHighSchoolResponseData juniorHighSchool = new UsersGetInfoJuniorHighSchoolResponseData();
        // Fields for absent keys keep their defaults, 0 for the ints and null for
        // juniorHighSchoolName, so a missing year reads as 0.
        if (asJsonObject.containsKey("id")) {
            juniorHighSchool.id = (int) asJsonObject.getNum("id");
        }
        // These keys are matched as spelled, with juniorhigh as one word.
        if (asJsonObject.containsKey("juniorhigh_school_id")) {
            juniorHighSchool.juniorHighSchoolId = (int) asJsonObject.getNum("juniorhigh_school_id");
        }
        if (asJsonObject.containsKey("juniorhigh_school_name")) {
            juniorHighSchool.juniorHighSchoolName = asJsonObject.getString("juniorhigh_school_name");
        }
        if (asJsonObject.containsKey("juniorhigh_school_year")) {
            juniorHighSchool.juniorHighSchoolYear = (int) asJsonObject.getNum("juniorhigh_school_year");
        }
        // user_id and id use plain keys without the school prefix; every check is independent, so
        // the order of these blocks does not change the result.
        if (asJsonObject.containsKey("user_id")) {
            juniorHighSchool.userId = (int) asJsonObject.getNum("user_id");
        }
        return juniorHighSchool;
    }
}
