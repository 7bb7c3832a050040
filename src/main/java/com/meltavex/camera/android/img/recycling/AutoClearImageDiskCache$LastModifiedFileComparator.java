/*
 * Orders File objects by last-modified time, oldest first.
 */
package com.meltavex.camera.android.img.recycling;

import java.io.File;
import java.util.Comparator;

class AutoClearImageDiskCache$LastModifiedFileComparator  implements Comparator{
	
		@Override
		public int compare( Object arg0,  Object arg1) {
			// Returns only the sign of the long difference, so it is never narrowed to an int.
			long diff = ((File) arg0).lastModified() - ((File) arg1).lastModified();
			if( diff< 0) {
				return -1;
			}else if( diff> 0) {
				return 1;
			}else {
				return 0;
			}
		}
	};
