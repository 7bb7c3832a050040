/*
 * Gives Java access to native image routines: the static block loads five shared libraries when
 * the class is first used, and every method here is a native static binding with no Java body. If
 * any library fails to load, class initialization throws and none of these methods can be called.
 */
package com.meltavex.filter.gpuimage;

import android.graphics.Bitmap;

public class GPUImageNativeLibrary {
	static {
		System.loadLibrary("gpuimage-library-v7a");
		System.loadLibrary("Encrypt_Picture-v7a");
		System.loadLibrary("FaceAligment-v7a");
        System.loadLibrary("beauty-v7a");
		System.loadLibrary("filter-library");
	}

	public native static int BitmapProcess(Bitmap bitmap);
	public native static int DecryptFile(byte[] result, int length);
	public native static float GetAvgBrightness(Bitmap bitmap);
    public native static int GetFaceColorAndLight(Bitmap bitmap,int x0,int y0,int x1,int y1,int[] RGB,int[] LUV);
    public native static int  EraserBrush(Bitmap res, Bitmap std,int cx0,int cy0,int cx1,int cy1,float k,int mode);
    public native static int[] RemoveDouByUser(Bitmap resBitmap,int a,int b,float t);
    public native static int[] RemoveDouAuto(Bitmap resBitmap,int landmark[],float t);
    /**
     * faInit returns a long of the same type that faGetShape and faRelease take as addr, which
     * ties the three calls together through that value.
     */
    public native static long faInit(String inpath,String outpath,String flag);
    public native static int[] faGetShape(long addr,Bitmap shape);
    public native static void faRelease(long addr);
    public native static int GetHist(Bitmap bitmap,int x,float y,float []p);
    public native static void gg(float[] a,float b,float k);
    public native static int faceFilter(Bitmap bmrg, Bitmap bmcr, int color);
    /**
     * Both conversions return void and write into the caller's int array, so rgb must be allocated
     * before the call.
     */
    public native static void YUVtoARBG(byte[] data, int width, int height,
                                        int[] rgb);

    public native static void YUVtoRBGA(byte[] data, int width, int height,
                                        int[] rgb);
}
