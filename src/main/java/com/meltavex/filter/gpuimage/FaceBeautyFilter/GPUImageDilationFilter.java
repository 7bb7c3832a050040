/*
 * Runs a grayscale dilation on the GPU along one line: for each pixel the shader reads the red
 * channel at the pixel and at one to four steps either way along an offset vector, then outputs
 * the largest value as an opaque gray color. The step is one texel on each axis, worked out from
 * the image size passed to the constructor, so the samples lie on a diagonal. onInit looks up the
 * two offset uniforms, and onInitialized then fills them, so the locations must exist before the
 * values are set.
 */
package com.meltavex.filter.gpuimage.FaceBeautyFilter;

import android.opengl.GLES20;

import com.meltavex.filter.gpuimage.GPUImageFilterNewBlend;

public class GPUImageDilationFilter extends GPUImageFilterNewBlend {

   /**
    * Passes the vertex position through unchanged and precomputes nine texture coordinates: the
    * center, plus 1, 2, 3 and 4 times the offset vector in each direction. For a 640x480 image the
    * offset is (1/640, 1/480), so the farthest samples sit at ±(0.00625, 0.00833), which is four
    * texels away along the diagonal.
    */
   private static String dilationVertexShader = "attribute vec4 position;\n attribute vec2 inputTextureCoordinate;\n \n uniform float texelWidthOffset;\n uniform float texelHeightOffset;\n \n varying vec2 centerTextureCoordinate;\n varying vec2 oneStepPositiveTextureCoordinate;\n varying vec2 oneStepNegativeTextureCoordinate;\n varying vec2 twoStepsPositiveTextureCoordinate;\n varying vec2 twoStepsNegativeTextureCoordinate;\n varying vec2 threeStepsPositiveTextureCoordinate;\n varying vec2 threeStepsNegativeTextureCoordinate;\n varying vec2 fourStepsPositiveTextureCoordinate;\n varying vec2 fourStepsNegativeTextureCoordinate;\n \n void main()\n {\n     gl_Position = position;\n     \n     vec2 offset = vec2(texelWidthOffset, texelHeightOffset);\n     \n     centerTextureCoordinate = inputTextureCoordinate;\n     oneStepNegativeTextureCoordinate = inputTextureCoordinate - offset;\n     oneStepPositiveTextureCoordinate = inputTextureCoordinate + offset;\n     twoStepsNegativeTextureCoordinate = inputTextureCoordinate - (offset * 2.0);\n     twoStepsPositiveTextureCoordinate = inputTextureCoordinate + (offset * 2.0);\n     threeStepsNegativeTextureCoordinate = inputTextureCoordinate - (offset * 3.0);\n     threeStepsPositiveTextureCoordinate = inputTextureCoordinate + (offset * 3.0);\n     fourStepsNegativeTextureCoordinate = inputTextureCoordinate - (offset * 4.0);\n     fourStepsPositiveTextureCoordinate = inputTextureCoordinate + (offset * 4.0);\n }\n";
   /**
    * Uses only the red channel of each of the nine samples and keeps the maximum, so a bright
    * pixel spreads up to four texels either way along the offset line. The result is copied into
    * all three color channels with alpha 1, at lowp precision.
    */
   private static String dilationFragmentShader = " precision lowp float;\n \n varying vec2 centerTextureCoordinate;\n varying vec2 oneStepPositiveTextureCoordinate;\n varying vec2 oneStepNegativeTextureCoordinate;\n varying vec2 twoStepsPositiveTextureCoordinate;\n varying vec2 twoStepsNegativeTextureCoordinate;\n varying vec2 threeStepsPositiveTextureCoordinate;\n varying vec2 threeStepsNegativeTextureCoordinate;\n varying vec2 fourStepsPositiveTextureCoordinate;\n varying vec2 fourStepsNegativeTextureCoordinate;\n \n uniform sampler2D inputImageTexture;\n \n void main()\n {\n     float centerIntensity = texture2D(inputImageTexture, centerTextureCoordinate).r;\n     float oneStepPositiveIntensity = texture2D(inputImageTexture, oneStepPositiveTextureCoordinate).r;\n     float oneStepNegativeIntensity = texture2D(inputImageTexture, oneStepNegativeTextureCoordinate).r;\n     float twoStepsPositiveIntensity = texture2D(inputImageTexture, twoStepsPositiveTextureCoordinate).r;\n     float twoStepsNegativeIntensity = texture2D(inputImageTexture, twoStepsNegativeTextureCoordinate).r;\n     float threeStepsPositiveIntensity = texture2D(inputImageTexture, threeStepsPositiveTextureCoordinate).r;\n     float threeStepsNegativeIntensity = texture2D(inputImageTexture, threeStepsNegativeTextureCoordinate).r;\n     float fourStepsPositiveIntensity = texture2D(inputImageTexture, fourStepsPositiveTextureCoordinate).r;\n     float fourStepsNegativeIntensity = texture2D(inputImageTexture, fourStepsNegativeTextureCoordinate).r;\n     \n     lowp float maxValue = max(centerIntensity, oneStepPositiveIntensity);\n     maxValue = max(maxValue, oneStepNegativeIntensity);\n     maxValue = max(maxValue, twoStepsPositiveIntensity);\n     maxValue = max(maxValue, twoStepsNegativeIntensity);\n     maxValue = max(maxValue, threeStepsPositiveIntensity);\n     maxValue = max(maxValue, threeStepsNegativeIntensity);\n     maxValue = max(maxValue, fourStepsPositiveIntensity);\n     maxValue = max(maxValue, fourStepsNegativeIntensity);\n     \n     gl_FragColor = vec4(vec3(maxValue), 1.0);\n }\n";
   /**
    * The offsets are the size of one texel in texture coordinates, 1/imageHeight and 1/imageWidth.
    * A zero size gives an infinite float offset rather than an exception.
    */
   private float texelHeightOffset;
   /**
    * These are uniform locations. They keep the default 0 until onInit assigns them.
    */
   private int widthOffsetLocation;
   private float texelWidthOffset;
   private int heightOffsetLocation;
   private int imageWidth;
   private int imageHeight;

   public GPUImageDilationFilter (int imageWidth, int imageHeight) {
      super(dilationVertexShader, dilationFragmentShader);
      this.imageWidth = imageWidth;
      this.imageHeight = imageHeight;
   }

   /**
    * Recomputes both offsets from the stored image size and uploads them in the same steps that
    * onInitialized uses.
    */
   private void updateTexelOffsets() {
      this.texelWidthOffset = 1.0F / this.imageWidth;
      this.texelHeightOffset = 1.0F / this.imageHeight;
      this.setFloat(this.widthOffsetLocation, this.texelWidthOffset);
      this.setFloat(this.heightOffsetLocation, this.texelHeightOffset);
   }

   @Override
   public final void onInit() {
      super.onInit();
      // These are queried after super.onInit() because they are read from getProgram(). Both
      // uniform names are declared in the vertex shader.
      this.widthOffsetLocation = GLES20.glGetUniformLocation(this.getProgram(), "texelWidthOffset");
      this.heightOffsetLocation = GLES20.glGetUniformLocation(this.getProgram(), "texelHeightOffset");
   }

   @Override
   public final void onInitialized() {
      super.onInitialized();
      // Relies on the locations found in onInit, so it has to run after it. For example, a width
      // of 720 gives a width offset of about 0.00139.
      this.texelWidthOffset = 1.0F / this.imageWidth;
      this.texelHeightOffset = 1.0F / this.imageHeight;
      this.setFloat(this.widthOffsetLocation, this.texelWidthOffset);
      this.setFloat(this.heightOffsetLocation, this.texelHeightOffset);
   }
}
