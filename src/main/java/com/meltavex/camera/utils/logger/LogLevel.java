/*
 * Two-value switch that Settings stores: FULL by default, NONE once Logger.start runs outside
 * debug mode.
 */
package com.meltavex.camera.utils.logger;

public enum LogLevel {
    /**
     * 所有log都能打印出来
     */
    FULL,
    /**
     * 一个log也打不出来
     */
    NONE
}
