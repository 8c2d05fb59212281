// Stand-in for Connect SDK (casting to TVs; not served by any registry here): a failed command.
package com.connectsdk.service.command;

public class ServiceCommandError extends Error {
    public ServiceCommandError(String message) {
        super(message);
    }
}
