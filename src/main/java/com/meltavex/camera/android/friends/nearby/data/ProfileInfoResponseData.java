/*
 * Groups a profile's head URL, user id, name, gender, friend flag, status, school lists and photos
 * as private fields without accessors.
 */
package com.meltavex.camera.android.friends.nearby.data;

import java.util.ArrayList;

public class ProfileInfoResponseData {
    private static int unsetValue = -1;
    private String headUrl;
    private int userId;
    private String userName;
    private int gender;
    private boolean isFriend;
    private ProfileInfoStatusResponseData statusInfo;
    private ProfileSchoolListResponseData schoolList;
    private ArrayList<NewPhotoResponseData> photos;
}
