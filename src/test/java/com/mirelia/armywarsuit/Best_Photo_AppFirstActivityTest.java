/*
 * Robolectric tests of the start screen's buttons, permission flow, more popup and exit dialog,
 * reaching into the fields iv_start, iv_myCreation, more and pwindow directly. Each test builds a
 * new activity with setupActivity, and any permissions are granted through the shadow application
 * before the clicks. The permission test shows that missing permissions are requested with code
 * 101 for start and 102 for My Creation. It also shows that the result callback starts the
 * matching screen only when every grant result is granted.
 */
package com.mirelia.armywarsuit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Best_Photo_AppFirstActivityTest {
    /**
     * The three permissions the start and My Creation buttons check. They are also passed as the
     * names array to onRequestPermissionsResult below.
     */
    static final String[] ALL = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    private Best_Photo_AppFirstActivity start() {
        return Robolectric.setupActivity(Best_Photo_AppFirstActivity.class);
    }

    private static String started(ShadowActivity shadow) {
        // getNextStartedActivity consumes the intent, so each call sees the next one. If nothing
        // was started it returns null, and getComponent then throws.
        return shadow.getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void startAndMyCreationOpenTheirScreensWhenPermissionsAreHeld() {
        Best_Photo_AppFirstActivity activity = start();
        // All three are granted, so each click starts its screen directly with no request.
        shadowOf(activity.getApplication()).grantPermissions(ALL);
        activity.iv_start.performClick();
        assertEquals(Best_Photo_HomeActivity.class.getName(), started(shadowOf(activity)));
        activity.iv_myCreation.performClick();
        assertEquals(Best_photo_MyWorkActivity.class.getName(), started(shadowOf(activity)));
    }

    @Test
    public void missingPermissionsAreAskedForAndTheAnswerDecides() {
        Best_Photo_AppFirstActivity activity = start();
        // Only write storage is granted, so the request lists just the two that are missing.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.iv_start.performClick();
        ShadowActivity shadow = shadowOf(activity);
        // Robolectric records a permission request as a started activity with this action.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivity().getAction());
        assertEquals(101, shadow.getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                shadow.getLastRequestedPermission().requestedPermissions);
        activity.iv_myCreation.performClick();
        assertEquals(102, shadow.getLastRequestedPermission().requestCode);

        // Two entries while ALL has three names, so the activity's decision follows grantResults.
        // A single denial in either slot blocks both codes.
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED};
        activity.onRequestPermissionsResult(101, ALL, denied);
        assertEquals("Please allow permission", ShadowToast.getTextOfLatestToast());
        assertNull(shadow.getNextStartedActivity());
        int[] cameraDenied = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED};
        activity.onRequestPermissionsResult(101, ALL, cameraDenied);
        activity.onRequestPermissionsResult(102, ALL, cameraDenied);
        assertNull(shadow.getNextStartedActivity());

        // With both granted, code 101 opens home and 102 opens My Creation, one intent each, and
        // nothing further is queued.
        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        activity.onRequestPermissionsResult(101, ALL, granted);
        assertEquals(Best_Photo_HomeActivity.class.getName(), started(shadow));
        activity.onRequestPermissionsResult(102, ALL, granted);
        assertEquals(Best_photo_MyWorkActivity.class.getName(), started(shadow));
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void morePopupSharesRatesAndShowsMoreApps() {
        Best_Photo_AppFirstActivity activity = start();
        ShadowActivity shadow = shadowOf(activity);
        activity.more.performClick();
        // tuf is the share entry. It starts a chooser wrapping a text intent whose text names the
        // app and its listing id, and it closes the popup.
        activity.pwindow.getContentView().findViewById(R.id.tuf).performClick();
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains(activity.getString(R.string.app_name)));
        assertTrue(text.contains("details?id=com.mirelia.armywarsuit"));
        assertFalse(activity.pwindow.isShowing());

        activity.more.performClick();
        activity.pwindow.getContentView().findViewById(R.id.rate).performClick();
        Intent rate = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // rate opens the app's store page through ACTION_VIEW with exactly the string above.
        assertEquals("http://play.google.com/store/apps/details?id=com.mirelia.armywarsuit", rate.getDataString());

        activity.more.performClick();
        activity.pwindow.getContentView().findViewById(R.id.pp).performClick();
        Intent moreApps = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, moreApps.getAction());
        // pp opens an https page; only the scheme is checked.
        assertEquals("https", moreApps.getData().getScheme());
    }

    @Test
    public void backAsksBeforeExiting() {
        Best_Photo_AppFirstActivity activity = start();
        // Back does not finish at once but shows a dialog. Cancel dismisses it and leaves the
        // activity running, while exit finishes it.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.canceldialog).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.exitdialog).performClick();
        assertTrue(activity.isFinishing());
    }
}
