/*
 * Base type for one searchable entry, holding its display name, a pinyin sort key, keyword and
 * character tables, and optional per-slot selection flags. The two selection methods keep
 * hasSelection equal to the OR of all flags. Subclasses supply onSelectionChanged.
 */
package com.meltavex.camera.android.ui.base;

public abstract class BaseSearchItem {
    public String name;
    /**
     * Sort and section key from the name's pinyin, e.g. "ZZ" for an empty name.
     */
    public String pinyin;
    public String[][] keywords;
    public char[][] charGrid;
    public String title;
    public boolean unusedFlag;
    public boolean hasSelection;
    public boolean[] selectedFlags;

    /**
     * Selection is supported only when a flags array has been assigned.
     */
    public final boolean isSelectable() {
        return this.selectedFlags != null;
    }

    /**
     * Throws NullPointerException unless isSelectable() is true.
     */
    public final void clearSelection() {
        for (int i = 0; i < this.selectedFlags.length; i++) {
            this.selectedFlags[i] = false;
        }
        this.hasSelection = false;
    }

    /**
     * Rescans every flag after setting one. With flags {true, false}, markSelected(0, false)
     * leaves hasSelection false. An index outside the array throws ArrayIndexOutOfBoundsException.
     */
    public final void markSelected(int i, boolean isSelected) {
        this.selectedFlags[i] = isSelected;
        boolean any = false;
        for (boolean flag : this.selectedFlags) {
            any |= flag;
        }
        this.hasSelection = any;
    }

    public abstract void onSelectionChanged();
}
