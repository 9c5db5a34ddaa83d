package com.mirelia.armywarsuit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/** Test helpers: a finger drawn over a view, and colour checks. */
public class Strokes {

    /**
     * One finger from the first point to the last, given in the picture's pixels, which toScreen
     * maps onto the view; the finger lands offsetY below each point, as an eraser's raised cursor
     * needs. The view is drawn after each move, as a screen does.
     */
    public static void stroke(View view, Matrix toScreen, float offsetY, float... points) {
        float[] screen = points.clone();
        toScreen.mapPoints(screen);
        long time = SystemClock.uptimeMillis();
        Bitmap frame = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < screen.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i, action, screen[i], screen[i + 1] + offsetY, 0));
            view.draw(new Canvas(frame));
        }
        int last = screen.length - 2;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + last + 1, MotionEvent.ACTION_UP, screen[last], screen[last + 1] + offsetY, 0));
        view.draw(new Canvas(frame));
    }

    public static boolean isRed(int pixel) {
        return Color.alpha(pixel) == 255 && Color.red(pixel) > 200 && Color.green(pixel) < 60;
    }

    public static boolean isGreen(int pixel) {
        return Color.alpha(pixel) == 255 && Color.green(pixel) > 200 && Color.red(pixel) < 60;
    }
}
