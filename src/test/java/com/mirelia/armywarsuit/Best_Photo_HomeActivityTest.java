/*
 * Drives the camera screen through Robolectric, with JpegCameraShadow answering every takePicture
 * with an 80x40 JPEG whose left half is red and right half green, then checks what each control
 * does with that picture. The screen keeps its eraser view, camera and stroke list in static
 * fields, and the captured bitmap sits in Best_Photo_Constant. resetStatics therefore clears them
 * before each test. openCamera registers the cameras and calls the surface callbacks by hand, and
 * openAndCapture adds one capture on top. Colours are checked with Strokes.isRed and isGreen,
 * which accept a range because JPEG shifts colours slightly.
 */
package com.mirelia.armywarsuit;

import static com.mirelia.armywarsuit.Strokes.isGreen;
import static com.mirelia.armywarsuit.Strokes.isRed;
import static com.mirelia.armywarsuit.Strokes.stroke;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.photo.cutshape.Best_Photo_Constant;
import com.photo.cutshape.Best_Photo_CropPictureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = JpegCameraShadow.class)
public class Best_Photo_HomeActivityTest {

    /**
     * Static fields outlive the activity that a test built, so without this a test could find an
     * earlier test's eraser view, camera or captured bitmap. clearCameraInfo drops the cameras
     * registered last time, so each openCamera starts from none.
     */
    @Before
    public void resetStatics() {
        Best_Photo_HomeActivity.photoeraseviewobj = null;
        Best_Photo_HomeActivity.camera = null;
        Best_Photo_HomeActivity.viewsList.clear();
        Best_Photo_Constant.bitmap = null;
        ShadowCamera.clearCameraInfo();
    }

    /** The camera screen as the start screen opens it, once its surface exists. */
    static Best_Photo_HomeActivity openCamera(boolean withFrontCamera) {
        // Id 0 is the back camera, because a new CameraInfo has facing 0, which is
        // CAMERA_FACING_BACK.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        if (withFrontCamera) {
            Camera.CameraInfo front = new Camera.CameraInfo();
            front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
            ShadowCamera.addCameraInfo(1, front);
            // Both a CameraInfo with id 1 and the front-camera system feature are set, so the
            // screen finds a front camera whichever of the two it looks at.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true);
        }
        Best_Photo_HomeActivity home = Robolectric.setupActivity(Best_Photo_HomeActivity.class);
        // Robolectric creates no real surface, so the callbacks a surface would send are called
        // directly, sized by the screen's own w and h. Only after them is the camera open and
        // previewing.
        home.surfaceCreated(home.surfaceHolder);
        home.surfaceChanged(home.surfaceHolder, 0, home.w, home.h);
        return home;
    }

    static Best_Photo_HomeActivity openAndCapture() {
        Best_Photo_HomeActivity home = openCamera(false);
        home.capture.performClick();
        // Runs whatever the capture posted to the main looper, so the caller inspects the screen
        // after it has settled.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private static int frameCentreBottom(Best_Photo_HomeActivity home) {
        Bitmap frame = ((BitmapDrawable) home.rl.getDrawable()).getBitmap();
        // Reads one pixel of the frame bitmap shown in rl. Each test compares it with the colour
        // expected for one frame asset, which tells which frame is loaded.
        return frame.getPixel(180, 600);
    }

    @Test
    public void opensWithFrameA1OverTheBackCameraPreview() {
        Best_Photo_HomeActivity home = openCamera(false);
        assertEquals("a1.png", Best_Photo_SelectAssetActivity.iname);
        // Frame a1 is the default, and camera 0 opens and previews without any choice by the user.
        assertEquals(0xFF556B2F, frameCentreBottom(home));
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(Best_Photo_HomeActivity.camera).isPreviewing());
    }

    @Test
    public void captureTurnsThePictureAndShowsItInAnEraserViewThenGoesBackToThePreview() {
        Best_Photo_HomeActivity home = openAndCapture();
        Bitmap picture = Best_Photo_Constant.bitmap;
        // The 80x40 landscape JPEG comes back 40x80 with its red left half on top. x=20, y=10 lies
        // in the top half and y=70 in the bottom, so the picture was turned a quarter turn
        // clockwise.
        assertEquals(40, picture.getWidth());
        assertEquals(80, picture.getHeight());
        assertTrue(isRed(picture.getPixel(20, 10)));
        assertTrue(isGreen(picture.getPixel(20, 70)));
        // The capture is shown through the static EraserView, placed as the first child of
        // lineareraserparent, and iv is made visible.
        assertSame(Best_Photo_HomeActivity.photoeraseviewobj, home.lineareraserparent.getChildAt(0));
        assertEquals(View.VISIBLE, home.iv.getVisibility());

        // A help dialog opens after the first capture, and its close button dismisses it.
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        help.findViewById(R.id.iv_close).performClick();
        assertFalse(help.isShowing());

        // A second press of capture acts as a retake: the surface shows again, iv is hidden and
        // the preview restarts. No new help dialog appears, because the latest one is still the
        // first.
        home.capture.performClick();
        assertEquals(View.VISIBLE, home.surfaceView.getVisibility());
        assertEquals(View.GONE, home.iv.getVisibility());
        assertTrue(shadowOf(Best_Photo_HomeActivity.camera).isPreviewing());
        assertSame(help, ShadowDialog.getLatestDialog());
    }

    @Test
    public void switchingCameraNeedsAFrontCameraAndKeepsTheFrame() {
        Best_Photo_HomeActivity home = openCamera(false);
        // With only camera 0 registered, the switch control refuses with a toast.
        home.tb.performClick();
        assertEquals("Front Camera Not Detected.", ShadowToast.getTextOfLatestToast());

        home = openCamera(true);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        // The frame name is changed before switching, so that the frame loaded when the surface is
        // rebuilt can be checked: a2's colour must appear afterwards.
        Best_Photo_SelectAssetActivity.iname = "a2.png";
        home.tb.performClick();
        // After the switch, new surface callbacks are sent as a device would send them. Camera 1
        // is opened only after them.
        home.surfaceCreated(home.surfaceHolder);
        home.surfaceChanged(home.surfaceHolder, 0, home.w, home.h);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertEquals(0xFFC2A878, frameCentreBottom(home));
        // a new surface, as after a picker, keeps the chosen camera
        home.surfaceDestroyed(home.surfaceHolder);
        home.surfaceCreated(home.surfaceHolder);
        home.surfaceChanged(home.surfaceHolder, 0, home.w, home.h);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());

        // the front camera's picture is flipped, then turned 270 degrees
        home.capture.performClick();
        assertTrue(isGreen(Best_Photo_Constant.bitmap.getPixel(20, 10)));
        assertTrue(isRed(Best_Photo_Constant.bitmap.getPixel(20, 70)));
    }

    @Test
    public void eraserToolsEraseRepairUndoRedoAndReset() {
        Best_Photo_HomeActivity home = openCamera(false);
        // Before any capture there is no eraser view, and the eraser control only shows a toast.
        home.erasephoto.performClick();
        assertEquals("Capture Image First", ShadowToast.getTextOfLatestToast());

        home.capture.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The eraser is fetched only after the capture, because the capture creates it.
        Best_Photo_HomeActivity.EraserView eraser = Best_Photo_HomeActivity.photoeraseviewobj;
        home.erasephoto.performClick();
        assertEquals(View.VISIBLE, home.eraseoptionlay.getVisibility());
        assertEquals(View.VISIBLE, home.linearseekbarparent.getVisibility());
        assertTrue(eraser.isToggle());

        // Erases from picture pixel (20,20) down to (20,35). mMatrix1 maps these points onto
        // rl_main, and the finger lands eraserPosition pixels lower so the raised cursor sits on
        // them. (20,20) turns transparent, while (20,5) above the stroke stays red and (20,70)
        // stays green.
        stroke(home.rl_main, eraser.mMatrix1, eraser.eraserPosition, 5, 20, 20, 20, 35, 20);
        assertEquals(0, Color.alpha(eraser.bitmap1.getPixel(20, 20)));
        assertTrue(isRed(eraser.bitmap1.getPixel(20, 5)));
        assertTrue(isGreen(eraser.bitmap1.getPixel(20, 70)));

        // Undo restores the erased pixel and redo removes it again, both acting on bitmap1 itself.
        home.UndoImageView.performClick();
        assertTrue(isRed(eraser.bitmap1.getPixel(20, 20)));
        home.RedoImageView.performClick();
        assertEquals(0, Color.alpha(eraser.bitmap1.getPixel(20, 20)));

        // Repair draws the same stroke back in. Undoing the repair leaves the pixel erased again,
        // so repair steps share one undo history with erase steps.
        home.RepairImageView.performClick();
        stroke(home.rl_main, eraser.mMatrix1, eraser.eraserPosition, 5, 20, 20, 20, 35, 20);
        assertTrue(isRed(eraser.bitmap1.getPixel(20, 20)));
        home.UndoImageView.performClick();
        assertEquals(0, Color.alpha(eraser.bitmap1.getPixel(20, 20)));

        // Reset brings back the whole picture, shows a toast and empties the static stroke list.
        home.ResetImageView.performClick();
        assertEquals("Reset Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(isRed(eraser.bitmap1.getPixel(20, 20)));
        assertTrue(Best_Photo_HomeActivity.strokes.isEmpty());

        // The test fixes the eraser's paint width and strokeSize as they stand after the brush
        // seekbar moves to 60 and then to 20.
        home.eraserseekbarcontrol.setProgress(60);
        home.eraserseekbarcontrol.setProgress(20);
        assertEquals(60f, eraser.paint.getStrokeWidth(), 0f);
        assertEquals(30f, eraser.strokeSize, 0f);
        // A cursor progress of 50 gives an eraserPosition of 100, which is twice the progress.
        home.cursorseekbarcontrol.setProgress(50);
        assertEquals(100, eraser.eraserPosition);

        // Zoom turns erasing off and makes the option row INVISIBLE rather than GONE.
        home.ZoomImageView.performClick();
        assertFalse(eraser.isToggle());
        assertEquals(View.INVISIBLE, home.eraseoptionlay.getVisibility());
    }

    @Test
    public void cropNeedsACaptureThenOpensTheCutShapeScreen() {
        Best_Photo_HomeActivity home = openCamera(false);
        // Like erase, crop only shows a toast until a picture exists. After a capture it starts
        // Best_Photo_CropPictureActivity for a result with request code 503.
        home.crop.performClick();
        assertEquals("Capture Image First", ShadowToast.getTextOfLatestToast());
        home.capture.performClick();
        home.crop.performClick();
        ShadowActivity.IntentForResult crop = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(503, crop.requestCode);
        assertEquals(Best_Photo_CropPictureActivity.class.getName(), crop.intent.getComponent().getClassName());
    }

    @Test
    public void saveWritesTheComposedPictureAndOpensIt() {
        Best_Photo_HomeActivity home = openAndCapture();
        // Save composes the screen, writes it as a JPEG and opens Best_Photo_ShareDeleteActivity
        // with the file's path in the path extra.
        home.findViewById(R.id.save).performClick();

        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(Best_Photo_ShareDeleteActivity.class.getName(), open.getComponent().getClassName());
        File saved = new File(open.getStringExtra("path"));
        // The file is written to the ArmyWarSuit folder of external storage and named Picture-,
        // then digits, then .jpg.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "ArmyWarSuit"), saved.getParentFile());
        assertTrue(saved.getName().matches("Picture-\\d+\\.jpg"));
        assertEquals("Your Image saved Successfully", ShadowToast.getTextOfLatestToast());
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        assertNotNull(picture);
        // the frame's olive suit lies over the bottom middle of the picture
        int suit = picture.getPixel(home.rl_main.getWidth() / 2, home.rl_main.getHeight() * 9 / 10);
        // Each channel may differ by up to 24 because JPEG encoding shifts colours. The point read
        // is at the middle of rl_main's width and nine tenths of the way down its height.
        assertTrue(Math.abs(Color.green(suit) - 0x6B) < 24 && Math.abs(Color.red(suit) - 0x55) < 24);

        // The file is also inserted into the media store with its absolute path in the _data
        // column, and the camera screen then finishes.
        ShadowContentResolver.InsertStatement row = shadowOf(home.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getUri());
        assertEquals(saved.getAbsolutePath(), row.getContentValues().getAsString("_data"));
        assertTrue(home.isFinishing());
    }

    /** The MediaStore row of a picked picture: its DATA column holds the file's path. */
    static class PathCursor extends BaseCursor {
        /**
         * Returned for every string read, whichever column is asked for.
         */
        final String path;

        PathCursor(String path) {
            this.path = path;
        }

        @Override
        public boolean moveToFirst() {
            // Always reports a row, so the query result counts as found.
            return true;
        }

        @Override
        public int getColumnIndex(String column) {
            // Only DATA has a column, at index 0. Every other name gives -1, as Cursor does for a
            // column it lacks.
            return MediaStore.Images.Media.DATA.equals(column) ? 0 : -1;
        }

        @Override
        public String getString(int column) {
            return path;
        }

        @Override
        public void close() {
        }
    }

    @Test
    public void galleryPickGoesToTheCutShapeScreenAndACancelledPickSetsTheCameraUpAgain() throws Exception {
        Best_Photo_HomeActivity home = openCamera(false);
        home.findViewById(R.id.gallary).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        // The gallery control asks for any external image with ACTION_PICK and request code 1.
        assertEquals(1, pick.requestCode);

        // The picked file is the same 80x40 JPEG the camera gives, written to the cache folder.
        File file = new File(home.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(JpegCameraShadow.jpeg());
        }
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Queries on the picked content Uri return PathCursor, so the screen can resolve that Uri
        // to the file through its DATA column.
        shadowOf(home.getContentResolver()).setCursor(picked, new PathCursor(file.getPath()));
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // A picked picture keeps its width of 80, unlike a capture, which is turned to 40 wide. It
        // becomes the shared bitmap, is shown in iv and goes straight on to the crop screen with
        // request code 503.
        assertEquals(80, Best_Photo_Constant.bitmap.getWidth());
        assertSame(Best_Photo_Constant.bitmap, ((BitmapDrawable) home.iv.getDrawable()).getBitmap());
        ShadowActivity.IntentForResult crop = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(503, crop.requestCode);
        assertEquals(Best_Photo_CropPictureActivity.class.getName(), crop.intent.getComponent().getClassName());

        home = openCamera(false);
        home.findViewById(R.id.gallary).performClick();
        // The preview surface is hidden while the picker is open. A cancelled pick that carries no
        // data makes it visible again.
        assertEquals(View.GONE, home.surfaceView.getVisibility());
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, home.surfaceView.getVisibility());
    }
}
