/*
 * An unchecked exception carrying a message, a cause, or both, so it can be thrown without being
 * declared.
 */
package io.nn.neun;

public class ErrorException extends RuntimeException {
    /**
     * The fixed serialVersionUID keeps serialized forms compatible across recompilation.
     */
    private static final long serialVersionUID = -6468967874576651628L;

    public ErrorException(String message) {
        super(message);
    }

    public ErrorException(Throwable cause) {
        super(cause);
    }

    public ErrorException(String message, Throwable cause) {
        super(message, cause);
    }
}
