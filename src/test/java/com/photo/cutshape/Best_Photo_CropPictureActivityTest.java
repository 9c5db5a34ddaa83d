/*
 * Runs the crop flow from a capture on the camera screen through Best_Photo_CropPictureActivity
 * and Best_Photo_ErasePhotoActivity and back again. Each screen is built from the intent the
 * previous one started, and results are fed back by hand. The picture is the 40x80 capture whose
 * top half is red. One test cuts out a triangle; the other draws nothing and then goes back.
 */
package com.photo.cutshape;

import static com.mirelia.armywarsuit.Strokes.isRed;
import static com.mirelia.armywarsuit.Strokes.stroke;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.mirelia.armywarsuit.Best_Photo_ErasePhotoActivity;
import com.mirelia.armywarsuit.Best_Photo_HomeActivity;
import com.mirelia.armywarsuit.JpegCameraShadow;
import com.mirelia.armywarsuit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = JpegCameraShadow.class)
public class Best_Photo_CropPictureActivityTest {

    /** A capture on the camera screen, then its crop control. */
    private static Best_Photo_HomeActivity captureAndCrop() {
        // The cameras are cleared and registered again, because the registry outlives a test. The
        // surface is created by hand, at 320x400, before the capture and the crop.
        ShadowCamera.clearCameraInfo();
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        Best_Photo_HomeActivity home = Robolectric.setupActivity(Best_Photo_HomeActivity.class);
        SurfaceHolder holder = ((SurfaceView) home.findViewById(R.id.surfaceView2)).getHolder();
        home.surfaceCreated(holder);
        home.surfaceChanged(holder, 0, 320, 400);
        home.findViewById(R.id.capture).performClick();
        home.findViewById(R.id.crop).performClick();
        return home;
    }

    @Test
    public void cutShapeGoesThroughTheEraseScreenBackToTheCameraScreen() {
        Best_Photo_HomeActivity home = captureAndCrop();
        ShadowActivity.IntentForResult toCrop = shadowOf(home).getNextStartedActivityForResult();
        Best_Photo_CropPictureActivity crop = Robolectric.buildActivity(Best_Photo_CropPictureActivity.class, toCrop.intent).setup().get();
        // a triangle over the top-left of the 40x80 picture, whose top half is red
        stroke(crop.cropView, crop.cropView.matrix, 0, 2, 2, 38, 2, 2, 38);
        crop.findViewById(R.id.btnDone).performClick();

        Bitmap cut = Best_Photo_Constant.bitmap;
        // The triangle spans x from 2 to 38 and y from 2 to 38, so the cut is 36 by 36, give or
        // take a pixel at the edges. In the cut's own pixels its long side is x+y=36. (4,4) lies
        // inside the triangle and in the red half, while (30,30), with a sum of 60, lies outside
        // and is transparent.
        assertTrue(Math.abs(cut.getWidth() - 36) <= 1 && Math.abs(cut.getHeight() - 36) <= 1);
        assertTrue(isRed(cut.getPixel(4, 4)));
        assertEquals(0, Color.alpha(cut.getPixel(30, 30)));

        // Done starts the erase screen for a result. Its next button returns RESULT_OK and leaves
        // erasebitmap the same width as the cut.
        ShadowActivity.IntentForResult toErase = shadowOf(crop).getNextStartedActivityForResult();
        assertEquals(Best_Photo_ErasePhotoActivity.class.getName(), toErase.intent.getComponent().getClassName());
        Best_Photo_ErasePhotoActivity erase = Robolectric.buildActivity(Best_Photo_ErasePhotoActivity.class, toErase.intent).setup().get();
        erase.findViewById(R.id.btnNext).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(erase).getResultCode());
        assertEquals(cut.getWidth(), Best_Photo_ErasePhotoActivity.erasebitmap.getWidth());

        // The erase result goes to the crop screen, which returns RESULT_OK and finishes. The
        // camera screen, given that result, shows the cut in its eraser view once the looper runs.
        shadowOf(crop).receiveResult(toErase.intent, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertTrue(crop.isFinishing());
        shadowOf(home).receiveResult(toCrop.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(cut.getWidth(), Best_Photo_HomeActivity.photoeraseviewobj.bitmap1.getWidth());
    }

    @Test
    public void withNothingDrawnTheWholePictureGoesOnAndBackRestartsTheCameraScreen() {
        Best_Photo_HomeActivity home = captureAndCrop();
        Bitmap picture = Best_Photo_Constant.bitmap;
        ShadowActivity.IntentForResult toCrop = shadowOf(home).getNextStartedActivityForResult();
        Best_Photo_CropPictureActivity crop = Robolectric.buildActivity(Best_Photo_CropPictureActivity.class, toCrop.intent).setup().get();
        // With nothing drawn, Done keeps the whole captured picture as the shared bitmap.
        crop.findViewById(R.id.btnDone).performClick();
        assertEquals(picture, Best_Photo_Constant.bitmap);

        // Back cancels the crop screen. The camera screen answers a cancelled crop by starting a
        // fresh Best_Photo_HomeActivity and finishing itself.
        crop.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
        shadowOf(home).receiveResult(toCrop.intent, Activity.RESULT_CANCELED, null);
        assertEquals(Best_Photo_HomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }
}
