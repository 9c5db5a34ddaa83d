/*
 * Adapts a list of bitmaps to a GridView, with one ImageView per item and the position as its id.
 * The list is kept by reference rather than copied, and My Creation installs a fresh adapter each
 * time its pictures change.
 */
package com.mirelia.armywarsuit;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * Shows pictures as square cells of a grid; it serves the frame, sticker and saved-picture grids.
 */
public class Best_Photo_GridAdapter extends BaseAdapter {
    private final Context context;
    private final List<Bitmap> bitmaps;

    public Best_Photo_GridAdapter(Context context, List<Bitmap> bitmaps) {
        this.context = context;
        this.bitmaps = bitmaps;
    }

    @Override
    public int getCount() {
        return bitmaps.size();
    }

    @Override
    public Object getItem(int position) {
        return bitmaps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled cell when the grid offers one. Every cell this adapter makes is an
        // ImageView, so the cast holds.
        ImageView cell = convertView == null ? new ImageView(context) : (ImageView) convertView;
        // A fixed 240 px height with the width following the column keeps every cell the same size
        // whatever the bitmap's shape. FIT_CENTER letterboxes the picture inside the cell.
        cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 240));
        cell.setScaleType(ImageView.ScaleType.FIT_CENTER);
        cell.setImageBitmap(bitmaps.get(position));
        return cell;
    }
}
