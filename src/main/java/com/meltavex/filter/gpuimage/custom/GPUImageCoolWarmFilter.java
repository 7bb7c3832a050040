/*
 * Shifts an image's colour temperature on the GPU, warming one half and cooling the other. The
 * shader converts each pixel to luma and two chroma terms, adds a fixed chroma offset scaled by
 * the temperature and by the pixel's luma, and converts back. An integer flag chooses whether the
 * split runs along y or x and which side gets which sign. The flag and temperature are set at
 * construction, their uniform locations are read in onInit, and both are uploaded in
 * onInitialized.
 */
package com.meltavex.filter.gpuimage.custom;

import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.GPUImageFilterNewBlend;

/**
* 功能:冷暖调色的滤镜
*/
public class GPUImageCoolWarmFilter extends GPUImageFilterNewBlend {

    /**
     * The offset is scaled by 0.375 * temperature * sin(luma * pi), so luma 0 or 1 is left
     * untouched and luma 0.5 is changed most. When temperature is positive one fixed vector is
     * used; otherwise a different vector is negated. Flag 0 gives coordinates y < 0.45
     * +temperature and y > 0.55 -temperature, and mixes the two in between with weight
     * (y-0.45)*10, e.g. y=0.5 gives half of each. Flag 1 does the same along x, while flags 2 and
     * 3 swap the signs of 0 and 1. Any other flag, or |temperature| <= 0.01, leaves the colour
     * unchanged apart from the final clamp, and alpha passes through.
     */
    private static String FRAGMENTSHADERCODE = "" +
            "precision mediump float;\n" +
            " varying highp vec2 textureCoordinate;\n" +
            " uniform sampler2D inputImageTexture;\n" +
            " uniform int flag;\n" +
            " uniform float temperature;\n" +
            " float getLuma(vec3 rgbP) {\n" +
            "     return  (0.299 * rgbP.r) +\n" +
            "     (0.587 * rgbP.g) +\n" +
            "     (0.114 * rgbP.b);\n" +
            " }\n" +
            " vec3 rgbToYuv(vec3 inP) {\n" +
            "     vec3 outP;\n" +
            "     outP.r = getLuma(inP);\n" +
            "     outP.g = (1.0/1.772)*(inP.b - outP.r);\n" +
            "     outP.b = (1.0/1.402)*(inP.r - outP.r);\n" +
            "     return outP;\n" +
            " }\n\n" +

            " vec3 yuvToRgb(vec3 inP) {\n" +
            "     float y = inP.r;\n" +
            "     float u = inP.g;\n" +
            "     float v = inP.b;\n" +
            "     vec3 outP;\n" +
            "     outP.r = 1.402 * v + y;\n" +
            "     outP.g = (y - (0.299 * 1.402 / 0.587) * v -\n" +
            "               (0.114 * 1.772 / 0.587) * u);\n" +
            "     outP.b = 1.772 * u + y;\n" +
            "     return outP;\n" +
            " }\n" +
            " vec3 adjustTemperature(float tempDelta, vec3 inRgb) {\n" +
            "     vec3 yuvVec;\n" +
            "\n" +
            "     if (tempDelta > 0.0 ) {\n" +
            "         yuvVec =  vec3(0.1765, -0.1255, 0.0902);\n" +
            "     } else {\n" +
            "         yuvVec = -vec3(0.0588,  0.1569, -0.1255);\n" +
            "     }\n" +
            "     vec3 yuvColor = rgbToYuv(inRgb);\n" +
            "\n" +
            "     float luma = yuvColor.r;\n" +
            "\n" +
            "     float curveScale = sin(luma * 3.14159); // a hump\n" +
            "\n" +
            "     yuvColor += 0.375 * tempDelta * curveScale * yuvVec;\n" +
            "     inRgb = yuvToRgb(yuvColor);\n" +
            "     return inRgb;\n" +
            " }\n" +
            " void main() {\n" +
            "     highp vec2 vectmp;\n" +
            "     \tvectmp.x = textureCoordinate.x;\n" +
            "     \tvectmp.y = textureCoordinate.y;\n" +
            "     vec4 texel = texture2D(inputImageTexture, vectmp);\n" +
            "     const float TOOL_ON_EPSILON = 0.01;" +
            "     vec3 rgb1,rgb2,alphaTmp;\n" +
            "     \n" +
            "     if (abs(temperature)>TOOL_ON_EPSILON)\n" +
            "     {\n" +
            "\t  \tif(flag == 0)\n" +
            "    \t{\n" +
            "         if(vectmp.y<0.45)\n" +
            "           texel.rgb=adjustTemperature(temperature,texel.rgb);\n" +
            "         else if(vectmp.y>0.55)\n" +
            "           texel.rgb=adjustTemperature(-temperature,texel.rgb);\n" +
            "         else\n" +
            "          {\n" +
            "           rgb1 = adjustTemperature(temperature,texel.rgb);\n" +
            "           rgb2 = adjustTemperature(-temperature,texel.rgb);\n" +
            "\t\t\talphaTmp = vec3((vectmp.y-0.45)*10.0);\n" +
            ";           texel.rgb = mix(rgb1,rgb2,alphaTmp);\n" +
            "         }\n" +
            "       }\n" +
            "\t  \telse if(flag == 1)\n" +
            "    \t{\n" +
            "         if(vectmp.x<0.45)\n" +
            "           texel.rgb=adjustTemperature(temperature,texel.rgb);\n" +
            "         else if(vectmp.x>0.55)\n" +
            "           texel.rgb=adjustTemperature(-temperature,texel.rgb);\n" +
            "         else\n" +
            "          {\n" +
            "           rgb1 = adjustTemperature(temperature,texel.rgb);\n" +
            "           rgb2 = adjustTemperature(-temperature,texel.rgb);\n" +
            "\t\t\talphaTmp = vec3((vectmp.x-0.45)*10.0);\n" +
            ";           texel.rgb = mix(rgb1,rgb2,alphaTmp);\n" +
            "         }\n" +
            "       }\n" +
            "\t\telse if(flag == 2)\n" +
            "    \t{\n" +
            "\t\t  float temperature1 = (-temperature);\n" +
            "         if(vectmp.y<0.45)\n" +
            "           texel.rgb=adjustTemperature(temperature1,texel.rgb);\n" +
            "         else if(vectmp.y>0.55)\n" +
            "           texel.rgb=adjustTemperature(-temperature1,texel.rgb);\n" +
            "         else\n" +
            "          {\n" +
            "           rgb1 = adjustTemperature(temperature1,texel.rgb);\n" +
            "           rgb2 = adjustTemperature(-temperature1,texel.rgb);\n" +
            "\t\t\talphaTmp = vec3((vectmp.y-0.45)*10.0);\n" +
            ";           texel.rgb = mix(rgb1,rgb2,alphaTmp);\n" +
            "         }\n" +
            "       }\n" +
            "\t  \telse if(flag == 3)\n" +
            "    \t{\n" +
            "\t\t  float temperature1 = (-temperature);\n" +
            "         if(vectmp.x<0.45)\n" +
            "           texel.rgb=adjustTemperature(temperature1,texel.rgb);\n" +
            "         else if(vectmp.x>0.55)\n" +
            "           texel.rgb=adjustTemperature(-temperature1,texel.rgb);\n" +
            "         else\n" +
            "          {\n" +
            "           rgb1 = adjustTemperature(temperature1,texel.rgb);\n" +
            "           rgb2 = adjustTemperature(-temperature1,texel.rgb);\n" +
            "\t\t\talphaTmp = vec3((vectmp.x-0.45)*10.0);\n" +
            ";           texel.rgb = mix(rgb1,rgb2,alphaTmp);\n" +
            "         }\n" +
            "       }\n" +
            "     }\n" +
            "     \n" +
            "     gl_FragColor=clamp(texel,0.0,1.0);\n" +
            "    }";

    /**
     * Defaults to flag 0, the vertical split.
     */
    public GPUImageCoolWarmFilter() {
        this(0);

    }

    public GPUImageCoolWarmFilter(int inflag) {
        super(FRAGMENTSHADERCODE);
        flag = inflag;
        // Field initializers run before this body, so this 2.0 replaces the 0.0f declared below.
        temperature = 2.0f;
    }

    /**
     * Updates the field and uploads it to the current location; before onInit that location is
     * still 0.
     */
    private void setTemperature(float temperature) {
        this.temperature = temperature;
        setFloat(temperatureLocation, this.temperature);
    }

    @Override
    public final void onInit() {
        super.onInit();
        // The lookups need the program built by super.onInit.
        flagLocation = GLES20.glGetUniformLocation(getProgram(), "flag");
        temperatureLocation = GLES20.glGetUniformLocation(getProgram(), "temperature");
    }

    @Override
    public final void onInitialized() {
        super.onInitialized();
        // Uploads the values fixed by the constructor; none of the members shown change them
        // afterwards.
        setInteger(flagLocation, flag);
        setTemperature(temperature);

    }

    /**
     * Overwritten by the constructor; these defaults never reach the shader.
     */
    private float temperature = 0.0f;
    private int flag = 0;
    private int flagLocation;
    private int temperatureLocation;
}
