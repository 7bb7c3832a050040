package com.meltavex.camera.android.photo;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.os.Bundle;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.comment.BaseCommentFragment;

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
}
