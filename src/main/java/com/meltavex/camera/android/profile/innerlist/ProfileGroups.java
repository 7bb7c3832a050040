/*
 * Holds display data for one profile group, filled by parseFromJson from a JsonObject and read
 * mostly through its public fields and getImageUrl.
 */
package com.meltavex.camera.android.profile.innerlist;

import android.text.TextUtils;

import com.meltavex.camera.utils.json.JsonObject;

public class ProfileGroups {
    private static int sGroupCount;
    private static int sMemberCount;
    private static int sPageIndex;
    private static int sDefaultType = 0;
    private static int sMaxDisplayCount = 4;
    public int memberCount;
    private int maxMemberCount;
    private int groupLevel;
    public String groupName = "";
    public String groupMainUrl;
    public String groupImgUrl;
    private int existType;
    private long groupSequence;
    public int groupType;
    private String groupNumber;

    // Falls back to the main url when no image url is set.
    public final String getImageUrl() {
        String imageUrl = this.groupImgUrl;
        return TextUtils.isEmpty(imageUrl) ? groupMainUrl : imageUrl;
    }

    /**
     * A null argument leaves every field as it was. Otherwise groupType, existType, groupName,
     * groupMainUrl and groupImgUrl are overwritten with whatever the object returns for their
     * keys, so the "" default of groupName holds only until the first parse.
     */
    public final void parseFromJson(JsonObject jsonObject) {
        if (jsonObject != null) {
            // The numeric value is narrowed to int by the cast.
            this.groupType = (int) jsonObject.getNum("group_type");
            this.existType = (int) jsonObject.getNum("exist_type");
            this.groupName = jsonObject.getString("group_name");
            jsonObject.getNum("group_id");
            this.groupMainUrl = jsonObject.getString("group_main_url");
            this.groupImgUrl = jsonObject.getString("group_img_url");
            jsonObject.getString("group_number");
            jsonObject.getNum("max_member_count");
        }
    }
}
