/*
 * Warps a square patch of the first input image using displacement values read from the second
 * input texture, driven by a drag gesture. The constructor turns a drag from (startX, startY) to
 * (endX, endY), given in pixels of a width by height image, into a normalized centre and a signed
 * strength per axis. onInit fetches the uniform locations and onInitialized then uploads these
 * values, which nothing here changes afterwards.
 */
package com.meltavex.filter.gpuimage.FaceBeautyFilter;

import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.GPUImageTwoInputFilter;

public class GPUImageSlimmingFilter extends GPUImageTwoInputFilter {
    private int xLocation;//变形区域中心
    private int yLocation;//变形区域中心
    private int pxLocation;//横向变形
    private int pyLocation;//竖向变形

    private int wLocation;

    private float x;//变形区域中心
    private float y;//变形区域中心

    private float pxOffset;//横向变形
    private float pyOffset;//竖向变形

    private float w;


    /**
     * Pixels within w/2 of (x, y) on both axes are remapped. The red channel of the second texture
     * gives each one a new 0..1 position inside the square; it is sampled at a row of |px| or |py|
     * that falls to 0 at the square's far edges on the other axis. That position is mirrored about
     * the pixel's own position when the strength is negative. Every other pixel, or every pixel
     * when w is 0, is copied unchanged.
     */
    private static String fragmentShaderSource = "precision highp float;\n" +
            " varying highp vec2 textureCoordinate;\n" +
            " varying highp vec2 textureCoordinate2;\n" +
            " uniform sampler2D inputImageTexture;\n" +
            " uniform sampler2D inputImageTexture2;\n" +
            " uniform highp float x;\n" +
            " uniform highp float y;\n" +
            " uniform highp float px;\n" +
            " uniform highp float py;\n" +
            " uniform highp float w;\n" +
            " \n" +
            " void main()\n" +
            " {\n" +
            "    mediump vec4 textureColor;\n" +
            "    highp vec2 xy=vec2(x,y);\n" +
            "    xy=clamp((textureCoordinate.xy-xy)/w+0.5,0.0,1.0);\n" +
            "     \n" +
            "    if (abs(textureCoordinate.x-x)<w/2.0&&\n" +
            "    abs(textureCoordinate.y-y)<w/2.0)\n" +
            "    {\n" +
            "        mediump vec4 mapX=texture2D(inputImageTexture2,vec2(xy.x,abs(px)*(1.0-abs(xy.y-0.5)*2.0)));\n" +
            "        mediump vec4 mapY=texture2D(inputImageTexture2,vec2(xy.y,abs(py)*(1.0-abs(xy.x-0.5)*2.0)));\n" +
            "        if(px < 0.0)\n" +
            "        {\n" +
            "           mapX.r=xy.x*2.0-mapX.r;\n" +
            "        }\n" +
            "        if(py < 0.0)\n" +
            "        {\n" +
            "           mapY.r=xy.y*2.0-mapY.r;\n" +
            "         }\n" +
            "        highp vec2 loc=clamp(vec2(mapX.r*w+x-w/2.0,mapY.r*w+y-w/2.0),0.0,1.0);\n" +
            "        textureColor = texture2D(inputImageTexture,loc);\n" +
            "    }\n" +
            "    else\n" +
            "    {\n" +
            "        textureColor = texture2D(inputImageTexture,textureCoordinate);\n" +
            "    }\n" +
            "     gl_FragColor = textureColor;\n" +
            " }";
    public GPUImageSlimmingFilter(int width, int height, float startX, float startY, float endX, float endY, float slimRadius) {
        super(fragmentShaderSource);

        // 大致映射到0.01–0.7之间
        pxOffset = (float)(Math.min(Math.max(Math.abs(startX - endX) * 1.f / width, 0.01f), 0.5f) - 0.01f)/0.49f*0.70f + 0.01f;
        float moveYPercent = Math.abs(startY - endY) * 1.f / height;
        // The horizontal fraction computed above is clamped to 0.01..0.5 and rescaled to
        // 0.01..0.71. A 255-pixel drag on a 1000-pixel width gives 0.255, then
        // (0.255-0.01)/0.49*0.70+0.01 = 0.36. Dragging toward larger x makes it negative.
        if (startX - endX < 0) {
            pxOffset = -1.0f*pxOffset;
        }
        pyOffset = (float)(Math.min(Math.max(moveYPercent, 0.01f), 0.5f) - 0.01f)/0.49f*0.70f + 0.01f;
        if (startY - endY < 0) {
            pyOffset = -1.0f*pyOffset;
        }

        // Used as the square's full side in texture-coordinate units, not pixels.
        w = slimRadius;

        // Drag start in 0..1 texture coordinates, e.g. 540 on a 1080-pixel width gives 0.5.
        x = startX / width;
        y = startY / height;

    }

    @Override
    public final void onInit() {
        super.onInit();
        xLocation = GLES20.glGetUniformLocation(getProgram(), "x");
        yLocation = GLES20.glGetUniformLocation(getProgram(), "y");
        pxLocation = GLES20.glGetUniformLocation(getProgram(), "px");
        pyLocation = GLES20.glGetUniformLocation(getProgram(), "py");

        wLocation = GLES20.glGetUniformLocation(getProgram(), "w");
    }

    @Override
    public final void onInitialized() {
        super.onInitialized();

        setFloat(xLocation, x);
        setFloat(yLocation, y);
        setFloat(pxLocation, pxOffset);
        setFloat(pyLocation, pyOffset);
        setFloat(wLocation, w);
    }

}
