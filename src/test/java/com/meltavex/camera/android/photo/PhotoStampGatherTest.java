package com.meltavex.camera.android.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.comment.BaseCommentFragment;
import com.meltavex.camera.android.discover.InnerViewPager;
import com.meltavex.camera.android.photo.stamportaggather.PhotoStampLibraryFragment;
import com.meltavex.camera.android.photo.stamportaggather.PhotoStampLibraryFragment$StampLibraryAdapter;
import com.meltavex.camera.android.photo.stamportaggather.SearchStampAdapter;
import com.meltavex.camera.android.view.BannerViewPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A photo's own screen shows the stamp on it; its tag opens the stamp library, which counts the photos that carry it. */
@RunWith(RobolectricTestRunner.class)
public class PhotoStampGatherTest extends AppSession {
    @Test
    public void aPhotosStampOpensTheLibraryOfItsPhotos() throws Exception {
        Activity desktop = logIn();
        Bundle args = new Bundle(); // as a shared photo's screen opens the photo (its title: PhotoCommentFragment.show)
        args.putString("user_name", "Demo");
        args.putLong("uid", 100001L);
        args.putLong("source_id", 310001L);
        args.putInt("fromType", BaseCommentFragment.fromTypeDetail);
        Activity photo = open(desktop, PhotoCommentFragment.class, args);
        tap(photo, waitForText(photo, "Cat in a hat"));
        Activity library = next(photo);
        assertNotNull(waitForText(library, "共2张")); // the beach at noon and Anna's cherry trees (photo.json)
    }

    /** The stamp library: its chart bar and gather sections from the server, a section opening its gather, a stamp found by name. */
    @Test
    public void theStampLibraryShowsTheServersCharts() throws Exception {
        Activity desktop = logIn();
        Activity library = open(desktop, PhotoStampLibraryFragment.class, null);
        assertNotNull(waitForText(library, "Cat in a hat")); // the one stamp that photos carry (photo.json)
        InnerViewPager bar = (InnerViewPager) view(library, "banner_view_pager");
        assertEquals(1, ((BannerViewPagerAdapter) bar.getAdapter()).getRealCount());
        ListView stamps = list(library.getWindow().getDecorView(), PhotoStampLibraryFragment$StampLibraryAdapter.class);
        assertEquals(1, stamps.getAdapter().getCount() - stamps.getHeaderViewsCount() - stamps.getFooterViewsCount()); // a row: a stamp of each group
        ((EditText) view(library, "sesrch_edittext")).setText("Thank");
        settle(library);
        assertEquals("Thank you|", rows(list(library.getWindow().getDecorView(), SearchStampAdapter.class)));
        tap(library, view(library, "header_container"));
        Activity gather = next(library);
        assertNotNull(waitForText(gather, "共2张"));
    }
}
