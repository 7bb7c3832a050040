/*
 * Mutable holder for an integer rectangle given by a start corner (startX, startY) plus a width
 * and a height. The fields are public, so callers can write them directly and bypass the final
 * getters and setters.
 */
package com.meltavex.filter.gpuimage.FaceBeautyFilter;

public class FaceBeautyEntity {

   public int height;
   public int startX;
   public int startY;
   public int width;

   public final int getHeight() {
      return this.height;
   }

   public final int getStartX() {
      return this.startX;
   }

   public final int getStartY() {
      return this.startY;
   }

   public final int getWidth() {
      return this.width;
   }

   public final void setHeight(int height) {
      this.height = height;
   }

   public final void setStartX(int startX) {
      this.startX = startX;
   }

   public final void setWidth(int width) {
      this.width = width;
   }

   public final void setStartY(int startY) {
      this.startY = startY;
   }
}
