/*
 * Declares sleep and wake notifications on top of BaseCallback's contract.
 */
package io.nn.neun;

public interface SleepCallback extends BaseCallback {
    void onSleep();

    void onWake();
}
