/*
 * Pushes each pixel's weaker channels toward its strongest one, more strongly the further that
 * strongest channel is from the pixel's mean. Java keeps one float named saturation and sends it
 * to the shader uniform vibrance; the location is found in onInit and the value uploaded in
 * onInitialized and on each setSaturation call.
 */
package com.meltavex.filter.gpuimage;

import android.opengl.GLES20;

public class GPUImageNaturalSaturationFilter extends GPUImageFilterNewBlend {
    /**
     * amt is 2·|max−mean|·vibrance·2.55; for r 0.6, g 0.4, b 0.2 at vibrance 1 the mean is 0.4 and
     * amt is 1.02, so g gains 0.2·1.02 and b gains 0.4·1.02, while a gray pixel gets amt 0 and the
     * strongest channel is never changed.
     */
    private static String NATURAL_SATURATION_FRAGMENT_SHADER = ""
            + "precision highp float;   \n varying highp vec2 textureCoordinate;\n \n"
            + " uniform sampler2D inputImageTexture;\n" + " uniform float vibrance;\n" + " \n" + " \n"
            + " void main()\n" + " {\n" + "    lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    float big = max(textureColor.r, max(textureColor.g, textureColor.b));\n"
            + "    float avg = (textureColor.r + textureColor.g + textureColor.b) / 3.0;\n"
            + "    float amt = ((abs(big - avg) * 2.0) * vibrance) / (100.0/255.0);\n"
            + "    float diff;\n" + "    if(textureColor.r != big) { \n" + "       diff = big - textureColor.r; \n"
            + "       textureColor.r += diff * amt; \n" + "    } \n" + "    if(textureColor.g != big) { \n"
            + "       diff = big - textureColor.g; \n" + "       textureColor.g += diff * amt; \n" + "    } \n"
            + "    if(textureColor.b != big) { \n" + "       diff = big - textureColor.b; \n"
            + "       textureColor.b += diff * amt; \n" + "    } \n" + "    gl_FragColor = textureColor;\n     \n"
            + " }";
    private float saturation = 1.0f;
    private int vibranceLocation;

    public GPUImageNaturalSaturationFilter() {
        this(1.0f);
    }

    private GPUImageNaturalSaturationFilter(float saturation) {
        // The vertex shader passes position and the first texture coordinate through unchanged,
        // producing the textureCoordinate varying the fragment shader reads.
        super(
                ""
                        + "attribute vec4 position;\n"
                        + "attribute vec4 inputTextureCoordinate;\n"
                        + " \n"
                        + "varying vec2 textureCoordinate;\n"
                        + " \n"
                        + "void main()\n"
                        + "{\n"
                        + "    gl_Position = position;\n"
                        + "    textureCoordinate = inputTextureCoordinate.xy;\n"
                        + "}",
                NATURAL_SATURATION_FRAGMENT_SHADER
        );
    }

    @Override
    public final void onInit() {
        super.onInit();
        this.vibranceLocation = GLES20.glGetUniformLocation(this.mGLProgId, "vibrance");
    }

    @Override
    public final void onInitialized() {
        super.onInitialized();
        setSaturation(this.saturation);
    }

    /**
     * Also usable after initialization, since it uploads at once; before onInit the location field
     * still holds its default.
     */
    public final void setSaturation(float saturation) {
        this.saturation = saturation;
        setFloat(this.vibranceLocation, this.saturation);
    }
}
