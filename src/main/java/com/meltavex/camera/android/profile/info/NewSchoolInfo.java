/*
 * Keeps a profile's schools in one list grouped by kind, with a counter per kind, and converts
 * between that list and several JSON layouts. loadFromJson rebuilds the list and counters from
 * five server arrays and sorts them. addSchool and removeSchool then edit the list and counters
 * together, and addSchool uses the counters to find where each group starts. Kind codes are 0
 * university, 1 high school, 2 technical, 3 junior high and 4 elementary, and the groups sit in
 * the order 0, 2, 1, 3, 4. buildListJson and buildOtherSchoolsJson emit one kind under edit-style
 * keys, while toString emits all kinds under the keys loadFromJson reads.
 */
package com.meltavex.camera.android.profile.info;

import android.text.TextUtils;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonArray;
import com.meltavex.camera.utils.json.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class NewSchoolInfo implements Serializable {

    /**
     * Entries are expected to be contiguous per kind, in the order university, technical, high
     * school, junior high, elementary; addSchool computes insertion indices from this layout.
     */
    public ArrayList<NewSchool> schools = new ArrayList<NewSchool>();
    /**
     * Each counter should equal the number of entries of its kind in schools. addSchool sums the
     * counters to locate group boundaries, so a counter out of step with the list shifts inserts
     * into the wrong group, or makes add throw IndexOutOfBoundsException once the index passes the
     * list size.
     */
    public int universityCount = 0;
    public int technicalCount = 0;
    public int highSchoolCount = 0;
    public int juniorHighCount = 0;
    public int elementaryCount = 0;

    /**
     * Kind codes compared with NewSchool.type. universityType has no initializer and so holds 0,
     * which matches the literal 0 used for universities in the switches.
     */
    private static int universityType;
    private static int highSchoolType = 1;
    private static int technicalSchoolType = 2;
    private static int juniorHighType = 3;
    private static int elementaryType = 4;
    
    /**
     * Matches schools.size() only while the counters are kept in step with the list.
     */
    public final int getTotalCount() {
        return universityCount + highSchoolCount + juniorHighCount
                + elementaryCount + technicalCount;
    }


    /**
     * Inserts the school at the start of the group chosen by type and bumps that group's counter;
     * types outside 0 to 4 and null schools are ignored. The school's own type and schoolLevel
     * fields are not changed here. removeSchool later picks the counter from school.type, so that
     * field must carry the same code as the type argument.
     */
    public final void addSchool(int type, NewSchool school) {
        if (type < 0 || type > 4 || school == null) {
            return;
        }
        int theIndex = 0;
        int count = 0;
        switch (type) {
            case 1:
                count = universityCount;
                count += technicalCount;
                theIndex = count;
                // Example: with 2 universities and 1 technical school, count is 3 and the high
                // school is inserted at index 3.
                schools.add(theIndex, school);
                ++highSchoolCount;
                break;
            // With 1 university, 0 technical schools and 2 high schools, the index is 3, the first
            // junior high slot.
            case 3:
                count = universityCount;
                count += technicalCount;
                count += highSchoolCount;
                theIndex = count;
                schools.add(theIndex, school);
                ++juniorHighCount;
                break;
            // Technical schools start right after the universities; for example, 2 universities
            // give index 2.
            case 2:
                count = universityCount;
                theIndex = count;
                schools.add(theIndex, school);
                ++technicalCount;
                break;
            // The sum of all five counters is the end of the list, so an elementary school is
            // appended last.
            case 4:
                count = elementaryCount;
                count += universityCount;
                count += technicalCount;
                count += highSchoolCount;
                count += juniorHighCount;
                theIndex = count;
                schools.add(theIndex, school);
                ++elementaryCount;
                break;
            // Universities lead the list, so a new one goes to index 0, ahead of the existing
            // universities.
            case 0:
                theIndex = 0;
                schools.add(theIndex, school);
                ++universityCount;
                break;
        }
    }

    /**
     * Replaces the list and all five counters from a server JSON object; null or empty input
     * leaves the current state untouched. Each section resets its counter before reading and skips
     * entries with an empty name without counting them. Every array element must be an object, or
     * the cast throws ClassCastException. Enrollment years pass through Methods.clampZeroByType
     * with the year check type.
     */
    public final void loadFromJson(String json) {
        if (!TextUtils.isEmpty(json)) {
            this.schools.clear();
            JsonObject jsonRoot = JsonObject.parseObject(json);
            // 大学
            {
                JsonArray universities = jsonRoot.getJsonArray("university_list");
                universityCount = 0;
                if (universities != null && universities.size() > 0) {
                    for (int i = 0, j = universities.size(); i < j; i++) {
                        JsonObject jobj = (JsonObject) universities.get(i);
                        int ev = Methods.clampZeroByType((int)jobj.getNum("enroll_year"), Methods.DataCheckType.Type_Year);
                        // The entry's own "id" goes to NewSchool.id, and "university_id" becomes
                        // schoolId, following the constructor's argument order.
                        long schoolId = jobj.getNum("id");
                        String dorm = jobj.getString("dorm");
                        String name = jobj.getString("university_name");
                        if (!TextUtils.isEmpty(name)) {
                            ++universityCount;

                            long id = jobj.getNum("university_id");
                            // Despite the local names, the JSON "department" value becomes the
                            // department field (defaulted when empty) and "type_of_course" becomes
                            // typeOfCourse. Type 0 is passed in, and schoolLevel stays 0, which
                            // sorts universities first.
                            String remarkDept = jobj.getString("department");
                            String department = jobj.getString("type_of_course");
                            NewSchool result = new NewSchool(schoolId, ev, name, id, dorm, remarkDept, department,0);
                            
                            this.schools.add(result);
                        }
                    }
                }
            }

            // 技校
            {
                JsonArray techSchools = jsonRoot.getJsonArray("college_list");
                technicalCount = 0;
                if (techSchools != null && techSchools.size() > 0) {
                    for (int i = 0, j = techSchools.size(); i < j; i++) {
                        JsonObject jobj = (JsonObject) techSchools.get(i);
                        int ev = Methods.clampZeroByType((int) jobj.getNum("enroll_year"), Methods.DataCheckType.Type_Year);
                        long schoolId = jobj.getNum("id");
                        String name = jobj.getString("college_name");
                        if (!TextUtils.isEmpty(name)) {
                            ++technicalCount;
                            long techSchoolId = jobj.getNum("college_id");
                            String department = jobj.getString("department");// 院系
                            NewSchool result = new NewSchool(schoolId, ev, name, techSchoolId,
                                    department);
                            // schoolLevel drives the sort order; level 1 places technical schools
                            // right after the universities.
                            result.type = technicalSchoolType;
                            result.schoolLevel = 1;
                            this.schools.add(result);
                        }
                    }
                }
            }
            // 中学
            {
                JsonArray highSchools = jsonRoot.getJsonArray("highschool_list");
                highSchoolCount = 0;
                if (highSchools != null && highSchools.size() > 0) {
                    for (int i = 0, j = highSchools.size(); i < j; i++) {
                        JsonObject jobj = (JsonObject) highSchools.get(i);
                        int ev = Methods.clampZeroByType((int) jobj.getNum("enroll_year"), Methods.DataCheckType.Type_Year);
                        long schoolId = jobj.getNum("id");
                        String name = jobj.getString("hight_school_name");
                        if (!TextUtils.isEmpty(name)) {
                            ++highSchoolCount;
                            long highId = jobj.getNum("hight_school_id");
                            String hClass1 = jobj.getString("h_class1");
                            String hClass2 = jobj.getString("h_class2");
                            String hClass3 = jobj.getString("h_class3");
                            NewSchool result = new NewSchool(schoolId, ev, name, highId, hClass1,
                                    hClass2, hClass3);
                            // Level 2 puts high schools after technical schools, matching the
                            // grouping that addSchool expects.
                            result.type = highSchoolType;
                            result.schoolLevel = 2;
                            this.schools.add(result);
                        }
                    }
                }
            }
            // 初中
            {
                JsonArray juniorHighSchools = jsonRoot.getJsonArray("junior_high_school_list");
                juniorHighCount = 0;
                if (juniorHighSchools != null && juniorHighSchools.size() > 0) {
                    for (int i = 0, j = juniorHighSchools.size(); i < j; i++) {
                        JsonObject jobj = (JsonObject) juniorHighSchools.get(i);
                        // Junior high and elementary entries read their year from their own keys
                        // instead of enroll_year.
                        int ev = Methods.clampZeroByType((int) jobj.getNum("juniorhigh_school_year"), Methods.DataCheckType.Type_Year);
                        long schoolId = jobj.getNum("id");
                        String name = jobj.getString("juniorhigh_school_name");
                        if (!TextUtils.isEmpty(name)) {
                            ++juniorHighCount;
                            long juniorId = jobj.getNum("juniorhigh_school_id");
                            NewSchool result = new NewSchool(schoolId, ev, name, juniorId);
                            result.type = juniorHighType;
                            result.schoolLevel = 3;
                            this.schools.add(result);
                        }
                    }
                }
            }
            // 小学
            {
                JsonArray elementarySchools = jsonRoot.getJsonArray("elementary_school_list");
                elementaryCount = 0;
                if (elementarySchools != null && elementarySchools.size() > 0) {
                    for (int i = 0, j = elementarySchools.size(); i < j; i++) {
                        JsonObject jobj = (JsonObject) elementarySchools.get(i);
                        int ev = Methods.clampZeroByType((int) jobj.getNum("elementary_school_year"), Methods.DataCheckType.Type_Year);
                        long schoolId = jobj.getNum("id");
                        String name = jobj.getString("elementary_school_name");
                        if (!TextUtils.isEmpty(name)) {
                            ++elementaryCount;
                            long elementaryId = jobj.getNum("elementary_school_id");
                            NewSchool result = new NewSchool(schoolId, ev, name, elementaryId);
                            result.type = elementaryType;
                            result.schoolLevel = 4;
                            this.schools.add(result);

                        }
                    }
                }
            }
            // Sections were appended in ascending schoolLevel order, so the sort mainly reorders
            // entries inside each kind by year.
            sortSchools();
        }

    }

    /**
     * 按照schoolLevel和enrollYear对学校信息进行排序
     * */
    private void sortSchools() {
        // Orders by schoolLevel ascending, then by enrollYear descending within a level. For
        // example, universities from 2014 and 2010 come out 2014 first, and any level-1 school
        // follows both. Collections.sort is stable, so entries with equal level and year keep
        // their load order. Lists of zero or one entry are left as they are.
        if (schools.size() != 0 && schools.size() != 1) {
            Collections.sort(schools, new Comparator() {
                // Computes the same ordering as compare below.
                private int compareSchools(NewSchool school1, NewSchool school2) {
                    int result = school1.schoolLevel - school2.schoolLevel;
                    int result2 = school1.enrollYear - school2.enrollYear;
                    if (result == 0) {
                        return -result2;
                    } else {
                        return result;
                    }
                }
                
                @Override
                public int compare(Object arg0, Object arg1) {
                    NewSchool school1 = (NewSchool) arg0;
                    NewSchool school2 = (NewSchool) arg1;
                    int result = school1.schoolLevel - school2.schoolLevel;
                    int result2 = school1.enrollYear - school2.enrollYear;
                    // Negating the year difference makes later enrollment sort first.
                    if (result == 0) {
                        return -result2;
                    } else {
                        return result;
                    }
                }
                
            });
        }
        
    }
    
    /**
     * Serializes each entry whose type field equals type through toJsonByType, then wraps the
     * array under a key for that kind. These keys, such as high_school_list, differ from the ones
     * loadFromJson reads. An unknown type yields an object with no list, and a known type with no
     * entries yields an empty array.
     */
    public final String buildListJson(int type) {
        JsonObject jObj = new JsonObject();
        JsonArray array = new JsonArray();
        NewSchool temp;
        for (int i = 0; i < this.schools.size(); i++) {
            temp = this.schools.get(i);
            if (temp.type == type) {
                array.add(toJsonByType(temp, type));
            }
        }

        switch (type) {
            case 1:
                jObj.put("high_school_list", array);
                break;
            case 2:
                jObj.put("technical_school_list", array);
                break;
            case 3:
                jObj.put("juniormiddle_school_list", array);
                break;
            case 4:
                jObj.put("elementary_school_list", array);
                break;
            case 0:
                jObj.put("university_list", array);
                break;
        }
        return jObj.toJsonString();
    }

    /**
     * Produces the same output as buildListJson for the kind of the entry at oldPos, but leaves
     * that entry out. For universities U1 and U2 with oldPos 1, the array holds only U1. oldPos
     * must be a valid index, because schools.get throws IndexOutOfBoundsException otherwise.
     */
    public final String buildOtherSchoolsJson(int oldPos) {
        JsonObject jObj = new JsonObject();
        NewSchool temp;

        int type = this.schools.get(oldPos).type;
        int count = this.schools.size();
        JsonArray array = new JsonArray();
        for (int i = 0; i < count; i++) {
            if (i != oldPos) {
                temp = this.schools.get(i);
                if (temp.type == type) {
                    array.add(toJsonByType(temp, type));
                }
            }
        }

        switch (type) {
            case 1:
                jObj.put("high_school_list", array);
                break;
            case 2:
                jObj.put("technical_school_list", array);
                break;
            case 3:
                jObj.put("juniormiddle_school_list", array);
                break;
            case 4:
                jObj.put("elementary_school_list", array);
                break;
            case 0:
                jObj.put("university_list", array);
                break;
        }
        return jObj.toJsonString();
    }
    
    /**
     * Builds the per-entry object for the edit-style lists. High school and technical entries
     * carry no "id", junior high and elementary entries do, and universities reuse
     * toUniversityJson. An unknown type returns an empty object.
     */
    private JsonObject toJsonByType(NewSchool schoolModel, int type) {
        JsonObject jObj = new JsonObject();
        switch (type) {
            case 1: 
                jObj.put("high_school_name", schoolModel.name);
                jObj.put("enroll_year", schoolModel.enrollYear);
                jObj.put("high_school_id", schoolModel.schoolId);
                jObj.put("h_class1", schoolModel.hClass1);
                jObj.put("h_class2", schoolModel.hClass2);
                jObj.put("h_class3", schoolModel.hClass3);
                break;
            case 2:
                jObj.put("technical_school_name", schoolModel.name);
                jObj.put("enroll_year", schoolModel.enrollYear);
                jObj.put("technical_school_id", schoolModel.schoolId);
                jObj.put("department", schoolModel.department);
                break;
            case 3: 
                jObj.put("juniormiddle_school_name", schoolModel.name);
                jObj.put("enroll_year", schoolModel.enrollYear);
                jObj.put("id", schoolModel.id);
                jObj.put("juniormiddle_school_id", schoolModel.schoolId);
                break;
            case 4: 
                jObj.put("elementary_school_name", schoolModel.name);
                jObj.put("enroll_year", schoolModel.enrollYear);
                jObj.put("id", schoolModel.id);
                jObj.put("elementary_school_id", schoolModel.schoolId);
                break;
            case 0:
                jObj = toUniversityJson(schoolModel);
                break;
        }
        return jObj;
    }

    /**
     * Uses the same keys loadFromJson reads for universities, so toString output can be loaded
     * back.
     */
    private static JsonObject toUniversityJson(NewSchool schoolModel) {
        JsonObject jObj = new JsonObject();
        jObj.put("university_name", schoolModel.name);
        jObj.put("enroll_year", schoolModel.enrollYear);
        jObj.put("id", schoolModel.id);
        jObj.put("dorm",schoolModel.dorm);
        jObj.put("university_id", schoolModel.schoolId);
        jObj.put("department", schoolModel.department);
        jObj.put("type_of_course", schoolModel.typeOfCourse);
        return jObj;
    }

    /**
     * Keys match the college_list entries that loadFromJson reads.
     */
    private static JsonObject toCollegeJson(NewSchool schoolModel) {
        JsonObject jObj = new JsonObject();
        jObj.put("college_name", schoolModel.name);
        jObj.put("enroll_year", schoolModel.enrollYear);
        jObj.put("id", schoolModel.id);
        jObj.put("college_id", schoolModel.schoolId);
        jObj.put("department", schoolModel.department);
        return jObj;
    }

    /**
     * Produces the same fields as the technical branch of toJsonByType.
     */
    private static JsonObject toTechnicalJson(NewSchool schoolModel) {
        JsonObject jObj = new JsonObject();
        jObj.put("technical_school_name", schoolModel.name);
        jObj.put("enroll_year", schoolModel.enrollYear);
        jObj.put("technical_school_id", schoolModel.schoolId);
        jObj.put("department", schoolModel.department);
        return jObj;
    }

    /**
     * Keys match the highschool_list entries that loadFromJson reads.
     */
    private static JsonObject toHighSchoolJson(NewSchool schoolModel) {
        JsonObject jObj = new JsonObject();
        jObj.put("hight_school_name", schoolModel.name);
        jObj.put("enroll_year", schoolModel.enrollYear);
        jObj.put("id", schoolModel.id);
        jObj.put("hight_school_id", schoolModel.schoolId);
        jObj.put("h_class1", schoolModel.hClass1);
        jObj.put("h_class2", schoolModel.hClass2);
        jObj.put("h_class3", schoolModel.hClass3);
        return jObj;
    }
    
    /**
     * Produces the same fields as the high school branch of toJsonByType.
     */
    private static JsonObject toHighSchoolBriefJson(NewSchool schoolModel) {
        JsonObject jObj = new JsonObject();
        jObj.put("high_school_name", schoolModel.name);
        jObj.put("enroll_year", schoolModel.enrollYear);
        jObj.put("high_school_id", schoolModel.schoolId);
        jObj.put("h_class1", schoolModel.hClass1);
        jObj.put("h_class2", schoolModel.hClass2);
        jObj.put("h_class3", schoolModel.hClass3);
        return jObj;
    }

    /**
     * Writes the year under juniorhigh_school_year, the key loadFromJson reads for junior high
     * entries.
     */
    private static JsonObject toJuniorHighJson(NewSchool schoolModel) {
        JsonObject jObj = new JsonObject();
        jObj.put("juniorhigh_school_name", schoolModel.name);
        jObj.put("juniorhigh_school_year", schoolModel.enrollYear);
        jObj.put("id", schoolModel.id);
        jObj.put("juniorhigh_school_id", schoolModel.schoolId);
        return jObj;
    }

    /**
     * Produces the same fields as the junior high branch of toJsonByType, with the year under
     * enroll_year.
     */
    private static JsonObject toJuniorMiddleJson(NewSchool schoolModel) {
        JsonObject jObj = new JsonObject();
        jObj.put("juniormiddle_school_name", schoolModel.name);
        jObj.put("enroll_year", schoolModel.enrollYear);
        jObj.put("id", schoolModel.id);
        jObj.put("juniormiddle_school_id", schoolModel.schoolId);
        return jObj;
    }

    /**
     * Writes the year under elementary_school_year, matching what loadFromJson reads.
     */
    private static JsonObject toElementaryJson(NewSchool schoolModel) {
        JsonObject jObj = new JsonObject();
        jObj.put("elementary_school_name", schoolModel.name);
        jObj.put("elementary_school_year", schoolModel.enrollYear);
        jObj.put("id", schoolModel.id);
        jObj.put("elementary_school_id", schoolModel.schoolId);
        return jObj;
    }

    /**
     * Produces the same fields as the elementary branch of toJsonByType.
     */
    private static JsonObject toElementaryEnrollJson(NewSchool schoolModel) {
        JsonObject jObj = new JsonObject();
        jObj.put("elementary_school_name", schoolModel.name);
        jObj.put("enroll_year", schoolModel.enrollYear);
        jObj.put("id", schoolModel.id);
        jObj.put("elementary_school_id", schoolModel.schoolId);
        return jObj;
    }

    /**
     * Removes the entry at postion and decrements the counter chosen by that entry's type field;
     * an out-of-range index is ignored. An entry whose type is outside 0 to 4 is removed without
     * touching any counter, which leaves getTotalCount above the list size.
     */
    public final void removeSchool(int postion) {
        if (this.schools == null) {
            return;
        }
        if (postion < 0 || postion >= this.schools.size()) {
            return;
        }
        int type = this.schools.get(postion).type;
        if (type == technicalSchoolType) {
            technicalCount--;
        } else if (type == highSchoolType) {
            highSchoolCount--;
        } else if (type == juniorHighType) {
            juniorHighCount--;
        } else if (type == elementaryType) {
            elementaryCount--;
        } else if (type == 0) {
            universityCount--;
        }
        this.schools.remove(postion);

    }

    /**
     * Writes all entries into five arrays under the keys loadFromJson reads, so the result can be
     * fed back to loadFromJson. Every list key is present even when its array is empty, and
     * entries with a type outside 0 to 4 are dropped.
     */
    @Override
    public String toString() {
        JsonObject jObj = new JsonObject();
        JsonArray uniJA = new JsonArray();
        JsonArray colJA = new JsonArray();
        JsonArray highSJA = new JsonArray();
        JsonArray juniorHighJA = new JsonArray();
        JsonArray eleJA = new JsonArray();
        NewSchool temp;
        for (int i = 0; i < this.schools.size(); i++) {
            temp = this.schools.get(i);
            switch (temp.type) {
                case 0:
                    uniJA.add(toUniversityJson(temp));
                    break;
                case 2:
                    colJA.add(toCollegeJson(temp));
                    break;
                case 1:
                    highSJA.add(toHighSchoolJson(temp));
                    break;
                case 3:
                    juniorHighJA.add(toJuniorHighJson(temp));
                    break;
                case 4:
                    eleJA.add(toElementaryJson(temp));
                    break;
            }
        }
        jObj.put("university_list", uniJA);
        jObj.put("college_list", colJA);
        jObj.put("highschool_list", highSJA);
        jObj.put("junior_high_school_list", juniorHighJA);
        jObj.put("elementary_school_list", eleJA);
        return jObj.toJsonString();
    }

}
