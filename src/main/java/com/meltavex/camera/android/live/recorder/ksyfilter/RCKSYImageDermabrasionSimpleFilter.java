/*
 * Edge-preserving skin smoothing built as a generated fragment shader. Each output pixel is a
 * weighted average of itself and nine samples on a 3x3 grid spaced 12 texels apart. Each sample is
 * weighted by how close its colour is to the centre pixel. The tolerance comes from the lookup
 * image, chosen by the pixel's brightest channel, and the smoothed colour is then blended back
 * toward the original by value. Texel sizes come from the frame width and height given at
 * construction and are uploaded in onInitialized.
 */
package com.meltavex.camera.android.live.recorder.ksyfilter;

import android.opengl.GLES20;

import java.util.Locale;

public class RCKSYImageDermabrasionSimpleFilter extends KSYImageTwoInputFilter {


    private static String buildShaderSource(int dim) {

    	int pass = Math.min(Math.min(Math.max(dim/4, 1), dim), 2);
        
        // tdm, the brightest channel, selects x in the lookup image at y 0.5. The green channel
        // divided by 8 becomes the colour tolerance. weight starts at 1 because sum already holds
        // the centre pixel.
        String shaderh1 = " #extension GL_OES_EGL_image_external : require\n" + "varying highp vec2 vTextureCoord;\n" + " \n" + " uniform samplerExternalOES sTexture;\n" + " uniform sampler2D inputImageTexture2;\n"
                + " uniform highp float value;\n" + " uniform highp float texelWidthOffset;\n" + " uniform highp float texelHeightOffset;\n" + "     \n" + "     void main()\n" + "     {\n"
                + "     mediump vec4 sum = vec4(0.0);\n" + "     lowp vec4 nowdata=texture2D(sTexture, vTextureCoord);\n" + "     lowp vec4 datatmp;\n"
                + "     mediump vec4 weight = vec4(1.0);\n" + "     mediump vec4 k;\n" + "     sum += nowdata;\n" + "     mediump float tdm=max(max(nowdata.r,nowdata.g),nowdata.b);\n"
                + "     mediump vec4 paraArray =  texture2D(inputImageTexture2, vec2(tdm, 0.5));\n" + "     paraArray = paraArray/8.0;\n";

        // 3x3 neighbourhood sampled at a spacing of 12 texels
        for (int nx = -1; nx <= 1; nx++) {
            for (int ny = -1; ny <= 1; ny++) {
                // Locale.US forces a '.' decimal point, which GLSL requires. For nx=-1 and ny=1
                // this emits -12.00 and 12.00, and subtracting moves the sample +12 texels in x
                // and -12 in y. The (0,0) pass samples the centre again, so k=1 and the centre
                // counts twice. With a tolerance of 0.05, the cutoff is 0.125: a channel
                // difference of 0.05 gives k=0.6, and 0.125 or more gives 0.
                shaderh1 += String.format(Locale.US,
                        "    datatmp = texture2D(sTexture, vTextureCoord-vec2(%.2f*texelWidthOffset,%.2f*texelHeightOffset));\n" + "    k = clamp(vec4(1.0) - abs(datatmp-nowdata)/(2.5*paraArray.g),0.0,1.0);\n"
                                + "    weight += k;\n" + "    sum += k*datatmp;\n", (float)nx * 12.0f, (float)ny * 12.0f);
            }
        }
        // The epsilon guards the division. Then value 0 yields the fully smoothed colour and value
        // 1 yields the original.
        String shadert1 = "sum = clamp(sum/(weight+0.000001),0.0,1.0);\n" + "       sum.rgb = mix(sum.rgb,nowdata.rgb,value);\n" + ";           gl_FragColor=vec4(sum.rgb,1.0);\n" + "     }\n";

        return shaderh1 + shadert1;

    }

 
    private RCKSYImageDermabrasionSimpleFilter(int dim, float pixelSpread, int surfaceWidth, int surfaceHeight) {
        super(buildShaderSource(dim));        
        width = surfaceWidth;
        height = surfaceHeight;
        value = 0.5f;
    }

    /**
     * Stores the frame size and blend amount for onInitialized. Width and height must be nonzero
     * for finite texel offsets.
     */
    public RCKSYImageDermabrasionSimpleFilter(int dim, float pixelSpread, int surfaceWidth, int surfaceHeight, float value) {
        super(buildShaderSource(4));        
        width = surfaceWidth;
        height = surfaceHeight;
        this.value = value;
    }

      
    private float value;
    private int valueLocation;
    
    private int width;
    private int height;
    private float texelWidth;
    private float texelHeight;
    private int texelWidthLocation;
    private int texelHeightLocation;

    private void updateTexelOffsets() {
        texelWidth = 1.0f / (float)width;
        texelHeight = 1.0f / (float)height;
        setFloat(texelWidthLocation, texelWidth);
        setFloat(texelHeightLocation, texelHeight);
    }

    
    /**
     * Locations are read after super links the program. For a 720-pixel-wide frame the texel width
     * is about 0.001389, so the 12-texel spacing is about 0.0167 in texture coordinates.
     */
    public void onInitialized() {
        super.onInitialized();
        valueLocation = GLES20.glGetUniformLocation(getProgramId(), "value");
        texelWidthLocation = GLES20.glGetUniformLocation(getProgramId(), "texelWidthOffset");
        texelHeightLocation = GLES20.glGetUniformLocation(getProgramId(), "texelHeightOffset");
        texelWidth = 1.0f / (float)width;
        texelHeight = 1.0f / (float)height;
        setFloat(texelWidthLocation, texelWidth);
        setFloat(texelHeightLocation, texelHeight);        
        setFloat(valueLocation, value);
    
    }



}
