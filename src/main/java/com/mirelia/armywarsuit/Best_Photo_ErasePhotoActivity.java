/*
 * An erasing screen lets the user cut pixels out of a bitmap taken from Best_Photo_Constant.bitmap
 * and hand the result back through the same static. EraserView displays a working copy (bitmap1)
 * through a screen matrix, mMatrix1, and switches between two modes: pan/zoom/rotate, which edits
 * mMatrix1, and drawing, which paints strokes into bitmap1 through the inverse matrix, matrix1.
 * Each finished stroke is stored in strokes, and undo moves it to undoneStrokes. Undo,
 * redo and reset rebuild bitmap1 from the untouched source and replay the stored strokes. The
 * buttons and seek bars in the activity drive the view's mode, stroke width and cursor offset.
 */
package com.mirelia.armywarsuit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.photo.cutshape.Best_Photo_Constant;

import java.util.ArrayList;

public class Best_Photo_ErasePhotoActivity extends Activity {

    private Bitmap bmp;
    /**
     * Receives the edited bitmap when Next is pressed, so other screens can read it after this
     * activity finishes.
     */
    public static Bitmap erasebitmap = null;
    private ImageView imgRedo, imgUndo, imgZoom, btnBack, btnNext, iv_reset, iv_repair;
    EraserView drawImg;
    public static Activity activity;
    private SeekBar seek1, seek2;
    LinearLayout slider;
    LinearLayout ln1;
    boolean iszoom = false, isres = false;

    /**
     * Committed strokes in drawing order; reErase replays exactly these onto a fresh copy of the
     * source.
     */
    ArrayList<Best_Photo_CustomMyBean> strokes = new ArrayList<>();
    /**
     * Strokes removed by undo, waiting for redo; a new stroke clears it.
     */
    ArrayList<Best_Photo_CustomMyBean> undoneStrokes = new ArrayList<>();
    private InterstitialAd iad;


    @Override
    protected void onResume() {
        iad = new InterstitialAd(this);
        iad.setAdUnitId(getString(R.string.full));

        AdRequest adRequest = new AdRequest.Builder().build();
        iad.loadAd(adRequest);
        super.onResume();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.best_photo_activity_erase_photo);
        activity = Best_Photo_ErasePhotoActivity.this;
        init();
        click();
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });
        iv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slider.setVisibility(View.GONE);
                drawImg.reset();
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // bitmap1 holds the source size and all erasures, not the on-screen zoom, because
                // strokes are drawn through the inverse matrix.
                Best_Photo_Constant.bitmap=drawImg.bitmap1;
                erasebitmap = drawImg.bitmap1;
                isres = true;
                setResult(RESULT_OK);
                finish();

                if (iad.isLoaded()) {
                    iad.show();
                }
            }
        });
    }

    private void click() {
        imgUndo.setOnClickListener(new PhotoUndoClick());

        imgRedo.setOnClickListener(new PhotoRedoClick());

        imgZoom.setOnClickListener(new PhotoZoomClick());

        iv_repair.setOnClickListener(new PhotoRepairClick());

        seek1.setOnSeekBarChangeListener(new EraserSeekListener());

        seek2.setOnSeekBarChangeListener(new CursorSeekListener());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // isres is only set by the Next button, so a plain back press reports a cancelled edit.
        if (!isres) {
            setResult(Activity.RESULT_CANCELED);
        } else {
            setResult(Activity.RESULT_OK);
        }
        finish();
    }

    private void init() {
        getIntent().getExtras();
        // The source image comes from a shared static, so it must be set before this activity
        // starts.
        bmp = Best_Photo_Constant.bitmap;
        imgRedo = findViewById(R.id.redo);
        imgUndo = findViewById(R.id.undo);
        imgZoom = findViewById(R.id.imgZoom);
        btnBack = findViewById(R.id.btnBack);
        iv_reset = findViewById(R.id.iv_reset);
        iv_repair = findViewById(R.id.iv_repair);
        btnNext = findViewById(R.id.btnNext);
        seek1 = findViewById(R.id.seek1);
        seek2 = findViewById(R.id.seek2);
        slider = findViewById(R.id.slider);
        // These values are set before click() attaches the listeners, so the listeners do not run
        // for them; 70 matches the view's starting mEraserPosition of 140 (70 × 2).
        seek1.setProgress(25);
        seek2.setProgress(70);
        ln1 = findViewById(R.id.ln1);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The view is created here, but its working bitmap and canvas only exist after
        // onSizeChanged runs on first layout.
        drawImg = new EraserView(Best_Photo_ErasePhotoActivity.this, getApplicationContext(), bmp);
        ln1.addView(drawImg, params);
        // The screen opens in pan/zoom mode; drawing starts only after the eraser or repair button
        // is pressed.
        drawImg.zoom();
    }

    public class EraserView extends View {

        final Best_Photo_ErasePhotoActivity eraserActivity;
        public Bitmap bitmap1;

        public EraserView(Best_Photo_ErasePhotoActivity eraseActivity, Context context, Bitmap bitmap) {
            super(context);
            this.eraserActivity = eraseActivity;
            // toggle_flag true means touches draw strokes; false means touches move, scale and
            // rotate the image.
            toggle_flag = true;
            context1 = context;
            mMatrix1 = new Matrix();
            mMatrix2 = new Matrix();
            int_flag = 0;
            pointF = new PointF();
            pointF1 = new PointF();
            oldDistance = 1;
            mStartDegree = 0;
            mRotateDegree = 0;
            xyArrays = null;

            this.bitmap = bitmap;
            initAttr(context);

        }

        private void initAttr(Context context) {
            scaleValue = 0.0f;
            circleX = 50.0f;
            circleY = 100.0f;

            // Distance in pixels that the eraser point sits above the finger, so the finger does
            // not hide it.
            mEraserPosition = 140;
            // Radius of the eraser, half of the paint's stroke width.
            mStrokeSize = 25.0f;
            // paint of path
            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(context.getResources().getColor(R.color.themecolor));
            mPaint.setDither(true);
            mPaint.setStrokeJoin(Paint.Join.ROUND);
            mPaint.setStrokeWidth(mStrokeSize * 2);
            // CLEAR makes every stroke pixel fully transparent in bitmap1, whatever the paint
            // colour.
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            // paint of circle
            mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mCirclePaint.setStyle(Paint.Style.FILL);
            mCirclePaint.setStrokeWidth(5f);
            mCirclePaint.setColor(context.getResources().getColor(R.color.themecolor));
            // path
            mPath = new Path();
            mCircleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.point);
            mMatrix = new Matrix();
        }

        private Bitmap bitmap;
        public Context context1;

        public Matrix mMatrix1;
        public Matrix mMatrix2;
        boolean toggle_flag;

        int int_flag = 0, mEraserPosition;
        private int width, height;
        private Shader mShader;
        PointF pointF;
        PointF pointF1;
        float oldDistance = 1;
        float[] xyArrays = null;
        float mStartDegree = 0, mRotateDegree = 0,
                mLastScore, mLastDegree, scaleValue, circleX, circleY, mStrokeSize;
        float mCurrentEraserX, mCurrentEraserY;
        Path mPath;
        Paint mPaint, mCirclePaint;
        private Bitmap mCircleBitmap, mBitmap1;
        private Matrix mMatrix;
        Matrix matrix1;
        private float x, y;
        Canvas canvas1;

        public boolean isToggle() {
            return toggle_flag;
        }

        public void zoom() {
            setToggle(false);
        }

        public void repair() {
            setToggle(true);
            // The shader samples the untouched source. Its local matrix is mMatrix1 as it is now,
            // and strokes are drawn on canvas1 through its inverse, so the two cancel and each
            // source pixel lands back at its own bitmap position.
            mShader = new BitmapShader(mBitmap1, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            mShader.setLocalMatrix(new Matrix(mMatrix1));
            mPaint.setShader(mShader);
            // With no xfermode the stroke paints normally, so it restores source pixels instead of
            // clearing them.
            mPaint.setColor(Color.WHITE);
            mPaint.setXfermode(null);
        }

        public void undo() {
            if (!eraserActivity.strokes.isEmpty()) {
                // Only the most recent stroke moves, so repeated undos peel strokes off in reverse
                // order.
                eraserActivity.undoneStrokes.add(eraserActivity.strokes.remove(eraserActivity.strokes.size() - 1));
                reErase();
                invalidate();
            }
        }

        public void redo() {
            if (!eraserActivity.undoneStrokes.isEmpty()) {
                eraserActivity.strokes.add(eraserActivity.undoneStrokes.remove(eraserActivity.undoneStrokes.size() - 1));
                reErase();
                invalidate();
            }
        }

        public void setToggle(boolean b) {
            toggle_flag = b;
            invalidate();
        }


        public void eraser() {
            setToggle(true);
            mPaint.setColor(Color.TRANSPARENT);
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            mPaint.setShader(null);
        }

        public void reset() {
            // These are the activity's lists, the same ones undo and redo use through
            // eraserActivity.
            undoneStrokes.clear();
            strokes.clear();
            reErase();
            invalidate();
            Toast.makeText(Best_Photo_ErasePhotoActivity.this, "Reset Successfully", Toast.LENGTH_SHORT).show();

        }


        public void reErase() {
            // The identity matrix is needed so the source copy lines up with bitmap1 before the
            // stored strokes are replayed.
            canvas1.setMatrix(new Matrix());
            canvas1.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            canvas1.drawBitmap(mBitmap1, 0, 0, null);

            for (Best_Photo_CustomMyBean users : eraserActivity.strokes) {
                // Each stroke is replayed with the inverse matrix it was drawn under, so pan or
                // zoom changes made later do not shift it.
                canvas1.setMatrix(users.getMatrix());
                canvas1.drawPath(users.getPath(), users.getPaint());
            }
        }


        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {

            super.onSizeChanged(w, h, oldw, oldh);
            // record the width and height of the current view
            width = w;
            height = h;
            // The view size is only known here, and setBitmap needs it for the fit scale. A size
            // change also rebuilds bitmap1 and drops all undo and redo history.
            setBitmap(bitmap);
        }

        private void setBitmap(Bitmap bitmap) {
            mBitmap1 = bitmap;
            bitmap1 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);


            // The larger ratio is used so the image covers the whole view. For example, a
            // 1000×2000 view and a 500×500 image give 2 and 4, so the scale is 4 and the sides are
            // cropped.
            float scaleWidth = width * 1.0f / (bitmap.getWidth() * 1.0f);
            float scaleHeight = height * 1.0f / (bitmap.getHeight() * 1.0f);
            float scaleSize= 1.0f ;
            if(scaleWidth > scaleHeight){
                scaleSize = scaleWidth;
            }else{
                scaleSize = scaleHeight;
            }

            mMatrix1.setScale(scaleSize,scaleSize);




            canvas1 = new Canvas(bitmap1);
            matrix1 = new Matrix();
            // matrix1 maps screen touches back to bitmap pixels; the click handlers recompute it
            // whenever drawing mode starts, because panning changes mMatrix1.
            mMatrix1.invert(matrix1);

            canvas1.drawBitmap(bitmap, 0, 0, null);
            mShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            mShader.setLocalMatrix(new Matrix(mMatrix1));
            // A fresh working bitmap starts with empty history, since old strokes were recorded
            // against the previous canvas.
            eraserActivity.strokes.clear();
            eraserActivity.undoneStrokes.clear();
            invalidate();
        }


        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            if (bitmap1 != null) {

                canvas.drawBitmap(bitmap1, mMatrix1, null);

                if (toggle_flag) {
                    // The eraser point is drawn mEraserPosition above the last touch, and a small dot
                    // marks the finger itself.
                    mCurrentEraserX = circleX;
                    mCurrentEraserY = circleY - mEraserPosition;
                    // Scales the point image so its width equals the eraser diameter; with
                    // mStrokeSize 25 and a 100 px wide image, the scale is 0.5.
                    scaleValue = 2 * mStrokeSize / (mCircleBitmap.getWidth() * 1.0f);
                    mMatrix.setScale(scaleValue, scaleValue);
                    mMatrix.postTranslate(mCurrentEraserX - mStrokeSize, mCurrentEraserY - mStrokeSize);
                    canvas.drawCircle(mCurrentEraserX, mCurrentEraserY, mStrokeSize, mCirclePaint);
                    canvas.drawBitmap(mCircleBitmap, mMatrix, null);
                    canvas.drawCircle(circleX, circleY, width / 40, mCirclePaint);
                    // The stroke in progress is drawn into bitmap1 on every frame, so erasing
                    // shows live; the same path is redrawn each time until ACTION_UP stores and
                    // clears it.
                    canvas1.setMatrix(matrix1);
                    canvas1.drawPath(mPath, mPaint);
                }
            } else {
                mPaint.setTextSize(50);
                canvas.drawText("No image", width / 4, height / 2, mPaint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {

            circleX = event.getX();
            circleY = event.getY();
            float x = circleX;
            // The stroke follows the raised eraser point, not the finger, which matches where
            // onDraw shows the cursor.
            float y = circleY - mEraserPosition;

            // while not toggled the touches pan, scale and rotate the image; otherwise they draw the path
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    if (!toggle_flag) {
                        // The matrix at the moment of touch is saved, and every move is applied to
                        // this snapshot rather than added up frame by frame.
                        mMatrix2.set(mMatrix1);
                        pointF.set(event.getX(), event.getY());
                        int_flag = 1;
                        break;
                    }
                    // Starting a new stroke discards redo history, as most undo stacks do.
                    if (!eraserActivity.undoneStrokes.isEmpty()) {
                        eraserActivity.undoneStrokes.clear();
                    }

                    moveTo(x, y);
                    break;
                case MotionEvent.ACTION_UP:
                    if (toggle_flag) {
                        resetPath();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!toggle_flag) {
                        // int_flag 2 is only set when a second finger lands more than 10 px from
                        // the first.
                        if (int_flag == 2) {
                            float score = floatMathDistance(event);
                            Log.d("TAG", "onTouchEvent: " + score);
                            if (score > 10f) {
                                mMatrix1.set(mMatrix2);
                                // The scale is relative to the finger distance at the second
                                // touch; for example, 200 px growing to 300 px gives 1.5, centred
                                // on the original midpoint.
                                float scale = score / oldDistance;
                                mMatrix1.postScale(scale, scale, pointF1.x, pointF1.y);
                            }


                            if (xyArrays != null) {
                                mRotateDegree = getLastDegree(event);
                                float rotate = mRotateDegree - mStartDegree;
                                // This break skips the one-finger translation below, so a
                                // two-finger gesture only scales and rotates.
                                mMatrix1.postRotate(rotate, (getMeasuredWidth() / 2), getMeasuredHeight() / 2);
                                break;
                            }
                        }
                        mMatrix1.set(mMatrix2);
                        mMatrix1.postTranslate(event.getX() - pointF.x, event.getY() - pointF.y);
                        break;
                    }
                    quadTO(x, y);
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    if (!toggle_flag) {
                        oldDistance = floatMathDistance(event);
                        // Pinches closer than 10 px are ignored, which avoids unstable scale
                        // ratios from a tiny starting distance.
                        if (oldDistance > 10f) {
                            mMatrix2.set(mMatrix1);
                            PointSet(pointF1, event);
                            int_flag = 2;
                        }
                        xyArrays = new float[4];
                        xyArrays[0] = event.getX(0);
                        xyArrays[1] = event.getX(1);
                        xyArrays[2] = event.getY(0);
                        xyArrays[3] = event.getY(1);
                        mStartDegree = getLastDegree(event);
                    }
                    break;
            }

            invalidate();
            return true;
        }

        private void moveTo(float x, float y) {
            mPath.reset();
            mPath.moveTo(x, y);
            this.x = x;
            this.y = y;
        }

        private void quadTO(float x, float y) {
            float dx = Math.abs(x - this.x);
            float dy = Math.abs(y - this.y);
            // Moves under 4 px on both axes are dropped. Each segment uses the previous point as
            // its control point and the midpoint as its end, which smooths the line.
            if (dx >= 4 || dy >= 4) {
                mPath.quadTo(this.x, this.y, (x + this.x) / 2, (y + this.y) / 2);
                this.x = x;
                this.y = y;
            }
        }

        private void resetPath() {
            // This closes the curve to the last accepted point, because quadTO always stops at a
            // midpoint.
            mPath.lineTo(x, y);
            // The path, matrix and paint are stored as they are now. mPath is reset straight
            // after, so reErase depends on the bean keeping its own copy.
            eraserActivity.strokes.add(new Best_Photo_CustomMyBean(mPath, matrix1, mPaint));
            mPath.reset();
        }

        private float getLastDegree(MotionEvent event) {
            float lastDegree = 0;
            try {
                // The angle of the line between the first two pointers, in degrees. If reading the
                // second pointer throws, the last good angle is returned.
                mLastDegree = (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1),
                        event.getX(0) - event.getX(1)));
                lastDegree = (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1),
                        event.getX(0) - event.getX(1)));
            } catch (Exception e) {
                lastDegree = mLastDegree;
            }
            return lastDegree;
        }


        @SuppressLint("FloatMath")
        private float floatMathDistance(MotionEvent event) {
            float lastScore = 0;
            try {

                float x = event.getX(0) - event.getX(1);
                float y = event.getY(0) - event.getY(1);
                // The distance between the first two pointers. If reading the second pointer
                // throws, the last good distance is reused.
                mLastScore = (float) Math.sqrt(x * x + y * y);
                lastScore = (float) Math.sqrt(x * x + y * y);
            } catch (Exception e) {
                lastScore = mLastScore;
            }
            return lastScore;
        }


        private void PointSet(PointF point, MotionEvent event) {
            // Midpoint of the two pointers, used as the pivot for pinch scaling.
            point.set((event.getX(0) + event.getX(1)) / 2,
                    (event.getY(0) + event.getY(1)) / 2);
        }

    }

    class PhotoUndoClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            slider.setVisibility(View.GONE);
            drawImg.undo();
            // Drawing after undo must go through an inverse that matches the current view, so
            // matrix1 is refreshed whenever the view is in drawing mode.
            if (drawImg.isToggle() && drawImg.bitmap1 != null) {
                drawImg.mMatrix1.invert(drawImg.matrix1);
            }

        }
    }

    class PhotoRedoClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            slider.setVisibility(View.GONE);
            drawImg.redo();
            if (drawImg.isToggle() && drawImg.bitmap1 != null) {
                drawImg.mMatrix1.invert(drawImg.matrix1);
            }
        }
    }

    class PhotoZoomClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // iszoom true means the eraser is active; clicking then returns to pan/zoom mode and
            // hides the size slider.
            if (iszoom) {
                imgZoom.setImageResource(R.drawable.eraser1_unpress);
                iszoom = false;
                slider.setVisibility(View.GONE);
                drawImg.zoom();
            } else {
                imgZoom.setImageResource(R.drawable.zoomicon_unpress);
                iszoom = true;
                slider.setVisibility(View.VISIBLE);
                drawImg.eraser();
                // eraser() has just set toggle_flag, so this always refreshes matrix1 once a
                // bitmap exists, picking up any earlier pan or zoom.
                if (drawImg.isToggle() && drawImg.bitmap1 != null) {
                    drawImg.mMatrix1.invert(drawImg.matrix1);
                }
            }

        }
    }

    class PhotoRepairClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            slider.setVisibility(View.GONE);
            drawImg.repair();
            if (drawImg.isToggle() && drawImg.bitmap1 != null) {
                drawImg.mMatrix1.invert(drawImg.matrix1);
            }
            Toast.makeText(Best_Photo_ErasePhotoActivity.this, "Draw on Image to Repair", Toast.LENGTH_SHORT).show();
        }
    }

    class EraserSeekListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            // Only values above 25 are applied, so the width never drops below its starting 50 px
            // through this bar. For example, progress 60 gives a stroke width of 60 and a radius
            // of 30.
            if (progress > 25) {
                drawImg.mPaint.setStrokeWidth(progress);
                drawImg.mStrokeSize = (float) (progress * 1.0 / 2);
            }
            drawImg.invalidate();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }

    }

    class CursorSeekListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {

            // The cursor offset is twice the progress; for example, 70 gives the default 140 px.
            drawImg.mEraserPosition = progress * 2;
            drawImg.invalidate();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }

    }

}
