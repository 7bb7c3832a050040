/*
 * Receives the loaded albums and their index-aligned list of bucket ids.
 */
package com.meltavex.camera.android.gallery;

import java.util.ArrayList;

interface LoadAlbumListener {
	void onAlbumsLoaded(ArrayList<AlbumItem> albums, ArrayList<String> albumIds);
}
