/*
 * Reads one high-school entry from a JSON object into a new UsersGetInfoHighSchoolResponseData,
 * copying each present key into its private field and returning the instance; nothing is shared
 * between calls.
 */
package com.meltavex.camera.android.friends.nearby.data;

import com.meltavex.camera.utils.json.JsonObject;

public class UsersGetInfoHighSchoolResponseData {
    private int highSchoolId;
    private String highSchoolName;
    private String class1;
    private String class2;
    private String class3;
    private int id;
    private int enrollYear;
    private int userId;

    /**
     * Every key is optional and checked with containsKey, so an empty entry still yields an
     * instance.
     */
    public static UsersGetInfoHighSchoolResponseData parse(JsonObject asJsonObject) {
        UsersGetInfoHighSchoolResponseData highSchool = new UsersGetInfoHighSchoolResponseData();
        // Missing keys keep Java defaults: 0 for id, highSchoolId, enrollYear and userId, and null
        // for highSchoolName and the three class strings.
        if (asJsonObject.containsKey("id")) {
            highSchool.id = (int) asJsonObject.getNum("id");
        }
        // The school keys are matched exactly as spelled: hight_school_id and hight_school_name.
        if (asJsonObject.containsKey("hight_school_id")) {
            highSchool.highSchoolId = (int) asJsonObject.getNum("hight_school_id");
        }
        if (asJsonObject.containsKey("hight_school_name")) {
            highSchool.highSchoolName = asJsonObject.getString("hight_school_name");
        }
        if (asJsonObject.containsKey("enroll_year")) {
            highSchool.enrollYear = (int) asJsonObject.getNum("enroll_year");
        }
        // h_class1, h_class2 and h_class3 are checked independently, so an entry with only
        // h_class2 sets class2 and leaves class1 and class3 null.
        if (asJsonObject.containsKey("h_class1")) {
            highSchool.class1 = asJsonObject.getString("h_class1");
        }
        if (asJsonObject.containsKey("h_class2")) {
            highSchool.class2 = asJsonObject.getString("h_class2");
        }
        if (asJsonObject.containsKey("h_class3")) {
            highSchool.class3 = asJsonObject.getString("h_class3");
        }
        // Each key writes a different field, so the order of these checks does not change the
        // result.
        if (asJsonObject.containsKey("user_id")) {
            highSchool.userId = (int) asJsonObject.getNum("user_id");
        }
        return highSchool;
    }
}
