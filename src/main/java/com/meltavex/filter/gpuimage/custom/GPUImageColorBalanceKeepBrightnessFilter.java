/*
 * Applies a three-range colour balance (shadows, midtones, highlights) on the GPU. The first
 * texture is the image, and the three extra textures are lookup maps, one per tonal range, which
 * the shader samples. The constructor takes nine integer shifts (three ranges times R, G, B),
 * rebalances each range's channels against one another, and stores the results in fields. onInit
 * fetches the nine uniform locations from the linked program, and onInitialized uploads the stored
 * values, so the fields must be final before initialization.
 */
package com.meltavex.filter.gpuimage.custom;

import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.GPUImageFourInputFilter;

/**
* 功能:高光阴影调节的滤镜--保持整体亮度
*/
public class GPUImageColorBalanceKeepBrightnessFilter extends GPUImageFourInputFilter {
    /**
     * For each channel, the shader maps every integer shift to a lookup row with (shift+100)/200,
     * so -100 gives 0.0, 0 gives 0.5 and 100 gives 1.0. It then reads the green component of the
     * shadow, midtone and highlight maps at (channel value, row) and subtracts a fixed offset from
     * each reading. The three results are added to the original value, which is clamped to 0..1.
     * The output alpha is always 1.0, so source transparency is dropped.
     */
    private static String FRAGMENTSHADERCODE = "" +
            "precision highp float;" +
            "varying highp vec2 textureCoordinate;\n" +
            " varying highp vec2 textureCoordinate2;\n" +
            " varying highp vec2 textureCoordinate3;\n" +
            " varying highp vec2 textureCoordinate4;\n" +
            "\n" +
            " uniform sampler2D inputImageTexture;\n" +
            " uniform sampler2D inputImageTexture2;\n" +
            " uniform sampler2D inputImageTexture3;\n" +
            " uniform sampler2D inputImageTexture4;\n" +
            " uniform int shadowShiftR;\n" +
            " uniform int shadowShiftG;\n" +
            " uniform int shadowShiftB;\n" +
            " uniform int midShiftR;\n" +
            " uniform int midShiftG;\n" +
            " uniform int midShiftB;\n" +
            " uniform int highlightShiftR;\n" +
            " uniform int highlightShiftG;\n" +
            " uniform int highlightShiftB;\n" +
            "highp float adjust(sampler2D map, highp float val, highp float shift)\n" +
            "{\n" +
            "   highp vec2 mapIdx = vec2(val,shift);\n" +
            "   highp vec4 value = texture2D(map, mapIdx);\n" +
            "   return value.g;\n" +
            "}\n" +
            "highp float pixel_cb(highp float val,highp float sshift,highp float mshift,highp float hshift){\n" +
            "    highp float shadow;\n" +
            "    highp float midtone;\n" +
            "    highp float highlight;\n" +
            "    highp float value;\n" +
            "    shadow = adjust(inputImageTexture2,val,sshift);\n" +
            "    midtone = adjust(inputImageTexture3,val,mshift);\n" +
            "    highlight = adjust(inputImageTexture4,val,hshift);\n" +
            "    shadow = shadow - 0.392156;\n" +
            "    midtone = midtone - 0.125490;\n" +
            "    highlight = highlight - 0.282352;\n" +
            "    value = val +shadow + midtone +highlight;\n" +
            "    value = clamp(value,0.0,1.0);\n" +
            "    return value;\n" +
            "}\n" +
            " \n" +
            " void main()\n" +
            " {\n" +
            "    lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    highp float r = textureColor.r;\n" +
            "    highp float g = textureColor.g;\n" +
            "    highp float b = textureColor.b;\n" +
            "    highp float shadowRIndex = float(shadowShiftR);\n" +
            "    shadowRIndex = (shadowRIndex+100.0)/200.0;\n" +
            "    highp float mintoneRIndex = float(midShiftR);\n" +
            "    mintoneRIndex = (mintoneRIndex+100.0)/200.0;\n" +
            "    highp float highlightRIndex= float(highlightShiftR);\n" +
            "    highlightRIndex = (highlightRIndex+100.0)/200.0;\n" +
            "    highp float shadowGIndex= float(shadowShiftG);\n" +
            "    shadowGIndex = (shadowGIndex+100.0)/200.0;\n" +
            "    highp float mintoneGIndex= float(midShiftG);\n" +
            "    mintoneGIndex = (mintoneGIndex+100.0)/200.0;\n" +
            "    highp float highlightGIndex= float(highlightShiftG);\n" +
            "    highlightGIndex = (highlightGIndex+100.0)/200.0;\n" +
            "    highp float shadowBIndex= float(shadowShiftB);\n" +
            "    shadowBIndex = (shadowBIndex+100.0)/200.0;\n" +
            "    highp float mintoneBIndex= float(midShiftB);\n" +
            "    mintoneBIndex = (mintoneBIndex+100.0)/200.0;\n" +
            "    highp float highlightBIndex= float(highlightShiftB);\n" +
            "    highlightBIndex = (highlightBIndex+100.0)/200.0;\n" +
            "    float outR = pixel_cb(r,shadowRIndex,mintoneRIndex,highlightRIndex);\n" +
            "    float outG = pixel_cb(g,shadowGIndex,mintoneGIndex,highlightGIndex);\n" +
            "    float outB = pixel_cb(b,shadowBIndex,mintoneBIndex,highlightBIndex);\n" +
            "    gl_FragColor = vec4(outR,outG,outB,1.0);\n" +
            " }";
    /**
     * Rebalanced shift values set only by the constructor and uploaded unchanged as int uniforms
     * in onInitialized.
     */
    private int shadowShiftR;
    private int shadowShiftG;
    private int shadowShiftB;
    private int midShiftR;
    private int midShiftG;
    private int midShiftB;
    private int highlightShiftR;
    private int highlightShiftG;
    private int highlightShiftB;
    /**
     * Uniform handles filled in by onInit; until then they hold Java's default 0, so uploading
     * before onInit would target the wrong uniform.
     */
    private int shadowShiftRLocation;
    private int shadowShiftGLocation;
    private int shadowShiftBLocation;
    private int midShiftRLocation;
    private int midShiftGLocation;
    private int midShiftBLocation;
    private int highlightShiftRLocation;
    private int highlightShiftGLocation;
    private int highlightShiftBLocation;

    /**
     * Midtone shifts are spread around the midpoint of their range, shadow shifts are lowered so
     * the largest is 0, and highlight shifts are raised so the smallest is 0.
     */
    public GPUImageColorBalanceKeepBrightnessFilter(int shadowShiftR, int shadowShiftG, int shadowShiftB, int midShiftR, int midShiftG, int midShiftB, int hhightlightShiftR, int highlightShiftG, int highlightShiftB) {
        super(FRAGMENTSHADERCODE);
        // channel indices (0 = R, 1 = G, 2 = B) of the highest and lowest mid-tone shift
        int shiftIndex;
        int lowIndex;
        int shiftHigh;
        int shiftLow;
        // Subtracting the minimum makes R, G and B all non-negative with the smallest at 0, so the
        // later ranking works on offsets from the weakest channel.
        int minValue = Math.min(Math.min(midShiftR, midShiftG), midShiftB);
        int minusValue = 0-minValue;
        int R = midShiftR + minusValue;
        int G = midShiftG + minusValue;
        int B = midShiftB + minusValue;

        // On a tie G is taken as the high channel and R as the low one, so equal values still give
        // two distinct indices.
        if (R > G) {
            shiftIndex = 0;
            lowIndex = 1;
            shiftHigh = R;
            shiftLow = G;
        } else {
            shiftIndex = 1;
            lowIndex = 0;
            shiftHigh = G;
            shiftLow = R;
        }


        // B can update at most one of the two, because shiftLow <= shiftHigh; shiftIndex and
        // lowIndex therefore stay distinct and the formula below always yields the remaining index
        // 0, 1 or 2.
        if (shiftHigh < B) {
            shiftIndex = 2;
            shiftHigh = B;
        }

        if (shiftLow > B) {
            lowIndex = 2;
            shiftLow = B;
        }
        int middleIndex = 3 - shiftIndex - lowIndex;
        // Subtracting both extremes from the total leaves the middle value even when some values
        // are equal.
        int middleNum = R + B + G - shiftHigh - shiftLow;

        //强制平衡
        if (lowIndex == 0) {
            // Together with the high channel, which keeps shiftHigh, each channel x becomes 2x -
            // shiftHigh (its doubled distance from half the range). Example: mid shifts (10, 30,
            // 20) normalise to (0, 20, 10), giving high=G=20, low=R, middle=B=10 and result R=-20,
            // G=20, B=0; if all three are equal, every result is 0.
            R = (-shiftHigh);
        } else if (lowIndex == 1) {
            G = (-shiftHigh);
        } else if (lowIndex == 2) {
            B = (-shiftHigh);
        }
        if (middleIndex == 0) {
            R = (middleNum << 1) - shiftHigh;
        } else if (middleIndex == 1) {
            G = (middleNum << 1) - shiftHigh;
        } else if (middleIndex == 2) {
            B = (middleNum << 1) - shiftHigh;

        }

        //调节阴影
        int shShift = Math.max(Math.max(shadowShiftR, shadowShiftG), shadowShiftB);
        //调节高光
        int hShift = Math.min(Math.min(hhightlightShiftR, highlightShiftG), highlightShiftB);

        // Example: shadow shifts (5, -10, 0) have maximum 5 and become (0, -15, -5), so the
        // strongest channel is left at 0 and the others are pushed down.
        this.shadowShiftR = -shShift + shadowShiftR;
        this.shadowShiftG = -shShift + shadowShiftG;
        this.shadowShiftB = -shShift + shadowShiftB;
        this.midShiftR = R;
        this.midShiftG = G;
        this.midShiftB = B;
        // Example: highlight shifts (5, -10, 0) have minimum -10 and become (15, 0, 10), so all
        // highlight shifts end up at or above 0.
        this.highlightShiftR = hhightlightShiftR - hShift;
        this.highlightShiftG = highlightShiftG - hShift;
        this.highlightShiftB = highlightShiftB - hShift;

    }

    private void logShiftValues() {
        String str1 = "mshadowShiftR:" + shadowShiftR;
        String str2 = "mshadowShiftG:" + shadowShiftG;
        String str3 = "mshadowShiftB:" + shadowShiftB;
        String str4 = "mmidShiftR:" + midShiftR;
        String str5 = "mmidShiftG:" + midShiftG;
        String str6 = "mmidShiftB:" + midShiftB;
        String str7 = "mhighlightShiftR:" + highlightShiftR;
        String str8 = "mhighlightShiftG:" + highlightShiftG;
        String str9 = "mhighlightShiftB:" + highlightShiftB;
    }

    @Override
    public final void onInit() {
        super.onInit();
        // The lookups need the program that super.onInit builds, which is why they follow that
        // call.
        shadowShiftRLocation = GLES20.glGetUniformLocation(getProgram(), "shadowShiftR");
        shadowShiftGLocation = GLES20.glGetUniformLocation(getProgram(), "shadowShiftG");
        shadowShiftBLocation = GLES20.glGetUniformLocation(getProgram(), "shadowShiftB");
        midShiftRLocation = GLES20.glGetUniformLocation(getProgram(), "midShiftR");
        midShiftGLocation = GLES20.glGetUniformLocation(getProgram(), "midShiftG");
        midShiftBLocation = GLES20.glGetUniformLocation(getProgram(), "midShiftB");
        highlightShiftRLocation = GLES20.glGetUniformLocation(getProgram(), "highlightShiftR");
        highlightShiftGLocation = GLES20.glGetUniformLocation(getProgram(), "highlightShiftG");
        highlightShiftBLocation = GLES20.glGetUniformLocation(getProgram(), "highlightShiftB");
    }

    @Override
    public final void onInitialized() {
        super.onInitialized();
        // Each value goes to the location found in onInit; the two arrays of fields pair up by
        // name.
        setInteger(shadowShiftRLocation, shadowShiftR);
        setInteger(shadowShiftGLocation, shadowShiftG);
        setInteger(shadowShiftBLocation, shadowShiftB);
        setInteger(midShiftRLocation, midShiftR);
        setInteger(midShiftGLocation, midShiftG);
        setInteger(midShiftBLocation, midShiftB);
        setInteger(highlightShiftRLocation, highlightShiftR);
        setInteger(highlightShiftGLocation, highlightShiftG);
        setInteger(highlightShiftBLocation, highlightShiftB);

    }

}
