/*
 * Reduces a bitmap to one color and paints a bitmap with it. getAverageColor samples a grid of up
 * to about 50 by 50 pixels and averages each ARGB channel. getThemeColor converts that average to
 * HSV and snaps it to a fixed palette by hue band, with separate rules for low-saturation and dark
 * colors. fillBitmapColor takes one of these colors from a source and erases either the source or
 * a destination bitmap with it. Only getAverageColor is public.
 */
package com.meltavex.camera.android.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
* 根据Bitmap获取颜色信息并用该颜色填充Bitmap的工具类
*
*/
public class AVGBitmapManager {
  /**
   * Target number of samples per axis; dimensions shorter than this are sampled at every pixel.
   */
  private static final int SAMPLE_COUNT = 50 ;
  /**
   * 用图片的主题色填充该图片
   *
   * @param bitmap    需要处理的bitmap
   */
  private static void fillWithThemeColor( Bitmap bitmap) {
    fillBitmapColor(  null ,bitmap,true);
  }

  private static void fillWithAverageColor( Bitmap bitmap) {
    fillBitmapColor(  null ,bitmap,false);
  }
  /**
   * Starts from the average color, so one bitmap yields one result. Example: an average of pure
   * red gives H 0, S 1 and V 1. V is not below 0.99, so no hue band matches; S is not under 0.1
   * and V is not under 0.2, so the final branch returns red itself.
   */
  private static int getThemeColor(Bitmap bitmap){
    int theme = 0 ;
    int average = getAverageColor(bitmap);
    float[] d = new float[3];
    Color.colorToHSV(average, d);
    if (d != null) {
      float H = d[0];
      float S = d[1];
      float V = d[2];
      /* 按色相区间映射到固定色 */
      if (((H >= 0.0F && H <= 20.0F) || (H > 340.0F && H <= 360.0F)) && S >= 0.1 && S <= 1.0F && V >= 0.2 && V < 0.99) {
        theme = Color.parseColor("#d2314c");
      } else if (H > 20.0F && H <= 40.0F && S >= 0.1 && S <= 1.0F && V >= 0.2 && V < 0.99) {
        theme = Color.parseColor("#e27628");
      } else if (H > 40.0F && H <= 62.0F && S >= 0.1 && S <= 1.0F && V >= 0.2 && V < 0.99) {
        theme = Color.parseColor("#f1af22");
      } else if (H > 62.0F && H <= 160.0F && S >= 0.1 && S <= 1.0F && V >= 0.2 && V < 0.99) {
        theme = Color.parseColor("#5fbb2d");
      } else if (H > 160.0F && H <= 178.0F && S >= 0.1 && S <= 1.0F && V >= 0.2 && V < 0.99) {
        theme = Color.parseColor("#34acb0");
      } else if (H > 178.0F && H <= 250.0F && S >= 0.1 && S <= 1.0F && V >= 0.2 && V < 0.99) {
        theme = Color.parseColor("#477bc1");
      } else if (H > 250.0F && H <= 340.0F && S >= 0.1 && S <= 1.0F && V >= 0.2 && V < 0.99) {
        theme = Color.parseColor("#9c4dff");
      }
      /* 低饱和度 */
      else if (S >= 0.0F && S < 0.1 && V > 0.99 && V <= 1.0F) {
        theme = Color.parseColor("#181818");
      } else if (S >= 0.0F && S < 0.1 && V >= 0.0F && V <= 0.99) {
        theme = Color.parseColor("#ffffff");
      } else if (V < 0.2) {
        theme = Color.parseColor("#ffffff");
      } else {
        // Reached only for saturation of at least 0.1 with value of 0.99 or higher; the average is
        // returned unchanged.
        theme = Color.HSVToColor(d);
      }
    }
    return theme ;
  }
  /**
   * Returns 0 (transparent) for a null bitmap.
   */
  public static int getAverageColor(Bitmap bitmap){
    int averageColor = 0 ;
    if (bitmap != null ){
      int w = bitmap.getWidth() ;
      int h = bitmap.getHeight();
      int argb_alpha = 0;
      int argb_red = 0;
      int argb_green = 0;
      int argb_blue = 0;
      int count = 0  ;
      // Example: width 200 gives step 4, sampling x at 0, 4, ... 196; width 30 gives 0.6, raised
      // to 1, so every column is sampled.
      float stepX = getSampleStep(w, SAMPLE_COUNT);
      float stepY = getSampleStep(h, SAMPLE_COUNT);
      for (float t_x = 0; t_x < w; t_x+= stepX) {
        for (float t_y = 0; t_y < h; t_y+= stepY) {
          // Positions are truncated to pixel indices, and the loop bounds keep them below w and h.
          int pixel = bitmap.getPixel((int)t_x, (int)t_y);
          argb_alpha += Color.alpha(pixel);
          argb_red += Color.red(pixel);
          argb_green += Color.green(pixel);
          argb_blue += Color.blue(pixel);
          count++ ;
        }
      }
      // With zero width or height, count stays 0, 0/0 is NaN and the cast yields 0, so the result
      // is transparent.
      argb_alpha = (int)((float) argb_alpha/(float)count) ;
      argb_red = (int)((float) argb_red/(float)count) ;
      argb_green = (int)((float) argb_green/(float)count) ;
      argb_blue = (int)((float) argb_blue/(float)count) ;
      averageColor = Color.argb(argb_alpha, argb_red, argb_green, argb_blue);
    }
    return averageColor ;
  }

  /**
   * Returns without painting when src is null. eraseColor overwrites every pixel, so the target
   * must be mutable; when des is null, the source is painted with its own color.
   */
  private static void fillBitmapColor( Bitmap des , Bitmap src ,boolean isThemeColor ) {
    int color = Color.TRANSPARENT;
    if (src == null){
      return ;
    }
    if (isThemeColor){
      color = getThemeColor(src) ;
    }else {
      color = getAverageColor(src) ;
    }
    if (des == null){
      src.eraseColor(color);
    }else {
      des.eraseColor(color);
    }
  }

  private static void copyThemeColor(Bitmap des, Bitmap src){
    fillBitmapColor(des,src,true);
  }

  /**
   * Spacing between samples along one axis, never below one pixel.
   */
  private static float getSampleStep(int length, int sampleCount) {
    float step = length/(float)sampleCount;
    if (step < 1)
      step = 1 ;
    return step;
  }

  private static void copyAverageColor(Bitmap des , Bitmap src ) {
    fillBitmapColor(des,src,false);
  }

  /**
   * Applies the same palette mapping as getThemeColor, but takes an HSV triple directly and
   * returns transparent for null.
   */
  private static int hsvToThemeColor(float[] d){
    int theme = Color.TRANSPARENT;
    if (d != null) {
      float H = d[0];
      float S = d[1];
      float V = d[2];
      /* 按色相区间映射到固定色 */
      if (((H >= 0.0F && H <= 20.0F) || (H > 340.0F && H <= 360.0F)) && S >= 0.1 && S <= 1.0F && V >= 0.2 && V < 0.99) {
        theme = Color.parseColor("#d2314c");
      } else if (H > 20.0F && H <= 40.0F && S >= 0.1 && S <= 1.0F && V >= 0.2 && V < 0.99) {
        theme = Color.parseColor("#e27628");
      } else if (H > 40.0F && H <= 62.0F && S >= 0.1 && S <= 1.0F && V >= 0.2 && V < 0.99) {
        theme = Color.parseColor("#f1af22");
      } else if (H > 62.0F && H <= 160.0F && S >= 0.1 && S <= 1.0F && V >= 0.2 && V < 0.99) {
        theme = Color.parseColor("#5fbb2d");
      } else if (H > 160.0F && H <= 178.0F && S >= 0.1 && S <= 1.0F && V >= 0.2 && V < 0.99) {
        theme = Color.parseColor("#34acb0");
      } else if (H > 178.0F && H <= 250.0F && S >= 0.1 && S <= 1.0F && V >= 0.2 && V < 0.99) {
        theme = Color.parseColor("#477bc1");
      } else if (H > 250.0F && H <= 340.0F && S >= 0.1 && S <= 1.0F && V >= 0.2 && V < 0.99) {
        theme = Color.parseColor("#9c4dff");
      }
      /* 低饱和度 */
      else if (S >= 0.0F && S < 0.1 && V > 0.99 && V <= 1.0F) {
        theme = Color.parseColor("#181818");
      } else if (S >= 0.0F && S < 0.1 && V >= 0.0F && V <= 0.99) {
        theme = Color.parseColor("#ffffff");
      } else if (V < 0.2) {
        theme = Color.parseColor("#ffffff");
      } else {
        theme = Color.HSVToColor(d);
      }
    }
    return theme ;
  }
}
