/*
 * Plain holder for one share item: its text, image paths, a numeric type and a selection flag.
 */
package com.meltavex.camera.android.publisher;

import java.util.ArrayList;

public class ShareModel {
    public CharSequence shareText;
    public ArrayList<String> imagePaths;
    public int shareType;
    public boolean isSelected = false;
}
