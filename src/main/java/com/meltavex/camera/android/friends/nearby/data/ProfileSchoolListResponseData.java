/*
 * Collects a profile's schools into five lists by level: universities, high schools, colleges,
 * junior high schools and elementary schools. The private parse checks one array key per level in
 * that fixed order and hands each object element to that level's own parse method. Each list is
 * created only when its key exists, so an absent key leaves the list null while an empty array
 * leaves it empty. The lists are independent and share no state.
 */
package com.meltavex.camera.android.friends.nearby.data;

import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

import java.util.ArrayList;

public class ProfileSchoolListResponseData {
    private ArrayList<UsersGetInfoHighSchoolResponseData> highSchools;
    private ArrayList<UsersGetInfoCollegeResponseData> colleges;
    private ArrayList<UsersGetInfoJuniorHighSchoolResponseData> juniorHighSchools;
    private ArrayList<UsersGetInfoElementarySchoolResponseData> elementarySchools;
    private ArrayList<UsersGetInfoUniversityResponseData> universities;

    /**
     * Elements that are not a JsonObject, such as numbers or strings, are skipped silently, so a
     * list can be shorter than its JSON array. For example, an array of two objects and one string
     * gives two entries.
     */
    private static ProfileSchoolListResponseData parse(JsonObject jsonObject) {
        ProfileSchoolListResponseData schoolList = new ProfileSchoolListResponseData();
        if (jsonObject.containsKey("university_list")) {
            schoolList.universities = new ArrayList<>();
            // getJsonArray is called only after containsKey confirms the key, and each later block
            // repeats the same guard.
            JsonArray universityListArray = jsonObject.getJsonArray("university_list");
            for (int i = 0; i < universityListArray.size(); i++) {
                JsonValue jv = universityListArray.get(i);
                if (jv instanceof JsonObject) {
                    // If an element parser throws, the exception leaves this method and the partly
                    // built result is lost.
                    schoolList.universities.add(UsersGetInfoUniversityResponseData.parse((JsonObject) jv));
                }
            }
        }
        if (jsonObject.containsKey("highschool_list")) {
            schoolList.highSchools = new ArrayList<>();
            JsonArray highSchoolListArray = jsonObject.getJsonArray("highschool_list");
            for (int i2 = 0; i2 < highSchoolListArray.size(); i2++) {
                JsonValue jv2 = highSchoolListArray.get(i2);
                if (jv2 instanceof JsonObject) {
                    schoolList.highSchools.add(UsersGetInfoHighSchoolResponseData.parse((JsonObject) jv2));
                }
            }
        }
        if (jsonObject.containsKey("college_list")) {
            schoolList.colleges = new ArrayList<>();
            JsonArray collegeListArray = jsonObject.getJsonArray("college_list");
            for (int i3 = 0; i3 < collegeListArray.size(); i3++) {
                JsonValue jv3 = collegeListArray.get(i3);
                if (jv3 instanceof JsonObject) {
                    schoolList.colleges.add(UsersGetInfoCollegeResponseData.parse((JsonObject) jv3));
                }
            }
        }
        if (jsonObject.containsKey("junior_high_school_list")) {
            schoolList.juniorHighSchools = new ArrayList<>();
            JsonArray juniorHighSchoolListArray = jsonObject.getJsonArray("junior_high_school_list");
            for (int i4 = 0; i4 < juniorHighSchoolListArray.size(); i4++) {
                JsonValue jv4 = juniorHighSchoolListArray.get(i4);
                if (jv4 instanceof JsonObject) {
                    schoolList.juniorHighSchools.add(UsersGetInfoJuniorHighSchoolResponseData.parse((JsonObject) jv4));
                }
            }
        }
        if (jsonObject.containsKey("elementary_school_list")) {
            schoolList.elementarySchools = new ArrayList<>();
            JsonArray elementarySchoolListArray = jsonObject.getJsonArray("elementary_school_list");
            for (int i5 = 0; i5 < elementarySchoolListArray.size(); i5++) {
                JsonValue jv5 = elementarySchoolListArray.get(i5);
                if (jv5 instanceof JsonObject) {
                    schoolList.elementarySchools.add(UsersGetInfoElementarySchoolResponseData.parse((JsonObject) jv5));
                }
            }
        }
        // Returns a non-null object even when none of the five keys is present, in which case
        // every list is null.
        return schoolList;
    }
}
