package com.video.tv.player.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.connectsdk.core.AppInfo;
import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.sessions.LaunchSession;
import com.video.tv.player.models.CastMediaItemModel;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;

/**
 * Casting state shared by the device dialog, the players and ConnectionService: the connected TV,
 * what was launched on it, its apps, and the broadcast actions of the cast notification's buttons
 * and of the local network check.
 */
public class CastUtils {
    public static final String NOTIFY_PLAY = "com.video.tv.player.cast.NOTIFY_PLAY";
    public static final String NOTIFY_PAUSE = "com.video.tv.player.cast.NOTIFY_PAUSE";
    public static final String NOTIFY_DELETE = "com.video.tv.player.cast.NOTIFY_DELETE";
    public static final String NET_CONNECTIVITY_LOCAL_CHECK = "com.video.tv.player.cast.NET_CONNECTIVITY_LOCAL_CHECK";

    public static ConnectableDevice mCurrentDevice;
    public static LaunchSession launchSession;
    public static final ArrayList<AppInfo> appInfoArrayList = new ArrayList<>();
    public static CastMediaItemModel modelPlay;

    /** The address a TV can open for a path: web URLs as they are, a local file as a file URI. */
    public static String castPath(Context context, String path) {
        if (path == null || path.startsWith("http") || path.startsWith("file:")) return path;
        return Uri.fromFile(new File(path)).toString();
    }

    /** The URL with its path and query percent-encoded (spaces and other characters a TV refuses). */
    public static URI encodeUrl(URL url) {
        try {
            return new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(), url.getPath(), url.getQuery(), url.getRef());
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
