/*
 * Paints brush strokes onto a target bitmap through the native EraserBrush call. The constructor
 * loads two texture images from the classpath, and setSourceBitmap supplies the image used by the
 * other brush types. For each stroke, brushFor picks the brush image and brushCode the integer
 * mode. Each pair of consecutive points becomes one segment, and a lone point becomes a segment
 * from the point to itself.
 */
package com.meltavex.filter.gpuimage.SmearFilter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.meltavex.filter.gpuimage.SmearFilter.SlidePiece.SlideType;
import android.graphics.Point;

import com.meltavex.filter.gpuimage.GPUImageNativeLibrary;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;

public class DaubFilter {
	
	private Bitmap sourceBitmap;
	private static final String TAG = "DaubFilter";
	private Bitmap texture2 =null;
	private Bitmap texture1 =null;
	public DaubFilter(Context context){
		InputStream is1, is2;
		// Read through the context class's resource lookup; closeQuietly tolerates a null stream.
		is1 = context.getClass().getResourceAsStream("/assets/filter/daubImg1.png");
		 
		texture1 = BitmapFactory.decodeStream(is1);
		closeQuietly(is1);
		 
		is2 = context.getClass(). getResourceAsStream("/assets/filter/daubImg2.png");
		texture2 = BitmapFactory.decodeStream(is2);
		closeQuietly(is2);
	}
	/**
	 * Close failures are ignored, since the bitmap has already been decoded.
	 */
	private static void closeQuietly(InputStream is){
		if(is == null) return;
		try{
			is.close();
		}catch(IOException e){
		}
	}
	/**
	 * Gingham uses texture1 and Gingham2 uses texture2; every other type, including Splash, Mosaic
	 * and Eraser, uses the source bitmap.
	 */
	private Bitmap brushFor(SlideType brush){
	
		Bitmap useBrush;
		switch(brush){
		case OilPaintPen:
			useBrush = sourceBitmap;
			break;
		case Gingham:
			useBrush = texture1;
			break;
		case Gingham2:
			useBrush = texture2;
			break;
		default:
			useBrush = sourceBitmap;
			break;
		}
		return useBrush;
	}
	/**
	 * OilPaintPen to Mosaic map to 2 through 6; Eraser falls to the default 1.
	 */
	private static int brushCode(SlideType brush){
		int code= 1;
		switch(brush){
		case OilPaintPen:
			code = 2;
			break;
		case Gingham:
			code = 3;
			break;
		case Gingham2:
			code = 4;
			break;
		case Splash:
			code =5;
			break;
		case Mosaic:
			code =6;
			break;
		default:
			code =1;
			break;
		}
		return code;
	}
	
	/**
	 * Keeps the caller's bitmap reference; must be called before strokes whose brush is the source
	 * bitmap.
	 */
	public final boolean setSourceBitmap(Bitmap inSourceBitmap){
		sourceBitmap = inSourceBitmap;
		return true;
	}
	
public final void smear(Bitmap targetBitmap,LinkedList<SlidePiece> rSmearPieceList){	
		
		// Pieces are drawn in list order, so later strokes paint over earlier ones.
		for(int i = 0;i < rSmearPieceList.size();i++){		
			SlidePiece currentPiece = rSmearPieceList.get(i);
			int pieceSize = currentPiece.points.size();
			// Needs at least one point, because getLast throws on an empty list.
			if(pieceSize < 2){
				GPUImageNativeLibrary.EraserBrush(brushFor(currentPiece.type),targetBitmap, currentPiece.points.getLast().x, currentPiece.points.getLast().y, currentPiece.points.getLast().x, currentPiece.points.getLast().y, currentPiece.mWidth,brushCode(currentPiece.type));
			}else{
				// e.g. 3 points draw 2 segments: p0 to p1, then p1 to p2.
				for(int j=1; j < pieceSize; j++){
					GPUImageNativeLibrary.EraserBrush(brushFor(currentPiece.type),targetBitmap, currentPiece.points.get(j-1).x, currentPiece.points.get(j-1).y, currentPiece.points.get(j).x, currentPiece.points.get(j).y, currentPiece.mWidth,brushCode(currentPiece.type));
				}
			}
						
		}
	}
	
	/**
	 * Draws one point list with a single brush type and width, using the same dot-or-segments rule
	 * as smear.
	 */
	public final void smearPoints(Bitmap targetBitmap,LinkedList<Point> points, SlideType type, int width){
		
			if(points.size() < 2){
				GPUImageNativeLibrary.EraserBrush(brushFor(type),targetBitmap, points.getLast().x, points.getLast().y, points.getLast().x, points.getLast().y, width,brushCode(type));
			}else{
				for(int i=1; i < points.size(); i++){
					GPUImageNativeLibrary.EraserBrush(brushFor(type),targetBitmap, points.get(i-1).x, points.get(i-1).y, points.get(i).x, points.get(i).y, width,brushCode(type));
				}
			}
	
	}

}
