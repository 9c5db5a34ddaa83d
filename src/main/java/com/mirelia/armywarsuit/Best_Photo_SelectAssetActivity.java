package com.mirelia.armywarsuit;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A grid of the suit frames in assets/military_man_suit; tapping one keeps its file name in iname
 * for the camera screen and closes the grid.
 */
public class Best_Photo_SelectAssetActivity extends Activity {
    public static String iname;

    final List<String> names = new ArrayList<>();
    final List<Bitmap> bitmaps = new ArrayList<>();

    /** The assets folder whose pictures the grid shows. */
    String folder() {
        return "military_man_suit";
    }

    /** Called with the tapped picture. */
    void onPick(String name, Bitmap bitmap) {
        iname = name;
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.best_photo_activity_grid);
        try {
            for (String name : getAssets().list(folder())) {
                InputStream in = getAssets().open(folder() + "/" + name);
                names.add(name);
                bitmaps.add(BitmapFactory.decodeStream(in));
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        GridView grid = findViewById(R.id.grid);
        grid.setAdapter(new Best_Photo_GridAdapter(this, bitmaps));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onPick(names.get(position), bitmaps.get(position));
            }
        });
    }
}
