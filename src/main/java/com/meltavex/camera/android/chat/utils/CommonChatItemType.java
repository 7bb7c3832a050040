/*
 * Lists the kinds of chat item; fromCode turns an integer code into one of them.
 */
package com.meltavex.camera.android.chat.utils;

public enum CommonChatItemType {
    /**
     * 其他类型
     */
    OTHERS,
    /**
     * 纯文本类型
     */
    ONLY_TEXT,
    /**
     * 纯图片类型 
     */
    ONLY_PHOTO,
    /**
     * 图文
     */
    PHOTO_TEXT,
    /**
     * 多张图片
     */
    MULTI_PHOTO_TEXT,
    /**
     * app类型
     */
    APPGAME,
    /**
     * newapp
     */
    NEWAPPGAME,
    /**
     * 语音
     */
    VOICE, 
    /**
     * 视频
     */
    VIDEO,
    /**
     * 聊天中应用
     */
    INSETAPPGAME,
    /**
     * FEEDTOTALK and NEWINSETAPPGAME carry no description; their codes are 10 and 11.
     */
    FEEDTOTALK,
    NEWINSETAPPGAME; 
    /**
     * @param msgType 指定的消息类型
     * @return 对应的类型，未知时为OTHERS
     */
    public static CommonChatItemType fromCode(Integer msgType) {
        // Codes 0 to 11 map to the constants in declaration order, and anything else, such as 12
        // or -1, falls back to OTHERS. The Integer argument is unboxed for the switch, so null
        // throws NullPointerException.
        switch (msgType) {
            case 0:
                return CommonChatItemType.OTHERS;
            case 1:
                return ONLY_TEXT;
            case 2:
                return ONLY_PHOTO;
            case 3:
                return PHOTO_TEXT;
            case 4:
                return MULTI_PHOTO_TEXT;
            case 5:
                return APPGAME;
            case 6:
                return NEWAPPGAME;
            case 7:
                return VOICE;
            case 8:
                return VIDEO;
            case 9:
                return INSETAPPGAME;
            case 10:
                return FEEDTOTALK;    
            case 11:
                return NEWINSETAPPGAME;    
            default:
                return OTHERS;
        }
    }
}
