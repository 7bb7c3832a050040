/*
 * One picture inside an emotion package. The constructor sets code and both picture URLs to empty
 * strings, so they start non-null before parsing.
 */
package com.meltavex.camera.android.ui.emotion.gifemotion;

public class GifPictureData {

    public String code ;
    public String downloadUrl;
    public String dynamicPicUrl;
    public int id;
    public String osType;
    public String staticPicUrl ;

    public GifPictureData() {
        code = "";
        dynamicPicUrl = "";
        staticPicUrl = "";
    }

    /**
     * Returns the static picture URL, so logging or joining a list of pictures shows their static
     * URLs.
     */
    @Override
    public String toString() {
        return this.staticPicUrl;
    }
}
