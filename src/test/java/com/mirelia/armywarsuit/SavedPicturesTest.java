/*
 * Follows a saved picture into the screens that show it. Best_Photo_ShareDeleteActivity, opened
 * from a save, shares the file through a chooser and deletes it from disk and from the media
 * store. Best_photo_MyWorkActivity lists the pictures in the ArmyWarSuit folder and reloads that
 * list on resume. Files are written with JpegCameraShadow.jpeg, so they decode as real pictures.
 */
package com.mirelia.armywarsuit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = JpegCameraShadow.class)
public class SavedPicturesTest {

    @Test
    public void savedPictureIsShownSharedAndDeleted() {
        Best_Photo_HomeActivity home = Best_Photo_HomeActivityTest.openAndCapture();
        home.findViewById(R.id.save).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        File saved = new File(open.getStringExtra("path"));
        Best_Photo_ShareDeleteActivity screen = Robolectric.buildActivity(Best_Photo_ShareDeleteActivity.class, open).setup().get();
        ImageView picture = screen.findViewById(R.id.iv_picture);
        // The picture shown is the saved composition, whose width equals the camera screen's w.
        assertEquals(home.w, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());

        screen.findViewById(R.id.iv_share).performClick();
        // The share control starts a chooser, and the ACTION_SEND intent it wraps sits in
        // EXTRA_INTENT.
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        assertEquals(Uri.fromFile(saved), share.getParcelableExtra(Intent.EXTRA_STREAM));

        screen.findViewById(R.id.iv_delete).performClick();
        assertFalse(saved.exists());
        // Deleting removes the file and the media store row where _data equals its absolute path,
        // then shows a toast and closes the screen.
        ShadowContentResolver.DeleteStatement row = shadowOf(screen.getContentResolver()).getDeleteStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getUri());
        assertEquals("_data=?", row.getWhere());
        assertArrayEquals(new String[]{saved.getAbsolutePath()}, row.getSelectionArgs());
        assertEquals("Picture deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    private static File save(File folder, String name, long modified) throws Exception {
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(JpegCameraShadow.jpeg());
        }
        // The time is set after writing, because the write itself would otherwise leave the
        // current time on the file.
        file.setLastModified(modified);
        return file;
    }

    @Test
    public void myCreationListsSavedPicturesNewestFirstAndReloads() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "ArmyWarSuit");
        folder.mkdirs();
        ActivityController<Best_photo_MyWorkActivity> controller = Robolectric.buildActivity(Best_photo_MyWorkActivity.class).setup();
        Best_photo_MyWorkActivity myWork = controller.get();
        GridView grid = myWork.findViewById(R.id.grid);
        // With no pictures, the empty text shows and the grid is hidden.
        assertEquals(View.VISIBLE, myWork.findViewById(R.id.tv_empty).getVisibility());
        assertEquals(View.GONE, grid.getVisibility());

        File older = save(folder, "Picture-1000.jpg", 1_000_000L);
        File newer = save(folder, "Picture-2000.jpg", 2_000_000L);
        // The text file must not be listed, which leaves two entries.
        save(folder, "notes.txt", 3_000_000L);
        // Pausing and resuming makes the screen read the folder again.
        controller.pause().resume();
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(View.GONE, myWork.findViewById(R.id.tv_empty).getVisibility());
        // The first item is the newer file by both name and modification time, so the list runs
        // newest first.
        grid.performItemClick(null, 0, 0);
        Intent open = shadowOf(myWork).getNextStartedActivity();
        assertEquals(Best_Photo_ShareDeleteActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(newer.getAbsolutePath(), open.getStringExtra("path"));

        // Once the newer file is gone, a reload leaves only the older one, at position 0.
        newer.delete();
        controller.pause().resume();
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        assertEquals(older.getAbsolutePath(), shadowOf(myWork).getNextStartedActivity().getStringExtra("path"));
    }
}
