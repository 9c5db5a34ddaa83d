/*
 * Turns the typed text into a bitmap that the caller places as a sticker. The done handler trims
 * the input and, if nothing is left, shows a toast and stays open. Otherwise it sizes a bitmap to
 * the text's measured width and font height, draws the text into it, stores it in the static
 * textbitmap2 and finishes with RESULT_OK.
 */
package com.mirelia.armywarsuit;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Text for a sticker: done draws the typed text in the theme colour into textbitmap2, sized to
 * the text, and answers RESULT_OK. An empty field is refused.
 */
public class Best_Photo_AddTextActivity extends Activity {
    /**
     * Static so the caller can read it after this screen has finished. It holds the last text
     * drawn and is left unchanged when the field is empty.
     */
    public static Bitmap textbitmap2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.best_photo_activity_add_text);
        final EditText text = findViewById(R.id.et_text);
        findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String typed = text.getText().toString().trim();
                if (typed.isEmpty()) {
                    Toast.makeText(Best_Photo_AddTextActivity.this, R.string.enter_text, Toast.LENGTH_SHORT).show();
                    return;
                }
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(getResources().getColor(R.color.themecolor));
                paint.setTextSize(80f);
                Paint.FontMetrics metrics = paint.getFontMetrics();
                // Width is the measured advance rounded up. Height is descent minus ascent, and
                // ascent is negative, so if ascent were -74 and descent 20 the bitmap would be 94
                // pixels high.
                textbitmap2 = Bitmap.createBitmap((int) Math.ceil(paint.measureText(typed)),
                        (int) Math.ceil(metrics.descent - metrics.ascent), Bitmap.Config.ARGB_8888);
                // Drawing with the baseline at y = -ascent puts the top of the tallest glyph on
                // row 0, so nothing is clipped above.
                new Canvas(textbitmap2).drawText(typed, 0, -metrics.ascent, paint);
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
