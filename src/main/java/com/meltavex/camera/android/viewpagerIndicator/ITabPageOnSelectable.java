package com.meltavex.camera.android.viewpagerIndicator;

/**
 * Told which tab of a tab page indicator the user selected.
 */
public interface ITabPageOnSelectable {

    void onTabSelected(int tab);
}
