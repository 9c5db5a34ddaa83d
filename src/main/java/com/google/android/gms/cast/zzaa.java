/*
 * Completion callback for a void Task: on success or failure it hands the service a matching
 * status message through zzdo, then calls access$5100 with the service and null.
 */
package com.google.android.gms.cast;

import android.support.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

final class zzaa implements OnCompleteListener<Void> {
    private CastRemoteDisplayLocalService service;

    zzaa(CastRemoteDisplayLocalService service) {
        this.service = service;
    }

    @Override
    public final void onComplete(@NonNull Task<Void> completeTask) {
        if (completeTask.isSuccessful()) {
            this.service.zzdo("remote display stopped");
        } else {
            this.service.zzdo("Unable to stop the remote display, result unsuccessful");
        }
        // Runs on both branches, after the status message.
        CastRemoteDisplayLocalService.access$5100(this.service, null);
    }
}
