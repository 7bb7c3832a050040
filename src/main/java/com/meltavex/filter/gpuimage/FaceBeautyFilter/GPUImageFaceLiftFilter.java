/*
 * Narrows a face region by shifting pixels horizontally inside a rectangle. Lookup textures drive
 * the outer thirds, and their strength varies along the rectangle's height. The constructor turns
 * pixel measurements into 0–1 texture coordinates; onInit fetches uniform locations and
 * onInitialized then uploads the stored values.
 */
package com.meltavex.filter.gpuimage.FaceBeautyFilter;

import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.GPUImageFourInputFilter;

public class GPUImageFaceLiftFilter extends GPUImageFourInputFilter {
    
    /**
     * Inside the open rectangle, tmpx = 3·(x − x1)/w splits it into thirds. The fourth texture,
     * read at the pixel's relative height and scaled by value, gives the row used in the second
     * and third textures. The left third is remapped through the second texture, the right third
     * through the third plus 2, and the middle third is kept. tmp·w/3 + x1 maps back, and only x
     * changes. With x1 0.2, w 0.6 and x 0.5, tmpx is 1.5, so the pixel samples itself.
     */
    private static String fragmentShader = 
        "varying highp vec2 textureCoordinate;\n"
        +" varying highp vec2 textureCoordinate2;\n"
        +" varying highp vec2 textureCoordinate3;\n"
        +" varying highp vec2 textureCoordinate4;\n"
        +" \n"
        +" uniform sampler2D inputImageTexture;\n"
        +" uniform sampler2D inputImageTexture2;\n"
        +" uniform sampler2D inputImageTexture3;\n"
        +" uniform sampler2D inputImageTexture4;\n"
        +" uniform highp float x1;\n"
        +" uniform highp float w;\n"
        +" uniform highp float y1;\n"
        +" uniform highp float h;\n"
        +" uniform highp float value;\n"
        +" \n"
        +" void main()\n"
        +" {\n"
        +"     mediump vec4 textureColor;\n"
        +"     if (textureCoordinate.x>x1&&textureCoordinate.x<x1+w\n"
        +"         &&textureCoordinate.y>y1&&textureCoordinate.y<y1+h)\n"
        +"     {\n"
        +"         highp float tmp;\n"
        +"         highp float tmpx;\n"
        +"         highp float tmpy;\n"
        +"         tmpx= 3.0*(textureCoordinate.x - x1)/w;\n"
        +"         tmpy = (textureCoordinate.y-y1)/h;\n"
        +"         highp vec4 textureColor4 = texture2D(inputImageTexture4, vec2(tmpy,0.5))*value;"
        +"         if(tmpx<1.0)\n"
        +"         {\n"
        +"             tmp = tmpx;\n"
        +"             mediump vec4 textureColor2 = texture2D(inputImageTexture2, vec2(tmp,textureColor4.r));\n"
        +"             tmp = textureColor2.r;\n"
        +"         }\n"
        +"         else if (tmpx<2.0)\n"
        +"         {\n"
        +"             tmp = tmpx;\n"
        +"         }\n"
        +"         else\n"
        +"         {\n"
        +"             tmp = tmpx-2.0;\n"
        +"             mediump vec4 textureColor3 = texture2D(inputImageTexture3, vec2(tmp,textureColor4.r));\n"
        +"             tmp = textureColor3.r+2.0;\n"
        +"         }\n"
        +"\n"
        +"         highp float tmp3 = tmp*w/3.0+x1;\n"
        +"         textureColor = texture2D(inputImageTexture, vec2(tmp3,textureCoordinate.y));\n"
        +"     }\n"
        +"     else\n"
        +"     {\n"
        +"         textureColor = texture2D(inputImageTexture, textureCoordinate);\n"
        +"     }\n"
        +"     \n"
        +"     gl_FragColor = vec4(textureColor.rgb,1.0);\n"
        +" }";

    
    private int x1Location;
    private int y1Location;
    private int wLocation;
    private int hLocation;
    private int valueLocation;
    
    private float x1;
    private float w;
    private float y1;
    private float h;
    /**
     * Scales the row read from the fourth texture, so 0 makes both outer thirds use row 0
     * everywhere.
     */
    private float value;
    

    public GPUImageFaceLiftFilter(float picWidth,float picHeigth,float wPointOfleftfYPoint, float leftBorderPoint, float wPointOfFaceAdjustRec, float widthOfFaceAdjustRec,float value) {
        super(fragmentShader);
        // With picWidth 1000, wPointOfleftfYPoint 300 and wPointOfFaceAdjustRec 400, x1 = (300 −
        // 100)/1000 = 0.2 and w = 600/1000 = 0.6. The rectangle therefore starts a quarter of
        // wPointOfFaceAdjustRec left of that point and spans 1.5 times it.
        this.x1 = (wPointOfleftfYPoint-wPointOfFaceAdjustRec/4)/picWidth;
        this.w = wPointOfFaceAdjustRec*1.5f/picWidth;

        // The vertical start comes from leftBorderPoint and the height is four thirds of
        // widthOfFaceAdjustRec, both divided by picHeigth.
        this.y1 = leftBorderPoint/picHeigth;
        this.h = widthOfFaceAdjustRec*4.0f/3f/picHeigth;

        
        this.value = value;
    }
    
 
    
    
    @Override
    public final void onInit() {
        super.onInit();
            x1Location = GLES20.glGetUniformLocation(getProgram(), "x1");
            y1Location = GLES20.glGetUniformLocation(getProgram(), "y1");
            wLocation = GLES20.glGetUniformLocation(getProgram(), "w");
            hLocation= GLES20.glGetUniformLocation(getProgram(),"h");
            valueLocation=GLES20.glGetUniformLocation(getProgram(),"value");


    }

    @Override
    public final void onInitialized() {
        super.onInitialized();
        setFloat(x1Location,this.x1);
        setFloat(y1Location,this.y1);
        setFloat(wLocation,this.w);
        setFloat(hLocation,this.h);
        setFloat(valueLocation,this.value);

    }
}
