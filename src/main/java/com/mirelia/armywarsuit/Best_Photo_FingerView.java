/*
 * Lets one finger move, scale and rotate a sticker over the picture by building up a single Matrix
 * that both drawing and hit tests go through. On ACTION_DOWN, onTouchEvent decides whether the
 * touch grabs the handle, which scales and turns the sticker about its current centre, or the
 * body, which moves it. Any other touch is refused so a view beneath can take it. Selecting a
 * sticker hides the frame on every view in Best_Photo_HomeActivity.viewsList and records this
 * view's index in selectedPos, so one frame shows at a time. setDrawable must come before the
 * first layout for the centring in onSizeChanged to apply.
 */
package com.mirelia.armywarsuit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A sticker laid over the picture: it draws its Drawable through a matrix that one finger drags.
 * Its push view is a frame round the sticker with a handle at the bottom-right corner; dragging
 * the handle scales and turns the sticker about its centre. Touches that miss the sticker (and its
 * handle, while shown) pass to the views beneath.
 */
public class Best_Photo_FingerView extends View {
    /**
     * Drawn radius of the handle circle. The hit test on ACTION_DOWN accepts twice this, 48 px
     * from the corner, so the handle is easier to grab.
     */
    static final float HANDLE_RADIUS = 24f;

    Drawable drawable;
    /**
     * Maps drawable coordinates to view coordinates. Changes are applied with post* calls, so each
     * drag step acts in screen space.
     */
    final Matrix matrix = new Matrix();
    private final Paint pushPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    boolean pushShown;
    /**
     * Set on ACTION_DOWN and kept for the whole gesture, so a drag that wanders off the handle
     * keeps scaling instead of switching to moving.
     */
    private boolean onHandle;
    /**
     * Previous touch point; each ACTION_MOVE works from the change since this point.
     */
    private float lastX, lastY;

    public Best_Photo_FingerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pushPaint.setColor(context.getResources().getColor(R.color.themecolor));
        pushPaint.setStrokeWidth(4f);
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        // Bounds at the intrinsic size put the drawable's own coordinates at 0..w by 0..h, which
        // corners() and contains() rely on.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        invalidate();
    }

    public void showPushView() {
        pushShown = true;
        invalidate();
    }

    public void hidePushView() {
        pushShown = false;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new sticker starts in the middle of the picture.
        if (oldw == 0 && drawable != null) {
            // Runs only on the first layout, when oldw is 0, so a later size change keeps the
            // user's placement. For example, a 200 px wide sticker in a 1000 px view starts at x
            // 400.
            matrix.setTranslate((w - drawable.getIntrinsicWidth()) / 2f, (h - drawable.getIntrinsicHeight()) / 2f);
        }
    }

    /** The sticker's corners on screen: top-left, top-right, bottom-right, bottom-left. */
    private float[] corners() {
        float w = drawable.getIntrinsicWidth(), h = drawable.getIntrinsicHeight();
        float[] points = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawable == null) {
            return;
        }
        canvas.save();
        canvas.concat(matrix);
        drawable.draw(canvas);
        canvas.restore();
        if (pushShown) {
            float[] c = corners();
            // Joins each corner to the next; % 8 wraps from bottom-left back to top-left.
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], pushPaint);
            }
            canvas.drawCircle(c[4], c[5], HANDLE_RADIUS, pushPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (drawable == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        float[] c = corners();
        // Top-left and bottom-right are opposite corners, so their midpoint stays the centre even
        // after rotation.
        float centreX = (c[0] + c[4]) / 2, centreY = (c[1] + c[5]) / 2;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The handle is tested first because it sits on a corner, and part of its circle
                // lies outside the sticker.
                onHandle = pushShown && Math.hypot(x - c[4], y - c[5]) <= HANDLE_RADIUS * 2;
                if (!onHandle && !contains(x, y)) {
                    // Returning false on DOWN means this view gets no further events from the
                    // gesture, so the touch goes to the views beneath.
                    return false;
                }
                for (Best_Photo_FingerView view : Best_Photo_HomeActivity.viewsList) {
                    view.hidePushView();
                }
                Best_Photo_HomeActivity.selectedPos = Best_Photo_HomeActivity.viewsList.indexOf(this);
                showPushView();
                break;
            case MotionEvent.ACTION_MOVE:
                if (onHandle) {
                    // Scale is the finger's distance from the centre now divided by its distance
                    // before. For example, moving from 100 px away to 120 px away scales by 1.2.
                    // The turn is the change in angle between the two points.
                    float scale = (float) (Math.hypot(x - centreX, y - centreY) / Math.hypot(lastX - centreX, lastY - centreY));
                    float degrees = (float) Math.toDegrees(Math.atan2(y - centreY, x - centreX) - Math.atan2(lastY - centreY, lastX - centreX));
                    matrix.postScale(scale, scale, centreX, centreY);
                    matrix.postRotate(degrees, centreX, centreY);
                } else {
                    matrix.postTranslate(x - lastX, y - lastY);
                }
                invalidate();
                break;
        }
        // Stored for every event type, including DOWN, so the first MOVE measures from the press
        // point.
        lastX = x;
        lastY = y;
        return true;
    }

    /**
     * Maps the touch back through the inverse matrix into drawable coordinates. The test therefore
     * follows the rotated, scaled outline rather than its screen bounding box.
     */
    private boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return drawable.getBounds().contains((int) point[0], (int) point[1]);
    }
}
