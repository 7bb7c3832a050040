/*
 * Analyzes a still image in one analyzeBitmap call. A mutable RGB_565 copy is searched for at most
 * one face, and the face box width picks a level. Native calls then read the face's color and
 * light and fill the histogram array from the input image. Results leave through public static
 * fields (skinLight, threshold, histogram), which every call resets and overwrites, so they hold
 * the last call's values and are shared by all instances. detectFaces must run before the
 * histogram step because it sets the image size fields used there.
 */
package com.meltavex.filter.gpuimage.FaceBeautyFilter;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.media.FaceDetector;

import com.meltavex.filter.gpuimage.GPUImageNativeLibrary;

import java.util.ArrayList;

public class RCStillImageFilter
{
	/**
	 * Reset to 255 on each analysis, then lowered to the face color value and clamped to 0..140;
	 * e.g. a face color of 200 gives 200, then 190, then 140.
	 */
	public static int skinLight = 255;
	/**
	 * Cleared and refilled by the native GetHist call on every analysis.
	 */
	public static float histogram[] = new float[256];// 分析得出的直方图
	private static float curveTable[]=new float[256];//曲线参数
	/**
	 * 50 by default, 35 when the face light value is above 200.
	 */
	public static int threshold = 50;
	/**
	 * 8 for images over 1,000,000 pixels, otherwise 4; passed to GetHist.
	 */
	private int histBins;
	private int imageWidth;
	private int imageHeight;
	private ArrayList<FaceBeautyEntity> faces;
	/**
	 * The detector is asked for at most one face, so only index 0 of the result is ever used.
	 */
	private int maxFaces = 1;
	private FaceDetector.Face faceArray[];
	private FaceDetector detector;
	private int faceCount;
	private float eyeDistance;
	private Bitmap workBitmap;
	/**
	 * One-element arrays act as output parameters for GetFaceColorAndLight.
	 */
	private int colorValue[] = new int[1];
	private int lightValue[] = new int[1];
	private int resultCode = 0;
	
	
	private float histRatio = 0.01F;
	
	/**
	 * 人脸检测
	 * @param bitmap
	 * @return 人脸部分的坐标及宽高
	 */
	private ArrayList<FaceBeautyEntity> detectFaces(Bitmap bitmap) {
		// 初始化，一定要初始化，否则上一张结果会遗留到下一张
		faces = new ArrayList<FaceBeautyEntity>();
		 
		// These size fields are read later by analyzeBitmap to pick histBins.
		imageWidth = bitmap.getWidth();
		imageHeight = bitmap.getHeight();
		 
		// 找出来的人脸数目，注意Face的定义在android.media.FaceDetector下面，而不是在android.media.Camera
		faceArray = new FaceDetector.Face[maxFaces];
		 
		// 找人脸。没有人脸则faceCount为0
		detector = new FaceDetector(imageWidth, imageHeight, maxFaces);
		// Returns how many entries of faceArray were filled, 0 when no face is found.
		faceCount = detector.findFaces(bitmap, faceArray);
		 
		for (int i = 0; i < faceCount; i++) {
			FaceBeautyEntity faceFeature = new FaceBeautyEntity();
			FaceDetector.Face face = faceArray[i];
			PointF mid = new PointF();
			 
			// 得到两眼中心的位置
			face.getMidPoint(mid);
			// 得到两眼的间距
			eyeDistance = face.eyesDistance();
			// Square box of side 1.2 eye distances, centered across the eye midpoint and starting
			// at the eye line; e.g. mid (300,200) and distance 100 give startX 240, startY 200,
			// side 120.
			faceFeature.startX = (int) (mid.x - eyeDistance * 0.6);
			faceFeature.startY = (int) (mid.y - eyeDistance * 0.0);
			faceFeature.width = (int) (eyeDistance * 1.2);
			faceFeature.height = (int) (eyeDistance * 1.2);
			 
			faces.add(faceFeature);
		}	
		return faces;
	}
	
	/**
	 * Fills curveTable piecewise-linearly, with each entry floored at 0.0001; e.g. i=0 gives
	 * 0.025*(-40)/40+0.01 = -0.015, which is floored to 0.0001.
	 */
	private static void buildCurve(){
		for (int i = 0; i < 60; i++){
			curveTable[i] = (float)Math.max((0.025F * (i - 40.0F) / 40.0F) + 0.01F, 0.0001);
		}
		for (int i = 60; i < 125; i++){
			curveTable[i] = (float)Math.max(((i - 80.0F) * 0.035F / 30.0F) + 0.035F, 0.0001);
		}
		for (int i = 95; i < 180; i++){
			curveTable[i] = (float)Math.max((0.0050000027F * (i - 110.0F) / 30.0F) + 0.07F,0.0001);
		}
		for (int i = 180; i < 222; i++){
			curveTable[i] = (float)Math.max((-0.0050000027F * (i - 140.0F) / 80.0F) + 0.075F,0.0001);
		}
		for (int i = 222; i < 256; i++){
			curveTable[i] = (float)Math.max((0.0F * (i - 220.0F) / 4.0F) + 0.07F,0.0001);
		}
	}
	/**
	 * 图片分析
	 * @param inputImage 输入图
	 * @return 成功时为按人脸宽度得出的级别，失败时为错误码
	 */
	public final int analyzeBitmap(Bitmap inputImage) {
		Bitmap srcBitmap = inputImage;
		// Android's FaceDetector works on RGB_565 bitmaps, so detection runs on this copy and the
		// untouched input goes to the native calls.
		workBitmap = srcBitmap.copy(Bitmap.Config.RGB_565, true);

		ArrayList<FaceBeautyEntity> handleFaces;
		handleFaces = detectFaces(workBitmap);
		
		// Defaults that hold when no face is found: color 255 leaves skinLight at 255 and light 0
		// keeps threshold at 50.
		colorValue[0] = 255;
		lightValue[0] = 0;
		// 没有人脸时的默认级别
		int faceLevel = 4;
		skinLight = 255;
		threshold = 50;
		
		// 如果扫描到人，则处理美白参数
		if (handleFaces.size() != 0)
		{
			FaceBeautyEntity lastFace = handleFaces.get(0);
			int wid = lastFace.width;
			// Width ladder, e.g. 120 gives level 5 and 200 gives level 8.
			if (wid == 0)
			{
				faceLevel = 4;
			}
			else if (wid < 140)
			{
				faceLevel = 5;
			}
			else if (wid < 180)
			{
				faceLevel = 6;
			}
			else if (wid < 250)
			{
				faceLevel = 8;
			}
			else if (wid < 300)
			{
				faceLevel = 10;
			}
			else
			{
				faceLevel = 12;
			}
			
			// The native call returns 1 on success. Any other value is returned as the error code,
			// after the copy is released.
			resultCode = GPUImageNativeLibrary.GetFaceColorAndLight(inputImage, lastFace.startX, lastFace.startY, lastFace.width, lastFace.height, colorValue, lightValue);
			if  (resultCode != 1) 
			{
				workBitmap.recycle();
				workBitmap = null;
				return resultCode;
			}
		}
			
		// The copy is only needed for detection, so it is recycled here.
		if (workBitmap != null && !workBitmap.isRecycled())
		{
			workBitmap.recycle();
			workBitmap = null;
		}
		
		// 得到人脸亮度参数
		if (colorValue[0] < skinLight){
			skinLight = colorValue[0];
		}

		// 255 means no face color was read; with the 120 fallback the final value is 110.
		if (skinLight == 255){
			skinLight = 120;
		}
		skinLight = Math.max(skinLight - 10, 0);
		skinLight = Math.min(140, skinLight);
		
		if (lightValue[0] > 200){
			threshold = 35;
		}
		
		// e.g. 1200x900 = 1,080,000 pixels selects 8 bins.
		if (imageWidth * imageHeight > 1000000)
		{
			histBins = 8;
		}
		else
		{
			histBins = 4;
		}
		for (int i = 0; i < histogram.length; i++)
		{
			histogram[i] = 0.0F;
		}
		resultCode = GPUImageNativeLibrary.GetHist(inputImage, histBins, histRatio, histogram);
		// A histogram failure replaces the level with its error code; otherwise the face level (4
		// without a face) is returned.
		if (resultCode != 1)
		{
			faceLevel = resultCode;
		}
		return faceLevel;
	}
}
