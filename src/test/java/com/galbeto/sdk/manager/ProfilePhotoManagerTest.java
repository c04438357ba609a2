/*
 * Checks that the profile photo manager uploads a picked file while the own profile has fewer than
 * 20 photos, and refuses it at 20. Photos are added straight to the server's user record before
 * login. Each test reads that record's photos to see whether the upload arrived.
 */
package com.galbeto.sdk.manager;

import static org.junit.Assert.assertEquals;

import com.galbeto.sdk.StringResources;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.State;

/** The 20-photo limit of the own profile, checked before an upload is sent. */
@RunWith(RobolectricTestRunner.class)
public class ProfilePhotoManagerTest {
    private final SearchTestSupport support = new SearchTestSupport();
    private State.User me;
    private String photoUri;

    @Before
    public void setUp() throws Exception {
        support.start();
        me = support.user("Tom", "male", 30);
        File file = File.createTempFile("picked", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        }
        photoUri = "file://" + file.getAbsolutePath();
    }

    @After
    public void tearDown() throws Exception {
        support.stop();
    }

    private void givePhotos(int count) {
        for (int i = 0; i < count; i++) {
            support.server.state().addPhoto(me, new byte[]{1}, "image/jpeg");
        }
    }

    @Test
    public void uploadsWhileUnderTheLimit() {
        givePhotos(19);
        support.login(me);

        support.app.getProfilePhotoManager().uploadFromUrl(photoUri);
        // 19 photos already present plus the upload gives 20.
        support.await(() -> me.photos.size() == 20);
    }

    @Test
    public void refusesTheTwentyFirstPhoto() {
        givePhotos(20);
        support.login(me);

        support.app.getProfilePhotoManager().uploadFromUrl(photoUri);
        // A second of looper runs, since the check is that no upload comes.
        support.idle(1000);

        assertEquals(20, me.photos.size());
        assertEquals(support.app.getString(StringResources.no_more_photos_available), ShadowToast.getTextOfLatestToast());
    }
}
