// Stand-in for Connect SDK (casting to TVs; not served by any registry here): DIAL app registration.
package com.connectsdk.service;

public class DIALService {
    public static void registerApp(String appId) {
        // The loopback device launches no DIAL apps, so nothing is kept.
    }
}
