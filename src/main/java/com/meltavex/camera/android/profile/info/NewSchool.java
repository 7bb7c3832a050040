/*
 * Holds one school entry of a profile's education history and formats it as multi-line display
 * text. The constructors chain through the four-argument form, and each adds the fields one school
 * kind uses: a department, three class fields, or dorm, department, course and a type code.
 */
package com.meltavex.camera.android.profile.info;

import android.text.Html;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * 学校信息
 * 
 */
public class NewSchool implements Serializable {
    private static String universityLabel = "大学";
    private static String highSchoolLabel = "高中";
    private static String juniorHighLabel = "初中";
    private static String elementaryLabel = "小学";
    private static String technicalSchoolLabel = "专科技校";

    /**
     * Defaults to 0; getFullInfo omits the year line for any value below 1901, but getBriefInfo
     * does not.
     */
    public int enrollYear = 0;// 入学年份
    public String name = ""; // 学校名
    public long schoolId = -1; // 学校ID
    public String department = "";// 院系
    public String dorm; // 宿舍
    public String typeOfCourse;// 所学课程
    public String hClass1;
    public String hClass2;
    public String hClass3;
    public long id;
    public int type;
    public int schoolLevel;
    
    public NewSchool() {
    }

    public NewSchool(long id, int enrollValue, String schoolName, long schoolId) {
        this.id = id;
        this.enrollYear = enrollValue;
        this.name = schoolName;
        this.schoolId = schoolId;
    }

    public NewSchool(long id, int enrollValue, String schoolName, long schoolId, String dept) {
        this(id, enrollValue, schoolName, schoolId);
        this.department = dept;
    }

    public NewSchool(long id, int enrollValue, String schoolName, long schoolId, String hClass1, String hClass2,
            String hClass3) {
        this(id, enrollValue, schoolName, schoolId);
        this.hClass1 = hClass1;
        this.hClass2 = hClass2;
        this.hClass3 = hClass3;
    }
    
    /**
     * An empty or null department is replaced by a fixed placeholder text, so this form never
     * leaves department empty.
     */
    public NewSchool(long id, int enrollValue, String schoolName, long schoolId, String dorm,String department, String typeOfCourse,int type) {
        this(id, enrollValue, schoolName, schoolId);
        this.dorm = dorm;
        this.department = TextUtils.isEmpty(department) ? "其他院系":department;
        this.typeOfCourse = typeOfCourse;
        this.type = type;
    }

    public final String getFullInfo() {

        StringBuilder sb = new StringBuilder();

        // Html.fromHtml turns markup and entities in the name into plain text before it is
        // appended.
        sb.append(Html.fromHtml(name)).append("\n").append(department);
        if (enrollYear >= 1901) {
            sb.append("\n").append(enrollYear).append("年入学");
        }
        return sb.toString();
    }

    public final String getBriefInfo() {
        StringBuilder sb = new StringBuilder();
        // Always prints the year, so an unset year of 0 shows as 0 followed by the suffix.
        sb.append(Html.fromHtml(name)).append("\n").append(enrollYear).append("年入学");
        return sb.toString();
    }

}
