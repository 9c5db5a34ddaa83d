package com.google.android.gms.cast;

/**
 * Runnable that passes the given notification settings to the service when run.
 */
final class zzy implements Runnable {
    private CastRemoteDisplayLocalService zzekd;
    private CastRemoteDisplayLocalService.NotificationSettings zzekg;

    zzy(CastRemoteDisplayLocalService service, CastRemoteDisplayLocalService.NotificationSettings settings) {
        this.zzekd = service;
        this.zzekg = settings;
    }

    @Override
    public final void run() {
        CastRemoteDisplayLocalService.access$4200(this.zzekd, this.zzekg);
    }
}
