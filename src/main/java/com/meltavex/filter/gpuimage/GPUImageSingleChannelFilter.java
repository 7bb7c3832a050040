/*
 * Turns each pixel into a gray level taken from its red channel alone, except for pixels whose hue
 * lies in a band around red and that are saturated enough. Those pixels get a red tint whose
 * strength grows with how close the hue is to red, with saturation and with brightness. All the
 * work happens in the fragment shader, which is handed with a pass-through vertex shader to the
 * blend base class. The init hooks add nothing of their own.
 */
package com.meltavex.filter.gpuimage;

/**
 * 按红色通道转为灰度，红色色调区域保留偏红的滤镜。
 */
public class GPUImageSingleChannelFilter extends GPUImageFilterNewBlend
{

    /**
     * Hue is computed in degrees (0 to 360) from the largest and smallest channel, and saturation
     * as (max-min)/max, left at 0 for black. Gray pixels (max == min) get hue 0 but saturation 0,
     * so they fall to the plain gray branch. Worked example for pure red (1,0,0): hue 0 and s 1
     * give utmp = 1*1*1 = 1, so u1 is 2.0, u2 2.3 and u3 3.2, and the output is r = min(2.0,1.0) =
     * 1.0, g ≈ 0.435, b = 0.3125. Alpha stays the source alpha in both branches.
     */
    private static  String hueShader=" varying highp vec2 textureCoordinate;\n uniform sampler2D inputImageTexture;\n " +
            " highp float pi=3.141592653;\n" +
            " void main()\n" +
            " {\n" +
            "     lowp vec4 textureColorsrc = texture2D(inputImageTexture, textureCoordinate);\n" +
            "     lowp float r = textureColorsrc.r;\n" +
            "     lowp float g = textureColorsrc.g;\n" +
            "     lowp float b = textureColorsrc.b;\n" +
            "     \n" +
            "     lowp float maxValue = max(r, max(g, b));\n" +
            "     lowp float minValue = min(r, min(g, b));\n" +
            "     \n" +
            "     //convert to hue\n" +
            "     highp float hue = 0.0;\n" +
            "     if (maxValue == minValue)\n" +
            "     {\n" +
            "         hue = 0.0;\n" +
            "     }\n" +
            "     else if (maxValue == r && g >= b)\n" +
            "     {\n" +
            "         hue = 60.0 * (g - b) / (maxValue - minValue);\n" +
            "     }\n" +
            "     else if (maxValue == r && g < b)\n" +
            "     {\n" +
            "         hue = 60.0 * (g - b) / (maxValue - minValue) + 360.0;\n" +
            "     }\n" +
            "     else if (maxValue == g)\n" +
            "     {\n" +
            "         hue = 60.0 * (b - r) / (maxValue - minValue) + 120.0;\n" +
            "     }\n" +
            "     else if (maxValue == b)\n" +
            "     {\n" +
            "         hue = 60.0 * (r - g) / (maxValue - minValue) + 240.0;\n" +
            "     }\n" +
            "     \n" +
            "     highp float s=0.0;\n" +
            "     if(maxValue>0.0)\n" +
            "     {\n" +
            "         s=(maxValue-minValue)/maxValue;\n" +
            "     }\n" +
            "     lowp vec4 textureColortmp=textureColorsrc;\n" +
            "     highp float ftmp = textureColortmp.r;//(textureColortmp.r+textureColortmp.b+textureColortmp.g)/3.0;\n" +
            "     if((hue>330.0||hue<=35.0)&&(s>=0.15))\n" +
            "     {\n" +
            "            highp float utmp=(smoothstep(0.0,35.0,35.0-hue)+smoothstep(330.0,360.0,hue))*smoothstep(0.15,0.6,s)*smoothstep(0.2,0.45,maxValue);\n" +
            "             highp float u1 = utmp*0.9+1.1;\n" +
            "             highp float u2 = (utmp*1.3+1.0);\n" +
            "             highp float u3 = (utmp*2.2+1.0);\n" +
            "             textureColortmp.r=min(ftmp*u1,1.0);\n" +
            "             textureColortmp.g=ftmp/u2;\n" +
            "             textureColortmp.b=ftmp/u3;\n" +
            "     }\n" +
            "     else\n" +
            "     {\n" +
            "         \n" +
            "         textureColortmp.r=ftmp;\n" +
            "         textureColortmp.g=ftmp;\n" +
            "         textureColortmp.b=ftmp;\n" +
            "     }\n" +
            "     gl_FragColor = textureColortmp;\n" +
            " }";

    public GPUImageSingleChannelFilter()
    {
        // The vertex shader only forwards position and the first texture coordinate, which is all
        // the single-input fragment shader reads.
        super("attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                " \n" +
                "varying vec2 textureCoordinate;\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = position;\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "}",hueShader);
    }


    @Override
    public final void onInit() {
        super.onInit();
    }

    @Override
    public final void onInitialized() {
        super.onInitialized();
    }
}
