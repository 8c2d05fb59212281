/*
 * Casts one media item at a time to a remote device through Connect SDK, and drives playback from
 * integer command codes that arrive on its Messenger. It reports each result back through
 * activityMessenger, mostly reusing the same code. A client binds, calls setSession to supply the
 * MediaPlayer and a reply Messenger, and calls setPlaylist before sending code 7 or 19. playItem
 * resolves the URL and castMedia launches it. A successful launch stores the launchSession and
 * mediaControl that every later control call needs, shows a foreground notification, starts a
 * one-second position and duration poll, and subscribes to play-state changes. isPlaying is
 * mirrored into AppDeviceHolder on each change, and a lost-network broadcast registered on first
 * bind stops casting.
 */
package com.video.tv.player.services;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.util.Patterns;
import android.view.View;
import android.widget.RemoteViews;

import com.connectsdk.core.MediaInfo;
import com.connectsdk.device.ConnectableDevice;
import com.video.tv.player.R;
import com.video.tv.player.models.CastMediaItemModel;
import com.video.tv.player.splash.SplashActivity;
import com.video.tv.player.utils.CastUtils;
import com.video.tv.player.utils.MyApplication;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.capability.MediaControl;
import io.nn.neun.AppDeviceHolder;
import io.nn.neun.PrefKeys;
import com.connectsdk.service.capability.MediaPlayer;
import androidx.annotation.Nullable;
import com.connectsdk.service.capability.listeners.ResponseListener;
import io.nn.neun.AppLogger;
import com.connectsdk.service.sessions.LaunchSession;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

/**
 * Its fields are shared between the main-thread CommandHandler, the Connect SDK callbacks and the
 * background thread of the position Timer, which calls getPlaylistIndexPosition and fetchDuration.
 */
@SuppressWarnings("CallToPrintStackTrace")
public class ConnectionService extends Service {

    /**
     * Returned from onBind so that in-process clients can reach this instance directly through
     * LocalBinder.getService.
     */
    public final IBinder binder = new LocalBinder();
    public final String TAG = "ConnectionService";
    public final int serviceCode = 35343;
    /**
     * Assigned in onCreate from MyApplication. Receiver registration, pending intents, resources
     * and castPath all go through it, so nothing that uses it may run before onCreate.
     */
    public Context context;
    /**
     * Set by setSession. While it is null, restartPlayback, playItem and stopCasting do nothing,
     * and statusCheck stops rescheduling itself.
     */
    public ConnectableDevice device;
    /**
     * Used by castMedia to launch media and by stopCasting to close it, so setSession must supply
     * it before code 7 or 19 is sent.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Destination of every reply. While it is null, replies are built and then dropped without an
     * error.
     */
    public Messenger activityMessenger;
    /**
     * Stays null until a launch succeeds in castMedia. Until then play, pause, fastForward,
     * rewind, seekTo and subscribePlayState return without doing anything.
     */
    public MediaControl mediaControl = null;
    /**
     * Comes from a successful launch and is passed to closeMedia in stopCasting. A successful
     * close sets it back to null.
     */
    public LaunchSession launchSession;
    public NotificationManager notificationManager;
    /**
     * Created in onCreate. notificationReceiverRegistered records whether it is registered, so it
     * is neither registered twice nor unregistered when it is not registered.
     */
    public CastNotificationReceiver notificationReceiver;
    /**
     * currentPosition is the playlist index set by setPlaylist. mediaplaylist increments it before
     * each step.
     */
    public int currentPosition, delayMillis = 5000;
    /**
     * networkLost latches on the first lost-network broadcast, and this class never clears it, so
     * later broadcasts in the same instance stop nothing.
     */
    public boolean networkLost = false, notificationReceiverRegistered = false;
    public List<CastMediaItemModel> playlist = null;
    public CastMediaItemModel currentItem = null;
    /**
     * mediaplaylist reposts itself on mediaHandler, which must be non-null when it runs.
     * statusHandler is created in onCreate and drives statusCheck.
     */
    public Handler mediaHandler, statusHandler;
    /**
     * Records whether mB is registered with LocalBroadcastManager. It is set on the first bind and
     * cleared in onDestroy.
     */
    public boolean isLive = false;

    public ConnectionService() {
        super();
    }

    /**
     * Sends a reply whose what field is the code. A non-null extra goes into a Bundle under
     * "extra" through a cast to Serializable, so any other type throws ClassCastException. A null
     * extra sends no data. A RemoteException is logged and swallowed.
     */
    public void sendMessage(int msgResponseType, Object extra) {
        Message msg = Message.obtain(null, msgResponseType);
        if (extra != null) {
            Bundle b = new Bundle();
            b.putSerializable("extra", (Serializable) extra);
            msg.setData(b);
        }
        if (activityMessenger != null) {
            try {
                activityMessenger.send(msg);
            } catch (RemoteException e) {
                AppLogger.e("test1234123_eeeee", String.valueOf(e));
                e.printStackTrace();
            }
        }
    }

    /**
     * Works like sendMessage, except that the flag chooses between putParcelable and
     * putSerializable. The Boolean is unboxed, so a null flag with a non-null extra throws
     * NullPointerException.
     */
    public void sendParcelableMessage(int msgResponseType, Object extra, Boolean parcelable) {
        Message msg = Message.obtain(null, msgResponseType);
        if (extra != null) {
            Bundle b = new Bundle();
            if (parcelable) {
                b.putParcelable("extra", (Parcelable) extra);
            } else {
                b.putSerializable("extra", (Serializable) extra);
            }
            msg.setData(b);
        }
        if (activityMessenger != null) {
            try {
                activityMessenger.send(msg);
            } catch (RemoteException e) {
                AppLogger.e("test1234123_eeeee", String.valueOf(e));
                e.printStackTrace();
            }
        }
    }

    /**
     * The device stored here is taken from CastUtils.mCurrentDevice, which replaces the mTv
     * argument.
     */
    public void setSession(ConnectableDevice mTv, MediaPlayer mediaPlayer, Messenger messenger) {
        device = mTv;
        device = CastUtils.mCurrentDevice;
        this.mediaPlayer = mediaPlayer;
        activityMessenger = messenger;
    }

    public List<CastMediaItemModel> getPlaylist() {
        return playlist;
    }

    public CastMediaItemModel getCurrentModel() {
        return currentItem;
    }

    /**
     * Returns the command Messenger that CommandHandler serves, not the reply Messenger stored in
     * activityMessenger.
     */
    public Messenger getMessenger() {
        return messenger;
    }

    /**
     * Each change of isPlaying is written to AppDeviceHolder under IS_MEDIA_PLAYING, and
     * showNotification uses it to choose between the play and pause buttons.
     */
    public boolean isPlaying = false;
    public Timer timer;
    /**
     * The period is 1000 ms, so the device is asked for position and duration once a second.
     */
    public final int timerInterval = (int) TimeUnit.SECONDS.toMillis(1);

    /**
     * Wires the three notification buttons to broadcasts that notificationReceiver handles. All
     * three share request code 0 but use different actions, and the action is part of
     * PendingIntent identity, so they stay separate. FLAG_IMMUTABLE is added from API 23. The
     * receiver is registered as not exported.
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    public void setupNotificationActions(RemoteViews remoteViews) {
        Intent closeNotifyIntent = new Intent(CastUtils.NOTIFY_DELETE);
        Intent pauseNotifyIntent = new Intent(CastUtils.NOTIFY_PAUSE);
        Intent playNotifyIntent = new Intent(CastUtils.NOTIFY_PLAY);

        PendingIntent closePendingIntent, pausePendingIntent, playPendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            closePendingIntent = PendingIntent.getBroadcast(context, 0, closeNotifyIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            pausePendingIntent = PendingIntent.getBroadcast(context, 0, pauseNotifyIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            playPendingIntent = PendingIntent.getBroadcast(context, 0, playNotifyIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            closePendingIntent = PendingIntent.getBroadcast(context, 0, closeNotifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            pausePendingIntent = PendingIntent.getBroadcast(context, 0, pauseNotifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            playPendingIntent = PendingIntent.getBroadcast(context, 0, playNotifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        remoteViews.setOnClickPendingIntent(R.id.notification_btn_stop, closePendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.notification_btn_pause, pausePendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.notification_btn_play, playPendingIntent);

        IntentFilter iF = new IntentFilter();
        iF.addAction(CastUtils.NOTIFY_DELETE);
        iF.addAction(CastUtils.NOTIFY_PAUSE);
        iF.addAction(CastUtils.NOTIFY_PLAY);

        // showNotification clears this flag and unregisters the receiver before each call, so
        // every refreshed notification registers the receiver again exactly once.
        if (!notificationReceiverRegistered) {
            notificationReceiverRegistered = true;
            ContextCompat.registerReceiver(context, notificationReceiver, iF, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    /**
     * Stores the values without checking them. The index is not checked against the list, and a
     * null list makes mediaplaylist throw when it runs.
     */
    public void setPlaylist(CastMediaItemModel item, List<CastMediaItemModel> mediaItems, int playlistIndex) {
        currentItem = item;
        playlist = mediaItems;
        currentPosition = playlistIndex;
    }

    /**
     * Cancels any earlier timer first, so only one poll runs at a time. The task starts at once
     * and repeats every timerInterval ms on the Timer's own thread. Each tick asks for the
     * position (code 17) and then the duration (code 16). Each call has its own try, so a failure
     * in the first does not skip the second.
     */
    public void startPositionTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    getPlaylistIndexPosition();
                } catch (JSONException e) {
                    e.printStackTrace();
                    new StringBuilder().append("run: Time is Running Exception Position ").append(e.getLocalizedMessage());
                }
                try {
                    fetchDuration();
                } catch (JSONException e) {
                    e.printStackTrace();
                    new StringBuilder().append("run: Time is Running Exception Duration ").append(e.getLocalizedMessage());
                }
            }
        }, 0, timerInterval);
    }

    /**
     * Used by code 19 and, like playItem, casts the given model. resolveMediaUrl runs before the
     * device check, so a null model throws. Removing pending mediaplaylist callbacks and turning
     * off IS_AUTOPLAY_ON cancels any running playlist advance.
     */
    public void restartPlayback(CastMediaItemModel model) throws JSONException, UnsupportedEncodingException {
        String url = resolveMediaUrl(model);
        AppLogger.e(TAG, "playCast: " + url);
        AppLogger.e("device123422_", url);
        AppLogger.e("device123422_type", String.valueOf(model.getFileType()));
        currentItem = model;
        if (device != null) {
            AppLogger.e(TAG, "playCast: " + currentItem.getFileType());
            if (mediaHandler != null) {
                AppDeviceHolder.INSTANCE.put(PrefKeys.IS_AUTOPLAY_ON, Boolean.FALSE);
                mediaHandler.removeCallbacks(mediaplaylist);
            }
            // When the device lacks video playback, the client gets code 8 with a text message and
            // nothing is cast.
            if (device.hasCapability("MediaPlayer.Play.Video")) {
                castMedia(url, model);
            } else {
                sendMessage(8, "Your Device is not compatible with this feature");
            }
        }
    }

    /**
     * Safe to call repeatedly, because the method returns at once once the timer has already been
     * cleared.
     */
    public void stopPositionTimer() {
        if (timer == null) {
            return;
        }
        timer.cancel();
        timer = null;
    }

    /**
     * Only the Finished state is acted on: isPlaying becomes false and code 14 is sent. Every
     * other state, and any subscription error, is ignored.
     */
    public void subscribePlayState() throws JSONException {
        if (mediaControl != null) {
            mediaControl.subscribePlayState(new MediaControl.PlayStateListener() {
                @Override
                public void onSuccess(MediaControl.PlayStateStatus playStateStatus) {
                    new StringBuilder().append("onSuccess: ").append(playStateStatus);
                    if (playStateStatus == MediaControl.PlayStateStatus.Finished) {
                        isPlaying = false;
                        AppDeviceHolder.INSTANCE.put(PrefKeys.IS_MEDIA_PLAYING, isPlaying);
                        try {
                            sendMessage(14, null);
                        } catch (Exception e) {
                            e.getLocalizedMessage();
                        }
                    }
                }

                @Override
                public void onError(ServiceCommandError serviceCommandError) {
                }
            });
        }
    }

    public int getPlaylistIndex() {
        return currentPosition;
    }

    /**
     * Runs on the Timer thread. device is dereferenced only when mediaControl is set. The duration
     * is sent as code 16 after intValue, so a value above Integer.MAX_VALUE wraps. On error, the
     * error object itself, not its string, is sent as code 6 through the Serializable cast in
     * sendMessage.
     */
    public void fetchDuration() throws JSONException {
        if (mediaControl != null && device.hasCapability("MediaControl.Duration")) {
            mediaControl.getDuration(new MediaControl.DurationListener() {

                @Override
                public void onSuccess(Long duration) {
                    sendMessage(16, duration.intValue());
                }

                @Override
                public void onError(ServiceCommandError serviceCommandError) {
                    sendMessage(6, serviceCommandError);
                }
            });
        }
    }

    @SuppressLint("LongLogTag")
    public String resolveMediaUrl(CastMediaItemModel model) {
        if (model.getPath() != null && isValidUrl(model.getPath())) {
            String url = model.getPath().replace(".ts", ".m3u8");
            try {
                return CastUtils.encodeUrl(new URL(url)).toString();
            } catch (MalformedURLException e) {
                return model.getPath();
            }
        } else {
            String url = model.getPath();
            if (url != null) {
                if (url.startsWith("/")) {
                    url = "file://" + url;
                }
                if (url.contains(".ts"))
                    url = url.replace(".ts", ".m3u8");
            }
            return CastUtils.castPath(context, url);
        }
    }

    /**
     * The isLive guard registers mB on the first bind only, because onBind can run again after an
     * unbind and a second registration would add the receiver twice.
     */
    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        IntentFilter internetIntent = new IntentFilter();
        internetIntent.addAction(CastUtils.NET_CONNECTIVITY_LOCAL_CHECK);
        if (!isLive) {
            isLive = true;
            LocalBroadcastManager.getInstance(context).registerReceiver(mB, internetIntent);
        }
        return binder;
    }

    /**
     * statusCheck first runs 1 s after creation, and it reposts only if device has been set by
     * then. If setSession has not run within that second, the status loop ends after its first
     * run.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        context = MyApplication.Companion.getApplicationContextOrSelf();
        AppLogger.e("device123422_ConnectionService", "onCreate");
        AppLogger.e("device123422_mTv", String.valueOf(device));
        AppLogger.e("device123422_mediaPlayer", String.valueOf(mediaPlayer));
        notificationReceiver = new CastNotificationReceiver(context, this);
        statusHandler = new Handler();
        statusHandler.postDelayed(statusCheck, 1000);
    }

    /**
     * Unregistering happens inside a try, so a failure there still lets the notifications be
     * cancelled, statusCheck be removed and the position timer stop.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLogger.e("service12345_onServiceDestroy", "onDestroy");

        try {
            if (notificationReceiverRegistered) {
                // The receiver is unregistered from the same context that setupNotificationActions
                // used to register it.
                context.unregisterReceiver(notificationReceiver);
            }

            if (isLive) {
                isLive = false;
                LocalBroadcastManager.getInstance(context).unregisterReceiver(mB);
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
        if (statusHandler != null) {
            statusHandler.removeCallbacks(statusCheck);
        }
        stopPositionTimer();
    }

    // Stops casting once the local network check reports a lost connection
    public final BroadcastReceiver mB = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            AppLogger.e("castnet12345_service", "onReceive_service");
            if (intent.getAction().equalsIgnoreCase(CastUtils.NET_CONNECTIVITY_LOCAL_CHECK)) {
                int status = intent.getIntExtra("status", -1);
                AppLogger.e("castnet12345_service_status", String.valueOf(status));

                if (status != 2) {
                    if (!networkLost) {
                        networkLost = true;
                        stopCasting();
                        AppLogger.e("castnet12345_service_iffff", "iffff");
                        if (!CastUtils.isNetworkAvailable(ConnectionService.this.context)) {
                            sendMessage(18, null);
                        }
                    }
                }
            }
        }
    };

    /**
     * Reads the playback position from mediaControl, not currentPosition, and sends it as code 17
     * after intValue. It is called from the Timer thread, and errors are not reported.
     */
    public void getPlaylistIndexPosition() throws JSONException {
        if (mediaControl != null && device != null && device.hasCapability("MediaControl.Position")) {
            mediaControl.getPosition(new MediaControl.PositionListener() {
                @Override
                public void onSuccess(Long duration) {
                    sendMessage(17, duration.intValue());
                    new StringBuilder().append("onSuccess: ").append(duration.intValue());
                }

                @Override
                public void onError(ServiceCommandError serviceCommandError) {
                    new StringBuilder().append("onError: ").append(serviceCommandError.getLocalizedMessage());
                }
            });
        }
    }

    /**
     * A null model shows nothing. A non-empty path gets a video thumbnail, and an empty path gets
     * the launcher icon. The receiver is unregistered and registered again on every call.
     * startForeground always uses id 1, so each call replaces the same notification and keeps the
     * service in the foreground.
     */
    @SuppressLint({"NewApi", "CheckResult"})
    public void showNotification(CastMediaItemModel model) {
        if (model != null) {
            long notificationTime = System.currentTimeMillis();
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            final RemoteViews mContentView = new RemoteViews(context.getPackageName(), R.layout.layout_small_notification);
            if (model.getPath() != null && !model.getPath().equalsIgnoreCase("")) {
                Bitmap path = ThumbnailUtils.createVideoThumbnail(model.getPath(), MediaStore.Images.Thumbnails.MINI_KIND);
                mContentView.setImageViewBitmap(R.id.notification_image, path);
            } else {
                AppLogger.e("device123422_ConnectionService123", "elseeeee");
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                        R.mipmap.ic_launcher);
                mContentView.setImageViewBitmap(R.id.notification_image, bitmap);
            }
            mContentView.setTextViewText(R.id.notification_main_text, "Video");
            if (device != null && device.getFriendlyName() != null) {
                mContentView.setTextViewText(R.id.notification_sub_text, "Casting to " + device.getFriendlyName());
            } else {
                mContentView.setTextViewText(R.id.notification_sub_text, "Casting");
            }
            if (notificationReceiverRegistered) {
                notificationReceiverRegistered = false;
                context.unregisterReceiver(notificationReceiver);
            }
            setupNotificationActions(mContentView);
            if (isPlaying) {
                mContentView.setViewVisibility(R.id.notification_btn_play, View.GONE);
                mContentView.setViewVisibility(R.id.notification_btn_pause, View.VISIBLE);
            } else {
                mContentView.setViewVisibility(R.id.notification_btn_play, View.VISIBLE);
                mContentView.setViewVisibility(R.id.notification_btn_pause, View.GONE);
            }
            mContentView.setViewVisibility(R.id.si_play_pause_layout, View.VISIBLE);
            Intent resultIntent = new Intent(context, SplashActivity.class);
            PendingIntent resultPendingIntent = null;
            // From API 31 a PendingIntent must state its mutability, so FLAG_MUTABLE is given
            // there. Older versions use FLAG_UPDATE_CURRENT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_MUTABLE);
            } else {
                resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            String CHANNEL_ID = null;
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
            mBuilder.setSmallIcon(R.mipmap.ic_launcher);
            mBuilder.setAutoCancel(false)
                    .setCustomContentView(mContentView)
                    .setContentIntent(resultPendingIntent);

            // On API 26 and later a notification without a channel is not shown, so the channel is
            // created and set on the builder before build.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CharSequence name = "Cast Notification";
                int importance = NotificationManager.IMPORTANCE_LOW;
                CHANNEL_ID = "com.example.me" + "." + "10001";
                NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
                mChannel.enableVibration(false);
                mBuilder.setChannelId(CHANNEL_ID);
                notificationManager.createNotificationChannel(mChannel);
            }
            Notification mNotification = mBuilder.build();
            // FLAG_ONGOING_EVENT keeps the notification from being dismissed while casting, and
            // setAutoCancel(false) keeps a tap from removing it.
            mNotification.flags |= Notification.FLAG_ONGOING_EVENT;
            startForeground(1, mNotification);
        }
    }

    /**
     * On success, code 4 is sent right after play() is issued. Because play is asynchronous, code
     * 1 and the notification refresh come later, when the device confirms it.
     */
    public void fastForward() {
        if (mediaControl != null) {
            mediaControl.fastForward(new ResponseListener<Object>() {
                @Override
                public void onError(ServiceCommandError serviceCommandError) {
                    sendMessage(6, String.valueOf(serviceCommandError));
                }

                @Override
                public void onSuccess(Object object) {
                    play();
                    sendMessage(4, null);
                }
            });
        }
    }

    /**
     * On success, isPlaying is cleared, code 2 is sent, and the notification is rebuilt so that it
     * shows the play button.
     */
    public void pause() {
        if (mediaControl != null) {
            mediaControl.pause(new ResponseListener<Object>() {
                @Override
                public void onError(ServiceCommandError serviceCommandError) {
                    sendMessage(6, String.valueOf(serviceCommandError));
                }

                @Override
                public void onSuccess(Object object) {
                    isPlaying = false;
                    AppDeviceHolder.INSTANCE.put(PrefKeys.IS_MEDIA_PLAYING, isPlaying);
                    sendMessage(2, null);
                    showNotification(currentItem);
                }
            });
        }
    }

    /**
     * On success, isPlaying is set, code 1 is sent, and the notification is rebuilt so that it
     * shows the pause button.
     */
    public void play() {
        if (mediaControl != null) {
            mediaControl.play(new ResponseListener<Object>() {
                @Override
                public void onError(ServiceCommandError serviceCommandError) {
                    sendMessage(6, String.valueOf(serviceCommandError));
                }

                @Override
                public void onSuccess(Object object) {
                    isPlaying = true;
                    AppDeviceHolder.INSTANCE.put(PrefKeys.IS_MEDIA_PLAYING, isPlaying);
                    sendMessage(1, null);
                    showNotification(currentItem);
                }
            });
        }
    }

    /**
     * Marks playback as stopped, then calls play(), which sets isPlaying back to true only when
     * the device confirms. Code 5 is sent without waiting for that confirmation.
     */
    public void rewind() {
        if (mediaControl != null) {
            mediaControl.rewind(new ResponseListener<Object>() {
                @Override
                public void onError(ServiceCommandError serviceCommandError) {
                    sendMessage(6, String.valueOf(serviceCommandError));
                }

                @Override
                public void onSuccess(Object object) {
                    isPlaying = false;
                    AppDeviceHolder.INSTANCE.put(PrefKeys.IS_MEDIA_PLAYING, isPlaying);
                    play();
                    sendMessage(5, null);
                }
            });
        }
    }

    /**
     * Both outcomes restart the position timer, so polling continues after a seek whether it
     * succeeded or not. A failure sends code 6 with no extra.
     */
    public void seekTo(long position) throws JSONException {
        new StringBuilder().append("onSeekBarMoved: ").append(position);
        new StringBuilder().append("onSeekBarMoved: ").append(position);
        if (mediaControl != null) {
            mediaControl.seek(position, new ResponseListener<Object>() {

                @Override
                public void onSuccess(Object object) {
                    sendMessage(15, null);
                    startPositionTimer();
                }

                @Override
                public void onError(ServiceCommandError serviceCommandError) {
                    sendMessage(6, null);
                    startPositionTimer();
                }
            });
        }
    }

    /**
     * Does nothing while device is null. closeMedia is issued only when mediaControl and
     * launchSession are both set. The rest runs without waiting for it: the timer stops, code 3 is
     * sent, the flags are reset, the notification is removed and stopSelf is called.
     */
    public void stopCasting() {
        if (device != null) {
            if (mediaControl != null && launchSession != null) {
                mediaPlayer.closeMedia(launchSession, new ResponseListener<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        launchSession = null;
                    }

                    @Override
                    public void onError(ServiceCommandError serviceCommandError) {
                    }
                });
            }
            stopPositionTimer();
            sendMessage(3, null);
            isPlaying = false;
            AppDeviceHolder.INSTANCE.put(PrefKeys.IS_MEDIA_PLAYING, false);
            AppDeviceHolder.INSTANCE.put(PrefKeys.IS_AUTOPLAY_ON, Boolean.FALSE);
            stopForeground(true);
            stopSelf();
        }
    }

    /**
     * Used for code 7 and by mediaplaylist. The resolved URL goes to castMedia only when the
     * device supports video playback. Otherwise the client gets code 8 with a text message.
     */
    public void playItem(CastMediaItemModel model) throws JSONException, UnsupportedEncodingException {
        String url = resolveMediaUrl(model);
        AppLogger.e(TAG, "playCast: " + url);
        AppLogger.e("device123422_", url);
        AppLogger.e("device123422_type", String.valueOf(model.getFileType()));
        new StringBuilder().append("playCast: ").append(url);
        currentItem = model;
        if (device != null) {
            AppLogger.e(TAG, "playCast: " + currentItem.getFileType());
            if (mediaHandler != null) {
                AppDeviceHolder.INSTANCE.put(PrefKeys.IS_AUTOPLAY_ON, Boolean.FALSE);
                mediaHandler.removeCallbacks(mediaplaylist);
            }
            if (device.hasCapability("MediaPlayer.Play.Video")) {
                castMedia(url, model);
            } else {
                sendMessage(8, "Your Device is not compatible with this feature");
            }
        }
    }

    public static boolean isValidUrl(String urlString) {
        if (!urlString.startsWith("http")) {
            urlString = "https://" + urlString;
        }
        try {
            URL url = new URL(urlString);
            url.toURI();
            return Patterns.WEB_URL.matcher(urlString).matches();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Logs whether the device is connected every 1000 ms. The loop ends for good the first time
     * device is null.
     */
    public Runnable statusCheck = new Runnable() {
        @Override
        public void run() {
            if (device != null) {
                if (device.isConnected()) {
                    AppLogger.e("device123456123_", "connected");
                } else {
                    AppLogger.e("device123456123_", "disconnected");
                }
                statusHandler.postDelayed(this, 1000);
            }
        }
    };


    public final void castMedia(String url, final CastMediaItemModel model) throws JSONException, UnsupportedEncodingException {
        String mimeType = "video/*";
        String path = CastUtils.castPath(context, model.getPath());

        MediaInfo mediaInfo = new MediaInfo.Builder(url, mimeType)
                .setTitle(model.getName())
                .setIcon(path)
                .build();

        mediaPlayer.playMedia(mediaInfo, false, new MediaPlayer.LaunchListener() {
            @Override
            public void onSuccess(MediaPlayer.MediaLaunchObject response) {
                launchSession = response.launchSession;
                mediaControl = response.mediaControl;
                isPlaying = true;
                AppDeviceHolder.INSTANCE.put(PrefKeys.IS_MEDIA_PLAYING, isPlaying);

                sendParcelableMessage(7, model, true);
                showNotification(model);
                startPositionTimer();
                try {
                    subscribePlayState();
                } catch (JSONException e) {
                    AppLogger.e(TAG, "handleMessage: " + e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ServiceCommandError serviceCommandError) {
                AppLogger.e("test12341231_error", String.valueOf(serviceCommandError));
                sendMessage(8, String.valueOf(serviceCommandError));
                if (notificationManager != null) {
                    notificationManager.cancelAll();
                }
            }
        });
    }

    /**
     * Gives in-process clients the service instance itself, so they can call methods such as
     * setSession and setPlaylist directly.
     */
    public class LocalBinder extends Binder {
        public ConnectionService getService() {
            return ConnectionService.this;
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the service, so
     * commands run one at a time on that thread.
     */
    public final Messenger messenger = new Messenger(new CommandHandler());

    @SuppressLint("HandlerLeak")
    public class CommandHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Codes 19 and 7 replay currentItem, so setPlaylist has to run before
                // either is sent.
                case 19:
                    try {
                        restartPlayback(currentItem);
                    } catch (JSONException | UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    break;
                // Subscribes to play-state changes again. It does nothing while mediaControl is
                // null.
                case 12:
                    try {
                        subscribePlayState();
                    } catch (JSONException e) {
                        AppLogger.e(TAG, "handleMessage: " + e.getMessage());
                        e.printStackTrace();
                    }
                    break;
                // The target is read from the key "model" as an int. If the key is missing, getInt
                // returns 0, so the seek goes to position 0.
                case 15:
                    int seekPosition = msg.getData().getInt("model");
                    try {
                        seekTo(seekPosition);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.getLocalizedMessage();
                    }
                    break;
                case 3:
                    stopCasting();
                    break;
                case 1:
                    play();
                    break;
                case 2:
                    pause();
                    break;
                case 4:
                    fastForward();
                    break;
                case 5:
                    rewind();
                    break;
                case 7:
                    try {
                        playItem(currentItem);
                    } catch (JSONException | UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }

    // Advances through the playlist and casts the next item
    public Runnable mediaplaylist = new Runnable() {
        // playItem removes pending callbacks before this run posts itself again, so the chain goes
        // on. With three items and currentPosition 0, item 1 is cast, then 3000 ms later item 2,
        // and on the next run the index reaches 3 and casting stops.
        public void run() {
            AppLogger.e("current53445_bbbppp_list", String.valueOf(playlist.size()));
            AppLogger.e("current53445_bbbppp", String.valueOf(currentPosition));
            // The index is advanced before the bounds check. Casting goes on only while the new
            // index stays within the list; otherwise it stops, and an empty list stops at once.
            currentPosition++;
            if (currentPosition < playlist.size()) {
                AppLogger.e("current53445_aaaappp", String.valueOf(currentPosition));
                CastMediaItemModel model = playlist.get(currentPosition);
                if (CastUtils.isNetworkAvailable(context)) {
                    try {
                        playItem(playlist.get(currentPosition));
                    } catch (JSONException | UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Without a network, the item is only reported as code 11 through the
                    // Serializable cast in sendMessage, and the next run still moves the index
                    // forward.
                    sendMessage(11, model);
                }
                mediaHandler.postDelayed(this, 3000);
            } else {
                AppLogger.e("current53445_elseeee", "elseeee");
                stopCasting();
            }
        }
    };
}
