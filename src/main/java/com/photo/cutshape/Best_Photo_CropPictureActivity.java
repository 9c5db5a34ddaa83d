package com.photo.cutshape;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.mirelia.armywarsuit.Best_Photo_ErasePhotoActivity;
import com.mirelia.armywarsuit.R;

/**
 * Cut-shape screen: the user draws a closed shape round the part of Best_Photo_Constant.bitmap to
 * keep. Done cuts the picture to that shape and hands the cut to the erase screen, whose result
 * code goes back to the caller. Back leaves the default result, RESULT_CANCELED.
 */
public class Best_Photo_CropPictureActivity extends Activity {
    CropView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.best_photo_activity_crop_picture);
        cropView = new CropView(this, Best_Photo_Constant.bitmap);
        LinearLayout area = findViewById(R.id.crop_area);
        area.addView(cropView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Best_Photo_Constant.bitmap = cropView.cut();
                startActivityForResult(new Intent(Best_Photo_CropPictureActivity.this, Best_Photo_ErasePhotoActivity.class), 504);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setResult(resultCode);
        finish();
    }

    class CropView extends View {
        final Bitmap bitmap;
        // bitmap to screen, and its inverse; the shape is kept in bitmap pixels
        final Matrix matrix = new Matrix();
        final Matrix inverse = new Matrix();
        final Path path = new Path();
        // the shape on screen, rebuilt from path on each draw
        final Path shown = new Path();
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        CropView(Context context, Bitmap bitmap) {
            super(context);
            this.bitmap = bitmap;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(5f);
            paint.setColor(context.getResources().getColor(R.color.themecolor));
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // Fits the whole picture in the view, centred.
            float scale = Math.min(w * 1.0f / bitmap.getWidth(), h * 1.0f / bitmap.getHeight());
            matrix.setScale(scale, scale);
            matrix.postTranslate((w - bitmap.getWidth() * scale) / 2, (h - bitmap.getHeight() * scale) / 2);
            matrix.invert(inverse);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawBitmap(bitmap, matrix, null);
            path.transform(matrix, shown);
            canvas.drawPath(shown, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float[] point = {event.getX(), event.getY()};
            inverse.mapPoints(point);
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    path.reset();
                    path.moveTo(point[0], point[1]);
                    break;
                case MotionEvent.ACTION_MOVE:
                    path.lineTo(point[0], point[1]);
                    break;
                case MotionEvent.ACTION_UP:
                    path.close();
                    break;
            }
            invalidate();
            return true;
        }

        /**
         * The picture inside the shape, transparent outside it and trimmed to the shape's bounds;
         * the whole picture when no shape with an area lies on it.
         */
        Bitmap cut() {
            RectF bounds = new RectF();
            path.computeBounds(bounds, true);
            Rect rect = new Rect();
            bounds.roundOut(rect);
            if (!rect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight()) || rect.isEmpty()) {
                return bitmap;
            }
            Bitmap cut = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(cut);
            canvas.translate(-rect.left, -rect.top);
            Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
            canvas.drawPath(path, fill);
            fill.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, 0, 0, fill);
            return cut;
        }
    }
}
