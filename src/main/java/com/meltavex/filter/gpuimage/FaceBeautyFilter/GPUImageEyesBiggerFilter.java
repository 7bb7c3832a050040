/*
 * Enlarges the image around two eye centres by remapping coordinates inside a circle of radius r
 * around each centre. The remap uses two lookup textures, one for offsets below the centre and one
 * for offsets above it. Both constructors convert pixel positions to 0–1 texture coordinates by
 * dividing by the picture size; one derives the radius from the eye spacing, the other takes it
 * directly. onInit then fetches uniform locations and onInitialized uploads the stored values, in
 * that order.
 */
package com.meltavex.filter.gpuimage.FaceBeautyFilter;

import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.GPUImageThreeInputFilter;

public class GPUImageEyesBiggerFilter extends GPUImageThreeInputFilter {
    
    /**
     * When a pixel lies within r of both centres, the first centre wins because it is tested
     * first. Each axis is remapped on its own. For x below the centre, tmpx = (x − cx + r)/r
     * indexes the third texture and xdst = lookup·r + cx − r; otherwise tmpx = (x − cx)/r uses the
     * second texture and xdst = lookup·r + cx. With cx 0.4, r 0.1 and x 0.45, tmpx is 0.5, and a
     * lookup of 0.4 gives xdst 0.44, sampling nearer the centre.
     */
    private static String fragmentShader = 
        "varying highp vec2 textureCoordinate;\n"
        +" varying highp vec2 textureCoordinate2;\n"
        +" varying highp vec2 textureCoordinate3;\n"
        +" \n"
        +" uniform sampler2D inputImageTexture;\n"
        +" uniform sampler2D inputImageTexture2;\n"
        +" uniform sampler2D inputImageTexture3;\n"
        +" uniform highp float x1;\n"
        +" uniform highp float x2;\n"
        +" uniform highp float y1;\n"
        +" uniform highp float y2;\n"
        +" uniform highp float value;\n"
        +" uniform highp float r;\n"
        +" \n"
        +" void main()\n"
        +" {\n"
        +"     highp vec4 textureColor;\n"
        +"     highp float lin1;\n"
        +"     highp float lin2;\n"
        +"     lin1=distance(textureCoordinate,vec2(x1,y1));\n"
        +"     lin2=distance(textureCoordinate,vec2(x2,y2));\n"
        +"     highp float x;\n"
        +"     highp float y;\n"
        +"     highp float xdst;\n"
        +"     highp float ydst;\n"
        +"\n"
        +"     if (lin1<r||lin2<r)\n"
        +"     {\n"
        +"         if (lin1<r)\n"
        +"         {\n"
        +"             x=x1;\n"
        +"             y=y1;\n"
        +"         }\n"
        +"         else if(lin2<r)\n"
        +"         {\n"
        +"             x=x2;\n"
        +"             y=y2;\n"
        +"         }\n"
        +"         \n"
        +"         highp vec4 textureColorx;\n"
        +"         if(textureCoordinate.x<x)\n"
        +"         {\n"
        +"             highp float tmpx=(textureCoordinate.x - x+r)/r;\n"
        +"             textureColorx = texture2D(inputImageTexture3, vec2(tmpx,value));\n"
        +"             xdst=textureColorx.r*r+x-r;\n"
        +"         }\n"
        +"         else\n"
        +"         {\n"
        +"             highp float tmpx=(textureCoordinate.x - x)/r;\n"
        +"             textureColorx = texture2D(inputImageTexture2, vec2(tmpx,value));\n"
        +"             xdst=textureColorx.r*r+x;\n"
        +"         }\n"
        +"         \n"
        +"         highp vec4 textureColory;\n"
        +"         if(textureCoordinate.y<y)\n"
        +"         {\n"
        +"             highp float tmpy=(textureCoordinate.y - y+r)/r;\n"
        +"             textureColory = texture2D(inputImageTexture3, vec2(tmpy,value));\n"
        +"             ydst=textureColory.r*r+y-r;\n"
        +"         }\n"
        +"         else\n"
        +"         {\n"
        +"             highp float tmpy=(textureCoordinate.y - y)/r;\n"
        +"             textureColory = texture2D(inputImageTexture2, vec2(tmpy,value));\n"
        +"             ydst=textureColory.r*r+y;\n"
        +"         }\n"
        +"         textureColor=texture2D(inputImageTexture, vec2(xdst,ydst));\n"
        +"     }\n"
        +"     else\n"
        +"     {\n"
        +"         textureColor=texture2D(inputImageTexture, textureCoordinate);\n"
        +"     }\n"
        +"     \n"
        +"     gl_FragColor = vec4(textureColor.rgb,1.0);\n"
        +" }"
    ;
    
    private int x1Location;
    private int y1Location;

    private int x2Location;
    private int y2Location;
    
    private int valueLocation;
    private int radiusLocation;
    
    private float x1;
    private float y1;
    private float x2;
    private float y2;
    /**
     * Used only as the vertical coordinate when reading both lookup textures, so it selects which
     * row of the curves is applied.
     */
    private float value;
    
    /**
     * Radius in texture units. Because x and y are normalised by different picture dimensions, the
     * affected area is a circle in texture space but is stretched in pixels when the picture is
     * not square.
     */
    private float r;
    

    /**
     * With centres at (0.3, 0.4) and (0.7, 0.4), the derived radius is 0.2, so the two circles
     * just touch midway between the eyes.
     */
    public GPUImageEyesBiggerFilter(float picWidth,float picHeight,float rawWPointOfCenterLeftEyeBall, float rawYPointOfCenterLeftyeBall, float rawWPointOfCenterRightEyeBall, float rawYPointOfCenterRightEyeBall, float value) {
        super(fragmentShader);
        // A zero picWidth or picHeight yields infinite or NaN coordinates, since float division
        // does not throw.
        this.x1 = rawWPointOfCenterLeftEyeBall/picWidth;
        this.y1 = rawYPointOfCenterLeftyeBall/picHeight;
        this.x2 = rawWPointOfCenterRightEyeBall/picWidth;
        this.y2 = rawYPointOfCenterRightEyeBall/picHeight;
        this.value = value;
        // Radius defaults to half the distance between the eye centers
        r=(float) (0.5*Math.sqrt((x1-x2)*(x1-x2)+(y1-y2)*(y1-y2))) ;
    }
    
    /**
     * Takes the radius directly, in the same 0–1 texture units as the normalised centres.
     */
    public GPUImageEyesBiggerFilter(float picWidth,float picHeight,float rawWPointOfCenterLeftEyeBall, float rawYPointOfCenterLeftyeBall, float rawWPointOfCenterRightEyeBall, float rawYPointOfCenterRightEyeBall, float value,float adjustRadius) {
        super(fragmentShader);
        this.x1 = rawWPointOfCenterLeftEyeBall/picWidth;
        this.y1 = rawYPointOfCenterLeftyeBall/picHeight;
        this.x2 = rawWPointOfCenterRightEyeBall/picWidth;
        this.y2 = rawYPointOfCenterRightEyeBall/picHeight;
        this.value = value;
        this.r = adjustRadius;
    }
 
    
    
    @Override
    public final void onInit() {
        super.onInit();
            x1Location = GLES20.glGetUniformLocation(getProgram(), "x1");
            x2Location = GLES20.glGetUniformLocation(getProgram(), "x2");
            y1Location = GLES20.glGetUniformLocation(getProgram(), "y1");
            y2Location = GLES20.glGetUniformLocation(getProgram(), "y2");
            valueLocation=GLES20.glGetUniformLocation(getProgram(),"value");
            radiusLocation=GLES20.glGetUniformLocation(getProgram(),"r");


    }

    @Override
    public final void onInitialized() {
        super.onInitialized();
        setFloat(x1Location,this.x1);
        setFloat(x2Location,this.x2);
        setFloat(y1Location,this.y1);
        setFloat(y2Location,this.y2);
        setFloat(valueLocation,this.value);
        setFloat(radiusLocation,this.r);
    }
}
