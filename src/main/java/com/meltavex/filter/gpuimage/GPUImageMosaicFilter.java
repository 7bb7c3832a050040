/*
 * Pixelates the image by snapping each texture coordinate to the corner of a square block, with
 * block size, width and height passed to the shader as float uniforms. Their locations are fetched
 * in onInit and the three values uploaded in onInitialized.
 */
package com.meltavex.filter.gpuimage;

import android.opengl.GLES20;

public class GPUImageMosaicFilter extends GPUImageFilterNewBlend {
    /**
     * x*width/scale counts blocks, floor drops the fraction and *scale/width maps back: with width
     * 800 and scale 10, x 0.013 gives 1.04, then 1, then 0.0125; clamp keeps results within 0..1.
     */
    private static String MOSAIC_FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n uniform sampler2D inputImageTexture;\n uniform highp float scale;\n uniform highp float width;\n uniform highp float height;\n \n void main()\n {\n     highp vec2 vectmp;\n     vectmp.x = floor(textureCoordinate.x*width/scale)*scale/width;     vectmp.y = floor(textureCoordinate.y*height/scale)*scale/height;     vectmp = clamp(vectmp,0.0,1.0);\n     mediump vec4 textureColor = texture2D(inputImageTexture, vectmp);\n     gl_FragColor = textureColor;\n }";
    private float height;
    private int heightLocation;
    private float scale;
    private int scaleLocation;
    private float width;
    private int widthLocation;

    public GPUImageMosaicFilter(float width, float height) {
        this(width, height, 0.0125f);
    }

    private GPUImageMosaicFilter(float width, float height, float scale) {
        super(MOSAIC_FRAGMENT_SHADER);
        // The block size is derived from width alone as 0.0125 of it in pixels, so a width of 800
        // gives 10-pixel blocks.
        this.scale = 0.0125f * width;
        this.width = width;
        this.height = height;
    }

    private void setScale(float scale) {
        this.scale = scale;
        setFloat(this.scaleLocation, this.scale);
    }

    @Override
    public final void onInit() {
        super.onInit();
        this.scaleLocation = GLES20.glGetUniformLocation(getProgram(), "scale");
        this.widthLocation = GLES20.glGetUniformLocation(getProgram(), "width");
        this.heightLocation = GLES20.glGetUniformLocation(getProgram(), "height");
    }

    @Override
    public final void onInitialized() {
        super.onInitialized();
        setScale(this.scale);
        setFloat(this.widthLocation, this.width);
        setFloat(this.heightLocation, this.height);
    }
}
