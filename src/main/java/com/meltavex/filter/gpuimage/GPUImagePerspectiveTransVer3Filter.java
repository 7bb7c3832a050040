/*
 * Warps an image through a perspective mapping defined by four corner points. The constructor
 * turns the points into eight coefficients. onInit looks up their uniform locations and makes the
 * program current, and onInitialized uploads the coefficients. For each output pixel, the shader
 * computes a source coordinate from these coefficients and clamps it to the texture, so positions
 * outside the quad sample the border.
 */
package com.meltavex.filter.gpuimage;

import android.graphics.PointF;
import android.opengl.GLES20;

public class GPUImagePerspectiveTransVer3Filter extends GPUImageFilterNewBlend {
   /**
    * Builds the source position as two ratios over a shared den from the centered output
    * coordinate. With a11 = a22 = 1 and the other six at 0, den is 1 and pCoordinate equals
    * textureCoordinate.
    */
   private static String fragmentShaderSource = "varying highp vec2 textureCoordinate;\nuniform sampler2D inputImageTexture;\nuniform highp float a11;\nuniform highp float a12;\nuniform highp float a13;\nuniform highp float a21;\nuniform highp float a22;\nuniform highp float a23;\nuniform highp float a31;\nuniform highp float a32;\nvoid main()\n{\n     highp vec2 pCoordinate;\n     highp float den = (a11*a22 - a12*a21 - a13*a22*(textureCoordinate.x-0.5) - a22*a23*(textureCoordinate.x-0.5) + a13*a21*(textureCoordinate.y-0.5) + a21*a23*(textureCoordinate.y-0.5));\n     pCoordinate.x = (a21*a32 - a22*a31 + a22*(textureCoordinate.x-0.5) - a21*(textureCoordinate.y-0.5))/den;\n     pCoordinate.y = -(a11*a32 - a12*a31 + a12*(textureCoordinate.x-0.5) - a11*(textureCoordinate.y-0.5) - a13*a32*(textureCoordinate.x-0.5)                 - a23*a32*(textureCoordinate.x-0.5) + a13*a31*(textureCoordinate.y-0.5) + a23*a31*(textureCoordinate.y-0.5))/den;\n     pCoordinate = clamp(pCoordinate+0.5,0.0,1.0);\n     lowp vec4 textureColor = texture2D(inputImageTexture, pCoordinate);\n     gl_FragColor = textureColor;\n}\n";
   private float coeff11;
   private float coeff21;
   private float coeff31;
   private float coeff12;
   private float coeff22;
   private float coeff32;
   private float coeff13;
   private float coeff23;
   private int a11Location;
   private int a12Location;
   private int a13Location;
   private int a21Location;
   private int a22Location;
   private int a23Location;
   private int a31Location;
   private int a32Location;

   /**
    * Reads indexes 0 to 3, so points needs at least four entries, given in the same 0-to-1 space
    * as texture coordinates.
    */
   public GPUImagePerspectiveTransVer3Filter(PointF[] points) {
      super(fragmentShaderSource);
      // Corner points are shifted so that the texture center lies at the origin.
      float x0 = points[0].x - 0.5F;
      float x1 = points[1].x - 0.5F;
      float x2 = points[2].x - 0.5F;
      float x3 = points[3].x - 0.5F;
      float y0 = points[0].y - 0.5F;
      float y1 = points[1].y - 0.5F;
      float y2 = points[2].y - 0.5F;
      float y3 = points[3].y - 0.5F;
      // den is the cross product of the diagonals p0 to p2 and p1 to p3. Parallel diagonals make
      // it zero, and float division then yields infinities or NaN instead of throwing.
      float den = x0 * y1 - x1 * y0 - x0 * y3 + x1 * y2 - x2 * y1 + x3 * y0 + x2 * y3 - x3 * y2;
      float num = 2.0F * x0 * x2 * y1 - 2.0F * x1 * x2 * y0 - 2.0F * x0 * x3 * y1 + 2.0F * x1 * x3 * y0 - 2.0F * x0 * x2 * y3 + 2.0F * x0 * x3 * y2 + 2.0F * x1 * x2 * y3 - 2.0F * x1 * x3 * y2;
      // For corners (0,0), (1,0), (1,1), (0,1), den is 2, coeff11 and coeff22 come to 1 and the
      // other six to 0, giving the identity mapping.
      this.coeff11 = num / den;
      num = 2.0F * x0 * x1 * y2 - 2.0F * x0 * x2 * y1 - 2.0F * x0 * x1 * y3 + 2.0F * x1 * x3 * y0 + 2.0F * x0 * x2 * y3 - 2.0F * x2 * x3 * y0 - 2.0F * x1 * x3 * y2 + 2.0F * x2 * x3 * y1;
      // The leading minus here and on coeff22 belongs to the formula; in the square example
      // coeff22's numerator is -2, and the minus makes the coefficient 1.
      this.coeff21 = -num / den;
      num = x0 * x1 * y2 - x1 * x2 * y0 - x0 * x1 * y3 + x0 * x3 * y1 - x0 * x3 * y2 + x2 * x3 * y0 + x1 * x2 * y3 - x2 * x3 * y1;
      this.coeff31 = num / den;
      num = 2.0F * x0 * y1 * y2 - 2.0F * x1 * y0 * y2 - 2.0F * x0 * y1 * y3 + 2.0F * x1 * y0 * y3 - 2.0F * x2 * y0 * y3 + 2.0F * x3 * y0 * y2 + 2.0F * x2 * y1 * y3 - 2.0F * x3 * y1 * y2;
      this.coeff12 = num / den;
      num = 2.0F * x1 * y0 * y2 - 2.0F * x2 * y0 * y1 - 2.0F * x0 * y1 * y3 + 2.0F * x3 * y0 * y1 + 2.0F * x0 * y2 * y3 - 2.0F * x3 * y0 * y2 - 2.0F * x1 * y2 * y3 + 2.0F * x2 * y1 * y3;
      this.coeff22 = -num / den;
      num = x0 * y1 * y2 - x2 * y0 * y1 - x1 * y0 * y3 + x3 * y0 * y1 - x0 * y2 * y3 + x2 * y0 * y3 + x1 * y2 * y3 - x3 * y1 * y2;
      this.coeff32 = num / den;
      num = 2.0F * x0 * y2 - 2.0F * x2 * y0 - 2.0F * x0 * y3 - 2.0F * x1 * y2 + 2.0F * x2 * y1 + 2.0F * x3 * y0 + 2.0F * x1 * y3 - 2.0F * x3 * y1;
      // coeff13 and coeff23 feed the position-dependent terms of the shader's den; both are 0 for
      // the square, so den stays constant across the image.
      this.coeff13 = num / den;
      num = 2.0F * x0 * y1 - 2.0F * x1 * y0 - x0 * 2.0F * y2 + y0 * (2.0F * x2) + x1 * 2.0F * y3 - 2.0F * x3 * y1 - 2.0F * x2 * y3 + 2.0F * x3 * y2;
      this.coeff23 = num / den;
   }

   @Override
   public final void onInit() {
      super.onInit();
      // The program is made current because onInitialized writes uniforms with glUniform1f
      // directly, which targets the program in use.
      GLES20.glUseProgram(this.getProgram());
      this.a11Location = GLES20.glGetUniformLocation(this.getProgram(), "a11");
      this.a12Location = GLES20.glGetUniformLocation(this.getProgram(), "a12");
      this.a13Location = GLES20.glGetUniformLocation(this.getProgram(), "a13");
      this.a21Location = GLES20.glGetUniformLocation(this.getProgram(), "a21");
      this.a22Location = GLES20.glGetUniformLocation(this.getProgram(), "a22");
      this.a23Location = GLES20.glGetUniformLocation(this.getProgram(), "a23");
      this.a31Location = GLES20.glGetUniformLocation(this.getProgram(), "a31");
      this.a32Location = GLES20.glGetUniformLocation(this.getProgram(), "a32");
   }

   @Override
   public final void onInitialized() {
      super.onInitialized();
      // Relies on the locations and the current program set up by onInit; each coefficient goes to
      // the uniform with its matching indices.
      GLES20.glUniform1f(this.a11Location, this.coeff11);
      GLES20.glUniform1f(this.a12Location, this.coeff12);
      GLES20.glUniform1f(this.a13Location, this.coeff13);
      GLES20.glUniform1f(this.a21Location, this.coeff21);
      GLES20.glUniform1f(this.a22Location, this.coeff22);
      GLES20.glUniform1f(this.a23Location, this.coeff23);
      GLES20.glUniform1f(this.a31Location, this.coeff31);
      GLES20.glUniform1f(this.a32Location, this.coeff32);
   }
}
