/*
 * Applies a selective-color adjustment on the GPU. Each pixel is tested against one of nine
 * channel-order or brightness conditions, and only matching pixels have their red, green and blue
 * moved by cyan, magenta, yellow and black amounts. The constructor fixes the shader's structure:
 * it emits only the chosen selection block and only the channel lines whose amounts are non-zero,
 * then stores the amounts as fractions. onInit looks up the uniform locations and onInitialized
 * uploads the stored values.
 */
package com.meltavex.filter.gpuimage;

import android.opengl.GLES20;

public class GPUImageOptionalColorsFilter extends GPUImageFilterNewBlend {
   private int color;
   private int type;
   /**
    * Fractions of the constructor's percentages, so 40 becomes 0.4; they are uploaded as fC, fM,
    * fY and fB.
    */
   private float cyan;
   private float magenta;
   private float yellow;
   private float black;
   private int colorLocation;
   private int typeLocation;
   private int cyanLocation;
   private int magentaLocation;
   private int yellowLocation;
   private int blackLocation;

   /**
    * The integer arguments shape the shader text, so changing them needs a new filter. A color
    * outside 1 to 9 emits no selection block, btmp stays 0 and pixels pass through unchanged.
    */
   public GPUImageOptionalColorsFilter(int color, int type, int cyan, int magenta, int yellow, int black) {
      super(createFragmentShader(color, type, cyan, magenta, yellow, black));
      this.color = color;
      this.type = type;
      this.cyan = (float)cyan / 100.0F;
      this.magenta = (float)magenta / 100.0F;
      this.yellow = (float)yellow / 100.0F;
      this.black = (float)black / 100.0F;
   }

   // Builds the shader source; only the branches for the selected color range and non-zero adjustments are emitted.
   private static String createFragmentShader(int color, int type, int cyan, int magenta, int yellow, int black) {
      // Sorts the channels, with midValue as the one left over; r = 0.9, g = 0.6, b = 0.2 gives
      // max 0.9, min 0.2 and mid 0.6.
      String f1 = "#define INFMIN 0.003\n     #define INFMAX 0.997\n     varying highp vec2 textureCoordinate;\n     uniform sampler2D inputImageTexture;\n     uniform lowp int color;\n     uniform lowp int type;\n     uniform lowp float fC;\n     uniform lowp float fM;\n     uniform lowp float fY;\n     uniform lowp float fB;\n     void main()\n     {\n         lowp vec4 srcImageColor = texture2D(inputImageTexture, textureCoordinate);\n         lowp vec4 resrgb = srcImageColor;\n         lowp float r=srcImageColor.r;\n         lowp float g=srcImageColor.g;\n         lowp float b=srcImageColor.b;\n         int btmp=0;\n         mediump float lim;\n         mediump float C;\n         mediump float M;\n         mediump float Y;\n         mediump float B;\n         C=fC;\n         M=fM;\n         Y=fY;\n         B=fB;\n         mediump float maxValue = max(r, max(g, b));\n         mediump float minValue = min(r, min(g, b));\n         mediump float midValue = r+g+b-maxValue-minValue;\n";
      // Selects pixels whose red is the largest channel within INFMIN; the example pixel gets lim
      // = 0.9 - 0.6 = 0.3.
      if(color == 1) {
         f1 = f1 + " if(abs(r-maxValue)<INFMIN)\n {\n" + "   lim=maxValue-midValue;\n" + "   btmp=1;\n" + " }\n";
      }

      // Blocks 2 to 6 follow the same pattern: a maximum channel uses maxValue - midValue, and a
      // minimum channel uses midValue - minValue.
      if(color == 2) {
         f1 = f1 + "\n         if(abs(b-minValue)<INFMIN)\n         {\n             lim=midValue-minValue;\n             btmp=1;\n         }\n";
      }

      if(color == 3) {
         f1 = f1 + "if(abs(g-maxValue)<INFMIN)\n         {\n             lim=maxValue-midValue;\n             btmp=1;\n         }\n";
      }

      if(color == 4) {
         f1 = f1 + "if(abs(r-minValue)<INFMIN)\n         {\n             lim=midValue-minValue;\n             btmp=1;\n         }\n";
      }

      if(color == 5) {
         f1 = f1 + " if(abs(b-maxValue)<INFMIN)\n         {\n             lim=maxValue-midValue;\n             btmp=1;\n         }\n";
      }

      if(color == 6) {
         f1 = f1 + " if(abs(g-minValue)<INFMIN)\n         {\n             lim=midValue-minValue;\n             btmp=1;\n         }\n";
      }

      // Covers pixels with every channel above 0.5; a minimum of 0.75 gives lim 0.5.
      if(color == 7) {
         f1 = f1 + " if (r > 0.5 && g >0.5 && b > 0.5)\n        {\n            lim = (min(r,min(g,b))-0.5)*2.0;\n            btmp=1;\n        }\n";
      }

      // Skips near-black and near-white pixels; r = 0.7, g = 0.5, b = 0.4 gives lim = 1 - (0.2 +
      // 0.1) = 0.7.
      if(color == 8) {
         f1 = f1 + " if (!((r < INFMIN && g < INFMIN && b < INFMIN) || (r > INFMAX && g > INFMAX && b > INFMAX)))\n         {\n             lim = 1.0 - (abs(max(r ,max(g, b))- 0.5) + abs(min(r,min(g,b))-0.5));\n             btmp=1;\n         }\n";
      }

      // Mirrors block 7 for dark pixels; a maximum of 0.25 gives lim 0.5.
      if(color == 9) {
         f1 = f1 + " if (r < 0.5 && g < 0.5 && b < 0.5)\n        {\n            lim = (0.5-max(r, max(g, b)))*2.0;\n            btmp=1;\n        }\n";
      }

      // A near-zero lim turns the pixel off. r_dec and r_inc are how far each channel may move
      // down or up, scaled by lim.
      f1 = f1 + "if (lim < INFMIN && lim > -INFMIN)\n    {\n        btmp=0;\n    }\nif (btmp == 1)\n    {\n        mediump float r_dec = lim * r;\n        mediump float r_inc = lim * (1.0 - r);\n        mediump float g_dec = lim * g;\n        mediump float g_inc = lim * (1.0 - g);\n        mediump float b_dec = lim * b;\n        mediump float b_inc = lim * (1.0 - b);\n";
      // Black is added to all three amounts, which is why each channel line below is also emitted
      // when only black is non-zero.
      if(black != 0) {
         f1 = f1 + "C = C+B;\n         M =M+ B;\n         Y =Y+ B;\n";
      }

      // Type 1 bounds each move to the range from r - r_dec to r + r_inc. For r = 0.8, lim = 0.5
      // and C = 0.4 the result is 0.6, while C = -0.4 gives 1.0, which is clamped to 0.9.
      if(type == 1) {
         // Lines are emitted from the constructor's integers, so a channel whose amount and black
         // were both zero has no line that any uniform value could affect.
         if(cyan != 0 || black != 0) {
            f1 = f1 + "r = clamp(r - lim * C, r - r_dec, r + r_inc);\n";
         }

         if(magenta != 0 || black != 0) {
            f1 = f1 + "g = clamp(g - lim * M, g - g_dec, g + g_inc);\n";
         }

         if(yellow != 0 || black != 0) {
            f1 = f1 + "b = clamp(b - lim * Y, b - b_dec, b + b_inc);\n";
         }
      } else {
         if(cyan != 0 || black != 0) {
            // Black is folded into C above, so a non-zero black alone still emits the red line.
            // For example, r = 0.8, lim = 0.5 and C = 0.4 give r_inc = 0.1 and r = 0.76.
            f1 = f1 + "     if (r > 0.5)\n                {\n                    r = r - r_inc * C;\n                }\n                else\n                {\n                    r = r - min(r_inc * C, r_dec);\n                }\n";
         }

         if(magenta != 0 || black != 0) {
            f1 = f1 + "if (g > 0.5)\n                {\n                    g = g - g_inc * M;\n                }\n                else\n                {\n                    g = g - min(g_inc * M, g_dec);\n                }\n";
         }

         if(yellow != 0 || black != 0) {
            f1 = f1 + "if (b > 0.5)\n                {\n                    b = b - b_inc * Y;\n                }\n                else\n                {\n                    b = b - min(b_inc * Y, b_dec);\n                }\n";
         }
      }

      // Closes the btmp block, then clamps the result to 0..1 whatever the amounts were.
      f1 = f1 + "}\n     resrgb.r=r;\n     resrgb.g=g;\n     resrgb.b=b;\n     resrgb = clamp(resrgb,0.0,1.0);\n     gl_FragColor = resrgb;\n     }\n";
      return f1;
   }

   private void setCyan(float c) {
      this.cyan = c;
      this.setFloat(this.cyanLocation, this.cyan);
   }

   private void setMagenta(float m) {
      this.magenta = m;
      this.setFloat(this.magentaLocation, this.magenta);
   }

   private void setYellow(float y) {
      this.yellow = y;
      this.setFloat(this.yellowLocation, this.yellow);
   }

   private void setBlack(float b) {
      this.black = b;
      this.setFloat(this.blackLocation, this.black);
   }

   private void setColor(int c) {
      this.color = c;
      this.setInteger(this.colorLocation, this.color);
   }

   private void setType(int t) {
      this.type = t;
      this.setInteger(this.typeLocation, this.type);
   }

   @Override
   public final void onInit() {
      super.onInit();
      // Locations must be looked up before onInitialized uploads values; GL returns -1 for a name
      // that is not an active uniform.
      this.colorLocation = GLES20.glGetUniformLocation(this.getProgram(), "color");
      this.typeLocation = GLES20.glGetUniformLocation(this.getProgram(), "type");
      this.cyanLocation = GLES20.glGetUniformLocation(this.getProgram(), "fC");
      this.magentaLocation = GLES20.glGetUniformLocation(this.getProgram(), "fM");
      this.yellowLocation = GLES20.glGetUniformLocation(this.getProgram(), "fY");
      this.blackLocation = GLES20.glGetUniformLocation(this.getProgram(), "fB");
   }

   @Override
   public final void onInitialized() {
      super.onInitialized();
      // Uploads the values kept by the constructor, so a cyan of 40 reaches fC as 0.4.
      this.setInteger(this.colorLocation, this.color = this.color);
      this.setInteger(this.typeLocation, this.type = this.type);
      this.setFloat(this.cyanLocation, this.cyan = this.cyan);
      this.setFloat(this.magentaLocation, this.magenta = this.magenta);
      this.setFloat(this.yellowLocation, this.yellow = this.yellow);
      this.setFloat(this.blackLocation, this.black = this.black);
   }
}
