package io.nn.neun;

/**
 * Helper for SleepCallback: the base callback contract it extends (SleepCallback uses no member of it).
 */
public interface BaseCallback {
}
