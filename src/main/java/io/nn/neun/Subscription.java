/*
 * Declares two operations, cancel() and request(long n), with no implementation.
 */
package io.nn.neun;

public interface Subscription {
    void cancel();

    void request(long n);
}
