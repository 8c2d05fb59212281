/*
 * Captures screenshots of the foreground activity on a repeating timer while the app is resumed,
 * and passes each bitmap to ScreenshotConfig.save with the activity's simple class name. onCreate
 * must run first, because it sets the config and main-thread handler that the other lifecycle
 * methods and the runnable use. onResume posts the runnable, and onPause and onDestroy remove any
 * pending run. Each run schedules the next one only after a non-null bitmap arrives, so a skipped
 * or failed capture ends the cycle until the next onResume.
 */
package io.nn.neun;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutionException;

public class ScreenshotCapturePlugin extends BasePlugin {
   public ScreenshotConfig config;
   public Handler handler;
   public final Runnable captureRunnable = new Runnable() {
      @Override
      public void run() {
         try {
            // Captures only when a session exists and the feature flag is enabled. Otherwise
            // nothing is reposted, so capturing stops.
            if(SessionManager.getCurrentSession() != null && FeatureFlags.getInstance().isEnabled()) {
               try {
                  final Activity activity = ActivityTracker.getCurrentActivity();
                  if(activity != null) {
                     final String activityName = activity.getClass().getSimpleName();
                     // Gleap's own activity is never captured.
                     if(!activityName.equals("GleapMainActivity")) {
                        ScreenshotCapture.capture(new ScreenshotCapture.Callback() {
                           @Override
                           public void onCaptured(Bitmap bitmap) {
                              if(bitmap != null) {
                                 ScreenshotCapturePlugin.this.config.save(bitmap, activityName);
                                 // Rescheduling happens inside the callback, after the save.
                                 // postDelayed takes milliseconds, so getInterval is treated as a
                                 // delay in milliseconds.
                                 ScreenshotCapturePlugin.this.handler.postDelayed(ScreenshotCapturePlugin.this.captureRunnable, ScreenshotCapturePlugin.this.config.getInterval());
                              }

                           }
                        });
                     }
                  }
               } catch (CaptureException | ExecutionException e) {
                  e.printStackTrace();
               } catch (InterruptedException ignored) {
               }
            }
         } catch (Exception ignored) {
         }

      }
   };

   public ScreenshotCapturePlugin(Application application) {
      super(application);
   }

   @Override
   public void onCreate() {
      this.config = ServiceLocator.getInstance().getScreenshotConfig();
      this.handler = new Handler(Looper.getMainLooper());
   }

   @Override
   public void onPause() {
      this.handler.removeCallbacks(this.captureRunnable);
   }

   @Override
   public void onResume() {
      this.handler.post(this.captureRunnable);
   }

   @Override
   public void onDestroy() {
      this.handler.removeCallbacks(this.captureRunnable);
   }
}
