/*
 * Stateless geometry helpers for screen points: distances, a cross product, the angle at a
 * triangle vertex, rotating an integer point about a pivot, and picking the largest or smallest
 * integer. distance underlies computeScaledRatio and angleAt, while rotatePoint adds its degree
 * offset through the private converters.
 */
package com.meltavex.camera.android.publisher.photo;

import android.graphics.Point;
import android.graphics.PointF;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MathUtil {
    /**
     * 两点距离的两倍与宽高对角线长度之比
     */
    public static float computeScaledRatio(PointF startPoint,PointF endPoint,int width,int height){
        // Example: a 3 by 4 area has a diagonal of 5, so two points 2.5 apart give 2.5 * 2 / 5 =
        // 1.0.
        float diagLen = (float) Math.sqrt(width*width + height*height);
        return distance(endPoint,startPoint) * 2 / diagLen;
    }
    /**
     * 向量叉乘
     */
    public static float crossProduct(PointF a, PointF b,PointF o) {
        PointF oa = new PointF(a.x - o.x, a.y - o.y);
        PointF ob = new PointF(b.x - o.x, b.y - o.y);
        // Z component of (a - o) x (b - o): its sign tells on which side of the line from o
        // through a the point b lies, and 0 means collinear; o (0,0), a (1,0), b (0,1) gives 1.
        return (oa.x * ob.y - oa.y * ob.x);
    }
    
    /**
     * 以poi为中心将center旋转angle度 返回新坐标 两点重合时返回poi
     */
    public static Point rotatePoint(final Point poi, final Point center, final float angle) {
        final Point toOrigin = new Point();
        toOrigin.x = center.x - poi.x;
        toOrigin.y = center.y - poi.y;
        double angleToOrigin = 0;
        Point newRelCenter = new Point();
        final double radius = Math.sqrt(toOrigin.x * toOrigin.x + toOrigin.y * toOrigin.y);
        // The quadrant branches rebuild center's polar angle around poi over 0 to 2π, since asin
        // alone covers only one quadrant.
        if (toOrigin.x != 0 || toOrigin.y != 0) {
            if (toOrigin.x >= 0 && toOrigin.y >= 0) { // 第1象限
                angleToOrigin = Math.asin(toOrigin.y / radius);
            } else if (toOrigin.x < 0 && toOrigin.y >= 0) { // 第2象限
                angleToOrigin = Math.PI / 2 + Math.asin(Math.abs(toOrigin.x) / radius);
            } else if (toOrigin.x < 0 && toOrigin.y < 0) { // 第3象限
                angleToOrigin = Math.PI + Math.asin(Math.abs(toOrigin.y) / radius);
            } else if (toOrigin.x >= 0 && toOrigin.y < 0) { // 第4象限
                angleToOrigin = 3 * Math.PI / 2 + Math.asin(toOrigin.x / radius);
            }
            // angle is in degrees. With poi (0,0), center (10,0) and angle 90, the result is
            // (0,10), which is a clockwise turn on a y-down screen.
            double angleToLeftTop = toRadians(toDegrees(angleToOrigin) + angle);
            newRelCenter.x = (int) Math.round(radius * Math.cos(angleToLeftTop));
            newRelCenter.y = (int) Math.round(radius * Math.sin(angleToLeftTop));
            newRelCenter.x += poi.x;
            newRelCenter.y += poi.y;
            return newRelCenter;
        }
        return poi;
    }
	public static float distance( PointF a, PointF b )
    {
        float dx = b.x - a.x;
        float dy = b.y - a.y;
        return (float) Math.sqrt(dx*dx+dy*dy);
    }
	/**
	 * 返回C点处的夹角(角度) 余弦值大于1时按1计算
	 */
	public static float angleAt(PointF B, PointF A, PointF C)
    {
        double BC = distance(C,B);
        double AB = distance(B,A);
        double AC = distance(C,A);
        double cos = (BC*BC + AC*AC - AB*AB) / (BC*2*AC);
        // Law of cosines for the angle between CB and CA; clamping cos to [-1, 1] keeps float
        // error out of acos's domain, so 1.0000001 gives 0 degrees.
        return (float)toDegrees(Math.acos( Math.max(-1, !(cos >= 1) ? cos : 1) ));
    }
	/**
	 * Sorting the list sorts the varargs array itself, so an Integer[] passed directly comes back
	 * reordered; no items throws on get, and a null item throws in the sort.
	 */
	public static int max( Integer ... items ){
        List<Integer> list = Arrays.asList( items );
        Collections.sort(list);
        return list.get(list.size()-1);
    }

    public static int min( Integer ... items ){
        List<Integer> list = Arrays.asList(items);
        Collections.sort(list);
        return list.get(0);

    }
    
    /**
     * 时间转化为字符串
     */
    private static String formatTime(int curleng){
    	int hours = 0;
        int minutes = 0;
        int seconds = 0;
        String timeStr = "";
        // Example: 3725000 ms is 1 hour, 2 minutes and 5 seconds, giving 01:02:05; hours of 100 or
        // more print all their digits.
        hours = curleng / (1000 * 60 * 60);
        minutes = (curleng % (1000 * 60 * 60)) / (1000 * 60);
        seconds = ((curleng % (1000 * 60 * 60)) % (1000 * 60)) / 1000;
        if(hours <= 0){
        	timeStr +="00:";
        }else if(hours > 0 && hours <10){
        	timeStr +="0"+hours+":";
        }else{
        	timeStr +=hours+":";
        }
        if(minutes <=0){
        	timeStr +="00:";
        }else if(minutes > 0 && minutes <10){
        	timeStr +="0"+minutes+":";
        }else{
        	timeStr +=minutes+":";
        }
        if(seconds <=0){
        	timeStr +="00";
        }else if(seconds > 0 && seconds <10){
        	timeStr +="0"+seconds;
        }else{
        	timeStr +=seconds;
        }
        return timeStr;
    }
	private static double toDegrees(double rads) {
        return rads * 180 / Math.PI;
    }
    private static double toRadians(double degrees) {
        return degrees * Math.PI / 180;
    }
}
