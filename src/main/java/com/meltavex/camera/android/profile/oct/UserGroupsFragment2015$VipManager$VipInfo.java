/*
 * Holds eight integer VIP fields and converts them to and from one string. toString joins them
 * with underscores in a fixed order, and parse splits on underscores and fills the fields in that
 * same order, so the two methods must change together. That string is what VipManager$2$1 saves
 * through SettingManager. isVipActive and isVipExpired look only at vipStatus.
 */
package com.meltavex.camera.android.profile.oct;

class UserGroupsFragment2015$VipManager$VipInfo {
    /**
     * Number of underscore-separated parts in the string form.
     */
    private static final int FIELD_COUNT = 8;
    public int startGrowUpValue;
    public int level;
    public int continueLoginDays;
    public int vipStatus;
    public int growUpValue;
    public int endGrowUpValue;
    public int growUpSpeed;
    public int outDays;

    private UserGroupsFragment2015$VipManager$VipInfo() {
    }

    UserGroupsFragment2015$VipManager$VipInfo(byte ignored) {
        this();
    }

    public static UserGroupsFragment2015$VipManager$VipInfo parse(String value) {
        UserGroupsFragment2015$VipManager$VipInfo info = new UserGroupsFragment2015$VipManager$VipInfo();
        // Example: "10_3_5_1_20_50_2_0" splits into eight parts and gives level 3. Seven or nine
        // parts return null, and because split drops trailing empty strings, "1_2_3_4_5_6_7_" also
        // yields only seven parts.
        String[] parts = value.split("_");
        if(parts != null && parts.length == 8) {
            // A part that is not a whole number becomes 0 without failing the whole parse.
            info.startGrowUpValue = parseIntOrDefault(parts[0], 0);
            info.level = parseIntOrDefault(parts[1], 0);
            info.continueLoginDays = parseIntOrDefault(parts[2], 0);
            info.vipStatus = parseIntOrDefault(parts[3], 0);
            info.growUpValue = parseIntOrDefault(parts[4], 0);
            info.endGrowUpValue = parseIntOrDefault(parts[5], 0);
            info.growUpSpeed = parseIntOrDefault(parts[6], 0);
            info.outDays = parseIntOrDefault(parts[7], 0);
        } else {
            info = null;
        }

        return info;
    }

    private static int parseIntValue(String value) {
        return parseIntOrDefault(value, 0);
    }

    // Returns 0 when the value cannot be parsed
    private static int parseIntOrDefault(String value, int defaultValue) {
        int result = 0;

        try {
            // Integer.valueOf throws NumberFormatException for null, empty or non-integer text
            // such as "3.5", and the empty catch leaves result at 0.
            result = Integer.valueOf(value).intValue();
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Status values 1 and 2 both count as active and 3 as expired; any other value, including the
     * default 0, is neither.
     */
    public final boolean isVipActive() {
        return this.vipStatus == 1 || this.vipStatus == 2;
    }

    public final boolean isVipExpired() {
        return this.vipStatus == 3;
    }

    @Override
    public String toString() {
        // Negative numbers contain no underscore, so they survive the round trip through parse.
        StringBuffer buffer = new StringBuffer();
        buffer.append(this.startGrowUpValue + "_");
        buffer.append(this.level + "_");
        buffer.append(this.continueLoginDays + "_");
        buffer.append(this.vipStatus + "_");
        buffer.append(this.growUpValue + "_");
        buffer.append(this.endGrowUpValue + "_");
        buffer.append(this.growUpSpeed + "_");
        buffer.append(this.outDays);
        return buffer.toString();
    }
}
