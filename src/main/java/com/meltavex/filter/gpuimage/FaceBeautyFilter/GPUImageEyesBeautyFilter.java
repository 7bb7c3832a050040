/*
 * Amplifies the per-channel difference between the source image and a second input texture, but
 * only inside two circles; every other pixel passes through unchanged. The constructor stores the
 * centres, radius and strength. onInit looks up the shader uniform locations once the program
 * exists, and onInitialized then uploads the stored values, so the two must run in that order.
 * Before each draw, onDrawArraysPre binds the second texture, taking it from an attached blend
 * filter when one is set.
 */
package com.meltavex.filter.gpuimage.FaceBeautyFilter;

import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.GPUImageFilterNewBlend;
import com.meltavex.filter.gpuimage.GPUImageTwoInputFilter;

import java.nio.Buffer;

public class GPUImageEyesBeautyFilter extends GPUImageTwoInputFilter {
    
    /**
     * For a pixel within distance r of poi1 or poi2, with distance measured in texture
     * coordinates, a channel whose difference d = source − second has absolute value above
     * iThreshold becomes clamp(source + d·fProportion, 0, 1). For example, source 0.6, second 0.5
     * and proportion 0.5 give 0.65.
     */
    private static String fragmentShader =
        "varying highp vec2 textureCoordinate;\n"
        +" varying highp vec2 textureCoordinate2;\n"
        +" \n"
        +" uniform sampler2D inputImageTexture;\n"
        +" uniform sampler2D inputImageTexture2;\n"
        +" uniform lowp float iThreshold;\n"
        +" uniform lowp float fProportion;\n"
        +" uniform highp vec2 poi1;\n"
        +" uniform highp vec2 poi2;\n"
        +" uniform highp float r;\n"
        +" void main()\n"
        +" {\n"
        +"     lowp vec4 srcImageColor = texture2D(inputImageTexture, textureCoordinate);\n"
        +"     lowp vec4 gaussImageColor = texture2D(inputImageTexture2, textureCoordinate2);\n"
        +"     lowp vec4 resrgb = srcImageColor;\n"
        +"     lowp vec4 vtmp = srcImageColor-gaussImageColor;\n"
        +"     \n"       
        +"     highp float lin1;\n"
        +"     highp float lin2;\n"
        +"     lin1=distance(textureCoordinate,poi1);\n"
        +"     lin2=distance(textureCoordinate,poi2);\n"
        +"     if (lin1<r||lin2<r)\n"
        +"     {\n"
        +"\n"
        +"         if (abs(vtmp.r) > iThreshold)\n"
        +"         {\n"
        +"             resrgb.r = clamp(vtmp.r*fProportion+srcImageColor.r, 0.0, 1.0);\n"
        +"         }\n"
        +"     \n"   
        +"         if (abs(vtmp.g) > iThreshold)\n"
        +"         {\n"
        +"             resrgb.g = clamp(vtmp.g*fProportion+srcImageColor.g, 0.0, 1.0);\n"
        +"         }\n"
        +"     \n"   
        +"         if (abs(vtmp.b) > iThreshold)\n"
        +"         {\n"
        +"             resrgb.b = clamp(vtmp.b*fProportion+srcImageColor.b, 0.0, 1.0);\n"
        +"         }\n"
        +"     }\n"
        +"     gl_FragColor =  resrgb;\n"
        +" }";
    
    
    private int thresholdLocation;
    private int proportionLocation;
    private int poi1Location;
    private int poi2Location;
    private int radiusLocation;
    
    /**
     * Fixed at 0 by the constructor, so the shader's channel test passes for any nonzero
     * difference.
     */
    private float threshold;
    
    private float proportion;

    /**
     * Circle centres, uploaded as vec2 uniforms and compared against textureCoordinate, so they
     * must be in 0–1 texture space rather than pixels; r uses the same units.
     */
    private float[] poi1 ;
    private float[] poi2 ;
    
    private float r;

    
    
    /**
     * When set, its output texture is read afresh on every draw rather than once.
     */
    private GPUImageFilterNewBlend blendFilter = null;
    public final void setBlendFilter(GPUImageFilterNewBlend newBlender)
    {
        blendFilter=newBlender;
    }
    @Override
    protected final void onDrawArraysPre()
    {
        // The blend filter's output replaces the second input texture
        if (blendFilter!=null)
        secondTexture = blendFilter.getOutputTexture();
        
         
        GLES20.glEnableVertexAttribArray(secondTextureCoordinateAttribute);
        // The unit made active here must be the one whose index is passed to glUniform1i two lines
        // below, or the sampler reads whatever texture sits on another unit.
        GLES20.glActiveTexture(33987);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, secondTexture);
        GLES20.glUniform1i(secondTextureUniform, 3);
        
        ((Buffer) secondTextureCoordinatesBuffer).position(0);
        // The position reset just above makes GL read the coordinates from the start of the
        // buffer.
        GLES20.glVertexAttribPointer(secondTextureCoordinateAttribute, 2, GLES20.GL_FLOAT, false, 0, secondTextureCoordinatesBuffer);
    }
    

    public GPUImageEyesBeautyFilter(float[] middlePointOfLeftEye, float[] middlePointOfRightEye, float value,float proportion,float radius) {
        super(fragmentShader);
        poi1 = middlePointOfLeftEye;
        poi2 = middlePointOfRightEye;
        threshold = 0.0f;
        this.proportion = proportion;
        r = radius;
    }
    
    @Override
    public final void onInit() {
        super.onInit();
            thresholdLocation = GLES20.glGetUniformLocation(getProgram(), "iThreshold");
            proportionLocation = GLES20.glGetUniformLocation(getProgram(), "fProportion");
            
            poi1Location=GLES20.glGetUniformLocation(getProgram(),"poi1");
            poi2Location=GLES20.glGetUniformLocation(getProgram(),"poi2");
            radiusLocation=GLES20.glGetUniformLocation(getProgram(),"r");


    }

    /**
     * Uploads only the values captured at construction; these private fields have no setters, so
     * changing the effect means building a new filter.
     */
    @Override
    public final void onInitialized() {
        super.onInitialized();
        setFloat(thresholdLocation,threshold);
        setFloat(proportionLocation,proportion);
        setFloatVec2(poi1Location,poi1);
        setFloatVec2(poi2Location,poi2);
        setFloat(radiusLocation, r);
    }
}
