/*
 * Mirrors one half of the image onto the other by rewriting each texture coordinate in the
 * fragment shader, with the integer flag choosing the axis and direction. The flag's uniform
 * location is looked up in onInit and the value uploaded in onInitialized, so the lookup must come
 * first.
 */
package com.meltavex.filter.gpuimage;

import android.opengl.GLES20;

public class GPUImageMirrorFilter extends GPUImageFilterNewBlend {
    /**
     * Flag 0 samples x below 0.5 at 1-x, so x 0.2 reads 0.8 and the left side repeats the right;
     * flag 2 does the reverse, flags 1 and 3 do the same on y, and any other value leaves
     * coordinates untouched.
     */
    private static String MIRROR_FRAGMENT_SHADER = " varying highp vec2 textureCoordinate;\n uniform sampler2D inputImageTexture;\n uniform int flag;\n \n void main()\n {\n     highp vec2 vectmp;\n     \tvectmp.x = textureCoordinate.x;\n     \tvectmp.y = textureCoordinate.y;\n\t  if(flag == 0)\n\t  {\n\t  if(vectmp.x>0.5)\n\t\tvectmp.x = vectmp.x;\n\t  else \n\t\tvectmp.x = 1.0 - vectmp.x;\n     vectmp.y = vectmp.y;\n }\nif(flag == 1)\n{\n\t  if(vectmp.y>0.5)\n\t\tvectmp.y = 1.0 - vectmp.y;\n\t  else \n\t\tvectmp.y = vectmp.y;\n     vectmp.x = vectmp.x;\n}\nif(flag == 2)\n{\n\t  if(vectmp.x>0.5)\n\t\tvectmp.x = 1.0 - vectmp.x;\n\t  else \n\t\tvectmp.x = vectmp.x;\n     vectmp.y = vectmp.y;\n}\nif(flag == 3)\n{\n\t  if(vectmp.y>0.5)\n\t\tvectmp.y = vectmp.y;\n\t  else \n\t\tvectmp.y = 1.0 - vectmp.y;\n     vectmp.x = vectmp.x;\n}\n     lowp vec4 textureColor = texture2D(inputImageTexture, vectmp);\n     gl_FragColor = textureColor;\n }";
    private int flag;
    private int flagLocation;

    public GPUImageMirrorFilter() {
        this(0);
    }

    public GPUImageMirrorFilter(int flag) {
        super(MIRROR_FRAGMENT_SHADER);
        this.flag = flag;
    }

    @Override
    public final void onInit() {
        super.onInit();
        this.flagLocation = GLES20.glGetUniformLocation(getProgram(), "flag");
    }

    @Override
    public final void onInitialized() {
        super.onInitialized();
        setInteger(this.flagLocation, this.flag);
    }
}
