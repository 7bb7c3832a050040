/*
 * Photo edit host that also exposes the view used as the smear canvas.
 */
package com.meltavex.camera.android.publisher.photo;

import android.view.View;

public interface PhotoSmearEditable extends PhotoEditable {

	public View getCanvasView();

}
