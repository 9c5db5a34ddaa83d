/*
 * Robolectric tests for two callbacks of CastRemoteDisplayLocalService. stopAndLog gives a fresh
 * service a non-null remoteDisplay and attaches a zzaa listener to the given stop task. It then
 * drains the main looper so the listener runs, checks that remoteDisplay was cleared and that
 * exactly one line was logged under the service's TAG, and returns that line.
 */
package com.google.android.gms.cast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CastCallbacksTest {

    private String stopAndLog(Task<Void> stop) {
        CastRemoteDisplayLocalService service = new CastRemoteDisplayLocalService();
        service.remoteDisplay = new Object();
        // Cleared so that the single-entry count sees only logs from this stop.
        ShadowLog.clear();
        stop.addOnCompleteListener(new zzaa(service));
        // Completion listeners added without an executor run on the main thread, so they fire only
        // when the looper idles.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(service.remoteDisplay);
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(CastRemoteDisplayLocalService.TAG);
        assertEquals(1, logs.size());
        return logs.get(0).msg;
    }

    @Test
    public void stopLogsItsOutcomeAndHandsTheServiceNull() {
        // A successful task and a failed one each log their own message, and both clear the
        // display.
        assertEquals("remote display stopped", stopAndLog(Tasks.<Void>forResult(null)));
        assertEquals("Unable to stop the remote display, result unsuccessful",
                stopAndLog(Tasks.<Void>forException(new Exception("stop failed"))));
    }

    @Test
    public void runHandsTheSettingsToTheService() {
        CastRemoteDisplayLocalService service = new CastRemoteDisplayLocalService();
        CastRemoteDisplayLocalService.NotificationSettings settings = new CastRemoteDisplayLocalService.NotificationSettings();
        // run is called directly on the test thread, so no looper step is needed before the check.
        new zzy(service, settings).run();
        assertSame(settings, service.notificationSettings);
    }
}
