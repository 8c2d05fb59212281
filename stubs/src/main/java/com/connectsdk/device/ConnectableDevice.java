// Stand-in for Connect SDK (casting to TVs; not served by any registry here): a discovered device.
package com.connectsdk.device;

public class ConnectableDevice {
    private final String ipAddress;
    private final String friendlyName;

    public ConnectableDevice(String ipAddress, String friendlyName) {
        this.ipAddress = ipAddress;
        this.friendlyName = friendlyName;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getFriendlyName() {
        return friendlyName;
    }
}
