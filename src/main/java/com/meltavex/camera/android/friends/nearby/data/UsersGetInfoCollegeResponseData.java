/*
 * Turns one JSON object describing a college entry into a new UsersGetInfoCollegeResponseData;
 * each parse call creates its own instance and copies every present key into the matching private
 * field.
 */
package com.meltavex.camera.android.friends.nearby.data;

import com.meltavex.camera.utils.json.JsonObject;

public class UsersGetInfoCollegeResponseData {
    private String collegeName;
    private String department;
    private int collegeId;
    private int id;
    private int enrollYear;
    private int userId;

    /**
     * Every key is optional and checked with containsKey, so an entry with none of them still
     * yields an instance rather than failing.
     */
    public static UsersGetInfoCollegeResponseData parse(JsonObject asJsonObject) {
        UsersGetInfoCollegeResponseData college = new UsersGetInfoCollegeResponseData();
        // A missing key leaves its field at the Java default, 0 for the ints and null for
        // collegeName and department, so an entry holding only college_name gives id 0, collegeId
        // 0 and userId 0.
        if (asJsonObject.containsKey("id")) {
            college.id = (int) asJsonObject.getNum("id");
        }
        if (asJsonObject.containsKey("college_id")) {
            college.collegeId = (int) asJsonObject.getNum("college_id");
        }
        if (asJsonObject.containsKey("college_name")) {
            college.collegeName = asJsonObject.getString("college_name");
        }
        if (asJsonObject.containsKey("enroll_year")) {
            college.enrollYear = (int) asJsonObject.getNum("enroll_year");
        }
        if (asJsonObject.containsKey("department")) {
            college.department = asJsonObject.getString("department");
        }
        if (asJsonObject.containsKey("user_id")) {
            college.userId = (int) asJsonObject.getNum("user_id");
        }
        return college;
    }
}
