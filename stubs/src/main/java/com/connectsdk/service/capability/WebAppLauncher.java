// Stand-in for Connect SDK (casting to TVs; not served by any registry here): web apps launched on a device.
package com.connectsdk.service.capability;

import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.sessions.LaunchSession;

public interface WebAppLauncher {
    void closeWebApp(LaunchSession launchSession, ResponseListener<Object> listener);
}
