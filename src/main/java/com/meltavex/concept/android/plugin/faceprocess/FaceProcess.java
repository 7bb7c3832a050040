/*
 * Declares JNI entry points whose bodies live in the native library loaded below. The only
 * instance method processes an int pixel buffer given its size, a position and file paths. The
 * static methods process a Bitmap, set up data and GIF output, add frames, and close or release
 * native state.
 */
package com.meltavex.concept.android.plugin.faceprocess;

import android.graphics.Bitmap;

public class FaceProcess {
  public native int FaceProcessing(int[] buf,  String path,int w, int h,
		  int x, int y, String facefile, String earfile,  String bgfile);

  public static native int BitmapProcess(Bitmap bitmap);

  public static native void InitData(int frames, String path, String facefile,String bgfile, String emotion);
  
  public static native int Addframe(int[] buf, int flag);
  
  public native static int InitGif(String path, int width, int height, int popin, int popout, int speed);
  
  public native static void Close();
  
  public native static void ReleaseMem();
  
  public native static void TransBitmap(String file, Bitmap bitmap);
  
  
  static
  {
      // Runs when the class is first initialised, before any native method here can be called; if
      // the library cannot be found, UnsatisfiedLinkError is thrown.
      System.loadLibrary("diyemotion-v7a");
  }
  
  private static int frameWidth = 256;//帧宽度
  private static int frameHeight = 128;//帧高度

  private static int faceWidth = 90;//人脸图像宽度；
  private static int faceHeight = 60;//人脸图像高度；
}
