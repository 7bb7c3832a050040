/*
 * Reads one university entry from a JSON object into a new UsersGetInfoUniversityResponseData;
 * parse copies every present key into its private field and returns the instance, keeping no state
 * between calls.
 */
package com.meltavex.camera.android.friends.nearby.data;

import com.meltavex.camera.utils.json.JsonObject;

public class UsersGetInfoUniversityResponseData {
    private int universityId;
    private String department;
    private String dorm;
    private String typeOfCourse;
    private String universityName;
    private int id;
    private int enrollYear;
    private int userId;

    /**
     * Every key is optional and checked with containsKey, so an entry with none of them still
     * yields an instance rather than failing.
     */
    public static UsersGetInfoUniversityResponseData parse(JsonObject asJsonObject) {
        UsersGetInfoUniversityResponseData university = new UsersGetInfoUniversityResponseData();
        // Absent keys leave defaults: 0 for id, universityId, enrollYear and userId, and null for
        // universityName, dorm, department and typeOfCourse.
        if (asJsonObject.containsKey("id")) {
            university.id = (int) asJsonObject.getNum("id");
        }
        if (asJsonObject.containsKey("university_id")) {
            university.universityId = (int) asJsonObject.getNum("university_id");
        }
        if (asJsonObject.containsKey("university_name")) {
            university.universityName = asJsonObject.getString("university_name");
        }
        if (asJsonObject.containsKey("enroll_year")) {
            university.enrollYear = (int) asJsonObject.getNum("enroll_year");
        }
        // dorm, department and type_of_course are read independently, so an entry with only
        // department sets that one string and leaves dorm and typeOfCourse null.
        if (asJsonObject.containsKey("dorm")) {
            university.dorm = asJsonObject.getString("dorm");
        }
        if (asJsonObject.containsKey("department")) {
            university.department = asJsonObject.getString("department");
        }
        if (asJsonObject.containsKey("type_of_course")) {
            university.typeOfCourse = asJsonObject.getString("type_of_course");
        }
        if (asJsonObject.containsKey("user_id")) {
            university.userId = (int) asJsonObject.getNum("user_id");
        }
        return university;
    }
}
