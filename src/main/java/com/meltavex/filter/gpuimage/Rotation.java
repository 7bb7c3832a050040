package com.meltavex.filter.gpuimage;

/**
 * 纹理旋转角度
 */
public enum Rotation {
    NORMAL, ROTATION_90, ROTATION_180, ROTATION_270
}
