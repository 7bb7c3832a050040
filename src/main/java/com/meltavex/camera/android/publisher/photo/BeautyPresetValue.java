/*
 * Preset levels for five beauty adjustments, each held in a public mutable int.
 */
package com.meltavex.camera.android.publisher.photo;

public enum BeautyPresetValue {
    ORIGINAL(0, 0, 0, 0, 0),
    NATURAL(10, 20, 10, 10, 20),
    WHITE(40, 20, 20, 15, 30),
    ATTRACTIVELY(50, 40, 35, 30, 30);
    
    public int eyeSize;
    public int faceSlim;
    public int ruddiness;
    public int smoothness;
    public int white;

    /**
     * Arguments come in the order white, smoothness, ruddiness, eyeSize, faceSlim, which differs
     * from the field order, so NATURAL has white 10 and faceSlim 20.
     */
    private BeautyPresetValue(int whiteValue, int smoothnessValue, int ruddinessValue, int eyeSizeValue, int faceSlimValue) {
        this.white = 0;
        this.smoothness = 0;
        this.ruddiness = 0;
        this.eyeSize = 0;
        this.faceSlim = 0;
        this.white = whiteValue;
        this.smoothness = smoothnessValue;
        this.ruddiness = ruddinessValue;
        this.eyeSize = eyeSizeValue;
        this.faceSlim = faceSlimValue;
    }
}
