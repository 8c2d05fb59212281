/*
 * Defers starting a service until the process is in the foreground. run registers an observer on
 * the process-wide lifecycle. On each resume, the observer checks ServiceUtils.isInForeground
 * against the host's context. When that check holds, it starts the stored intent and then
 * unregisters itself. If the start throws, the error is logged and the observer stays registered,
 * so the next resume tries again.
 */
package io.nn.neun;

import android.content.Intent;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import io.nn.neunative.ServiceHost;

public final class ForegroundServiceStarter implements Runnable {
    /**
     * The intent that is handed to startService once the foreground check passes.
     */
    public final Intent intent;

    /**
     * Supplies the context used both for the foreground check and for starting the service.
     */
    public final ServiceHost host;

    public ForegroundServiceStarter(ServiceHost serviceHosts, Intent intent) {
        this.host = serviceHosts;
        this.intent = intent;
    }

    @Override
    public final void run() {
        // The lifecycle is held in a final local so the anonymous observer can unregister itself
        // from inside onResume.
        final Lifecycle lifecycle = ProcessLifecycleOwner.get().getLifecycle();
        LifecycleListener lifecycleListener = new LifecycleListener() {
            @Override
            public final void onCreate(@NonNull2 LifecycleOwner owner) {
            }

            @Override
            public final void onResume(@NonNull2 LifecycleOwner owner) {
                Logger.log("NeupopEngine", "startWhenInForeground onResume " + ServiceUtils.isInForeground(host.context));
                if (ServiceUtils.isInForeground(host.context)) {
                    try {
                        Logger.log("NeupopEngine", "Focus restored starting service");
                        LifecycleHelper.onResume(this, owner);
                        host.context.startService(intent);
                        // Removing the observer only after startService returns keeps later
                        // resumes from starting the service a second time.
                        lifecycle.removeObserver(this);
                    } catch (Exception e) {
                        // Only the exception's class and message are logged, and nothing is
                        // rethrown to the lifecycle dispatcher.
                        StringBuilder message = new StringBuilder("Failed to start because of ");
                        message.append(e.getClass());
                        message.append(": ");
                        message.append(e.getMessage());
                        Logger.log("NeupopEngine", message.toString());
                    }
                }
            }

            // Every callback except onResume is empty, so no other lifecycle event triggers a
            // start attempt.
            @Override
            public final void onStart(@NonNull2 LifecycleOwner owner) {
            }

            @Override
            public final void onStop(@NonNull2 LifecycleOwner owner) {
            }

            @Override
            public final void onDestroy(@NonNull2 LifecycleOwner owner) {
            }

            @Override
            public final void onPause(@NonNull2 LifecycleOwner owner) {
            }
        };
        lifecycle.addObserver(lifecycleListener);
    }

}
