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
        if (asJsonObject.containsKey("id")) {
            asJsonObject.getNum("id");
        }
        // The school keys are matched exactly as spelled: hight_school_id and hight_school_name.
        if (asJsonObject.containsKey("hight_school_id")) {
            asJsonObject.getNum("hight_school_id");
        }
        if (asJsonObject.containsKey("hight_school_name")) {
            asJsonObject.getString("hight_school_name");
        }
        if (asJsonObject.containsKey("enroll_year")) {
            asJsonObject.getNum("enroll_year");
        }
        if (asJsonObject.containsKey("h_class1")) {
            asJsonObject.getString("h_class1");
        }
        if (asJsonObject.containsKey("h_class2")) {
            asJsonObject.getString("h_class2");
        }
        if (asJsonObject.containsKey("h_class3")) {
            asJsonObject.getString("h_class3");
        }
        if (asJsonObject.containsKey("user_id")) {
            asJsonObject.getNum("user_id");
        }
        return highSchool;
    }
}
