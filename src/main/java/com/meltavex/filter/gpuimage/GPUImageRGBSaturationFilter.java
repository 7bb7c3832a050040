/*
 * Desaturates pixels by hue band on the GPU. A fragment shader built once in a static initializer
 * computes each pixel's hue in degrees and, when the hue lies in red's, green's or blue's band,
 * mixes that channel toward the pixel's channel average by its saturation. Three saturations are
 * held in fields, onInit fetches their uniform locations, and onInitialized sends the field values
 * to the shader.
 */
package com.meltavex.filter.gpuimage;

import android.opengl.GLES20;

public class GPUImageRGBSaturationFilter extends GPUImageFilterNewBlend {

    private int redSaturationLocation;
    private int greenSaturationLocation;
    private int blueSaturationLocation;
    
	/**
	 * All three start at 1.0. The only assignments are in the private setters, which onInitialized
	 * calls with these same fields, so each mix here returns its channel unchanged.
	 */
	private float redSaturation = 1.0f;
    private float greenSaturation =1.0f;
    private float blueSaturation =1.0f;
    private static String fragmentShader;
    static {
        // Red is adjusted for hues 315–360 and 0–45, green for 75–165, and blue for 195–285. Hues
        // between those bands keep all channels. The three weight vectors are identical, so
        // luminanceR, luminanceG and luminanceB are the same value, about a third of r+g+b.
        // Example: pixel (0.2, 0.6, 0.4) has green as its maximum, giving hue 60*0.2/0.4 + 120 =
        // 150. At greenSaturation 0.5, g becomes mix(0.4, 0.6, 0.5) = 0.5, and red and blue stay
        // as they were.
        fragmentShader = "varying highp vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                 "uniform lowp float redSaturation;\n" +
                 "uniform lowp float greenSaturation;\n" +
                 "uniform lowp float blueSaturation;\n" +
                 "const mediump vec3 luminanceWeightingR = vec3(0.3333, 0.3333, 0.3333);\n" +
                 "const mediump vec3 luminanceWeightingG = vec3(0.3333, 0.3333, 0.3333);\n" +
                 "const mediump vec3 luminanceWeightingB = vec3(0.3333, 0.3333, 0.3333);\n" +
                 "void main()\n" +
                 "{\n" +
                 "   mediump vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                 "   lowp float luminanceR = dot(textureColor.rgb, luminanceWeightingR);\n" +
                 "   lowp float luminanceG = dot(textureColor.rgb, luminanceWeightingG);\n" +
                 "   lowp float luminanceB = dot(textureColor.rgb, luminanceWeightingB);\n" +

                 "   lowp float maxValue =max(textureColor.r, max(textureColor.g, textureColor.b));\n" +
                 "   lowp float minValue =min(textureColor.r, min(textureColor.g, textureColor.b));\n" +
           
                 "   mediump float hue = 0.0;\n" +
                 "   if(maxValue == minValue)\n" +
                 "   {\n" +
                 "       hue = 0.0;\n" +
                 "   }\n" +
                 "   else if(maxValue == textureColor.r&&textureColor.g>=textureColor.b)\n" +
                 "   {\n" +
                 "       hue = 60.0*(textureColor.g-textureColor.b)/(maxValue-minValue);\n" +
                 "   }\n" +
                 "   else if(maxValue == textureColor.r&&textureColor.g<textureColor.b)\n" +
                 "   {\n" +
                 "       hue = 60.0*(textureColor.g-textureColor.b)/(maxValue-minValue)+360.0;\n" +
                 "   }\n" +
                 "   else if(maxValue == textureColor.g)\n" +
                 "   {\n" +
                 "       hue = 60.0*(textureColor.b-textureColor.r)/(maxValue-minValue)+120.0;\n" +
                 "   }\n" +
                 "   else if(maxValue == textureColor.b)\n" +
                 "   {\n" +
                 "       hue = 60.0*(textureColor.r-textureColor.g)/(maxValue-minValue)+240.0;\n" +
                 "   }\n" +
                 "   lowp float r=textureColor.r;\n" +
                 "   lowp float g =textureColor.g;\n" +
                 "   lowp float b = textureColor.b;\n" +
                 "   if((hue>=315.0&&hue<=360.0)||(hue>=0.0&&hue<=45.0))\n" +
                 "   {\n" +
                 "   \t\tr = mix(luminanceR, textureColor.r, redSaturation);\n" +
                 "   }\n" +
                 
                 "   if((hue>=75.0&&hue<=165.0))\n" +
                 "   {\n" +
                 "   \t\tg=mix(luminanceG, textureColor.g, greenSaturation);\n" +
                 "   }\n" +

                 "   if((hue>=195.0&&hue<=285.0))\n" +
                 "   {\n" +
                 "   \t\tb=mix(luminanceB, textureColor.b, blueSaturation);\n" +
                 "   }\n" +
                 "   gl_FragColor = vec4(r, g, b, textureColor.w);\n" +
                 "}\n";
    }

    public GPUImageRGBSaturationFilter() {
        this(1.0f, 1.0f, 1.0f);
    }

    // The saturations keep their field defaults; the arguments are not stored.
    private GPUImageRGBSaturationFilter(float redSaturation,float greenSaturation, float blueSaturation) {
        // The vertex shader copies position and the texture coordinate's xy straight through, so
        // all the color work happens in fragmentShader.
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                fragmentShader);
    }

    /**
     * Each setter stores its value and then writes it to the uniform at the location fetched in
     * onInit.
     */
    private void setRedSaturation(final float redSaturation) {
        this.redSaturation = redSaturation;
        setFloat(redSaturationLocation, this.redSaturation);
    }
    
    private void setGreenSaturation(final float greenSaturation) {
        this.greenSaturation = greenSaturation;
        setFloat(greenSaturationLocation, this.greenSaturation);
    }

    private void setBlueSaturation(final float blueSaturation) {
        this.blueSaturation = blueSaturation;
        setFloat(blueSaturationLocation, this.blueSaturation);
    }
    

    @Override
    public final void onInit() {
        super.onInit();
        // The lookups come after super.onInit() and use the program id in mGLProgId. The names
        // match the three uniforms the fragment shader declares.
        redSaturationLocation = GLES20.glGetUniformLocation(mGLProgId, "redSaturation");
        greenSaturationLocation = GLES20.glGetUniformLocation(mGLProgId, "greenSaturation");
        blueSaturationLocation = GLES20.glGetUniformLocation(mGLProgId, "blueSaturation");
    }

    @Override
    public final void onInitialized() {
        super.onInitialized();
        // Pushes the three field values, each 1.0, to the shader once the locations from onInit
        // are in place.
        setRedSaturation(redSaturation);
        setGreenSaturation(greenSaturation);
        setBlueSaturation(blueSaturation);
     
    }
}
