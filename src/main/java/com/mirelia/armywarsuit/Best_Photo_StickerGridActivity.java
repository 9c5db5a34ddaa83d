package com.mirelia.armywarsuit;

import android.graphics.Bitmap;

/**
 * The grid of the stickers in assets/stickers; tapping one keeps it in stickerbitmap and answers
 * RESULT_OK.
 */
public class Best_Photo_StickerGridActivity extends Best_Photo_SelectAssetActivity {
    public static Bitmap stickerbitmap;

    @Override
    String folder() {
        return "stickers";
    }

    @Override
    void onPick(String name, Bitmap bitmap) {
        stickerbitmap = bitmap;
        setResult(RESULT_OK);
        finish();
    }
}
