/*
 * Holds one beauty-adjustment request: a mode flag (AUTO or MANUAL), its tuning parameters, a set
 * of points and a radius. toString prints the mode, the radius and then each point's coordinates
 * on its own line.
 */
package com.meltavex.filter.gpuimage.FaceBeautyFilter;

import android.graphics.PointF;

import com.meltavex.filter.gpuimage.FineTuningParam;

/**
 * 一个记录点和优化方式的数据类
 */
public class BeautyFaceNode {
    /** AUTO：按检测到的人脸区域处理；MANUAL：按用户点选的位置处理 */
    public enum OptType {
        AUTO, MANUAL
    }


    public FineTuningParam fineTuningParam;
    public BeautyFaceNode.OptType optType;
    public PointF[] points;
    public float radius;

    /**
     * The caller's points array is stored by reference, not copied, so later edits to it show up
     * in this node.
     */
    public BeautyFaceNode(BeautyFaceNode.OptType optType, FineTuningParam fineTuningParam, PointF[] points, float radius){
        this.optType = optType;
        this.fineTuningParam = fineTuningParam;
        this.points = points;
        this.radius = radius;


    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("\n");
        builder.append("mOptType = ").append(optType + "").append("\n");
        builder.append("radius = ").append(radius + "").append("\n");
        // A null points array is skipped, but a null element inside the array throws when its x is
        // read.
        if (null != this.points) {
            for (int i = 0; i < this.points.length; ++i) {
                builder.append("point ").append(i + "").append(" = ").append(this.points[i].x).append(" , ").append(this.points[i].y).append("\n");
            }
        }

        return builder.toString();
    }

}
