/*
 * Holds paging state and the loaded star entries for one discover list; the constructor starts the
 * entry list empty.
 */
package com.meltavex.camera.android.discover;

import java.util.ArrayList;
import java.util.List;

public class DiscoverOnlineStarPageData {

    private int type;

    private int pageNumber;

    private boolean hasMore;

    private boolean isEnded;

    private boolean isLoading;

    private List<DiscoverOnlineStarInfo> starList;

    public DiscoverOnlineStarPageData() {
        starList = new ArrayList<DiscoverOnlineStarInfo>();
    }

}
