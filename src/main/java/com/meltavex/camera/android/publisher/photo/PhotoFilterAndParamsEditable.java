/*
 * Host contract that adds the toggle and value hint views the filter panel uses.
 */
package com.meltavex.camera.android.publisher.photo;

import android.view.View;
import android.widget.TextView;

public interface PhotoFilterAndParamsEditable extends PhotoEditable {

    public abstract View getFilterToggleView();

    public abstract TextView getValueHintView();
}
