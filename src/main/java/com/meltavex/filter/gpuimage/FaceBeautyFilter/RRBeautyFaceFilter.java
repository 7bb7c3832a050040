/*
 * Builds GPU filter chains and native pixel edits that beautify a face in one still bitmap. The
 * constructor copies three raw-resource model files into app-private storage and opens a native
 * face handle with them. prepareFaceData must run next: it records the bitmap size, finds at most
 * one face with Android's FaceDetector, derives face, face-lift and eye rectangles from it, and
 * asks native code for face landmarks. The create*FilterGroup methods read those regions and that
 * size to assemble GPUImageFilterGroupNewBlend chains, either from one parameter set or by
 * replaying recorded edit nodes. applyNodeRemovals instead edits pixels directly through native
 * acne removal, and release frees the native handle.
 */
package com.meltavex.filter.gpuimage.FaceBeautyFilter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.media.FaceDetector;

import com.meltavex.filter.gpuimage.EnCryPictureUseAssets;
import com.meltavex.filter.gpuimage.FilterType;
import com.meltavex.filter.gpuimage.FineTuningParam;
import com.meltavex.filter.gpuimage.GPUImageContrastBrightnessVer2Filter;
import com.meltavex.filter.gpuimage.GPUImageFilterGroupNewBlend;
import com.meltavex.filter.gpuimage.GPUImageFilterNew;
import com.meltavex.filter.gpuimage.GPUImageFilterNewBlend;
import com.meltavex.filter.gpuimage.GPUImageGaussianBlurVer2Filter;
import com.meltavex.filter.gpuimage.GPUImageNativeLibrary;
import com.meltavex.camera.android.R;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Holds per-image state: prepareFaceData fills the size, region lists and landmarks that the
 * builders read, so one instance serves one bitmap at a time and must be prepared again when the
 * image changes.
 */
public class RRBeautyFaceFilter {
	/** DRAWONCE：只画当前这一步；ROLLBACK：按记录的全部步骤重画 */
	public enum OptType {
		DRAWONCE, ROLLBACK
	}

	private Bitmap mMaskBitmap;
	/**
	 * Returned by faInit in the constructor and passed back to faGetShape and faRelease.
	 */
	private long nativeFaceHandle = 0;
	//人脸关键点
	private int[] faceShape = null;
	public Context mContext;
	/**
	 * Set from the bitmap in prepareFaceData. Used to normalize region coordinates into 0..1
	 * texture space and as the size for Bitmap.createBitmap on native results, so those pixel
	 * arrays must hold at least mWidth*mHeight values.
	 */
	public int mWidth;
	public int mHeight;
	private FaceDetector faceDetector;
	/**
	 * detectFaces fills the three lists in parallel, one entry per found face. With the detector
	 * capped at one face, each list holds zero or one entry. The builders read index 0 of
	 * eyeRegions and faceLiftRegions and treat an empty list as no face.
	 */
	public ArrayList<FaceBeautyEntity> faceBoxes;
	public ArrayList<FaceBeautyEntity> eyeRegions;
	public ArrayList<FaceBeautyEntity> faceLiftRegions;
	private FaceDetector.Face[] faces;
	private Bitmap mBitmap;
	private int faceIndex;
	private int faceCount;
	/**
	 * Java evaluates the arguments left to right, so the files are extracted in this order:
	 * config, Haar cascade, landmark model. faInit receives the three paths in that order, and
	 * files already copied by an earlier construction are reused.
	 */
	public RRBeautyFaceFilter(Context c){
		mContext = c;
		nativeFaceHandle = GPUImageNativeLibrary.faInit(extractModelFile(R.raw.config),extractModelFile(R.raw.haarcascade_frontalface_alt),extractModelFile(R.raw.model_3043n_20_8t_5s_28p_915d_float));
	}

	/**
	 * Builds a one-effect chain for filterType from a single parameter set. When the effect is
	 * disabled, or when an eye or lift case has no detected region, the chain falls back to a lone
	 * GPUImageFilterNewBlend, so the returned group is never empty. Requires prepareFaceData
	 * first, because eyeRegions and faceLiftRegions are null before it runs.
	 */
	private GPUImageFilterNew createTypeFilterGroup(FineTuningParam fineTuningParam, FilterType filterType) {
		List<GPUImageFilterNewBlend> lineAdjustParamFilters = new LinkedList<GPUImageFilterNewBlend>();
		switch (filterType) {
			case EYESBEAUTY: {
				if (eyeRegions.size() != 0 && fineTuningParam.eyesBeautyEnabled) {
					FaceBeautyEntity area = eyeRegions.get(0);
					GPUImageFilterNewBlend eyesBlend = new GPUImageFilterNewBlend();
					// This plain blend goes first in the chain and is later handed to the eyes
					// filter through setOriginalBlend as its reference to the input image.
					lineAdjustParamFilters.add(eyesBlend);

					//高斯模糊
					lineAdjustParamFilters.add(new GPUImageGaussianBlurVer2Filter(3, 4.0f, mWidth, mHeight, 0, (float) 1.0));
					// The two blur passes differ only in their fifth argument. Only the second is
					// kept in a variable and given to the eyes filter as its blend source.
					GPUImageGaussianBlurVer2Filter gaussianFilterForEye = new GPUImageGaussianBlurVer2Filter(3, 4.0f, mWidth, mHeight, 1, (float) 1.0);
					lineAdjustParamFilters.add(gaussianFilterForEye);

					float[] texturePointf = new float[2];
					float[] texturePointf2 = new float[2];
					texturePointf[0] = (float) area.startX / mWidth;
					texturePointf[1] = (float) area.startY / mHeight;
					texturePointf2[0] = (float) area.width / mWidth;
					texturePointf2[1] = (float) area.height / mHeight;
					// Both points are normalized and then measured against each other, with a
					// third of that distance used. Example: midpoint (200,150) and eyesDis 80 on a
					// 400x300 image give points (0.4,0.5) and (0.6,0.5), a distance of 0.2, and
					// eyedistance ≈ 0.0667.
					float eyedistance = (float) Math.sqrt((texturePointf[0] - texturePointf2[0]) * (texturePointf[0] - texturePointf2[0]) + (texturePointf[1] - texturePointf2[1]) * (texturePointf[1] - texturePointf2[1])) / 3;
					GPUImageEyesBeautyFilter eyesBeautyFilter = new GPUImageEyesBeautyFilter(texturePointf, texturePointf2, 0, fineTuningParam.getEyesBeauty(), eyedistance);
					eyesBeautyFilter.setOriginalBlend(eyesBlend);
					eyesBeautyFilter.setBlendFilter(gaussianFilterForEye);
					lineAdjustParamFilters.add(eyesBeautyFilter);
				} else {
					lineAdjustParamFilters.add(new GPUImageFilterNewBlend());
				}
				break;
			}

			case EYEBIGGER: {
				if (eyeRegions.size() != 0 && fineTuningParam.eyeBiggerEnabled) {
					FaceBeautyEntity eye = eyeRegions.get(0);
					// Unlike the eyes-beauty case, the pixel coordinates go in without
					// normalizing. Width and height carry the second eye point exactly as
					// detectFaces stored it.
					GPUImageEyesBiggerFilter eyesBiggerFilter = new GPUImageEyesBiggerFilter(mWidth, mHeight, eye.startX, eye.startY, eye.width, eye.height, fineTuningParam.getEyeBigger());
					// The asset bitmaps are loaded again on every call, not cached.
					Bitmap mBitmap1 = EnCryPictureUseAssets.loadBitmap(mContext, "filter/faceliftmap1.png");
					Bitmap mBitmap2 = EnCryPictureUseAssets.loadBitmap(mContext, "filter/faceliftmap2.png");
					eyesBiggerFilter.setBitmaps(mBitmap1, mBitmap2);
					lineAdjustParamFilters.add(eyesBiggerFilter);
				} else {
					lineAdjustParamFilters.add(new GPUImageFilterNewBlend());
				}
				break;
			}

			case FACELIFT: {
				if (faceLiftRegions.size() != 0 && fineTuningParam.faceLiftEnabled) {
					FaceBeautyEntity area = faceLiftRegions.get(0);
					GPUImageFaceLiftFilter faceliftFilter = new GPUImageFaceLiftFilter(mWidth, mHeight, area.startX, area.startY, area.width, area.height, fineTuningParam.getFaceLift());
					Bitmap faceliftmap1 = EnCryPictureUseAssets.loadBitmap(mContext, "filter/faceliftmap1.png");
					Bitmap faceliftmap2 = EnCryPictureUseAssets.loadBitmap(mContext, "filter/faceliftmap2.png");
					Bitmap faceliftmap3 = EnCryPictureUseAssets.loadBitmap(mContext, "filter/faceliftmap3.png");
					faceliftFilter.setBitmaps(faceliftmap1, faceliftmap2, faceliftmap3);
					lineAdjustParamFilters.add(faceliftFilter);
				} else {
					lineAdjustParamFilters.add(new GPUImageFilterNewBlend());
				}
				break;
			}

			case DERMABRASION: {
				if (fineTuningParam.dermabrasionEnabled) {
					GPUImageFilterNewBlend dermabrasionBlend = new GPUImageFilterNewBlend();
					lineAdjustParamFilters.add(dermabrasionBlend);//记录原始图像

					GPUImageContrastBrightnessVer2Filter conBrightverFt2 = new GPUImageContrastBrightnessVer2Filter();
					conBrightverFt2.setOriginalBlend(dermabrasionBlend);
					Bitmap mask = EnCryPictureUseAssets.loadBitmap(mContext, "filter/bmapfix.png");
					conBrightverFt2.setBitmap(mask);
					// Strength is inverted and scaled to a 0..35 brightening level. A dermabrasion
					// value of 0.4 gives (int)(35*0.6) = 21, and a value of 1.0 gives 0.
					int num = (int) (35.0 * (1.0 - fineTuningParam.getDermabrasion()));
					conBrightverFt2.setBrightenLevel(num);
					lineAdjustParamFilters.add(conBrightverFt2);

					// The smoothing filter follows the brightening pass in the same chain.
					// DERMABRASION_SIMPLIFIED builds this same filter on its own, with its own
					// strength.
					RCGPUImageDermabrasionSimpleFilter simpleBrightFilter = new RCGPUImageDermabrasionSimpleFilter(4, 0.02f, mWidth, mHeight, fineTuningParam.getDermabrasion());
					Bitmap derBitmap = EnCryPictureUseAssets.loadBitmap(mContext, "filter/paraarray.png");
					simpleBrightFilter.setBitmap(derBitmap);
					lineAdjustParamFilters.add(simpleBrightFilter);
				} else {
					lineAdjustParamFilters.add(new GPUImageFilterNewBlend());
				}
				break;
			}

			case DERMABRASION_SIMPLIFIED: {
				if (fineTuningParam.dermabrasionSimplifiedEnabled) {
					RCGPUImageDermabrasionSimpleFilter simpleBrightFilter = new RCGPUImageDermabrasionSimpleFilter(4, 0.02f, mWidth, mHeight, fineTuningParam.getDermabrasionSimplified());
					Bitmap derBitmap = EnCryPictureUseAssets.loadBitmap(mContext, "filter/paraarray.png");
					simpleBrightFilter.setBitmap(derBitmap);
					lineAdjustParamFilters.add(simpleBrightFilter);
				} else {
					lineAdjustParamFilters.add(new GPUImageFilterNewBlend());
				}
				break;
			}

			case BEAUTYWHITE: {
				if (fineTuningParam.beautyWhiteEnabled) {
					GPUImageFilterNewBlend beautyWhiteBlend = new GPUImageFilterNewBlend();
					lineAdjustParamFilters.add(beautyWhiteBlend);

					GPUImageContrastBrightnessVer2Filter conBrightverFt2 = new GPUImageContrastBrightnessVer2Filter();
					conBrightverFt2.setOriginalBlend(beautyWhiteBlend);
					Bitmap mask = EnCryPictureUseAssets.loadBitmap(mContext, "filter/bmapfix.png");
					conBrightverFt2.setBitmap(mask);
					// Whitening passes its parameter straight through as the level, unlike
					// dermabrasion, which inverts and scales it.
					conBrightverFt2.setBrightenLevel(fineTuningParam.getBeautyWhite());//提亮美白的强度
					lineAdjustParamFilters.add(conBrightverFt2);
				} else {
					lineAdjustParamFilters.add(new GPUImageFilterNewBlend());
				}
				break;
			}

			// Any FilterType without a case here yields a pass-through group.
			default: {
				GPUImageFilterNewBlend emptyFilter = new GPUImageFilterNewBlend();
				lineAdjustParamFilters.add(emptyFilter);
				break;
			}
		}
		return new GPUImageFilterGroupNewBlend(lineAdjustParamFilters);
	}

	/**
	 * The detector is created with a cap of one face, so faceCount is 0 or 1 and faces needs only
	 * one slot. All three lists are recreated on each call, which drops the regions from an
	 * earlier image. Android's FaceDetector expects an RGB_565 bitmap, and prepareFaceData
	 * supplies one.
	 */
	private void detectFaces(Bitmap bitmap)
	{
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		faces = new FaceDetector.Face[1];
		faceDetector = new FaceDetector(w, h, 1);
		faceCount = faceDetector.findFaces(bitmap, faces);

		faceBoxes = new ArrayList<FaceBeautyEntity>();
		faceLiftRegions = new ArrayList<>();
		eyeRegions = new ArrayList<>();
		for(int i=0;i<faceCount;++i)
		{
			FaceDetector.Face face = faces[i];
			PointF eyesMP = new PointF();
			face.getMidPoint(eyesMP);
			float eyesDis = face.eyesDistance();

			FaceBeautyEntity faceBox = new FaceBeautyEntity();

			// Regions are scaled from the eye midpoint and the eye distance. Example: midpoint
			// (200,150) and eyesDis 80 give a face box starting at (152,150) with size 96x96. The
			// lift region then starts at (128,126) with size 144x144.
			faceBox.startX = (int)(eyesMP.x-eyesDis*0.6);
			faceBox.startY = (int) (eyesMP.y-eyesDis*0.0);
			faceBox.width = (int)(eyesDis*1.2);
			faceBox.height = (int)(eyesDis*1.2);
			faceBoxes.add(faceBox);

			FaceBeautyEntity faceLiftPiont = new FaceBeautyEntity();
			faceLiftPiont.startX = (int)(eyesMP.x-eyesDis*0.9);
			faceLiftPiont.startY = (int)(eyesMP.y-eyesDis*0.3);
			faceLiftPiont.width = (int)(eyesDis*1.8);
			faceLiftPiont.height = (int)(eyesDis*1.8);
			faceLiftRegions.add(faceLiftPiont);

			FaceBeautyEntity eyesRegion = new FaceBeautyEntity();
			// Here width and height hold a second point, not a size. Example: (mid.x+0.5*eyesDis,
			// mid.y) with midpoint (200,150) and eyesDis 80 gives (160,150) to (240,150), one eye
			// center to the other on the same row. The eye builders measure between these two
			// points.
			eyesRegion.startX = (int)(eyesMP.x-eyesDis*0.5);
			eyesRegion.startY = (int)(eyesMP.y);
			eyesRegion.width = (int)(eyesMP.x+eyesDis*0.5);
			eyesRegion.height = (int)(eyesMP.y);
			eyeRegions.add(eyesRegion);
		}
	}
	
	/**
	 * Returns a new bitmap in either case. It runs native automatic acne removal when landmarks
	 * exist and the parameter enables it. Otherwise, including when native returns null, it
	 * returns a mutable ARGB_8888 copy of the input.
	 */
	private Bitmap removeDoubleAuto(Bitmap bitmap, FineTuningParam param) {
		int[] rst = null;
		if(faceShape!= null && param.acneRemoveEnabled){
			rst = GPUImageNativeLibrary.RemoveDouAuto(bitmap, faceShape, param.getAcneRemove());
		}
		Bitmap result = null;
		if(rst != null){
			result = Bitmap.createBitmap(rst, mWidth, mHeight, Bitmap.Config.ARGB_8888);
		}else {
			result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		}
		return result;
	}

	/**
	 * Replays recorded edit nodes of one filter type into a chain. ROLLBACK walks every node in
	 * order, while DRAWONCE handles only the last one. AUTO nodes use the detected regions and
	 * MANUAL nodes use touch points and a radius. An empty node list leaves just the leading blend
	 * or blurs. Types other than the three handled here yield a pass-through group.
	 */
	public final GPUImageFilterNew createNodeFilterGroup(LinkedList<BeautyFaceNode> mNodes, FilterType filterType, RRBeautyFaceFilter.OptType optType) {
		List<GPUImageFilterNewBlend> lineAdjustParamFilters = new LinkedList<GPUImageFilterNewBlend>();
		// These two arrays are shared by every node and overwritten on each iteration.
		float[] typePointf = new float[2];
		float[] typePointf2 = new float[2];
		switch (filterType) {
			case EYESBEAUTY: {
				GPUImageFilterNewBlend eyesBlend = new GPUImageFilterNewBlend();
				lineAdjustParamFilters.add(eyesBlend);

				//高斯模糊
				GPUImageGaussianBlurVer2Filter gaussianFilterForEye = new GPUImageGaussianBlurVer2Filter(3, 4.0f, mWidth, mHeight, 0, (float) 1.0);
				lineAdjustParamFilters.add(gaussianFilterForEye);
				gaussianFilterForEye = new GPUImageGaussianBlurVer2Filter(3, 4.0f, mWidth, mHeight, 1, (float) 1.0);
				lineAdjustParamFilters.add(gaussianFilterForEye);

				for (int i = 0; i < mNodes.size(); i++) {
					// Jumping i to the last index makes the body run once; the increment then
					// moves i past size and ends the loop.
					if (optType == RRBeautyFaceFilter.OptType.DRAWONCE) {
						i = mNodes.size() - 1;
					}
					if (eyeRegions.size() != 0 && mNodes.get(i).fineTuningParam.eyesBeautyEnabled && mNodes.get(i).optType == BeautyFaceNode.OptType.AUTO) {
						FaceBeautyEntity area = eyeRegions.get(0);
						typePointf[0] = (float) area.startX / mWidth;
						typePointf[1] = (float) area.startY / mHeight;
						typePointf2[0] = (float) area.width / mWidth;
						typePointf2[1] = (float) area.height / mHeight;
						float eyedistance = (float) Math.sqrt((typePointf[0] - typePointf2[0]) * (typePointf[0] - typePointf2[0]) + (typePointf[1] - typePointf2[1]) * (typePointf[1] - typePointf2[1])) / 3;
						GPUImageEyesBeautyFilter eyesBeautyFilter = new GPUImageEyesBeautyFilter(typePointf, typePointf2, 0, mNodes.get(i).fineTuningParam.getEyesBeauty(), eyedistance);
						eyesBeautyFilter.setOriginalBlend(eyesBlend);
						eyesBeautyFilter.setBlendFilter(gaussianFilterForEye);
						lineAdjustParamFilters.add(eyesBeautyFilter);
						// each following filter builds on the previous one
						eyesBlend = eyesBeautyFilter;
					} else if (mNodes.get(i).fineTuningParam.eyesBeautyEnabled && mNodes.get(i).optType == BeautyFaceNode.OptType.MANUAL) {
						// A manual eye edit normalizes the same touched point into both endpoints.
						// The distance comes from the brush radius instead: a radius of 40 gives
						// 1.5.
						typePointf[0] = (float) mNodes.get(i).points[0].x / mWidth;
						typePointf[1] = (float) mNodes.get(i).points[0].y / mHeight;
						typePointf2[0] = (float) mNodes.get(i).points[0].x / mWidth;
						typePointf2[1] = (float) mNodes.get(i).points[0].y / mHeight;
						float eyedistance = mNodes.get(i).radius * 0.0375f;
						GPUImageEyesBeautyFilter eyesBeautyFilter = new GPUImageEyesBeautyFilter(typePointf, typePointf2, 0, mNodes.get(i).fineTuningParam.getEyesBeauty(), eyedistance);
						eyesBeautyFilter.setOriginalBlend(eyesBlend);
						eyesBeautyFilter.setBlendFilter(gaussianFilterForEye);
						lineAdjustParamFilters.add(eyesBeautyFilter);
						eyesBlend = eyesBeautyFilter;
					} else if (eyeRegions.size() == 0 && mNodes.get(i).fineTuningParam.eyesBeautyEnabled && mNodes.get(i).optType == BeautyFaceNode.OptType.AUTO && mNodes.size() == 1) {
						lineAdjustParamFilters.clear();
						GPUImageFilterNewBlend emptyFilter = new GPUImageFilterNewBlend();
						lineAdjustParamFilters.add(emptyFilter);
					}

				}
				break;
			}

			case EYEBIGGER: {
				GPUImageFilterNewBlend eyesBiggerBlend = new GPUImageFilterNewBlend();
				lineAdjustParamFilters.add(eyesBiggerBlend);
				for (int i = 0; i < mNodes.size(); i++) {
					if (optType == RRBeautyFaceFilter.OptType.DRAWONCE) {
						i = mNodes.size() - 1;
					}
					if (eyeRegions.size() != 0 && mNodes.get(i).fineTuningParam.eyeBiggerEnabled && mNodes.get(i).optType == BeautyFaceNode.OptType.AUTO) {
						FaceBeautyEntity area = eyeRegions.get(0);
						typePointf[0] = area.startX;
						typePointf[1] = area.startY;
						typePointf2[0] = area.width;
						typePointf2[1] = area.height;
						GPUImageEyesBiggerFilter eyesBiggerFilter = new GPUImageEyesBiggerFilter(mWidth, mHeight, typePointf[0], typePointf[1], typePointf2[0], typePointf2[1], mNodes.get(i).fineTuningParam.getEyeBigger());
						eyesBiggerFilter.setOriginalBlend(eyesBiggerBlend);
						Bitmap mBitmap1 = EnCryPictureUseAssets.loadBitmap(mContext, "filter/faceliftmap1.png");
						Bitmap mBitmap2 = EnCryPictureUseAssets.loadBitmap(mContext, "filter/faceliftmap2.png");
						eyesBiggerFilter.setBitmaps(mBitmap1, mBitmap2);
						lineAdjustParamFilters.add(eyesBiggerFilter);
						eyesBiggerBlend = eyesBiggerFilter;
					} else if (mNodes.get(i).fineTuningParam.eyeBiggerEnabled && mNodes.get(i).optType == BeautyFaceNode.OptType.MANUAL) {
						typePointf[0] = mNodes.get(i).points[0].x;
						typePointf[1] = mNodes.get(i).points[0].y;
						typePointf2[0] = mNodes.get(i).points[0].x;
						typePointf2[1] = mNodes.get(i).points[0].y;
						// Manual enlargement passes the touched point twice, plus an extra size
						// argument of radius*0.09; a radius of 50 gives 4.5.
						GPUImageEyesBiggerFilter eyesBiggerFilter = new GPUImageEyesBiggerFilter(mWidth, mHeight, typePointf[0], typePointf[1], typePointf2[0], typePointf2[1], mNodes.get(i).fineTuningParam.getEyeBigger(), mNodes.get(i).radius * 0.09f);
						eyesBiggerFilter.setOriginalBlend(eyesBiggerBlend);
						Bitmap mBitmap1 = EnCryPictureUseAssets.loadBitmap(mContext, "filter/faceliftmap1.png");
						Bitmap mBitmap2 = EnCryPictureUseAssets.loadBitmap(mContext, "filter/faceliftmap2.png");
						eyesBiggerFilter.setBitmaps(mBitmap1, mBitmap2);
						lineAdjustParamFilters.add(eyesBiggerFilter);
						eyesBiggerBlend = eyesBiggerFilter;
					}
				}
				break;
			}

			case FACELIFT: {
				GPUImageFilterNewBlend slimBlend = new GPUImageFilterNewBlend();
				lineAdjustParamFilters.add(slimBlend);
				for (int i = 0; i < mNodes.size(); i++) {
					if (optType == RRBeautyFaceFilter.OptType.DRAWONCE) {
						i = mNodes.size() - 1;
					}
					if (faceLiftRegions.size() != 0 && mNodes.get(i).fineTuningParam.faceLiftEnabled && mNodes.get(i).optType == BeautyFaceNode.OptType.AUTO) {
						FaceBeautyEntity area = faceLiftRegions.get(0);
						typePointf[0] = area.startX;
						typePointf[1] = area.startY;
						typePointf2[0] = area.width;
						typePointf2[1] = area.height;
						GPUImageFaceLiftFilter faceliftFilter = new GPUImageFaceLiftFilter(mWidth, mHeight, typePointf[0], typePointf[1], typePointf2[0], typePointf2[1], mNodes.get(i).fineTuningParam.getFaceLift());
						faceliftFilter.setOriginalBlend(slimBlend);
						Bitmap mBitmap1 = EnCryPictureUseAssets.loadBitmap(mContext, "filter/faceliftmap1.png");
						Bitmap mBitmap2 = EnCryPictureUseAssets.loadBitmap(mContext, "filter/faceliftmap2.png");
						Bitmap mBitmap3 = EnCryPictureUseAssets.loadBitmap(mContext, "filter/faceliftmap3.png");
						faceliftFilter.setBitmaps(mBitmap1, mBitmap2, mBitmap3);
						lineAdjustParamFilters.add(faceliftFilter);
						slimBlend = faceliftFilter;
					} else if (mNodes.get(i).fineTuningParam.faceLiftEnabled && mNodes.get(i).optType == BeautyFaceNode.OptType.MANUAL) {
						// A manual lift reads both points[0] and points[1], so such a node needs
						// at least two points. It switches to the slimming filter with half the
						// radius as its size.
						typePointf[0] = mNodes.get(i).points[0].x;
						typePointf[1] = mNodes.get(i).points[0].y;
						typePointf2[0] = mNodes.get(i).points[1].x;
						typePointf2[1] = mNodes.get(i).points[1].y;
						GPUImageSlimmingFilter slimmingFilter = new GPUImageSlimmingFilter(mWidth, mHeight, typePointf[0], typePointf[1], typePointf2[0], typePointf2[1], mNodes.get(i).radius * 0.5f);
						slimmingFilter.setOriginalBlend(slimBlend);
						Bitmap mBitmap2 = EnCryPictureUseAssets.loadBitmap(mContext, "filter/Slimming1.png");
						slimmingFilter.setBitmap(mBitmap2);
						lineAdjustParamFilters.add(slimmingFilter);
						slimBlend = slimmingFilter;
					}
				}
				break;
			}
			// Types other than the three eye and lift cases get a lone pass-through blend.
			default: {
				GPUImageFilterNewBlend emptyFilter = new GPUImageFilterNewBlend();
				lineAdjustParamFilters.add(emptyFilter);
				break;
			}
		}
		GPUImageFilterGroupNewBlend filterGroup = new GPUImageFilterGroupNewBlend(lineAdjustParamFilters);
		return filterGroup;
	}

	/**
	 * Stacks every enabled effect from one parameter set into a single chain, in a fixed order:
	 * dermabrasion, simplified dermabrasion, whitening, eyes beauty, eye enlargement, face lift.
	 * Eye and lift effects are left out when their region list is empty. If nothing is enabled,
	 * the group is built from an empty list.
	 */
	public final GPUImageFilterNew createParamFilterGroup(FineTuningParam fineTuningParam) {
		List<GPUImageFilterNewBlend> lineAdjustParamFilters = new LinkedList<GPUImageFilterNewBlend>();
		if(fineTuningParam.dermabrasionEnabled){
			GPUImageFilterNewBlend dermabrasionBlend = new GPUImageFilterNewBlend();
			lineAdjustParamFilters.add(dermabrasionBlend);//记录原始图像

			GPUImageContrastBrightnessVer2Filter conBrightverFt2 = new GPUImageContrastBrightnessVer2Filter();
			conBrightverFt2.setOriginalBlend(dermabrasionBlend);
			Bitmap mask = EnCryPictureUseAssets.loadBitmap(mContext, "filter/bmapfix.png");
			conBrightverFt2.setBitmap(mask);
			int num = (int) (35.0 * (1.0 - fineTuningParam.getDermabrasion()));
			conBrightverFt2.setBrightenLevel(num);
			lineAdjustParamFilters.add(conBrightverFt2);

			RCGPUImageDermabrasionSimpleFilter simpleBrightFilter = new RCGPUImageDermabrasionSimpleFilter(4, 0.02f, mWidth, mHeight,fineTuningParam.getDermabrasion());
			Bitmap derBitmap = EnCryPictureUseAssets.loadBitmap(mContext, "filter/paraarray.png");
			simpleBrightFilter.setBitmap(derBitmap);
			lineAdjustParamFilters.add(simpleBrightFilter);

		}

		if(fineTuningParam.dermabrasionSimplifiedEnabled){
			RCGPUImageDermabrasionSimpleFilter simpleBrightFilter = new RCGPUImageDermabrasionSimpleFilter(4, 0.02f, mWidth, mHeight,fineTuningParam.getDermabrasionSimplified());
			Bitmap derBitmap = EnCryPictureUseAssets.loadBitmap(mContext, "filter/paraarray.png");
			simpleBrightFilter.setBitmap(derBitmap);
			lineAdjustParamFilters.add(simpleBrightFilter);
		}

		if(fineTuningParam.beautyWhiteEnabled){
			GPUImageFilterNewBlend beautyWhiteBlend = new GPUImageFilterNewBlend();
			lineAdjustParamFilters.add(beautyWhiteBlend);
			//save the original image

			GPUImageContrastBrightnessVer2Filter conBrightverFt2 = new GPUImageContrastBrightnessVer2Filter();
			conBrightverFt2.setOriginalBlend(beautyWhiteBlend);
			Bitmap mask = EnCryPictureUseAssets.loadBitmap(mContext, "filter/bmapfix.png");
			conBrightverFt2.setBitmap(mask);
			// Like the single-type builder, the whitening level is the raw parameter value.
			int num = fineTuningParam.getBeautyWhite();
			conBrightverFt2.setBrightenLevel(num);//提亮美白的强度
			lineAdjustParamFilters.add(conBrightverFt2);
		}

		//eyes beauty
		if(eyeRegions.size() != 0 && fineTuningParam.eyesBeautyEnabled){
			FaceBeautyEntity area = eyeRegions.get(0);
			//save the original image
			GPUImageFilterNewBlend eyesBlend = new GPUImageFilterNewBlend();
			lineAdjustParamFilters.add(eyesBlend);

			//高斯模糊
			GPUImageGaussianBlurVer2Filter gaussianFilterForEye = new GPUImageGaussianBlurVer2Filter(3, 4.0f, mWidth, mHeight, 0, (float) 1.0);
			lineAdjustParamFilters.add(gaussianFilterForEye);
			gaussianFilterForEye = new GPUImageGaussianBlurVer2Filter(3, 4.0f, mWidth, mHeight, 1, (float) 1.0);
			lineAdjustParamFilters.add(gaussianFilterForEye);

			float[] texturePointf = new float[2];
			float[] texturePointf2 = new float[2];
			texturePointf[0] = (float) area.startX / mWidth;
			texturePointf[1] = (float) area.startY / mHeight;
			texturePointf2[0] = (float) area.width / mWidth;
			texturePointf2[1] = (float) area.height / mHeight;
			float eyedistance = (float) Math.sqrt((texturePointf[0] - texturePointf2[0]) * (texturePointf[0] - texturePointf2[0]) + (texturePointf[1] - texturePointf2[1]) * (texturePointf[1] - texturePointf2[1])) / 3;

			// This eyes filter is linked only to the blend and blur added just above it. It is not
			// linked to the skin filters earlier in the chain.
			GPUImageEyesBeautyFilter eyesBeautyFilter = new GPUImageEyesBeautyFilter(texturePointf, texturePointf2, 0, fineTuningParam.getEyesBeauty(), eyedistance);
			eyesBeautyFilter.setOriginalBlend(eyesBlend);
			eyesBeautyFilter.setBlendFilter(gaussianFilterForEye);
			lineAdjustParamFilters.add(eyesBeautyFilter);

		}

		//Eye Bigger
		if(eyeRegions.size() != 0 && fineTuningParam.eyeBiggerEnabled){
			FaceBeautyEntity eye = eyeRegions.get(0);
			// Uses the same unnormalized pixel values as the single-type eye enlargement.
			GPUImageEyesBiggerFilter eyesBiggerFilter = new GPUImageEyesBiggerFilter(mWidth, mHeight, eye.startX, eye.startY, eye.width, eye.height,fineTuningParam.getEyeBigger());

			Bitmap mBitmap1 = EnCryPictureUseAssets.loadBitmap(mContext, "filter/faceliftmap1.png");
			Bitmap mBitmap2 = EnCryPictureUseAssets.loadBitmap(mContext, "filter/faceliftmap2.png");

			eyesBiggerFilter.setBitmaps(mBitmap1, mBitmap2);
			lineAdjustParamFilters.add(eyesBiggerFilter);
		}

		//Face lift
		if(faceLiftRegions.size() != 0 && fineTuningParam.faceLiftEnabled){
			FaceBeautyEntity area = faceLiftRegions.get(0);
			GPUImageFaceLiftFilter faceliftFilter = new GPUImageFaceLiftFilter(mWidth, mHeight, area.startX, area.startY, area.width, area.height,fineTuningParam.getFaceLift());
			Bitmap faceliftmap1 = EnCryPictureUseAssets.loadBitmap(mContext, "filter/faceliftmap1.png");
			Bitmap faceliftmap2 = EnCryPictureUseAssets.loadBitmap(mContext, "filter/faceliftmap2.png");
			Bitmap faceliftmap3 = EnCryPictureUseAssets.loadBitmap(mContext, "filter/faceliftmap3.png");
			faceliftFilter.setBitmaps(faceliftmap1, faceliftmap2, faceliftmap3);
			lineAdjustParamFilters.add(faceliftFilter);

		}
		GPUImageFilterGroupNewBlend filterGroup = new GPUImageFilterGroupNewBlend(lineAdjustParamFilters);
		return filterGroup;
	}

	/**
	 * Runs acne-removal nodes on the pixels in native code. Each non-null result becomes the input
	 * for the next node, and a null result leaves the bitmap unchanged for that node. AUTO nodes
	 * also need a detected face and landmarks. If no node changes anything, the same bitmap object
	 * that was passed in is returned.
	 */
	public final Bitmap applyNodeRemovals(Bitmap bitmap, LinkedList<BeautyFaceNode> nodes, RRBeautyFaceFilter.OptType optType){
		//多次处理基于上次的处理结果继续处理
		for(int i=0;i<nodes.size();++i){
			//只处理最后一个修改
			if(optType == RRBeautyFaceFilter.OptType.DRAWONCE){
				i = nodes.size()-1;
			}

			if(faceLiftRegions.size() != 0 && nodes.get(i).fineTuningParam.acneRemoveEnabled && nodes.get(i).optType == BeautyFaceNode.OptType.AUTO && faceShape!= null){
				int[] result = GPUImageNativeLibrary.RemoveDouAuto(bitmap, faceShape, nodes.get(i).fineTuningParam.getAcneRemove());
				if(result != null){
					bitmap = Bitmap.createBitmap(result, mWidth, mHeight, Bitmap.Config.ARGB_8888);
				}
			}else if(nodes.get(i).fineTuningParam.acneRemoveEnabled && nodes.get(i).optType == BeautyFaceNode.OptType.MANUAL){
				// The manual radius is scaled by 2.5% of the image width: a radius of 2 on a
				// 1000-pixel-wide image gives 50.
				int[] result = GPUImageNativeLibrary.RemoveDouByUser(bitmap, (int)nodes.get(i).points[0].x, (int)nodes.get(i).points[0].y, nodes.get(i).radius*(float)(mWidth*0.025));
				if(result != null){
					bitmap = Bitmap.createBitmap(result, mWidth, mHeight, Bitmap.Config.ARGB_8888);
				}
			}
		}
		return bitmap;
	}

	/**
	 * Accepts only the three resource ids handled below, and returns the file's path inside the
	 * app-private "model" directory. An existing file is reused as it stands, without comparing
	 * its size or content.
	 */
	private String extractModelFile(int id) {
		// copies the raw resource into the private "model" directory unless it is already there
		InputStream inStream = mContext.getResources().openRawResource(id);
		File modelFolder = mContext.getDir("model", Context.MODE_PRIVATE);
		File modelFile = null;

		if (id == R.raw.haarcascade_frontalface_alt) {
			modelFile = new File(modelFolder, "haarcascade_frontalface_alt.xml");
		}else if(id == R.raw.config){
			modelFile = new File(modelFolder, "config.yml");
		}else if(id == R.raw.model_3043n_20_8t_5s_28p_915d_float){
			modelFile = new File(modelFolder, "model_3043n_20_8t_5s_28p_915d_float");
		}
		if (modelFile.exists()) {
			closeQuietly(inStream);
			return modelFile.getAbsolutePath();
		}
		FileOutputStream ouStream = null;
		try {
			ouStream = new FileOutputStream(modelFile);
			// Copies in 4 KB chunks until read returns -1 at the end of the stream.
			byte[] buffer = new byte[4096];
			int length;
			while ((length = inStream.read(buffer)) != -1) {
				ouStream.write(buffer, 0, length);
			}
			inStream.close();
			ouStream.close();
		} catch (Exception e) {
			e.getMessage();
			closeQuietly(ouStream);
			// remove a partial copy so the next construction copies it again
			modelFile.delete();
		} finally {
			// closeQuietly ignores null and swallows IOException, so closing again after the close
			// in try or catch raises nothing.
			closeQuietly(inStream);
			closeQuietly(ouStream);
		}
		return modelFile.getAbsolutePath();

	}

	/**
	 * Closes c if it is not null and discards any IOException.
	 */
	private static void closeQuietly(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (IOException e) {
			e.getMessage();
		}
	}

	/**
	 * Must run before the filter builders and applyNodeRemovals. Face detection runs on a
	 * temporary RGB_565 copy, which is recycled right after, while the native landmarks are taken
	 * from the original bitmap. Always returns true, whether or not a face was found.
	 */
	public final boolean prepareFaceData(Bitmap bitmap) {
		mBitmap = bitmap;
		mWidth = mBitmap.getWidth();
		mHeight = mBitmap.getHeight();
		Bitmap mImageBitmap = mBitmap.copy(Bitmap.Config.RGB_565, true);
		detectFaces(mImageBitmap);
		if(mImageBitmap != null && !mImageBitmap.isRecycled()){
			mImageBitmap.recycle();
		}
		faceShape = GPUImageNativeLibrary.faGetShape(nativeFaceHandle, mBitmap);
		return true;
	}

	/**
	 * Frees the native state that faInit created in the constructor.
	 */
	public final void release(){
		GPUImageNativeLibrary.faRelease(nativeFaceHandle);
	}
}
