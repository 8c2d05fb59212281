// Stand-in for Connect SDK (casting to TVs; not served by any registry here): a discovered device, a loopback
// TV on this machine. It connects at once, or after its PIN when it was made with one, keeps every command
// and media it gets (commands, media: what reached the TV) and answers its listeners as a TV would.
package com.connectsdk.device;

import com.connectsdk.core.MediaInfo;
import com.connectsdk.service.DeviceService;
import com.connectsdk.service.capability.Launcher;
import com.connectsdk.service.capability.WebAppLauncher;
import com.connectsdk.service.command.ServiceCommandError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ConnectableDevice {
    private static final List<String> CAPABILITIES = Arrays.asList("MediaPlayer.Play.Video",
            "MediaPlayer.Display.Image", "MediaPlayer.Play.Audio", "MediaControl.Any",
            "MediaControl.Duration", "MediaControl.Position");

    private final String ipAddress;
    private final String friendlyName;
    private final String pin;
    private final DeviceService service = new DeviceService(this);
    private final List<ConnectableDeviceListener> listeners = new ArrayList<>();
    private boolean connected;
    private boolean paired;

    /** Each command the TV got, with its argument ("seek 5000"), in order. */
    public final List<String> commands = new ArrayList<>();
    /** Each image or media the TV was sent. */
    public final List<MediaInfo> media = new ArrayList<>();

    public ConnectableDevice(String ipAddress, String friendlyName) {
        this(ipAddress, friendlyName, null);
    }

    /** A TV that asks for this PIN before it connects (null: none). */
    public ConnectableDevice(String ipAddress, String friendlyName, String pin) {
        this.ipAddress = ipAddress;
        this.friendlyName = friendlyName;
        this.pin = pin;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public String getConnectedServiceNames() {
        return "DLNA";
    }

    public void addListener(ConnectableDeviceListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(ConnectableDeviceListener listener) {
        listeners.remove(listener);
    }

    public void connect() {
        commands.add("connect");
        if (pin != null && !paired) {
            for (ConnectableDeviceListener l : new ArrayList<>(listeners))
                l.onPairingRequired(this, service, DeviceService.PairingType.PIN_CODE);
        } else {
            ready();
        }
    }

    public void sendPairingKey(String key) {
        commands.add("pairingKey " + key);
        if (pin != null && pin.equals(key)) {
            paired = true;
            ready();
        } else {
            for (ConnectableDeviceListener l : new ArrayList<>(listeners))
                l.onConnectionFailed(this, new ServiceCommandError("Wrong PIN"));
        }
    }

    private void ready() {
        connected = true;
        for (ConnectableDeviceListener l : new ArrayList<>(listeners)) l.onDeviceReady(this);
    }

    public boolean isConnected() {
        return connected;
    }

    public void disconnect() {
        commands.add("disconnect");
        connected = false;
        for (ConnectableDeviceListener l : new ArrayList<>(listeners)) l.onDeviceDisconnected(this);
    }

    public boolean hasCapability(String capability) {
        return CAPABILITIES.contains(capability);
    }

    public <T> T getCapability(Class<T> capability) {
        return capability.isInstance(service) ? capability.cast(service) : null;
    }

    public Launcher getLauncher() {
        return service;
    }

    public WebAppLauncher getWebAppLauncher() {
        return service;
    }
}
