package com.photo.cutshape;

import android.graphics.Bitmap;

/**
 * Hands the picture from screen to screen.
 */
public class Best_Photo_Constant {
    public static Bitmap bitmap;
    public static Bitmap tempbitmap;
}
