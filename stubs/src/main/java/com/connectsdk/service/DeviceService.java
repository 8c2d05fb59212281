// Stand-in for Connect SDK (casting to TVs; not served by any registry here): the loopback TV's one service.
// It plays what it is sent (no video is decoded), records each command on its device and answers at once.
package com.connectsdk.service;

import com.connectsdk.core.AppInfo;
import com.connectsdk.core.MediaInfo;
import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.capability.Launcher;
import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.capability.MediaPlayer;
import com.connectsdk.service.capability.WebAppLauncher;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.sessions.LaunchSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DeviceService implements MediaPlayer, MediaControl, Launcher, WebAppLauncher {
    public enum PairingType { NONE, FIRST_SCREEN, PIN_CODE, MIXED }

    private final ConnectableDevice device;
    private final List<PlayStateListener> stateListeners = new ArrayList<>();
    private PlayStateStatus state = PlayStateStatus.Idle;
    private long position;
    private int sessions;

    public DeviceService(ConnectableDevice device) {
        this.device = device;
    }

    private void setState(PlayStateStatus newState) {
        state = newState;
        for (PlayStateListener l : new ArrayList<>(stateListeners)) l.onSuccess(state);
    }

    private void launch(String command, MediaInfo mediaInfo, LaunchListener listener, PlayStateStatus newState) {
        device.commands.add(command + " " + mediaInfo.getUrl());
        device.media.add(mediaInfo);
        position = 0;
        // Answers onSuccess at once and never onError, unlike Connect SDK, which waits for the TV;
        // the first playMedia gets the session id playMedia1.
        listener.onSuccess(new MediaLaunchObject(new LaunchSession(command + ++sessions), this));
        setState(newState);
    }

    private void command(String command, ResponseListener<Object> listener, PlayStateStatus newState) {
        device.commands.add(command);
        listener.onSuccess(null);
        if (newState != null) setState(newState);
    }

    @Override
    public void displayImage(MediaInfo mediaInfo, LaunchListener listener) {
        launch("displayImage", mediaInfo, listener, PlayStateStatus.Idle);
    }

    @Override
    public void playMedia(MediaInfo mediaInfo, boolean shouldLoop, LaunchListener listener) {
        launch("playMedia", mediaInfo, listener, PlayStateStatus.Playing);
    }

    @Override
    public void closeMedia(LaunchSession launchSession, ResponseListener<Object> listener) {
        command("closeMedia " + launchSession.getId(), listener, PlayStateStatus.Idle);
    }

    @Override
    public void closeWebApp(LaunchSession launchSession, ResponseListener<Object> listener) {
        command("closeWebApp " + launchSession.getId(), listener, null);
    }

    @Override
    public void play(ResponseListener<Object> listener) {
        command("play", listener, PlayStateStatus.Playing);
    }

    @Override
    public void pause(ResponseListener<Object> listener) {
        command("pause", listener, PlayStateStatus.Paused);
    }

    @Override
    public void rewind(ResponseListener<Object> listener) {
        command("rewind", listener, null);
    }

    @Override
    public void fastForward(ResponseListener<Object> listener) {
        command("fastForward", listener, null);
    }

    @Override
    public void seek(long position, ResponseListener<Object> listener) {
        this.position = position;
        command("seek " + position, listener, null);
    }

    @Override
    public void getDuration(DurationListener listener) {
        // Always 0 in this stub, whereas Connect SDK asks the TV for the media's length.
        listener.onSuccess(0L); // a live stream has no end
    }

    @Override
    public void getPosition(PositionListener listener) {
        // Only the last seek target, reset to 0 by each launch; unlike a TV's reported position,
        // it does not advance during play.
        listener.onSuccess(position);
    }

    @Override
    public void subscribePlayState(PlayStateListener listener) {
        stateListeners.add(listener);
        listener.onSuccess(state);
    }

    @Override
    public void getAppList(AppListListener listener) {
        listener.onSuccess(Collections.singletonList(new AppInfo("loopback.player")));
    }
}
