package io.nn.neun;

/** Unchecked exception carrying a message and an optional cause. */
public class AppRuntimeException extends RuntimeException {

    /**
     * This value is fixed so serialized instances stay readable across builds while the class
     * shape is unchanged.
     */
    private static final long serialVersionUID = -1632418723876261839L;

    /**
     * Constructs a runtime exception with the specified detail message.
     * 
     * @param message the detail message
     */
    public AppRuntimeException(String message) {
        super(message);
    }

    /**
     * Constructs a runtime exception with the specified detail message and cause.
     * 
     * @param message the detail message
     * @param cause the cause
     */
    public AppRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }
}
