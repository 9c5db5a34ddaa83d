/*
 * Robolectric tests of the erase screen, run against a plain red 80x80 picture placed in
 * Best_Photo_Constant.bitmap before setup. The first test toggles the zoom mode, then erases and
 * repairs a stroke through Strokes.stroke. It checks undo, redo and reset by reading pixels of
 * bitmap1, and checks how the two seek bars affect the eraser's paint and offset. The second test
 * checks that both the on-screen back button and the system back finish with RESULT_CANCELED.
 */
package com.mirelia.armywarsuit;

import static com.mirelia.armywarsuit.Strokes.isRed;
import static com.mirelia.armywarsuit.Strokes.stroke;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.SeekBar;

import com.photo.cutshape.Best_Photo_Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Best_Photo_ErasePhotoActivityTest {

    private static Best_Photo_ErasePhotoActivity open() {
        // Fully opaque red, so a pixel with alpha 0 was erased and isRed identifies one that is
        // untouched or repaired.
        Bitmap red = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        Best_Photo_Constant.bitmap = red;
        return Robolectric.setupActivity(Best_Photo_ErasePhotoActivity.class);
    }

    @Test
    public void eraseRepairUndoRedoResetAndSeekBars() {
        Best_Photo_ErasePhotoActivity erase = open();
        Best_Photo_ErasePhotoActivity.EraserView view = erase.drawImg;
        View zoom = erase.findViewById(R.id.imgZoom);
        assertFalse(view.isToggle());
        // Each click on the zoom button flips toggle mode and shows the slider while the mode is
        // on; the third click leaves it on before drawing.
        zoom.performClick();
        assertTrue(view.isToggle());
        assertEquals(View.VISIBLE, erase.slider.getVisibility());
        zoom.performClick();
        assertFalse(view.isToggle());
        assertEquals(View.GONE, erase.slider.getVisibility());
        zoom.performClick();

        // The stroke clears only what it passes over: (40,40) loses its alpha while (40,5) stays
        // red.
        stroke(view, view.mMatrix1, view.mEraserPosition, 5, 40, 40, 40, 75, 40);
        assertEquals(0, Color.alpha(view.bitmap1.getPixel(40, 40)));
        assertTrue(isRed(view.bitmap1.getPixel(40, 5)));

        erase.findViewById(R.id.iv_repair).performClick();
        assertEquals("Draw on Image to Repair", ShadowToast.getTextOfLatestToast());
        // The same stroke in repair mode restores red. Undo takes back only that repair, redo
        // reapplies it, and the next undo returns to the erased state before reset.
        stroke(view, view.mMatrix1, view.mEraserPosition, 5, 40, 40, 40, 75, 40);
        assertTrue(isRed(view.bitmap1.getPixel(40, 40)));
        erase.findViewById(R.id.undo).performClick();
        assertEquals(0, Color.alpha(view.bitmap1.getPixel(40, 40)));
        erase.findViewById(R.id.redo).performClick();
        assertTrue(isRed(view.bitmap1.getPixel(40, 40)));
        erase.findViewById(R.id.undo).performClick();

        erase.findViewById(R.id.iv_reset).performClick();
        assertEquals("Reset Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(isRed(view.bitmap1.getPixel(40, 40)));
        assertTrue(erase.strokes.isEmpty() && erase.undoneStrokes.isEmpty());

        // With both stacks empty after reset, undo and redo change nothing.
        erase.findViewById(R.id.undo).performClick();
        erase.findViewById(R.id.redo).performClick();
        assertTrue(isRed(view.bitmap1.getPixel(40, 40)));

        ((SeekBar) erase.findViewById(R.id.seek1)).setProgress(60);
        ((SeekBar) erase.findViewById(R.id.seek1)).setProgress(20);
        // After progress 60 and then 20, the stroke width is 60 and mStrokeSize is 30, half of it.
        // Setting seek2 to 50 gives an eraser offset of 100.
        assertEquals(60f, view.mPaint.getStrokeWidth(), 0f);
        assertEquals(30f, view.mStrokeSize, 0f);
        ((SeekBar) erase.findViewById(R.id.seek2)).setProgress(50);
        assertEquals(100, view.mEraserPosition);
    }

    @Test
    public void backAndItsControlGiveNoPicture() {
        Best_Photo_ErasePhotoActivity erase = open();
        // btnBack and the system back both finish without setting a result, so the caller sees
        // RESULT_CANCELED.
        erase.findViewById(R.id.btnBack).performClick();
        assertTrue(erase.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(erase).getResultCode());

        erase = open();
        erase.onBackPressed();
        assertTrue(erase.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(erase).getResultCode());
    }
}
