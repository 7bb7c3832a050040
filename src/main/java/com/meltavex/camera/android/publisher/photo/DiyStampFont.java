/*
 * Lists the stamp text fonts, each with an id, preview and name resources, a font size, and remote
 * preview and font file locations, plus download state held in public mutable fields.
 * refreshDownloadProgress recomputes localPath and progress for every constant from the files
 * found in StampLibFragment.STAMP_DIR. Progress reads 100 for DEFUALT and otherwise only for a
 * font whose file loads as a Typeface.
 */
package com.meltavex.camera.android.publisher.photo;

import android.graphics.Typeface;
import android.text.TextUtils;

import com.meltavex.camera.android.publisher.photo.stamp.lib.StampLibFragment;

import java.io.File;

public enum DiyStampFont {
    DEFUALT(0, 2130837975, 0, 0.0f, null, null),
    HUA_KANG_WA_WA_TI(1, 2130840456, 2131429488, 2.7f, "http://cdn.example/stamp/font1_preview.jpg", "http://cdn.example/stamp/font1.ttf"),
    JUN_YA(2, 2130838452, 2131428281, 5.0f, "http://cdn.example/stamp/font2_preview.jpg", "http://cdn.example/stamp/font2.ttf"),
    LANG_SONG(3, 2130838460, 2131428283, 4.3f, "http://cdn.example/stamp/font3_preview.jpg", "http://cdn.example/stamp/font3.ttf"),
    LI_HEI(4, 2130838541, 2131428387, 3.6f, "http://cdn.example/stamp/font4_preview.jpg", "http://cdn.example/stamp/font4.ttf"),
    SHANG_HEI(5, 2130839910, 2131429143, 3.5f, "http://cdn.example/stamp/font5_preview.jpg", "http://cdn.example/stamp/font5.ttf"),
    WEN_YUE_GU_TI_FANG_SONG(6, 2130838318, 2131428183, 22.5f, "http://cdn.example/stamp/font6_preview.jpg", "http://cdn.example/stamp/font6.otf");
    
    public String fontUrl;
    public String localPath;
    public long id;
    public int nameResId;
    public int previewResId;
    public String previewUrl;
    public float fontSize;
    /**
     * Either 0 or 100 after refreshDownloadProgress; no other value is set in this code.
     */
    public int progress;

    private DiyStampFont(long id, int previewResId, int nameResId, float fontSize, String previewUrl, String fontUrl) {
        this.id = id;
        this.previewResId = previewResId;
        this.nameResId = nameResId;
        this.fontSize = fontSize;
        this.previewUrl = previewUrl;
        this.fontUrl = fontUrl;
    }

    public static void refreshDownloadProgress() {
        for (DiyStampFont s : values()) {
            // The id check comes first because DEFUALT has no fontUrl; it counts as available
            // without touching the file system.
            if (s.id == 0) {
                s.progress = 100;
            } else if (TextUtils.isEmpty(StampLibFragment.STAMP_DIR)) {
                s.localPath = null;
                s.progress = 0;
            } else {
                // The file name is the part of fontUrl after the last slash, so a URL ending in
                // /name.ttf gives STAMP_DIR + separator + name.ttf.
                s.localPath = StampLibFragment.STAMP_DIR + File.separator + s.fontUrl.substring(s.fontUrl.lastIndexOf("/") + 1);
                File file = new File(s.localPath);
                if (file.exists()) {
                    try {
                        // Loading the file as a Typeface is the completeness check; a file that
                        // fails to load is deleted and its progress is set to 0.
                        Typeface.createFromFile(file);
                        s.progress = 100;
                    } catch (Exception e) {
                        s.progress = 0;
                        file.delete();
                        e.printStackTrace();
                    }
                } else {
                    s.progress = 0;
                }
            }
        }
    }
}
