/*
 * Functional interface whose run may throw any Throwable, checked exceptions included.
 */
package io.nn.neun;

@FunctionalInterface
public interface ThrowingRunnable {
    void run() throws Throwable;
}
