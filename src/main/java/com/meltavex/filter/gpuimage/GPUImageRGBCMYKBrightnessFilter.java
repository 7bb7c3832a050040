/*
 * Adjusts brightness per colour family on the GPU. The fragment shader finds each pixel's hue from
 * its source RGB and picks one of six colour amounts, or a weighted mix of two neighbouring
 * amounts. It then pushes the channels toward the pixel's max or min, and finally applies an
 * overall shift toward white. The constructor turns seven percentages into fractions and keeps
 * them in fields, because no GL program exists yet at that point. onInit looks up one uniform
 * location per amount in the program from getProgram(), and onInitialized then writes each stored
 * field to its location through a private setter, so the calls must come in the order constructor,
 * onInit, onInitialized.
 */
package com.meltavex.filter.gpuimage;

import android.opengl.GLES20;

/**
 * Hands its own pass-through vertex shader and the hue-band fragment shader to the parent
 * constructor. From the parent it uses onInit, onInitialized, getProgram and setFloat.
 */
public class GPUImageRGBCMYKBrightnessFilter extends GPUImageFilterNewBlend {
    /**
     * Per-pixel hue in degrees, from the max and min channel, picks which amounts apply. Pure
     * bands are ±15° around 0, 60, 120, 180, 240 and 300 (red, yellow, green, cyan, blue,
     * magenta). Between them, 30° blend bands weight the two neighbours linearly. For example, hue
     * 20 gives Bili = 1 - 5/30 ≈ 0.83, so the amount is 0.83·red + 0.17·yellow; hue 30 mixes them
     * half and half. A positive amount moves each channel toward maxValue, and 1.0 makes the pixel
     * a grey at its max. A negative amount moves channels toward minValue, and -1.0 collapses them
     * to the min. Grey pixels (max == min) fall in the red band with hue 0, but both formulas then
     * add zero, so greys never change. textureColorTmp starts as the source colour, so a blended
     * amount of exactly 0 leaves the pixel untouched. allImgBrightness is applied last, after the
     * hue step, pulling toward white (1.0 gives white). The result is clamped to 0..1 and alpha is
     * always written as 1.0, so source transparency is dropped.
     */
    private static String fragmentShaderSource = "varying highp vec2 textureCoordinate;\n" +
            " uniform sampler2D inputImageTexture;\n" +
            "\n" +
            " uniform highp float allImgBrightness;\n" +
            " uniform highp float redBrightness;\n" +
            " uniform highp float greenBrightness;\n" +
            " uniform highp float blueBrightness;\n" +
            " \n" +
            " uniform highp float cyanBrightness;\n" +
            " uniform highp float magentaBrightness;\n" +
            " uniform highp float yellowBrightness;\n" +
            " \n" +
            " \n" +
            " void main()\n" +
            " {\n" +
            "     lowp vec4 textureColorsrc = texture2D(inputImageTexture, textureCoordinate);\n" +
            "     \n" +
            "     highp float r = textureColorsrc.r;\n" +
            "     highp float g = textureColorsrc.g;\n" +
            "     highp float b = textureColorsrc.b;\n" +
            "     \n" +
            "     highp float maxValue = max(r, max(g, b));\n" +
            "     highp float minValue = min(r, min(g, b));\n" +
            "     \n" +
            "     highp vec3 color;" +
            "     highp float hue = 0.0;\n" +
            "     if (maxValue == minValue)\n" +
            "     {\n" +
            "         hue = 0.0;\n" +
            "     }\n" +
            "     else if (maxValue == r && g >= b)\n" +
            "     {\n" +
            "         hue = 60.0 * (g - b) / (maxValue - minValue);\n" +
            "     }\n" +
            "     else if (maxValue == r && g < b)\n" +
            "     {\n" +
            "         hue = 60.0 * (g - b) / (maxValue - minValue) + 360.0;\n" +
            "     }\n" +
            "     else if (maxValue == g)\n" +
            "     {\n" +
            "         hue = 60.0 * (b - r) / (maxValue - minValue) + 120.0;\n" +
            "     }\n" +
            "     else if (maxValue == b)\n" +
            "     {\n" +
            "         hue = 60.0 * (r - g) / (maxValue - minValue) + 240.0;\n" +
            "     }\n" +
            "     highp vec4 textureColor;\n" +
            "     textureColor=textureColorsrc;\n" +
            "     highp vec3 textureColorTmp;\n" +
            "     textureColorTmp=textureColor.rgb;\n" +
            "     highp vec3 textureColorTmp2;\n" +
            "     textureColorTmp2=textureColor.rgb;\n" +
            "     \n" +
            "     highp float Bili;\n" +
            "     highp float BiliRes;\n" +
            "     if ((hue > 345.0 && hue <= 360.0) || (hue >= 0.0 && hue <= 15.0))\n" +
            "     {\n" +
            "         if(redBrightness>0.0)\n" +
            "         {\n" +
            "            textureColor.rgb=textureColor.rgb+(vec3(maxValue)-textureColor.rgb)*redBrightness;\n" +
            "         }\n" +
            "         else if(redBrightness<0.0)\n" +
            "         {\n" +
            "            textureColor.rgb=textureColor.rgb+(textureColor.rgb-vec3(minValue))*redBrightness;\n" +
            "         }\n" +
            "\n" +
            "     }\n" +
            "     else if (hue > 15.0 && hue <= 45.0)\n" +
            "     {\n" +
            "         Bili=1.0-(hue-15.0)/30.0;\n" +
            "         \n" +
            "         BiliRes=redBrightness*Bili+yellowBrightness*(1.0-Bili);\n" +
            "         if(Bili>(1.0-Bili))\n" +
            "         {\n" +
            "             if(BiliRes>0.0)\n" +
            "             {\n" +
            "                 textureColorTmp.rgb=textureColor.rgb+(vec3(maxValue)-textureColor.rgb)*(BiliRes);\n" +
            "             }\n" +
            "             else if(BiliRes<0.0)\n" +
            "             {\n" +
            "                 textureColorTmp.rgb=textureColor.rgb+(textureColor.rgb-vec3(minValue))*(BiliRes);\n" +
            "             }\n" +
            "         }\n" +
            "         else\n" +
            "         {\n" +
            "             if(BiliRes>0.0)\n" +
            "             {\n" +
            "                 textureColorTmp.rgb=textureColor.rgb+(vec3(maxValue)-textureColor.rgb)*(BiliRes);\n" +
            "             }\n" +
            "             else if(BiliRes<0.0)\n" +
            "             {\n" +
            "                 textureColorTmp.rgb=textureColor.rgb+(textureColor.rgb-vec3(minValue))*(BiliRes);\n" +
            "             }\n" +
            "         }\n" +
            "         \n" +
            "        \n" +
            "         textureColor.rgb=textureColorTmp.rgb;\n" +
            "     }\n" +
            "     else if (hue > 45.0 && hue <= 75.0)\n" +
            "     {\n" +
            "         if(yellowBrightness>0.0)\n" +
            "         {\n" +
            "             textureColor.rgb=textureColor.rgb+(vec3(maxValue)-textureColor.rgb)*yellowBrightness;\n" +
            "         }\n" +
            "         else if(yellowBrightness<0.0)\n" +
            "         {\n" +
            "             textureColor.rgb=textureColor.rgb+(textureColor.rgb-vec3(minValue))*yellowBrightness;\n" +
            "         }\n" +
            "     }\n" +
            "     else if (hue > 75.0 && hue <= 105.0)\n" +
            "     {\n" +
            "         Bili=1.0-(hue-75.0)/30.0;\n" +
            "         BiliRes=yellowBrightness*Bili+greenBrightness*(1.0-Bili);\n" +
            "         if(Bili>(1.0-Bili))\n" +
            "         {\n" +
            "             if(BiliRes>0.0)\n" +
            "             {\n" +
            "                 textureColorTmp.rgb=textureColor.rgb+(vec3(maxValue)-textureColor.rgb)*(BiliRes);\n" +
            "             }\n" +
            "             else if(BiliRes<0.0)\n" +
            "             {\n" +
            "                 textureColorTmp.rgb=textureColor.rgb+(textureColor.rgb-vec3(minValue))*(BiliRes);\n" +
            "             }\n" +
            "         }\n" +
            "         else\n" +
            "         {\n" +
            "             if(BiliRes>0.0)\n" +
            "             {\n" +
            "                 textureColorTmp.rgb=textureColor.rgb+(vec3(maxValue)-textureColor.rgb)*(BiliRes);\n" +
            "             }\n" +
            "             else if(BiliRes<0.0)\n" +
            "             {\n" +
            "                 textureColorTmp.rgb=textureColor.rgb+(textureColor.rgb-vec3(minValue))*(BiliRes);\n" +
            "             }\n" +
            "         }\n" +
            "         \n" +
            "         textureColor.rgb=textureColorTmp.rgb;\n" +
            "     }\n" +
            "     else if (hue > 105.0 && hue <= 135.0)\n" +
            "     {\n" +
            "         if(greenBrightness>0.0)\n" +
            "         {\n" +
            "             textureColor.rgb=textureColor.rgb+(vec3(maxValue)-textureColor.rgb)*greenBrightness;\n" +
            "         }\n" +
            "         else if(greenBrightness<0.0)\n" +
            "         {\n" +
            "             textureColor.rgb=textureColor.rgb+(textureColor.rgb-vec3(minValue))*greenBrightness;\n" +
            "         }\n" +
            "     }\n" +
            "     else if (hue > 135.0 && hue <= 165.0)\n" +
            "     {\n" +
            "         \n" +
            "         Bili=1.0-(hue-135.0)/30.0;\n" +
            "         BiliRes=greenBrightness*Bili+cyanBrightness*(1.0-Bili);\n" +
            "         if(Bili>(1.0-Bili))\n" +
            "         {\n" +
            "             if(BiliRes>0.0)\n" +
            "             {\n" +
            "                 textureColorTmp.rgb=textureColor.rgb+(vec3(maxValue)-textureColor.rgb)*BiliRes;\n" +
            "             }\n" +
            "             else if(BiliRes<0.0)\n" +
            "             {\n" +
            "                 textureColorTmp.rgb=textureColor.rgb+(textureColor.rgb-vec3(minValue))*BiliRes;\n" +
            "             }\n" +
            "         }\n" +
            "        else\n" +
            "        {\n" +
            "            if(BiliRes>0.0)\n" +
            "            {\n" +
            "                textureColorTmp.rgb=textureColor.rgb+(vec3(maxValue)-textureColor.rgb)*BiliRes;\n" +
            "            }\n" +
            "            else if(BiliRes<0.0)\n" +
            "            {\n" +
            "                textureColorTmp.rgb=textureColor.rgb+(textureColor.rgb-vec3(minValue))*BiliRes;\n" +
            "            }\n" +
            "        }\n" +
            "         \n" +
            "\n" +
            "         textureColor.rgb=textureColorTmp.rgb;\n" +
            "     }\n" +
            "     else if((hue > 165.0 && hue <= 195.0))\n" +
            "     {\n" +
            "         if(cyanBrightness>0.0)\n" +
            "         {\n" +
            "             textureColor.rgb=textureColor.rgb+(vec3(maxValue)-textureColor.rgb)*cyanBrightness;\n" +
            "         }\n" +
            "         else if(cyanBrightness<0.0)\n" +
            "         {\n" +
            "             textureColor.rgb=textureColor.rgb+(textureColor.rgb-vec3(minValue))*cyanBrightness;\n" +
            "         }\n" +
            "     }\n" +
            "     else if (hue > 195.0 && hue <= 225.0)\n" +
            "     {\n" +
            "         Bili=1.0-(hue-195.0)/30.0;\n" +
            "         BiliRes=cyanBrightness*Bili+blueBrightness*(1.0-Bili);\n" +
            "         if(Bili>(1.0-Bili))\n" +
            "         {\n" +
            "             if (BiliRes>0.0)\n" +
            "             {\n" +
            "                 textureColorTmp.rgb = textureColor.rgb+(vec3(maxValue)-textureColor.rgb)*(BiliRes);\n" +
            "             }\n" +
            "             else if(BiliRes<0.0)\n" +
            "             {\n" +
            "                 textureColorTmp.rgb=textureColor.rgb+(textureColor.rgb-vec3(minValue))*(BiliRes);\n" +
            "             }\n" +
            "         }\n" +
            "         else\n" +
            "         {\n" +
            "             if(BiliRes>0.0)\n" +
            "             {\n" +
            "                 textureColorTmp.rgb=textureColor.rgb+(vec3(maxValue)-textureColor.rgb)*(BiliRes);\n" +
            "             }\n" +
            "             else if(BiliRes<0.0)\n" +
            "             {\n" +
            "                 textureColorTmp.rgb=textureColor.rgb+(textureColor.rgb-vec3(minValue))*(BiliRes);\n" +
            "             }\n" +
            "         }\n" +
            "\n" +
            "         textureColor.rgb=textureColorTmp.rgb;\n" +
            "     }\n" +
            "     else if (hue > 225.0 && hue <= 255.0)\n" +
            "     {\n" +
            "         if(blueBrightness>0.0)\n" +
            "         {\n" +
            "             textureColor.rgb=textureColor.rgb+(vec3(maxValue)-textureColor.rgb)*blueBrightness;\n" +
            "         }\n" +
            "         else if(blueBrightness<0.0)\n" +
            "         {\n" +
            "             textureColor.rgb=textureColor.rgb+(textureColor.rgb-vec3(minValue))*blueBrightness;\n" +
            "         }\n" +
            "     }\n" +
            "     else if (hue > 255.0 && hue <= 285.0)\n" +
            "     {\n" +
            "         Bili=1.0-(hue-255.0)/30.0;\n" +
            "         BiliRes=blueBrightness*Bili+magentaBrightness*(1.0-Bili);\n" +
            "         if(Bili>(1.0-Bili))\n" +
            "         {\n" +
            "             if(BiliRes>0.0)\n" +
            "             {\n" +
            "                 textureColorTmp.rgb=textureColor.rgb+(vec3(maxValue)-textureColor.rgb)*(BiliRes);\n" +
            "             }\n" +
            "             else if(BiliRes<0.0)\n" +
            "             {\n" +
            "                 textureColorTmp.rgb=textureColor.rgb+(textureColor.rgb-vec3(minValue))*(BiliRes);\n" +
            "             }\n" +
            "         }\n" +
            "         else\n" +
            "         {\n" +
            "             if(BiliRes>0.0)\n" +
            "             {\n" +
            "                 textureColorTmp.rgb=textureColor.rgb+(vec3(maxValue)-textureColor.rgb)*(BiliRes);\n" +
            "             }\n" +
            "             else if(BiliRes<0.0)\n" +
            "             {\n" +
            "                 textureColorTmp.rgb=textureColor.rgb+(textureColor.rgb-vec3(minValue))*(BiliRes);\n" +
            "             }\n" +
            "         }\n" +
            "         \n" +
            "         textureColor.rgb=textureColorTmp.rgb;\n" +
            "     }\n" +
            "     else if (hue > 285.0 && hue <= 315.0)\n" +
            "     {\n" +
            "         if(magentaBrightness>0.0)\n" +
            "         {\n" +
            "             textureColor.rgb=textureColor.rgb+(vec3(maxValue)-textureColor.rgb)*magentaBrightness;\n" +
            "         }\n" +
            "         else if(magentaBrightness<0.0)\n" +
            "         {\n" +
            "             textureColor.rgb=textureColor.rgb+(textureColor.rgb-vec3(minValue))*magentaBrightness;\n" +
            "         }\n" +
            "     }\n" +
            "     else if (hue > 315.0 && hue <= 345.0)\n" +
            "     {\n" +
            "         Bili=1.0-(hue-315.0)/30.0;\n" +
            "         BiliRes=magentaBrightness*Bili+redBrightness*(1.0-Bili);\n" +
            "         if(Bili>(1.0-Bili))\n" +
            "         {\n" +
            "             if(BiliRes>0.0)\n" +
            "             {\n" +
            "                 textureColorTmp.rgb=textureColor.rgb+(vec3(maxValue)-textureColor.rgb)*(BiliRes);\n" +
            "             }\n" +
            "             else if(BiliRes<0.0)\n" +
            "             {\n" +
            "                 textureColorTmp.rgb=textureColor.rgb+(textureColor.rgb-vec3(minValue))*(BiliRes);\n" +
            "             }\n" +
            "         }\n" +
            "         else\n" +
            "         {\n" +
            "             if(BiliRes>0.0)\n" +
            "             {\n" +
            "                 textureColorTmp.rgb=textureColor.rgb+(vec3(maxValue)-textureColor.rgb)*(BiliRes);\n" +
            "             }\n" +
            "             else if(BiliRes<0.0)\n" +
            "             {\n" +
            "                 textureColorTmp.rgb=textureColor.rgb+(textureColor.rgb-vec3(minValue))*(BiliRes);\n" +
            "             }\n" +
            "         }\n" +
            "         \n" +
            "         textureColor.rgb=textureColorTmp.rgb;\n" +
            "     }\n" +
            "     if (allImgBrightness!=0.0)\n" +
            "     {\n" +
            "         textureColor.rgb = vec3(textureColor.rgb+(vec3(1.0)-textureColor.rgb)*allImgBrightness);\n" +
            "     }\n" +
            "     \n" +
            "     gl_FragColor = vec4(clamp( textureColor.rgb,vec3(0.0),vec3(1.0)),1.0);\n" +
            " }\n";


    /**
     * Uniform locations, valid only after onInit has run on the GL thread with a linked program.
     */
    private int redBrightnessLocation;
    /**
     * Like the red location, each of these is tied to the program that getProgram() returned when
     * onInit ran, and has no meaning for any other program.
     */
    private int greenBrightnessLocation;
    /**
     * Used only by setBlueBrightness, which is reached only from onInitialized, after onInit has
     * filled this in.
     */
    private int blueBrightnessLocation;

    /**
     * The three CMY locations feed the amounts the shader reads for the bands centred on 180, 300
     * and 60 degrees.
     */
    private int cyanBrightnessLocation;
    private int magentaBrightnessLocation;
    private int yellowBrightnessLocation;


    /**
     * Feeds the shader's last step, which runs whatever band the pixel fell in, grey pixels
     * included.
     */
    private int allImgBrightnessLocation;

    /**
     * Shader-side amounts, as fractions, not the percentages taken by the constructor. They are
     * kept so onInitialized can upload them once the program exists.
     */
    private float redBrightness=0.0f;
    /**
     * Unlike redBrightness, these rely on Java's default of 0, but the constructor overwrites all
     * seven before they are read.
     */
    private float greenBrightness;
    private float blueBrightness;

    /**
     * Each of these acts on a band midway between two primary bands, and also weights the blend
     * bands on either side of it.
     */
    private float cyanBrightness;
    private float magentaBrightness;
    private float yellowBrightness;

    /**
     * The target is white (1.0), not the pixel's max, so this lifts greys as well. A negative
     * value darkens instead: channel 0.4 with -0.5 gives 0.4 + 0.6·(-0.5) = 0.1. Hue is taken from
     * the source colour, so this step never changes which band a pixel used.
     */
    private float allImgBrightness;


    /**
     * Arguments are percentages and are stored as fractions for the shader; for example, 50
     * becomes 0.5 and -100 becomes -1.0. Amounts outside -1..1 overshoot past max or min, and only
     * the final clamp bounds them.
     */
    public GPUImageRGBCMYKBrightnessFilter(float allImgBrightness, float redBrightness,
                                           float greenBrightness, float blueBrightness,
                                           float cyanBrightness, float magentaBrightness,
                                           float yellowBrightness) {
        // Pass-through vertex stage: position goes out unchanged, and only the xy of the texture
        // coordinate is forwarded to the fragment stage.
        super("attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                " \n" +
                "varying vec2 textureCoordinate;\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = position;\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "}", fragmentShaderSource);

        // All seven amounts are taken from the arguments (as percentages).
        this.redBrightness = redBrightness / 100.0f;
        // Worked case with green 30 → 0.3 and cyan 0. For pixel (0.2, 0.8, 0.4), max is 0.8 on
        // green and min is 0.2, so hue = 60·0.2/0.6 + 120 = 140. That falls in the 135..165 blend
        // band, with Bili = 1 - 5/30 ≈ 0.83 and BiliRes ≈ 0.25. Channels then move a quarter of
        // the way to 0.8, giving (0.35, 0.8, 0.5).
        this.greenBrightness = greenBrightness / 100.0f;
        // Worked case with blue -50 → -0.5. For pixel (0.2, 0.3, 0.9), hue = 60·(0.2-0.3)/0.7 +
        // 240 ≈ 231.4, the pure blue band. Each channel moves by half its distance above min 0.2,
        // giving (0.2, 0.25, 0.55). The min channel never moves under a negative amount.
        this.blueBrightness = blueBrightness / 100.0f;

        // For (0.1, 0.7, 0.7), green and blue tie for max, and the green branch is tested first,
        // so hue = 60·0.6/0.6 + 120 = 180, the pure cyan band. With cyan 50 → 0.5, red rises to
        // 0.1 + 0.6·0.5 = 0.4, while green and blue stay at 0.7.
        this.cyanBrightness = cyanBrightness / 100.0f;
        // For (0.8, 0.2, 0.9), hue = 60·0.6/0.7 + 240 ≈ 291.4, the pure magenta band. Magenta -100
        // → -1.0 pulls every channel down to min 0.2, leaving grey (0.2, 0.2, 0.2).
        this.magentaBrightness = magentaBrightness / 100.0f;
        // For (0.9, 0.8, 0.1), red is max with green ≥ blue, so hue = 60·0.7/0.8 = 52.5, the pure
        // yellow band. Yellow 100 → 1.0 lifts every channel to 0.9.
        this.yellowBrightness = yellowBrightness / 100.0f;

        // The overall brightening step in the shader is skipped entirely while this stays 0.
        this.allImgBrightness = allImgBrightness / 100.0f;


    }
    /**
     * All amounts zero: hues are left as they are. Output still passes the final clamp and gets
     * alpha 1.0.
     */
    public GPUImageRGBCMYKBrightnessFilter() {
        // The int zeros widen to float, and 0/100 stays 0, so every hue band adds nothing.
        this(0, 0, 0, 0, 0, 0, 0);
    }

    /**
     * Setters are private, so after construction the amounts reach the shader only through
     * onInitialized. Each one stores the value before uploading it, keeping field and uniform in
     * step.
     */
    private void setAllImgBrightness(float value)
    {
        // Keeping the field current means a later onInitialized would upload this value rather
        // than the constructor's.
        this.allImgBrightness = value;

        // Expects a fraction, because the divide by 100 happens only in the constructor; a
        // percentage passed here would act 100 times as strongly.
        setFloat(allImgBrightnessLocation, this.allImgBrightness);

    }
    /**
     * The red amount is read by the pure band from 345 to 15 degrees, and it is weighted into the
     * 15..45 blend with yellow and the 315..345 blend with magenta.
     */
    private void setRedBrightness(float value)
    {
        this.redBrightness = value;

        // At hue 330 the blend weight is 0.5, so red 0.4 with magenta 0 gives an amount of 0.2
        // there.
        setFloat(redBrightnessLocation, this.redBrightness);

    }
    /**
     * Read by the pure band 105..135, and weighted into the 75..105 blend with yellow and the
     * 135..165 blend with cyan.
     */
    private void setGreenBrightness(float value)
    {
        this.greenBrightness = value;

        // Goes to the location found for the name greenBrightness; if onInit has not run yet, that
        // location still holds Java's default 0.
        setFloat(greenBrightnessLocation, this.greenBrightness);


    }
    /**
     * Read by the pure band 225..255, and weighted into the 195..225 blend with cyan and the
     * 255..285 blend with magenta.
     */
    private void setBlueBrightness(float value)
    {
        this.blueBrightness = value;

        // At hue 270 the two weights are equal, so blue 0.6 with magenta 0.2 gives 0.4.
        setFloat(blueBrightnessLocation, this.blueBrightness);


    }

    /**
     * Read by the pure band 165..195, and weighted into the 135..165 blend with green and the
     * 195..225 blend with blue.
     */
    private void setCyanBrightness(float value)
    {
        this.cyanBrightness = value;

        // At hue 210, cyan's weight is 1 - 15/30 = 0.5, so cyan and blue count equally there.
        setFloat(cyanBrightnessLocation, this.cyanBrightness);

    }
    /**
     * Read by the pure band 285..315, and weighted into the 255..285 blend with blue and the
     * 315..345 blend with red.
     */
    private void setMagentaBrightness(float value)
    {
        this.magentaBrightness = value;

        // Near 285 magenta's weight in the blue blend reaches 1, so the blend meets the pure
        // magenta band without a jump in amount.
        setFloat(magentaBrightnessLocation, this.magentaBrightness);

    }
    /**
     * Read by the pure band 45..75, and weighted into the 15..45 blend with red and the 75..105
     * blend with green.
     */
    private void setYellowBrightness(float value)
    {
        this.yellowBrightness = value;

        // At hue 90, yellow's weight is 1 - 15/30 = 0.5, so yellow 0.2 with green 0.6 gives 0.4.
        setFloat(yellowBrightnessLocation, this.yellowBrightness);

    }
    /**
     * Uniform names here must match the shader source exactly. A name the linked program does not
     * use gives location -1, and values set for it are ignored by GL. super.onInit() runs first
     * because getProgram() is read right after it.
     */
    @Override
    public final void onInit() {
        // Uniform locations belong to one program, so these lookups must follow whatever program
        // the parent set up here.
        super.onInit();

        // Every lookup uses the same program handle, and the seven names match one to one the
        // seven float uniforms declared in fragmentShaderSource.
        allImgBrightnessLocation = GLES20.glGetUniformLocation(getProgram(), "allImgBrightness");
        // All seven uniforms are read in the shader's main, so none is dropped at link time for
        // being unused.
        redBrightnessLocation = GLES20.glGetUniformLocation(getProgram(), "redBrightness");
        greenBrightnessLocation = GLES20.glGetUniformLocation(getProgram(), "greenBrightness");
        blueBrightnessLocation = GLES20.glGetUniformLocation(getProgram(), "blueBrightness");

        // The CMY lookups follow the same pattern; renaming a uniform in the shader means renaming
        // it here too.
        cyanBrightnessLocation = GLES20.glGetUniformLocation(getProgram(), "cyanBrightness");
        magentaBrightnessLocation = GLES20.glGetUniformLocation(getProgram(), "magentaBrightness");
        yellowBrightnessLocation = GLES20.glGetUniformLocation(getProgram(), "yellowBrightness");

    }

    /**
     * Pushes the stored amounts into the uniforms. This must come after onInit, since every setter
     * uses a location found there.
     */
    @Override
    public final void onInitialized() {
        // The parent's step runs before the uploads, matching the order onInit uses.
        super.onInitialized();

        // Upload order does not matter: each uniform is independent, and the shader reads them all
        // per fragment.
        setAllImgBrightness(allImgBrightness);
        // The fields already hold fractions from the constructor, so nothing is rescaled on the
        // way to the shader.
        setRedBrightness(redBrightness);
        setGreenBrightness(greenBrightness);
        setBlueBrightness(blueBrightness);

        // Writing each field back through its setter leaves the field unchanged and only syncs the
        // uniform.
        setCyanBrightness(cyanBrightness);
        setMagentaBrightness(magentaBrightness);
        setYellowBrightness(yellowBrightness);

    }


}
