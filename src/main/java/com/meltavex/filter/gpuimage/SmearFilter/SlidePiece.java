/*
 * Holds one stroke: a brush type, a width, and an ordered list of points that grows by addPoint.
 */
package com.meltavex.filter.gpuimage.SmearFilter;

import android.graphics.Point;

import java.util.LinkedList;

public class SlidePiece {
	/** 画笔类型 */
	public enum SlideType {
		OilPaintPen, Gingham, Gingham2, Splash, Mosaic, Eraser
	}

	public  int mWidth;
	public SlideType type;
	public LinkedList<Point> points;
		
	public SlidePiece(SlideType changedType,int width){
		this.type = changedType;	
		this.mWidth = width;
		points = new LinkedList<Point>();	
	}
	
	private void removeLastPoint(){
		if(!points.isEmpty())
			this.points.removeLast();	
	}
		
	
	public final void addPoint(Point point){
		this.points.add(point);
	}
	/**
	 * Returns null rather than throwing when the stroke has no points.
	 */
	public final Point getLastPoint()
	{
		 if(!points.isEmpty()){
			return points.getLast();
		 }else
			 return null;
	}
	
}
