/*
 * Defines an enum of game-center entry sources whose only constant, nowhere, marks entry from
 * elsewhere.
 */
package com.meltavex.camera.android.satistics;

public class StatisticsGameCenterEnum {
  public static enum ClickTypeEnterGameCenter {
    nowhere(0, "");// 别的地方进入

    private String type;

    private ClickTypeEnterGameCenter(int code, String elementType) {
    }
  }
}
