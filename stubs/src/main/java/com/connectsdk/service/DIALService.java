// Stand-in for Connect SDK (casting to TVs; not served by any registry here): the DIAL app id registry.
package com.connectsdk.service;

import java.util.ArrayList;
import java.util.List;

public class DIALService {
    private static final List<String> registeredApps = new ArrayList<>();

    public static void registerApp(String appId) {
        if (!registeredApps.contains(appId)) registeredApps.add(appId);
    }
}
