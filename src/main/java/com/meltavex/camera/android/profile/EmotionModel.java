/*
 * Holds a user's relationship status as a numeric code plus its Chinese display label, and fills
 * both from a JSON object, with getLoveLabel mapping each code to its label.
 */
package com.meltavex.camera.android.profile;

import com.meltavex.camera.utils.json.JsonObject;

import java.io.Serializable;

public class EmotionModel implements Serializable {
	private static int TYPE_SINGLE      	      = 1;
    private static int TYPE_IN_LOVE            = 3;
    private static int TYPE_BROKEN_UP          = 4;
    private static int TYPE_MARRIED            = 7;
    private static int TYPE_COURTING           = 21;     // 求勾搭
    private static int TYPE_AMBIGUOUS          = 22;     // 暧昧期
    
    /**
     * loveTypeCodes and loveTypeLabels line up by index; for example, code 21 is at index 2, next
     * to its label.
     */
    public static final int loveTypeCodes[] = {0, 1, 21, 22, 3, 7, 4};
    private static final long serialVersionUID = 1L;
    public static final String loveTypeLabels[] = {"保密" , "单身", "求勾搭", "暧昧期", "恋爱中", "已婚", "失恋了"};
    
   
	/**
	 * Reads love_type as a number truncated to int. A null JSON leaves the model unchanged, while
	 * the model itself must not be null.
	 */
	public static void fillFromJson(JsonObject loveJson, EmotionModel model)
    {
        if (loveJson != null) {
            new StringBuilder("111111  ").append((int) loveJson.getNum("love_type"));
            model.loveType = (int) loveJson.getNum("love_type");
            model.loveLabel = getLoveLabel(model.loveType);
        }
    }
    
    public static String getLoveLabel(int loveType) {
        String loveLabel = "保密";
        // Codes the switch does not list, including 0, keep the default label, which equals
        // loveTypeLabels[0].
        switch (loveType) {
            case 1:
                loveLabel = loveTypeLabels[1];
                break;
            case 3:
                loveLabel = loveTypeLabels[4];
                break;
            case 4:
                loveLabel = loveTypeLabels[6];
                break;
            case 7:
                loveLabel = loveTypeLabels[5];
                break;
            case 21:
                loveLabel = loveTypeLabels[2];
                break;
            case 22:
                loveLabel = loveTypeLabels[3];
                break;
        }
        return loveLabel;
    }
    
    public int loveType = 0;
    public String loveLabel;
}
