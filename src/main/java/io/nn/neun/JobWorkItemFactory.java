/*
 * Wraps an Intent in a new JobWorkItem through one static factory method.
 */
package io.nn.neun;

import android.app.job.JobWorkItem;
import android.content.Intent;

public final class JobWorkItemFactory {
    public static JobWorkItem createJobWorkItem(Intent intent) {
        return new JobWorkItem(intent);
    }
}
