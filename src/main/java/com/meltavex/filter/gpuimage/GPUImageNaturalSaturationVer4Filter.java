/*
 * Adjusts image saturation, and slightly value and hue, on the GPU by converting each pixel to HSV
 * and moving it toward targets read from a lookup texture bound as the second input. The Java side
 * manages one integer uniform, ratio. Its sign picks between two shader branches, and its
 * magnitude divided by 100 scales every change, so a ratio of zero leaves pixels unchanged. The
 * uniform location is fetched in onInit and the stored value is pushed in onInitialized, so a
 * value given to the constructor reaches the shader once initialization runs.
 */
package com.meltavex.filter.gpuimage;

import android.opengl.GLES20;

public class GPUImageNaturalSaturationVer4Filter extends GPUImageTwoInputFilter {
    /**
     * Holds the negation of the caller's value, and the shader receives this negated value, so a
     * positive argument runs the shader's ratio<0 branch.
     */
    private int ratio;
    private int ratioLocation;

    /**
     * The lookup texture is sampled along its horizontal middle, with saturation or value as the x
     * coordinate, and a channel times 2.55 gives the target saturation: blue for positive ratio,
     * green for negative. The saturation change is multiplied by 1.5 below value 0.3, ramping to
     * 1.0 at 0.5. A positive ratio raises value, subtracts a refinement that is zeroed for hues
     * between 5/36 and 30/36 with linear ramps at both edges, and nudges hues near 35/360 upward
     * by at most r/120. A negative ratio lowers value by up to 0.09, largest between 0.44 and
     * 0.68.
     */
    private static String fragmentShaderSource =
            "precision mediump float;   \n"+
                    "varying vec2 textureCoordinate;\n" +
                    "varying vec2 textureCoordinate2;\n"+
                    "uniform sampler2D inputImageTexture;\n" +                  //原始图片
                    "uniform sampler2D inputImageTexture2;\n"+                  //look table
                    "uniform int ratio;\n"+
                    "vec4 lookTable(float location)\n"+
                    "{\n" +
                    "   vec4 result;\n" +
                    "   result = texture2D(inputImageTexture2, vec2(location,0.5));\n" +
                    "   return result;\n"+
                    "}\n" +
                    " vec3 rgb_to_hsv(vec3 c) {\n" +
                    "     vec4 K = vec4(0.0, -1.0 / 3.0, 2.0 / 3.0, -1.0);\n" +
                    "     vec4 p = c.g < c.b ? vec4(c.bg, K.wz) : vec4(c.gb, K.xy);\n" +
                    "     vec4 q = c.r < p.x ? vec4(p.xyw, c.r) : vec4(c.r, p.yzx);\n" +
                    "     \n"+
                    "     float d = q.x - min(q.w, q.y);\n" +
                    "     float e = 1.0e-10;\n" +
                    "     return vec3(abs(q.z + (q.w - q.y) / (6.0 * d + e)), d / (q.x + e), q.x);\n" +
                    " }\n" +
                    " vec3 hsv_to_rgb(vec3 c) {\n" +
                    "     vec4 K = vec4(1.0, 2.0 / 3.0, 1.0 / 3.0, 3.0);\n" +
                    "     vec3 p = abs(fract(c.xxx + K.xyz) * 6.0 - K.www);\n" +
                    "     return c.z * mix(K.xxx, clamp(p - K.xxx, 0.0, 1.0), c.y);\n" +
                    " }\n"+
                    "void main()\n" +
                    " {\n" +
                    "    vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                    "    vec3 hsv = rgb_to_hsv(textureColor.rgb);\n" +
                    "    float h = hsv.r;\n"+
                    "    float s = hsv.g;\n"+
                    "    float v = hsv.b;\n"+
                    "\n"+
                    "   float end_s;\n"+
                    "   float radio_abs;\n"+
                    "   if(ratio<0) radio_abs = float(-ratio);\n"+
                    "   else radio_abs = float(ratio);\n"+
                    "   float r = radio_abs*0.01;\n"+
                    "   vec4 looks = lookTable(s);\n"+
                    "   if(ratio == 0) gl_FragColor = textureColor;\n"+
                    "   else if(ratio > 0)   {\n"+
                    "       \n" +
                    "        end_s = 0.01 *255.0*looks.b;\n" +
                    "   }\n"+
                    "   else \n"+
                    "   {\n"+
                    "       end_s = 0.01 * 255.0*looks.g;\n" +
                    "   }\n"+
                    "   float delta_s = end_s - s;\n"+
                    "   \n"+
                    "   if(v<0.3) delta_s = delta_s*(1.5);\n"+
                    "   else if(v<0.5) delta_s = delta_s*(2.25 - 2.5*v);\n"+
                    "   \n"+
                    "   float delta_v = 0.0;\n"+
                    "   float refine_s = 0.0;\n"+
                    "   vec4 lookv = lookTable(v);\n"+
                    "   if(ratio>0)\n"+
                    "   {\n"+
                    "       if(v<0.1||v>=0.95) delta_v = 0.0;\n"+
                    "       else if(v>= 0.3&&v<0.75) delta_v = 0.02;\n"+
                    "       else delta_v = 0.01;\n"+
                    "\n"+
                    "       refine_s = 0.01*255.0*lookv.r;\n"+
                    "\n"+
                    "       if(s<0.25) refine_s = refine_s*(4.0*s);\n"+
                    "       else refine_s = refine_s*(4.0*(1.0-s)/3.0);\n"+
                    "\n"+
                    "       if(h>5.0/36.0 && h<30.0/36.0) refine_s = 0.0;\n"+
                    "       else if(h>4.0/36.0 && h<=5.0/36.0) refine_s = refine_s * (5.0-h*36.0);\n"+
                    "       else if(h>=30.0/36.0 && h<35.0/36.0) refine_s = refine_s *(7.2*h -6.0);\n"+
                    "       if(h<0.152&&h>0.042) h = h +r*min(1.0/120.0,1.0/60.0 -0.15*abs(h-35.0/360.0));\n"+
                    "   }\n"+
                    "   else\n"+
                    "   {\n"+
                    "           if (v < 0.06 || v >= 0.99) delta_v = 0.0;\n"+
                    "           else if (v < 0.16 || v >= 0.96) delta_v = -0.01;\n"+
                    "           else if (v < 0.18 || v >= 0.94) delta_v = -0.02;\n"+
                    "           else if (v < 0.20 || v >= 0.92) delta_v = -0.03;\n"+
                    "           else if (v < 0.22 || v >= 0.88) delta_v = -0.04;\n"+
                    "           else if (v < 0.24 || v >= 0.85) delta_v = -0.05;\n"+
                    "           else if (v < 0.29 || v >= 0.81) delta_v = -0.06;\n"+
                    "           else if (v < 0.35 || v >= 0.74) delta_v = -0.07;\n"+
                    "           else if (v < 0.44 || v >= 0.68) delta_v = -0.08;\n"+
                    "           else delta_v = -0.09;\n"+
                    "    }\n"+
                    "       if(s<0.2) delta_v = delta_v*5.0*s;\n"+
                    "       else if(s>0.3) delta_v= delta_v*1.428*(1.0-s);\n"+
                    "       v =v+ delta_v * r;\n"+
                    "       s =s+ (delta_s - refine_s*0.5) * r; \n"+
                    "       v = clamp(v,0.0,1.0);\n"+
                    "       s = clamp(s,0.0,1.0);\n"+
                    "       \n"+
                    "       hsv.r = h;\n"+
                    "       hsv.g = s;\n"+
                    "       hsv.b = v;\n"+
                    "       vec3 rgb = hsv_to_rgb(hsv);\n"+
                    "       gl_FragColor = vec4(rgb,textureColor.a);\n"+
                    "       if(ratio == 0) gl_FragColor = textureColor;\n"+
                    "     \n"+
                    " }";

    /**
     * Zero makes the shader copy each input pixel unchanged.
     */
    public GPUImageNaturalSaturationVer4Filter() {
        this(0);
    }

    public GPUImageNaturalSaturationVer4Filter(int ratio) {
        super(fragmentShaderSource);
        // Example: passing 30 stores -30, so the shader sees ratio -30, computes r as 0.3 and
        // takes the value-lowering green-channel branch.
        this.ratio = -ratio;
    }

    @Override
    public final void onInit() {
        super.onInit();
        GLES20.glUseProgram(getProgram());
        // Cached here so setRatio can update the uniform without looking up the location again.
        ratioLocation = GLES20.glGetUniformLocation(getProgram(), "ratio");
    }

    @Override
    public final void onInitialized() {
        super.onInitialized();
        // Pushes the value stored by the constructor or an earlier setRatio call, because the
        // uniform location is only known after onInit.
        setInteger(ratioLocation, ratio);
    }

    public final void setRatio(int ratio) {
        this.ratio = -ratio;
        // Both the field and the uniform get the negated argument, so a later onInitialized sends
        // the same value again.
        setInteger(ratioLocation, -ratio);
    }

}
