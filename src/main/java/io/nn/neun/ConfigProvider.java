/*
 * Adds a getConfig accessor returning Hp2 to the sT contract.
 */
package io.nn.neun;

public interface ConfigProvider extends sT {
    @Iz1
    Hp2 getConfig();
}
