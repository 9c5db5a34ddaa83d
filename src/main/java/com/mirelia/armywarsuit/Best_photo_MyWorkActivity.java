/*
 * Lists the app's saved JPEGs in a grid and opens the tapped one in the share and delete screen.
 * onCreate wires the grid once. onResume rebuilds files from the folder, sorts them newest first,
 * decodes a thumbnail for each and installs a fresh adapter. The click handler indexes files by
 * grid position, so files and the adapter's bitmaps must stay in the same order; they do, because
 * the bitmaps are built from the sorted list.
 */
package com.mirelia.armywarsuit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * My Creation: a grid of the JPEGs saved in the app's folder, newest first; tapping one opens it
 * to share or delete. The grid is read again each time the screen shows.
 */
public class Best_photo_MyWorkActivity extends Activity {
    GridView grid;
    /**
     * Shared between onResume, which fills it, and the click listener, which reads it by position.
     */
    final List<File> files = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.best_photo_activity_my_work);
        grid = findViewById(R.id.grid);
        // Shown in place of the grid whenever the adapter has no items.
        grid.setEmptyView(findViewById(R.id.tv_empty));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Best_photo_MyWorkActivity.this, Best_Photo_ShareDeleteActivity.class);
                intent.putExtra("path", files.get(position).getAbsolutePath());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        File folder = new File(Environment.getExternalStorageDirectory(), getString(R.string.folder_name));
        // listFiles returns null when the folder does not exist yet or cannot be read, and that
        // case leaves the list empty.
        File[] saved = folder.listFiles();
        files.clear();
        if (saved != null) {
            for (File file : saved) {
                // Lower-casing first accepts .JPG as well as .jpg.
                if (file.getName().toLowerCase().endsWith(".jpg")) {
                    files.add(file);
                }
            }
        }
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // The arguments are reversed so that later timestamps sort first.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        BitmapFactory.Options thumbnail = new BitmapFactory.Options();
        // Decodes at a quarter of the width and height, a sixteenth of the pixels; for example, a
        // 2000x1600 photo becomes 500x400.
        thumbnail.inSampleSize = 4;
        List<Bitmap> bitmaps = new ArrayList<>();
        for (File file : files) {
            bitmaps.add(BitmapFactory.decodeFile(file.getAbsolutePath(), thumbnail));
        }
        grid.setAdapter(new Best_Photo_GridAdapter(this, bitmaps));
    }
}
