package io.nn.neun;

/**
 * Helper for ValueProvider: the type of value it provides (ValueProvider uses no member of it).
 */
public interface ProvidedValue {
}
