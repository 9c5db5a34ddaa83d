package com.mirelia.armywarsuit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The suit frame shown over the picture. Like any ImageView that is not clickable it takes no
 * touches, so they reach the eraser view beneath.
 */
public class Best_Photo_ZoomView extends ImageView {

    public Best_Photo_ZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
