/*
 * Applies hue-dependent saturation changes to every pixel on the GPU. The fragment shader finds
 * each pixel's hue in degrees and, in twelve 30-degree bands, either pulls red, green or blue
 * toward the pixel's channel average or rebuilds a channel from a CMYK-style split whose
 * components are separately desaturated. The constructor stores six saturations in fields, onInit
 * fetches their uniform locations, and onInitialized pushes the stored values through the setters,
 * each of which updates a field and its uniform together.
 */
package com.meltavex.filter.gpuimage;

import android.opengl.GLES20;

public class GPUImageRGBCMYKSaturationFilter extends GPUImageFilterNewBlend {

    /**
     * Handles for the six shader uniforms, filled by onInit. They hold the int default 0 before
     * that, and GL reports -1 for a name the linked program does not contain.
     */
    private int redSaturationLocation;
    private int greenSaturationLocation;
    private int blueSaturationLocation;
    
    private int  cyanSaturationLocation;
    private int  magentaSaturationLocation;
    private int  yellowSaturationLocation;
    
	/**
	 * The constructor assigns all six saturations, replacing these initializers.
	 */
	private float redSaturation = 1.0f;
    private float greenSaturation =0.0f;
    private float blueSaturation =0.0f;
    
    private float  cyanSaturation =0.0f;
    private float magentaSaturation;
    private float yellowSaturation = 0.0f;

    /**
     * Passing 1.0 for all six makes every mix return its input. The CMYK rebuild 1 - m*(1-key) -
     * key then gives back the original channel, because m*(1-key) equals (1 - channel) - key. For
     * black, key is 1, m is 0 and the result is 0. So the default filter leaves colors unchanged
     * apart from rounding.
     */
    public GPUImageRGBCMYKSaturationFilter() {
        this(1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f);
    }

    // Each saturation starts at the passed value.
    public GPUImageRGBCMYKSaturationFilter(float redSaturation,float greenSaturation, 
    									float blueSaturation, float cyanSaturation, 
    									float magentaSaturation,float yellowSaturation) {
        // The vertex shader passes position and texture coordinate through unchanged. In the
        // fragment shader, magentaOne, cyanOne and yellowOne are 1 minus red, green and blue, and
        // key is their minimum. Each is rescaled by (x - key)/(1 - key), and all three are set to
        // 0 when key is 1 so the division never sees zero. Hue follows the HSV formula, ranging
        // from 0 up to 360. A gray pixel (max equals min) gets hue 0 and so lands in the red band.
        // Hues exactly 15, 45 or 75 follow the band edges as written.
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                RGBCYMKSATURATION_FRAGMENT_SHADER);
        this.redSaturation = redSaturation;
        this.greenSaturation= greenSaturation;
        this.blueSaturation = blueSaturation;
        this.cyanSaturation = cyanSaturation;
        this.magentaSaturation = magentaSaturation;
        this.yellowSaturation = yellowSaturation;
    }

    /**
     * Red mixes toward the pixel luminance (about a third of r+g+b). It applies to hues 345–360
     * and 0–45, and in 315–345 it is averaged with the magenta rebuild of r.
     */
    private void setRedSaturation(final float redSaturation) {
        this.redSaturation = redSaturation;
        setFloat(redSaturationLocation, this.redSaturation);
    }
    
    /**
     * Green mixes toward luminance for hues 75–135. In 135–165 the result is averaged with the
     * cyan rebuild of g.
     */
    private void setGreenSaturation(final float greenSaturation) {
        this.greenSaturation = greenSaturation;
        setFloat(greenSaturationLocation, this.greenSaturation);
    }

    /**
     * Blue mixes toward luminance for hues 195–285, written into b.
     */
    private void setBlueSaturation(final float blueSaturation) {
        this.blueSaturation = blueSaturation;
        setFloat(blueSaturationLocation, this.blueSaturation);
    }

    /**
     * Cyan is mixed toward luminanceCMYK, the mean of the three rescaled components rather than
     * the pixel luminance. It rebuilds g for hues 165–225, and it is half of g in 135–165.
     */
    private void setCyanSaturation(final float cyanSaturation) {
        this.cyanSaturation= cyanSaturation;
        setFloat(cyanSaturationLocation, this.cyanSaturation);
    }
    
    /**
     * Yellow rebuilds b for hues just above 15 up to 105. Example: pixel (0.8, 0.4, 0.2) has hue
     * 20 and key 0.2, so yellowTwo is 0.75 and luminanceCMYK is about 0.417. At yellowSaturation
     * 0.5, yellowThree is about 0.583, so b becomes 1 - 0.583*0.8 - 0.2, about 0.333, up from 0.2.
     */
    private void setYellowSaturation(final float yellowSaturation) {
        this.yellowSaturation = yellowSaturation;
        setFloat(yellowSaturationLocation, this.yellowSaturation);
    }
   
    
    /**
     * Magenta is the only saturation settable from outside. It rebuilds r for hues 255–315, and it
     * is half of r in 315–345. The uniform is written through whatever magentaSaturationLocation
     * holds at call time.
     */
    public final void setMagentaSaturation(final float magentaSaturation) {
        this.magentaSaturation = magentaSaturation;
        setFloat(magentaSaturationLocation, this.magentaSaturation);
    }
    

    @Override
    public final void onInit() {
        super.onInit();
        // These lookups follow super.onInit() and read the program id from mGLProgId. Each name
        // matches a uniform declared in the fragment shader.
        redSaturationLocation = GLES20.glGetUniformLocation(mGLProgId, "redSaturation");
        greenSaturationLocation = GLES20.glGetUniformLocation(mGLProgId, "greenSaturation");
        blueSaturationLocation = GLES20.glGetUniformLocation(mGLProgId, "blueSaturation");
        cyanSaturationLocation = GLES20.glGetUniformLocation(mGLProgId, "cyanSaturation");
        magentaSaturationLocation = GLES20.glGetUniformLocation(mGLProgId, "magentaSaturation");
        yellowSaturationLocation = GLES20.glGetUniformLocation(mGLProgId, "yellowSaturation");
    }

    @Override
    public final void onInitialized() {
        super.onInitialized();
        // Sends each saturation stored by the constructor to its uniform, using the locations
        // found in onInit.
        setRedSaturation(redSaturation);
        setGreenSaturation(greenSaturation);
        setBlueSaturation(blueSaturation);
        setCyanSaturation(cyanSaturation);
        setMagentaSaturation(magentaSaturation);
        setYellowSaturation(yellowSaturation);
    }
    
 // Saturation cmyk     
    private static final String RGBCYMKSATURATION_FRAGMENT_SHADER = "" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform lowp float redSaturation;\n" +
            "uniform lowp float greenSaturation;\n" +
            "uniform lowp float blueSaturation;\n" +
            "uniform lowp float cyanSaturation;\n" +
            "uniform lowp float magentaSaturation;\n" +
            "uniform lowp float yellowSaturation;\n" +
            "const mediump vec3 luminanceWeighting = vec3(0.3333, 0.3333, 0.3333);\n"+
            "void main()\n"+
            "{\n" +
            "   mediump vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "   lowp float luminance = dot(textureColor.rgb, luminanceWeighting);\n" +
            "   lowp float maxValue = max(textureColor.r, max(textureColor.g, textureColor.b));\n" +
            "   lowp float minValue = min(textureColor.r, min(textureColor.g, textureColor.b));\n" +
            
            //conver rgb to cmyk
            "//conver rgb to cmyk\n" +
            "mediump float magentaOne = 1.0 - textureColor.r;\n" +
            "mediump float cyanOne= 1.0 - textureColor.g;\n" +
            "mediump float yellowOne = 1.0 - textureColor.b;\n" +
            "mediump float key = min(cyanOne, min(magentaOne, yellowOne));\n" +
            "mediump float magentaTwo;\n" +
            "mediump float cyanTwo;\n" +
            "mediump float yellowTwo;\n" +
            "if (key == 1.0) {\n" +
            "   magentaTwo = 0.0;\n" +
            "   cyanTwo = 0.0;\n" +
            "  yellowTwo = 0.0;\n" +
            " } else {\n" +
            "   magentaTwo = (magentaOne - key) / (1.0 - key);\n" +
            "    cyanTwo = (cyanOne - key) / (1.0 - key);\n" +
            "   yellowTwo = (yellowOne - key) / (1.0 - key);\n" +
            " }\n" +
            
            //saturation
            "//saturation\n" +
            "lowp float luminanceCMYK = dot(vec3(magentaTwo,cyanTwo, yellowTwo), luminanceWeighting);\n" +
            "mediump float magentaThree = mix(luminanceCMYK, magentaTwo, magentaSaturation);\n" +
            "mediump float cyanThree = mix(luminanceCMYK, cyanTwo, cyanSaturation);\n" +
            "mediump float yellowThree = mix(luminanceCMYK, yellowTwo, yellowSaturation);\n" +
            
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
            "   lowp float r = textureColor.r;\n" +
            "   lowp float g = textureColor.g;\n" +
            "   lowp float b = textureColor.b;\n" +
            
            
            //"红色"
            "   if((hue>=345.0&&hue<=360.0)||(hue>=0.0&&hue<=15.0))\n" +
            "   {\n" +
            "   \t\tr = mix(luminance, textureColor.r, redSaturation);\n" +
            "   }\n" +
         
            "   if((hue>15.0&&hue<=45.0))\n" +
            "   {\n" +
            "   \t\tr = mix(luminance, textureColor.r, redSaturation);\n" +
            "          b = 1.0 - yellowThree * (1.0 - key) - key;\n" +
            "   }\n" +
            "   if((hue>45.0&&hue<75.0))\n" +
            "   {\n" +
            "          b = 1.0 - yellowThree * (1.0 - key) - key;\n" +
            "   }\n" +
            
            
            "   if((hue>=75.0&&hue<105.0))\n" +
            "   {\n" +
            "   \t\tg=mix(luminance, textureColor.g, greenSaturation);\n" +
            "          b = 1.0 - yellowThree * (1.0 - key) - key;\n" +
            "   }\n" +
          
            "   if((hue>=105.0&&hue<135.0))\n" +
            "   {\n" +
            "   \t\tg=mix(luminance, textureColor.g, greenSaturation);\n" +
            "   }\n" +
            
            "   if((hue>=135.0&&hue<165.0))\n" +
            "   {\n" +
            "   \t\tg=(mix(luminance, textureColor.g, greenSaturation)+(1.0 - cyanThree* (1.0 - key) - key))/2.0;\n" +
            "   }\n" +
         
            "   if((hue>=165.0&&hue<195.0))\n" +
            "   {\n" +
            "   \t\tg=1.0 - cyanThree* (1.0 - key) - key;\n" +
            "   }\n" +

            
            "   if((hue>=195.0&&hue<225.0))\n" +
            "   {\n" +
            "   \t\tb=mix(luminance, textureColor.b, blueSaturation);\n" +
            "   \t\tg=1.0 - cyanThree* (1.0 - key) - key;\n" +
            "   }\n" +
            "   if((hue>=225.0&&hue<255.0))\n" +
            "   {\n" +
            "   \t\tb=mix(luminance, textureColor.b, blueSaturation);\n" +
            "   }\n" +
            
            
            "   if((hue>=255.0&&hue<285.0))\n" +
            "   {\n" +
            "   \t\tb=mix(luminance, textureColor.b, blueSaturation);\n" +
			"\t\t\tr=1.0 - magentaThree * (1.0 - key) - key;\n" +
            "   }\n" +
          
          //"紫红色"
            "   if((hue>=285.0&&hue<315.0))\n" +
            "   {\n" +
			"\t\t\tr=1.0 - magentaThree * (1.0 - key) - key;\n" +
            "   }\n" +
         
            "   if((hue>=315.0&&hue<345.0))\n" +
            "   {\n" +
			"\t\t\tr=((1.0 - magentaThree * (1.0 - key) - key)+mix(luminance, textureColor.r, redSaturation))/2.0;\n" +
            "   }\n" +
 			"   gl_FragColor = vec4(r, g, b, textureColor.w);\n" +
            "}\n";
    
}
