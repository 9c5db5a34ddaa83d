/*
 * Start screen that shows a banner ad, preloads an interstitial each time it resumes, and routes
 * two buttons to the home and my-work screens. On API 23 and later each button first calls
 * checkAndRequestPermissions with its own request code, 101 or 102. If storage or camera access is
 * missing, navigation waits for onRequestPermissionsResult, which opens the matching screen only
 * when every result is granted. A third button opens a popup with share, rate and more-apps
 * entries, and the back key raises a confirm-exit dialog.
 */
package com.mirelia.armywarsuit;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class Best_Photo_AppFirstActivity extends Activity {
    ImageView more, iv_start, iv_myCreation;
    TextView tv_Start,textViewTitle,tv_myCreation;
    /**
     * Reassigned on each tap of the more button; the item handlers dismiss whichever popup was
     * built last.
     */
    PopupWindow pwindow;
    /**
     * Created anew in every onResume, so the start button checks the ad loaded during the current
     * visit.
     */
    private InterstitialAd iad;

    @Override
    protected void onResume() {
        // A fresh load starts on each resume; if it has not finished by the time start is tapped,
        // isLoaded is false and no ad is shown.
        iad = new InterstitialAd(this);
        iad.setAdUnitId(getString(R.string.full));
        AdRequest adRequest = new AdRequest.Builder().build();
        iad.loadAd(adRequest);
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.best_photo_activity_app_first);
        // A builder with nothing enabled yields a VM policy with no checks, replacing any VM
        // policy set earlier in the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        iv_start = findViewById(R.id.iv_start);
        iv_myCreation = findViewById(R.id.iv_myCreation);
        textViewTitle = findViewById(R.id.textViewTitle);
        iv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Below API 23 permissions are granted at install, so the screen opens at once.
                if (Build.VERSION.SDK_INT >= 23) {
                    // Returns false after sending a request; the home screen is then opened from
                    // onRequestPermissionsResult under code 101.
                    if (checkAndRequestPermissions(101)) {
                        Intent intentMain = new Intent(getApplicationContext(), Best_Photo_HomeActivity.class);
                        startActivity(intentMain);
                    }
                } else {
                    Intent intentMain = new Intent(getApplicationContext(), Best_Photo_HomeActivity.class);
                    startActivity(intentMain);
                }

                // Checked whether or not navigation happened, so a tap that only raises the
                // permission prompt can still show the interstitial.
                if (iad.isLoaded()) {
                    iad.show();
                }
            }
        });

        iv_myCreation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= 23) {
                    // Code 102 routes the later result to the my-work screen; this button never
                    // shows the interstitial.
                    if (checkAndRequestPermissions(102)) {
                        Intent intentMain = new Intent(getApplicationContext(), Best_photo_MyWorkActivity.class);
                        startActivity(intentMain);
                    }
                } else {
                    Intent intentMain = new Intent(getApplicationContext(), Best_photo_MyWorkActivity.class);
                    startActivity(intentMain);
                }

            }
        });

        more = findViewById(R.id.more);
        more.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
                // A new popup and content view are built on every tap rather than reused.
                pwindow = new PopupWindow(Best_Photo_AppFirstActivity.this);
                pwindow.setBackgroundDrawable(new BitmapDrawable());
                View view = getLayoutInflater().inflate(R.layout.best_photo_pop_window,null);
                pwindow.setContentView(view);
                LinearLayout rlShare = view.findViewById(R.id.tuf);
                LinearLayout rlRate = view.findViewById(R.id.rate);
                LinearLayout rlMore = view.findViewById(R.id.pp);
                rlShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        // The message carries the app name and a store link built from this
                        // package name.
                        String shareBody = "Try this awesome application "+getResources().getString(R.string.app_name)+" .click the link to download now http://play.google.com/store/apps/details?id="+getPackageName();
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                        startActivity(Intent.createChooser(sharingIntent, "Share using"));
                        pwindow.dismiss();
                    }
                });
                rlRate.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        pwindow.dismiss();
                        startActivity(new Intent(
                                "android.intent.action.VIEW",
                                Uri.parse("http://play.google.com/store/apps/details?id="+getPackageName())));
                    }
                });
                rlMore.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        pwindow.dismiss();
                        startActivity(new Intent(
                                "android.intent.action.VIEW",
                                Uri.parse("https://moreapps.example/")));
                    }
                });
                // Focusable together with outside-touchable lets a tap outside the popup close it;
                // it opens 20 pixels below the tapped button.
                pwindow.setFocusable(true);
                pwindow.setWindowLayoutMode(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
                pwindow.setOutsideTouchable(true);
                pwindow.showAsDropDown(v, 0, 20);
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array comes back when the request is interrupted, and then nothing is
        // shown.
        if (grantResults != null && grantResults.length > 0) {
            // Every requested permission must be granted, whichever of WRITE, READ or CAMERA
            // the requested array holds.
            boolean allGranted = true;
            // Example: results {GRANTED, DENIED} give true & false, so allGranted is false and a
            // toast appears instead of navigation.
            for (int result : grantResults) {
                allGranted &= result == PackageManager.PERMISSION_GRANTED;
            }
            // Codes match those sent by the two buttons; any other code is ignored.
            switch (requestCode) {
                case 101: {
                    if (grantResults.length > 0) {
                        if (!allGranted) {
                            Toast.makeText(Best_Photo_AppFirstActivity.this, "Please allow permission", Toast.LENGTH_SHORT).show();
                        }else{
                            Intent intentMain = new Intent(getApplicationContext(), Best_Photo_HomeActivity.class);
                            startActivity(intentMain);
                        }
                    } else {
                        Toast.makeText(Best_Photo_AppFirstActivity.this, "Please allow permission", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
                case 102: {
                    if (grantResults.length > 0) {
                        if (!allGranted) {
                            Toast.makeText(Best_Photo_AppFirstActivity.this, "Please allow permission", Toast.LENGTH_SHORT).show();
                        }else{
                            Intent intentMain = new Intent(getApplicationContext(), Best_photo_MyWorkActivity.class);
                            startActivity(intentMain);
                        }
                    } else {
                        Toast.makeText(Best_Photo_AppFirstActivity.this, "Please allow permission", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
        }
    }

    /**
     * Checks write, read and camera, requests only the missing ones under reqcode, and returns
     * true only when all three are already granted. Example: with only camera denied, a one-item
     * array is requested and false is returned.
     */
    private boolean checkAndRequestPermissions(int reqcode) {

        int readPermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (writePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (readPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            // The request is asynchronous; its outcome arrives in onRequestPermissionsResult with
            // the same code.
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), reqcode);
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // A new dialog is built on every back press, and the default back behaviour is not called,
        // so the activity stays open unless exit is tapped.
        final Dialog exitdialog = new Dialog(this);
        // The feature must be requested before setContentView.
        exitdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitdialog.setContentView(R.layout.best_photo_appexitdialog);
        // With this set, the back key and outside taps leave the dialog open; only its two images
        // act on it.
        exitdialog.setCancelable(false);
        ImageView canceldialog = exitdialog.findViewById(R.id.canceldialog);
        ImageView exitimg = exitdialog.findViewById(R.id.exitdialog);
        canceldialog.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                exitdialog.dismiss();
            }
        });
        // Exit finishes this activity, while cancel above only dismisses the dialog.
        exitimg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
        exitdialog.show();
    }
}
