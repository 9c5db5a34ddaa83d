/*
 * Drives the camera screen's frame, sticker and text controls through the screens they open. Each
 * opened screen is built by hand from the intent the camera screen started. Its result is then fed
 * back with receiveResult, as the system would do between two activities. Stickers are kept as
 * Best_Photo_FingerView entries in the static viewsList and as children of rl_main, so the list is
 * cleared before each test. Touches go straight to a sticker to move, scale and select it.
 */
package com.mirelia.armywarsuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FramesStickersTextTest {
    /**
     * Kept so a test can pause and resume the same camera screen.
     */
    ActivityController<Best_Photo_HomeActivity> controller;
    Best_Photo_HomeActivity home;

    @Before
    public void openCameraScreen() {
        Best_Photo_HomeActivity.viewsList.clear();
        ShadowCamera.clearCameraInfo();
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        controller = Robolectric.buildActivity(Best_Photo_HomeActivity.class).setup();
        home = controller.get();
    }

    /** Starts what the control at id starts, as the system would, and returns it. */
    private <T extends Activity> T open(int id, Class<T> screen) {
        home.findViewById(id).performClick();
        // peek leaves the started intent in the queue, so returnWith can still take it later
        // together with its request code.
        return Robolectric.buildActivity(screen, shadowOf(home).peekNextStartedActivity()).setup().get();
    }

    private static void pick(Best_Photo_SelectAssetActivity grid, String name) {
        GridView view = grid.findViewById(R.id.grid);
        // Each picker grid lists three assets. An item is clicked by its position in names, and
        // choosing one finishes the picker.
        assertEquals(3, view.getAdapter().getCount());
        view.performItemClick(null, grid.names.indexOf(name), 0);
        assertTrue(grid.isFinishing());
    }

    private static boolean touch(Best_Photo_FingerView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event at x,y with no meta state. The return value tells whether the
        // view consumed it.
        return view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private Best_Photo_FingerView returnWith(int requestCode) {
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        // The result carries no data. The sticker test shows that the new sticker's bitmap is then
        // the picker's static stickerbitmap.
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        // The newest sticker must be last in viewsList, topmost in rl_main and the selected one,
        // with pushShown set.
        Best_Photo_FingerView sticker = Best_Photo_HomeActivity.viewsList.get(Best_Photo_HomeActivity.viewsList.size() - 1);
        assertSame(sticker, home.rl_main.getChildAt(home.rl_main.getChildCount() - 1));
        assertEquals(Best_Photo_HomeActivity.viewsList.size() - 1, Best_Photo_HomeActivity.selectedPos);
        assertTrue(sticker.pushShown);
        return sticker;
    }

    @Test
    public void chosenFrameShowsWhenTheCameraScreenReturns() {
        pick(open(R.id.frame, Best_Photo_SelectAssetActivity.class), "a3.png");
        assertEquals("a3.png", Best_Photo_SelectAssetActivity.iname);
        // The frame is checked only after a pause and resume, the path by which the camera screen
        // returns from the picker.
        controller.pause().resume();
        assertEquals(0xFF1A237E, ((BitmapDrawable) home.rl.getDrawable()).getBitmap().getPixel(180, 600));
    }

    @Test
    public void stickerIsAddedDraggedScaledAndSelectedByTouch() {
        Best_Photo_StickerGridActivity grid = open(R.id.addemoji, Best_Photo_StickerGridActivity.class);
        pick(grid, "s2.png");
        assertEquals(Activity.RESULT_OK, shadowOf(grid).getResultCode());
        Best_Photo_FingerView first = returnWith(501);
        assertSame(Best_Photo_StickerGridActivity.stickerbitmap, ((BitmapDrawable) first.drawable).getBitmap());

        // The test treats 128x128 as the sticker's own size, so (64,64) is its centre and
        // (128,128) its corner. matrix maps both onto the screen.
        float[] centre = {64, 64};
        first.matrix.mapPoints(centre);
        assertTrue(touch(first, MotionEvent.ACTION_DOWN, centre[0], centre[1]));
        touch(first, MotionEvent.ACTION_MOVE, centre[0] + 30, centre[1] + 20);
        touch(first, MotionEvent.ACTION_UP, centre[0] + 30, centre[1] + 20);
        float[] moved = {64, 64};
        first.matrix.mapPoints(moved);
        // A drag that starts inside the sticker moves it by exactly the finger's 30,20.
        assertEquals(centre[0] + 30, moved[0], 0.01f);
        assertEquals(centre[1] + 20, moved[1], 0.01f);

        float[] corner = {128, 128};
        first.matrix.mapPoints(corner);
        touch(first, MotionEvent.ACTION_DOWN, corner[0], corner[1]);
        // Dragging the corner to twice its distance from the centre, from c+d to c+2d, scales the
        // sticker by 2, as mapRadius(1) reports.
        touch(first, MotionEvent.ACTION_MOVE, 2 * corner[0] - moved[0], 2 * corner[1] - moved[1]);
        assertEquals(2f, first.matrix.mapRadius(1f), 0.01f);

        // A second sticker takes the selection from the first.
        home.findViewById(R.id.addemoji).performClick();
        Best_Photo_FingerView second = returnWith(501);
        assertFalse(first.pushShown);
        // A touch at 1,1 misses the second sticker and is not consumed. A touch on the first
        // sticker's centre selects it, setting selectedPos to 0 and moving pushShown to it.
        assertFalse(touch(second, MotionEvent.ACTION_DOWN, 1, 1));
        assertTrue(touch(first, MotionEvent.ACTION_DOWN, moved[0], moved[1]));
        assertEquals(0, Best_Photo_HomeActivity.selectedPos);
        assertTrue(first.pushShown);
        assertFalse(second.pushShown);

        // Saving clears pushShown on the selected sticker.
        home.findViewById(R.id.save).performClick();
        assertFalse(first.pushShown);
    }

    @Test
    public void textIsDrawnIntoAStickerAndAnEmptyFieldIsRefused() {
        Best_Photo_AddTextActivity text = open(R.id.addtext, Best_Photo_AddTextActivity.class);
        // An empty field brings up a toast and keeps the text screen open.
        text.findViewById(R.id.btnDone).performClick();
        assertEquals("Please enter some text", ShadowToast.getTextOfLatestToast());
        assertFalse(text.isFinishing());

        ((EditText) text.findViewById(R.id.et_text)).setText("GO");
        text.findViewById(R.id.btnDone).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
        // The text is drawn into a bitmap wider than it is tall. At least one pixel along its
        // middle row has the theme colour.
        Bitmap drawn = Best_Photo_AddTextActivity.textbitmap2;
        assertTrue(drawn.getWidth() > drawn.getHeight());
        boolean themeColoured = false;
        for (int x = 0; x < drawn.getWidth(); x++) {
            themeColoured |= drawn.getPixel(x, drawn.getHeight() / 2) == text.getResources().getColor(R.color.themecolor);
        }
        assertTrue(themeColoured);
        assertSame(drawn, ((BitmapDrawable) returnWith(502).drawable).getBitmap());
    }
}
