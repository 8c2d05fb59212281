// Stand-in for Connect SDK (casting to TVs; not served by any registry here): media or an app launched on a device.
package com.connectsdk.service.sessions;

public class LaunchSession {
    private final String id;

    public LaunchSession(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
