/*
 * Runs a camera screen that lays a suit image from the app's assets over a live camera preview.
 * The user can capture a photo or pick one from the gallery, erase or restore parts of it, add
 * stickers and text, and save the whole screen as a JPEG. The SurfaceHolder callbacks open,
 * configure and release the camera. The capture button takes a picture, rotates it, publishes it
 * in Best_Photo_Constant and hands it to a new EraserView in the eraser container. EraserView
 * keeps an editable copy of the photo and draws erase or repair paths into it through an inverse
 * view matrix. It stores each finished stroke in the activity's static strokes list, so undo, redo
 * and reset rebuild the image by replaying that list. Results from the gallery, sticker, text and
 * crop screens arrive in onActivityResult under request codes 1, 501, 502 and 503.
 */
package com.mirelia.armywarsuit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.Size;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.photo.cutshape.Best_Photo_Constant;
import com.photo.cutshape.Best_Photo_CropPictureActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements SurfaceHolder.Callback so that opening, configuring and releasing the camera follow
 * the life of the preview surface rather than the activity's own lifecycle methods.
 */
public class Best_Photo_HomeActivity extends Activity implements SurfaceHolder.Callback, OnClickListener {

    /**
     * The eraser view currently on screen, replaced on each capture and each successful crop
     * result; it stays null until one of those happens, so the handlers below null-check it or
     * catch the exception.
     */
    public static EraserView photoeraseviewobj;
    /**
     * Opened in surfaceCreated and released and set back to null in surfaceDestroyed; the click
     * handlers test it for null before autofocusing.
     */
    static Camera camera;
    /**
     * Finger views added for stickers and text in the order they arrive; each one's tag is its
     * index here, and the list is static, so it is shared by every instance of this activity.
     */
    public static ArrayList<Best_Photo_FingerView> viewsList = new ArrayList<Best_Photo_FingerView>();
    public static int selectedPos;
    /**
     * Completed eraser strokes in drawing order; EraserView appends to it on finger-up and replays
     * it in reErase, so the order of the list is the order pixels are changed.
     */
    public static ArrayList<Best_Photo_CustomMyBean> strokes;
    /**
     * Strokes taken off by undo and waiting for redo; any new stroke, reset or new bitmap empties
     * it, so redo only ever reapplies strokes that were undone since the last edit.
     */
    public static ArrayList<Best_Photo_CustomMyBean> undoneStrokes;
    
    private InterstitialAd iad;
    /**
     * Decides what the capture button does: false takes a picture, true returns to the live
     * preview for a retake.
     */
    boolean alreadyCaptured;
    Best_Photo_ZoomView rl;
    boolean safetotakePicture = false;
    /**
     * With a sample size of 5, a bitmap decoded with these options comes out at one fifth of each
     * dimension.
     */
    BitmapFactory.Options opts;
    Best_Photo_FingerView sfv;
    Bitmap bmp;

    int cameraCount;
    int camId;
    int width, height;
    Button recap;
    ImageView iv;
    Button tb;
    SharedPreferences prefs;
    Button extra;
    SurfaceView surfaceView;
    SurfaceHolder surfaceHolder;
    /**
     * h and w hold the display height and width in pixels; they size the preview surface, the
     * camera picture and preview sizes, and the bitmap written by save.
     */
    int h;
    int w;
    String sAssets;
    Camera.Parameters p;
    List<Size> sizeList;
    String name;
    float d = 0f;
    float oldDist = 1f;
    float newRot = 0f;
    float[] lastEvent = null;
    Matrix matrix = new Matrix();
    Matrix matrix1 = new Matrix();
    Matrix savedMatrix = new Matrix();

    PointF start = new PointF();
    PointF mid = new PointF();
    String applicationName;
    String position;
    String mImagesPath;
    EraserView drawImg;

    ImageView crop;
    SeekBar eraserseekbarcontrol;
    SeekBar cursorseekbarcontrol;
    LinearLayout linearseekbarparent;
    LinearLayout lineareraserparent;
    LinearLayout ln1;
    ImageView ResetImageView;
    ImageView RepairImageView;
    ImageView UndoImageView;
    ImageView ZoomImageView;
    ImageView RedoImageView;
    ImageView erasephoto;
    
    /**
     * True only while the camera preview runs; surfaceChanged uses it to stop before reconnecting,
     * and a picture is taken only while it is true.
     */
    boolean previewing = false;
    boolean flag = true;
    boolean state = true;
    boolean v_flag = true;
    /**
     * Enables the crop button; set after a camera capture and cleared when crop is launched, so
     * each capture allows one crop.
     */
    boolean iscapture = false;
    /**
     * Stays false on a normal start so onCreate resets the suit name; the camera toggle sets it
     * before re-running onCreate so the chosen suit is kept.
     */
    boolean isswitchcamera = false;
    boolean iszoom = false;
    Canvas canvas;
    Bitmap resultbitmap;
    Best_Photo_HomeActivity eraserActivity;
    LinearLayout eraseoptionlay;
    boolean isfrontcamera;
    RelativeLayout rl_main;
    /**
     * Acquired in onResume and released in onPause, so the screen is held bright only while the
     * activity is in the foreground.
     */
    PowerManager.WakeLock mWakeLock;

    ImageView capture;
    ImageView addtext;
    ImageView addemoji;
    
    /**
     * Gives the static stroke lists fresh instances as soon as an instance is built, so a new
     * activity never sees another instance's undo history.
     */
    public Best_Photo_HomeActivity() {
		strokes=new ArrayList<>();
		undoneStrokes=new ArrayList<>();
	}
 
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.best_photo_activity_home);
       applicationName = getResources().getString(R.string.folder_name);
        alreadyCaptured = false;
        cameraCount = Camera.getNumberOfCameras();  //Find number of camera in phone.

        // Front-camera support is taken from the package manager's feature flag; it gates the
        // camera toggle and the choice of camera id in surfaceCreated.
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
            isfrontcamera = true;
        } else {
            isfrontcamera = false;
        }

        opts = new BitmapFactory.Options();
        opts.inSampleSize = 5;
        
        ImageView frames = findViewById(R.id.frame);
        frames.setOnClickListener(this);

        capture = findViewById(R.id.capture);

        addtext = findViewById(R.id.addtext);
        

        addemoji = findViewById(R.id.addemoji);
     

        crop = findViewById(R.id.crop);
     

        erasephoto = findViewById(R.id.erasephoto);

        RedoImageView = findViewById(R.id.redo);
        UndoImageView = findViewById(R.id.undo);
        ZoomImageView = findViewById(R.id.imgZoom);
        ResetImageView = findViewById(R.id.iv_reset);
        RepairImageView = findViewById(R.id.iv_repair);

        eraserseekbarcontrol = findViewById(R.id.eraserseekbar);
        cursorseekbarcontrol = findViewById(R.id.cursorseekbar);
        // Starting positions match EraserView's defaults: the eraser listener ignores values of 25
        // and below, so strokeSize keeps its initial 25, and cursor progress 70 times 2 gives the
        // default offset of 140.
        eraserseekbarcontrol.setProgress(25);
        cursorseekbarcontrol.setProgress(70);

        linearseekbarparent = findViewById(R.id.linearseekbar);

        eraseoptionlay = findViewById(R.id.eraseoptionlay);

        lineareraserparent = findViewById(R.id.lineareraseviewparent);
        // Both fields point at the same eraser container view.
        ln1 = findViewById(R.id.lineareraseviewparent);

        // Also reached when the camera toggle calls onCreate(null), so switching camera discards
        // any stroke history.
        strokes = new ArrayList<Best_Photo_CustomMyBean>();
        undoneStrokes = new ArrayList<Best_Photo_CustomMyBean>();
        capture.setOnClickListener(this);
        addtext.setOnClickListener(this);
        addemoji.setOnClickListener(this);
        capture.setClickable(true);

        crop.setOnClickListener(this);

        erasephoto.setOnClickListener(this);
        UndoImageView.setOnClickListener(new PhotoUndoClick());
        RedoImageView.setOnClickListener(new PhotoRedoClick());
        ZoomImageView.setOnClickListener(new PhotoZoomClick());
        // Highlights the reset icon, hides the seekbars and resets the eraser; before any capture
        // photoeraseviewobj is null and the catch swallows the resulting exception.
        ResetImageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    ZoomImageView.setImageResource(R.drawable.zoomicon_unpress);
                    UndoImageView.setImageResource(R.drawable.icon3_unpresed);
                    ResetImageView.setImageResource(R.drawable.icon5_presed);
                    RedoImageView.setImageResource(R.drawable.icon4_unpresed);
                    linearseekbarparent.setVisibility(View.GONE);
                    photoeraseviewobj.reset();
                } catch (Exception e) {
                }

            }
        });


        RepairImageView.setOnClickListener(new PhotoRepairClick());

        eraserseekbarcontrol.setOnSeekBarChangeListener(new eraserseeklistener());
        cursorseekbarcontrol.setOnSeekBarChangeListener(new cursorseeklistener());

        tb = findViewById(R.id.toggleButton1);
        tb.setOnClickListener(this);

        rl_main = findViewById(R.id.rl_sub_main);
        prefs = PreferenceManager.getDefaultSharedPreferences(Best_Photo_HomeActivity.this);

        ImageView gallary = findViewById(R.id.gallary);
        gallary.setOnClickListener(this);

        ImageView save = findViewById(R.id.save);
        save.setOnClickListener(this);

        // A fresh start always shows the first suit image; only the camera toggle skips this so
        // the current suit survives the rebuild.
        if (!isswitchcamera)
            Best_Photo_SelectAssetActivity.iname = "a1.png";

        rl = findViewById(R.id.rl);
        // The suit image is loaded from the military_man_suit asset folder using the name stored
        // in the static field shared with Best_Photo_SelectAssetActivity.
        Bitmap bitmap = getBitmapFromAsset("military_man_suit/" + Best_Photo_SelectAssetActivity.iname);
        rl.setImageBitmap(bitmap);

        surfaceView = findViewById(R.id.surfaceView2);
        // The surface's drawing cache is enabled here; save separately enables the cache on
        // rl_main, whose drawing cache supplies the saved image.
        surfaceView.setDrawingCacheEnabled(true);

        surfaceHolder = surfaceView.getHolder();

        DisplayMetrics met = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(met);


        h = met.heightPixels;
        w = met.widthPixels;

        // Fixes the surface buffer to the full screen size in pixels, independent of the view's
        // laid-out size.
        surfaceView.getHolder().setFixedSize(w, h);

        surfaceHolder.addCallback(this);
        // The push-buffer type is what the legacy camera preview needed on old Android versions;
        // newer versions ignore it.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        iv = findViewById(R.id.image);
        // Tapping the preview starts a single autofocus with no callback; nothing waits for it to
        // finish.
        surfaceView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (camera != null) {
                    camera.autoFocus(null);
                }
            }
        });

    }

    /**
     * Repeats part of onCreate's setup without setContentView or the editing controls, deciding
     * front-camera support from whether there are at least two cameras instead of from the package
     * feature.
     */
    protected void onCreateere(Bundle savedInstanceState) {
        Log.d("abc", "onCraeteere ma aav u");
        alreadyCaptured = false;
        cameraCount = Camera.getNumberOfCameras();  //Find number of camera in phone.
        Log.d("ttts", "Camera count: " + cameraCount);
        if (cameraCount < 2) {
            isfrontcamera = false;
        } else {
            isfrontcamera = true;
        }

        opts = new BitmapFactory.Options();
        opts.inSampleSize = 5;

        Button frames = findViewById(R.id.frame);
        frames.setOnClickListener(this);

        capture = findViewById(R.id.capture);
        capture.setOnClickListener(this);
        capture.setClickable(true);

        tb = findViewById(R.id.toggleButton1);
        tb.setOnClickListener(this);

        rl_main = findViewById(R.id.rl_sub_main);
        prefs = PreferenceManager.getDefaultSharedPreferences(Best_Photo_HomeActivity.this);

        Button gallary = findViewById(R.id.gallary);
        gallary.setOnClickListener(this);


        Button save = findViewById(R.id.save);
        save.setOnClickListener(this);


        rl = findViewById(R.id.rl);
        Bitmap bitmap = getBitmapFromAsset("military_man_suit/" + Best_Photo_SelectAssetActivity.iname);
        Log.d("bimap", bitmap + "");
        rl.setImageBitmap(bitmap);


        surfaceView = findViewById(R.id.surfaceView2);
        surfaceView.setDrawingCacheEnabled(true);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        DisplayMetrics met = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(met);

        h = met.heightPixels;
        w = met.widthPixels;

        iv = findViewById(R.id.image);

    }

    /**
     * Dispatches every button registered with this listener by view id; most cases first leave
     * erase mode by switching the eraser to zoom and hiding its panel, so returning from another
     * screen does not leave drawing active.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.frame:
            	 if(eraseoptionlay.getVisibility()==View.VISIBLE)
                 {
                     if(photoeraseviewobj!=null)
                     {
                         photoeraseviewobj.zoom();
                     }

                     eraseoptionlay.setVisibility(View.INVISIBLE);
                     linearseekbarparent.setVisibility(View.GONE);
                 }
                Intent i = new Intent(Best_Photo_HomeActivity.this, Best_Photo_SelectAssetActivity.class);
                startActivity(i);
                
                // iad is built in onResume, which always runs before any click, and the ad is
                // shown only if it finished loading.
                if (iad.isLoaded()) {
                  iad.show();
                }
                break;

            // Each press toggles the camera switch button's visibility, which starts visible, so
            // it is hidden while a captured photo is shown and visible again after the retake
            // press.
            case R.id.capture:
                if (camera != null) {
                    camera.autoFocus(null);
                }
                try {

                    if (tb.getVisibility() == View.VISIBLE)
                        tb.setVisibility(View.GONE);
                    else
                        tb.setVisibility(View.VISIBLE);

                    linearseekbarparent.setVisibility(View.GONE);
                    eraseoptionlay.setVisibility(View.INVISIBLE);
                    // Removes any previous eraser view so that at most one EraserView sits in the
                    // container.
                    lineareraserparent.removeAllViews();
                    surfaceView.setBackgroundColor(Color.TRANSPARENT);
                    rl_main.setBackgroundColor(Color.TRANSPARENT);
                    surfaceView.setVisibility(View.VISIBLE);

                    // With no photo held, a picture is taken only if the preview is running; with
                    // a photo held, the else branch restarts the preview for a retake.
                    if (alreadyCaptured == false) {
                        try {
                            if (previewing) {
                                camera.takePicture(null, null, new PictureCallback() {
                                    public void onPictureTaken(byte[] data, Camera fcamera) {
                                        // An empty JPEG buffer cannot be decoded, so the activity
                                        // is finished and started again to get a fresh camera.
                                        if (data.length == 0)
                                        {
                                            Best_Photo_HomeActivity.this.finish();
                                            startActivity(new Intent(Best_Photo_HomeActivity.this, Best_Photo_HomeActivity.class));
                                            return;
                                        }
                                        surfaceView.setVisibility(View.INVISIBLE);
                                        iv.setScaleType(ScaleType.FIT_XY);
                                        // Decodes the JPEG at full sensor resolution; opts is not
                                        // passed, so no downsampling happens here.
                                        Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
                                        Bitmap rotatedBitmap = null;
                                        // matrix1 receives the same transform as the local matrix
                                        // below and is reset after the eraser view is built; the
                                        // bitmap itself is made with the local matrix.
                                        if (camId==0)
                                        {
                                            
                                            matrix1.postRotate(90f);
                                        }
                                        else
                                        {
                                            matrix1.preScale(1, -1);
                                            matrix1.postRotate(270f);
                                        }
                                        int wi = bmp.getWidth();
                                        int he = bmp.getHeight();
                                        Log.e("bmp", "width: " + wi + " Height: " + he + "SurfaceViewSize H:" + surfaceView.getHeight() + " W:" + surfaceView.getWidth());
                                        try {
                                            int width = bmp.getWidth();
                                            int height = bmp.getHeight();

                                            // create a matrix for the manipulation
                                            Matrix matrix = new Matrix();
                                            matrix.postScale(1, 1);
                                            // Camera id 0 is turned 90 degrees, so a 4000x3000
                                            // frame becomes 3000x4000; camera id 1 is flipped
                                            // vertically and then turned 270 degrees, which gives
                                            // the same upright size but as a mirror image.
                                            if (camId==0)
                                            {
                                                matrix.postRotate(90f);
                                            }
                                            else
                                            {
                                                matrix.preScale(1, -1);
                                                matrix.postRotate(270f);
                                            }
                                            // recreate the new Bitmap
                                            rotatedBitmap = Bitmap.createBitmap(bmp, 0, 0,  width,height, matrix, true);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        iv.setVisibility(View.VISIBLE);
                                        // The rotated photo goes into the static
                                        // Best_Photo_Constant field for other screens, and
                                        // iscapture enables the crop button.
                                        Best_Photo_Constant.bitmap = rotatedBitmap;
                                        iscapture = true;
                                        iv.setImageBitmap(rotatedBitmap);

                                        lineareraserparent.removeAllViews();

                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                                        params.gravity = Gravity.CENTER;
                                        // The new eraser view starts in zoom mode so the first
                                        // touches pan and scale the photo instead of erasing it.
                                        photoeraseviewobj = new EraserView(Best_Photo_HomeActivity.this, getApplicationContext(), rotatedBitmap);

                                        lineareraserparent.addView(photoeraseviewobj, params);
                                        photoeraseviewobj.zoom();

                                        matrix1.reset();

                                        rl_main.setBackgroundColor(Color.WHITE);
                                        surfaceView.setBackgroundColor(Color.WHITE);
                                        // Marks the photo as held so the next capture press takes
                                        // the retake branch.
                                        alreadyCaptured = true;
                                    }
                                });

                                
                            }
                        } catch (Exception e) {
                        }
                    } else {
                        Log.e("ttts", "elseeeeeee");
                        surfaceView.setVisibility(View.VISIBLE);
                        camera.startPreview();
                        camera.autoFocus(null);
                        iv.setVisibility(View.GONE);
                        alreadyCaptured = false;
                        previewing = true;
                    }

                    // Shows the help dialog only the first time: the flag is written before the
                    // dialog is shown, and commit writes it synchronously, so later presses find
                    // it set.
                    SharedPreferences pref = getSharedPreferences("dialogpref", Context.MODE_PRIVATE);
                    String stisdigshow = pref.getString("digpref", null);
                    if (stisdigshow == null) {
                        SharedPreferences.Editor edit = pref.edit();
                        edit.putString("digpref", "yes");
                        edit.commit();

                        final Dialog d = new Dialog(Best_Photo_HomeActivity.this);
                        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        d.setContentView(R.layout.best_photo_help_dialog);
                        ImageView iv_close = d.findViewById(R.id.iv_close);
                        iv_close.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                d.dismiss();
                            }
                        });
                        d.show();
                    }

                } catch (NullPointerException e) {

                } catch (OutOfMemoryError e) {

                } catch (Exception e) {

                }
                break;

            // Opens the text screen with request code 502; onActivityResult turns its result into
            // a new finger view.
            case R.id.addtext:
            	if(eraseoptionlay.getVisibility()==View.VISIBLE)
                {
                    if(photoeraseviewobj!=null)
                    {
                    	photoeraseviewobj.zoom();
                    }

                    eraseoptionlay.setVisibility(View.INVISIBLE);
                    linearseekbarparent.setVisibility(View.GONE);
                }
                Intent iAddText = new Intent(this,
                        Best_Photo_AddTextActivity.class);
                startActivityForResult(iAddText, 502);
              
                if (iad.isLoaded()) {
                  iad.show();
                }
                break;

            // Opens the sticker grid with request code 501; onActivityResult reads the chosen
            // image from Best_Photo_StickerGridActivity.stickerbitmap.
            case R.id.addemoji:
            	 if(eraseoptionlay.getVisibility()==View.VISIBLE)
                 {
                     if(photoeraseviewobj!=null)
                     {
                    	 photoeraseviewobj.zoom();
                     }

                     eraseoptionlay.setVisibility(View.INVISIBLE);
                     linearseekbarparent.setVisibility(View.GONE);
                 }
                Intent iAddaddemoji = new Intent(this,
                        Best_Photo_StickerGridActivity.class);
                startActivityForResult(iAddaddemoji, 501);
               
                if (iad.isLoaded()) {
                  iad.show();
                }
                break;

            // Crop is allowed once per camera capture because iscapture is cleared when the crop
            // screen is launched; the gallery path opens crop itself.
            case R.id.crop:
                if(eraseoptionlay.getVisibility()==View.VISIBLE)
                {
                    if(photoeraseviewobj!=null)
                    {
                    	photoeraseviewobj.zoom();
                    }

                    eraseoptionlay.setVisibility(View.INVISIBLE);
                    linearseekbarparent.setVisibility(View.GONE);
                }
                if (iscapture) {
                    iscapture = false;
                    Intent iCropActivity = new Intent(
                            this,
                            Best_Photo_CropPictureActivity.class);
                    startActivityForResult(iCropActivity, 503);
                } else
                    Toast.makeText(this, "Capture Image First", Toast.LENGTH_SHORT).show();
                break;

            // Toggles between erase mode and zoom mode; after switching to erase, matrix is
            // recomputed as the inverse of mMatrix1 so touch points in view coordinates map onto
            // the current pixels of bitmap1 after any pan or zoom.
            case R.id.erasephoto:
            	if(photoeraseviewobj!=null) {
                    if (eraseoptionlay.getVisibility() == View.VISIBLE) {
                        eraseoptionlay.setVisibility(View.INVISIBLE);
                        photoeraseviewobj.zoom();
                        linearseekbarparent.setVisibility(View.GONE);
                    } else {
                        linearseekbarparent.setVisibility(View.VISIBLE);
                        photoeraseviewobj.eraser();
                        eraseoptionlay.setVisibility(View.VISIBLE);
                    }
                    if (photoeraseviewobj.isToggle() && photoeraseviewobj.bitmap1 != null) {
                        photoeraseviewobj.mMatrix1.invert(photoeraseviewobj.matrix);
                    }

                }
                else
                {
                    Toast.makeText(this, "Capture Image First", Toast.LENGTH_SHORT).show();
                }
                break;

            // Hides the preview and opens the system picker on the external image store; the
            // result arrives under request code 1.
            case R.id.gallary:
                surfaceView.setVisibility(View.GONE);
            	if(eraseoptionlay.getVisibility()==View.VISIBLE)
                {
                    if(photoeraseviewobj!=null)
                    {
                    	photoeraseviewobj.zoom();
                    }

                    eraseoptionlay.setVisibility(View.INVISIBLE);
                    linearseekbarparent.setVisibility(View.GONE);
                }
                Intent it_gallary = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                state = false;
                startActivityForResult(it_gallary, 1);
                break;
            // Calls hidePushView on every finger view before the layout is captured for saving;
            // save needs rl_main's drawing cache, which is enabled right after.
            case R.id.save:
                if (sfv != null && viewsList.size() > 0) {
                    for (int j = 0; j < viewsList.size(); j++) {
                        viewsList.get(j).hidePushView();
                        sfv.hidePushView();
                    }
                }
                rl_main.setDrawingCacheEnabled(true);
                save();
                
                if (iad.isLoaded()) {
                  iad.show();
                }
                break;

            // Flips flag and re-runs onCreate(null), which sets a new layout and surface;
            // surfaceCreated then opens camera id 1 or 0 according to flag.
            case R.id.toggleButton1:
                if (isfrontcamera) {
                    isswitchcamera = true;
                    flag = !flag;
                    onCreate(null);
                } else
                    Toast.makeText(Best_Photo_HomeActivity.this, "Front Camera Not Detected.", Toast.LENGTH_LONG).show();

                break;

        }
    }

    /**
     * Scales both axes by the display's scaledDensity and then applies the same per-camera
     * rotation as capture; with a density of 3, a 1000x750 bitmap becomes 3000x2250 and then
     * 2250x3000 after turning.
     */
    private Bitmap getScaledBitMapBaseOnScreenSize(Bitmap bitmapOriginal) {
        Bitmap scaledBitmap = null;
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int width = bitmapOriginal.getWidth();
            int height = bitmapOriginal.getHeight();
            float scaleWidth = metrics.scaledDensity;
            float scaleHeight = metrics.scaledDensity;

            // create a matrix for the manipulation
            Matrix matrix = new Matrix();
            // resize the bit map
            matrix.postScale(scaleWidth, scaleHeight);
            if (camId==0)
            {
                matrix.postRotate(90f);
            }
            else
            {
                matrix.preScale(1, -1);
                matrix.postRotate(270f);
            }
            // recreate the new Bitmap
            scaledBitmap = Bitmap.createBitmap(bitmapOriginal, 0, 0, width, height, matrix, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return scaledBitmap;
    }

    /**
     * Scale factors are the target size divided by the current size: 400x300 to 200x150 gives 0.5
     * on each axis. Filtering is off, and the input bitmap is recycled, so callers must use only
     * the returned one.
     */
    Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // CREATE A MATRIX FOR THE MANIPULATION
        Matrix matrix = new Matrix();
        // RESIZE THE BIT MAP
        matrix.postScale(scaleWidth, scaleHeight);
        // RECREATE THE NEW BITMAP

        Bitmap resizedBitmap = Bitmap.createBitmap(
                bm, 0, 0, width, height, matrix, false);
        bm.recycle();
        return resizedBitmap;
    }

    /**
     * Switches the eraser to zoom mode first so onDraw stops drawing the cursor circles, which
     * would otherwise appear in the saved image.
     */
    private void save() {
    	iszoom = true;
        if (photoeraseviewobj != null) {
            photoeraseviewobj.zoom();

            if (photoeraseviewobj.isToggle() && photoeraseviewobj.bitmap1 != null) {
                photoeraseviewobj.mMatrix1.invert(photoeraseviewobj.matrix);
            }

        }
        // getDrawingCache only returns content because the save click enabled the drawing cache on
        // rl_main just before calling this.
        bmp = rl_main.getDrawingCache();
        bmp = Bitmap.createScaledBitmap(bmp, rl_main.getWidth(), rl_main.getHeight(), false);

        // Files go in a folder named by the folder_name string resource under external storage;
        // the millisecond timestamp keeps names distinct, and an existing file with the same name
        // is deleted first.
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/" + applicationName);
        myDir.mkdirs();
        String fname = "Picture-" + System.currentTimeMillis() + ".jpg";
        File file = new File(myDir, fname);
        if (file.exists())
            file.delete();
        try {
            // The output is screen-sized and filled white before the cached layout is drawn at the
            // origin, so any area outside the layout stays white; JPEG quality 100 is the highest
            // setting.
            resultbitmap = Bitmap.createBitmap(w, h, Config.ARGB_8888);
            canvas = new Canvas(resultbitmap);
            matrix.postTranslate(0, 20);
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(bmp, 0, 0, null);
            FileOutputStream out = new FileOutputStream(file);
            resultbitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            Toast.makeText(getApplicationContext(), "Your Image saved Successfully", Toast.LENGTH_LONG).show();
            out.flush();
            out.close();
            // Registers the file with the media store so gallery apps list it; the bucket id is
            // the hash of the lowercased folder path, and _data holds the file's absolute path.
            ContentValues image = new ContentValues();
            image.put(Images.Media.TITLE, "Grouper");
            image.put(Images.Media.DISPLAY_NAME, fname);
            image.put(Images.Media.DESCRIPTION, "App Image");
            image.put(Images.Media.DATE_ADDED, System.currentTimeMillis());
            image.put(Images.Media.MIME_TYPE, "image/jpeg");
            image.put(Images.Media.ORIENTATION, 0);
            File parent = file.getParentFile();

            String path = parent.toString().toLowerCase();
            String name = parent.getName().toLowerCase();
            image.put(Images.ImageColumns.BUCKET_ID, path.hashCode());
            image.put(Images.ImageColumns.BUCKET_DISPLAY_NAME, name);
            image.put(Images.Media.SIZE, file.length());
            image.put("_data", file.getAbsolutePath());
            ContentResolver cr = getContentResolver();
            cr.insert(Images.Media.EXTERNAL_CONTENT_URI, image);
            rl_main.setDrawingCacheEnabled(false);
            // On success the saved path is passed to Best_Photo_ShareDeleteActivity and this
            // screen finishes; any failure is logged and reported with a toast instead.
            Intent intent = new Intent(getApplicationContext(), Best_Photo_ShareDeleteActivity.class);
            intent.putExtra("path", file.getAbsolutePath());
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Your Image could not be saved", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Handles four request codes: 1 for the gallery picker, 501 for a sticker, 502 for text and
     * 503 for the crop screen; other results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        //For Gallery Image
        if (requestCode == 1) {

            if (resultCode == RESULT_OK && data != null) {


                // Resolves the picked content URI to a file path through the DATA column and
                // decodes that file at full size.
                Uri selectedImage = data.getData();

                String[] filecolumnPath = {MediaStore.Images.Media.DATA};
                Cursor c = getContentResolver().query(selectedImage, filecolumnPath, null, null, null);
                c.moveToFirst();
                int columnIndex = c.getColumnIndex(filecolumnPath[0]);
                String path = c.getString(columnIndex);
                c.close();
                Bitmap bmp = BitmapFactory.decodeFile(path);
                Log.e("gal wi", bmp.getWidth() + "-");
                Log.e("gal hei", bmp.getHeight() + "-");
                // The picked image goes into both static Best_Photo_Constant fields, and capture
                // is made unclickable; onPause makes it clickable again.
                Best_Photo_Constant.bitmap = bmp;
                Best_Photo_Constant.tempbitmap = bmp;

                //For Eraser Gallery Image
                iv.setVisibility(View.VISIBLE);
                rl_main.setBackgroundColor(Color.WHITE);
                surfaceView.setVisibility(View.INVISIBLE);
                iv.setScaleType(ScaleType.MATRIX);
                iv.setImageBitmap(bmp);
                capture.setClickable(false);

                // A gallery pick goes straight on to the crop screen with the same request code
                // 503 that the crop button uses.
                if (Best_Photo_Constant.tempbitmap != null) {
                    Intent iCropActivity = new Intent(
                            Best_Photo_HomeActivity.this,
                            Best_Photo_CropPictureActivity.class);
                    startActivityForResult(iCropActivity,
                            503);
                }
            } else {
                // A cancelled pick with no captured photo rebuilds the screen with onCreate,
                // because the preview surface was hidden when the picker opened.
                if (!alreadyCaptured) {
                    this.onCreate(null);
                }
            }
        }
        //For sticker Image recreate instance
        else if (requestCode == 501 && resultCode == RESULT_OK) {
            LayoutInflater inflater = LayoutInflater.from(this);
            // Inflating with rl_main as the root attaches the sticker layout to it and returns
            // rl_main, so its last child is the view just added.
            RelativeLayout frame = (RelativeLayout) inflater.inflate(R.layout.best_photo_raw_image_sticker, rl_main);
            sfv = (Best_Photo_FingerView) frame.getChildAt(frame.getChildCount() - 1);
            // The tag is the index the view will have in viewsList, and selectedPos points at that
            // same index after the add.
            sfv.setTag(viewsList.size());
            viewsList.add(sfv);
            selectedPos = viewsList.size() - 1;
            sfv.setDrawable(new BitmapDrawable(Best_Photo_StickerGridActivity.stickerbitmap));

            // Calls hidePushView on every finger view and then showPushView on the new one only.
            for (int i = 0; i < viewsList.size(); i++) {
                viewsList.get(i).hidePushView();
            }
            if (sfv != null)
                sfv.hidePushView();
            sfv.showPushView();
        }
        //For second recreating on add text activity
        else if (requestCode == 502 && resultCode == RESULT_OK) {
            LayoutInflater inflater = LayoutInflater.from(this);
            RelativeLayout frame = (RelativeLayout) inflater.inflate(R.layout.best_photo_raw_image_sticker, rl_main);
            sfv = (Best_Photo_FingerView) frame.getChildAt(frame.getChildCount() - 1);
            sfv.setTag(viewsList.size());
            viewsList.add(sfv);
            selectedPos = viewsList.size() - 1;
            sfv.setDrawable(new BitmapDrawable(Best_Photo_AddTextActivity.textbitmap2));
            for (int i = 0; i < viewsList.size(); i++) {
                viewsList.get(i).hidePushView();
            }
            if (sfv != null)
                sfv.hidePushView();
            sfv.showPushView();
        }
        //for crop image recreation for the eraser
        else if (requestCode == 503 && resultCode == RESULT_OK) {
            iv.setImageBitmap(null);
            iv.setImageBitmap(Best_Photo_Constant.bitmap);
            lineareraserparent.removeAllViews();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            photoeraseviewobj = new EraserView(this, getApplicationContext(), Best_Photo_ErasePhotoActivity.erasebitmap);
            lineareraserparent.addView(photoeraseviewobj, params);
            photoeraseviewobj.zoom();
            surfaceView.setVisibility(View.GONE);
        }
        else if(requestCode == 503 && resultCode == RESULT_CANCELED)
        {
            startActivity(new Intent(Best_Photo_HomeActivity.this,Best_Photo_HomeActivity.class));
            finish();
        }
    }

    /**
     * Opens an asset by path and decodes it; if opening fails the exception is only logged, and
     * the stream is closed whenever it was opened.
     */
    private Bitmap getBitmapFromAsset(String strName) {

        AssetManager assetManager = getAssets();
        InputStream istr = null;
        try {
            istr = assetManager.open(strName);
        } catch (IOException e) {
            e.printStackTrace();

        }
        Bitmap bitmap = BitmapFactory.decodeStream(istr);
        try {
            if (istr != null)
                istr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Any running preview is stopped before the display is set again, and the preview restarts
     * with a single autofocus; previewing becomes true only when that restart succeeds.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int newWidth, int newHeight) {

        if (previewing) {
            Log.d("ttts", "stop preview.");
            camera.stopPreview();
            previewing = false;
        }

        if (camera != null) {
            try {
                Log.d("ttts", "camera not null");
                camera.setPreviewDisplay(surfaceHolder);
                camera.startPreview();
                camera.autoFocus(null);
                Log.d("ttts", "Start preview.");
                previewing = true;
            } catch (IOException e) {
                Log.d("ttts", "Camera exception");
                e.printStackTrace();
            }
        }
    }

    /**
     * Reloads the suit image and opens a camera each time the surface is created; if Camera.open
     * or configuration throws, the catch leaves camera as whatever the failed call left it.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        name = prefs.getString("name", "s0");
        Bitmap bitmap = getBitmapFromAsset("military_man_suit/" + Best_Photo_SelectAssetActivity.iname);
        rl.setImageBitmap(bitmap);
        try {
            // flag picks the back (true) or front (false) camera; only the toggle button flips it,
            // so a new surface after a picker reopens the same camera.
            if (isfrontcamera) {
                if (flag) {

                    camId = 0;

                    camera = Camera.open(camId);

                } else {

                    camId = 1;

                    camera = Camera.open(camId);

                }
            } else {
                camId = 0;
                camera = Camera.open(camId);
            }
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // With the display in its natural rotation, the parameters are set up for a portrait
            // preview turned 90 degrees; otherwise the preview is left unturned.
            if (display.getOrientation() == Surface.ROTATION_0) {
                Log.d("ttts", "orio:==Landscapeeed");
                p = camera.getParameters();
                // Focus modes are set in order and the last supported one wins: AUTO is set again
                // after CONTINUOUS_VIDEO, so continuous video remains only on devices that do not
                // support AUTO.
                if (p.getSupportedFocusModes().contains(
                        Camera.Parameters.FOCUS_MODE_AUTO)) {
                    p.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                }
                if (p.getSupportedFocusModes().contains(
                        Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                    p.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                }
                if (p.getSupportedFocusModes().contains(
                        Camera.Parameters.FOCUS_MODE_AUTO)) {
                    p.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                }

                int phei =p.getPictureSize().height;
                int pwi  =p.getPictureSize().width;

                Log.e("ttts","mool height"+h+" mool width: "+w);
                Log.e("ttts","pic height"+phei+" Pic width: "+pwi);
                Log.e("ttts","preview height"+p.getPreviewSize().height+" Preview width: "+p.getPreviewSize().width);

                // pick the largest supported picture size
                int  size;
                int  max = 0,index=0;
                sizeList = p.getSupportedPictureSizes();
                // Area decides the winner: with 640x480 (307200) and 1920x1080 (2073600), index 1
                // is picked. The strict comparison keeps the first of two sizes with equal area.
                for (int i = 0; i < sizeList.size(); i++) {
                    Size s = sizeList.get(i);
                    size = s.height*s.width;
                    {
                        if(size > max)
                        {
                            max= size;
                            index=i;
                        }

                    }
                }


                int resolutionWidth = sizeList.get(index).width;
                int resolutionHeight = sizeList.get(index).height;

                p.setPictureSize(resolutionWidth, resolutionHeight);


                // These calls replace the size picked above with the screen size in swapped order,
                // so a 1080x2340 screen asks for 2340x1080, the landscape order the sensor uses.
                p.setPreviewSize(h, w);
                p.setPictureSize(h, w);
                // Turns the preview 90 degrees so the landscape sensor image appears upright on a
                // portrait screen.
                camera.setDisplayOrientation(90);
                camera.setParameters(p);

            } else {
                p = camera.getParameters();
                if (p.getSupportedFocusModes().contains(
                        Camera.Parameters.FOCUS_MODE_AUTO)) {
                    p.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                }
                if (p.getSupportedFocusModes().contains(
                        Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                    p.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                }
                if (p.getSupportedFocusModes().contains(
                        Camera.Parameters.FOCUS_MODE_AUTO)) {
                    p.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                }
                // Here the screen width and height are used as-is, with no display rotation
                // applied.
                p.setPictureSize(w, h);
                camera.setDisplayOrientation(0);
                camera.setParameters(p);

            }
        } catch (Exception e) {
        }

    }

    /**
     * Stops and releases the camera when the surface goes away so it can be opened again; setting
     * it to null makes the other handlers skip camera calls.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        try {
            if ( camera != null) {
                camera.stopPreview();
                Log.d("ttts", "stop preview.");
                camera.release();
                camera = null;
                previewing = false;

            }
        } catch (NullPointerException e) {

        } catch (Exception e) {

        }

    }

    /**
     * Releases the wake lock taken in onResume and recycles the bitmaps that save created, if save
     * has run.
     */
    @Override
    protected void onPause() {
        super.onPause();
        capture.setClickable(true);
        mWakeLock.release();
        if (bmp != null)
            bmp.recycle();
        if (resultbitmap != null)
            resultbitmap.recycle();
    }

    /**
     * Builds and loads a new interstitial on every resume, so the ad checks in onClick always see
     * this resume's ad.
     */
    @SuppressLint("InvalidWakeLockTag")
    @Override
    protected void onResume() {
        iad = new InterstitialAd(this);
        iad.setAdUnitId(getString(R.string.full));
        AdRequest adRequest = new AdRequest.Builder().build();
        iad.loadAd(adRequest);

        super.onResume();
        Log.d("ttts", "onresume");

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A screen-bright wake lock keeps the display on at full brightness while the camera
        // screen is in front.
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "My Tag");
        mWakeLock.acquire();


        // Reloads the suit image from the static name on each resume, so a name changed while this
        // screen was paused is shown.
        if (rl != null) {
            name = prefs.getString("name", "s0");
            Log.d("ttts", "rl enteredddd................");
            Bitmap bitmap = getBitmapFromAsset("military_man_suit/" + Best_Photo_SelectAssetActivity.iname);
            rl.setImageBitmap(bitmap);
            Log.d("ttts", "bg military_man_suit");
        }
    }

    //*************************START OF ZOOM CLICK ************************************************
    class PhotoZoomClick implements OnClickListener {
        /**
         * Leaves erase mode for pan and zoom, sets every icon to its unpressed image and refreshes
         * the view-to-bitmap inverse.
         */
        @Override
        public void onClick(View view) {
            try {
            	iszoom = true;
                eraseoptionlay.setVisibility(View.INVISIBLE);
                linearseekbarparent.setVisibility(View.GONE);
                ZoomImageView.setImageResource(R.drawable.zoomicon_unpress);
                UndoImageView.setImageResource(R.drawable.icon3_unpresed);
                ResetImageView.setImageResource(R.drawable.icon5_unpresed);
                RedoImageView.setImageResource(R.drawable.icon4_unpresed);
                photoeraseviewobj.zoom();

                if (photoeraseviewobj.isToggle() && photoeraseviewobj.bitmap1 != null) {
                    photoeraseviewobj.mMatrix1.invert(photoeraseviewobj.matrix);
                }
            } catch (Exception e) {
            }
        }
    }

//*************************END OF ZOOM CLICK ************************************************

    //**************************START OF UNDO CLICK ************************************************

    class PhotoUndoClick implements OnClickListener {
        /**
         * Undoes the last stroke; the view's undo does nothing when the strokes list is empty, and
         * without an eraser view the catch ignores the press.
         */
        @Override
        public void onClick(View p1) {
            try {
                ZoomImageView.setImageResource(R.drawable.zoomicon_unpress);
                UndoImageView.setImageResource(R.drawable.icon3_presed);
                ResetImageView.setImageResource(R.drawable.icon5_unpresed);
                RedoImageView.setImageResource(R.drawable.icon4_unpresed);
                linearseekbarparent.setVisibility(View.GONE);

                photoeraseviewobj.undo();

                if (photoeraseviewobj.isToggle() && photoeraseviewobj.bitmap1 != null) {
                    photoeraseviewobj.mMatrix1.invert(photoeraseviewobj.matrix);
                }
            } catch (Exception e) {
            }
        }
    }

    //**************************END OF UNDO CLICK ************************************************

    //**************************START OF REDO CLICK ************************************************

    class PhotoRedoClick implements OnClickListener {
        /**
         * Moves the most recently undone stroke back onto the stroke list and rebuilds the image;
         * all four icons are set to their unpressed images.
         */
        @Override
        public void onClick(View p1) {
            try {
                ZoomImageView.setImageResource(R.drawable.zoomicon_unpress);
                UndoImageView.setImageResource(R.drawable.icon3_unpresed);
                ResetImageView.setImageResource(R.drawable.icon5_unpresed);
                RedoImageView.setImageResource(R.drawable.icon4_unpresed);
                linearseekbarparent.setVisibility(View.GONE);
                photoeraseviewobj.redo();

                if (photoeraseviewobj.isToggle() && photoeraseviewobj.bitmap1 != null) {
                    photoeraseviewobj.mMatrix1.invert(photoeraseviewobj.matrix);
                }
            } catch (Exception e) {
            }
        }
    }

    //**************************END OF REDO CLICK ************************************************
    //*******************************START OF CURSOR SEEKBAR LISTENER ************************************************************
    class cursorseeklistener implements SeekBar.OnSeekBarChangeListener {
        /**
         * Each progress step moves the drawing point 2 pixels above the finger: progress 70 gives
         * an offset of 140 pixels.
         */
        @Override
        public void onProgressChanged(SeekBar p1, int p2, boolean p3) {
            try {
                photoeraseviewobj.eraserPosition = p2 * 2;
                photoeraseviewobj.invalidate();
            } catch (Exception e) {
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar p1) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar p1) {
        }
    }

//*******************************END OF CURSOR SEEKBAR LISTENER ************************************************************
//*****************************START OF REPAIR CLICK ************************************************

    class PhotoRepairClick implements OnClickListener {
        /**
         * Switches the brush to repair, which paints original pixels back instead of clearing
         * them, and refreshes the inverse matrix when drawing mode is on.
         */
        @Override
        public void onClick(View p1) {
            try {
                linearseekbarparent.setVisibility(View.GONE);
                photoeraseviewobj.repair();

                if (photoeraseviewobj.isToggle() && photoeraseviewobj.bitmap1 != null) {
                    photoeraseviewobj.mMatrix1.invert(photoeraseviewobj.matrix);
                }
            } catch (Exception e) {
            }
        }
    }

    //*****************************END OF REPAIR CLICK ************************************************

    //**************************START OF ERASER SEEK BAR LISTENER ************************************

    class eraserseeklistener implements SeekBar.OnSeekBarChangeListener {
        /**
         * Only values above 25 change the brush: progress 60 sets a stroke width of 60 pixels and
         * a radius of 30. Smaller values keep the last size applied.
         */
        @Override
        public void onProgressChanged(SeekBar s, int progress, boolean arg2) {

            try {
                if (progress > 25) {
                    photoeraseviewobj.paint.setStrokeWidth(progress);
                    photoeraseviewobj.strokeSize = progress * 1.0f / 2.0f;
                }

                photoeraseviewobj.invalidate();
            } catch (Exception e) {
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar arg0) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar arg0) {
        }
    }
    //**************************END OF ERASER SEEK BAR LISTENER ************************************

    public class EraserView extends View {
        /**
         * Cursor image decoded from the point drawable; onDraw scales it to the brush diameter and
         * draws it over the drawing point.
         */
        private Bitmap mBitmap;
        Path path;
        private float x;
        private float y;
        /**
         * The activity whose stroke lists this view reads and writes.
         */
        final Best_Photo_HomeActivity eraserActivity;
        
        private Shader shader;
        /**
         * Inverse of mMatrix1, mapping view coordinates to bitmap1 pixels; it is set on this
         * view's canvas while paths are drawn and stored with each stroke.
         */
        Matrix matrix;
        /**
         * Transform for the cursor image, rebuilt on every draw from the brush size and cursor
         * position.
         */
        private Matrix mMatrix;
        /**
         * The source photo as passed in; reErase redraws it to restore bitmap1, and repair samples
         * it through a shader.
         */
        private Bitmap mBitmap1;
        /**
         * Bitmap-to-view transform: setBitmap sets it to a uniform cover scale, and pan, pinch and
         * rotate gestures change it.
         */
        public Matrix mMatrix1;
        /**
         * Editable copy at the source's full resolution; erase strokes clear its pixels and repair
         * strokes paint source pixels back.
         */
        public Bitmap bitmap1;
        Canvas canvas;
        /**
         * True means touches draw strokes; false means touches pan, scale and rotate the image.
         */
        boolean toggle_flag;
        public Context context1;
        private int width;
        private int height;
        // 1 means one finger is down, 2 means two
        int int_flag;
        /**
         * pointF is where the single-finger drag started and pointF1 is the midpoint between the
         * fingers when a pinch started.
         */
        PointF pointF, pointF1;
        /**
         * Distance between the two fingers at pinch start; the pinch scale is the current distance
         * divided by this value.
         */
        float floatDistance = 1f;
        /**
         * Snapshot of mMatrix1 taken when a gesture starts; each move rebuilds from it, so changes
         * do not pile up from one event to the next.
         */
        public Matrix mMatrix2;
        /**
         * Becomes non-null once a second finger goes down in zoom mode, which enables rotation
         * during later moves.
         */
        float[] xyArrays = null;
        float rotateValue1 = 0;
        float rotateValue = 0;

        /**
         * Vertical pixel gap between the finger and the drawing point, so the finger does not
         * cover the area being edited.
         */
        int eraserPosition = 140;
        /**
         * Brush radius in pixels; the paint's stroke width is twice this, so the starting width is
         * 50.
         */
        float strokeSize = 25f;
        private Bitmap bitmap;
        Paint paint1;
        float scaleValue;
        Paint paint;

        /**
         * Last touch position, starting at (500, 500) so the cursor is visible before the first
         * touch.
         */
        float circleX, circleY;


        /**
         * The bitmap is only stored here; bitmap1, canvas and the scale are built in setBitmap
         * once onSizeChanged reports the view size.
         */
        public EraserView(Best_Photo_HomeActivity eraserActivity, Context context, Bitmap bitmap) {
            super(context);
            this.eraserActivity = eraserActivity;
            toggle_flag = true;
            context1 = context;
            mMatrix1 = new Matrix();
            mMatrix2 = new Matrix();
            int_flag = 0;
            pointF = new PointF();
            pointF1 = new PointF();
            this.bitmap = bitmap;
            scaleValue = 0;
            circleX = 500;
            circleY = 500;

            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(context.getResources().getColor(R.color.themecolor));
            paint.setDither(true);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(strokeSize * 2.0f);
            // CLEAR mode makes every pixel under the path fully transparent in bitmap1, which is
            // how erasing works.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

            // Fill paint for the cursor circles drawn on screen; it is never used on bitmap1.
            paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint1.setStyle(Paint.Style.FILL);
            paint1.setStrokeWidth(5.0f);
            paint1.setColor(context.getResources().getColor(R.color.themecolor));


            path = new Path();
            mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.point);
            mMatrix = new Matrix();
        }

        public boolean isToggle() {
            return toggle_flag;
        }

        /**
         * Invalidates so the cursor appears or disappears right away when the mode changes.
         */
        public void setToggle(boolean toggle) {
            this.toggle_flag = toggle;
            this.invalidate();
        }

        public void zoom() {
            setToggle(false);
        }

        /**
         * The canvas matrix is the inverse of mMatrix1 and the shader's local matrix is mMatrix1,
         * so their product is the identity while no pan or zoom happens: each bitmap pixel is
         * painted from the same pixel of the source. White is opaque, so the shader is drawn at
         * full alpha.
         */
        public void repair() {
            setToggle(true);
            shader = new BitmapShader(mBitmap1, Shader.TileMode.CLAMP,
                    Shader.TileMode.CLAMP);
            shader.setLocalMatrix(new Matrix(mMatrix1));
            paint.setShader(shader);
            paint.setColor(Color.WHITE);
            paint.setXfermode(null);
        }

        /**
         * Moves the last stroke to the undone list and rebuilds the image from the untouched
         * source, since cleared pixels cannot be restored directly.
         */
        public void undo() {
            if (!eraserActivity.strokes.isEmpty()) {
                eraserActivity.undoneStrokes.add(eraserActivity.strokes.remove(eraserActivity.strokes.size() - 1));
                reErase();
                invalidate();
            }
        }

        public void redo() {
            if (!eraserActivity.undoneStrokes.isEmpty()) {
                eraserActivity.strokes.add(eraserActivity.undoneStrokes.remove(eraserActivity.undoneStrokes.size() - 1));
                reErase();
                invalidate();
            }
        }

        /**
         * Transparent color, CLEAR mode and no shader put the brush back into erasing.
         */
        public void eraser() {
            setToggle(true);
            paint.setColor(Color.TRANSPARENT);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            paint.setShader(null);
        }

        /**
         * Emptying both lists and rebuilding leaves bitmap1 equal to the untouched source photo.
         */
        public void reset() {
            eraserActivity.undoneStrokes.clear();
            eraserActivity.strokes.clear();
            reErase();
            invalidate();
            Toast.makeText(Best_Photo_HomeActivity.this, "Reset Successfully", Toast.LENGTH_SHORT).show();
        }

        /**
         * Relies on canvas and mBitmap1 having been set in setBitmap, which first runs from
         * onSizeChanged.
         */
        public void reErase() {
            // Rebuilds bitmap1 from scratch. It resets to the identity matrix, clears to
            // transparent, redraws the untouched source bitmap, then replays strokes.
            // Undo, redo and reset all depend on this full rebuild, because erased pixels cannot
            // be restored any other way.
            canvas.setMatrix(new Matrix());
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            canvas.drawBitmap(mBitmap1, 0, 0, null);

            // Replays every stored stroke in order, each through its own matrix. Strokes drawn
            // while the view was panned or zoomed therefore land on the same bitmap pixels as when
            // they were first drawn.
            for (Best_Photo_CustomMyBean p : eraserActivity.strokes) {
                canvas.setMatrix(p.getMatrix());
                canvas.drawPath(p.getPath(), p.getPaint());
            }

        }

        /**
         * Rebuilds the editable bitmap on every size change, which also clears the stroke history.
         */
        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);

            width = w;
            height = h;
            setBitmap(bitmap);
        }

        private void setBitmap(Bitmap bitmap) {
            mBitmap1 = bitmap;
            bitmap1 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            // The larger of the two ratios is used so the photo covers the whole view: a 3000x4000
            // photo in a 1080x1920 view gives 0.36 and 0.48, so 0.48 is chosen and the image is
            // 1440 pixels wide, overflowing horizontally.
            float sx = width * 1.0f / (bitmap.getWidth() * 1.0f);
            float sy = height * 1.0f / (bitmap.getHeight() * 1.0f);
            float scale = sx > sy ? sx : sy;

            mMatrix1.setScale(scale, scale);

            canvas = new Canvas(bitmap1);
            matrix = new Matrix();
            mMatrix1.invert(matrix);

            canvas.drawBitmap(bitmap, 0, 0, null);
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            shader.setLocalMatrix(new Matrix(mMatrix1));

            // Earlier strokes belong to the previous bitmap, so both lists are emptied.
            eraserActivity.strokes.clear();
            eraserActivity.undoneStrokes.clear();

            invalidate();
        }

        /**
         * Draws bitmap1 through mMatrix1. In drawing mode it also draws a brush-sized circle with
         * the cursor image at the drawing point, a small dot at the finger, and the path in
         * progress straight into bitmap1 so the edit shows while the finger moves.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (bitmap1 != null) {
                canvas.drawBitmap(bitmap1, mMatrix1, null);

                if (toggle_flag) {
                    float translateSize = circleX;
                    float circlePosition = circleY - eraserPosition;
                    scaleValue = (2.0f * strokeSize) / (mBitmap.getWidth() * 1.0f);
                    mMatrix.setScale(scaleValue, scaleValue);
                    mMatrix.postTranslate(translateSize - strokeSize, circlePosition - strokeSize);
                    canvas.drawCircle(translateSize, circlePosition, strokeSize, paint1);
                    canvas.drawBitmap(mBitmap, mMatrix, null);
                    // The finger dot's radius uses integer division: a view 1080 pixels wide gives
                    // 27.
                    canvas.drawCircle(circleX, circleY, width / 40, paint1);
                    this.canvas.setMatrix(matrix);
                    this.canvas.drawPath(path, paint);
                }
            } else {
                // Shown only when bitmap1 has not been built, which is the case before the first
                // onSizeChanged.
                paint.setTextSize(50);
                canvas.drawText("No image", width / 4, height / 2, paint);
            }
        }

        /**
         * The drawing point sits eraserPosition pixels above the touch: a touch at y 900 with an
         * offset of 140 draws at y 760.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = 0f;
            float y = 0f;
            circleX = event.getX();
            circleY = event.getY();
            x = circleX;

            y = circleY - eraserPosition;

            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                // In zoom mode this records the start of a drag; in drawing mode a new stroke
                // empties the redo list and starts a fresh path.
                case MotionEvent.ACTION_DOWN:
                    if (!toggle_flag) {
                        mMatrix2.set(mMatrix1);
                        pointF.set(event.getX(), event.getY());
                        int_flag = 1;
                    } else {
                        if (!eraserActivity.undoneStrokes.isEmpty())
                            eraserActivity.undoneStrokes.clear();
                        moveTo(x, y);
                    }
                    break;
                // A pinch starts only when the fingers are more than 10 pixels apart, so the scale
                // ratio never divides by a near-zero distance; the starting angle is recorded for
                // rotation.
                case MotionEvent.ACTION_POINTER_DOWN:
                    if (!toggle_flag) {
                        floatDistance = floatMathDistance(event);

                        if (floatDistance > 10f) {
                            mMatrix2.set(mMatrix1);
                            PointSet(pointF1, event);
                            int_flag = 2;
                        }
                        xyArrays = new float[4];
                        xyArrays[0] = event.getX(0);
                        xyArrays[1] = event.getX(1);
                        xyArrays[2] = event.getY(0);
                        xyArrays[3] = event.getY(1);
                        rotateValue1 = getLastDegree(event);
                    }
                    break;

                // During a pinch the scale is the current distance over the start distance around
                // the start midpoint: 300 over 200 gives 1.5. Rotation then adds the angle change
                // around the view center, and break skips the translate below.
                case MotionEvent.ACTION_MOVE:
                    if (!toggle_flag) {
                        if (int_flag != 1) {
                            if (int_flag == 2) {
                                float f = floatMathDistance(event);
                                Log.d("TAG", "onTouchEvent: " + f);
                                if (f > 10f) {
                                    mMatrix1.set(mMatrix2);
                                    float nn = f / floatDistance;
                                    mMatrix1.postScale(nn, nn, pointF1.x, pointF1.y);
                                }
                                if (xyArrays != null) {
                                    rotateValue = getLastDegree(event);
                                    mMatrix1.postRotate(rotateValue - rotateValue1, getMeasuredWidth() / 2, getMeasuredHeight() / 2);
                                    break;
                                }
                            }
                        }
                        // single-finger drag (or no pinch yet): translate
                        mMatrix1.set(mMatrix2);
                        mMatrix1.postTranslate(event.getX() - pointF.x, event.getY() - pointF.y);
                    } else {
                        // In drawing mode, moves extend the current path.
                        quadTO(x, y);
                    }

                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    break;
                case MotionEvent.ACTION_CANCEL:
                    break;
                // Lifting the finger in drawing mode stores the finished stroke.
                case MotionEvent.ACTION_UP:
                    if (toggle_flag) {
                        resetPath();
                    }
                    break;
            }
            // Every event redraws, so the cursor follows the finger in both modes.
            invalidate();
            return true;
        }

        /**
         * Starts a new path at the drawing point and remembers it as the last point for smoothing.
         */
        private void moveTo(float x, float y) {
            path.reset();
            path.moveTo(x, y);
            this.x = x;
            this.y = y;
        }

        /**
         * Moves under 4 pixels on both axes are ignored. Otherwise the previous point is the
         * control point and the midpoint is the end: from (100, 100) to (110, 100), the curve ends
         * at (105, 100).
         */
        private void quadTO(float x, float y) {
            Log.d("TAG", "onTouchEvent:X " + x + " Y" + y);
            float f = Math.abs(x - this.x);
            float f1 = Math.abs(y - this.y);
            if (f >= 4 || f1 >= 4) {
                path.quadTo(this.x, this.y, (this.x + x) / 2, (this.y + y) / 2);
                this.x = x;
                this.y = y;
            }

        }

        /**
         * Closes the path at the last point kept by quadTO, stores it with the current matrix and
         * paint, and clears the live path so it is not drawn again.
         */
        private void resetPath() {

            path.lineTo(x, y);
            eraserActivity.strokes.add(new Best_Photo_CustomMyBean(path, matrix, paint));
            path.reset();
        }

        float lastScore;
        float lastDegree;

        /**
         * Straight-line distance between the first two pointers: fingers 30 and 40 pixels apart on
         * each axis give 50. With only one pointer, getX(1) throws and the last measured distance
         * is returned instead.
         */
        @SuppressLint("FloatMath")
        private float floatMathDistance(MotionEvent event) {
            try {
                float f = event.getX(0) - event.getX(1);
                float f1 = event.getY(0) - event.getY(1);
                lastScore = (float) Math.sqrt(f * f + f1 * f1);
                return (float) Math.sqrt(f * f + f1 * f1);
            } catch (Exception e) {
            }
            return lastScore;
        }

        /**
         * Sets the point to the midpoint of the first two pointers, which is the center for pinch
         * scaling.
         */
        private void PointSet(PointF pointf, MotionEvent motionevent) {
            pointf.set((motionevent.getX(0) + motionevent.getX(1)) / 2.0F, (motionevent.getY(0) + motionevent.getY(1)) / 2.0F);
        }

        /**
         * Angle of the line between the two fingers in degrees, from -180 to 180; on failure the
         * last measured angle is returned.
         */
        private float getLastDegree(MotionEvent motionevent) {
            try {
                lastDegree = (float) Math.toDegrees(Math.atan2(motionevent.getY(0) - motionevent.getY(1), motionevent.getX(0) - motionevent.getX(1)));
                return (float) Math.toDegrees(Math.atan2(motionevent.getY(0) - motionevent.getY(1), motionevent.getX(0) - motionevent.getX(1)));
            } catch (Exception e) {
            }
            return lastDegree;
        }
    }

}
