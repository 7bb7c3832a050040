/*
 * Contract for a drawable tagged with a URI that reports its byte size, validity and cache
 * membership.
 */
package com.meltavex.camera.android.img.recycling.drawable;

import android.graphics.drawable.Drawable;

public interface IRecyclingDrawable {

	public void setUri(String uri);

	public Drawable getDrawable();

	public String getUri();

	public int getSize();

	public boolean isValid();

	public void setIsCached(boolean isCached);
}
