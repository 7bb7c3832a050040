/*
 * Value for one type-grid entry: a name that is either a fixed key or a pack directory path, plus
 * a mutable checked flag that picks the on or off icon. equals and hashCode use only the name, so
 * contains, remove and indexOf match entries by name whatever their checked state.
 */
package com.meltavex.camera.android.ui.emotion.common;

public final class EmotionComponent$EmotionType {
    private boolean checked;
    public String emotionName;

    public EmotionComponent$EmotionType(String emotionName2, boolean checked2) {
        this.emotionName = emotionName2;
        this.checked = checked2;
    }

    public final String getEmotionName() {
        return this.emotionName;
    }

    public final boolean isChecked() {
        return this.checked;
    }

    public final boolean equals(Object obj) {
        boolean z = true;
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        EmotionComponent$EmotionType other = (EmotionComponent$EmotionType) obj;
        if (this.emotionName == null) {
            if (other.emotionName != null) {
                return false;
            }
        } else if (!this.emotionName.equals(other.emotionName)) {
            return false;
        }
        return z;
    }

    public final int hashCode() {
        // Consistent with equals: a null name hashes to 31, any other name to its String hash plus
        // 31.
        return (this.emotionName == null ? 0 : this.emotionName.hashCode()) + 31;
    }

    /**
     * $1 and $8 flip this flag on entries of the shared list, so the change is seen by every
     * component using that list.
     */
    public final void setChecked(boolean checked2) {
        this.checked = checked2;
    }

    public final String toString() {
        return this.emotionName;
    }
}
