/*
 * Reads one elementary-school entry from a JSON object into a new
 * UsersGetInfoElementarySchoolResponseData; each parse call works on its own instance, copies only
 * keys that are present and returns it.
 */
package com.meltavex.camera.android.friends.nearby.data;

import com.meltavex.camera.utils.json.JsonObject;

public class UsersGetInfoElementarySchoolResponseData {
    private int elementarySchoolId;
    private String elementarySchoolName;
    private int id;
    private int elementarySchoolYear;
    private int userId;

    /**
     * Every key is optional and checked with containsKey, so an entry with none of them still
     * yields an instance rather than failing.
     */
    public static UsersGetInfoElementarySchoolResponseData parse(JsonObject asJsonObject) {
        UsersGetInfoElementarySchoolResponseData elementarySchool = new UsersGetInfoElementarySchoolResponseData();
        // An absent key leaves its field at the Java default, 0 for the ids and the year, so a
        // present value of 0 and a missing one cannot be told apart afterwards.
        if (asJsonObject.containsKey("id")) {
            elementarySchool.id = (int) asJsonObject.getNum("id");
        }
        if (asJsonObject.containsKey("elementary_school_id")) {
            elementarySchool.elementarySchoolId = (int) asJsonObject.getNum("elementary_school_id");
        }
        // elementarySchoolName is the only string field here, so it is the only one that can stay
        // null.
        if (asJsonObject.containsKey("elementary_school_name")) {
            elementarySchool.elementarySchoolName = asJsonObject.getString("elementary_school_name");
        }
        if (asJsonObject.containsKey("elementary_school_year")) {
            elementarySchool.elementarySchoolYear = (int) asJsonObject.getNum("elementary_school_year");
        }
        if (asJsonObject.containsKey("user_id")) {
            elementarySchool.userId = (int) asJsonObject.getNum("user_id");
        }
        return elementarySchool;
    }
}
