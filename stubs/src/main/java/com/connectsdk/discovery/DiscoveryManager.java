// Stand-in for Connect SDK (casting to TVs; not served by any registry here). No network discovery:
// start() finds one device, a loopback TV on this machine, and reports it to the listeners.
package com.connectsdk.discovery;

import android.content.Context;

import com.connectsdk.device.ConnectableDevice;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryManager {
    public enum PairingLevel { OFF, ON }

    private static DiscoveryManager instance;

    private final List<DiscoveryManagerListener> listeners = new ArrayList<>();
    private final List<ConnectableDevice> devices = new ArrayList<>();
    private boolean running;

    private DiscoveryManager(Context context) {
    }

    public static synchronized void init(Context context) {
        if (instance == null) instance = new DiscoveryManager(context);
    }

    public static synchronized DiscoveryManager getInstance() {
        if (instance == null) throw new Error("Call DiscoveryManager.init(Context) first");
        return instance;
    }

    public void registerDefaultDeviceTypes() {
    }

    public void setPairingLevel(PairingLevel level) {
        // The loopback device needs no pairing.
    }

    public void addListener(DiscoveryManagerListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(DiscoveryManagerListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (running) return;
        running = true;
        if (devices.isEmpty()) devices.add(new ConnectableDevice("127.0.0.1", "Loopback TV"));
        for (ConnectableDevice device : devices) {
            for (DiscoveryManagerListener listener : new ArrayList<>(listeners)) listener.onDeviceAdded(this, device);
        }
    }

    public void stop() {
        running = false;
    }

    public void onDestroy() {
        stop();
        listeners.clear();
        devices.clear();
    }
}
