package com.meltavex.camera.android.publisher.photo.stamp.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.dao.StampDAO;
import com.meltavex.camera.android.publisher.photo.stamp.Stamp;
import com.meltavex.camera.android.view.ScrollOverListView;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The stamp library lists the server's categories as tabs, and a category's page its stamp groups; a stored stamp comes back with its group. */
@RunWith(RobolectricTestRunner.class)
public class StampLibTest extends AppSession {

    static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static View await(View root, String text) throws InterruptedException {
        for (int i = 0; i < 50 && find(root, text) == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        return find(root, text);
    }

    @Test
    public void aStoredStampComesBackWithItsGroupAndSource() throws Exception {
        logIn();
        File image = File.createTempFile("stamp", ".png");
        Stamp stamp = new Stamp();
        stamp.id = "9001";
        stamp.localPath = image.getAbsolutePath();
        stamp.groupId = 7L;
        stamp.serverTime = 31L;
        stamp.sourceType = 1;
        StampDAO dao = new StampDAO();
        dao.insertStamp(RenrenApplication.getContext(), stamp);

        Stamp back = null;
        for (Stamp stored : dao.getStamps(RenrenApplication.getContext())) {
            back = "9001".equals(stored.id) ? stored : back;
        }
        assertNotNull(back);
        assertEquals(7L, back.groupId);
        assertEquals(31L, back.serverTime);
        assertEquals(1, back.sourceType);
    }

    @Test
    public void theServersStampsAreListed() throws Exception {
        logIn();
        StampLibActivity library = Robolectric.buildActivity(StampLibActivity.class).setup().get();
        View root = library.getWindow().getDecorView();
        assertNotNull(await(root, "Cute"));
        ((ViewPager) library.findViewById(R.id.stamp_pager)).setCurrentItem(3, false);
        assertNotNull(await(root, "Cats"));
    }

    /** A page of themes that fails (the network gone) gives the footer back, so that it can ask again. */
    @Test
    public void aFailedThemePageLetsTheFooterAskAgain() throws Exception {
        logIn();
        StampLibActivity library = Robolectric.buildActivity(StampLibActivity.class).setup().get();
        ScrollOverListView themes = (ScrollOverListView) library.findViewById(R.id.scroll_theme_stamp);
        TextView footer = waitForText(library, "feedList none more");
        network(false);
        try {
            tap(library, (View) footer.getParent());
            until(library, () -> !themes.isLoadingMore);
            assertFalse(themes.isLoadingMore);
        } finally {
            network(true);
        }
    }
}
