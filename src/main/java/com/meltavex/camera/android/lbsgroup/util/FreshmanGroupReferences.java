/*
 * Groups shared values: one public mutable flag that any code can read or flip, and private static
 * integers for modes, grid size, request codes, wizard steps, tabs, open and closed states, sort
 * orders and member roles.
 */
package com.meltavex.camera.android.lbsgroup.util;

public class FreshmanGroupReferences
{
  /**
   * Starts false and is not final, so it holds whatever the last writer set, shared across the
   * process.
   */
  public static boolean freshmanFlag = false;
  private static int defaultMode = 1;
  private static int enabledMode = 1;
  private static int disabledMode = 0;
  private static int shownState = 1;
  private static int columnCount = 3;
  private static int rowCount = 4;
  private static int minimumCount = 1;
  private static int emptyCount = 0;
  /**
   * The pick and edit request codes are distinct (103 and 105), so a result handler can tell the
   * two requests apart.
   */
  private static int pickRequestCode = 103;
  private static int editRequestCode = 105;
  private static int weekLength = 7;
  private static int shortListSize = 3;
  private static int longListSize = 4;
  /**
   * Steps run 1 to 5 in the order start, school, class, confirm, done.
   */
  private static int stepStart = 1;
  private static int stepSchool = 2;
  private static int stepClass = 3;
  private static int stepConfirm = 4;
  private static int stepDone = 5;
  private static int tabAll = 0;
  private static int tabJoined = 1;
  private static int tabNearby = 2;
  private static int stateClosed = 0;
  private static int stateOpen = 1;
  /**
   * Sort codes are 0 default, 1 name, 2 time, 3 distance; name is declared last but holds 1.
   */
  private static int sortDefault = 0;
  private static int sortByTime = 2;
  private static int sortByDistance = 3;
  private static int sortByName = 1;
  private static int memberNormal = 0;
  private static int memberAdmin = 1;
  private static int memberCreator = 2;
}
