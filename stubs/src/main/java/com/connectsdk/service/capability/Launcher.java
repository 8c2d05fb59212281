// Stand-in for Connect SDK (casting to TVs; not served by any registry here): the apps of a device.
package com.connectsdk.service.capability;

import com.connectsdk.core.AppInfo;
import com.connectsdk.service.capability.listeners.ResponseListener;

import java.util.List;

public interface Launcher {
    void getAppList(AppListListener listener);

    interface AppListListener extends ResponseListener<List<AppInfo>> {
    }
}
