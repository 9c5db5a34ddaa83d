/*
 * Decodes the file named by the "path" extra into the image view, then waits for one of two taps.
 * Share wraps the file in a file Uri and offers it through a chooser. Delete removes the file,
 * deletes the MediaStore row whose DATA column equals the same path, shows a toast and closes.
 * Both handlers use the one final path captured in onCreate.
 */
package com.mirelia.armywarsuit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;

/**
 * Shows one saved picture, whose file path comes in the extra "path"; share sends it, delete
 * removes the file and its MediaStore row.
 */
public class Best_Photo_ShareDeleteActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.best_photo_activity_share_delete);
        final String path = getIntent().getStringExtra("path");
        ImageView picture = findViewById(R.id.iv_picture);
        // decodeFile returns null for a missing or unreadable file, which leaves the view empty.
        picture.setImageBitmap(BitmapFactory.decodeFile(path));
        findViewById(R.id.iv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
                startActivity(Intent.createChooser(share, "Share using"));
            }
        });
        findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new File(path).delete();
                // The row is matched by its DATA column, so it is removed only if the gallery
                // indexed the file under exactly this path.
                getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media.DATA + "=?", new String[]{path});
                Toast.makeText(Best_Photo_ShareDeleteActivity.this, R.string.deleted, Toast.LENGTH_SHORT).show();
                // Finishing returns to My Creation, whose onResume reads the folder again, so the
                // deleted picture drops out of the grid.
                finish();
            }
        });
    }
}
