// Stand-in for Connect SDK (casting to TVs; not served by any registry here): an app installed on a device.
package com.connectsdk.core;

public class AppInfo {
    private final String id;

    public AppInfo(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
