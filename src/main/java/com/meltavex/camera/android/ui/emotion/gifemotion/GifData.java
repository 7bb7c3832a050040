/*
 * Process-wide static tables for GIF emotions. One maps bracketed emotion names to asset-relative
 * paths under the gifemotion/ prefix, and an ordered list holds the same ten names. The other
 * shared maps and lists start empty and are filled by other code. Both static blocks run once when
 * the class loads, so the two tables are complete before any code can read them.
 */
package com.meltavex.camera.android.ui.emotion.gifemotion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GifData {
    private static String BIG_EMOTION_DIR = "/ExampleApp/.big_emotion/";
    private static String BIG_EMOTION_VIP_DIR = "ExampleApp/.big_emotion/big_emotion_vip";
    private static String NEAREST_EMOTION_KEY = "nearestEmtion";
    private static String OFFICIAL_EMOTION_KEY = "renrenEmtion";
    private static String DIY_EMOTION_KEY = "diyEmotion";
    private static String AD_EMOTION_KEY = "adEmotion";
    private static String XIAOYAOJI_KEY = "xiaoyaoji";
    private static String EMOTION_STORE_KEY = "emotionStore";
    private static String DEFAULT_EMOTION_TYPE = "10";
    private static String APP_EMOTION_PACKAGE = "com.example.concept.android.emotion";
    /**
     * Prefix joined onto every value in emotionPathMap, so the first entry resolves to
     * gifemotion/chickenno. It is declared above the static block, and static initializers run in
     * textual order, so it is set before that block uses it.
     */
    private static String path = "gifemotion/";
    
    public static Map<String, String> emotionIconMap = new HashMap<String, String>();
    public static Map<String, String> emotionCacheMap = new HashMap<String, String>();
    
    public static List<String> recentEmotionList = new ArrayList<String>();
    /**
     * Wrapped by Collections.synchronizedList, so each single call locks the list, but iterating
     * over it still needs a synchronized block on the list itself.
     */
    public static List<String> syncedEmotionList = Collections.synchronizedList(new ArrayList<String>());
    /** 表情名到图片路径的映射 **/
    public static HashMap<String, String> emotionPathMap = new HashMap<String, String>();
    
    static {
        emotionPathMap.put("[小幺鸡--不要呀]", path+"chickenno");
        emotionPathMap.put("[小幺鸡--疯啦]", path+"chickenfengla");
        emotionPathMap.put("[小幺鸡--滚筒]", path+"chickenguntong");
        emotionPathMap.put("[小幺鸡--寂寞呀]", path+"chickenjimo");
        emotionPathMap.put("[小幺鸡--江南style]", path+"chickenjiangnan");
        emotionPathMap.put("[小幺鸡--泪奔]", path+"chickenleiben");
        emotionPathMap.put("[小幺鸡--麦爸]", path+"chickenmaiba");
        emotionPathMap.put("[小幺鸡--猫女]", path+"chickencat");
        emotionPathMap.put("[小幺鸡--尿急]", path+"chickenurine");
        emotionPathMap.put("[小幺鸡--鸭子舞]", path+"chickendance");
    }
    
    /**
     * Holds the same ten names as emotionPathMap in a fixed order, which a HashMap does not give;
     * each entry must match a map key exactly, brackets included.
     */
    public static List<String> chickenEmotionKeys = new ArrayList<String>();
    static {
        chickenEmotionKeys.add("[小幺鸡--不要呀]");
        chickenEmotionKeys.add("[小幺鸡--疯啦]");
        chickenEmotionKeys.add("[小幺鸡--滚筒]");
        chickenEmotionKeys.add("[小幺鸡--寂寞呀]");
        chickenEmotionKeys.add("[小幺鸡--江南style]");
        chickenEmotionKeys.add("[小幺鸡--泪奔]");
        chickenEmotionKeys.add("[小幺鸡--麦爸]");
        chickenEmotionKeys.add("[小幺鸡--猫女]");
        chickenEmotionKeys.add("[小幺鸡--尿急]");
        chickenEmotionKeys.add("[小幺鸡--鸭子舞]");
    }
    

}
