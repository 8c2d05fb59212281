/*
 * An enum of three naming styles, each carrying a short code string that getName returns.
 */
package io.nn.neun;

public enum NameStyle {
    ASHKENAZI("ash"),
    GENERIC("gen"),
    SEPHARDIC("sep");


    private final String name;

    NameStyle(String s) {
        this.name = s;
    }

    public String getName() {
        return this.name;
    }
}
