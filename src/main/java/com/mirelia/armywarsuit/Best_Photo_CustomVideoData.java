/*
 * Public-field holder pairing a video's name, id and path with a bitmap.
 */
package com.mirelia.armywarsuit;

import android.graphics.Bitmap;

public class Best_Photo_CustomVideoData
{
    public String videoName;
    public Bitmap bmp;
    public long videoId;
    public String videoPath;
}
