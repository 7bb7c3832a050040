/*
 * Maps a vertical drag distance to a banner bottom position. Only the two Y values are kept, and
 * each offset is divided by 2.5 before adding, so 100px of drag adds 40.
 */
package com.meltavex.camera.android.world;

/**
 * touchtool辅助类，用于touch事件处理时换算拖动后的位置
 *
 */
class ListViewForBanner$TouchTool {
    private int startOffset, endOffset, unusedX, unusedY;

    public ListViewForBanner$TouchTool(ListViewForBanner listviewvideo, 
    		int startX, int startY, int endX, int endY) {
        this.startOffset= startY;
        this.endOffset = endY;
    }

    private int getScaledStart(float offset) {
      return (int) (this.startOffset + offset / 2.5F);
    }

    public final int getScaledEnd(float offset) {
      return (int) (this.endOffset + offset / 2.5F);
    }
  }
