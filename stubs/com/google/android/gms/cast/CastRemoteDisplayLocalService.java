/*
 * Stand-in for the Cast library's remote-display service (the Cast library is not served here):
 * only the members that zzaa and zzy call. The service logs messages and keeps what it is handed.
 */
package com.google.android.gms.cast;

import android.util.Log;

public class CastRemoteDisplayLocalService {
    static final String TAG = "CastRemoteDisplayLocalService";

    Object remoteDisplay;
    NotificationSettings notificationSettings;

    public static class NotificationSettings {
    }

    void zzdo(String message) {
        Log.d(TAG, message);
    }

    static void access$5100(CastRemoteDisplayLocalService service, Object remoteDisplay) {
        service.remoteDisplay = remoteDisplay;
    }

    static void access$4200(CastRemoteDisplayLocalService service, NotificationSettings settings) {
        service.notificationSettings = settings;
    }
}
